package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;

/**
 * Represents a BIP report Set.
 */
public final class ResourceReportSet extends NewReportSet {
    /**
     * The resource corresponding to the report set.
     */
    private Resource reportSet = null;

    /**
     * Constructs a report set instance.
     *
     * @param reportSet The report set resource.
     */
    ResourceReportSet(Resource reportSet) {
        super(null);

        this.reportSet = reportSet;

        //Sets the absolute path for the report set.
        String parentPath = this.reportSet.getParentPath();
        // A file named after its parent folder plus the report set extension is stored inside that
        // folder. A parent that itself ends with the extension is the path. Otherwise no path is
        // set.
        if (this.reportSet.getFileName().equals(ResourceServiceUtil.getName(parentPath, null) +
            ResourceType.ReportSet.getExtension())) {

            super.setAbsolutePath(parentPath + this.getResourceSubType().getExtension());
        } else if (this.reportSet.getParentPath().endsWith(ResourceType.ReportSet.getExtension())) {
            super.setAbsolutePath(parentPath);
        }

        // Set the display name for the report set.
        String displayName = reportSet.getDisplayName();
        if (displayName != null) {
            super.setDisplayName(ResourceServiceUtil.getNameFromPath(displayName));
        }

        // Set metadata information.
        Metadata meta = new ResourceMetadataImpl(this.reportSet);
        super.setMetadata(meta);
        // Only the id comes from the metadata here; the online and external-app flags are not
        // copied, unlike for reports.
        super.setId(meta.getUid());

        //Set access permissions.
        super.setAccessPermission(reportSet.getAccessPermission());
    }

    /**
     * Retrieves the report set content.
     *
     * @return The input stream of the report set.
     */
    @Override
    public InputStream getInputStream() {
        // Content set on this object takes precedence over the resource content.
        InputStream inStream = super.getInputStream();
        return (inStream != null) ? inStream : this.reportSet.getInputStream();
    }

    /**
     * Indicates whether the object is read-only.
     *
     * @return true if this is read-only.
     */
    @Override
    public boolean isReadOnly() {
        return this.reportSet.isReadOnly();
    }
}
