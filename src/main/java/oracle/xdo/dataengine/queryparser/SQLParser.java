/*
 * Splits a SQL query string into its top-level clauses, lets callers extend those clauses, and
 * reassembles the text. The constructor scans the query once. It records the start offset of each
 * clause keyword found outside parentheses, quotes and CASE expressions, then calls parserQuery.
 * parserQuery slices the original string between consecutive keyword offsets and stores the pieces
 * in the public clause fields. The select, where, from and group append methods edit clause
 * strings and shift the stored offsets of later clauses by the characters they add. modifiedQuery
 * joins the current clauses back together with newlines.
 */
package oracle.xdo.dataengine.queryparser;

import java.util.ArrayList;
import java.util.Iterator;

public class SQLParser {

  /**
   * Keyword hits found by the constructor, stored as SQLClause entries in the order they occur in
   * the query; parserQuery relies on that order.
   */
  ArrayList list = new ArrayList();
  /**
   * Original query text; the clause fields are cut from it until an append method edits them.
   */
  public String _query = null;

  /**
   * Clause texts cut from _query by parserQuery, mostly running from a clause keyword up to the
   * next recorded keyword; a clause whose keyword is not found stays null.
   */
  public String selectClause = null;
  public String fromClause = null;
  public String whereClause = null;
  public String groupClause = null;
  public String havingClause = null;
  public String orderClause = null;
  public String withClause = null;

  /**
   * Start offsets of clauses in _query. On FROM, WHERE, GROUP and HAVING, parserQuery sets every
   * later offset to the same value, so a later offset equal to an earlier one means that later
   * keyword was not seen; getwhereClauseIndexEnd and the WHERE checks depend on this.
   */
  public int selectIndex = 0;
  public int fromIndex = 0;
  public int whereIndex = 0;
  public int groupIndex = 0;
  public int havingIndex = 0;
  public int orderIndex = 0;
  /**
   * Length of the original query, returned as the WHERE end when no later clause exists.
   */
  public int lastIndex = 0;
  public int withIndex = 0;
  /**
   * Set when SET, DEFINE or DEF appears before any clause keyword; setVarIndex is its start offset
   * and setVariableClause the text from there to the WITH or SELECT keyword.
   */
  public boolean setVariableFlag = false;
  public int setVarIndex=0;
  public String setVariableClause = null;
  
