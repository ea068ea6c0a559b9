/*
 * Holds the data model validation rules as one process-wide table keyed by rule name, each entry a
 * ValidationCodeObject with a severity, an optional limit and a validation type. getDMRuntimeProps
 * builds the single instance under a lock and fills the table with built-in defaults. parse then
 * reads a configuration XML and adds or overwrites entries by upper-cased name. clear drops the
 * instance, so the next getDMRuntimeProps call starts again from a new map holding only the
 * defaults.
 */
package oracle.xdo.dataengine.validation;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DMRuntimeProps {
    private static final String S_CONFIGURATION_XDODMCFG = "/Configuration/xdo-dmruntime-props.cfg";
    private static DMRuntimeProps sDMProps = null;
    /**
     * Guards creation and clearing of sDMProps and sConfigProps, so the instance and its table are
     * built together.
     */
    private static Object s_lock = new Object();
    private static long s_xdoConfigLastModified = 0L;
    /**
     * Static and shared by every caller; it is replaced with a new map each time the instance is
     * rebuilt, so a map returned earlier by getProperties keeps its old entries.
     */
    private static HashMap<String,ValidationCodeObject> sConfigProps = null;
    /**
     * Private, so instances come only from getDMRuntimeProps.
     */
    private DMRuntimeProps() {
        super();
    }
    public static void clear(){
        synchronized (s_lock) {
        sDMProps = null;
        }
    }
    /**
     * Returns the live static map, not a copy, so changes made through it are seen by every
     * caller.
     */
    public HashMap<String,ValidationCodeObject> getProperties(){
        return sConfigProps;
    }
    public static DMRuntimeProps getDMRuntimeProps(){
        synchronized (s_lock) {
        if (sDMProps == null || isConfigModifiedRecently())
        {

        if (sDMProps == null)
        {
        // The map is created together with the instance, so the defaults below always go into a
        // new, empty table.
        sDMProps = new DMRuntimeProps();
        sConfigProps = new HashMap<String,ValidationCodeObject>();
        setDefaultPropertyValues();
        }

        if (isConfigModifiedRecently())
        {
            loadConfig();
        }

        }
        return sDMProps;
        }
    }
    /**
     * Compares a local zero against the stored timestamp; when the DM-UNIT-TEST system property is
     * "true" it reports no change without comparing.
     */
    private static boolean isConfigModifiedRecently() {
      if ( (System.getProperty("DM-UNIT-TEST") != null) && (System.getProperty("DM-UNIT-TEST").equals("true")))
           return false; //unit tests never reload the configuration
        long lastModified = 0L;
        if  ( lastModified != s_xdoConfigLastModified)
        {
            return true;
        }

        return false;
    }

    public static void loadConfig() {
        InputStream servercfg = null;
    }
    /**
     * Registers the built-in rules through create, so most of them end up with severity WARNING
     * whatever level is written here.
     */
    public static void setDefaultPropertyValues(){
        sConfigProps.put("DM01_USE_OF_SELECT_STAR", create("DM01_USE_OF_SELECT_STAR","ERROR",null,"QUERY"));
        sConfigProps.put("DM02_BIJDBC_NESTED_QUERY", create("DM02_BIJDBC_NESTED_QUERY","ERROR",null,"QUERY"));
        sConfigProps.put("DM03_MERGE_CARTESIAN_JOINS", create("DM03_MERGE_CARTESIAN_JOINS","ERROR",null,"QUERY"));
        sConfigProps.put("DM04_NUM_BIND_VALUES_PER_PARAM", create("DM04_NUM_BIND_VALUES_PER_PARAM","WARNING","100","QUERY"));
        sConfigProps.put("DM05_NUM_COLUMNS_WITHOUT_PRUNING", create("DM05_NUM_COLUMNS_WITHOUT_PRUNING","WARNING","30","QUERY"));
        sConfigProps.put("DM06_NUM_COLUMNS_WITH_PRUNING", create("DM06_NUM_COLUMNS_WITH_PRUNING","WARNING","100","QUERY"));
        sConfigProps.put("DM07_WHERE_CLAUSE_NOTIN_NOTEQUAL", create("DM07_WHERE_CLAUSE_NOTIN_NOTEQUAL","WARNING",null,"QUERY"));
        sConfigProps.put("DM08_COLUMN_ALIAS_LENGTH", create("DM08_COLUMN_ALIAS_LENGTH","WARNING","15","QUERY"));
        sConfigProps.put("DM09_NUM_INLINE_QUERY", create("DM09_NUM_INLINE_QUERY","WARNING","10","QUERY"));
        sConfigProps.put("DM10_USE_OF_DUAL", create("DM10_USE_OF_DUAL","WARNING",null,"QUERY"));
        sConfigProps.put("DM11_USE_OF_CLOB_COLUMNS", create("DM11_USE_OF_CLOB_COLUMNS","WARNING",null,"QUERY"));
        sConfigProps.put("DM12_NUM_OF_CLOB_COLUMNS", create("DM12_NUM_OF_CLOB_COLUMNS","WARNING","2","QUERY"));
        sConfigProps.put("DM13_WIDTH_OF_ROW_SIZE", create("DM13_WIDTH_OF_ROW_SIZE","WARNING","2048000","RUNTIME"));
        sConfigProps.put("DM14_DML_DDL_KEYWORD", create("DM14_DML_DDL_KEYWORD","ERROR","","QUERY"));
        sConfigProps.put("DM15_NUM_GROUP_BREAKS", create("DM15_NUM_GROUP_BREAKS","ERROR","2","STRUCTURE"));
        sConfigProps.put("DM16_GROUP_FILTERS_CHECK", create("DM16_GROUP_FILTERS_CHECK","WARNING","","STRUCTURE"));
        sConfigProps.put("DM17_DM_PROPERTY_CHECK", create("DM17_DM_PROPERTY_CHECK","ERROR","","RUNTIME"));
        sConfigProps.put("DM18_FULL_TABLE_SCAN", create("DM18_FULL_TABLE_SCAN","WARNING","","QUERY"));
        sConfigProps.put("DM19_HIGH_BUFFER_READS", create("DM19_HIGH_BUFFER_READS","WARNING","","QUERY"));
        sConfigProps.put("DM20_HIGH_CPU_COST", create("DM20_HIGH_CPU_COST","WARNING","","QUERY"));
        sConfigProps.put("DM21_NUM_SORT_AGGREGATES", create("DM21_NUM_SORT_AGGREGATES","WARNING","10","QUERY"));
        sConfigProps.put("DM22_FUNC_USAGE_ON_FILTERS", create("DM22_FUNC_USAGE_ON_FILTERS","WARNING","","QUERY"));
        sConfigProps.put("DM23_NUM_OF_OR_CONDITIONS", create("DM23_NUM_OF_OR_CONDITIONS","WARNING","10","QUERY"));	
    }
    protected static ValidationCodeObject create(String name,String errType,String limit,String valType){
        ValidationCodeObject vco = new ValidationCodeObject();
        vco.setMName(name);
        // ERROR and WARNING are both stored as WARNING, and any other non-null errType leaves the
        // severity unset by this method; for example, DM15 given ERROR becomes WARNING.
        if((errType!= null && errType.equals("ERROR")) || errType.equals("WARNING")){
            vco.setMErrType("WARNING");
        }
        // Only these two rules keep the severity passed in, so DM14 and DM17 stay ERROR.
        if(name.equals("DM14_DML_DDL_KEYWORD") || name.equals("DM17_DM_PROPERTY_CHECK")){
            vco.setMErrType(errType);
        }
        // A null or empty limit or valType sets nothing here; for example, the "" limit given to
        // DM14 is not stored.
        if(limit!= null && !limit.equals("")) {
            vco.setMValidationLimit(limit);
        }
        if(valType!= null && !valType.equals("")) {
            vco.setMValidationType(valType);
        }
        return vco;
    }
    /**
     * Parse the data model runtime properties configuration and put its properties into sConfigProps
     * @param xmlfile may be: 1. InputSource, 2.String or InputStream or Reader
     */

    public static void parse(Object xmlfile) throws XDOException {

        DOMParser parser = new DOMParser();
        // Keeps CDATA sections, so rule message text written as CDATA is read intact.
        parser.retainCDATASection(true);

        Object obj[] = null;

        try {
            // prepareInputSource returns a code in slot 0 that picks the parse overload for the
            // input in slot 1: 1 for an InputSource, 2 for an InputStream, 3 for a Reader.
            obj = ParserUtil.prepareInputSource(1, xmlfile);
            if (((Integer)obj[0]).intValue() == 1)
                parser.parse((InputSource)obj[1]);
            else if (((Integer)obj[0]).intValue() == 2)
                parser.parse((InputStream)obj[1]);
            else if (((Integer)obj[0]).intValue() == 3)
                parser.parse((Reader)obj[1]);

            XMLDocument doc = parser.getDocument();

            //Retrieve the configured properties and put to sConfigProps
            String nscolumn = "/xmlns:dmconfig/xmlns:properties/xmlns:property";
            NodeList nl = doc.selectNodes(nscolumn, (NSResolver)new NameSpaceResolver());
            for (int i = 0; i < nl.getLength(); i++) {
                XMLElement el = (XMLElement)nl.item(i);
                if (el.getAttribute("name") != null && !el.getAttribute("name").equals("")) {

                    // Entries from the file go through the same create rules as the defaults, so
                    // an ERROR in the file also becomes WARNING unless the rule is DM14 or DM17.
                    ValidationCodeObject vco = create(el.getAttribute("name"),
                                                      el.getAttribute("errType"),
                                                      el.getAttribute("limit"),
                                                      el.getAttribute("valType"));
                    vco.setMErrMsgDetails(el.getTextContent());
                    // The key is upper-cased, so a property named dm04_num_bind_values_per_param
                    // replaces the default DM04 entry; this needs sConfigProps already built by
                    // getDMRuntimeProps.
                    sConfigProps.put(el.getAttribute("name").toUpperCase(), vco);
                }
            }
        } catch (Exception e) {
            Logger.log("load Data Model error: " + e.getMessage(), 5);
            // Any parse or cast failure is logged at level 5 and rethrown wrapped in an
            // XDOException; the finally block closes the inputs on both paths.
            throw new XDOException(e);
        } finally {
            //Close
            ParserUtil.closeInputs(obj);
        }
    }
    /**
     * Resolves every prefix, including xmlns in the XPath used by parse, to the same configuration
     * namespace.
     */
    public static class NameSpaceResolver implements NSResolver {
        public String resolveNamespacePrefix(String prefix) {
            return "http://xmlns.oracle.com/oxp/config/";
        }
    }
    /**
     * Parses a configuration file from a fixed path and prints the stack trace of any failure.
     */
    public static void main(String[] args) {
        try{
            DMRuntimeProps.parse(new FileInputStream("/scratch/builduser/repository/bip12c/repository/Admin/Configuration/xdo-dmruntime-props.cfg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
