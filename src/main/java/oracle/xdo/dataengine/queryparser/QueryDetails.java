/*
 * Holds a SQL query split into its clauses, lets callers extend single clauses, and reassembles
 * the text. Each append method joins new text to its clause with the needed keyword or comma and
 * returns the new clause. Some append methods also add the number of inserted characters to the
 * offsets of the clauses placed after the changed one. When a clause ends in a semicolon,
 * appending re-adds it after the new text, and creating a new WHERE or ORDER BY removes it from
 * the earlier clauses. getQuery glues the clauses back together in SQL order, one per line.
 */
package oracle.xdo.dataengine.queryparser;

public class QueryDetails {
    protected String _name = null;
    protected String withClause = null;
    protected String selectClause = null;
    protected String fromClause = null;
    protected String whereClause = null;
    protected String groupClause = null;
    protected String havingClause = null;
    protected String orderClause = null;
    protected String setOperator = null;
    protected String queryString = null;
    protected String setVariableClause = null;

    /**
     * Character offsets of each clause within the query; the append methods that track them add
     * the length they insert to the offsets that follow.
     */
    protected int withIndex = 0;
    protected int selectIndex = 0;
    protected int fromIndex = 0;
    protected int whereIndex = 0;
    protected int groupIndex = 0;
    protected int havingIndex = 0;
    protected int orderIndex = 0;
    protected int lastIndex = 0;
    protected int setVariableIndex = 0;
    
    protected QueryMetadata m_metadata;


    public QueryDetails() {
        super();
    }
    
    public QueryMetadata getMetadata() {
        return m_metadata;
    }
    
    /**
     * Only the argument's _name is tested: null or empty gives null, otherwise the text comes from
     * this object's own clauses. SET-variable and WITH text go before SELECT when present, and
     * FROM, WHERE, GROUP, HAVING and ORDER are added only when non-empty, each followed by a
     * newline, so "SELECT a" and "FROM t" give "SELECT a\nFROM t\n".
     */
    public String getQuery(QueryDetails qd) {
        String query = null;
        if (qd._name == null || qd._name.equals("")) {
        } else {
            if (withClause != null) {
                if (setVariableClause != null) {
                    query = setVariableClause + "\n" + withClause + "\n" + selectClause + "\n";
                }
                else {
                    query = withClause + "\n" + selectClause + "\n";
                }
            }
            else {
                if (setVariableClause != null) {
                    query = setVariableClause + "\n" + selectClause + "\n";
                }
                else {
                    query = selectClause + "\n";
                }
            }
            if (fromClause != null && !fromClause.equals("")) {
                query = query + fromClause + "\n";
            }
            if (whereClause != null && !whereClause.equals("")) {
                query = query + whereClause + "\n";
            }
            if (groupClause != null && !groupClause.equals("")) {
                query = query + groupClause + "\n";
            }
            if (havingClause != null && !havingClause.equals("")) {
                query = query + havingClause + "\n";
            }
            if (orderClause != null && !orderClause.equals("")) {
                query = query + orderClause + "\n";
            }
        }
        return query;
    }


    /**
     * Adds a comma unless the text starts with one; columns must not be null and an empty string
     * changes nothing. Example: "x,y" becomes ",x,y", and those 4 characters move the FROM, WHERE,
     * GROUP, HAVING and ORDER offsets.
     */
    public String appendSelectColumns(String columns) {
        int indexPos = 0;
        if (columns.length() != 0) {
            if (columns.startsWith(",")) {
                selectClause = selectClause + columns;
                indexPos = columns.length();
            } else {
                selectClause = selectClause + "," + columns;
                indexPos = columns.length() + 1;
            }
        }
        fromIndex += indexPos;
        whereIndex += indexPos;
        groupIndex += indexPos;
        havingIndex += indexPos;
        orderIndex += indexPos;
        return selectClause;
    }


