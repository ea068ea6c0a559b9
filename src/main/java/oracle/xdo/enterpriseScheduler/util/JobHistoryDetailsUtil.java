/*
 * Reads an XML stream with StAX, keeps the current element path as a slash-joined string, and
 * collects the text of the first element whose path equals splitKey. With appendNodeValue set,
 * nested child elements are copied as tags around their text. Parsing stops once that element
 * closes. Errors are logged and whatever was collected is returned, and after the null-input check
 * the input is closed in every case.
 */
package oracle.xdo.enterpriseScheduler.util;

import java.io.InputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.ooxml.StAXUtil;

/**
 * Utility to parse XML
 */
public class JobHistoryDetailsUtil
{
    /**
     * Collects the text found under the element at path splitKey
     * (e.g. /ROOT/ITEM). When appendNodeValue is set, the names of nested
     * elements are written as tags as well.
     * @param splitKey element path
     * @param input XML input, closed when done
     * @param appendNodeValue whether to include nested elements
     * @return the collected text, or an empty string
     */
    public static String parseXMLForSplitKeyValues(String splitKey, InputStream input, boolean appendNodeValue)
    {   
        StringBuffer result = new StringBuffer();
        
        if (input == null) {
            return "";
        }
        
        XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        // External entity references in the document are not resolved by this factory.
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader xmlStreamReader = null;
        
        StringBuilder strXPath = new StringBuilder();
        try {
            // Placed inside the try so the finally block still closes input.
            if (splitKey == null || splitKey.isEmpty()){
                return "";
            }

            xmlStreamReader = xmlInputFactory.createXMLStreamReader(input);
            
            // A new reader starts at START_DOCUMENT, which the switch ignores before next() is
            // called.
            int event = xmlStreamReader.getEventType();
            boolean parseFlag = true;
            boolean strAppend = false;
            while (true) {
                switch (event) {
                    case XMLStreamConstants.START_ELEMENT:
                        // Example: entering ITEM inside ROOT makes the path /ROOT/ITEM.
                        strXPath.append("/").append(xmlStreamReader.getLocalName());
                        // Runs before strAppend is set, so the matching element's own start tag is
                        // never written, only its children's.
                        if (appendNodeValue && strAppend) {
                            result.append("<"+xmlStreamReader.getLocalName()+">");
                        }
                        
                        if (splitKey.equals(strXPath.toString())) {
                            strAppend = true;
                        }
                        break;
                        
                    case XMLStreamConstants.CHARACTERS:
                    {
                        String value = "";
                        // Text directly inside the matching element is always collected; text of
                        // nested children is collected only when appendNodeValue is set.
                        if ((appendNodeValue && strAppend) || splitKey.equals(strXPath.toString())) {
                            value = xmlStreamReader.getText();
                            if (value != null) {
                                result.append(value);
                            }
                        }
                    }
                        break;
                    
                    case XMLStreamConstants.END_ELEMENT:
                        // The first matching element ends the parse, and later elements with the
                        // same path are ignored.
                        if (splitKey.equals(strXPath.toString())){
                            strAppend = false;
                            parseFlag = false;
                        }
                        
                        // strAppend was just reset for the matching element, so its closing tag is
                        // not written either.
                        if (appendNodeValue && strAppend) {
                            result.append("</"+xmlStreamReader.getLocalName()+">");
                        }
                        // Example: ending ITEM on /ROOT/ITEM finds the name at index 6 and deletes
                        // from index 5, leaving /ROOT.
                        int start = strXPath.lastIndexOf(xmlStreamReader.getLocalName());
                        strXPath.delete(start-1, strXPath.length());
                        break;
                        
                    default:
                        break;
                }
                
                if (!xmlStreamReader.hasNext() || !parseFlag){
                    break;
                } else {
                    event = xmlStreamReader.next();
                }
            }
        } catch (Exception e) {
            // The exception is logged, not rethrown, and text gathered before it is still
            // returned.
            String err = e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException
            ("JobHistoryDetailsUtil.parseXMLForSplitKeyValues", err);
        }
        finally {
            StAXUtil.safeClose(xmlStreamReader, input);
        }
        
        Logger.log("Returning parseXMLForSplitKeyValues for splitKey:"+splitKey+":result:"+result, Logger.STATEMENT);
        
        return result.toString();
    }
}
