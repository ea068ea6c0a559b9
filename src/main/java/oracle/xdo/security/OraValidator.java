/*
 * Validates users against Oracle database accounts and reads their roles and the account lists
 * from the data dictionary. A password login opens a JDBC connection as the user and confirms it
 * by comparing the session user name. Impersonation instead uses a separate administrator
 * connection to check that the user gets CREATE SESSION through a granted role. A successful
 * validation sets mOraValidated, keeps the connection table in mEnv and caches the user's roles in
 * mRoles. Until then the role and user queries throw; afterwards each call opens its own
 * administrator connection from mEnv's provider URL.
 */
package oracle.xdo.security;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;

import oracle.xdo.servlet.data.JDBCUtil;

/**
 * An implementation of validation based on Oracle database account
 *
 */
public class OraValidator extends DirectoryValidator    
	implements ValidateService
{
	/**
	 * Property key for the JDBC URL; the URL is stored in mEnv as the provider URL used for every
	 * connection.
	 */
	public static final String PROPERTY_ORA_URL = "xdo.xmlponline.ora-url";
    public static final String DEFAULT_URL_FILE = "jdbc:oracle:thin:@example.com:1521:orcl";
    
	public static final String PROPERTY_ORA_ADMIN_USERNAME = "xdo.xmlponline.ora-admin-username";    
    private static final String DEFAULT_ADMIN_USERNAME = "system";

    public static final String PROPERTY_ORA_ADMIN_PASSWORD = "xdo.xmlponline.ora-admin-password";    
    private static final String DEFAULT_ADMIN_PASSWORD = "";
    
	/**
	 * The driver class named here is registered once, in the constructor.
	 */
	public static final String PROPERTY_ORA_DRIVER = "xdo.xmlponline.ora-driver";    
    public static final String DEFAULT_JDBC_DRIVER ="oracle.jdbc.driver.OracleDriver";
	   
	/**
	 * Returns the session user; matching it against the expected name confirms the connection
	 * belongs to that account.
	 */
	private static final String SQL_USER_VALIDATION = "SELECT user FROM dual";
	/**
	 * Roles granted to one user whose account is OPEN or EXPIRED(GRACE). The name is compared for
	 * equality, ignoring case.
	 */
	private static final String SQL_USER_ROLES = 
		"SELECT p.granted_role " + "from dba_users u, " + "dba_role_privs p " +
		"where u.username = p.grantee " +
		"AND u.account_status in ('OPEN','EXPIRED(GRACE)') " + "AND upper(u.username) = upper(:1)";
	private static final String SQL_ALL_USERS =
		"SELECT username FROM dba_users WHERE account_status in ('OPEN','EXPIRED(GRACE)')";
	private static final String SQL_ALL_ROLES =
		"SELECT role FROM dba_roles";
	/**
	 * Returns the user when the account is OPEN or EXPIRED(GRACE) and a role granted to it holds
	 * CREATE SESSION; the name must match exactly, so callers pass it upper-cased.
	 */
	private static final String SQL_IMPERSONATE = 
		"SELECT r.grantee " + 
		"FROM dba_users u, dba_sys_privs p, dba_role_privs r " +
		"WHERE u.username = r.grantee " +
		"and p.grantee = r.granted_role " +
		"AND u.username = :1 " +
		"AND p.privilege LIKE 'CREATE SESSION' " +
		"AND u.account_status in ('OPEN','EXPIRED(GRACE)')";
		
	private String mURL;
	private String mJDBCDriver;
	private String mAdminUsername;
	private String mAdminPassword;
	/**
	 * Roles cached by the last successful validate; getRoles() returns them without a new query.
	 */
	private Vector mRoles = null;
	private Connection mConn;
	/**
	 * Connection table from the latest validate; getImpConnection reuses its PROVIDER_URL, so the
	 * query methods depend on a prior validate.
	 */
	private Hashtable mEnv;
	private boolean mOraValidated = false;
	
	/**
	 * Properties are read before the driver is registered because the driver class name comes from
	 * them.
	 */
	public OraValidator(Properties props)
	{
		super(props);
        loadProperties();
        loadDefaultBuildinRoles();
		JDBCUtil.registerDriver(mJDBCDriver);
	}

    private void loadProperties()
    {
        mURL = getProperty(PROPERTY_ORA_URL, DEFAULT_URL_FILE);
        mJDBCDriver = getProperty(PROPERTY_ORA_DRIVER, DEFAULT_JDBC_DRIVER);
        mAdminUsername = getProperty(PROPERTY_ORA_ADMIN_USERNAME, DEFAULT_ADMIN_USERNAME);
        mAdminPassword = getProperty(PROPERTY_ORA_ADMIN_PASSWORD, DEFAULT_ADMIN_PASSWORD);
    }
    
	public boolean impersonate(String username) throws ValidateException
	{
		return validateInternal(username, CREDENTIAL_IMPERSONATE);
	}	

	public boolean validate(String username, String password) throws ValidateException
	{
		return validateInternal(username, password);
	}

	/**
	 * Upper-cases the user name, so a null name throws before any query; the credential is either
	 * a password or the impersonation marker.
	 */
	private boolean validateInternal(String username, Object password) throws ValidateException
	{
		mEnv = new Hashtable(10); 
		mEnv.put(Context.PROVIDER_URL, mURL);
		mEnv.put(Context.SECURITY_PRINCIPAL, username.toUpperCase());
		mEnv.put(Context.SECURITY_CREDENTIALS, password);
		return this.validate(mEnv);
	}


	public boolean validate(Hashtable env)
	{
		return validate(env, true);
	}
	private boolean validate(Hashtable env, boolean close) throws ValidateException
	{
		// Reset first, so a failed attempt leaves the validator unvalidated even after an earlier
		// success.
		mOraValidated = false;
		mConn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
        // Read from the given table, kept in mEnv for later queries.
        mEnv = env;
        String username = (String)mEnv.get(Context.SECURITY_PRINCIPAL);
		try
		{
			Object credential;

			credential = mEnv.get(Context.SECURITY_CREDENTIALS);
			// Password path: logging in as the user is itself the check; for example, user SCOTT
			// is accepted when SELECT user returns scott or SCOTT.
			if (credential instanceof String)
			{
				mConn =
					DriverManager.getConnection((String)mEnv.get(Context.PROVIDER_URL),
												username, (String)credential);
				stmt = mConn.prepareStatement(SQL_USER_VALIDATION);
				stmt.execute();
				rset = stmt.getResultSet();
				if (rset.next())
				{
					mOraValidated = rset.getString(1).equalsIgnoreCase(username);
				}		
			}
			else
			{								
				// A non-String credential takes the impersonation path; if no admin connection is
				// made it is null, the next call throws, and the catch reports failure.
				mConn = getAdminConnection(mEnv);
				stmt = mConn.prepareStatement(SQL_IMPERSONATE);
				stmt.setString(1, username.trim().toUpperCase());
				stmt.execute();
				rset = stmt.getResultSet();
				if (rset.next())
				{
					mOraValidated = rset.getString(1).equalsIgnoreCase(username);
				}
			}		
		}
		catch (Exception e)
		{
			e.printStackTrace();
			mOraValidated = false;
		}
		finally {
			if (rset != null) { try { rset.close(); } catch (Exception e) { } }
			if (stmt != null) { try { stmt.close(); } catch (Exception e) { } }
            // The connection is released only when close is set; the public validate(Hashtable)
            // always passes true.
            if(mConn != null && close)
            {
                try { mConn.close(); } catch (Exception e) {}
            }
		}
        // Roles are loaded only after mOraValidated is set, because getRoles throws while it is
        // false.
        if (mOraValidated)
        {
            mRoles = getRoles(username);
            addBuiltinRoles(mRoles, getBuiltinRoles());
        }
		return mOraValidated;
	}
	
	private Connection getAdminConnection(Hashtable env) throws ValidateException
	{
		return getImpConnection(env, null);
	}

	/**
	 * Returns an administrator connection only when SELECT user confirms the configured admin
	 * name; otherwise the connection is closed and null is returned. A non-null username throws
	 * inside the try, so that case also yields null.
	 */
	private Connection getImpConnection(Hashtable env, String username) throws ValidateException
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		boolean connected = false;
		String real_username = mAdminUsername;
		
		try
		{
			Properties props;

			props = new Properties();

			if(username != null)
			{
				props.put("IMPERSONATE", username);
				throw new ValidateException("Ora Impersonation is not supported");
			}

			conn = 
				DriverManager.getConnection((String)mEnv.get(Context.PROVIDER_URL),
											mAdminUsername, mAdminPassword);
			stmt = conn.prepareStatement(SQL_USER_VALIDATION);
			stmt.execute();
			rset = stmt.getResultSet();
			if (rset.next())
			{
				connected = rset.getString(1).equalsIgnoreCase(real_username);
			}		
		}
		catch(Exception e)
		{
			e.printStackTrace();
			connected = false;
		}
		finally
		{
			if (rset != null) { try { rset.close(); } catch (Exception e) { } }
			if (stmt != null) { try { stmt.close(); } catch (Exception e) { } }
			if (!connected &&
				conn != null) { try { conn.close(); } catch (Exception e) { } conn = null; }
		}

		return conn;
	}

	/**
	 * Each call opens and closes its own admin connection; when that connection is null, the empty
	 * vector is returned without built-in roles.
	 */
	public Vector getAllRoles() throws ValidateException
	{
		if (!mOraValidated)
		{
			throw new ValidateException("Invalid context");
		}

		Connection conn = null;
		Vector roles = new Vector(100);
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try
		{
			conn = getAdminConnection(mEnv);
			if (conn != null)
			{
				stmt = conn.prepareStatement(SQL_ALL_ROLES);
				stmt.execute();
				rset = stmt.getResultSet();
				while (rset.next())
				{
					roles.addElement(new XdoSARole(rset.getString(1)));
				}
                addBuiltinRoles(roles, getBuiltinRoles());
			}
		}
		catch (SQLException e)
		{
			// SQL errors are rethrown as ValidateException carrying only the message.
			throw new ValidateException(e.getMessage());
		}
		finally {
			if (rset != null) { try { rset.close(); } catch (Exception e) { } }
			if (stmt != null) { try { stmt.close(); } catch (Exception e) { } }
			if (conn != null) { try { conn.close(); } catch (Exception e) { } }
			conn = null;
		}

		return roles;
	}

    public Vector getRoles( String name ) throws ValidateException    
	{
		if (!mOraValidated)
		{
			throw new ValidateException("Invalid context");
		}

		// A null name yields an empty list without touching the database.
		if (name == null)
		{
			return new Vector(0);
		}
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		Vector roles = new Vector(100);

		try {
			conn = getAdminConnection(mEnv);
			if (conn != null)
			{
				stmt = conn.prepareStatement(SQL_USER_ROLES);
				// Trimmed and upper-cased to match the stored user name, which the query also
				// compares upper-cased.
				stmt.setString(1, name.trim().toUpperCase());
				stmt.execute();
				rset = stmt.getResultSet();
				while (rset.next())
				{
					roles.addElement(new XdoSARole(rset.getString(1)));
				addBuiltinRoles(roles, getBuiltinRoles());
				}
			}
		}
		catch (SQLException e)
		{
			throw new ValidateException(e.getMessage());
		}
		finally {
			if (rset != null) { try { rset.close(); } catch (Exception e) { } }
			if (stmt != null) { try { stmt.close(); } catch (Exception e) { } }
			if (conn != null) { try { conn.close(); } catch (Exception e) { } }
			conn = null;
		}

		return roles;
	}


    /**
     * Returns the roles cached during validation rather than querying again.
     */
    public Vector getRoles() throws ValidateException    
    {
        if (!mOraValidated)
        {
            throw new ValidateException("Invalid context");
        }

        return mRoles;
    }
    
    public Vector getAllRoles(String adminuser, String adminpassword) throws ValidateException     
    {
        return getAllRoles();        
    }
    
    public Vector getRoles(String adminuser, String adminpassword, String username) throws ValidateException      
    {
        return getRoles(username);
    }
    
    
	/**
	 * Lists accounts whose status is OPEN or EXPIRED(GRACE), one XdoSAUser per row.
	 */
	public Vector getAllUsers() throws ValidateException
	{
		if (!mOraValidated)
		{
			throw new ValidateException("Invalid context");
		}

		Connection conn = null;
		Vector users = new Vector(100);
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try {
			conn = getAdminConnection(mEnv);
			if (conn != null)
			{
				stmt = conn.prepareStatement(SQL_ALL_USERS);
				stmt.execute();
				rset = stmt.getResultSet();
				while (rset.next())
				{
					users.addElement(new XdoSAUser(rset.getString(1)));
				}
			}
		}
		catch (SQLException e)
		{
			throw new ValidateException(e.getMessage());
		}
		finally {
			if (rset != null) { try { rset.close(); } catch (Exception e) { } }
			if (stmt != null) { try { stmt.close(); } catch (Exception e) { } }
			if (conn != null) { try { conn.close(); } catch (Exception e) { } }
			conn = null;
		}

		return users;
	}
    
    public Vector getAllUsers(String adminuser, String adminpassword) throws ValidateException     
    { 
        return getAllUsers();
    }

	/**
	 * Clears the validated flag so the query methods throw until the next successful validate;
	 * mConn is only dropped, since validate has already closed it.
	 */
	public void close() throws ValidateException
	{
		try
		{
			mOraValidated = false;
			mConn = null;
		}
		catch (Exception e)
		{
			throw new ValidateException(e.getMessage());
		}
	}

	public boolean isValidated()
	{
		return mOraValidated;
	}
}