  /**
   * Splits on space, parentheses, semicolon, comma, dot, star, quotes, tab and line breaks, and
   * tests a token only when the separator after it is reached, so a keyword with nothing after it
   * at the end of the string is not recorded. Each keyword is checked before the current separator
   * updates the paren and quote state.
   */
  public SQLParser(String query) {
    String token = "";
    SQLClause sQLClause = null; 
    String query1 = null;
    // clauseFlag and stackCount track parenthesis nesting so subquery keywords are ignored;
    // quoteFlag/quoteCount and singleQuoteFlag/singleQuoteCount track open double- and
    // single-quoted text.
    boolean clauseFlag = true;
    boolean quoteFlag =false;
    boolean thisTokenflag = true;
    boolean singleQuoteFlag = false;
    boolean currSingleQuoteFlag = false;
    int stackCount = 0, quoteCount =0, singleQuoteCount=0;
    _query = query;
    lastIndex = query.length();
    boolean caseStatBegin = false;
    boolean caseStatEnd = false;
    boolean caseFlag = false;
    String caseStatement = "";
    for(int i=0; i < query.length(); i++) {
      // One character at a time as a string, so the separator tests are plain equals checks.
      String c = query.substring(i, i+1);
      if(c.equals(" ") || c.equals("(") || c.equals(")") ||
         c.equals(";") ||  c.equals("\n") || c.equals("\t") ||
         c.equals(",") || c.equals(".") || c.equals("\"") || 
         c.equals("*") || c.equals("'") ||  c.equals("\r")){
        
        /* Token is complete at a separator character; compare it in upper case */
        token = token.toUpperCase();
       
        /* Adding to ArrayList for SELECT, FROM, WHERE, GROUP, HAVING, ORDER clause */
        if(((token.equals("SELECT")) || (token.equals("FROM")) ||
            (token.equals("WHERE")) || (token.equals("GROUP")) ||
            (token.equals("HAVING")) || (token.equals("ORDER")) ||
            (token.equals("WITH"))) && (clauseFlag) && (stackCount == 0) &&
            (!quoteFlag) && (quoteCount == 0) && (singleQuoteCount == 0) && 
			 (!token.equals("WITH") || !(list.size() > 0)) && !caseFlag)  {
          // Record a clause keyword only at depth zero, outside quotes and CASE; WITH counts only
          // as the first entry. The offset is where the token started: in "SELECT a FROM t" the
          // space after FROM is at 13, so FROM is stored at 13 - 4 = 9.
          sQLClause = new SQLClause(token);
          sQLClause.index = i - token.length();
          list.add(sQLClause);
        }
		if(!setVariableFlag && (token.equals("SET") || (token.equals("DEFINE")) ||
				(token.equals("DEF"))) && clauseFlag && (stackCount == 0) &&
           (!quoteFlag) && (quoteCount == 0) && (singleQuoteCount == 0) && (list.size() == 0) && !caseFlag) {

				// Only the first SET, DEFINE or DEF counts, since the flag is never cleared and
				// list must still be empty.
				setVariableFlag = true;
				setVarIndex = i - token.length();
		}
        
        if(!caseFlag && token.equals("CASE") && (i + 2 < query.length()) && 
           (query.substring(i+1, i+2).equals(" ") || 
           query.substring(i+1, i+2).equals("\n") || query.substring(i+1, i+2).equals("\t"))) {
          // CASE starts an expression only when the character after its separator is a space,
          // newline or tab; until END closes it, no clause keywords are recorded.
          caseStatBegin = true;
          caseFlag = true;
          caseStatement = token;
        }
        
        if(caseFlag && token.equals("END") && 
           (query.substring(i-4, i-3).equals(" ") || 
           query.substring(i-4, i-3).equals("\n") || query.substring(i-4, i-3).equals("\t"))) {
          // END closes the CASE only when whitespace precedes it: the token occupies i-3 to i-1,
          // so i-4 is the character just before it.
          caseStatBegin = false;
          caseFlag = false;
          caseStatement = "";
        }
        
        if(singleQuoteCount == 0 && c.equals("(")){
          // Parentheses change depth only outside single-quoted text, so a "(" inside a string
          // literal does not hide later keywords.
          clauseFlag = false;
          stackCount++;
        }
        
        if(singleQuoteCount == 0 && c.equals(")")){
          clauseFlag = true;
          stackCount--;
        }
        
        /* Counting even no of " (Double quotes) appending after SELECT n FROM clause */
        if((!quoteFlag) && (c.equals("\"")) && (quoteCount == 0)) {
          // Opening double quote: thisTokenflag stops the closing check just below from firing on
          // the same character, so the next double quote closes it.
          thisTokenflag = true;
          quoteFlag = true;
          quoteCount++;
        }
        
        if((!thisTokenflag) && (quoteFlag) && (c.equals("\"")) && (quoteCount > 0)){
          thisTokenflag = false;
          quoteFlag = false;
          quoteCount--;
        }
        
        /* Counting even no of ' (Single quotes) appending after SELECT n FROM */
        if((!singleQuoteFlag) && (c.equals("'")) && (singleQuoteCount == 0) && (quoteCount == 0)) {
          // Opening single quote, only when no double quote is open; currSingleQuoteFlag keeps the
          // closing check below from matching this same quote. A doubled '' therefore closes and
          // reopens the literal.
          singleQuoteCount++;
          singleQuoteFlag = true;
          currSingleQuoteFlag = true ;
        }
        
        if((!currSingleQuoteFlag) && (c.equals("'")) && (singleQuoteCount > 0)) {
          singleQuoteCount--;
          singleQuoteFlag = false;
        }
        
        if((singleQuoteFlag) && (quoteFlag) && (quoteCount > 0)){
          // A double quote inside a single-quoted literal is opened by the check above and
          // cancelled here, so no double-quote state stays pending after the literal.
          thisTokenflag = false;
          quoteFlag = false;
          quoteCount--;
        }
        
        // Per-character flags are reset before the next token begins.
        thisTokenflag = false;
        currSingleQuoteFlag = false;
        token = "";
      }
      else {
        // Any other character extends the current token in its original case.
        token += c;
      }
    }
    // Clause strings are derived only after the whole scan, because each one ends at the next
    // recorded keyword.
    parserQuery();
  }
  
