/*
 * Declares the user_table operations the registration service needs: insert, mark confirmed, and
 * load by confirmation code or by email, each run on a Connection supplied by the caller.
 */
package oracle.xdo.servlet.resources.registration;

import java.sql.Connection;
import java.sql.SQLException;

public interface DataAccess
{
    public void insertUserTable(Connection conn, UserData userData) throws SQLException;
    
    public void updateConfirmation(Connection conn, 
                                   UserData userData) throws SQLException;

    public UserData getUserByConfirmCode(Connection conn, 
                                         String confirmCode) throws SQLException;

    public UserData getUserByEmail(Connection conn, 
                                   String email) throws SQLException;

}
