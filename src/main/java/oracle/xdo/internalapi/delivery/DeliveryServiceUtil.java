/*
 * Converts delivery-server configurations into typed DTOs along two paths, and maps API server
 * types to the type names used by stored configurations. The first path starts from a list of
 * key/value XDOAttribute pairs. validateAttribute resolves each key to a constant of the server
 * type's attribute enum, validateMandatoryAttribute and, for most types, validateLovValue check
 * the value, and the value may be swapped for a native form before a setter is chosen. The second
 * path reads a stored ServerData's name and Properties, decrypting an "encrypted-" entry through
 * SecurityHandler when a plain password is absent. The two convertToDTO overloads dispatch on
 * DeliveryServerTypesEnum to the per-type converters, and no state is kept between calls.
 */
package oracle.xdo.internalapi.delivery;

import java.util.Properties;
import java.util.Vector;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.delivery.dto.CupsDeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.EmailDeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.FaxDeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.FtpDeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.HttpDeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.PrinterDeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.WccDeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.WebDavDeliveryServerDto;
import oracle.xdo.internalapi.delivery.enums.CupsDeliveryServerAttributesEnum;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.internalapi.delivery.enums.EmailDeliveryServerAttributesEnum;
import oracle.xdo.internalapi.delivery.enums.FaxDeliveryServerAttributesEnum;
import oracle.xdo.internalapi.delivery.enums.FtpDeliveryServerAttributesEnum;
import oracle.xdo.internalapi.delivery.enums.HttpDeliveryServerAttributesEnum;
import oracle.xdo.internalapi.delivery.enums.PrinterDeliveryServerAttributesEnum;
import oracle.xdo.internalapi.delivery.enums.WccDeliveryServerAttributesEnum;
import oracle.xdo.internalapi.delivery.enums.WebDavDeliveryServerAttributesEnum;
import oracle.xdo.servlet.config.delivery.CUPSServerData;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;

/**
 * Every member is static and the class has no fields, so each conversion depends only on its
 * arguments and builds a new DTO per call.
 */
public class DeliveryServiceUtil {
    /**
     * Maps an API server type to the type string used by stored server entries. Several names
     * differ: printer gives "ipp_printer", fax gives "ipp_fax", email gives "smtp_email", and cups
     * gives "printer". A null configType makes the enum switch throw NullPointerException, and any
     * constant without a case returns null.
     */
    public static String getNativeDeliveryServerTypefromEnum(DeliveryServerTypesEnum configType){
        String result=null;
        switch (configType) {
        case printer:result= "ipp_printer";
        break;
        case fax:result= "ipp_fax";
        break;
        case email:result= "smtp_email";
        break;
        case webdav:result= "webdav";
        break;
        case http:result= "http";
        break;
        case ftp:result= "ftp";
        break;
        case wcc:result= "wcc";
        break;
        // The cups case has no break and falls into default, which only breaks, so the "printer"
        // result set here is the one returned.
        case cups:result= "printer";
        default:
            break;
        }
        return result;
        
    }
    
    /**
     * Builds a DTO from API-style attributes by dispatching to the per-type attribute converter.
     * Name, mandatory and allowed-value failures from those converters propagate as
     * XDORuntimeException. A type without a case returns null.
     */
    public static DeliveryServerDto convertToDTO(DeliveryServerTypesEnum configType,
                                                 Vector<XDOAttribute> propMap) {
        DeliveryServerDto result=null;
        switch (configType) {
        case printer:result= convertPrinterAttributesToDto(propMap);
        break;
        case fax:result= convertFaxAttributesToDto(propMap);
        break;
        case email:result= convertEmailAttributesToDto(propMap);
        break;
        case webdav:result= convertWebDavAttributesToDto(propMap);
        break;
        case http:result= convertHttpAttributesToDto(propMap);
        break;
        case ftp:result= convertFtpAttributesToDto(propMap);
        break;
        case wcc:result= convertWccAttributesToDto(propMap);
        break;
        case cups:result= convertCupsAttributeToDto(propMap);
        break;
        default:
            break;
        }
        return result;
    }
    
    /**
     * Builds a DTO from a stored ServerData by dispatching to the per-type native converter. There
     * is no cups case, so cups reaches default and null is returned. A CUPS server is converted
     * through convertNativeCupsToDto, which takes CUPSServerData instead.
     */
    public static DeliveryServerDto convertToDTO(DeliveryServerTypesEnum dsType,ServerData serverData){
        DeliveryServerDto result=null;
        switch (dsType) {
        case printer:result= convertNativePrinterToDto(serverData);
        break;
        case fax:result= convertNativeFaxToDto(serverData);
        break;
        case email:result= convertNativeEmailToDto(serverData);
        break;
        case webdav:result= convertNativeWebDavToDto(serverData);
        break;
        case http:result= convertNativeHttpToDto(serverData);
        break;
        case ftp:result= convertNativeFtpToDto(serverData);
        break;
        case wcc:result= convertNativeWccToDto(serverData);
        break;
        default:
            break;
        }
        return result;
    }
    
