package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;
import java.util.Locale;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.ResourceTypes;

/**
 * Represents a template
 */
public class ResourceTemplate extends NewTemplate {

    /**
     * Template resource retrieved from the underlying store.
     */
    private Resource template = null;

    /**
     * Constructs the resource template.
     *
     * @param template The template resource.
     * @param locale The locale of the template.
     */
    ResourceTemplate(Resource template, Locale locale) {
        // The template type is found from the extension registered for the resource's type code.
        super(ResourceType.getType(ResourceTypes.getExtension(template.getResourceType())));

        this.template = template;
        super.setLocale(locale);

        String parentPath = template.getParentPath();
        // Inside a style or sub template folder, the file name is the folder name plus this
        // subtype's extension.
        if (parentPath.endsWith(ResourceType.StyleTemplate.getExtension()) || parentPath.endsWith(ResourceType.SubTemplate.getExtension())) {
            super.setFilename(ResourceServiceUtil.getNameFromPath(parentPath) + this.getResourceSubType().getExtension());
        } else {
            String filename = this.template.getFileName();
            if (locale != null) {
                // For example, with locale en_US, "invoice_en_US.rtf" becomes "invoice.rtf"; only
                // the suffix directly before the extension is removed.
                String suffix = "_" + locale.toString();
                int dot = filename.lastIndexOf('.');
                String base = (dot >= 0) ? filename.substring(0, dot) : filename;
                if (base.endsWith(suffix)) {
                    filename = base.substring(0, base.length() - suffix.length()) + filename.substring(base.length());
                }
            }

            super.setFilename(filename);
        }

        // The metadata only seeds owner, dates and hash; it is not attached to this template.
        Metadata meta = new ResourceMetadataImpl(template);
        super.setOwner(meta.getOwner());
        super.setCreationDate(meta.getCreationDate());
        super.setLastModifier(meta.getLastModifier());
        super.setLastModifiedDate(meta.getLastModifiedDate());
        super.setContentHashCode(meta.getContentHashCode());
    }

    /**
     * Retrieves the inputstream from which the template contents can be read,
     * falling back to the template resource.
     *
     * @return The input stream.
     */
    @Override
    public InputStream getInputStream() {
        // Content set on this object takes precedence over the resource content.
        InputStream inputStream = super.getInputStream();
        return (inputStream != null) ? inputStream : this.template.getInputStream();
    }
}
