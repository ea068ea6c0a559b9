/*
 * Response body for describeSubjectAreaResult, carrying one SASubjectArea object that JAXB
 * unmarshals from the subjectArea element and callers read through getSubjectArea.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "subjectArea"
})
@XmlRootElement(name = "describeSubjectAreaResult")
public class DescribeSubjectAreaResult {

    // The required flag matters only for the schema. Without validation, a missing subjectArea
    // element leaves this field null.
    @XmlElement(required = true)
    protected SASubjectArea subjectArea;

    public SASubjectArea getSubjectArea() {
        return subjectArea;
    }

    public void setSubjectArea(SASubjectArea value) {
        this.subjectArea = value;
    }

}
