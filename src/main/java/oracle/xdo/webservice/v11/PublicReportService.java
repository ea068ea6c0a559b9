/*
 * Exposes report runs, catalog queries, report and template maintenance, chunked data transfer,
 * delivery and scheduling as web service operations, each a thin wrapper that authenticates and
 * then hands the work to PublicReportServiceImpl or ScheduleServiceImpl. Almost every operation
 * comes in two forms: one takes a user ID and password, opens a ServerSession with
 * impl.initSession, delegates, and ends it with impl.clearSession; the "InSession" form resolves
 * an existing session from a token with impl.validateSession and leaves it open, because that
 * session stays with the caller until logout. Tokens come from login or impersonate and are
 * released by logout. Chunked upload and download move bytes through files in the shared temporary
 * directory, named by a file ID the caller carries between calls. Report uploads can instead be
 * unpacked into a private temporary folder and handed to BatchMigration.
 */
package oracle.xdo.webservice.v11;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.util.migration.BatchMigration;
import oracle.xdo.dataengine.util.migration.MigrationUtil;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.server.Repository;
import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.CatalogContents;
import oracle.xdo.webservice.DeliveryServiceDefinition;
import oracle.xdo.webservice.JobHistoryInfo;
import oracle.xdo.webservice.JobHistoryInfos;
import oracle.xdo.webservice.JobStatus;
import oracle.xdo.webservice.JobStatusInfos;
import oracle.xdo.webservice.ParamNameValue;
import oracle.xdo.webservice.ParamNameValues;
import oracle.xdo.webservice.PublicReportServiceImpl;
import oracle.xdo.webservice.ReportDataChunk;
import oracle.xdo.webservice.ReportDefinition;
import oracle.xdo.webservice.ReportRequest;
import oracle.xdo.webservice.ReportResponse;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;
import oracle.xdo.webservice.v2.scheduler.JobDetail;
import oracle.xdo.webservice.v2.scheduler.JobFilterProperties;
import oracle.xdo.webservice.v2.scheduler.JobInfosList;
import oracle.xdo.webservice.v2.scheduler.ScheduleServiceImpl;

/**
  * Web service interface to the BI Publisher server.
  * This interface allows execution of a report, downloading catalog objects,
  * retrieving report and parameter definitions, report management including
  * uploading and deleting objects, and scheduling.
  *
  * Each operation is offered with user credentials or, in its "InSession"
  * variant, with a BIPSessionToken obtained from login.
  */
public class PublicReportService
{
    /**
     * Delegate for session creation, validation and clearing and for every catalog, report,
     * template and XLIFF operation. It is built once in the constructor and shared by all calls on
     * this instance, so it holds no per-request state here.
     */
    private PublicReportServiceImpl impl = null;
    /**
     * Delegate for delivery and scheduler calls. Apart from scheduleReport, its calls here take no
     * ServerSession, so the session opened beside them only serves to authenticate the caller.
     */
    private ScheduleServiceImpl schedule_impl = null;
    /**
     * Helper used for file ID and writable-path checks, template type lookup from a file name,
     * system-user checks and emptying the migration folder.
     */
    private WSUtil util = new WSUtil();

     /**
      * Constructor for PublicReportService.  Creates an empty instance of
      * PublicReportService.
      */
     public PublicReportService()
     {
       // Both delegates are built eagerly so every operation can use them without null checks.
       impl = new PublicReportServiceImpl();
       schedule_impl = new ScheduleServiceImpl();
     }

     /**
      * Reads SECURITY_MODEL from the global context and falls back to "XDO" when the property is
      * unset (null) or set to the empty string; an unconfigured server therefore reports "XDO".
      */
     public String getSecurityModel()
     {
       String m_securityModel= GlobalContext.getProperty("SECURITY_MODEL");
       if( m_securityModel == null || m_securityModel.equals(""))
       {
         m_securityModel = "XDO";
       }
       return m_securityModel;
     }

     /**
      * Needs no credentials or token: it asks the global SecurityHandler for its HTTP session
      * interval and passes the value through unchanged.
      */
     public int getBIPHTTPSessionInterval()
     {
	Logger.log( "PublicReportService::getBIPHTTPSessionInterval Service BEGIN", 1);
	SecurityHandler handler = SecurityHandler.getHandler();

	return handler.getHTTPSessionInterval();
     }


     /**
      * Simulate a session durable login and returns a valid BIPSessionToken.
      * @param userID     User name
      * @param password   Password
      * @return BIPSessionToken (BIP session identifier).
      *            Error or exception is thrown if credentials are invalid.
      */
      public String login(String userID,
                       String password
                       ) throws AccessDeniedException
      {
	// A null or empty user ID is rejected before the repository is consulted, so no login attempt
	// is ever made with a blank user.
	if (userID == null || userID.equals("")) {
	   throw new AccessDeniedException("PublicReportService::login Failure: due to empty userID");
	} 

        String bipToken = null;

        Logger.log( "PublicReportService::login Service BEGIN", 1);
        // Start time is taken before authentication so the logged elapsed time covers the
        // repository login.
        Long startTm = System.currentTimeMillis();

	ServerSession sess = null;
	// The repository comes from the factory singleton on each call; loginWithSessionToken both
	// checks the password and creates the session that owns the returned token.
	Repository repository = RepositoryFactory.getInstance().getRepository();	

	// A SecurityException raised during login is rewrapped as AccessDeniedException, so callers
	// only ever see the service's declared exception type.
	try {
		if (repository != null) {
			sess = repository.loginWithSessionToken(userID, password); 	
		}

		bipToken = sess.getSessionToken();
	} catch ( SecurityException se) {
		throw new AccessDeniedException(se);
	} 

        // Check for exception:
        if (  (bipToken == null) || (bipToken.equals("") ) )
        {
          // A null or empty token counts as a failed login even when no exception was thrown.
          throw new AccessDeniedException( "PublicReportService::login failed for user ["+userID+"]");
        }

        Long endTm = System.currentTimeMillis();
        // Elapsed time is end minus start in milliseconds; for a start of 1000 and an end of 1250,
        // 250 is logged. intValue narrows it only for the log line.
        Long elapseTm = endTm - startTm;
        Logger.log( "PublicReportService::login for user ["+userID+"] END --- Elapse Time = "
                                        + elapseTm.intValue(), 1 );

        // return login session token
        return bipToken;

      } // end method


     /**
      * Simulate a session durable impersonate action, and return a valid BIPSessionToken of the impersonated user.
      * @param adminUsername     User name
      * @param adminPassword     Password
      * @param username          User name to be impersonate
      * @return BIPSessionToken (BIP session identifier).
      *            Error or exception is thrown if credentials are invalid.
      */
      public String impersonate(String adminUsername,
                                String adminPassword,
                                String username
                                ) throws AccessDeniedException
      {
        // bipToken stays null unless the repository is present and the admin check passes, and
        // that null becomes the AccessDeniedException below.
        String bipToken = null;

        Logger.log( "PublicReportService::impersonate Service BEGIN", 1);
        Long startTm = System.currentTimeMillis();

        ServerSession sess = null;
        Repository repository = RepositoryFactory.getInstance().getRepository();
        
        try {
                if (repository != null) {
			// isAdmin authenticates the admin credentials in a session of its own, which it clears
			// before returning. Only an administrator, or a user WSUtil.isBISystemUser accepts,
			// reaches impersonateWithSessionToken, which is given the admin credentials again
			// together with the target user name.
			if (isAdmin(adminUsername, adminPassword)) {
                        	sess = repository.impersonateWithSessionToken(adminUsername, adminPassword, username);
			}
                }

                // A non-admin caller leaves sess null, so the token is null and the check below
                // throws AccessDeniedException that names the target user rather than the admin.
                bipToken = (sess != null ? sess.getSessionToken() : null);
        } catch ( SecurityException se) {
                throw new AccessDeniedException(se);
        }

        // Check for exception:
        if (  (bipToken == null) || (bipToken.equals("") ) )
        {
          throw new AccessDeniedException( "PublicReportService::impersonate failed for user ["+username+"]");
        }

        Long endTm = System.currentTimeMillis();
        Long elapseTm = endTm - startTm;
        // The logged user is the impersonated one; the returned token acts for that user, not for
        // the administrator.
        Logger.log( "PublicReportService::impersonate for user ["+username+"] END --- Elapse Time = "
                                        + elapseTm.intValue(), 1 );

        // return impersonated session token
        return bipToken;

      } // end method
	  

      /**
       * Removes the BIPSessionToken and releases the server session state and data.
       * @param bipSessionToken
       * @return true if logout was successful.
       *            Exception or error is thrown if the logout parameter is not
       *            valid or logout was unsuccessful.
       */
      public boolean logout(String bipSessionToken
                         ) throws AccessDeniedException,
                                  InvalidParametersException
      {
        Logger.log( "PublicReportService::logout Service BEGIN", 1);
	// An empty token is a parameter error and not an access error, so it is reported as
	// InvalidParametersException before any session lookup.
	if ( (bipSessionToken == null) || (bipSessionToken.equals("") ) )
	{
          throw new InvalidParametersException("PublicReportService::logout failed: due to EMPTY BIPSessionToken");
	}

	// The token must resolve to a live session before it can be cleared; an AccessDeniedException
	// from validateSession propagates unchanged and nothing is cleared.
	ServerSession sess = impl.validateSession(bipSessionToken);
	impl.clearSession(sess);

        // Returns true whenever both calls complete; failure is only ever signalled by an
        // exception.
        return true;
      }


     /**
      * Run a report and return the report content as a byte array (base64Binary).
      *
      * Use this method to run a report and include the document's bytes in the SOAP response.
      * The document is returned as a single array of bytes.  For large documents, use
      * downloadReportDataChunk to stream larger numbers of bytes.
      *
      * @param reportRequest ReportRequest object containing the report name, document
      * format and other report request information.
      * @param userID     User name
      * @param password   Password
      * @return ReportResponse object containing report data, which is a single
      * array of bytes.
      */
      public ReportResponse runReport( ReportRequest reportRequest,
                                     String userID,
                                     String password
                                    ) throws OperationFailedException,
                                             AccessDeniedException,
                                             InvalidParametersException
      {
        // The session lives only for this one request: it is created from the credentials, used to
        // build the whole report into the response bytes, then cleared. The full document is
        // therefore held in memory.
        Logger.log("PublicReportService::runReport Service BEGIN", 1);

        // Create server session:
        ServerSession sess = impl.initSession(userID, password);

        // Generate ReportResponse object:
        ReportResponse resp = impl.generateReport(sess, reportRequest);

        // Clear/Close Server Session:
        impl.clearSession(sess);

        return resp;

      } // end method


      /**
       * Request interaction in an existing session by supplying a valid BIPSessionToken.
       */
      public ReportResponse runReportInSession(ReportRequest reportRequest,
                                             String bipSessionToken) 
		throws OperationFailedException, AccessDeniedException, InvalidParametersException
      {
                Logger.log("PublicReportService::runReportInSession Service BEGIN", 1);

                // The token's session is reused and left open, so the same token serves later
                // calls until logout.
                ServerSession sess = impl.validateSession(bipSessionToken);
                ReportResponse resp = impl.generateReport(sess, reportRequest);

                return resp;
      }



      /**
      * Retrieve a report definition.
      * @param reportAbsolutePath Path of the report object
      * @param userID     User name
      * @param password   Password
      * @return ReportDefinition
      */
      public ReportDefinition getReportDefinition( String reportAbsolutePath,                                      
                                                   String userID,
                                                   String password
                                                 ) throws AccessDeniedException,
                                                          OperationFailedException,
                                                          InvalidParametersException
      {

        Logger.log( "PublicReportService::getReportDefinition Service BEGIN", 1);

        // Same one-shot session pattern as runReport: authenticate, build the definition, clear,
        // return.
        ServerSession sess = impl.initSession(userID, password);

        ReportDefinition def = impl.generateReportDefinition( sess, reportAbsolutePath);

	// Clear Server Session:
        impl.clearSession(sess);

         return def;
      }



