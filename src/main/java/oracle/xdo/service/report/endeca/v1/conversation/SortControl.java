/*
 * Extends a sort with the operator that applies it and an Active flag whose absence reads as
 * active.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SortControl", propOrder = {
    "operator"
})
public class SortControl
    extends Sort
{

    @XmlElement(name = "Operator", required = true)
    protected Operator operator;
    // Boxed so that a missing attribute stays null and can be told apart from an explicit false.
    @XmlAttribute(name = "Active")
    protected Boolean active;

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator value) {
        this.operator = value;
    }

    // Maps null to true: no Active attribute gives true, Active="false" gives false, and
    // setActive(null) brings back the default.
    public boolean isActive() {
        if (active == null) {
            return true;
        } else {
            return active;
        }
    }

    public void setActive(Boolean value) {
        this.active = value;
    }

}
