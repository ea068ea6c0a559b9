package oracle.xdo.security;

import java.io.Serializable;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Properties;
import java.util.Vector;

/**
 * Class used for passing role information to/from the security service.
 */
public class XdoSARole implements Serializable, Comparable<XdoSARole>  
{
    private static final long serialVersionUID = 1L;
    
    private String mName;
    private String mDisplayName;
    private String mInitName;
    private String mDescription;
    private String mGUID;
    /**
     * Held by reference: getParentRoles returns this Vector itself and setParentRoles replaces it,
     * so callers share it.
     */
    private Vector<XdoSARole> mParentRoles = new Vector<XdoSARole>(10);

    // custom properties
    private Properties m_properties = new Properties();

    /** role, this is the default role type */
    public static final int ROLE = 0;
    /** permission */
    public static final int PERMISSION = 1;

    /**
     * Constructors that take no type leave the role as ROLE.
     */
    private int mRoleType = ROLE;
  
    /**
     * Constructor
     *
     * @param name the name of the role
     */
    public XdoSARole(String name) 
    {
        // The description defaults to "" here. Constructors taking only a name and a type leave it
        // null, and toString then prints "name(null)".
        this(name, "");
    }

    /**
     * Constructor
     *
     * @param name the name of the role
     * @param desc the description of the role
     */
    public XdoSARole(String name, String desc) 
    {
        mName = name;
        // mInitName keeps the name given at construction. setName never changes it, so updates can
        // still address the entry stored under the old name.
        mInitName = name;
        mDescription = desc;
    }
  
    /**
     * Constructor
     *
     * @param name the name of the role
     * @param type the type of the role
     */
    public XdoSARole(String name, int type) 
    {
        mName = name;
        mInitName = name;
        mRoleType = type;
    }
  
    /**
     * Constructor
     *
     * @param name the name of the role
     * @param description the description of the role
     * @param type the role type of the role
     */
    public XdoSARole(String name, String description, int type) 
    {
        mName = name;
        mInitName = name;
        mDescription = description;
    
        mRoleType = type;
    }
  
    /**
     * Constructor
     *
     * @param name the name of the role
     * @param displayName the displayName of the role
     * @param description the description of the role
     * @param type the role type of the role
     */
    public XdoSARole(String name, String displayName, String description, int type) 
    {
        mName = name;
        mInitName = name;
        mDisplayName = displayName;
        mDescription = description;
        mRoleType = type;
    }
  
    /**
     * Constructor
     *
     * @param name the name of the role
     * @param displayName the displayName of the role
     * @param description the description of the role
     * @param roleGUID the GUID of the role
     * @param type the role type of the role
     */
    public XdoSARole(String name, String displayName, String description, String roleGUID, int type) 
    {
        mName = name;
        mInitName = name;
        mDisplayName = displayName;
        mDescription = description;
        mGUID = roleGUID;
        mRoleType = type;
    }
  
    /**
     * Add a parent role by name to the current role instance.
     *
     * @param name the name of the parent role
     */
    public void addParentRole(String name) 
    {
        addParentRole(new XdoSARole(name));
    }

    /**
     * Add a parent role to the current role instance.
     *
     * @param role the parent role
     */
    public void addParentRole(XdoSARole role) 
    {
        mParentRoles.addElement(role);
    }

    /**
     * Returns true if the current role has the given parent role.
     *
     * @param parent the parent role to check for
     */
    public boolean hasParent(XdoSARole parent) 
    {
        // Matching goes through equals, so it compares by name only.
        return mParentRoles.contains(parent);
    }

    /**
     * Remove a parent role by name from the current role instance.
     *
     * @param name the name of the parent role
     */
    public void removeParentRole(String name) 
    {
        // The description is irrelevant because equals compares names only.
        removeParentRole(new XdoSARole(name, ""));
    }

    /**
     * Remove a parent role from the current role instance.
     *
     * @param role the parent role
     */
    public void removeParentRole(XdoSARole role) 
    {
        if (mParentRoles.indexOf(role) >= 0) 
        {
            mParentRoles.removeElement(role);
        }
    }

