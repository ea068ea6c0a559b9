/*
 * Derives per-column metadata from the column list of a SELECT statement. parseColumns splits the
 * text at commas, keeping a leading CASE expression or parenthesised arguments in one piece.
 * populateColumnDetails then strips leading keywords and an optimizer hint and separates each
 * expression from its alias. getMetadata runs both steps and numbers the columns from 1, while
 * setResultSetMetadata fills the same list straight from column names. The index accessors read
 * that shared list and fall back to null, -1 or false only when it is empty.
 */
package oracle.xdo.dataengine.queryparser;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.xdo.dataengine.diagnostic.log.Logger;

public class QueryMetadata {
    protected List<MetaData> m_columns = new ArrayList<MetaData> ();
    
    public QueryMetadata() {
        super(); 
    }
        
    
    public List<MetaData> getColumns() {
        return m_columns;
    }
    
    public void setColumns(List<MetaData> m_columns) {
        this.m_columns = m_columns;
    }

   
    // get column name or sql expr
    public String getColumnName(int index) {
        // An index outside a non-empty list throws IndexOutOfBoundsException from the list; the
        // accessors below behave the same way.
        if(m_columns.size() > 0) {
            return m_columns.get(index).getSqlExpr();
        }
        else {
            return null;
        }
    }
    
    // get column alias
    public String getColumnAlias(int index) {
        if(m_columns.size() > 0) {
            return m_columns.get(index).getAlias();
        }
        else {
            return null;
        }
    }
    
    // get column order
    public int getColumnOrder(int index) {
        if(m_columns.size() > 0) {
            return m_columns.get(index).getColumnOrder();
        }
        else {
            return -1;
        }
    }
    
    // set column order
    public void setColumnOrder(int index) {
        // Orders are one-based, as getMetadata and setResultSetMetadata store them.
        if(m_columns.size() > 0) {
            m_columns.get(index).setColumnOrder(index + 1);
        }
    }
    
    // is link allowed
    public boolean islinkAllowed(int index) {
        if(m_columns.size() > 0) {
            return m_columns.get(index).isLinkAllowed();
        }
        else {
            return false;
        }        
    }
    
    // disable link
    public void disableLink(int index) {
        if(m_columns.size() > 0) {
            m_columns.get(index).setLinkAllowed(false);
        }
    }
    
    /**
     * Each piece from parseColumns goes through populateColumnDetails and gets its list position
     * plus one as order, and the count is logged at level 1.
     */
    public static QueryMetadata getMetadata(String selectClause, Connection conn) {
        QueryMetadata qmd = new QueryMetadata();
        Vector v1 = parseColumns(selectClause);
        for (int i = 0; i < v1.size(); i++) {
            MetaData md = qmd.populateColumnDetails((String)v1.get(i));
            md.setColumnOrder(i + 1);
            qmd.m_columns.add(md);
        }

        Logger.log("Number of columns:" + qmd.getColumns().size(),1);
        return qmd;
    }

