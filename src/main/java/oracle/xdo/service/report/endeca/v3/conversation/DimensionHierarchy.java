/*
 * JAXB-bound hierarchy given as a repeated DimensionValueWithPath element, each entry holding its
 * own path of dimension values.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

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

    // Creates the list on first access and returns it, so a hierarchy with no entries reads as an
    // empty list rather than null.
    public List<DimensionValueWithPath> getDimensionValueWithPath()
    {
        if (dimensionValueWithPath == null)
        {
            dimensionValueWithPath = new ArrayList<>();
        }
        return dimensionValueWithPath;
    }
}
