/*
 * Purges old scheduler metadata with plain JDBC delete statements. purge gets a connection from
 * getConnection and checks with isOracleDB that the database reports an Oracle product name, since
 * the statements use Oracle's CONNECT BY syntax. It then runs seven deletes through deleteData in
 * a fixed order. Each delete binds one cutoff date and compares it with
 * xmlp_sched_job.last_updated. Rows that depend on others (data chunks, deliveries, outputs) go
 * first, because the later deletes remove the rows that the earlier subqueries look up.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.apps.fnd.i18n.common.util.Calendar;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.database.DatabaseAdminWrapper;
import oracle.xdo.servlet.config.delivery.ToplinkConfig;
import oracle.xdo.servlet.data.JDBCUtil;
import oracle.xdo.servlet.security.SecurityHandler;

/**
 * This class purges the scheduler metadata.
 * NOTE: currently this implementation only supports Oracle database.
 */
public class ToplinkSchedMetadataHandler extends ToplinkExpressionUtil
{
    /**
     * The CONNECT BY walk starts at each output's document_locator, cast to a data id, and follows
     * next_data_id from row to row, so every linked xmlp_sched_data row is selected and not only
     * the first. Only outputs with document data 'Y' and a non-null locator, in jobs older than
     * the cutoff, are followed.
     */
    private static final String DELETE_SCHED_DATA_BY_OUTPUT =
        "delete from xmlp_sched_data where data_id in (select data_id from xmlp_sched_data " +
        " "+ " connect by prior next_data_id = data_id " + "  start with data_id in " +
        "    (select (cast(document_locator as INTEGER)) from xmlp_sched_output " +
        "      where document_data_available = 'Y' and document_locator is not null " +
        "            and job_id in " +
        "                (select job_id from xmlp_sched_job " +
        "                 where last_updated < ? " +
        "                )" +
        "   ))";
  
    /**
     * Does the same chain walk, but starts from the job's own data_locator for old jobs whose XML
     * data is flagged 'Y'.
     */
    private static final String DELETE_SCHED_DATA_BY_JOB    =
        "delete from xmlp_sched_data where data_id in " +
            "    (select data_id from xmlp_sched_data " +
            "        connect by prior next_data_id = data_id " +
            "        start with data_id in "+
            "          ( select (cast(data_locator as INTEGER)) from xmlp_sched_job " +
            "              where xml_data_available = \'Y\' " +
            "              and data_locator is not null "+
            "              and  last_updated < ? " +
            "         )" +
            "     )";


    /**
     * Must run before the output delete, because it finds its rows through xmlp_sched_output.
     */
    private static final String DELETE_SCHED_DELIVERY_BY_JOB    =
        "delete from xmlp_sched_delivery where output_id in " +
            "    (select output_id from xmlp_sched_output " +
            "        where job_id in " +
            "            (select job_id from xmlp_sched_job " +
            "               where  last_updated < ? " +
            "           )" +
            "    )";

    /**
     * Runs after the statements that reach rows through xmlp_sched_output and before any job
     * delete that would empty its job_id subquery.
     */
    private static final String DELETE_SCHED_OUTPUT_BY_JOB =
        "delete FROM xmlp_sched_output where job_id in " +
            "   (select job_id from xmlp_sched_job " +
            "       where last_updated < ? " +
            "   )";

   private static final String DELETE_SCHED_JOB_BY_TYPE_B =
        "delete FROM xmlp_sched_job where job_type =  \'B\' " +
            "    and last_updated < ?" ;

   /**
    * Type 'I' jobs are removed before type 'S' jobs so that their parent_job_id values no longer
    * shield those parents below.
    */
   private static final String DELETE_SCHED_JOB_BY_TYPE_I =
        "delete FROM xmlp_sched_job where job_type =  \'I\' " +
            "    and last_updated < ?" ;
   
   /**
    * A type 'S' job is kept while some qrtz_triggers trigger_name casts to its id, or while a
    * remaining type 'I' job names it as parent_job_id.
    */
   private static final String DELETE_SCHED_JOB_BY_TYPE_S =
        "delete from xmlp_sched_job where job_type = 'S' " +
            "    and job_id not in " +
            "        (select (cast(trigger_name as INTEGER)) from qrtz_triggers) " +
            "    and job_id not in " +
            "        (select parent_job_id from xmlp_sched_job where job_type = 'I') " +
            "    and last_updated < ?";
   
    public ToplinkSchedMetadataHandler(ToplinkDataHandler handler)
    {
        super(handler);
    }
    
