/*
 * Registration API: register a user for a confirmation code, look a user up by key, and confirm by
 * code.
 */
package oracle.xdo.servlet.resources.registration;

import java.io.IOException;

public interface RegisterService
{
    public String registerUser(UserData userData) throws IOException ;
    
    
    public UserData getUser(Constants.GetUserType getUserType, String value) throws IOException;
    
    public boolean confirm(String confirmCode) throws IOException;
    
    
    
}