      /**
       * Request interaction in an existing session by supplying a valid BIPSessionToken.
       */
      public ReportDefinition getReportDefinitionInSession( String reportAbsolutePath,
                                                          String bipSessionToken)
		throws AccessDeniedException, OperationFailedException, InvalidParametersException
      {
        Logger.log( "PublicReportService::getReportDefinitionInSession Service BEGIN", 1);

       ServerSession sess = impl.validateSession(bipSessionToken);

       // The result is returned straight from the delegate; no clearing happens because the
       // session belongs to the token holder.
       return impl.generateReportDefinition(sess, reportAbsolutePath);

      }


      /**
      * Retrieve sample data for an existing report.
      *
      * @param reportAbsolutePath Path of the report object
      * @param userID     User name
      * @param password   Password
      * @return byte array containing the sample data
      */
      public byte[] getReportSampleData( String reportAbsolutePath,
                                       String userID,
                                       String password
                                    ) throws AccessDeniedException,
                                             OperationFailedException,
                                             InvalidParametersException
      {
        Logger.log( "PublicReportService::getReportSampleData Service BEGIN", 1);

	// Create server session:
        ServerSession sess = impl.initSession(userID, password);

	// Generate Byte from sample data:
        byte[] bytes = impl.generateReportSampleData( sess, reportAbsolutePath);

	// Clear Server Session:
        impl.clearSession(sess);

	return bytes;

      } // end method

 
      /**
       * Request interaction in an existing session by supplying a valid BIPSessionToken.
       */
      public byte[] getReportSampleDataInSession( String reportAbsolutePath,
                                                 String bipSessionToken)
		throws AccessDeniedException, OperationFailedException, InvalidParametersException
      {
        Logger.log( "PublicReportService::getReportSampleDataInSession Service BEGIN", 1);

       ServerSession sess = impl.validateSession(bipSessionToken);

       // The token's session is reused and stays open after the sample data is returned.
       return impl.generateReportSampleData(sess, reportAbsolutePath);

      }


     /**
      * Retrieve sample XML schema for an existing report.
      * @param reportAbsolutePath Path of the report object
      * @param locale If a different locale is desired a supported locale must be specified
      * @param userID     User name
      * @param password   Password
      * @return byte array containing the sample schema
      */
      public byte[] getXDOSchema( String reportAbsolutePath,
                                String locale,
                                String userID,
                                String password
                                ) throws AccessDeniedException,
                                         OperationFailedException,
                                         InvalidParametersException
      {
        Logger.log( "PublicReportService::getXDOSchema Service BEGIN", 1);

        // Create server session:
        ServerSession sess = impl.initSession(userID, password);

        // Generate Byte from sample data:
        byte[] bytes = impl.generateXDOSchema( sess, reportAbsolutePath, locale);

	// Clear Server Session:
        impl.clearSession(sess);

	return bytes;

      } // end method


      /**
       * Request interaction in an existing session by supplying a valid BIPSessionToken.
       */
      public byte[] getXDOSchemaInSession( String reportAbsolutePath,
                                        String locale, String bipSessionToken)
		throws AccessDeniedException, OperationFailedException, InvalidParametersException
      {
        Logger.log( "PublicReportService::getXDOSchemaInSession Service BEGIN", 1);

       ServerSession sess = impl.validateSession(bipSessionToken);

       // The token's session is reused; locale and path are forwarded as given.
       return impl.generateXDOSchema(sess, reportAbsolutePath, locale);

      }

 
     /**
      * Retrieve a sample template.
      * @param reportAbsolutePath Path of the report object
      * @param templateID If a different template is desired the specific template name
      * @param locale If a different locale is desired a supported locale must be specified.
      * @param userID     User name
      * @param password   Password
      * @return a byte array containing the template.
      */
      public byte[] getTemplate( String reportAbsolutePath,
                               String templateID,
                               String locale,
                               String userID,
                               String password
                             ) throws AccessDeniedException,
                                      OperationFailedException,
                                      InvalidParametersException
      {
        Logger.log( "PublicReportWSSService::getTemplate Service BEGIN", 1);
 	
      	// Create server session:
        ServerSession sess = impl.initSession(userID, password);

	// Generate byte from template data:
        byte[] bytes = impl.generateTemplateData( sess, reportAbsolutePath, templateID, locale);

	// Clear Server Session:
        impl.clearSession(sess);

	return bytes;  

      } // end method

      /**
       * Request interaction in an existing session by supplying a valid BIPSessionToken.
       */
      public byte[] getTemplateInSession( String reportAbsolutePath,
                                         String templateID,
                                         String locale, String bipSessionToken)
		throws AccessDeniedException, OperationFailedException, InvalidParametersException
      {
        Logger.log( "PublicReportWSSService::getTemplateInSession bipSessionToken Service BEGIN", 1);

       ServerSession sess = impl.validateSession(bipSessionToken);

       // The token's session is reused and left open after the template bytes are returned.
       return impl.generateTemplateData(sess, reportAbsolutePath, templateID, locale);

      }
   

     /**
	* Get information about report's parameters and it's datatypes
	* @param reportRequest Contains the parameter name-value pairs with datatypes to be supplied to the report. 
	* If the parameter names are not specified then the service returns the list of parameters required for the report.
	* @param userID     User name
	* @param password   Password
       * @return ParamNameValues
       */
       public ParamNameValues getReportParameters(ReportRequest reportRequest,
                                                String userID,
                                                String password
                                             ) throws AccessDeniedException,
                                                      OperationFailedException,
                                                      InvalidParametersException
       {
         Logger.log( "PublicReportService::getReportParameters Service BEGIN", 1);
   
         // Create server session:
	 ServerSession sess = impl.initSession(userID, password);
	
         // Make sure the object passed is not empty:
         if ( reportRequest == null )
         {
		// The null check runs after authentication, so bad credentials surface as
		// AccessDeniedException before a missing request surfaces as InvalidParametersException.
		// The session opened above is not cleared on this path.
		Logger.log( "PublicReportService::getReportParameters failed: due to EMPTY ReportRequest", 5 );
		throw new InvalidParametersException( "PublicReportService::getReportParameters failed: due to EMPTY ReportRequest");
	 }

         // The whole request, including any supplied parameter name-value pairs, is handed over;
         // the same request object drives both the lookup and the returned parameter list.
         ParamNameValues params = impl.generateReportParametersDefinition(sess, reportRequest);

         // Clear Server Session:
         impl.clearSession(sess);

         // Return the parameter object:
         return params;

       } // end method
  
      /**
       * Request interaction in an existing session by supplying a valid BIPSessionToken.
       */
       public ParamNameValues getReportParametersInSession(ReportRequest reportRequest,
                                                         String bipSessionToken)
		throws AccessDeniedException, OperationFailedException, InvalidParametersException
      {
         Logger.log( "PublicReportService::getReportParametersInSession Service BEGIN", 1);

         ServerSession sess = impl.validateSession(bipSessionToken);

         // Make sure the object passed is not empty:
         if ( reportRequest == null )
         {
                // As in the credentials variant, the token is validated before the request is
                // checked, so an invalid token wins over a null request.
                Logger.log( "PublicReportService::getReportParametersInSession failed: due to EMPTY ReportRequest", 5 );
                throw new InvalidParametersException( "PublicReportService::getReportParametersInSession failed: due to EMPTY ReportRequest");
         }

         return impl.generateReportParametersDefinition( sess, reportRequest);

      }


    /**
     * Get information about template's parameters and it's datatypes
     *
     * @param reportAbsolutePath Report's path
     * @param templateID If a different template is desired the specific template name
     * @param userID     User name
     * @param password   Password
     * @return ParamNameValue[]
     */
     public ParamNameValue[] getTemplateParameters( String reportAbsolutePath,
	 											  String templateID,
                                                  String userID,
                                                  String password
                                             ) throws AccessDeniedException,
                                                      OperationFailedException,
                                                      InvalidParametersException
     {
        Logger.log( "PublicReportService::getTemplateParameters Service BEGIN", 1);

	// Create server session:
        ServerSession sess = impl.initSession(userID, password);

        // Parameters of one template are returned as a plain array, unlike getReportParameters,
        // which wraps its result in ParamNameValues.
        ParamNameValue[] params = impl.generateTemplateParametersDefinition( sess, reportAbsolutePath, templateID);

	// Clear Server Session:
        impl.clearSession(sess);

        return params;

     } // end method

      /**
       * Request interaction in an existing session by supplying a valid BIPSessionToken.
       */
       public ParamNameValue[] getTemplateParametersInSession(String reportAbsolutePath,
                                                             String templateID,
                                                             String bipSessionToken)
		throws AccessDeniedException, OperationFailedException, InvalidParametersException
      {
         Logger.log( "PublicReportService::getTemplateParametersInSession Service BEGIN", 1);

         ServerSession sess = impl.validateSession(bipSessionToken);

         // The token's session is reused and stays open.
         return impl.generateTemplateParametersDefinition( sess, reportAbsolutePath, templateID);

      }


 
       /**
        * 
        * Get the list of items such as folders and reports under the path specified in the BI catalog.
        * @param folderAbsolutePath The path of the directory specified as an absolute path.
        * @param userID     User name
        * @param password   Password
        * @return CatalogContents
        */
        public CatalogContents getFolderContents( String folderAbsolutePath,
                                                  String userID,
                                                  String password
                                               ) throws AccessDeniedException,
                                                        OperationFailedException,
                                                        InvalidParametersException
        {
           Logger.log( "PublicReportService::getFolderContents Service BEGIN", 1);

           // Create server session:
           ServerSession sess = impl.initSession(userID, password);

           // Generate Catalog Contents object:
           CatalogContents cats = impl.generateListOfItems(sess, folderAbsolutePath);

           // Clear server session:
           impl.clearSession(sess);

           // Return Object:
           return cats;

      } // end method


       /**
        * Token-based catalog listing; the session is reused and left open.
        */
       public CatalogContents getFolderContentsInSession( String folderAbsolutePath, String bipSessionToken)
		throws AccessDeniedException, OperationFailedException, InvalidParametersException
       {
           Logger.log( "PublicReportService::getFolderContentsInSession Service BEGIN", 1);

           ServerSession sess = impl.validateSession(bipSessionToken);

           return impl.generateListOfItems(sess, folderAbsolutePath);

       }


       /**
        * Answers whether the credentials authenticate. Only AccessDeniedException from initSession
        * maps to false; on success the session is cleared at once, so the check leaves no server
        * session behind.
        */
       public boolean validateLogin( String userID,
                                     String password)
       {
		 Logger.log("PublicReportService::validateLogin Service BEGIN", 1);

		ServerSession sess = null;

		try
		{
                        sess = impl.initSession(userID, password);

		}catch( AccessDeniedException ae)
		{
			Logger.log("PublicReportService::validateLogin Returns: user["+userID+"] has no access due to "+ae.getStackTrace(), 1);
			return false;
		}
		
		// Clear the session:
		impl.clearSession( sess );

		
		// Valid User:
		return true;           
	}

	/**
	 * Determines if the user has access to the report
	 * @param reportAbsolutePath Full path to the report
	 * @param userID User name
	 * @param password Password
	 */
	public boolean hasReportAccess( String reportAbsolutePath,
      				  String userID,
				  String password) throws InvalidParametersException
	{
		// Authentication failure answers false instead of throwing, while an
		// InvalidParametersException from the access check itself still propagates to the caller.
		Logger.log("PublicReportService::hasReportAccess Service BEGIN", 1);
		ServerSession sess = null; 

		try
		{
		sess= impl.initSession(userID, password);
		
		}catch( AccessDeniedException ae)
                {
                        Logger.log("PublicReportService::hasReportAccess Returns: user["+userID+"] has no access due to "+ae.getStackTrace(), 1);
                        return false;
                }

		// The access decision is made inside the freshly opened session, so it reflects the
		// permissions of the user named by userID.
		boolean bStatus = impl.hasReportAccess( sess, reportAbsolutePath);
		
		impl.clearSession(sess);

		return bStatus;
	}

