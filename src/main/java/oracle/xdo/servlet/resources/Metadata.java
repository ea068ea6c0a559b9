package oracle.xdo.servlet.resources;

/**
 * Grouping of metadata for resources.
 *
 */
public interface Metadata {

    /**
     * Get the property.
     *
     * @param key the key.
     * @return an object.
     */
    Object getProperty(Constants.PropertyKey key);
}
