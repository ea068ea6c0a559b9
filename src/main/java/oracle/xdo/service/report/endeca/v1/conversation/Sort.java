/*
 * Binds a sort key with an optional direction; @XmlSeeAlso registers SortControl so JAXB can read
 * and write that subclass wherever a Sort is expected.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Sort")
@XmlSeeAlso({
    SortControl.class
})
public class Sort {

    @XmlAttribute(name = "Key", required = true)
    protected String key;
    // Optional: when the Direction attribute is absent this stays null rather than taking any
    // default value.
    @XmlAttribute(name = "Direction")
    protected SortDirection direction;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public SortDirection getDirection() {
        return direction;
    }

    public void setDirection(SortDirection value) {
        this.direction = value;
    }

}