	/**
	 * A token that fails validation answers false rather than throwing, matching the credentials
	 * variant; the session from a valid token is reused and not cleared.
	 */
	public boolean hasReportAccessInSession( String reportAbsolutePath, String bipSessionToken) throws InvalidParametersException
        {
                Logger.log("PublicReportService::hasReportAccessInSession Service BEGIN", 1);

		ServerSession sess = null;

                try
                {
                	sess = impl.validateSession( bipSessionToken);

		}catch( AccessDeniedException ae)
                {
                        Logger.log("PublicReportService::hasReportAccessInSession Failure: User with the given BIPSessionToken has no access due to "+ae.getStackTrace(), 1);
                        return false;
                }

                return impl.hasReportAccess( sess, reportAbsolutePath);

        }


	/**
	 * Returns <i>true</i> if and only if a resource exists with the given absolute path. 
	 * @param reportAbsolutePath Path of the report
	 * @param userID User name
	 * @param password Password
	 */
	public boolean isReportExist( String reportAbsolutePath,
				  String userID,
				  String password) throws AccessDeniedException
	{
		// Existence is decided by ServerSession.exists on the given path; isFolderExist makes the
		// same call, so the two methods differ only in their log text and parameter names.
		Logger.log("PublicReportService::isReportExist Service BEGIN", 1);
		ServerSession sess = null;

		sess= impl.initSession(userID, password);

		// The check runs in the caller's own session, so it sees the catalog as that user does.
		boolean bStatus = sess.exists( reportAbsolutePath );

		impl.clearSession(sess);

		return bStatus;
	}

	 public boolean isReportExistInSession( String reportAbsolutePath, String bipSessionToken) throws AccessDeniedException
        {
                Logger.log("PublicReportService::isReportExistInSession Service BEGIN", 1);

                ServerSession sess = null;

                sess = impl.validateSession( bipSessionToken);

                // No access exception is caught here, so an invalid token surfaces as
                // AccessDeniedException rather than false, unlike hasReportAccessInSession.
                return sess.exists( reportAbsolutePath);

        }

	 
	 public boolean isFolderExist( String folderAbsolutePath,
                                   String userID,
                                   String password) throws AccessDeniedException
        {
                Logger.log("PublicReportService::isFolderExist Service BEGIN", 1);
                ServerSession sess = null;

                sess= impl.initSession(userID, password);

                // Same ServerSession.exists call as isReportExist, applied to a folder path.
                boolean bStatus = sess.exists( folderAbsolutePath );

                impl.clearSession(sess);

                return bStatus;
			}

	 public boolean isFolderExistInSession( String folderAbsolutePath, String bipSessionToken) throws AccessDeniedException
        {
                Logger.log("PublicReportService::isFolderExistInSession Service BEGIN", 1);

                ServerSession sess = null;

                sess = impl.validateSession( bipSessionToken);

                // The token's session is reused; an invalid token throws instead of answering
                // false.
                return sess.exists( folderAbsolutePath);

        }
	
	
	 /**
	 * Creates a report using a report structure part and a template part and returns its path.
	 *
	 * @param reportName Name of the report
	 * @param folderAbsolutePathURL Path of the folder where the report needs to be created
	 * @param templateFileName Name of the template file
 	 * @param templateData Template data
 	 * @param XLIFFFileName Name of the translation, XLIFF, file
 	 * @param XLIFFData Data of the XLIFF file
	 * @param updateFlag When set to <i>false</i> a new report created.
 				  When set to <i>true</i> if report already exists it will be updated.
	 * @param userID User name
	 * @param password Password
	 */
	  public String createReport( String reportName,
							      String folderAbsolutePathURL,
								  String templateFileName,
								  byte[] templateData,
								  String XLIFFFileName,
								  byte[] XLIFFData,
								  boolean updateFlag,							
								  String userID,
        						  String password ) throws AccessDeniedException,
						 				   			   InvalidParametersException,
						 				   			   OperationFailedException
	{
		// All report inputs, including optional XLIFF translation data and the update flag, are
		// forwarded in one call, and the path the delegate reports is returned.
		Logger.log("PublicReportService::createReport Service BEGIN", 1);
		
		// Create server session:
		ServerSession sess = impl.initSession( userID, password );
	
		// Create report:
		String reportAbsPath = impl.executeCreateReport( reportName, 
														 folderAbsolutePathURL, 
														 templateFileName, 
														 templateData, 
														 XLIFFFileName, 
													     XLIFFData, 
														 updateFlag, 
														 sess);

		// Clear Session:
		impl.clearSession( sess );

		// The returned path is whatever executeCreateReport produced, which may differ from the
		// folder and name passed in.
		return reportAbsPath;
	}

