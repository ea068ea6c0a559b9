/*
 * Adapts the v7 SOAP ItemInfo object to the SawItemInfo interface and keeps an int item type in
 * step with the object's ItemInfoType enum. syncType copies the enum into mItemType, and setType
 * copies the int back. If the wrapped object's type is changed directly, syncType must be called
 * before getType reflects the change. Attribute flags are stored as bits in a nullable Integer on
 * ItemInfo; they are read through getAttributes and changed through setAttribute. Text properties,
 * timestamps, owner and ACL are read and written straight through to the wrapped object.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.soap.v7.ACL;
import oracle.xdo.service.report.saw.soap.v7.Account;
import oracle.xdo.service.report.saw.soap.v7.ItemInfo;
import oracle.xdo.service.report.saw.soap.v7.ItemInfoType;
import oracle.xdo.service.report.saw.soap.v7.NameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawAccount;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;

public class SawItemInfoImpl implements SawItemInfo {
    protected ItemInfo mItemInfo;
    /**
     * Mirror of the wrapped object's type, held as one of the *_TYPE constants; the no-argument
     * constructor does not set it, so it keeps the int default until setType is called.
     */
    protected int mItemType;

    public SawItemInfoImpl() {
        mItemInfo = JaxbObjectFactory.getFactory().createItemInfo();
    }

    public SawItemInfoImpl(ItemInfo anInfo) {
        mItemInfo = anInfo;
        syncType();
    }

  public java.lang.String getPath() {
    return mItemInfo.getPath();
  }

  // Used to synchronize the: service --> wrapper
  public void syncType() {
    ItemInfoType type = mItemInfo.getType();
    // A null or unrecognized type is logged at level 6 and leaves mItemType at its previous value.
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
        Logger.log("Unknown type: " + type, 6);
    }
  }

  // Used to synchronize the: wrapper --> service
  private ItemInfoType syncItemInfoType() {
      ItemInfoType type;
      // Reverse of syncType; an int that matches none of the five constants yields null, which
      // setType then stores on the item.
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
  public java.lang.String getCaption() {
    return mItemInfo.getCaption();
  }
  public java.lang.String getDescription() {
    return mItemInfo.getDescription();
  }

  public int getAttributes() {
    Integer attributes = mItemInfo.getAttributes();
    // A missing attribute set reads as 0, so each is* flag check returns false for it.
    return attributes != null ? attributes : 0;
  }

  public Calendar getLastModified() {
      XMLGregorianCalendar xmlCalendar = mItemInfo.getLastModified();
      // toGregorianCalendar converts the XML timestamp; null is returned when the item carries
      // none.
      return xmlCalendar != null ?
             xmlCalendar.toGregorianCalendar() :
             null;
  }

    public Calendar getCreated() {
        XMLGregorianCalendar xmlCalendar = mItemInfo.getLastModified();
        return xmlCalendar != null ?
            xmlCalendar.toGregorianCalendar() :
            null;
    }
    
  public Calendar getAccessed() {
      XMLGregorianCalendar xmlCalendar = mItemInfo.getLastModified();
      return xmlCalendar != null ?
             xmlCalendar.toGregorianCalendar() :
             null;
  }
  
  public java.lang.String getSignature() {
    return mItemInfo.getSignature();
  }

  public boolean isArchive() {
    // True only when every bit of the flag is set; for a single-bit flag, that simply means the
    // bit is on.
    return (getAttributes() & ATTRIBUTE_ARCHIVE) == ATTRIBUTE_ARCHIVE;
  }

  public boolean isHidden() {
    return (getAttributes() & ATTRIBUTE_HIDDEN) == ATTRIBUTE_HIDDEN;
  }

  public boolean isReadOnly() {
    return (getAttributes() & ATTRIBUTE_READONLY) == ATTRIBUTE_READONLY;
  }

  public boolean isSystem() {
    return (getAttributes() & ATTRIBUTE_SYSTEM) == ATTRIBUTE_SYSTEM;
  }

  public Object getItemInfo() {
    return (Object) mItemInfo;
  }

  public SawNameValuePair [] getItemProperties() {
    List<NameValuePair> pairs = mItemInfo.getItemProperties();
    if (pairs != null) {
        SawNameValuePair[] sawNameValuePairs = new SawNameValuePair[pairs.size()];
        int i = 0;
        for (Iterator<NameValuePair> iter = pairs.iterator(); iter.hasNext(); i++) {
            sawNameValuePairs[i] = new SawNameValuePairImpl(iter.next());
        }
        return sawNameValuePairs;
    }
    return new SawNameValuePair[0];
  }

  public void setCaption(java.lang.String caption)
  {
    mItemInfo.setCaption(caption);
  }

  public void setDescription(java.lang.String description)
  {
    mItemInfo.setDescription(description);
  }

  public void setItemProperties(SawNameValuePair [] pairs) {
      List<NameValuePair> nameValuePairs = mItemInfo.getItemProperties();
      // Both branches first clear the item's existing list, so a null argument removes all
      // properties. Pairs whose value is null are dropped: three pairs with one null value leave
      // two properties. Each kept wrapper must hold a v7 NameValuePair.
      if (pairs == null) {
          nameValuePairs.clear();
      } else {
          nameValuePairs.clear();
          int len = pairs.length;
          for (int i = 0; i < len; i++) {
              if (pairs[i].getValue() != null) {
                  nameValuePairs.add((NameValuePair)pairs[i].getNameValuePair());
              }
          }
      }
  }

  public void setPath(String path) {
    mItemInfo.setPath(path);
  }

  public void setType(int type) {
    mItemType = type;
    ItemInfoType itemInfoType = syncItemInfoType();
    mItemInfo.setType(itemInfoType);
  }

  public void setSignature(String signature) {
    mItemInfo.setSignature(signature);
  }
    
    private void setAttribute(int attribute, boolean value) {
        Integer  attributes = mItemInfo.getAttributes();
        // With no attributes yet, setting stores just the flag and clearing stores 0.
        if (attributes == null) {
            mItemInfo.setAttributes(value ? attribute : 0);
        }else{
            // Setting ORs the flag in. Clearing ANDs with Integer.MAX_VALUE minus the flag; for a
            // flag of 4 that mask has every bit set except bit 2 and the sign bit, so attributes 7
            // become 3.
            int attrs = value ? mItemInfo.getAttributes() | attribute :
                        mItemInfo.getAttributes() & (Integer.MAX_VALUE - attribute);
            
            mItemInfo.setAttributes(attrs);
            
        }
    }

  public void setArchive(boolean isArchive){
    setAttribute(ATTRIBUTE_ARCHIVE, isArchive);
  }

  public void setHidden(boolean isHidden){
    setAttribute(ATTRIBUTE_HIDDEN, isHidden);
  }

    public void setReadOnly(boolean isReadOnly) {
        setAttribute(ATTRIBUTE_READONLY, isReadOnly);
    }

    public void setSystem(boolean isSystem) {
        setAttribute(ATTRIBUTE_SYSTEM, isSystem);
    }
    
    public boolean isCustomized() {
        return false;
    }

    public void setCustomized(boolean isCustomized) {
    }
    
    public String getTargetPath() {
        return mItemInfo.getTargetPath();
    }

    public void setTargetPath(String targetPath) {
        mItemInfo.setTargetPath(targetPath);
    }
    
    public SawAccount getOwner() {
        Account account = mItemInfo.getOwner();
        // Builds a new SawAccountImpl on each call, or returns null when no owner is set.
        return account != null ? new SawAccountImpl(account) : null;
    }
    
    public void setOwner(SawAccount value) {
        // A null owner is ignored and any existing owner is kept; otherwise the wrapper's raw
        // object must be a v7 Account.
        if (value != null) {
            mItemInfo.setOwner((Account)value.getRawObject());
        }
        
    }
    
    public SawACL getACL() {
        // Always returns a wrapper, even when the item has no ACL; in that case SawACLImpl
        // receives null.
        return new SawACLImpl(mItemInfo.getAcl());
    }
        
    public void setACL(SawACL sawAcl) {
        // Passing null clears the item's ACL, unlike setOwner, which ignores null.
        ACL acl = sawAcl != null ? (ACL)sawAcl.getRawObject() : null;          
        mItemInfo.setAcl(acl);
    }
    
    public int getContentStateType() {
        return NOT_SET_STATE;
    }
        
    public void setContentStateType(int contentStateType) {
    }
}
