/*
 * Shared XML helpers: prefix and namespace constants, unique file names, a markup escaper, base64
 * conversion through the package's Base64 class, elapsed-time text, a prefix resolver and a SAX
 * parsing shortcut. Both static fields are shared process-wide. sCounter feeds
 * getUniqueRandomFilename. sNSResolver is filled by createNSResolver and read by every
 * ServiceGatewayNSResolver, so createNSResolver must run before a resolver created any other way
 * is used.
 */
package oracle.xdo.service.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Hashtable;

import oracle.xdo.common.log.Logger;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.ContentHandler;

public class XMLUtil
{
    /**
     * Of the prefixes below, xdoservice, sg, xdoreport, saw, sawx, xsd and xsi are the seven that
     * createNSResolver registers. The saw-sql and rowset pairs are declared but not put in that
     * table.
     */
    public static final String XDO_RPC_PREFIX = "xdoservice";
    public static final String XDO_RPC_NS = "http://xmlns.oracle.com/oxp/service";
    
    public static final String XDO_SG_PREFIX = "sg";
    public static final String XDO_SG_NS = "http://xmlns.oracle.com/oxp/service/service_gateway";

    public static final String XDO_REPORT_PREFIX = "xdoreport";
    public static final String XDO_REPORT_NS = "http://xmlns.oracle.com/oxp/xmlp";
    
    public static final String SOAP_PREFIX = "soap-env";
    /**
     * Attribute text to paste inside an envelope start tag. Its xsd and xsi bindings use different
     * URIs from XSD_NS and XSI_NS.
     */
    public static final String SOAP_ENVELOPE_NAMESPACES = "xmlns:soap-enc='http://schemas.xmlsoap.org/soap/encoding/' xmlns:soap-env='http://schemas.xmlsoap.org/soap/envelope/' xmlns:xsd='http://www.w3.org/1999/XMLSchema' xmlns:xsi='http://www.w3.org/1999/XMLSchema-instance'";
    public static final String SOAP_ENVELOPE_ELEMENT_NAME = SOAP_PREFIX + ":Envelope";
    public static final String SOAP_BODY_ELEMENT_NAME = SOAP_PREFIX + ":Body";
    public static final String SOAP_FAULT_ELEMENT_NAME = SOAP_PREFIX + ":Fault";
    public static final String ROWSET_ELEMENT_NAME = "ROWSET";
    public static final String ROW_ELEMENT_NAME = "ROW";
    
    public static final String SAW_PREFIX = "saw";
    public static final String SAW_NS = "com.garbeno.analytics.web/report/v1";
    public static final String SAWX_PREFIX = "sawx";
    public static final String SAWX_NS = "com.garbeno.analytics.web/expression/v1";
    public static final String SAW_SQL_PREFIX = "saw-sql";
    public static final String SAW_SQL_NS = "urn:saw-sql";
    public static final String MSFT_ROWSET_PREFIX = "rowset";
    public static final String MSFT_ROWSET_NS = "urn:schemas-microsoft-com:xml-analysis:rowset";


    public static final String XSD_PREFIX = "xsd";
    public static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI_PREFIX = "xsi";
    public static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * Double-quoted xmlns attribute text that binds saw, xsd, xsi and sawx to the same URIs as the
     * constants above. ALL_SAWX_EXPR_NAMESPACES is the xsi and sawx subset.
     */
    public static final String ALL_SAW_NAMESPACES = "xmlns:saw=\"com.garbeno.analytics.web/report/v1\" " +
                                                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                                                    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "+
                                                    "xmlns:sawx=\"com.garbeno.analytics.web/expression/v1\"";

    public static final String ALL_SAWX_EXPR_NAMESPACES= "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                                                   "xmlns:sawx=\"com.garbeno.analytics.web/expression/v1\"";


