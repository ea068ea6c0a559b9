package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="uploadTemplateForReportReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "uploadTemplateForReportReturn"
})
@XmlRootElement(name = "uploadTemplateForReportResponse")
public class UploadTemplateForReportResponse {

    // A primitive boolean cannot be null, so this element is always written. If the element is
    // missing when reading, the value stays false, which looks the same as a real false reply.
    protected boolean uploadTemplateForReportReturn;

    /**
     * Gets the value of the uploadTemplateForReportReturn property.
     * 
     */
    public boolean isUploadTemplateForReportReturn() {
        // The "is" prefix follows the JavaBeans convention for boolean properties.
        return uploadTemplateForReportReturn;
    }

    /**
     * Sets the value of the uploadTemplateForReportReturn property.
     * 
     */
    public void setUploadTemplateForReportReturn(boolean value) {
        this.uploadTemplateForReportReturn = value;
    }

}
