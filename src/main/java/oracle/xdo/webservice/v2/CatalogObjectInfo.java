package oracle.xdo.webservice.v2;

/**
 * Returns contents of a catalog item. Example of a catalog item includes reports, datasets,
 * views, notification channels, parameterGroups, folders. Search query on a catalog item will return
 * properties of the item like name, description, location of the item etc.
 *
 * */

public class CatalogObjectInfo {


  // slots
  private String   objectAbsolutePath = null;
  /**
   * Every String field starts null, and each getter returns null until its setter is called.
   */
  private String   objectName         = null;
  private String   description        = null;
  private String[] availableLocales   = null;
  /**
   * Permissions are held as one String, stored and returned as set, and not parsed here.
   */
  private String   accessPermissions  = null;
  private String   displayName        = null;
  private String   objectType         = null;
  private String   objectSubType      = null;
  /**
   * Both dates are plain longs that start at 0. A getter returning 0 may mean the date was never
   * set, since a long cannot be null.
   */
  private long     creationDate       = 0;
  private long     lastModifiedDate   = 0;
  private String   owner              = null;

  /**
   * Sets the complete Absolute Path of the object
   * 
   */
  public void setObjectAbsolutePath(String path) {
    this.objectAbsolutePath = path;
  }

  /**
   * Gets the complete Absolute Path of the object
   * 
   * @return String
   */
  public String getObjectAbsolutePath() {
    return objectAbsolutePath;
  }

  /**
   * Sets the object name
   * 
   */
  public void setObjectName(String objectname) {
    this.objectName = objectname;
  }

  /**
   * Gets the object name
   * 
   * @return String
   */
  public String getObjectName() {
    return objectName;
  }



  /**
   * Sets the object description
   * 
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Gets the object description
   * 
   * @return String
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the available structured machine locales
   * 
   */
  public void setAvailableLocales(String[] locales) {
    // Stores the caller's array itself, not a copy. The getter hands out that same array, so
    // changes made through either side show in both.
    this.availableLocales = locales;
  }

  /**
   * Gets the available Locales for the object
   * 
   * @return String[]
   */
  public String[] getAvailableLocales() {
    return availableLocales;
  }

  /**
   * Sets the current user’s permission to access the catalog item.
   * 
   */
  public void setAccessPermissions(String accessPermissions) {
    this.accessPermissions = accessPermissions;
  }

  /**
   * Gets the current user’s permission to access the catalog item.
   * 
   * @return String
   */
  public String getAccessPermissions() {
    return accessPermissions;
  }

  /**
   * Sets the display name
   * 
   */
  public void setDisplayName(String displayname) {
    this.displayName = displayname;
  }

  /**
   * Gets the display name, which is the display name of current locale.
   * 
   * @return String
   */
  public String getDisplayName() {
    // Returns the value last passed to setDisplayName. Nothing here chooses a name by locale.
    return displayName;
  }

  /**
   * Sets the object type
   * 
   */
  public void setObjectType(String objectType) {
    this.objectType = objectType;
  }

  /**
   * Gets the object type
   * 
   * @return String
   */
  public String getObjectType() {
    return objectType;
  }

  /**
   * Sets the object subtype
   * 
   */
  public void setObjectSubType(String objectsubtype) {
    this.objectSubType = objectsubtype;
  }

  /**
   * Gets the object sub type
   * 
   * @return String
   */
  public String getObjectSubType() {
    return objectSubType;
  }

  /**
   * Sets the object created date, as long
   * 
   */
  public void setCreationDate(long creationDate) {
    // Stored as given. No unit or range is checked here.
    this.creationDate = creationDate;
  }

  /**
   * Gets the date of the object’s creation
   * 
   * @return long
   */
  public long getCreationDate() {
    return creationDate;
  }

  /**
   * Sets the object modified date, as long
   * 
   */
  public void setLastModifiedDate(long lastmodifieddate) {
    this.lastModifiedDate = lastmodifieddate;
  }

  /**
   * Gets the date of the object’s last modification
   * 
   * @return long
   */
  public long getLastModifiedDate() {
    return lastModifiedDate;
  }

  /**
   * Sets the user who created the object
   * 
   */
  public void setOwner(String owner) {
    this.owner = owner;
  }

  /**
   * Gets the user who created the object
   * 
   * @return String
   */
  public String getOwner() {
    return owner;
  }

}
