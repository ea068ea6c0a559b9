package oracle.xdo.internalapi.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class provides methods to retrive and validate the Runtime Properties.
 * Responsibilities include - Retrieving and Validating Runtime Properties
 * 
 */
public class RuntimePropertiesService {

    // -----------------------------------------------------
    // --------------- Public Class Variables --------------
    // -----------------------------------------------------
    public final String runtimepropertiesFileName = "runtime-properties.xml";
    public final String xmlpserverWarFileName = "xmlpserver.war";
    /**
     * The help listing and command-line mode read runtime-properties.xml from the xmlpserver.war
     * inside this ear, found under BI_HOME.
     */
    public final String xmlpserverEarFileRelativePath = File.separator + "bifoundation" + File.separator + "jee"
        + File.separator + "xmlpserver.ear";
    public final String configFilePath = File.separator + "WEB-INF" + File.separator + "runtime-properties.xml";

    // List of Options exposed to the Administrator
    public static List<String> memoryGuardPropertiesList = Arrays.asList("server.ONLINE_REPORT_MAX_DATA_SIZE",
        "server.OFFLINE_REPORT_MAX_DATA_SIZE", "server.BURSTING_REPORT_MAX_DATA_SIZE", "server.FREE_MEMORY_THRESHOLD",
        "server.MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD", "server.MINIMUM_SECOND_RUN_GARBAGE_COLLECTION",
        "server.WAIT_SECOND_FOR_FREE_MEMORY", "server.ONLINE_REPORT_TIMEOUT", "server.MAX_ROWS_FOR_CSV_OUTPUT",
        "server.XML_DATA_SIZE_LIMIT", "server.MAX_SAMPLE_XML_DATA_SIZE_LIMIT", "server.DB_FETCH_SIZE",
        "server.SQL_QUERY_TIMEOUT", "server.NUMBER_OF_THREADS_PER_CPU", "server.DB_FETCH_SIZE_AUTO",
        "xpt-scalable-threshold");

    // -----------------------------------------------------
    // ----------------- Public Methods --------------------
    // -----------------------------------------------------
    /**
     * @param prop
     * @return
     * @throws Exception
     * @Description Updates the Runtime properties defined via the passed
     *              properties
     */
    public boolean updateRuntimeProperties(Properties prop) throws Exception {
        // The passed values are laid over the full current server properties. Keys in prop win,
        // and every other current property is written back unchanged. Names and values are not
        // checked here; validate(Properties) does that.
        boolean success = false;
        Properties values = XDOCfgHelper.getServerProperties();
        values.putAll(prop);
        success = XDOCfgHelper.writeProperties(null, values);
        return success;
    }

    /**
     * @return
     * @throws Exception
     * @Description Return all runtime properties defined via the
     *              runtime-properties.xml
     */
    public Properties getRuntimeProperties() throws Exception {

        // read the current server properties, then use what are in the
        // runtime-properties.xml as default values
        Properties props = XDOCfgHelper.getServerProperties();
        Properties mgProp = new Properties();

        // get all the properties in the configfile
        Enumeration propEnum = props.propertyNames();
        while (propEnum.hasMoreElements()) {
            String key = (String) propEnum.nextElement();
            // Only administrator-exposed names are kept; any other server property is dropped from
            // the result.
            if (memoryGuardPropertiesList.contains(key)) {
                mgProp.put(key, props.get(key));
            }
        }

        // An absent value, or any value other than "true" in any case, means servlet mode.
        boolean commandLineMode = "true".equalsIgnoreCase(System.getProperty("xdo.commandline"));
        Logger.log("commandLineMode == " + commandLineMode);
        InputStream is = null;
        try {
            // in command line mode read the file from the installed ear
            if (commandLineMode) {
                // If BI_HOME is unset the path starts with "null", so opening the archive fails
                // and the catch below reports it.
                String biHome = System.getenv().get("BI_HOME");
                Logger.log("biHome  == " + biHome, 1);
                String xmlpserverEarFileFullPath = biHome + xmlpserverEarFileRelativePath;
                is = getRuntimePropertiesInputStream(xmlpserverEarFileFullPath);
            } else {
                // When the servlet context has no such resource the URL is null, so openStream
                // throws and the catch below reports it.
                URL propertiesURL = GlobalContext.getServletConfig().getServletContext().getResource(configFilePath);
                if (propertiesURL != null) {
                    Logger.log(propertiesURL.getPath());
                }
                is = propertiesURL.openStream();
            }
        } catch (Exception e) {
            // Every failure is rethrown as a plain Exception that carries only the message text.
            e.printStackTrace();
            Logger.log("Unable to read the runtime-properties.xml due to error: " + e.getMessage(), 4);
            throw new Exception("Unable to read the runtime-properties.xml due to error: " + e.getMessage());
        }

        // If the war has no runtime-properties.xml entry, is is null and parsing fails inside
        // getDocument. The result then holds only the server values.
        Properties mgProgWithDefaultValues = getRuntimePropertiesWithDefaults(is);
        // Server values go in last so they override the file defaults. A file default of 20 and a
        // server value of 50 for server.DB_FETCH_SIZE yield 50.
        mgProgWithDefaultValues.putAll(mgProp);

        return mgProgWithDefaultValues;
    }

