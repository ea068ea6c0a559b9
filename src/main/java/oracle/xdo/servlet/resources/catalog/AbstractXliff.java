/*
 * Holds the shared state of catalog translation objects: a resource type that defaults to File, a
 * fixed XLIFF sub type, a file name and a locale. Any new type must accept XLIFF as a child, and
 * renaming the file stamps the modified date with the current time.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Locale;

/**
 * Base of the translation objects: a file of sub type XLIFF for one locale. The owner (report,
 * layout, folder, ...) names the file when the xliff is added to it.
 */
public abstract class AbstractXliff extends AbstractBipFile implements Xliff {
  private ResourceType resourceType = ResourceType.File;
  private String filename = null;
  private Locale locale = null;

  AbstractXliff() {
    super();
  }

  public ResourceType getResourceType() { return resourceType; }

  public ResourceType getResourceSubType() { return ResourceType.XLIFF; }

  void setResourceType(ResourceType type) {
    // The sub type is constant, so the only check is that the new type can be the parent of XLIFF.
    if (!type.isChildren(ResourceType.XLIFF))
      throw new IllegalArgumentException("Resource type (" + type + ") is not the parent of resource sub-type (" + ResourceType.XLIFF + ")");
    resourceType = type;
  }

  public String getFilename() { return filename; }

  public void setFilename(String filename) {
    this.filename = filename;
    // Only a file name change updates the modified date; setLocale does not.
    super.setObjectModifiedDate(System.currentTimeMillis());
  }

  public Locale getLocale() { return locale; }

  public void setLocale(Locale locale) { this.locale = locale; }
}
