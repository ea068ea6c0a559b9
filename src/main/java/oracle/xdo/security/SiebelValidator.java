package oracle.xdo.security;

import com.garbeno.apps.shared.xmlp.security.Authenticate_Input;
import com.garbeno.apps.shared.xmlp.security.Authenticate_Output;
import com.garbeno.apps.shared.xmlp.security.BIPSiebelSecurityWSLocator;
import com.garbeno.apps.shared.xmlp.security.BIPSiebelSecurityWSPort;
import com.garbeno.apps.shared.xmlp.security.GetAllRoles_Input;
import com.garbeno.apps.shared.xmlp.security.GetAllRoles_Output;
import com.garbeno.apps.shared.xmlp.security.GetAllUsers_Input;
import com.garbeno.apps.shared.xmlp.security.GetAllUsers_Output;
import com.garbeno.apps.shared.xmlp.security.GetRoles_Input;
import com.garbeno.apps.shared.xmlp.security.GetRoles_Output;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.xml.rpc.ServiceException;
import javax.xml.soap.SOAPElement;

import oracle.xdo.common.log.Logger;

import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;

/**
 * Validator that authenticates users and reads the user and role lists
 * through the Siebel security web service.
 * It implements the ValidateService interface.
 */
public class SiebelValidator extends DirectoryValidator implements ValidateService {

    /** properties */
    public static final String PROPERTY_ENDPOINT = "ENDPOINT";
    public static final String PROPERTY_ADMIN_USERNAME = "ADMIN_USERNAME";
    public static final String PROPERTY_ADMIN_PASSWORD = "ADMIN_PASSWORD";
    /**
     * Both markers are matched case-insensitively against the endpoint. Only when both appear are
     * the credentials taken from the URL and the SOAP security header left off.
     */
    public static final String ARG_USERNAME = "&UserName=";
    public static final String ARG_PASSWORD = "&Password=";

    /** Cache of all role list, used for performance improvement.  */
    private static Vector<XdoSARole> mAllRolesCache = new Vector<XdoSARole>(5000);
    
    /**
     * Index 0 must stay the administrator role, because getRoles(adminuser, adminpassword,
     * username) tests the caller against BIP_FUNCTIONAL_ROLES[0].
     */
    public static final String[] BIP_FUNCTIONAL_ROLES =
    {"XMLP_ADMIN", "XMLP_DEVELOPER", "XMLP_SCHEDULER", "XMLP_SIEBEL_GUEST" };
    /**
     * Descriptions line up with BIP_FUNCTIONAL_ROLES by index, so keep both arrays in the same
     * order and length.
     */
    public static final String[] BIP_FUNCTIONAL_ROLES_Desc =
    {"this is the administrator role for the BI Publisher server",
        "allows users to build reports in the system",
        "allows users to schedule reports.", "guest from Siebel, can access /SiebelCRMReport/**"
    };
    public static final String[] BIP_SIEBEL_USERS =
    {"administrator", "developer", "scheduler",
     "analyzer_excel", "analyzer_online", "template_designer", "template_online",
     "guest", "siebel_guest"
    };

    /**
     * To call the service, we need instances of the "Service"
     * and the "Client"
     */
    private BIPSiebelSecurityWSLocator service = null;
    /**
     * Stays null when the service setup in the constructor throws, because that failure is only
     * logged.
     */
    private BIPSiebelSecurityWSPort client = null;
    
    private String endpoint;
    private String adminUsername;
    private String adminPassword;

    /**
     * Constructs a SiebelValidator.
     */
    public SiebelValidator(Properties props) {
        super(props);

        /** read the connection settings */
        endpoint = props.getProperty(PROPERTY_ENDPOINT);
        adminUsername = props.getProperty(PROPERTY_ADMIN_USERNAME);
        adminPassword = props.getProperty(PROPERTY_ADMIN_PASSWORD);

        Logger.log("SiebelValidator(Properties prop)", 3);
        Logger.log("endpoint:" + endpoint, 3);
        Logger.log("adminUsername:" + adminUsername, 3);
        Logger.log("adminPassword:********", 3);

        /**
         * order matters, set the endpoint first
         * before create the client
         * */

        try {
            // The port takes the address set on the locator, so the endpoint has to be set before
            // getBIPSiebelSecurityWSPort is called.
            service = new BIPSiebelSecurityWSLocator();
            service.setBIPSiebelSecurityWSPortEndpointAddress(endpoint);

            SOAPHeaderElement header =
                new SOAPHeaderElement("http://garbeno.com/webservices",
                                      "Security");
            /** get the client */
            client = service.getBIPSiebelSecurityWSPort();

            /**
             * when the username and password are embedded in the url as
             * query string such as
             * http://host.example/eai_chs/start.swe?SWEExtSource=BIPSiebelSecurityWS&SWEExtCmd=Execute&username=xx&password=yy
             * we do not append the SOAP header again
             * */
            if (!endpoint.toLowerCase().contains(ARG_USERNAME.toLowerCase()) ||
                !endpoint.toLowerCase().contains(ARG_PASSWORD.toLowerCase())) {
                /** construct SOAP header */
                SOAPElement username =
                    header.addChildElement("UsernameToken ", "ns2",
                                           "http://garbeno.com/webservices");
                username.addTextNode(adminUsername);

                SOAPElement password =
                    header.addChildElement("PasswordText ", "ns3",
                                           "http://garbeno.com/webservices");
                password.addTextNode(adminPassword);

                header.addChildElement(username);
                header.addChildElement(password);

                /** bind the header to the client */
                ((Stub)client).setHeader(header);
                // Only this header path starts the cache-clearing timer. With credentials in the
                // URL, this instance does not start it.
                setTimer();
            }
        } catch (ServiceException e) {
            // Setup failures do not abort construction. The object is returned with whatever was
            // set up before the failure.
            Logger.log(e, 4);
        } catch (Exception e) {
            Logger.log(e, 4);
        }

    }

