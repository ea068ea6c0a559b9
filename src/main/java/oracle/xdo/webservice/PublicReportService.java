/*
 * Publishes the report web-service operations: login and session tokens, running reports, reading
 * report metadata and templates, creating, uploading and deleting catalog objects, chunked
 * transfer of report data files, and control of scheduled jobs. Almost every operation comes in
 * two forms. The credential form opens a session with impl.initSession, delegates to impl and then
 * calls impl.clearSession. The InSession form resolves a token from login or impersonate through
 * impl.validateSession and leaves that session open until logout. Schedule calls go to
 * ScheduleServiceImpl and object security XML to SecurityServiceImpl. Chunk upload and download
 * share files under the StorageManager shared temp directory, named by the fileID that the first
 * upload returns.
 */
package oracle.xdo.webservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.server.Repository;
import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.scheduler.ScheduleServiceImpl;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;

/**
 * Holds no per-call state of its own. Sessions, tokens and chunk files live in locals, in the
 * delegates below, or on disk, so each public method stands alone except for the session a token
 * refers to.
 */
public class PublicReportService {
    /**
     * Central delegate: it opens, resolves and clears sessions (initSession, validateSession,
     * clearSession) and does the report, catalog and delivery work. Most of its work methods take
     * the ServerSession obtained through it; the delivery calls take no session at all.
     */
    private PublicReportServiceImpl impl = null;
    /**
     * Schedule delegate. It is handed only a job ID, never the ServerSession, so the session calls
     * around it in this class serve only to authenticate the caller before the job operation runs.
     */
    private ScheduleServiceImpl scheduleSvc_impl = null;
    /**
     * Used only by getObjectSecurityXML, which passes it the admin user name and password directly
     * instead of a session.
     */
    private SecurityServiceImpl securitySvc_impl = null;
    /**
     * Instance helper for the fileID checks in chunk upload and download; isAdmin calls the static
     * WSUtil.isBISystemUser instead of going through this field.
     */
    private WSUtil     util = new WSUtil();
    
    /**
     * Constructor
     */
    public PublicReportService() {
        // Each service instance builds its own three delegates. None of them is handed another, so
        // the order of construction here carries no meaning.
        impl = new PublicReportServiceImpl();
        scheduleSvc_impl = new ScheduleServiceImpl();
        securitySvc_impl = new SecurityServiceImpl();
    }

    /**
     * Get Security Model (defaults to XDO)
     * @return
     */
    public String getSecurityModel() {
        // The property is read on every call, so a change to SECURITY_MODEL is seen by the next
        // request. Both null and "" fall back to "XDO"; any other value, including one made only
        // of spaces, is returned exactly as read.
        String m_securityModel = GlobalContext.getProperty("SECURITY_MODEL");
        if(m_securityModel == null || m_securityModel.equals("")) {
            m_securityModel = "XDO";
        }        
        return m_securityModel;
    }

    /**
     * Get BIP HTTP Session Interval Time
     * @return
     */
    public int getBIPHTTPSessionInterval() {
        Logger.log("PublicReportService::getBIPHTTPSessionInterval Service BEGIN", 1);
        // Needs no credentials or token; the interval comes from whatever handler
        // SecurityHandler.getHandler returns, not from a user session.
        SecurityHandler handler = SecurityHandler.getHandler();
        return handler.getHTTPSessionInterval();
    }    
    
    /**
     * Login
     * 
     * @param userID
     * @return BI Publisher Session Token
     * @throws AccessDeniedException 
     */
    public String login(String userID, 
                        String password) throws AccessDeniedException {
        // User ID is a must.  If it's empty, then fail.
        if(userID == null || userID.equals("")) {
            // Only the user ID is checked up front; an empty or null password is left for the
            // repository login to reject.
            throw new AccessDeniedException("PublicReportService::login Failure: due to empty userID");
        }
        
        String bipToken = null;
        Logger.log("PublicReportService::login Service BEGIN", 1);
        // Start time for the elapsed-time log written after a successful login; failed logins
        // throw before it is ever used.
        Long startTm = System.currentTimeMillis();
        ServerSession sess = null;
        Repository repository = RepositoryFactory.getInstance().getRepository();
        try{
            if(repository != null) {
                // The repository creates the session and its token in one step. A
                // SecurityException from this call is rewrapped below as AccessDeniedException
                // with the original as its cause.
                sess = repository.loginWithSessionToken(userID, password);
            }
            bipToken = sess.getSessionToken();
        } catch (SecurityException se) {
            throw new AccessDeniedException(se);
        }

        // A blank token counts as a failed login exactly like a missing one, so a caller never
        // receives "" as a session token.
        if (bipToken == null || bipToken.equals("")) {           
            throw new AccessDeniedException("PublicReportService::login failed for user [" + userID + "]");           
        }
        
        Long endTm = System.currentTimeMillis();
        // Elapsed milliseconds as a boxed Long; for example a login started at 1000 and finished
        // at 1250 logs 250.
        Long elapseTm = endTm - startTm;
        Logger.log("PublicReportService::login for user [" + userID + 
                   "] END --- Elapse Time = " + elapseTm.intValue(), 1);

        // The session is deliberately left open: the returned token is what callers pass to the
        // InSession methods and finally to logout, which clears it.
        return bipToken;
    }    

    /**
     * 
     * @param adminUsername
     * @param adminPassword
     * @param username
     * @return
     * @throws AccessDeniedException
     */
    public String impersonate(String adminUsername, 
                              String adminPassword,
                              String username) throws AccessDeniedException {
        // Same flow as login, but the token returned belongs to a session for username that was
        // opened on the strength of the admin's credentials.
        String bipToken = null;
        Logger.log("PublicReportService::impersonate Service BEGIN", 1);
        Long startTm = System.currentTimeMillis();
        ServerSession sess = null;
        Repository repository = RepositoryFactory.getInstance().getRepository();
        try{
            // isAdmin runs first and both authenticates the admin (its initSession throws
            // AccessDeniedException on bad credentials) and checks the admin role. When it returns
            // false no impersonation is attempted and sess stays null.
            if(repository != null && isAdmin(adminUsername, adminPassword)) {
                sess = repository.impersonateWithSessionToken(adminUsername, adminPassword, username);
            }
            // The null guard turns a refused admin into a null token, so that case ends in the
            // same AccessDeniedException below, whose message names the target user rather than
            // the admin.
            bipToken = sess != null ? sess.getSessionToken() : null;
        } catch (SecurityException se) {
            // Only SecurityException is converted here; an AccessDeniedException thrown by isAdmin
            // already has the declared type and passes straight through.
            throw new AccessDeniedException(se);
        }

        // Blank and missing tokens are both treated as a failed impersonation.
        if (bipToken == null || bipToken.equals("")) {           
            throw new AccessDeniedException("PublicReportService::impersonate failed for user [" + username + "]");
        }
        
        Long endTm = System.currentTimeMillis();
        Long elapseTm = endTm - startTm;
        // The log names the impersonated user, not the admin whose credentials opened the session.
        Logger.log("PublicReportService::impersonate for user [" + username + 
                   "] END --- Elapse Time = " + elapseTm.intValue(), 1);

        return bipToken;
    }    
    
    public boolean logout(String bipSessionToken) throws AccessDeniedException,
                                                         InvalidParametersException {
        Logger.log("PublicReportService::logout Service BEGIN", 1);
        // A missing token is reported as a parameter error rather than an access error, and this
        // happens before any session lookup.
        if(bipSessionToken == null || bipSessionToken.equals("")) {
            throw new InvalidParametersException("PublicReportService::logout failed: due to EMPTY BIPSessionToken");
        }
        // The token is resolved first, so clearSession only ever receives what validateSession
        // returned for this token.
        ServerSession sess = impl.validateSession(bipSessionToken);
        impl.clearSession(sess);
        
        // Reaching this point always yields true; every failure leaves through an exception
        // instead of a false result.
        return true;
    }
    
    /**
     * Run the report with the request and login username/password
     * 
     * @param reportRequest - reportRequest
     * @param userID - Login Username
     * @param password - Login Password
     * @return Report Response
     * @throws OperationFailedException
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     */
    public ReportResponse runReport(ReportRequest reportRequest, 
                                    String userID,
                                    String password) throws OperationFailedException,
                                                            AccessDeniedException,
                                                            InvalidParametersException {
        Logger.log("PublicReportService::runReport Service BEGIN", 1);
        // Credential form: the session exists only for this call. clearSession comes after
        // generateReport returns, so the report is generated while the session is still open.
        ServerSession sess = impl.initSession(userID, password);
        ReportResponse resp = impl.generateReport(sess, reportRequest);
        impl.clearSession(sess);
        return resp;
    }   
    