    /**
     * @param props
     * @return
     * @Description Validates the passed in Runtime Properties
     */
    public List<String> validate(Properties props) {

        // An empty result means every property passed. Each failing property adds one message, and
        // processing never stops early.
        List<String> validationFailedMessages = new ArrayList<String>();
        // Enumerate through the properties HashMap
        Enumeration propEnum = props.propertyNames();

        // For every property in the properties HashMap ...
        while (propEnum.hasMoreElements()) {

            // Retrieve the Property Key and Value
            String key = (String) propEnum.nextElement();

            // Validate the Key
            if (!isValidatePropertyName(key)) {
                // Unknown names get only this message; their values are not checked.
                validationFailedMessages.add("Invalid Property :: " + key);
                // break out of this current iteration and continue on with the
                // next
                continue;
            }

            // Validate the user input type for the Value Retrieved
            try {
                // Ensure the Property Value is numeric
                validateNumericFieldValue(key, props.getProperty(key));

                // Ensure the 'server.BURSTING_REPORT_MAX_DATA_SIZE' property
                // does not contain a value > that server.OFFLINE_REPORT_MAX_DATA_SIZE
                if (key.equals("server.BURSTING_REPORT_MAX_DATA_SIZE")) {
                    // This is reached only when the numeric check passed, so a non-numeric
                    // bursting value skips the comparison.
                    String burstingReportMaxDataSize = props.getProperty(key);
                    // The offline limit from the same batch is preferred, so changing both at once
                    // is checked against the new offline value.
                    String offlineReportMaxDataSize = props.getProperty("server.OFFLINE_REPORT_MAX_DATA_SIZE");

                    // only execute the logic if the
                    // server.BURSTING_REPORT_MAX_DATA_SIZE property exists in
                    // the HashMap
                    if (burstingReportMaxDataSize != null && !burstingReportMaxDataSize.isEmpty()) {
                        // Fetch the value for
                        // "server.OFFLINE_REPORT_MAX_DATA_SIZE" could be null
                        if (offlineReportMaxDataSize == null || offlineReportMaxDataSize.isEmpty()) {
                            // This falls back to the effective current value, which is the file
                            // default overridden by any server setting. A read failure here
                            // becomes this property's validation message.
                            Properties mgServerProperties = this.getRuntimeProperties();
                            offlineReportMaxDataSize = mgServerProperties.getProperty("server.OFFLINE_REPORT_MAX_DATA_SIZE");
                        }

                        // Make the call to the MemoryGuard validator.
                        MemoryGuard.getMemoryGuard().ValidateBurstingMaxDataSize(offlineReportMaxDataSize,
                            burstingReportMaxDataSize);
                    }
                }
            } catch (Exception ex) {
                validationFailedMessages.add(ex.getMessage());
            }
        }

        return validationFailedMessages;
    }

    /**
     * @param propNameList
     * @return
     * @Description Validates the given list of Runtime Property Names.
     */
    public List<String> validate(List<String> propNameList) {
        // Checks names only; an empty list yields no messages.
        List<String> validationFailedMessages = new ArrayList<String>();

        for (String propertyName : propNameList) {
            if (!isValidatePropertyName(propertyName)) {
                validationFailedMessages.add("Invalid Property :: " + propertyName);
            }
        }

        return validationFailedMessages;
    }

    /**
     * @param propertyName
     * @return
     * @Description Validates the given Runtime Property Name
     */
    protected static boolean isValidatePropertyName(String propertyName) {
        // Exact, case-sensitive match against the exposed names.
        return (memoryGuardPropertiesList.contains(propertyName));
    }

    /**
     * @param propertyName
     * @param propertyValue
     * @throws Exception
     * @Description Validates the given Runtime Property's associated Value
     *              verifies that the Value is numeric
     */
    protected static void validateNumericFieldValue(String propertyName, String propertyValue) throws Exception {
        // Strip off any size suffixe string
        if (propertyValue.toUpperCase().endsWith("GB") || propertyValue.toUpperCase().endsWith("MB")
            || propertyValue.toUpperCase().endsWith("KB")) {
            // The unit is dropped, not applied: "512MB" and "512KB" both check as 512. "1.5GB" and
            // "512 MB" fail the parse.
            propertyValue = propertyValue.substring(0, propertyValue.length() - 2);
        }

        // Define the start value in the range of allowed values
        Integer boundValue = 1;

        try {
            // Parse the value as an integer
            int value = Integer.parseInt(propertyValue);

            // check to ensure that the value entered complies with the defined
            // bounds
            if (boundValue != null) {
                if (value < boundValue) {
                    throw new Exception("Minimum integer value allowed for " + propertyName + " is "
                        + boundValue.toString());
                }
            }
        } catch (NumberFormatException ex) {
            throw new Exception("Please enter an integer value for " + propertyName);
        }
    }

