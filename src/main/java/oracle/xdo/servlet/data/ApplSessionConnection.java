/*
 * Binds a JDBC connection to an application session, either by creating a new session from the
 * current thread's security subject or by attaching an existing session by its id, and can set a
 * language on new sessions. Both paths look up the session library classes by name at run time and
 * call them through reflection, and each returns a two-element array holding the session object
 * and its session id. MyExceptionAction picks one path by Mode inside a PrivilegedExceptionAction,
 * and getUserPrefLanguage derives the language from the locale control map supplied by
 * FusionDataSource. getConnection and closeConnection obtain and release connections from the data
 * source named jdbc/ApplicationDBDS.
 */
package oracle.xdo.servlet.data;

import java.lang.reflect.Method;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.util.Map;

import oracle.security.jps.internal.api.runtime.ActionExecutor;
import oracle.security.jps.internal.api.runtime.SubjectSecurity;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;

/**
 * Creates new appl sessions or attaches existing ones to FA database
 * connections, using the user's language preference.
 */

public class ApplSessionConnection extends JNDIDataSource {

    protected String userPrefLang = "en";
    protected String pillarName; //applcore stuff specific

    /**
     * Created eagerly when the class loads; the private constructor means getInstance always
     * returns this one object.
     */
    protected static ApplSessionConnection s_instance = new ApplSessionConnection();

    private ApplSessionConnection() {
    }

    public static ApplSessionConnection getInstance() {
        return s_instance;
    }
	

    /**
     * A WEBSERVICE key takes precedence over RUNTIMEPROPERTY, and the value "EMPTY" in any case
     * means use the default. For example, WEBSERVICE=fr_FR yields "fr-FR", while
     * RUNTIMEPROPERTY=de is returned as stored. Any exception, such as a null map, is logged and
     * "en" is returned.
     */
    protected String getUserPrefLanguage() {

		String defaultLang = "en";		
        try {

            Map<String,String> langMap = FusionDataSource.getFusionDBLocaleControlMap();

            /*
     * For a WebService flow we require the locale to be set correctly else it will be
     * set to the default locale of the JVM
     */
		
            if(langMap.containsKey( "WEBSERVICE")) {
				// If the WEBSERVICE key maps to null, this test is false and the replaceAll call
				// below throws, which the catch turns into the "en" default.
				if("EMPTY".equalsIgnoreCase(langMap.get("WEBSERVICE"))) {
					return defaultLang;
				} else {
					String locale = langMap.get("WEBSERVICE");
					Logger.log(
						"FusionDataSource.getFusionDBLangPref(): WS Flow - locale: " + locale,
						3);
					// Underscores become hyphens only on this branch; the RUNTIMEPROPERTY value is
					// passed through unchanged.
					return locale.replaceAll("_","-");
				}
			} else if(langMap.containsKey("RUNTIMEPROPERTY")) {    		
				// An "EMPTY" runtime property falls through to the default language at the end.
				if(!"EMPTY".equalsIgnoreCase(langMap.get("RUNTIMEPROPERTY"))) {
					return langMap.get("RUNTIMEPROPERTY");
				}         
			}
        } catch(Exception e) { 
			Logger.log(e.getMessage(),5);
		}
		return defaultLang;
    }


