/*
 * Presents a catalog Resource as a NewFile. The resource type comes from the extension of the
 * resource's type, and the display name comes from its filename. Owner, author and both dates are
 * copied from the resource metadata when that metadata is present. Content is read from the
 * superclass stream first and from the wrapped resource otherwise.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;
import java.util.Date;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.ResourceTypes;

public final class ResourceFile
  extends NewFile {
  private Resource file = null;

  ResourceFile(Resource file) {
    // The type is found by mapping the resource's type to an extension and looking that extension
    // up in ResourceType.
    super(ResourceType.getType(ResourceTypes.getExtension(file.getResourceType())));
    this.file = file;
    super.setFilename(this.file.getFileName());
    super.setDisplayName(ResourceServiceUtil.getNameFromPath(this.file.getFileName()));

    oracle.xdo.servlet.resources.Metadata meta = file.getMetadata();
    if (meta != null) {
      String owner = (String)meta.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogOwner);
      if (owner != null) super.setOwner(owner);
      String lastModifier = (String)meta.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogAuthor);
      if (lastModifier != null) super.setLastModifier(lastModifier);
      Date createDate = (Date)meta.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogCreated);
      // Dates are stored as epoch milliseconds via Date.getTime. A metadata property that is
      // missing leaves the superclass default in place.
      if (createDate != null) super.setCreationDate(createDate.getTime());
      Date lastModifiedDate = (Date)meta.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified);
      if (lastModifiedDate != null) super.setLastModifiedDate(lastModifiedDate.getTime());
    }
  }

  public InputStream getInputStream()
  {
    InputStream inStream = super.getInputStream();
    // A non-null superclass stream always wins; the resource stream is opened only when the
    // superclass returns null.
    return (inStream != null) ? inStream : file.getInputStream();
  }
}
