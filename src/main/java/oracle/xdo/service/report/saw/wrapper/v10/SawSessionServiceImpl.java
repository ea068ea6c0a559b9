package oracle.xdo.service.report.saw.wrapper.v10;

import java.rmi.RemoteException;
import java.util.EnumMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.wrapper.SawSessionEnvironment;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.report.saw.wrapper.SawUserLists;

/**
 * The Siebel Analytics web services are all based on the SOAP protocol. 
 * All web services (except SAWSessionService), needs to be authenticated by 
 * using the ClientInfo element. The ClientInfo element is part of the SOAP 
 * header, and has to be set on the stub before you access the data service. 
 * The ClientInfo element contains the sesison ID, the user language, the
 * time zone, and the currency of the user.<br>
 * 
 * The SAWSessionService service manages the open server sessions in the 
 * Siebel Analytics environment. Client applications can initiate their 
 * sessions by logging on to the SAWSessionService, by using the logon 
 * operation. Once the logon operation is successfully completed, 
 * a valid session is created with the server, and the session identifier
 * is stored in the client application. Once a session is established, 
 * the client application can access other Web services.<br>
 * <br> 
 * The following steps show the sequence of an authentication process 
 * for an existing user, <i>John Smith</i>: <br>
 * 
 * <ol>
 *   <li>
 *     John checks if a valid session identifier is already available, 
 *       as described in <a href="#keepAlive(java.lang.String[])">keepAlive()</a>.
 *   </li> 
 * 
 *   <li>If John does not log on yet, he passes in his username and password 
 *     to the logon operation. 
 *     See <a href="#logon(java.lang.String,%20java.lang.String)">logon(String, String)</a>.
 *   </li>
 * 
 *   <li>John can now store the return value of logon operation in the session 
 *     element of the ClientInfo SOAP header.
 *   </li>
 * 
 *   <li>Now John is ready to use other BIEE Web services in the same session, 
 *     as long as he adds the value of the session element of the ClientInfo 
 *     SOAP header, to every request.
 *   </li>
 * 
 *   <li>After John has finished working with the server applications, 
 *     the session can be logged off, so that it can no longer be used. 
 *     See <a href="#logoff(java.lang.String)">logoff(String)</a>.
 *   </li>
 * </ol><br>
 * 
 * 
 * The following steps show the sequence of an authentication process for an 
 * admin-user  
 * <i>Anna Johnson</i>. <b>NOTE:</b> an admin-user is a user who is granted the 
 * administrator rights (Siebel Analytics function 
 * <tt>AdministerAllInstances</tt>). 
 * 
 * <ol>
 *   <li>Anna checks if a valid session identifier is already available, 
 * 	   as described in <a href="#keepAlive(java.lang.String[])">
 *     keepAlive()</a>.
 *   </li> 
 * 
 *   <li>If Anna does not log on yet, she passes in her username and password 
 *      to the logon operation. 
 *      See <a href="#logon(java.lang.String,%20java.lang.String)">logon(String, String)</a>.
 *   </li>
 * 
 *   <li>Anna can choose, whether to stay logged on as an admin-user herself, 
 *     or whether to impersonate any of the existing Siebel Analytics users 
 *     (named users and authenticated impersonated users). This is done via 
 *     the ImpersonateID element of the ClientInfo SOAP header:    
 *     <ul>
 *     	 <li>If the ImpersonateID empty right after logon,
 *         Anna will have admin privileges for the session.
 *       </li>
 *     	 <li>
 *         If the ImpersonateID contains the ID of an existing (authenticated) 
 *         user, Anna will become that user now.    
 *       </li>
 *   	 <li>
 *       After logging on, the client application can re-use the session ID 
 *         on multiple HTTP requests, that are used to call other Web services.
 *       </li>
 *     </ul>  
 *   </li> 
 * 
 *   <li>Now Anna is ready to use the web services in the same session, so 
 *     long as the value of the SessionID element of the ClientInfo SOAP header 
 *     is present for every request. 
 *   </li> 
 * 
 *   <li>When Anna wants to change the impersonated user,
 *    she simply sets the ImpersonateID to a different value. (If an empty value is  
 *    set after a successful logon, Anna will have admin privileges again.)
 *   </li> 
 * 
 *   <li>After Anna has finished working with the Siebel Analytics 
 *    application, she should log off from the session, so that it cannot be 
 *    used any more. If the impersonated user logs off, and admin-user session 
 *    after detaching from the original session. The admin session will be 
 *    detached from the parent session and can be used directly.
 *    See <a href="#logoff(java.lang.String)">logoff(String)</a>.
 *   </li>
 * </ol>
 * 
 * Usage of the interface with the logon()/keepAlive() strategy. 
 * It is assumed that a wrapper class is implemented which contains a 
 * session id (CSessionInfo). <br>
 * <br> 
 * <pre>
 *  class Session implements Serializable {
 *    private String sessionId = "";
 *    private Date lastUsed = null;
 *    
 *    public Session()  {}
 *    public Session(String id) {this(id, new Date());}
 *    public Session(String id, Date valuedAt) {
 *      this.sessionId = id;
 *      this.lastUsed = valuedAt;
 *    }
 *    public boolean isValid() {return isValid("");}
 *    public boolean isValid(String impersonateUser) {
 *    	boolean validSession = false;
 *      if (this.sessionId != null && 
 *    	this.sessionId.length() > 0 && 
 *      	this.sessionId.equals(impersonateUser)==false) {
 *            validSession = true;
 *       }
 *       return validSession;
 *    }	
 *    public void setSessionId(String id) {this.sessionId = id; this.updateTimeStamp();}
 *    public void isValidatedAt(Date dt) {this.lastUsed = dt;}
 *    private void updateTimeStamp() {
 *      this.isValidatedAt(new Date());
 *    }
 *        
 *    //write members to instance in x ml format
 *    private void writeObject(ObjectOutputStream os) throws IOException {
 *      // write session ID to stream    
 *      os.writeUTF(sessionId);
 *      if (lastUsed != null) {
 *        // write in ms format
 *        os.writeLong(lastUsed.getTime());
 *      } else {
 *        // invalidate time entry
 *        os.writeLong(0);
 *      }
 *    }
 *       
 *    //read members from instance  in x ml format
 *    private void readObject(ObjectInputStream is)
 *      throws IOException, ClassNotFoundException  {
 *          // get session id from stream    
 *          this.sessionId = is.readUTF();
 *          long msec = is.readLong();
 *          if (msec > 0) {
 *            this.lastUsed = new Date(msec);
 *          } else {
 *          this.lastUsed = null;
 *      }
 *    }
 *           
 *    public  void 	writeExternal(ObjectOutput object) throws IOException  {
 *      writeObject((ObjectOutputStream)object);
 * 	}
 *  
 *  public void readExternal(ObjectInput object) 
 *    throws IOException, ClassNotFoundException  {
 *      readObject((ObjectInputStream)object);
 *  }
 * }
 * </pre>
 */