    /**
     * Throws when a list of allowed values exists and does not contain the value; a null list
     * means any value passes. Matching uses Vector.contains, so it is exact and case-sensitive.
     * Example: lov [A, B] with value C builds "A,B,", trims it to "A,B", and the message ends
     * "Valid values are A,B .".
     */
    public static void validateLovValue(Vector<String> lov,String attributeName,String value){
        if(lov!=null && !lov.contains(value)){
            StringBuffer sb=new StringBuffer();
            for(String validValue:lov){
                sb.append(validValue+",");
            }
            // Cuts the trailing comma that the loop appends after the last allowed value.
            sb.replace(sb.length()-1, sb.length(), "");
            throw new XDORuntimeException("Invalid attribute value '"+value+"' for attribute ["+attributeName+"]. Valid values are "+sb.toString()+" .");
        }
    }
    
    /**
     * Resolves the attribute key to a constant of enumClass by exact constant name, so "HOST"
     * resolves but "host" does not. Callers cast the returned Enum to the same class they passed
     * in.
     */
    public static Enum validateAttribute(XDOAttribute keyValueParam,Class enumClass,Enum attributeEnum){
        Enum result=null;
        // A null key is reported separately, because Enum.valueOf would throw NullPointerException
        // rather than IllegalArgumentException for it.
        if (keyValueParam.getKey() == null)
            throw new XDORuntimeException("Invalid attribute name : null");
        try {
            result = Enum.valueOf(enumClass, keyValueParam.getKey());
        } catch (IllegalArgumentException e) {
            throw new XDORuntimeException("Invalid attribute name '" +
                               keyValueParam.getKey() + "'");
        }
        
        return result;
    }
    
    /**
     * Rejects null, empty or whitespace-only values when mandatory is true; for example "  " trims
     * to "" and throws. Callers run this once per supplied attribute, so a mandatory attribute
     * that is left out of the list entirely is never checked here.
     */
    public static void validateMandatoryAttribute(boolean mandatory,String attributeName, String value){
        if(mandatory && (value==null||value.trim().isEmpty())){
            throw new XDORuntimeException("Mandatory attribute '"+attributeName+"' can not have null/empty value .");
        }
    }
    
    /**
     * Reads a stored FTP or SFTP server entry. The "port" entry must be a numeric string, and a
     * missing one makes parseInt throw NumberFormatException. Boolean entries go through
     * parseBoolean, so a missing "addPartExtInTransfer" gives false.
     */
    public static FtpDeliveryServerDto convertNativeFtpToDto(ServerData ftpServer){
        FtpDeliveryServerDto retVal=new FtpDeliveryServerDto();
        Properties serverProps = ftpServer.getServerProps();
        retVal.setServerName(ftpServer.getName());
        retVal.setHost((String)serverProps.get("host"));
        retVal.setPort(Integer.parseInt((String)serverProps.get("port")));
        // Secure FTP is on only when the stored server type equals "sftp" exactly, so "SFTP" or
        // "ftp" both give false.
        retVal.setSecureFTP(ftpServer.getType().equals("sftp"));
        retVal.setCreatePartExtensionFiles(Boolean.parseBoolean((String)serverProps.get("addPartExtInTransfer")));
        retVal.setAuthenticationType(FtpDeliveryServerAttributesEnum.AUTHENTICATION_TYPE.getValue((String)serverProps.get("authType")));
        retVal.setUserName((String)serverProps.get("username"));
        // The plain "password" entry takes precedence. Only when it is absent is
        // "encrypted-password" read and decrypted, and if both are missing the DTO receives null.
        String passwd =  (String) serverProps.get("password");
        if (passwd == null) {
            passwd = (String) serverProps.get("encrypted-password");
            if(passwd!=null)
                passwd = SecurityHandler.getHandler().decrypt((String) serverProps.get("encrypted-password"));
        }
        retVal.setPassword(passwd);
        retVal.setPrivateKeyFile((String)serverProps.get("privateKeyFile"));
        retVal.setPrivateKeyPassword((String)serverProps.get("privateKeyPassword"));
        // The private key password is resolved the same way, first from "privateKeyPassword" and
        // otherwise by decrypting "encrypted-privateKeyPasssword". The setter call after this
        // block replaces the value set just above.
        passwd=(String)serverProps.get("privateKeyPassword");
        if (passwd == null) {
            passwd = (String) serverProps.get("encrypted-privateKeyPasssword");
            if(passwd!=null)
                passwd = SecurityHandler.getHandler().decrypt((String) serverProps.get("encrypted-privateKeyPasssword"));
        }
        retVal.setPrivateKeyPassword(passwd);
        return retVal;
    }
    
