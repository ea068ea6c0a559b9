/*
 * Wraps an image Resource as a NewImage with the given size and locale. The filename is derived
 * from the parent template name or from the resource's own filename. Owner and dates are taken
 * from a ResourceMetadataImpl, and content falls back to the resource stream.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;
import java.util.Locale;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.ResourceTypes;

public final class ResourceImage
  extends NewImage
    implements Image {
  private Resource imageRes;

  ResourceImage(int width, int height, Resource imageRes, Locale locale) {
    super(width, height, ResourceType.getType(ResourceTypes.getExtension(imageRes.getResourceType())));
    this.imageRes = imageRes;
    super.setLocale(locale);

    String parentPath = imageRes.getParentPath();
    // When the parent path ends in a style-template or sub-template extension, the filename is the
    // parent's name plus this image's subtype extension. The parent path must not be null.
    if (parentPath.endsWith(ResourceType.StyleTemplate.getExtension()) || parentPath.endsWith(ResourceType.SubTemplate.getExtension())) 
      super.setFilename(ResourceServiceUtil.getNameFromPath(parentPath)+getResourceSubType().getExtension());
    else {
      // default to the resource's own filename
      String filename = this.imageRes.getFileName();
      if( locale != null ) {
        // strip the "_<locale>" part from the filename
        String lang = locale.toString();
        // For example, with locale en_US the filename "logo_en_US.png" becomes "logo.png". Every
        // occurrence of "_en_US" is removed, not only a suffix.
        filename = filename.replace("_"+lang, "");
      }

      super.setFilename(filename);
    }

    Metadata meta = new ResourceMetadataImpl(imageRes);
    super.setOwner(meta.getOwner());
    super.setCreationDate(meta.getCreationDate());
    super.setLastModifier(meta.getLastModifier());
    super.setLastModifiedDate(meta.getLastModifiedDate());
  }

  public InputStream getInputStream()
  {
    InputStream inputStream = super.getInputStream();
    return (inputStream != null) ? inputStream : imageRes.getInputStream();
  }
}
