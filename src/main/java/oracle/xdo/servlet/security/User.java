/*
 * Represents an authenticated user with a name, password, role names, privilege names, string
 * properties and per-folder access masks. Callers add roles and permissions first; init() then
 * expands the role names through the security context and turns the roles' folder and report
 * permissions into byte masks from the secured folder tree, publishing the final role list as the
 * USER_ROLES property. hasRole and hasPermission answer checks across two naming schemes,
 * privilege names and legacy role names, linked by the static tables built in the class
 * initializer.
 */
package oracle.xdo.servlet.security;

import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SystemProperties;

public class User extends XDOPrincipal
{
	protected String m_username;
	protected String m_password;
	/**
	 * Role names the user holds; init() replaces this set with one that also contains the names
	 * the security context reports for each role.
	 */
	protected HashSet m_rolenames;
	/**
	 * Role name to display name; the first entry registered for a role is kept.
	 */
	protected HashMap<String, String> m_roleDisplayNames;
	/**
	 * Privilege names granted directly; hasOldRole derives legacy roles from these.
	 */
	protected HashSet m_permissionnames;
	/**
	 * Folder paths allowed or denied by the user's roles, gathered by init() and turned into
	 * m_allowMask and m_denyMask.
	 */
	protected HashSet m_allowList;
	protected HashSet m_denyList;
	/**
	 * Per-privilege folder mask keyed by privilege name, built by init() and read through getMask.
	 */
	protected HashMap<String, byte[]> m_masks;
	protected Properties m_properties;
	protected Hashtable m_metadata;
	/**
	 * Role objects added through addRole without repeats; getRoles hands out this vector itself.
	 */
	protected Vector<XdoSARole> m_roles = new Vector<XdoSARole>();
	protected byte[] m_allowMask;
	protected byte[] m_denyMask;
	protected HashMap<String, Object> m_thirdpartySecurityObjects;
	
	/**
	 * Privilege name to the legacy role that grants it, used as hasRole's last fallback;
	 * DEVELOP_MODEL and DEVELOP_REPORT both map to XMLP_DEVELOPER.
	 */
	static private HashMap<String, String> s_11g210gMap = new HashMap<String, String>(10);
	/**
	 * Privilege names each legacy role grants, checked by hasNewPermission; the capacities match
	 * the entry counts added below: 8, 7, 3, 3, 3, 3 and 2.
	 */
	static private Vector<String> s_OldAdminMap = new Vector<String>(8);
	static private Vector<String> s_OldDeveloperMap = new Vector<String>(7);
	static private Vector<String> s_OldTemplateBuilderMap = new Vector<String>(3);
	static private Vector<String> s_OldSchedulerMap = new Vector<String>(3);
	static private Vector<String> s_OldOnlineAnalyzerMap = new Vector<String>(3);
	static private Vector<String> s_OldExcelAnalyzerMap = new Vector<String>(3);
	static private Vector<String> s_OldGuestMap = new Vector<String>(2);	

