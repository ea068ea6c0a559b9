/*
 * Converts data source settings into typed DTOs from two kinds of input: a list of key/value
 * XDOAttribute entries, and a native servlet DataSource object. On the attribute path,
 * convertAttributeMapToDto picks a per-type converter from the DataSourceTypesEnum. Each converter
 * walks the list, resolves every key to that type's attribute enum through validateAttribute,
 * applies the mandatory and, for some types, list-of-values checks, and calls the matching DTO
 * setter. On the native path, convertNativeDataSourceToDto casts the object to its concrete class
 * and copies its getters. Access lists and the guest flag come from the caller. Nothing is shared
 * between calls; each builds a fresh DTO.
 */
package oracle.xdo.internalapi.datasource;

import java.util.Vector;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.datasource.dto.DataSourceDto;
import oracle.xdo.internalapi.datasource.dto.FileDataSourceDto;
import oracle.xdo.internalapi.datasource.dto.HttpDataSourceDto;
import oracle.xdo.internalapi.datasource.dto.JdbcDataSourceDto;
import oracle.xdo.internalapi.datasource.dto.JndiDataSourceDto;
import oracle.xdo.internalapi.datasource.dto.LdapDataSourceDto;
import oracle.xdo.internalapi.datasource.dto.OlapDataSourceDto;
import oracle.xdo.internalapi.datasource.dto.WebServicesDataSourceDto;
import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;
import oracle.xdo.internalapi.datasource.enums.FileDataSourceAttributesEnum;
import oracle.xdo.internalapi.datasource.enums.HttpDataSourceAttributesEnum;
import oracle.xdo.internalapi.datasource.enums.JdbcDataSourceAttributesEnum;
import oracle.xdo.internalapi.datasource.enums.JndiDataSourceAttributesEnum;
import oracle.xdo.internalapi.datasource.enums.LdapDataSourceAttributesEnum;
import oracle.xdo.internalapi.datasource.enums.OlapDataSourceAttributesEnum;
import oracle.xdo.internalapi.datasource.enums.WebServicesDataSourceAttributesEnum;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.FileDataSource;
import oracle.xdo.servlet.data.HTTPDataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.data.LDAPDataSource;
import oracle.xdo.servlet.data.OLAPDataSource;
import oracle.xdo.servlet.data.WSDLDataSource;
import oracle.xdo.servlet.security.SecurityHandler;

/**
 * Holds no fields and every method is static, so the methods can be called in any order from any
 * thread without setup.
 */
public class DataSourceServiceUtil {

    /**
     * To validate the attribute value against LOV
     * @param lov
     * @param attributeName
     * @param value
     */
    public static void validateLovValue(Vector<String> lov,
                                        String attributeName,
                                        String value) {
        // A null list means the attribute has no fixed set of values, so any value passes this
        // check.
        if (lov != null) {
            // Vector.contains matches with equals, so the test is exact and case-sensitive, and a
            // null value passes only if the list itself holds null.
            if (!lov.contains(value)) {
                StringBuffer sb = new StringBuffer();
                for (String validValue : lov) {
                    sb.append(validValue + ",");
                }
                // Every value was appended with a trailing comma, so the last character is cut;
                // for a list of "A" and "B" the buffer goes from "A,B," to "A,B".
                sb.replace(sb.length() - 1, sb.length(), "");
                // For a list of "A" and "B" and value "C", the message reads: Invalid attribute
                // value 'C' for attribute [NAME]. Valid values are A,B .
                throw new XDORuntimeException("Invalid attribute value '" +
                                              value + "' for attribute [" +
                                              attributeName +
                                              "]. Valid values are " +
                                              sb.toString() + " .");
            }
        }
    }

    /**
     * To validate the given attribute key as attribute name and
     * return parsed enum type found by matching the given key.
     * @param keyValueParam
     * @param enumClass
     * @param attributeEnum
     * @return
     */
    public static Enum validateAttribute(XDOAttribute keyValueParam,
                                         Class enumClass, Enum attributeEnum) {
        Enum result = null;
        // Checked first because Enum.valueOf throws NullPointerException on a null name; this
        // turns that case into the same exception type as an unknown name.
        if (keyValueParam.getKey() == null) {
            throw new XDORuntimeException("Invalid attribute name : null");
        }
        try {
            // Enum.valueOf needs the exact constant name, so the key "JDBC_URL" resolves but
            // "jdbc_url" or " JDBC_URL" throws IllegalArgumentException, which is rethrown below
            // as XDORuntimeException. The caller casts the returned Enum to the class it passed
            // in.
            result = Enum.valueOf(enumClass, keyValueParam.getKey());
        } catch (IllegalArgumentException ex) {
            throw new XDORuntimeException("Invalid attribute name '" +
                                          keyValueParam.getKey() + "'");
        }
        return result;
    }

