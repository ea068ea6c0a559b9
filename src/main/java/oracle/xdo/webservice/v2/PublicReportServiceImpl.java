package oracle.xdo.webservice.v2;
import oracle.xdo.common.log.Logger;
import oracle.xdo.server.Repository;
import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.server.ServerSession;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.security.GuestUser;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.util.WSUtil;

/**
 * Web service entry points that open, end and look up report server sessions by user credentials
 * or session token.
 */
public class PublicReportServiceImpl {
    private String STATUS_COMPLETE = "Completed";
    private String STATUS_ERROR = "Error";
    private String STATUS_RUNNING = "Running";
    private String STATUS_SCHEDULED = "Scheduled";
    private String STATUS_SUSPENDED = "Suspended";
    private String STATUS_UNKNOWN = "Unknown";
    private static final int BUFFER_SIZE = 1000*1024;
    private WSUtil util = new WSUtil();

    public ServerSession initSession(String userID,
                                     String password) throws AccessDeniedException {
    
         // A null or empty user ID is rejected before any logging, re-initialization or login is
         // tried.
         if (userID == null || userID.equals("")) {
             throw new AccessDeniedException("PublicReportService::initSession Failure: due to empty userID");
         }
         Logger.log("PublicReportService::initSession BEGIN", 1);
         Long startTm = System.currentTimeMillis();

         // One re-initialization attempt is made if the server is not initialized yet; if it still
         // isn't, the call fails with a RuntimeException rather than an AccessDeniedException.
         if (!GlobalContext.isInitilized()) {
             if(Logger.isEnabled(2)) {
               Logger.log(this, "Application not yet initialize", 2);
               Logger.log(this, "Re-initialization start", 2);
             }
             ReInitializeService service =
                 ReInitializeServiceFactory.getInstance().getService();

             service.reinit();
             if (!GlobalContext.isInitilized()) {
                 throw new RuntimeException("Server not initialized. Please make sure analytics services are running.");
             }
             if(Logger.isEnabled(2)) {
              Logger.log(this, "Re-initialization completed", 2);
             }
         }
         ServerSession sess = null;
         Repository repository = RepositoryFactory.getInstance().getRepository();
         try{
           if(repository != null) {
             sess = repository.login(userID, password);
           }
         }catch(SecurityException se) {
           throw new AccessDeniedException(se);
         }
         XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
         // This check runs after login, so a user who authenticates but has only guest rights is
         // still refused.
         if(user instanceof GuestUser) {
              throw new AccessDeniedException("PublicReportService Authorization Failure: due to [" + userID + "] only has Guest Priviledge");
         }
         Long endTm = System.currentTimeMillis();
         Long elapseTm = endTm - startTm;
         Logger.log("PublicReportService::initSession END --- Elapse Time = " + elapseTm.intValue(), 1);
         return sess;
    }

    /**
     * Null session and null current user are each tolerated; the result is always true.
     */
    public static boolean clearSession(ServerSession sess) {
         // Timing runs only when level 1 logging is enabled.
         Long startTm = 0l, endTm = 0l;
         if(Logger.isEnabled(1)){
           Logger.log("PublicReportService::clearSession BEGIN", 1);
           startTm = System.currentTimeMillis();
         }
         XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
         // The SAW session ID is cleared before the server session is logged out.
         if(user != null)
           SawUtil.clearSessionId(user);
         if(sess != null)
           sess.logout();
         if(Logger.isEnabled(1)){
           endTm = System.currentTimeMillis();
           Long elapseTm = endTm - startTm;
           Logger.log("PublicReportService::clearSession END --- Elapse Time = " + elapseTm.intValue(), 1);
         }
         return true;
    }
  
    public ServerSession validateSession(String bipSessionToken) throws AccessDeniedException {
         Logger.log("PublicReportService::validateSession BEGIN", 1);
         Long startTm = System.currentTimeMillis();
         if (bipSessionToken == null || bipSessionToken.equals("")) {
             throw new AccessDeniedException("PublicReportService::validateSession Failure: due to empty BIPSessionToken");
         }
         ServerSession sess = null;
         Repository repository = RepositoryFactory.getInstance().getRepository();
         try{
           if(repository != null) {
             sess = repository.getSession(bipSessionToken);
           }
         }catch (SecurityException se) {
          throw new AccessDeniedException("PublicReportService::validateSession Failure: due to invalid BIPSessionToken [" +  bipSessionToken + "]");
         }
         Long endTm = System.currentTimeMillis();
         Long elapseTm = endTm - startTm;
         Logger.log("PublicReportService::validateSession END --- Elapse Time = " + elapseTm.intValue(), 1);
         return sess;
    }
}
