/*
 * Exposes report scheduling and job history as SOAP web operations, delegating all real work to a
 * ScheduleServiceImpl held per instance. Each operation first identifies the caller from the JAAS
 * Subject of the current access control context. Most operations then impersonate that user
 * through the Repository and clear the returned ServerSession in a finally block. The file and
 * data download operations instead impersonate through SecurityHandler and record the user with
 * GlobalUser, so there is no session to clear. List results from the scheduler package are copied
 * into this package's list types, and an empty source becomes null.
 */
package oracle.xdo.webservice.jrf.scheduler;

import java.io.File;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.security.auth.Subject;
import javax.xml.ws.BindingType;
import javax.xml.ws.ResponseWrapper;

import oracle.webservices.annotations.PortableWebService;
import oracle.xdo.common.log.Logger;
import oracle.xdo.server.Repository;
import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.webservice.ScheduleRequest;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.jrf.CustomFileDataSource;
import oracle.xdo.webservice.scheduler.JobFilterProperties;
import oracle.xdo.webservice.scheduler.JobInfo;
import oracle.xdo.webservice.scheduler.ScheduleServiceImpl;
import oracle.xdo.webservice.util.WSUtil;

import weblogic.security.principal.WLSUserImpl;

/**
 * The binding URI is the standard SOAP 1.2 over HTTP binding, so clients must send SOAP 1.2
 * envelopes to this port.
 */
@PortableWebService(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "ScheduleReportWSSService", portName = "ScheduleReportWSSService", serviceName = "ScheduleReportWSSService")
@BindingType("http://www.w3.org/2003/05/soap/bindings/HTTP/")
public class ScheduleReportWSSService {
  /**
   * Supplies the admin username and password that authenticateUser passes to
   * Repository.impersonate.
   */
  private WSUtil util = null;
  /**
   * Every web method delegates here, and the session-based methods also call its clearSession with
   * the session that authenticateUser created.
   */
  private ScheduleServiceImpl impl = null;

