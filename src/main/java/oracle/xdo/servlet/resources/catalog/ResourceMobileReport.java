package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;

/**
 * Represents a BIP mobile report.
 */
public final class ResourceMobileReport extends NewMobileReport {
    /**
     * The resource corresponding to the mobile report.
     */
    private Resource report;

    /**
     * Constructs a mobile report instance.
     *
     * @param report The mobile report resource.
     */
    ResourceMobileReport(Resource report) {
        // No source is passed up; every field is filled from the resource below.
        super(null);

        this.report = report;

        //Sets the absolute path for the report.
        String parentPath = this.report.getParentPath();
        // A file named after its parent folder plus the mobile report extension is stored inside
        // that folder, so the path becomes the folder path plus this type's extension. A parent
        // that itself ends with the extension is the report path. Otherwise no path is set.
        if (this.report.getFileName().equals(ResourceServiceUtil.getName(parentPath, null) +
            ResourceType.MobileReport.getExtension())) {

            super.setAbsolutePath(parentPath + this.getResourceSubType().getExtension());
        } else if (this.report.getParentPath().endsWith(ResourceType.MobileReport.getExtension())) {
            super.setAbsolutePath(parentPath);
        }

        // Set the display name for the report.
        String displayName = report.getDisplayName();
        if (displayName != null) {
            // Only the last name segment of the display name is kept.
            super.setDisplayName(ResourceServiceUtil.getNameFromPath(displayName));
        }

        // Set metadata information.
        Metadata meta = new ResourceMetadataImpl(this.report);
        super.setMetadata(meta);
        super.setId(meta.getUid());
        super.setOnline(meta.isOnline());
        super.setControlByExternalApp(meta.isControlByExternalApp());

        String jobName = meta.getEssJobName();
        // Missing job and package names become empty strings, never null.
        super.setEssJobName((jobName != null) ? jobName : "");

        String packageName = meta.getEssPackageName();
        super.setEssPackageName((packageName != null) ? packageName : "");

        //Set access permissions.
        super.setAccessPermission(report.getAccessPermission());
    }

    /**
     * Retrieves the mobile report content.
     *
     * @return The input stream of the report.
     */
    @Override
    public InputStream getInputStream() {
        // Content set on this object takes precedence over the resource content.
        InputStream inputStream = super.getInputStream();
        return (inputStream != null) ? inputStream : this.report.getInputStream();
    }

    /**
     * Indicates whether the object is read-only.
     *
     * @return true if this is read-only.
     */
    @Override
    public boolean isReadOnly() {
        return this.report.isReadOnly();
    }
}