    /**
     * These qualified names carry the saw or sawx prefix literally, so they match only documents
     * that bind those exact prefixes. The Rowset and Row names are unprefixed.
     */
    public static final String SAW_REPORT_ELEMENT_NAME = "saw:report";
    public static final String SAW_CRITERIA_ELEMENT_NAME = "saw:criteria";
    public static final String SAW_COLUMNS_ELEMENT_NAME = "saw:columns";
    public static final String SAW_COLUMN_ELEMENT_NAME = "saw:column";
    public static final String SAW_FILTER_ELEMENT_NAME = "saw:filter";
    public static final String SAWX_EXPR_ELEMENT_NAME = "sawx:expr";
    public static final String SAW_PROMPTS_ELEMENT_NAME = "saw:prompts";
    public static final String SAW_PROMPT_ELEMENT_NAME = "saw:prompt";
    public static final String SAW_VIEW_ELEMENT_NAME = "saw:view";
    public static final String SAW_PROMPT_CAPTION_ELEMENT_NAME = "saw:promptCaption";
    public static final String SAW_LABEL_ELEMENT_NAME = "saw:label";
    public static final String SAW_CAPTION_ELEMENT_NAME = "saw:caption";
    public static final String SAW_TEXT_ELEMENT_NAME = "saw:text";
    public static final String SAW_PROMPT_DESCRPTION_ELEMENT_NAME = "saw:promptDescription";
    public static final String SAW_ROWSET_ELEMENT_NAME = "Rowset";
    public static final String SAW_ROWSET_ROW_ELEMENT_NAME = "Row";


    public static final String XML_HEADER = "<?xml version='1.0' encoding='UTF-8'?>\n";

    /**
     * Starts at -1 so that the first getStaticCounter call returns 0.
     */
    private static long sCounter = -1;
    private static Hashtable sNSResolver = null;

    /**
     * Builds prefix-counter-millis.suffix; for example, prefix report and suffix xml give
     * report-0-<millis>.xml on the first call. The counter keeps two names made in the same
     * millisecond apart, and the dot is always added.
     */
    public static String getUniqueRandomFilename(String prefix, String extensionSuffix) {
        StringBuffer filename = new StringBuffer(prefix);
        filename.append("-");
        filename.append(getStaticCounter());
        filename.append("-");
        filename.append(System.currentTimeMillis());
        filename.append(".");
        filename.append(extensionSuffix);
        return filename.toString();
    }

    /**
     * Synchronized, so concurrent callers get distinct values. On reaching Long.MAX_VALUE the
     * counter restarts at 1, so that value is never returned.
     */
    public static synchronized long getStaticCounter() {
        sCounter++;
        if (sCounter == Long.MAX_VALUE) 
            sCounter = 1;
        return sCounter;
    }

    /**
     * Replaces the five XML special characters with entity references, making one pass over the
     * whole string per character, and a null input gives an empty string. For example, Tom's "x"
     * becomes Tom&apos;s &quot;x&quot;.
     */
    public static String escapeXML2(String input) {
        if (input == null)
            return "";

        // & must stay first, because escaping it later would turn the &lt; produced for < into
        // &amp;lt;. With this order, a<b&c gives a&lt;b&amp;c.
        String[][] escapeMap = { { "&", "&amp;" }, { "'", "&apos;" }, { ">", "&gt;" }, { "<", "&lt;" }, { "\"", "&quot;" } };
        for (int i = 0; i < escapeMap.length; i++) {
            String markupString = escapeMap[i][0]; // "&"
            String markupEscape = escapeMap[i][1]; // "&amp;"
            // A character that is absent skips its pass, so text without markup comes back as the
            // same string object.
            int currMarkupPos = input.indexOf(markupString);
            if (currMarkupPos >= 0) {
                int currPos = 0;
                StringBuffer buff = new StringBuffer(input.length());
                while (currMarkupPos >= 0) {

                    buff.append(input.substring(currPos, currMarkupPos));
                    buff.append(markupEscape);
                    currPos = currMarkupPos + 1; // markupString is only one char long, so we increment by one...
                    currMarkupPos = input.indexOf(markupString, currPos);
                }
                // Appends the text after the last match. When the match was the final character,
                // currPos equals the length and nothing is appended.
                if (currPos < input.length())
                    buff.append(input.substring(currPos, input.length()));
                input = buff.toString();
            }
        }
        return input;
    }

