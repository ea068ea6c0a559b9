/*
 * Thin adapter over a JAXB UserListItem: every path and signature accessor reads or writes the
 * wrapped item directly.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import oracle.xdo.service.report.saw.soap.v10.UserListItem;
import oracle.xdo.service.report.saw.wrapper.SawUserListItem;

public class SawUserListItemImpl implements SawUserListItem {

    private  UserListItem item = null;

    public SawUserListItemImpl() {
        // The no-argument form starts from a new item made by JaxbObjectFactory.
        this.item = JaxbObjectFactory.getFactory().createUserListItem();
    }

    public SawUserListItemImpl(UserListItem item) {
        // The given item is stored by reference, so the setters change the caller's object.
        this.item = item;
    }

    @Override
    public String getPath() {
        return item.getPath();
    }

    @Override
    public String getSignature() {
        return item.getSignature();
    }

    @Override
    public void setPath(String value) {
        item.setPath(value);
    }

    @Override
    public void setSignature(String value) {
        item.setSignature(value);
    }
}