    /**
     * Validate whether the given username and password is in
     * the directory.
     * @param username
     * @param password
     * @return boolean, true if that username & password exists in the directory.
     */
    public boolean validate(String username,
                            String password) throws ValidateException {
        Authenticate_Input input =
            new Authenticate_Input(username, password);
        
        String ok = "false";

        try {
            /** invoke the security service on the server */
            Authenticate_Output output =
                client.authenticate(input);
            ok = output.getOk();
        } catch (RemoteException e) {
            Logger.log(e, 4);
            // A transport failure becomes a ValidateException rather than false, so callers can
            // tell an unreachable service from a rejected login.
            throw new ValidateException(e);
        }

        // Success is reported as text. Only "true", in any case, is accepted, and every other
        // value counts as a rejected login.
        return ok.equalsIgnoreCase("true");
    }

    /**
     * Retrieves all the roles.
     * @return Vector of XdoSARole objects.
     * @exception ValidateException
     */
    public Vector getAllRoles() throws ValidateException {
        return getAllRoles(adminUsername, adminPassword);
    }

    /**
     * Get the roles for the specific user.
     * @param name user
     * @return Vector of XdoSARole objects.
     */
    public Vector getRoles(String name) throws ValidateException {

        Vector roles = new Vector();
        XdoSARole aRole = null;

        GetRoles_Input input = new GetRoles_Input(name);

        try {
            /** invoke the security service on the server */
            GetRoles_Output output =
                client.getRoles(input);

            /** interpret the return str */
            String cvsRoles = output.getCsvRoles();

            Logger.log("GetRoles() returns" + cvsRoles, 3);

            // A blank list means the service gave no roles. The built-in roles are still added
            // below.
            if (cvsRoles.trim().length() > 0) {
                // Entries are not trimmed, so "A, B" yields the roles "A" and " B".
                String[] rolesArray = cvsRoles.split(",");

                for (int i = 0; i < rolesArray.length; i++) {
                    /** each CSV entry is a role name */
                    aRole = new XdoSARole(rolesArray[i]);
                    roles.add(aRole);
                }
            }
        } catch (RemoteException e) {
            Logger.log(e, 4);
            throw new ValidateException(e);
        }
        /**  add the built-in roles */
        addBuiltinRoles(roles, getBuiltinRoles());

        return roles;
    }

    /**
     * Returns the roles of username only when adminuser authenticates and holds
     * BIP_FUNCTIONAL_ROLES[0]. Otherwise it throws, including when the admin password is wrong.
     */
    public Vector getRoles(String adminuser, String adminpassword,
                           String username) throws ValidateException {
        if (validate(adminuser, adminpassword)) {
            Vector roles = getRoles(adminuser);
            for (int i = 0; i < roles.size(); i++) {
                if (BIP_FUNCTIONAL_ROLES[0].equals((((XdoSARole)roles.get(i)).getName())))
                    return getRoles(username);
            }
        }
        throw new ValidateException("not valid admin user!");
    }

