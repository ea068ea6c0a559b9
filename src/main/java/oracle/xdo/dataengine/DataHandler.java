/*
 * Resolves the variables written into data-model queries, triggers and elements, and decides which
 * execution shortcuts a data model may use, all against the one DataContext held in m_dc. Lexicals
 * written as &name are substituted first by replaceSubstituteVariables. extractSQLBindVariables
 * then scans that substituted text for :name binds and expands array-valued parameters into one
 * bind per element. Bind values come from getBindValue, which searches the context's map of
 * upper-cased names and then falls back to link binds of optimized queries or a database package
 * lookup. The remaining methods store flags in the shared context (CSV output, query optimization,
 * multi-threading, LOB tag exclusion, data gateway handling) and create helpers there lazily.
 * Later checks read flags stored by earlier ones, so callers must run them in order.
 */
package oracle.xdo.dataengine;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.PlsqlFunctionCall;
import oracle.xdo.dataengine.datasource.plugin.sql.LOBWriter;
import oracle.xdo.dataengine.definition.DataElementObject;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.flex.FlexExecutor;
import oracle.xdo.dataengine.flex.FlexField;
import oracle.xdo.dataengine.groovy.XDOContext;
import oracle.xdo.dataengine.queryoptimizer.PCLinkDetail;
import oracle.xdo.dataengine.queryoptimizer.QueryProcessor;
import oracle.xdo.dataengine.rdg.RDGConnection;
import oracle.xdo.dataengine.rdg.RdgProcessor;
import oracle.xdo.dataengine.sql2csv.CsvProcessor;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IfElseLogic;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xdo.dataengine.util.SQLUtil;

/**
 * The only state held here is the context and a lazily created FlexExecutor. Every name lookup
 * goes through m_dc.getAttributes(), which is keyed by upper-cased names, so all resolution is
 * case-insensitive.
 */
public class DataHandler {
  DataContext m_dc;
  /**
   * Created on first use by executeFlexCall or getFlexExecutor and then reused for every later
   * flex call made through this handler.
   */
  FlexExecutor m_flexExecutor = null;

  public DataHandler(DataContext dc) {
    this.m_dc = dc;

  }

  /**
   * Finds bind markers in the text owned by obj and registers one BindAttribute per marker,
   * numbered 1, 2, 3 in order of appearance. The marker and the text depend on the kind of object:
   * XML-style data sources use $ in expressionPath, LDAP uses ? in queryFilter, and elements,
   * triggers, filters and subquery strings use :. For a String the binds go to parent, which must
   * then be a DataSource.
   */
  protected void extractBindVariables(Object obj, Object parent) {
    int index = 1;
    String l_query = "";
    String l_type = "";
    String bindChar = ":";
    if (obj instanceof DataSource &&
        (((DataSource)obj).getDataSourceType() == DataSourceObject.Type.xml ||
         ((DataSource)obj).getDataSourceType() == DataSourceObject.Type.file ||
         ((DataSource)obj).getDataSourceType() == DataSourceObject.Type.disco ||
         ((DataSource)obj).getDataSourceType() == DataSourceObject.Type.answer ||
         ((DataSource)obj).getDataSourceType() == DataSourceObject.Type.webService)) {
      l_query =
          (String)((DataSource)obj).getParameter("expressionPath");
      l_type = "XML";
      bindChar = "$";
    } else if (obj instanceof DataSource &&
               ((DataSource)obj).getDataSourceType() == DataSourceObject.Type.ldap) {
      l_query =
          (String)((DataSource)obj).getParameter("queryFilter");
      l_type = "ldap";
      bindChar = "?";
    } else if (obj instanceof DataElement) {
      l_query =
          ((DataElement)obj).getColumnSource().trim();
      l_type = "DE";
    } else if (obj instanceof DataTrigger) {
      l_query =
          ((String)((DataTrigger)obj).getTriggerCode()).trim();
      l_type = "PLSQL";
    } else if (obj instanceof GroupFilter) {
      l_query = ((DBGroupFilter)obj).getGroupFilter();
      l_type = "FILTER";
    } else if (obj instanceof String) {
      l_query = (String)obj;
      l_type = "SUBQUERY";
    }

    // The scan is skipped when the text is null or its last marker sits at position 0, which also
    // covers text with no marker at all.
    if (l_query != null &&
        l_query.lastIndexOf(bindChar) > 0) {
      String l_curChar = null;
      String l_nextChar = null;
      String l_comment = null;

      boolean l_in_quote = false;
      boolean l_in_comment = false;

      // Walks one character at a time with a one-character lookahead. At the last character the
      // lookahead repeats the current one, so pairs never read past the end.
      for (int i = 0; i < l_query.length(); i++) {
        l_curChar = l_query.substring(i, i + 1);
        if (l_query.length() < i + 2)
          l_nextChar = l_curChar;
        else
          l_nextChar = l_query.substring(i + 1, i + 2);

        l_comment = (l_curChar + l_nextChar);

        // Each single quote flips the quoted state, so markers inside string literals are ignored.
        // A doubled '' flips twice and leaves the state as it was.
        if (l_curChar.equals("'"))
          l_in_quote = !l_in_quote;

        if (l_comment.equals("/*") && !l_in_comment)
          l_in_comment = true;
        if (l_comment.equals("*/") && l_in_comment)
          l_in_comment = false;

        // A marker becomes a bind only outside quotes and comments, and only when the next
        // character could start a name. Assignments such as := and doubled markers such as :: are
        // rejected because = and : are in the excluded set.
        if (!l_in_quote && !l_in_comment &&

            l_curChar.equals(bindChar) && !l_nextChar.equals("'") &&
            !l_nextChar.equals("~") && !l_nextChar.equals("-") &&
            !l_nextChar.equals("[") && !l_nextChar.equals("]") &&
            !l_nextChar.equals("\\") && !l_nextChar.equals(";") &&
            !l_nextChar.equals("\"") &&

            !l_nextChar.equals("@") && !l_nextChar.equals("#") &&
            !l_nextChar.equals("$") && !l_nextChar.equals("*") &&
            !l_nextChar.equals("(") && !l_nextChar.equals(")") &&
            !l_nextChar.equals("<") && !l_nextChar.equals(">") &&
            !l_nextChar.equals("?") && !l_nextChar.equals("-") &&
            !l_nextChar.equals("+") && !l_nextChar.equals(":") &&
            !l_nextChar.equals("=") && !l_nextChar.equals(",")) {
          // l_count grows by one per name character. The loop peeks at j+1, so the name stops just
          // before the first delimiter. Example: in "a = :P1 and", j first sees '1' (l_count 2)
          // and then a space, giving ":P1". At the very end of the text, as in "x=:P1", the j ==
          // length-1 test closes the name and still gives ":P1".
          int l_count = 1;
          for (int j = i + 1; j < l_query.length(); j++) {
            String substr = null;
            if (l_query.length() < (j + 2))
              substr = l_query.substring(j, j + 1);
            else
              substr = l_query.substring(j + 1, j + 2);
            if (substr.equals(" ") || substr.equals(",") ||
                substr.equals(")") || substr.equals("( ") ||
                substr.equals("<") || substr.equals(">") || substr.equals("=") ||
                substr.equals("!") || substr.equals(";") ||
                substr.equals("+") || substr.equals("-") ||
                substr.equals("*") ||
                substr.equals("]") ||
                substr.equals("//") || substr.equals("|") ||
                substr.equals("\n") || substr.equals("\t") ||
                j == l_query.length() - 1) {
              String l_bind_attr =
                l_query.substring(i,
                                  i + l_count + 1);
              // The stored name drops the leading marker, while l_bind_attr keeps it. Indexes come
              // from the shared counter, so binds on one object are numbered consecutively.
              BindAttribute attribute =
                new BindAttribute(l_bind_attr.substring(1,
                                                        l_bind_attr.length()),
                                  index++, l_type, obj);
              setDataType(attribute);

              // Triggers, elements, filters and subqueries each keep their own bind list.
              // XML-style and LDAP data sources take the else branch, where the bare name also
              // becomes the value source and the bind is added to the data source itself.
              if (!l_type.equals("SQL") && !l_type.equals("XML") &&
                  !l_type.equals("ldap")) {
                if (l_type.equals("PLSQL")) {
                  ((DataTrigger)obj).addBindVariable(attribute);
                  break;
                } else if (l_type.equals("DE")) {
                  ((DataElement)obj).addBindVariable(attribute);
                  break;
                } else if (l_type.equals("FILTER")) {
                  ((DBGroupFilter)obj).addGroupFilterParameter(attribute);
                  break;
                } else if (l_type.equals("SUBQUERY")) {
                  ((DataSource)parent).addBindVariable(attribute);
                }
                // Every branch ends the inner scan once one bind is recorded. The outer loop then
                // resumes at the character after the marker, so a text with several binds records
                // all of them.
                break;
              } else {
                attribute.setValueSource(l_bind_attr.substring(1,
                                                               l_bind_attr.length()));
                ((DataSource)obj).addBindVariable(attribute);
                break;
              }
            } else {
              l_count++;
            }
          }
        }
      }
    }
  }

