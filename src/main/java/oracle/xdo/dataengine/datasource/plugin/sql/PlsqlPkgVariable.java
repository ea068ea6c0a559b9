/*
 * Reads the variables declared in an Oracle package's specification through a bound package-name
 * query, and checks whether a package exists. extractPackageVariables joins identifier
 * declarations to their source lines and stores each name with its declaring text in a shared map,
 * which callers read or replace through the getter and setter. checkPkgExists is static and
 * reports existence as a boolean rather than throwing. A static flag for package existence is kept
 * apart from both queries and is only read or written through its accessors.
 */
package oracle.xdo.dataengine.datasource.plugin.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.SQLUtil;

public class PlsqlPkgVariable
{
   private static boolean mPkgExist = false;

   /**
    * the conditional query owns package variables
    */
   protected HashMap mPkgVariables = new HashMap();

   private static Object s_lock = new Object();

   private PreparedStatement mStmt = null;
   
   /**
    * Matches top-level package variable declarations to the source line that declares them,
    * binding the package name upper-cased at :1; each row yields the name then the line text.
    */
   protected static final String s_pkgStr = "select p.name,s.text\n" +
   "from all_identifiers p, user_source s\n" +
   "where 1 =1\n" +
   "and p.object_type = 'PACKAGE'\n" +
   "and p.usage = 'DECLARATION'\n" + //DECLARATION, DEFINITION, REFERENCE, CALL, ASSIGNMENT
   "and p.type = 'VARIABLE'\n" +
   "and p.usage_context_id = 1\n" +
   "and s.name = p.object_name\n" +
   "and s.line = p.line\n" +
   "and s.type = p.object_type\n" +
   "and p.object_name = upper(:1)";

    protected static final String s_checkPkgStr = "SELECT 'Y' as Flag " +
    "from dba_objects s " +
    "where s.object_type = 'PACKAGE' " +
    "and s.object_name = upper(:1) ";
   
   public PlsqlPkgVariable()
   {
   }

   /**
    * Does nothing unless the name is non-blank and the default connection exists with driver type
    * 1; SQL errors propagate to the caller after the result set and statement are closed.
    */
   public void extractPackageVariables(String pkgName, DataModelProps props) throws SQLException
   {
       ResultSet rs = null;
       if(pkgName != null && pkgName.trim().length() > 0 &&
           props.getDefaultConnection() != null &&
           ConnectionSettings.getDriverType(props.getDefaultConnection()) == 1)
       {
        Connection conn = (Connection)props.getDefaultConnection();
        {
        try{
       mStmt = conn.prepareStatement(s_pkgStr);
       // A timeout of zero or below leaves the driver's default in place.
       if(props.getSQLQueryTimeout() > 0) {
          SQLUtil.setQueryTimeout(mStmt,props.getSQLQueryTimeout());
       }
       Logger.log("PLSQL Query Timeout: " + props.getSQLQueryTimeout(),1);
             // The name is trimmed here and upper-cased by the query, so " pkg " and "PKG" find
             // the same package.
             mStmt.setString(1/*param index*/, pkgName.trim());
             rs = mStmt.executeQuery();
             processResults(rs);
       }
       finally {
        // Any exception should be tolerated at inner levels.
        if(rs != null) {
            try {
                rs.close();
            } catch(Exception e) {}
        }
        if(mStmt != null) {
            try{
                mStmt.close();
            }catch(Exception ignore) {}
        }
       }
       
       }
       }
   }

   protected void processResults(final ResultSet rs)
            throws java.sql.SQLException
   {
        if(rs != null){
            while(rs.next()){
                // The body advances i itself, so each pass consumes two columns: with two columns,
                // i=1 reads the key, i becomes 2 for the value, then the loop's i++ makes 3 and
                // ends.
                for(int i =1; i<=rs.getMetaData().getColumnCount();i++){
                   // Keys are upper-cased names, so a later row with the same name overwrites the
                   // earlier text.
                   mPkgVariables.put(rs.getString(i++).toUpperCase(),rs.getString(i));
                }
            }
        }
   }

    public HashMap getPkgVariables()
    {
        return mPkgVariables;
    }

    public void setPkgVariables(final HashMap pkgVariables)
    {
        mPkgVariables = pkgVariables;
    }

   /**
    * Returns true when the query yields at least one row; a blank name or null connection returns
    * false without querying.
    */
   public static boolean checkPkgExists(String pkgName, Connection conn, int timeout)
   {
       PreparedStatement mStmt = null;
       boolean retFlag = false;
       ResultSet rs        = null;
       if(pkgName != null && pkgName.trim().length() > 0 && conn != null)
       {
           try
           {
               mStmt = conn.prepareStatement(s_checkPkgStr);
               // Unlike extractPackageVariables, the timeout is applied without checking it is
               // positive.
               SQLUtil.setQueryTimeout(mStmt,timeout);
               Logger.log("PLSQL Query Timeout: " + timeout,1);
               mStmt.setString(1/*param index*/, pkgName.trim());
               rs = mStmt.executeQuery();
               if(rs != null){
                    if(rs.next())
                        retFlag = true;
               }
           }
           catch(Exception exe)
           {
            // Any failure, including prepare or execute errors, is logged and turned into a false
            // result.
            Logger.log("PLSQL PKG : "+ pkgName + " does not exists in database", 3);
           }
           finally {
            // Any exception should be tolerated at inner levels.
            if(rs != null) {
                try {
                    rs.close();
                } catch(Exception e) {}
            }
            if(mStmt != null) {
                try{
                    mStmt.close();
                }catch(Exception ignore) {}
            }
           }
       }
       return retFlag;
   }

    public static boolean isMPkgExist()
    {
        return mPkgExist;
    }

    public static void setMPkgExist(boolean pkgExist)
    {
        mPkgExist = pkgExist;
    }
}
