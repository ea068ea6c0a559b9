/*
 * Converts a catalog object's metadata into a properties-format file and loads such a file back
 * into the object. exports walks the object's Metadata entries and drops the keys in the filter
 * set. It maps each remaining key to the servlet-level PropertyKey by its string key and adds a
 * URL-encoded upload filename (style and sub templates only) and path. It then removes blank
 * caption and localized description ids and serializes the map with
 * ResourceServiceUtil.createMetadata into a METADATA file. imports resets the object's Metadata,
 * loads the properties and copies each recognized key back through its setter, skipping exportOnly
 * keys. Inputs that are not an AbstractCatalogObject give an empty metadata file on export and are
 * returned untouched on import.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.ResourceServiceUtil;

/**
 * MetadataImportExportServiceImpl class, implementation for {@link MetadataImportExportService}.
 *
 * Exports the metadata of a CatalogObject as Java properties into a file, and imports it back.
 * <p>
 * Author, owner, created date, modified date and online flag are not exported.
 */
public final class MetadataImportExportServiceImpl implements MetadataImportExportService {
    /**
     * Catalog keys that exports never writes. Membership is tested once per metadata entry, and
     * the unmodifiable wrapper keeps this shared static set from being changed.
     */
    private static final Set<PropertyKey> filter =
        Collections.unmodifiableSet(EnumSet.of(PropertyKey.CatalogAuthor,
                                               PropertyKey.CatalogOwner,
                                               PropertyKey.CatalogCreated,
                                               PropertyKey.CatalogModified,
                                               PropertyKey.CatalogIsOnline)
                   );

    /**
     * Exports metadata from {@link CatalogObject} in to a file (java properties format).
     * <p>
     * The file is marked with {@link ResourceType#METADATA}.
     * <p>
     * @param inputObject {@link CatalogObject} to be exported.
     * @param charset charset of returning byte array, default is "UTF-8"
     * @return BipFile type {@link BipFile} named {@link Constants#METADATA_FILENAME}.
     */
    @Override
    public BipFile exports(CatalogObject inputObject, String charset) throws UnsupportedEncodingException {
        BipFile file = BipObjectFactory.getInstance().createFile(ResourceType.METADATA);
        file.setFilename(Constants.METADATA_FILENAME);
        // A null or empty charset falls back to UTF-8. The charset only affects the final getBytes
        // call, since the upload filename and path are always URL-encoded as UTF-8.
        if (charset == null || charset.length() == 0) { charset = "UTF-8"; }

        Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String> map = null;
        String content = null;
        // The instanceof test also fails for null, so null and any other CatalogObject
        // implementation both take the else branch and export empty metadata.
        if (inputObject != null && inputObject instanceof AbstractCatalogObject) {
            AbstractCatalogObject catalogObject = (AbstractCatalogObject)inputObject;
            Metadata metadata = catalogObject.getMetadata();
            // The output map is keyed by the servlet-level PropertyKey enum, not the catalog one
            // used by Metadata, and iterates in that enum's declaration order.
            map = new EnumMap<oracle.xdo.servlet.resources.Constants.PropertyKey, String>(
                oracle.xdo.servlet.resources.Constants.PropertyKey.class);

            for (Iterator<Map.Entry<PropertyKey, Object>> iter = metadata.iterator(); iter.hasNext(); ) {
                Map.Entry<PropertyKey, Object> entry = iter.next();
                PropertyKey propertyKey = entry.getKey();
                if (!filter.contains(propertyKey)) {
                    // Each catalog key is carried over to the servlet enum by its string key, so
                    // the two enums must agree on those strings for an entry to keep its meaning.
                    oracle.xdo.servlet.resources.Constants.PropertyKey key =
                        oracle.xdo.servlet.resources.Constants.PropertyKey.keyOf(propertyKey.getKey());
                    String value = "";
                    Object object = entry.getValue();
                    // A null value is exported as an empty string rather than dropped, so every
                    // unfiltered key present in the metadata appears in the output.
                    if (object != null) { value = object.toString(); }
                    map.put(key, value);
                }
            }
            ResourceType type = inputObject.getResourceType();
            // Only these two types are cast to Layout. A blank or whitespace-only upload filename
            // is omitted. Otherwise the trimmed name is URL-encoded, e.g. " my file.rtf " becomes
            // "my+file.rtf".
            if (ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type) {
                Layout layout = (Layout)inputObject;
                String uploadFilename = layout.getUploadFilename();
                if (uploadFilename != null && (uploadFilename = uploadFilename.trim()).length() > 0) {
                    map.put(oracle.xdo.servlet.resources.Constants.PropertyKey.UploadFilename,
                            URLEncoder.encode(uploadFilename, "UTF-8"));
                }
            }
            // The path is URL-encoded, and put replaces any Path value copied from the metadata
            // above.
            if (inputObject.getAbsolutePath() != null) {
                map.put(oracle.xdo.servlet.resources.Constants.PropertyKey.Path,
                        URLEncoder.encode(inputObject.getAbsolutePath(), "UTF-8"));
            }

            String captionId  = map.get(oracle.xdo.servlet.resources.Constants.PropertyKey.CaptionId);
            // A blank caption id is removed so it is not exported. The trimmed value is used only
            // for this test and the log; a non-blank id stays in the map untrimmed, e.g. " abc "
            // is written as " abc ".
            if (captionId == null || (captionId = captionId.trim()).length() == 0) {
              if (Logger.isEnabled(1)) {
                Logger.log(this, "removing caption id as it is empty: " + captionId, 1);
              }
              map.remove(oracle.xdo.servlet.resources.Constants.PropertyKey.CaptionId);
            }
            // Same rule as the caption id: blank ids are dropped, and non-blank ones are kept
            // exactly as stored.
            String localizedDescId  = map.get(oracle.xdo.servlet.resources.Constants.PropertyKey.LocalizedDescId);
            if (localizedDescId == null || (localizedDescId = localizedDescId.trim()).length() == 0) {
              if (Logger.isEnabled(1)) {
                Logger.log(this, "removing localizedDescId as it is empty: " + localizedDescId, 1);
              }
              map.remove(oracle.xdo.servlet.resources.Constants.PropertyKey.LocalizedDescId);
            }

            // Serializes the finished map; the log below prints the whole content at level 1.
            content = ResourceServiceUtil.createMetadata(map);

            if (Logger.isEnabled(1)) {
              Logger.log(this, "metadata: " + content, 1);
            }
        }
        else {
            // An empty map is still serialized, so the returned file always has an input stream,
            // even for a null input object.
            map = Collections.<oracle.xdo.servlet.resources.Constants.PropertyKey, String>emptyMap();
            content = ResourceServiceUtil.createMetadata(map);
        }
        // An unknown charset name makes getBytes throw UnsupportedEncodingException, which is the
        // exception this method declares.
        file.setInputStream(new ByteArrayInputStream(content.getBytes(charset)));
        return file;
    }