  /**
   * Walks the recorded keywords in order, cutting each clause from its offset to the next
   * keyword's offset, or to the end when cntr reaches numEment. Trace for "SELECT a FROM t WHERE
   * x=1 ORDER BY a": FROM sets selectClause, WHERE sets fromClause, ORDER takes the rest and, as
   * no group was seen, ends whereClause at ORDER.
   */
  private void parserQuery(){
    int cntr = 0;
    int numEment = list.size();
    // "Y"/"N" flags noting that GROUP or HAVING was met, since those clauses may still be null at
    // that point.
    String groupFlag = "N";
    String havingFlag = "N";
    // Clear all derived clauses so only this run's slices remain.
    selectClause=null;fromClause=null; whereClause=null;
    groupClause=null;havingClause=null; orderClause=null;
    withClause = null;
    setVariableClause = null;
   
    SQLClause sQLClause = null;
    for (Iterator it = list.iterator(); it.hasNext(); ){
      cntr++;
      sQLClause = (SQLClause)it.next();
      if(sQLClause.name.equals("WITH")){
        // Text between the SET/DEFINE keyword and WITH becomes the variable-definition clause.
        withIndex = sQLClause.index;
        if (setVariableFlag)
          setVariableClause = _query.substring(setVarIndex, withIndex);
      } else if(sQLClause.name.equals("SELECT")){

        // The WITH part runs up to SELECT; it starts at WITH when a SET/DEFINE prefix exists,
        // otherwise at offset 0.
        if(existsWithClause()){
          if (setVariableFlag)
            withClause = _query.substring(withIndex, sQLClause.index);
          else
             withClause = _query.substring(0, sQLClause.index);
        }
        selectIndex = sQLClause.index;
        // Without any FROM keyword the select text runs to the end of the query.
        if(!existsFromClause()){
          if (withClause == null && this.setVariableFlag) {
			setVariableClause = _query.substring(setVarIndex, selectIndex);
			selectClause = _query.substring(selectIndex, _query.length());
          } 
		  else {
            //if from clause does not exists till end query set select clause index to
            //end of query.
            if(withClause != null) {
				// The entry's offset moves to the query end so selectIndex marks the end of the
				// select text, which here starts at withIndex.
				sQLClause.index = _query.length();
				selectIndex = sQLClause.index;
                selectClause = _query.substring(withIndex, sQLClause.index);
            } else {
                sQLClause.index = _query.length();
				selectIndex = sQLClause.index;
                selectClause = _query.substring(0, selectIndex);
            }
          }
        } else {
          // A FROM follows: this provisional select text is replaced when FROM is processed, which
          // cuts it from selectIndex to fromIndex.
          if(withClause != null)
            selectClause = _query.substring(withIndex, sQLClause.index);
          else {
            if (withClause == null && this.setVariableFlag) {
              setVariableClause = _query.substring(setVarIndex, selectIndex);
              selectClause = _query.substring(setVarIndex, selectIndex);
            }
            else
              selectClause = _query.substring(0, sQLClause.index);
          }
        }
      } else if(sQLClause.name.equals("FROM")){
        // Later offsets default to FROM's offset; each later keyword overwrites its own and those
        // after it.
        fromIndex = sQLClause.index;
        whereIndex = sQLClause.index;
        groupIndex = sQLClause.index;
        havingIndex = sQLClause.index;
        orderIndex = sQLClause.index;
        selectClause = _query.substring(selectIndex, fromIndex);
        // FROM is the last keyword, so it runs to the end of the query.
        if(numEment == cntr){
           fromClause = _query.substring(fromIndex, _query.length());
        }
      }
      
      if(sQLClause.name.equals("WHERE")){
        whereIndex = sQLClause.index;
        groupIndex = sQLClause.index;
        havingIndex = sQLClause.index;
        orderIndex = sQLClause.index;
        fromClause = _query.substring(fromIndex, whereIndex);
        if(numEment == cntr){
           whereClause = _query.substring(whereIndex, _query.length());
        }
      }
      
      if(sQLClause.name.equals("GROUP")){
        groupIndex = sQLClause.index;
        havingIndex = sQLClause.index;
        orderIndex = sQLClause.index;
        groupFlag = "Y"; 
        // whereIndex differs from fromIndex only after a WHERE keyword, so this cuts WHERE up to
        // GROUP.
        if(whereIndex != fromIndex) {
         whereClause = _query.substring(whereIndex, groupIndex);
       }
        if(numEment == cntr) {
           groupClause = _query.substring(groupIndex, _query.length());
        }
        // No WHERE ended FROM, so FROM runs up to GROUP.
        if((fromClause == null) && ((whereClause == null) || (whereClause.equals("")))) {
          fromClause = _query.substring(fromIndex, groupIndex);
        }
      }
      
      if(sQLClause.name.equals("HAVING")){
        havingIndex = sQLClause.index;
        orderIndex = sQLClause.index;
        havingFlag = "Y";
        if(groupFlag.equals("Y")) {
          groupClause = _query.substring(groupIndex, havingIndex);
        }
        if(numEment == cntr){
           havingClause = _query.substring(havingIndex, _query.length());
        }
        // FROM is cut here only if no WHERE or GROUP clause already ended it.
        if(((fromClause == null) || (fromClause.equals(""))) &&
           ((whereClause == null) || whereClause.equals("")) &&
           ((groupClause == null) || (groupClause.equals("")))){
           fromClause = _query.substring(fromIndex, havingIndex);
        }
      }
      
      if(sQLClause.name.equals("ORDER")){
        orderIndex = sQLClause.index;
        // ORDER text always runs to the end of the query, whatever follows it.
        orderClause = _query.substring(sQLClause.index, _query.length());
        
        // HAVING was seen but not yet cut, so it ends at ORDER.
        if(((havingClause == null) || (havingClause.equals(""))) && (havingFlag.equals("Y"))){
          havingClause = _query.substring(havingIndex, orderIndex);
        }
        if(((fromClause == null) || (fromClause.equals(""))) &&
           ((whereClause == null) || (whereClause.equals(""))) &&
           ((groupClause == null) || groupClause.equals(""))){
           fromClause = _query.substring(fromIndex, sQLClause.index);
        }
     	// A group clause still open ends at ORDER.
     	if(((havingClause == null) || havingClause.equals("")) &&
     	   ((groupClause == null) || (groupClause.equals(""))) &&
     	   (groupFlag.equals("Y"))){
           groupClause = _query.substring(groupIndex, sQLClause.index);
        }
        // A WHERE not yet cut ends at GROUP if a group clause exists, otherwise at ORDER.
        if(whereClause == null && groupClause != null) {
          if(whereIndex != fromIndex) {
           whereClause = _query.substring(whereIndex, groupIndex);
         }
        } else if (whereClause == null && groupClause == null && orderClause != null) {
          if(whereIndex != fromIndex) {
            whereClause = _query.substring(whereIndex, orderIndex);
          }
        }
      }
    }
  }
  