	static 
	{
		//-- permission and corresponding role mapping in the old security model
		s_11g210gMap.put(Privilege.ADMINISTER.getName(), "XMLP_ADMIN");
		s_11g210gMap.put(Privilege.DEVELOP_MODEL.getName(), "XMLP_DEVELOPER");
		s_11g210gMap.put(Privilege.DEVELOP_REPORT.getName(), "XMLP_DEVELOPER");
		s_11g210gMap.put(Privilege.EXCEL_ANALYZER.getName(), "XMLP_ANALYZER_EXCEL");
		s_11g210gMap.put(Privilege.ONLINE_ANALYZER.getName(), "XMLP_ANALYZER_ONLINE");
		s_11g210gMap.put(Privilege.SCHEDULE_REPORT.getName(), "XMLP_SCHEDULER");
		
		//-- permissions for older Admin user
		s_OldAdminMap.add(Privilege.ADMINISTER.getName());
		s_OldAdminMap.add(Privilege.DEVELOP_REPORT.getName());
		s_OldAdminMap.add(Privilege.DEVELOP_MODEL.getName());
		s_OldAdminMap.add(Privilege.RUN_REPORT_ONLINE.getName());
		s_OldAdminMap.add(Privilege.SCHEDULE_REPORT.getName());
		s_OldAdminMap.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
		s_OldAdminMap.add(Privilege.EXCEL_ANALYZER.getName());
		s_OldAdminMap.add(Privilege.ONLINE_ANALYZER.getName());
		
		//-- permissions for older developer
		s_OldDeveloperMap.add(Privilege.DEVELOP_REPORT.getName());
		s_OldDeveloperMap.add(Privilege.DEVELOP_MODEL.getName());
		s_OldDeveloperMap.add(Privilege.RUN_REPORT_ONLINE.getName());
		s_OldDeveloperMap.add(Privilege.SCHEDULE_REPORT.getName());
		s_OldDeveloperMap.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
		s_OldDeveloperMap.add(Privilege.EXCEL_ANALYZER.getName());
		s_OldDeveloperMap.add(Privilege.ONLINE_ANALYZER.getName());	
		
		//-- permissions for older TemplateBuilder
		s_OldTemplateBuilderMap.add(Privilege.DEVELOP_REPORT.getName());
		s_OldTemplateBuilderMap.add(Privilege.RUN_REPORT_ONLINE.getName());
		s_OldTemplateBuilderMap.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
		
		// Scheduler permissions
		s_OldSchedulerMap.add(Privilege.RUN_REPORT_ONLINE.getName());
		s_OldSchedulerMap.add(Privilege.SCHEDULE_REPORT.getName());
		s_OldSchedulerMap.add(Privilege.ACCESS_REPORT_OUTPUT.getName());		

		// Online Analyzer
		s_OldOnlineAnalyzerMap.add(Privilege.RUN_REPORT_ONLINE.getName());
		s_OldOnlineAnalyzerMap.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
		s_OldOnlineAnalyzerMap.add(Privilege.ONLINE_ANALYZER.getName());		
		
		// Excel Analyzer
		s_OldExcelAnalyzerMap.add(Privilege.RUN_REPORT_ONLINE.getName());
		s_OldExcelAnalyzerMap.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
		s_OldExcelAnalyzerMap.add(Privilege.EXCEL_ANALYZER.getName());		

		//-- Guest
		s_OldGuestMap.add(Privilege.RUN_REPORT_ONLINE.getName());
		s_OldGuestMap.add(Privilege.ACCESS_REPORT_OUTPUT.getName());	
	}
	

	/**
	 * Unlike the protected constructor, this one sets no name or password and creates no allow or
	 * deny lists and no mask map.
	 */
	public User()
	{
		super();

		m_rolenames = new HashSet(1);
		m_roleDisplayNames = new HashMap<String, String>();
		m_permissionnames = new HashSet(1);
		m_properties = new Properties();
		m_metadata = new Hashtable();
		m_thirdpartySecurityObjects = new HashMap<String, Object>();
		
		// Both constructors store the service instance key as a property under the XDO_SI_KEY
		// name.
		m_properties.setProperty(SystemProperties.GLOBAL_USER_PROPERTIES.XDO_SI_KEY.name(), GlobalContext.getServiceInstanceKey());
	}

	protected User(String username, String password
		)
	{
		super();

		m_username = username;
		m_password = password;
		m_rolenames = new HashSet(1);
		m_roleDisplayNames = new HashMap<String, String>();
		m_permissionnames = new HashSet(1);
		m_allowList = new HashSet();
		m_denyList = new HashSet();
		m_metadata = new Hashtable();
		m_thirdpartySecurityObjects = new HashMap<String, Object>();
		m_properties = new Properties();

		// The name is stored under both "username" and "USER_NAME".
		m_properties.setProperty("username", m_username);
		m_properties.setProperty("USER_NAME", m_username);

		// The password is stored only when non-null, because Properties rejects null values with
		// NullPointerException.
		if (m_password != null)
			m_properties.setProperty("password", m_password);

		m_masks = new HashMap<String, byte[]>(10);
		m_properties.setProperty(SystemProperties.GLOBAL_USER_PROPERTIES.XDO_SI_KEY.name(), GlobalContext.getServiceInstanceKey());
	}
	
