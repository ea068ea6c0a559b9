/*
 * Exposes a permission's name and the privileges it holds.
 */
package oracle.xdo.servlet.security;

/**
 * A named permission.
 * This class object consists of a list of privilege types
 */
public interface Permission {
	public String getName();

	public Privilege[] getPrivileges();
}
