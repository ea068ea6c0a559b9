/*
 * JAXB binding that pairs a required Operator with a required Exposed flag.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExposureControl", propOrder = { "operator" })
public class ExposureControl
{

    @XmlElement(name = "Operator", required = true)
    protected Operator operator;
    // Unlike Control's nullable Active attribute, this is a primitive, so an unset value marshals
    // as false rather than being left out.
    @XmlAttribute(name = "Exposed", required = true)
    protected boolean exposed;


    public Operator getOperator()
    {
        return operator;
    }

    public void setOperator(Operator value)
    {
        this.operator = value;
    }


    public boolean isExposed()
    {
        return exposed;
    }

    public void setExposed(boolean value)
    {
        this.exposed = value;
    }

}