  /**
   * Refreshes the lexicals recorded on the first parse and rebuilds the substituted query only
   * when at least one value changed. The rebuild starts again from getSQLQuery, which still holds
   * the &name markers, so stale values from an earlier substitution never remain.
   */
  void updateSubstituteVariables(DataSource source) {
    String query = source.getSQLQuery();
    boolean changed = false;
    for (Iterator it = source.getSubstitueVariables().iterator();
         it.hasNext(); ) {
      BindAttribute attr = (BindAttribute)it.next();
      String value = getObjectValue(attr.getSource());
      // Two nulls, or two equal strings, count as unchanged. Any other pair, including a value
      // that became null, updates the attribute and marks the query for rebuilding.
      if ((value == null && attr.getValueAsString() == null) ||
          (value != null && value.equals(attr.getValueAsString()))) {
        continue;
      }else {
        attr.setValue(value);
        changed = true;
      }
    }

    if (changed) {
      for (Iterator it = source.getSubstitueVariables().iterator();
           it.hasNext(); ) {
        BindAttribute attr = (BindAttribute)it.next();
        // Every recorded name, which includes its &, is replaced with its current string value,
        // whether or not that particular value changed.
        query = DEUtil.replace(query, attr.getName(),
                                 attr.getValueAsString());
      }
      source.setSubsSQLQuery(query);
      source.m_parsed = true;
    }
  }

  /**
   * On the first call for a source, finds every &name lexical in its query, resolves each one
   * through getSubstituteObject and getObjectValue, replaces it in the text, and stores the result
   * as the substituted query. Later calls only refresh the values, through
   * updateSubstituteVariables.
   */
  public void replaceSubstituteVariables(DataSource source,
                                         int type) throws XDOException {

    if (!source.m_first) {
      updateSubstituteVariables(source);
      return;
    }
    // Reset before the scan and set to true below whenever a lexical resolves to a multi-parse
    // FlexField.
    source.m_multiParse = false;
    source.m_first = false;

    // A fresh list on the first parse, so the lexicals recorded here are exactly the ones
    // updateSubstituteVariables later refreshes.
    source.setSubstitueVariables(new ArrayList());
    String l_query;
    String l_curChar;
    String l_nextChar;
    boolean l_in_quote;
    boolean l_in_comment;
    boolean l_in_dquote;

    l_query = source.getSQLQuery();
    // Positions are scanned on the original text, while replacement is by text in the trimmed
    // copy, so trimming cannot misalign anything.
    String l_resultQuery = l_query.trim();
    l_curChar = null;
    l_nextChar = null;

    l_in_quote = false;
    l_in_comment = false;

    l_in_dquote = false;
    for (int i = 0; i < l_query.length(); i++) {
      l_curChar = l_query.substring(i, i + 1);

      if (l_query.length() < i + 2)
        l_nextChar = l_curChar;
      else
        l_nextChar = l_query.substring(i + 1, i + 2);

      // Single quotes flip literal mode, and double quotes flip identifier mode only outside
      // literals, so an & inside either kind of quoting is not treated as a lexical.
      if (l_curChar.equals("'"))
        l_in_quote = !l_in_quote;

      if (!l_in_quote && l_curChar.equals("\""))
        l_in_dquote = !l_in_dquote;


      // A -- comment lasts until the character just before the next newline, and an & inside it is
      // ignored. Unlike extractBindVariables, block comments are not tracked here.
      if (l_in_comment && l_nextChar.equals("\n")) {
        l_in_comment = false;
      }
      if (l_curChar.equals("-") && l_nextChar.equals("-")) {
        l_in_comment = true;
      }


      // An & outside quotes and comments starts a lexical unless the next character is one of the
      // listed punctuation marks. Unlike the bind scan, a dot and | are also excluded.
      if (!l_in_quote && !l_in_comment && !l_in_dquote &&

              l_curChar.equals("&") && !l_nextChar.equals("'") &&
              !l_nextChar.equals("~") && !l_nextChar.equals("-") &&
              !l_nextChar.equals("[") && !l_nextChar.equals("]") &&
              !l_nextChar.equals("\\") && !l_nextChar.equals(";") &&
              !l_nextChar.equals("\"") &&
              !l_nextChar.equals(".") && !l_nextChar.equals("@") &&
              !l_nextChar.equals("#") && !l_nextChar.equals("$") &&
              !l_nextChar.equals("*") && !l_nextChar.equals("(") &&
              !l_nextChar.equals(")") && !l_nextChar.equals("<") &&
              !l_nextChar.equals(">") && !l_nextChar.equals("?") &&
              !l_nextChar.equals("-") && !l_nextChar.equals("+") &&
              !l_nextChar.equals(":") &&
              !l_nextChar.equals("|") &&
              !l_nextChar.equals(",")

      ) {
        int l_count = 1;
        for (int j = i + 1; j < l_query.length(); j++) {
          String substr = null;
          if (l_query.length() < (j + 2))
            substr = l_query.substring(j, j + 1);
          else
            substr = l_query.substring(j + 1, j + 2);
          // The name ends before the first listed delimiter, and here that includes '.' and '|'.
          // Example: in "&TAB.col" the peeks see A, B and then '.', so l_count reaches 3 and the
          // lexical is "&TAB".
          if (substr.equals(" ") || substr.equals(",") ||
              substr.equals(".") || substr.equals(")") ||
              substr.equals("( ") || substr.equals("<") ||
              substr.equals(">") || substr.equals("=") ||
              substr.equals("!") || substr.equals(";") ||
              substr.equals("+") || substr.equals("-") || substr.equals("*") ||
              substr.equals("//") || substr.equals("\t") ||
              substr.equals("\n") ||
              substr.equals("|") ||
              j == l_query.length() - 1) {
            String l_sub_attr =
              l_query.substring(i, i + l_count + 1);

            // The name keeps its &, so it matches the exact text that DEUtil.replace swaps out
            // here and in updateSubstituteVariables.
            BindAttribute bindAttr = new BindAttribute();
            bindAttr.setName(l_sub_attr);
            this.setDataType(bindAttr);
            // The source is searched without the &. It may come back as a FlexField, a
            // DataElement, a string value, or null when nothing matches.
            bindAttr.setSource(getSubstituteObject(l_sub_attr.substring(1,
                                                                l_sub_attr.length())));

            if (bindAttr.getSource() instanceof FlexField &&
                ((FlexField)bindAttr.getSource()).isMultiParse()) {
              source.m_multiParse = true;
            }
            Logger.log((bindAttr.getName()), 1);
            // The value is resolved now, so the first substitution uses it and
            // updateSubstituteVariables can later compare against it.
            bindAttr.setValue(getObjectValue(bindAttr.getSource()));

            source.getSubstitueVariables().add(bindAttr);

            // A value may itself contain SQL, including :binds. These end up in the substituted
            // query that extractSQLBindVariables scans later.
            l_resultQuery =
                DEUtil.replace(l_resultQuery, l_sub_attr,
                                 bindAttr.getValueAsString());

            break;
          } else {
            l_count++;
          }
        }
      }
    }
    // Stored even when no lexical was found, so after the first call the substituted query always
    // holds at least the trimmed query.
    source.setSubsSQLQuery(l_resultQuery);

    // For this target type the substituted text also goes through IfElseLogic. Each parameter it
    // lists is mapped to its bind value, or to an empty string when none resolves, and the
    // evaluated text replaces the substituted query.
    if (m_dc.getTargetType() == 1) {
      IfElseLogic bv = new IfElseLogic(l_resultQuery);
      HashMap mapping = new HashMap(5);
      for (Iterator iter = bv.getParameterList();
           iter.hasNext(); ) {
        String param = (String)iter.next();
        if (this.getBindValue(param) != null)
          mapping.put(param, this.getBindValue(param));
        else
          mapping.put(param, "");
      }
      source.setSubsSQLQuery((String)bv.getValue(mapping));
    }
  }

