package oracle.xdo.internalapi.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.xdo.enterpriseScheduler.admin.cluster.JMSAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;

/**
 * Maps "scheduler." property names onto the JMS scheduler configuration. The only supported name,
 * scheduler.NUMBER_THREADS_PER_PROCESSOR, is stored as JMS.CCFG.ThreadsPerProcessor.
 */
public class SchedulerPropertiesService {

    private static final String SCHEUDLER_PROPERTY_PREFIX = "scheduler.";

    // List of scheduler Options exposed to the Administrator
    public static List<String> schedulerPropertiesList = Arrays.asList("scheduler.NUMBER_THREADS_PER_PROCESSOR");

    // -----------------------------------------------------
    // ----------------- Public Methods --------------------
    // -----------------------------------------------------
    /**
     * @param props
     *            - Properties HashMap containing Property Names + Values
     * @return
     * @throws Exception
     * @Description Updates the Scheduler properties defined via the passed
     *              Properties HashMap
     */
    public boolean updateProperties(Properties props) throws Exception {
        // With empty props nothing is written and false is returned. Otherwise the whole
        // configuration is written once per property name, including names not in the list, and
        // true is returned. Values are stored as given; validate(Properties) is where they are
        // checked.
        boolean success = false;
        // Get the Current Configuration
        ConfigItem config = JMSAdminWrapper.get().readConfig();
        // Enumerate through the properties HashMap
        Enumeration propEnum = props.propertyNames();
        // For every property in the properties HashMap ...
        while (propEnum.hasMoreElements()) {
            // Retrieve the Property Key and Value
            String key = (String)propEnum.nextElement();
            // get sees only direct entries, so a name present only through defaults has a null
            // value and is skipped.
            String valueStr = (String)props.get(key);
            // Check for Scheduler type Property
            if (valueStr != null && schedulerPropertiesList.contains(key)) {
                int p = key.indexOf('.');
                // This is the text after the first dot: "scheduler.NUMBER_THREADS_PER_PROCESSOR"
                // gives "NUMBER_THREADS_PER_PROCESSOR".
                String newKey = key.substring(p + 1);
                if (newKey.equalsIgnoreCase("NUMBER_THREADS_PER_PROCESSOR")) {
                    ConfigItem item = config.findItem("JMS.CCFG.ThreadsPerProcessor");
                    item.setItemValue("JMS.CCFG.ThreadsPerProcessor", valueStr);
                }
            }
            // Update the Configuration
            JMSAdminWrapper.get().writeConfig(config);
            success = true;
        }

        return success;
    }

    /**
     * @param propertyNameList
     *            - contains list of Properties to fetch with Prefix :
     *            "scheduler."
     * @return
     * @throws Exception
     * @Description Return the Properties that were passed in via the
     *              propertyNameList
     */
    public Properties getProperties(List<String> propertyNameList) throws Exception {
        // Names that do not match a supported scheduler name are skipped without error, so the
        // result can hold fewer entries than were requested.
        Properties mgProp = new Properties();
        
        // Fetch the Current Configuration
        ConfigItem config = JMSAdminWrapper.get().readConfig();
        Iterator it = null;

        // If the List is Empty, load all Properties.  
        if (propertyNameList.isEmpty()) {
            it = schedulerPropertiesList.iterator();
            
        // Else, Load only the Properties contained in the List.
        }else {
            it = propertyNameList.iterator();
        }
        
        // Loop through the List of Properties to fetch...
        while (it.hasNext()) {
            // Retrieve the Fully Formed Property ...
            String fullKey = (String)it.next();
            int pos = fullKey.indexOf('.');
            // A name without a dot gives pos -1, an empty prefix and the whole name as key, so it
            // is skipped.
            String prefix = fullKey.substring(0, pos + 1);
            String key = fullKey.substring(pos + 1);
            // Prefix and key compare case-insensitively, and the value is stored under the
            // caller's spelling. "SCHEDULER.number_threads_per_processor" comes back under that
            // exact key.
            if (prefix.equalsIgnoreCase(SCHEUDLER_PROPERTY_PREFIX)) {
                if (key.equalsIgnoreCase("NUMBER_THREADS_PER_PROCESSOR")) {
                    ConfigItem item = config.findItem("JMS.CCFG.ThreadsPerProcessor");
                    String value = item.getValue();
                    
                    // Add the retrieved property to the list of properties
                    mgProp.put(fullKey, value);
                }
            }
        }
        return mgProp;
    }

    /**
     * @param props
     * @return
     * @Description Validates the passed in Properties
     */
    public List<String> validate(Properties props) {
        // Empty props give an empty list. Unlike the runtime check, no size suffix is stripped:
        // "4" passes, while "4KB" and "0" fail.
        List<String> validationFailedMessages = new ArrayList<String>();
        // Enumerate through the properties HashMap
        Enumeration propEnum = props.propertyNames();

        // For every property in the properties HashMap ...
        while (propEnum.hasMoreElements()) {
            // Retrieve the Property Key and Value
            String key = (String)propEnum.nextElement();
            // Validate the Key
            if (!isValidatePropertyName(key)) {
                validationFailedMessages.add("Invalid Property :: " + key);
                // break out of this current iteration and continue on with the
                // next iteration
                continue;
            }
            // Validate the user input type for the Value Retrieved
            try {
                // Ensure the Property Value is numeric
                validateNumericFieldValue(key, props.getProperty(key));
            } catch (Exception ex) {
                validationFailedMessages.add(ex.getMessage());
            }
        }
        return validationFailedMessages;
    }

    /**
     * @param propNameList
     * @return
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
     * @Description Validates the given Scheduler Property Name
     */
    protected static boolean isValidatePropertyName(String propertyName) {
        // Exact, case-sensitive match, stricter than the case-insensitive lookup in getProperties.
        return (schedulerPropertiesList.contains(propertyName));
    }

    /**
     * @param propertyName
     * @param propertyValue
     * @throws Exception
     * @Description Validates the given Scheduler Property's associated Value
     *              verifies that the Value is numeric
     */
    protected static void validateNumericFieldValue(String propertyName, String propertyValue) throws Exception {
        // Define the start value in the range of allowed values
        Integer boundValue = 1;
        // Values above 2147483647 fail the parse and get the integer message instead of a range
        // message.
        try {
            // Parse the value as an integer
            int value = Integer.parseInt(propertyValue);
            // check to ensure that the value entered complies with the defined
            // bounds
            if (boundValue != null) {
                if (value < boundValue)
                    throw new Exception("Minimum integer value allowed for " + propertyName + " is " +
                        boundValue.toString());
            }
        } catch (NumberFormatException ex) {
            throw new Exception("Please enter an integer value for " + propertyName);
        }
    }
}
