package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "prompts",
    "sessionID"
})
@XmlRootElement(name = "getDashboardPromptsExpression")
public class GetDashboardPromptsExpression {

    // These marshal as prompts, then sessionID, per propOrder. A null prompts is omitted from the
    // output.
    @XmlElement(required = true)
    protected DashboardPrompts prompts;
    // A null sessionID is kept as an explicit nil element, not dropped like prompts.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the prompts property.
     * 
     * @return
     *     possible object is
     *     {@link DashboardPrompts }
     *     
     */
    public DashboardPrompts getPrompts() {
        return prompts;
    }

    /**
     * Sets the value of the prompts property.
     * 
     * @param value
     *     allowed object is
     *     {@link DashboardPrompts }
     *     
     */
    public void setPrompts(DashboardPrompts value) {
        this.prompts = value;
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
