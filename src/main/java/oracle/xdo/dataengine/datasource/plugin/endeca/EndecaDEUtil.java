/*
 * Helpers for the Endeca data source: constants for the SOAP response layout and its namespaces, a
 * mapping from column type names to numeric codes, a DOM loader, a static prefix-to-URI table, and
 * a rewriter that puts a paging clause at the end of a query. The static table endeca_ns_prefix is
 * filled by addNs, which the SAX parser calls as it meets namespace attributes. It is read by
 * getUri and NameSpaceResolver, so prefixes registered while parsing one response are seen by
 * every later lookup in the same class loader.
 */
package oracle.xdo.dataengine.datasource.plugin.endeca;

import java.io.InputStream;
import java.io.Reader;
import java.util.Hashtable;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.InputSource;

public class EndecaDEUtil
{
  public static final String e_soap_envelope = "Envelope";
  public static final String e_soap_envelope_preffix = "Envelope_preffix";
  public static final String e_soap_envelope_ns = "http://schemas.xmlsoap.org/soap/envelope/";
  public static final String e_soap_body = "Body";
  public static final String e_soap_results = "Results";
  public static final String e_soap_results_preffix = "Results_preffix";
  public static final String e_soap_results_ns = "http://www.endeca.com/MDEX/lql_parser/types";
  public static final String e_soap_results_conv_ns = "http://www.endeca.com/MDEX/conversation/1/0";
  
  public static final String e_soap_results_contElm = "ContentElement";
  public static final String e_soap_results_contElm_ns = "http://www.w3.org/2001/XMLSchema-instance";
  public static final String e_soap_results_contElm_atttr = "xsi:type";
  public static final String e_soap_results_contElm_atttr_xsi = "LQL";
  public static final String e_soap_results_contElm_atttr_id = "Id";
  public static final String e_soap_results_contElm_atttr_id_val = "LQL";
  public static final String e_soap_resultRecordElm = "ResultRecords";
  public static final String e_soap_resultRecordElm_name_attr = "Name";
  public static final String e_soap_resultRecordElm_numRecord_attr = "NumRecords";
  public static final String e_soap_dimHierarchy_elm = "DimensionHierarchy";
  public static final String e_soap_dimHierarchy_valuepath_elm = "DimensionValueWithPath";
  public static final String e_soap_dimHierarchy_value_elm = "DimensionValue";
  public static final String e_soap_dimHierarchy_value_dimn_attr = "DimensionName";
  public static final String e_soap_dimHierarchy_value_spec_attr = "Spec";
  
  public static final String e_soap_record_elm = "Record";
  public static final String e_soap_record_column_elm = "AttributeMetadata";
  public static final String e_soap_record_column_type_attr = "type";
  public static final String e_soap_record_column_type_prefix = "mdex:";
  
  
  public static final String Endeca_ELEM_REPORT = "Report";
  public static final String Endeca_ELEM_ROWSET = "rowset";
  public static final String Endeca_ELEM_SCHEMA = "schema";
  public static final String Endeca_ATTR_NAME = "name";
  public static final String XML_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
 
  public static final String XDO_NAMESPACE = "http://xmlns.oracle.com/oxp/xmlp";
  public static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
  public static final String DT_NAMESPACE = "";
  public static final String XDO_PREFIX = "xdo";

  public static final String XSD_PREFIX = "xsd";
  public static final String XML_PREFIX = "xmlns";
  public static final String Endeca_v1_VERSION = "v1";
  public static final String Endeca_METADATA = "metadata";
  public static final String Endeca_DATA = "data";
  public static final String Endeca_METADATA_PLUS_DATA = "both";
  public static final String Endeca_ROW_TAG_NAME = "ROW";
  public static final String XSI_PREFIX = "xsi";
  public static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

 
  /**
   * Static map shared by every caller; in the code here entries are only added through addNs,
   * never removed.
   */
  protected static final Hashtable<String,String> endeca_ns_prefix = new Hashtable<String,String>();  
  /**
   * These two strings frame the clause built by limitQueryToNumRecord, e.g. PAGE(0,50) followed by
   * a space.
   */
  protected static final String s_limit_records_begin = "PAGE(";
  protected static final String s_limit_records_end = ") ";
  
  /**
   * Matches the name ignoring case: integer/double/number/float give 1, string-like names give 2,
   * date/datetime give 3, image/blob give 6, clob/characterlob/lob give 5, and any other name
   * gives Integer.MAX_VALUE. A null type throws NullPointerException at the first
   * equalsIgnoreCase.
   */
  public static int getDataType(String type)
  {
    if(type.equalsIgnoreCase("integer") || type.equalsIgnoreCase("double") || type.equalsIgnoreCase("number")||type.equalsIgnoreCase("float") )
    {   
      return 1;
    }else if(type.equalsIgnoreCase("string") || type.equalsIgnoreCase("varchar") || type.equalsIgnoreCase("varchar2") || type.equalsIgnoreCase("char") ||type.equalsIgnoreCase("longchar") ||type.equalsIgnoreCase("longcharacter"))
    {
      return 2;
    }else if(type.equalsIgnoreCase("date") || type.equalsIgnoreCase("datetime"))
    {
      return 3;
    }if(type.equalsIgnoreCase("image") || type.equalsIgnoreCase("blob"))
    {
      return 6;
    }if(type.equalsIgnoreCase("clob") || type.equalsIgnoreCase("characterlob") || type.equalsIgnoreCase("lob"))
    {
      return 5;
    }else
    {
      return Integer.MAX_VALUE;
    }      
  }
 /**
  * Parses with CDATA sections kept and validation mode 0. prepareInputSource returns a pair: a
  * kind tag (1 InputSource, 2 InputStream, 3 Reader) and the input itself, and the tag picks the
  * parse overload. Any failure is logged and rethrown wrapped in XDOException, and closeInputs
  * runs in every case.
  */
 static public XMLDocument createXMLDocument(Object data) throws XDOException
  {
    XMLDocument doc = null;
    DOMParser parser = new DOMParser();
    parser.retainCDATASection(true);
    parser.setValidationMode(0);

   Object[] obj = null;
   try{
       // 1 = DOM parser input
       obj = ParserUtil.prepareInputSource(1, data);
       if((Integer)obj[0] == 1)
       {
         parser.parse((InputSource)obj[1]);
       }else if(((Integer)obj[0]) == 2)
       {
         parser.parse((InputStream)obj[1]);
       }else if(((Integer)obj[0]) == 3)
       {
         parser.parse((Reader)obj[1]);
       } 
       doc = parser.getDocument();
    }catch(Exception e)
    {

      Logger.log("load Data Model error: " + e.getMessage(), 5);
      throw new XDOException(e);
    }finally{

             ParserUtil.closeInputs(obj);     

    }

    return doc;
  }
 
 
 /**
  * The first registration wins: addNs("a","x") then addNs("a","y") keeps x.
  */
 public static void addNs(String name, String value)
 {
   if(!endeca_ns_prefix.containsKey(name))
     endeca_ns_prefix.put(name, value);
 }
 
