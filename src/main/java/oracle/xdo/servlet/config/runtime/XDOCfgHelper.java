/*
 * Reads, merges and rewrites the XML configuration file xdo.cfg at three levels: a default file
 * located through ConfigLocation, a server-wide copy held by the config provider under
 * /Configuration/xdo.cfg, and an optional per-report copy fetched from the catalog service. Read
 * methods layer these as Properties, with later levels overriding earlier ones. The server level
 * is cached per service instance, reloaded when the resource's last-modified time changes, and
 * stored secure values are turned back into cleartext. Write methods share one pattern: open the
 * server or report stream, parse it into a DOM (or start from an empty config root), edit the
 * properties, fonts or currency-formats section, then serialize and store it through
 * writeConfigDocument. Font mappings and currency formats are handed out as FontMapping and
 * CurrencyFormat objects, and a few helpers list, validate and delete font files in the font
 * directory.
 */
package oracle.xdo.servlet.config.runtime;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import oracle.xdo.common.config.ConfigLocation;
import oracle.xdo.common.config.ConfigReader;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReadOnlyConfigProperties;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ConfigResourceMgr;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implements all the get/set methods and other utilities for xdo.cfg
 */
public class XDOCfgHelper {

    /**
     * Namespace given to every element this class creates, so new elements match the config root
     * that getConfigDocument builds for a missing file.
     */
    public static final String XDO_CFG_NS = "http://xmlns.oracle.com/oxp/config/";
    /**
     * Prefix of flattened font-mapping property names such as "font.Arial.italic.bold".
     * getFontMappings selects entries by this prefix, and writeProperties never writes such names
     * back as plain property elements.
     */
    public static final String FOPDF_FONT_PREFIX = "font.";
    /**
     * Prefix of flattened font-substitute names. A name like "font-substitute.X" does not start
     * with FOPDF_FONT_PREFIX, because the character after "font" is '-', not '.', so the two
     * prefixes never select each other's entries.
     */
    public static final String PDFFORM_FONT_PREFIX = "font-substitute.";
    /**
     * Currency-format entries use this prefix in flattened properties; writeProperties skips names
     * starting with it so they are not stored as plain property elements.
     */
    public static final String CURRENCY_FORMAT_PREFIX = "currency-format.";
    /**
     * Names the "xdk-secure-io-mode" property, which setSystemDefaultPropertyValues and both
     * getReportProperties variants set to "true" when it is absent or empty.
     */
    public static final String DISABLE_EXTERNAL_REFERENCES = "xdk-secure-io-mode";

    /*
     * The reason for having all of the server config properties encapsulated
     * in one object is to ensure that all of these properties are accessed
     * using the object's synchronization lock. This ensures that we don't run
     * into a dangerous situation where the config file is being read in when
     * a thread attempts to access the properties.
     */
    private static class XdoCfgInfo {
        /**
         * Last-modified time of the server resource at the moment m_xdoConfig was loaded.
         * getServerProperties reloads whenever the live time differs, and storing 0 for a missing
         * file makes the first real file trigger a read.
         */
        private long    m_xdoConfigLastModifiedTime;
        /**
         * Cached server-level properties, null until the first successful load for this service
         * instance.
         */
        private Properties m_xdoConfig;
        /**
         * Serializes reloads, so that for a given change of the file only one thread parses it;
         * threads that waited find the new timestamp in the inner check and skip the parse.
         */
        private Object m_xdoConfigLock = new Object();
    }

    /**
     * One XdoCfgInfo per service instance key, so separate service instances in one JVM keep
     * separate caches, timestamps and locks.
     */
    private static Map<String, XdoCfgInfo> s_configInfoMap = new ConcurrentHashMap<String, XdoCfgInfo>();

    /**
     * Returns the cache entry for the current service instance key, creating it on first use with
     * a double check, so every thread that asks for the same key ends up sharing one object and
     * one lock.
     */
    private static XdoCfgInfo get() {
        XdoCfgInfo configInfo = null;

        String siKey = GlobalContext.getServiceInstanceKey();
        configInfo = s_configInfoMap.get(siKey);
        if (configInfo == null) {
            // Locking the map makes two threads that miss at the same time agree on a single
            // XdoCfgInfo; without it each could install its own entry, and later reloads would
            // then use different locks and caches.
            synchronized (s_configInfoMap) {
                configInfo = s_configInfoMap.get(siKey);
                if (configInfo == null) {
                    configInfo = new XdoCfgInfo();
                    s_configInfoMap.put(siKey, configInfo);
                }
            }
        }
        return configInfo;
    }

    /**
     * Returns the fully merged properties object, with the
     * runtime configuration monster file precendence set to
     * server->report.
     *
     * @param path report xdo.cfg path
     * @return properties hash table
     */
    public static Properties getProperties(String path) {
        // Merge order is default, then server, then report, and putAll lets each later layer win:
        // a key with "," in the default, ";" at server level and "|" in the report ends up as "|".
        Properties values = null;
        values = getDefLocProperties();
        values.putAll(getServerProperties());
        // A null or empty path means server level only, and no catalog lookup is made.
        if (path != null && path.length() > 0) {
            values.putAll(getReportProperties(path));
        }

        return values;
    }

    /**
     * Get the default xdo.cfg
     * @return default xdo.cfg properties
     */
    public static Properties getDefLocProperties() {
        // Starts empty so that a missing default location or a failed read (which is logged) still
        // yields an object that callers can putAll into.
        Properties values = new Properties();
        // The location at index 0 from ConfigLocation is the one read here; a null return skips
        // reading.
        String defLocation = ConfigLocation.getPath(0);
        if (defLocation != null) {
            try {
                values = ConfigReader.read(defLocation, Locale.getDefault().toString());
            } catch (IOException e) {
                Logger.log(e, 1);
            }
        }
        return values;
    }

    /**
     * Reports the same last-modified value that getServerProperties compares against its cache, or
     * 0 when the server resource does not exist.
     */
    public static long getServerPropertiesLastModified() {
        ConfigProvider configProvider = GlobalContext.getConfigProvider();
        Resource xdoCfg = configProvider.getResource("/Configuration/xdo.cfg");
        if (xdoCfg == null)
            return 0;

        long lastModified = xdoCfg.lastModified();
        return lastModified;
    }

    /**
     * Returns the cached server-level properties, reading /Configuration/xdo.cfg again only when
     * the cache is empty or the resource's last-modified time has changed. The stream is opened
     * only on a reload and is closed in the finally block.
     */
    public static Properties getServerProperties() {
        InputStream servercfg = null;
        try
        {
            ConfigProvider configProvider = GlobalContext.getConfigProvider();
            Resource xdoCfg = configProvider.getResource("/Configuration/xdo.cfg");
            XdoCfgInfo xdoCfgInfo = get();

            // If xdo.cfg was not found, set default settings
            if (xdoCfg == null)
            {
                // With no server file, a defaults-only Properties is built and stored on every
                // call; it holds only the values that setSystemDefaultPropertyValues supplies.
                Properties p = new Properties();
                setSystemDefaultPropertyValues(p);
                xdoCfgInfo.m_xdoConfig = p;
                xdoCfgInfo.m_xdoConfigLastModifiedTime = 0; // Force a re-read next time
                Logger.log("/Configuration/xdo.cfg not found.", 1);
            }
            else
            {
                // The unlocked comparison lets the common case, an unchanged file, return without
                // taking the lock.
                long lastModified = xdoCfg.lastModified();
                if (xdoCfgInfo.m_xdoConfigLastModifiedTime != lastModified
                    || xdoCfgInfo.m_xdoConfig == null)
                {
                    synchronized(xdoCfgInfo.m_xdoConfigLock)
                    {
                        // Checked again under the lock, because another thread may have finished
                        // the same reload while this one was waiting.
                        if (xdoCfgInfo.m_xdoConfig == null
                            || xdoCfgInfo.m_xdoConfigLastModifiedTime != lastModified)
                        {
                            Properties p = new Properties();
                            servercfg = xdoCfg.getInputStream();

                            // Indicate the current thread locale's as the
                            // prefered localization
                            p = ConfigReader.update(p, servercfg, Locale.getDefault().toString());
                            // Decryption runs before defaults are applied, so the cleartext names
                            // restored from their "-enc" entries are present in the cached object.
                            decryptProperties(p);
                            // Defaults are applied after the file is read, so only keys the file
                            // leaves missing or empty receive "true".
                            setSystemDefaultPropertyValues(p);
                            xdoCfgInfo.m_xdoConfig = p;
                            // The timestamp is written only after a successful read; if
                            // ConfigReader.update throws, both fields keep their old values and
                            // the next call tries again.
                            xdoCfgInfo.m_xdoConfigLastModifiedTime = lastModified;
                        }
                    }
                }
            }

            // A stored two-character value, a backslash followed by t, is replaced by a real tab
            // character in the cached object itself, so later calls see the tab and this test no
            // longer matches.
            if (xdoCfgInfo.m_xdoConfig.getProperty("csv-delimiter") != null &&
                  xdoCfgInfo.m_xdoConfig.getProperty("csv-delimiter").equals("\\t"))
            {
              xdoCfgInfo.m_xdoConfig.setProperty("csv-delimiter","\t");
            }
            // Returns the cached object itself, so a caller that modifies it changes the shared
            // server cache; getProperties instead copies the values into its own object with
            // putAll.
            return xdoCfgInfo.m_xdoConfig;
        }
        finally
        {
           // servercfg is non-null only when a reload opened it, so calls served from the cache
           // have nothing to close.
           if(servercfg!=null)
           {
             try
             {
               servercfg.close();
             }
             catch(Exception ignored)
             {
                Logger.log(ignored, 4);
             }
           }
        }
    }

