/*
 * Response body for describeColumnResult, wrapping one SAColumn object that JAXB unmarshals from
 * the nested column element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "column"
})
@XmlRootElement(name = "describeColumnResult")
public class DescribeColumnResult {

    // The required flag affects only schema output. Without validation, a reply without column
    // leaves getColumn returning null.
    @XmlElement(required = true)
    protected SAColumn column;

    public SAColumn getColumn() {
        return column;
    }

    public void setColumn(SAColumn value) {
        this.column = value;
    }

}
