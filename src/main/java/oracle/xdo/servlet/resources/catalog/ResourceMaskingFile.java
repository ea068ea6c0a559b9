/*
 * Wraps a Resource as a NewFile, deriving its subtype through InternalResourceType from the
 * resource's raw type. The filename is the display name plus that subtype's extension. Internal
 * subtypes that are children of Data are reported with Data's resource type. Metadata copying and
 * the stream fallback match ResourceFile.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;
import java.util.Date;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;

public class ResourceMaskingFile
  extends NewFile
    implements BipFile {
  private Resource file = null;

  ResourceMaskingFile(Resource file) {
    this.file = file;
    String displayName = ResourceServiceUtil.getNameFromPath(this.file.getFileName());
    
    // Unlike ResourceFile, the raw resource type is mapped through InternalResourceType rather
    // than through an extension lookup.
    InternalResourceType internalSubType = InternalResourceType.getType(file.getResourceType());
    ResourceType subType = internalSubType.getResourceType();
    super.setFilename(displayName+subType.getExtension());
    super.setDisplayName(displayName);

    // When Data does not report the internal subtype as one of its children, the superclass's
    // resource type is left unchanged.
    if (InternalResourceType.Data.isChildren(internalSubType))
      super.setResourceType(InternalResourceType.Data.getResourceType());

    oracle.xdo.servlet.resources.Metadata meta = file.getMetadata();
    if (meta != null) {
      String owner = (String)meta.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogOwner);
      if (owner != null) super.setOwner(owner);
      String lastModifier = (String)meta.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogAuthor);
      if (lastModifier != null) super.setLastModifier(lastModifier);
      Date createDate = (Date)meta.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogCreated);
      if (createDate != null) super.setCreationDate(createDate.getTime());
      Date lastModifiedDate = (Date)meta.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified);
      // Dates are stored as epoch milliseconds; missing metadata properties leave the superclass
      // defaults in place.
      if (lastModifiedDate != null) super.setLastModifiedDate(lastModifiedDate.getTime());
    }
  }

  public InputStream getInputStream()
  {
    InputStream inStream = super.getInputStream();
    // The superclass stream is preferred; the wrapped resource is read only when that stream is
    // null.
    return (inStream != null) ? inStream : file.getInputStream();
  }
}
