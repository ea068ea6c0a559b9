/*
 * Exposes catalog metadata for a Resource by layering a local EnumMap of values set through this
 * object over the resource's own metadata and, for some fields, over the resource's direct
 * accessors. Most getters go through getProperty, which checks the local map first and then the
 * resource metadata under the key of the same name; setters write only to the local map, so reset
 * discards every local change. The online and external-app flags share one Long bitmap stored
 * under PropertyMap, which is read through getLongProperty and updated bit by bit through masks.
 * iterator returns a snapshot copy of the local map, with the date, name, author and owner entries
 * filled in when they are not set locally.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Date;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.Resource;

/**
 * Metadata information for catalog object.
 * <p/>
 * This metadata interface has wider scope than metadata for the object resource.
 * This implementation provide abstraction for the metadata such as display name
 * which may not be defined in the resource metadata.
 */
public class ResourceMetadataImpl implements Metadata {

    /**
     * The resource whose metadata is exposed.
     */
    private Resource resource = null;

    /**
     * Stores the properties of the metadata.
     */
    private Map<PropertyKey, Object> map = new EnumMap<PropertyKey, Object>(PropertyKey.class);

    /**
     * Constructs a catalog object metadata instance.
     *
     * @param resource The resource whose metadata is exposed.
     */
    ResourceMetadataImpl(Resource resource) {
        // Every getter that falls back to the resource dereferences this field, so it must be
        // non-null.
        this.resource = resource;
    }