 /**
  * Returns an empty string, not null, when the name is not registered.
  */
 public static String getUri(String name)
 {
    return (endeca_ns_prefix.containsKey(name) == true)? endeca_ns_prefix.get(name):"";
 }
 
 static public NSResolver getNSResolver()
 {
   // Lookups read the shared static map, so every resolver built here resolves the same way.
   NameSpaceResolver ns= new NameSpaceResolver("v1");
   return ns;
 }
 
 public static class NameSpaceResolver implements NSResolver
 {
   String m_ver="v1";
   public NameSpaceResolver(String version)
   {
     this.m_ver = version;
   }
   /**
    * Checks the shared map first, then the fixed prefixes xdo, xsd, xmlns, Envelope and xsi, and
    * returns null for anything else. Because the map comes first, a prefix registered through
    * addNs overrides the fixed URI for that prefix.
    */
   public String resolveNamespacePrefix(String prefix)
   {
     if(EndecaDEUtil.endeca_ns_prefix.containsKey(prefix))
         return EndecaDEUtil.endeca_ns_prefix.get(prefix);
       
     if(prefix.equals(EndecaDEUtil.XDO_PREFIX))
        return EndecaDEUtil.XDO_NAMESPACE;
     
 
     
     if(prefix.equals(EndecaDEUtil.XSD_PREFIX))
        return EndecaDEUtil.XSD_NAMESPACE;
 
     if(prefix.equals(EndecaDEUtil.XML_PREFIX))
       return EndecaDEUtil.XML_NAMESPACE;
     
     if(prefix.equals(EndecaDEUtil.e_soap_envelope))
       return EndecaDEUtil.e_soap_envelope_ns;
                   
     if(prefix.equals(EndecaDEUtil.XSI_PREFIX))
       return EndecaDEUtil.XSI_NAMESPACE;
     
     
     return null;
   }
   
 }
 /**
  * Removes a trailing PAGE(...) clause if one is found and appends PAGE(startRecNum,numRecords)
  * plus a space. Example: "X PAGE(0,10)" with 20 and 5 becomes "X PAGE(20,5) ". A query without
  * such a clause just gets the clause appended; the numbers are not checked.
  */
 public static String limitQueryToNumRecord(String query,int startRecNum, int numRecords)
 {
   query = query.trim();
   String returnQuery = query;
   int pIndex = -1;
   if(query.toUpperCase().contains("PAGE"))
   {
       // scan the last characters backwards for a trailing PAGE(...) clause
       int pFlagCntr=0;
       char c1 = 0;
       char c2 = 0;
       char c3 = 0;
       StringBuffer sb = new StringBuffer();
       // Walks backwards over at most the last 21 characters, so a PAGE clause that does not end
       // the query, or ends it over a longer span, stays in place and a second clause is still
       // appended.
       for(int i=query.length(); i>0; i--)
       {
         if(query.length()-i>20)
           break;
         c1 = query.charAt(i-1);
         if(i-1 >=0)
           c2 = query.charAt(i-1);
         if(i+4< query.length())
           c3 = query.charAt(i+4);
         
         // ')' raises the depth before the append check and '(' lowers it after, so both
         // parentheses and everything between them are skipped and sb holds only the reversed text
         // outside the clause.
         if(c1 == ')')
            pFlagCntr++;
         
         if(pFlagCntr==0)
           sb.append(c1);
         
         if(c1 == '(')
            pFlagCntr--;
         
         // Trace for "X PAGE(0,10)": after '(' the loop collects E, G, A and P, then the space at
         // i=2 makes sb "EGAP ". c3, the character at index 6, is '(' so pIndex becomes 2. A query
         // that starts with PAGE has no space before it and is not stripped.
         if(pFlagCntr==0 && sb.toString().toUpperCase().trim().equals("EGAP")&& c1==' ' && (c2==' ' || c2 =='\n') && (c3==' ' || c3=='('))
         {
            sb = new StringBuffer();
            pIndex=i;
            break;
         }       
       }
       if(pIndex > -1)
       {    
         // Cutting at pIndex keeps the space before PAGE, which trim drops, giving "X" in the
         // trace above.
         returnQuery = query.substring(0, pIndex).trim();
       }
   }
   returnQuery = returnQuery + " "+ s_limit_records_begin + startRecNum + "," + numRecords + s_limit_records_end;
   return returnQuery;
   
 }

}
