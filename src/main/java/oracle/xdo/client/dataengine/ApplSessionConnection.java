/*
 * Creates an application session on a JDBC connection, or attaches an existing one, by calling
 * static initializeSession overloads of a class looked up by name through reflection.
 * attachEssApplSession passes an existing session id, and createApplSession passes a Subject
 * directly. createApplSessionContext first obtains an ActionExecutor for the Subject in a
 * privileged action, then has it run MyExceptionAction, which makes the same Subject-based call.
 * Each path logs through writeToLog with the QueryKey and StringBuffer given to the constructor,
 * and logs, then rethrows, any failure. printSessionAttributes separately prints a fixed list of
 * session attributes to standard output.
 */
package oracle.xdo.client.dataengine;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.util.logging.Level;

import javax.security.auth.Subject;

import oracle.apps.fnd.applcore.common.ApplSession;
import oracle.security.jps.internal.api.runtime.ActionExecutor;
import oracle.security.jps.internal.api.runtime.AppSecurityContext;
import oracle.security.jps.internal.api.runtime.SubjectSecurity;

public class ApplSessionConnection {
    private static final String s_atgClassName = "oracle.apps.fnd.applcore.common.bipPrefs.BIPPreferencesWrapperImpl";
    private static final String s_atgApplSessionUtilClassName = "oracle.apps.fnd.applcore.common.ApplSessionUtil";
    private static final String s_atgApplSessionClassName = "oracle.apps.fnd.applcore.common.ApplSession";

    /**
     * Set once by the constructor and passed, together with m_sb, to every log call made here and
     * in MyExceptionAction.
     */
    protected QueryKey m_key;
    protected StringBuffer m_sb;

    final static String NLS_LANG = "NLS_LANG";
    final static String NLS_LANGUAGE = "NLS_LANGUAGE";
    final static String NLS_NUMERIC_CHARS = "NLS_NUMERIC_CHARS";
    final static String NLS_SORT = "NLS_SORT";
    final static String LANGUAGE = "LANGUAGE";
    final static String DATE_FORMAT = "DATE_FORMAT";
    final static String TIME_FORMAT = "TIME_FORMAT";
    final static String GROUPING_SEPARATOR = "GROUPING_SEPARATOR";
    final static String DECIMAL_SEPARATOR = "DECIMAL_SEPARATOR";
    final static String CLIENT_ENCODING = "CLIENT_ENCODING";
    final static String CURRENCY = "CURRENCY";
    final static String TIMEZONE = "TIMEZONE";
    final static String USER_GUID = "USER_GUID";
    final static String USER_NAME = "USER_NAME";
    final static String PRODUCT_FAMILY = "PRODUCT_FAMILY";
    final static String PRODUCT = "PRODUCT";
    final static String INDUSTRY = "INDUSTRY";
    final static String TERRITORY = "TERRITORY";
    final static String ADDTL_CUSTOM_LEVEL = "ADDTL_CUSTOM_LEVEL";
    final static String SITE = "SITE";
    final static String INDUSTRY_IN_TERRITORY = "INDUSTRY_IN_TERRITORY";
    final static String GLOBAL = "GLOBAL";
    final static String APPLICATION_ID = "APPLICATION_ID";
    final static String APPLICATION_SHORT_NAME = "APPLICATION_SHORT_NAME";

