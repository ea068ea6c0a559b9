/*
 * JAXB complex type KPIColumnList, holding a repeated kpiColumnName element; it is passed as an
 * argument to executeKPI and generateDrillTo.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KPIColumnList", propOrder={
    "kpiColumnName"
})
public class KPIColumnList {


    protected List<KPIColumnName> kpiColumnName;


    // Creates the list on first access. Callers add columns through the returned live list, since
    // there is no setter.
    public List<KPIColumnName> getKpiColumnName() {
        if (kpiColumnName == null) {
            kpiColumnName = new ArrayList<KPIColumnName>();
        }

        return this.kpiColumnName;
    }

}
