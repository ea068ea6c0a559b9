/*
 * Runs the registration flow on top of a DataSource and a DataAccess: each public call opens one
 * connection, performs its lookups and writes through DataAccess on it, and closes it in finally.
 * Connection failures (DataException) and SQL failures are rewrapped as IOException with the cause
 * kept. Registration issues a fresh random code after checking that the email is unused, and
 * confirmation looks the code up before marking it confirmed.
 */
package oracle.xdo.servlet.resources.registration;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.UUID;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DuplicateException;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.util.IOUtil;

public final class RegisterServiceImpl implements RegisterService
{
    private DataSource datasource = null;
    private DataAccess dataAccess = null;
    
    /**
     * Both collaborators are required up front so later calls need no null checks on them.
     */
    public RegisterServiceImpl(DataSource datasource, DataAccess dataAccess)
    {
        if (datasource == null)
        {
            throw new NullPointerException("Datasource is null");
        }
        if (dataAccess == null)
        {
            throw new NullPointerException("DataAccess is null");
        }
        this.datasource = datasource;
        this.dataAccess = dataAccess;
    }

    /**
     * Returns the new confirmation code, which is also stored into the passed bean before the
     * insert.
     */
    public String registerUser(UserData userData) throws IOException, DuplicateException
    {
        if (userData == null)
        {
            throw new NullPointerException("Null user data");
        }
        Connection conn = null;
        try
        {
            conn = datasource.getConnection();
            // An email already in user_table aborts with DuplicateException; a null or blank email
            // is never seen as taken, because getUserByEmail returns null for it.
            if (dataAccess.getUserByEmail(conn, userData.getEmailAddr()) != null)
            {
                throw new DuplicateException("User already exists");
            }
            // The code is picked on the same connection as the insert, before the new row exists.
            String confirmCode = getConfirmCode(conn);
            userData.setConfirmCode(confirmCode);
            dataAccess.insertUserTable(conn, userData);
            return confirmCode;
        }
        catch (DataException e)
        {
            throw new IOException("Failed to get connection; " + e.getMessage(), e);
        }
        catch (SQLException e)
        {
            throw new IOException("Failed to register user: " + userData.getEmailAddr() + "; " + 
            e.getMessage(), e);
        }
        finally
        {
            IOUtil.close(conn);
        }
    }

    // Generates random codes until one is found that no user has yet
    private String getConfirmCode(Connection conn) throws SQLException
    {
        // randomUUID().toString() gives a 36-character hyphenated form, so the loop body normally
        // runs zero times.
        String confirmCode = UUID.randomUUID().toString();
        while (dataAccess.getUserByConfirmCode(conn, confirmCode) != null)
        {
            confirmCode = UUID.randomUUID().toString();
        }
        return confirmCode;
    }

    public UserData getUser(Constants.GetUserType getUserType, String value) throws IOException
    {
        // Blank values short-circuit to null without opening a connection.
        if (value == null || (value = value.trim()).length() == 0)
        {
            return null;
        }
        Connection conn = null;
        try
        {
            conn = datasource.getConnection();
            return getUser(conn, getUserType, value);
        }
        catch (DataException e)
        {
            throw new IOException("Failed to get connection; " + e.getMessage(), e);
        }
        finally
        {
            IOUtil.close(conn);
        }
    }
    
    /**
     * Shared by the public getUser and by confirm so both reuse an open connection; a null or
     * unrecognised type is logged at level 2 and yields null rather than an exception.
     */
    private UserData getUser(Connection conn, Constants.GetUserType getUserType, String value) throws IOException
    {
        try
        {
            if (Constants.GetUserType.email == getUserType)
            {
                return dataAccess.getUserByEmail(conn, value);
            }
            else if (Constants.GetUserType.confirmCode == getUserType)
            {
                return dataAccess.getUserByConfirmCode(conn, value);
            }
            else
            {
                Logger.log(this, "Unknown user type: " + getUserType, 2);
                return null;
            }
        }
        catch (SQLException e)
        {
            throw new IOException("Failed to get user [type: " + getUserType + ", value: " + value + 
                "]; " + e.getMessage(), e);
        }
    }
    
    public boolean confirm(String confirmCode) throws IOException
    {
        if (confirmCode == null || (confirmCode = confirmCode.trim()).length() == 0)
        {
            return false;
        }
        Connection conn = null;
        try
        {
            conn = datasource.getConnection();
            // Looking the code up first lets an unknown code return false instead of running an
            // update that matches nothing.
            UserData userData = getUser(conn, Constants.GetUserType.confirmCode, confirmCode);
            if (userData == null)
            {
                return false;
            }
            // Already confirmed codes still return true, because the lookup does not check
            // IS_CONFIRM.
            dataAccess.updateConfirmation(conn, userData);
            return true;
        }
        catch (DataException e)
        {
            throw new IOException("Failed to get connection; " + e.getMessage(), e);
        }
        catch (SQLException e)
        {
            throw new IOException("Unable to update confirmation; " + e.getMessage(), e);
        }
        finally
        {
            IOUtil.close(conn);
        }
    }

}