    /**
     * Null or empty input leaves the clause and the offsets unchanged.
     */
    public String appendWhereClause(String condition) {
        int indexPos = 0;
        if (condition != null && condition.length() != 0) {
            // An existing WHERE gets the condition joined by " and ", unless the condition itself
            // opens with the word and or or, in which case it is appended as is.
            if (whereClause!=null && ( !whereClause.equals(""))) {
                if (condition.toLowerCase().trim().matches("(?s)(and|or)\\b.*")) {
                    if(whereClause.trim().endsWith(";")){
                        // Cuts at the last semicolon, appends the new text and puts " ;" back, so
                        // the terminator stays at the end of the statement.
                        whereClause=whereClause.substring(0, whereClause.lastIndexOf(";"))+condition+" ;";
                        indexPos = condition.length();
                    }else{
                        whereClause = whereClause + condition;
                        indexPos = condition.length();
                    }
                } else {
                    if(whereClause.trim().endsWith(";")){
                        whereClause=whereClause.substring(0, whereClause.lastIndexOf(";"))+" and "+condition+" ;";
                        indexPos=condition.length()+6;
                    }else{
                        whereClause = whereClause + " and " + condition;
                        // " and " is 5 characters, so condition "x=1" adds 8 to the later offsets.
                        indexPos = condition.length() + 5;
                    }
                }
            } else {
                // With no WHERE yet, text that already starts with where is used as given, a
                // leading and is replaced, and anything else gets " WHERE " in front.
                if (condition.toLowerCase().trim().startsWith("where")) {
                    whereClause = (whereClause == null ? "" : whereClause) + condition;
                    indexPos = condition.length();
                } else {
                    if (condition.toLowerCase().trim().matches("(?s)and\\b.*")) {
                    // substring(4) removes "and" plus the one character after it, so "and x=1"
                    // becomes " WHERE x=1".
                    whereClause = " WHERE "+condition.trim().substring(4);
                    indexPos=condition.length()+4;    
                    }else{
                    whereClause = " WHERE " + condition;
                    indexPos = condition.length() + 7;
                    }
                }
                // FROM precedes the new WHERE, so its trailing semicolon is dropped to keep it out
                // of the middle of the query; fromClause must be non-null here.
                if(fromClause.trim().endsWith(";")){
                    fromClause=fromClause.substring(0, fromClause.lastIndexOf(";"));
                }
            }
        }
        groupIndex += indexPos;
        havingIndex += indexPos;
        orderIndex += indexPos;
        return whereClause;
    }
    
    /**
     * New columns go first: they are inserted right after the first " BY" and followed by a comma,
     * so " ORDER BY x" with "y" becomes " ORDER BY y, x". Offsets are left unchanged.
     */
    public String appendOrderByClause(String orderByColumns) {
        int indexPos = 0;
        if (orderByColumns.length() != 0) {
            if(orderClause!=null){
                orderClause=orderClause.substring(0,orderClause.toUpperCase().indexOf(" BY")+3)+" "+orderByColumns+","+
                orderClause.substring(orderClause.toUpperCase().indexOf(" BY")+3);
            }else{
            // A new ORDER BY comes after FROM, WHERE, GROUP and HAVING, so each of them loses a
            // trailing semicolon; fromClause must be non-null.
            orderClause=" ORDER BY " + orderByColumns;
            if(fromClause.trim().endsWith(";")){
            fromClause=fromClause.substring(0, fromClause.lastIndexOf(";"));
            }
            whereClause=dropTrailingSemicolon(whereClause);
            groupClause=dropTrailingSemicolon(groupClause);
            havingClause=dropTrailingSemicolon(havingClause);
            }
        }
        return orderClause;
    }
    
