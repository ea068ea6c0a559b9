package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access means JAXB fills the icon field itself, so a message with no icon elements leaves
 * it null until the getter runs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObjectIcons", propOrder = {
    "icon"
})
public class ObjectIcons {

    protected List<ObjectIcon> icon;

    /**
     * Gets the value of the icon property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the icon property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIcon().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ObjectIcon }
     * 
     * 
     */
    public List<ObjectIcon> getIcon() {
        // Created on first access, so this getter never returns null. Null and empty both marshal
        // to no icon elements.
        if (icon == null) {
            icon = new ArrayList<ObjectIcon>();
        }
        return this.icon;
    }

}