    /**
     * Returns a Vector of all of the parent roles.
     *
     * @return a Vector of all parent roles
     */
    public Vector<XdoSARole> getParentRoles() 
    {
        return mParentRoles;
    }

    /**
     * Sets the role name.
     *
     * @param name the name of the role
     */
    public final void setName(String name) 
    {
        // Null or empty names are ignored, so setName can never clear the name.
        if (name != null && name.length() > 0) 
        {
            mName = name;
        }
    }
    
    /**
     * Sets the role displayName.
     *
     * @param displayName the displayName of the role
     */
    public final void setDisplayName(String displayName) 
    {
        if (displayName != null && displayName.length() > 0) 
        {
            mDisplayName = displayName;
        }
    }

    /**
     * Sets the role description.
     *
     * @param description the description of the role
     */
    public final void setDescription(String description)
    {
        // Unlike setName and setDisplayName, this accepts null and empty values.
        mDescription = description;
    }      
  
    /**
     * Sets the role type.
     *
     * @param type the type of the role
     */
    public final void setRoleType(int type) {
        mRoleType = type;
    }

    /**
     * set the parent roles of the role.
     *
     * @param roles the vector of the parent roles
     */
    public final void setParentRoles(Vector<XdoSARole> roles) {
        mParentRoles = roles;
    }

    /**
     * Returns the role initial name. This property is used for role rename.
     *
     * @return the role initial name
     */
    public final String getInitName() {
        return mInitName;
    }

    /**
     * Returns the role name.
     *
     * @return the role name
     */
    public final String getName() 
    {
        return mName;
    }
    
    /**
     * Returns the role displayName.
     *
     * @return the role displayName
     */
    public final String getDisplayName() 
    {
        return mDisplayName;
    }
    
    /**
     * Returns the role description.
     *
     * @return the description of the role
     */
    public final String getDescription() 
    {
        return mDescription;
    }

    /**
     * Returns the role GUID.
     *
     * @return the GUID of the role
     */
    public final String getGUID() 
    {
        return mGUID;
    }

    /**
     * Returns the role type.
     *
     * @return the role type of the role
     */
    public final int getRoleType() 
    {
        return mRoleType;
    }
  
    /**
     * Returns the property value for the specified key.
     * @param key the property key
     * @return the object, or null if the key does not exist.
     */
    public final Object getProperty(String key) 
    {
        if (m_properties.containsKey(key)) 
        {
            return m_properties.get(key);
        }
        return null;
    }

    /**
     * Sets a property for the role.
     * @param key the property key
     * @param value the value
     */
    public void setProperty(String key, Object value) 
    {
        m_properties.put(key, value);
    }

    /**
     * Returns the name and description of the role.
     *
     * @return the name followed by the description in parentheses
     */
    public String toString() 
    {
        return (mName + "(" + mDescription + ")");
    }
  
    /**
     * Compare this object with o.
     *
     * @param o the object to compare with
     * @return true if the role names are equal
     */
    public boolean equals(Object o) 
    {
        // if the object is not a XdoSARole,
        // compare a String with the name
        if (o instanceof XdoSARole) 
        {
            // Case-sensitive match on the name only. A String argument also matches, though
            // String.equals never matches a role back.
            return (mName.equals(((XdoSARole)o).getName()));
        } 
        else if (o instanceof String) 
        {
            return (mName.equals((String)o));
        }
        return false;
    }
  
    /**
     * Returns the hashcode for the role name.
     *
     * @return the hashcode for the name
     */
    public int hashCode() 
    {
        // Uses only mName, matching equals for role-to-role comparisons.
        return mName.hashCode();
    }

    /**
     * Orders by display name, falling back to the name when it is null. Two roles with the same
     * display name but different names compare as 0 yet are not equal.
     */
    public int compareTo(XdoSARole o) 
    {
        // collation key compare
        Collator m_collator = Collator.getInstance();
        // A new Collator is taken on each call, so ordering follows the default locale at the time
        // of the call.
        CollationKey key1 = m_collator.getCollationKey( mDisplayName!= null? mDisplayName : mName);
        CollationKey key2 = m_collator.getCollationKey( o.mDisplayName!= null? o.mDisplayName : o.mName);

        return key1.compareTo(key2);
    }
}
