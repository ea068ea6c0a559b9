/*
 * Fixed principal for guest access. Its name and only role are "XMLP_GUEST", and it reports no
 * permissions. Its setters do nothing, most lookups return null, `getMask` returns an empty array,
 * and both tree masks are null.
 */
package oracle.xdo.servlet.security;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

public class GuestUser extends XDOPrincipal {

	public boolean hasRole(String rolename) {
		// A role check succeeds only for the exact string "XMLP_GUEST"; the comparison is
		// case-sensitive.
		return "XMLP_GUEST".equals(rolename);
	}

	public boolean hasPermission(String permissioname) {
		return false;
	}

	public String[] getRolenames() {
		String[] roles = {"XMLP_GUEST"};
		return roles;
	}

	public Enumeration getPropertyNames() {
		// An empty `Properties` yields an enumeration with no elements, so callers get no property
		// names rather than null.
		Properties p = new Properties();
		return p.keys();
	}

	public String getProperty(String propertyName) {
		return null;
	}

	public void setProperty(String propertyName, String propertyValue) {
	}

	protected byte[] getDenyTreeMask() {
		return null;
	}

	protected byte[] getAllowTreeMask() {
		return null;
	}

	protected byte[] getMask(String action) {
		return new byte[0];
	}

	public String getName() {
		return "XMLP_GUEST";
	}

	public Hashtable getMetaData() {
		return null;
	}

	protected void setMetaData(Hashtable metadata) {
	}

	public HashMap<String, String> getRoleDisplayNames() {
		return null;
	}

	public void setThirdPartySecurityObject(String key, Object value) {
	}

	public Object getThridPartySecurityObject(String key) {
		return null;
	}

	public String getOriginalName() {
		return getName();
	}

}