    /**
     * To validate any attribute if mandatory or not and throw exception accordingly
     * @param mandatory
     * @param attributeName
     * @param value
     */
    public static void validateMandatoryAttribute(boolean mandatory,
                                                  String attributeName,
                                                  String value) {
        if (mandatory) {
            // Trimming makes a value of only spaces count as empty, so "   " fails a mandatory
            // attribute. A non-mandatory attribute skips this check entirely, even when its value
            // is null.
            if (value == null || value.trim().isEmpty()) {
                throw new XDORuntimeException("Mandatory attribute '" +
                                              attributeName +
                                              "' can not have null/empty value .");
            }
        }
    }

    /**
     * To convert the data source type from internal enum to native type.
     * @param configType
     * @return
     */
    public static String getNativeDataSourceTypefromEnum(DataSourceTypesEnum configType) {
        String result = null;
        // Six of the constants map to their own lowercase name; only webservices gets a different
        // string. A null configType throws NullPointerException at this switch.
        switch (configType) {
        case jdbc:
            result = "jdbc";
            break;
        case jndi:
            result = "jndi";
            break;
        case file:
            result = "file";
            break;
        case ldap:
            result = "ldap";
            break;
        case olap:
            result = "olap";
            break;
        // The native type string for web services is "wsdl", not the enum's name.
        case webservices:
            result = "wsdl";
            break;
        case http:
            result = "http";
            break;
        }
        // Any constant not covered by a case above leaves result null; this method returns null
        // rather than throwing, unlike the two dispatch methods below.
        return result;
    }

    /**
     * To convert the attributes for a data source type to corresponding DTO.
     * @param configType
     * @param propMap
     * @return
     */
    public static DataSourceDto convertAttributeMapToDto(DataSourceTypesEnum configType,
                                                         Vector<XDOAttribute> propMap) {
        DataSourceDto result = null;
        // Picks the per-type converter; each one validates every entry and may throw
        // XDORuntimeException before any DTO is returned.
        switch (configType) {
        case jdbc:
            result = convertJdbcAttributesToDto(propMap);
            break;
        case jndi:
            result = convertJndiAttributesToDto(propMap);
            break;
        case file:
            result = convertFileAttributesToDto(propMap);
            break;
        case ldap:
            result = convertLdapAttributesToDto(propMap);
            break;
        case olap:
            result = convertOlapAttributesToDto(propMap);
            break;
        case webservices:
            result = convertWebServicesAttributesToDto(propMap);
            break;
        case http:
            result = convertHttpAttributesToDto(propMap);
            break;
        // Reached only for a constant with no case above, and throws a plain RuntimeException, not
        // XDORuntimeException.
        default:
            throw new RuntimeException("convertToDTO Not Implemented for type '" +
                                       configType.name() + "'");
        }
        return result;
    }

    /**
     * To convert the native data source to DTO.
     * @param dsType
     * @param ds
     * @param allowedUsers
     * @param allowedRoles
     * @param allowedGuestuser
     * @return
     */
    public static DataSourceDto convertNativeDataSourceToDto(DataSourceTypesEnum dsType,
                                                             DataSource ds,
                                                             String[] allowedUsers,
                                                             String[] allowedRoles,
                                                             boolean allowedGuestuser) {
        DataSourceDto result = null;
        // ds must be an instance of the concrete class that matches dsType, or the cast throws
        // ClassCastException. Only the jdbc and olap cases pass allowedUsers on; the other types
        // ignore it.
        switch (dsType) {
        case jdbc:
            result =
                    convertNativeJdbcToDto((JDBCDataSource)ds, allowedUsers, allowedRoles,
                                           allowedGuestuser);
            break;
        case jndi:
            result =
                    convertNativeJndiToDto((JNDIDataSource)ds, allowedRoles,
                                           allowedGuestuser);
            break;
        case file:
            result =
                    convertNativeFileToDto((FileDataSource)ds, allowedRoles,
                                           allowedGuestuser);
            break;
        case ldap:
            result =
                    convertNativeLdapToDto((LDAPDataSource)ds, allowedRoles, allowedGuestuser);
            break;
        // The OLAPDataSource argument and four arguments select the convertNativeLdapToDto
        // overload that builds an OlapDataSourceDto, not the three-argument LDAP one.
        case olap:
            result =
                    convertNativeLdapToDto((OLAPDataSource)ds, allowedUsers, allowedRoles,
                                           allowedGuestuser);
            break;
        case webservices:
            result =
                    convertNativeWebServicesToDto((WSDLDataSource)ds, allowedRoles,
                                                  allowedGuestuser);
            break;
        case http:
            result =
                    convertNativeHttpToDto((HTTPDataSource)ds, allowedRoles, allowedGuestuser);
            break;
        // Reached only for a constant with no case above.
        default:
            throw new RuntimeException("convertToDTO '" + dsType.name() +
                                       "' type not implemented");
        }
        return result;
    }

