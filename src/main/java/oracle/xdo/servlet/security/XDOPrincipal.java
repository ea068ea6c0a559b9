/*
 * Declares the contract a principal must meet without implementing it: role and permission checks,
 * role names with display names, a name plus getOriginalName, string properties, byte-array masks
 * for allow and deny trees and per path, metadata, and a keyed store for third-party objects.
 */
package oracle.xdo.servlet.security;

import java.io.Serializable;
import java.security.Principal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Serializable principal giving access to the user, its roles, permissions
 * and properties.
 */
public abstract class XDOPrincipal implements Principal, Serializable {
public final static String XDO_TOKEN = "xdo_token";

public abstract boolean hasRole( String role );

public abstract boolean hasPermission( String method );

public abstract String[] getRolenames();

public abstract HashMap<String, String>getRoleDisplayNames();

@Override
public abstract String getName();

public abstract String getOriginalName();

public abstract Enumeration<Object> getPropertyNames();

public abstract String getProperty(String name);

public abstract void setProperty(String name, String value);

protected abstract byte[] getDenyTreeMask();

protected abstract byte[] getAllowTreeMask();
    
protected abstract byte[] getMask(String qualifiedPath);

public abstract Hashtable getMetaData();

public abstract void setThirdPartySecurityObject(String key, Object value);

public abstract Object getThridPartySecurityObject(String key);

/**
 * Protected, unlike the public getMetaData, so only subclasses and this package can replace the
 * metadata.
 */
protected abstract void setMetaData(Hashtable metaData);
}
