package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.ResourceTypes;
import oracle.xdo.servlet.resources.SawMtomResource;

/**
 * Represents the report retrieved from the underlying resource store.
 */
public class ResourceReport extends NewReport {

    /**
     * Stores the resource corresponding to report.
     */
    private Resource report;

    /**
     * Constructs the resource representation of a report instance.
     *
     * @param report The report resource.
     */
    ResourceReport(Resource report) {
        super(null);

        this.report = report;

        //Sets the absolute path for the report.
        String parentPath = this.report.getParentPath();
        // Either the report or the mobile report extension qualifies a file as the report inside
        // its own folder.
        if (this.report.getFileName().equals(ResourceServiceUtil.getName(parentPath, null) +
            ResourceType.Report.getExtension()) || this.report.getFileName().equals(ResourceServiceUtil.getName(parentPath, null) +
            ResourceType.MobileReport.getExtension())) {

            // The suffix comes from this object's subtype, not from whichever extension matched.
            super.setAbsolutePath(parentPath + this.getResourceSubType().getExtension());
        } else if(this.report.getParentPath().endsWith(ResourceType.Report.getExtension()) ||
                this.report.getParentPath().endsWith(ResourceType.MobileReport.getExtension())) {
            super.setAbsolutePath(parentPath);
        } else if (this.report instanceof SawMtomResource) {
            // Resource types 2 and 6 are report and mobile report
            if ( (this.report.getResourceType() == Resource.REPORT &&
                  this.report.getAbsolutePath().endsWith(ResourceType.Report.getExtension()))
                || (this.report.getResourceType() == Resource.MOBILE_REPORT &&
                  this.report.getAbsolutePath().endsWith(ResourceType.MobileReport.getExtension())) ) {
              // Reached only when neither folder test matched; the suffix is taken from the
              // resource's type code.
              super.setAbsolutePath(parentPath + ResourceTypes.getExtension(this.report.getResourceType()));
            }
        }

        // Set the display name for the report.
        String displayName = report.getDisplayName();
        if (displayName != null) {
            super.setDisplayName(ResourceServiceUtil.getNameFromPath(displayName));
        }

        // Set metadata information.
        Metadata meta = new ResourceMetadataImpl(this.report);
        super.setMetadata(meta);
        // The id may be null when the metadata has no uid.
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
     * Retrieves the report content.
     *
     * @return The input stream of the report.
     */
    @Override
    public InputStream getInputStream() {
        // Content set on this object takes precedence over the resource content.
        InputStream inputStream = super.getInputStream();
        return (inputStream != null) ? inputStream : this.report.getInputStream();    }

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
