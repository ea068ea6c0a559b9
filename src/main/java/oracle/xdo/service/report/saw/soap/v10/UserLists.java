package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** CHECKSTYLE:OFF */

/**
 * <p>Java class for UserLists.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="UserLists">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="mruList" type="{urn://oracle.bi.webservices/v10}UserListItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="suggestionsList" type="{urn://oracle.bi.webservices/v10}UserListItem" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserLists",
         propOrder =
{ "mruList", "suggestionsList" })
public class UserLists
{

    // With field access and no annotation, each item becomes one repeated mruList element. Both
    // lists are optional, so a null or empty list writes nothing.
    protected List<UserListItem> mruList;
    protected List<UserListItem> suggestionsList;

    /** Gets the value of the mruList property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mruList property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMruList().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link UserListItem }
     *
     *
     */
    public List<UserListItem> getMruList()
    {
        // Creating the list lazily means callers never get null and can add to it directly, since
        // there is no setter. A response with no mruList elements gives an empty list.
        if (mruList == null)
        {
            mruList = new ArrayList<UserListItem>();
        }
        return this.mruList;
    }

    /** Gets the value of the suggestionsList property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the suggestionsList property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSuggestionsList().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link UserListItem }
     *
     *
     */
    public List<UserListItem> getSuggestionsList()
    {
        // Same lazy creation as getMruList. The result is empty, not null, when the response has
        // no suggestionsList elements.
        if (suggestionsList == null)
        {
            suggestionsList = new ArrayList<UserListItem>();
        }
        return this.suggestionsList;
    }
}
