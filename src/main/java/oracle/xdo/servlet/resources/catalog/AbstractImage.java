/*
 * Holds the shared state of catalog image objects: resource type, image sub type, file name,
 * locale and pixel size. The sub type must be set before the type, because setResourceType checks
 * the new type against the sub type already stored. setResourceSubType, in turn, only admits
 * children of Image. Changing the file name also stamps the object's modified date with the
 * current time.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Locale;

/**
 * Base of the image objects (layout thumbnails and pictures): a file of type Image whose sub type
 * (PNG, JPG, ...) is fixed when it is made, with its size and the locale of its layout.
 */
public abstract class AbstractImage extends AbstractBipFile implements Image {
  private ResourceType resourceType = ResourceType.Image;
  private ResourceType resourceSubType = null;
  private String filename = null;
  private Locale locale = null;
  private int width;
  private int height;

  AbstractImage() {
    super();
  }

  public ResourceType getResourceType() { return resourceType; }

  public ResourceType getResourceSubType() { return resourceSubType; }

  void setResourceSubType(ResourceType subType) {
    // A null sub type is allowed and clears the field; any other value must be a child of Image or
    // the call throws.
    if (subType != null && !ResourceType.Image.isChildren(subType))
      throw new IllegalArgumentException("Resource sub-type (" + subType + ") is not an image type");
    resourceSubType = subType;
  }

  /**
   * Images are stored as files too, so File is accepted beside Image.
   */
  void setResourceType(ResourceType type) {
    // The check is against the stored sub type, so call setResourceSubType first; a later
    // setResourceSubType checks only against Image, not against this type.
    if (!type.isChildren(resourceSubType))
      throw new IllegalArgumentException("Resource type (" + type + ") is not the parent of resource sub-type (" + resourceSubType + ")");
    resourceType = type;
  }

  public String getFilename() { return filename; }

  public void setFilename(String filename) {
    this.filename = filename;
    // Only a file name change updates the modified date; the locale and size setters leave it
    // alone.
    super.setObjectModifiedDate(System.currentTimeMillis());
  }

  public Locale getLocale() { return locale; }

  void setLocale(Locale locale) { this.locale = locale; }

  public int getWidth() { return width; }

  void setWidth(int width) { this.width = width; }

  public int getHeight() { return height; }

  void setHeight(int height) { this.height = height; }
}
