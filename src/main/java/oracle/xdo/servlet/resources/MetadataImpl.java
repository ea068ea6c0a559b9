package oracle.xdo.servlet.resources;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.mbase.Record;
import oracle.xdo.servlet.resources.mbase.RecordException;

/**
 * Metadata to hold all mbase properties.
 *
 */
public class MetadataImpl implements Metadata {
    /**
     * Keyed by PropertyKey. Values set here take precedence over the record.
     */
    private Map<Constants.PropertyKey, Object> properties = null;

    private Record record = null;

    MetadataImpl() {
        properties = new EnumMap<Constants.PropertyKey, Object>(Constants.PropertyKey.class);
    }

    /**
     * @see Metadata#getProperty(Constants.PropertyKey)
     */
    public Object getProperty(Constants.PropertyKey key) {
        Object object = null;

        if (key != null) {
            object = properties.get(key);

            // The record is consulted only for mbase-typed keys missing from the map. A read
            // failure is logged and null is returned.
            if (record != null && object == null && key.getKeyType() == Constants.PropertyKeyType.mbase) { // this key is needed to ask Mbase
                try {
                    object = record.get(key.getKey());
                } catch (RecordException e) {
                    Logger.log(this, e.getMessage(), 4);
                }
            }
        }

        return object;
    }

    /**
     * Initialize the properties from user's meta.xml
     *
     * @param properties a map of keys and values
     */
    void setProperties(Map<Constants.PropertyKey, String> properties) {
        // Overwrites existing entries with the same key.
        this.properties.putAll(properties);
    }

    /**
     * Initialize the properties from Mbase record.
     *
     * @param key key to initialize.
     * @param value value to initialize.
     */
    void setProperty(Constants.PropertyKey key, String value) {
        // A null key is rejected explicitly with a message.
        if (key == null) {
            throw new NullPointerException("Key is null");
        }
        properties.put(key, value);
    }

    void setProperty(Constants.PropertyKey key, Date value) {
        if (key == null) {
            throw new NullPointerException("Key is null");
        }
        properties.put(key, value);
    }

    void setRecord(Record record) {
        // The record is read lazily, when getProperty is called.
        this.record = record;
    }
}
