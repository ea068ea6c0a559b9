package oracle.xdo.servlet.resources.catalog;

public interface BipObject {

  String getFilename();

  ResourceType getResourceType();

  ResourceType getResourceSubType();

  long getCreationDate();

  long getLastModifiedDate();

  /**
  * Modify date of this object including content (like InputStream).
  */
  long getObjectModifiedDate();

  String getLastModifier();

  /**
   * In AbstractBipObject, owner and last modifier default to the current user when unset.
   */
  String getOwner();

  String getDisplayName();

}
