package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element name="promptedFilter" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "promptedFilter" })
@XmlRootElement(name = "getPromptedFiltersResult")
public class GetPromptedFiltersResult {

    // Zero or more promptedFilter strings, kept in document order. The field stays null until the
    // getter runs or the unmarshaller fills it.
    protected List<String> promptedFilter;

    /**
     * Gets the value of the promptedFilter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the promptedFilter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *  getPromptedFilter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getPromptedFilter() {
        // Lazy creation means an empty response and an unread list both appear as an empty list to
        // callers. The live list is returned and there is no setter, so additions go straight into
        // the field.
        if (promptedFilter == null) {
            promptedFilter = new ArrayList<String>();
        }
        return this.promptedFilter;
    }

}
