/*
 * JAXB wrapper for the generateTemplateOutputResponse root element, carrying one required
 * ReportResponse as its generateTemplateOutputReturn child. Field access means JAXB reads and
 * writes that field directly rather than through the getter and setter.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "generateTemplateOutputReturn" })
@XmlRootElement(name = "generateTemplateOutputResponse")
public class GenerateTemplateOutputResponse {
    @XmlElement(required = true)
    protected ReportResponse generateTemplateOutputReturn;

    public ReportResponse getGenerateTemplateOutputReturn() {
        return generateTemplateOutputReturn;
    }

    public void setGenerateTemplateOutputReturn(ReportResponse value) {
        this.generateTemplateOutputReturn = value;
    }

}