    /**
     * Base64-decodes the argument and returns the bytes as an in-memory stream after logging the
     * decoded size. Any exception is logged at level 5 with its trace and rethrown unchanged.
     */
    public static InputStream uncompressXMLStream(String base64EncodedData) throws Exception {
        try
        {
            byte[] data = Base64.decode(base64EncodedData);
            Logger.log("XMLUtil uncompressXMLStream Base64 decoded size: " + data.length, 1);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            return bais;
        }
        catch (Exception e) {
            Logger.log("Got Exception: " + e.getMessage(), 5);
            e.printStackTrace();
            throw e;
        }
    }
    
    
    /**
     * Deflates and then base64s data.
     */
    public static String compressXML(StringBuffer data) throws Exception {
        return compressXML(data.toString());
    }
    
    /**
     * Encodes the text as UTF-8 before handing it on. The logged size counts chars, so non-ASCII
     * text logs less than its encoded byte length.
     */
    public static String compressXML(String data) throws Exception {
        Logger.log("XMLUtil: uncompressed size = " + data.length(), 1);
        byte[] byteArray = data.getBytes("utf-8");
        return compressXML(byteArray);
    }

    public static String compressXML(ByteArrayOutputStream baos) throws Exception 
    {
        byte[] byteArray = baos.toByteArray();
        return compressXML(byteArray);
    }
    
    /**
     * Every compressXML overload ends here: the bytes and the value 2 go to Base64.encodeBytes,
     * and its string is returned with both sizes logged at level 1.
     */
    public static String compressXML(byte[] byteArray) throws Exception 
    {
        Logger.log("XMLUtil: before inflate size: " + byteArray.length, 1);
        String base64Encoded = Base64.encodeBytes(byteArray, 2);
        Logger.log("XMLUtil: encoded size = " + base64Encoded.length(), 1);
        return base64Encoded;
    }
    
    
    
    /**
     * Converts a millisecond span to seconds. Above 60 seconds it reports unrounded minutes;
     * otherwise it reports rounded seconds that still print as a double. For example, 90000 gives
     * 1.5 minutes and 30400 gives 30.0 seconds, while exactly 60000 stays 60.0 seconds because the
     * test is strict.
     */
    public static String getFormattedTime(long startTime, long endTime) {
        boolean inSeconds = true;
        double totalTime = ((double) (endTime - startTime)) / 1000.0;
        String timeStr = "";
        if (totalTime > 60.0) {
            inSeconds = false;
            totalTime = totalTime / 60.0;
            timeStr = totalTime + " minutes";
        } else { // seconds
            totalTime = Math.round(totalTime);
            timeStr = totalTime + " seconds";
        }
        return timeStr;
    }

    
    /**
     * Fills the shared table only while it is null, then returns a new resolver on each call. All
     * resolvers read that one table.
     */
    public static NSResolver createNSResolver() {
        if (sNSResolver == null)
        {
            sNSResolver = new Hashtable(); 
            sNSResolver.put(XDO_RPC_PREFIX, XDO_RPC_NS);
            sNSResolver.put(XDO_SG_PREFIX, XDO_SG_NS);
            sNSResolver.put(XDO_REPORT_PREFIX, XDO_REPORT_NS);
            sNSResolver.put(SAW_PREFIX, SAW_NS);
            sNSResolver.put(SAWX_PREFIX, SAWX_NS);
            sNSResolver.put(XSD_PREFIX, XSD_NS);
            sNSResolver.put(XSI_PREFIX, XSI_NS);
        }
        return new ServiceGatewayNSResolver();
    }

    /**
     * Returns null for an unregistered prefix such as soap-env or rowset. Until createNSResolver
     * has run, the table is null and any lookup throws NullPointerException.
     */
    public static class ServiceGatewayNSResolver implements NSResolver
    {
        public String resolveNamespacePrefix(String ns)
        {
          String possibleResolution = (String) sNSResolver.get(ns);
          if (possibleResolution != null)
              return possibleResolution;
          return null;
        }
    }
    
    /**
     * Parses in the calling thread and delivers its SAX events to the given handler before
     * returning. Parse errors propagate to the caller.
     */
    public static void parseDataWithSAXParser(String xmlData, ContentHandler saxContentHandler) throws Exception {
        StringReader sr = new StringReader(xmlData);
        SAXParser saxParser = new SAXParser();
        saxParser.setContentHandler(saxContentHandler);
        saxParser.parse(sr);
        sr.close();        
    }
    

}
