/*
 * JAXB binding for a hierarchy held as a list of DimensionValueWithPath entries, each an ordered
 * path of dimension values.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DimensionHierarchy", propOrder = { "dimensionValueWithPath" })
public class DimensionHierarchy
{

    @XmlElement(name = "DimensionValueWithPath")
    protected List<DimensionValueWithPath> dimensionValueWithPath;


    // Creates the list on first access and returns the live list, so callers add entries through
    // it. There is no setter; JAXB fills the field directly.
    public List<DimensionValueWithPath> getDimensionValueWithPath()
    {
        if (dimensionValueWithPath == null)
        {
            dimensionValueWithPath = new ArrayList<DimensionValueWithPath>();
        }
        return this.dimensionValueWithPath;
    }

}