    public Vector getAllRoles(String adminuser,
                              String adminpassword) throws ValidateException {

        // Only lists fetched with the configured admin credentials are cached and served from the
        // cache. Any other credentials always go to the service.
        boolean configuredAdmin = sameValue(adminUsername, adminuser) &&
            sameValue(adminPassword, adminpassword);

        // An empty cache, as left by clearUserRoleCache, counts as a miss and triggers a fresh
        // fetch.
        if ( configuredAdmin && mAllRolesCache !=null && mAllRolesCache.size() !=0 ) {
            return new Vector<XdoSARole>(mAllRolesCache);
        }        
        
        Vector allRoles = new Vector();
        XdoSARole aRole = null;

        /** the admin credential is checked by the service */
        GetAllRoles_Input input =
            new GetAllRoles_Input(adminuser, adminpassword);

        try {
            /** invoke the security service on the server */
            GetAllRoles_Output output =
                client.getAllRoles(input);

            /** interpret the return str */
            String cvsRoles = output.getCsvRoles();
            // A failed admin check is logged, not thrown. The result then holds only the built-in
            // roles, and for the configured admin that list is cached as well.
            if ("true".equalsIgnoreCase(output.getOk())) {
                Logger.log("GetAllRoles() returns" + cvsRoles,
                           3);
                if (cvsRoles.trim().length() > 0) {
                    String[] rolesArray = cvsRoles.split(",");

                    for (int i = 0; i < rolesArray.length; i++) {
                        /** each CSV entry is a role name */
                        aRole = new XdoSARole(rolesArray[i]);
                        allRoles.add(aRole);
                    }
                }
            } else {
                Logger.log("GetAllRoles() failed in authenticating admin credential.",
                           5);
            }
        } catch (RemoteException e) {
            Logger.log(e, 4);
            throw new ValidateException(e);
        }

        /**  add the built-in roles */
        addBuiltinRoles(allRoles, getBuiltinRoles());
        if (configuredAdmin) {
            // The cache keeps its own copy, and later cache hits hand each caller a separate copy.
            mAllRolesCache = new Vector<XdoSARole>(allRoles);
        }
        return allRoles;
    }

    /**
     * Null-safe equality: two nulls match, and one null never matches a value.
     */
    private static boolean sameValue(String expected, String actual) {
        return expected == null ? actual == null : expected.equals(actual);
    }

    /**
     * Retrieves all the users.
     * @return Vector of XdoSAUser objects.
     * @exception ValidateException
     */
    public Vector getAllUsers() throws ValidateException {
        return getAllUsers(adminUsername, adminPassword);
    }
    
    /**
     * Static, so all instances share one timer and the clearing task is scheduled at most once
     * while the flag is set.
     */
    private static final Timer mTimer = new Timer();
    /**
     * Read and written only while holding the mTimer lock.
     */
    private static boolean mTimerStarted = false;

    /** starts, once per process, the timer that clears the role cache every minute */
    private void setTimer() 
    {
        synchronized (mTimer) 
        {
            if (mTimerStarted == false) 
            {
                try 
                {  
                    // 60000 ms is one minute. The first run is immediate because the delay is 0.
                    long interval = 60000;
                    Logger.log("Interval value is:" + interval, 1);
                    Logger.log("Starting the Siebel Cache Timer..", 1);
                    mTimer.schedule(new CacheClearTimer(), 0, interval);
                    mTimerStarted = true;
                } 
                catch (Exception ex) 
                {
                    Logger.log(ex.getMessage(), 5);
                    // After a failure mTimerStarted stays false. A cancelled Timer rejects later
                    // schedule calls, so retries end in this same catch.
                    mTimer.cancel();
                }
            }
        }
    }
    
    /**
     * Runs on the Timer's single background thread.
     */
    class CacheClearTimer extends TimerTask 
    {
        public void run() 
        {
            clearUserRoleCache();
        }
    }
    
    /**
     * Empties the shared role list in place. A direct call forces the next configured-admin
     * getAllRoles to ask the service.
     */
    public static final void clearUserRoleCache() 
    {
        Logger.log("clearing All Role Cache..", 1);
        synchronized (mAllRolesCache) 
        {
            if (mAllRolesCache != null) 
            {
                mAllRolesCache.clear();
            }
        }
    }

    /**
     * Users are never cached and no built-in users are added. A failed admin check yields an empty
     * Vector.
     */
    public Vector getAllUsers(String adminuser,
                              String adminpassword) throws ValidateException {

        Vector allUsers = new Vector();
        XdoSAUser aUser = null;

        /** the admin credential is checked by the service */
        GetAllUsers_Input input =
            new GetAllUsers_Input(adminuser, adminpassword);

        try {
            /** invoke the security service on the server */
            GetAllUsers_Output output =
                client.getAllUsers(input);

            /** interpret the return str */
            String cvsUsers = output.getCsvUsers();
            if ("true".equalsIgnoreCase(output.getOk())) {

                Logger.log("GetAllUsers() returns" + cvsUsers,
                           3);

                if (cvsUsers.trim().length() > 0) {
                    // Same untrimmed comma split as the role lists.
                    String[] usersArray = cvsUsers.split(",");

                    for (int i = 0; i < usersArray.length; i++) {
                        /** each CSV entry is a user name */
                        aUser = new XdoSAUser(usersArray[i]);
                        allUsers.add(aUser);
                    }
                }
            } else {
                Logger.log("GetAllUsers() failed in authenticating admin credential.",
                           5);
            }
        } catch (RemoteException e) {
            Logger.log(e, 4);
            throw new ValidateException(e);
        }

        return allUsers;
    }
}
