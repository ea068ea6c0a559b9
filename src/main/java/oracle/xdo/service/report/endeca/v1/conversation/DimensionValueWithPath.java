/*
 * JAXB binding for a path of dimension values, held as a list in the order of the XML elements.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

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


    // Creates the list lazily and returns it live; what callers add to it is what gets marshalled.
    public List<DimensionValue> getDimensionValue()
    {
        if (dimensionValue == null)
        {
            dimensionValue = new ArrayList<DimensionValue>();
        }
        return this.dimensionValue;
    }

}
