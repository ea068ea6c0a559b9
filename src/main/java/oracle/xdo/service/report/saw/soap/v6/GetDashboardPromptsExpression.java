package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element name="prompts" type="{com.garbeno.analytics.web/report/v6}DashboardPrompts"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "prompts", "sessionID" })
@XmlRootElement(name = "getDashboardPromptsExpression")
public class GetDashboardPromptsExpression {

    // Both fields are bound directly through field access, and propOrder fixes prompts before
    // sessionID on the wire. Renaming either field without updating propOrder makes JAXB context
    // creation fail.
    @XmlElement(required = true)
    protected DashboardPrompts prompts;
    // Nillable means a null session ID is still written, as an empty element marked
    // xsi:nil="true", instead of being dropped.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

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

    /**
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
