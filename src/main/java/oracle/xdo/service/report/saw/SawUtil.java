/*
 * Helpers that connect the reporting server to the remote presentation-server SOAP services. They
 * build endpoint URLs from server, port, protocol and suffix, create catalog, session, XML-view
 * and security service clients through SawServiceFactory, and hand out pooled instances that
 * callers return through the matching release method. Sessions come from impersonating an end user
 * with system credentials. Session id, tenant id, user home and a second impersonated session id
 * are cached as properties on the XDOPrincipal so later calls reuse them. Other helpers read and
 * write catalog content as DataHandler attachments, turn item properties into maps, rewrite
 * catalog paths as report-relative paths and pull text out of SOAP error strings.
 */
package oracle.xdo.service.report.saw;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.naming.ServiceUnavailableException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCacheFactoryUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;
import oracle.xdo.service.report.saw.wrapper.SawAccount;
import oracle.xdo.service.report.saw.wrapper.SawCatalogObject;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawErrorDetailsLevel;
import oracle.xdo.service.report.saw.wrapper.SawErrorInfo;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawObjectFactory;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;
import oracle.xdo.service.report.saw.wrapper.SawServiceFactory;
import oracle.xdo.service.report.saw.wrapper.SawSessionEnvironment;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;
import oracle.xdo.service.util.StreamDataSourceImpl;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.resources.Constants.PropertyKey;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.ResourceTypes;
import oracle.xdo.servlet.resources.SawInputStream;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.admin.AdminConstants;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class SawUtil {
  /**
   * SoapImpl query values. getSawServerEndpoint appends one of these to the server prefix to
   * select the SOAP service that an endpoint addresses.
   */
  public static String SOAP_CATALOG_SERVICE_IMPL = "webCatalogService";
  public static String SOAP_SESSION_SERVICE_IMPL = "nQSessionService";
  public static String SOAP_XMLVIEW_SERVICE_IMPL = "xmlViewService";
  public static String SOAP_SECURITY_SERVICE_IMPL = "securityService";

  public static String DEFAULT_SAW_URL_SUFFIX = "analytics/saw.dll";
  public static String DEFAULT_SAW_PORT = "80";
  public static String DEFAULT_SAW_PROTOCOL = "http";
  /**
   * Holds the constant name of the v10 enum value, which is the same string form that
   * AdminConstants.Version.valueOf accepts in writeMtomResource.
   */
  public static String DEFAULT_SAW_VERSION =
    AdminConstants.Version.v10.name();
  public static String SAW_SOAP_IMPL_QUERY = "?SoapImpl=";
  
  public static String DASHBOARD_SUFFIX = "?Dashboard";

  public final static int BUFFER_SIZE = 16384;

  /**
   * URL fragments for file transfer. The action opens the query with "?", then the session id and
   * the catalog path follow as "&nqid=" and "&path=" parameters.
   */
  private static String UPLOAD_FILE_SUFFIX = "?uploadFiles";
  private static String DOWNLOAD_FILE_SUFFIX = "?downloadFile";
  private static String PARAM_SESSION_ID = "&nqid=";
  private static String PARAM_PATH = "&path=";

  /**
   * First pool set. It is drained as a whole by releasePooledServices.
   */
  protected static SawSessionServicePool sSessionServicePool = new SawSessionServicePool();
  protected static SawCatalogServicePool sCatalogServicePool = new SawCatalogServicePool();
  protected static SawXmlViewServicePool sXmlViewServicePool = new SawXmlViewServicePool();
  protected static SawSecurityServicePool sSecurityServicePool =
    new SawSecurityServicePool();
  /**
   * Second pool set, kept apart from the first. Its objects are borrowed and returned only through
   * the Repository-named methods and drained by releaseRepositoryPooledServices.
   */
  private static SawRepositorySessionServicePool sRepositorySessionServicePool =
    new SawRepositorySessionServicePool();
  private static SawRepositoryCatalogServicePool sRepositoryCatalogServicePool =
    new SawRepositoryCatalogServicePool();
  private static SawRepositoryXmlViewServicePool sRepositoryXmlViewServicePool =
    new SawRepositoryXmlViewServicePool();

  private static SawRepositorySecurityServicePool sRepositorySecurityServicePool =
    new SawRepositorySecurityServicePool();
  
  /**
   * The private constructor allows no outside instances. getProperties creates one instance only
   * to pass it as the source object of a log call.
   */
  private SawUtil(){

  }

  /**
   * Casts whatever the catalog pool hands out. Callers pair each call with
   * releaseFromPool(SawCatalogService), usually in a finally block, as getOBIPSSessionId does for
   * session services.
   */
  public static SawCatalogService getPooledSawCatalogService() {
    return (SawCatalogService)sCatalogServicePool.getObjectFromPool();
  }

  public static SawXmlViewService getPooledSawXMLViewService() {
    return (SawXmlViewService)sXmlViewServicePool.getObjectFromPool();
  }

  public static SawSessionService getPooledSawSessionService() {
    return (SawSessionService)sSessionServicePool.getObjectFromPool();
  }

  /**
   * Repository getters draw from the second pool set. getTenantId, setUserHome and
   * getSessionEnvironment borrow from here and return the object with releaseFromRepositoryPool in
   * a finally block.
   */
  public static SawCatalogService getPooledSawRepositoryCatalogService() {
    return (SawCatalogService)sRepositoryCatalogServicePool.getObjectFromPool();
  }

  public static SawSessionService getPooledSawRepositorySessionService() {
    return (SawSessionService)sRepositorySessionServicePool.getObjectFromPool();
  }

  public static SawXmlViewService getPooledSawRepositoryXMLViewService() {
    return (SawXmlViewService)sRepositoryXmlViewServicePool.getObjectFromPool();
  }

  public static SawSecurityService getPooledSawRepositorySecurityService() {
    return (SawSecurityService)sRepositorySecurityServicePool.getObjectFromPool();
  }

  /**
   * The overloads choose the pool from the argument's declared type, so each service type goes
   * back to the pool of its own type within the first set.
   */
  public static void releaseFromPool(SawCatalogService service) {
    sCatalogServicePool.release(service);
  }

  public static void releaseFromPool(SawXmlViewService service) {
    sXmlViewServicePool.release(service);
  }

  public static void releaseFromPool(SawSessionService service) {
    sSessionServicePool.release(service);
  }

  /**
   * Counterparts for the second pool set, again chosen by the argument's declared type.
   */
  public static void releaseFromRepositoryPool(SawCatalogService service) {
    sRepositoryCatalogServicePool.release(service);
  }

  public static void releaseFromRepositoryPool(SawSessionService service) {
    sRepositorySessionServicePool.release(service);
  }

  public static void releaseFromRepositoryPool(SawXmlViewService service) {
    sRepositoryXmlViewServicePool.release(service);
  }

  public static void releaseFromRepositoryPool(SawSecurityService service) {
    sRepositorySecurityServicePool.release(service);
  }

  
  /**
   * Drains the session, catalog, XML-view and security pools of the first set, in that order. The
   * repository set is left untouched.
   */
  public static void releasePooledServices() {
    sSessionServicePool.releaseAllServices();
    sCatalogServicePool.releaseAllServices();
    sXmlViewServicePool.releaseAllServices();
    sSecurityServicePool.releaseAllServices();
  }

  /**
   * Drains all four repository pools. It is independent of releasePooledServices, so both must be
   * called to empty every pool.
   */
  public static void releaseRepositoryPooledServices() {
    sRepositorySessionServicePool.releaseAllServices();
    sRepositoryCatalogServicePool.releaseAllServices();
    sRepositoryXmlViewServicePool.releaseAllServices();
    sRepositorySecurityServicePool.releaseAllServices();
  }

  /**
   * Passes a null locale. The five-argument overload turns a null locale into language "en" and
   * country "US".
   */
  public static String impersonate(String username, SawSessionService sessionService) throws Exception {
    return impersonate(username, null, sessionService);
  }

  /**
   * Chooses the system credentials for impersonation. Normally these are the SAW_USERNAME and
   * SAW_PASSWORD global properties. When the security handler has the credential store enabled and
   * no username is configured, a stored credential pair is used instead.
   */
  public static String impersonate(String username, String locale, SawSessionService sessionService)
    throws Exception {
    String sawUsername = GlobalContext.getProperty("SAW_USERNAME");
    String sawPassword = GlobalContext.getProperty("SAW_PASSWORD");

    // Check if CSF is enabled
    SecurityHandler handler = SecurityHandler.getHandler();
    // The credential store is consulted only when it is enabled and the configured username is
    // null or blank. Otherwise the configured pair is used as it stands.
    if (handler.isCSFEnabled()) {
      // If the sawUsername is not specified, retrieve it
      // and the corresponding password from CSF.
      if (sawUsername == null || sawUsername.trim().length() == 0) {
        try {
          // The stored entry is used as [username, password]. An entry that is null or has fewer
          // than two elements is logged, and control falls through to the configured values.
          String[] credential =
            CredentialStoreUtil.getCredential("oracle.bi.system",
                                              "system.user");
          if (credential != null && credential.length >= 2) {
            if (Logger.isEnabled(Logger.STATEMENT)) {
              Logger.log("SawUtil.impersonate():" + "Credential Store Framework" +
                 " [login: " + credential[0] + "]",
                 Logger.STATEMENT);
            }
            // This impersonation sits inside the try below. If it fails with the stored
            // credentials, the exception is caught, logged at statement level, and a second
            // attempt is made at the final return with the configured pair.
            return impersonate(username, locale, sessionService, credential[0], credential[1]);
          } else {
            Logger.log("SawUtil.impersonate:Unable to retrieve username and password from Credential store framework",
               Logger.EXCEPTION);
          }
        } catch (Exception ex) {
          Logger.log("SawUtil.impersonate: Failed to fetch credential with: " +
             ex.getMessage(), Logger.STATEMENT);
        }
      }
    }

    // Reached when the credential store is off, a username is configured, or the stored lookup did
    // not return. The configured values are passed on even if they are null.
    return impersonate(username, locale, sessionService, sawUsername, sawPassword);
  }

  public static String impersonate(String username, String locale, SawSessionService sessionService,
                                   String sawUsername, String sawPassword)
    throws Exception {
    // Parses the locale into language and country. A null or unrecognised value keeps en/US. A
    // two-character value such as "fr" gives language "fr" and no country. A value containing "_"
    // or "-", such as "pt_BR", gives "pt" and "BR". Longer forms take everything after the fourth
    // character, so "zh-Hant-TW" gives "zh" and "Hant-TW". A longer value without a separator,
    // such as "french", keeps en/US.
    String lang = "en";
    String country = "US";

    if (locale != null) {
      if (locale.length() == 2) {
        lang = locale;
        country = null;
      } else if (locale.indexOf("_") != -1 || locale.indexOf("-") != -1) {
        lang = locale.substring(0, 2);
        country = locale.substring(3);
      }
    }

    // The country key is added only when a country is known. The language key is always set.
    Hashtable<String, String> sessionProps = new Hashtable<String, String>();
    if (country != null) {
      sessionProps.put(SawConstants.SawSessionParameters.Country.getKey(),
        country);
    }
    sessionProps.put(SawConstants.SawSessionParameters.Language.getKey(), lang);

    return impersonate(username, sessionService, sawUsername, sawPassword,
      sessionProps);
  }

  /**
   * Core impersonation. It builds the session-parameter object from the property table plus
   * injected load-balancing headers, logs in with the system credentials on behalf of the target
   * user, and returns the resulting session token.
   */
  public static String impersonate(String username, SawSessionService sessionService,
                                   String sawUsername, String sawPassword,
                                   Hashtable<String, String> properties)
    throws ServiceUnavailableException {
    String token = null;
    // A null property table is replaced by an empty one so the header injection always has a table
    // to write into.
    Hashtable<String, String> sessionProps = (properties != null ? properties : new Hashtable<String, String>(1));
    // Handle LBAC - inject lbac properties
    AdminUtils.injectLbacHeaders(sessionProps,null);
    AdminUtils.injectserviceInstanceKey(properties);
    
    Object sessionParams = sessionService.createSessionParameters(sessionProps);
    try {
      token =
          sessionService.impersonateex(sawUsername, sawPassword, username, sessionParams);
      if (Logger.isEnabled(Logger.STATEMENT)) {
        Logger.log("SawUtil.impersonate" + " - saw user: " + sawUsername +
          " as user: " + username, Logger.STATEMENT);
      }
      return token;
    } catch (Exception e) {
      Logger.log("SawUtil.impersonate: [saw user name:" + sawUsername + ", impersonate id: " +
         username + "]", Logger.EXCEPTION);
      Logger.log("SawUtil.impersonate: " + e.getMessage(), e, Logger.EXCEPTION);

      throw new ServiceUnavailableException("Could not connect to OBI Presentation Service");
    }
  }


  /**
   * Parameterless factories read SAW_SERVER, SAW_PORT, SAW_PROTOCOL, SAW_URL_SUFFIX and
   * SAW_VERSION from the global context on every call. A changed property therefore affects the
   * next service created here.
   */
  public static SawCatalogService createNewSawCatalogService() throws Exception {
    String sawServer = GlobalContext.getProperty("SAW_SERVER");
    String sawPort = GlobalContext.getProperty("SAW_PORT");
    String sawProtocol = GlobalContext.getProperty("SAW_PROTOCOL");
    String sawURLSuffix = GlobalContext.getProperty("SAW_URL_SUFFIX");
    String version = GlobalContext.getProperty("SAW_VERSION");
    return createNewSawCatalogService(sawServer, sawPort, sawProtocol, sawURLSuffix, version);
  }

  /**
   * This variant passes extra SOAP settings, keyed by Constants.Soap, to the factory. The endpoint
   * is built exactly as in the five-argument form.
   */
  public static SawCatalogService createNewSawCatalogService(String serverName, String port,
                                                             String protocol, String urlSuffix,
                                                             String version,
                                                             Map<Constants.Soap, String> properties) throws Exception{
    String soapEndpoint = getSawServerEndpoint(serverName, port, protocol, urlSuffix, SOAP_CATALOG_SERVICE_IMPL);
    return SawServiceFactory.getInstance().createCatalogService(version, soapEndpoint, properties);
  }
  
  public static SawCatalogService createNewSawCatalogService(String serverName, String port,
                                                             String protocol, String urlSuffix,
                                                             String version) throws Exception{
    String soapEndpoint = getSawServerEndpoint(serverName, port, protocol, urlSuffix, SOAP_CATALOG_SERVICE_IMPL);
    return SawServiceFactory.getInstance().createCatalogService(version, soapEndpoint);
  }

  public static SawCatalogService createNewSawCatalogService(String serverURL) throws Exception {
    String version = GlobalContext.getProperty("SAW_VERSION");
    String soapEndpoint = getSawServerEndpoint(serverURL, SOAP_CATALOG_SERVICE_IMPL);
    return SawServiceFactory.getInstance().createCatalogService(version, soapEndpoint);
  }

  /**
   * Session-service factories follow the same three forms as the catalog ones and differ only in
   * the nQSessionService SoapImpl value.
   */
  public static SawSessionService createNewSawSessionService() throws Exception {
    String sawServer = GlobalContext.getProperty("SAW_SERVER");
    String sawPort = GlobalContext.getProperty("SAW_PORT");
    String sawProtocol = GlobalContext.getProperty("SAW_PROTOCOL");
    String sawURLSuffix = GlobalContext.getProperty("SAW_URL_SUFFIX");
    String version = GlobalContext.getProperty("SAW_VERSION");
    return createNewSawSessionService(sawServer, sawPort, sawProtocol, sawURLSuffix, version);
  }

  public static SawSessionService createNewSawSessionService(String serverName, String port,
                                                             String protocol, String urlSuffix,
                                                             String version,
                                                             Map<Constants.Soap, String> properties) throws Exception{
    String soapEndpoint = getSawServerEndpoint(serverName, port, protocol, urlSuffix, SOAP_SESSION_SERVICE_IMPL);
    return SawServiceFactory.getInstance().createSessionService(version, soapEndpoint, properties);
  }
  
  public static SawSessionService createNewSawSessionService(String serverName, String port,
                                                             String protocol, String urlSuffix,
                                                             String version) throws Exception{
    String soapEndpoint = getSawServerEndpoint(serverName, port, protocol, urlSuffix, SOAP_SESSION_SERVICE_IMPL);
    return SawServiceFactory.getInstance().createSessionService(version, soapEndpoint);
  }
  
  public static SawSessionService createNewSawSessionService(String serverURL) throws Exception {
    String version = GlobalContext.getProperty("SAW_VERSION");
    String soapEndpoint = getSawServerEndpoint(serverURL, SOAP_SESSION_SERVICE_IMPL);
    return SawServiceFactory.getInstance().createSessionService(version, soapEndpoint);
  }

  /**
   * XML-view factories mirror the catalog ones and use the xmlViewService SoapImpl value.
   */
  public static SawXmlViewService createNewSawXMLViewService() throws Exception {
    String sawServer = GlobalContext.getProperty("SAW_SERVER");
    String sawPort = GlobalContext.getProperty("SAW_PORT");
    String sawProtocol = GlobalContext.getProperty("SAW_PROTOCOL");
    String sawURLSuffix = GlobalContext.getProperty("SAW_URL_SUFFIX");
    String version = GlobalContext.getProperty("SAW_VERSION");
    return createNewSawXMLViewService(sawServer, sawPort, sawProtocol, sawURLSuffix, version);
  }

  public static SawXmlViewService createNewSawXMLViewService(String serverName, String port,
                                                             String protocol, String urlSuffix,
                                                             String version,
                                                             Map<Constants.Soap, String> properties) throws Exception{
    String soapEndpoint = getSawServerEndpoint(serverName, port, protocol, urlSuffix, SOAP_XMLVIEW_SERVICE_IMPL);
    return SawServiceFactory.getInstance().createXmlViewService(version, soapEndpoint, properties);
  }
  
  public static SawXmlViewService createNewSawXMLViewService(String serverName, String port,
                                                             String protocol, String urlSuffix,
                                                             String version) throws Exception{
    String soapEndpoint = getSawServerEndpoint(serverName, port, protocol, urlSuffix, SOAP_XMLVIEW_SERVICE_IMPL);
    return SawServiceFactory.getInstance().createXmlViewService(version, soapEndpoint);
  }
  
  public static SawXmlViewService createNewSawXMLViewService(String serverURL) throws Exception {
    String version = GlobalContext.getProperty("SAW_VERSION");
    String soapEndpoint = getSawServerEndpoint(serverURL, SOAP_XMLVIEW_SERVICE_IMPL);
    return SawServiceFactory.getInstance().createXmlViewService(version, soapEndpoint);
  }

  /**
   * Only suffix, protocol and port are defaulted; serverName is concatenated as given. The suffix
   * is joined after a "/", so it is written without a leading slash, for example
   * "analytics/saw.dll".
   */
  public static String getSawServerPrefix(String serverName, String port, String protocol,
                                        String urlSuffix) {
      if (urlSuffix == null || urlSuffix.equals(""))
          urlSuffix = SawUtil.DEFAULT_SAW_URL_SUFFIX;
      if (protocol == null || protocol.equals(""))
          protocol = SawUtil.DEFAULT_SAW_PROTOCOL;
      if (port == null || port.equals(""))
          port = SawUtil.DEFAULT_SAW_PORT;

      return protocol + "://" + serverName + ":" + port + "/" + urlSuffix;
  }

  /**
   * Builds the prefix from its parts, then appends "?SoapImpl=" and the service name through the
   * two-argument overload.
   */
  public static String getSawServerEndpoint(String serverName, String port, String protocol,
                                            String urlSuffix, String soapImplClass) {      
      String serverPrefix = getSawServerPrefix(serverName, port, protocol, urlSuffix);
      return getSawServerEndpoint(serverPrefix, soapImplClass);
  }

  public static String getSawServerEndpoint(String serverPrefix, String soapImplClass) {
      return serverPrefix  + SAW_SOAP_IMPL_QUERY + soapImplClass;         
  }

  /**
   * Builds an upload URL of the form prefix + "?uploadFiles&nqid=<id>&path=<path>". Both values
   * are form-encoded as UTF-8, so "/users/a b" becomes "%2Fusers%2Fa+b". URLEncoder.encode throws
   * NullPointerException on a null value, so neither may be null.
   */
  public static String getSawFileUpload(String serverName, String port, String protocol,
                                        String urlSuffix, String sessionId,
                                        String sawFilePath)
    throws UnsupportedEncodingException {
    String serverPrefix = getSawServerPrefix(serverName, port, protocol,
                                             urlSuffix);
    return serverPrefix + UPLOAD_FILE_SUFFIX + PARAM_SESSION_ID +
      URLEncoder.encode(sessionId, "UTF-8") + PARAM_PATH +
      URLEncoder.encode(sawFilePath, "UTF-8");
  }
  
  /**
   * Same shape as the upload URL, with the "?downloadFile" action in place of "?uploadFiles".
   */
  public static String getSawFileDownload(String serverName, String port,
                                          String protocol, String urlSuffix,
                                          String sessionId,
                                          String sawFilePath) throws UnsupportedEncodingException {
    String serverPrefix = getSawServerPrefix(serverName, port, protocol, urlSuffix);
    return serverPrefix + DOWNLOAD_FILE_SUFFIX + PARAM_SESSION_ID +
        URLEncoder.encode(sessionId, "UTF-8") + PARAM_PATH +
        URLEncoder.encode(sawFilePath, "UTF-8");
  }


  /**
   * Only checks the arguments. Reading is left to the SawInputStream built from the data source
   * and the path.
   */
  public static InputStream getContent(SawDataSource sawDataSource, 
                                       String realPath) throws IOException {      
    if (sawDataSource == null)
      throw new NullPointerException("saw data source is null");

    if (realPath == null)
      throw new NullPointerException("path is null");

    return new SawInputStream(sawDataSource, realPath);
}

  /**
   * Reads one catalog object with its content as an attachment. It returns the attachment stream,
   * or null when the path is not found, the service returns no object, or the object has no
   * content handler. Any other service error becomes an IOException.
   */
  public static InputStream getMtomContent(SawCatalogService catalogService,
                                           String realPath,
                                           String sessionId) throws IOException{
    if (catalogService == null)
      throw new NullPointerException("catalogService is null");

    // The path is trimmed before the check, so a blank path is rejected with the same
    // NullPointerException as a null one.
    if (realPath == null || (realPath = realPath.trim()).length() == 0)
      throw new NullPointerException("path is null");

    if (sessionId == null)
      throw new NullPointerException("session id is null");

    if (Logger.isEnabled(Logger.STATEMENT)) {
        Logger.log("Retrieving data from " + realPath, Logger.STATEMENT);
    }

    SawCatalogObject catalogObject = null;
    try {
        catalogObject = catalogService.readCatalogObject(realPath, false, sessionId, true);
    
        if (catalogObject != null) {
            SawErrorInfo error = catalogObject.getErrorInfo();
            if (error != null) {
                String message = "SawUtil.getMtomContent" +
                        " - Context: " + error.getContext() +
                        ", code: " + error.getCode() +
                        ", message: " + error.getMessage() +
                        ", details: " + error.getDetails();
                // PathNotFound is treated as absence: it is logged and null is returned. Every
                // other error code is thrown as an IOException carrying the context, code, message
                // and details.
                if (SawConstants.ErrorCode.PathNotFound.getCode().equals(error.getCode())) {
                    Logger.log(message, Logger.EXCEPTION);
                    return null;
                } else {
                    throw new IOException(message);
                }
            }
            
            // The caller receives the DataHandler's stream directly; nothing here reads or buffers
            // it.
            DataHandler handler = catalogObject.getCatalogObjectBytes();
            if (handler != null) {                
                return handler.getInputStream();
            } else {
                Logger.log("SawUtil.getMtomContent: data handler of " + realPath +
                    " is not found", Logger.EXCEPTION);
            }
        } else {
          if (Logger.isEnabled(Logger.STATEMENT)) {
              Logger.log("SawUtil.getMtomContent: " + realPath +
                  " is not found", Logger.STATEMENT);
          }
        }
    } catch (RemoteException e) {
        // The message is kept and the RemoteException is chained as the cause, so callers see a
        // single IOException type for transport failures.
        throw new IOException(e.getMessage(), e);
    }
    return null;
  }
  
  /**
   * Writes the content as a single catalog object at realPath with a signature matched to its
   * resource type. It returns true when the service reports no errors. A null content stream is
   * replaced by an empty one, so an empty object is still written.
   */
  public static boolean writeMtomResource(SawDataSource sawDataSource,
                                          String realPath,
                                          InputStream content,
                                          String sessionId,
                                          SawCatalogService service) throws IOException {
    if (content == null) {
      content = new ByteArrayInputStream("".getBytes());
    }

    // Enum valueOf throws IllegalArgumentException when the data source version is not the name of
    // an AdminConstants.Version constant.
    AdminConstants.Version version =
      AdminConstants.Version.valueOf(sawDataSource.getVersion());

    // The path's extension gives the resource type. That type decides both the catalog signature
    // and the MIME type of the attachment.
    String extension = ResourceServiceUtil.getExtension(realPath);
    short type = ResourceTypes.getType(extension);
    SawItemInfo itemInfo =
      SawObjectFactory.getInstance().createSawItemInfo(version.name());

    itemInfo.setPath(realPath);
    itemInfo.setType(SawItemInfo.OBJECT_TYPE);
	
	//Mark generated templates, data sources, and resultsets for Obiee as hidden objects
	if (realPath.contains("user\\~") || realPath.contains("/\\~" + GlobalContext.getUserTempDir()))
		itemInfo.setHidden(true);
	

    // FlatFile is the default signature. Report-item types map REPORT to ReportFile, MOBILE_REPORT
    // to MobileApp and DATAMODEL to DataModelFile; other report-item types keep FlatFile.
    String signature = SawConstants.Signature.FlatFile.getName();
    if (ResourceTypes.isReportItem(type)) {
        Logger.log("SawUtil::writeMtomResource" +
           " ResourceType is [" + type + "]",
           Logger.STATEMENT);
      if (type == Resource.REPORT)
        signature = SawConstants.Signature.ReportFile.getName();
      else if (type == Resource.MOBILE_REPORT)
        signature = SawConstants.Signature.MobileApp.getName();
	  else if (type == Resource.DATAMODEL){
        signature = SawConstants.Signature.DataModelFile.getName();
	  }
    } else {
      // For non-report types, the signature of the item already stored at the path is reused, so
      // overwriting keeps its signature. If the item is absent or the lookup throws
      // RemoteException, which is only logged, the signature stays FlatFile.
      SawItemInfo info = null;
      try {
        if ((info = service.getItemInfo(realPath, false, sessionId)) != null)
          signature = info.getSignature();
      } catch (RemoteException e) {
        Logger.log(e.getMessage(), Logger.EXCEPTION);
      }
    }

    itemInfo.setSignature(signature);
    
    SawCatalogObject catalogObject =
      SawObjectFactory.getInstance().createSawCatalogObject(version.name());
    catalogObject.setItemInfo(itemInfo);

    // The content stream is wrapped with the type's MIME type and the fixed name "no-name" so it
    // can be sent as an attachment through the DataHandler.
    DataSource dataSource =
      new StreamDataSourceImpl(content, null, ResourceTypes.getMimeType(type), "no-name");
    DataHandler dataHandler = new DataHandler(dataSource);
    catalogObject.setCatalogObjectBytes(dataHandler);

    try {
      SawErrorInfo[] infos =
        service.writeObjects(new SawCatalogObject[] { catalogObject }, true,
                             true, SawErrorDetailsLevel.FullDetails, sessionId);
      // A null or empty error array means success and returns true. Otherwise the first error is
      // logged and thrown as an IOException that carries its code.
      if (infos != null && infos.length > 0) {
        int i = 0, len = infos.length;
        for (i = 0; i < len; i++) {
          Logger.log("Context: " + infos[i].getContext() + ", " +
                     "Code: " + infos[i].getCode() + ", " +
                     "Message: " + infos[i].getMessage(), Logger.EXCEPTION);
          throw new IOException(infos[i].getCode() + "infos[i].getCode() ");
        }
        return false;
      } else
        return true;
    } catch (RemoteException e) {
      throw new IOException(e.getMessage(), e);
    }
  }
  
  /**
   * Returns null unless the resource type is "saw". A repository security service is borrowed for
   * the lookup and returned in the finally block even if the lookup throws.
   */
  public static String getTenantId() throws RemoteException {
    String tenantID= null;
    if( "saw".equals(GlobalContext.getResourceType())){
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      
      SawSecurityService securityService = getPooledSawRepositorySecurityService();
      SawDataSource sawDataSource = (SawDataSource)GlobalContext.getDataSource();

      try{
        tenantID = getTenantId(securityService, sawDataSource, user);
      }finally{
        SawUtil.releaseFromRepositoryPool(securityService);         
      }
    }
    
    return tenantID;
  }

  /**
   * The tenant id is cached on the principal as SAW_TENANT_ID. A remote lookup happens only when
   * no value is cached and multitenancy is enabled. Otherwise the cached value, or null, is
   * returned as is.
   */
  public static String getTenantId(SawSecurityService securityService,
                                   SawDataSource sawDataSource,
                                   XDOPrincipal user) throws RemoteException {
    if (securityService == null) {
      throw new NullPointerException("Security service is null");
    }

    if (sawDataSource == null) {
      throw new NullPointerException("sawDataSource is null");
    }

    if (user == null) {
      throw new NullPointerException("user is null");
    }

    String tenantID = user.getProperty("SAW_TENANT_ID");
    Logger.log("SawUtil::getTenantId" +
               " isMultiTenantEnabled? [" +
               SecurityUtil.isMultiTenantEnabled() +
               "], \n XDO_MULTI_TENANT_ENABLED? [" +
               System.getProperty("xdo.multitenant.enabled") +
               "], \n MULTI_TENANT_ENABLED? [" +
               System.getProperty("oracle.multitenant.enabled") +
               "]",
               Logger.STATEMENT);
    // Double-checked lookup. The first read is taken without the lock. The re-read under the
    // principal's monitor makes concurrent requests for the same user perform one remote lookup,
    // while the others wait and then find the stored value.
    if (tenantID == null && SecurityUtil.isMultiTenantEnabled()) {
      synchronized (user) {
        if ((tenantID = user.getProperty("SAW_TENANT_ID")) == null) {
          // The account to resolve is identified by the user's name and created for the data
          // source's version.
          SawAccount account =
            SawObjectFactory.getInstance().createSawAccount(sawDataSource.getVersion());
          account.setAccountType(0);
          account.setName(user.getName());
          String systemSessionId = null;
          BieeSessionHandle handle = null;
          try {
            BieeSessionCache cache = GlobalContext.getBieeSessionCache();

            // The tenant query needs a system session on the server that holds the user's session.
            // The server id comes from the user's session id, which getSessionId may create, and
            // the session cache returns a handle hinted to that server. A missing link (cache,
            // server id, handle or system session id) is only logged and leaves tenantID null.
            if (cache != null) {
              String serverId =
                BieeSessionCacheFactoryUtil.serverIDFromSessionID(getSessionId(sawDataSource,
                                                                               user));

              if (serverId != null && !serverId.equals("")) {
                handle = cache.getSessionWithServerHint(serverId);
                if (handle != null) {
                  systemSessionId = handle.getSessionID();
                  if (systemSessionId != null) {
                    tenantID =
                        securityService.getAccountTenantID(account, systemSessionId);
                    if (Logger.isEnabled(Logger.STATEMENT)) {
                      Logger.log("SawUtil.getTenantId" + ": User: " +
                         user.getName() + ", tenant id: " +
                         tenantID, Logger.STATEMENT);
                    }
                  } else {
                    Logger.log("SawUtil.getTenantId:" +
                       " System session id is null",
                       Logger.STATEMENT);
                  }
                } else {
                  Logger.log("SawUtil.getTenantId:" +
                     " BIEE session handle is null",
                     Logger.STATEMENT);
                }
              } else {
                Logger.log("SawUtil.getTenantId:" + " server id is null", Logger.STATEMENT);
              }
            } else {
              Logger.log("SawUtil.getTenantId:" + " BIEE session cache is null",
                 Logger.ERROR);
            }
          } catch (RemoteException e) {
            if (handle != null) {
              handle.close(e);
            }

            throw new RemoteException("BIEE" + ": " +
                                      "User"  + ": " + ((XDOPrincipal)GlobalUser.get()).getName() + ", "
                                      + "message" + ": " + e.getMessage(),
                                      e);
          } catch (Exception e) {
            if (handle != null) {
              handle.close(e);
            }

            throw new RuntimeException("BIEE" + ": " +
                                       "User"  + ": " + ((XDOPrincipal)GlobalUser.get()).getName() + ", "
                                       + "message" + ": " + e.getMessage(),
                                       e);
          } finally {
            if (handle != null) {
              handle.close();
            }
          }
          // Written inside the lock so that threads waiting at the re-check above read this value
          // instead of repeating the remote lookup.
          user.setProperty("SAW_TENANT_ID", tenantID);
        }
      }
    }

    return tenantID;
  }
  
  /**
   * Returns the cached SAW_SESSION_ID without checking that it is still valid. Only when it is
   * null or blank does it ask the data source for a session for this user, and that session is not
   * stored back on the principal.
   */
  public static String getSessionId(SawDataSource sawDataSource, XDOPrincipal user) {
    if (sawDataSource == null) {
      throw new NullPointerException("sawDataSource is null");
    }

    if (user == null) {
      throw new NullPointerException("user is null");
  }

    String sessionId = user.getProperty("SAW_SESSION_ID");

    // A blank value counts as missing. This matters because clearSessionId leaves an empty string
    // in the property rather than removing it.
    if (sessionId == null ||
        (sessionId != null && sessionId.trim().isEmpty())) {
      // get it from BIEE
      sessionId = sawDataSource.getSessionId(user);
    }

    return sessionId;
  }

  /**
   * Masks a session id for logs. Null gives "". A trimmed length under six gives "******".
   * Anything longer gives six asterisks plus its last four characters, so "ABCDEFGH12" is logged
   * as "******GH12".
   */
  public static String sessionIdForLog(String sessionId) {
    if (sessionId == null) {
      return "";
    } 
    if (sessionId.trim().length() < 6) {
      return "******";
    } 
    return "******" + sessionId.substring(sessionId.length() - 4);
  }
  /**
   * Works with the current thread's principal. Unlike the two-argument overload, the cached id is
   * checked with the data source, and an invalid or missing id is replaced by a fresh one from the
   * data source. The fresh id is not stored. With no principal on the thread it throws
   * NullPointerException.
   */
  public static String getSessionId(SawDataSource sawDataSource) {      
      String sessionId = null;
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      if (user != null) {
          sessionId = user.getProperty("SAW_SESSION_ID");
          if( Logger.isEnabled(Logger.STATEMENT) )
          {
            Logger.log( "SawUtil session id = " + sessionIdForLog(sessionId) + "  username = " + user.getName(), Logger.STATEMENT );
          }
          Logger.log( "SawUtil session id = " + sessionIdForLog(sessionId) + ", MAY NOT BE valid!!!", Logger.STATEMENT );
          if (!sawDataSource.isSessionValid(sessionId)) {
            Logger.log( "SawUtil session id = " + sessionIdForLog(sessionId) + ", is not valid!!!", Logger.ERROR );
            sessionId = null;
          }
      }

      if (sessionId == null) {
          if( user == null )
          {
            throw new NullPointerException("User is null");
          }
          sessionId = sawDataSource.getSessionId(user);
          Logger.log( "SawUtil session id from sawDataSource = " + sessionIdForLog(sessionId) + "  username = " + user.getName(), 3 );
      }

      return sessionId;
  }
        
  /**
   * Keeps a second impersonated session per user in OBIPS_SESSION_ID, together with the locale it
   * was created for in OBIPS_SESSION_LOCALE. The pooled session service borrowed here is returned
   * in the finally block on every path.
   */
  public static String getOBIPSSessionId(XDOPrincipal user, String locale) throws Exception {
      if( user == null )
      {
        throw new NullPointerException("User is null");
      }
      SawSessionService sessionService = SawUtil.getPooledSawSessionService();
      try {
          String obipsSessionId = null;
          String obipsSessionLocale = null;
          
          // Id and locale are read together under the principal's lock so they cannot come from
          // two different updates.
          synchronized (user) {
              obipsSessionId = user.getProperty("OBIPS_SESSION_ID");
              obipsSessionLocale = user.getProperty("OBIPS_SESSION_LOCALE");
          }
          
          // A null locale falls back to the UI locale held by the user context saver.
          String uiLocale = (locale != null ? locale : UserContextSaver.getUserContextSaver().getUILocale());
  
          // The cached session is reused only if the id is non-empty, its locale equals the
          // requested one and the server reports this user as its owner. The remote getCurUser
          // call runs only when the cheaper checks pass. A move from "en_US" to "fr_FR", for
          // example, forces a new session in fr/FR.
          if (obipsSessionId == null || "".equals(obipsSessionId) ||
              obipsSessionLocale == null ||
              !uiLocale.equals(obipsSessionLocale) ||
              !sessionService.getCurUser(obipsSessionId).equals(user.getName())) {
              // The new id is stored only if impersonation returned a non-null token. If
              // impersonation throws, the old values stay in place.
              obipsSessionId = SawUtil.impersonate(user.getName(), uiLocale, sessionService);
              if (obipsSessionId != null) {
                  synchronized (user) {
                      user.setProperty("OBIPS_SESSION_ID", obipsSessionId);
                      user.setProperty("OBIPS_SESSION_LOCALE", uiLocale);
                  }
              }
          }
  
          return obipsSessionId;
      } finally {
          if (sessionService != null) {
              SawUtil.releaseFromPool(sessionService);
          }
      }
      
  }
  
  /**
   * Blanks both OBIPS properties under the lock, then logs off the previous session outside it so
   * the remote call does not hold the principal's monitor. Logoff failures are logged and not
   * rethrown.
   */
  public static void clearOBIPSSessionId(XDOPrincipal user) {
      if( user == null )
      {
        throw new NullPointerException("User is null");
      }
      String obipsSessionId = null;           
      
      synchronized (user) {
          obipsSessionId = user.getProperty("OBIPS_SESSION_ID");
          user.setProperty("OBIPS_SESSION_ID", "");
          user.setProperty("OBIPS_SESSION_LOCALE", "");
      }
      
      if (obipsSessionId != null) {
          if (Logger.isEnabled(Logger.STATEMENT)) {
              Logger.log("SawUtil.clearOBIPSSessionId" +
                  " - user: " + user.getName() + ", obips session id: " + sessionIdForLog(obipsSessionId), Logger.STATEMENT);
          }

          SawSessionService sessionService = getPooledSawSessionService();
          try {
              sessionService.logoff(obipsSessionId);
          } catch (Exception e) {
              Logger.log("SawUtil.clearOBIPSSessionId" + " - fail to logoff for user: " + user.getName(),
                         Logger.EXCEPTION);
              Logger.log(e, Logger.EXCEPTION);
          } finally {
              if (sessionService != null) {
                  SawUtil.releaseFromPool(sessionService);
              }
          }
      }
      
  }
        
  /**
   * Logs off sessionId unless it is the current user's cached SAW_SESSION_ID, which keeps the
   * shared per-user session alive. For example, with "X1" cached, passing "X1" does nothing and
   * passing "X2" logs X2 off. With no principal on the thread, the logoff always happens when a
   * data source is given.
   */
  public static void logoffSession(SawDataSource sawDataSource, String sessionId) {
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      boolean logoff = true;

      if (user != null) {
          String userSessionId = user.getProperty("SAW_SESSION_ID");
          logoff = (userSessionId == null ||
              (userSessionId != null && !userSessionId.equals(sessionId)));
      }
      
      if (sawDataSource != null && logoff) {
          sawDataSource.logoff(sessionId);
      }
  }
        
  /**
   * Fills SAW_SESSION_ID only when it is absent and the resource type is "saw". The id comes from
   * the two-argument getSessionId, which returns the cached id or a fresh one.
   */
  public static void setSessionId(XDOPrincipal user) {
      if( user != null &&
          user.getProperty("SAW_SESSION_ID") == null && 
          GlobalContext.getResourceType().equals("saw")) {
          SawDataSource sawDataSource = (SawDataSource)GlobalContext.getDataSource();
          String sessionId = getSessionId(sawDataSource, user);
          user.setProperty("SAW_SESSION_ID", sessionId);
      }            
  }
  
  /**
   * A null or empty id is ignored, so a usable cached session is never overwritten with a blank.
   */
  public static void setSessionId(XDOPrincipal user, String sessionId) {
      if( user != null &&
          sessionId != null && sessionId.length() > 0 ) {
          user.setProperty("SAW_SESSION_ID", sessionId);
      }
  }
  
  /**
   * Takes and blanks the cached id under the lock, then logs it off unless the data source says it
   * is already invalid. In the call that follows, the property is now "", so for a cached "S9" the
   * comparison in logoffSession differs and S9 is logged off. Any exception is logged and
   * swallowed.
   */
  public static void clearSessionId(XDOPrincipal user) {
        try {
            if (user != null) {
                String sessionId = null;

                synchronized (user) {
                    sessionId = user.getProperty("SAW_SESSION_ID");
                    user.setProperty("SAW_SESSION_ID", "");
                }

                if (sessionId != null) {
                    if (Logger.isEnabled(Logger.STATEMENT)) {
                        Logger.log("SawUtil.clearSessionId" + " - user: " +
                                   user.getName() + ", session id: " + sessionIdForLog(sessionId), Logger.STATEMENT);
                    }
                    SawDataSource sawDataSource =
                        (SawDataSource)GlobalContext.getDataSource();
                    if (sawDataSource != null && !sawDataSource.isSessionValid(sessionId)) {
                        Logger.log("SawUtil::clearSessionId session id = " + sessionIdForLog(sessionId) + ", is not valid!!!", Logger.STATEMENT);                        
                    } else {
                        Logger.log("SawUtil::clearSessionId session id = " + sessionIdForLog(sessionId) + ", is valid," +
                           " need to call logoffSession for user: " + user.getName(),
                           Logger.STATEMENT);
                        logoffSession(sawDataSource, sessionId);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("SawUtil.clearSessionId" + " - fail to logoff for user: " +
                       user.getName(), Logger.EXCEPTION);
            Logger.log(e, Logger.EXCEPTION);
        }
    }

  /**
   * Builds a map of recognised properties. Each item property name is translated through
   * PropertyKey.sawKeyOf, and names with no key are dropped. When nothing is found, the shared
   * Collections.EMPTY_MAP is returned, and putting into it throws UnsupportedOperationException.
   */
  public static Map<String, String> getProperties(SawItemInfo sawItemInfo) {
    Map<String, String> properties = Collections.EMPTY_MAP;
    if (sawItemInfo != null) {
      SawNameValuePair[] itemProperties = sawItemInfo.getItemProperties();
      if (itemProperties != null && itemProperties.length > 0) {
        properties = new HashMap<String, String>();
        int i = 0, len = itemProperties.length;
        for (i = 0; i < len; i++) {
          SawNameValuePair itemProperty = itemProperties[i];
          PropertyKey propertyKey =
            PropertyKey.sawKeyOf(itemProperty.getName());
          if (propertyKey != null) {
            properties.put(propertyKey.getKey(), itemProperty.getValue());
          }
        }
      }
    }

    // The item's own description field takes precedence. The Description property is the fallback.
    String description = (sawItemInfo != null ? sawItemInfo.getDescription() : null);
    if (description == null)
      description = properties.get(PropertyKey.Description.getKey());

    if (description != null && description.length() > 0) {
      // the shared empty map is immutable
      if (properties.isEmpty())
        properties = new HashMap<String, String>();
      try {
        // Values are stored URL-decoded, so "Sales%20Q1+report" becomes "Sales Q1 report". If
        // decoding throws, the raw text is stored instead.
        properties.put(PropertyKey.Description.getKey(), URLDecoder.decode(description, "UTF-8"));
      } catch (Exception e) {
        Logger.log(new SawUtil(), "Unable to decode value: " + description +
           " with UTF-8 " + e.getMessage() + ", taking the description literally",
           Logger.EXCEPTION);
        properties.put(PropertyKey.Description.getKey(), description);
      }
    }

    return properties;
  }

  /**
   * Copies item properties under their raw names, with no key translation; a later duplicate name
   * overwrites an earlier one. The capacity is length/0.75 + 2, so 6 pairs request 10 slots and
   * filling the map causes no rehash at the default load factor.
   */
  public static Map<String, String> getNameValuePairs(SawItemInfo itemInfo) {
    Map<String, String> pairs = Collections.EMPTY_MAP;

    if (itemInfo != null) {
      SawNameValuePair[] nvps = itemInfo.getItemProperties();
      if (nvps != null && nvps.length > 0) {
        pairs = new HashMap<String, String>((int)(nvps.length / .75) + 2);
        int i = 0, len = nvps.length;
        for (i = 0; i < len; i++) {
          pairs.put(nvps[i].getName(), nvps[i].getValue());
        }
      }
    }

    return pairs;
  }
  
  /**
   * Merges caller values with item properties. Caller entries whose key is known to
   * PropertyKey.keyOf go in first, then item properties fill in the names not yet present, so the
   * caller's values win. A null info returns the immutable empty map whatever properties holds. A
   * non-null info requires a non-null properties map.
   */
  public static Map<String, String> mergeNameValuePairs(SawItemInfo info,
                                                        Map<String, String> properties) {
    Map<String, String> nvps = Collections.EMPTY_MAP;

    if (info != null) {
      nvps = new HashMap<String, String>();

      // set remaining custom properties
      Set<Entry<String, String>> entries = properties.entrySet();
      for (Entry<String, String> entry : entries) {
        if (PropertyKey.keyOf(entry.getKey()) != null) {
          nvps.put(entry.getKey(), entry.getValue());
        }
      }

      SawNameValuePair[] pairs = info.getItemProperties();
      if (pairs != null) {
        int i = 0, len = pairs.length;
        for (i = 0; i < len; i++) {
          if (!nvps.containsKey(pairs[i].getName()))
            nvps.put(pairs[i].getName(), pairs[i].getValue());
        }
      }
    }

    return nvps;
  }

  /**
   * Resolves the home directory once per principal, only when SAW_USER_HOME is absent and the
   * resource type is "saw". It uses the cached or freshly created user session id.
   */
  public static void setUserHome(XDOPrincipal user) {
    if (user != null &&
        user.getProperty("SAW_USER_HOME") == null &&
        GlobalContext.getResourceType().equals("saw")) {
      SawSessionService service = getPooledSawRepositorySessionService();
      String sessionId = null;
      try {
        sessionId = getSessionId((SawDataSource)GlobalContext.getDataSource(),
                                 user);
        setUserHome(user, service, sessionId);
      } finally {
        // setUserHome(user, service, sessionId) already returns service when sessionId is non-null.
        if (service != null && sessionId == null)
          releaseFromRepositoryPool(service);
      }
    }
  }

  /**
   * Does nothing, and leaves the service with the caller, when the service or the session id is
   * null. Otherwise it stores the non-empty home path from the session environment, logs a
   * RemoteException without rethrowing, and always returns the service to the repository pool.
   */
  public static void setUserHome(XDOPrincipal user, SawSessionService service,
                                 String sessionId) {
    if (service != null && sessionId != null) {
      try {
        if (Logger.isEnabled(Logger.STATEMENT)) {
          Logger.log("SawUtil.setUserHome" + " - user: " + user.getName(),
                     Logger.STATEMENT);
        }

        SawSessionEnvironment env =
          service.getSessionEnvironment(sessionId);
        if (env != null) {
          SawItemInfo userHomeInfo = env.getHomeDirectory();
          if (userHomeInfo != null) {
            String userHome = userHomeInfo.getPath();

            if (Logger.isEnabled(Logger.STATEMENT)) {
              Logger.log("SawUtil.setUserHome" + " - user: " + user.getName() +
                 ", home: " + userHome, Logger.STATEMENT);
            }

            // An empty path is not stored, so getUserHome attempts the lookup again on its next
            // call.
            if (userHome != null && userHome.length() > 0) {
              user.setProperty("SAW_USER_HOME", userHome);
            }
          } else {
            if (Logger.isEnabled(Logger.STATEMENT)) {
              Logger.log("SawUtil.setUserHome" + " - User: " + user.getName() +
                 " is not found", Logger.STATEMENT);
            }
          }
        } else {
          if (Logger.isEnabled(Logger.STATEMENT)) {
            Logger.log("SawUtil.setUserHome" +
                " - session environemnt of session id: " + sessionIdForLog(sessionId) + " is null",
                Logger.STATEMENT);
          }
        }

      } catch (RemoteException e) {
        Logger.log("SawUtil.setUserHome" +
          " - Unable to lookup user home: " + user.getName(), Logger.EXCEPTION);
        Logger.log(e, Logger.EXCEPTION);
      } finally {
        SawUtil.releaseFromRepositoryPool(service);
      }
    }
  }

  /**
   * Tenant administrators get the fixed string "NULL_HOME_DIRECTORY" instead of a path. Other
   * users get the cached home, resolved on first use. The result can still be null if that
   * resolution fails.
   */
  public static String getUserHome() {
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();  
      boolean isSuperAdmin = SecurityUtil.isTenantAdmin(user);
      
      if( isSuperAdmin ){
          Logger.log("No home directory for tenant administrator " + user.getName(), Logger.ERROR);
          return "NULL_HOME_DIRECTORY";
      }
      
      String userHome = user.getProperty("SAW_USER_HOME");
      
      if(userHome == null) {
          setUserHome(user);
          userHome = user.getProperty("SAW_USER_HOME");
      }
      
      return userHome;
  }
  
  /**
   * A null or blank id returns null without a remote call. A RemoteException is logged and also
   * gives null, and the repository service is returned in the finally block.
   */
  public static SawSessionEnvironment getSessionEnvironment(String sessionId) {
      if (sessionId == null || (sessionId = sessionId.trim()).length() == 0) {
          return null;
      }

      SawSessionService service = getPooledSawRepositorySessionService();

      if (service != null) {
          try {
              return service.getSessionEnvironment(sessionId);
          } catch (RemoteException e) {
              Logger.log(e,Logger.EXCEPTION);
          } finally {
              releaseFromRepositoryPool(service);
          }
      }

      return null;
  }    

  /**
   * Marks the principal as running in integrated mode. The supplied session id is stored first, so
   * that the two-argument getSessionId called while setting the user home finds it instead of
   * creating a new session; a blank id is ignored by setSessionId. Then SAW_ACCESS_MODE is set to
   * "true".
   */
  public static void setBieeIntegratedMode(XDOPrincipal user, String sessionId){
      if( user != null){
        setSessionId(user, sessionId);        
        setUserHome(user);
        user.setProperty("SAW_ACCESS_MODE", "true");
      }
  }

  /**
   * Linear search in which the first matching name wins. A null array, a null name or no match all
   * return null, as does a match whose value is null.
   */
  public static String getValue(SawNameValuePair[] nameValuePairs, String name) {
    if (nameValuePairs != null && name != null) {
      for (int i = 0; i < nameValuePairs.length; i++) {
        if (name.equals(nameValuePairs[i].getName())) {
          return nameValuePairs[i].getValue();
        }
      }
    }
    return null;
  }

  /**
   * Borrow-and-return pair for the security pool of the first set, which releasePooledServices
   * also drains.
   */
  public static SawSecurityService getPooledSawSecurityService() {
    return (SawSecurityService)sSecurityServicePool.getObjectFromPool();
  }
    
  public static void releaseFromPool(SawSecurityService service) {
    sSecurityServicePool.release(service);
  }
  
  /**
   * Security-service factories follow the same three forms as the other services, using the
   * securityService SoapImpl value.
   */
  public static SawSecurityService createNewSecurityService() throws Exception {
    String sawServer = GlobalContext.getProperty("SAW_SERVER");
    String sawPort = GlobalContext.getProperty("SAW_PORT");
    String sawProtocol = GlobalContext.getProperty("SAW_PROTOCOL");
    String sawURLSuffix = GlobalContext.getProperty("SAW_URL_SUFFIX");
    String version = GlobalContext.getProperty("SAW_VERSION");
    return createNewSecurityService(sawServer, sawPort, sawProtocol, sawURLSuffix,
                                       version);
  }

  public static SawSecurityService createNewSecurityService(String serverName, String port,
                                                            String protocol, String urlSuffix,
                                                            String version,
                                                            Map<Constants.Soap, String> properties) throws Exception{
    String soapEndpoint = getSawServerEndpoint(serverName, port, protocol, urlSuffix, SOAP_SECURITY_SERVICE_IMPL);
    return SawServiceFactory.getInstance().createSecurityService(version, soapEndpoint, properties);
  }
  
  public static SawSecurityService createNewSecurityService(String serverName, String port,
                                                            String protocol, String urlSuffix,
                                                            String version) throws Exception{
    String soapEndpoint = getSawServerEndpoint(serverName, port, protocol, urlSuffix, SOAP_SECURITY_SERVICE_IMPL);
    return SawServiceFactory.getInstance().createSecurityService(version, soapEndpoint);
  }
  
  public static SawSecurityService createNewSecurityService(String serverURL) throws Exception {
    String version = GlobalContext.getProperty("SAW_VERSION");
    String soapEndpoint = getSawServerEndpoint(serverURL, SOAP_SECURITY_SERVICE_IMPL);
    return SawServiceFactory.getInstance().createSecurityService(version, soapEndpoint);
  }

  /**
   * Uses the configured report folder and the current user's home, which may trigger a remote home
   * lookup through getUserHome.
   */
  public static String toCatalogPath(String sawPath) {
    return toCatalogPath(GlobalContext.getReportFolder(), getUserHome(),
                         sawPath);
  }

  /**
   * Rewrites an absolute catalog path as a report-relative path. With reportDir "/shared",
   * "/shared/Sales/r.xdo" becomes "/Sales/r.xdo". With homeDir "/users/u1" and user u1,
   * "/users/u1/My/r.xdo" becomes "/~u1/My/r.xdo". A path under neither root, or one equal to
   * reportDir, gives "/". A null path is returned as is and a blank one as an empty string.
   */
  public static String toCatalogPath(String reportDir, String homeDir,
                                     String sawPath) {
    // reportDir is expected to be a rooted path (starts with /)
    if (sawPath == null || (sawPath = sawPath.trim()).length() <= 0) {
      return sawPath;
    }
    String result = null;
    // Backslashes are removed before matching, so "/shared/a\~b" is compared as "/shared/a~b".
    sawPath = sawPath.replace("\\", "");
    if (sawPath.startsWith(reportDir)) {
      // do not need to check 'homeDir' if sawPath starts with reportDir
      result = sawPath.substring(reportDir.length());
    } else if (homeDir != null && sawPath.startsWith(homeDir)) {
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      // ASSERT homeDir starts with / and ends without /
      StringBuilder builder = new StringBuilder(50);
      builder.append("/~").append(user.getName());
      String path = sawPath.substring(homeDir.length());
      // A separator is added only when the remainder after the home prefix does not already begin
      // with "/". So "/My/r.xdo" is appended as it is, while "r.xdo" becomes "/r.xdo".
      if (path != null && (path = path.trim()).length() > 0 &&
          !path.startsWith("/")) {
        builder.append('/');
      }
      builder.append(path);
      result = builder.toString();
    }

    if (result == null || result.length() == 0) {
      result = "/";
    }

    return result;
  }
    /**
     * Returns the text between the first "<sawsoape:Message>" and the first closing tag; 18 is the
     * length of the opening tag. For example, "<sawsoape:Message>Denied</sawsoape:Message>" gives
     * "Denied". A null or empty input, or one without the opening tag, gives "".
     */
    public static String getSawSoapMessage(String errorString) {
        String message = "";
        if (errorString != null && !errorString.isEmpty()) {
            int messageStartIndex = errorString.indexOf("<sawsoape:Message>");
            int messageEndIndex = errorString.indexOf("</sawsoape:Message>");
            if (messageStartIndex != -1) {
                message = errorString.substring(messageStartIndex + 18, messageEndIndex);
            }
        }
        return message;
    }
    /**
     * Same extraction for the Code element, where 15 is the length of "<sawsoape:Code>".
     */
    public static String getSawSoapCode(String errorString) {
        String message = "";
        if (errorString != null && !errorString.isEmpty()) {
            int messageStartIndex = errorString.indexOf("<sawsoape:Code>");
            int messageEndIndex = errorString.indexOf("</sawsoape:Code>");
            if (messageStartIndex != -1) {
                message = errorString.substring(messageStartIndex + 15, messageEndIndex);
            }
        }
        return message;
    }
  
  /**
   * Variant for the underscore tag form "<sawsoape_message>", whose opening tag is also 18
   * characters long.
   */
  public static String getCustomSawSoapMessage(String errorString) {
      String message = "";
      if (errorString != null && !errorString.isEmpty()) {
          int messageStartIndex = errorString.indexOf("<sawsoape_message>");
          int messageEndIndex = errorString.indexOf("</sawsoape_message>");
          if (messageStartIndex != -1) {
              message = errorString.substring(messageStartIndex + 18, messageEndIndex);
          }
      }
      return message;
  }
}