  /**
   * Resolves by name only; any value already held by the attribute is not consulted.
   */
  public Object getBindValue(BindAttribute attr) throws XDOException {
    String name = attr.getName();
    return getBindValue(name);
  }

  /**
   * Resolution order: a context entry under the upper-cased name, then the literal name null, then
   * a link bind of an optimized query, then a database lookup when the name has a dot or a default
   * package is set. Anything else returns null.
   */
  public Object getBindValue(String name) throws XDOException {
    Object ret = null;
    if( m_dc.getAttributes().containsKey(name.toUpperCase()) ) {
      Object obj = m_dc.getAttributes().get(name.toUpperCase());

      // Parameter values come back as stored, so a multi-value parameter yields an Object[].
      // isMultiValueParameter and extractMultiValueParameter rely on this.
      if(obj instanceof Parameter) {
        if( ((Parameter)obj).getValue() != null ) {
          return ((Parameter)obj).getValue();
        } else {
          return null;
        }
      } else if(obj instanceof DataElement) {
        // DataElements are computed on demand: PL/SQL elements call their function, and other
        // elements return their stored old value.
        return getDataElementValue((DataElement)obj);
      } else if(obj instanceof DataColumn) {
        return ((DataColumn)obj).oldvalue;
      } else if(obj instanceof BindAttribute) {
        return ((BindAttribute)obj).getValueAsString();
      }
    } else {
      if(name.equalsIgnoreCase("null")) { return null; }
      // for optimize query executions, resolve the bind from the parent-child link of the optimized query.
      if( name.indexOf('.') > 0 && name.indexOf("XDO_QRY_OPTIMZD_BIND_") > 0 ) {
        PCLinkDetail pcld= m_dc.getMPCLinkObjects().get(name.substring(0, name.indexOf('.')).toUpperCase());
        BindAttribute ba=pcld.getMBindsMap().get(name.substring(name.indexOf('.')+1));
        return ba.getValue();
      }
      /* In case of an undeclared parameter present in package.variable format,
       the value is taken from the database. Errors while fetching it give a null value. */
      try {
        // assume it is a parameter even if not declared in data model
        if( (name.indexOf('.') > 0) ||
            m_dc.getDefaultPackage() != null &&
            m_dc.getDefaultPackage().trim().length() >
            0 ) {
          // Database errors are logged and turned into null, so an unresolved package variable
          // binds as null instead of failing the caller.
          try{
            return getRemoteValue(name);
          }catch(XDOException ex){
            Logger.log((ex));
            return null;
          }
        }
      } catch(Throwable ex) {
        throw ex;
      }
    }
    return ret;
  }

  /**
   * PL/SQL elements are recomputed by calling their column source on the data model's default
   * connection with the element's own bind list. Every other element type returns its stored old
   * value without touching the database.
   */
  String getDataElementValue(DataElement de) {
    String value = null;
    if(de.getType() == DataElementObject.Type.Plsql)
      // get the value from the column
    {
      value =
          executePLSQLFunction(de.getColumnSource(), (Connection)m_dc.getDataModelProps().getDefaultConnection(),
                               de.getBindVariableList());

    } else
      // get pre aggregated value
      { value = de.getOldValue(); }
    return value;
  }

  /**
   * Runs pls as a callable statement and binds each listed attribute at its own index. The result
   * is read from the bind named XDO_OUT_PARAMETER, which is registered as VARCHAR. Any exception
   * is logged and yields null, and a null connection runs nothing. Without an XDO_OUT_PARAMETER
   * bind, outIndex stays 0, the final read throws, and the result is null.
   */
  private String executePLSQLFunction(String pls, Connection conn,
                                      List parameters) {
    CallableStatement statement;
    int outIndex = 0;
    String value = null;
    try {
      if(conn != null) {
        statement = conn.prepareCall(pls);
        if(parameters != null) {
          BindAttribute ba;
          Object bindValue;
          for(Iterator bindAttr = parameters.iterator();
              bindAttr.hasNext(); ) {
            ba = (BindAttribute)bindAttr.next();
            if(ba.getName().equals("XDO_OUT_PARAMETER")) {
              // handle out parameters
              outIndex = ba.getIndex();
              statement.registerOutParameter(outIndex, Types.VARCHAR);
            } else {
              // Values come through getBindValue, so a name resolves exactly as it does for query
              // binds, including the database lookup for dotted names.
              bindValue = getBindValue(ba);
              if(bindValue == null) {
                // bind nulls as varchar NULL
                statement.setString(ba.getIndex(), null);
              } else {
                statement.setObject(ba.getIndex(), bindValue);
              }
                            Logger.log((ba.getName() + ':' + ba.getIndex() + ':' + bindValue + " :"),
                                         1);
            }
          }
        }
        statement.execute();
        value = statement.getString(outIndex);
        statement.close();
      }
    } catch(Exception e) {
            Logger.log((e));
    }
    return value;
  }


  /**
   * Returns the expression of the first lexical whose name matches case-insensitively. A
   * multi-parse lexical is re-run first, so the expression reflects current bind values. Returns
   * null when no lexical matches.
   */
  public String getFlexValue(String name) throws XDOException {
    FlexField flex;
    String value = null;
    for(Iterator it = m_dc.getLexicals().iterator();
        it.hasNext(); ) {
      flex = (FlexField)it.next();
      if( !flex.getName().equalsIgnoreCase(name) )
        continue;
      if(flex.isMultiParse()) {
        executeFlexCall(flex);
      }
      value = flex.getFlexExpression();
      break;
    }
    return value;
  }

  /**
   * Lookup order: lexicals by case-insensitive name, then a DataElement in the attribute map, then
   * an XDOContext variable converted to a string, then a database value. Attribute entries of
   * other kinds, such as Parameters, are passed over and fall through to the later lookups.
   */
  public Object getSubstituteObject(String name) throws XDOException {
    // first search in a FlexField list for this attribute
    FlexField flex;
    Object obj = null;
    for(Iterator it = m_dc.getLexicals().iterator();
        it.hasNext(); ) {
      flex = (FlexField)it.next();
      if( flex.getName().equalsIgnoreCase(name) ) {
        obj = flex;
        break;
      }
    }

    if(obj != null) { return obj; }
    // if not found search in the list of data structure definitions dataelements
    if( (obj = m_dc.getAttributes().get(name.toUpperCase())) != null ) {
      if(obj instanceof DataElement) { return obj; }
    }

    // A context variable is returned as text, so getObjectValue later passes it through unchanged.
    if( (obj = XDOContext.getVariable(name)) != null ) {
      return String.valueOf(obj);
    }
    // if not found search it in the database
    String value = getRemoteValue(name);
    // getRemoteValue returns null for DFF and VO prefixed names without a database call, so such
    // names reach the not-found log here.
    if(value != null) { return value; }
    Logger.log("Error lexical variable " + name +
                 " not found in flexfield or database.. ", 1);
    return null;
  }

  /**
   * Turns a source from getSubstituteObject into text. A multi-parse FlexField is re-executed
   * first; errors are logged and the last expression is kept. Strings pass through, and
   * DataElements go through getDataElementValue. A null or any other source yields null.
   */
  String getObjectValue(Object obj) {
    if(obj instanceof FlexField) {
      FlexField flex = (FlexField)obj;
      if(flex.isMultiParse()) {
        try {
          this.executeFlexCall(flex);
        } catch(Exception e) {
                    Logger.log((e), 5);
        }
      }
      return flex.getFlexExpression();
    } else if(obj instanceof String) { return (String)obj; } else if(obj instanceof DataElement) {
      return getDataElementValue((DataElement)obj);
    }
    Logger.log("Error lexical value not found ..... ", 1);
    return null;

  }