  /**
   * Returns the offset just past the WHERE clause: the first of the group, having and order
   * offsets that differs from the one before it. Example: WHERE at 20, no GROUP or HAVING, ORDER
   * at 40 gives where = group = having = 20 and order = 40, so 40 is returned; with none differing
   * it returns lastIndex.
   */
  public int getwhereClauseIndexEnd() {
    if (this.whereIndex == this.groupIndex) {
      if (this.groupIndex == this.havingIndex) { 
        if (this.havingIndex == this.orderIndex) {
          return this.lastIndex;
        } else {
          return this.orderIndex;       
        }
      } else {
        return this.havingIndex;
      }
    } else {
      return this.groupIndex;
    }
  }

  
  /**
   * True when any FROM was recorded; parserQuery uses it to decide where the select text ends.
   */
  private boolean existsFromClause(){
    SQLClause sQLClause = null;
    boolean _status = false;
    for (Iterator it = list.iterator(); it.hasNext(); ){
      sQLClause = (SQLClause)it.next();
      if(sQLClause.name.equals("FROM")){
        _status = true;
        break;
      }
    }
    return _status;
  }
  
  /**
   * True when a WITH was recorded, which can only be the first entry.
   */
  private boolean existsWithClause(){
    SQLClause sQLClause = null;
    boolean _status = false;
    for (Iterator it = list.iterator(); it.hasNext(); ){
      sQLClause = (SQLClause)it.next();
      if(sQLClause.name.equals("WITH")){
        _status = true;
        break;
      }
    }
    return _status;
  }
  