    /**
     * Applies each supplied attribute in list order, so a repeated key overwrites the earlier
     * value and keys not supplied leave the DTO default. An empty list returns a DTO with nothing
     * set. Any failing entry aborts the conversion with an exception and no DTO is returned.
     */
    public static FtpDeliveryServerDto convertFtpAttributesToDto(Vector<XDOAttribute> ftpDeliveryConfigParams){
        FtpDeliveryServerDto retVal=new FtpDeliveryServerDto();
        for (XDOAttribute xdoAttribute : ftpDeliveryConfigParams) {
            // Each entry runs through the same order of steps: resolve the key, check mandatory,
            // check allowed values, substitute a native value, then call the setter. Because of
            // this order, the allowed-values check sees the caller's value before any native
            // substitution.
            FtpDeliveryServerAttributesEnum param =
                (FtpDeliveryServerAttributesEnum)validateAttribute(xdoAttribute, FtpDeliveryServerAttributesEnum.class, FtpDeliveryServerAttributesEnum.SERVER_NAME);
            String value= xdoAttribute.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(), value);
            validateLovValue(param.getLov(), param.name(), value);
            // When the enum maps the value to a native form, that form is stored; a null mapping
            // keeps the value as supplied.
            String nativeValue=param.getNativeValue(value);
            if(nativeValue!=null)
                value=nativeValue;
            switch (param) {
            case SERVER_NAME:
                retVal.setServerName(value);
                break;
            case HOST:
                retVal.setHost(value);
                break;
            case PORT:
                // A PORT value that is not a decimal integer, such as "21a", throws
                // NumberFormatException rather than XDORuntimeException. A null value reaching
                // this line throws the same way.
                retVal.setPort(Integer.parseInt(value));
                break;
            case SECURE_FTP:
                // parseBoolean treats only "true", in any letter case, as true, so "yes" or "1"
                // gives false.
                retVal.setSecureFTP(Boolean.parseBoolean(value));
                break;
            case CREATE_PART_EXTENSION_FILES:
                retVal.setCreatePartExtensionFiles(Boolean.parseBoolean(value));
                break;
            case AUTHENTICATION_TYPE:
                retVal.setAuthenticationType(value);
                break;
            case USERNAME:
                retVal.setUserName(value);
                break;
            case PASSWORD:
                retVal.setPassword(value);
                break;
            case PRIVATE_KEY_FILE:
                retVal.setPrivateKeyFile(value);
                break;
            case PRIVATE_KEY_PASSWORD:
                retVal.setPrivateKeyPassword(value);
                break;
            // Enum constants without a case here pass validation but are not applied to the DTO.
            default:
                break;
            }
           
        }
        return retVal;
    }
    
    /**
     * Reads a stored SMTP server entry. Unlike FTP, the port is optional: a missing "port" leaves
     * the DTO default, and a present one must be numeric.
     */
    public static EmailDeliveryServerDto convertNativeEmailToDto(ServerData emailServer){
        EmailDeliveryServerDto retVal=new EmailDeliveryServerDto();
        Properties serverProps = emailServer.getServerProps();
        retVal.setServerName(emailServer.getName());
        retVal.setHost((String)serverProps.get("host"));
        String portNo=(String)serverProps.get("port");
        if(portNo!=null)
        retVal.setPort(Integer.parseInt(portNo));
        retVal.setSecureConnection(EmailDeliveryServerAttributesEnum.SECURE_CONNECTION.getValue((String)serverProps.get("secureConnection")));
        retVal.setUserName((String)serverProps.get("username"));
        // Falls back to decrypting "encrypted-password" whenever the plain "password" entry is
        // absent.
        String passwd =  (String) serverProps.get("password");
        if (passwd == null) {
                passwd = SecurityHandler.getHandler().decrypt((String) serverProps.get("encrypted-password"));
        }
        retVal.setPassword(passwd);
        return retVal;
    }
    
    /**
     * Follows the same per-entry steps and list-order overwrite rule as the FTP attribute
     * converter, resolving keys against the email attribute enum. A PORT value must parse as an
     * integer.
     */
    public static EmailDeliveryServerDto convertEmailAttributesToDto(Vector<XDOAttribute> emailDeliveryConfigParams){
        EmailDeliveryServerDto retVal=new EmailDeliveryServerDto();
        for (XDOAttribute xdoAttribute : emailDeliveryConfigParams) {
            EmailDeliveryServerAttributesEnum param =
                (EmailDeliveryServerAttributesEnum)validateAttribute(xdoAttribute, EmailDeliveryServerAttributesEnum.class, EmailDeliveryServerAttributesEnum.SERVER_NAME);
            String value= xdoAttribute.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(), value);
            validateLovValue(param.getLov(), param.name(), value);
            String nativeValue=param.getNativeValue(value);
            if(nativeValue!=null)
                value=nativeValue;
            switch (param) {
            case SERVER_NAME:
                retVal.setServerName(value);
                break;
            case HOST:
                retVal.setHost(value);
                break;
            case PORT:
                retVal.setPort(Integer.parseInt(value));
                break;
            case SECURE_CONNECTION:
                retVal.setSecureConnection(value);
                break;
            case USERNAME:
                retVal.setUserName(value);
                break;
            case PASSWORD:
                retVal.setPassword(value);
                break;
            default:
                break;
            }
           
        }
        return retVal;
    }
    
    /**
     * Reads a stored IPP printer entry. The filter type comes from "filterType" and the filter
     * command from "filter", which are separate entries. Authentication, encryption and proxy
     * authentication types are each passed through their attribute constant's getValue before
     * reaching the DTO.
     */
    public static PrinterDeliveryServerDto convertNativePrinterToDto(ServerData printerServer){
        PrinterDeliveryServerDto retVal=new PrinterDeliveryServerDto();
        Properties serverProps = printerServer.getServerProps();
        retVal.setServerName(printerServer.getName());
        retVal.setUri((String)serverProps.get("uri"));
        retVal.setFilter(PrinterDeliveryServerAttributesEnum.FILTER.getValue((String)serverProps.get("filterType")));
        retVal.setFilterCmmand((String)serverProps.get("filter"));
        retVal.setSecurityUsername((String)serverProps.get("username"));
        String passwd =  (String) serverProps.get("password");
        // The decrypt call runs only when the encrypted entry exists, so a server with neither
        // entry gets a null password.
        if (passwd == null && serverProps.get("encrypted-password") != null) {
                passwd = SecurityHandler.getHandler().decrypt((String) serverProps.get("encrypted-password"));
        }
        retVal.setSecurityPassword(passwd);
        retVal.setSecurityAuthtype(PrinterDeliveryServerAttributesEnum.SECURITY_AUTHTYPE.getValue((String)serverProps.get("authType")));
        retVal.setSecurityEncryptionType(PrinterDeliveryServerAttributesEnum.SECURITY_ENCRYPTION_TYPE.getValue((String)serverProps.get("encType")));
        retVal.setProxyHost((String)serverProps.get("proxyHost"));
        // A missing "proxyPort" leaves the DTO default, while a present but non-numeric one
        // throws NumberFormatException.
        String portNo=(String)serverProps.get("proxyPort");
        if(portNo!=null)
        retVal.setProxyPort(Integer.parseInt(portNo));
        retVal.setProxyUsername((String)serverProps.get("proxyUsername"));
        // The proxy password follows the same precedence as the login password: first
        // "proxyPassword", then the decrypted "encrypted-proxyPassword", otherwise null.
        passwd =  (String) serverProps.get("proxyPassword");
        if (passwd == null && serverProps.get("encrypted-proxyPassword") != null) {
            passwd = SecurityHandler.getHandler().decrypt((String) serverProps.get("encrypted-proxyPassword"));
        }
        retVal.setProxyPassword(passwd);
        retVal.setProxyAuthType(PrinterDeliveryServerAttributesEnum.PROXY_AUTH_TYPE.getValue((String)serverProps.get("proxyAuthType")));
        return retVal;
    }
    
    /**
     * Each listed case maps one attribute constant to one setter. The per-entry steps and the
     * overwrite-in-list-order rule match the FTP attribute converter.
     */
    public static PrinterDeliveryServerDto convertPrinterAttributesToDto(Vector<XDOAttribute> PrinterDeliveryConfigParams){
        PrinterDeliveryServerDto retVal=new PrinterDeliveryServerDto();
        for (XDOAttribute xdoAttribute : PrinterDeliveryConfigParams) {
            PrinterDeliveryServerAttributesEnum param =
                (PrinterDeliveryServerAttributesEnum)validateAttribute(xdoAttribute, PrinterDeliveryServerAttributesEnum.class, PrinterDeliveryServerAttributesEnum.SERVER_NAME);
            String value= xdoAttribute.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(), value);
            validateLovValue(param.getLov(), param.name(), value);
            String nativeValue=param.getNativeValue(value);
            if(nativeValue!=null)
                value=nativeValue;
            switch (param) {
            case SERVER_NAME:
                retVal.setServerName(value);
                break;
            case URI:
                retVal.setUri(value);
                break;
            case FILTER:
                retVal.setFilter(value);
                break;
            case FILTER_COMMAND:
                retVal.setFilterCmmand(value);
                break;
            case SECURITY_USERNAME:
                retVal.setSecurityUsername(value);
                break;
            case SECURITY_PASSWORD:
                retVal.setSecurityPassword(value);
                break;
            case SECURITY_AUTHTYPE:
                retVal.setSecurityAuthtype(value);
                break;
            case SECURITY_ENCRYPTION_TYPE:
                retVal.setSecurityEncryptionType(value);
                break;
            case PROXY_HOST:
                retVal.setProxyHost(value);
                break;
            case PROXY_PORT:
                // When supplied, PROXY_PORT must be numeric. A null value reaches parseInt and
                // throws unless the mandatory check rejects it first.
                retVal.setProxyPort(Integer.parseInt(value));
                break;
            case PROXY_USERNAME:
                retVal.setProxyUsername(value);
                break;
            case PROXY_PASSWORD:
                retVal.setProxyPassword(value);
                break;
            case PROXY_AUTH_TYPE:
                retVal.setProxyAuthType(value);
                break;
            default:
                break;
            }
        }
        return retVal;
    }
    
    /**
     * Same property layout as the printer converter, and here too "proxyPort" is optional.
     */
    public static FaxDeliveryServerDto convertNativeFaxToDto(ServerData FaxServer){
        FaxDeliveryServerDto retVal=new FaxDeliveryServerDto();
        Properties serverProps = FaxServer.getServerProps();
        retVal.setServerName(FaxServer.getName());
        retVal.setUri((String)serverProps.get("uri"));
        retVal.setFilter(FaxDeliveryServerAttributesEnum.FILTER.getValue((String)serverProps.get("filterType")));
        retVal.setFilterCmmand((String)serverProps.get("filter"));
        retVal.setSecurityUsername((String)serverProps.get("username"));
        // Uses the same password precedence as the printer converter: first the plain entry, then
        // a decrypted "encrypted-password" only if it exists.
        String passwd =  (String) serverProps.get("password");
        if (passwd == null && serverProps.get("encrypted-password") != null) {
            passwd = SecurityHandler.getHandler().decrypt((String) serverProps.get("encrypted-password"));
        }
        retVal.setSecurityPassword(passwd);
        retVal.setSecurityAuthtype(FaxDeliveryServerAttributesEnum.SECURITY_AUTHTYPE.getValue((String)serverProps.get("authType")));
        retVal.setSecurityEncryptionType(FaxDeliveryServerAttributesEnum.SECURITY_ENCRYPTION_TYPE.getValue((String)serverProps.get("encType")));
        retVal.setProxyHost((String)serverProps.get("proxyHost"));
        String portNo=(String)serverProps.get("proxyPort");
        if(portNo!=null)
        retVal.setProxyPort(Integer.parseInt(portNo));
        retVal.setProxyUsername((String)serverProps.get("proxyUsername"));
        passwd =  (String) serverProps.get("proxyPassword");
        if (passwd == null && serverProps.get("encrypted-proxyPassword") != null) {
            passwd = SecurityHandler.getHandler().decrypt((String) serverProps.get("encrypted-proxyPassword"));
        }
        retVal.setProxyPassword(passwd);
        retVal.setProxyAuthType(FaxDeliveryServerAttributesEnum.PROXY_AUTH_TYPE.getValue((String)serverProps.get("proxyAuthType")));
        return retVal;
    }
    
    /**
     * Mirrors the printer attribute converter case for case, but keys and allowed values are
     * resolved against the fax attribute enum, so a key valid for printers is only accepted here
     * if that enum also defines it.
     */
    public static FaxDeliveryServerDto convertFaxAttributesToDto(Vector<XDOAttribute> FaxDeliveryConfigParams){
        FaxDeliveryServerDto retVal=new FaxDeliveryServerDto();
        for (XDOAttribute xdoAttribute : FaxDeliveryConfigParams) {
            FaxDeliveryServerAttributesEnum param =
                (FaxDeliveryServerAttributesEnum)validateAttribute(xdoAttribute, FaxDeliveryServerAttributesEnum.class, FaxDeliveryServerAttributesEnum.SERVER_NAME);
            String value= xdoAttribute.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(), value);
            validateLovValue(param.getLov(), param.name(), value);
            String nativeValue=param.getNativeValue(value);
            if(nativeValue!=null)
                value=nativeValue;
            switch (param) {
            case SERVER_NAME:
                retVal.setServerName(value);
                break;
            case URI:
                retVal.setUri(value);
                break;
            case FILTER:
                retVal.setFilter(value);
                break;
            case FILTER_COMMAND:
                retVal.setFilterCmmand(value);
                break;
            case SECURITY_USERNAME:
                retVal.setSecurityUsername(value);
                break;
            case SECURITY_PASSWORD:
                retVal.setSecurityPassword(value);
                break;
            case SECURITY_AUTHTYPE:
                retVal.setSecurityAuthtype(value);
                break;
            case SECURITY_ENCRYPTION_TYPE:
                retVal.setSecurityEncryptionType(value);
                break;
            case PROXY_HOST:
                retVal.setProxyHost(value);
                break;
            case PROXY_PORT:
                retVal.setProxyPort(Integer.parseInt(value));
                break;
            case PROXY_USERNAME:
                retVal.setProxyUsername(value);
                break;
            case PROXY_PASSWORD:
                retVal.setProxyPassword(value);
                break;
            case PROXY_AUTH_TYPE:
                retVal.setProxyAuthType(value);
                break;
            default:
                break;
            }
        }
        return retVal;
    }
    
    /**
     * "port" must be present and numeric, otherwise parseInt throws NumberFormatException.
     * "proxyPort" is optional, as in the printer converter.
     */
    public static WebDavDeliveryServerDto convertNativeWebDavToDto(ServerData WebDavServer){
        WebDavDeliveryServerDto retVal=new WebDavDeliveryServerDto();
        Properties serverProps = WebDavServer.getServerProps();
        retVal.setServerName(WebDavServer.getName());
        retVal.setHost((String)serverProps.get("host"));
        retVal.setPort(Integer.parseInt((String)serverProps.get("port")));
        retVal.setSecurityUsername((String)serverProps.get("username"));
        // The login and proxy passwords both prefer the plain entry and decrypt the "encrypted-"
        // entry only when it is present.
        String passwd =  (String) serverProps.get("password");
        if (passwd == null && serverProps.get("encrypted-password") != null) {
           passwd = SecurityHandler.getHandler().decrypt((String) serverProps.get("encrypted-password"));
        }
        retVal.setSecurityPassword(passwd);
        retVal.setSecurityAuthtype(WebDavDeliveryServerAttributesEnum.SECURITY_AUTHTYPE.getValue((String)serverProps.get("authType")));
        retVal.setSecurityEncryptionType(WebDavDeliveryServerAttributesEnum.SECURITY_ENCRYPTION_TYPE.getValue((String)serverProps.get("encType")));
        retVal.setProxyHost((String)serverProps.get("proxyHost"));
        String portNo=(String)serverProps.get("proxyPort");
        if(portNo!=null)
        retVal.setProxyPort(Integer.parseInt(portNo));
        retVal.setProxyUsername((String)serverProps.get("proxyUsername"));
        passwd =  (String) serverProps.get("proxyPassword");
        if (passwd == null && serverProps.get("encrypted-proxyPassword") != null) {
            passwd = SecurityHandler.getHandler().decrypt((String) serverProps.get("encrypted-proxyPassword"));
        }
        retVal.setProxyPassword(passwd);
        retVal.setProxyAuthType(WebDavDeliveryServerAttributesEnum.PROXY_AUTH_TYPE.getValue((String)serverProps.get("proxyAuthType")));
        return retVal;
    }
    
    /**
     * Uses host and port instead of the printer layout's URI. PORT and PROXY_PORT must both parse
     * as integers when supplied, and repeated keys overwrite earlier values in list order.
     */
    public static WebDavDeliveryServerDto convertWebDavAttributesToDto(Vector<XDOAttribute> WebDavDeliveryConfigParams){
        WebDavDeliveryServerDto retVal=new WebDavDeliveryServerDto();
        for (XDOAttribute xdoAttribute : WebDavDeliveryConfigParams) {
            WebDavDeliveryServerAttributesEnum param =
                (WebDavDeliveryServerAttributesEnum)validateAttribute(xdoAttribute, WebDavDeliveryServerAttributesEnum.class, WebDavDeliveryServerAttributesEnum.SERVER_NAME);
            String value= xdoAttribute.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(), value);
            validateLovValue(param.getLov(), param.name(), value);
            String nativeValue=param.getNativeValue(value);
            if(nativeValue!=null)
                value=nativeValue;
            switch (param) {
            case SERVER_NAME:
                retVal.setServerName(value);
                break;
            case HOST:
                retVal.setHost(value);
                break;
            case PORT:
                retVal.setPort(Integer.parseInt(value));
                break;
            case SECURITY_USERNAME:
                retVal.setSecurityUsername(value);
                break;
            case SECURITY_PASSWORD:
                retVal.setSecurityPassword(value);
                break;
            case SECURITY_AUTHTYPE:
                retVal.setSecurityAuthtype(value);
                break;
            case SECURITY_ENCRYPTION_TYPE:
                retVal.setSecurityEncryptionType(value);
                break;
            case PROXY_HOST:
                retVal.setProxyHost(value);
                break;
            case PROXY_PORT:
                retVal.setProxyPort(Integer.parseInt(value));
                break;
            case PROXY_USERNAME:
                retVal.setProxyUsername(value);
                break;
            case PROXY_PASSWORD:
                retVal.setProxyPassword(value);
                break;
            case PROXY_AUTH_TYPE:
                retVal.setProxyAuthType(value);
                break;
            default:
                break;
            }
        }
        return retVal;
    }
    
    /**
     * Uses a URI rather than host and port. "proxyPort" is optional, as in the printer converter.
     */
    public static HttpDeliveryServerDto convertNativeHttpToDto(ServerData HTTPServer){
        HttpDeliveryServerDto retVal=new HttpDeliveryServerDto();
        Properties serverProps = HTTPServer.getServerProps();
        retVal.setServerName(HTTPServer.getName());
        retVal.setUri((String)serverProps.get("uri"));
        retVal.setSecurityUsername((String)serverProps.get("username"));
        // Uses the same password precedence as the other IPP-style converters: first the plain
        // entry, then a decrypted "encrypted-password" only if it exists, otherwise null.
        String passwd =  (String) serverProps.get("password");
        if (passwd == null && serverProps.get("encrypted-password") != null) {
           passwd = SecurityHandler.getHandler().decrypt((String) serverProps.get("encrypted-password"));
        }
        retVal.setSecurityPassword(passwd);
        retVal.setSecurityAuthtype(HttpDeliveryServerAttributesEnum.SECURITY_AUTHTYPE.getValue((String)serverProps.get("authType")));
        retVal.setSecurityEncryptionType(HttpDeliveryServerAttributesEnum.SECURITY_ENCRYPTION_TYPE.getValue((String)serverProps.get("encType")));
        retVal.setProxyHost((String)serverProps.get("proxyHost"));
        String portNo=(String)serverProps.get("proxyPort");
        if(portNo!=null)
        retVal.setProxyPort(Integer.parseInt(portNo));
        retVal.setProxyUsername((String)serverProps.get("proxyUsername"));
        passwd =  (String) serverProps.get("proxyPassword");
        if (passwd == null && serverProps.get("encrypted-proxyPassword") != null) {
            passwd = SecurityHandler.getHandler().decrypt((String) serverProps.get("encrypted-proxyPassword"));
        }
        retVal.setProxyPassword(passwd);
        retVal.setProxyAuthType(HttpDeliveryServerAttributesEnum.PROXY_AUTH_TYPE.getValue((String)serverProps.get("proxyAuthType")));
        return retVal;
    }
    
    /**
     * Applies the same per-entry steps as the other attribute converters against the HTTP
     * attribute enum. The URI is stored as supplied after any native substitution, and PROXY_PORT
     * must be numeric.
     */
    public static HttpDeliveryServerDto convertHttpAttributesToDto(Vector<XDOAttribute> HTTPDeliveryConfigParams){
        HttpDeliveryServerDto retVal=new HttpDeliveryServerDto();
        for (XDOAttribute xdoAttribute : HTTPDeliveryConfigParams) {
            HttpDeliveryServerAttributesEnum param =
                (HttpDeliveryServerAttributesEnum)validateAttribute(xdoAttribute, HttpDeliveryServerAttributesEnum.class, HttpDeliveryServerAttributesEnum.SERVER_NAME);
            String value= xdoAttribute.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(), value);
            validateLovValue(param.getLov(), param.name(), value);
            String nativeValue=param.getNativeValue(value);
            if(nativeValue!=null)
                value=nativeValue;
            switch (param) {
            case SERVER_NAME:
                retVal.setServerName(value);
                break;
            case URI:
                retVal.setUri(value);
                break;
            case SECURITY_USERNAME:
                retVal.setSecurityUsername(value);
                break;
            case SECURITY_PASSWORD:
                retVal.setSecurityPassword(value);
                break;
            case SECURITY_AUTHTYPE:
                retVal.setSecurityAuthtype(value);
                break;
            case SECURITY_ENCRYPTION_TYPE:
                retVal.setSecurityEncryptionType(value);
                break;
            case PROXY_HOST:
                retVal.setProxyHost(value);
                break;
            case PROXY_PORT:
                retVal.setProxyPort(Integer.parseInt(value));
                break;
            case PROXY_USERNAME:
                retVal.setProxyUsername(value);
                break;
            case PROXY_PASSWORD:
                retVal.setProxyPassword(value);
                break;
            case PROXY_AUTH_TYPE:
                retVal.setProxyAuthType(value);
                break;
            default:
                break;
            }
        }
        return retVal;
    }
    
    /**
     * Reads a stored content-server entry. The "password" entry is copied exactly as read.
     * "metadata-enabled" gives false when it is missing or is anything but "true" in some letter
     * case.
     */
    public static WccDeliveryServerDto convertNativeWccToDto(ServerData WCCServer){
        WccDeliveryServerDto retVal=new WccDeliveryServerDto();
        Properties serverProps = WCCServer.getServerProps();
        retVal.setServerName(WCCServer.getName());
        retVal.setURI((String)serverProps.get("uri"));
        retVal.setUserName((String)serverProps.get("username"));
        retVal.setPassword((String)serverProps.get("password"));
        retVal.setEnableCustomMetadata(Boolean.parseBoolean((String)serverProps.get("metadata-enabled")));
        return retVal;
    }
    
    /**
     * Only key resolution and the mandatory check run here. With no allowed-values check and no
     * native substitution, values reach the setters exactly as supplied, apart from
     * ENABLE_CUSTOM_METADATA going through parseBoolean.
     */
    public static WccDeliveryServerDto convertWccAttributesToDto(Vector<XDOAttribute> WCCDeliveryConfigParams){
        WccDeliveryServerDto retVal=new WccDeliveryServerDto();
        for (XDOAttribute xdoAttribute : WCCDeliveryConfigParams) {
            WccDeliveryServerAttributesEnum param =
                (WccDeliveryServerAttributesEnum)validateAttribute(xdoAttribute, WccDeliveryServerAttributesEnum.class, WccDeliveryServerAttributesEnum.SERVER_NAME);
            String value= xdoAttribute.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(), value);
            switch (param) {
            case SERVER_NAME:
                retVal.setServerName(value);
                break;
            case URI:
                retVal.setURI(value);
                break;
            case USERNAME:
                retVal.setUserName(value);
                break;
            case PASSWORD:
                retVal.setPassword(value);
                break;
            case ENABLE_CUSTOM_METADATA:
                retVal.setEnableCustomMetadata(Boolean.parseBoolean(value));
                break;
            default:
                break;
            }
        }
        return retVal;
    }
    
    /**
     * Takes CUPSServerData rather than ServerData and copies the name, host and port through its
     * getters, so no Properties lookup, number parsing or decryption happens here.
     */
    public static CupsDeliveryServerDto convertNativeCupsToDto(CUPSServerData CupsServerServer){
        CupsDeliveryServerDto retVal=new CupsDeliveryServerDto();
        retVal.setServerName(CupsServerServer.getName());
        retVal.setHost(CupsServerServer.getHost());
        retVal.setPort(CupsServerServer.getPort());
        return retVal;
    }
    
    /**
     * Like the WCC converter, this skips allowed-value checks and native substitution. A PORT such
     * as "631x" throws NumberFormatException, and repeated keys overwrite earlier ones in list
     * order.
     */
    public static CupsDeliveryServerDto convertCupsAttributeToDto(Vector<XDOAttribute> CupsServerDeliveryConfigParams){
        CupsDeliveryServerDto retVal=new CupsDeliveryServerDto();
        for (XDOAttribute xdoAttribute : CupsServerDeliveryConfigParams) {
            CupsDeliveryServerAttributesEnum param =
                (CupsDeliveryServerAttributesEnum)validateAttribute(xdoAttribute, CupsDeliveryServerAttributesEnum.class, CupsDeliveryServerAttributesEnum.SERVER_NAME);
            String value= xdoAttribute.getValue();
            validateMandatoryAttribute(param.isMandatory(), param.name(), value);
            switch (param) {
            case SERVER_NAME:
                retVal.setServerName(value);
                break;
            case HOST:
                retVal.setHost(value);
                break;
            case PORT:
                retVal.setPort(Integer.parseInt(value));
                break;
            default:
                break;
            }
        }
        return retVal;
    }
}