  /**
   * Prepares all lexicals before the queries run. A lexical becomes multi-parse when any of its
   * parameters names a DataElement, because its value then depends on the current element value.
   * The others that have a PL/SQL call are executed here once, and multi-parse ones are executed
   * later on demand by getObjectValue and getFlexValue.
   */
  public void getFlexExpression() throws XDOException {
    // Updating flexfield for subqueries. Need to execute only once per report execution...
    if(m_dc.getLexicals().isEmpty())
    { return; }
    FlexField flex;
    BindAttribute ba;
    Object obj;
    for(Iterator it = m_dc.getLexicals().iterator();
        it.hasNext(); ) {
      flex = (FlexField)it.next();

        for (Iterator bindAttr = flex.getParameters().iterator();bindAttr.hasNext();) {
          ba = (BindAttribute)bindAttr.next();
          // multiparse the lexical if one of its parameters is a data element
          obj =
              m_dc.getAttributes().get(ba.getName().toUpperCase());
          // Matched by upper-cased name; only DataElements switch multi-parse on, Parameters never
          // do.
          if(obj instanceof DataElement) {
            flex.setMultiParse(true);
          }
        }

        // non-multiparse lexicals are executed here
        if( ((flex.getPlSqlCall() != null) && (flex.getPlSqlCall().length() > 0)) &&
            !flex.isMultiParse()) {
            this.executeFlexCall(flex);
        }
    }
  }

  /**
   * Delegates to the shared FlexExecutor, passing the data model's default connection and this
   * handler.
   */
  public void executeFlexCall(FlexField flex) throws XDOException {
      // the flexfield executor runs the flex call instead of the runtime engine itself.
      if(m_flexExecutor == null) {
          m_flexExecutor = new FlexExecutor();
      }
      m_flexExecutor.executeFlexCall(flex,
                                   (Connection)m_dc.getDataModelProps().getDefaultConnection(),
                                   this);
  }

  // method to return flex executioner
  public FlexExecutor getFlexExecutor(){
      // Same lazy creation as executeFlexCall, so both paths use one executor per handler.
      if(m_flexExecutor == null) {
          m_flexExecutor = new FlexExecutor();
      }
      return m_flexExecutor;
  }

