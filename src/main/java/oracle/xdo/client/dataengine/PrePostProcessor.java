/*
 * Runs PL/SQL boolean expressions on a JDBC connection by wrapping them in an anonymous block and
 * reading back whether they evaluated true. The pre- and post-process expressions are static, so a
 * setter changes them for every instance. init must be called before runProcedure so that log
 * writes carry the query key and buffer.
 */
package oracle.xdo.client.dataengine;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

public class PrePostProcessor {
    
    /**
     * Default pre-process expression: it maps the function's 'T' result to TRUE and any other
     * result to FALSE.
     */
    protected static String s_preprocessor =
        "case PER_PII_VPD.SET_BIP_EXEC_FLAG('TRUE') when 'T' then TRUE else FALSE end";
    protected static String s_postprocessor =
        "case PER_PII_VPD.SET_BIP_EXEC_FLAG('FALSE') when 'T' then TRUE else FALSE end";
    protected QueryKey m_key;
    protected StringBuffer m_sb;

    public PrePostProcessor() {
        super();
    }
    
    public void init(QueryKey key, StringBuffer sb){
        this.m_key = key;
        this.m_sb = sb;
    }

    public String getPreProcess() {
        return s_preprocessor;
    }

    /**
     * Null is ignored; any other value replaces the expression shared by all instances.
     */
    public void setPreProcess(String s) {
        if (s != null) {
            s_preprocessor = s;
        }
    }

    public String getPostProcess() {
        return s_postprocessor;
    }

    public void setPostProcess(String s) {
        if (s != null) {
            s_postprocessor = s;
        }
    }
    protected boolean runProcedure(Connection conn, String s) throws SQLException {
        // The block sets the out bind to 1 only when the expression is true and otherwise leaves
        // it unset. getInt returns 0 for SQL NULL, so a false result reads as 0.
        String pstmt_template =
            "DECLARE\n  l_flag BOOLEAN;\nBEGIN\nl_flag := <plsql_function_name>;\n" + 
            "IF (l_flag) THEN\n   ? := 1;\n" + 
            "END IF;\n" + 
            "END;\n";
        CallableStatement cs = null;
        try {
            // With binds empty, index stays 1, so the template's single placeholder is the numeric
            // out parameter.
            List<String> binds = new ArrayList<String>();
            boolean bb = false;

            String func=s;
            for(String procArg:binds){
                func=func.replace(":"+procArg, "?");
            }

            // The expression text is placed into the block exactly as given.
            String pstmt = pstmt_template.replace("<plsql_function_name>", func);
            VOServiceImpl.writeToLog ("DataSource:function call: "+func, Level.INFO, m_key, m_sb);
            cs=conn.prepareCall(pstmt);
            int index=1;
            HashMap<String,String> bindValue = new HashMap<String,String>();
            for(String procArg:binds){
                cs.setString(index++, bindValue.get(procArg));
            }
            cs.registerOutParameter(index, java.sql.Types.NUMERIC);
            cs.execute();
            int result=cs.getInt(index);
            if(result>=1) bb=true;
            else{
                VOServiceImpl.writeToLog ("DataSource: procedure call returned FALSE: "+func, Level.INFO, m_key, m_sb);
            }
            return bb;
        } catch (Exception ex) {
            VOServiceImpl.writeToLog (ex.toString(), Level.INFO, m_key, m_sb);
            return false;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }

    }
}
