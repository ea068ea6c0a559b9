/*
 * Implements the user_table access with one parameterised SQL statement per operation, mapping
 * UserData fields to columns on write and columns back into a new UserData on read. Each method
 * prepares its statement on the given connection, closes the statement and any result set in a
 * finally block, and leaves the connection open for the caller. Writes stamp the current time into
 * the date columns and copy the same millisecond value into the UserData, so the bean matches the
 * row without a re-read.
 */
package oracle.xdo.servlet.resources.registration;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.xdo.servlet.util.IOUtil;

public final class DataAccessImpl implements DataAccess
{
    public DataAccessImpl()
    {
    }

    /**
     * Parameter order is fixed: email, first name, last name, organization, password, confirm
     * code, confirmation flag, then creation and update times; the setters below must follow it.
     */
    private static String INSERT_USER_TABLE = "INSERT INTO user_table (EMAIL_ADDR, FIRST_NAME, LAST_NAME, ORGANIZATION, PASSWORD, CONFIRM_CODE, IS_CONFIRM, CREATE_DATE, UPDATE_DATE) VALUES (?, ?, ?,  ?, ?, ?,  ?, ?, ?)";
    public void insertUserTable(Connection conn, 
                                UserData userData) throws SQLException
    {
        CallableStatement statement = null;
        try
        {
            statement = conn.prepareCall(INSERT_USER_TABLE);
            statement.setString(1, userData.getEmailAddr());
            statement.setString(2, userData.getFirstName());
            statement.setString(3, userData.getLastName());
            statement.setString(4, userData.getOrganization());
            statement.setString(5, userData.getPassword());
            statement.setString(6, userData.getConfirmCode());
            // New users always start unconfirmed; updateConfirmation later sets this column to
            // '1'.
            statement.setString(7, "0");
            // One clock reading feeds both timestamp columns and both bean fields, so right after
            // insert the create and update dates are identical.
            long currentTimeMillis = System.currentTimeMillis();
            Timestamp timestamp = new Timestamp(currentTimeMillis);
            statement.setTimestamp(8, timestamp);
            statement.setTimestamp(9, timestamp);
            
            statement.executeUpdate();
            
            // The bean dates are set only after executeUpdate returns, so a failed insert leaves
            // them unchanged.
            userData.setCreateDate(currentTimeMillis);
            userData.setUpdateDate(currentTimeMillis);
        }
        finally
        {
            IOUtil.close(statement);
        }
    }
    
    /**
     * Matches by confirmation code, so every row with that code is marked confirmed; confirming an
     * already confirmed row sets the flag again and moves UPDATE_DATE forward.
     */
    private static String UPDATE_CONFIRMATION = 
        "update user_table set IS_CONFIRM = '1', UPDATE_DATE = ? where CONFIRM_CODE = ?"; 
    public void updateConfirmation(Connection conn, 
                                   UserData userData) throws SQLException
    {
        CallableStatement statement = null;
        try
        {
            statement = conn.prepareCall(UPDATE_CONFIRMATION);
            long currentTimeMillis = System.currentTimeMillis();
            Timestamp timestamp = new Timestamp(currentTimeMillis);
            statement.setTimestamp(1, timestamp);
            statement.setString(2, userData.getConfirmCode());
            statement.executeUpdate();
            // Only the update date of the passed bean changes; its isConfirm value is not touched
            // here.
            userData.setUpdateDate(currentTimeMillis);
        }
        finally
        {
            IOUtil.close(statement);
        }
    }
    
    /**
     * CONFIRM_CODE is not selected because the caller already has it; the bean gets the trimmed
     * argument instead.
     */
    private static String SELECT_USER_BY_CONFIRM_CODE = 
        "select EMAIL_ADDR, FIRST_NAME, LAST_NAME, ORGANIZATION, PASSWORD, IS_CONFIRM, CREATE_DATE, UPDATE_DATE FROM user_table WHERE CONFIRM_CODE = ?";
    public UserData getUserByConfirmCode(Connection conn, String confirmCode) throws SQLException
    {
        // Null or blank codes return null without touching the database; otherwise surrounding
        // spaces are dropped, so " abc " is looked up as "abc".
        if (confirmCode == null || (confirmCode = confirmCode.trim()).length() == 0)
        {
            return null;
        }
        CallableStatement statement = null;
        ResultSet rs = null;
        try
        {
            statement = conn.prepareCall(SELECT_USER_BY_CONFIRM_CODE);
            statement.setString(1, confirmCode);
            rs = statement.executeQuery();
            // Only the first matching row is read; no row means no user and a null result.
            if (rs == null || !rs.next())
            {
                return null;
            }
            UserData userData = new UserData();
            userData.setEmailAddr(rs.getString("EMAIL_ADDR"));
            userData.setFirstName(rs.getString("FIRST_NAME"));
            userData.setLastName(rs.getString("LAST_NAME"));
            userData.setOrganization(rs.getString("ORGANIZATION"));
            userData.setPassword(rs.getString("PASSWORD"));
            userData.setConfirmCode(confirmCode);
            userData.setIsConfirm(rs.getString("IS_CONFIRM"));
            // A null date column leaves the bean's date at whatever UserData starts with.
            Timestamp createTimestamp = rs.getTimestamp("CREATE_DATE");
            if (createTimestamp != null)
            {
                userData.setCreateDate(createTimestamp.getTime());
            }
            Timestamp updateTimestamp = rs.getTimestamp("UPDATE_DATE");
            if (updateTimestamp != null)
            {
                userData.setUpdateDate(updateTimestamp.getTime());
            }
            return userData;
        }
        finally
        {
            IOUtil.close(rs);
            IOUtil.close(statement);
        }
    }
    
    /**
     * Mirrors the confirm-code query: EMAIL_ADDR is omitted because the trimmed argument is stored
     * in the bean instead.
     */
    private static String SELECT_USER_BY_EMAIL = 
        "select FIRST_NAME, LAST_NAME, ORGANIZATION, PASSWORD, CONFIRM_CODE, IS_CONFIRM, CREATE_DATE, UPDATE_DATE FROM user_table WHERE EMAIL_ADDR = ?";

    public UserData getUserByEmail(Connection conn, String email) throws SQLException
    {
        // Same trimming rule as getUserByConfirmCode: a null or blank email returns null and no
        // query runs.
        if (email == null || (email = email.trim()).length() == 0)
        {
            return null;
        }
        CallableStatement statement = null;
        ResultSet rs = null;
        try
        {
            statement = conn.prepareCall(SELECT_USER_BY_EMAIL);
            statement.setString(1, email);
            rs = statement.executeQuery();
            if (rs == null || !rs.next())
            {
                return null;
            }
            UserData userData = new UserData();
            userData.setEmailAddr(email);
            userData.setFirstName(rs.getString("FIRST_NAME"));
            userData.setLastName(rs.getString("LAST_NAME"));
            userData.setOrganization(rs.getString("ORGANIZATION"));
            userData.setPassword(rs.getString("PASSWORD"));
            userData.setConfirmCode(rs.getString("CONFIRM_CODE"));
            userData.setIsConfirm(rs.getString("IS_CONFIRM"));
            Timestamp createTimestamp = rs.getTimestamp("CREATE_DATE");
            if (createTimestamp != null)
            {
                userData.setCreateDate(createTimestamp.getTime());
            }
            Timestamp updateTimestamp = rs.getTimestamp("UPDATE_DATE");
            if (updateTimestamp != null)
            {
                userData.setUpdateDate(updateTimestamp.getTime());
            }
            return userData;
        }
        finally
        {
            IOUtil.close(rs);
            IOUtil.close(statement);
        }
    }
}
