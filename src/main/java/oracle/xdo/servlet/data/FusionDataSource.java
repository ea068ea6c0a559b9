/*
 * Supplies database connections for the Fusion security model from the JNDI data source
 * jdbc/ApplicationDBDS, with a pillar name (fscm, crm or hcm) chosen from the requested data
 * source name. getConnection takes one of two paths. When the current GlobalUser principal carries
 * an applSessionId property, the connection is bound to that existing application session through
 * ApplSessionUtil.initializeSession. Otherwise it sets the JPS application ID to the pillar, runs
 * the lookup as the named user through an ActionExecutor, and initializes the session through
 * BIPPreferencesWrapperImpl.initSession, restoring the previous application ID afterwards. The
 * applcore and ADF classes are all reached by reflection.
 */
package oracle.xdo.servlet.data;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;

import oracle.security.jps.internal.api.runtime.ActionExecutor;
import oracle.security.jps.internal.api.runtime.AppSecurityContext;
import oracle.security.jps.internal.api.runtime.SubjectSecurity;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

public class FusionDataSource extends JNDIDataSource
{

    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * way to obtain an instance.
     */
    private static FusionDataSource s_instance =
        new FusionDataSource();
        
    /**
     * Resolved by name at runtime; if the class is missing, the ClassNotFoundException is caught
     * in initFusionDBConnection and turned into false.
     */
    private static final String s_atgClassName = "oracle.apps.fnd.applcore.common.bipPrefs.BIPPreferencesWrapperImpl";

    /**
     * Used by two overloads of initializeSession: the String session ID one in
     * getFusionDBConnectionWithApplSession and the Subject one in attachFAConnToApplSession.
     */
    private static final String s_atgApplSessionUtilClassName = "oracle.apps.fnd.applcore.common.ApplSessionUtil";
    
    private static final String s_atgApplSessionClassName = "oracle.apps.fnd.applcore.common.ApplSession";
    
    /**
     * Used only to reach the current Subject in attachFAConnToApplSession.
     */
    private static final String s_ADFContextClassName = "oracle.adf.share.ADFContext";

    /**
     * Each connection lookup in this class passes this constant directly to getFAConnection.
     */
    private static final String s_jndiName = "jdbc/ApplicationDBDS";
    /**
     * Starts as the same fixed name; setJndiName is overridden to do nothing, so that setter
     * cannot change it.
     */
    protected String m_jndiName = s_jndiName;

    
    /**
     * create FusionDataSource instance
     */
    private FusionDataSource()
    {
        super();
    }

    /**
     * get FusionDataSource instance
     * @return FusionDataSource 
     */
    public static FusionDataSource getInstance()
    {
        return s_instance;
    }

    /**
     * Sources of the database language of Fusion sessions, by source. "WEBSERVICE" holds the
     * report locale of the current user's context, when one is set; the caller falls back to its
     * default language otherwise.
     */
    public static java.util.Map<String, String> getFusionDBLocaleControlMap()
    {
        // A new map is built on each call, so callers may modify it; an unset or empty locale
        // gives an empty map rather than an entry with no value.
        java.util.Map<String, String> map = new java.util.HashMap<String, String>();
        String locale = oracle.xdo.servlet.security.UserContextSaver.getUserContextSaver().getLocale();
        if (locale != null && !locale.isEmpty())
            map.put("WEBSERVICE", locale);
        return map;
    }

    /**
     * check if we are looking for Fusion DB connection
     * @param dataSourceName
     * @return
     */
    public static boolean isFusionConnection(String dataSourceName)
    {
        // Gives true only under the FUSION security model and for one of four names; e.g.
        // ApplicationDB under any other model gives false. Under FUSION the name must be non-null,
        // because equals is called on it.
        if (!"FUSION".equals(SecurityHandler.getHandler()
                                            .getSecurityModel()))
            { // not fusion security model at all. 
                return false;
            }
        else if (dataSourceName.equals("ApplicationDB") ||
                 dataSourceName.equals(SystemProperties.FUSION_FSCM_DB) ||
                 dataSourceName.equals(SystemProperties.FUSION_HCM_DB) ||
                 dataSourceName.equals(SystemProperties.FUSION_CRM_DB))
        {
            return true;
        }
        return false;
    }

    
 

    /*
     * override set jnd name. Do nothing
     */
    public void setJndiName(String jndiName)
    {
        //do nothing. 
    }
    
