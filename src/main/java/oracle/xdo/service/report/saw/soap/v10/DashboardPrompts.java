package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DashboardPrompts complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DashboardPrompts">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="prompt" type="{urn://oracle.bi.webservices/private/v10}DashboardPrompt" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DashboardPrompts", propOrder = {
    "prompt"
})
public class DashboardPrompts {

    // Zero or more prompt elements are allowed, so an empty prompts element is valid. This field
    // stays null until getPrompt is first called.
    protected List<DashboardPrompt> prompt;

    /**
     * Gets the value of the prompt property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the prompt property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPrompt().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DashboardPrompt }
     * 
     * 
     */
    public List<DashboardPrompt> getPrompt() {
        // The list is created lazily so callers never receive null. It is returned live, so
        // changes go straight into the object that gets marshalled.
        if (prompt == null) {
            prompt = new ArrayList<DashboardPrompt>();
        }
        return this.prompt;
    }

}
