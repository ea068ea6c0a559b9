/*
 * JAXB-bound path of dimension values, stored as a repeated DimensionValue element in list order.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DimensionValueWithPath", propOrder = { "dimensionValue" })
public class DimensionValueWithPath
{

    @XmlElement(name = "DimensionValue", required = true)
    protected List<DimensionValue> dimensionValue;

    // Creates the list on first access and returns it, so callers build the path by adding values
    // in order; although the element is required, a fresh object reads as empty.
    public List<DimensionValue> getDimensionValue()
    {
        if (dimensionValue == null)
        {
            dimensionValue = new ArrayList<>();
        }
        return dimensionValue;
    }
}