    /**
     * do a jdbc/ApplicationDBDS connection and attach session ID for ESS 
     * @param sessionId
     * @param pillarName
     * @return a database connection. null if not successful
     * @throws DataException 
     */
    private Connection getFusionDBConnectionWithApplSession(String sessionId, String pillarName)
        throws DataException
    {
        Logger.log(this, "getFusionDBConnectionWithApplSession:Begin", 
                   3);
        Connection conn =null;
        
        Class c=null;
        Class cApplSess=null;
        Object applSession=null;
        try
        {
            try
            {
                    // If the lookup throws, the assignment never completes, so conn is still null
                    // when the release call runs in the catch below.
                    conn = getFAConnection(pillarName,s_jndiName);
            }
            catch(DataException ex)
            {
                Logger.log(this, ex, 4);
                Logger.log(this, "failed to get a connection from fusion pillar:"+pillarName+", fallbacking with ApplicationDB..", 1);
                releaseFAConnection(pillarName, conn);
                //release the connection . 
                throw new DataException("failed to get a connection from fusion pillar"+pillarName);
            }

            Logger.log("Calling ATG API oracle.apps.fnd.applcore.common.ApplSessionUtil.initializeSession to attach ess appl session :"+SawUtil.sessionIdForLog(sessionId)+ " to connection:"+conn, 3);
            
                    c = Class.forName(s_atgApplSessionUtilClassName);
                    Method initializeSession=null;
                    Class[] initializeSessionParams = new Class[2];
                    initializeSessionParams[0] = Class.forName("java.lang.String");
                    initializeSessionParams[1] = Class.forName("java.sql.Connection"); 
                    
                    initializeSession = c.getMethod("initializeSession", 
                                                   initializeSessionParams);
                    // Static call with the caller's session ID string that binds this connection
                    // to that application session; a null result is treated as failure below.
                    applSession = initializeSession.invoke(null, new Object[]{sessionId,conn});
                    Logger.log("After calling ATG API applSession object:"+applSession, 3);
                
                   
                   if( applSession != null)
                   {
                       // getSessionID is read only to log the ID the library reports; any error
                       // while looking it up or calling it releases the connection and fails the
                       // whole call.
                       try{
                           Logger.log("Calling ATG API oracle.apps.fnd.applcore.common.ApplSession.getSessionID to cross check whether ATG attached the session or not ess appl session", 3);
                           cApplSess =  Class.forName(s_atgApplSessionClassName);
                           Method getSessionID=null;
                           Class[] getSessionIDParams = new Class[0];
                           getSessionID = cApplSess.getMethod("getSessionID",
                                                              getSessionIDParams);
                           Logger.log(this, "Calling ApplSession.getSessionID() to check the sessionID..", 
                               3);
                           String debugSessionId = (String)getSessionID.invoke(applSession);
                           Logger.log(this, "Session ID after calling ATG API is:"+SawUtil.sessionIdForLog(debugSessionId), 
                               3);
                           Logger.log(this, "getFusionDBConnectionWithApplSession:End", 
                                      3);
                       }catch(Throwable t)
                       { 
                           Logger.log(this, t, 5);
                           releaseFAConnection(pillarName, conn);
                           throw new DataException("ATG API failed to attach applsession... :API is called with sessionId:"+SawUtil.sessionIdForLog(sessionId));
                       }
                   }
                   else
                   {
                       Logger.log(this, "ApplSession returned from ATG API is null", 
                                  5);  
                       releaseFAConnection(pillarName, conn);
                       throw new DataException("ApplSession returned from ATG API is null:API is called with sessionId:"+SawUtil.sessionIdForLog(sessionId));
                
                   }
          
        }
        catch (ClassNotFoundException | IllegalAccessException | SecurityException
               | NoSuchMethodException | IllegalArgumentException | InvocationTargetException e)
        {
            // Reflection failures, such as an absent applcore class or an exception thrown by
            // initializeSession itself, release the connection before the DataException is thrown.
            Logger.log(e,5);
            releaseFAConnection(pillarName, conn);
            throw new DataException("ATG API failed to attach applsession... :API is called with sessionId:"+SawUtil.sessionIdForLog(sessionId));
        }
        
       
        // Reached only when initializeSession returned a session object and its ID could be read.
        return conn ;   
    }
    

    
    /**
     * Maps a pillar name to its data source name, the reverse of the mapping in getConnection but
     * case-sensitive: "hcm" gives FUSION_HCM_DB, while "HCM", null or any other value gives
     * ApplicationDB.
     */
    public static String getDataSourceName(String pillarName)
    {
         if ("fscm".equals(pillarName))
         {
             return SystemProperties.FUSION_FSCM_DB;
         }
         else if ("crm".equals(pillarName))
         {
             return SystemProperties.FUSION_CRM_DB;
         }
         else if ("hcm".equals(pillarName))
         {
             return SystemProperties.FUSION_HCM_DB;
         }
         else
         {
             return "ApplicationDB";
         }
    }

