/*
 * Helpers that build an in-memory web-service client configuration attaching one security policy
 * reference to a port, and that parse an XML stream into its root element with a DOMParser.
 * getPolicyFile produces such a stream. fileToElement runs loadSchema and then parseSchema, and
 * returns null when parsing fails instead of throwing. main only constructs an instance.
 */
package oracle.xdo.vo.client.proxy;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;

public class VoDSClient
{    
    private static InputStream getPolicyFile(String policyName)
    {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("<?xml version='1.0' encoding='UTF-8'?>");
        buffer.append("<oracle-webservice-clients>");
        buffer.append("<webservice-client>");
        buffer.append("<port-info>");
        buffer.append("<policy-references>");
        // The policy name goes as given into a single-quoted attribute, so it should hold no
        // single quote or ampersand, or the document will not parse.
        buffer.append("<policy-reference uri='").append(policyName).append("' category='security'/>");
        buffer.append("</policy-references>");
        buffer.append("</port-info>");
        buffer.append("</webservice-client>");
        buffer.append("</oracle-webservice-clients>");
        
        // The stream is fully built in memory, so each call returns a new stream positioned at its
        // start.
        ByteArrayInputStream inStream = new ByteArrayInputStream(buffer.toString().getBytes());
        return inStream;
    }    

    private static XMLElement fileToElement(InputStream xmlContents) throws Throwable
    {
        Document schemaDoc = null;  
      XMLElement elementList = null;
      
      // Load as a DOM Document
      schemaDoc = loadSchema(xmlContents);
            
      // Retrieve list
      if (schemaDoc != null)
      {            
        // parseSchema runs only for a parsed document, because loadSchema signals every failure
        // with null.
        elementList = parseSchema(schemaDoc);
      }
      
      return elementList;
    }
    
    protected static final Document loadSchema(InputStream inputStream)
    {
        try {                
            DOMParser parser = new DOMParser();
            parser.parse(inputStream);
            return parser.getDocument();    
        } catch (Exception _ex) {
            // Any parse or I/O exception is swallowed and turned into null, so callers see a
            // failure only as a null result.
            return null;
        }        
    }

    protected static final XMLElement parseSchema(Document xmldoc)
    {    
        // The cast needs the XMLDocument that DOMParser builds; a Document from another parser
        // would throw ClassCastException.
        XMLElement root = (XMLElement) (((XMLDocument)xmldoc).getDocumentElement());
        return root;
    }    
    
    public static void main (String args[]) throws Throwable
    {    
      new VoDSClient();
    }
}