  /**
   * Computes a data element's value at global level and wraps it in the element's name tags.
   * PL/SQL elements call their function, expression elements take their old value, summaries are
   * computed from the accumulated numeric value and row count, and format elements apply the
   * currency code. PL/SQL and expression elements also update their group column.
   */
  protected String getGlobalLevelElement(DataElement de,
                                         boolean valueOnly) {
    // get the actual column source, If its not plsql function. go with old value
    String globalElement = null;
    String value = null;
    if(de.getType() == DataElementObject.Type.Plsql)
      // get the value from the column
    {
      value =
          executePLSQLFunction(de.getColumnSource(), (Connection)m_dc.getDataModelProps().getDefaultConnection(),
                               de.getBindVariableList());
      de.updateGroupColumn();
    } else if(de.getType() == DataElementObject.Type.Expr) {
      value = de.getOldValue();
      de.updateGroupColumn();
    } else if(de.getType() == DataElementObject.Type.Summary)
      // get pre aggregated value
      {

        // update output aggregation values.
        if(de.getAggrSubType() ==
           DataElementObject.AggrType.Average) {
          // Average divides the accumulated numeric value by the row count, then formats the
          // result with the element's rounding decimals.
          value =
              String.valueOf(Format.formatCanonicalNumber(de.m_numericValue /
                                                          de.m_rowCount,
                                                          de.getRoundDecimals()));
        } else if(de.getAggrSubType() == DataElementObject.AggrType.Count) {
          // Count reports the row count itself, not the numeric value.
          value = String.valueOf(de.m_rowCount);
        } else if(de.getAggrSubType() ==
                  DataElementObject.AggrType.First ||
                  de.getAggrSubType() ==
                  DataElementObject.AggrType.Last) {
          // First and last report the element's current value without numeric formatting.
          value = String.valueOf(de.getCurrentValue());
        } else if(de.getAggrSubType() ==
                  DataElementObject.AggrType.Min ||
                  de.getAggrSubType() ==
                  DataElementObject.AggrType.Max) {
          // Numeric, non-datetime extremes are formatted from m_numericValue; datetime and
          // non-numeric extremes use the current value as it is.
          if(de.getDataType() != DataMTypes.DATATYPE_DATETIME &&
             de.m_isNumeric) {
            value =
                String.valueOf(Format.formatCanonicalNumber(de.m_numericValue,
                                                            de.getRoundDecimals()));
          } else
            value = String.valueOf(de.getCurrentValue());
        } else
          value =
              String.valueOf(Format.formatCanonicalNumber(de.m_numericValue,
                                                          de.getRoundDecimals()));
      } else if(de.getType() == DataElementObject.Type.Format) {
    /* Format the values based on currency code */
    value =
        Format.formatCurrency(de.m_currencyCode, de.m_numericValue);
  }

  // valueOnly returns before any tag is built, and a missing value comes back as the text "$null".
  if(valueOnly) { return value == null ? "$null" : value; }
  // A null or empty value gives the element's end-and-close tag only when the data model asks to
  // include null elements; otherwise null is returned and nothing is written.
  if(value == null || value.length() == 0)
  {
    if(m_dc.getDataModelProps().mIncludeNullElem) {
      globalElement = de.getEndAndCloseNameTag();
    }
  } else {
    globalElement =
        (de.getStartNameTag() + DEUtil.escapeText(value) + de.getEndNameTag());
  }
  return globalElement;
}

/**
 * Builds a trigger that copies every data-model parameter into the same-named variable of the
 * default package and appends it to the context's trigger list. Example: package P with parameters
 * A and B produces BEGIN P.A := :A ; P.B := :B ; :XDO_OUT_PARAMETER := 1; END; with newlines
 * between the statements.
 */
public void constructParameterPLSQLBlock() throws SQLException {
  Parameter parameter;
  DataTrigger trigger;

  // With validation on, the package's declared variables are loaded first, so the loop below can
  // skip parameters the package does not declare.
  if(m_dc.getDataModelProps().isValidateDBPkgVariables() &&
     m_dc.getDefaultPackage() != null &&
     m_dc.getDefaultPackage().trim().length() > 0) {
    m_dc.mPlsPkgVariables.extractPackageVariables(m_dc.getDefaultPackage(),
                                                m_dc.getDataModelProps());
  }

  String parameterPLSQLBlock = "";
  for(Iterator it = m_dc.getParameters().iterator();
      it.hasNext(); ) {
    parameter = (Parameter)it.next();

    // Nothing is generated without a default package. System parameters are always skipped, and
    // with validation on, so are names missing from the loaded package variables.
    if((m_dc.getDefaultPackage() == null ||
        m_dc.getDefaultPackage().length() <=
        0) ||
       ParameterList.isSystemParameter(parameter.getName().toUpperCase()) ||
       // when package variables are validated, skip parameters not declared in the package
       (m_dc.getDataModelProps().isValidateDBPkgVariables() &&
        (!m_dc.getDataModelProps().isValidateDBPkgVariables() ||
         !m_dc.mPlsPkgVariables.getPkgVariables().containsKey(parameter.getName().toUpperCase())))) { continue; }


    parameterPLSQLBlock =
        parameterPLSQLBlock + m_dc.getDefaultPackage() + '.' +
        parameter.getName().trim() + " := " + ':' +
        parameter.getName().trim() + " ;\n";
  }

  // execute the block to assign the values to out parameters.
  if(parameterPLSQLBlock.trim().length() > 0) {
    // XDO_OUT_PARAMETER is the same bind name that executePLSQLFunction registers as its out
    // parameter.
    parameterPLSQLBlock =
        "BEGIN\n" + parameterPLSQLBlock + "\n :" + "XDO_OUT_PARAMETER" + " := 1; \n" +
        "END;\n";
    trigger = new DBTriggerEvent("globalVariables");
    trigger.setType(5);
    trigger.setTriggerCode(parameterPLSQLBlock);
    // Because a marker followed by = is rejected, the := assignments are not taken as binds. In
    // the example above only :A, :B and :XDO_OUT_PARAMETER are recorded on the trigger, numbered
    // 1, 2 and 3.
    extractBindVariables(trigger, null);
    m_dc.getTriggersList().add(trigger);
  }
}

/**
 * Rewrites the substituted query for execution. It copies the text character by character, passing
 * over quoted strings, quoted identifiers and comments, and registers a positional BindAttribute
 * on ds at each :name. Positions count from 1 in order of appearance, and array-valued parameters
 * become one bind per element. Any exception is logged after binds may already have been added,
 * and the substituted query is then left as it was.
 */
public void extractSQLBindVariables(DataSource ds) {
  String sqlString = "";

  String l_type = "SQL";
  String bindChar = ":";

  sqlString = ds.getSubsSQLQuery().trim();

  // Passed to SQLUtil.createBindNames for every multi-value expansion in this query, so all
  // expansions share one table.
  Hashtable<String, Integer> bindParamCount = new Hashtable<>();

  // if there are no binds, leave the query alone
  if(sqlString.lastIndexOf(":") <= 0) { return; }

  // else parse for and process binds
  char l_curChar = '.';

  char l_privChar;
  // Holds the quote character that opened the current quoted run, so a ' string ends only at ' and
  // a " identifier only at ".
  char l_in_quote = '\0';
  int qtype = 0; // 1=sreg, 2=mreg, 3=singleComment
  // The rewritten query. Each iteration appends the previous character, so the text lags one
  // position behind i, and the last character is appended once the end is reached.
  StringBuffer sqlText = new StringBuffer(200);
  StringBuffer bindVarName = null;
  int pos = 0;

  try {
    // parse the sqlString getting sqlText and bindVarName s
    int sqlLength = sqlString.length();

    for(int i = 0; i < sqlLength; i++) {
      l_privChar = l_curChar;
      l_curChar = sqlString.charAt(i);


      // append the previous character; the last one is appended after the checks
      if(i != 0) sqlText.append(l_privChar);
      // comment section
      if(qtype == 1) {
        // Inside quotes only the matching quote ends the run. A doubled quote closes the run and
        // immediately reopens it, with the same effect.
        if(l_curChar == l_in_quote)
          qtype = 0;
      } else if(qtype == 2) {
        if(l_privChar == '*' && l_curChar == '/')
          qtype = 0;
      } else if(qtype == 3) {
        if(l_curChar == '\n')
          qtype = 0;
      } else if(l_curChar != '\"' && l_curChar != '\'') {
        // Comment openers are detected from the previous and current character, and the comment
        // text is copied unchanged until its end.
        if(l_privChar == '/' && l_curChar == '*') {
          qtype = 2;
        } else if(l_privChar == '-' && l_curChar == '-') {
          qtype = 3;
        } else if(l_curChar == ':') {
          // pos numbers binds from 1 and is shared with extractMultiValueParameter, which may
          // advance it by several.
          pos++;
          bindVarName = new StringBuffer(30);
          // Advances the outer index past the name, stopping at a newline, |, space, ), comma, +,
          // -, = or tab, so ":P1)" gives P1. i and l_curChar are left on the delimiter, which the
          // next outer iteration appends as the previous character.
          for(i++; i < sqlLength; i++) {
            l_privChar = l_curChar;
            l_curChar = sqlString.charAt(i);
            if(l_curChar == '\n' || l_curChar == '|' ||
               l_curChar == ' ' || l_curChar == ')' || l_curChar == ',' ||
               l_curChar == '+' || l_curChar == '-' ||
               l_curChar == '=' || l_curChar == '\t')
              break;
            bindVarName.append(l_curChar);
          } // a ":" without a name is kept as it is
          // A colon with no name, as in ":=", is copied back as it is, so assignment operators
          // survive the rewrite.
          if(bindVarName.toString().isEmpty()) {
            sqlText.append(":");
          } else {

            // The one placeholder becomes a comma-separated list of generated binds, and pos
            // advances to the position of the last of them.
            if( isMultiValueParameter(bindVarName.toString()) ) {

              pos =
                  extractMultiValueParameter(bindVarName.toString(), pos, l_type,
                                             ds, sqlText, bindParamCount);

            } else {


              // For a dotted name such as PKG.V only ":V" stays in the SQL text, while the bind
              // keeps the full name, so getBindValue resolves it through the package lookup.
              if( bindVarName.indexOf(".") > 0 ) {
                int index = bindVarName.indexOf(".");
                String var = bindVarName.substring(index + 1);
                sqlText.append(":").append(var);
              } else {
                sqlText.append(":").append(bindVarName.toString());
              }

              BindAttribute attribute = null;
              // Optimized-query binds reuse the BindAttribute stored in the parent-child link;
              // that attribute is renamed to the full dotted name and given this position. Every
              // other bind gets a new attribute typed from the context.
              if(bindVarName.indexOf("XDO_QRY_OPTIMZD_BIND_") > 0) {
                  PCLinkDetail pcld= m_dc.getMPCLinkObjects().get(bindVarName.toString().substring(0, bindVarName.toString().indexOf('.')).toUpperCase());
                  attribute =pcld.getMBindsMap().get(bindVarName.substring(bindVarName.toString().indexOf('.')+1));
                  attribute.setName(bindVarName.toString());
                  attribute.setIndex(pos);
              } else {
                  attribute = new BindAttribute(bindVarName.toString(), pos, l_type, ds);
                  this.setDataType(attribute);
              }
              ds.addBindVariable(attribute);
            }
          }
        }
      } else {
        // A quote opens a quoted run; nothing inside it is treated as a bind or a comment.
        qtype = 1;
        l_in_quote = l_curChar;
      }
      // Only previous characters are appended inside the loop, so the final character is added
      // here. A bind that runs to the end of the text has already been written through its name.
      if(i + 1 == sqlLength)
        sqlText.append(l_curChar);
    }
    // end of parse
    if(!(ds instanceof DataSource)) { return; }

    ds.setSubsSQLQuery(sqlText.toString());
    /* javabind conversion of bind variables */
    if(!ConnectionSettings.isOracleDriver(ds.getConnection())) {
      // Non-Oracle drivers receive the query after SQLUtil.getJavaBinding converts the named
      // binds; Oracle drivers keep the named form.
      String nonOracleBindingQuery =
        SQLUtil.getJavaBinding(sqlText.toString());
      ds.setSubsSQLQuery(nonOracleBindingQuery);
    }

  } catch(Exception e) {
        Logger.log((e));
    return;
  }
}

/**
 * Expands one array-valued parameter; its value must be an Object[], which isMultiValueParameter
 * checks. Each element becomes a new Parameter under a generated name in both the parameter list
 * and the attribute map, so getBindValue later resolves the generated names directly. Example:
 * values {10, 20, 30} at pos 4 take positions 4, 5 and 6, are written comma-separated, and 6 is
 * returned.
 */
private int extractMultiValueParameter(String bindVarName, int pos,
                                       String l_type, Object obj,
                                       StringBuffer sqlText,
                                       Hashtable<String, Integer> bindParamCount) throws XDOException {
  String bindChar = ":";
  Object values = getBindValue(bindVarName);
  String[] bindNames =
    SQLUtil.createBindNames(bindVarName, ((Object[])values).length,
                              bindParamCount);
  Parameter para;
  BindAttribute attribute;
  Object[] valueArray = ((Object[])values);
  for(int k = 0; k < valueArray.length; k++) {
    para = new Parameter();
    para.setName(bindNames[k]);
    para.setValue(valueArray[k]);

    m_dc.getParameters().add(para);
    m_dc.getAttributes().put(bindNames[k].toUpperCase(), para);

    attribute = new BindAttribute(bindNames[k], pos, l_type, obj);
    setDataType(attribute);
    sqlText.append(":").append(bindNames[k]);
    // pos advances only between elements, so the caller's next increment lands just past the last
    // generated bind.
    if(k != bindNames.length - 1) {
      sqlText.append(",");
      pos++;
    }
    ((DataSource)obj).addBindVariable(attribute);
  }

  // The original name is mapped to its generated names only once; a later expansion of the same
  // parameter keeps the first mapping.
  if(obj instanceof DataSource &&
     !((DataSource)obj).getMultiValueParams().containsKey(bindVarName.toUpperCase())) {
    ((DataSource)obj).getMultiValueParams().put(bindVarName.toUpperCase(),
                                              bindNames);
  }

  return pos;
}

/**
 * True only when the upper-cased name maps to a Parameter whose value is an Object[]. DataElements
 * and unknown names never expand.
 */
private boolean isMultiValueParameter(String name) {

  boolean isMultiValue = false;

  if( m_dc.getAttributes().containsKey(name.toUpperCase()) ) {
    Object obj = m_dc.getAttributes().get(name.toUpperCase());
    if(!(obj instanceof Parameter)) { return false; }

    Object value = ((Parameter)obj).getValue();
    if(value instanceof Object[]) { return true; }
  }
  return isMultiValue;
}

/**
 * Copies type information from the matching DataElement or Parameter, found case-insensitively;
 * unknown names leave the attribute untouched. DataElements also get a fixed datetime format mask,
 * and Parameters also become the bind's source.
 */
protected void setDataType(BindAttribute attr) {
  String str = attr.getName();
  /* search case insensitive */
  if( m_dc.getAttributes().containsKey(str.toUpperCase()) ) {
    Object obj = m_dc.getAttributes().get(str.toUpperCase());
    if(obj instanceof DataElement) {
      attr.setDataType(((DataElement)obj).getDataType());
      attr.setDataFormat("YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM");
      attr.setSourceDataType(((DataElement)obj).getSrcDataType());
    } else if(obj instanceof Parameter) {
      attr.setDataType(((Parameter)obj).m_dataType);
      attr.setSourceDataType(((Parameter)obj).getSourceDataType());
      // set the source of the parameter, else parameters wont be resolved during refresh of subqueries
      attr.setSource(obj);
    }
  }
}

/**
 * Names beginning with the DFF or VO prefixes, with or without the leading G_, always return null
 * without a lookup. Every other name goes to PlsqlFunctionCall together with the default package.
 */
public String getRemoteValue(String name) throws XDOException {

    if((name.toUpperCase().startsWith("G_XDO_DFF_") ||
        name.toUpperCase().startsWith("XDO_DFF_")) ||
       (name.toUpperCase().startsWith("G_XDO_VO_") ||
        name.toUpperCase().startsWith("XDO_VO_"))) { return null; }



    return PlsqlFunctionCall.getRemoteValue(name, m_dc.getDefaultPackage(),m_dc.getDataModelProps());
}

/**
 * Returns {data type, format}, defaulting to xsd:string and an empty format. A leading colon is
 * stripped; any other name is resolved through ParserUtil.resolveElementRef and its second part is
 * used. If that resolution fails, the trace is printed and the raw name is looked up instead. Only
 * Parameters override the defaults.
 */
public String[] getBindParamTypeFormat(String name) {
  String[] inParamType = { "xsd:string", "" };
  String pName = name;
  if(name.startsWith(":"))
    pName = name.substring(1);
  else {
    try {
      pName = ParserUtil.resolveElementRef(name)[1];
    } catch(XDOException e) {
      e.printStackTrace();
    }
  }
  if( m_dc.getAttributes().containsKey(pName.toUpperCase()) ) {
    Object obj = m_dc.getAttributes().get(pName.toUpperCase());
    if(obj instanceof Parameter) {
      inParamType[0] = ((Parameter)obj).getDataType();
      inParamType[1] = ((Parameter)obj).getM_format();
    }
  }
  return inParamType;
}

public DataContext getDataContext() {
  return m_dc;
}

/**
 * True only when the upper-cased name maps to a FlexField flagged as DFF.
 */
public boolean isDFFLexical(String name) {
    if(m_dc.getAttributes().get(name.toUpperCase()) != null &&
       m_dc.getAttributes().get(name.toUpperCase()) instanceof FlexField) {
        FlexField ff =
            (FlexField)m_dc.getAttributes().get(name.toUpperCase());
        if(ff != null && ff.isDff()) { return true; }
        return false;
    }
    return false;
}

/*******************************start of fast xml generation     changes *****************************************/
// Check if we can generate only the CSV output.
protected boolean canGenerateCSVOutput() {
    // Stores the decision in the context before returning it, so canUseCsvProcessor and later
    // callers read the same flag. LOB columns, VO direct streaming, DFF or EFF data sources, any
    // non-SQL source, or parallel groups rule CSV output out.
    boolean flag = true;
    // if datamodel has a 'lob' column
    if(m_dc.isM_isLOBExists() ||
            // if instance is for voDirectStream
            m_dc.isM_isVoDirectStream() ||
            // If datamodel has a dff datasources.
            m_dc.m_dffDataSourceMap.size() > 0 ||
            // if the datamodel has eff datasources
            m_dc.m_effDataSourceMap.size() > 0 ||
            // if the source of the datamodel is other than sql query
            hasNonSqlDs()) {
        flag = false;
    } else if(checkStrHasParalellGrps()) {
        flag = false;
    }

    m_dc.setMCanGenerateCSV(flag);
    return m_dc.isMCanGenerateCSV();
}

/**
 * True as soon as one data source is not a plain SQL query: it has another source type, any
 * sub-child type, or a type other than complex.
 */
public boolean hasNonSqlDs() {
    boolean flag = false;
    for(DataSource ds : m_dc.getDataSources()) {
        if(ds.getDataSourceType() !=
           DataSourceObject.Type.sqlQuery ||
           ds.getDataSourceSubChildType() !=
           DataSourceObject.Type.None ||
            // SQL query used for other than reports
            // has to fall back and not use CSV.
            !ds.getType().equals("complex")){
            flag = true;
            break;
        }
    }
    return flag;
}

/**
 * Parallel means there is no root group, or the root has more than one child group, or a group
 * directly below the root does. Deeper levels are not inspected. Example: root → A → {B, C} is
 * parallel; root → A → B → {C, D} is not.
 */
protected boolean checkStrHasParalellGrps() {
    DataGroup rootGroup, dg;
    Iterator it;
    Object comp;
    boolean parallelGrpFlag = false;
    rootGroup = m_dc.getRootGroup();

    if(rootGroup == null) {
      parallelGrpFlag = true;
      return parallelGrpFlag;
    }

    if(rootGroup.getChildGroups().size() > 1) {
        parallelGrpFlag = true;
        return parallelGrpFlag;
    }

    for(it = rootGroup.getChildComponent();
        it.hasNext(); ) {
        comp = it.next();
        if( !(comp instanceof DataGroup) )
            continue;

        dg = (DataGroup)comp;

        if(dg.getChildGroups().size() > 1) {
            parallelGrpFlag = true;
            break;
        }
    }
    return parallelGrpFlag;
}


// test whether we can use the csv processor for generating the xml.
protected boolean canUseCsvProcessor() {
    // Requires CSV as the requested generation format, a specific output-format code, and a
    // positive canGenerateCSVOutput result already stored in the context. After that, at most one
    // data-source group mapping is allowed, with no summary, PL/SQL, expression or global
    // elements.
    if( (m_dc.getDataModelProps().
        getMGenerateOutputFormat().equals("csv")) &&
        (m_dc.getDataModelProps().getMOutputFormat() ==
         4) && m_dc.isMCanGenerateCSV()) {
        // check if there is more than one data structrure definition
        // check if there are any summary columns that has been defined
        // check if there are any plsql,expr, global elements
        if(m_dc.m_dataSourceGroupsMap.size() <=
           1 &&
           m_dc.getSummaryColumns().size() <= 0 &&
           !m_dc.isMIsPlsqlElemExists() &&
           !m_dc.isMIsExprnElemExists() && !m_dc.isMIsGlbalElemExists()) {
            return true;
        } else return false;
    } else {
        return false;
    }
}

/**
 * Cached on the context rather than on this handler, so every handler on the same context shares
 * one instance.
 */
protected CsvProcessor getCsvProcessor() {
    if(m_dc.mCsvProcessor == null)
        m_dc.mCsvProcessor = new CsvProcessor();
    return m_dc.mCsvProcessor;
}
/*******************************end of fast xml generation changes *****************************************/

/*******************************start of query optimization changes ***************************************/
public boolean canRunQueryOptimization() {
    // Return query optimization or not.
    return m_dc.isMCanRunQueryOptimization();
}

/**
 * Decides whether optimized query execution may run and stores the result in the context. A failed
 * check also writes optimize_query_executions=false into the properties, and a QueryProcessor is
 * made only on success. setQueryMultiThread reads this result, so this must run first.
 */
public void setQueryOptimization() {
    boolean flag = true;

    // check this flag first and return back if it is false.
    if( !m_dc.getDataModelProps().
        isMOptimizeQueryExecutions() ) {
        // With the feature off, only the flag is stored; the property and mQryProcessor are left
        // untouched.
        flag = false;
        m_dc.setMCanRunQueryOptimization(flag);
        return;
    }

    // if the instance is voDirectStream
    if(m_dc.isM_isVoDirectStream() ||
            // If datamodel has eff datasources.
            m_dc.m_effDataSourceMap.size() >
            0) {
        flag = false;
    }
    // datamodel has a single data set.
    else if(m_dc.getDataSources().size() <
            2) {
        flag = false;
    }
    // for now supporting only sqls.
    else if(hasNonSqlDs()) {
        flag = false;
    }
    // If there are more than one merged structures.
    else if(m_dc.getMergedDataSet().size() >
            1) {
        flag =
                false;
    }
    // if the output is others than xml
    else if( !((String[])m_dc.getMergedDataSet().get(0))[0].
            equalsIgnoreCase("data-structure") ) {
        flag =
                false;
    }
    // if we have filters.
    else if(m_dc.isFilterSet()) {
        flag = false;
      }

    // group link check after link population
    else {
        // Reached only after every cheaper check passes. Link population and the recursive walk
        // set the context's group-link flag, which is read right after.
        HashMap<String, List<PCLinkDetail>> mlinks = LinkUtil.populatePCLinks(this);
        // find out whether groups have group links.
        populateGroupLinks(m_dc.getRootGroup(), mlinks);
        if(m_dc.hasGroupLink()) {
            Logger.log("Datamodel having grouplinks are not supported for query optimizations!!!",
                         3);
            flag =
                    false;
        }// end of grouplinks check
    }

    m_dc.setMCanRunQueryOptimization(flag);

    if(!flag) {
        Logger.log("QueryOptimization validations failed. Turning off optimize query executions Flag to false!!!!!",
                     3);
        m_dc.getDataModelProps().setProperty("optimize_query_executions",
                                             "false");
    }

    // mQryProcessor is created only here, so it stays unset whenever optimization is refused.
    if(flag) { // if the instance can support the optimize query executions.
       m_dc.mQryProcessor = new QueryProcessor();
   }


}

/*******************************end of query optimization changes ******************************************/

// multi-thread query execution validations
public boolean canExecuteQueryInMultiThread() {
    // Should we multi-thread query executions or not.
    return m_dc.isMCanRunQueryMultiThreaded();
}

/**
 * Multi-threaded execution needs the property enabled, no triggers, at most one connection, query
 * optimization already approved, and parallel groups. Any failure stores false and switches
 * multithread_query_executions off in the properties.
 */
public void setQueryMultiThread() {
    boolean flag = true;
    if(!m_dc.getDataModelProps().isMMultiThreadQryExecutions()) {
        flag = false;
        m_dc.setMCanRunQueryMultiThreaded(flag);
        return;
    }

    if(m_dc.getTriggersList().size() >
       0) {
        flag =
                false;
    }// end of trigger validation.
    else if(m_dc.getConnectionList().size() >
            1) {
        flag =
                false;
    }// end of multiple connections check.
    else if(!canRunQueryOptimization()) {
        flag = false;
        // if we dont have groups with parallel structures.
    } else if( !checkStrHasParalellGrps() ){
      // Here parallel groups are required, which is the opposite of the CSV test in
      // canGenerateCSVOutput.
      flag=false;
    }

    m_dc.setMCanRunQueryMultiThreaded(flag);
    if(!flag) {
        Logger.log("Multi-thread query execution validations failed. Turning off Flag to false!!!!!",
                     3);
        m_dc.getDataModelProps().setProperty("multithread_query_executions",
                                             "false");
    }
}

/**
 * Starts from true and becomes false when the only connection uses a non-Oracle driver. With
 * multi-threading and several connections, the first value of the connection list decides: for
 * xplan a non-Oracle driver gives false, and for validation the result follows whether the driver
 * is Oracle. In every other case, including no connections, the result is true.
 */
public boolean canValidateOrGenerateXplan(boolean forXplan,
                                          boolean forValidate) {
    boolean flag;
    flag = true;
    if(m_dc.getConnectionList().size() ==
       1 &&
       m_dc.getConnectionList().values().toArray(new ConnectionContext[0])[0] !=
       null &&
       !ConnectionSettings.isOracleDriver(m_dc.getConnectionList().values().toArray(new ConnectionContext[0])[0].
                                          getConnectionValue()
       )) {
        flag =
                false;
        // check if multi-threading is supported and number of connections defined in the datamodel is more than one.
    } else if(m_dc.isMCanRunQueryMultiThreaded() &&
              m_dc.getConnectionList().size() >
              1) {

        if(forXplan) {
            if( !ConnectionSettings.
                 isOracleDriver(m_dc.getConnectionList().values().toArray(new ConnectionContext[0])[0].
                                getConnectionValue()
           )) {
                flag = false;
   }
        } else if(forValidate) {
            if( ConnectionSettings.
                 isOracleDriver(m_dc.getConnectionList().values().toArray(new ConnectionContext[0])[0].
                                getConnectionValue()
           )) {
                flag = true;
            } else {
                // with a non oracle driver we cant validate the executions.
                flag = false;
            }
        }// end of execution for validation.
    }// end of validation for more than one connection data sets and multi-thread support check.


    return flag;
}

/**
 * Walks the group tree depth-first. It sets the context's group-link flag when a group under a
 * non-report parent neither shares its parent's data source nor has a parent-child link naming
 * that parent. This walk only ever sets the flag to true and never clears it.
 */
private void populateGroupLinks(DataGroup rootGroup, HashMap<String, List<PCLinkDetail>> lnks) {
    if(rootGroup == null) {
        return;
    }
    // The group passed in is tested against its own parent, and each child against this group;
    // children that have groups below them are then walked recursively.
    if(rootGroup.getParent() !=
       null &&
       !rootGroup.getParent().getName().equals("report") &&
       !isGroupHasElmLink(rootGroup.getParent(),
                          rootGroup, lnks)) {
        m_dc.setMHasGroupLink(true);
    }
    DataGroup dg;
    for(Iterator it = rootGroup.getChildGroups().iterator();
        it.hasNext(); ) {
        dg = (DataGroup)it.next();
        if(dg.getParent() != null &&
           !dg.getParent().getName().equals("report") &&
           !isGroupHasElmLink(rootGroup,
                              dg, lnks)) {
            m_dc.setMHasGroupLink(true);
        }// end of group links check for child groups per
        // parent data group
        if(dg.getChildGroups().size() >
           0) {
            populateGroupLinks(dg, lnks);
        }
    }// end of for child groups.
}

/**
 * Two groups on the same data source name count as linked. Otherwise, the child's link details,
 * keyed by the child group's name, must include one whose parent group name matches
 * case-insensitively. An empty or null link map means unlinked, and every unlinked pair is logged.
 */
private boolean isGroupHasElmLink(DataGroup parent, DataGroup child,
                                  HashMap<String, List<PCLinkDetail>> lnks) {
    if(parent.getDataSource() !=
       null &&
       parent.getDataSource().getName().equals(child.getDataSource().getName())) {
        return true;
    }
    if(child != null &&
       (lnks == null || lnks.size() == 0)) {
        return false;
    }
    boolean flag = false;
    List pclinks = (List)lnks.get(child.getName());
    if(pclinks !=
       null) {
        PCLinkDetail lnk;
        for(Iterator iterator = pclinks.iterator();
            iterator.hasNext(); ) {
            lnk =
                    (PCLinkDetail)iterator.next();
            if(lnk.getMParentGroupName().equalsIgnoreCase(parent.getName())) {
                flag = true;
                break;
            }
        }
    }
    if( !flag ) {
            Logger.log("Dataset " + parent.getName() +
                 " has group link with " + child.getName(),
                 3);
    }
    return flag;
}
// end of execution for the group links.

public void updateExcludeTagsFlag() {
    // check the flag.
    if(m_dc.getDataModelProps().isMExcludeTagsForLobColumns()) {
        // data structure list has one data structure
        if(m_dc.getMergedDataSet().size() >
           1 ||
           !((String[])m_dc.getMergedDataSet().get(0))[0].
           equalsIgnoreCase("data-structure")) {
            // LOB tags can be excluded only for a single merged structure of data-structure
            // output; anything else clears the flag.
            m_dc.setMExcludeTagForLOB(false);
            // dc has a lob column
        } else if(m_dc.isM_isLOBExists()) {
            // NON SQL SOURCE - generate tag only if the data source is a sql query.
            if(hasNonSqlDs()) {
                m_dc.setMExcludeTagForLOB(false);
            }

            else if(m_dc.getGroups().size() >
                    2) {
                m_dc.setMExcludeTagForLOB(false);
            }
            // root group has a data element
            else if(m_dc.getGroups().get(0).getDataElementsList().size() >
                    0) {
                m_dc.setMExcludeTagForLOB(false);
                // ROOT GROUP HAS A SUMMARY ELEMENT
            } else if(m_dc.getGroups().get(0).getSummaryElementCount() >
                      0) {
                m_dc.setMExcludeTagForLOB(false);
                // Second level has more than one data element.
            } else if(m_dc.getGroups().get(1).getDataElementsList().size() >
                      1) {
                m_dc.setMExcludeTagForLOB(false);
                // group : contains a summary column
            } else if(m_dc.getGroups().get(1).getSummaryElementCount() >
                      0) {
                m_dc.setMExcludeTagForLOB(false);
            } else {
                // Reached only for a SQL-only model with at most two groups, no elements or
                // summaries in the first group, and at most one data element and no summary in the
                // second.
                m_dc.setMExcludeTagForLOB(true);
            }
        } else {
            m_dc.setMExcludeTagForLOB(false);
        }

        // if the lob tags are excluded, turn off the features
        // that would fail for the dynamic tags generation.
        if(m_dc.isMExcludeTagForLOB()) {
            // Turning exclusion on forces every listed feature off, in both the context flags and
            // the properties, so later checks such as canUseCsvProcessor and
            // canRunQueryOptimization see them disabled.
            m_dc.setMCanGenerateCSV(false);
            m_dc.setMCanRunQueryMultiThreaded(false);
            m_dc.setMCanRunQueryOptimization(false);
            m_dc.setMCanSplitXml(false);
            m_dc.getDataModelProps().setProperty("sql_pruning",
                                                 "false");
            m_dc.getDataModelProps().setProperty("include_rowsettag",
                                                 "false");
            m_dc.getDataModelProps().setProperty("include_parameters",
                                             "false");
            m_dc.getDataModelProps().setMOptimizeQueryExecutions(false);
            m_dc.getDataModelProps().setMMultiThreadQryExecutions(false);
            m_dc.getDataModelProps().setIncludeOpenCloseTags(false);


            // a clob element is handled as xml
            if(((DataElement)m_dc.getGroups().get(1).getDataElementsList().get(0)).getSrcDataType().
               equals("xsd:clob") ) {
                ((DataElement)m_dc.getGroups().get(1).getDataElementsList().get(0)).
                   setSrcDataType("xdo:xml");
                ((DataElement)m_dc.getGroups().get(1).getDataElementsList().get(0)).
                    setDataType(20);
            }

            // The single element of the second group is the one checked above for a clob source
            // type.
            Logger.log("setting execlude_tags_for_lob property to true",3);
        } else {
            // When exclusion is not possible, the property itself is cleared, so the request is
            // dropped for the rest of the run.
            m_dc.getDataModelProps().setMExcludeTagsForLobColumns(false);
                Logger.log("setting execlude_tags_for_lob property to false",3);
        }
    }
}
/***************************** Fast FO Generation Performance Changes**********************************/

protected LOBWriter getLOBWriter() {
    // Shared through the context like the CSV processor and created on the first request.
    if(m_dc.mLobWriter == null)
        m_dc.mLobWriter = new LOBWriter();
    return m_dc.mLobWriter;
}

/**************************** RDG OPTIMIZATION *****************************************************/

/**
 * Checks that a default package is not used together with a remote data gateway connection.
 *
 * @return false
 * @throws XDOException if a default package is set and the default connection is a remote data gateway connection.
 */
public boolean useRdgProcessor() throws XDOException {

  // All five conditions must hold for the exception. An empty package or an empty default data
  // source reference lets the check pass.
  if(m_dc.getDefaultPackage() != null &&
     !m_dc.getDefaultPackage().isEmpty() &&
     m_dc.getDefaultDataSourceRef() != null &&
     !m_dc.getDefaultDataSourceRef().isEmpty() &&
     m_dc.getDefaultConnection() instanceof RDGConnection) {

    throw new XDOException("Remote datasource do not support execution of pre, post event triggers and plsql procedures.");
  }
  return false;
}

/**
 * Create a new RDG Processor instance if not already created and return back the same.
 *
 * @return RDG processor
 */
public RdgProcessor getRdgProcessor() {
  // Cached on the context, so handlers sharing that context share one processor.
  if(m_dc.rdgProcessor == null)
    m_dc.rdgProcessor = new RdgProcessor();
  return m_dc.rdgProcessor;
}

/**
 * For every query link, marks the child and the parent data source as gateway sources where they
 * use a gateway connection. A link whose child is a gateway source is rejected unless gateway
 * links are enabled; a gateway parent alone is never rejected. The parent is found through the
 * groups map by its upper-cased query name.
 */
public void setRdgOptimization() throws XDOException{
  if(m_dc.getLinks().size() > 0) {
    for(Iterator it = m_dc.getLinks().iterator(); it.hasNext(); ) {
      QueryLink ql = (QueryLink)it.next();
      //child dataset of the link
      DataSource ds =  LinkUtil.getDataSourceForQueryname(this,ql.getChildQuery());
      //mark as rdg datasource and turn on csv processing if enabled
      resetCSVOptimizationForRdg(ds);
      //if rdg relation and not enabled, then throw exception
      if ( !m_dc.getDataModelProps().isMEnableRdgLink() &&
          isRDGDataSource(ds)) {
        throw new XDOException("Link between Data Gateway data sources are not allowed");
      }
      // parent dataset of the link
      ds = m_dc.getM_groupsMap().get(ql.getParentQuery().toUpperCase()).getDataSource();
      resetCSVOptimizationForRdg(ds);
    }
  }

}
/**
 * Marks a remote datasource as rdg and turns on CSV processing for it if enabled.
 * @param ds the datasource
 */
private void resetCSVOptimizationForRdg(DataSource ds) {
  // A data source without its own reference follows the context's default connection; one with its
  // own reference is judged by its own connection. csv_processing is a model-wide property, so one
  // gateway source turns it on for every data source.
  if(ds.getDataSourceRef() == null) {
    if(m_dc.getDefaultDataSourceRef() != null &&
       !m_dc.getDefaultDataSourceRef().isEmpty() &&
       m_dc.getDefaultConnection() instanceof RDGConnection) {
      ds.setRdg(true);
      if( m_dc.getDataModelProps().isMEnableOptmznByCsvProcessing() &&
          !m_dc.getDataModelProps().getMCSVProcessing() ){
        m_dc.getDataModelProps().setProperty("csv_processing", "true");
        Logger.log("Turning on CSVOptimization for RDG datasources",3);
      }
    }
  } else if(ds.getConnection() instanceof RDGConnection) {
    ds.setRdg(true);
    if(m_dc.getDataModelProps().isMEnableOptmznByCsvProcessing() &&
       !m_dc.getDataModelProps().getMCSVProcessing()  ) {
      m_dc.getDataModelProps().setProperty("csv_processing", "true");
      Logger.log("Turning on CSVOptimization for RDG datasources", 3);
    }
  }
}
/**
 * Get the dataset root group
 * @param ds the datasource
 * @return the group of the datasource whose parent is the report, or null
 */
public DataGroup getDataSourceRootGroup(DataSource ds) {
  // Returns the first group in the list for the upper-cased data source name whose parent is named
  // report, compared case-insensitively.
  if(m_dc.getM_dataSourceGroupsMap().containsKey(ds.getName().toUpperCase())) {
    List<DataGroup> grp =
      (List)m_dc.getM_dataSourceGroupsMap().get(ds.getName().toUpperCase());
    for(DataGroup g : grp) {
      if(g.getParent() != null &&
         g.getParent().getName().equalsIgnoreCase("report")) {
        return g;
      }
    }
  }
  return null;
}

/**
 * Applies the same rule as resetCSVOptimizationForRdg but sets nothing: the default connection
 * decides for sources without their own reference, and otherwise the source's own connection
 * decides.
 */
public boolean isRDGDataSource(DataSource ds) {
  if(ds.getDataSourceRef() == null) {
    if(m_dc.getDefaultDataSourceRef() != null &&
       !m_dc.getDefaultDataSourceRef().isEmpty() &&
       m_dc.getDefaultConnection() instanceof RDGConnection) {
      return true;
    }
    return false;
  } else {
    return ds.getConnection() instanceof RDGConnection;
  }
}
/**
 * Determines whether to optimize CSV processing or not. Optimize condition is
 * valid only if it is a cloud environment or MOAS environment
 * @return boolean
 */
public boolean isOptimizeCSVProcessing() {
  // Both the CSV optimization property and one of the two environment flags must be set; the
  // property alone returns false.
  if(m_dc.getDataModelProps().isMEnableOptmznByCsvProcessing()){
    if(m_dc.getDataModelProps().getMCloudEnabled() ||
        m_dc.getDataModelProps().isMOASEnv()){

      return true;
    }else {
      return false;
    }
  }
  return false;
}
}
