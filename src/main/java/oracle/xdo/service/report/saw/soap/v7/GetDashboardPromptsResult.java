package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "prompts"
})
@XmlRootElement(name = "getDashboardPromptsResult")
public class GetDashboardPromptsResult {

    // This has no @XmlElement, so prompts is optional. Callers must expect null when the response
    // leaves the element out.
    protected DashboardPrompts prompts;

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

}