    private static void setApplicationId( final String applicationId)
    {
        // Setting the application ID inside doPrivileged checks the change against this class's
        // own permissions rather than those of every caller on the stack.
        java.security.AccessController.doPrivileged(new PrivilegedAction() 
        {
            public Object run() {
                AppSecurityContext.setApplicationID(applicationId);
                return null;
            }
        }); 
        
    }
    
    
    /**
     * Returns null when the privileged lookup fails with a PrivilegedActionException; other
     * exceptions pass to the caller after the application ID is restored.
     */
    public Connection getConnection(String dataSourceName) throws
        DataException 
    {
        Logger.log(this, "getConnection:Begin", 
                   3);
        //if we have to continue with jndi lookup 
        //we need to set policy ctx id prior to doing any lookup. 
        Connection conn= null;        
        // Saved so the finally block can put it back; the applSessionId path returns before
        // setApplicationId is ever called, so it leaves the ID as it was.
        String currentPolicyCtxID = AppSecurityContext.getApplicationID();
       
        // Derived case-insensitively from the data source name, e.g. FUSION_CRM_DB in any letter
        // case gives "crm"; ApplicationDB or any other name leaves it empty, and it is passed on
        // as is.
        String mStripeName="";
        if(SystemProperties.FUSION_FSCM_DB.equalsIgnoreCase(dataSourceName))
        {
            mStripeName = "fscm";
        }
        
        else if(SystemProperties.FUSION_CRM_DB.equalsIgnoreCase(dataSourceName))
        {
            mStripeName = "crm";
        }
        
        else if(SystemProperties.FUSION_HCM_DB.equalsIgnoreCase(dataSourceName))
        {
            mStripeName = "hcm";
        }
        
        Object currentUser= GlobalUser.get();
        Logger.log(this, "CurrentUser:"+currentUser, 
                   3);
        if(currentUser != null ) 
        {
            Logger.log(this, "For web service call from Fusion Apps thru BIP client flow ", 
                       3);
            Logger.log(this, "getConnection:Check if applSessionId is set to the user..", 
                       3);
            // Casts the GlobalUser object to XDOPrincipal; a non-empty applSessionId takes
            // precedence and skips the application ID change and the executor entirely.
            String applSessionId = ((XDOPrincipal)currentUser).getProperty("applSessionId");
            String essJobId = ((XDOPrincipal)currentUser).getProperty("ess_job_id");
            if(applSessionId!=null && !"".equals(applSessionId))
            {
                Logger.log(this, "getConnection:applSessionId is found:"+SawUtil.sessionIdForLog(applSessionId),
                           3);
                Logger.log(this, "Calling getFusionDBConnectionWithApplSession with applSessionId:"+SawUtil.sessionIdForLog(applSessionId)+" essJobId:"+essJobId,
                           3);
                return getFusionDBConnectionWithApplSession(applSessionId, mStripeName);
            
            }
            else
            {
                Logger.log(this, "getFusionDBConnection:applSessionId is not found:"+SawUtil.sessionIdForLog(applSessionId),
                               3);
            }
            
        
        }
        
        // Reached whenever the applSessionId path was not taken, whether or not a current user
        // exists.
        try
        {
            Logger.log(this, "For Reports running from BIPublisher flow ", 
                       3);
            
            Logger.log(this, "CurrentUser is null", 
                       3);
        // Set before the executor is obtained so both the subject lookup and the JNDI lookup run
        // under the pillar's application ID.
        setApplicationId(mStripeName) ;
        ActionExecutor executor = null;
        // Needs a current XDOPrincipal; its name selects the user whose ActionExecutor performs
        // the connection lookup.
        String username = ((XDOPrincipal)GlobalUser.get()).getName();
             SubjectExceptionAction subjectEA = new SubjectExceptionAction(username,mStripeName);
             // doPrivileged wraps a checked exception from SubjectExceptionAction.run in the
             // PrivilegedActionException caught below.
             executor = (ActionExecutor)AccessController.doPrivileged(subjectEA) ;
             MyExceptionAction action = new MyExceptionAction(mStripeName);
             // The lookup and session initialization run as that user through the executor;
             // MyExceptionAction releases the connection itself when initialization fails.
             conn = (Connection)executor.execute(action);
             
             // Language preference is attached only when this server property is exactly the
             // string true; attachFAConnToApplSession returns the same connection even when that
             // step fails.
             String FA_SESS_LANG_PREF_FUSIONDB = XDOCfgHelper.getServerProperties().getProperty("server.ENABLE_FA_SESS_LANG_PREF_FUSIONDB");
             if((FA_SESS_LANG_PREF_FUSIONDB != null) && ("true").equals(FA_SESS_LANG_PREF_FUSIONDB))
                 conn = attachFAConnToApplSession(conn);

        }
        catch(PrivilegedActionException e)
        {
           // The failure is only logged and conn stays null, so the caller receives null instead
           // of an exception.
           Logger.log(this, e, 5);                                   
        }
        finally
        {
            //reset everything 
            setApplicationId(currentPolicyCtxID);
            Logger.log(this, "getFusionDBConnection:End", 
                       3);
        }
        return conn;
    }
    


