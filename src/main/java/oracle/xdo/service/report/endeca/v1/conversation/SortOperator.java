/*
 * Binds a private sort operator with optional Key and Direction attributes, both held as plain
 * strings.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SortOperator")
public class SortOperator
    extends PrivateOperator
{

    @XmlAttribute(name = "Key")
    protected String key;
    /**
     * Unlike Sort, the direction is a raw String, so any value is accepted as is and callers must
     * interpret it.
     */
    @XmlAttribute(name = "Direction")
    protected String direction;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String value) {
        this.direction = value;
    }

}
