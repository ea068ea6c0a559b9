/*
 * Stores layout settings as string key/value pairs in a HashMap that starts with PAGE_TITLE mapped
 * to the default title constant. setProperty overwrites any earlier value for the same key.
 * getProperty returns null for keys that were never set.
 */
package oracle.xdo.dataengine.util.layout;

import java.util.HashMap;
import java.util.Map;

/*
 ***************************************************************
 * Class name:    LayoutProperties.java
 * Purpose: Layout properties repository.
 ***************************************************************
 */
public class LayoutProperties {

    public static final String PAGE_TITLE = "PAGE_TITLE";
    public static final String SERVLET_CONTEXT = "SERVLET_URL";
    public static final String ORACLE_LOGO_PATH = "/xdo/images/oracle.gif";
    public static final String EXTERNAL_ORACLE_LOGO = "http://www.images.example/us/assets/logo-small.gif";
    public static final String BI_PUBLISHER_TITLE = "Report Publisher";
    
    // Layout Properties
   Map<String,String> mLayoutProps = new HashMap<String,String>() {{
            // Double-brace initialization creates an anonymous HashMap subclass whose instance
            // initializer adds this default entry.
            put(PAGE_TITLE, BI_PUBLISHER_TITLE);
          }} ;

    public String getProperty(String key) {
       return mLayoutProps.get(key);
    }

    public void setProperty(String key, String value) {
      mLayoutProps.put(key, value);
    }
}