  public void printClausePos() {
  }
  
  /**
   * Adds columns to the select list, inserting a comma unless the text starts with one, then
   * shifts later offsets. Example: "b,c" appends ",b,c", so indexPos = 3 + 1 = 4. An empty string
   * changes nothing.
   */
  public String appendSelectColumns(String columns){
    int indexPos = 0;
    if(columns.length() != 0){
      if(columns.startsWith(",")){
        selectClause = selectClause + columns;
        indexPos = columns.length();
      } else {
        selectClause = selectClause + "," + columns;
        indexPos = columns.length() + 1;
      }
    }
    
    fromIndex = fromIndex + indexPos;
    whereIndex = whereIndex + indexPos;
    groupIndex = groupIndex + indexPos;
    havingIndex = havingIndex + indexPos;
    orderIndex = orderIndex + indexPos;
    
    return selectClause ;
  }
  
  /**
   * Adds a condition to WHERE. With an existing clause it is joined by " and " unless it begins
   * with the word and or or; the \b keeps "order" from matching "or". With no clause a WHERE
   * keyword is supplied unless the condition starts with where. Group, having and order offsets
   * then move by indexPos.
   */
  public String appendWhereClause(String condition){
    int indexPos = 0;
    if(!(condition == null || (condition.length() == 0))){
      if(!(whereClause == null || (whereClause.equals("")))){
        if(!((condition.toLowerCase().trim().matches("(?s)and\\b.*")) || 
             (condition.toLowerCase().trim().matches("(?s)or\\b.*")))){
          if(whereClause.trim().endsWith(";")){
            // Cuts at the last ";" and puts " ;" back at the end.
            whereClause = whereClause.substring(0, whereClause.lastIndexOf(";")) + " and " + condition + " ;";
            // Net growth: 5 for " and ", 2 for " ;", less the removed ";", giving
            // condition.length() + 6.
            indexPos = condition.length() + 6;
          } else {
            whereClause = whereClause + " and " + condition;
            indexPos = condition.length() + 5;
          }
        } else {
          if(whereClause.trim().endsWith(";")){
            whereClause = whereClause.substring(0, whereClause.lastIndexOf(";")) + condition + " ;";
            indexPos = condition.length();
          } else {
            whereClause = whereClause + condition;
            indexPos = condition.length();
          }
        }
      } else {
          if(condition.toLowerCase().trim().startsWith("where")){
            whereClause = condition;
            indexPos = condition.length();
          } else if(condition.toLowerCase().trim().matches("(?s)and\\b.*")) {
            // substring(4) removes the leading "and" and the character after it from the trimmed
            // condition.
            whereClause = " WHERE " + condition.trim().substring(4);
            indexPos = condition.length() + 4;
          } else {
            whereClause = " WHERE " + condition;
            // " WHERE " is 7 characters, hence + 7.
            indexPos = condition.length() + 7;
          }
          // The new WHERE follows FROM, so a trailing ";" is removed from the FROM text; with no
          // FROM text, FROM DUAL is supplied so the rebuilt query still has one.
          if(!(fromClause == null) && (fromClause.trim().endsWith(";"))) {
            fromClause = fromClause.substring(0, fromClause.lastIndexOf(";"));
          } else if(fromClause == null){
            fromClause = "FROM DUAL ";
          }
      }
    }
    // WHERE precedes GROUP, HAVING and ORDER, so only their offsets move.
    groupIndex = groupIndex + indexPos;
    havingIndex = havingIndex + indexPos;
    orderIndex = orderIndex + indexPos;
    
    return whereClause;
  }
  
