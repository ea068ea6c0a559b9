/*
 * Stores catalog object metadata as string properties in a Properties table plus one History
 * reference; the getters read straight from these fields, and setHistory replaces the reference by
 * plain assignment.
 */
package oracle.xdo.servlet.metadata;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Basic metadata implementation for catalog objects.
 * 
 */
public class ObjectMetaDataImpl extends ObjectMetaData {
    /**
     * Properties of the catalog object metadata.
     */
    protected Properties m_props = new Properties();    

    /**
     * History of the catalog object.
     */
    protected History m_hist;
    
    public ObjectMetaDataImpl() {}
    
    @Override
    public String getProperty(String key) {
        return m_props.getProperty(key);
    }
    
    @Override
    public Enumeration propertyNames() {
        return m_props.propertyNames();
    }
    
    @Override
    public History getHistory() {
        return m_hist;
    }
    
    @Override
    public void setProperty(String key, String value) {
        // A null key or value is ignored rather than stored, since Properties, being a Hashtable,
        // throws on null keys or values.
        if (key != null && value != null) {
            m_props.setProperty(key, value);
        }
    }
    
    public void setHistory(History history) {
        m_hist = history;
    }
}
