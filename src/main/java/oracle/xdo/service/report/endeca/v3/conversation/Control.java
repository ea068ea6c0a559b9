/*
 * JAXB-bound control that pairs one required Operator element with optional Label and Active
 * attributes.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Control", propOrder = { "operator" })
public class Control
{

    @XmlElement(name = "Operator", required = true)
    protected Operator operator;
    @XmlAttribute(name = "Label")
    protected String label;
    // Boxed, so an absent attribute stays null rather than false; isActive depends on that
    // difference.
    @XmlAttribute(name = "Active")
    protected Boolean active;

    public Operator getOperator()
    {
        return operator;
    }

    public void setOperator(Operator value)
    {
        operator = value;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String value)
    {
        label = value;
    }

    // Treats a missing Active attribute as true, so only an explicit false deactivates the
    // control: null gives true, Boolean.FALSE gives false.
    public boolean isActive()
    {
        if (active == null)
        {
            return true;
        }
        else
        {
            return active.booleanValue();
        }
    }

    public void setActive(Boolean value)
    {
        active = value;
    }
}
