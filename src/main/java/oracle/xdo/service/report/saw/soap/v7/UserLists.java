/*
 * Groups two lists of UserListItem entries, mruList and suggestionsList, bound by field and
 * written in that order.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserLists", propOrder = {
    "mruList",
    "suggestionsList"
})
public class UserLists {

    protected List<UserListItem> mruList;
    protected List<UserListItem> suggestionsList;

    // Both getters create their list lazily on first call and return the list held in the field,
    // so callers add items through it; neither list has a setter.
    public List<UserListItem> getMruList() {
        if (mruList == null) {
            mruList = new ArrayList<UserListItem>();
        }
        return this.mruList;
    }

    public List<UserListItem> getSuggestionsList() {
        if (suggestionsList == null) {
            suggestionsList = new ArrayList<UserListItem>();
        }
        return this.suggestionsList;
    }

}