	public void addRoleDisplayName(String rolename, String displayName)
	{
		// The first display name wins, and a null display name falls back to the role name, so
		// role R with null is stored as R to R.
		if(rolename != null && !m_roleDisplayNames.containsKey(rolename)){
			if(displayName == null){
				m_roleDisplayNames.put(rolename, rolename);
			}else{
				m_roleDisplayNames.put(rolename, displayName);
			}
		}
	}

	public void addRole(XdoSARole role)
	{
		if (role == null)
			return;

		m_rolenames.add(role.getName());
		// Use the role name as the display name if the display name is null.
		if(!m_roleDisplayNames.containsKey(role.getName())){
			m_roleDisplayNames.put(role.getName(), (role.getDisplayName()!= null)? role.getDisplayName() : role.getName());
		}
		// The vector skips a role already present by equals, while the name set above ignores
		// duplicates on its own.
		if (!m_roles.contains(role))
			m_roles.add(role);
	}

	public void addPermission(String permissionname)
	{
		if (permissionname != null)
			m_permissionnames.add(permissionname);
	}

	public void setProperty(String name, String value)
	{
		// A null name or value is ignored instead of passed on, since Properties would throw on
		// either.
		if ((name == null) || (value == null))
			return;

		m_properties.setProperty(name, value);
	}

	public void setName(String userName)
	{
		if (userName != null)
			m_username = userName;
	}

	protected void init()
	{
		SecurityContext ctx = SecurityHandler.getHandler().getContext();

		// Needs the security handler's context and runs after roles have been added. Only the
		// original names are looked up here, so names added from a role are not themselves
		// expanded in this loop.
		Iterator iter = m_rolenames.iterator();
		HashSet rolenames = new HashSet(m_rolenames.size());

		while (iter.hasNext())
		{
			String rolename = (String)iter.next();
			rolenames.add(rolename);

			Role role = ctx.getRole(rolename);

			if (role != null)
				rolenames.addAll(role.getRoleNames());
		}

		m_rolenames.clear();
		m_rolenames = rolenames;

		iter = m_rolenames.iterator();

		boolean hasAdminPrivilege = false;

		// Privilege name to the set of paths granted it. READ and WRITE are bound to m_allowList
		// itself, so a report path granted READ or WRITE also lands in m_allowList and therefore
		// in m_allowMask.
		HashMap actionsMap = new HashMap(10);
		Object o2;
		
		while (iter.hasNext())
		{
			Role role = ctx.getRole((String)iter.next());

			// Names with no matching role in the context stay in the name set but contribute no
			// paths.
			if (role == null)
				continue;

			Iterator iter3 = role.m_folderPermissions.iterator();

			FolderPermission fp = null;
			while (iter3.hasNext())
			{
				fp = (FolderPermission)iter3.next();
				// Allow and deny paths accumulate across every role's folder permissions.
				m_allowList.addAll(fp.m_allowList);
				m_denyList.addAll(fp.m_denyList);
			}

			actionsMap.put(Privilege.READ.getName(), m_allowList);
			actionsMap.put(Privilege.WRITE.getName(), m_allowList);

			ReportPermission rp = null;
			for (Object m_reportPermission : role.m_reportPermissions) {
				rp = (ReportPermission) m_reportPermission;

				String path = rp.getName();

				Privilege[] privs = rp.getPrivileges();

				for (Privilege priv : privs) {
					// ADMINISTER adds no path; it only causes XMLP_ADMIN to be added to the role
					// names after the loop.
					if (priv == Privilege.ADMINISTER)
						hasAdminPrivilege = true;
					else {
						o2 = actionsMap.get(priv.getName());

						// Path sets are created on first use per privilege; for example, two
						// report permissions granting SCHEDULE_REPORT on paths A and B give the
						// set {A, B} under that privilege's name.
						if (o2 == null) {
							o2 = new HashSet(10);
							actionsMap.put(priv.getName(), o2);
						}

						((HashSet) o2).add(path);
					}
				}

			}
		}

		if (hasAdminPrivilege)
			m_rolenames.add("XMLP_ADMIN");

		SecuredFolderTree tree = ctx.getFolderTree();

		m_allowMask = tree.getMarks((String[])m_allowList.toArray(new String[0]));
		m_denyMask = tree.getMarks((String[])m_denyList.toArray(new String[0]));

		Object o;
		String[] paths;
		byte[] actionMask;
		// Only privileges with at least one path get a mask, so getMask returns null for the rest.
		for (Privilege rt: EnumSet.allOf(Privilege.class))
		{
			o = actionsMap.get(rt.getName());

			if (o == null)
				continue;

			paths = (String[])((HashSet)o).toArray(new String[0]);
			actionMask = tree.getMarks(paths);
			m_masks.put(rt.getName(), actionMask);
		}

		// Roles {A, B} become "A,B" in HashSet order, which is not fixed; an empty set gives an
		// empty string, since there is no trailing comma to strip.
		String[] rnames = (String[])m_rolenames.toArray(new String[0]);

		StringBuffer sb = new StringBuffer(); 

	    for (int i=0; i< rnames.length; i++)
	    	sb.append(rnames[i]).append(",");
	    
		if (sb.length() > 0 && sb.charAt(sb.length()-1) == ',')
			sb.deleteCharAt(sb.length()-1);
		
		setProperty("USER_ROLES", sb.toString());
	}

