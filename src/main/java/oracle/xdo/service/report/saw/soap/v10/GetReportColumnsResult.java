package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "columns"
})
@XmlRootElement(name = "getReportColumnsResult")
public class GetReportColumnsResult {

    // Null and empty both marshal to no columns elements. Entries are written and read in list
    // order.
    protected List<ReportColumn> columns;

    /**
     * Gets the value of the columns property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the columns property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getColumns().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReportColumn }
     * 
     * 
     */
    public List<ReportColumn> getColumns() {
        // Created lazily so the getter never returns null. Callers cannot tell an absent columns
        // element from an empty list.
        if (columns == null) {
            columns = new ArrayList<ReportColumn>();
        }
        return this.columns;
    }

}
