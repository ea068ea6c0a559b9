/*
 * Response body for describeLevelResult, wrapping a single SAHierarchyLevel object that JAXB
 * unmarshals from the level element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "level"
})
@XmlRootElement(name = "describeLevelResult")
public class DescribeLevelResult {

    // required affects only the schema. Without validation, a reply lacking level leaves getLevel
    // returning null.
    @XmlElement(required = true)
    protected SAHierarchyLevel level;

    public SAHierarchyLevel getLevel() {
        return level;
    }

    public void setLevel(SAHierarchyLevel value) {
        this.level = value;
    }

}