    /**
     * Ensure that settings for mandatory system properties exist
     *
     * @param props
     */
    private static void setSystemDefaultPropertyValues(Properties props)
    {
        // Parallel arrays: the property at index i receives the default at the same index, and all
        // three defaults are currently "true".
        String[] sysProps = {"xdk-secure-io-mode", "html-use-data-uri", "html-use-svg"};
        String[] sysDefs = {"true", "true", "true"};
        for (int i = 0; i < sysProps.length; i++) {
            String propValue = props.getProperty(sysProps[i]);
            // An empty string counts as unset, so a property written as empty still gets the
            // default.
            if (propValue == null || propValue.length() == 0) {
                props.setProperty(sysProps[i], sysDefs[i]);
            }
        }
    }

    /**
     * Get all report-specific config properties
     * @param path report xdo.cfg path
     * @return report properties hash table
     */
    public static Properties getReportProperties(String path) {
        // Stays empty when the path is blank or the report has no config, so callers can always
        // putAll the result.
        Properties values = new Properties();
        InputStream reportcfg = null;

        try
        {
            if (path != null && path.length() > 0) {
                // Returns null when the report cannot be loaded or has no config file, which leads
                // to the log message below instead of a read.
                reportcfg = getReportConfigInputStream(path);
                if (reportcfg != null) {

                    // Indicate the current thread locale's as the
                    // prefered localization
                    values = ConfigReader.update(values, reportcfg, Locale.getDefault().toString());
                    decryptProperties(values);
                    
                    // At report level only the secure-io property is defaulted; the other system
                    // defaults come from the server layer when the layers are merged.
                    String fileRef = values.getProperty("xdk-secure-io-mode");              
                    if(fileRef == null || fileRef.length() == 0)
                    {
                      // the default value is true for report properties
                      values.setProperty("xdk-secure-io-mode","true");
                    }
                } else {
                    Logger.log("XDOCfgHelper.getReportProperties: xdo.cfg does not exist", 1);
                }

            }
        }
        finally
        {
           if(reportcfg != null)
           {
             try
             {
               reportcfg.close();
             }
             catch(Exception ignored)
             {
                Logger.log(ignored, 4);
             }
           }
        }
        return values;
    }

    /**
     * Get all report-specific config properties in the given InputStream
     * @param reportcfg xdo.cfg InputStream
     * @return report properties hash table
     */
    public static Properties getReportProperties(InputStream reportcfg) {
        // Same parse, decrypt and default as the path variant, but it reads from a caller-supplied
        // stream and closes it in the finally block, so the caller must not read from it
        // afterwards.
        Properties values = new Properties();

        try
        {
            if (reportcfg != null) {

                // Indicate the current thread locale's as the
                // prefered localization
                values = ConfigReader.update(values, reportcfg, Locale.getDefault().toString());
                decryptProperties(values);
                
                String fileRef = values.getProperty("xdk-secure-io-mode");            
                if(fileRef == null || fileRef.length() == 0)
                {
                  // the default value is true for report properties
                  values.setProperty("xdk-secure-io-mode","true");
                }
            } else {
                Logger.log("XDOCfgHelper.getReportProperties: xdo.cfg does not exist", 1);
            }
        }
        finally
        {
           if(reportcfg!=null)
           {
             try
             {
               reportcfg.close();
             }
             catch(Exception ignored)
             {
                Logger.log(ignored, 4);
             }
           }
        }
        return values;
    }

    /**
     * Get the runtime config properties, by overriding
     * the system configuration values with the report
     * xdo.cfg settings
     *
     * @param path report xdo.cfg path
     * @return runtime configuration hashtable
     */
    public static Properties getRuntimeConfig(String path) {
        // Merges all three layers, then rewrites each truetype font value so its path can be
        // opened: fonts are used by name when a config resource manager exists, and otherwise
        // prefixed with the font directory.
        Properties values = getProperties(path);
        String fontDir = ConfigLocation.getXDOFontDir();

        // Update the font values with virtual file path if necessary
        if (values != null) {
            Enumeration e = values.propertyNames();
            while (e.hasMoreElements()) {
                String propName = (String)e.nextElement();
                String target = values.getProperty(propName);
                // Any name starting with "font" qualifies here, which covers both the "font." and
                // "font-substitute." prefixes.
                if (propName.startsWith("font")) {
                    // Values have the form type.font, split at the first dot: "truetype.My.ttc(2)"
                    // gives type "truetype" and font "My.ttc(2)"; dots after the first one stay in
                    // the font part.
                    int idx = target.indexOf('.');
                    String targetType = target.substring(0, idx);
                    String targetFont = target.substring(idx + 1);
                    if ("truetype".equals(targetType)) {
                        // A trailing "(n)" selects a font inside a collection file: "My.ttc(2)"
                        // becomes font "My.ttc" and suffix "(2)", and the suffix is appended again
                        // after the path is resolved.
                        int pidx = targetFont.lastIndexOf('(');
                        String ttcnoString = "";
                        if (pidx > 0) {
                            ttcnoString = targetFont.substring(pidx);
                            targetFont  = targetFont.substring(0, pidx);
                        }
                        String actualPath = null;
                        ConfigResourceMgr resmgr = GlobalContext.getConfigProvider().getConfigResourceMgr();
                        if (resmgr != null) {
                            // When a config resource manager exists, the font name is kept as
                            // given; the font directory prefix below is used only when there is
                            // none.
                            actualPath = targetFont;
                        }
                        // Plain concatenation: with a font directory "/fonts/" the example becomes
                        // "/fonts/My.ttc", and the property is rebuilt as
                        // "truetype./fonts/My.ttc(2)".
                        if (actualPath == null) actualPath = fontDir + targetFont;
                        // A resolved path that came out empty drops the entry instead of storing
                        // an unusable font value.
                        if (actualPath != null && actualPath.length() > 0) {
                            values.setProperty(propName, targetType + "." + actualPath + ttcnoString);
                        } else {
                            // Maybe we were passed invalid font? Remove entry to prevent
                            // fop from choking on it
                            values.remove(propName);
                        }
                    }
                }
            }
        } else {
            // Guarantees a non-null result for the tab substitution and for the caller.
            values = new Properties();
        }

        //If csv-delimiter is set to "\t", then substitute it with the tab
        if (values.getProperty("csv-delimiter") != null &&
              values.getProperty("csv-delimiter").equals("\\t"))
        {
          values.setProperty("csv-delimiter","\t");
        }

        return values;
    }