	protected void print(HashSet set, String prefix)
	{
		// Writes one standard-output line per element, in the form prefix=>element.
		Iterator iter = set.iterator();

		while (iter.hasNext())
			System.out.println(prefix + "=>" + iter.next());
	}

	public boolean hasRole(String rolename)
	{
		// Checked in order: a held role name, a legacy role implied by direct privileges, the name
		// read as a privilege, and the legacy role mapped to that privilege name. For example, a
		// user holding only XMLP_SCHEDULER passes hasRole for SCHEDULE_REPORT's name through
		// hasPermission, because the scheduler list includes it.
		boolean b = m_rolenames.contains(rolename);

		if (b)
			return b;

		if (hasOldRole(rolename))
			return true;

		if (hasPermission(rolename))
			return true;

		//In case of SA, we might use Permission name to check 
		String roleName = s_11g210gMap.get(rolename);
		return (roleName != null && m_rolenames.contains(roleName));
	}

	public boolean hasPermission(String permissionname)
	{
		// A privilege counts if it was granted directly or is implied by a held legacy role
		// through hasNewPermission.
		boolean b = m_permissionnames.contains(permissionname);

		if (b)
			return b;

		return hasNewPermission(permissionname);
	}
	
	//-- For old security model
	public boolean hasOldRole(String oldrole)
	{
		// XMLP_DEVELOPER needs both DEVELOP_MODEL and DEVELOP_REPORT, each other listed role needs
		// one privilege, and any unlisted name, XMLP_GUEST included, gives false.
		boolean result = false;
		
		if(oldrole.equals("XMLP_ADMIN")) 
		{
			result = (m_permissionnames.contains(Privilege.ADMINISTER.getName()));
		}
		else if (oldrole.equals("XMLP_DEVELOPER"))
		{
			result = (m_permissionnames.contains(Privilege.DEVELOP_MODEL.getName())
					  &&
					  m_permissionnames.contains(Privilege.DEVELOP_REPORT.getName()));
		}
		else if (oldrole.equals("XMLP_SCHEDULER"))
		{
			result = m_permissionnames.contains(Privilege.SCHEDULE_REPORT.getName());
		}
		else if (oldrole.equals("XMLP_ANALYZER_EXCEL"))
		{
			result = m_permissionnames.contains(Privilege.EXCEL_ANALYZER.getName());
		}
		else if (oldrole.equals("XMLP_ANALYZER_ONLINE"))
		{
			result = m_permissionnames.contains(Privilege.ONLINE_ANALYZER.getName());
		}
		else if (oldrole.equals("XMLP_TEMPLATE_DESIGNER"))
		{
			result = m_permissionnames.contains(Privilege.DEVELOP_REPORT.getName());
		}

		return result;
	}