   /**
    * Inner (non-static) class because run calls the outer instance's getFAConnection and
    * releaseFAConnection; it gets a pillar connection, initializes its application session, and
    * releases the connection and throws if that fails.
    */
   class MyExceptionAction implements PrivilegedExceptionAction<Object> 
   {
        String mPillarName=null;
           MyExceptionAction(String pillarName)
        {
            mPillarName =pillarName;
        }
        private boolean initFusionDBConnection(Connection conn)
        {
        // Instantiates BIPPreferencesWrapperImpl with its no-argument constructor and calls
        // initSession(Connection); each listed reflection failure is logged and reported as false,
        // so run treats it like an unsuccessful initialization.
        try{
       Logger.log("Calling ATG API oracle.apps.fnd.applcore.common.bipPrefs.BIPPreferencesWrapperImpl.initSession to initialize applsession ", 3);
       
       Class c=null;
       Method initSession=null;
       Class[] initSessionParams = new Class[1];
       initSessionParams[0] = Class.forName("java.sql.Connection");
       c = Class.forName(s_atgClassName);
       Object t = c.newInstance();

       initSession = c.getMethod("initSession",
                                          initSessionParams);
       
       Boolean result = ( Boolean)initSession.invoke(t,   new Object[]{conn});
       Logger.log("After calling ATG API return value "+result, 3);
       return result; 
   }
   catch (ClassNotFoundException e)
   {
       Logger.log(e,5);
       return false;
   }
   catch (InstantiationException e)
    {
            Logger.log(e,5);
            return false;
    }
   catch (IllegalAccessException e)
  {
      Logger.log(e,5);
      return false;
  }
    catch (SecurityException e)
    {
        Logger.log(e,5);
        return false;
    }
    catch (NoSuchMethodException e)
    {
        Logger.log(e,5);
        return false;
    }
    catch (IllegalArgumentException e)
   {
       Logger.log(e,5);
       return false;
   }
    catch (InvocationTargetException e)
    {
        Logger.log(e,5);
        return false;
    }

    }
       public Object run() throws Exception
       {
           Connection conn=null;

           try{ 
           // When this throws, conn is never assigned, so the release block in the catch is
           // skipped and the null check below throws.
           conn = getFAConnection(mPillarName,s_jndiName);
           }
                catch(DataException ex)
              {
                 Logger.log(this, ex, 4);
                   if(conn != null){
                    try{
                        Logger.log(this, "Closing connection due to Not able to obtain connnection from JNDI.....", 
                                           3);
                        releaseFAConnection(mPillarName, conn);
                        conn=null;
                    }
                    catch(Exception e1){} 
                    
                }
           }
           // Throwing instead of returning null sends the failure out through the executor to
           // getConnection.
           if(conn == null)
           {
            Logger.log("Not able to obtain cconnnection from JNDI. returning null.. ",
                       3);  
            throw new Exception("Not able to obtain cconnnection from JNDI. returning null..");
           }
           Logger.log("Call ATG API to set Fusion Context ", 3);
           boolean result = initFusionDBConnection(conn);
           // On false the connection is released before the exception, so an uninitialized
           // connection does not reach the caller.
           if(result)
           {
           return conn;
           }
           else
           {
               if(conn != null)
               {
                releaseFAConnection(mPillarName, conn);
                   throw new Exception("Not able to initialize applsession to connection. returning null..");
               }
              return null;
           }
       }
   }
    
  /**
   * Static nested action that fetches the JPS ActionExecutor for a user name; it returns null when
   * SubjectSecurity.getInstance() gives null, and logs, then rethrows, any exception so that
   * doPrivileged wraps checked ones.
   */
  static class SubjectExceptionAction implements PrivilegedExceptionAction<Object> {

      private String mUN =null;
      private String mPillarName = null;
      
