package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sawPrivileges"
})
@XmlRootElement(name = "getGlobalPrivilegesResult")
public class GetGlobalPrivilegesResult {

    // This optional element may repeat and has no setter. Callers add privileges through the list
    // the getter returns.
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
     * @return
     *     The value of the sawPrivileges property.
     */
    public List<Privilege> getSawPrivileges() {
        // The list is created on first access, so the getter never returns null. With no
        // privileges present, it returns an empty list.
        if (sawPrivileges == null) {
            sawPrivileges = new ArrayList<Privilege>();
        }
        return this.sawPrivileges;
    }

}
