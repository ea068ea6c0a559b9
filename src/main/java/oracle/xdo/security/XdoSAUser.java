/*
 * Holds one user's name, password, role list and optional properties as plain mutable state.
 * Equality and hashing ignore the case of the current user name, and equals also accepts a plain
 * String, so a user can be matched by name alone. The name given at construction is kept apart
 * from later renames. A flag records whether the password is already encrypted, which
 * getUserAsElement checks before hashing.
 */
package oracle.xdo.security;

import java.util.Properties;
import java.util.Vector;

/**
 * Implements user
 */
public class XdoSAUser
{
	private String mUsername;
	private String mInitUsername;
	private String mPassword;
	/**
	 * Holds XdoSARole entries. setRoles replaces it with the caller's vector itself, which can be
	 * null.
	 */
	private Vector mRoles = new Vector(10);
	private Properties mProperties;
	private boolean mIsPasswordEncrypted = false;

	public XdoSAUser(String username)
	{
		this(username,
		     "");
	}

	public XdoSAUser(String username,
			 String password)
	{
		mUsername = username;
		mInitUsername = username;
		mPassword = password;
	}

	public void setProperties(Properties props)
	{
		mProperties = props;
	}

	public void addRole(String username)
	{
		addRole(new XdoSARole(username));
	}

	public void addRole(XdoSARole role) {
		mRoles.addElement(role);
	}

	/**
	* This will replace existing roles
	*/
	public void setRoles(Vector roles) {
		mRoles = roles;
	}

	public boolean hasRole(XdoSARole parent) {
		return mRoles.contains(parent);
	}

	public void setPasswordEncrypted(boolean encrypted) {
		mIsPasswordEncrypted = encrypted;
	}

	public boolean isPasswordEncrypted() {
		return mIsPasswordEncrypted;
	}

	public void removeRole(String name)
	{
		removeRole(new XdoSARole(name,
					 ""));
	}

	public void removeRole(XdoSARole role)
	{
		if (mRoles.indexOf(role) >= 0)
			mRoles.removeElement(role);
	}

	public final void setUsername(String username)
	{
		// Null or empty names are ignored, so this setter never clears the name.
		if (username != null && username.length() > 0)
			mUsername = username;
	}

	public final void setPassword(String password)
	{
		mPassword = password;
	}

	public final String getInitUsername()
	{
		return mInitUsername;
	}

	public final String getUsername()
	{
		return mUsername;
	}

	public final String getPassword()
	{
		// A null password is returned as an empty string.
		return mPassword != null?mPassword:"";
	}

	public final Properties getProperties()
	{
		return mProperties;
	}

	public final Vector getRoles()
	{
		return mRoles;
	}

	public final Object getProperty(String name)
	{
		if (mProperties != null && mProperties.containsKey(name))
			return mProperties.get(name);
		return null;
	}

	@Override
	public String toString() {
		return mUsername;
	}

	@Override
	public boolean equals(Object o)
	{
		  if (o instanceof XdoSAUser)
			  return mUsername.equalsIgnoreCase(((XdoSAUser)o).getUsername());
		  else if (o instanceof String)
			  return mUsername.equalsIgnoreCase((String)o);
		  else
			  return false;
	}


	@Override
	public int hashCode() {
		// The name is case-folded in the root locale so that names equal under equalsIgnoreCase
		// share a hash; for example, "Admin" and "ADMIN" both hash as "admin".
		return mUsername.toUpperCase(java.util.Locale.ROOT).toLowerCase(java.util.Locale.ROOT).hashCode();
	}
}