    /**
     * To convert the attributes for a JDBC data source to DTO.
     * @param propMap
     * @return
     */
    public static JdbcDataSourceDto convertJdbcAttributesToDto(Vector<XDOAttribute> propMap) {
        // A fresh DTO per call. An empty list returns it with only the defaults its constructor
        // sets.
        JdbcDataSourceDto retVal = new JdbcDataSourceDto();
        // Entries are applied in list order, so when a key appears twice the later entry's setter
        // call overwrites the earlier value.
        for (XDOAttribute wsDSInputParam : propMap) {

            // Throws on a null key or a key that is not a JdbcDataSourceAttributesEnum constant
            // name, which stops the whole conversion. The third argument does not affect the
            // result.
            JdbcDataSourceAttributesEnum param =
                (JdbcDataSourceAttributesEnum)validateAttribute(wsDSInputParam,
                                                                JdbcDataSourceAttributesEnum.class,
                                                                JdbcDataSourceAttributesEnum.DATASOURCE_NAME);
            String value = wsDSInputParam.getValue();
            // The mandatory check looks only at the single value, not at getMultipleValues.
            validateMandatoryAttribute(param.isMandatory(), param.name(),
                                       value);
            // The allowed-value check runs on the value as supplied, before it is swapped for its
            // native form below, so the list holds caller-facing values.
            validateLovValue(param.getLov(), param.name(), value);
            // When the enum gives a native form for this value it replaces the supplied one; a
            // null result keeps the value unchanged.
            String nativeValue = param.getNativeValue(value);
            if (nativeValue != null) {
                value = nativeValue;
            }

            // Read for every entry, but only the ALLOWED_USERS and ALLOWED_ROLES cases use it; all
            // other cases use the single value.
            String[] multipleValues = wsDSInputParam.getMultipleValues();

            switch (param) {

            case DATASOURCE_NAME:
                retVal.setDataSourceName(value);
                break;

            case JDBC_DRIVER_TYPE:
                retVal.setJdbcDriverType(value);
                break;

            case JDBC_DRIVER_CLASS:
                retVal.setJdbcDriverClass(value);
                break;

            case JDBC_URL:
                retVal.setJdbcURL(value);
                break;

            // A null or empty flag is only logged at level 3; conversion goes on and the flag ends
            // up false.
            case USE_SYSTEM_USER:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               wsDSInputParam.getKey(), 3);
                }
                // Boolean.parseBoolean returns true only for "true" in any letter case, so "TRUE"
                // gives true while "yes", "1", "" or null give false.
                boolean b = Boolean.parseBoolean(value);
                retVal.setSystemUser(b);
                break;

            case JDBC_USERNAME:
                retVal.setJdbcUserName(value);
                break;

            case JDBC_PASSWORD:
                retVal.setJdbcPassword(value);
                break;

            case PRE_PROCESS_FUNCTION:
                retVal.setPreProcessFunc(value);
                break;

            case POST_PROCESS_FUNCTION:
                retVal.setPostProcessFunc(value);
                break;

            case USE_PROXY_AUTHENTICATION:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               wsDSInputParam.getKey(), 3);
                }
                b = Boolean.parseBoolean(value);
                retVal.setProxyAuthEnabled(b);
                break;

            // Only sets the flag; the backup URL, user name and password are separate entries and
            // are not required by this flag.
            case USE_BACKUP_DATASOURCE:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               wsDSInputParam.getKey(), 3);
                }
                b = Boolean.parseBoolean(value);
                retVal.setBackupDataSourceEnabled(b);
                break;

            case BACKUP_DATASOURCE_URL:
                retVal.setBackupJDBCURL(value);
                break;

            case BACKUP_DATASOURCE_USERNAME:
                retVal.setBackupJDBCUserName(value);
                break;

            case BACKUP_DATASOURCE_PASSWORD:
                retVal.setBackupJDBCPassword(value);
                break;

            case ALLOWED_GUEST_ACCESS:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               wsDSInputParam.getKey(), 3);
                }
                retVal.setGuestAccessEnabled(Boolean.parseBoolean(value));
                break;
            // A null array is logged at level 3 but still stored, so the DTO's allowed users
            // become null.
            case ALLOWED_USERS:
                if (multipleValues == null) {
                    Logger.log("Invalid multiple values " + multipleValues +
                               " found for key " + wsDSInputParam.getKey(),
                               3);
                }
                retVal.setAllowedUsers(multipleValues);
                break;
            case ALLOWED_ROLES:
                if (multipleValues == null) {
                    Logger.log("Invalid multiple values " + multipleValues +
                               " found for key " + wsDSInputParam.getKey(),
                               3);
                }
                retVal.setAllowedRoles(multipleValues);
                break;
            // Enum constants without a case here pass validation but set nothing on the DTO.
            default:
                break;
            }

        }
        return retVal;
    }

    /**
     * To convert the attributes for a JNDI data source to DTO.
     * @param propMap
     * @return
     */
    public static JndiDataSourceDto convertJndiAttributesToDto(Vector<XDOAttribute> propMap) {
        // Same loop as the JDBC converter, except that this type runs no allowed-value check and
        // no translation to native values, so each value is stored exactly as supplied.
        JndiDataSourceDto retVal = new JndiDataSourceDto();
        for (XDOAttribute keyValueParam : propMap) {

            JndiDataSourceAttributesEnum param =
                (JndiDataSourceAttributesEnum)validateAttribute(keyValueParam,
                                                                JndiDataSourceAttributesEnum.class,
                                                                JndiDataSourceAttributesEnum.DATASOURCE_NAME);
            String value = keyValueParam.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(),
                                       value);
            // Used only by the ALLOWED_ROLES case; a JNDI DTO has no allowed-users setter call
            // here.
            String[] multipleValues = keyValueParam.getMultipleValues();

            switch (param) {

            case DATASOURCE_NAME:
                retVal.setDataSourceName(value);
                break;

            case JNDI_NAME:
                retVal.setJndiName(value);
                break;

            case PRE_PROCESS_FUNCTION:
                retVal.setPreProcessFunc(value);
                break;

            case POST_PROCESS_FUNCTION:
                retVal.setPostProcessFunc(value);
                break;

            case USE_PROXY_AUTHENTICATION:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               keyValueParam.getKey(), 3);
                }
                retVal.setProxyAuthEnabled(Boolean.parseBoolean(value));
                break;

            // As with the other flags, a missing value is logged and then parses to false.
            case ALLOWED_GUEST_ACCESS:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               keyValueParam.getKey(), 3);
                }
                retVal.setGuestAccessEnabled(Boolean.parseBoolean(value));
                break;

            case ALLOWED_ROLES:
                if (multipleValues == null) {
                    Logger.log("Invalid multiple values " + multipleValues +
                               " found for key " + keyValueParam.getKey(),
                               3);
                }
                retVal.setAllowedRoles(multipleValues);
                break;

            default:
                break;
            }

        }
        return retVal;
    }

    /**
     * To convert the attributes for a File data source to DTO.
     * @param propMap
     * @return
     */
    public static FileDataSourceDto convertFileAttributesToDto(Vector<XDOAttribute> propMap) {
        // Only name, path, guest access and roles are set; values pass the mandatory check alone,
        // with no allowed-value check or translation.
        FileDataSourceDto retVal = new FileDataSourceDto();
        for (XDOAttribute keyValueParam : propMap) {

            FileDataSourceAttributesEnum param =
                (FileDataSourceAttributesEnum)validateAttribute(keyValueParam,
                                                                FileDataSourceAttributesEnum.class,
                                                                FileDataSourceAttributesEnum.DATASOURCE_NAME);
            String value = keyValueParam.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(),
                                       value);
            String[] multipleValues = keyValueParam.getMultipleValues();

            switch (param) {

            case DATASOURCE_NAME:
                retVal.setDataSourceName(value);
                break;

            case FILE_PATH:
                retVal.setFilePath(value);
                break;

            case ALLOWED_GUEST_ACCESS:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               keyValueParam.getKey(), 3);
                }
                retVal.setGuestAccessEnabled(Boolean.parseBoolean(value));
                break;

            // A null roles array is logged and still stored on the DTO.
            case ALLOWED_ROLES:
                if (multipleValues == null) {
                    Logger.log("Invalid multiple values " + multipleValues +
                               " found for key " + keyValueParam.getKey(),
                               3);
                }
                retVal.setAllowedRoles(multipleValues);
                break;
            default:
                break;
            }

        }
        return retVal;
    }

    /**
     * To convert the attributes for a LDAP data source to DTO.
     * @param propMap
     * @return
     */
    public static LdapDataSourceDto convertLdapAttributesToDto(Vector<XDOAttribute> propMap) {
        // Values are stored as supplied: this type runs the mandatory check but no allowed-value
        // check and no native translation.
        LdapDataSourceDto retVal = new LdapDataSourceDto();
        for (XDOAttribute keyValueParam : propMap) {

            LdapDataSourceAttributesEnum param =
                (LdapDataSourceAttributesEnum)validateAttribute(keyValueParam,
                                                                LdapDataSourceAttributesEnum.class,
                                                                LdapDataSourceAttributesEnum.DATASOURCE_NAME);
            String value = keyValueParam.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(),
                                       value);
            String[] multipleValues = keyValueParam.getMultipleValues();

            switch (param) {

            case DATASOURCE_NAME:
                retVal.setDataSourceName(value);
                break;

            case LDAP_URL:
                retVal.setLdapURL(value);
                break;

            case USERNAME:
                retVal.setUserName(value);
                break;

            // The password is stored as given.
            case PASSWORD:
                retVal.setPassword(value);
                break;

            case CONTEXT_FACTORY_CLASS:
                retVal.setContextFactoryClass(value);
                break;

            case ALLOWED_GUEST_ACCESS:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               keyValueParam.getKey(), 3);
                }
                retVal.setGuestAccessEnabled(Boolean.parseBoolean(value));
                break;

            case ALLOWED_ROLES:
                if (multipleValues == null) {
                    Logger.log("Invalid multiple values " + multipleValues +
                               " found for key " + keyValueParam.getKey(),
                               3);
                }
                retVal.setAllowedRoles(multipleValues);
                break;

            default:
                break;
            }


        }
        return retVal;
    }

    /**
     * To convert the attributes for an OLAP data source to DTO.
     * @param propMap
     * @return
     */
    public static OlapDataSourceDto convertOlapAttributesToDto(Vector<XDOAttribute> propMap) {
        // OLAP entries are checked against the allowed-value list but not translated, so OLAP_TYPE
        // keeps the caller-facing value that passed the list check.
        OlapDataSourceDto retVal = new OlapDataSourceDto();
        for (XDOAttribute keyValueParam : propMap) {

            OlapDataSourceAttributesEnum param =
                (OlapDataSourceAttributesEnum)validateAttribute(keyValueParam,
                                                                OlapDataSourceAttributesEnum.class,
                                                                OlapDataSourceAttributesEnum.DATASOURCE_NAME);
            String value = keyValueParam.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(),
                                       value);
            // Throws on the first entry whose value is not in its list; entries before it have
            // already been applied to the DTO, which is then discarded along with the exception.
            validateLovValue(param.getLov(), param.name(), value);

            String[] multipleValues = keyValueParam.getMultipleValues();

            switch (param) {

            case DATASOURCE_NAME:
                retVal.setDataSourceName(value);
                break;

            case OLAP_TYPE:
                retVal.setOlapType(value);
                break;

            case OLAP_URL:
                retVal.setUrl(value);
                break;

            case USERNAME:
                retVal.setUserName(value);
                break;

            case PASSWORD:
                retVal.setPassword(value);
                break;

            case ALLOWED_GUEST_ACCESS:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               keyValueParam.getKey(), 3);
                }
                retVal.setGuestAccessEnabled(Boolean.parseBoolean(value));
                break;

            // OLAP is, with JDBC, one of the two attribute converters that reads an allowed-users
            // array.
            case ALLOWED_USERS:
                if (multipleValues == null) {
                    Logger.log("Invalid multiple values " + multipleValues +
                               " found for key " + keyValueParam.getKey(),
                               3);
                }
                retVal.setAllowedUsers(multipleValues);
                break;

            case ALLOWED_ROLES:
                if (multipleValues == null) {
                    Logger.log("Invalid multiple values " + multipleValues +
                               " found for key " + keyValueParam.getKey(),
                               3);
                }
                retVal.setAllowedRoles(multipleValues);
                break;

            default:
                break;
            }


        }
        return retVal;
    }

    /**
     * To convert the attributes for a Web-Service data source to DTO.
     * @param propMap
     * @return
     */
    public static WebServicesDataSourceDto convertWebServicesAttributesToDto(Vector<XDOAttribute> propMap) {
        // Follows the JDBC pattern: validate the key, check mandatory and allowed values, then
        // swap in the native form of the value before the setter runs.
        WebServicesDataSourceDto retVal = new WebServicesDataSourceDto();
        for (XDOAttribute keyValueParam : propMap) {

            WebServicesDataSourceAttributesEnum param =
                (WebServicesDataSourceAttributesEnum)validateAttribute(keyValueParam,
                                                                       WebServicesDataSourceAttributesEnum.class,
                                                                       WebServicesDataSourceAttributesEnum.DATASOURCE_NAME);
            String value = keyValueParam.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(),
                                       value);
            // Runs before the native swap below, so the allowed-value list is compared with the
            // supplied value.
            validateLovValue(param.getLov(), param.name(), value);
            // For attributes whose enum defines no native form, getNativeValue returns null and
            // the supplied value is kept.
            String nativeValue = param.getNativeValue(value);
            if (nativeValue != null) {
                value = nativeValue;
            }

            String[] multipleValues = keyValueParam.getMultipleValues();

            switch (param) {

            case DATASOURCE_NAME:
                retVal.setDataSourceName(value);
                break;

            case SERVER_PROTOCOL:
                retVal.setServerProtocol(value);
                break;

            case SERVER:
                retVal.setServer(value);
                break;

            // Port and session timeout are kept as strings; nothing here checks that they are
            // numeric.
            case PORT:
                retVal.setPort(value);
                break;

            case URL_SUFFIX:
                retVal.setUrlSuffix(value);
                break;

            case SESSION_TIMEOUT:
                retVal.setSessionTimeout(value);
                break;

            // Logged when missing, then parsed, so an absent or unrecognised value makes complex
            // type false.
            case COMPLEX_TYPE:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               keyValueParam.getKey(), 3);
                }
                retVal.setComplexType(Boolean.parseBoolean(value));
                break;

            case WS_SECURITY:
                retVal.setWsSecurity(value);
                break;

            case AUTH_TYPE:
                retVal.setAuthType(value);
                break;

            case USERNAME:
                retVal.setUserName(value);
                break;

            case PASSWORD:
                retVal.setPassword(value);
                break;

            // Same rule as the other flags: only a case-insensitive "true" enables basic auth.
            case HTTP_BASIC_AUTH:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               keyValueParam.getKey(), 3);
                }
                retVal.setHttpBasicAuthEnabled(Boolean.parseBoolean(value));
                break;

            case ALLOWED_GUEST_ACCESS:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               keyValueParam.getKey(), 3);
                }
                retVal.setGuestAccessEnabled(Boolean.parseBoolean(value));
                break;

            case ALLOWED_ROLES:
                if (multipleValues == null) {
                    Logger.log("Invalid multiple values " + multipleValues +
                               " found for key " + keyValueParam.getKey(),
                               3);
                }
                retVal.setAllowedRoles(multipleValues);
                break;

            default:
                break;
            }

        }

        return retVal;
    }

    /**
     * To convert the attributes for an HTTP data source to DTO.
     * @param propMap
     * @return
     */
    public static HttpDataSourceDto convertHttpAttributesToDto(Vector<XDOAttribute> propMap) {
        // Same validation order as the web-services converter: key, mandatory, allowed values,
        // then native translation.
        HttpDataSourceDto retVal = new HttpDataSourceDto();
        for (XDOAttribute keyValueParam : propMap) {

            HttpDataSourceAttributesEnum param =
                (HttpDataSourceAttributesEnum)validateAttribute(keyValueParam,
                                                                HttpDataSourceAttributesEnum.class,
                                                                HttpDataSourceAttributesEnum.DATASOURCE_NAME);
            String value = keyValueParam.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(),
                                       value);
            // An invalid value throws here, before translation and before the setter for this
            // entry runs.
            validateLovValue(param.getLov(), param.name(), value);

            // A non-null native form replaces the supplied value; otherwise the supplied value is
            // stored.
            String nativeValue = param.getNativeValue(value);
            if (nativeValue != null) {
                value = nativeValue;
            }

            String[] multipleValues = keyValueParam.getMultipleValues();

            switch (param) {

            case DATASOURCE_NAME:
                retVal.setDataSourceName(value);
                break;

            case SERVER_PROTOCOL:
                retVal.setServerProtocol(value);
                break;

            case SERVER:
                retVal.setServer(value);
                break;

            case PORT:
                retVal.setPort(value);
                break;

            case REALM:
                retVal.setRealm(value);
                break;

            case USERNAME:
                retVal.setUserName(value);
                break;

            case PASSWORD:
                retVal.setPassword(value);
                break;

            case ALLOWED_GUEST_ACCESS:
                if (value == null || value.isEmpty()) {
                    Logger.log("Invalid value " + value + " found for key " +
                               keyValueParam.getKey(), 3);
                }
                retVal.setGuestAccessEnabled(Boolean.parseBoolean(value));
                break;

            case ALLOWED_ROLES:
                if (multipleValues == null) {
                    Logger.log("Invalid multiple values " + multipleValues +
                               " found for key " + keyValueParam.getKey(),
                               3);
                }
                retVal.setAllowedRoles(multipleValues);
                break;

            default:
                break;
            }


        }
        return retVal;
    }

    /**
     * To convert native JDBC dataSource to DTO.
     * @param jdbcDS
     * @param allowedUsers
     * @param allowedRoles
     * @param allowedGuestuser
     * @return
     */
    public static JdbcDataSourceDto convertNativeJdbcToDto(JDBCDataSource jdbcDS,
                                                           String[] allowedUsers,
                                                           String[] allowedRoles,
                                                           boolean allowedGuestuser) {
        // Copies from the native object's getters. The guest flag and the user and role lists come
        // from the caller, not from jdbcDS. A null jdbcDS throws NullPointerException on the first
        // getter.
        JdbcDataSourceDto retVal = new JdbcDataSourceDto();
        retVal.setDataSourceName(jdbcDS.getName());
        // The driver type is passed through JDBC_DRIVER_TYPE.getValue before it is stored, while
        // the driver class and URL are copied as returned.
        retVal.setJdbcDriverType(JdbcDataSourceAttributesEnum.JDBC_DRIVER_TYPE.getValue(jdbcDS.getDriverType()));
        retVal.setJdbcDriverClass(jdbcDS.getDriver());
        retVal.setJdbcURL(jdbcDS.getUrl());
        boolean systemUser = false;
        // The system-user flag is not stored on the native object; it is derived. It can be true
        // only when the driver type equals "ORACLE_BI" exactly. The null check comes first so
        // equals is never called on null.
        if (jdbcDS.getDriverType() != null &&
            jdbcDS.getDriverType().equals("ORACLE_BI")) {
            // Also requires the security handler to report CSF enabled and a non-empty user name.
            // Example: "ORACLE_BI", CSF on and user "u" gives true; with CSF off, or with user "",
            // it stays false. The handler is consulted only for that driver type.
            if (SecurityHandler.getHandler().isCSFEnabled() &&
                jdbcDS.getUsername() != null &&
                false == jdbcDS.getUsername().isEmpty()) {
                systemUser = true;
            }
        }
        retVal.setSystemUser(systemUser);
        retVal.setJdbcUserName(jdbcDS.getUsername());
        retVal.setJdbcPassword(jdbcDS.getPassword());
        retVal.setPreProcessFunc(jdbcDS.getPreProcess());
        retVal.setPostProcessFunc(jdbcDS.getPostProcess());
        // The native value is a string; null or anything other than a case-insensitive "true"
        // gives false.
        retVal.setProxyAuthEnabled(Boolean.parseBoolean(jdbcDS.getProxyAuthentication()));
        // The backup flag is derived from the data-guard URL: non-null and non-empty gives TRUE,
        // while null or "" gives FALSE.
        String backupURL = jdbcDS.getDataGuardUrl();
        if (backupURL != null && false == backupURL.isEmpty()) {
            retVal.setBackupDataSourceEnabled(Boolean.TRUE);
        } else {
            retVal.setBackupDataSourceEnabled(Boolean.FALSE);
        }
        // The URL is copied whatever the flag, so an empty string is stored as is, with the flag
        // false.
        retVal.setBackupJDBCURL(backupURL);
        retVal.setBackupJDBCUserName(jdbcDS.getDataGuardUsername());
        retVal.setBackupJDBCPassword(jdbcDS.getDataGuardPassword());
        // These three values are passed in by the caller and overwrite nothing read from jdbcDS.
        retVal.setGuestAccessEnabled(allowedGuestuser);
        retVal.setAllowedUsers(allowedUsers);
        retVal.setAllowedRoles(allowedRoles);
        return retVal;
    }

    /**
     * To convert native JNDI dataSource to DTO.
     * @param jndiDS
     * @param allowedRoles
     * @param allowedGuestuser
     * @return
     */
    public static JndiDataSourceDto convertNativeJndiToDto(JNDIDataSource jndiDS,
                                                           String[] allowedRoles,
                                                           boolean allowedGuestuser) {
        // Copies name, JNDI name and the pre/post functions directly. Roles and guest access come
        // from the caller.
        JndiDataSourceDto retVal = new JndiDataSourceDto();
        retVal.setDataSourceName(jndiDS.getName());
        retVal.setJndiName(jndiDS.getJndiName());
        retVal.setPreProcessFunc(jndiDS.getPreProcess());
        retVal.setPostProcessFunc(jndiDS.getPostProcess());
        // Proxy authentication is held as a string on the native object and parsed the same way as
        // in the JDBC conversion.
        retVal.setProxyAuthEnabled(Boolean.parseBoolean(jndiDS.getProxyAuthentication()));
        retVal.setGuestAccessEnabled(allowedGuestuser);
        retVal.setAllowedRoles(allowedRoles);
        return retVal;
    }

    /**
     * To convert Native FIle dataSource to DTO.
     * @param fileDS
     * @param allowedRoles
     * @param allowedGuestuser
     * @return
     */
    public static FileDataSourceDto convertNativeFileToDto(FileDataSource fileDS,
                                                           String[] allowedRoles,
                                                           boolean allowedGuestuser) {
        // Only name and path come from fileDS; the rest comes from the caller's arguments.
        FileDataSourceDto retVal = new FileDataSourceDto();
        retVal.setDataSourceName(fileDS.getName());
        retVal.setFilePath(fileDS.getPath());
        retVal.setGuestAccessEnabled(allowedGuestuser);
        retVal.setAllowedRoles(allowedRoles);
        return retVal;
    }

    /**
     * To convert native LDAP dataSource to DTO.
     * @param ldapDS
     * @param allowedRoles
     * @param allowedGuestuser
     * @return
     */
    public static LdapDataSourceDto convertNativeLdapToDto(LDAPDataSource ldapDS,
                                                           String[] allowedRoles,
                                                           boolean allowedGuestuser) {
        // All four connection fields are copied as returned, including the password.
        LdapDataSourceDto retVal = new LdapDataSourceDto();
        retVal.setDataSourceName(ldapDS.getName());
        retVal.setLdapURL(ldapDS.getUrl());
        retVal.setUserName(ldapDS.getUsername());
        retVal.setPassword(ldapDS.getPassword());
        retVal.setContextFactoryClass(ldapDS.getLdapFactory());
        retVal.setGuestAccessEnabled(allowedGuestuser);
        retVal.setAllowedRoles(allowedRoles);
        return retVal;
    }

    /**
     * To convert native OLAP dataSource to DTO.
     * @param olapDS
     * @param allowedUsers
     * @param allowedRoles
     * @param allowedGuestuser
     * @return
     */
    public static OlapDataSourceDto convertNativeLdapToDto(OLAPDataSource olapDS,
                                                           String[] allowedUsers,
                                                           String[] allowedRoles,
                                                           boolean allowedGuestuser) {
        // Builds an OlapDataSourceDto despite the method name. It copies the OLAP type without any
        // value mapping, which matches the attribute path, where OLAP values are not translated.
        OlapDataSourceDto retVal = new OlapDataSourceDto();
        retVal.setDataSourceName(olapDS.getName());
        retVal.setOlapType(olapDS.getOlapType());
        retVal.setUrl(olapDS.getUrl());
        retVal.setUserName(olapDS.getUsername());
        retVal.setPassword(olapDS.getPassword());
        retVal.setGuestAccessEnabled(allowedGuestuser);
        retVal.setAllowedUsers(allowedUsers);
        retVal.setAllowedRoles(allowedRoles);
        return retVal;
    }

    /**
     * To convert native WebService dataSource to DTO.
     * @param wsDS
     * @param allowedRoles
     * @param allowedGuestuser
     * @return
     */
    public static WebServicesDataSourceDto convertNativeWebServicesToDto(WSDLDataSource wsDS,
                                                                         String[] allowedRoles,
                                                                         boolean allowedGuestuser) {
        // Copies from wsDS; the guest flag and roles come from the caller.
        WebServicesDataSourceDto retVal = new WebServicesDataSourceDto();
        retVal.setDataSourceName(wsDS.getName());
        // Protocol, WS security and auth type each go through their own attribute enum's getValue
        // before being stored, while server, port, endpoint and timeout are copied as returned.
        retVal.setServerProtocol(WebServicesDataSourceAttributesEnum.SERVER_PROTOCOL.getValue(wsDS.getProtocol()));
        retVal.setServer(wsDS.getServer());
        retVal.setPort(wsDS.getPort());
        // The endpoint URL fills the DTO's URL suffix, the same field the URL_SUFFIX attribute
        // sets.
        retVal.setUrlSuffix(wsDS.getEndPointUrl());
        retVal.setSessionTimeout(wsDS.getTimeOut());
        // Complex type is stored as a string and parsed, so null gives false.
        retVal.setComplexType(Boolean.parseBoolean(wsDS.getComplexType()));
        retVal.setWsSecurity(WebServicesDataSourceAttributesEnum.WS_SECURITY.getValue(wsDS.getWSSecurity()));
        retVal.setAuthType(WebServicesDataSourceAttributesEnum.AUTH_TYPE.getValue(wsDS.getAuthType()));
        retVal.setUserName(wsDS.getUsername());
        retVal.setPassword(wsDS.getPassword());
        // The DTO's basic-auth flag is parsed from the native getWsdlProtected string.
        retVal.setHttpBasicAuthEnabled(Boolean.parseBoolean(wsDS.getWsdlProtected()));
        retVal.setGuestAccessEnabled(allowedGuestuser);
        retVal.setAllowedRoles(allowedRoles);
        return retVal;
    }

    /**
     * To convert native HTTP dataSource to DTO.
     * @param httpDS
     * @param allowedRoles
     * @param allowedGuestuser
     * @return
     */
    public static HttpDataSourceDto convertNativeHttpToDto(HTTPDataSource httpDS,
                                                           String[] allowedRoles,
                                                           boolean allowedGuestuser) {
        // Copies name, server, port, realm and credentials directly; roles and guest access come
        // from the caller.
        HttpDataSourceDto retVal = new HttpDataSourceDto();
        retVal.setDataSourceName(httpDS.getName());
        // Only the protocol is mapped through the HTTP attribute enum's getValue; the other fields
        // are copied unchanged.
        retVal.setServerProtocol(HttpDataSourceAttributesEnum.SERVER_PROTOCOL.getValue(httpDS.getProtocol()));
        retVal.setServer(httpDS.getServer());
        retVal.setPort(httpDS.getPort());
        retVal.setRealm(httpDS.getRealm());
        retVal.setUserName(httpDS.getUsername());
        retVal.setPassword(httpDS.getPassword());
        retVal.setGuestAccessEnabled(allowedGuestuser);
        retVal.setAllowedRoles(allowedRoles);
        return retVal;
    }
}
