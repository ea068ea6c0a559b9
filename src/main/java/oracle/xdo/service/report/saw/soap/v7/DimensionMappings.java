/*
 * Named complex type DimensionMappings, used as a nested element rather than as a root element. It
 * holds a repeated list of DimensionMapping entries.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DimensionMappings", propOrder = {
    "dimensionMapping"
})
public class DimensionMappings {

    protected List<DimensionMapping> dimensionMapping;

    // Creates the list on first call and then returns that same live list, so callers add entries
    // to it directly, since there is no setter.
    public List<DimensionMapping> getDimensionMapping() {
        if (dimensionMapping == null) {
            dimensionMapping = new ArrayList<DimensionMapping>();
        }
        return this.dimensionMapping;
    }

}
