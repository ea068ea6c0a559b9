package oracle.xdo.rdfparser.io;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element ref="{}select"/>
 *         &lt;element ref="{}displayInfo"/>
 *         &lt;element ref="{}group" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="function" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="source" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "select",
    "displayInfo",
    "group"
})
@XmlRootElement(name = "dataSource")
public class DataSource {

    // Select is bound as a child element's text, not an attribute, and is held as one unparsed
    // string.
    @XmlElement(required = true)
    protected String select;
    // DisplayInfo is a single required child; without schema validation it is null when missing.
    @XmlElement(required = true)
    protected DisplayInfo displayInfo;
    // The schema requires one or more group children, but the list may still be empty. It keeps
    // the groups in document order.
    @XmlElement(required = true)
    protected List<Group> group;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Function and source are optional and null when absent. Name is required but is likewise null
    // if missing, since the flag is not enforced on unmarshal.
    @XmlAttribute(name = "function")
    protected String function;
    @XmlAttribute(name = "source")
    protected String source;

    /**
     * Gets the value of the select property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSelect() {
        return select;
    }

    /**
     * Sets the value of the select property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSelect(String value) {
        // Replaces the whole string; null removes the select element from marshalled output.
        this.select = value;
    }

    /**
     * Gets the value of the displayInfo property.
     * 
     * @return
     *     possible object is
     *     {@link DisplayInfo }
     *     
     */
    public DisplayInfo getDisplayInfo() {
        return displayInfo;
    }

    /**
     * Sets the value of the displayInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link DisplayInfo }
     *     
     */
    public void setDisplayInfo(DisplayInfo value) {
        this.displayInfo = value;
    }

    /**
     * Gets the value of the group property.
     * 
     */
    public List<Group> getGroup() {
        // Created lazily, so this getter never returns null. There is no setter; callers add
        // groups through the returned live list.
        if (group == null) {
            group = new ArrayList<Group>();
        }
        return this.group;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the function property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFunction() {
        return function;
    }

    /**
     * Sets the value of the function property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFunction(String value) {
        this.function = value;
    }

    /**
     * Gets the value of the source property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSource(String value) {
        this.source = value;
    }

}
