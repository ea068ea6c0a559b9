package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NavigationMenuItemGroup", propOrder = {
    "navigationMenuItem"
})
public class NavigationMenuItemGroup {

    @XmlElement(name = "NavigationMenuItem")
    protected List<NavigationMenuItem> navigationMenuItem;
    // A Boolean rather than a boolean, so null means the attribute was absent, and a null value is
    // left out when marshalling. Unboxing a null throws NullPointerException.
    @XmlAttribute(name = "HasRefineableProperties")
    protected Boolean hasRefineableProperties;
    @XmlAttribute(name = "Name", required = true)
    protected String name;

    /**
     * Gets the value of the navigationMenuItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the navigationMenuItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNavigationMenuItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NavigationMenuItem }
     * 
     * 
     */
    public List<NavigationMenuItem> getNavigationMenuItem() {
        // Created on the first call so the getter never returns null. Items added through it are
        // marshalled as NavigationMenuItem elements.
        if (navigationMenuItem == null) {
            navigationMenuItem = new ArrayList<NavigationMenuItem>();
        }
        return this.navigationMenuItem;
    }

    /**
     * Gets the value of the hasRefineableProperties property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isHasRefineableProperties() {
        return hasRefineableProperties;
    }

    /**
     * Sets the value of the hasRefineableProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHasRefineableProperties(Boolean value) {
        this.hasRefineableProperties = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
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
     */
    public void setName(String value) {
        this.name = value;
    }

}
