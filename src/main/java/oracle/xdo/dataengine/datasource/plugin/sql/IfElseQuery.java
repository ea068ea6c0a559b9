/*
 * Runs one of several SQL branches chosen by conditions written into the query text as $if{cond}$
 * sql, $elsif{cond}$ sql and $else{sql}$. setQuery must come before parseQuery, which splits the
 * text into ordered ConditionalQuery entries and records the bind names of each marker. execute
 * calls getExpressionQuery, which puts the value of a condition's bind from the inherited
 * m_bindsHash into the condition and returns the first branch that evaluateBool finds true. The
 * chosen SQL is checked, its own binds are filled from m_bindsHash, and it is prepared, bound and
 * run, with the rows written to the output stream.
 */
package oracle.xdo.dataengine.datasource.plugin.sql;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class IfElseQuery extends NSQueryDataSet {

  public static final String BIND_DATA_IF_PREFIX = "$if{";
  public static final String BIND_DATA_ELSEIF_PREFIX = "$elsif{";
  public static final String BIND_DATA_ELSE_PREFIX = "$else{";
  public static final String BIND_DATA_SUFFIX = "}$";
  
  /**
   * One BindAttribute for each distinct marker text, holding the bind names found in that marker;
   * getBindParameters returns this list.
   */
  protected List<BindAttribute> m_parameters = new ArrayList<BindAttribute>();
  protected String m_query = null; //Query string
  /**
   * Maps marker text to its BindAttribute; a marker whose text was already seen adds no new
   * branch.
   */
  protected Hashtable m_param = new Hashtable();
  /**
   * ConditionalQuery entries in the order parseQuery found them; getExpressionQuery tests them in
   * this order.
   */
  protected Vector m_queryList = new Vector();  
 
  /**
   * Rebuilt on each execute from the chosen branch's SQL.
   */
  protected List<BindParameter> m_bindVariables = null;
  protected Hashtable m_bindVariablesHash = new Hashtable();
  
  public IfElseQuery() {
    super();
  }
  
  public void setQuery(String query) {
    m_query = query;
  }

  /**
   * Each pass picks the prefix kind by presence, not position: any $if{ after fromIndex wins over
   * $elsif{, which wins over $else{. The marker text up to the next }$ becomes the condition. For
   * if and elsif, the branch SQL runs from after }$ to the next $elsif{, else the next $else{,
   * else the end. For $else the braces hold the SQL itself. Example: "$if{:y >= 2020}$ select a
   * $else{select b}$" yields (":y >= 2020", " select a ") and then ("else", "select b").
   */
  public void parseQuery() {
    Logger.log("IfElseQuery:parseQuery..", 3);    
    int index1 = 0;
    int index2 = 0;
    int fromIndex = 0;
    String BIND_DATA_PREFIX = IfElseQuery.BIND_DATA_IF_PREFIX; //$if{
    boolean ifExistFlag = true;  
    boolean elseprfix = false;
    while(ifExistFlag) {
      if(m_query.indexOf(BIND_DATA_IF_PREFIX, fromIndex) != -1) {
        BIND_DATA_PREFIX = IfElseQuery.BIND_DATA_IF_PREFIX; //$if
      }else if(m_query.indexOf(BIND_DATA_ELSEIF_PREFIX, fromIndex) != -1) {
        BIND_DATA_PREFIX = IfElseQuery.BIND_DATA_ELSEIF_PREFIX; //$elsif         
      }else if(m_query.indexOf(BIND_DATA_ELSE_PREFIX, fromIndex) != -1) {
        BIND_DATA_PREFIX = IfElseQuery.BIND_DATA_ELSE_PREFIX; //$else 
        // Once set, this stays true for the rest of the loop, so every later marker is stored as
        // an else branch.
        elseprfix = true;
      }else{
        ifExistFlag = false;
        break;
      }
      index1 = m_query.indexOf(BIND_DATA_PREFIX, fromIndex);
      index2 = m_query.indexOf(IfElseQuery.BIND_DATA_SUFFIX, index1);    
      // index2 is searched from index1, so it is either greater than index1 or -1; -1 means an
      // unterminated marker, which is skipped and ends the loop below.
      if(index2 > index1) {    
        String name = m_query.substring(index1 + BIND_DATA_PREFIX.length(), index2);
        BindAttribute mp = new BindAttribute();
        mp.setName(name);
        mp.setSource(parseExpression(m_query.substring(index1, index2 + IfElseQuery.BIND_DATA_SUFFIX.length())));
        if(!m_param.containsKey(mp.getName())) {
          m_param.put(mp.getName(), mp);
          m_parameters.add(mp);
          ConditionalQuery cq = new ConditionalQuery();
          if(elseprfix){            
            // Strips the $ and the { to give the condition "else", which getExpressionQuery and
            // evaluateBool both treat as true.
            cq.m_condition = BIND_DATA_ELSE_PREFIX.substring(1, BIND_DATA_ELSE_PREFIX.length() - 1);
            cq.m_query = name;
          }else{            
          cq.m_condition = name;            
          cq.m_query = m_query.substring(index2 + IfElseQuery.BIND_DATA_SUFFIX.length(), 
                                         (m_query.indexOf(BIND_DATA_ELSEIF_PREFIX, index2) > -1)?m_query.indexOf(BIND_DATA_ELSEIF_PREFIX, index2):
                                         (m_query.indexOf(BIND_DATA_ELSE_PREFIX, index2) > -1)?m_query.indexOf(BIND_DATA_ELSE_PREFIX, index2):m_query.length());
                    
            }
          m_queryList.add(cq);
        }
      }
      // Resumes the search after the closing }$ so the same marker is not found again.
      fromIndex = index2 + IfElseQuery.BIND_DATA_SUFFIX.length();
      if(index2 < 0){
        ifExistFlag = false;
      }
    }
  }
  
  protected List getBindParameters() {
    return m_parameters;
  }
  
  /**
   * Nothing is written when no branch matches, because getExpressionQuery then returns an empty
   * string. SQLException is rethrown as DataAccessException, and the result set is closed in all
   * cases, with close errors only printed.
   */
  public void execute(OutputStream os) throws DataAccessException {
    ResultSet rs = null;
    Logger.log("IfElseQuery:execute()..", 3);
    try {
      String query = getExpressionQuery();
      if (query != null && !query.isEmpty()) {          
          //Check for SQL Injection
          this.validateQueryForSQLInjection(query);
           
          m_bindVariables = new ArrayList<BindParameter>();
          m_bindVariablesHash = new Hashtable();
          
          // Each bind found in the branch SQL then takes its value, data type and date format from
          // the same-named entry in m_bindsHash, which must exist.
          this.parseSQLQuery(query, m_bindVariables, m_bindVariablesHash);
            //update bind parameter value, date format and datatype
            if(m_bindVariablesHash.size() > 0){
              Enumeration it = m_bindVariablesHash.keys();
              while(it.hasMoreElements()){
                BindParameter mparam = (BindParameter)m_bindVariablesHash.get(it.nextElement());
                BindParameter bparam = (BindParameter)m_bindsHash.get(mparam.getName());
                if(bparam.name.equals( mparam.getName())){
                  mparam.value = bparam.value;
                  mparam.setDatatype(bparam.getDatatype());
                  mparam.setDateFormat(bparam.getDateFormat());
                }
              }
            }
            m_queryBinds = substituteBindValues(query, m_bindVariables, getBindType(5));
            Logger.log("Execute Query:" + m_substituteQuery, 1);

          // The text prepared is m_substituteQuery; m_queryBinds from the line above is what
          // bindAllVariables receives.
          m_statement = ((Connection)m_conn).prepareStatement(m_substituteQuery); 
      
          this.process();
          bindAllVariables(m_queryBinds, 5);
                    
          rs = ((PreparedStatement)m_statement).executeQuery();
          if (rs != null){  
            this.writeResults(rs, os);
          }
       
      }//if Query isnt null
    }catch (SQLException e){
      throw new DataAccessException(e);
    } finally {
      try {
        if (rs != null) rs.close();
        
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
  
  /**
   * Walks the branches in list order and returns the first match; an "else" entry returns at once
   * wherever it sits. Returns "" when nothing matches or the list is empty, for example before
   * parseQuery has run.
   */
  protected String getExpressionQuery(){
    Vector q = m_queryList;
    String pname = null;
    for(int i=0;i<m_queryList.size();i++){
    String s = ((ConditionalQuery)q.get(i)).m_condition;
    if(s.equals("else")){
      return ((ConditionalQuery)q.get(i)).m_query;
    }else{  
    if(s.indexOf(":") > -1){
    // The bind name runs from ':' to the next space, newline, parenthesis, one of < > = ! or the
    // end of the text, so ":p_year >= 2020" gives "p_year" and, with value 2024, becomes
    // "2024 >= 2020". Only the first bind is replaced.
    int pstart = s.indexOf(":")+1;
    int pend = pstart;
    while(pend < s.length() && " \n()<>=!".indexOf(s.charAt(pend)) < 0){
      pend++;
    }
    pname = s.substring(pstart, pend);    
    BindParameter mparam = (BindParameter)m_bindsHash.get(pname);
    // String.replace changes every occurrence of that bind, and a null value becomes the text
    // "null".
    s = s.replace(":"+pname,mparam.getValue()+"");  
    Logger.log("Condition:"+((ConditionalQuery)q.get(i)).m_condition + ":"+s + ":returnValue:"+evaluateBool(s), 3);
    if(evaluateBool(s)){
      return ((ConditionalQuery)q.get(i)).m_query;
    }
    }else{
      Logger.log("Condition:"+((ConditionalQuery)q.get(i)).m_condition + ":"+s + ":returnValue:"+evaluateBool(s), 3);
      if(evaluateBool(s)){
        return ((ConditionalQuery)q.get(i)).m_query;
      }
     }
    }
  }
  return "";
  }


  /**
   * Single quotes become spaces, so "'A' = 'A'" compares A with A. A leading "(" drops the first
   * and last characters, then everything from the first ")" is cut. Operators are tried as !=, >=,
   * <=, >, <, == and =, so two-character forms match before their one-character parts; "5 >= 3" is
   * never split at ">". Ordering compares floats when both sides parse, otherwise
   * String.compareTo, so "10 > 9" is true and "b > a10" compares text. Equality compares text, so
   * "1.0 = 1" is false. No operator gives false.
   */
  public boolean evaluateBool(String expression) {
    if(expression ==null || expression.trim().length() < 1)
     return false;  
    if(expression.equals("else")){
      return true;
    }
    expression = expression.trim();
    expression = expression.replace('\'',' ');
    //$if or $elsif
    if(expression.toLowerCase().startsWith("$if")){
      expression = expression.substring(2, expression.length() -1).trim();
    }
    if(expression.toLowerCase().startsWith("$else")){
      expression = expression.substring(4, expression.length() -1);
      if(expression.toLowerCase().startsWith("if")){
        expression = expression.substring(3, expression.length() -1).trim();
      }
    }
    if(expression.toLowerCase().startsWith("(")){
      expression = expression.substring(1, expression.length() -1).trim();
    }
    
    if(expression.indexOf(")") > -1){
      expression = expression.substring(0, expression.indexOf(")")).trim();
    }
            
    String lvar = null;
    String rvar = null;
    int index = -1;
    
    if((index=expression.indexOf("!=")) >= 0){
        lvar = expression.substring(0, index).trim();
        rvar = expression.substring(index+2).trim();
        return !lvar.equals(rvar);
    }
    else if((index=expression.indexOf(">=")) >= 0){
        lvar = expression.substring(0, index).trim();
        rvar = expression.substring(index+2).trim();
        try {
            float f1 = Float.parseFloat(lvar);
            float f2 = Float.parseFloat(rvar);
            return f1 >= f2;
        } catch (NumberFormatException nfe) {
            return lvar.compareTo(rvar) >= 0;
        }
    }
    else if((index=expression.indexOf("<=")) >= 0){
        lvar = expression.substring(0, index).trim();
        rvar = expression.substring(index+2).trim();
        try {
            float f1 = Float.parseFloat(lvar);
            float f2 = Float.parseFloat(rvar);
            return f1 <= f2;
        } catch (NumberFormatException nfe) {
            return lvar.compareTo(rvar) <= 0;
        }
    }
    else if((index=expression.indexOf(">")) >= 0){
        lvar = expression.substring(0, index).trim();
        rvar = expression.substring(index+1).trim();
        try {
            float f1 = Float.parseFloat(lvar);
            float f2 = Float.parseFloat(rvar);
            return f1 > f2;
        } catch (NumberFormatException nfe) {
            return lvar.compareTo(rvar) > 0;
        }
    }
    else if((index=expression.indexOf("<")) >= 0){
        lvar = expression.substring(0, index).trim();
        rvar = expression.substring(index+1).trim();
        try {
            float f1 = Float.parseFloat(lvar);
            float f2 = Float.parseFloat(rvar);
            return f1 < f2;
        } catch (NumberFormatException nfe) {
            return lvar.compareTo(rvar) < 0;
        }
    }
    else if((index=expression.indexOf("==")) >= 0){
        lvar = expression.substring(0, index).trim();
        rvar = expression.substring(index+2).trim();
        return lvar.equals(rvar);
       
    }
    else if((index=expression.indexOf("=")) >= 0){
        lvar = expression.substring(0, index).trim();
        rvar = expression.substring(index+1).trim();
      return lvar.equals(rvar);
    }else{
        return false;
    }
    
  }

  
  /**
   * Collects the names that follow each ':' up to one of < > = ! space newline ( ), without
   * keeping the colon. For "$if{:p_year >= 2020}$" the result is ["p_year"]. A name still being
   * collected when the text ends is not added, so "$if{:flag}$" returns an empty list, because "}"
   * and "$" are not stop characters.
   */
  public List<String> parseExpression(String exp){
    String c2 = "";    
    StringBuffer sb = new StringBuffer();
    char c;
    boolean appendFlag = false;
    List<String> m_binds = new ArrayList();
    if (exp != null && !exp.isEmpty()) {        
    for(int i=0;i<exp.length();i++){
      c = exp.charAt(i);
      if(c == '<' || c == '>' || c == '=' || c == '!' || c == ' ' || c == '\n' 
        || c == '(' || c == ')'){
        appendFlag = false;
        if(!sb.toString().isEmpty()){
        m_binds.add(sb.toString());
        sb = new StringBuffer();    
        }
      }        
      if(appendFlag)
       sb.append(c);          
      if(c==':')
        appendFlag = true;
    }
    }
    return m_binds;
  }

  /**
   * True once parseQuery has recorded at least one branch.
   */
  public boolean isExists(){
    return m_queryList.size() > 0;
  }
    
  /**
   * A non-static inner class pairing a condition with its branch SQL; for else branches the
   * condition is "else".
   */
  public class ConditionalQuery {
    public String m_condition = null;
    public String m_query = null;
  }
}
