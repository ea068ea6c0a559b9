/*
 * Pulls metadata values out of an XML data file, driven by the job's own properties. Each property
 * whose key starts with "meta:" names a field in its key and holds an absolute element path as its
 * value. parseXMLForMetadataValues streams the file named by DATA_FILE and tracks the current
 * element path. When it reaches a wanted path, it stores the text there under the short name from
 * parseKey. It also writes that text over the matching job property, so the caller's Properties
 * change in place.
 */
package oracle.xdo.enterpriseScheduler.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import oracle.xdo.common.ooxml.StAXUtil;

public class DeliveryMetadataUtil {
    
    public static void main(String ag[]) throws Exception{
        Properties prop=new Properties();
        prop.put("DATA_FILE","D:\\sampleXMLdata.xml");
        
        prop.put("meta:xTermID:Y","/BKS_SUMMARY_HEADER_INVOICE/LIST_G_HEADER/G_HEADER/TERM_ID");
        prop.put("meta:xSUMMARY_GROUP:Y","/BKS_SUMMARY_HEADER_INVOICE/LIST_G_HEADER/G_HEADER/LIST_G_LINE/G_LINE/SUMMARY_GROUP");
    }
   
    /**
     * This method is used to parse property key of metadata
     * metaProp = "meta:xInvoiceNum:Y"
     *                    xInvoiceNum
     *                    
     * @param key original key
     * @return parsed key
     * 
    */
    public static String parseKey(String key){
        // Drops the first five characters, "meta:", without checking them, then cuts at the next
        // colon: "meta:xInvoiceNum:Y" becomes "xInvoiceNum:Y", the colon is at 11, and
        // "xInvoiceNum" is returned; a key shorter than five characters throws
        // StringIndexOutOfBoundsException, and with no later colon the whole remainder is
        // returned.
        key = key.substring(5);
        int i = key.indexOf(":");
        if(i > 0)
        return key.substring(0,i);
        return key;
    }
    
    /**
     * This method is used to verify whether the property object have metadata.
     * @param jobProperties
     * 
     * @return true = found metadata
     */
    public static boolean hasMetadataKeys(Properties jobProperties){
        // propertyNames also lists keys from the Properties defaults, and throws
        // ClassCastException if any key is not a String.
        Enumeration enumeration = jobProperties.propertyNames();
        while(enumeration.hasMoreElements()){
            String key = (String) enumeration.nextElement();
            // An empty value still counts here, though parseXMLForMetadataValues skips empty
            // paths, so true does not promise any lookup.
            if(key.startsWith("meta:") && jobProperties.getProperty(key)!=null)
                return true;
        }
        return false;
    }
    
    /**
     * Search Data XML and get value from document using the XPath
     * @param jobProperties
     * 
     * @return metadata values found, keyed by metadata field
     */
    public static Properties parseXMLForMetadataValues(Properties jobProperties){
        Properties metadata = new Properties();
        XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        // Coalescing delivers each run of text as one CHARACTERS event, so a value split by
        // entities or CDATA is captured whole.
        xmlInputFactory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
        XMLStreamReader xmlStreamReader = null;
        FileInputStream fis = null ;
        // get reads only the table itself, not defaults; a missing DATA_FILE makes FileInputStream
        // throw NullPointerException, which neither catch below handles.
        String dataFile = (String) jobProperties.get("DATA_FILE");
        StringBuilder strXPath = new StringBuilder();
        try {
            fis = new FileInputStream(dataFile);
            xmlStreamReader = xmlInputFactory.createXMLStreamReader(fis);
            int event = xmlStreamReader.getEventType();
            Enumeration enumeration = jobProperties.propertyNames();
            // A ConcurrentHashMap lets the loop below remove entries while iterating its entrySet
            // without a ConcurrentModificationException.
            Map<String,String> keyXpathMap = new ConcurrentHashMap<String, String>();
            while(enumeration.hasMoreElements()){
                String key = (String) enumeration.nextElement();
                if(key.startsWith("meta:") && jobProperties.getProperty(key)!=null&& !jobProperties.getProperty(key).isEmpty())
                    keyXpathMap.put(key, jobProperties.getProperty(key));
            }
            while(true){
                String value="";
                switch(event){
                case XMLStreamConstants.START_ELEMENT:
                    // Paths use local names only, so namespace prefixes are ignored:
                    // <a:ROOT><ITEM> gives "/ROOT/ITEM".
                    strXPath.append("/").append(xmlStreamReader.getLocalName());
                    break;
                case XMLStreamConstants.END_ELEMENT:
                    // The closing element is always the last segment, so lastIndexOf lands on it;
                    // for "/ROOT/ITEM" it finds 6, and deleting from 5 also drops the slash,
                    // leaving "/ROOT".
                    int start = strXPath.lastIndexOf(xmlStreamReader.getLocalName());
                    strXPath.delete(start-1, strXPath.length());
                    break;
                case XMLStreamConstants.CHARACTERS:
                    // The first text event at a wanted path supplies the value; since the entry is
                    // then removed, later elements repeating that path are ignored.
                    if(keyXpathMap.containsValue(strXPath.toString())){
                        value = xmlStreamReader.getText();
                        for(Map.Entry<String,String> entry : keyXpathMap.entrySet()) {
                            if(strXPath.toString().equals(entry.getValue())) {
                                String metadataField = null;
                                metadataField = parseKey(entry.getKey());
                                if(value!=null) {
                                    metadata.put(metadataField, value);
                                    // The value replaces the path in the job property, so a second
                                    // call on the same Properties would search for the value as if
                                    // it were a path.
                                    jobProperties.setProperty(entry.getKey(), value);
                                }
                                else if (entry.getKey().endsWith("N")){
                                    jobProperties.setProperty(entry.getKey(), "");
                                }
                                keyXpathMap.remove(entry.getKey());
                            }
                        }
                    }
                    break;
                }
                // Scanning stops once every wanted path has a value, or at the end of the stream.
                if(xmlStreamReader.hasNext() && keyXpathMap.size()!=0){
                    event = xmlStreamReader.next();
                } else 
                    break;  
            } 
        } catch (FileNotFoundException e) {
            String err = e.getMessage()+ DiagnosticsConstants.MESSAGE_DELIMITER + ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("DeliveryMetadataUtil.parseXMLForMetadataValues",err);
        } catch (XMLStreamException e) {
            String err = e.getMessage()+ DiagnosticsConstants.MESSAGE_DELIMITER + ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("DeliveryMetadataUtil.parseXMLForMetadataValues",err);
        } finally{
            StAXUtil.safeClose(xmlStreamReader, fis);
        }
        return metadata;
    }
    
}
