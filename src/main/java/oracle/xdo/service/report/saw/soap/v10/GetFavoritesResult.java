package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "favoriteItem"
})
@XmlRootElement(name = "getFavoritesResult")
public class GetFavoritesResult {

    // This optional element may repeat and has no setter. Items are added through the live list
    // the getter returns.
    protected List<FavoriteItem> favoriteItem;

    /**
     * Gets the value of the favoriteItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the favoriteItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFavoriteItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FavoriteItem }
     * 
     * 
     * @return
     *     The value of the favoriteItem property.
     */
    public List<FavoriteItem> getFavoriteItem() {
        // The list is created on first access, so an absent or empty favoriteItem set reads back
        // as an empty list, never null.
        if (favoriteItem == null) {
            favoriteItem = new ArrayList<FavoriteItem>();
        }
        return this.favoriteItem;
    }

}
