/*
 * Holds the shared metadata of catalog items in a NewMetadataImpl created at construction, and
 * keeps a separate content-modified timestamp that is bumped when the description or content
 * changes. When the metadata has no owner or last modifier, the name comes from the user returned
 * by GlobalUser.get() and is written back, so later calls return the same name. Package-private
 * setters let the catalog layer load stored values without touching the content timestamp.
 */
package oracle.xdo.servlet.resources.catalog;

import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.XDOPrincipal;

public abstract class AbstractBipObject implements BipObject{

  private NewMetadataImpl meta = null;
  private long objectModifiedDate;

  public AbstractBipObject() {
    this.meta = new NewMetadataImpl();
    this.objectModifiedDate = 0;
  }

  public long getCreationDate() {
    return this.meta.getCreationDate();
  }

  public long getLastModifiedDate() {
    return this.meta.getLastModifiedDate();
  }

  
  public long getObjectModifiedDate() {
    // Zero means no content change was recorded since construction, so the metadata's
    // last-modified date is used; after setInputStream at time T this returns T.
    return this.objectModifiedDate > 0 ? this.objectModifiedDate : this.meta.getLastModifiedDate();
  }

  void setObjectModifiedDate(long objectModifiedDate) {
    this.objectModifiedDate = objectModifiedDate;
  }

  public String getDescription() {
    return this.meta.getDescription();
  }

  public void setDescription(String description) {
    this.meta.setDescription(description);
    this.objectModifiedDate = System.currentTimeMillis();
  }

  public String getOwner() {
    String owner = this.meta.getOwner();
    if(owner == null) {
      // The user is cast to XDOPrincipal; when no user is set the owner stays null and nothing is
      // stored.
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
      if(user != null) {
        owner = user.getName();
        this.meta.setOwner(owner);
      }
    }
    return owner;
  }

  void setOwner(String owner) {
    this.meta.setOwner(owner);
  }

  void setCreationDate(long creationDate) {
    this.meta.setCreationDate(creationDate);
  }

  void setLastModifiedDate(long lastModifiedDate) {
    this.meta.setLastModifiedDate(lastModifiedDate);
  }

  public String getLastModifier() {
    String lastModifier = this.meta.getAuthor();
    if(lastModifier == null) {
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
      if(user != null) {
        lastModifier = user.getName();
        this.meta.setAuthor(lastModifier);
      }
    }
    return lastModifier;
  }

  void setLastModifier(String lastModifier) {
    this.meta.setAuthor(lastModifier);
  }

  public String getDisplayName() {
    return getMetadata().getDisplayName();
  }

  Metadata getMetadata() {
    return this.meta;
  }
  
  abstract boolean IsAssignedInputStream();

}
