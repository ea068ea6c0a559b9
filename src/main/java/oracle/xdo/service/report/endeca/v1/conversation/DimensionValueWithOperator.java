/*
 * JAXB binding that pairs one named dimension value with an Operator. Both are required and are
 * written in that order.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DimensionValueWithOperator", propOrder =
         { "dimensionValue", "operator" })
public class DimensionValueWithOperator
{

    // Typed as DimensionValueWithName rather than DimensionValue, so only that subtype can be set
    // here.
    @XmlElement(name = "DimensionValue", required = true)
    protected DimensionValueWithName dimensionValue;
    @XmlElement(name = "Operator", required = true)
    protected Operator operator;


    public DimensionValueWithName getDimensionValue()
    {
        return dimensionValue;
    }

    public void setDimensionValue(DimensionValueWithName value)
    {
        this.dimensionValue = value;
    }


    public Operator getOperator()
    {
        return operator;
    }

    public void setOperator(Operator value)
    {
        this.operator = value;
    }

}