  /**
   * Appends columns after the existing ORDER BY list or creates the clause. When the text ends in
   * ";" it is cut from one character before the last ";" and the terminator is written back after
   * the new columns. No offsets change here.
   */
  public String appendOrderByClauseAtEnd(String orderByColumns){
    int indexPos = 0;
    if(orderByColumns.length() != 0) {
      if(orderClause != null) {
        if(orderByColumns.startsWith(",")) {
          if(orderClause.trim().endsWith(";")){
             orderClause = orderClause.substring(0, orderClause.lastIndexOf(";") - 1) + orderByColumns + " ;";            
          } else {
             orderClause = orderClause + orderByColumns;
          }
        } else {
          if(orderClause.trim().endsWith(";")){
            orderClause = orderClause.substring(0, orderClause.lastIndexOf(";") - 1) + " ," + orderByColumns + ";";            
          } else {
            orderClause = orderClause + " ," + orderByColumns;
          }
        }
      } else {
        // ORDER BY now ends the query, so the trailing ";" is cut from FROM and the where, group
        // and having texts pass through QueryDetails.dropTrailingSemicolon.
        orderClause = " ORDER BY " + orderByColumns;
        if(fromClause.trim().endsWith(";"))
            fromClause = fromClause.substring(0, fromClause.lastIndexOf(";"));
        whereClause = QueryDetails.dropTrailingSemicolon(whereClause);
        groupClause = QueryDetails.dropTrailingSemicolon(groupClause);
        havingClause = QueryDetails.dropTrailingSemicolon(havingClause);
      }
    }
    return orderClause ;
  }
  
  /**
   * Puts new columns first in the sort order by inserting them right after " BY". Example: " ORDER
   * BY a" with "b" becomes " ORDER BY" + " b" + "," + " a", giving " ORDER BY b, a". Without an
   * order clause it builds one as appendOrderByClauseAtEnd does.
   */
  public String appendOrderByClause(String orderByColumns) {
    int indexPos = 0;
    if(orderByColumns.length() != 0) {
      if(orderClause != null) {
        orderClause = orderClause.substring(0, orderClause.toUpperCase().indexOf(" BY") + 3) + " " +
                                 orderByColumns + "," + orderClause.substring(orderClause.toUpperCase().indexOf(" BY") + 3);
      } else {
        orderClause = " ORDER BY " + orderByColumns;
        if(fromClause.trim().endsWith(";")) {
          fromClause = fromClause.substring(0, fromClause.lastIndexOf(";"));
        }
        whereClause = QueryDetails.dropTrailingSemicolon(whereClause);
        groupClause = QueryDetails.dropTrailingSemicolon(groupClause);
        havingClause = QueryDetails.dropTrailingSemicolon(havingClause);
      }
    }
    return orderClause;
  }
  
