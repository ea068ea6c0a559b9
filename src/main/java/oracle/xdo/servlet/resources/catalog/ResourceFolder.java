/*
 * Adapts a folder Resource into a NewFolder, copying its path, display name and permissions and
 * taking its id from a ResourceMetadataImpl over the same resource. Read-only state is delegated
 * to the wrapped resource on each call.
 */
package oracle.xdo.servlet.resources.catalog;

import oracle.xdo.servlet.resources.Resource;

public final class ResourceFolder
  extends NewFolder {
  private Resource folder = null;
  ResourceFolder(Resource folder) {
    super(null);
    this.folder = folder;
    Metadata meta = new ResourceMetadataImpl(this.folder);
    super.setMetadata(meta);
    super.setAbsolutePath(this.folder.getAbsolutePath());
    super.setId(meta.getUid());
    super.setDisplayName(this.folder.getDisplayName());
    super.setAccessPermission(folder.getAccessPermission());
  }

  public boolean isReadOnly() {return folder.isReadOnly();}
}