  /**
   * Both helpers are created per service instance, and these two fields are the only state the
   * class holds.
   */
  public ScheduleReportWSSService() {
    util = new WSUtil();
    impl = new ScheduleServiceImpl();
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "getReportHistoryInfo")
  public JobInfo getReportHistoryInfo(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "jobInstanceID")
                                      int jobInstanceID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::getReportHistoryInfo Service BEGIN",
               1);
    JobInfo jobInfo = null;
    // Authentication runs before the try, so an AccessDeniedException leaves no session behind and
    // no cleanup is attempted.
    ServerSession sess = this.authenticateUser();
    try {
      // The session is not passed to this call; it is kept only so the finally block can clear it.
      jobInfo = impl.getReportHistoryInfo(jobInstanceID);
    } finally {
      // The null check is needed because authenticateUser returns null when no Repository is
      // available. Clearing in finally also runs when impl throws.
      if (sess != null) {
        impl.clearSession(sess);
      }
    }

    return jobInfo;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "getAllScheduledReportHistoryInfo")
  public JobInfosList getAllScheduledReportHistoryInfo(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "jobInstanceID")
                                                       Integer jobInstanceID,
                                                       @WebParam(targetNamespace =
  "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name =
  "filter")
                                                       JobFilterProperties filter,
                                                       @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "beginIdx")
                                                       int beginIdx) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::getAllScheduledReportHistoryInfo Service BEGIN",
               1);
    // The jobInstanceID argument is not passed on; only filter and beginIdx reach impl.
    ServerSession sess = this.authenticateUser();
    JobInfosList convertedJobInfoList = null;
    try {
      oracle.xdo.webservice.scheduler.JobInfosList jobInfos_lst =
        impl.getAllScheduledReportHistoryInfo(filter, beginIdx);
      // The conversion returns null when impl gives a null or empty list, so clients receive a
      // null result rather than an empty list.
      convertedJobInfoList = convertJobInfosList(jobInfos_lst);
    } finally {
      if (sess != null) {
        impl.clearSession(sess);
      }
    }
    return convertedJobInfoList;
  }

  @WebMethod
  @WebResult(targetNamespace =
"http://xmlns.oracle.com/oxp/service/ScheduleReportService", name =
             "getScheduledReportOutputInfo")
  public JobOutputsList getScheduledReportOutputInfo(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "jobInstanceID")
                                                     String jobInstanceID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::getScheduledReportOutputInfo Service BEGIN",
               1);
    ServerSession sess = this.authenticateUser();
    JobOutputsList outputList = null;
    try {
      oracle.xdo.webservice.scheduler.JobOutputsList jobOutputs_lst =
        impl.getScheduledReportOutputInfo(jobInstanceID);
      // A null or empty output array from impl becomes a null JobOutputsList.
      outputList = convertJobOutputsList(jobOutputs_lst);
    } finally {
      if (sess != null) {
        impl.clearSession(sess);
      }
    }
    return outputList;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "getDocumentData")
  @ResponseWrapper(localName = "getDocumentDataResponse", targetNamespace =
"http://xmlns.oracle.com/oxp/service/ScheduleReportService", className =
                   "oracle.xdo.webservice.jrf.scheduler.GetDocumentDataResponse")
  public DataHandler getDocumentData(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                               name = "jobOutputID")
                                     String jobOutputID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::getDocumentData Service BEGIN",
               1);
    // The boolean result is ignored because every failure path throws AccessDeniedException and
    // success always returns true. No ServerSession is created, so nothing is cleared afterwards.
    this.authenticateUserWORepository();
    File docData = null;
    DataHandler dh = null;
    docData = impl.getDocumentDataFile(jobOutputID);
    Logger.log("ScheduleReportWSSService::getDocumentData Service END",
               1);
    // The file is wrapped through CustomFileDataSource in a DataHandler, so the response carries
    // the file's bytes as binary content rather than a path.
    dh = new DataHandler(new CustomFileDataSource(docData));
    return dh;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "getOutputProperties")
  public byte[] getOutputProperties(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                              name = "jobOutputID")
                                    String jobOutputID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::getOutputProperties Service BEGIN",
               1);
    // This uses the same repository-less authentication as getDocumentData, so no session cleanup
    // follows the impl call.
    this.authenticateUserWORepository();
    byte[] outputProps = null;
    outputProps = impl.getOutputProperties(jobOutputID);
    Logger.log("ScheduleReportWSSService::getOutputProperties Service END",
               1);
    return outputProps;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "downloadDocumentData")
  public String downloadDocumentData(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                               name = "jobOutputID")
                                     String jobOutputID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::downloadDocumentData Service BEGIN",
               1);
    this.authenticateUserWORepository();
    String data = null;
    // The returned String is passed through unchanged and logged in full at the END line.
    data = impl.downloadDocumentData(jobOutputID);
    Logger.log("ScheduleReportWSSService::downloadDocumentData Service END, document data file [" +
               data + "]", 1);
    return data;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "getXMLData")
  @ResponseWrapper(localName = "getXMLDataResponse", targetNamespace =
"http://xmlns.oracle.com/oxp/service/ScheduleReportService", className =
                   "oracle.xdo.webservice.jrf.scheduler.GetXMLDataResponse")
  public DataHandler getXMLData(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                          name = "jobInstanceID")
                                String jobInstanceID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::getXMLData Service BEGIN",
               1);
    // Authentication goes through SecurityHandler, not the Repository, so GlobalUser carries the
    // caller's identity into impl.
    this.authenticateUserWORepository();
    File xmlData = null;
    DataHandler dh = null;
    xmlData = impl.getXMLDataFile(jobInstanceID);
    // If impl finds no XML data file, the method returns a null DataHandler instead of throwing.
    if (xmlData != null) {
      dh = new DataHandler(new CustomFileDataSource(xmlData));
    }
    Logger.log("ScheduleReportWSSService::getXMLData Service END",
               1);
    return dh;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "downloadXMLData")
  public String downloadXMLData(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                          name = "jobInstanceID")
                                String jobInstanceID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::downloadXMLData Service BEGIN",
               1);
    // This is the String counterpart of getXMLData. It also uses repository-less authentication
    // and does no session cleanup.
    this.authenticateUserWORepository();
    String xmlData = null;
    xmlData = impl.downloadXMLData(jobInstanceID);
    Logger.log("ScheduleReportWSSService::downloadXMLData Service END, return xmlData file [" +
               xmlData + "]", 1);
    return xmlData;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "resendScheduledReport")
  public boolean resendScheduledReport(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                                 name = "jobOutputID")
                                       String jobOutputID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::resendScheduledReport Service BEGIN",
               1);
    // This follows the same pattern as the other session-based methods: impersonate, delegate,
    // then clear the session in finally even if impl throws.
    ServerSession sess = this.authenticateUser();
    boolean status = false;
    try {
      status = impl.resendScheduledReport(jobOutputID);
    } finally {
      if (sess != null) {
        impl.clearSession(sess);
      }
    }
    return status;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "deleteJobHistory")
  public boolean deleteJobHistory(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                            name = "jobInstanceID")
                                  String jobInstanceID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::deleteJobHistory Service BEGIN",
               1);
    ServerSession sess = this.authenticateUser();
    boolean status = false;
    try {
      // The boolean status comes straight from impl; false is also what is returned if impl throws
      // before assignment, though the exception then propagates.
      status = impl.deleteJobHistory(jobInstanceID);
    } finally {
      if (sess != null) {
        impl.clearSession(sess);
      }
    }
    return status;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "purgeJobHistory")
  public boolean purgeJobHistory(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                           name = "jobInstanceID")
                                 String jobInstanceID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::purgeJobHistory Service BEGIN",
               1);
    ServerSession sess = this.authenticateUser();
    boolean status = false;
    try {
      // This maps to impl.purgeJobHistory, a separate call from deleteJobHistory, with the same
      // session handling.
      status = impl.purgeJobHistory(jobInstanceID);
    } finally {
      if (sess != null) {
        impl.clearSession(sess);
      }
    }
    return status;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "getScheduledReportDeliveryInfo")
  public JobOutputDeliverysList getScheduledReportDeliveryInfo(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                                                          name = "jobOutputID")
                                                               String jobOutputID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::getScheduledReportDeliveryInfo Service BEGIN",
               1);
    ServerSession sess = this.authenticateUser();
    JobOutputDeliverysList convertedList = null;
    try {
      oracle.xdo.webservice.scheduler.JobOutputDeliverysList jobOutputDeliverys_lst =
        impl.getScheduledReportDeliveryInfo(jobOutputID);
      // A null or empty delivery array from impl becomes a null JobOutputDeliverysList.
      convertedList = convertJobOutputDeliverysList(jobOutputDeliverys_lst);
    } finally {
      if (sess != null) {
        impl.clearSession(sess);
      }
    }
    return convertedList;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "deleteScheduledReport")
  public boolean deleteScheduledReport(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                                 name = "jobInstanceID")
                                       String jobInstanceID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::deleteScheduledReport Service BEGIN",
               1);
    boolean status = false;
    ServerSession sess = this.authenticateUser();
    try {
      // The web operation deleteScheduledReport maps to impl.deleteSchedule; the same mapping
      // pattern applies to resume, suspend and cancel below.
      status = impl.deleteSchedule(jobInstanceID);
    } finally {
      if (sess != null) {
        impl.clearSession(sess);
      }
    }
    return status;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "scheduleReport")
  public String scheduleReport(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                         name = "scheduleRequest")
                               ScheduleRequest scheduleRequest) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::scheduledReport Service BEGIN",
               1);
    String status = null;
    ServerSession sess = this.authenticateUser();
    try {
      // This is the only operation that hands the impersonated session to impl, so the session is
      // still live during scheduling and is cleared only after impl returns or throws.
      status = impl.scheduleReport(scheduleRequest, sess);
    } finally {
      if (sess != null) {
        impl.clearSession(sess);
      }
    }
    return status;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "resumeScheduledReport")
  public boolean resumeScheduledReport(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                                 name = "jobInstanceID")
                                       String jobInstanceID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::resumeScheduledReport Service BEGIN",
               1);
    boolean status = false;
    ServerSession sess = this.authenticateUser();
    try {
      status = impl.resumeSchedule(jobInstanceID);
    } finally {
      if (sess != null) {
        impl.clearSession(sess);
      }
    }
    return status;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "suspendScheduledReport")
  public boolean suspendScheduledReport(@WebParam(targetNamespace =
"http://xmlns.oracle.com/oxp/service/ScheduleReportService", name =
                                          "jobInstanceID")
                                        String jobInstanceID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::suspendScheduledReport Service BEGIN",
               1);
    boolean status = false;
    ServerSession sess = this.authenticateUser();
    try {
      status = impl.suspendSchedule(jobInstanceID);
    } finally {
      if (sess != null) {
        impl.clearSession(sess);
      }
    }
    return status;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "cancelScheduledReport")
  public String cancelScheduledReport(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                                name = "jobInstanceID")
                                      String jobInstanceID) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::cancelScheduledReport Service BEGIN",
               1);
    String status = null;
    ServerSession sess = this.authenticateUser();
    try {
      // Unlike the other schedule controls, cancel returns impl's String status instead of a
      // boolean.
      status = impl.cancelSchedule(jobInstanceID);
    } finally {
      if (sess != null) {
        impl.clearSession(sess);
      }
    }
    return status;
  }

  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "getAllJobInstanceIDs")
  public String[] getAllJobInstanceIDs(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService",
                                                 name = "submittedJobId")
                                       String submittedJobId) throws
    AccessDeniedException, InvalidParametersException, OperationFailedException {
    Logger.log("ScheduleReportWSSService::getAllJobInstanceIDs Service BEGIN",
               1);
    // Authentication happens before the parameter check, so an unauthenticated caller gets
    // AccessDeniedException even when the id is also missing.
    ServerSession sess = this.authenticateUser();
    String[] instanceIds = null;
    // Both null and empty ids are rejected. This check sits outside the try, so the
    // InvalidParametersException is thrown before the finally block that calls clearSession is
    // entered.
    if (submittedJobId == null || submittedJobId.isEmpty()) {
      Logger.log("ScheduleServiceImpl::getAllJobInstanceIDs failed due to submittedJobId is null",
                 5);
      throw new InvalidParametersException("getAllJobInstanceIDs failed due to submittedJobId is null.");
    }
    try {
      // The id is known to be non-empty here, and impl's array is returned unchanged, including
      // null.
      instanceIds = impl.getAllJobInstanceIDs(submittedJobId);
    } finally {
      if (sess != null) {
        impl.clearSession(sess);
      }
    }
    return instanceIds;
  }
  
  @WebMethod
  @WebResult(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "getSecurityGroups")
  public String[] getSecurityGroups(@WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/ScheduleReportService", name = "wccServer") String wccServer) throws 
    AccessDeniedException,
    InvalidParametersException,
    OperationFailedException {
    Logger.log("ScheduleReportWSSService::getSecurityGroups Service BEGIN",
               1);
    ServerSession sess = this.authenticateUser();
    Vector<String> securityGroups = null;
    // Only null is rejected here; an empty string still reaches impl.getSecurityGroups. The throw
    // is also outside the try, so clearSession is not reached on this path.
    if (wccServer == null) {
        Logger.log("ScheduleReportWSSService::getSecurityGroups failed: due to EMPTY wccServer",
                   5);
        throw new InvalidParametersException("ScheduleReportWSSService::getSecurityGroups failed: due to EMPTY wccServer");
    }
    try {
        securityGroups = impl.getSecurityGroups(wccServer);
    } finally {
        if (sess != null) {
            impl.clearSession(sess);
        }
    }
    // A null or empty Vector yields null rather than a zero-length array. For example, a Vector of
    // 2 names becomes a String array of length 2 in the same order.
    if (securityGroups != null && securityGroups.size() != 0) {
        return securityGroups.toArray(new String[0]);
    }
    return null;
  }


  /**
   * Resolves the caller's name with extractPrincipal and rejects a null or empty name with
   * AccessDeniedException. It then asks the Repository to impersonate that user using the admin
   * credentials from util. The returned ServerSession belongs to the caller, who must pass it to
   * impl.clearSession. The result is null when RepositoryFactory supplies no Repository, which is
   * why every caller guards clearSession with a null check.
   */
  private ServerSession authenticateUser() throws AccessDeniedException {
    Logger.log("ScheduleReportWSSService::authenticateUser Service BEGIN",
               1);
    Long startTm = System.currentTimeMillis();
    ServerSession sess = null;

    // The Repository is looked up before the principal check, so the lookup happens even for
    // requests that are then denied.
    Repository repository = RepositoryFactory.getInstance().getRepository();
    String username = extractPrincipal();
    if (username == null || username.equals("")) {
      Logger.log("ScheduleReportWSSService::authenticateUser failure due to empty Principal",
                 5);
      throw new AccessDeniedException("ScheduleReportWSSService::authenticateUser failure due to: empty Principal");
    }
    try {
      // When the repository is null, sess stays null and the method still logs success and returns
      // normally rather than failing.
      if (repository != null) {
        Logger.log("PublicReportWSSService::authenticateUser - principal ---",
                   1);
        // The admin account performs the impersonation, and the resulting session acts as the
        // extracted user.
        sess =
repository.impersonate(util.getAdminUsername(), util.getAdminPassword(), username);
      }
      // Elapsed time is measured from method entry, so it includes the repository lookup and
      // principal extraction; intValue is enough for any realistic millisecond duration.
      Long endTm = System.currentTimeMillis();
      Long elapseTm = endTm - startTm;
      Logger.log("PublicReportWSSService::authenticateUser successfully for user [" +
                 username + "] END --- Elapse Time = " + elapseTm.intValue(),
                 1);
      Logger.log("ServerSession = " + sess, 1);
    } catch (SecurityException se) {
      se.printStackTrace();
      throw new AccessDeniedException("ScheduleReportWSSService::authenticateUser failure due to: " +
                                      se.getLocalizedMessage());
    }
    return sess;
  }

  /**
   * Establishes the caller's identity without a Repository session, for operations that only read
   * job files or data. It returns true or throws AccessDeniedException and never returns false.
   * Its lasting effect is the GlobalUser.set call, which the impl methods run afterwards in the
   * same request can use.
   */
  private boolean authenticateUserWORepository() throws AccessDeniedException {
    Logger.log("ScheduleReportWSSService::authenticateUserWORepository Service BEGIN",
               1);
    Long startTm = System.currentTimeMillis();
    String username = extractPrincipal();
    // A missing or empty principal is rejected with the same rule as authenticateUser.
    if (username == null || username.equals("")) {
      Logger.log("ScheduleReportWSSService::authenticateUserWORepository failure due to empty Principal",
                 5);
      throw new AccessDeniedException("ScheduleReportWSSService::authenticateUserWORepository failure due to: empty Principal");
    }

    Logger.log("PublicReportWSSService::authenticateUserWORepository - principal ---" +
               username, 1);

    SecurityHandler handler = null;
    try {
      // Failures obtaining the handler are turned into AccessDeniedException. RuntimeException is
      // caught first because it is the narrower type; its message is concatenated without a
      // separating space, unlike the checked-exception branch.
      handler = SecurityHandler.getHandler();
    } catch (RuntimeException re) {
      Logger.log("ScheduleReportWSSService::authenticateUserWORepository failed to get SecurityHandler due to RuntimeException" +
                 re.getLocalizedMessage(), 5);
      throw new AccessDeniedException("ScheduleReportWSSService::authenticateUserWORepository failed to get SecurityHandler due to RuntimeException" +
                                      re.getLocalizedMessage());
    } catch (Exception ge) {
      Logger.log("ScheduleReportWSSService::authenticateUserWORepository failed to get SecurityHandler due to Exception " +
                 ge.getLocalizedMessage(), 5);
      throw new AccessDeniedException("ScheduleReportWSSService::authenticateUserWORepository failed to get SecurityHandler due to Exception " +
                                      ge.getLocalizedMessage());
    }

    if (handler != null) {
      XDOPrincipal user = null;
      // A null result means the security layer did not accept the name as a valid user.
      user = handler.impersonateForSawIntegration(username);
      if (user != null) {
        // The principal is recorded before returning, so later impl calls in this request see the
        // impersonated user. Nothing in this class resets GlobalUser.
        GlobalUser.set(user);
        Long endTm = System.currentTimeMillis();
        Long elapseTm = endTm - startTm;
        Logger.log("ScheduleReportWSSService::authenticateUserWORepository successfully for user [" +
                   username + "] END --- Elapse Time = " + elapseTm.intValue(),
                   1);
        return true;
      } else
        Logger.log("ScheduleReportWSSService::authenticateUserWORepository failure due to invalid user [" +
                   username + "]", 5);
      // This throw belongs to no else branch, yet it runs only for a null user, because the
      // non-null branch has already returned true.
      throw new AccessDeniedException("ScheduleReportWSSService::authenticateUserWORepository failure due to invalid user [" +
                                      username + "]");
    } else {
      Logger.log("ScheduleReportWSSService::authenticateUserWORepository failure due to handler as null",
                 5);
      throw new AccessDeniedException("ScheduleReportWSSService::authenticateUserWORepository failure due to: NULL SecurityHandler");
    }
  }

  // Takes the first WebLogic user principal of the caller's subject, else the last principal seen.
  private String extractPrincipal() {
    String principal_name = null;
    // The Subject comes from the current access control context; with no Subject the method
    // returns null, and both authenticate methods then deny access.
    AccessControlContext acc = AccessController.getContext();
    Subject subject = Subject.getSubject(acc);
    Logger.log("######SUBJECTINFO DISPLAY*****-----> subject:  " + subject,
               1);
    if (subject != null) {
      Set<Principal> pris = subject.getPrincipals();
      Iterator<Principal> iter;
      Principal principal = null;
      // An empty principal set leaves principal_name null, which callers treat the same as a
      // missing Subject.
      if (!pris.isEmpty()) {
        iter = pris.iterator();
        // Each pass overwrites principal_name, and the loop stops on a WLSUserImpl. For example,
        // if iteration yields a group principal, then a WLSUserImpl named u1, then another
        // principal, the result is u1. With no WLSUserImpl present, the name of whichever
        // principal the Set iterates last is used, so the outcome depends on the set's iteration
        // order.
        while (iter.hasNext()) {
          principal = iter.next();
          principal_name = principal.getName();
          Logger.log("Principal Class = " + principal.getClass(), 1);
          if (principal instanceof WLSUserImpl) {
            break;
          }
        }
      }
    }
    Logger.log("Principal = [" + principal_name + "]", 1);
    return principal_name;
  }

  /**
   * Copies the scheduler package's array-backed JobInfosList into this package's JobInfosList
   * element by element, preserving order. It returns null when the source, its array, or the array
   * length is zero. For example, an array of 3 JobInfo gives a list of 3; an array of length 0
   * gives null, not an empty list.
   */
  private JobInfosList convertJobInfosList(
    oracle.xdo.webservice.scheduler.JobInfosList srcList) {
    if (srcList != null && srcList.getJobInfoList() != null &&
        srcList.getJobInfoList().length > 0) {
      JobInfosList ret_lst = new JobInfosList();
      // getJobInfoList is called again on each iteration, both in the condition and for the
      // element, rather than being cached in a local variable.
      for (int i = 0; i < srcList.getJobInfoList().length; i++) {
        ret_lst.add(srcList.getJobInfoList()[i]);
      }
      return ret_lst;
    }
    return null;
  }

  /**
   * This applies the same copy rule to job outputs: order is kept, and a null source, a null
   * array, or an empty array all yield null.
   */
  private JobOutputsList convertJobOutputsList(
    oracle.xdo.webservice.scheduler.JobOutputsList srcList) {
    if (srcList != null && srcList.getJobOutputList() != null &&
        srcList.getJobOutputList().length > 0) {
      JobOutputsList ret_lst = new JobOutputsList();
      for (int i = 0; i < srcList.getJobOutputList().length; i++) {
        ret_lst.add(srcList.getJobOutputList()[i]);
      }
      return ret_lst;
    }
    return null;
  }

  /**
   * This applies the same copy rule to delivery entries. An empty or missing array gives null,
   * which getScheduledReportDeliveryInfo returns to the client as is.
   */
  private JobOutputDeliverysList convertJobOutputDeliverysList(oracle.xdo.webservice.scheduler.JobOutputDeliverysList srcList) {
    if (srcList != null && srcList.getJobOutputDeliveryList() != null &&
        srcList.getJobOutputDeliveryList().length > 0) {
      JobOutputDeliverysList ret_lst = new JobOutputDeliverysList();
      for (int i = 0; i < srcList.getJobOutputDeliveryList().length; i++) {
        ret_lst.add(srcList.getJobOutputDeliveryList()[i]);
      }
      return ret_lst;
    }
    return null;
  }

}