    /**
     * Get the runtime config properties, by overriding
     * the system configuration values with the input report
     * xdo.cfg settings
     *
     * @param reportCfg xdo.cfg InputStream
     * @return runtime configuration hashtable
     */
    public static Properties getRuntimeConfig(InputStream reportCfg) {
        // Stream variant of getRuntimeConfig with the same merge order (default, server, report
        // stream) and the same font and delimiter rewriting; the report stream is closed inside
        // getReportProperties.
        Properties values = getDefLocProperties();
        values.putAll(getServerProperties());

        if (reportCfg != null) {
            values.putAll(getReportProperties(reportCfg));
        }
        String fontDir = ConfigLocation.getXDOFontDir();

        // Update the font values with virtual file path if necessary
        Enumeration e = values.propertyNames();
        while (e.hasMoreElements()) {
            String propName = (String)e.nextElement();
            String target = values.getProperty(propName);
            if (propName.startsWith("font")) {
                int idx = target.indexOf('.');
                String targetType = target.substring(0, idx);
                String targetFont = target.substring(idx + 1);
                if ("truetype".equals(targetType)) {
                    int pidx = targetFont.lastIndexOf('(');
                    String ttcnoString = "";
                    if (pidx > 0) {
                        ttcnoString = targetFont.substring(pidx);
                        targetFont  = targetFont.substring(0, pidx);
                    }
                    String actualPath = null;
                    ConfigResourceMgr resmgr = GlobalContext.getConfigProvider().getConfigResourceMgr();
                    if (resmgr != null) {
                        actualPath = targetFont;
                    }
                    if (actualPath == null) actualPath = fontDir + targetFont;
                    if (actualPath != null && actualPath.length() > 0) {
                        values.setProperty(propName, targetType + "." + actualPath + ttcnoString);
                    } else {
                        // Maybe we were passed invalid font? Remove entry to prevent
                        // fop from choking on it
                        values.remove(propName);
                    }
                }
            }
        }

        //If csv-delimiter is set to "\t", then substitute it with the tab
        if (values.getProperty("csv-delimiter") != null &&
              values.getProperty("csv-delimiter").equals("\\t"))
        {
          values.setProperty("csv-delimiter","\t");
        }
        return values;
    }

    /**
     * Builds one FontMapping for each merged property that carries the prefix for fontType, and
     * marks those whose value was not set by the report itself as inherited.
     */
    public static FontMapping[] getFontMappings(String path, String fontType) {

         Vector results = new Vector();
        Properties values = getProperties(path);
        Properties reportValues = null;

        // The report layer is also loaded on its own so that each merged value can be compared
        // with what the report defines.
        boolean isReport = (path !=null && path.length() > 0);
        if (isReport) {
            reportValues = getReportProperties(path);
        }
        // Only "FOPDF" selects font-mapping entries; any other fontType value reads
        // font-substitute entries.
        String prefix = ("FOPDF".equals(fontType))? FOPDF_FONT_PREFIX : PDFFORM_FONT_PREFIX;

        if (values != null) {
            Enumeration e = values.propertyNames();
            while (e.hasMoreElements()) {
                String propName = (String)e.nextElement();
                String target = values.getProperty(propName);
                // A mapping is inherited when the report lacks the key or holds a different value.
                // Example: the server defines font.X and the report does not, so the merged value
                // differs from null and inherited becomes true. At server level every mapping
                // stays non-inherited.
                boolean inherited = false;
                if (isReport) {
                    if (!target.equals(reportValues.get(propName))) {
                        inherited = true;
                    }
                }

                if (propName.startsWith(prefix)) {

                    // build obj
                    StringTokenizer st = new StringTokenizer(propName, ".");
                    Vector source = new Vector();
                    while (st.hasMoreTokens()) {
                        source.addElement(st.nextToken());
                    }

                    FontMapping mapping = null;
                    if ("FOPDF".equals(fontType)) {
                        mapping = new FontMapping(fontType,
                                (String)source.elementAt(1),
                                (String)source.elementAt(2),
                                (String)source.elementAt(3),
                                inherited);
                    } else {
                        mapping = new FontMapping(fontType,
                                (String)source.elementAt(1),
                                inherited);
                    }

                    // The target is split at the first dot as in getRuntimeConfig, but the font
                    // path is kept as stored, without font directory resolution.
                    int idx = target.indexOf('.');
                    String targetType = target.substring(0, idx);
                    String targetFont = target.substring(idx + 1);
                    mapping.setTargetFontType(targetType);
                    if ("truetype".equals(targetType)) {
                        // extract 'ttcno' property value if it is passed
                        int pidx = targetFont.lastIndexOf('(');
                        if (pidx > 0) {
                            mapping.setTargetFont(targetFont.substring(0, pidx));
                            // The collection index is read between '(' and the last ')':
                            // "My.ttc(2)" gives target "My.ttc" and ttcno 2. A non-numeric index
                            // throws NumberFormatException, which is not caught here.
                            int ttcno = Integer.parseInt(targetFont.substring(pidx + 1,
                                                                              targetFont.lastIndexOf(')')));
                            mapping.setTtcno(ttcno);
                        } else {
                            mapping.setTargetFont(targetFont);
                        }
                    } else {
                        mapping.setTargetFont(targetFont);
                    }

                    results.addElement(mapping);
                }
            }
        }

        return (FontMapping[])results.toArray(new FontMapping[0]);
    }

    /**
     * Returns the first mapping whose base font (plus style and weight for FOPDF) equals the
     * arguments, or null when none matches; every call rebuilds the full list through
     * getFontMappings.
     */
    public static FontMapping getFontMapping(String path, String fontType, String baseFont, String style, String weight) {

        FontMapping result = null;
        FontMapping[] mappings = getFontMappings(path, fontType);
        if (mappings != null) {
            for (int i = 0; i < mappings.length; i++) {
                if ("FOPDF".equals(fontType)) {
                    if (mappings[i].getBaseFont().equals(baseFont) &&
                        mappings[i].getStyle().equals(style) &&
                        mappings[i].getWeight().equals(weight)) {
                        result = mappings[i];
                        break;
                    }
                } else {
                    if (mappings[i].getBaseFont().equals(baseFont)) {
                        result = mappings[i];
                        break;
                    }
                }
            }
        }
        return result;
    }


    //==============================================
    //                  Currency Formats
    //==============================================
    /**
     * Get the Currency formats if defined in the monster file
     * @param path : path system or relative; null for system.
     * @return array of the currency formats.
     */
    public static CurrencyFormat[] getCurrencyFormats(String path) {
        // Lists every currency element in the server or report config. When a report has no config
        // of its own, the server formats are returned and also copied into the report one by one.
        Vector results = new Vector();

        try {
            InputStream in = null;
            XMLDocument doc = null;
            boolean firstTimeRendered = false;
            try {
                in = getConfigInputStream(path);
                if ( in == null ) {
                    // If the server file is missing as well, getConfigDocument builds an empty
                    // root with no currency elements, so the loop below writes nothing.
                    firstTimeRendered = true;
                    //no xdo.cfg file there
                    //try to fake one with the default xdo.cfg
                    in = getConfigInputStream(null);
                }
                // A null stream yields a new document with only the config root, so the lookups
                // below still have a document element to search.
                doc = getConfigDocument(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger.log(e, 4);
                    }
                }
            }

            XMLElement docElement = (XMLElement)doc.getDocumentElement();

            XMLElement currencyFormat = null;
            // A missing currency-formats element is added only to this in-memory document; this
            // method never writes the document itself.
            NodeList currencyFormatsNL = docElement.getElementsByTagName("currency-formats");
            if (currencyFormatsNL == null || currencyFormatsNL.getLength() == 0) {
                currencyFormat =
                        (XMLElement)doc.createElementNS(XDO_CFG_NS, "currency-formats");
                docElement.appendChild(currencyFormat);
            } else {
                currencyFormat =
                        (XMLElement)currencyFormatsNL.item(0);
            }

            NodeList currencyNL = null;
            // Searches the whole document for currency elements, not only those under
            // currency-formats.
            currencyNL = docElement.getElementsByTagName("currency");

            for (int i = 0; i < currencyNL.getLength(); i ++) {
                XMLElement currentCurrency = (XMLElement)currencyNL.item(i);
                String code = currentCurrency.getAttribute("code");
                String formatMask = currentCurrency.getAttribute("mask");

                CurrencyFormat format = null;
                format = new CurrencyFormat(code, formatMask);
                results.addElement(format);
                if (firstTimeRendered) {
                    // Each CREATE call reads the report config again and writes it back, so the
                    // copied formats build up one currency at a time.
                    writeCurrencyFormat(path,format,"CREATE");
                }
            }
        } catch (IOException e) {
            Logger.log(e, 4);
        } catch (SAXException e) {
            Logger.log(e, 4);
        } catch (AdminException ae) {
            // A duplicate-code AdminException from writeCurrencyFormat is logged and ends the
            // loop, so the returned array then holds only the formats collected up to that point.
            Logger.log(ae, 4);
        }

