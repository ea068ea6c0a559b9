/*
 * Validates users and reads their roles and permissions through a JPSManager built from the
 * configured JPS context name. The constructor reads the properties and then creates the manager;
 * getSubject and getUserEmailAddress create it again if that first attempt failed. Password and
 * name-only validation store the resulting Subject in mSubject, and
 * getApplicationRolesAndPermissions() later reads it, so that call needs an earlier validate or
 * lookup to have succeeded. Role listings turn JPS application roles into XdoSARole entries. Each
 * entry gets a display name and GUID fetched for its role, and falls back to the role name when
 * that lookup fails.
 */
package oracle.xdo.security;

import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.naming.Context;
import javax.security.auth.Subject;

import oracle.igf.ids.IDSException;
import oracle.security.jps.JpsException;
import oracle.security.jps.ResourcePermission;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.ApplicationRole;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.security.jps.JPSManager;
import oracle.xdo.servlet.security.Privilege;

/**
 * User validation and authentication backed by JPS application roles
 * and permissions.
 *
 */
public class JPSValidator extends DirectoryValidator  implements ValidateService
{
    /**
     * Property key for the JPS context name that is passed to JPSManager.getInstance; "default" is
     * used when the key is unset.
     */
    public static final String PROPERTY_JPS_CONTEXT = "xdo.xmlponline.jps-context";
    private static final String DEFAULT_JPS_CONTEXT = "default";
    
    public static final String PROPERTY_JPS_ADMIN_USERNAME = "xdo.xmlponline.jps-admin-username";
    private static final String DEFAULT_ADMIN_USERNAME = "Administrator";

    public static final String PROPERTY_JPS_ADMIN_PASSWORD = "xdo.xmlponline.jps-admin-password";
    private static final String DEFAULT_ADMIN_PASSWORD = "";
    
    /**
     * Static table from Privilege names to role names, filled once at class load with four entries
     * and shared by every instance.
     */
    public static final Hashtable<String,String> s_PermissionRoleMap = new Hashtable<String,String>();
    
    static
    {
        s_PermissionRoleMap.put(Privilege.ADMINISTER.getName(), "XMLP_ADMIN");
        s_PermissionRoleMap.put(Privilege.SCHEDULE_REPORT.getName(), "XMLP_SCHEDULER");
        s_PermissionRoleMap.put(Privilege.EXCEL_ANALYZER.getName(), "XMLP_ANALYZER_EXCEL");
        s_PermissionRoleMap.put(Privilege.ONLINE_ANALYZER.getName(), "XMLP_ANALYZER_ONLINE");
       
    }
               
    /**
     * Read in loadProperties and copied into mJpsProperties before the manager is created;
     * changing it after construction does not affect a manager that already exists.
     */
    protected String mJpsContext;
    private String mAdminUsername;
    private String mAdminPassword;
    /**
     * Null when JPSManager.getInstance failed; getSubject and getUserEmailAddress retry creation,
     * while the other delegating methods call it directly.
     */
    private JPSManager mJPSManager;
    private Properties mJpsProperties= new Properties();
    private boolean mJpsValidated;
    
    /**
     * Subject from the latest validate(...) or getApplicationRolesAndPermissions(String); a failed
     * attempt sets it to null, replacing any earlier subject.
     */
    protected Subject mSubject;    
      
	/**
	 * Order matters: super(props) runs first so getProperty can read the configuration, and
	 * loadProperties comes before setJPSManager because the manager is built from mJpsContext. A
	 * failure to create the manager is logged, not thrown, so construction does not fail on it.
	 */
	public JPSValidator(Properties props)
	{
		super(props);
        loadProperties();
        loadDefaultBuildinRoles();
        setJPSManager();
	}

    private void loadProperties()
    {
        mJpsContext =getProperty(PROPERTY_JPS_CONTEXT, DEFAULT_JPS_CONTEXT);
        mAdminUsername = getProperty(PROPERTY_JPS_ADMIN_USERNAME, DEFAULT_ADMIN_USERNAME);
        mAdminPassword = getProperty(PROPERTY_JPS_ADMIN_PASSWORD, DEFAULT_ADMIN_PASSWORD);
    }
    
