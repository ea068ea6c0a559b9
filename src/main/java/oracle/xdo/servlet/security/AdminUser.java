package oracle.xdo.servlet.security;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Built-in administrator principal. It claims every role except XMLP_GUEST but matches only the
 * ADMINISTER permission name.
 */
public class AdminUser extends XDOPrincipal {
	
	private String m_username;
	protected Properties m_properties;
	protected Hashtable m_metadata;
	
	public AdminUser() {
		super();
        // Name used when none is given.
        m_username = "XMLP_ADMIN";
        m_properties = new Properties();
        m_metadata = new Hashtable();
	}

	public AdminUser(String username) {
		super();
        m_username = username;
        m_properties = new Properties();
        m_metadata = new Hashtable();
	}
	
	public AdminUser(String username,String passwd) {
		super();
        m_username = username;
        m_properties = new Properties();
        // The password is kept as an ordinary property. Properties rejects null values, so a null
        // passwd throws NullPointerException.
        m_properties.setProperty("password",passwd);
        m_metadata = new Hashtable();
	}

    /**
     * Checks if the user has the rolename role
     *
     * @param rolename the role to check
     */
    public boolean hasRole(String rolename) {
    	// Any role name other than XMLP_GUEST returns true, including null and unknown names.
    	return !"XMLP_GUEST".equals(rolename);
    }

   /**
     * Checks if the user has the permission
     *
     * @param permissionname the permission to check
     */
    public boolean hasPermission(String permissionname) {
    	// Only an exact match on the ADMINISTER name passes. null returns false.
    	return Privilege.ADMINISTER.getName().equals(permissionname);
    }


    /**
      Get all the role names of this principal
     */
    public String[] getRolenames(){
    	// Lists a single role, even though hasRole accepts many more.
    	return new String[] {"XMLP_ADMIN"};
    }

    /**
      Get names of properties that this principal has
     */
    public Enumeration<Object> getPropertyNames(){
    	return this.m_properties.keys();
	}

    /**
      returns the value of a property, given the property name.
     */
    public String getProperty(String propertyName){
    	if (propertyName != null) {
			return m_properties.getProperty(propertyName);
		}

		return null;
	}

    /**
      sets the value of a property.
     */
    public void setProperty(String propertyName, String propertyValue){
		// A null name or value is ignored silently, since Properties cannot hold nulls.
		if ((propertyName != null) && (propertyValue != null)) {
			m_properties.setProperty(propertyName, propertyValue);
		}
	}

    /**
      Get the mask of document tree.
     */
    protected byte[] getDenyTreeMask(){
    	// The administrator has no deny mask.
    	return null;
	}

    protected byte[] getAllowTreeMask(){
    	byte [] mask = new byte[1];
		mask[0] = 2;
		return mask;
	}

    /**
     * Every action gets the same allow mask, whatever the action name.
     */
    protected byte[] getMask(String action){
        // For AdminUser Return all permissions
        return getAllowTreeMask();
    	}

    /**
      Get the name of this principal
     */
    public String getName(){
    	return m_username;
	}

    public void setName(String username){
        m_username = username;
    }

    /**
      Get the metadata of this principal
     */
    public Hashtable getMetaData(){
    	return m_metadata;
	}

    /**
     * Replaces the table by reference, so later changes through the caller's table show here.
     */
    protected void setMetaData(Hashtable metadata){
        m_metadata = metadata;
    }
    
    
    

    public HashMap<String,String> getRoleDisplayNames(){
    	return null;
	}


   
   
    /**
     * Set third party security object for the implementation.
     */
    public void setThirdPartySecurityObject(String key, Object value){
	}


    public Object getThridPartySecurityObject(String key){
    	return null;
    }



	@Override
	public String getOriginalName() {
		// Same value as getName, since this principal keeps no separate original name.
		return m_username;
	}

	
}
