/*
 * Stands for a fixed scheduler principal whose role, permission and name answers are hard-coded
 * rather than looked up. Properties, tree masks, role display names and third-party objects are
 * all empty, null or ignored. The no-argument form names the user XMLP_SCHEDULER.
 */
package oracle.xdo.servlet.security;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

public class SchedulerUser extends XDOPrincipal
{

    protected String m_username;
    
    protected Hashtable m_metadata;
    
    public SchedulerUser()
    {
        m_username = "XMLP_SCHEDULER";
        m_metadata = new Hashtable();
    }

    public SchedulerUser(String username)
    {
        m_username = username;
        m_metadata = new Hashtable();
    }
    

    /**
     * Compares against the fixed literal only, so a username passed to the constructor never adds
     * a role; null yields false.
     */
    public boolean hasRole(String rolename)
    {
        return "XMLP_SCHEDULER".equals(rolename);
    }

    public boolean hasPermission(String permissionname)
    {
        return Privilege.SCHEDULE_REPORT.getName().equals(permissionname);
    }

    public String [] getRolenames()
    {
        return new String[]{"XMLP_SCHEDULER"};
    }

    public Enumeration<Object> getPropertyNames()
    {
        return (new Properties()).keys();
    }

    public String getProperty(String propertyName)
    {
        return null;
    }

    public void setProperty(String propertyName,
                            String propertyValue)
    {
    }

    protected byte[] getDenyTreeMask()
    {
       return null;
    }

    protected byte[] getAllowTreeMask()
    {
        return null;
    }

    /**
     * Unlike the two tree-mask getters, which return null, this returns an empty array for every
     * action.
     */
    protected byte[] getMask(String action)
    {
        return new byte[0]; 
    }

    public String getName()
    {
        return m_username;
    }

    public Hashtable getMetaData()
    {
        return m_metadata;
    }

    protected void setMetaData(Hashtable metadata)
    {
        m_metadata = metadata;
        
    }

    public HashMap<String, String> getRoleDisplayNames()
    {
        return null;
    }

    public void setThirdPartySecurityObject(String key,
                                            Object value)
    {
    }

    public Object getThridPartySecurityObject(String key)
    {
        return null;
    }

    public String getOriginalName()
    {
        return m_username;
    }

}