    /**
     * Walks ADFContext.getCurrent().getSecurityContext().getSubject() by reflection, then calls
     * ApplSessionUtil.initializeSession(Subject, Connection). The language is applied and the
     * session is synchronized only when the language is non-empty. The result is an Object[] of
     * {session, id}, which callers must cast.
     */
    protected Object createApplSession(Connection conn, String userPrefLang) throws DataException {

        Object applSession = null;
        String thisSessionId = null;
        try {

			Logger.log("ApplSessionConnection.createApplSession()", 3);
            Object subject = null;
            //get subject of current thread to attach oracle.apps.fnd session to JDBC(fusiondb) connection
            Class<?> cADFContext = null;
            cADFContext = Class.forName("oracle.adf.share.ADFContext");
            Method getCurrent = null;
            getCurrent = cADFContext.getMethod("getCurrent");
            // getCurrent is static, so it is invoked with a null target.
            Object current = getCurrent.invoke(null);
            if (current != null)
            {
                Method getSecurityContext = null;
                Class<?>[] getSecurityContextParams = new Class[0];
                getSecurityContext = current.getClass().getMethod("getSecurityContext", getSecurityContextParams);
                Object securityContext = getSecurityContext.invoke(current);

                if (securityContext != null)
                {
                    Method getSubject = null;
                    Class<?>[] getSubjectParams = new Class[0];
                    getSubject = securityContext.getClass().getMethod("getSubject", getSubjectParams);
                    subject = getSubject.invoke(securityContext);
                }
            }

			Logger.log("ApplSessionConnection.createApplSession(): adf context subject;", 3);
			// A missing current context, a missing security context, or a null subject all end
			// here, because subject stays null in each case.
			if (subject == null) {
				Logger.log("ADFContext returned NULL subject", 3);
				throw new DataException("ADFContext returned NULL subject");
            }


			Class<?> cApplSessionUtil = null;
            cApplSessionUtil = Class.forName("oracle.apps.fnd.applcore.common.ApplSessionUtil");

			Logger.log("ApplSessionConnection.createApplSession(): create applsession with adf context subject:", 3);
            Method initializeSession = null;
            Class<?>[] initializeSessionParams = new Class[2];
            initializeSessionParams[0] = Class.forName("javax.security.auth.Subject");
            initializeSessionParams[1] = Class.forName("java.sql.Connection");
            initializeSession = cApplSessionUtil.getMethod("initializeSession", initializeSessionParams);
            applSession = initializeSession.invoke(null, subject, conn);

            Logger.log("ApplSessionConnection.createApplSession(): attach userpreflang:" + userPrefLang, 3);
            // set the user's preferred language on the session and synchronize it
            if ((applSession != null) && (userPrefLang != null) && (!userPrefLang.isEmpty()))
            {
                Method setLanguage = null;
                Class<?>[] setLanguageParams = new Class[1];
                setLanguageParams[0] = Class.forName("java.lang.String");;
                setLanguage = applSession.getClass().getMethod("setLanguage", setLanguageParams);
                setLanguage.invoke(applSession, userPrefLang);

                Method synchronize = null;
                Class<?>[] synchronizeParams = new Class[0];
                synchronize = applSession.getClass().getMethod("synchronize", synchronizeParams);
                synchronize.invoke(applSession);

                Logger.log("ApplSessionConnection.createApplSession(): synchronized userpreflang:", 3);
                Method getSessionID = null;
                Class<?>[] getSessionIDParams = new Class[0];
                getSessionID = cApplSessionUtil.getMethod("getSessionID", getSessionIDParams);
                thisSessionId = (String)getSessionID.invoke(applSession);
            }
            else
            {
            // Reached either because the session is null, which is an error, or because the
            // language was empty, in which case the session is returned without a language.
            if (applSession == null)
            {
				Logger.log(this,"ApplSession returned from ATG API is null", 3);
                throw new DataException("ApplSession returned from ATG API is null");
            }
			}

            Logger.log("ApplSessionConnection initialized with FA Language preference : " + SawUtil.sessionIdForLog(thisSessionId),
                       3);

            return new Object[] { applSession, thisSessionId };
        } catch (DataException ex) {
                throw ex;
        } catch (Exception ex) {

            Logger.log("Exception occured while setting FA Language preference for FUSION DB : " + ex,
                5);
            throw new DataException(ex);
        }


    }
 
    /**
     * The pillar name is passed through with a fixed JNDI data source name.
     */
    protected Connection getConnection(String pillarName) throws DataException{          
		return getFAConnection(pillarName,"jdbc/ApplicationDBDS");    
    }

    /**
     * A null connection is ignored, so callers may call this in a finally block even when
     * getConnection failed.
     */
    protected void closeConnection(String pillarName,Connection conn){
        if(conn!=null)
            releaseFAConnection(pillarName, conn);         
    }    

    /**
     * The property defaults to "true". Boolean.valueOf is true only for "true" in any case, so any
     * other value, such as "yes", disables the optimization.
     */
    public static boolean webserivceOptimizationEnabled() {
		String webserviceOptimization =  XDOCfgHelper.getServerProperties().getProperty("webservice-optimization", "true");
        return Boolean.valueOf(webserviceOptimization);
    }


