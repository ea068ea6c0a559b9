package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "prompts"
})
@XmlRootElement(name = "getDashboardPromptsResult")
public class GetDashboardPromptsResult {

    // This field is unannotated and therefore optional. Callers must handle a null prompts value
    // when the element is absent.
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