       SubjectExceptionAction(String un, String pillarName)
      {
          mUN =un;
          mPillarName =pillarName;
      }

      public Object run() throws Exception
      {
          ActionExecutor executor = null;
          try
          {  
              SubjectSecurity subjectSecurity = SubjectSecurity.getInstance();
              if(subjectSecurity != null)
              {
                 executor = subjectSecurity.getActionExecutor(mUN);
              }
              return executor;
          }
          catch(Exception e)
          {
                Logger.log(e.getMessage(), 4);
                throw e;
          }
      }

     
  }
    /**
     * Best-effort language setup: any Exception is caught and logged, and the same connection
     * object is returned in every case, so a failure here does not fail getConnection.
     */
    private Connection attachFAConnToApplSession(Connection conn)
    {
         String language= null;
         try
         {
            Class cADFContext = null;
            Object current = null;
            Object securityContext = null;
            Object subject= null;
            Method method=null;
            Object currentUser= GlobalUser.get();
            cADFContext = Class.forName(s_ADFContextClassName);
            method = cADFContext.getMethod("getCurrent");
            // Walks ADFContext.getCurrent().getSecurityContext().getSubject() by reflection; a
            // null at any step leaves subject null.
            current = method.invoke(null);
            
            if(current != null)
            {
            method = current.getClass().getMethod("getSecurityContext", new Class[]{});  
            securityContext = method.invoke(current);
            if(securityContext != null)
            {
              method = securityContext.getClass().getMethod("getSubject", new Class[]{}); 
              subject = method.invoke(securityContext);
              
            }
            }
            // A null subject is only logged; initializeSession is still called with it.
            if(subject==null)
            {
                Logger.log("ADFContext returned NULL subject", 5);
            }
            
            Class cApplSessionUtil=null;
            Method initializeSession = null;
            Object applSession = null;
            cApplSessionUtil =  Class.forName(s_atgApplSessionUtilClassName);
            Class[] initializeSessionParams = new Class[2];
            initializeSessionParams[0] = Class.forName("javax.security.auth.Subject");
            initializeSessionParams[1] = Class.forName("java.sql.Connection"); 
            initializeSession = cApplSessionUtil.getMethod("initializeSession", 
                                           initializeSessionParams);
            // Creates an application session for the subject on this connection; when it returns
            // null, no language is set and the connection is returned untouched.
            applSession = initializeSession.invoke(null, new Object[]{subject,conn});
            
            if(applSession != null)
            {
              // Defaults to en and stays en when there is no current user or its USER_UI_LOCALE
              // property is null or empty; e.g. a user whose USER_UI_LOCALE is fr gets fr.
              language ="en";
              if(currentUser != null ) 
                {   
                  language= ((XDOPrincipal)currentUser).getProperty("USER_UI_LOCALE");
                  if (language == null || ("").equals(language))
                  {
                    language = "en";
                  }
                }
              
               Class[] setLanguageParams = new Class[1];
               setLanguageParams[0] = Class.forName("java.lang.String"); 
               method = applSession.getClass().getMethod("setLanguage", setLanguageParams);
               // The language is set and synchronize is called before the session ID is read and
               // the connection attached to that session.
               method.invoke(applSession, new Object[]{language});
               
               method = applSession.getClass().getMethod("synchronize", new Class[]{});
               method.invoke(applSession);
               
               Class[] getSessionIDParams = new Class[0];
               method = cApplSessionUtil.getMethod("getSessionID", getSessionIDParams);
               String thisSessionId = (String)method.invoke(applSession);
               
               Class[] attachToSessionParams = new Class[3];
               attachToSessionParams[0] = Class.forName("java.lang.String"); 
               attachToSessionParams[1] = Class.forName("java.lang.String"); 
               attachToSessionParams[2] = Class.forName("java.sql.Connection");
               method = cApplSessionUtil.getMethod("attachToSession", attachToSessionParams);
               // Attaches the connection to the session by its ID, passing null for the middle
               // String argument.
               method.invoke(null, new Object[]{thisSessionId,null,conn});
               
               
               Logger.log("ApplSession initialized with FA Language preference : " + language, 5);
                
              
            }
         }
         catch(Exception ex)
         {
             Logger.log("Exception occured while setting FA Language preference for FUSION DB : " + ex , 5);
         
         }
         return conn;
    }
    
    /**
     * Release failures are swallowed, so this call never reports an exception to its caller.
     */
    public void releaseConnection(Connection conn, String pillarName)
    {
        try{
        releaseFAConnection(pillarName, conn);
        }catch(Exception e){}
    }
}
