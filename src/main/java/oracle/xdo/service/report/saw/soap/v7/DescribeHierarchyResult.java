/*
 * Response body for describeHierarchyResult, carrying one SAHierarchy object that JAXB fills from
 * the nested hierarchy element and callers read with getHierarchy.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "hierarchy"
})
@XmlRootElement(name = "describeHierarchyResult")
public class DescribeHierarchyResult {

    // required shapes only the schema. Without validation, a reply missing hierarchy unmarshals
    // with this field left null.
    @XmlElement(required = true)
    protected SAHierarchy hierarchy;

    public SAHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(SAHierarchy value) {
        this.hierarchy = value;
    }

}
