package oracle.xdo.servlet.resources.catalog;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;

/**
 * Represents a style/layout object retrieved from the resource store.
 * <p/>
 * Style/Layout maps a template file to a locale.
 */
public class ResourceStyleLayout extends NewLayout {

    /**
     * The style/layout resource.
     */
    private Resource styleLayout = null;

    /**
     * Constructs an instance of the style/layout resource.
     *
     * @param styleLayout The style/layout target resource.
     * @param resourceType The resource type of the layout.
     */
    ResourceStyleLayout(Resource styleLayout, ResourceType resourceType) {
        // No source is passed up; the fields are filled from the resource below.
        super(resourceType, null);

        this.styleLayout = styleLayout;

        // Sets the display name.
        String displayName = this.styleLayout.getDisplayName();
        if (displayName != null) {
            super.setDisplayName(ResourceServiceUtil.getNameFromPath(displayName));
        }

        // Retrieves and initializes metadata information.
        Metadata meta = new ResourceMetadataImpl(this.styleLayout);
        super.setMetadata(meta);

        //Sets the path of the target.
        super.setAbsolutePath(styleLayout.getParentPath());

        //Sets metadata information.
        super.setStartDateTime(meta.getStartDateTime());
        // Start and end times are 0 when absent or unparseable.
        super.setEndDateTime(meta.getEndDateTime());
        super.setDefaultLocale(meta.getDefaultLocale());
        super.setBaseTemplateLocale(meta.getBaseTemplateLocale());
        super.setId(meta.getUid());
        // The uid and upload filename may be null when they are not set.
        super.setUploadFilename(meta.getUploadFilename());

        //Set access permissions.
        super.setAccessPermission(styleLayout.getAccessPermission());
    }

    /**
     * Indicates whether the layout is read-only.
     *
     * @return true if read-only.
     */
    @Override
    public boolean isReadOnly() {
        // Read-only state always comes from the underlying resource.
        return this.styleLayout.isReadOnly();
    }
}