    /**
     * Nothing is held open here, so there is nothing to release; mSubject is left as it was.
     */
    public void close() throws ValidateException
    {
        
    }
    
    /**
     * Sends the impersonation marker through validate(Hashtable, boolean), which resolves the
     * subject by name without a password when the marker is not a String.
     */
    public boolean impersonate(String username) throws ValidateException
    {
        return validateInternal(username, CREDENTIAL_IMPERSONATE);
    }
    
    /**
     * Returns true only when JPS authentication yields a Subject; getSubject logs its errors and
     * returns null, so wrong credentials end as false rather than an exception.
     */
    public boolean validate(String username, String password) throws ValidateException
    {
              
        try 
        {
            this.mSubject = getSubject(username, password);            
        } 
        catch (Exception e) 
        {         
            Logger.log(this, e);                      
        }         
        if(this.mSubject != null)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Looks the user up by name alone; true means a Subject was found and stored.
     */
    public boolean validate(String username) throws ValidateException
    {           
        try 
        {
            this.mSubject = getSubject(username);             
        } 
        catch (Exception e) 
        {         
            Logger.log(this, e);                      
        }        
        if(this.mSubject != null)
        {
            return true;
        }
        return false;
    }
   
    /**
     * The private validate reads principal and credential from the table passed to it.
     */
    private boolean validateInternal(String username, Object password) throws ValidateException
    {
        // Builds a JNDI-style table so password and impersonation requests share the dispatch in
        // validate(Hashtable, boolean).
        Hashtable env = new Hashtable(10);
        env.put(Context.SECURITY_PRINCIPAL, username);
        env.put(Context.SECURITY_CREDENTIALS, password); 
        return this.validate(env);
    }

    public boolean validate(Hashtable env)
    {
        return validate(env, true);
    }
    
    /**
     * Only a String credential with a non-empty user name and password is checked, through
     * validate(username, password), and the impersonation credential through validate(username).
     * Any other input reaches the end and returns false.
     */
    private boolean validate(Hashtable env, boolean close) throws ValidateException
    {
        mJpsValidated = false;
        Object credential;
        String username=null;
        String password=null;
        try 
        {            
            credential = env.get(Context.SECURITY_CREDENTIALS);
            if(credential instanceof String)
            {
                username = (String)env.get(Context.SECURITY_PRINCIPAL);
                password = (String)env.get(Context.SECURITY_CREDENTIALS);
            }   
            else
            {
               username = (String)env.get(Context.SECURITY_PRINCIPAL);
               // The impersonation marker skips the password check and only resolves the subject
               // by name.
               if (CREDENTIAL_IMPERSONATE.equals(credential))
                   return validate(username);
               // Any other non-String credential becomes an empty password, which fails the
               // non-empty test below.
               password = "";
            }  
            if (mJPSManager==null)
            {
                // Thrown inside the try, so the outer catch logs it and the method returns false.
                throw new ValidateException("Not able to find JPSManager");
            }
            ArrayList<String> roles=null;
            // Example: principal "jdoe" with credential "secret" goes to validate(username,
            // password), while principal "jdoe" with credential "" takes the else branch and the
            // method returns false.
            if(username!=null && password!=null && !"".equals(username) && !"".equals(password))
            {
               return validate(username, password);
            }
            else
            {
                try
                {    
                    Vector result = this.getAllRoles();    
                    roles = new ArrayList<String>(result.size());
                    for(int i=0; i<result.size(); i++)
                    {    
                        roles.add(i, ((XdoSARole)result.get(i)).getName());
                    }
                }
                catch(Exception e)
                {
                    Logger.log(this, e);
                }
                    
            } 
         
        }    
        catch (Exception e)
        {
            Logger.log(this,e);
        }        
        return false;
    }

    /**
     * get all of the application roles
     * @return Vector
     */
    public Vector<XdoSARole> getAllRoles() throws ValidateException
    {
        
        // Each role becomes one XdoSARole of kind ROLE. Index 0 of the manager's lookup is the
        // display name and index 1 the GUID; both default to the role name when the lookup returns
        // null or throws, so one failing role does not drop the others.
        Vector<XdoSARole> results = new Vector<XdoSARole>();
        //get the roles here        
        try
        {
            List<JpsApplicationRole> roles = this.getAllApplicationRoles();
            int size = roles.size();
            for(int i=0; i<size; i++) 
            {
                String roleName = roles.get(i).getName();
                String description = roles.get(i).getDescription();
                String displayName=roleName;
                String roleGUID=roleName;
                try
                {
                    String[] result =mJPSManager.getApplicationGUIDAndDisplayName(roleName);
                    if(result!=null)
                    {
                        displayName = result[0];
                        roleGUID = result[1];
                    }
                }
                catch(Exception ex)
                {
                    Logger.log(this, ex);
                   
                }
                results.add(new XdoSARole(roleName, displayName, description, roleGUID, XdoSARole.ROLE));
                
            }
        }
        catch( Throwable t)
        {
            // Any failure while listing, including a null manager, is printed, and the roles
            // collected so far are returned.
            t.printStackTrace();
        }
        return results;
    }
    
    
    /** 
     * get all of the application roles
     * 
     * @return Vector 
     */
    public Vector getAllRoles(String adminuser, String adminpassword) throws ValidateException
    {
        // The admin credentials are ignored; the listing always comes from getAllRoles().
        return getAllRoles();
    }
    
    /**
     * get all of the application users
     * @return Vector
     */
    public Vector getAllUsers() throws ValidateException
    {
        throw new ValidateException("not implemented");
    }
    /**
     * get all of the application users
     * @return Vector
     */
    public Vector getAllUsers(String adminuser, String adminpassword) throws ValidateException
    {
        throw new ValidateException("not implemented");
    }
    
    public PermissionCollection getPermissions(Subject subject)
    {
       return mJPSManager.getPermissions(subject);   
    }
    
    public List<JpsApplicationRole> getAllApplicationRoles() throws PolicyStoreException
    {
        return mJPSManager.getAllApplicationRoles();
    }

    /**
     * Resolves the subject by name, stores it in mSubject, then collects its roles and
     * permissions. Returns null when the lookup fails or the subject has neither roles nor
     * permissions.
     */
    public Vector<XdoSARole> getApplicationRolesAndPermissions(String name) throws ValidateException 
    {
        try
        {
            this.mSubject = getSubject(name);
            return getApplicationRolesAndPermissions(this.mSubject);
        } 
        catch (Exception ex)
        {
            Logger.log(this, ex);
        }
        return null;    
    }
    
    public Vector getRoles(String adminuser, String adminpassword, String username ) throws ValidateException 
    {
        return  getRoles(username);
    }
    
    /**
     * Resolves the user's principal first, then asks the manager for the roles granted to it.
     */
    public ArrayList<String> searchRoles(String username) throws IDSException
    {
        return mJPSManager.searchRoles(mJPSManager.getPrincipal(username));
    }
    
    
    /**
     * Index 0 of the manager's pair is the display name; null when the lookup returns no pair.
     */
    public String getAppRoleDisplayName(String roleName) throws PolicyStoreException
    {
        String[] result = mJPSManager.getApplicationGUIDAndDisplayName(roleName);
        if(result!=null)
        {
            return result[0];
        }
        return null;
    }
    /**
     * Index 1 of the same pair holds the GUID.
     */
    public String getAppRoleGUID(String roleName) throws PolicyStoreException
    {
        String[] result = mJPSManager.getApplicationGUIDAndDisplayName(roleName);
        if(result!=null)
        {
            return result[1];
        }
        return null;
    }
    public Set<Principal> getApplicationRoles(Subject subject)
    {
        return mJPSManager.getApplicationRoles(subject);
    }
    
    /**
     * Uses the Subject stored by the last validate or lookup; null when none succeeded.
     */
    public Vector<XdoSARole> getApplicationRolesAndPermissions()
    {
        if(this.mSubject!=null)
        {
            return getApplicationRolesAndPermissions(this.mSubject);
        }
        return null;
    }
    public Vector<XdoSARole> getApplicationRolesAndPermissions(Subject subject)    
    {
        Vector<XdoSARole> results = new Vector<XdoSARole>();
        //Get both application roles and permissions        
        //Get the application roles
        Set<Principal> roles = this.getApplicationRoles(subject);
        if(roles!=null)
        {
            Iterator<Principal> it = roles.iterator();
            while(it.hasNext())
            {
                Principal principal = it.next();
                // Only ApplicationRole principals are listed; the other principals in the set are
                // skipped.
                if (!(principal instanceof ApplicationRole))
                {
                    continue;
                }
                String roleName = principal.getName();
                String displayName=roleName;
                String roleGUID=roleName;
                try
                {
                    String[] result =mJPSManager.getApplicationGUIDAndDisplayName(roleName);
                    if(result!=null)
                    {
                        displayName = result[0];
                        roleGUID = result[1];
                    }
                }
                catch(Exception ex)
                {
                    Logger.log(this, ex);
                   
                }
                
                // Subject roles carry an empty description, unlike getAllRoles(), which copies the
                // policy-store description.
                results.add(new XdoSARole(roleName, displayName, "", roleGUID, XdoSARole.ROLE));
                 
            }
        }
        
        //Get the permissions
        PermissionCollection permissions = this.getPermissions(subject);
        if(permissions!=null)
        {
            Enumeration<Permission> elements = permissions.elements();
            while(elements.hasMoreElements())
            {
                Permission permission = elements.nextElement();
                String permissionName = null;
                // ResourcePermission entries are named by their resource name and other
                // permissions by getName(); entries with a null name are dropped.
                if (permission instanceof oracle.security.jps.ResourcePermission) 
                {
                    permissionName = ((oracle.security.jps.ResourcePermission)permission).getResourceName();
                } else 
                {
                    permissionName = permission.getName();
                }
                if (permissionName != null)
                {
                    XdoSARole perm=new XdoSARole(permissionName, XdoSARole.PERMISSION);
                    results.add(perm); 
                }
            }
        }   
        
        // An empty result is returned as null, so callers test for null rather than for size.
        if(results.size()>0)
        {
            return results;
        }    
        else
        {
            return null;
        }
    }
    

	/**
	 * Does nothing when a manager already exists; on failure the error is logged and mJPSManager
	 * stays null, so a later caller can retry.
	 */
	private void setJPSManager() 
	{         
        if(mJPSManager==null)
        {
            mJpsProperties.setProperty(JPSManager.JPS_CONTEXT_NAME, mJpsContext);
	        try
            {
                mJPSManager=JPSManager.getInstance(mJpsProperties);
            }
            catch (JpsException e1)
            {
                Logger.log(this, e1);
                e1.printStackTrace();   
            }
            catch (IDSException e1)
            {
                Logger.log(this, e1);
                e1.printStackTrace();   
            }
        }        
	}	  
    
    /**
     * Returns null instead of throwing on any failure, including a null password, whose
     * toCharArray call fails inside the try.
     */
    public Subject getSubject(String username, String password) throws JpsException, IDSException
    {
          try 
        {
            if(mJPSManager==null){
                this.setJPSManager();
            }
            return mJPSManager.authenticateUser(username, password.toCharArray());
        } catch (Exception e) 
        {         
            Logger.log(this, e);                      
        }        
        return null;          
    }
    
    /**
     * Name-only lookup used for impersonation and role queries; errors are logged and give null.
     */
    public Subject getSubject(String username) throws JpsException, IDSException
    {
        try 
        {
            if(mJPSManager==null){
                this.setJPSManager();
            }
            return mJPSManager.getSubject(username);
        } catch (Exception e) 
        {         
            Logger.log(this, e);                      
        }         
        return null;        
    }
    
    /**
     * Errors are logged and give null rather than an exception.
     */
    public String getUserEmailAddress(String username)
    {
        try
        {
            if(mJPSManager==null){
                this.setJPSManager();
            }
            return mJPSManager.getUserEmail(username);            
        }
        catch(Exception e)
        {
            Logger.log(this,e,5);
        }
        return null;
    }
    
    public String getUsername(Subject subject)
    {
        return mJPSManager.getUsername(subject);
    }
    
	 
	/**
	 * Returns the combined role and permission entries from
	 * getApplicationRolesAndPermissions(String), which also replaces mSubject.
	 */
	public Vector getRoles( String username ) throws ValidateException 
	{
		return getApplicationRolesAndPermissions(username);
	}
    
    public Vector<String> getPermissions(String rolename)
    {
        return mJPSManager.getPermissions(rolename);
    }
    
}