    /**
     * Imports meta data to {@link CatalogObject} from a java properties file stream, that was exported earlier using {@link #exports(CatalogObject, String)}
     * <p>
     * Also see {@link MetadataImportExportService#imports(CatalogObject, InputStream)}.
     * @param inputObject {@link CatalogObject} to receive the metadata.
     * @param inputStream  stream of java properties, that was exported earlier using {@link #exports(CatalogObject, String)}.
     * @return return the catalog object given on input.
     */
    @Override
    public CatalogObject imports(CatalogObject inputObject, InputStream inputStream) throws IOException {
        // If the object or the stream is null, or the object is not an AbstractCatalogObject,
        // nothing is read and the object comes back unchanged.
        if (inputObject != null && inputStream != null && inputObject instanceof AbstractCatalogObject) {
            AbstractCatalogObject catalogObject = (AbstractCatalogObject)inputObject;
            Metadata metadata = catalogObject.getMetadata();
            // The reset happens before the stream is read, so it still takes effect when the
            // stream is empty or when loadProperties throws an IOException.
            metadata.reset();
            Map<oracle.xdo.servlet.resources.Constants.PropertyKey, String> properties =
                ResourceServiceUtil.loadProperties(inputStream);
            // With no properties loaded, no setter runs, including the online-flag step below.
            if (properties != null && properties.size() > 0) {
                Set<Map.Entry<oracle.xdo.servlet.resources.Constants.PropertyKey, String>> entries = properties.entrySet();
                Iterator<Map.Entry<oracle.xdo.servlet.resources.Constants.PropertyKey, String>> itr = entries.iterator();
                for (; itr.hasNext(); ){
                    Map.Entry<oracle.xdo.servlet.resources.Constants.PropertyKey, String> entry = itr.next();
                    oracle.xdo.servlet.resources.Constants.PropertyKey entryKey = entry.getKey();
                    // Keys typed exportOnly are written by exports but are never applied on
                    // import.
                    if (oracle.xdo.servlet.resources.Constants.PropertyKeyType.exportOnly != entryKey.getKeyType()) {
                        // Maps the servlet key back to the catalog PropertyKey by string key, the
                        // reverse of the mapping in exports. DisplayName and CatalogIsOnline are
                        // matched here but not set in this chain.
                        PropertyKey propertyKey = PropertyKey.keyOf(entryKey.getKey());
                        if (PropertyKey.BaseName == propertyKey) {
                            metadata.setBaseName(entry.getValue());
                        }
                        else if (PropertyKey.BaseTemplateLocale == propertyKey) {
                            metadata.setBaseTemplateLocale(entry.getValue());
                        }
                        else if (PropertyKey.CatalogUid == propertyKey) { metadata.setUid(entry.getValue()); }
                        else if (PropertyKey.DefaultLocale == propertyKey) { metadata.setDefaultLocale(entry.getValue());}
                        else if (PropertyKey.Description == propertyKey) { metadata.setDescription(entry.getValue()); }
                        else if (PropertyKey.DisplayName == propertyKey) { /* do nothing */ }
                        else if (PropertyKey.EndDateTime == propertyKey){ metadata.setEndDateTime(toLong(entry.getValue())); }
                        else if (PropertyKey.StartDateTime == propertyKey){ metadata.setStartDateTime(toLong(entry.getValue())); }
                        else if (PropertyKey.EssJobName == propertyKey) { metadata.setEssJobName(entry.getValue()); }
                        else if (PropertyKey.EssPackageName == propertyKey){ metadata.setEssPackageName(entry.getValue()); }
                        else if (PropertyKey.PropertyMap == propertyKey){
                            String value = entry.getValue();
                            // A blank or null value sets the property map to 0; otherwise the
                            // trimmed text is parsed, e.g. " 12 " gives 12. Non-numeric text
                            // throws NumberFormatException out of imports, unlike the date fields,
                            // which go through toLong.
                            Long propertyMap = (value != null && (value = value.trim()).length() > 0) ?
                                Long.parseLong(value) : 0l;
                            metadata.setPropertyMap(propertyMap);
                        }
                        else if (PropertyKey.UploadFilename == propertyKey) {
                            String value = entry.getValue();
                            metadata.setUploadFilename(value);
                        }
                        else if (PropertyKey.CaptionId == propertyKey) {
                            String value = entry.getValue();
                            metadata.setCaptionId(value);
                        }
                        else if (PropertyKey.LocalizedDescId == propertyKey) {
                            String value = entry.getValue();
                            metadata.setLocalizedDescId(value);
                        }
                        else if (PropertyKey.CatalogIsOnline == propertyKey){
                            // ignored here; handled below only when no property map is set
                        }
                        else {
                            // Unrecognized keys are logged at level 5 and otherwise ignored, so
                            // one unknown entry does not stop the import.
                            Logger.log(this, "Unknown key: " + propertyKey + ", entry key: " + entryKey, 5);
                        }
                    }
                }

                String value = properties.get(PropertyKey.CatalogIsOnline);
                if (metadata.getPropertyMap() == null && value != null) {
                    // A blank value gives false; otherwise Boolean.parseBoolean applies, so only
                    // "true" in any letter case gives true.
                    boolean isOnline = (value = value.trim()).length() > 0 ?
                        Boolean.parseBoolean(value) : false;
                    metadata.setOnline(isOnline);
                }
            }
            return inputObject;
        }
        return inputObject;
    }

    /**
     * Parses the start and end date-time values. Null or blank text gives 0, and unparsable text
     * is logged at level 4 and also gives 0, e.g. "abc" gives 0 and " 1500 " gives 1500.
     */
    private long toLong(String string) {
        if (string == null || (string = string.trim()).length() == 0) { return 0l; }
        long value = 0l;
        try { value = Long.parseLong(string); }
        catch (NumberFormatException exception) { Logger.log(this, exception, 4); }
        return value;
    }

}
