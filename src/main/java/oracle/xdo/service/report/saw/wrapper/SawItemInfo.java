package oracle.xdo.service.report.saw.wrapper;

import java.util.Calendar;

/**
 * Purpose: Opaque wrapper for ItemInfo class
 */
public interface SawItemInfo {
  
  /**
   * Values for getType and setType.
   */
  public static final int FOLDER_TYPE      = 0;
  public static final int LINK_TYPE        = 1;
  public static final int OBJECT_TYPE      = 2;
  public static final int MISSING_TYPE     = 3;
  public static final int NO_ACCESS_TYPE   = 4;

  /**
   * Single-bit flags that combine in one mask, e.g. READONLY | HIDDEN = 0x0001 | 0x0004 = 0x0005.
   */
  public static final int ATTRIBUTE_READONLY         = 0x0001; // read only attribute must be = 0x0001
  public static final int ATTRIBUTE_ARCHIVE          = 0x0002;
  public static final int ATTRIBUTE_HIDDEN           = 0x0004;
  public static final int ATTRIBUTE_SYSTEM           = 0x0008;
  public static final int ATTRIBUTE_DO_NOT_INDEX     = 0x0010; // dont index attribute must be = 0x0010

  /**
   * Values for getContentStateType and setContentStateType. 0 means no state was set.
   */
  public static final int NOT_SET_STATE                       = 0;
  public static final int FACTORY_CONTENT_STATE               = 1;
  public static final int FACTORY_CONTENT_CUSTOMIZED_STATE    = 2;
  public static final int NON_FACTORY_CONTENT_STATE           = 3;
  
  /**
   * Absolute path location of the IObject
   * @return The absolute path location of the object
   * represented by this ItemInfo class
   */
  public String getPath();
  
  public String getTargetPath();

  public int getType();

  /**
   * The caption of the IObject
   * @return The caption of the IObject
   */
  public String getCaption();

  /**
   * The description of the IObject
   * @return The description of the IObject
   */
  public String getDescription();

  /**
   * Mask of ATTRIBUTE_* bits. Test one flag with (getAttributes() & ATTRIBUTE_HIDDEN) != 0.
   */
  public int getAttributes();

  /**
   * The date the object represented was last modified
   * @return The date the object was last modified
   */
  public Calendar getLastModified();
  
  /**
   * The date the object represented was created
   * @return The date the object was created
   */
  public Calendar getCreated();
  
  /**
   * The date the object represented was last accessed
   * @return The date the object was last accessed
   */
  public Calendar getAccessed();
  
  public String getSignature();
  
  public SawNameValuePair[]  getItemProperties();
  
  public SawAccount getOwner();
  
  public SawACL getACL();
  
  public int getContentStateType();
  
  // the boolean access methods
  public boolean isReadOnly();
  public boolean isArchive();
  public boolean isHidden();
  public boolean isSystem();
  public boolean isCustomized();
  
  /**
   * There are no setters for target path, attributes or the three dates, so this interface cannot
   * change them.
   */
  public void setPath(String path);
  public void setType(int type); 
  public void setCaption(String caption);
  public void setDescription(String description);
  public void setItemProperties(SawNameValuePair[] itemProperties);
  public void setSignature(String signature);
  public void setReadOnly(boolean readOnly);
  public void setArchive(boolean archive);
  public void setHidden(boolean hidden);
  public void setSystem(boolean system);
  public void setOwner(SawAccount owner);
  public void setACL(SawACL acl);
  
  public void setContentStateType(int contentStateType);
  public void setCustomized(boolean customized);
  
  /**
   * Returns the wrapped ItemInfo as an Object that must be cast to the version-specific class.
   */
  public Object getItemInfo();
}