    /**
     * Retrieves the creation date.
     *
     * @return The creation date.
     */
    public long getCreationDate() {
        // The local map is never consulted here; CatalogCreated in the resource metadata is used
        // only when it is a Date, so a String or missing value falls back to the resource's own
        // creation date.
        oracle.xdo.servlet.resources.Metadata md = this.resource.getMetadata();
        if (md != null) {
            Object object = md.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogCreated);
            return (object instanceof Date) ? ((Date) object).getTime() :
                    this.resource.getCreationDate();
        } else {
            return this.resource.getCreationDate();
        }
    }

    /**
     * Retrieves the display name for the resource.
     *
     * @deprecated
     * @return The name.
     */
    @Deprecated
    public String getDisplayName() {
        // Lookup order: local map, then resource metadata under getKey() (both via
        // getStringProperty), then resource metadata under the mbase key, then the resource's own
        // display name.
        String name = this.getStringProperty(PropertyKey.DisplayName);

        if (name == null) {
            oracle.xdo.servlet.resources.Metadata md = this.resource.getMetadata();
            if (md != null) {
                Object object =
                    md.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.keyOf(PropertyKey.DisplayName.getMBaseKey()));
                // A non-String value under the mbase key is skipped rather than cast, so the
                // lookup moves on to the resource display name.
                if (object != null && object instanceof String) {
                    name = (String)object;
                }
            }

            if (name == null) {
                name = this.resource.getDisplayName();
            }
        }

        return name;
    }

    /**
     * Retrieves the last modified date.
     *
     * @return The last modified date.
     */
    public long getLastModifiedDate() {
        // Mirrors getCreationDate: only a Date under CatalogModified is used, and anything else
        // falls back to resource.lastModified().
        oracle.xdo.servlet.resources.Metadata md = this.resource.getMetadata();
        if (md != null) {
            Object object = md.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified);
            return (object instanceof Date) ? ((Date) object).getTime() :
                    this.resource.lastModified();
        } else {
            return this.resource.lastModified();
        }
    }

    /**
     * Retrieves the last submitter for this object.
     *
     * @return The submitter.
     */
    public String getLastModifier() {
        // CatalogAuthor serves as the last modifier, with a fallback to the resource; getAuthor
        // reads the same key without that fallback.
        String modifier = this.getStringProperty(PropertyKey.CatalogAuthor);
        return (modifier != null) ? modifier : this.resource.getLastModifier();
    }

    /**
     * Retrieves the owner of the object.
     *
     * @return The owner.
     */
    public String getOwner() {
        String owner = this.getStringProperty(PropertyKey.CatalogOwner);
        return (owner != null) ? owner : this.resource.getOwner();
    }

    /**
     * Retrieves the property name.
     *
     * @param key The property name.
     * @return The metadata property.
     */
    private Object getProperty(PropertyKey key) {
        Object object = null;

        // A null key returns null, so callers need no guard of their own.
        if (key == null) {
            return null;
        }

        // A key present with a null value, such as after setDescription(null), counts as absent,
        // so the lookup falls through to the resource metadata.
        object = this.map.get(key);
        if (object == null) {
            oracle.xdo.servlet.resources.Metadata md = this.resource.getMetadata();
            if (md != null) {
                // The catalog key is mapped to the resource key by its string name through keyOf.
                object = md.getProperty(oracle.xdo.servlet.resources.Constants.PropertyKey.keyOf(key.getKey()));
            }
        }

        return object;
    }

    /**
     * Sets the display name of this object.
     *
     * @param name The name.
     * @deprecated
     */
    @Deprecated
    public void setDisplayName(String name) {
        this.map.put(PropertyKey.DisplayName, name);
    }

    /**
     * Retrieves the property value with the key.
     *
     * @param key The name of the property.
     * @return The String value of the property. Null if not specified.
     */
    private String getStringProperty(PropertyKey key) {
        Object o = this.getProperty(key);
        // A non-String value stored under the key makes this cast throw ClassCastException.
        return (o != null) ? (String) o : null;
    }

    public String getAuthor() {
        return this.getStringProperty(PropertyKey.CatalogAuthor);
    }

    public String getBaseName() {
        return this.getStringProperty(PropertyKey.BaseName);
    }

    public String getBaseTemplateLocale() {
        return this.getStringProperty(PropertyKey.BaseTemplateLocale);
    }

    public String getDefaultLocale() {
        return this.getStringProperty(PropertyKey.DefaultLocale);
    }

    public String getDescription() {
        return this.getStringProperty(PropertyKey.Description);
    }

    public long getEndDateTime() {
        // getLongProperty never returns null, so unboxing here cannot throw; an absent value
        // yields 0.
        return getLongProperty(PropertyKey.EndDateTime);
    }

    public String getObjectType() {
        return this.getStringProperty(PropertyKey.CatalogObjectType);
    }

    private Long getLongProperty(PropertyKey key) {
        // A local value must be a Long. Values from the resource metadata are read only as
        // Strings, so "1700" yields 1700, while "abc", a stored Long or a missing value yields 0.
        Long value = (Long) this.map.get(key);
        if (value != null)
            return value;

        value = new Long(0);
        Object object = this.getProperty(key);
        if (object != null && object instanceof String) {
            String valueStr = (String) object;
            try {
                value = Long.parseLong(valueStr);
            } catch (NumberFormatException nfe) {
                // A parse failure is logged and not rethrown, so callers see the default 0.
                Logger.log(nfe.getMessage(), 4);
            }
        }

        return value;
    }


    public long getStartDateTime() {
        return getLongProperty(PropertyKey.StartDateTime);
    }

    public String getUid() {
        return this.getStringProperty(PropertyKey.CatalogUid);
    }

    public void setBaseName(String baseName) {
        this.map.put(PropertyKey.BaseName, baseName);
    }

    public void setBaseTemplateLocale(String locale) {
        this.map.put(PropertyKey.BaseTemplateLocale, locale);
    }

    public void setDefaultLocale(String locale) {
        this.map.put(PropertyKey.DefaultLocale, locale);
    }

    public void setDescription(String description) {
        this.map.put(PropertyKey.Description, description);
    }

    public void setEndDateTime(long time) {
        this.map.put(PropertyKey.EndDateTime, time);
    }

    public void setObjectType(String objectType) {
        this.map.put(PropertyKey.CatalogObjectType, objectType);
    }

    public void setStartDateTime(long time) {
        this.map.put(PropertyKey.StartDateTime, time);
    }

    public void setUid(String uid) {
        this.map.put(PropertyKey.CatalogUid, uid);
    }

    public boolean isOnline() {
        // The bitmap is used only when some PropertyMap value exists locally or in the resource
        // metadata. A non-numeric PropertyMap string parses to 0 and reports offline, even if
        // CatalogIsOnline says true.
        Long bitmap = (this.getProperty(PropertyKey.PropertyMap) != null) ? this.getPropertyMap() : null;
        if (bitmap != null) {
            return (bitmap != null) && ((bitmap.longValue() & Constants.PropertyMapKey.IsOnline.getMask().longValue())!= 0);
        }
        else {
            // Accepts a Boolean or a String parsed by Boolean.parseBoolean, so "TRUE" means online
            // and "yes" means offline; a value of any other type falls through to the default.
            Object object = getProperty(PropertyKey.CatalogIsOnline);
            if (object != null) {
                if (object instanceof Boolean)
                    return ((Boolean) object);
                else if (object instanceof String)
                    return Boolean.parseBoolean((String)object);
            }
        }

        // Default is online
        return true;    }

    public void setOnline(boolean bool) {
        this.setPropertyMap(bool, Constants.PropertyMapKey.IsOnline);
    }

    public boolean isControlByExternalApp() {
        // There is no legacy fallback here: with no PropertyMap the bitmap is 0 and the result is
        // false, and all bits of the mask must be set for true.
        Long propertyMap = getPropertyMap();
        Long bit = Constants.PropertyMapKey.isControlByExternalApp.getMask();
        return (propertyMap != null && (propertyMap & bit) == bit);
    }

    public void setControlByExternalApp(boolean bool) {
        this.setPropertyMap(bool, Constants.PropertyMapKey.isControlByExternalApp);
    }

    private void setPropertyMap(boolean bool, Constants.PropertyMapKey key) {
        assert (key != null);

        // Reads the stored value as a Long; only this key's bit is changed and the other
        // bits are kept. For example, bits 101 with mask 010 set become 111, and bits 101 with
        // mask 100 cleared become 001.
        Object object = this.getProperty(PropertyKey.PropertyMap);
        // When a value exists, including one found only in the resource metadata, the updated
        // bitmap is written to the local map, so it shadows the resource value from then on.
        if (object != null) {
            Long bitmap = this.getPropertyMap();
            bitmap = (bool) ? (bitmap | key.getMask()) : (bitmap & ~key.getMask());
            map.put(PropertyKey.PropertyMap, bitmap);
        }
        else {
            // With no existing bitmap, the new value holds only this key's bit, or 0 when
            // clearing.
            map.put(PropertyKey.PropertyMap, (bool) ? key.getMask() : new Long(0));
        }
    }

    public Long getPropertyMap() {
        return this.getLongProperty(PropertyKey.PropertyMap);
    }

    public void setPropertyMap(Long bitmap) {
        // A null argument is stored as 0, which clears every flag, rather than removing the entry.
        if (bitmap == null)
            bitmap = new Long(0);

        this.map.put(PropertyKey.PropertyMap, bitmap);
    }

    /**
     * Iterator over the set of properties of the object.
     *
     * @return An entry of (Key,Value) pairs.
     */
    public Iterator<Map.Entry<PropertyKey, Object>> iterator() {
        // The copy keeps later changes to the returned entries from reaching the local map; the
        // defaults below are computed at each call.
        Map<PropertyKey, Object> copy = new EnumMap<PropertyKey, Object>(this.map);
        // containsKey is true for a key explicitly set to null, so such an entry stays null and is
        // not filled from the resource.
        if (!copy.containsKey(PropertyKey.CatalogCreated))
            copy.put(PropertyKey.CatalogCreated,this.getCreationDate());

        if (!copy.containsKey(PropertyKey.CatalogModified))
            copy.put(PropertyKey.CatalogModified,this.getLastModifiedDate());

        // The deprecated getter is still the source of the display name default here.
        if (!copy.containsKey(PropertyKey.DisplayName))
            copy.put(PropertyKey.DisplayName,this.getDisplayName());

        if (!copy.containsKey(PropertyKey.CatalogAuthor))
            copy.put(PropertyKey.CatalogAuthor,this.getLastModifier());

        if (!copy.containsKey(PropertyKey.CatalogOwner))
            copy.put(PropertyKey.CatalogOwner,this.getOwner());

        return copy.entrySet().iterator();
    }

    public String getUploadFilename() {
        return getStringProperty(PropertyKey.UploadFilename);
    }

    public void setUploadFilename(String uploadFilename) {
        this.map.put(PropertyKey.UploadFilename, uploadFilename);
    }

    public String getEssJobName() {
        return getStringProperty(PropertyKey.EssJobName);
    }

    public String getEssPackageName() {
        return getStringProperty(PropertyKey.EssPackageName);
    }


    public void setEssJobName(String essJobName) {
        this.map.put(PropertyKey.EssJobName, essJobName);
    }

    public void setEssPackageName(String essPackageName) {
        this.map.put(PropertyKey.EssPackageName, essPackageName);
    }

    public String getCaptionId() {
        return getStringProperty(PropertyKey.CaptionId);
    }

    public void setCaptionId(String captionId) {
        this.map.put(PropertyKey.CaptionId, captionId);
    }

    public String getLocalizedDescId() {
        return getStringProperty(PropertyKey.LocalizedDescId);
    }

    public void setLocalizedDescId(String localizedDescId) {
        this.map.put(PropertyKey.LocalizedDescId, localizedDescId);
    }

    public String getContentHashCode() {
        return getStringProperty(PropertyKey.ContentHashCode);
    }

    public void setContentHashCode(String contentHashCode) {
        map.put(PropertyKey.ContentHashCode, contentHashCode);
    }

    public void reset() {
        // Only the local values are cleared; afterwards each getter again returns what the
        // resource and its metadata supply.
        map.clear();
    }
}