  /**
   * Adds tables to FROM with " , " as joiner unless the text starts with a comma, keeping a
   * trailing ";" last, and shifts later offsets by fromTabs.length() plus 3 for the joiner.
   */
  public String appendFromClause(String fromTabs){
    int indexPos = 0;
    if(fromTabs.length() != 0){
      if(fromTabs.startsWith(",")){
        if(fromClause.trim().endsWith(";")){
           fromClause = fromClause.substring(0, fromClause.lastIndexOf(";")) + fromTabs + ";";
           indexPos = fromTabs.length();
        } else {
           fromClause = fromClause + fromTabs;
           indexPos = fromTabs.length();
        }
      } else {
        if(fromClause.trim().endsWith(";")){
           fromClause = fromClause.substring(0, fromClause.lastIndexOf(";")) + " , " + fromTabs + ";";
           indexPos = fromTabs.length() + 3;
        } else {
          fromClause = fromClause + " , " + fromTabs;
          indexPos = fromTabs.length() + 3;
        }
      }
    }
    whereIndex = whereIndex + indexPos;
    groupIndex = groupIndex + indexPos;
    havingIndex = havingIndex + indexPos;
    orderIndex = orderIndex + indexPos;
    return fromClause;
  }

  /**
   * Extends the GROUP BY list with " ," (2 characters), or creates it with a "GROUP BY " prefix (9
   * characters) unless the text already starts with GROUP BY. Group, having and order offsets then
   * move by indexPos.
   */
  public String appendGroupClause(String groupCols) {
    int indexPos = 0;
    if(!((groupCols.length() == 0) || groupCols.equals(""))) {
      if(!((groupClause == null) || groupClause.equals(""))){
        if(groupCols.trim().startsWith(",")){
          if(groupClause.trim().endsWith(";")){
            // The text is cut from one character before the last ";" and " ;" is put back at the
            // end.
            groupClause = groupClause.substring(0, groupClause.lastIndexOf(";") - 1) + groupCols + " ;";  
            indexPos = groupCols.length();             
          } else {
            groupClause = groupClause + groupCols;
            indexPos = groupCols.length();
          }          
        } else {
          if(groupClause.trim().endsWith(";")){
            groupClause = groupClause.substring(0, groupClause.lastIndexOf(";") - 1) + " ," + groupCols + " ;";  
            indexPos = groupCols.length() + 2;             
          } else {
            groupClause = groupClause + " ," + groupCols;
            indexPos = groupCols.length() + 2;
          }
        }        
      } else {
        if(groupCols.toUpperCase().trim().startsWith("GROUP BY")){
          groupClause = groupCols;
          indexPos  = groupCols.length();
        } else {
          groupClause = "GROUP BY " + groupCols;
          indexPos  = groupCols.length() + 9;
        }
      }
    }  
    
    groupIndex = groupIndex + indexPos;
    havingIndex = havingIndex +  indexPos;
    orderIndex = orderIndex + indexPos;
    return groupClause;
  }
  
  /**
   * Rebuilds the query from the current clauses in SQL order, one per line, skipping empty where,
   * group, having and order texts; the WITH text goes directly before the select text. A null or
   * empty original query returns _query unchanged.
   */
  public String modifiedQuery(){
    String query = null;
    if (!((_query == null) || (_query.equals("")))) {
      if(withClause != null) {
        query =  withClause + selectClause + "\n";
      } else {
        query =  selectClause + "\n";
      }
      query  = query + fromClause + "\n";

      if(!((whereClause == null) || (whereClause.equals("")))) {
        query = query + whereClause + "\n";
      }

      if(!((groupClause == null) || (groupClause.equals("")))) {
        query = query + groupClause + "\n";
      }

      if(!((havingClause == null) || (havingClause.equals("")))) {
        query = query + havingClause + "\n";
      }

      if(!((orderClause == null) || (orderClause.equals("")))) {
        query =  query + orderClause + "\n";
      }
    }
    if(query != null)
       return query;
    else{
        return _query;
    }
  }
  
  /**
   * One recorded keyword: name is the upper-cased keyword and index its start offset; parserQuery
   * may move a SELECT entry's index to the query end.
   */
  protected class SQLClause
  {
    public String name = null;
    int index = 0;
    int groupIndex = 0;
    
    public SQLClause(String clause){
      name = clause;
    }
  }
}
