/*
 * JAXB binding that pairs a required Operator element with an optional label and an optional
 * active flag.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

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
    // Kept as a nullable Boolean so that a missing attribute is told apart from an explicit false.
    @XmlAttribute(name = "Active")
    protected Boolean active;


    public Operator getOperator()
    {
        return operator;
    }

    public void setOperator(Operator value)
    {
        this.operator = value;
    }


    public String getLabel()
    {
        return label;
    }

    public void setLabel(String value)
    {
        this.label = value;
    }


    // A missing Active attribute reads as true, so setActive(null) restores that default rather
    // than turning the control off.
    public boolean isActive()
    {
        if (active == null)
        {
            return true;
        }
        else
        {
            return active;
        }
    }

    public void setActive(Boolean value)
    {
        this.active = value;
    }

}