public class SawSessionServiceImpl  implements SawSessionService {

  /**
   * Transport-specific delegate, chosen in createService or injected through setService. Every
   * session call below is forwarded to it, so it must be set before any of them, or the call
   * throws a NullPointerException.
   */
  private SawSessionService service;

  /**
   * The one-argument form always uses MTOM. It builds a props map whose only entry is Mode set to
   * "mtom"; the EnumMap limits keys to Constants.Soap.
   */
  @Override
  public void createService(String soapEndpoint) throws ServiceException {
    // MTOM is default
    Map<Constants.Soap, String> props =
      new EnumMap<Constants.Soap, String>(Constants.Soap.class);
    props.put(Constants.Soap.Mode, "mtom");
    createService(soapEndpoint, props);
  }

  @Override
  public void createService(String soapEndpoint,
    Map<Constants.Soap, String> props) throws ServiceException {
    String mode = props.get(Constants.Soap.Mode);
    // Only the exact string "tcp" selects the factory-built client. A null, absent or differently
    // cased mode selects MTOM.
    if (mode != null && "tcp".equals(mode)) {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "Communicating with TCP", 1);
      }
      this.service = new SawSoapFactorySessionServiceImpl();
    } else {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "Communicating with MTOM", 1);
      }
      this.service = new SawMtomSessionServiceImpl();
    }
    // Only the endpoint reaches the delegate. props is read here solely to choose the transport,
    // so other entries in the map go no further.
    this.service.createService(soapEndpoint);
  }

  @Override
  public void setService(Object service) {
    // Replaces the delegate without any transport selection, so the caller owns that choice. An
    // object that is not a SawSessionService fails this cast.
    this.service = (SawSessionService)service;
  }

  @Override
  public Object createSessionParameters(Hashtable<String, String> parameters) {
    // The result is typed Object, so the wrapper layer does not depend on a transport. Nothing
    // here checks what the delegate returns or what logonex and impersonateex later receive as
    // sessionparams.
    return service.createSessionParameters(parameters);
  }

  @Override
  public String getCurUser(String sessionID) throws RemoteException {
    return service.getCurUser(sessionID);
  }

  @Override
  public SawSessionEnvironment getSessionEnvironment(String sessionID)
    throws RemoteException {
    return service.getSessionEnvironment(sessionID);
  }

  @Override
  public String impersonate(String name, String password,
    String impersonateID) throws RemoteException {
    // The name, password and impersonateID are forwarded unchanged. An empty impersonateID is not
    // checked here, so its meaning is left to the server as the class description explains.
    return service.impersonate(name, password, impersonateID);
  }

  @Override
  public String impersonateex(String name, String password, String impersonateID,
    Object sessionparams) throws RemoteException {
    return service.impersonateex(name, password, impersonateID, sessionparams);
  }

  @Override
  public void keepAlive(String[] sessionIDs) throws RemoteException {
    // All ids go to the delegate in a single call. An empty or null array is forwarded as is.
    service.keepAlive(sessionIDs);
  }

  @Override
  public void logoff(String sessionID) throws RemoteException {
    service.logoff(sessionID);
  }

  @Override
  public String logon(String name, String password)
    throws RemoteException {
    // The credentials are passed through without checks. The returned string is what the other
    // methods here take as sessionID.
    return service.logon(name, password);
  }

  @Override
  public String logonex(String name, String password, Object sessionparams)
    throws RemoteException {
    return service.logonex(name, password, sessionparams);
  }

  @Override
  public SawUserLists getUserLists(String sessionID) throws RemoteException {
    return service.getUserLists(sessionID);
  }

  @Override
  public List<String> getSessionVariables(
    List<SawConstants.SawSessionVariables> names, String sessionID)
    throws RemoteException {
    // The list comes straight from the delegate. This wrapper adds no mapping between the
    // requested names and the returned values.
    return service.getSessionVariables(names, sessionID);
  }

}