        return (CurrencyFormat[])results.toArray(new CurrencyFormat[0]);
    }

    /**
     * Get the Currency format if defined in the monster file
     * @param path
     *        null for default xdo.cfg, or a full catalog path, pls
     * @param currencyCode currency format code to use
     * @return CurrencyFormat instance
     */
    public static CurrencyFormat getCurrencyFormat(String path,
                                               String currencyCode)
    {
       // Linear search of a freshly read list; returns the first format whose code equals
       // currencyCode, or null.
       CurrencyFormat result = null;
       CurrencyFormat[] formats = getCurrencyFormats(path);
       if (formats != null) {
           for (int i = 0; i < formats.length; i++) {
                if (formats[i].getCurrencyCode().equals(currencyCode)) {
                    result = formats[i];
                    break;
                }
           }
       }
       return result;
    }

     // an empty value clears the property entry from the config
    public static boolean writeProperties(String path, Properties values) {
        // Applies name/value pairs to the property elements of the server or report file.
        // Encryption and the matching loop remove entries from the caller's Properties, so the
        // caller's object is changed by this call.
        boolean status = false;

        try {
            InputStream in = null;
            XMLDocument doc = null;
            try {
                in = getConfigInputStream(path);
                doc = getConfigDocument(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger.log(e, 4);
                    }
                }
            }

            XMLElement docElement = (XMLElement)doc.getDocumentElement();

            // first, update/clear existing values
            // get properties
            XMLElement properties = null;
            NodeList propertiesNL = docElement.getElementsByTagName("properties");
            if (propertiesNL == null || propertiesNL.getLength() == 0) {
                properties =
                        (XMLElement)doc.createElementNS(XDO_CFG_NS, "properties");
                docElement.appendChild(properties);
            } else {
                properties =
                        (XMLElement)propertiesNL.item(0);
            }
            // Encryption runs first: a secured value moves to its "-enc" name and the cleartext
            // name becomes empty, so the loop below deletes the cleartext element from the file.
            encryptProperties(values);
            NodeList propertyNL = properties.getElementsByTagName("property");
            // Only existing elements are handled here: a non-empty value replaces the text, an
            // empty one removes the element, and a name absent from values is left alone.
            for (int i = 0; i < propertyNL.getLength(); i ++) {
                XMLElement currentProp = (XMLElement)propertyNL.item(i);
                String currentName = currentProp.getAttribute("name");
                String value = values.getProperty(currentName);
                if (value != null) {
                    if (value.length() > 0) {
                        // The value is written into the element's first child, which must be its
                        // text node.
                        org.w3c.dom.Node valueTextNode = currentProp.getFirstChild();
                        valueTextNode.setNodeValue(value);
                    } else {
                        properties.removeChild(currentProp);
                        // The NodeList from getElementsByTagName is live, so removing an element
                        // shifts the later ones down. Example: with [a,b,c], removing a at i=0
                        // leaves [b,c], and i-- followed by i++ reads b at index 0.
                        i--;
                    }
                    // Handled names are removed from values so that the append loop below does not
                    // add a second element for them.
                    values.remove(currentName);
                }
            }
            // Now, add what is remaining in values, with a non-emty value
            // and not from the font or currency-format mappings
            if (values.size() > 0) {
                // Whatever remains is new: it is appended as a property element unless it is empty
                // or carries a font or currency-format prefix.
                Enumeration e = values.propertyNames();
                while (e.hasMoreElements()) {
                    String propName = (String)e.nextElement();
                    String propValue = values.getProperty(propName);
                    if (propValue.length() > 0
                        && !propName.startsWith(FOPDF_FONT_PREFIX)
                        && !propName.startsWith(PDFFORM_FONT_PREFIX)
                        && !propName.startsWith(CURRENCY_FORMAT_PREFIX)
                       ) {
                            org.w3c.dom.Element propElement
                              = doc.createElementNS(XDO_CFG_NS, "property");
                            propElement.setAttribute("name", propName);
                            propElement.appendChild(doc.createTextNode(propValue));
                            properties.appendChild(propElement);
                    }
                }
            }
            // Returns whether the store succeeded; any of the exceptions caught below leaves
            // status false.
            status = writeConfigDocument(doc, path);

        } catch (ResourceNotFoundException e) {
            Logger.log(e, 4);
        } catch (IOException e) {
            Logger.log(e, 4);
        } catch (XMLParseException e) {
            Logger.log(e, 4);
        } catch (SAXException e) {
            Logger.log(e, 4);
        }

        return status;
    }

    /**
     * Update/create currency format in the repository
     *
     * @param path = null or a valid catalog path to save the currency format
     * @param format : The CurrencyFormat instance to store
     * @param mode : a 'CREATE' or an 'UPDATE' string
     * @return true:success, false:has problem
     * @throws AdminException : DUPLICATE_CURRENCY_FORMAT_EXCEPTION currency format already exists
     */
    public static boolean writeCurrencyFormat(String path,
                                          CurrencyFormat format,
                                          String mode) throws AdminException {
        // Adds (CREATE) or replaces (UPDATE) one currency element, matched by code across the
        // whole document, then writes the file back; the duplicate AdminException is not caught
        // and reaches the caller.
        boolean status = false;
        try {
            InputStream in = null;
            XMLDocument doc = null;
            try {
                in = getConfigInputStream(path);
                doc = getConfigDocument(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger.log(e, 4);
                    }
                }
            }

            XMLElement docElement = (XMLElement)doc.getDocumentElement();

            XMLElement formats = null;
            NodeList formatsNL = docElement.getElementsByTagName("currency-formats");
            if (formatsNL == null || formatsNL.getLength() == 0) {
                formats =
                        (XMLElement)doc.createElementNS(XDO_CFG_NS, "currency-formats");
                docElement.appendChild(formats);
            } else {
                formats =
                        (XMLElement)formatsNL.item(0);
            }

            NodeList formatNL = null;
            // Matching covers every currency element in the document, not only those under the
            // currency-formats element.
            formatNL = docElement.getElementsByTagName("currency");
            Element baseFormat = null;
            for (int i = 0; i < formatNL.getLength(); i ++) {
                XMLElement currentFormat = (XMLElement)formatNL.item(i);
                String currencyCode = currentFormat.getAttribute("code");
                boolean match = false;
                if (currencyCode.equals(format.getCurrencyCode())) {
                    match = true;
                }
                if (match) {
                    // In CREATE mode an existing code is an error; the code is passed as the {0}
                    // token of the message.
                    if("CREATE".equals(mode)) {
                        String[] token = new String[1];
                        token[0] = currencyCode;
                        throw new AdminException("DUPLICATE_CURRENCY_FORMAT_EXCEPTION",
                            "A currency format with the name {0} already exists. Please enter another name.",
                            0,
                            token);
                    }
                    baseFormat = currentFormat;
                    break;
                }
            }

            // A created element is appended at the end of currency-formats.
            if("CREATE" .equals(mode))
            {
                baseFormat = doc.createElementNS(XDO_CFG_NS, "currency");
                baseFormat.setAttribute("code", format.getCurrencyCode());
                baseFormat.setAttribute("mask", format.getCurrencyFormat());
                formats.appendChild(baseFormat);
            }
            else if("UPDATE".equals(mode) && baseFormat!=null)
            {
                formats.removeChild(baseFormat);
                Element targetFormat = null;
                targetFormat = doc.createElementNS(XDO_CFG_NS, "currency");
                targetFormat.setAttribute("code", format.getCurrencyCode());
                targetFormat.setAttribute("mask", format.getCurrencyFormat());
                formats.appendChild(targetFormat);
            }

            status = writeConfigDocument(doc, path);
        } catch (ResourceNotFoundException e) {
            Logger.log(e, 4);
        } catch (IOException e) {
            Logger.log(e, 4);
        } catch (SAXException e) {
            Logger.log(e, 4);
        }
        return status;
    }


    /**
     * Replaces the whole fonts section and the whole currency-formats section with the given
     * arrays in one write. A null or empty array leaves its section as it is, and null entries are
     * skipped.
     */
    public static boolean writeFontMappingAndCurrencyFormat(String path,
                                          FontMapping[] fontMappings,
                                          CurrencyFormat[] currFormats) throws AdminException
    {
        boolean status = false;
        try {
            InputStream in = null;
            XMLDocument doc = null;
            try {
                in = getConfigInputStream(path);
                doc = getConfigDocument(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger.log(e, 4);
                    }
                }
            }

            XMLElement docElement = (XMLElement)doc.getDocumentElement();

            if(fontMappings != null && fontMappings.length>0)
            {
                XMLElement fonts = null;
                NodeList fontsNL = docElement.getElementsByTagName("fonts");
                if (fontsNL == null || fontsNL.getLength() == 0) {
                    fonts =
                            (XMLElement)doc.createElementNS(XDO_CFG_NS, "fonts");
                    docElement.appendChild(fonts);
                } else {
                    fonts =
                            (XMLElement)fontsNL.item(0);
                    // Every child of the existing fonts element is removed before the new list is
                    // written, so old mappings do not survive.
                    Node first = null;
                    while ((first = fonts.getFirstChild()) != null) {
                        fonts.removeChild(first);
                    }
                }

                for(int i = 0 ; i < fontMappings.length; i++)
                {
                    FontMapping mapping = fontMappings[i];
                    if(mapping!=null)
                    {
                        // FOPDF mappings become font elements keyed by family, style and weight;
                        // every other type becomes a font-substitute element keyed by name.
                        String type = mapping.getType();
                        Element baseFont;
                        if ("FOPDF".equals(type)) {
                            baseFont = doc.createElementNS(XDO_CFG_NS, "font");
                            baseFont.setAttribute("family", mapping.getBaseFont());
                            baseFont.setAttribute("style", mapping.getStyle());
                            baseFont.setAttribute("weight", mapping.getWeight());
                        } else {
                            baseFont = doc.createElementNS(XDO_CFG_NS, "font-substitute");
                            baseFont.setAttribute("name", mapping.getBaseFont());
                        }
                        fonts.appendChild(baseFont);

                        Element targetFont;
                        // Any target type other than "truetype" is written as a type1 element
                        // carrying the font name.
                        if ("truetype".equals(mapping.getTargetFontType())) {
                            targetFont = doc.createElementNS(XDO_CFG_NS, "truetype");
                            targetFont.setAttribute("path", mapping.getTargetFont());
                            // The ttcno attribute is written only when getTtcno() is 0 or greater.
                            if (mapping.getTtcno() > -1) {
                                targetFont.setAttribute("ttcno", String.valueOf(mapping.getTtcno()));
                            }
                        } else {
                            targetFont = doc.createElementNS(XDO_CFG_NS, "type1");
                            targetFont.setAttribute("name", mapping.getTargetFont());
                        }
                        baseFont.appendChild(targetFont);
                    }
               }
            }

            // Same clear-and-rebuild for currency-formats, one currency element per non-null
            // format.
            if(currFormats != null && currFormats.length>0)
            {
                XMLElement formats = null;

                NodeList formatsNL = docElement.getElementsByTagName("currency-formats");
                if (formatsNL == null || formatsNL.getLength() == 0) {
                    formats =
                            (XMLElement)doc.createElementNS(XDO_CFG_NS, "currency-formats");
                    docElement.appendChild(formats);
                } else {
                    formats =
                            (XMLElement)formatsNL.item(0);
                    Node first = null;
                    while ((first = formats.getFirstChild()) != null) {
                        formats.removeChild(first);
                    }
                }

                for (int i = 0; i < currFormats.length; i++) {
                    CurrencyFormat format = currFormats[i];
                    if (format != null) {
                        Element baseFormat = null;
                        baseFormat =
                                doc.createElementNS(XDO_CFG_NS, "currency");
                        baseFormat.setAttribute("code",
                                                format.getCurrencyCode());
                        baseFormat.setAttribute("mask",
                                                format.getCurrencyFormat());
                        formats.appendChild(baseFormat);
                   }
                }
            }

            status = writeConfigDocument(doc, path);

        } catch (ResourceNotFoundException e) {
            Logger.log(e, 4);
        } catch (IOException e) {
            Logger.log(e, 4);
        } catch (SAXException e) {
            Logger.log(e, 4);
        }
        return status;
    }

    /**
     * Update/create font mapping in the repository
     * @param path
     * @param mapping
     * @param mode : a 'CREATE' or an 'UPDATE' string
     * @return true:success, false:has problem
     * @throws AdminException : DUPLICATE_FONT_MAPPING_EXCEPTION
     */
    public static boolean writeFontMapping(String path,
                                           FontMapping mapping,
                                           String mode) throws AdminException {
        // Adds (CREATE) or retargets (UPDATE) one font mapping. A FOPDF mapping matches on family,
        // style and weight, any other type on name alone; a duplicate in CREATE mode throws
        // AdminException to the caller.
        boolean status = false;

        try {
            InputStream in = null;
            XMLDocument doc = null;
            try {
                in = getConfigInputStream(path);
                doc = getConfigDocument(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger.log(e, 4);
                    }
                }
            }

            XMLElement docElement = (XMLElement)doc.getDocumentElement();

            XMLElement fonts = null;
            NodeList fontsNL = docElement.getElementsByTagName("fonts");
            if (fontsNL == null || fontsNL.getLength() == 0) {
                fonts =
                        (XMLElement)doc.createElementNS(XDO_CFG_NS, "fonts");
                docElement.appendChild(fonts);
            } else {
                fonts =
                        (XMLElement)fontsNL.item(0);
            }

            // first, find the existing entry matching the baseFont
            String type = mapping.getType();
            // The search covers the whole document for the element name that matches the mapping's
            // type.
            NodeList fontNL = null;
            if ("FOPDF".equals(type)) {
                fontNL = docElement.getElementsByTagName("font");
            } else {
                fontNL = docElement.getElementsByTagName("font-substitute");
            }

            Element baseFont = null;
            for (int i = 0; i < fontNL.getLength(); i ++) {
                XMLElement currentFont = (XMLElement)fontNL.item(i);
                String familyAttName = "FOPDF".equals(type)? "family" : "name";
                String family = currentFont.getAttribute(familyAttName);
                boolean match = false;
                if ("FOPDF".equals(type)) {
                    // A FOPDF entry matches only when the mapping's style and weight are non-null
                    // and equal the element's attributes, so a mapping with a null style or weight
                    // never matches.
                    if (family.equals(mapping.getBaseFont()) &&
                        mapping.getStyle() != null &&
                        mapping.getStyle().equals(currentFont.getAttribute("style")) &&
                        mapping.getWeight() != null &&
                        mapping.getWeight().equals(currentFont.getAttribute("weight"))) {
                        match = true;
                    }
                } else {
                    if (family.equals(mapping.getBaseFont())) {
                        match = true;
                    }
                }
                if (match) {
                    if ("CREATE".equals(mode)){
                        throw new AdminException("DUPLICATE_FONT_MAPPING_EXCEPTION",
                            "A mapping for this base font already exists.", 0);
                    }
                    baseFont = currentFont;
                    break;
                }
            }

            // Create lazily, as opposed to deleting/reinserting,
            // to maintain the element order in the doc
            if ("CREATE".equals(mode)) {
                // CREATE appends a new base element at the end of fonts; its target child is added
                // below in the same way as for UPDATE.
                if ("FOPDF".equals(type)) {
                    baseFont = doc.createElementNS(XDO_CFG_NS, "font");
                    baseFont.setAttribute("family", mapping.getBaseFont());
                    baseFont.setAttribute("style", mapping.getStyle());
                    baseFont.setAttribute("weight", mapping.getWeight());
                } else {
                    baseFont = doc.createElementNS(XDO_CFG_NS, "font-substitute");
                    baseFont.setAttribute("name", mapping.getBaseFont());
                }
                fonts.appendChild(baseFont);
            } // update does not support the change of baseFont name

            // baseFont stays null for UPDATE without a match, or for any other mode, and then the
            // document is written back unchanged.
            if (baseFont != null) {
                // first, remove the referencing font type
                NodeList existingMapping = baseFont.getChildNodes();
                if (existingMapping != null && existingMapping.getLength() > 0) {
                    // iterate backwards since the child list shrinks on removal
                    for (int j = existingMapping.getLength() - 1; j >= 0; j--) {
                        baseFont.removeChild(existingMapping.item(j));
                    }
                }

                // second, add the new mapping
                Element targetFont = null;
                // After the old children are cleared, the base element gets exactly one target:
                // truetype with a path and an optional ttcno, or type1 with a name.
                if ("truetype".equals(mapping.getTargetFontType())) {
                    targetFont = doc.createElementNS(XDO_CFG_NS, "truetype");
                    targetFont.setAttribute("path", mapping.getTargetFont());
                    if (mapping.getTtcno() > -1) {
                        targetFont.setAttribute("ttcno", String.valueOf(mapping.getTtcno()));
                    }
                } else {
                    targetFont = doc.createElementNS(XDO_CFG_NS, "type1");
                    targetFont.setAttribute("name", mapping.getTargetFont());
                }
                baseFont.appendChild(targetFont);
            }
            // third, write the xdo config itself
            status = writeConfigDocument(doc, path);

        } catch (ResourceNotFoundException e) {
            Logger.log(e, 4);
        } catch (IOException e) {
            Logger.log(e, 4);
        } catch (SAXException e) {
            Logger.log(e, 4);
        }

        return status;
    }

    /**
     * Replaces the entire fonts section with the given mappings; an empty array leaves an empty
     * fonts element, and entries are not checked for null.
     */
    public static boolean writeFontMapping(String path,
                                           FontMapping[] fontMappings) throws AdminException
    {
        boolean status = false;
        try
        {
            InputStream in = null;
            XMLDocument doc = null;
            try {
                in = getConfigInputStream(path);
                doc = getConfigDocument(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger.log(e, 4);
                    }
                }
            }

            XMLElement docElement = (XMLElement)doc.getDocumentElement();

            XMLElement fonts = null;
            NodeList fontsNL = docElement.getElementsByTagName("fonts");
            if (fontsNL == null || fontsNL.getLength() == 0) {
                fonts =
                        (XMLElement)doc.createElementNS(XDO_CFG_NS, "fonts");
                docElement.appendChild(fonts);
            } else {
                fonts =
                        (XMLElement)fontsNL.item(0);
                Node first = null;
                while ((first = fonts.getFirstChild()) != null) {
                    fonts.removeChild(first);
                }
            }

            Element baseFont = null;
            // baseFont is rebuilt on each pass; each mapping adds one base element with its single
            // target child.
            for(int i = 0 ; i < fontMappings.length; i++)
            {
                FontMapping mapping = fontMappings[i];
                String type = mapping.getType();

                if ("FOPDF".equals(type)) {
                    baseFont = doc.createElementNS(XDO_CFG_NS, "font");
                    baseFont.setAttribute("family", mapping.getBaseFont());
                    baseFont.setAttribute("style", mapping.getStyle());
                    baseFont.setAttribute("weight", mapping.getWeight());
                } else {
                    baseFont = doc.createElementNS(XDO_CFG_NS, "font-substitute");
                    baseFont.setAttribute("name", mapping.getBaseFont());
                }
                fonts.appendChild(baseFont);

                // second, add the new mapping
                Element targetFont = null;
                if ("truetype".equals(mapping.getTargetFontType())) {
                    targetFont = doc.createElementNS(XDO_CFG_NS, "truetype");
                    targetFont.setAttribute("path", mapping.getTargetFont());
                    if (mapping.getTtcno() > -1) {
                        targetFont.setAttribute("ttcno", String.valueOf(mapping.getTtcno()));
                    }
                } else {
                    targetFont = doc.createElementNS(XDO_CFG_NS, "type1");
                    targetFont.setAttribute("name", mapping.getTargetFont());
                }
                baseFont.appendChild(targetFont);
            }

           status = writeConfigDocument(doc, path);
        }
        catch (ResourceNotFoundException e) {
            Logger.log(e, 4);
        } catch (IOException e) {
            Logger.log(e, 4);
        } catch (SAXException e) {
            Logger.log(e, 4);
        }
     return status;
    }

    /**
     * Removes the first font or font-substitute element matching the arguments, using the same
     * rules as writeFontMapping, and writes the file back even when nothing matched.
     */
    public static boolean deleteFontMapping(String path,
                                            String type,
                                            String baseFont,
                                            String style,
                                            String weight) {
        boolean status = false;

        try {
            InputStream in = null;
            XMLDocument doc = null;
            try {
                in = getConfigInputStream(path);
                doc = getConfigDocument(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger.log(e, 4);
                    }
                }
            }

            XMLElement docElement = (XMLElement)doc.getDocumentElement();

            XMLElement fonts = null;
            // When the fonts element is missing, it is added to the document that is written back,
            // even though no mapping can match in that case.
            NodeList fontsNL = docElement.getElementsByTagName("fonts");
            if (fontsNL == null || fontsNL.getLength() == 0) {
                fonts =
                        (XMLElement)doc.createElementNS(XDO_CFG_NS, "fonts");
                docElement.appendChild(fonts);
            } else {
                fonts =
                        (XMLElement)fontsNL.item(0);
            }

            // remove the first entry matching the baseFont
            NodeList fontNL = null;
            if ("FOPDF".equals(type)) {
                fontNL = docElement.getElementsByTagName("font");
            } else {
                fontNL = docElement.getElementsByTagName("font-substitute");
            }

            for (int i = 0; i < fontNL.getLength(); i ++) {
                XMLElement currentFont = (XMLElement)fontNL.item(i);
                String familyAttName = "FOPDF".equals(type)? "family" : "name";
                String family = currentFont.getAttribute(familyAttName);
                boolean match = false;
                if ("FOPDF".equals(type)) {
                    if (family.equals(baseFont) &&
                        style != null &&
                        style.equals(currentFont.getAttribute("style")) &&
                        weight != null &&
                        weight.equals(currentFont.getAttribute("weight"))) {
                        match = true;
                    }
                } else {
                    if (family.equals(baseFont)) {
                        match = true;
                    }
                }
                if (match) {
                    // The element is removed from its own parent, wherever it sits in the
                    // document.
                    currentFont.getParentNode().removeChild(currentFont);
                    break;
                }
            }

            status = writeConfigDocument(doc, path);

        } catch (ResourceNotFoundException e) {
            Logger.log(e, 4);
        } catch (IOException e) {
            Logger.log(e, 4);
        } catch (SAXException e) {
            Logger.log(e, 4);
        }

        return status;
    }

    /**
     * Get all available font files
     * @return an array of font file names
     */
    public static String[] getAllFontFiles() {

        // Lists files in the font directory whose lowercased names end in ttf, tte, ttc, pfb or
        // pfm, then appends the font files known to the config resource manager, if there is one.
        File f = new File(ConfigLocation.getXDOFontDir());
        String[] fonts = f.list(new FilenameFilter() {
                public boolean accept(File dir, String filename) {
                    filename = filename.toLowerCase();
                    // The suffix test has no dot, so any name ending in these letters passes;
                    // "Arial.TTF" passes after lowercasing.
                    if ((!filename.endsWith("ttf")) &&
                        (!filename.endsWith("tte")) &&
                        (!filename.endsWith("ttc")) &&
                        (!filename.endsWith("pfb")) &&
                        (!filename.endsWith("pfm")) ) {
                        return false;
                    }
                    return true;
                }
            });
        // also include the custom installed fonts
        List<String> result = new ArrayList();
        // File.list returns null when the directory cannot be read, and then only the resource
        // manager's fonts are returned.
        if (fonts != null) {
            Collections.addAll(result, fonts);
        }

        ConfigResourceMgr resmgr = GlobalContext.getConfigProvider().getConfigResourceMgr();
        if (resmgr != null) {
            // Names from the resource manager are added without removing duplicates of files
            // already listed from the directory.
            result.addAll(resmgr.getFiles(ConfigResourceMgr.FileType.Font));
        }
        return result.toArray(new String[] {});

    }

    //==============================================
    // ===== private utility methods here on ======
    //==============================================

    private static InputStream getReportConfigInputStream(String path) {

        // Loads the report with its config and returns a stream of that config, or null when the
        // report or its config is absent or loading throws.
        InputStream result = null;
        CatalogService service = GlobalContext.getCatalogService();

        Report r = null;
        // The catalog service needs its own path form, so the caller's path is converted before
        // the lookup.
        path = CatalogServiceUtil.toCatalogServicePath(path);
        try {
            r = (Report)service.get(path, Load.Config);
        } catch (IOException e) {
            Logger.log(e, 4);
        }
        if (r != null) {
            BipFile xdoCfg = r.getConfig();
            if (xdoCfg != null) {
                result = xdoCfg.getInputStream();
            }
        }
        return result;
    }

    /**
     * Routes a blank path to the server file and any other path to the report config; a missing
     * server resource is logged, and null is returned.
     */
    private static InputStream getConfigInputStream(String path){

        InputStream in = null;
        try{
            if ((null != path) && (0 != path.length()))
                in = getReportConfigInputStream(path);
            else{
                in = GlobalContext.getConfigProvider().getConfigInputStream("/Configuration/xdo.cfg");
            }
        }
        catch(ResourceNotFoundException rnfe)
        {
               Logger.log(rnfe, 4);
        }
        return in;
    }

    /**
     * Serializes the document into memory, then stores it as the report's config through the
     * catalog (updating an existing config or adding a new one) or as the server file through the
     * config provider.
     */
    private static boolean writeConfigDocument(XMLDocument doc, String path) throws ResourceNotFoundException, IOException{
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Printing into a byte array lets the same bytes feed either store as an InputStream.
        doc.print(out);
        out.flush();
        out.close();

        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());

        boolean status = false;

        if ((null != path) && (0 != path.length())) //Report xdo.cfg
        {
            path = CatalogServiceUtil.toCatalogServicePath(path);
            CatalogService service = GlobalContext.getCatalogService();
            Report r = null;

            try {
                r = (Report)service.get(path, Load.Config);
                // When the report cannot be loaded, nothing is written and status stays false.
                if (r != null) {
                    BipFile xdoCfg = r.getConfig();
                    UpdateRequest updateRequest = BipObjectFactory.getInstance().createUpdateObject();
                    // An existing config is updated in place; otherwise a new CFG file object is
                    // created and attached with an Add request.
                    if (xdoCfg != null) {
                        // update
                        xdoCfg.setInputStream(in);
                        updateRequest.setUpdate(Update.UpdateObject);
                    } else {
                        // add
                        xdoCfg = BipObjectFactory.getInstance().createFile(ResourceType.CFG);
                        xdoCfg.setInputStream(in);
                        updateRequest.setUpdate(Update.Add);
                    }
                    updateRequest.setBipObjects(xdoCfg);
                    service.update(r, updateRequest);
                    status = true;
                }
            } catch (IOException e) {
                Logger.log(e, 4);
                status = false;
            }
        }
        else //Default xdo.cfg
        {
            ConfigProvider configProvider = GlobalContext.getConfigProvider();
            // The server branch returns whatever writeResource reports for /Configuration/xdo.cfg.
            status = configProvider.writeResource("/Configuration/xdo.cfg", in);
        }

        in.close();
        return status;
    }

    /**
     * Parses the stream into a document; for a null stream it builds a new one with a config root
     * element in XDO_CFG_NS and version "1.0.0", so writers can start a file that does not exist
     * yet.
     */
    private static XMLDocument getConfigDocument(InputStream in) throws XMLParseException, SAXException, IOException {
        XMLDocument doc;

        if (in == null ) {
            doc = new XMLDocument();
            XMLElement docElement = (XMLElement)doc.createElementNS(
                                        XDO_CFG_NS, "config");
            docElement.setAttribute("version", "1.0.0");
            doc.appendChild(docElement);

        } else {

            DOMParser parser = new DOMParser();
            parser.parse(in);
            doc = parser.getDocument();
        }
        return doc;
    }

    /**
     * Maps each cleartext property name to the name under which its encrypted value is stored;
     * encryptProperties, decryptProperties and getSecuredPropertyNames all walk this table.
     */
    private static Properties securedProperties = new Properties();

    static {
        // Each encrypted name is the cleartext name with "-enc" appended.
        securedProperties.setProperty("pdf-open-password",
                                      "pdf-open-password-enc");
        securedProperties.setProperty("pdf-permissions-password",
                                      "pdf-permissions-password-enc");
        securedProperties.setProperty("server.REPORT_URL_CHECKSUM_SECRET_KEY",
                                      "server.REPORT_URL_CHECKSUM_SECRET_KEY-enc");
        securedProperties.setProperty("xlsx-open-password", "xlsx-open-password-enc");
        securedProperties.setProperty("docx-open-password", "docx-open-password-enc");
        securedProperties.setProperty("pptx-open-password", "pptx-open-password-enc");
    }

    /**
     * Before writing, moves each secured value to its "-enc" name. Example:
     * {pdf-open-password=abc} becomes pdf-open-password="" plus pdf-open-password-enc holding the
     * encrypted text, so writeProperties deletes the cleartext element and stores the encrypted
     * one.
     */
    private static void encryptProperties(Properties props) {
        Enumeration e = securedProperties.propertyNames();
        while (e.hasMoreElements()) {
            String cleartextProperty = (String)e.nextElement();
            String encryptedProperty = securedProperties.getProperty(cleartextProperty);
            String propValue = props.getProperty(cleartextProperty);
            if (propValue != null && propValue.length() > 0) {
                String encPropValue = null;
                try {
                    // The encrypted property name is passed to the handler together with the
                    // value.
                    encPropValue = SecurityHandler.getHandler().encrypt(encryptedProperty, propValue);
                } catch (Exception ex) {
                    Logger.log(ex, 4);
                    // On failure the cleartext is blanked and the "-enc" entry is left untouched,
                    // so the file keeps no readable copy of the value.
                    props.setProperty(cleartextProperty, "");
                }
                // The "-enc" value is set only when encryption returned one; a failed encryption
                // keeps no cleartext either.
                if (encPropValue != null) {
                    props.setProperty(encryptedProperty, encPropValue);
                    props.setProperty(cleartextProperty, "");
                }
            } else {
                // A missing or empty secured value blanks its "-enc" name, which makes
                // writeProperties delete any stored encrypted element and skip adding a new one.
                props.setProperty(encryptedProperty, "");
            }
        }
    }

    /**
     * After reading, restores cleartext values from their "-enc" entries; the encrypted entries
     * stay in the Properties as well.
     */
    private static void decryptProperties(Properties props) {
        Enumeration e = securedProperties.propertyNames();
        while (e.hasMoreElements()) {
            String cleartextProperty = (String)e.nextElement();
            String encryptedProperty = securedProperties.getProperty(cleartextProperty);
            String encPropValue = props.getProperty(encryptedProperty);
            if (encPropValue != null) {
                String propValue = null;
                try {
                    // A "-enc" entry that is present is decrypted even when it is empty; a failure
                    // is logged and leaves the cleartext name as it was read.
                    propValue = SecurityHandler.getHandler().decrypt(encPropValue);
                } catch (Exception ex) {
                    Logger.log(ex, 4);
                }
                if (propValue != null) {
                    props.setProperty(cleartextProperty, propValue);
                }
            }
        }
    }

    /**
     * Returns the given xdo.cfg without the read-only (pod level) properties of
     * ReadOnlyConfigProperties, i.e. the part of the file the user owns.
     */
    public static byte[] createXdoCfg(InputStream in) throws IOException {
        // Returns the serialized document with every property element whose name matches a
        // read-only name, compared case-insensitively, removed; a null stream yields just an empty
        // config root.
        try {
            XMLDocument doc = getConfigDocument(in);
            NodeList props = doc.getElementsByTagName("property");
            // Walks backwards because the live NodeList shrinks with each removal, so moving down
            // keeps the indexes still to be visited valid.
            for (int i = props.getLength() - 1; i >= 0; i--) {
                Element p = (Element)props.item(i);
                for (String ro : ReadOnlyConfigProperties.XDOCFG_READONLY_PROPERTIES) {
                    if (ro.equalsIgnoreCase(p.getAttribute("name"))) {
                        p.getParentNode().removeChild(p);
                        break;
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.print(out);
            return out.toByteArray();
        } catch (SAXException e) {
            // SAX parse errors are rethrown as IOException, so callers handle a single checked
            // exception type.
            throw new IOException(e);
        }
    }

    /**
    * Don't expose securedProperties;
    */
    public static Vector getSecuredPropertyNames() {
        // Copies only the cleartext names into a new Vector, so callers never receive the table
        // itself.
        Vector names = new Vector();
        Enumeration e = securedProperties.propertyNames();
        while (e.hasMoreElements()) {
            names.addElement(e.nextElement());
        }
        return names;
    }

    /**
     *@return true : delete succeed; false: delete failed
    */
    public static boolean deleteCurrencyFormat(String path, String currencyCode)
    {
        // Removes the first currency element whose code equals currencyCode from anywhere in the
        // document, and writes the file back even when no code matched.
        boolean status = false;
        try {
            InputStream in = null;
            XMLDocument doc = null;
            try {
                in = getConfigInputStream(path);
                doc = getConfigDocument(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger.log(e, 4);
                    }
                }
            }

            XMLElement docElement = (XMLElement)doc.getDocumentElement();

            XMLElement currencyFormat = null;
            NodeList currencyFormatsNL = docElement.getElementsByTagName("currency-formats");
            if (currencyFormatsNL == null || currencyFormatsNL.getLength() == 0) {
                // A missing currency-formats element is added to the document that is written
                // back, although no currency can match in that case.
                currencyFormat =
                        (XMLElement)doc.createElementNS(XDO_CFG_NS, "currency-formats");
                docElement.appendChild(currencyFormat);
            } else {
                currencyFormat =
                        (XMLElement)currencyFormatsNL.item(0);
            }

            NodeList currencyNL = null;
            currencyNL = docElement.getElementsByTagName("currency");

            for (int i = 0; i < currencyNL.getLength(); i ++) {
                XMLElement currentCurrency = (XMLElement)currencyNL.item(i);
                String code = currentCurrency.getAttribute("code");
                boolean match = false;
                if (currencyCode.equals(code)) {
                    match = true;
                }
                if (match) {
                    currentCurrency.getParentNode().removeChild(currentCurrency);
                    break;
                }
            }

            status = writeConfigDocument(doc, path);

        } catch (ResourceNotFoundException e) {
            Logger.log(e, 4);
        } catch (IOException e) {
            Logger.log(e, 4);
        } catch (SAXException e) {
            Logger.log(e, 4);
        }

        return status;
    }

     /**
     * Delete the custom font file
     * @param fileName input param
     * @return boolean status if file has been deleted successfully
     */
      public static boolean deleteCustomFontMapping(String fileName){
          // Tries the config resource manager first and logs its exceptions; the font directory is
          // used only when that did not report a deletion.
          boolean status = false;
          ConfigResourceMgr resmgr = GlobalContext.getConfigProvider().getConfigResourceMgr();
          if (resmgr != null) {
              try {
                  status = resmgr.deleteFile(ConfigResourceMgr.FileType.Font, fileName);
              } catch(Exception e) {
                  Logger.log(e);
              }
          }
          if (!status) {
              String path = ConfigLocation.getXDOFontDir();
              if (path != null) {
                  // The directory and file name are joined by plain concatenation, as in
                  // getRuntimeConfig, so the directory string must end with a separator for the
                  // file to land inside it.
                  File f = new File(path + fileName);
                  try {
                      // Deletion happens only when the canonical file path lies under the font
                      // directory, so a name such as "../x" that resolves elsewhere is left alone.
                      if (isInsideDirectory(new File(path), f)) {
                          status = f.delete();
                      }
                  } catch (IOException e) {
                      Logger.log(e);
                  }
              }
          }
          return status;
      }

    /**
     * Canonical paths resolve ".." and links before the prefix test, and the trailing separator
     * stops "/fonts2/a" from counting as inside "/fonts".
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

       /**
     * API to determine all the references of the given custom target font name from xdo-config.
     * @param path
     * @param customTargetFont
     * @return font type prefix in a comma separated fashion. Example : "Arial,purple"
     **/
    public static String getCustomFontReferences(String path,
                                                 String customTargetFont)
    {
      // Scans every merged property, not only font entries, for values whose part after the first
      // dot starts with customTargetFont, and joins the second dot-token of each matching name.
      // Example: font.Arial.normal.normal = "truetype.custom.ttf" with "custom" gives "Arial".
      StringBuilder references = new StringBuilder();
      Properties values = getProperties(path);
      // Counts matches only so that a comma goes before every reference except the first.
      int i = 0;
      if (values != null) {
          Enumeration e = values.propertyNames();
          while (e.hasMoreElements()) {
              String propName = (String)e.nextElement();
              String target   = values.getProperty(propName);
              int idx = target.indexOf('.');
              // When the value has no dot, indexOf gives -1 and substring(0) keeps the whole value
              // for the comparison.
              String targetFont = target.substring(idx + 1);
              if (targetFont.startsWith(customTargetFont)) {
                 if (i != 0) {
                    references.append(",");
                 }
                 references.append(propName.split("\\.")[1]);
                 i = i + 1;
              }
          }
      }
      return references.toString();
    }

     /**
     * Get the custom font file names
     * @return String[] string array
     */
     public static String[] getCustomFontFileNames()
     {
       // Returns every entry in the font directory, unfiltered, or null when the directory path is
       // null or cannot be listed.
       String path = ConfigLocation.getXDOFontDir();
       if(path!=null)
       {
         File customDirec = new File(path);
         return customDirec.list();
       }
       return null;
    }

     /**
     * Create a Font out of this file's content
     * @param file
     * @return boolean indicating if this is a valid TrueType font
     */
    public static boolean validateTrueTypeFont(java.io.File file)
    {
      // A file counts as valid when Font.createFont can load it as a TrueType font; the Font is
      // discarded, and any exception is logged and yields false.
      try
      {
        Font.createFont(Font.TRUETYPE_FONT, file);
      }
      catch(Exception e)
      {
        Logger.log(e);
        return false;
      }

      return true;
    }

}