	public boolean hasNewPermission(String permission)
	{
		// True when any held legacy role's list contains the permission; checks stop at the first
		// hit. A user with only XMLP_TEMPLATE_DESIGNER gets DEVELOP_REPORT but not DEVELOP_MODEL.
		boolean result = false;
		
		if (m_rolenames.contains("XMLP_ADMIN")) {
			result = s_OldAdminMap.contains(permission);
		}
		
		if (!result && m_rolenames.contains("XMLP_DEVELOPER")) {
			result = s_OldDeveloperMap.contains(permission);
		}
		
		if (!result && m_rolenames.contains("XMLP_TEMPLATE_DESIGNER")) {
			result = s_OldTemplateBuilderMap.contains(permission);
		}
		
		if (!result && m_rolenames.contains("XMLP_SCHEDULER")) {
			result = s_OldSchedulerMap.contains(permission);
		}
		
		if (!result && m_rolenames.contains("XMLP_ANALYZER_EXCEL")) {
			result = s_OldExcelAnalyzerMap.contains(permission);
		}
		
		if (!result && m_rolenames.contains("XMLP_ANALYZER_ONLINE")) {
			result = s_OldOnlineAnalyzerMap.contains(permission);
		}
		
		if(!result && m_rolenames.contains("XMLP_GUEST")) {
			result = s_OldGuestMap.contains(permission);
		}			
		
		return result;
	}	

	public String[] getRolenames()
	{
		// Returns a new array in HashSet order.
		return (String[])m_rolenames.toArray(new String[m_rolenames.size()]);
	}
	
	public Vector<XdoSARole> getRoles()
	{
		// Returns the held vector itself, so changes made through it alter this user.
		return m_roles;
	}
	
	public Enumeration<Object> getPropertyNames()
	{
		// Lists only keys set directly on this Properties object.
		return m_properties.keys();
	}

	public String getProperty(String propertyName)
	{
		if (propertyName != null)
			return m_properties.getProperty(propertyName);

		return null;
	}

	public String getName()
	{
		// Lowercases the name, turns each backslash-comma pair into a comma, then turns every
		// remaining backslash into '@': "Ab\Cd" becomes "ab@cd" and "a\,b" becomes "a,b".
		// Replacing the pair first keeps its backslash from becoming '@'.
		return m_username.toLowerCase().replace("\\,", ",").replace('\\', '@');
	}

	public String getOriginalName() {
		return m_username;
	}

	protected byte[] getDenyTreeMask()
	{
		return m_denyMask;
	}

	protected byte[] getAllowTreeMask()
	{
		return m_allowMask;
	}

	protected byte[] getMask(String action)
	{
		// A null action, or a privilege init() gave no paths, yields null.
		return (action == null) ? null : m_masks.get(action);
	}

	public Hashtable getMetaData()
	{
		// Returns the held table itself, not a copy.
		return m_metadata;
	}

	protected void setMetaData(Hashtable metadata)
	{
		// Replaces the reference instead of copying entries.
		m_metadata = metadata;
	}

	@Override
	public HashMap<String, String> getRoleDisplayNames() {
		// Returns the held map itself, so callers share it with addRole and addRoleDisplayName.
		return m_roleDisplayNames;
	}
	
	public void setThirdPartySecurityObject(String key, Object value){
		// A null key or value is ignored, so an entry can't be cleared through this method.
		if(key == null || value == null ){
			return;
		}
		m_thirdpartySecurityObjects.put(key, value);
	}
	
	public Object getThridPartySecurityObject(String key){
		// Returns null for a key that was never stored.
		return m_thirdpartySecurityObjects.get(key);
	}
}
