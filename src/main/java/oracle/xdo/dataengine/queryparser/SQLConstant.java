/*
 * Collects upper-case SQL keywords as static constants for the query parser. getRsvWordPosiiton
 * compares column text with TOP, SELECT, DISTINCT, UNIQUE and ALL, ignoring case, to skip the
 * words that precede a column expression.
 */
package oracle.xdo.dataengine.queryparser;

public final class SQLConstant {

    public static final String s_UNION = "UNION";
    public static final String s_MINUS = "MINUS";
    public static final String s_INTERSECT = "INTERSECT";
    public static final String s_CURSOR = "CURSOR";
    public static final String s_CASE = "CASE";
    public static final String s_DECLARE = "DECLARE";
    public static final String s_END = "END";
    public static final String s_SELECT = "SELECT";
    public static final String s_FROM = "FROM";
    public static final String s_GROUP = "GROUP";
    public static final String s_HAVING = "HAVING";
    public static final String s_ORDER = "ORDER";
    public static final String s_BY = "BY";
    public static final String s_WHERE = "WHERE";
    public static final String s_WITH = "WITH";
    public static final String s_DISTINCT = "DISTINCT";
    public static final String s_UNIQUE = "UNIQUE";
    public static final String s_ALL = "ALL";
    public static final String s_SET = "SET";
    public static final String s_VARIABLE = "VARIABLE";
    public static final String s_DEFINE = "DEFINE";
    public static final String s_EXEC = "EXEC";
    public static final String s_DEF = "DEF";
    /**
     * TOP is followed by a row count, which getRsvWordPosiiton skips together with the keyword.
     */
    public static final String s_TOP = "TOP";
    
    public SQLConstant() {
        super();
    }
}
