/*
 * Collects XML element paths for a bursting data set by running its SQL query once and reading the
 * result's column metadata. getBurstElements runs executeSQLQuery, which first has
 * extractSQLBindVariables rewrite each ":name" bind variable to a JDBC "?" placeholder. It then
 * builds the rowset path, the row path and one path per column into _sqlElements. The connection
 * and query must be set before getBurstElements is called, and the shared root tag, data set name,
 * tag case and node-list count come from ElementImpl.
 */
package oracle.xdo.dataengine.bursting;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

public class SQLElement extends ElementImpl {
    protected Connection    _conn;
    protected String        _query;
    /**
     * Ordered element paths filled by executeSQLQuery; getBurstElements hands back this same
     * Vector, not a copy.
     */
    protected Vector        _sqlElements=new Vector();

    public SQLElement() {
    }
    /**
     * Runs the query on every call, so the connection must still be open when the element list is
     * requested.
     */
    public Vector getBurstElements() throws XDOException{
        executeSQLQuery();
        return _sqlElements;
    }
    /**
     *    Analyze SQL text to find out existence of bind variables in SQL text.           
     * * @param query Original SQL text
     * * @return Hash table which holds two items: SQL text to handle and an array list of bind variables
     *
     */                                                         
    private static Hashtable extractSQLBindVariables(String query)  {              
        char              l_privChar;                   // Previous character
        char              l_curChar='.';                     // Current character
        // Holds the quote character that opened the current literal, so a single quote inside a
        // double-quoted string does not end it.
        char              l_in_quote='\0';                  // In quote or not
        // Scanner state: 0 is plain SQL, 1 is inside a quoted literal, 2 is inside a block comment
        // and 3 is inside a line comment that ends at a newline.
        int               qtype = 0;  
        int               pos=0;  
        StringBuffer      l_out=null;
        StringBuffer      l_outText=new StringBuffer(1020);    // SQL text to return
        Hashtable         ht=new Hashtable();                   // Holding results
        ArrayList         bindVariables=new ArrayList();       // Holding bind variables

        String sqlString=query;          // SQL text to analyze

        // No bind variables
        if (sqlString.lastIndexOf(":")<=0){          
            // When no colon appears past the first character, the query is returned unchanged with
            // an empty bind list.
            ht.put("query",query);
            ht.put("bindVariables",bindVariables);
            return ht;        
        };       


        try { 
            int sqlLength = sqlString.length();
            for ( int i=0; i < sqlLength ; i++){           // Loop through characters in SQL text
                l_privChar = l_curChar; 
                l_curChar = sqlString.charAt(i);
                // Output runs one character behind the scan: each step appends the previous
                // character, so a colon can be swapped for '?' before it is written.
                if (i != 0) l_outText.append ( l_privChar );

                if (qtype == 1) {                        // Inside single or double quotes
                    if (l_curChar == l_in_quote) qtype = 0;
                }   
                else if (qtype == 2) {                   // Inside a comment
                    if ((l_privChar == '*') && (l_curChar == '/')) qtype = 0;
                }
                else if (qtype == 3) {                   // Inside a comment
                    if (l_curChar == '\n') qtype = 0;
                }
                else {
                    if ((l_curChar == '"') || (l_curChar == '\'')) {        // Entering single or double quotes
                        qtype = 1;
                        l_in_quote = l_curChar;
                    }
                    else if ((l_privChar == '/') && (l_curChar == '*')) qtype = 2;                                                                            // Entering comments
                    else if ((l_privChar == '-') && (l_curChar == '-')) qtype = 3; 

                    // Found a colon: replace the bind variable with '?' and collect its name.
                    else if (l_curChar == ':') {     
                        pos=pos+1;
                        l_outText.append('?');
                        l_out = new StringBuffer( 30 );
                        // Skips the colon itself and reads the bind name up to the next delimiter
                        // or the end of the text.
                        i=i+1;
                        for ( ; i < sqlLength ; i++ ){
                            l_privChar = l_curChar;
                            l_curChar = sqlString.charAt(i);
                            // The delimiter ends the name but is not added to it; the outer loop's
                            // next step appends it as the previous character, so the text around
                            // the placeholder is kept.
                            if ((l_curChar == '\n') || (l_curChar == '|') ||
                                (l_curChar == ' ')  || (l_curChar == ')') || (l_curChar == ',') || (l_curChar == '+') ||
                                (l_curChar == '-')  || (l_curChar == '=') || (l_curChar == '\t') ) break; 
                            l_out.append ( l_curChar );
                        }   
                        // Example: "where id=:emp_id and x=1" becomes "where id=? and x=1" with
                        // bind list ["emp_id"], and names are kept in the order they appear.
                        bindVariables.add(l_out.toString());
                    } 
                }
                // Because output lags one character, the last character of the text has to be
                // added explicitly once the scan reaches it.
                if ( ( i + 1 ) == sqlLength )  l_outText.append ( l_curChar ); 
            }
        } catch ( Exception e ) { 
            e.printStackTrace();
        }            
        ht.put("query",l_outText.toString());
        ht.put("bindVariables",bindVariables);
        return ht;
    }
    private void executeSQLQuery() throws XDOException{
        ResultSet           rs = null;
        PreparedStatement   statement = null;
        try {
            Hashtable ht=extractSQLBindVariables(getQuery());
            
            String query=(String)ht.get("query");
            ArrayList bindVariables=(ArrayList)ht.get("bindVariables");
            
            statement = getConn().prepareStatement(query);
            // Only the column metadata is used, so one row is enough.
            statement.setFetchSize(1);
            statement.setMaxRows(1);
            
            if (bindVariables.size()>0){                   
                // Binds every placeholder to a null string so the statement can run without real
                // parameter values; JDBC indexes start at 1.
                for (int i=0;i<bindVariables.size();i++)
                    statement.setString(i+1,null);
            }            

            rs = statement.executeQuery();
            ResultSetMetaData metaData = rs.getMetaData();                              

            String nodeName=null,rowName=null;

            if (_rootTagName!=null && !_rootTagName.equals("")) {
                // Overwrites the root tag field itself with a leading "/" form, which the
                // concatenations below rely on.
                _rootTagName= "/" + DEUtil.getValidXmlTagName(_rootTagName);
                _rootTagName=DEUtil.getStringCase(_rootTagName,_xmlTagCase);
            }

            // With one node list, the fixed ROWSET/ROW layout is used, and the root tag and data
            // set name are ignored.
            if (getNumNodeList() == 1)  {                  
                nodeName = "/ROWSET";
                nodeName = DEUtil.getStringCase(nodeName,_xmlTagCase);
                _sqlElements.addElement(nodeName);    
                rowName = "/ROWSET/ROW";
                rowName = DEUtil.getStringCase(rowName,_xmlTagCase);
                _sqlElements.addElement(rowName);    
            }
            else {    
                nodeName = _rootTagName+ "/" + DEUtil.getValidXmlTagName(_dataSetName);
                nodeName = DEUtil.getStringCase(nodeName,_xmlTagCase);
                _sqlElements.addElement(nodeName);    
                // When unique row names are on, the row element is named after the data set. For
                // example, data set EMP under root DATA gives "/DATA/EMP/EMP_ROW" instead of
                // "/DATA/EMP/ROW", taking tag names as already valid and leaving case aside.
                if (_uniqueRowValue){           
                    rowName = _rootTagName+ "/" +  DEUtil.getValidXmlTagName(_dataSetName) + "/" + 
                                DEUtil.getValidXmlTagName(_dataSetName) + "_ROW";
                    rowName = DEUtil.getStringCase(rowName,_xmlTagCase);
                }
                else {
                    rowName = _rootTagName+ "/" +  DEUtil.getValidXmlTagName(_dataSetName) + "/ROW";     
                    rowName = DEUtil.getStringCase(rowName,_xmlTagCase);
                }
                _sqlElements.addElement(rowName);
            }
            int colCnt=metaData.getColumnCount();
            // Each column adds one path under the row element, in metadata order from column 1.
            for (int i=1; i<=colCnt; i++) {
                String colName=metaData.getColumnName(i);
                metaData.getColumnTypeName(i);
                colName = DEUtil.getStringCase(colName,_xmlTagCase);        
                _sqlElements.addElement(rowName+"/"+colName);
            }
        }
        catch (SQLException exe){
            // Logs the SQL error, then rethrows it wrapped as an XDOException.
            Logger.log(exe);
            throw new XDOException(exe);
        }
        finally{
            // Errors while closing are printed and do not replace the original outcome.
            try {
                statement.close();
                rs.close();
            }
            catch(Exception e){
                e.printStackTrace();
            }                                        
        }
    }    

    public Connection getConn() {
        return _conn;
    }

    public void setConn(Connection conn) {
        this._conn = conn;
    }

    public String getQuery() {
        return _query;
    }

    public void setQuery(String query) {
        this._query = query;
    }
}