    /**
     * Run the report with the request and BI Publisher Session Token
     * @param reportRequest - report request
     * @param bipSessionToken - BI Publisher Session Token
     * @return Report Response
     * @throws OperationFailedException
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     */
    public ReportResponse runReportInSession(ReportRequest reportRequest, 
                                             String bipSessionToken) throws OperationFailedException,
                                                                            AccessDeniedException,
                                                                            InvalidParametersException {
        Logger.log("PublicReportService::runReportInSession Service BEGIN", 1);
        // Token form: the session stays open after the report is generated and is reused by later
        // calls carrying the same token until logout clears it.
        ServerSession sess = impl.validateSession(bipSessionToken);
        return impl.generateReport(sess, reportRequest);
    }       
    
    /**
     * Get Report Definition 
     * @param reportAbsolutePath - Absolute Path of Report
     * @param userID - Login Username
     * @param password - Login Password
     * @return Report Definition
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public ReportDefinition getReportDefinition(String reportAbsolutePath, 
                                                String userID, 
                                                String password) throws AccessDeniedException,
                                                                        OperationFailedException,
                                                                        InvalidParametersException {
        Logger.log("PublicReportService::getReportDefinition Service BEGIN", 1);
        // The definition is looked up under a session that lives only for this call and is cleared
        // before the definition is returned.
        ServerSession sess = impl.initSession(userID, password);
        ReportDefinition def = impl.generateReportDefinition(sess, reportAbsolutePath);
        impl.clearSession(sess);
        return def;
    }               
    
    /**
     * Get Report Definition 
     * @param reportAbsolutePath - Absolute Path of Report
     * @param bipSessionToken - BI Publisher Session Token
     * @return Report Definition
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public ReportDefinition getReportDefinitionInSession(String reportAbsolutePath, 
                                                         String bipSessionToken) throws AccessDeniedException,
                                                                                        OperationFailedException,
                                                                                        InvalidParametersException {
        Logger.log("PublicReportService::getReportDefinitionInSession Service BEGIN", 1);
        // No clearing here; the token's session survives this call.
        ServerSession sess = impl.validateSession(bipSessionToken);

        return impl.generateReportDefinition(sess, reportAbsolutePath);
    }
    
    /**
     * Get Report Sample Data
     * @param reportAbsolutePath - Absolute Path of Report
     * @param userID - Login Username
     * @param password - Login Password
     * @return SampleData Byte array.
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public byte[] getReportSampleData(String reportAbsolutePath,
                                      String userID, 
                                      String password) throws AccessDeniedException,
                                                              OperationFailedException,
                                                              InvalidParametersException {
        Logger.log("PublicReportService::getReportSampleData Service BEGIN", 1);
        // Sample data comes back as raw bytes from impl.generateReportSampleData; the one-call
        // session is cleared before the bytes are returned.
        ServerSession sess = impl.initSession(userID, password);
        byte[] bytes = impl.generateReportSampleData(sess, reportAbsolutePath);
        impl.clearSession(sess);
        return bytes;
    } 

    /**
     * Get Report Sample Data
     * @param reportAbsolutePath - Absolute Path of Report
     * @param bipSessionToken - BI Publisher Session Token
     * @return SampleData Byte array.
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public byte[] getReportSampleDataInSession(String reportAbsolutePath,           	                             
                                               String bipSessionToken) throws AccessDeniedException,
                                                                              OperationFailedException,
                                                                              InvalidParametersException {
        Logger.log("PublicReportService::getReportSampleDataInSession Service BEGIN", 1);
        // Same lookup as the credential form, but reusing the token's open session.
        ServerSession sess = impl.validateSession(bipSessionToken);
        return impl.generateReportSampleData(sess, reportAbsolutePath);
    }

    /**
     * Get XDO Meta-data
     * @param reportAbsolutePath
     * @param locale
     * @param userID
     * @param password
     * @return XDO Model.
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public byte[] getXDOSchema(String reportAbsolutePath,
                               String locale,
                               String userID, 
                               String password) throws AccessDeniedException,
                                                       OperationFailedException,
                                                       InvalidParametersException {
        Logger.log("PublicReportService::getXDOSchema Service BEGIN", 1);
        // locale is forwarded unchanged to generateXDOSchema; this class does no locale parsing or
        // defaulting of its own.
        ServerSession sess = impl.initSession(userID, password);
        byte[] bytes = impl.generateXDOSchema(sess, reportAbsolutePath, locale);
        impl.clearSession(sess);
        return bytes;
    }

    /**
     * Get XDO Meta-data
     * @param reportAbsolutePath
     * @param locale
     * @param bipSessionToken
     * @return XDO Model.
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public byte[] getXDOSchemaInSession(String reportAbsolutePath, 
                                        String locale, 
                                        String bipSessionToken) throws AccessDeniedException,
                                                                       OperationFailedException,
                                                                       InvalidParametersException {
        Logger.log("PublicReportService::getXDOSchemaInSession Service BEGIN", 1);
        // Token form of the schema lookup; locale again passes through untouched.
        ServerSession sess = impl.validateSession(bipSessionToken);
        return impl.generateXDOSchema(sess, reportAbsolutePath, locale);
    }
    
    /**
     * Get Report Template
     * @param reportAbsolutePath - Absolute Path of Report
     * @param templateID
     * @param userID - Login Username
     * @param password - Login Password
     * @return Template Byte array.
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public byte[] getTemplate(String reportAbsolutePath, 
                              String templateID, 
                              String locale, 
                              String userID, 
                              String password) throws AccessDeniedException,
                                                      OperationFailedException,
                                                      InvalidParametersException {
        Logger.log("PublicReportWSSService::getTemplate Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);
        // The template bytes are chosen by report path, templateID and locale together, all
        // forwarded as given.
        byte[] bytes = impl.generateTemplateData(sess, reportAbsolutePath, templateID, locale);
        impl.clearSession(sess);
        return bytes;
    }

    /**
     * Get Report Template
     * @param reportAbsolutePath - Absolute Path of Report
     * @param templateID
     * @param bipSessionToken - BI Publisher Session Token
      * @return Template Byte array.
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public byte[] getTemplateInSession(String reportAbsolutePath, 
                                       String templateID, 
                                       String locale, 
                                       String bipSessionToken) throws AccessDeniedException,
                                                                      OperationFailedException,
                                                                      InvalidParametersException {
        Logger.log("PublicReportWSSService::getTemplateInSession bipSessionToken Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
        // Token form; the same three selectors go to generateTemplateData.
        return impl.generateTemplateData(sess, reportAbsolutePath, templateID, locale);
    } 

    /**
     * Get Report's Parameter Definition
     * @param reportRequest
     * @param userID
     * @param password
     * @return Return Parameter Definition
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public ParamNameValues getReportParameters(ReportRequest reportRequest,
                                               String userID, 
                                               String password) throws AccessDeniedException,
                                                                       OperationFailedException,
                                                                       InvalidParametersException {
        Logger.log("PublicReportService::getReportParameters Service BEGIN", 1);
        
        // Credentials are checked before the request, so bad credentials produce
        // AccessDeniedException even when reportRequest is null.
        ServerSession sess = impl.initSession(userID, password);
        // A null request is rejected here, logged at level 5, with InvalidParametersException, so
        // impl is never called with a null request.
        if (reportRequest == null) {
            Logger.log("PublicReportService::getReportParameters failed: due to EMPTY ReportRequest", 5);
            throw new InvalidParametersException("PublicReportService::getReportParameters failed: "+
                                                 "due to EMPTY ReportRequest");
        }
        
        ParamNameValues params = impl.generateReportParametersDefinition(sess, reportRequest);
        impl.clearSession(sess);
        return params;
    }
    
    /**
     * 
     * @param reportRequest
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public ParamNameValues getReportParametersInSession(ReportRequest reportRequest,
                                                        String bipSessionToken) throws AccessDeniedException,
                                                                                       OperationFailedException,
                                                                                       InvalidParametersException {
        Logger.log("PublicReportService::getReportParametersInSession Service BEGIN", 1);

        // As in the credential form, the token is validated before the null-request check, so an
        // invalid token takes precedence over a missing request.
        ServerSession sess = impl.validateSession(bipSessionToken);
        if (reportRequest == null) {
            Logger.log("PublicReportService::getReportParametersInSession failed: due to EMPTY ReportRequest", 5);
            throw new InvalidParametersException("PublicReportService::getReportParametersInSession failed: "+
                                                 "due to EMPTY ReportRequest");
        }
        
        return impl.generateReportParametersDefinition(sess, reportRequest);
    }


    /**
     * 
     * @param reportAbsolutePath
     * @param templateID
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public ParamNameValue[] getTemplateParameters(String reportAbsolutePath, 
                                                  String templateID,
                                                  String userID, 
                                                  String password) throws AccessDeniedException,
                                                                           OperationFailedException,
                                                                           InvalidParametersException {
        Logger.log("PublicReportService::getTemplateParameters Service BEGIN", 1);
        
        ServerSession sess = impl.initSession(userID, password);
        // Template parameters are looked up by report path and templateID only, with no locale,
        // unlike getTemplate.
        ParamNameValue[] params = impl.generateTemplateParametersDefinition(sess, reportAbsolutePath, templateID);
        impl.clearSession(sess);
        
        return params;
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param templateID
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public ParamNameValue[] getTemplateParametersInSession(String reportAbsolutePath, 
                                                           String templateID,
                                                           String bipSessionToken) throws AccessDeniedException,
                                                                                          OperationFailedException,
                                                                                          InvalidParametersException {
        Logger.log("PublicReportService::getTemplateParametersInSession Service BEGIN", 1);

        ServerSession sess = impl.validateSession(bipSessionToken);
        // Token form of the template parameter lookup.
        return impl.generateTemplateParametersDefinition(sess, reportAbsolutePath, templateID);
    }


    /**
     * Get List of Items of the given folder
     * @param folderAbsolutePath
     * @param userID
     * @param password
     * @return Items of the given folder 
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public CatalogContents getFolderContents(String folderAbsolutePath, 
                                             String userID, 
                                             String password) throws AccessDeniedException,
                                                                     OperationFailedException,
                                                                     InvalidParametersException {
        Logger.log("PublicReportService::getFolderContents Service BEGIN", 1);
        
        ServerSession sess = impl.initSession(userID, password);
        // Listing is delegated to generateListOfItems with the folder path exactly as given; no
        // trailing-slash handling happens here, unlike uploadReport.
        CatalogContents cats = impl.generateListOfItems(sess, folderAbsolutePath);
        impl.clearSession(sess);
        
        return cats;
    }
    
    /**
     * Get List of Items of the given folder
     * @param folderAbsolutePath
     * @param bipSessionToken
     * @return Items of the given folder 
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public CatalogContents getFolderContentsInSession(String folderAbsolutePath, 
                                                      String bipSessionToken) throws AccessDeniedException,
                                                                                     OperationFailedException,
                                                                                     InvalidParametersException {
        Logger.log("PublicReportService::getFolderContentsInSession Service BEGIN", 1);

        ServerSession sess = impl.validateSession(bipSessionToken);
        // Token form; the session stays open for further catalog calls.
        return impl.generateListOfItems(sess, folderAbsolutePath);
    }
    
    /**
     * Get Delivery Service Definition
     * 
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     */
    public DeliveryServiceDefinition getDeliveryServiceDefinition(String userID, 
                                                                  String password) throws AccessDeniedException {
        Logger.log("PublicReportService::getDeliveryServiceDefinition Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);
        // generateDeliveryServiceDefinition takes no session, so the session opened above only
        // authenticates the caller and is cleared straight after.
        DeliveryServiceDefinition def = impl.generateDeliveryServiceDefinition();
        impl.clearSession(sess);
        return def;
    }

    /**
     * Get Delivery Service Definition
     * 
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     */
    public DeliveryServiceDefinition getDeliveryServiceDefinitionInSession(String bipSessionToken) throws AccessDeniedException {
        Logger.log("PublicReportService::getDeliveryServiceDefinition Service BEGIN", 1);
        // The returned session is discarded; the call is kept for its check of the token before
        // the definition is built.
        impl.validateSession(bipSessionToken);
        return impl.generateDeliveryServiceDefinition();
    }
    
    /**
     * 
     * @param deliveryRequest
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public String deliveryService(DeliveryRequest deliveryRequest, 
                                  String userID, 
                                  String password) throws AccessDeniedException, 
                                                          OperationFailedException, 
                                                          InvalidParametersException {
        Logger.log("PublicReportService::deliveryService BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);
        // deliveryDocument receives only the request; the session here gates the call and is
        // cleared once delivery returns.
        String deliveryResult = impl.deliveryDocument(deliveryRequest); 
        impl.clearSession(sess);
        return deliveryResult;
    
    }


    /**
     * 
     * @param deliveryRequest
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     */
    public String deliveryServiceInSession(DeliveryRequest deliveryRequest, 
                                           String bipSessionToken) throws AccessDeniedException, 
                                                                          OperationFailedException, 
                                                                          InvalidParametersException {
        Logger.log("PublicReportService::deliveryServiceInSession BEGIN", 1);
        // As in the credential form, the token is validated only as a gate; delivery runs without
        // the session object.
        impl.validateSession(bipSessionToken);
        return impl.deliveryDocument(deliveryRequest);
    }    
   
    
    /**
     * 
     * @param userID
     * @param password
     * @return
     */
    public boolean validateLogin(String userID, String password) {
        Logger.log("PublicReportService::validateLogin Service BEGIN", 1);
        ServerSession sess = null;
        try {
        // Only AccessDeniedException is turned into false; any other exception from initSession
        // still propagates to the caller.
        sess = impl.initSession(userID, password);
        } catch (AccessDeniedException ae) {
          Logger.log("PublicReportService::validateLogin Returns: user[" + userID + 
                      "] " + "has no access due to " + ae.getStackTrace(), 1); 
          return false;
        }
        // On success the session opened just to test the credentials is cleared at once, so a
        // successful check never leaves a session behind.
        impl.clearSession(sess);
        return true;
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param userID
     * @param password
     * @return
     * @throws InvalidParametersException
     */
    public boolean hasReportAccess(String reportAbsolutePath, 
                                   String userID, 
                                   String password) throws InvalidParametersException {
        Logger.log("PublicReportService::hasReportAccess Service BEGIN", 1);
        ServerSession sess = null;
        try {
            // Failed authentication yields false rather than an exception, so the caller cannot
            // tell bad credentials apart from a report the user may not access.
            sess = impl.initSession(userID, password);
        } catch (AccessDeniedException ae) {
            Logger.log("PublicReportService::hasReportAccess Returns: user[" + userID + 
                        "] " + "has no access due to " + ae.getStackTrace(), 1); 
            return false;
        }
        // Not wrapped in the try, so an InvalidParametersException from the access check still
        // reaches the caller.
        boolean bStatus = impl.hasReportAccess(sess, reportAbsolutePath);
        impl.clearSession(sess);
        return bStatus;
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param bipSessionToken
     * @return
     * @throws InvalidParametersException
     */
    public boolean hasReportAccessInSession(String reportAbsolutePath, 
                                            String bipSessionToken) throws InvalidParametersException {
        Logger.log("PublicReportService::hasReportAccessInSession Service BEGIN", 1);
        ServerSession sess = null;
        try {
            // An invalid token also returns false, matching the credential form; a valid token's
            // session is left open.
            sess = impl.validateSession(bipSessionToken);
        } catch (AccessDeniedException ae) {
            Logger.log("PublicReportService::hasReportAccessInSession Failure: User with given BIPSessionToken" + 
                       " has no access due to " + ae.getStackTrace(), 1); 
            return false;
        }
        return impl.hasReportAccess(sess, reportAbsolutePath);
    }


    /**
     * 
     * @param reportAbsolutePath
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     */
    public boolean isReportExist(String reportAbsolutePath, 
                                 String userID, 
                                 String password) throws AccessDeniedException {
        Logger.log("PublicReportService::isReportExist Service BEGIN", 1);
        ServerSession sess = null;
        sess = impl.initSession(userID, password);
        // Existence is asked of the ServerSession directly, with no impl call. isFolderExist uses
        // the same sess.exists, so nothing here checks whether the path is a report or a folder.
        boolean bStatus = sess.exists(reportAbsolutePath);
        impl.clearSession(sess);
        return bStatus;
    }
    
    /**
     * 
     * @param reportAbsolutePath
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     */
    public boolean isReportExistInSession(String reportAbsolutePath, 
                                          String bipSessionToken) throws AccessDeniedException {
        Logger.log("PublicReportService::isReportExistInSession Service BEGIN", 1);
        ServerSession sess = null;
        sess = impl.validateSession(bipSessionToken);
        // Token form of the existence test; returns whatever sess.exists reports for the path.
        return sess.exists(reportAbsolutePath);
    }
    
    /**
     * 
     * @param folderAbsolutePath
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     */
    public boolean isFolderExist(String folderAbsolutePath, String userID, String password) throws AccessDeniedException {
        Logger.log("PublicReportService::isFolderExist Service BEGIN", 1);
        ServerSession sess = null;
        sess = impl.initSession(userID, password);
        // Same check as isReportExist under a one-call session; only the log text differs.
        boolean bStatus = sess.exists(folderAbsolutePath);
        impl.clearSession(sess);
        return bStatus;
    }
    
    /**
     * 
     * @param folderAbsolutePath
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     */
    public boolean isFolderExistInSession(String folderAbsolutePath, String bipSessionToken) throws AccessDeniedException {
        Logger.log("PublicReportService::isFolderExistInSession Service BEGIN", 1);
        ServerSession sess = null;
        sess = impl.validateSession(bipSessionToken);
        // Token form; identical to isReportExistInSession apart from the log text.
        return sess.exists(folderAbsolutePath);
    }

    /**
     * 
     * @param reportName
     * @param folderAbsolutePathURL
     * @param templateFileName
     * @param templateData
     * @param XLIFFFileName
     * @param XLIFFData
     * @param updateFlag
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public String createReport(String reportName,                                
                               String folderAbsolutePathURL,
                               String templateFileName,
                               byte[] templateData,
                               String XLIFFFileName,
                               byte[] XLIFFData,
                               boolean updateFlag,
                               String userID, 
                               String password) throws AccessDeniedException, 
                                                                InvalidParametersException, 
                                                                OperationFailedException
    {
        Logger.log("PublicReportService::createReport Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);
        // Arguments pass through in their declared order with the session appended last; the
        // string returned is the absolute path impl gives the new report.
        String reportAbsPath = impl.executeCreateReport(reportName, 
                                                        folderAbsolutePathURL, 
                                                        templateFileName, 
                                                        templateData, XLIFFFileName, XLIFFData, updateFlag, sess);

        impl.clearSession(sess);
        return reportAbsPath;
    }    


    /**
     * 
     * @param reportName
     * @param folderAbsolutePathURL
     * @param dataModelURL
     * @param templateFileName
     * @param templateData
     * @param XLIFFFileName
     * @param XLIFFData
     * @param updateFlag
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public String createReportWithDataModel(String reportName,                                
                                            String folderAbsolutePathURL,
                                            String dataModelURL,
                                            String templateFileName,
                                            byte[] templateData,
                                            String XLIFFFileName,
                                            byte[] XLIFFData,
                                            boolean updateFlag,
                                            String userID, 
                                            String password) throws AccessDeniedException, 
                                                                                            InvalidParametersException, 
                                                                                            OperationFailedException
    {
        Logger.log("PublicReportService::createReport Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);
        String reportAbsPath = null;
        // A null or empty dataModelURL makes this behave exactly like createReport; for example a
        // dataModelURL of "" calls executeCreateReport with the other arguments unchanged.
        if(dataModelURL != null && !dataModelURL.equals("")) {
            reportAbsPath = impl.executeCreateReportWithDataModel(reportName, 
                                                                  folderAbsolutePathURL,
                                                                  dataModelURL,
                                                                  templateFileName, 
                                                                  templateData,
                                                                  XLIFFFileName, 
                                                                  XLIFFData,
                                                                  updateFlag, 
                                                                  sess);
        } else {
            reportAbsPath = impl.executeCreateReport(reportName, 
                                                     folderAbsolutePathURL, 
                                                     templateFileName, 
                                                     templateData,
                                                     XLIFFFileName, 
                                                     XLIFFData, 
                                                     updateFlag, 
                                                     sess);
        }
        
        // Reached from either branch, so the session is cleared whichever creator ran, provided it
        // returned normally.
        impl.clearSession(sess);
        return reportAbsPath;
    }    
    
    /**
     * 
     * @param reportName
     * @param folderAbsolutePathURL
     * @param templateFileName
     * @param templateData
     * @param XLIFFFileName
     * @param XLIFFData
     * @param updateFlag
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public String createReportInSession(String reportName,                                
                                        String folderAbsolutePathURL,
                                        String templateFileName,
                                        byte[] templateData,
                                        String XLIFFFileName,
                                        byte[] XLIFFData,
                                        boolean updateFlag,
                                        String bipSessionToken) throws AccessDeniedException, 
                                                                       InvalidParametersException, 
                                                                       OperationFailedException
    {
        Logger.log("PublicReportService::createReportInSession Service BEGIN", 1);
        
        ServerSession sess = impl.validateSession(bipSessionToken);
        // Token form of createReport; the same impl method, with the token's session appended
        // last.
        return impl.executeCreateReport(reportName, 
                                        folderAbsolutePathURL, 
                                        templateFileName, 
                                        templateData,
                                        XLIFFFileName,
                                        XLIFFData, 
                                        updateFlag,
                                        sess);
    }    

    /**
     * 
     * @param reportName
     * @param folderAbsolutePathURL
     * @param dataModelURL
     * @param templateFileName
     * @param templateData
     * @param XLIFFFileName
     * @param XLIFFData
     * @param updateFlag
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public String createReportWithDataModelInSession(String reportName,                                
                                        String folderAbsolutePathURL,
                                        String dataModelURL,
                                        String templateFileName,
                                        byte[] templateData,
                                        String XLIFFFileName,
                                        byte[] XLIFFData,
                                        boolean updateFlag,
                                        String bipSessionToken) throws AccessDeniedException, 
                                                                       InvalidParametersException, 
                                                                       OperationFailedException
    {
        Logger.log("PublicReportService::createReportWithDataModelInSession Service BEGIN", 1);
        
        ServerSession sess = impl.validateSession(bipSessionToken);
        // Same dataModelURL test as the credential form, choosing between the two impl creators;
        // each branch returns the impl result directly.
        if(dataModelURL != null && !dataModelURL.equals("")) {
            return impl.executeCreateReportWithDataModel(reportName, 
                                            folderAbsolutePathURL, 
                                            dataModelURL,
                                            templateFileName, 
                                            templateData,                                            
                                            XLIFFFileName,
                                            XLIFFData, 
                                            updateFlag,
                                            sess);
        } else {
            return impl.executeCreateReport(reportName, 
                                            folderAbsolutePathURL, 
                                            templateFileName, 
                                            templateData,
                                            XLIFFFileName,
                                            XLIFFData, 
                                            updateFlag,
                                            sess);
        }
    }    

    /**
     * 
     * @param reportAbsPath
     * @param newReportDefn
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean updateReportDefinition(String reportAbsPath, 
                                          ReportDefinition newReportDefn, 
                                          String userID, 
                                          String password) throws AccessDeniedException, 
                                                                   InvalidParametersException, 
                                                                   OperationFailedException {
        Logger.log("PublicReportService::updateReportDefinition Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);

        // The whole ReportDefinition is handed to impl as the replacement for the report at
        // reportAbsPath; the boolean is impl's result.
        boolean bStatus = impl.executeUpdateReportDefinition(reportAbsPath, newReportDefn, sess);
        
        impl.clearSession(sess);
        
        return bStatus;
    }

    /**
     * 
     * @param reportAbsPath
     * @param newReportDefn
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean updateReportDefinitionInSession(String reportAbsPath, 
                                                   ReportDefinition newReportDefn, 
                                                   String bipSessionToken) throws AccessDeniedException, 
                                                                                  InvalidParametersException, 
                                                                                  OperationFailedException {
        Logger.log("PublicReportService::updateReportDefinitionInSession Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);

        // Token form of the definition update.
        return impl.executeUpdateReportDefinition(reportAbsPath, newReportDefn, sess);
    }
    
    /**
     * 
     * @param reportAbsPath
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean removeObjectFromCache(String reportAbsPath,  
                                        String userID, 
                                        String password) throws AccessDeniedException, 
                                                                  InvalidParametersException, 
                                                                  OperationFailedException {
        Logger.log("PublicReportService::removeObjectFromCache Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);

        boolean bStatus = false;
        // clearSession sits in a finally block here, so it runs even when
        // executeRemoveObjectFromCache throws.
        try{
            bStatus = impl.executeRemoveObjectFromCache(reportAbsPath, sess);
        }
        finally
        {
            impl.clearSession(sess);
        }

        return bStatus;
    }
    
    /**
     * 
     * @param objectPath
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean removeObjectFromCacheInSession(String objectPath, 
                                                  String bipSessionToken) throws AccessDeniedException, 
                                                                                 InvalidParametersException, 
                                                                                 OperationFailedException {
        Logger.log("PublicReportService::removeObjectFromCacheInSession Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
        
        // objectPath fills the place reportAbsPath fills in the credential form; both go to the
        // same impl call.
        return impl.executeRemoveObjectFromCache(objectPath, sess);
    }

    /**
     * 
     * @param folderAbsolutePath
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public String createReportFolder(String folderAbsolutePath, String userID, String password) throws AccessDeniedException, 
                                                                                                       InvalidParametersException, 
                                                                                                       OperationFailedException {
        Logger.log("PublicReportService::createReportFolder Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);
        // Returns the folder path impl reports for the new folder, passed back exactly as impl
        // returns it.
        String folderAbsPath = impl.executeCreateReportFolder(folderAbsolutePath, sess);
        
        impl.clearSession(sess);
        
        return folderAbsPath;
    }

    /**
     * 
     * @param folderAbsolutePath
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public String createReportFolderInSession(String folderAbsolutePath, 
                                              String bipSessionToken) throws AccessDeniedException, 
                                                                             InvalidParametersException, 
                                                                             OperationFailedException {
        Logger.log("PublicReportService::createReportFolderInSession Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
        // Token form of folder creation.
        return impl.executeCreateReportFolder(folderAbsolutePath, sess);
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param templateName
     * @param templateType
     * @param locale
     * @param templateData
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean uploadTemplateForReport(String reportAbsolutePath,
                                                         String templateName,
                                                         String templateType,
                                                         String locale,
                                                         byte[] templateData,
                                                         String userID, 
                                                         String password) throws AccessDeniedException, 
                                                                                                            InvalidParametersException, 
                                                                                                            OperationFailedException {
        Logger.log("PublicReportService::uploadTemplateForReport Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);

        // templateType travels with the template bytes and locale; the update methods below take
        // no type argument.
        boolean bStatus =  impl.executeUploadTemplateForReport(reportAbsolutePath, templateName, templateType, locale, templateData, sess);
        
        impl.clearSession(sess);
        
        return bStatus;
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param templateFileName
     * @param templateName
     * @param locale
     * @param templateData
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean uploadTemplateForReportInSession(String reportAbsolutePath, 
                                                    String templateFileName, 
                                                    String templateName,
                                                    String locale,
                                                    byte[] templateData,
                                                    String bipSessionToken) throws AccessDeniedException, 
                                                                                   InvalidParametersException, 
                                                                                   OperationFailedException {
        Logger.log("PublicReportService::uploadTemplateForReportInSession Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
        // Token form; its arguments go to executeUploadTemplateForReport in the order they are
        // declared.
        return impl.executeUploadTemplateForReport(reportAbsolutePath, templateFileName, templateName, locale, templateData, sess);
    }
    /**
     * 
     * @param reportAbsolutePath
     * @param templateName
     * @param locale
     * @param templateData
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean updateTemplateForReport(String reportAbsolutePath,                                                         
                                                         String templateName,
                                                         String locale,
                                                         byte[] templateData,
                                                         String userID, 
                                                         String password) throws AccessDeniedException, 
                                                                                                            InvalidParametersException, 
                                                                                                            OperationFailedException {
        Logger.log("PublicReportService::uploadTemplateForReport Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);

        // An update takes no template type; the template is named by report path and templateName,
        // together with the locale.
        boolean bStatus =  impl.executeUpdateTemplateForReport(reportAbsolutePath, templateName, locale, templateData, sess);
        
        impl.clearSession(sess);
        
        return bStatus;
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param templateName
     * @param locale
     * @param templateData
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean updateTemplateForReportInSession(String reportAbsolutePath, 
                                                    String templateName,
                                                    String locale,
                                                    byte[] templateData,
                                                    String bipSessionToken) throws AccessDeniedException, 
                                                                                   InvalidParametersException, 
                                                                                   OperationFailedException {
        Logger.log("PublicReportService::uploadTemplateForReportInSession Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
        // Token form of the template update.
        return impl.executeUpdateTemplateForReport(reportAbsolutePath, templateName, locale, templateData, sess);
    }
    
    /**
     * 
     * @param reportAbsolutePath
     * @param templateFileName
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean removeTemplateForReport(String reportAbsolutePath,   String templateFileName, String userID, String password) throws AccessDeniedException, 
                                                                                                                                         InvalidParametersException, 
                                                                                                                                         OperationFailedException {
        Logger.log("PublicReportService::removeTemplateForReport Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);

        // The template to remove is named by templateFileName alone; no locale is involved.
        boolean bStatus =  impl.executeRemoveTemplateForReport(reportAbsolutePath, templateFileName, sess);
        
        impl.clearSession(sess);
        
        return bStatus;
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param templateFileName
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean removeTemplateForReportInSession(String reportAbsolutePath, 
                                                    String templateFileName, 
                                                    String bipSessionToken) throws AccessDeniedException, 
                                                                                   InvalidParametersException, 
                                                                                   OperationFailedException {
        Logger.log("PublicReportService::removeTemplateForReportInSession Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
                                                                                    
        // Token form of template removal.
        return impl.executeRemoveTemplateForReport(reportAbsolutePath, templateFileName, sess);
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param xliffData
     * @param layoutFileName
     * @param locale
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean uploadXLIFFForReport(String reportAbsolutePath, 
                                        byte[] xliffData, 
                                        String layoutFileName,
                                        String locale, 
                                        String userID, 
                                        String password) throws AccessDeniedException, 
                                                                InvalidParametersException, 
                                                                OperationFailedException {
        Logger.log("PublicReportService::uploadXLIFFForReport Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);

        // XLIFF bytes are tied to a layoutFileName and a locale; upload and update go to separate
        // impl methods that take identical argument lists.
        boolean bStatus = impl.executeUploadXLIFFForReport(reportAbsolutePath, xliffData, layoutFileName, locale, sess);
        
        impl.clearSession(sess);
        
        return bStatus;
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param xliffData
     * @param layoutFileName
     * @param locale
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean updateXLIFFForReportInSession(String reportAbsolutePath, 
                                                 byte[] xliffData, 
                                                 String layoutFileName,  
                                                 String locale,
                                                 String bipSessionToken) throws AccessDeniedException, 
                                                                                InvalidParametersException, 
                                                                                OperationFailedException {
        Logger.log("PublicReportService::updateXLIFFForReportInSession Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
                                                                                    
        // Token form of the XLIFF update.
        return impl.executeUpdateXLIFFForReport(reportAbsolutePath, xliffData, layoutFileName,locale, sess);
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param xliffData
     * @param layoutFileName
     * @param locale
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean updateXLIFFForReport(String reportAbsolutePath, 
                                        byte[] xliffData, 
                                        String layoutFileName,
                                        String locale, 
                                        String userID, 
                                        String password) throws AccessDeniedException, 
                                                                InvalidParametersException, 
                                                                OperationFailedException {
        Logger.log("PublicReportService::updateXLIFFForReport Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);

        // Credential form of the XLIFF update under a one-call session.
        boolean bStatus = impl.executeUpdateXLIFFForReport(reportAbsolutePath, xliffData, layoutFileName, locale, sess);
        
        impl.clearSession(sess);
        
        return bStatus;
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param xliffData
     * @param layoutFileName
     * @param locale
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean uploadXLIFFForReportInSession(String reportAbsolutePath, 
                                                 byte[] xliffData, 
                                                 String layoutFileName,  
                                                 String locale,
                                                 String bipSessionToken) throws AccessDeniedException, 
                                                                                InvalidParametersException, 
                                                                                OperationFailedException {
        Logger.log("PublicReportService::uploadXLIFFForReportInSession Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
                                                                                    
        // Token form of the XLIFF upload.
        return impl.executeUploadXLIFFForReport(reportAbsolutePath, xliffData, layoutFileName,locale, sess);
    }

    /**
     * 
     * @param fileID
     * @param reportDataChunk
     * @param reportRawDataChunk
     * @return
     * @throws OperationFailedException
     */
    public String uploadReportDataChunk(String fileID, 
                                        byte[] reportDataChunk,
                                        String reportRawDataChunk) throws OperationFailedException {
        Logger.log("PublicReportService::uploadReportDataChunk Service BEGIN", 1);
        File file = null;
        String fileName = null;
        // Chunk files live under this shared temp directory; both upload branches and the download
        // method build their paths as s_tempDir + separator + ID.
        String s_tempDir = StorageManager.getSharedTempDirectory();
        // A non-empty fileID continues an earlier upload by appending to it; a null or empty one
        // starts a new file whose relative name is returned.
        if(fileID != null && !fileID.equals("")) {
            // Security Check
            String fileIDSubStr = util.getFileIdSubStr(fileID);
            if (!util.validateFileName(fileIDSubStr) || !isWithinDirectory(s_tempDir, fileID)) {
                Logger.log("PublicReportServiceImpl::executeUploadReportDataChunk Failed: due to invalid fileID [" + 
                              fileID + "]",                                                                                             
                              4);                 
                throw new OperationFailedException("PublicReportServiceImpl::executeUploadReportDataChunk Failed: due to invalida fileID [" + 
                                                   fileID + "]");
            }

            // A continuation writes to the same relative name it was given, so the ID returned
            // equals the fileID passed in.
            fileName = fileID;
            Logger.log("PublicReportService::uploadReportDataChunk countinuing uploading XML Report Data Chunk", 1);            
            // verify that the upload destination file exists
            File f = new File(s_tempDir + File.separator+fileName);
            // Continuations never create files: the destination must already exist from a
            // first-chunk call, otherwise the upload fails here before anything is written.
            if ( !f.exists() ) {
                Logger.log("PublicReportService::uploadReportDataChunk Failed: due to upload destination file doesn't exist [" + s_tempDir + fileName + "]", 1);
                throw new OperationFailedException("PublicReportService::uploadReportDataChunk Failed: due to upload destination file"+
                                                   " doesn't exist [" + fileName + "]" );
            }
        } else {
            try {
                // The first chunk asks StorageManager for a new file under WS_SCHEDULE_DATA_DIR.
                // Its name prefixed by that directory becomes the relative fileID, and the append
                // below opens it as s_tempDir + separator + that ID.
                file = StorageManager.getFile(WSConstants.WS_SCHEDULE_DATA_DIR, true);
                fileName = WSConstants.WS_SCHEDULE_DATA_DIR + File.separator + file.getName();            
                Logger.log("PublicReportService::uploadReportDataChunk the first chunk of XML Report Data", 1);
            } catch (IOException ioe) {
                Logger.log("PublicReportService::uploadReportDataChunk Failed: " + ioe, 5);
                // The IOException is logged at level 5 and wrapped, so callers only ever see
                // OperationFailedException from this method.
                throw new OperationFailedException(ioe);
            }            
        }
        
        FileOutputStream fout = null;             
        try {
            // Opened in append mode, so each call adds its chunk after the earlier ones; chunks
            // therefore have to arrive in order.
            fout = new FileOutputStream(s_tempDir + File.separator+fileName, true);
            if(fout != null) {
                // A non-empty raw string wins over the byte array and is written as UTF-8; the
                // byte array is written only when the string is null or empty. For example raw
                // "abc" with a 10-byte array appends just 3 bytes. With both empty nothing is
                // written, yet the ID is still returned.
                if(reportRawDataChunk != null && !reportRawDataChunk.equals("")) {
                    fout.write(reportRawDataChunk.getBytes("UTF-8"));                
                } else if(reportDataChunk != null && reportDataChunk.length > 0) {
                    fout.write(reportDataChunk);
                } 
                fout.flush();
                // Closed on the normal path; the finally below closes again for paths where an
                // IOException was thrown before this point.
                fout.close();
            }
        } catch (IOException ioe) {
            Logger.log("PublicReportService::uploadReportDataChunk Failed: " + ioe, 5);
            throw new OperationFailedException(ioe);
        } finally {
            IOUtil.closeOutputStream(fout);
        }

        // The caller passes this ID back for the next chunk and later to downloadReportDataChunk.
        return fileName;
    }

    /**
     * Downloads a file chunk of size "size" starting at index "beginIdx" from the file indicated by "fileID"
     * 
     * @param fileID
     * @param beginIdx
     * @param size
     * @return a report data chunk
     * @throws OperationFailedException
     */
    public ReportDataChunk downloadReportDataChunk(String fileID, 
                                                   int beginIdx, 
                                                   int size) throws OperationFailedException {
        Logger.log("PublicReportService::downloadReportDataChunk Service BEGIN", 1);
        // Security Check 
        String s_tempDir = StorageManager.getSharedTempDirectory();
        // Same two checks as the upload; there is no first-call branch here, so the fileID has to
        // name a file already under the temp directory.
        String fileIDSubStr = util.getFileIdSubStr(fileID);
        if (!util.validateFileName(fileIDSubStr) || !isWithinDirectory(s_tempDir, fileID)) {
            Logger.log("PublicReportServiceImpl::executeDownloadReportDataChunk Failed: due to invalid fileID [" + 
                          fileID + "]",                                                                                             
                          4);                 
            throw new OperationFailedException("PublicReportServiceImpl::executeDownloadReportDataChunk Failed: due to invalida fileID [" + 
                                               fileID + "]");
        }
        
        // The chunk echoes the fileID so the caller can request the next piece with it.
        ReportDataChunk dataChunk = new ReportDataChunk();
        dataChunk.setReportDataFileID(fileID);
        
        FileInputStream fin = null;
        try {
            try {
                // The file is reopened on every call and positioned with skip, so no read position
                // is kept between calls; beginIdx must be the offset the previous chunk returned.
                fin = new FileInputStream(s_tempDir + File.separator+fileID);
                
                // An empty file gives a null chunk and offset -1 straight away. This early return
                // leaves the file in place, unlike the short-read case below.
                if (fin.available() == 0)
                {
                   dataChunk.setReportDataChunk(null);
                   dataChunk.setReportDataOffset(-1l); 
                   
                   return(dataChunk);
                }
                
                fin.skip(beginIdx);

                // The buffer length is the smaller of the bytes left after skipping and size.
                // Example: a 100-byte file read with size 40 gives 40 bytes at beginIdx 0 and at
                // 40, while at beginIdx 80 only 20 remain, so the buffer holds 20.
                byte[] fbuffer = new byte[fin.available() < size ? fin.available() : size];
                int count = fin.read(fbuffer);
    
                dataChunk.setReportDataChunk(fbuffer);

                // Closed before the possible delete below, so the file is not held open while
                // StorageManager removes it.
                fin.close();
    
                // read returns -1 only at end of stream, which also marks the transfer finished.
                if (count == -1) {
                    dataChunk.setReportDataOffset(-1l); 
                }
                else if (count < size) {
                    // A short read ends the transfer: offset -1 tells the caller to stop and the
                    // temp file is deleted. In the example the 20-byte read at beginIdx 80 ends
                    // it; for an 80-byte file the third call at 80 gets a zero-length buffer, read
                    // returns 0, and this same branch ends it.
                    dataChunk.setReportDataOffset(-1l); 
                    if(fileID != null && !fileID.equals(""))
                        StorageManager.deleteFile(s_tempDir + File.separator+fileID);
    
                }
                else {
                    // A full chunk returns the next start index, beginIdx + size, for example 0 +
                    // 40 = 40; the file stays on disk until a short read.
                    dataChunk.setReportDataOffset(beginIdx + size);
                }
    
            }
            catch(FileNotFoundException fne) {
                fne.printStackTrace();
                // A missing file becomes an OperationFailedException naming the fileID and
                // carrying the original exception as its cause.
                throw new OperationFailedException("PublicReportService::downloadReportDataChunk Failed: due to File ["+fileID+
                                                   "] Not Found - ", fne);
            }
            catch(IOException ioe) {
                ioe.printStackTrace();
                throw new OperationFailedException("PublicReportService::downloadReportDataChunk Failed: due to ", ioe);
            }
            
            return dataChunk;
        } finally {
            // Runs on every exit, including the early return for an empty file and the exception
            // paths that skipped the close above.
            IOUtil.closeInputStream(fin);
        }
    }


    /**
     * 
     * @param reportObjectAbsolutePathURL
     * @param objectType
     * @param objectZippedData
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public String uploadReportObject(String reportObjectAbsolutePathURL, 
                                     String objectType, 
                                     byte[] objectZippedData, 
                                     String userID, 
                                     String password) throws AccessDeniedException, 
                                                             InvalidParametersException, 
                                                             OperationFailedException {
        Logger.log("PublicReportService::uploadReportObject Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);

        // objectType is passed through untouched; uploadReport below fixes it to "xdoz".
        String reportAbsPath = impl.uploadReportObject(reportObjectAbsolutePathURL, objectType, objectZippedData, sess);
        
        impl.clearSession(sess);
        
        return reportAbsPath;
    }

    /**
     * 
     * @param reportObjectAbsolutePathURL
     * @param objectType
     * @param objectZippedData
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public String uploadReportObjectInSession(String reportObjectAbsolutePathURL, 
                                               String objectType, 
                                               byte[] objectZippedData, 
                                               String bipSessionToken) throws AccessDeniedException, 
                                                                        InvalidParametersException, 
                                                                        OperationFailedException {
        Logger.log("PublicReportService::uploadReportObjectInSession Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
        
        return impl.uploadReportObject(reportObjectAbsolutePathURL, objectType, objectZippedData, sess);
    }

    /**
     * 
     * @param reportName
     * @param folderAbsolutePathURL
     * @param reportZippedData
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public String uploadReport(String reportName, 
                                     String folderAbsolutePathURL, 
                                     byte[] reportZippedData, 
                                     String userID, 
                                     String password) throws AccessDeniedException, 
                                                             InvalidParametersException, 
                                                             OperationFailedException {
        Logger.log("PublicReportService::uploadReport Service BEGIN", 1);
        
        String reportAbsolutePath = null;
        
        // The target path joins folder and name with a single slash and adds ".xdo":
        // "/Shared/Sales" with "Q1" gives "/Shared/Sales/Q1.xdo", and "/Shared/Sales/" gives the
        // same path.
        reportAbsolutePath = (folderAbsolutePathURL != null && folderAbsolutePathURL.endsWith("/")) ? 
                                             (folderAbsolutePathURL + reportName + ".xdo") : 
                                             (folderAbsolutePathURL + "/" + reportName + ".xdo");
               
        if(reportAbsolutePath == null || reportAbsolutePath.equals("")) {
            throw new InvalidParametersException("PublicReportService::uploadReport Failure: due to empty Report's Absolute Path");
        }
        Logger.log("ReportAbsPath = " + reportAbsolutePath, 1);    
        
        // The path is built and logged before authenticating, so it is logged even when the
        // credentials are then refused.
        ServerSession sess = impl.initSession(userID, password);

        // With the type fixed to "xdoz", this is uploadReportObject applied to the computed path.
        String reportAbsPath = impl.uploadReportObject(reportAbsolutePath, "xdoz", reportZippedData, sess);
        
        impl.clearSession(sess);
        
        return reportAbsPath;
    }
    /**
     * 
     * @param reportName
     * @param folderAbsolutePathURL
     * @param reportZippedData
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public String uploadReportInSession(String reportName, 
                                        String folderAbsolutePathURL, 
                                        byte[] reportZippedData, 
                                        String bipSessionToken) throws AccessDeniedException, 
                                                                InvalidParametersException, 
                                                                OperationFailedException {
            Logger.log("PublicReportService::uploadReportInSession Service BEGIN", 1);
            // Here the token is validated before the path is built, the reverse of the credential
            // form's order.
            ServerSession sess = impl.validateSession(bipSessionToken);
            
            String reportAbsolutePath = null;
            
            reportAbsolutePath = (folderAbsolutePathURL != null && folderAbsolutePathURL.endsWith("/")) ? 
                                                 (folderAbsolutePathURL + reportName + ".xdo") : 
                                                 (folderAbsolutePathURL + "/" + reportName + ".xdo");
                   
            if(reportAbsolutePath == null || reportAbsolutePath.equals("")) {
                throw new InvalidParametersException("PublicReportService::uploadReportInSession Failure: due to empty Report's Absolute Path");
            }
            Logger.log("ReportAbsPath = " + reportAbsolutePath, 1);    

            // Same fixed "xdoz" type as the credential form, under the token's session.
            return impl.uploadReportObject(reportAbsolutePath, "xdoz", reportZippedData, sess);
    }
    /**
     * 
     * @param reportAbsolutePath
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean deleteReport(String reportAbsolutePath, 
                                String userID, 
                                String password) throws AccessDeniedException, 
                                                        InvalidParametersException, 
                                                        OperationFailedException {
        Logger.log("PublicReportService::deleteReport Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);

        // Deletion of the report at the given path is done entirely by impl under the one-call
        // session.
        boolean bStatus = impl.executeDeleteReport(reportAbsolutePath, sess);
        
        impl.clearSession(sess);
        
        return bStatus;
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean deleteReportInSession(String reportAbsolutePath, 
                                          String bipSessionToken) throws AccessDeniedException, 
                                                                         InvalidParametersException, 
                                                                         OperationFailedException {
        Logger.log("PublicReportService::deleteReportInSession Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
        // Token form of report deletion.
        return impl.executeDeleteReport(reportAbsolutePath, sess);
    }

    /**
     * 
     * @param folderAbsolutePath
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean deleteFolder(String folderAbsolutePath, String userID, String password) throws AccessDeniedException, 
                                                                                                  InvalidParametersException, 
                                                                                                  OperationFailedException {
        Logger.log("PublicReportService::deleteFolder Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);

        // Folder deletion is likewise left to impl; this method only frames it with the session.
        boolean bStatus = impl.executeDeleteFolder(folderAbsolutePath, sess);
        
        impl.clearSession(sess);
        
        return bStatus;
    }    
    /**
     * 
     * @param folderAbsolutePath
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean deleteFolderInSession(String folderAbsolutePath, 
                                          String bipSessionToken) throws AccessDeniedException, 
                                                                         InvalidParametersException, 
                                                                         OperationFailedException {
        Logger.log("PublicReportService::deleteFolderInSession Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
        // Token form of folder deletion.
        return impl.executeDeleteFolder(folderAbsolutePath, sess);
    }    
    
    /**
     * 
     * @param reportAbsolutePath
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public byte[] downloadReportObject(String reportAbsolutePath, 
                                       String userID, 
                                       String password) throws AccessDeniedException, 
                                                               InvalidParametersException, 
                                                               OperationFailedException {
        Logger.log("PublicReportService::downloadReportObject Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);

        // Returns the report's bytes as impl produces them, after the one-call session is cleared.
        byte[] bytes = impl.executeDownloadReport(reportAbsolutePath, sess);
        
        impl.clearSession(sess);
        
        return bytes;
    }

    /**
     * 
     * @param reportAbsolutePath
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public byte[] downloadReportObjectInSession(String reportAbsolutePath,  
                                                 String bipSessionToken) throws AccessDeniedException, 
                                                                                InvalidParametersException, 
                                                                                OperationFailedException {
        Logger.log("PublicReportService::downloadReportObjectInSession Service BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
        // Token form of the report download.
        return impl.executeDownloadReport(reportAbsolutePath, sess);
    }


    /**
     * 
     * @param scheduledJobID
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean deleteScheduledReportHistory(String scheduledJobID, 
                                                String userID, 
                                                String password) throws AccessDeniedException, 
                                                                        InvalidParametersException, 
                                                                        OperationFailedException {
        Logger.log("PublicReportService::deleteScheduledReportHistory BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);
        // Only the job ID goes to the schedule service; the session authenticates the caller and
        // is cleared afterwards.
        boolean status = scheduleSvc_impl.deleteJobHistory(scheduledJobID);        
        impl.clearSession(sess);
        
        return status;
    }


    /**
     * 
     * @param scheduledJobID
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean deleteScheduledReportHistoryInSession(String scheduledJobID,  
                                                          String bipSessionToken) throws AccessDeniedException, 
                                                                                         InvalidParametersException,
                                                                                         OperationFailedException {
        Logger.log("PublicReportService::deleteScheduledReportHistoryInSession BEGIN", 1);
        
        // The session is discarded; validateSession serves only as a gate before the history is
        // deleted.
        impl.validateSession(bipSessionToken);
        
        return scheduleSvc_impl.deleteJobHistory(scheduledJobID);        
    }

    /**
     * 
     * @param scheduledJobID
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean deleteScheduledReport(String scheduledJobID, 
                                         String userID, 
                                         String password) throws AccessDeniedException, 
                                                                 InvalidParametersException, 
                                                                 OperationFailedException {
        Logger.log("PublicReportService::deleteScheduledReport BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);
        boolean status = scheduleSvc_impl.deleteSchedule(scheduledJobID);        
        impl.clearSession(sess);
        
        return status;
    }

    /**
     * 
     * @param scheduledJobID
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean deleteScheduledReportInSession(String scheduledJobID,  
                                                   String bipSessionToken) throws AccessDeniedException, 
                                                                                  InvalidParametersException,
                                                                                  OperationFailedException {
        Logger.log("PublicReportService::deleteScheduledReportInSession BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
        // The token form adds checks the credential form lacks: a null session or no principal in
        // GlobalUser returns false instead of calling the schedule service.
        if(sess != null) {
            if(GlobalUser.get() != null) {            
                return scheduleSvc_impl.deleteSchedule(scheduledJobID);        
            }
        }
        return false;
    }

    /**
     * 
     * @param scheduledJobID
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean resumeScheduledReport(String scheduledJobID, 
                                         String userID, 
                                         String password) throws AccessDeniedException, 
                                                                 InvalidParametersException, 
                                                                 OperationFailedException {
        Logger.log("PublicReportService::resumeScheduledReport Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);
        // Resume needs only the job ID; the session here gates the call and is cleared after it.
        boolean status = scheduleSvc_impl.resumeSchedule(scheduledJobID);        
        impl.clearSession(sess);
        
        return status;
    }

    /**
     * 
     * @param scheduledJobID
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean resumeScheduledReportInSession(String scheduledJobID,  
                                                   String bipSessionToken) throws AccessDeniedException, 
                                                                                  InvalidParametersException,
                                                                                  OperationFailedException {
        Logger.log("PublicReportService::resumeScheduledReportInSession BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
        // Same null-session and GlobalUser guards as deleteScheduledReportInSession, with false
        // when either is missing.
        if(sess != null) {
            if(GlobalUser.get() != null) {            
                return scheduleSvc_impl.resumeSchedule(scheduledJobID);        
            }
        }
        return false;
    }

    /**
     * 
     * @param scheduledJobID
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean suspendScheduledReport(String scheduledJobID, 
                                         String userID, 
                                         String password) throws AccessDeniedException, 
                                                                 InvalidParametersException, 
                                                                 OperationFailedException {
        Logger.log("PublicReportService::suspendScheduledReport Service BEGIN", 1);
        ServerSession sess = impl.initSession(userID, password);
        // Suspend mirrors resume: job ID only, one-call session around it.
        boolean status = scheduleSvc_impl.suspendSchedule(scheduledJobID);        
        impl.clearSession(sess);
        
        return status;
    }

    /**
     * 
     * @param scheduledJobID
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     */
    public boolean suspendScheduledReportInSession(String scheduledJobID,  
                                                   String bipSessionToken) throws AccessDeniedException, 
                                                                                  InvalidParametersException,
                                                                                  OperationFailedException {
        Logger.log("PublicReportService::suspendScheduledReportInSession BEGIN", 1);
        ServerSession sess = impl.validateSession(bipSessionToken);
        // Same two guards again; false when no session or no current principal.
        if(sess != null) {
            if(GlobalUser.get() != null) {            
                return scheduleSvc_impl.suspendSchedule(scheduledJobID);        
            }
        }
        return false;
    }



    /**
     * 
     * @param scheduleRequest
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     * @deprecated
     */
    public String scheduleReport(ScheduleRequest scheduleRequest, 
                                 String userID, 
                                 String password) throws AccessDeniedException, 
                                                         OperationFailedException, 
                                                         InvalidParametersException {
        // Always throws, without authenticating and without reading any argument; callers get
        // OperationFailedException whatever they pass.
        Logger.log("PublicReportService::scheduleReport is deprecated", 1);
        throw new OperationFailedException("PublicReportService::scheduleReport is deprecated");

    }

    /**
     * 
     * @param scheduleRequest
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws OperationFailedException
     * @throws InvalidParametersException
     * @deprecated
     */
    public String scheduleReportInSession(ScheduleRequest scheduleRequest,  
                                          String bipSessionToken) throws AccessDeniedException, 
                                                                         OperationFailedException,
                                                                         InvalidParametersException {
        // Also always throws before the token is looked at, so even an invalid token yields
        // OperationFailedException rather than an access error.
        Logger.log("PublicReportService::scheduleReportInSession is deprecated", 1);
        throw new OperationFailedException("PublicReportService::scheduleReportInSession is deprecated");

    }

    /**
     * 
     * @param scheduledJobID
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     * @deprecated
     */
    public JobStatus getScheduledReportStatus(String scheduledJobID,
                                              String userID, 
                                              String password) throws AccessDeniedException, 
                                                      InvalidParametersException, 
                                                      OperationFailedException {
        // Status lookup is no longer served; the credentials are never checked.
        Logger.log("PublicReportService::getScheduledReportStatus is deprecated", 1);
        throw new OperationFailedException("PublicReportService::getScheduledReportStatus is deprecated");
    }
        
    /**
     * 
     * @param scheduledJobID
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     * @deprecated
     */
    public JobStatus getScheduledReportStatusInSession(String scheduledJobID,  
                                                       String bipSessionToken) throws  AccessDeniedException, 
                                                                                        InvalidParametersException,
                                                                                        OperationFailedException {
        // Token form of the status lookup; always fails the same way.
        Logger.log("PublicReportService::getScheduledReportStatusInSession is deprecated", 1);
        throw new OperationFailedException("PublicReportService::getScheduledReportStatusInSession is deprecated");
    }        
    

    /**
     * 
     * @param scheduledJobIDs
     * @param userID
     * @param password
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     * @deprecated
     */
    public JobStatusInfos getListOfScheduledReportsStatus(String[] scheduledJobIDs,
                                                          String userID, 
                                                          String password) throws AccessDeniedException, 
                                                                  InvalidParametersException, 
                                                                  OperationFailedException {
        // The list of job IDs is ignored; every call ends in OperationFailedException.
        Logger.log("PublicReportService::getListOfScheduledReportsStatus is deprecated", 1);
        throw new OperationFailedException("PublicReportService::getListOfScheduledReportsStatus is deprecated");
    }

        
    /**
     * 
     * @param scheduledJobIDs
     * @param bipSessionToken
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     * @deprecated
     */
    public JobStatusInfos getListOfScheduledReportsStatusInSession(String[] scheduledJobIDs,  
                                                                   String bipSessionToken) throws  AccessDeniedException, 
                                                                                                    InvalidParametersException,
                                                                                                    OperationFailedException {
        // Token form of the list status lookup; always throws.
        Logger.log("PublicReportService::getListOfScheduledReportsStatusInSession is deprecated", 1);
        throw new OperationFailedException("PublicReportService::getListOfScheduledReportsStatusInSession is deprecated");
    }        
    

    /**
     * 
     * @param scheduledJobID
     * @param userID
     * @param password
     * @param viewByFilter
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     * @deprecated
     */
    public JobInfos getScheduledReportInfo(String scheduledJobID,
                                                 String userID, 
                                                 String password,
                                                 String viewByFilter) throws AccessDeniedException, 
                                                                                              InvalidParametersException, 
                                                                                              OperationFailedException {
        // Job info lookup always fails, whatever the viewByFilter value.
        Logger.log("PublicReportService::getScheduledReportInfo is deprecated", 1);
        throw new OperationFailedException("PublicReportService::getScheduledReportInfo is deprecated");
    }
    
    /**
     * 
     * @param scheduledJobID
     * @param bipSessionToken
     * @param userID
     * @param viewByFilter
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     * @deprecated
     */
    public JobInfos getScheduledReportInfoInSession(String scheduledJobID,
                                                          String bipSessionToken, 
                                                          String userID,
                                                          String viewByFilter) throws AccessDeniedException, 
                                                                                       InvalidParametersException, 
                                                                                       OperationFailedException {
        // Token form; the extra userID and viewByFilter arguments are never read.
        Logger.log("PublicReportService::getScheduledReportInfoInSession is deprecated", 1);
        throw new OperationFailedException("PublicReportService::getScheduledReportInfoInSession is deprecated");
    }        

    /**
     * 
     * @param scheduledJobID
     * @param userID
     * @param password
     * @param viewByFilter
     * @param bDownloadReport
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     * @deprecated
     */
    public JobHistoryInfos getScheduledReportHistoryInfo(String scheduledJobID,
            String userID, 
                                                               String password,
                                                               String viewByFilter,
                                                               boolean bDownloadReport) throws AccessDeniedException, 
                                                                                          InvalidParametersException, 
                                                                                          OperationFailedException {
        // History lookup always throws, regardless of bDownloadReport.
        Logger.log("PublicReportService::getScheduledReportHistoryInfo is deprecated", 1);
        throw new OperationFailedException("PublicReportService::getScheduledReportHistoryInfo is deprecated");
    }

    /**
     * 
     * @param scheduledJobID
     * @param bipSessionToken
     * @param userID
     * @param viewByFilter
     * @param bDownloadReport
     * @return
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     * @deprecated
     */
    public JobHistoryInfos getScheduledReportHistoryInfoInSession(String scheduledJobID,
                                                 String bipSessionToken, 
                                                 String userID,
                                                 String viewByFilter,
                                                 boolean bDownloadReport) throws AccessDeniedException, 
                                                                                 InvalidParametersException, 
                                                                                 OperationFailedException {
        // Token form of the history lookup; always fails without touching the token.
        Logger.log("PublicReportService::getScheduledReportHistoryInfoInSession is deprecated", 1);
        throw new OperationFailedException("PublicReportService::getScheduledReportHistoryInfoInSession is deprecated");
    }
    
    /**
     * 
     * @param adminUsername
     * @param adminPassword
     * @param objectAbsolutePath
     * @param isRecursive
     * @return
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    public byte[] getObjectSecurityXML(String adminUsername, 
                                        String adminPassword, 
                                        String objectAbsolutePath, 
                                        boolean isRecursive)  throws AccessDeniedException, 
                                                                     OperationFailedException {        
        Logger.log("PublicReportService::getObjectSecurityXML BEGIN", 1);

        // No session is opened here; checking the admin credentials is left entirely to
        // generateObjectSecurityXML.
        return securitySvc_impl.generateObjectSecurityXML(adminUsername, adminPassword, objectAbsolutePath, isRecursive);
    }
    
    private boolean isAdmin(String userID, String password)  throws AccessDeniedException {
        if (Logger.isEnabled(1)) {
            Logger.log("PublicReportService::isAdmin Begin", 1);
        }
        // Opens a session with the admin's own credentials; an AccessDeniedException from
        // initSession propagates to impersonate untouched.
        ServerSession sess = impl.initSession(userID, password);
        // A null session is treated as failed authentication as well, with the user ID in the
        // message.
        if(sess == null) {
            throw new AccessDeniedException("PublicReportService::isAdmin Failure: due to invalid user authentication for use [" + 
                                            userID + "]");
        }
        boolean bRet = false;
        try {
            // The role check on the current principal comes first; only a non-admin falls through
            // to the system-user check, which uses the raw credentials.
            bRet = isAdmin(sess);
            if(!bRet) {
                bRet = WSUtil.isBISystemUser(userID, password);
            }        
        } finally {
            // The temporary session is cleared even when a check throws, so the admin check never
            // leaves its session open.
            impl.clearSession(sess);
        }        
        return bRet;
    }
    
    /**
     * Containment test for chunk fileIDs: both paths are made canonical, resolving "." and "..",
     * before they are compared.
     */
    private static boolean isWithinDirectory(String baseDir, String fileName) {
        // A null name is rejected before any path is built.
        if (fileName == null) {
            return false;
        }
        try {
            File base = new File(baseDir + File.separator).getCanonicalFile();
            File target = new File(baseDir + File.separator + fileName).getCanonicalFile();
            String basePath = base.getPath();
            // The separator is added so a sibling with the same prefix does not match: base
            // "/tmp/ws" must not accept "/tmp/wsx/a", which a bare startsWith would.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            // A name that resolves to the base itself, such as "" or ".", fails, because the base
            // path with its trailing separator is longer than the target path.
            return target.getPath().startsWith(basePath);
        } catch (IOException ioe) {
            // Any IOException while resolving canonical paths rejects the name rather than letting
            // it through.
            return false;
        }
    }

    /**
     * The session is only null-checked, not otherwise read; the admin decision uses whatever
     * principal GlobalUser currently holds.
     */
    private boolean isAdmin(ServerSession sess) throws AccessDeniedException {
        if(sess == null) {
            throw new AccessDeniedException("PublicReportService::getXDOPrincipal Failure: due to empty ServerSession");
        }
        // The cast assumes the current principal is an XDOPrincipal; a principal of another type
        // throws ClassCastException here.
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        if(user == null) {
            throw new AccessDeniedException("PublicReportService::getXDOPrincipal Failure: due to empty XDOPrincipal in GlobalUser.");
        }
        // The final decision rests solely on SecurityUtil.isAdmin for that principal.
        return SecurityUtil.isAdmin(user);
    }        
}
