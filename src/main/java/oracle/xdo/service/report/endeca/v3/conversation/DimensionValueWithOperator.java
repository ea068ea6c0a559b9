/*
 * JAXB-bound pair of a required DimensionValue element and a required Operator element, written in
 * that order.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DimensionValueWithOperator", propOrder = { "dimensionValue", "operator" })
public class DimensionValueWithOperator
{

    // Typed as DimensionValueWithName, so values must be that subtype, while the operator may be
    // any Operator subtype, such as ClearOperator or DataSourceFilterOperator.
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
        dimensionValue = value;
    }

    public Operator getOperator()
    {
        return operator;
    }

    public void setOperator(Operator value)
    {
        operator = value;
    }
}
