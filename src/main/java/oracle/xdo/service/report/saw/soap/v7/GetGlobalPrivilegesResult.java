package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sawPrivileges"
})
@XmlRootElement(name = "getGlobalPrivilegesResult")
public class GetGlobalPrivilegesResult {

    // This starts null; unmarshalling fills it directly through field access.
    protected List<Privilege> sawPrivileges;

    /**
     * Gets the value of the sawPrivileges property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sawPrivileges property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSawPrivileges().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Privilege }
     * 
     * 
     */
    public List<Privilege> getSawPrivileges() {
        // The list is created on first read so callers never see null. With no setter, callers
        // edit this live list, and an empty list marshals to no sawPrivileges elements.
        if (sawPrivileges == null) {
            sawPrivileges = new ArrayList<Privilege>();
        }
        return this.sawPrivileges;
    }

}
