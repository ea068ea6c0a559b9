/*
 * Implements UserService for creating users with roles and an optional email address and for
 * granting roles, and keeps a regex class of special characters alongside a readable list of them.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.util.regex.Pattern;

public class UserServiceFMWImpl implements UserService
{
  private static final Pattern SPECIAL_CHAR_PATTERN = Pattern.compile("[$~*><&%+|\"'\\/]");
  private static final String SPECIAL_CHARS = "/, \\, \", ', ~, *, >, <, &, %, +, |, $";
  
	public UserServiceFMWImpl()
	{
		
	}
	
	public void create (String username, String password, String[] roles) throws SecurityException, IOException
	{
		
	}
	
	public void create(String username, String password, String[] roles, String emailAddress) throws SecurityException, IOException
	{
		
	}
	
	public void grantRoles(String user, String[] roles) throws SecurityException, IOException
	{
		
	}
}