    /**
     * Return list of runtime properties, based on 
     * xmlpserver.ear/xmlpserver.war/WEB-INF/runtime-properties.xml
     * 
     * @return
     * @throws Exception
     */
    public List<RuntimeProperty> getRuntimePropertiesForHelp() throws Exception {
        
        // This always reads from the installed ear, never from the servlet context, whatever
        // xdo.commandline says.
        InputStream is = null;
        try {
            String biHome = System.getenv().get("BI_HOME");
            Logger.log("biHome  == " + biHome, 1);
            String xmlpserverEarFileFullPath = biHome + xmlpserverEarFileRelativePath;
            is = getRuntimePropertiesInputStream(xmlpserverEarFileFullPath);
        } catch (Exception e) {
            Logger.log("Unable to read the runtime-properties.xml due to error: " + e.getMessage(), 4);
            throw new Exception("Unable to read the runtime-properties.xml due to error: " + e.getMessage());
        }

        Document doc = this.getDocument(is);
        List<RuntimeProperty> rpList = new ArrayList<RuntimeProperty>();
        Element property = null;

        // A parse failure yields an empty list, not an exception.
        if (doc != null) {
            NodeList properties = doc.getElementsByTagName("property");

            // Entries keep document order, and a name that appears twice yields two entries.
            // Missing attributes come back from getAttribute as empty strings.
            for (int i = 0; i < properties.getLength(); i++) {
                property = (Element) properties.item(i);
                String name = property.getAttribute("name");

                // Only keep the properties exposed to the Administrator
                if (memoryGuardPropertiesList.contains(name)) {
                    String defaultValue = property.getAttribute("default");
                    String text = property.getAttribute("text");
                    String type = property.getAttribute("type");

                    RuntimeProperty rp = new RuntimeProperty();
                    rp.setName(name);
                    rp.setDefaultValue(defaultValue);
                    rp.setText(text);
                    rp.setType(type);

                    rpList.add(rp);
                }
            }
        }

        return rpList;
    }

    /**
     * Read all the runtime properties defined via this
     * configfile(i.e.,runtime-properties.xml)
     * 
     * @param is
     * @return
     * @throws Exception
     */
    public Properties getRuntimePropertiesWithDefaults(InputStream is) throws Exception {

        // A null or unparseable stream gives empty Properties. If a name appears twice, the later
        // element's default wins.
        Document doc = getDocument(is);
        Properties prop = new Properties();
        Element property = null;

        if (doc != null) {

            NodeList properties = doc.getElementsByTagName("property");

            for (int i = 0; i < properties.getLength(); i++) {
                property = (Element) properties.item(i);
                String name = property.getAttribute("name");

                // Only keep the properties exposed to the Administrator
                if (memoryGuardPropertiesList.contains(name)) {
                    String defaultValue = property.getAttribute("default");
                    prop.put(name, defaultValue);
                }
            }
        }

        return prop;
    }

    /**
     * The war is read as a stream inside the ear, not extracted. The returned stream is positioned
     * at the first entry whose name ends with runtime-properties.xml, so reading it yields only
     * that entry's bytes. Null is returned if no entry matches.
     */
    public InputStream getRuntimePropertiesInputStream(String xmlpserverEarFilePath) throws ZipException, IOException {
        File xmlpserverEarFile = new File(xmlpserverEarFilePath);
        InputStream rpInputStream = null;
        InputStream zipInputStream = new ZipFile(xmlpserverEarFile).getInputStream(new ZipEntry(xmlpserverWarFileName));
        ZipInputStream zipStream = new ZipInputStream(zipInputStream);

        // Position the war stream at the runtime-properties.xml entry
        ZipEntry entry;
        while ((entry = zipStream.getNextEntry()) != null) {
            if (entry.getName().endsWith(runtimepropertiesFileName)) {
                rpInputStream = zipStream;
                break;
            }
        }
        return rpInputStream;
    }

    /**
     * This method never throws. Any failure, including a null stream or an unsupported parser
     * feature, is logged at level 4 and null is returned. Callers treat null as no properties.
     */
    public Document getDocument(InputStream is) {
        Document doc = null;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // XInclude processing and entity-reference expansion are turned off as well.
            dbFactory.setXIncludeAware(false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(is);
        } catch (Exception e) {
            Logger.log("Failed to Get the Document due to error: " + e.getMessage(), 4);
        }
        return doc;
    }

}