    /**
     * Scans the column text right to left to split off a trailing alias. The first blank outside
     * parentheses and quotes starts the alias, and an AS with blanks on both sides ends the
     * scan. "sum(a) total" gives expression "sum(a)" with alias "total". "a AS b" gives "a" with
     * alias "b".
     */
    public MetaData populateColumnDetails(String query) {
        // Leading SELECT, DISTINCT, UNIQUE, ALL, TOP with its count, and an optimizer hint are
        // removed so they do not end up in the expression.
        query = removeReservedWords(query);
        StringBuffer sb = new StringBuffer();
        char c = 0;
        char c1 = 0;
        char c2 = 0;
        char c3 = 0;
        boolean asFlag = false;
        int pFlagCntr = 0;
        int sQuoteCntr = 0;
        int dQuoteCntr = 0;
        boolean alias = false;
        int qLen = query.length() - 1;
        MetaData md = new MetaData();
        int i = -1;
        int aIndex = 0;

        String caseStatement = "";
        // Text through the last END of a leading CASE is set aside and only the rest is scanned,
        // so blanks inside the CASE cannot start an alias: "CASE WHEN a=1 THEN 'x' END flag" scans
        // only " flag".
        if (query.toUpperCase().startsWith("CASE")) {
            caseStatement = query.substring(0, query.toUpperCase().lastIndexOf("END") + 3);
            query = query.substring(query.toUpperCase().lastIndexOf("END") + 3);

        }
        // Scanning from the right, c1 is the character right of c from the previous step, c2 the
        // one left of it and c3 the one two to its right, so AS shows as c='A', c1='S' with blanks
        // in c2 and c3.
        for (i = query.length(); i > 0; i--) {
            c = query.charAt(i - 1);
            if (i - 2 >= 0) {
                c2 = query.charAt(i - 2);
            }
            if (i + 1 < query.length()) {
                c3 = query.charAt(i + 1);
            }

            if (c == ')') {
                pFlagCntr++;
            }
            if (c == '(') {
                pFlagCntr--;
            }
            if (dQuoteCntr == 0 && c == '"') {
                dQuoteCntr++;
            } else if (dQuoteCntr > 0 && c == '"') {
                dQuoteCntr--;
            }

            // A single quote opens a literal only outside double quotes.
            if (dQuoteCntr == 0 && sQuoteCntr == 0 && c == '\'') {
                sQuoteCntr++;
            } else if (sQuoteCntr > 0 && c == '\'') {
                sQuoteCntr--;
            }
            // Parentheses, double quotes and single quotes all stop a split.
            if (pFlagCntr == 0 && dQuoteCntr == 0 && sQuoteCntr == 0 &&
                (
                    (c == ' ' || c =='\t')
                    ||
                    (c1 == 'S' || c1 == 's') &&
                    (c == 'A' || c == 'a') && (c2 == ' ' || c2 == '\t') &&
                    (c3 == ' ' || c3 == '\t') || i == 0
                )) {
                // Only the first free blank from the right sets the alias, and aIndex keeps its
                // position so the expression can end before it.
                if ((c == ' ' || c =='\t') && !alias) {
                    md.setAlias(query.substring(i).trim());
                    alias = true;
                    sb = new StringBuffer();
                    aIndex = i;
                }
                // AS counts only after an alias was found; i then points at the A, and the
                // expression is the text before the blank to its left.
                if (alias && (c1 == 'S' || c1 == 's') &&
                    (c == 'A' || c == 'a') && (c2 == ' ' || c2 == '\t') &&
                    (c3 == ' ' || c3 == '\t')) {
                    sb = new StringBuffer();
                    asFlag = true;
                    break;
                }
            } else {
                sb.append(c);
            }
            c1 = c;
        }
        // Example for aIndex: in "sum(a) total" the blank is at index 6, aIndex is 7, and the
        // expression is substring(0, 6), "sum(a)".
        if (asFlag) {
            md.setSqlExpr((caseStatement +
                           query.substring(0, i - 1)).trim());
        } else if (aIndex > 0) {
            md.setSqlExpr((caseStatement + query.substring(0, aIndex -
                                                           1)).trim());
        } else {
            md.setSqlExpr((caseStatement + query).trim());
        }
        if (md.getAlias() == null || md.getAlias().trim().isEmpty()) {
            md.setAlias(md.getSqlExpr().trim());
        }
        // A lone CURSOR means the blank before its subquery was taken as the split, so "CURSOR
        // (SELECT x FROM t)" is joined back and used as both expression and alias.
        if (md.getSqlExpr().toUpperCase().equals("CURSOR")) {
            md.setSqlExpr((md.getSqlExpr() + " " +
                           md.getAlias()).trim());
            md.setAlias(md.getSqlExpr().trim());
        }
        // Expressions containing SELECT or CURSOR get their link flag cleared, while other columns
        // keep the default true.
        if (md.getSqlExpr().toUpperCase().contains("SELECT") ||
            md.getSqlExpr().toUpperCase().contains("CURSOR")) {
            md.setLinkAllowed(false);
        }


        return md;
    }

    //To remove reserved words
    public static String removeReservedWords(String query) {
        query = query.trim();
        query =
                query.substring(getRsvWordPosiiton(query)).trim();

        if (query.toUpperCase().startsWith("/*+")) {
            query = query.substring(query.indexOf("*/") + 2).trim();
        }

        return query;
    }

    //gets position of reserved words
    public static int getRsvWordPosiiton(String query) {

        char c = 0;
        char c1 = 0;
        char c2 = 0;
        char c3 = 0;
        StringBuffer sb = new StringBuffer();
        int pos = -1;
        boolean isTopWord = false;
        for (int i = 0; i < query.length(); i++) {
            c = query.charAt(i);
            // check next char
            if (i + 1 < query.length()) {
                c2 = query.charAt(i + 1);
            }
            
            if (!Character.isJavaIdentifierPart(c) &&
                (sb.toString().trim().equalsIgnoreCase(SQLConstant.s_TOP) ||
                sb.toString().trim().equalsIgnoreCase(SQLConstant.s_SELECT) ||
                sb.toString().trim().equalsIgnoreCase(SQLConstant.s_DISTINCT) ||
                sb.toString().trim().equalsIgnoreCase(SQLConstant.s_UNIQUE) ||
                sb.toString().trim().equalsIgnoreCase(SQLConstant.s_ALL))) {
                if (sb.toString().trim().equalsIgnoreCase(SQLConstant.s_TOP)) {
                    isTopWord = true;
                }
                sb = new StringBuffer();
            }
            
            if (c == ' ' && !sb.toString().isEmpty() & c2 != ' ') {
                break;
            } else if (c != ' ' || c != '\n') {
                sb.append(c);
                pos = i;
            }
        }
        // After TOP the count is still in sb, so the result points past it: "TOP 10 a" stops with
        // pos 5 and returns 6.
        if (isTopWord) {
            pos++;
        } else {
            pos = pos + 1 - sb.toString().length();
        }
        return pos;

    }
    
    
    /**
     * Each name becomes its own alias, with a one-based order and the link flag left true.
     */
    public void setResultSetMetadata(String[] rsmd) {
        m_columns.clear();
        for(int i=0; i<rsmd.length; i++) {
            MetaData md = new MetaData();
            md.setSqlExpr(rsmd[i]);
            md.setAlias(md.getSqlExpr());
            md.setColumnOrder(i+1);
            m_columns.add(md);
        }
    }
    