	/**
	 * Creates a report with a dataModel.xml URL path as the report's datasource;
	 * without a data model URL it behaves like createReport.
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
		// The session is opened before the data model choice, so both branches below run under the
		// same authenticated user.
		Logger.log("PublicReportService::createReport Service BEGIN", 1);

		// Create server session:
		ServerSession sess = impl.initSession( userID, password );
	
		String reportAbsPath = null;
			 	
		// Create report:
		if (dataModelURL != null && !dataModelURL.equals("")) {
			// A non-empty data model URL selects executeCreateReportWithDataModel; null or ""
			// falls back to executeCreateReport, so passing "" here behaves exactly like
			// createReport.
			reportAbsPath = impl.executeCreateReportWithDataModel( reportName, 
														 folderAbsolutePathURL, 
														 dataModelURL, 
														 templateFileName, 
														 templateData, 
														 XLIFFFileName, 
													     XLIFFData, 
														 updateFlag, 
														 sess);
		} else {
			reportAbsPath =  impl.executeCreateReport( reportName, 
														 folderAbsolutePathURL, 
														 templateFileName, 
														 templateData, 
														 XLIFFFileName, 
													     XLIFFData, 
														 updateFlag, 
														 sess);
		}

		// Clear Session:
		impl.clearSession( sess );

		return reportAbsPath;
			 				
	}

	/**
	 * Request interaction in an existing session by supplying a valid BIPSessionToken.
	 */
	public String createReportInSession( String reportName,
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

		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken );
 		   // Token variant of createReport; the session is reused and not cleared.
 		   return impl.executeCreateReport( reportName, 
									  folderAbsolutePathURL,
									  templateFileName, 
									  templateData,
									  XLIFFFileName,
									  XLIFFData,
									  updateFlag, 
									  sess );
		

	} // end method

	/**
	 * Request interaction in an existing session by supplying a valid BIPSessionToken.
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

		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken );

		   // Same choice as createReportWithDataModel: non-empty URL uses the data model path,
		   // null or "" uses plain creation.
		   if (dataModelURL != null && !dataModelURL.equals("")) {
 		   	return impl.executeCreateReportWithDataModel( reportName, 
									  	  folderAbsolutePathURL,
									 	  dataModelURL,
										  templateFileName, 
									 	  templateData,
									  	  XLIFFFileName,
									  	  XLIFFData,
									  	  updateFlag, 
									  	  sess );
		   } else {
			return impl.executeCreateReport( reportName, 
									  folderAbsolutePathURL,
									  templateFileName, 
									  templateData,
									  XLIFFFileName,
									  XLIFFData,
									  updateFlag, 
									  sess );
		   }
		

	} // end method


 
	 /**
	 * Updates report definition of an existing report.
	 *
	 * @param reportAbsPath Path of the report
 	 * @param newReportDefn Report definition
	 * @param userID User name
	 * @param password Password
	 */
	 public boolean updateReportDefinition( 
								    String reportAbsPath,
								    ReportDefinition newReportDefn,
								    String userID,
								    String password) throws AccessDeniedException,
									 				InvalidParametersException,
									 				OperationFailedException
	{
		Logger.log("PublicReportService::updateReportDefinition Service BEGIN", 1);

		// Create server session:
		ServerSession sess = impl.initSession( userID, password );
	
	  	// The new definition replaces that of the report at reportAbsPath; the boolean result
	  	// comes straight from the delegate.
	  	boolean bStatus = impl.executeUpdateReportDefinition( 
											 reportAbsPath, 
											 newReportDefn, 
											 sess);

		// Clear Session:
		impl.clearSession( sess );
	
		return bStatus;

	}// end method

	public boolean updateReportDefinitionInSession(
								  String reportAbsPath,
								  ReportDefinition newReportDefn,
								  String bipSessionToken
								  ) throws AccessDeniedException, 
										   InvalidParametersException,
										   OperationFailedException  
	{
		Logger.log("PublicReportService::updateReportDefinitionInSession Service BEGIN", 1);

		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken );


 		   // Token variant; the session stays open after the update.
 		   return impl.executeUpdateReportDefinition( 
											 reportAbsPath, 
											 newReportDefn, 
											 sess);
		

	} // end method



	/**
 	 *  Create a specified folder in the BI repository.
	 * @param folderAbsolutePath The path of the directory specified as an absolute path.
	 * @param userID User name.
	 * @param password Password.
 	 */
	public String createReportFolder(
							  String folderAbsolutePath,
							  String userID,
							  String password) throws AccessDeniedException, 
						 				 			  InvalidParametersException,
						 				 			  OperationFailedException
	{
		Logger.log("PublicReportService::createReportFolder Service BEGIN", 1);

		// Create server session:
		ServerSession sess = impl.initSession( userID, password );
	
		// The delegate returns the folder path it created, which is passed back to the caller
		// unchanged.
		String folderAbsPath = impl.executeCreateReportFolder( 
									 folderAbsolutePath,
									 sess );

		// Clear Session:
		impl.clearSession( sess );

		return folderAbsPath;
	}// end method



	public String createReportFolderInSession( 
									   String folderAbsolutePath,
									   String bipSessionToken
									   ) throws AccessDeniedException, 
						 						InvalidParametersException,
						 						OperationFailedException
	{
		Logger.log("PublicReportService::createReportFolderInSession Service BEGIN", 1);

		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken );
		
 		   // Token variant of folder creation; the session is reused and left open.
 		   return impl.executeCreateReportFolder( 
									  folderAbsolutePath,
									  sess);
		

	} // end method
	
	
	/**
	 * Updates the template of an existing report.
	 * @param reportAbsolutePath   Path of the report
	 * @param templateName         Name of the template
 	 * @param locale               Locale of the template
	 * @param templateData         Template data
	 * @param userID User name
	 * @param password Password
	 */
	  public boolean updateTemplateForReport( String reportAbsolutePath,
	  										  String templateName,
											  String locale,
											  byte[] templateData,
											  String userID,
											  String password) throws AccessDeniedException, 
						 										      InvalidParametersException,
						 										      OperationFailedException
	  {
		
  		Logger.log("PublicReportService::uploadTemplateForReport Service BEGIN", 1);

		// Create server session:
		ServerSession sess = impl.initSession( userID, password );
	
  	// Replaces the template named templateName for the given locale on an existing report; the
  	// name is not split into name and locale here, unlike uploadTemplateForReport.
  	boolean bStatus = impl.executeUpdateTemplateForReport( 
														   reportAbsolutePath,
														   templateName,
														   locale,
														   templateData,
														   sess);

		// Clear Session:
		impl.clearSession( sess );

		return bStatus;



	} // end method

  
    public boolean updateTemplateForReportInSession( 
											   String reportAbsolutePath,
											   String templateName,
											   String locale,
											   byte[] templateData,
											   String bipSessionToken ) throws AccessDeniedException,
						 										  		       InvalidParametersException, 
						 										  		       OperationFailedException
	{
		Logger.log("PublicReportService::uploadTemplateForReportInSession Service BEGIN", 1);

		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken );
		   
 		   // Token variant; the session stays open.
 		   return impl.executeUpdateTemplateForReport( 
										  reportAbsolutePath,
										  templateName,
										  locale,
										  templateData,
										  sess);
		

	}
  
 
	/**
 	 * Removes template of an existing report.
	 * @param reportAbsolutePath The path of the report.
	 * @param templateFileName Name of the template file.
	 * @param userID  User name.
	 * @param password  Password.
 	 */
	  public boolean removeTemplateForReport(String reportAbsolutePath,
	  										String templateFileName,
											String userID,
											String password) throws AccessDeniedException,
						 										InvalidParametersException,
						 										OperationFailedException
	  {
  		Logger.log("PublicReportService::removeTemplateForReport Service BEGIN", 1);

		// Create server session:
		ServerSession sess = impl.initSession( userID, password );
	
  	// Removes the named template file from the report; the boolean result is the delegate's.
  	boolean bStatus = impl.executeRemoveTemplateForReport( reportAbsolutePath,
														   templateFileName,
														   sess);

		// Clear Session:
		impl.clearSession( sess );

		return bStatus;

	} // end method

  public boolean removeTemplateForReportInSession(String reportAbsolutePath,
												  String templateFileName,
												  String bipSessionToken) throws AccessDeniedException,
						 										     			 InvalidParametersException,
						 										     			 OperationFailedException
  {
 		Logger.log("PublicReportService::removeTemplateForReportInSession Service BEGIN", 1);

 		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken ); 		   

 		   // Token variant; the session is reused and left open.
 		   return impl.executeRemoveTemplateForReport( reportAbsolutePath, 
											   		   templateFileName, 
											   		   sess);

 }


	 /**
 	 *  Uploads a translation file(XLIFF) into a report template.
	 * @param reportAbsolutePath The absolute path of the report where the XLIFF file needs to be uploaded.
	 * @param xliffData Data of the XLIFF file(Translation file).
 	 * @param layoutFileName Name of the layout part of the template. 
	 * @param locale Locale of the layout part
	 * @param userID  User name.
	 * @param password  Password.
	 */
	public boolean uploadXLIFFForReport( String reportAbsolutePath,
	                                      byte[] xliffData,
										  String layoutFileName,	
										  String locale,
										  String userID,
	                                      String password) throws AccessDeniedException,
						 										  InvalidParametersException,
						 										  OperationFailedException
	{
  		Logger.log("PublicReportService::uploadXLIFFForReport Service BEGIN", 1);

		// Create server session:
		ServerSession sess = impl.initSession( userID, password );
	
  		// Adds an XLIFF translation for the given layout and locale through
  		// executeUploadXLIFFForReport; updateXLIFFForReport has the same inputs but calls
  		// executeUpdateXLIFFForReport.
  		boolean bStatus = impl.executeUploadXLIFFForReport( reportAbsolutePath,
														    xliffData,
														    layoutFileName,
														    locale,
														    sess);

		// Clear Session:
		impl.clearSession( sess );

		return bStatus;

	} // end method

	public boolean updateXLIFFForReportInSession( String reportAbsolutePath,
	                                               byte[] xliffData,
												   String layoutFileName,
	                                               String locale, String bipSessionToken) throws AccessDeniedException,
						 										       InvalidParametersException,
						 										       OperationFailedException
	{
 		Logger.log("PublicReportService::updateXLIFFForReportInSession Service BEGIN", 1);

 		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken );

 		   // Token variant of the update path, distinct from uploadXLIFFForReportInSession, which
 		   // calls the upload delegate.
 		   return impl.executeUpdateXLIFFForReport( reportAbsolutePath,
												    xliffData,
													layoutFileName,
													locale,	
													sess);

	} // end method

    public boolean updateXLIFFForReport( String reportAbsolutePath,
	                                      byte[] xliffData,
										  String layoutFileName,
										  String locale,
	                                      String userID,
	                                      String password) throws AccessDeniedException,
						 									      InvalidParametersException,
						 									      OperationFailedException
	{
  		Logger.log("PublicReportService::updateXLIFFForReport Service BEGIN", 1);

		// Create server session:
		ServerSession sess = impl.initSession( userID, password );
		
  		// Same arguments as uploadXLIFFForReport but routed to the update delegate.
  		boolean bStatus = impl.executeUpdateXLIFFForReport( reportAbsolutePath,
														    xliffData,
														    layoutFileName,
														    locale,
														    sess);

		// Clear Session:
		impl.clearSession( sess );

		return bStatus;

	} // end method


    public boolean uploadXLIFFForReportInSession( String reportAbsolutePath,
	                                               byte[] xliffData,
												   String layoutFileName,
	                                               String locale, String bipSessionToken) throws AccessDeniedException,
						 										                      InvalidParametersException,
						 										                      OperationFailedException
	{
 		Logger.log("PublicReportService::uploadXLIFFForReportInSession Service BEGIN", 1);

 		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken );

 		   // Token variant of the upload path; the session is reused and left open.
 		   return impl.executeUploadXLIFFForReport( reportAbsolutePath,
												    xliffData,
													layoutFileName,
													locale,	
													sess);

	} // end method

    /**
     * This API is to upload report's data to the server chunk by chunk, based on the fileID.
     * @param fileID represents a temporary file name on the server, which can be empty string or null if 
     * you upload the first chunk of data; for the following chunks of the report data it is the value 
     * returned by the first call;
     * @param reportDataChunk represents the portion of report xml content;
     * @param reportRawDataChunk represents the portion of report xml raw content; if reportRawDataChunk is not empty, reportDataChunk 
     * will be ignored;
     * @return path of the temporary file relative to the shared temporary directory;
     */
   public String uploadReportDataChunk(String fileID, 
				byte[] reportDataChunk, 
				String reportRawDataChunk) throws OperationFailedException
   {
	// No credentials or token are checked in this method; chunks are tied together only by the
	// file ID the first call returns.
	Logger.log( "PublicReportService::uploadReportDataChunk Service BEGIN", 1);
	
	File file = null;
	String fileName = null;
	// Every chunk is written under the shared temporary directory, and the returned ID is a path
	// relative to it.
	String s_tempDir = StorageManager.getSharedTempDirectory();

	// A null or empty fileID marks the first chunk: a new file is taken from StorageManager under
	// WS_SCHEDULE_DATA_DIR and its ID is that directory plus the file's name.
	if (fileID == null || fileID.equals("")) {
		try {
			file = StorageManager.getFile(WSConstants.WS_SCHEDULE_DATA_DIR, true);

			// For a data directory "wsdata" and a file named "abc123", the ID would be "wsdata" +
			// separator + "abc123", and later chunks must send this exact string back.
			fileName = WSConstants.WS_SCHEDULE_DATA_DIR + File.separator + file.getName();

			Logger.log( "PublicReportService::uploadReportDataChunk the first chunk of XML Report Data", 1);	
		} catch(IOException ioe) {
			Logger.log( "PublicReportService::uploadReportDataChunk Failed: "+ioe, 5);
			throw new OperationFailedException(ioe);
		}

	 } else {
		// Later chunks must send an ID whose file-name part passes util.validateFileName; a
		// rejected ID fails the call before any file is touched.
		String fileIDSubstr = util.getFileIdSubStr(fileID);
		if (!util.validateFileName(fileIDSubstr)) {
			Logger.log( "PublicReportServiceImpl::executeUploadReportDataChunk Failed: due to invalid fileID ["+fileID+"]", 4);
			throw new OperationFailedException("PublicReportServiceImpl::executeUploadReportDataChunk Failed: due to invalida fileID ["+fileID+"]");
		}	

		fileName = fileID;

		Logger.log( "PublicReportService::uploadReportDataChunk countinuing uploading XML Report Data Chunk", 1);

		File f = new File(s_tempDir+File.separator+fileName);

		// Continuation chunks must target a file that already exists, so a mistyped ID is reported
		// instead of silently starting a new file.
		if (!f.exists()) {
			Logger.log( "PublicReportService::uploadReportDataChunk Failed: due to upload destination file doesn't exist ["+s_tempDir+fileName+"]", 1);	
			throw new OperationFailedException("PublicReportService::uploadReportDataChunk Failed: due to upload destination file doesn't exist ["+fileName+"]");
		}	
	} //end else
   
   	FileOutputStream fout = null;

   	try {
		// The stream opens in append mode, so each chunk is added after the bytes written by
		// earlier calls; chunks must therefore be sent in order.
		fout = new FileOutputStream(s_tempDir+File.separator+fileName, true);

           	if (fout != null) {
              		
			// The raw string chunk wins when non-empty and is encoded as UTF-8; the byte chunk is
			// written only when the string is null or empty. If both are empty nothing is written,
			// but the ID is still returned.
			if (reportRawDataChunk != null && !reportRawDataChunk.equals("")) {
                   	     	fout.write(reportRawDataChunk.getBytes("UTF-8"));
          		}else if (reportDataChunk != null && reportDataChunk.length > 0) {
                   	     	fout.write(reportDataChunk);
                   	}

            		// Flushed and closed on the success path; the finally block closes the stream
            		// again so it is also released when a write fails.
            		fout.flush();
            		fout.close();
          	}
	
	} catch (IOException ioe) {
                Logger.log( "PublicReportService::uploadReportDataChunk Failed: "+ioe, 5);
		throw new OperationFailedException(ioe);
    	} finally {
     		IOUtil.closeOutputStream(fout);
	}

	// The same ID comes back on every call, so the caller can keep passing the value from the
	// first response.
	return fileName;
    }

    /**
     * This API is to download report's data from the server chunk by chunk, based on the fileID.
     * The file is deleted once its last chunk has been read.
     * @param fileID represents a temporary file name on the server;
     * @param beginIdx represents begin offset for the following incremental read;
     * @param size represents the maximum number of bytes to return in this chunk;
    */   
   public ReportDataChunk downloadReportDataChunk(String fileID, int beginIdx, int size) throws OperationFailedException
   {
	// Reads one slice of a file in the shared temporary directory. The caller starts with beginIdx
	// 0 and passes back the returned offset until it is -1, and the file is deleted when the last
	// slice is served.
	Logger.log( "PublicReportService::downloadReportDataChunk Service BEGIN", 1);

	String fileIDSubStr = util.getFileIdSubStr(fileID);
	String s_tempDir = StorageManager.getSharedTempDirectory();

	try {
		String baseTempPath = new File(s_tempDir).getCanonicalPath() + File.separator;
		// Two checks guard the ID: its file-name part must pass util.validateFileName, and the
		// canonical form of temp directory plus ID must stay under the canonical temp directory.
		// An ID such as "../other/file" resolves beside the temp directory and is rejected.
		if (!util.validateFileName(fileIDSubStr) || !new File(s_tempDir+File.separator+fileID).getCanonicalPath().startsWith(baseTempPath)) {
			Logger.log( "PublicReportServiceImpl::executeDownloadReportDataChunk Failed: due to invalid fileID ["+fileID+"]", 4);
			throw new OperationFailedException("PublicReportServiceImpl::executeDownloadReportDataChunk Failed: due to invalida fileID ["+fileID+"]");
		}
	} catch (IOException ioe) {
		// An IOException while resolving canonical paths is reported as OperationFailedException
		// before any file is opened.
		throw new OperationFailedException("PublicReportService::downloadReportDataChunk Failed: due to ", ioe);
	}

        // The response always echoes the file ID so the caller can reuse it for the next slice.
        ReportDataChunk dataChunk = new ReportDataChunk();
	dataChunk.setReportDataFileID(fileID);

	FileInputStream fin = null;

	try {
		fin = new FileInputStream(s_tempDir+File.separator+fileID);

		// available() is checked before skipping, so only an entirely empty file takes this
		// branch: it returns a null chunk with offset -1 and does not delete the file.
		if (fin.available() == 0) {
			dataChunk.setReportDataChunk(null);
			dataChunk.setReportDataOffset((long)-1);	

			return dataChunk;
		}

		//skip from the beginIdx
		fin.skip((long)beginIdx);

		// create byte array for read
		byte[] fbuffer = new byte[(fin.available() < size ? fin.available() : size)];

		//read 
		int count = fin.read(fbuffer);

		// The buffer holds the smaller of size and the bytes left after the skip. For a 10-byte
		// file and size 4: beginIdx 0 returns bytes 0–3 and offset 4; beginIdx 4 returns bytes 4–7
		// and offset 8; beginIdx 8 returns 2 bytes, and since 2 < 4 the offset is -1 and the file
		// is deleted.
		dataChunk.setReportDataChunk(fbuffer);

		fin.close();

		// reset reportDataOffset
		if (count == -1) {
			// A read that hits end of file means nothing remains, so the caller is told to stop.
			dataChunk.setReportDataOffset((long)-1);
		} else if (count < size) {
			// Reading fewer bytes than requested means this slice reached the end of the file.
			// With an 8-byte file and size 4, the call at beginIdx 8 reads a zero-length buffer,
			// gets 0, and ends here, which also deletes the file.
			dataChunk.setReportDataOffset((long)-1);

			// delete the file after the whole file data are obtained.
			if (fileID != null && !fileID.equals("")) {
				// The file is removed only after its final slice is read, so a caller that stops
				// early leaves the file in the temporary directory.
				StorageManager.deleteFile(s_tempDir+File.separator+fileID);
			}
		} else {
			// A full slice means more may follow; the next offset is beginIdx plus size. size must
			// be positive for the offset to advance.
			dataChunk.setReportDataOffset(beginIdx+size);
		}

		return dataChunk;
          } catch (FileNotFoundException fne) {
                  // A missing file, for example one already deleted after its last slice, is
                  // reported as OperationFailedException naming the ID.
                  fne.printStackTrace();
                  throw new OperationFailedException("PublicReportService::downloadReportDataChunk Failed: due to File ["+fileID+"] Not Found - ", fne);
          } catch (IOException ioe) {
                  ioe.printStackTrace();
                   throw new OperationFailedException("PublicReportService::downloadReportDataChunk Failed: due to ", ioe);
          }finally {
		// Closes the stream on every path, including the early return for an empty file.
		IOUtil.closeInputStream(fin);
          }
   }
   

	/**
	 * Saves a report object at the specified URL
	 * @param reportObjectAbsolutePathURL URL where object needs to be uploaded: /path/reportname.xdo/templateName.rtf
	 * @param objectType
	 * @param objectZippedData
	 * @param userID
	 * @param password
	 */
    public String uploadReportObject( String reportObjectAbsolutePathURL, 
									  String objectType,
									  byte[] objectZippedData, 
									  String userID, 
									  String password ) throws AccessDeniedException,
							 			 					   InvalidParametersException,
							 			 					   OperationFailedException
    {
		Logger.log( "PublicReportService::uploadReportObject Service BEGIN", 1);
        
		// Create server session:
        ServerSession sess = impl.initSession( userID, password );

		// Upload method:
        String reportAbsPath = impl.uploadReportObject( reportObjectAbsolutePathURL,
        			                                      objectType,
              	    	                                  objectZippedData,
              	    	                                  sess ); 

		// Clear Session:
        impl.clearSession( sess );

		return reportAbsPath;
    }

	   
    public String uploadReportObjectInSession( String reportObjectAbsolutePathURL, 
						  String objectType, 
						  byte[] objectZippedData, 
						  String bipSessionToken ) throws AccessDeniedException,
							  			  InvalidParametersException,
							  			  OperationFailedException
    {
		Logger.log( "PublicReportService::uploadReportObjectInSession Service BEGIN", 1);
		
		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken );

		   // Token variant; the session is reused and left open.
		   return impl.uploadReportObject( reportObjectAbsolutePathURL,
	      				 	 objectType,
	      					 objectZippedData,
						sess); 
    }

	/**
	 * Uploads a report zipped into "xdoz"
	 * @param reportName Name of the report without the extn
	 * @param folderAbsolutePathURL Folder's URL 
	 * @param reportZippedData The report in zipped format. Should have only one xdo and other support files if available
	 * @param userID User name
	 * @param password Password
	 */
     public String uploadReport( String reportName,
		 						 String folderAbsolutePathURL, 
                                 byte[] reportZippedData, 
                                 String userID, 
                                 String password) throws AccessDeniedException, 
						 									  InvalidParametersException, 
						 							   		 OperationFailedException
     {
	   if(Logger.isDebugMode()) {
	      Logger.log( "PublicReportService::uploadReport Service BEGIN", 1);
	   }
		
	   String reportAbsolutePath = null;

	   // The report path is the folder plus name plus ".xdo", with one separator inserted when the
	   // folder lacks a trailing "/". Both "/Shared/" and "/Shared" with name "Sales" give
	   // "/Shared/Sales.xdo".
	   reportAbsolutePath = ((folderAbsolutePathURL != null && folderAbsolutePathURL.endsWith("/")) ? 
				     folderAbsolutePathURL+reportName+".xdo" : folderAbsolutePathURL+"/"+reportName+".xdo");

	   if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
	   {
		throw new InvalidParametersException("PublicReportService::uploadReport Failure: due to empty Report's Absolute Path");
	   
	   }else {
		if (Logger.isDebugMode()) {
			Logger.log("ReportAbsPath = "+reportAbsolutePath, 1);
		}
	   	
		// Authentication happens only after the path is built, so an invalid path is reported
		// before credentials are checked.
		ServerSession sess = impl.initSession( userID, password );

		// When the util check here is true, the zip is unpacked and migrated into the file-system
		// folder that holds the report instead of being uploaded as an "xdoz" object.
		if (util.isSiebelEnable10gReportPath()) {
			try {
				// The parent of "/Shared/Sales.xdo" is "/Shared"; appending it to the global
				// report folder gives the directory on disk that receives the migrated report.
				String parentAbsPath = ResourceServiceUtil.getParentPath(reportAbsolutePath, 
						ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);
	
				String reportPath = GlobalContext.getReportFolder()+parentAbsPath;

				if (Logger.isDebugMode()) {
					Logger.log("migrateReport - Resolved report Resourcepath = ["+reportPath+"]", 1);
				}

				File f = new File(reportPath);

				if (Logger.isDebugMode() && f != null) {
					Logger.log("migrateReport - Resolve folder's resource path on file system as ["+f.getAbsolutePath()+"]", 1);
				}

	   			// The absolute form of the resolved directory is used as the migration target;
	   			// migrateReport validates that it is writable before BatchMigration runs.
	   			migrateReport(reportName, (f == null ? reportPath : f.getAbsolutePath()), reportZippedData); 	
			} catch (IOException e) {
				Logger.log("PublicReportService::uploadReport failure due to "+e, 4);
				// Both failure paths clear the session before rethrowing, because the clearSession
				// after the branch would not be reached once an exception is thrown.
				impl.clearSession( sess );
				throw new OperationFailedException("PublicReportService::uploadReport failure due to "+e);
			} catch (XDOException xdoe) {
				Logger.log("PublicReportService::uploadReport failure due to "+xdoe, 4);
				impl.clearSession( sess );
				throw new OperationFailedException("PublicReportService::uploadReport failure due to "+xdoe);
			}
		}else {
			// The normal path uploads the whole zip as an "xdoz" object, and the path returned by
			// the delegate replaces the one built above.
			reportAbsolutePath = impl.uploadReportObject( reportAbsolutePath,
							    			      "xdoz",
							    			      reportZippedData,
									  	      sess); 

	     	}
	     // On the migration path the returned value is still the path built above, since
	     // migrateReport reports only success.
	     impl.clearSession( sess );

	     return reportAbsolutePath;
        }
	   
     }

     /**
	  * Helper method to migrate a report's zipped contents into a folder in Siebel when saved using the new API
	  */
     private boolean migrateReport(String reportName, String destAbsolutePath, byte[] reportZippedData) throws IOException,
									     XDOException 
     {
	     // Unpacks a zipped report into a temporary folder named after the report, runs
	     // BatchMigration from that folder into destAbsolutePath, then empties and releases the
	     // folder. It returns true on success; any failure is thrown as IOException or
	     // XDOException.
	     String tempDirStr = null;
	     File tempDir = null;
	     OutputStream tempFileOut = null;
	     ZipInputStream inStream = null;
	     ByteArrayInputStream is = null;
	     // Holds the position of the last path separator in the current entry name, or -1 when
	     // there is none.
	     int index = -1;	

	     try {
		     // The working folder is the temporary directory plus the report name; for report
		     // "Sales" it is the temp directory followed by a separator and "Sales".
		     tempDirStr = TemporaryStorage.getTempDirectory()+System.getProperty("file.separator")+reportName;

		     // The folder must be a writable path per util before it is used; otherwise migration
		     // stops with an IOException before anything is unpacked.
		     if (!util.validateWriteableFilePath(tempDirStr)) {
		     	throw new IOException("PublicReportService::migrateReport failure due to invalid temporary directory ["+tempDirStr+"]");
		     }

		     File reportTempDir = new File(tempDirStr);
		     String baseTempPath = new File(TemporaryStorage.getTempDirectory()).getCanonicalPath() + File.separator;
		     // The canonical working folder must stay under the canonical temp directory, so a
		     // report name such as "../x" that climbs out of it is rejected.
		     if (!reportTempDir.getCanonicalPath().startsWith(baseTempPath)) {
		     	throw new IOException("PublicReportService::migrateReport failure due to invalid temporary directory ["+tempDirStr+"]");
		     }

		     tempDir = reportTempDir;
		     is = new ByteArrayInputStream(reportZippedData);

		     // The zip is read straight from the byte array in memory; no copy of the archive is
		     // written to disk.
		     inStream = new ZipInputStream(is);

		     ZipEntry entry;
		
		     // getNextEntry positions the stream at each entry's data in turn, so the copy below
		     // reads exactly the current entry.
		     while((entry = inStream.getNextEntry()) != null) {
			String name = entry.getName();

			// Both "/" and "\" count as separators, so "reports/Sales/Sales.xdo" and
			// "reports\Sales\Sales.xdo" both flatten to "Sales.xdo". Entries that flatten to the
			// same name overwrite one another in the working folder.
			index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));

			if (index >= 0) {
				name=name.substring(index+1);
			}
			
			if (Logger.isDebugMode()) {
				Logger.log("ZipEntry contains ["+name+"] \n", 1);
			}

		     	// The extension is the text after the last dot, compared case-insensitively with
		     	// "xdo".
		     	String srcFileExtn = name.substring(name.lastIndexOf(".")+1);

		     	if ("xdo".equalsIgnoreCase(srcFileExtn)) {
				String srcFileName = name.substring(0, name.lastIndexOf("."));

				// A report definition whose base name differs from reportName is renamed, so
				// "Old.xdo" uploaded as report "Sales" is written as "Sales.xdo". A null or empty
				// reportName keeps the entry's own name.
				if (!(reportName == null || reportName.equals("")) && !reportName.equalsIgnoreCase(srcFileName)) {
					name=(reportName+".xdo");
				}
			}

		     	if (tempDir != null) {
				// Each entry gets a new buffered stream on a file resolved inside the working
				// folder, and the current entry's bytes are copied into it.
				tempFileOut= new BufferedOutputStream(new FileOutputStream(resolveEntryFile(tempDir, name)));
				IOUtil.readWrite(inStream, tempFileOut, false, true);
		     	}
		    }

		    // invoke the BatchMigration API to migrate the report
		    BatchMigration batchMigration = new BatchMigration();

		    // BatchMigration reads the whole working folder, so every flattened entry written
		    // above becomes input to the migration.
		    batchMigration.setSourceDirectory(tempDir.getAbsolutePath());
			
		    if (Logger.isDebugMode()) {
		    	Logger.log("Source Directory for Migration = ["+tempDir.getAbsolutePath()+"], Canonical Path = ["+tempDir.getCanonicalPath()+"]", 1);
		    }

		    // The destination is validated as a writable path only after unpacking, so a bad
		    // destination still leaves a working folder for the finally block to clean up.
		    if (!util.validateWriteableFilePath(destAbsolutePath)) {
				throw new IOException("PublicReportService::migrateReport failure due to invalid target directory ["+destAbsolutePath+"]");
		    }

		    // The destination directory also receives the migration logs.
		    batchMigration.setTargetDirectory(destAbsolutePath);
		    batchMigration.setLogDirectory(destAbsolutePath);

		    batchMigration.setRecursive(true);
		    batchMigration.setDebug(true);

		    // Separate folders are turned off and recursion on, then process runs the migration
		    // synchronously within this call.
		    batchMigration.createSeperateFolders(false);
		    batchMigration.process();
	     } catch (XDOException xdoe) {
     		// The failure is written to the migration log and the server log, then rethrown as a
     		// new XDOException naming source and destination.
     		MigrationUtil.writeToLog("XDOException:"+xdoe, 4);
		Logger.log("PublicReportService::migrateReport failed to migrate from source ["+tempDir.getAbsolutePath()+"] to dest ["+destAbsolutePath+"] with XDOException ["+xdoe+"]", 4);
		throw new XDOException("PublicReportService::migrateReport failure when migrate from source ["+tempDir.getAbsolutePath()+"] to dest ["+destAbsolutePath+"] with XDOException ["+xdoe+"]");
	     } finally {
		IOUtil.closeOutputStream(tempFileOut);
		IOUtil.closeInputStream(is);
		IOUtil.closeInputStream(inStream);
		
		// tempDir is still null when the temporary directory was rejected
		if (tempDir != null) {
			System.out.println("Delete tempDir ["+tempDir.getAbsolutePath()+"]");

			// The working folder is emptied and released through TemporaryStorage on every
			// outcome, so repeated uploads of the same report name start from an empty folder.
			util.emptyDirectory(tempDir);
			TemporaryStorage.close(tempDir);
		}
	     }
	
	     return true;	

     }

    /**
     * Maps a flattened zip entry name to a file inside dir, refusing any name whose canonical path
     * leaves the directory; the caller writes only to the file returned here.
     */
    private File resolveEntryFile(File dir, String name) throws IOException
    {
	     File target = new File(dir.getAbsoluteFile(), name);
	     String dirPath = dir.getCanonicalPath() + File.separator;
	     // The prefix includes the trailing separator, so a sibling folder such as "Sales2" does
	     // not pass as being inside "Sales".
	     if (!target.getCanonicalPath().startsWith(dirPath)) {
		     throw new IOException("PublicReportService::migrateReport failure due to invalid zip entry ["+name+"]");
	     }
	     return target;
    }

    /**
     * Unlike uploadReport, this token variant has no migration branch: it always uploads the zip
     * as an "xdoz" object, whatever the migration setting is.
     */
    public String uploadReportInSession(String reportName,
	     						     String folderAbsolutePathURL, 
                                     byte[] reportZippedData, 
                                     String bipSessionToken) throws AccessDeniedException, 
						 					  InvalidParametersException,
						 					  OperationFailedException
    {
	  Logger.log( "PublicReportService::uploadReportInSession Service BEGIN", 1);
		
		
	  // Create Session:
	  ServerSession sess = impl.validateSession( bipSessionToken );

	   String reportAbsolutePath = null;

	   // Same path building as uploadReport: one "/" is inserted between folder and "name.xdo"
	   // only when the folder lacks a trailing slash.
	   reportAbsolutePath = ((folderAbsolutePathURL != null && folderAbsolutePathURL.endsWith("/")) ? 
				     folderAbsolutePathURL+reportName+".xdo" : folderAbsolutePathURL+"/"+reportName+".xdo");

	   if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
	   {
		throw new InvalidParametersException("PublicReportService::uploadReportInSession Failure: due to empty Report's Absolute Path");
	   
	   }else {
		Logger.log("ReportAbsPath = "+reportAbsolutePath, 1);

		   // The delegate's returned path is passed back, and the token's session stays open.
		   return impl.uploadReportObject( reportAbsolutePath,
	      				 	 "xdoz",
	      					 reportZippedData,
							sess); 
	   }

    }
 
	 /**
     * Delete a report.
	 * @param reportAbsolutePath Path of the report
	 * @param userID User name
	 * @param password Password
	 */
    public boolean deleteReport( String reportAbsolutePath, 
								 String userID, 
								 String password ) throws AccessDeniedException,
								 						  InvalidParametersException,
								 						  OperationFailedException
	{
		Logger.log("PublicReportService::deleteReport Service BEGIN", 1);
	    // Create server session:
	    ServerSession sess = impl.initSession( userID, password );

	     // Call delete method:
	    boolean bStatus = impl.executeDeleteReport( reportAbsolutePath, sess );
    
        // Clear Session:
        impl.clearSession( sess );

		return bStatus;
    
	}// end method

    public boolean deleteReportInSession( String reportAbsolutePath, 
								 		  String bipSessionToken ) throws AccessDeniedException,
								 						 					InvalidParametersException,
								 						 					OperationFailedException
    {
		Logger.log("PublicReportService::deleteReportInSession Service BEGIN", 1);
		
		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken );

		   // Token variant; the session is reused and left open.
		   return impl.executeDeleteReport( reportAbsolutePath, sess );

    } // end method

 
	/**
     * Deletes a folder from the catalog.
	 * @param folderAbsolutePath Path of the folder that needs to be deleted
	 * @param userID User name
	 * @param password Password
	 */
    public boolean deleteFolder( String folderAbsolutePath, 
							     String userID, 
							     String password ) throws AccessDeniedException,
							      						  InvalidParametersException,
							      						  OperationFailedException
    {
		Logger.log("PublicReportService::deleteFolder Service BEGIN", 1);

		// Create server session:
		ServerSession sess = impl.initSession( userID, password );

		 // Call delete method:
		boolean bStatus = impl.executeDeleteFolder( folderAbsolutePath, sess );
	
		// Clear Session:
		impl.clearSession( sess );
		  
		return bStatus;
	}// end method

    public boolean deleteFolderInSession( String folderAbsolutePath, 
									      String bipSessionToken ) throws AccessDeniedException,
								 							  	      InvalidParametersException,
								 							  	      OperationFailedException
    {
		Logger.log("PublicReportService::deleteFolderInSession Service BEGIN", 1);
		
		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken );

		   // Token variant; the session stays open.
		   return impl.executeDeleteFolder( folderAbsolutePath, sess );

    } // end method

 
	 /**
	 * Returns a zipped ".xdoz" version of the report.
	 * @param reportAbsolutePath Absolute path of the Report to be downloaded.
	 * @param userID User name
	 * @param password Password
	 */
    public byte[] downloadReport( String reportAbsolutePath, 
    							  String userID, 
    							  String password ) throws AccessDeniedException,
														   InvalidParametersException,
														   OperationFailedException

    {
		Logger.log("PublicReportService::downloadReportObject Service BEGIN", 1);

		// Create server session:
	    ServerSession sess = impl.initSession( userID, password );

	    // Uses executeDownloadReport, the same delegate as downloadReportObject, so the two
	    // credential methods return the same bytes for the same path.
	    byte[] bytes = impl.executeDownloadReport( reportAbsolutePath, sess );
         
        // Clear Session:
        impl.clearSession( sess );
				
		// Return bytes:
         return bytes;
    
	}// end method

    public byte[] downloadReportInSession( String reportAbsolutePath, 
    							  		   String bipSessionToken ) throws AccessDeniedException,
								 							 	   InvalidParametersException,
								 							 	   OperationFailedException
    {
		Logger.log("PublicReportService::downloadReportObjectInSession Service BEGIN", 1);
		
		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken );

		   // Token variant; the session is reused and left open.
		   return impl.executeDownloadReport( reportAbsolutePath, sess );

    } // end method


	/**
	 * Downloads a report object from a reportAbsolutePath
	 * @param reportAbsolutePath
	 * @param userID User name
	 * @param password Password
	 */
    public byte[] downloadReportObject( String reportAbsolutePath, 
										String userID, 
										String password ) 	  throws AccessDeniedException,
																   InvalidParametersException,
																   OperationFailedException
    {
		Logger.log("PublicReportService::downloadReportObject Service BEGIN", 1);

		// Create server session:
		ServerSession sess = impl.initSession( userID, password );
	
		// Same call as downloadReport; only the log text differs.
		byte[] bytes = impl.executeDownloadReport( reportAbsolutePath, sess );
         
        // Clear Session:
        impl.clearSession( sess );
				
		// Return bytes:
		return bytes;
    
	}// end method

    public byte[] downloadReportObjectInSession( String reportAbsolutePath, 
												 String bipSessionToken ) throws AccessDeniedException,
																	   		     InvalidParametersException,
																				 OperationFailedException
    {
		Logger.log("PublicReportService::downloadReportObjectInSession Service BEGIN", 1);
		
		   // Create Session:
		   ServerSession sess = impl.validateSession( bipSessionToken );

		   // Token variant, identical in effect to downloadReportInSession.
		   return impl.executeDownloadReport( reportAbsolutePath, sess );

    } // end method


   public DeliveryServiceDefinition getDeliveryServiceDefinition(String userID, 
                                                        String password) throws AccessDeniedException
   {
	Logger.log("PublicReportService::getDeliveryServiceDefinition Service BEGIN", 1);

	//1.Initialize Session
	ServerSession sess = impl.initSession( userID, password );
	
	// The definition does not depend on the session; the session here only proves the credentials
	// are valid.
	DeliveryServiceDefinition def = impl.generateDeliveryServiceDefinition();

	//2.Terminate Session
	impl.clearSession( sess );

	return def;
   }

   public DeliveryServiceDefinition getDeliveryServiceDefinitionInSession(String bipSessionToken) throws AccessDeniedException
   {
	Logger.log("PublicReportService::getDeliveryServiceDefinitionInSession Service BEGIN", 1);
	
	//Validate Session
	impl.validateSession( bipSessionToken );

	// The token is validated for access only and its session is not needed for the definition
	// itself.
	return impl.generateDeliveryServiceDefinition();
   }
 
   public String deliveryService(DeliveryRequest deliveryRequest, 
                          String userID, 
                          String password) throws AccessDeniedException, 
                                                  OperationFailedException, 
                                                  InvalidParametersException
   {
	Logger.log("PublicReportService::deliveryService BEGIN", 1);

	ServerSession sess = impl.initSession( userID, password );

	oracle.xdo.webservice.v2.scheduler.DeliveryRequest delReq = null;
	// The v11 request is mapped onto the v2 scheduler type before delivery, because
	// ScheduleServiceImpl works only with the v2 types.
	DeliveryRequestMapper mapper = new DeliveryRequestMapper();
	delReq = mapper.getDeliveryRequest(deliveryRequest);
	// Delivery is not given the session, so it is opened and cleared only to authenticate the
	// caller.
	String str = schedule_impl.deliveryDocument(delReq);
	

	impl.clearSession( sess );

	return str;
   }

   public String deliveryServiceInSession(DeliveryRequest deliveryRequest, 
                                          String bipSessionToken) throws AccessDeniedException, 
                                                                         OperationFailedException, 
                                                                         InvalidParametersException
   {
	Logger.log("PublicReportService::deliveryServiceInSession BEGIN", 1);

	// The token is only validated; delivery proceeds without the session object.
	impl.validateSession( bipSessionToken );

	oracle.xdo.webservice.v2.scheduler.DeliveryRequest delReq = null;
	DeliveryRequestMapper mapper = new DeliveryRequestMapper();
	delReq = mapper.getDeliveryRequest(deliveryRequest);
	return schedule_impl.deliveryDocument(delReq);
   }

   public String scheduleReport(ScheduleRequest scheduleRequest, 
                         String userID, 
                         String password) throws AccessDeniedException, 
                                                 OperationFailedException, 
                                                 InvalidParametersException
   {
	Logger.log("PublicReportService::scheduleReport BEGIN", 1);
        String retStr;
	ServerSession sess = impl.initSession( userID, password );
        // The v11 schedule request is mapped onto its v2 counterpart first; a null result from the
        // mapper is passed on unchanged.
        ScheduleRequestMapper mapper = new ScheduleRequestMapper();
        oracle.xdo.webservice.v2.scheduler.ScheduleRequest scheduleReq = mapper.getScheduleRequest(scheduleRequest);

	// Scheduling, unlike delivery, receives the session, so the job is created in the context of
	// the authenticated user.
	retStr = schedule_impl.scheduleReport(sess, scheduleReq);

	impl.clearSession( sess );

	return retStr;
	   
   }

   public String scheduleReportInSession(ScheduleRequest scheduleRequest, 
                                  String bipSessionToken) throws AccessDeniedException, 
                                                           OperationFailedException, 
                                                           InvalidParametersException
   {
	Logger.log("PublicReportService::scheduleReportInSession BEGIN", 1);

	ServerSession sess = impl.validateSession( bipSessionToken );
        ScheduleRequestMapper mapper = new ScheduleRequestMapper();
        oracle.xdo.webservice.v2.scheduler.ScheduleRequest scheduleReq = mapper.getScheduleRequest(scheduleRequest);
        // Token variant; the session is passed to the scheduler and left open.
        return schedule_impl.scheduleReport(sess, scheduleReq);
   }

   public JobStatus getScheduledReportStatus(String scheduledJobID, 
                                             String userID, 
                                             String password) throws AccessDeniedException,
                                                                     InvalidParametersException, 
								     OperationFailedException
   {
	Logger.log("PublicReportService::getScheduledReportStatus BEGIN", 1);

	ServerSession sess = impl.initSession( userID, password );

	// The scheduler returns its own v2 JobStatus; only the job ID, status and message are copied
	// into the v11 type returned to callers.
	oracle.xdo.webservice.v2.scheduler.JobStatus jobStatus = schedule_impl.generateScheduledReportStatus(scheduledJobID);

	JobStatus jobStat = new JobStatus();
	jobStat.setJobID(jobStatus.getJobID());
	jobStat.setJobStatus(jobStatus.getJobStatus());
        jobStat.setMessage(jobStatus.getMessage());

	impl.clearSession( sess );
	return jobStat;
   }

   public JobStatus getScheduledReportStatusInSession(String scheduledJobID, 
                                                      String bipSessionToken) throws AccessDeniedException, 
                                                                                     InvalidParametersException,
										     OperationFailedException
   {
     Logger.log("PublicReportService::getScheduledReportStatusInSession BEGIN", 1);

	// The token is only validated; the status lookup itself runs without the session.
	impl.validateSession( bipSessionToken );

	oracle.xdo.webservice.v2.scheduler.JobStatus jobStatus = schedule_impl.generateScheduledReportStatus(scheduledJobID);

	JobStatus jobStat = new JobStatus();
	jobStat.setJobID(jobStatus.getJobID());
	jobStat.setJobStatus(jobStatus.getJobStatus());
        jobStat.setMessage(jobStatus.getMessage());

	
	return jobStat;
   }

   public JobStatusInfos getListOfScheduledReportsStatus(String[] scheduledJobIDs, String userID, String password) 
			throws AccessDeniedException, InvalidParametersException, OperationFailedException
   {
	Logger.log("PublicReportService::getListOfScheduledReportsStatus BEGIN", 1);

	ServerSession sess = impl.initSession( userID, password );

	JobStatusInfos jobStats = new JobStatusInfos();

	// The result array matches the input one to one: the status at position i belongs to the job
	// ID at position i, and an empty ID array gives an empty list.
	JobStatus[] status = new JobStatus[scheduledJobIDs.length];

	for (int i=0;i<status.length;i++) {

		// One scheduler lookup per job ID, in input order, copying the same three fields as
		// getScheduledReportStatus.
		oracle.xdo.webservice.v2.scheduler.JobStatus jobStatus = schedule_impl.generateScheduledReportStatus(scheduledJobIDs[i]);

		status[i] = new JobStatus();

		status[i].setJobID(jobStatus.getJobID());
		status[i].setJobStatus(jobStatus.getJobStatus());
        	status[i].setMessage(jobStatus.getMessage());

	}

	jobStats.setListOfJobStatusInfos(status);

	impl.clearSession( sess );

	return jobStats;
   }

   public JobStatusInfos getListOfScheduledReportsStatusInSession(String[] scheduledJobIDs, 
                                                   String bipSessionToken) throws AccessDeniedException, 
                                                                                 InvalidParametersException, 
                                                                                 OperationFailedException
   {
	Logger.log("PublicReportService::getListOfScheduledReportsStatusInSession BEGIN", 1);

	impl.validateSession( bipSessionToken );

	JobStatusInfos jobStats = new JobStatusInfos();

	// Token variant with the same one-to-one ordering between input IDs and returned statuses.
	JobStatus[] status = new JobStatus[scheduledJobIDs.length];

	for (int i=0;i<status.length;i++) {

		oracle.xdo.webservice.v2.scheduler.JobStatus jobStatus = schedule_impl.generateScheduledReportStatus(scheduledJobIDs[i]);

		status[i] = new JobStatus();

		status[i].setJobID(jobStatus.getJobID());
		status[i].setJobStatus(jobStatus.getJobStatus());
        	status[i].setMessage(jobStatus.getMessage());

	}

	jobStats.setListOfJobStatusInfos(status);

	return jobStats;
   }

   public JobInfos getScheduledReportInfo(String scheduledJobID, 
                                          String userID, 
                                          String password, 
                                          String viewByFilter) throws AccessDeniedException, 
                                                                      InvalidParametersException, 
                                                                      OperationFailedException
   {
	   Logger.log("PublicReportService::getScheduledReportInfo BEGIN", 1);

	   ServerSession sess = impl.initSession( userID, password );

	   // The detail is fetched while the session is open; conversion happens after clearing and
	   // needs only the returned object.
	   JobDetail detail = schedule_impl.getScheduledReportDetail(scheduledJobID);

	   impl.clearSession( sess );

	   // A null detail is answered with null rather than an empty JobInfos.
	   if( detail != null ) {
		return convertFromJobDetail( detail );
	   }

	   return null;
   }

   public JobInfos getScheduledReportInfoInSession(String scheduledJobID, 
                                                   String bipSessionToken, 
                                                   String userID, 
                                                   String viewByFilter) throws AccessDeniedException, 
                                                                               InvalidParametersException,
									       OperationFailedException
   {
     Logger.log("PublicReportService::getScheduledReportInfoInSession BEGIN", 1);

     impl.validateSession( bipSessionToken );


     // Token variant; a missing job yields null, as in the credentials variant.
     JobDetail detail = schedule_impl.getScheduledReportDetail(scheduledJobID);

     if( detail != null ) {
  	return convertFromJobDetail( detail );
     }

     return null;
   }


	/**
	 * Wraps one JobDetail in a JobInfos holding a single-element list, copying fields one for one.
	 */
	private JobInfos convertFromJobDetail( JobDetail detail )
	{
		JobInfos JobInfos_obj	= new JobInfos();
		JobInfo[] JobInfo_lst 	= new JobInfo[1];

		JobInfo_lst[0] = new JobInfo();

		JobInfo_lst[0].setBurstingOption( detail.isBursting() );
		JobInfo_lst[0].setCreatedDate( detail.getCreated() );
		JobInfo_lst[0].setDeliveryDescription( detail.getDeliveryDescription() );
		JobInfo_lst[0].setEndDate( detail.getEndDate() );
		JobInfo_lst[0].setJobGroup( detail.getJobGroup() );
		JobInfo_lst[0].setJobID( detail.getJobId() );
		JobInfo_lst[0].setJobName( detail.getUserJobName() );
		JobInfo_lst[0].setLocale( detail.getLocale() );
		// Report name and report URL are both filled from the same getReportUrl value.
		JobInfo_lst[0].setReportName( detail.getReportUrl() );
		// Always false here; nothing in JobDetail is consulted for this flag.
		JobInfo_lst[0].setReportSet( false );
		JobInfo_lst[0].setReportURL( detail.getReportUrl() );
		JobInfo_lst[0].setRunType( detail.getRunType() );
		JobInfo_lst[0].setScheduleDescription( detail.getScheduleDescription() );
		JobInfo_lst[0].setScheduleParameters( detail.getScheduleParameters() );
		JobInfo_lst[0].setStartDate( detail.getStartDate() );
		JobInfo_lst[0].setStatus( detail.getStatus() );
		JobInfo_lst[0].setUsername( detail.getOwner() );

		JobInfos_obj.setListOfJobInfos( JobInfo_lst );
		return JobInfos_obj;
	}


   public JobHistoryInfos getScheduledReportHistoryInfo(String scheduledJobID, 
                                                 String userID, 
                                                 String password, 
                                                 String viewByFilter, 
                                                 boolean bDownloadReport) throws AccessDeniedException, 
                                                                                 InvalidParametersException, 
										OperationFailedException
   {
	Logger.log("PublicReportService::getScheduledReportHistoryInfo BEGIN", 1);

	ServerSession sess = impl.initSession( userID, password );

     // The filter restricts history to one job only when the ID parses as a number.
     JobFilterProperties filter = new JobFilterProperties();
     // An empty ID leaves the job ID unset; a non-numeric ID, or a null one (the Long constructor
     // rejects null with NumberFormatException), is logged and also leaves it unset.
     if( !"".equals( scheduledJobID ) ){
        try{
        	filter.setJobId( new Long( scheduledJobID ) );
        } catch ( NumberFormatException nfe ) {
        	Logger.log(nfe.getLocalizedMessage(), 4);
        }
     }
     // viewByFilter is passed through as the filter's scope without checking.
     filter.setScope( viewByFilter );
     
     final int JOB_TYPE_INPRO = 1; 
     // The job-type argument is the local constant 1, passed to getAllScheduledReportHistoryInfo
     // along with the filter.
     JobInfosList jobInfo_lst = schedule_impl.getAllScheduledReportHistoryInfo(filter, JOB_TYPE_INPRO);


	// The session is cleared before conversion, which works only on the returned list.
	impl.clearSession( sess );

     return convertFromReportHistoryInfo( jobInfo_lst );

   }

   public JobHistoryInfos getScheduledReportHistoryInfoInSession(String scheduledJobID, 
                                                          String bipSessionToken, 
                                                          String userID, 
                                                          String viewByFilter, 
                                                          boolean bDownloadReport) throws AccessDeniedException, 
								                          InvalidParametersException,
											  OperationFailedException
   {
     Logger.log("PublicReportService::getScheduledReportHistoryInfoInSession BEGIN", 1);

	impl.validateSession( bipSessionToken );

     JobFilterProperties filter = new JobFilterProperties();
     // Same ID parsing as the credentials variant: an empty, null or non-numeric ID leaves the
     // filter without a job ID.
     if( !"".equals( scheduledJobID ) ){
        try{
        	filter.setJobId( new Long( scheduledJobID ) );
        } catch ( NumberFormatException nfe ) {
        	Logger.log(nfe.getLocalizedMessage(), 4);
        }
     }
     filter.setScope( viewByFilter );
     
     final int JOB_TYPE_INPRO = 1; 
     JobInfosList jobInfo_lst = schedule_impl.getAllScheduledReportHistoryInfo(filter, JOB_TYPE_INPRO);

     // The token's session is only validated; the history query runs on the filter alone.
     return convertFromReportHistoryInfo( jobInfo_lst );
   }



    /**
     * Converts scheduler job entries to history entries. A null list, null array or empty array
     * yields null rather than an empty JobHistoryInfos.
     */
    private JobHistoryInfos convertFromReportHistoryInfo( JobInfosList jobInfo_lst )
    {
		JobHistoryInfos historyInfos = null;

    	if( jobInfo_lst != null && jobInfo_lst.getJobInfoList() != null &&
    		jobInfo_lst.getJobInfoList().length > 0 ) {

    		historyInfos = new JobHistoryInfos();
    		JobHistoryInfo[] infos = new JobHistoryInfo[jobInfo_lst.getJobInfoList().length];
    		for( int i = 0; i < jobInfo_lst.getJobInfoList().length; i++ ) {
    			infos[i] = new JobHistoryInfo();
    			infos[i].setCreatedDate( jobInfo_lst.getJobInfoList()[i].getCreated() );
    			infos[i].setDocumentOutput( null );
    			// The Long job ID is narrowed with intValue; an entry without an ID keeps
    			// JobHistoryInfo's default.
    			if( jobInfo_lst.getJobInfoList()[i].getJobId() != null ) {
    				infos[i].setJobID( jobInfo_lst.getJobInfoList()[i].getJobId().intValue() );
    			}
    			infos[i].setJobMessage( null );
    			infos[i].setJobName( jobInfo_lst.getJobInfoList()[i].getUserJobName() );
    			// Output ID, document output, message, report data, content type and report name
    			// are always set to 0 or null; only dates, names, URL, status, status detail and
    			// owner come from the source.
    			infos[i].setOutputID( 0 );
    			infos[i].setReportData( null );
    			infos[i].setReportDataContentType( null );
    			infos[i].setReportName( null );
    			infos[i].setReportURL( jobInfo_lst.getJobInfoList()[i].getReportUrl() );
    			infos[i].setStatus( jobInfo_lst.getJobInfoList()[i].getStatus() );
    			infos[i].setStatusDetail( jobInfo_lst.getJobInfoList()[i].getStatusDetail() );
    			infos[i].setUsername( jobInfo_lst.getJobInfoList()[i].getOwner() );
    		}

    		historyInfos.setListOfJobHistoryInfos( infos );
    	}

    	return historyInfos;
    }



   public boolean suspendScheduledReport(String scheduledJobID, String userID, String password) 
                        throws AccessDeniedException, InvalidParametersException, OperationFailedException
   {
     Logger.log("PublicReportService::suspendScheduledReport BEGIN", 1);

     // The session is opened and cleared only to authenticate the caller, and it is cleared before
     // the suspend call runs.
     ServerSession sess = impl.initSession( userID, password );

     impl.clearSession( sess );

     return schedule_impl.suspendSchedule(scheduledJobID);
   }

   public boolean suspendScheduledReportInSession(String scheduledJobID, 
                                                  String bipSessionToken) throws AccessDeniedException, 
						                 InvalidParametersException,
								 OperationFailedException
   {
     Logger.log("PublicReportService::suspendScheduledReportInSession BEGIN", 1);

     ServerSession sess = impl.validateSession( bipSessionToken );

     
     // Suspension runs only when the token maps to a session and a principal is bound to the
     // current thread; otherwise the method answers false without calling the scheduler.
     if (sess != null) {
     	  if (GlobalUser.get() != null) {
	   		return schedule_impl.suspendSchedule(scheduledJobID);
     	  }
     }

     return false;
   }

   public boolean resumeScheduledReport(String scheduledJobID, 
                                        String userID, 
                                        String password) throws AccessDeniedException, 
                                                                InvalidParametersException,
								OperationFailedException
   {
     Logger.log("PublicReportService::resumeScheduledReport BEGIN", 1);
     // Same authenticate-then-clear pattern as suspendScheduledReport before resumeSchedule is
     // called.
     ServerSession sess = impl.initSession( userID, password );

     impl.clearSession( sess );

     return schedule_impl.resumeSchedule(scheduledJobID);


   }

   public boolean resumeScheduledReportInSession(String scheduledJobID, 
                                                String bipSessionToken) throws AccessDeniedException, 
                                                                               InvalidParametersException,
									       OperationFailedException
   {
     Logger.log("PublicReportService::resumeScheduledReportInSession BEGIN", 1);
     ServerSession sess = impl.validateSession( bipSessionToken );

     // Resumes only with a valid session and a thread-bound principal; otherwise it returns false.
     if (sess != null) {
          if (GlobalUser.get() != null) {
	   	   return schedule_impl.resumeSchedule(scheduledJobID);
          }
     }

     return false;
   }

   public boolean deleteScheduledReport(String scheduledJobID, 
                                        String userID, 
                                        String password) throws AccessDeniedException, 
                                                                InvalidParametersException,
								OperationFailedException
   {
     Logger.log("PublicReportService::deleteScheduledReport BEGIN", 1);
     // Authenticates and clears the session before deleteSchedule runs with just the job ID.
     ServerSession sess = impl.initSession( userID, password );

     impl.clearSession( sess );

     return schedule_impl.deleteSchedule(scheduledJobID);
   }

   public boolean deleteScheduledReportInSession(String scheduledJobID, 
                                                 String bipSessionToken) throws AccessDeniedException, 
                                                                                InvalidParametersException,
									        OperationFailedException
   {
     Logger.log("PublicReportService::deleteScheduledReportInSession BEGIN", 1);
     ServerSession sess = impl.validateSession( bipSessionToken );

     // Deletion needs both a session and a principal bound to the thread; otherwise it answers
     // false.
     if (sess != null) {
          if (GlobalUser.get() != null) {
     		return schedule_impl.deleteSchedule(scheduledJobID);
          }
     }

     return false;
   }

   public boolean deleteScheduledReportHistory(String scheduledJobID, 
                                               String userID, 
                                               String password) throws AccessDeniedException, 
                                                                InvalidParametersException,
								OperationFailedException
   {
     Logger.log("PublicReportService::deleteScheduledReportHistory BEGIN", 1);
     // Authenticates and clears first; deleteJobHistory then runs with the job ID alone.
     ServerSession sess = impl.initSession( userID, password );

     impl.clearSession( sess );

     return schedule_impl.deleteJobHistory(scheduledJobID);   
   }

   public boolean deleteScheduledReportHistoryInSession(String scheduledJobID, 
                                                        String bipSessionToken) throws AccessDeniedException, 
    						                       InvalidParametersException,
								       OperationFailedException
   {
     Logger.log("PublicReportService::deleteScheduledReportHistoryInSession BEGIN", 1);
     // Unlike the other token scheduler calls, this one does not check for a thread-bound
     // principal before deleting.
     impl.validateSession( bipSessionToken );

     return schedule_impl.deleteJobHistory(scheduledJobID);
   }

	/**
	  * Uploads a template. A locale suffix in the file name ("_xx" or "_xx_XX")
	  * is split off as the template's locale.
	  * @param reportAbsolutePath
	  * @param templateFileName
	  * @param templateData
	  * @param userID
	  * @param password
 	  */
	 public boolean uploadTemplateForReport(String reportAbsolutePath,
										String templateFileName,
										byte[] templateData,
										String userID,
										String password) throws AccessDeniedException,
																InvalidParametersException,
																OperationFailedException
	 {
		
		 Logger.log("PublicReportService::uploadTemplateForReport Service BEGIN", 1);	

		 // An empty file name is rejected before authentication; the name is needed below to
		 // derive the template name, locale and type.
		 if ("".equals(templateFileName)) {
			throw new InvalidParametersException("PublicReportService::uploadTemplateForReport Failure due to Invalid TemplateFileName["+templateFileName+"]");
		 }

		// Create server session:
		ServerSession sess = impl.initSession( userID, password );

		String templateName = null;
		String locale = null;
	
		int index = 0;

		// Only text before the first dot is examined, so "my.report_en.rtf" yields "my" and no
		// locale.
		if ((index = templateFileName.indexOf(".")) != -1) {
			String fileName = templateFileName.substring(0, index);

			// A five-character suffix "_xx_XX" is split off as the locale. For "Invoice_en_US.rtf"
			// the name "Invoice_en_US" has length 13, '_' at 7 and 10, so locale is "en_US" and
			// templateName is "Invoice".
			if (fileName.length() > 6 && 
			    (fileName.charAt(fileName.length()-6) == '_' &&
				fileName.charAt(fileName.length()-3) == '_')) {

				locale = fileName.substring(fileName.length()-5);
				templateName = fileName.substring(0, fileName.length()-6);

				Logger.log("locale 111111 = "+locale, 1);
			} else if (fileName.length() > 3 && fileName.charAt(fileName.length()-3) == '_') {

				// A two-character suffix "_xx" is the fallback: "Invoice_fr.rtf" gives name
				// "Invoice_fr", '_' at 7, locale "fr" and templateName "Invoice". A name matching
				// neither pattern leaves templateName and locale null.
				locale = fileName.substring(fileName.length()-2);
				templateName = fileName.substring(0, fileName.length()-3);

				Logger.log("locale 22222 = "+locale, 1);
			}
		}

		// The template type comes from the full file name, extension included, not from the
		// stripped name.
		String templateType = util.getTemplateTypeFromFileName(templateFileName);
		 
		// Name, type and locale derived above are passed separately, and the delegate's boolean is
		// returned after the session is cleared.
		boolean bStatus = impl.executeUploadTemplateForReport( reportAbsolutePath, 
														   templateName,
														   templateType,
														   locale,
														   templateData,
														   sess);

		// Clear Session:
		impl.clearSession( sess );

		return bStatus;

	 } // end method

	 public boolean uploadTemplateForReportInSession( String reportAbsolutePath,
													   String templateFileName,
													   byte[] templateData,
													   String bipSessionToken ) throws AccessDeniedException,
																									 InvalidParametersException, 
																									 OperationFailedException
	 {
		Logger.log("PublicReportService::uploadTemplateForReportInSession Service BEGIN", 1);
		
		// Create Session:
		ServerSession sess = impl.validateSession( bipSessionToken );
		   
		String templateName = null;
		String locale = null;
	
		int index = 0;

		// Same locale parsing as uploadTemplateForReport: "_xx_XX" is checked first, then "_xx",
		// looking only before the first dot.
		if ((index = templateFileName.indexOf(".")) != -1) {
			String fileName = templateFileName.substring(0, index);

			if (fileName.length() > 6 &&
			    fileName.charAt(fileName.length()-6) == '_' &&
				fileName.charAt(fileName.length()-3) == '_') {

				locale = fileName.substring(fileName.length()-5);
				templateName = fileName.substring(0, fileName.length()-6);

				Logger.log("locale 111111 = "+locale, 1);
			} else if (fileName.length() > 3 && fileName.charAt(fileName.length()-3) == '_') {

				locale = fileName.substring(fileName.length()-2);
				templateName = fileName.substring(0, fileName.length()-3);

				Logger.log("locale 22222 = "+locale, 1);
			}
		}

		String templateType = util.getTemplateTypeFromFileName(templateFileName);

		// Token variant; the session is reused and left open.
		return impl.executeUploadTemplateForReport( reportAbsolutePath, 
														   templateName,
														   templateType,
														   locale,
														   templateData,
														   sess);
		

	} // end method


	/**
	 * Authenticates the given credentials in a session of its own and reports whether that user is
	 * an administrator or, failing that, a user WSUtil.isBISystemUser accepts.
	 */
	private boolean isAdmin(String userID, String password) throws AccessDeniedException
	{
		if (Logger.isEnabled(1)) {
			Logger.log("PublicReportService::isAdmin Begin", 1);
		}

		// A null session is turned into AccessDeniedException, so the checks below always have a
		// session.
		ServerSession sess = impl.initSession(userID, password);
		if (sess == null) {
			throw new AccessDeniedException("PublicReportService::isAdmin Failure: due to invalid user authentication for use ["+userID+"]");
		}


		boolean bRet = false;

		try {
			//Get current user
			bRet = isAdmin(sess);
		
			if (!bRet) {
				// The system-user test is consulted only when the principal check says false, and
				// it gets the raw credentials instead of the session.
				bRet = WSUtil.isBISystemUser(userID, password);	
			}
		} finally {
			//Clear Session
			impl.clearSession( sess );
		}

		return bRet;
	}


	// Checks whether the user bound to the current thread is an administrator
	private boolean isAdmin(ServerSession sess) throws AccessDeniedException
	{
		// Without a session there is no authenticated context to inspect, so access is denied
		// instead of answering false.
		if (sess == null) {
			  throw new AccessDeniedException("PublicReportService::getXDOPrincipal Failure: due to empty ServerSession");
		}

		// The principal bound to the thread by the session setup is read and cast to XDOPrincipal;
		// a missing principal is an access error, not a false answer.
		XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

		if (user == null) {
			 throw new AccessDeniedException("PublicReportService::getXDOPrincipal Failure: due to empty XDOPrincipal in GlobalUser.");
		}

		// The admin decision is taken by SecurityUtil from the principal alone.
		return SecurityUtil.isAdmin(user); 
	}


}// end class
