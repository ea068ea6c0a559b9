/*
 * Does the work behind RuntimePropertiesConfigService: authenticating an admin against the
 * provisioning repository, and reading or writing runtime properties through
 * RuntimePropertiesService. An update turns BIPAttribute key/value pairs into a Properties object,
 * validates it, and applies it only when validation reports no messages. A read fetches every
 * property, and when names are given it validates them and keeps only those present. The result is
 * converted to BIPAttribute[] by WSConfigServiceUtil. Failures inside either execute method's try
 * block, including its own validation exception, are rethrown as OperationFailedException.
 */
package oracle.xdo.webservice.v2;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.internalapi.config.RuntimePropertiesService;
import oracle.xdo.server.ProvisioningRepository;
import oracle.xdo.server.ProvisioningRepositoryFactory;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSConfigServiceUtil;

public class RuntimePropertiesConfigServiceImpl {

    /**
     * Returns null rather than throwing when the factory yields no repository; a SecurityException
     * from login becomes AccessDeniedException, and other runtime exceptions propagate unchanged.
     */
    public ProvisioningSession initSession(String userID, String password) throws AccessDeniedException {
        Logger.log("RuntimePropertiesConfigServiceImpl::initSession BEGIN", 1);
        Long startTm = System.currentTimeMillis();

        ProvisioningSession sess = null;

        ProvisioningRepository repository =
            ProvisioningRepositoryFactory.getInstance().getRepository();

        try {
            if (repository != null)
                sess = repository.login(userID, password);
        } catch (SecurityException se) {
            throw new AccessDeniedException(se);
        }

        Long endTm = System.currentTimeMillis();
        // Elapsed milliseconds are logged after truncation to int by intValue.
        Long elapseTm = endTm - startTm;

        Logger.log("RuntimePropertiesConfigServiceImpl::initSession END --- Elapse Time = " + elapseTm.intValue(),
                   1);
        return sess;
    }

    /**
     * Builds the Properties outside the try block, so a null array or a null key or value
     * (rejected by Properties.put) fails with a plain runtime exception instead of
     * OperationFailedException. Duplicate keys keep the last value given.
     */
    public boolean executeUpdateRuntimeProperties(BIPAttribute[] runtimeProperitesParam, ProvisioningSession sess) throws OperationFailedException {
        boolean result = false;
        Properties inputProp = new Properties();

        for (BIPAttribute dsParam : runtimeProperitesParam) {
            inputProp.put(dsParam.getKey(), dsParam.getValue());
        }

        RuntimePropertiesService runtimePropertiesService = new RuntimePropertiesService();

        try {

            // Validation runs before the update, so no property is written when any message is
            // returned.
            List<String> validationFailedMessages = runtimePropertiesService.validate(inputProp);
            if (!validationFailedMessages.isEmpty()) {
                String errors = joinArray(",", validationFailedMessages);
                // Thrown inside the try, so the Throwable handler below catches it and callers see
                // it wrapped as OperationFailedException.
                throw new InvalidParametersException("Update Runtime Properties failed Due to errors:: " +
                                                         errors);
            }
            
            result = runtimePropertiesService.updateRuntimeProperties(inputProp);
            
        } catch (Throwable e) {
            Logger.log("Update of RuntimeProperties failed due error: " +
                           e.getMessage(),
                       4);
            Logger.log(e);
            throw new OperationFailedException(e);
        }
        return result;
    }

    public BIPAttribute[] executeGetRuntimeProperties(String[] runtimePropertyNames, ProvisioningSession sess) throws OperationFailedException {
        BIPAttribute[] result = null;

        RuntimePropertiesService runtimePropertiesService = new RuntimePropertiesService();
        try {
            // All properties are fetched first; filtering happens in memory against this snapshot.
            Properties props = runtimePropertiesService.getRuntimeProperties();
            Properties filteredProps = new Properties();

            // A null or zero-length name array skips validation and returns every property.
            if (runtimePropertyNames != null && runtimePropertyNames.length > 0) {

                List<String> validationFailedMessages = runtimePropertiesService.validate(Arrays.asList(runtimePropertyNames));
                if (!validationFailedMessages.isEmpty()) {
                    String errors = joinArray(",", validationFailedMessages);
                    throw new InvalidParametersException("get Runtime Properties failed Due to errors:: " +
                                                             errors);
                }

                for (String propertyName : runtimePropertyNames) {
                    // Names that pass validation but are absent from the snapshot are silently
                    // omitted; a name repeated in the request yields one entry, e.g. ["A","A","B"]
                    // with B absent gives just A.
                    if (props.containsKey(propertyName)) {
                        filteredProps.put(propertyName,
                                          props.get(propertyName));
                    }
                }

                result = WSConfigServiceUtil.convertPropertiesToAttributes(filteredProps);
            } else {
                result = WSConfigServiceUtil.convertPropertiesToAttributes(props);
            }
        } catch (Throwable e) {
            Logger.log("GET RuntimeProperties failed due error: " +
                           e.getMessage(),
                       4);
            Logger.log(e);
            throw new OperationFailedException(e);
        }
        return result;
    }

    /**
     * Inserts the delimiter only once the buffer is non-empty: ["x","y"] with "," gives "x,y", an
     * empty list gives "", and ["","y"] gives "y" because the empty first item leaves the buffer
     * empty.
     */
    public String joinArray(String delimiter, List<String> aList) throws Exception {
        StringBuffer buf = new StringBuffer();
        for (String item : aList) {
            if (buf.length() > 0)
                buf.append(delimiter);
            buf.append(item);
        }
        return buf.toString();
    }
}