    /**
     * Adds columns after the existing ORDER BY list instead of before, or creates the clause as
     * appendOrderByClause does.
     */
    public String appendOrderByClauseAtEnd(String orderByColumns) {
        int indexPos = 0;
        if (orderByColumns.length() != 0) {
            if(orderClause!=null){
                if (orderByColumns.startsWith(",")) {
                    if(orderClause.trim().endsWith(";")){
                        // lastIndexOf(";")-1 also drops the blank of a " ;" ending: " ORDER BY x
                        // ;" plus ",y" gives " ORDER BY x,y ;".
                        orderClause=orderClause.substring(0,orderClause.lastIndexOf(";")-1)+orderByColumns+" ;";
                    }else{
                        orderClause=orderClause+""+orderByColumns;
                    }
                } else {
                    if(orderClause.trim().endsWith(";")){
                        orderClause=orderClause.substring(0,orderClause.lastIndexOf(";")-1)+" ,"+orderByColumns+";";
                    }else{
                        orderClause=orderClause+" ,"+orderByColumns;
                    }
                }
            }else{
            orderClause=" ORDER BY " + orderByColumns;
            if(fromClause.trim().endsWith(";")){
            fromClause=fromClause.substring(0, fromClause.lastIndexOf(";"));
            }
            whereClause=dropTrailingSemicolon(whereClause);
            groupClause=dropTrailingSemicolon(groupClause);
            havingClause=dropTrailingSemicolon(havingClause);
            }
        }
        return orderClause;
    }
    
    /**
     * Cuts at the last semicolon, so blanks after it go too: "a=1 ; " becomes "a=1 ". Null is
     * returned unchanged.
     */
    static String dropTrailingSemicolon(String clause) {
        if (clause != null && clause.trim().endsWith(";"))
            return clause.substring(0, clause.lastIndexOf(";"));
        return clause;
    }

    /**
     * Joins with " , " unless the text starts with a comma: "t2" adds " , t2", 5 characters, to
     * the WHERE, GROUP, HAVING and ORDER offsets. fromClause must be non-null when fromTabs is
     * non-empty.
     */
    public String appendFromClause(String fromTabs) {
        int indexPos = 0;
        if (fromTabs.length() != 0) {
            if (fromTabs.startsWith(",")) {
                if(fromClause.trim().endsWith(";")){
                    fromClause=fromClause.substring(0, fromClause.lastIndexOf(";"))+fromTabs+";";
                    indexPos = fromTabs.length();
                }else{
                    fromClause = fromClause + fromTabs;
                    indexPos = fromTabs.length();
                }
            } else {
                if(fromClause.trim().endsWith(";")){
                    fromClause=fromClause.substring(0, fromClause.lastIndexOf(";"))+" , "+fromTabs+";";
                    indexPos = fromTabs.length() + 3;
                }else{
                    fromClause = fromClause + " , " + fromTabs;
                    indexPos = fromTabs.length() + 3;
                }
            }
        }
        whereIndex += indexPos;
        groupIndex += indexPos;
        havingIndex += indexPos;
        orderIndex += indexPos;
        return fromClause;
    }
    
    /**
     * An existing clause gets the columns with " ," unless they start with a comma, and a
     * semicolon ending is rebuilt as " ;" after them.
     */
    public String appendGroupClause(String groupCols) {
        int indexPos = 0;
      
        if (groupCols.length() != 0 && !groupCols.equals("")) {
            if(groupClause!=null && !groupClause.equals("")){
                if (groupCols.trim().startsWith(",")) {
                    if(groupClause.trim().endsWith(";")){
                        groupClause = groupClause.substring(0, groupClause.lastIndexOf(";") - 1) + groupCols + " ;";
                        indexPos = groupCols.length();
                    }else{
                        groupClause=groupClause+groupCols;
                        indexPos = groupCols.length();
                    }
                } else {
                    if(groupClause.trim().endsWith(";")){
                        groupClause=groupClause.substring(0,groupClause.lastIndexOf(";")-1)+" ,"+groupCols+" ;";
                        indexPos=groupCols.length()+2;
                    }else{
                        groupClause=groupClause+" ,"+groupCols;
                        indexPos=groupCols.length()+2;
                    }
                
                }
            }else{
                // A new clause takes text already beginning with GROUP BY as is; otherwise the 9
                // characters "GROUP BY " are prefixed, so "a" adds 10.
                if(groupCols.toUpperCase().trim().startsWith("GROUP BY")){
                groupClause=(groupClause == null ? "" : groupClause)+groupCols;
                    indexPos=groupCols.length();
                }else{
                groupClause="GROUP BY "+groupCols;
                indexPos = groupCols.length()+9;
                }
            }
        }
        groupIndex += indexPos;
        havingIndex += indexPos;
        orderIndex += indexPos;
        return groupClause;
    }
}
