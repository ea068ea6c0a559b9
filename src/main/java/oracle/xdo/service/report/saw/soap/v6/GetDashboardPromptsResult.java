package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="prompts" type="{com.garbeno.analytics.web/report/v6}DashboardPrompts" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "prompts" })
@XmlRootElement(name = "getDashboardPromptsResult")
public class GetDashboardPromptsResult {

    // Optional in the schema (minOccurs 0). A null prompts field means the response carried no
    // prompts element, and marshalling a null leaves the element out entirely.
    protected DashboardPrompts prompts;

    /**
     * 
     * @return possible object is {@link DashboardPrompts }
     * 
     */
    public DashboardPrompts getPrompts() {
        return prompts;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link DashboardPrompts }
     * 
     */
    public void setPrompts(DashboardPrompts value) {
        this.prompts = value;
    }

}
