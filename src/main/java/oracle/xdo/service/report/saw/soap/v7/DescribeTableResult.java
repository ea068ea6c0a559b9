/*
 * Response body for describeTableResult, holding a single SATable object that JAXB fills from the
 * nested table element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "table"
})
@XmlRootElement(name = "describeTableResult")
public class DescribeTableResult {

    // required shapes only the schema. Without validation, a reply without table leaves getTable
    // returning null.
    @XmlElement(required = true)
    protected SATable table;

    public SATable getTable() {
        return table;
    }

    public void setTable(SATable value) {
        this.table = value;
    }

}
