/*
 * Holds the subject areas returned for a subject-area listing, bound by JAXB to a repeated
 * element.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "subjectArea"
})
@XmlRootElement(name = "getSubjectAreasResult")
public class GetSubjectAreasResult {

    protected List<SASubjectArea> subjectArea;

    
    // Builds the list on first use and returns that same live list; it is never null, and with no
    // setter callers fill it in place.
    public List<SASubjectArea> getSubjectArea() {
        if (subjectArea == null) {
            subjectArea = new ArrayList<SASubjectArea>();
        }
        return this.subjectArea;
    }

}