    /**
     * Uses the initializeSession(String, Connection) overload to bind an existing session id to
     * the connection, then reads the id back through ApplSession.getSessionID. The id read back is
     * returned, so it may differ from the one requested.
     */
    protected Object attachApplSession(Connection conn, String applSessionId) throws DataException {

        Logger.log("ApplSessionConnection.attachApplSession() calling ATG API oracle.apps.fnd.applcore.common" +
			".ApplSessionUtil.initializeSession to attach existing appl session :" + 
			SawUtil.sessionIdForLog(applSessionId) + " to connection:" + conn,3);
        Class<?> c = null;
        Class<?> cApplSess = null;    //applcore stuff
        Object applSession = null;
        String sessionId = null;
        try {
            c = Class.forName("oracle.apps.fnd.applcore.common.ApplSessionUtil");
            Method initializeSession = null;
            Class<?>[] initializeSessionParams = new Class[2];
            initializeSessionParams[0] = Class.forName("java.lang.String");
            initializeSessionParams[1] = Class.forName("java.sql.Connection");
            initializeSession = c.getMethod("initializeSession", initializeSessionParams);
            applSession = initializeSession.invoke(null, applSessionId, conn);

			Logger.log("ApplSessionConnection.attachApplSession() After calling ATG API applSession object:" + applSession, 3);
            if (applSession == null)
            {
                Logger.log(this,"ApplSessionConnection.attachApplSession():ApplSession returned from ATG API is null", 5);
                throw new DataException("ApplSession returned from ATG API is null:API is called with sessionId:" + SawUtil.sessionIdForLog(applSessionId));
            }
			else
			{
				// Any Throwable during the read-back, including Errors, becomes a DataException
				// naming the requested id. The outer catch then rethrows it unchanged.
				try
				{
					Logger.log("ApplSessionConnection.attachApplSession() Calling ATG API oracle.apps.fnd.applcore.common.ApplSession.getSessionID to cross check whether ATG attached the session or not ess appl session",3);
                    cApplSess = Class.forName("oracle.apps.fnd.applcore.common.ApplSession");
                    Method getSessionID = null;
                    Class<?>[] getSessionIDParams = new Class[0];
                    getSessionID = cApplSess.getMethod("getSessionID", getSessionIDParams);
					Logger.log(this, "ApplSessionConnection.attachApplSession() Calling ApplSession.getSessionID() to check the sessionID..", 3);
                    sessionId = (String)getSessionID.invoke(applSession);
					Logger.log(this, "ApplSessionConnection.attachApplSession() Session ID after calling ATG API is:" + 
						SawUtil.sessionIdForLog(sessionId), 3);

					Logger.log(this, "ApplSessionConnection.attachApplSession() getFusionDBConnectionWithApplSession:End", 3);
				}
				catch (Throwable t)
				{
					Logger.log(this, t, 5);
					throw new DataException("ApplSessionConnection.attachApplSession() ATG API failed to attach applsession... :API is called with sessionId:" + SawUtil.sessionIdForLog(applSessionId));
				}
			}
        } catch (DataException e) {
            throw e;
        } catch (Exception e) {
            Logger.log(e, 5);
            throw new DataException(e);
        }
        return new Object[] { applSession, sessionId };
    }

    /**
     * run returns the ActionExecutor for the given user name, or null when
     * SubjectSecurity.getInstance returns null. Any exception is logged at level 4 and rethrown to
     * the privileged-action caller.
     */
    protected static class SubjectExceptionAction implements PrivilegedExceptionAction<Object>
        {
            private String mUN = null;
            public SubjectExceptionAction(String username)
            {
                mUN = username;
            }

            public Object run() throws Exception
            {
                ActionExecutor executor = null;
                try
                {
                    SubjectSecurity subjectSecurity = SubjectSecurity.getInstance();
                    if (subjectSecurity != null)
                        executor = subjectSecurity.getActionExecutor(mUN);
                }
                catch (Exception e)
                {
                    Logger.log(e.getMessage(), 4);
                    throw e;
                }
                return executor;
            }
        }

    /**
     * Selects which path MyExceptionAction.run takes.
     */
    public enum Mode {  create_applSession, attach_applSession } 
	
	/**
	 * A non-static inner class, so run can call the protected instance methods of the enclosing
	 * singleton. The create path uses only the language and ignores the session id, and the attach
	 * path does the reverse; any mode other than create_applSession, null included, attaches.
	 */
	class MyExceptionAction implements PrivilegedExceptionAction<Object>
    {
        String mPillarName= null;
		Connection mConn = null;
		Mode mode;
		String mApplSessionId;
		String userPrefLang;
 
        public MyExceptionAction(Connection conn, String lang, Mode mode, String applSessId) {
			mConn = conn;
			this.mode = mode;
			this.mApplSessionId = applSessId;
			this.userPrefLang = lang;
        }
 
        public Object run() throws Exception
        {	
            try
            {	
				if(mode ==  Mode.create_applSession ) {
					return createApplSession(this.mConn, userPrefLang);
				} else {
					return attachApplSession(this.mConn,this.mApplSessionId);
				}
            }
            catch (DataException ex)
            {
				// Only DataException is logged here before it is rethrown; other exceptions
				// propagate without being logged at this point.
				Logger.log(this, ex, 4);
                throw ex;
            }
        }
    }

   

}
