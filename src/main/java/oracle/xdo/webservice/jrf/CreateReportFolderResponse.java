/*
 * JAXB root element createReportFolderResponse with an anonymous type whose only content is the
 * string returned for a folder creation request.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "createReportFolderReturn"
})
@XmlRootElement(name = "createReportFolderResponse")
public class CreateReportFolderResponse {

    // Marked required in the schema, but the field starts null and stays null until
    // setCreateReportFolderReturn is called.
    @XmlElement(required = true)
    protected String createReportFolderReturn;

    public String getCreateReportFolderReturn() {
        return createReportFolderReturn;
    }

    public void setCreateReportFolderReturn(String value) {
        this.createReportFolderReturn = value;
    }

}