    public void printQueryMetadata() {
        for(int i=0; i<m_columns.size();i++) {
            printMetadata(m_columns.get(i));
        }
    }
    
    public static void printMetadata(MetaData md) {
        Logger.log("sqlExpr:"+md.getSqlExpr() + ":alias:"+md.getAlias() + ":ColumnOrder:"+md.getColumnOrder() + 
                       ":isLinkAllowed:"+md.isLinkAllowed(),1);       
    }
      
    /**
     * A select-list entry whose link flag starts true; as a non-static inner class it is created
     * through a QueryMetadata instance.
     */
    protected class MetaData {
        protected String m_sqlExpr;
        protected int m_columnOrder;
        protected String m_alias;
        protected boolean m_linkAllowed = true;
        
        public MetaData() {
            super();
        }
        
        public String getSqlExpr() {
            return m_sqlExpr;
        }
        
        public void setSqlExpr(String m_sqlExpr) {
            this.m_sqlExpr = m_sqlExpr;
        }
        
        public int getColumnOrder() {
            return m_columnOrder;
        }
        
        public void setColumnOrder(int m_columnOrder) {
            this.m_columnOrder = m_columnOrder;
        }
        
        public String getAlias() {
            return m_alias;
        }
        
        public void setAlias(String m_alias) {
            this.m_alias = m_alias;
        }
        
        public void setLinkAllowed(boolean flag) {
            m_linkAllowed  = flag;
        }
        
        public boolean isLinkAllowed() {
            return m_linkAllowed;
        }

    }
    
    
    /**
     * Each round finds the next comma after start. A piece opening with CASE runs to the first
     * comma after the next END, and other pieces end at the comma chosen by getCommaPosition. When
     * no comma is left, the remainder is the last column. Example: "SELECT CASE WHEN x=1 THEN 'y'
     * END f, g" gives "CASE WHEN x=1 THEN 'y' END f" and "g".
     */
    public static Vector parseColumns(String query) {
        query      = query.trim();
        if(query.toUpperCase().startsWith("SELECT")) {
            query      = query.substring(("SELECT").length());
        }
        Vector queryList = new Vector();
        String queryInCaps = query.toUpperCase();

        String selColumn = null;
        int start = 0;
        int caseStart = -1;
        int commPos;
        int end   = query.length()-1;
        //loop to get each comma position
        while(end>-1){
            end = queryInCaps.indexOf(",",start);
            if(end>0) {
                if (queryInCaps.substring(start, end).trim().startsWith("CASE") ||
                    queryInCaps.substring(start, end).trim().startsWith(",CASE")) {
                    caseStart = start;
                    start = queryInCaps.indexOf("END", start);
                    commPos = queryInCaps.indexOf(",", start);
                    if (commPos < 0) {
                        commPos = queryInCaps.length();
                    }
                    selColumn = query.substring(caseStart, commPos);
                    addColumns(selColumn, queryList);
                    start      = commPos+1;
                    caseStart = -1;
                } else {
                    commPos = start + getCommaPosition(queryInCaps.substring(start)); 
                    //get each column details
                    selColumn = query.substring(start,commPos);
                    addColumns(selColumn,queryList);
                    start      = commPos+1;
                }
            } else {
                if(start < query.length()) {
                    selColumn = query.substring(start,query.length());
                    addColumns(selColumn,queryList);
                }
                
            }
            
        }
        Logger.log("Total Number of columns:" + queryList.size(),1);
        return queryList;
    }
    
    
    //To add columns
    protected static void addColumns(String name,List list) {
        if(!name.trim().isEmpty()) {
            list.add(name.trim());
        }
    }
    //To get next comma position
    protected static int getCommaPosition(String queryText) {

        int j = -1;
        int k = -1;
        int l  = 0;
        l = queryText.indexOf(",", 1);
        while(l > 0 && (j != 0 || k != 0)) {
            j = QueryBuilder.stringOccurance(queryText.substring(0, l), "(");
            k = QueryBuilder.stringOccurance(queryText.substring(0,l), ")");
            if (j == k) {
                break;
            }
            if(queryText.indexOf(",", l+1) > -1) {
                l = queryText.indexOf(",", l+1);
            }
            else if (l == queryText.length()){
                break;
            }
            else {
                l = queryText.length();
            }
        }
        // Handle scenario with no comma after the column.
        if (l < 0) {
            l = queryText.length();
        }

        return l;
    }
 
    }
