package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds two lists of UserListItem. Each list is written as a run of repeated elements, mruList
 * items first and then suggestionsList items, as propOrder sets.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserLists", propOrder = {"mruList", "suggestionsList"})
public class UserLists {

    // No setter exists. JAXB fills this field directly, and callers change it only through the
    // list the getter returns.
    protected List<UserListItem> mruList;
    protected List<UserListItem> suggestionsList;

    /**
     * Gets the value of the mruList property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mruList property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMruList().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link UserListItem }
     */
    public List<UserListItem> getMruList() {
        // Lazy creation means this getter never returns null. An empty list marshals to no
        // elements, the same as a field never touched, so the XML cannot show empty apart from
        // absent.
        if (this.mruList == null) {
            this.mruList = new ArrayList<UserListItem>();
        }
        return this.mruList;
    }

    /**
     * Gets the value of the suggestionsList property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the suggestionsList property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSuggestionsList().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link UserListItem }
     */
    public List<UserListItem> getSuggestionsList() {
        // Same lazy rule as getMruList. The first call stores the new list in the field, so later
        // additions are kept in this object.
        if (this.suggestionsList == null) {
            this.suggestionsList = new ArrayList<UserListItem>();
        }
        return this.suggestionsList;
    }

}