    /**
     * printSessionAttributes reads only these 16 names; constants left out, such as TIME_FORMAT,
     * NLS_NUMERIC_CHARS or SITE, are never printed.
     */
    final static String []applSessionAttrbs =
    {USER_NAME, USER_GUID, PRODUCT_FAMILY, PRODUCT, INDUSTRY, TERRITORY,
     INDUSTRY_IN_TERRITORY, APPLICATION_ID, APPLICATION_SHORT_NAME,
     LANGUAGE, NLS_LANG, NLS_LANGUAGE,
     DATE_FORMAT, NLS_SORT, CURRENCY, TIMEZONE};


public ApplSessionConnection( QueryKey key, StringBuffer sb){
    m_key = key;
    m_sb = sb;
}

public static void printSessionAttributes(final ApplSession s)
{
    for(String n : applSessionAttrbs) {
        // Every name is read from the fixed FND$SECURITY namespace; a null value prints as the
        // text null through string concatenation.
        final String val = s.getNamespaceAttribute("FND$SECURITY", n);
        System.out.println("appl session attrib name:" + n +" --- value:" + val);
    }

}

//Attaches an existing ess appl session to the connection
public Object attachEssApplSession(Connection conn, final Subject subject, String essApplSessionId) throws Exception{

     Class c = null;
     Class cApplSess = null;
     Object applSession=null;

      try {

                VOServiceImpl.writeToLog("Calling ATG API " + s_atgApplSessionUtilClassName + ".initializeSession to attach ess appl session :"+essApplSessionId+" to connection:"+conn, Level.INFO ,m_key, m_sb);
                // The class is resolved by name at run time, so a missing class surfaces as
                // ClassNotFoundException in the outer catch.
                c = Class.forName(s_atgApplSessionUtilClassName);

                Method initializeSession = null;
                // The (String, Connection) signature selects the overload that attaches by session
                // id, unlike the (Subject, Connection) overload used to create a session.
                Class [] initializeSessionParams = new Class[2];
                initializeSessionParams[0] = Class.forName("java.lang.String");
                initializeSessionParams[1] = Class.forName("java.sql.Connection");
                initializeSession = c.getMethod("initializeSession", initializeSessionParams);

                // The null receiver requires initializeSession to be static; anything it throws
                // arrives wrapped in InvocationTargetException and reaches the outer catch.
                applSession = initializeSession.invoke(null, essApplSessionId, conn);

                VOServiceImpl.writeToLog("After calling ATG API applSession object:" + applSession , Level.INFO, m_key, m_sb);

                // A null result counts as failure; the Exception thrown here is caught by the
                // outer catch, so it is logged twice before reaching the caller.
                if(applSession==null)
                {
                    VOServiceImpl.writeToLog("ApplSession returned from ATG API is null",Level.SEVERE,m_key, m_sb);
                    throw new Exception("ApplSession returned from ATG API is null:API is called with sessionId:"+essApplSessionId);
                }
                // The session's getSessionID result is only logged, never compared with
                // essApplSessionId. Any failure here, including a non-String result failing the
                // cast, is replaced by a new Exception carrying only the session id; the original
                // shows only in the logged message.
                try{

                    String methodName = "getSessionID";

                    VOServiceImpl.writeToLog("Calling ATG API " + s_atgApplSessionClassName + ".getSessionID to cross check whether ATG attached the session or not" +
                                             " ess appl session" , Level.INFO, m_key, m_sb);
                      cApplSess = Class.forName(s_atgApplSessionClassName);

                      Method getSessionID = null;
                      // An empty parameter array selects the no-argument getSessionID.
                      Class [] getSessionIDParams = new Class [0];
                      getSessionID = cApplSess.getMethod(methodName, getSessionIDParams);

                      VOServiceImpl.writeToLog("Calling ApplSession.getSessionID() to check the sessionID..", Level.INFO, m_key, m_sb);

                      String debugSessionId = (String)getSessionID.invoke(applSession);

                      VOServiceImpl.writeToLog("Session ID after calling ATG API is:"+debugSessionId, Level.INFO, m_key, m_sb);

                     VOServiceImpl.writeToLog("getFusionDBConnectionWithApplSession:End", Level.INFO, m_key, m_sb);
                    }
                    catch(Throwable t)
                    {
                    VOServiceImpl.writeToLog(t.getMessage(), Level.SEVERE, m_key, m_sb);

                    throw new Exception("ATG API failed to attach applsession... :API is called with sessionId:"+essApplSessionId);
                    }//end of try{}

      }

       catch (Exception e) {

            // Logs the full exception text, then rethrows the same object, so callers see the
            // original exception type.
            VOServiceImpl.writeToLog(VOUtil.getExceptionString(e),
                Level.SEVERE,m_key,m_sb);
            throw e;

        }
     // Reached only when the attach and the check both succeed, so the result here is never null.
     return applSession;


}//end of attachEssApplSession()

    public Object createApplSession(Connection conn, final Subject subject) throws Exception
    {
        Class c = null;
        Object applSession=null;
        try {

            VOServiceImpl.writeToLog("Calling ATG API " + s_atgApplSessionUtilClassName + ".initializeSession to create new appl session" , Level.INFO ,m_key, m_sb);
            c = Class.forName(s_atgApplSessionUtilClassName);

            Method initializeSession = null;
            Class [] initializeSessionParams = new Class[2];
            // The Subject-first signature picks the overload that builds a new session for that
            // Subject.
            initializeSessionParams[0] = Class.forName("javax.security.auth.Subject");
            initializeSessionParams[1] = Class.forName("java.sql.Connection");
            initializeSession = c.getMethod("initializeSession", initializeSessionParams);

            applSession = initializeSession.invoke(null, subject, conn);
            VOServiceImpl.writeToLog("After calling ATG API applSession object:" + applSession , Level.INFO, m_key, m_sb);
            // Same null check as in attachEssApplSession; the thrown Exception is logged again by
            // the catch below.
            if(applSession==null)
            {
                VOServiceImpl.writeToLog("ApplSession returned from ATG API is null",Level.SEVERE,m_key, m_sb);
                throw new Exception("ApplSession returned from ATG API is null");
            }
       }
         catch (Exception e) {

            VOServiceImpl.writeToLog(VOUtil.getExceptionString(e),
                Level.SEVERE,m_key,m_sb);
            throw e;

        }
        return applSession;
    }

