/*
 * JAXB root element createReportFolder with an anonymous type (empty name) that carries one folder
 * path string.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "folderAbsolutePath"
})
@XmlRootElement(name = "createReportFolder")
public class CreateReportFolder {

    // required only marks the element as mandatory in the schema; the setter does not stop a null
    // from being stored.
    @XmlElement(required = true)
    protected String folderAbsolutePath;

    public String getFolderAbsolutePath() {
        return folderAbsolutePath;
    }

    public void setFolderAbsolutePath(String value) {
        this.folderAbsolutePath = value;
    }

}
