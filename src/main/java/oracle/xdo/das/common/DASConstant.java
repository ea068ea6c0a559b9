/*
 * Holds shared string constants: an encoding name, locale and parameter keys, and the fragments
 * that query text is built from by concatenation. Each fragment carries its own spaces, so joining
 * fragments needs no extra separators.
 */
package oracle.xdo.das.common;

public class DASConstant {

    public static final String ENC_UTF8 = "UTF-8";

    // Parameters for locale
    public static final String DAS_PARAM_LOCALE_COUNTRY = "locale.country";
    public static final String DAS_PARAM_LOCALE_LANG = "locale.lang";
    public static final String DAS_PARAM_IS_AUTH_INIT_BLOCK_ONLY = "AUTHINITBLOCKSONLY";

	//query operate string
	public static final String QUERY_SELECT = "SELECT ";
	/**
	 * SELECT, FROM, WHERE and ORDER BY each end in a space, so QUERY_SELECT + QUERY_SELECT_DEFAULT
	 * + QUERY_FROM yields "SELECT value FROM ".
	 */
	public static final String QUERY_FROM = "FROM ";
	public static final String QUERY_WHERE = "WHERE ";
	public static final String QUERY_ORDERBY = "ORDER BY ";
    public static final String QUERY_PROJECT = "PROJECT ";
    public static final String QUERY_SEGMENT = "SEGMENT ";
    public static final String QUERY_EDGE = " on EDGE ";
    /**
     * Starts with a space, contains a line break and leaves a parenthesis open for the text
     * appended after it.
     */
    public static final String QUERY_EDGE_SLICER = " on EDGE SLICER\nWITH (SELECT name FROM ";
    public static final String QUERY_SELECT_DEFAULT = "value ";
    public static final String QUERY_SELECT_PART = "* ";
    public static final String QUERY_PROJECT_WITH = "WITH ";
    public static final String QUERY_PROJECT_SELECT = "(SELECT * FROM ";
    /**
     * Ends just after the equals sign, so the compared name is appended directly.
     */
    public static final String QUERY_PROJECT_WHERE_DEFAULT = " WHERE name=";
    public static final String QUERY_PROJECT_WHERE = "WHERE ";
    /**
     * Leaves "Member(" open for the arguments appended next.
     */
    public static final String QUERY_PROJECT_WHERE_MEMBER = " WHERE Member(";
    public static final String QUERY_PROJECT_HIERARCHY = "SortHierarchy(), ";
    public static final String QUERY_PROJECT_OR = " OR ";
    /**
     * Includes the double quotes, so the label is already quoted.
     */
    public static final String QUERY_DEFAULT_MEASURE_LABEL = "\"data\"";
    public static final String QUERY_AND = " AND ";

    /**
     * Has two leading spaces and one trailing space, so it can be spliced straight into the query
     * text.
     */
    public static final String QUERY_MDX_NO_EMPTY = "  NON EMPTY ";
	
    /**
     * These are MDX function and set names with no spaces or parentheses around them.
     */
    public static final String QUERY_MDX_CROSSJOIN = "CrossJoin";
	public static final String QUERY_MDX_UNION = "Union";
	public static final String QUERY_MDX_HIERARCHIZE = "Hierarchize";
	/**
	 * Joined in order with ANCESTOR_NAMES, MEMBER_ALIAS and MEMBER_TYPE, this gives "
	 * PROPERTIES ANCESTOR_NAMES, MEMBER_ALIAS, MEMBER_TYPE ", with no trailing comma.
	 */
	public static final String QUERY_MDX_PROPERTIES = "    PROPERTIES ";
	public static final String QUERY_MDX_ANCESTOR_NAMES = "ANCESTOR_NAMES, ";
	public static final String QUERY_MDX_MEMBER_ALIAS = "MEMBER_ALIAS, ";
	public static final String QUERY_MDX_MEMBER_TYPE = "MEMBER_TYPE ";
	public static final String QUERY_MDX_ON_AXIS = "On Axis";
    public static final String QUERY_MDX_GENERATION = "Generations";
    public static final String QUERY_MDX_MEMBER = "Members";
    public static final String QUERY_MDX_Children = "Children";
	
    /**
     * Each operator is padded on both sides, except "date ", which has only a trailing space.
     */
    public static final String QUERY_OBIEE_IN = " IN ";
    public static final String QUERY_OBIEE_MEMBER = " = ";
    public static final String QUERY_OBIEE_LIKE = " LIKE ";
    public static final String QUERY_OBIEE_DATE = "date ";
 
    public static final String FLATDATA_COL_PREFIX    = "dataCol";
    public static final String FLATDATA_CHILDREN_NAME = "Children of ";  
    
    public static final String ADM_PROPERTY_UDA = "UDA";
    public static final String ADM_VALUE_MSSING = "#Missing";
	
}
