/*
 * Mutable holder for descriptive details of one catalog object: five String properties that start
 * null and are read and written only through matching get and set pairs.
 */
package oracle.xdo.webservice;

public class CatalogObjectInfo 
{
  private String    objectAbsolutePath = null;
  private String    objectName = null;
  private String    description = null;
  /**
   * Locales are kept as one String rather than an array, and this class neither splits nor checks
   * it, so callers must agree on its format.
   */
  private String    availableLocales = null;
  private String    accessPermissions = null;
  
  public CatalogObjectInfo()
  {
  }

  public void setObjectAbsolutePath(String objectAbsolutePath) 
  {
    this.objectAbsolutePath = objectAbsolutePath;
  }

  public String getObjectAbsolutePath() 
  {
    return objectAbsolutePath;
  }

  public void setObjectName(String objectName) 
  {
    this.objectName = objectName;
  }

  public String getObjectName() 
  {
    return objectName;
  }

  public void setDescription(String description) 
  {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public void setAvailableLocales(String availableLocales) 
  {
    this.availableLocales = availableLocales;
  }

  public String getAvailableLocales() 
  {
    return availableLocales;
  }

  public void setAccessPermissions(String accessPermissions) 
  {
    this.accessPermissions = accessPermissions;
  }

  public String getAccessPermissions() 
  {
    return accessPermissions;
  }
}
