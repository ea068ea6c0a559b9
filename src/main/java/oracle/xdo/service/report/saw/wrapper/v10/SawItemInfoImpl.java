/*
 * Wraps a v10 SOAP ItemInfo catalog record behind the SawItemInfo interface, and most getters and
 * setters read or write the wrapped object directly. Item type and content state are kept twice:
 * as int codes in mItemType and mContentStateType, and as enums on the ItemInfo. The ItemInfo
 * constructor maps the enums to codes once. setType and setContentStateType store the code and
 * then push the matching enum back, so code and enum only stay paired when changes go through
 * those setters. Attribute flags live in one Integer bit mask, which the is and set methods test
 * and change one bit at a time.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.soap.v10.ACL;
import oracle.xdo.service.report.saw.soap.v10.Account;
import oracle.xdo.service.report.saw.soap.v10.ContentStateType;
import oracle.xdo.service.report.saw.soap.v10.ItemInfo;
import oracle.xdo.service.report.saw.soap.v10.ItemInfoType;
import oracle.xdo.service.report.saw.soap.v10.NameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawAccount;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;

public class SawItemInfoImpl implements SawItemInfo {

    /**
     * The wrapped record that the getters and setters act on; getItemInfo hands out this same
     * object.
     */
    protected ItemInfo   mItemInfo;
    /**
     * Int code mirrored from the ItemInfo type enum. Only syncType and setType update it, so a
     * direct change to the raw object is not seen here until syncType runs again.
     */
    protected int        mItemType;
    /**
     * Int code mirrored from the content state enum; it is set in the ItemInfo constructor and by
     * setContentStateType.
     */
    protected int        mContentStateType;

    /**
     * Starts with an empty ItemInfo from the factory. syncType is not called, so both int codes
     * keep Java's default 0 until a setter assigns them.
     */
    public SawItemInfoImpl() {
        mItemInfo = JaxbObjectFactory.getFactory().createItemInfo();
    }

    public SawItemInfoImpl(ItemInfo anInfo) {
        mItemInfo = anInfo;
        syncType();
        // A state that matches none of the three branches, including null, leaves
        // mContentStateType at its default 0.
        ContentStateType state = mItemInfo.getContentState();
        if (ContentStateType.FACTORY_CONTENT.equals(state)) {
            mContentStateType = FACTORY_CONTENT_STATE;
        } else if (ContentStateType.FACTORY_CONTENT_CUSTOMIZED.equals(state)) {
            mContentStateType = FACTORY_CONTENT_CUSTOMIZED_STATE;
        } else if (ContentStateType.NON_FACTORY_CONTENT.equals(state)) {
            mContentStateType = NON_FACTORY_CONTENT_STATE;
        }
    }

    public String getPath() {
        return mItemInfo.getPath();
    }

    // Item types: 0 = folder, 1 = link, 2 = object, 3 = missing, 4 = no access
    public void syncType() {
        // Maps the enum onto the int code through an if chain. An unrecognised or null type is
        // only logged at level 6, and mItemType keeps whatever value it already had.
        ItemInfoType type = mItemInfo.getType();

        if (ItemInfoType.FOLDER.equals(type)) {
            mItemType = FOLDER_TYPE;
        } else if (ItemInfoType.OBJECT.equals(type)) {
            mItemType = OBJECT_TYPE;
        } else if (ItemInfoType.LINK.equals(type)) {
            mItemType = LINK_TYPE;
        } else if (ItemInfoType.MISSING.equals(type)) {
            mItemType = MISSING_TYPE;
        } else if (ItemInfoType.NO_ACCESS.equals(type)) {
            mItemType = NO_ACCESS_TYPE;
        } else {
            Logger.log( "Unknown type: " + type, 6 );
        }
    }

    /**
     * Does the reverse of syncType, turning mItemType into the enum. A code outside the five cases
     * returns null, and setType writes that null into the ItemInfo as it is.
     */
    private ItemInfoType syncItemInfoType() {
        ItemInfoType type;

        switch (mItemType) {
            case FOLDER_TYPE:
                type = ItemInfoType.FOLDER;
                break;

            case LINK_TYPE:
                type = ItemInfoType.LINK;
                break;

            case OBJECT_TYPE:
                type = ItemInfoType.OBJECT;
                break;

            case MISSING_TYPE:
                type = ItemInfoType.MISSING;
                break;

            case NO_ACCESS_TYPE:
                type = ItemInfoType.NO_ACCESS;
                break;

            default:
                type = null;
                break;
        }
        return type;
    }

    public int getType() {
        return mItemType;
    }

    public String getCaption() {
        return mItemInfo.getCaption();
    }

    public String getDescription() {
        return mItemInfo.getDescription();
    }

    public int getAttributes() {
        // A missing attribute mask reads as 0, so every isX test returns false for a record whose
        // attributes were never set.
        Integer attributes = mItemInfo.getAttributes();
        return (attributes != null) ? attributes : 0;
    }

    public Calendar getLastModified() {
        XMLGregorianCalendar xmlCalendar = mItemInfo.getLastModified();

        // Builds a new GregorianCalendar on each call; a missing timestamp gives null instead of
        // an exception.
        return (xmlCalendar != null) ? xmlCalendar.toGregorianCalendar() : null;
    }

    public Calendar getCreated() {
        XMLGregorianCalendar xmlCalendar = mItemInfo.getLastModified();

        return (xmlCalendar != null) ? xmlCalendar.toGregorianCalendar() : null;
    }

    public Calendar getAccessed() {
        XMLGregorianCalendar xmlCalendar = mItemInfo.getLastModified();

        return (xmlCalendar != null) ? xmlCalendar.toGregorianCalendar() : null;
    }

    public String getSignature() {
        return mItemInfo.getSignature();
    }

    // Attribute bits: 1 = read-only, 2 = archive, 4 = hidden, 8 = system
    public boolean isArchive() {
        // Masks one flag and compares the result to the flag itself. With attributes 6 and a flag
        // of 2, 6 & 2 is 2, so the test is true; with a flag of 1 the result is 0, so it is false.
        return ((getAttributes() & ATTRIBUTE_ARCHIVE) == ATTRIBUTE_ARCHIVE);
    }

    public boolean isHidden() {
        return ((getAttributes() & ATTRIBUTE_HIDDEN) == ATTRIBUTE_HIDDEN);
    }

    public boolean isReadOnly() {
        return ((getAttributes() & ATTRIBUTE_READONLY) == ATTRIBUTE_READONLY);
    }

    public boolean isSystem() {
        return ((getAttributes() & ATTRIBUTE_SYSTEM) == ATTRIBUTE_SYSTEM);
    }

    /**
     * Returns the live JAXB object, so edits made through this wrapper are already in it.
     */
    public Object getItemInfo() {
        return mItemInfo;
    }

    public SawNameValuePair[] getItemProperties() {
        // A null list gives an empty array, not null. Each wrapper holds the same NameValuePair
        // object as this item, so setting a value on a returned wrapper changes this item.
        List<NameValuePair> pairs = mItemInfo.getItemProperties();
        if (pairs != null) {
            SawNameValuePair[] sawNameValuePairs = new SawNameValuePair[pairs.size()];
            int     i = 0;
            Iterator<NameValuePair> iter = pairs.iterator();
            while (iter.hasNext()) {
                sawNameValuePairs[i] = new SawNameValuePairImpl(iter.next());
                i++;
            }

            return sawNameValuePairs;
        }
        return new SawNameValuePair[0];
    }

    public void setCaption(String caption) {
        mItemInfo.setCaption(caption);
    }

    public void setDescription(String description) {
        mItemInfo.setDescription(description);
    }

    public void setItemProperties(SawNameValuePair[] pairs) {
        // The list obtained from the ItemInfo is cleared and refilled in place, and a null array
        // leaves it empty.
        List<NameValuePair> nameValuePairs = mItemInfo.getItemProperties();

        if (pairs == null) {
            nameValuePairs.clear();
        } else {
            nameValuePairs.clear();
            int len = pairs.length;
            for (int i = 0; i < len; ++i) {
                // Pairs whose value is null are skipped, so only pairs that carry a value are
                // stored. Each wrapper's raw object is cast to the v10 NameValuePair, so a wrapper
                // of another type throws ClassCastException.
                if (pairs[i].getValue() != null) {
                    nameValuePairs.add((NameValuePair) pairs[i].getNameValuePair());
                }
            }
        }
    }

    public void setPath(String path) {
        mItemInfo.setPath(path);
    }

    public void setType(int type) {
        // The code is stored before the enum is derived, because syncItemInfoType reads mItemType.
        mItemType = type;
        ItemInfoType itemInfoType = syncItemInfoType();
        mItemInfo.setType(itemInfoType);
    }

    public void setSignature(String signature) {
        mItemInfo.setSignature(signature);
    }

    /**
     * Sets or clears one flag in the mask. When no mask exists yet, the new mask is either the
     * flag alone or 0.
     */
    private void setAttribute(int attribute, boolean value) {
        Integer attributes = mItemInfo.getAttributes();
        if (attributes == null) {
            mItemInfo.setAttributes(value ? attribute : 0);
        } else {
            // Setting ORs the flag in. Clearing ANDs with Integer.MAX_VALUE minus the flag: with
            // attrs 6 and flag 4, 6 & (MAX_VALUE - 4) gives 2.
            int attrs = (value) ? (mItemInfo.getAttributes() | attribute) :
                        (mItemInfo.getAttributes() & (Integer.MAX_VALUE - attribute) );
            mItemInfo.setAttributes(attrs);
        }
    }

    public void setArchive(boolean isArchive) {
        setAttribute(ATTRIBUTE_ARCHIVE, isArchive);
    }

    public void setHidden(boolean isHidden) {
        setAttribute(ATTRIBUTE_HIDDEN, isHidden);
    }

    public void setReadOnly(boolean isReadOnly) {
        setAttribute(ATTRIBUTE_READONLY, isReadOnly);
    }

    public void setSystem(boolean isSystem) {
        setAttribute(ATTRIBUTE_SYSTEM, isSystem);
    }

    public String getTargetPath() {
        return mItemInfo.getTargetPath();
    }

    public void setTargetPath(String targetPath) {
        mItemInfo.setTargetPath(targetPath);
    }

    public SawAccount getOwner() {
        Account account = mItemInfo.getOwner();
        // A missing owner gives null, not an empty wrapper.
        return ((account != null) ? new SawAccountImpl(account) : null);
    }

    public void setOwner(SawAccount value) {
        // A null owner is ignored and the current owner stays. Only a non-null value is cast to
        // Account and stored.
        if (value != null) {
            mItemInfo.setOwner((Account) value.getRawObject());
        }
    }

    public SawACL getACL() {
        // Always returns a wrapper, even when the ItemInfo holds no ACL.
        return new SawACLImpl(mItemInfo.getAcl());
    }

    public void setACL(SawACL sawAcl) {
        // Unlike setOwner, a null ACL is written through and clears the ACL.
        ACL acl = (sawAcl != null) ?
            (ACL) sawAcl.getRawObject() : null;

            mItemInfo.setAcl(acl);
    }

    /**
     * Turns mContentStateType into the enum. Any code outside the four cases maps to
     * NON_FACTORY_CONTENT, so setContentStateType never writes null.
     */
    private ContentStateType syncContentStateType() {
        ContentStateType type;

        switch (mContentStateType) {
            case NOT_SET_STATE:
                type = ContentStateType.NOT_SET;
                break;

            case FACTORY_CONTENT_STATE:
                type = ContentStateType.FACTORY_CONTENT;
                break;

            case FACTORY_CONTENT_CUSTOMIZED_STATE:
                type = ContentStateType.FACTORY_CONTENT_CUSTOMIZED;
                break;

            case NON_FACTORY_CONTENT_STATE:
                type = ContentStateType.NON_FACTORY_CONTENT;
                break;

            default:
                type = ContentStateType.NON_FACTORY_CONTENT;
                break;

        }
        return type;
    }

    public int getContentStateType() {
        return mContentStateType;
    }

    public void setContentStateType(int type) {
        // The code is stored first because syncContentStateType reads the field.
        mContentStateType = type;
        ContentStateType contentStateType = syncContentStateType();
        mItemInfo.setContentState(contentStateType);
    }

    public boolean isCustomized() {
        // Every state other than FACTORY_CONTENT_STATE counts as customized, including a state
        // that was never set.
        if ( getContentStateType() == FACTORY_CONTENT_STATE ) {
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public void setCustomized(boolean isCustomized) {
    }
}
