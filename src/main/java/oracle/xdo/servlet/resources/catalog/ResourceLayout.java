/*
 * Wraps a layout Resource as a NewLayout. For Layout, StyleTemplate and SubTemplate the absolute
 * path becomes the parent path plus the resource's own subtype extension. For ReportLayout only
 * the filename is set. Schedule dates, locales, id and permissions then come from a
 * ResourceMetadataImpl.
 */
package oracle.xdo.servlet.resources.catalog;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.ResourceTypes;

public final class ResourceLayout
  extends NewLayout {
  private Resource layout = null;

  ResourceLayout(Resource layout, ResourceType resourceType) {
    super(resourceType, null);

    this.layout = layout;
    // The subtype is derived from the wrapped resource's own type and may differ from the
    // resourceType argument.
    ResourceType subType = ResourceType.getType(ResourceTypes.getExtension(this.layout.getResourceType()));

    if (resourceType == ResourceType.Layout ||
        resourceType == ResourceType.StyleTemplate ||
        resourceType == ResourceType.SubTemplate) 
      super.setAbsolutePath(this.layout.getParentPath()+subType.getExtension());
    else if (resourceType == ResourceType.ReportLayout) 
      super.setFilename(ResourceServiceUtil.getName(this.layout.getAbsolutePath(), null));

    Metadata meta = new ResourceMetadataImpl(this.layout);
    super.setMetadata(meta);
    super.setStartDateTime(meta.getStartDateTime());
    super.setEndDateTime(meta.getEndDateTime());
    super.setDefaultLocale(meta.getDefaultLocale());
    super.setBaseTemplateLocale(meta.getBaseTemplateLocale());
    super.setId(meta.getUid());
    super.setAccessPermission(layout.getAccessPermission());
  }

  public boolean isReadOnly() {return layout.isReadOnly();}
}