     public Object createApplSessionContext(Connection conn, final Subject subject, final String username) throws Exception
    {
        MyExceptionAction action = null;
        String appID = AppSecurityContext.getApplicationID();

        Object applSession=null;

       try {

            VOServiceImpl.writeToLog("For Reports running from BIPublisher flow " , Level.INFO ,m_key, m_sb);
            VOServiceImpl.writeToLog("CurrentUser is null" , Level.INFO ,m_key, m_sb);

            ActionExecutor executor = null;
            SubjectExceptionAction subjectEA = new SubjectExceptionAction(subject, username);
            // doPrivileged runs SubjectExceptionAction.run with this code's own permissions; an
            // exception from it arrives wrapped in PrivilegedActionException, which the catch
            // below logs and rethrows.
            executor = (ActionExecutor) AccessController.doPrivileged(subjectEA);

            action = new MyExceptionAction(conn, subject);
            // The executor obtained for subject runs MyExceptionAction, whose run calls
            // initApplSession. Unlike createApplSession, a null session is returned here rather
            // than thrown.
            applSession = executor.execute(action); //execute initApplSession inside it
        }
             catch (Exception e) {

            VOServiceImpl.writeToLog(VOUtil.getExceptionString(e),
                Level.SEVERE,m_key,m_sb);
            throw e;

        }
            finally {

                // Sits in the finally block, so it is written whether the call succeeded or threw.
                VOServiceImpl.writeToLog("getFusionDBConnection:End", Level.SEVERE, m_key, m_sb);
                }
        return applSession;
    }//end of createApplSessionContext()
    private static void setApplicationId(final String applicationId)
      {
        // Inside doPrivileged the setter runs with this class's permissions rather than those of
        // its callers.
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                AppSecurityContext.setApplicationID(applicationId);
                return null;
            }
        });
      }

  /**
   * A non-static inner class, so initApplSession can log with the enclosing instance's m_key and
   * m_sb; it holds the Connection and Subject until the executor calls run.
   */
  class MyExceptionAction implements PrivilegedExceptionAction<Object> {
        Subject mSubject = null;
        Connection mConn = null;
        MyExceptionAction(Connection conn, Subject subject)
        {
         mSubject = subject;
         mConn = conn;
        }
        private Object initApplSession() throws Exception
        {

             Class c;
             Object applSession=null;

          try {

                c = Class.forName(s_atgApplSessionUtilClassName);

                Method initializeSession = null;
                Class params [] = new Class[2];
                params[0] = Class.forName("javax.security.auth.Subject");
                params[1] = Class.forName("java.sql.Connection");

                initializeSession = c.getMethod("initializeSession", params);
                // The (Subject, Connection) overload, invoked statically with the stored fields,
                // is the same call that createApplSession makes.
                applSession = initializeSession.invoke(null, mSubject, mConn);

                VOServiceImpl.writeToLog("After calling ATG API applSession object:" + applSession , Level.INFO, m_key, m_sb);
                // A null session is logged and returned instead of thrown, leaving it to the
                // caller of createApplSessionContext.
                if(applSession!=null)
                 return applSession;
                else{
                    VOServiceImpl.writeToLog("ApplSession returned from ATG API is null", Level.SEVERE, m_key,m_sb);
                    return null;
                  }
                   }
             catch (Exception e) {

                VOServiceImpl.writeToLog(VOUtil.getExceptionString(e),
                 Level.SEVERE,m_key,m_sb);
                throw e;

                }


        }

        /**
         * The executor calls this entry point; exceptions from initApplSession propagate
         * unchanged.
         */
        public Object run() throws Exception {
            return initApplSession();

            }
        }


    /**
     * A static nested class, so it has no m_key or m_sb and logs through VOConfig.writeToLog
     * instead.
     */
    static class SubjectExceptionAction implements PrivilegedExceptionAction<Object> {

        private String mUN = null;
        private Subject mSubject = null;

        SubjectExceptionAction(Subject subject, String username) {
            mUN = username;
            mSubject = subject;
        }

        public Object run() throws Exception {
            ActionExecutor executor = null;
            try {
                final SubjectSecurity subjectSecurity = SubjectSecurity.getInstance();
                // When SubjectSecurity.getInstance() gives null, executor stays null and null is
                // returned without any exception.
                if (subjectSecurity != null) {
                    executor = subjectSecurity.getActionExecutor(mSubject);
                }
                return executor;
            }
            catch (Exception e) {

                VOConfig.writeToLog(VOUtil.getExceptionString(e), Level.SEVERE);
                throw e;
            }
        }
    }
}