    /**
     * Each deleteData call commits on its own when auto-commit is off. An exception partway
     * through therefore leaves the earlier deletes in place, and the exception is passed on to the
     * caller.
     */
    public void purge(int retentionDays) throws Exception 
    {
        Connection conn = getConnection();
        // A null connection is only logged, and the purge is skipped without an exception.
        if (conn == null) {
            Logger.log("Purging Scheduler Metadata: Failed to obtain database connection",
                       5);
            return;
        }
        if (!isOracleDB(conn)) {
            Logger.log("Purging Scheduler Metadata operation only supports Oracle database", 5);
            // The connection is closed here because the try/finally below has not been entered
            // yet.
            conn.close();
            return;
        }

        try 
        {
            deleteData(conn, DELETE_SCHED_DATA_BY_OUTPUT, retentionDays);
            Logger.log("Finished DELETE_SCHED_DATA_BY_OUTPUT", 1);
            
            deleteData(conn, DELETE_SCHED_DATA_BY_JOB, retentionDays);
            Logger.log("Finished DELETE_SCHED_DATA_BY_JOB", 1);
            
            deleteData(conn, DELETE_SCHED_DELIVERY_BY_JOB, retentionDays);
            Logger.log("Finished DELETE_SCHED_DELIVERY_BY_JOB", 1);
            
            
            deleteData(conn, DELETE_SCHED_OUTPUT_BY_JOB, retentionDays);
            Logger.log("Finished DELETE_SCHED_OUTPUT_BY_JOB", 1);
            
            deleteData(conn, DELETE_SCHED_JOB_BY_TYPE_B, retentionDays);
            Logger.log("Finished DELETE_SCHED_JOB_BY_TYPE_B", 1);

            deleteData(conn, DELETE_SCHED_JOB_BY_TYPE_I, retentionDays);
            Logger.log("Finished DELETE_SCHED_JOB_BY_TYPE_I", 1);

            deleteData(conn, DELETE_SCHED_JOB_BY_TYPE_S, retentionDays);
            Logger.log("Finished DELETE_SCHED_JOB_BY_TYPE_S", 1);


        } catch (Exception e) {
            throw e;
        } finally {
            if (!conn.isClosed()) {
                conn.close();
            }
        }
    }

    /**
     * Runs the given delete statement for rows last updated before the retention period.
     */
    private void deleteData(Connection conn, String deleteStr, int retentionDays)
        throws Exception
        { 
            PreparedStatement pstmt = null;

            try
            {
                pstmt = conn.prepareStatement(deleteStr);
                // The cutoff is recomputed from the current time on every call. The calendar is
                // moved back on field 5 by the negated count, so retentionDays 30 passes -30 to
                // add.
                Calendar cal = Calendar.getInstance();
                cal.add(5, -1*retentionDays);
                Date endDate = cal.getTime();
                java.sql.Date endDateSQL = new java.sql.Date(endDate.getTime());
                // Each of the seven statements has exactly one placeholder, and the cutoff goes
                // there.
                pstmt.setDate(1,endDateSQL);
                pstmt.execute();
                // With auto-commit off, each statement is committed as soon as it runs, not at the
                // end of purge.
                if (!conn.getAutoCommit())                                                                                                                                     
                    conn.commit();              
            }
            catch (Exception e)
            {
                // The exception is printed and rethrown. A failure to close the statement is only
                // printed, so it cannot replace the original exception.
                e.printStackTrace();
                throw e;
            }
            finally
            {
                if(pstmt != null)
                {
                    try
                    {
                        pstmt.close();
                    }
                    catch (SQLException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }   
    
    /**
     * Matches on the driver's product name after lowercasing it, so "Oracle" gives true and any
     * name without "oracle" gives false.
     */
    public boolean isOracleDB(Connection conn) throws Exception {
        boolean isOracleDB = (conn.getMetaData().getDatabaseProductName().toLowerCase().indexOf("oracle") >= 0);
        return isOracleDB;
    }
        
    /**
     * Opens a new connection that the caller must close. A null data source name selects
     * DriverManager with the configured URL, user and password; any other value is looked up as a
     * JNDI DataSource name.
     */
    public Connection getConnection() throws Exception 
    { 
        ToplinkConfig tc = DatabaseAdminWrapper.get().getToplinkConfig();
        Logger.log("toplink.datasource=" + tc.getDataSource(), 1);
        Logger.log("toplink.url=" + tc.getUrl(), 1);
        Logger.log("toplink.platform=" + tc.getPlatformClass(), 1);
        
        boolean isJDBC = (tc.getDataSource() == null);
        if (isJDBC) 
        {
            String userName = tc.getUsername();
            String password = tc.getPassword();
            String url      = tc.getUrl();

            // A non-empty encrypted password is decrypted and replaces the plain one.
            if (tc.getEncryptedPassword() != null && !tc.getEncryptedPassword().isEmpty())
            {
                password = SecurityHandler.getHandler().decrypt(tc.getEncryptedPassword());               
            }
                
            JDBCUtil.registerDriver(tc.getDriver());
            
            // DriverManager's login timeout is process-wide and counted in seconds, so this
            // 300-second limit also applies to later DriverManager logins.
            DriverManager.setLoginTimeout(300);     
            //Trim the url
            if (url != null) {
                url = url.trim();
            }
    
            Connection conn = DriverManager.getConnection(url, userName, password);
            return conn;
        }
        else
        {
            String dataSourceName = tc.getDataSource();
            Connection conn = null;
            try 
            {
                InitialContext ctx = new InitialContext();
                DataSource ds = (DataSource) ctx.lookup(dataSourceName);
                // A null lookup result becomes a NamingException, so callers get an exception
                // instead of a null connection.
                if (ds == null)
                {
                    throw new NamingException("JNDI name not found: " + dataSourceName);
                }
                conn = ds.getConnection();
                return conn;
            } catch (Exception e) {
                throw e;
            }
        }
    }    
}
