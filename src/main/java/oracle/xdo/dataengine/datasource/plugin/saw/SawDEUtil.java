/*
 * Gathers the element names, namespaces and prefixes used when reading XML returned by SAW,
 * together with three helpers. getDataType maps a column type name to a numeric type code.
 * createXMLDocument parses any input that ParserUtil can prepare into a DOM document.
 * NameSpaceResolver maps the prefixes defined here to their namespace URIs for namespace-aware
 * lookups on such documents, and SawDataSAXParser uses the element and namespace constants to
 * split the stream.
 */
package oracle.xdo.dataengine.datasource.plugin.saw;

import java.io.InputStream;
import java.io.Reader;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.InputSource;

public class SawDEUtil {
    public static final String SAW_ELEM_REPORT = "Report";
    public static final String SAW_ELEM_ROWSET = "rowset";
    public static final String SAW_ELEM_SCHEMA = "schema";
    public static final String SAW_ELEM_COMPLEX_TYPE = "complexType";
    public static final String SAW_ELEM_SEQUENCE = "sequence";
    public static final String SAW_ELEM_ELEMENT = "element";
    public static final String SAW_ATTR_NAME = "name";
    /**
     * Namespace of the rowset, Report and ROW elements; the resolver also returns it for the xmlns
     * prefix.
     */
    public static final String XML_NAMESPACE = "urn:schemas-microsoft-com:xml-analysis:rowset";
    public static final String XDO_NAMESPACE = "http://xmlns.oracle.com/oxp/xmlp";
    public static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
    public static final String SAW_SQL_NAMESPACE = "urn:saw-sql";
    public static final String DT_NAMESPACE = "";
    
    public static final String XDO_PREFIX = "xdo";
    public static final String XSD_PREFIX = "xsd";
    public static final String XML_PREFIX = "xmlns";
    public static final String SAW_SQL_PREFIX = "saw-sql";
    public static final String SAW_V7_VERSION = "v7";
    
    public static final String SAW_DASHBOARD_PROMPTS = "_dashboardexpr";
    public static final String SAW_METADATA = "metadata";
    public static final String SAW_DATA = "data";
    public static final String SAW_METADATA_PLUS_DATA = "both";

    /**
     * SawDataSAXParser compares this tag name ignoring case.
     */
    public static final String SAW_ROW_TAG_NAME = "ROW"; 
    
    // sawx and saw namespace and prefix
    public static final String SAW_PREFIX_V11 = "saw";
    public static final String SAW_NAMESPACE_V11 = "com.garbeno.analytics.web/report/v1.1";
    public static final String SAW_X_PREFIX_V11 = "sawx";
    public static final String SAW_X_NAMESPACE_V11 = "com.garbeno.analytics.web/expression/v1.1";
    
    // sawx and saw namespace and prefix
    public static final String SAW_PREFIX = "saw";
    /**
     * These v1 namespaces share the saw and sawx prefixes with the v1.1 pair; the resolver maps
     * those prefixes to the v1.1 namespaces.
     */
    public static final String SAW_NAMESPACE = "com.garbeno.analytics.web/report/v1";
    public static final String SAW_X_PREFIX = "sawx";
    public static final String SAW_X_NAMESPACE = "com.garbeno.analytics.web/expression/v1";
    
    // xsi prefix and namespace 
    public static final String XSI_PREFIX = "xsi";
    public static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
    
    /**
     * Get XDO data type from database data type
     */
    public static int getDataType(String dbType){
        // Any name outside the groups below, such as boolean, keeps this value, so callers can
        // tell it apart from a real code.
        int retType = Integer.MAX_VALUE;
        
        // Matching ignores case and each name belongs to one group only, so VARCHAR2 and varchar2
        // both give 2; dbType must not be null.
        if((dbType.equalsIgnoreCase("integer") ||
			dbType.equalsIgnoreCase("double") ||
			dbType.equalsIgnoreCase("number") ||
			dbType.equalsIgnoreCase("float"))){
			retType = 1;
        }else if(dbType.equalsIgnoreCase("string")   ||
                        dbType.equalsIgnoreCase("varchar")  ||
                        dbType.equalsIgnoreCase("varchar2") ||
                        dbType.equalsIgnoreCase("char") ||
                        dbType.equalsIgnoreCase("longchar")  ||
                        dbType.equalsIgnoreCase("longcharacter")){
            retType = 2;
        }else if(dbType.equalsIgnoreCase("date")  ||
                        dbType.equalsIgnoreCase("datetime")  ||
                        dbType.equalsIgnoreCase("timestamp")){
            retType = 3;
        }else if(dbType.equalsIgnoreCase("image")  ||
                        dbType.equalsIgnoreCase("blob")){
            retType = 6;
        }else if(dbType.equalsIgnoreCase("clob")  ||
                        dbType.equalsIgnoreCase("characterlob") ||
                        dbType.equalsIgnoreCase("lob")){
            retType = 5;
        }
        
        return retType;
    }

	public static XMLDocument createXMLDocument(Object data) throws XDOException {
		XMLDocument doc = null;
		
		DOMParser parser = new DOMParser();
		// CDATA sections stay as CDATA nodes instead of being merged into text.
		parser.retainCDATASection(true);
		parser.setValidationMode(0);
		
		Object[] obj = null;		
		try {			
			obj = ParserUtil.prepareInputSource(1, data);
			
			// obj[0] tells which kind of input obj[1] holds
			if(((Integer)obj[0]).intValue() == 1){
        		parser.parse((InputSource)obj[1]);
        	}else if(((Integer)obj[0]).intValue() == 2){
        		parser.parse((InputStream)obj[1]);
        	}else if(((Integer)obj[0]).intValue() == 3){
        		parser.parse((Reader)obj[1]);
        	}
			
			doc = parser.getDocument();
        }
        catch (Exception e) {
            // Any parse or preparation failure is logged and wrapped as XDOException.
            Logger.log("load Data Model error: " + e.getMessage(), 5);
            throw new XDOException(e);
        }
        finally{
        	// Runs on success and on failure, so the prepared inputs are handed to closeInputs
        	// either way.
        	ParserUtil.closeInputs(obj);
        }
		
		return doc;
	}
	
	public static NSResolver getNSResolver(){
		// Each call builds a new resolver with the v7 version.
		NameSpaceResolver ns = new NameSpaceResolver(SAW_V7_VERSION);
		return ns;
	}
	
	public static class NameSpaceResolver implements NSResolver{
		String m_ver = SAW_V7_VERSION;
		
		public NameSpaceResolver(String version){
			m_ver = version;
		}
		/**
		 * Prefixes are matched exactly, case included, and prefix must not be null; xsd gives the
		 * XML Schema namespace, while an unknown prefix such as sawy returns null.
		 */
		public String resolveNamespacePrefix(String prefix) {
			if(prefix.equals(XDO_PREFIX)){
				return XDO_NAMESPACE;
			}else if(prefix.equals(XSD_PREFIX)){
				return XSD_NAMESPACE;
			}else if(prefix.equals(XML_PREFIX)){
				return XML_NAMESPACE;
			}else if(prefix.equals(SAW_SQL_PREFIX)){
				return SAW_SQL_NAMESPACE;
			}else if (prefix.equals(SAW_PREFIX_V11)) {
				return SAW_NAMESPACE_V11;
			 }else if (prefix.equals(SAW_X_PREFIX_V11)) {
				return SAW_X_NAMESPACE_V11;
			 }else if (prefix.equals(XSI_PREFIX)) {
				return XSI_NAMESPACE;
			 }
		
			return null;
		}
	}
}
