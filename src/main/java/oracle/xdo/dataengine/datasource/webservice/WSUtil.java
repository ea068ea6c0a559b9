/*
 * Static helpers for the web-service data source, arranged around one request and response cycle.
 * A WSDL document is parsed to DOM with external entities switched off, then handed to a WSDL
 * reader that builds a javax.wsdl Definition. A SAAJ request is built from raw envelope text with
 * MIME headers, optional HTTP Basic credentials and an optional WS-Security UsernameToken header.
 * Responses are cut down to an XPath-selected fragment, either by walking a DOM tree recursively
 * or by streaming a saved response file with StAX and pushing text in chunks to a
 * WSHttpSSLRequest. Apart from the global configuration read by setClientCertificates and
 * testConnection, the methods work only on their arguments and the two namespace constants.
 */
package oracle.xdo.dataengine.datasource.webservice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import oracle.j2ee.ws.saaj.soap.MessageFactoryImpl;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaExtension;
import oracle.xdo.XDOException;
import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.common.ooxml.StAXUtil;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.resources.ConfigResourceMgr;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Holds only static helpers and two constants, so instances carry no state.
 */
public class WSUtil {
    
  public WSUtil() {
  }

  /**
   * Namespace URI of the 2002 WS-Security secext draft. injectSecurityHeaders uses it when
   * useWSS2002 is true, both for the element names and as the base of the password Type attribute.
   */
  public static final String s_ws2002_security =
    "http://schemas.xmlsoap.org/ws/2002/07/secext";
  /**
   * OASIS 2004 secext namespace. injectSecurityHeaders writes the same URI out literally in its
   * non-2002 branch instead of reading this field, so changing the field does not reach that
   * method.
   */
  public static final String s_ws2004_security =
    "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";


  /**
   * Parses a WSDL from a stream into a Definition. wsdlstr serves twice: as the SAX system id, so
   * relative references inside the document resolve against it, and as the document base URI
   * passed to readWSDL. The stream is read here but not closed; the String overload closes its own
   * stream.
   */
  public static Definition readWSDL(InputStream in,
                                    String wsdlstr) throws Exception  {


      try {
              

          InputSource inputSource = new InputSource(in);
          inputSource.setSystemId(wsdlstr);
          // The text is parsed first through getDocument, so its parser settings (namespace
          // awareness, no external entities) apply before the WSDL reader sees the content. The
          // reader then works from this DOM instead of fetching wsdlstr itself.
          Document doc = getDocument(inputSource, wsdlstr);


          // The implementation class is named explicitly, so newInstance loads that class rather
          // than using the default lookup. If the class cannot be instantiated, a WSDLException is
          // thrown.
          WSDLFactory wsdlFactory =
              WSDLFactory.newInstance("oracle.webservices.wsdl.WSDLFactoryImpl");
          WSDLReader reader = wsdlFactory.newWSDLReader();

          // Switch off the verbose mode
          reader.setFeature("javax.wsdl.verbose", false);


          // Starts from the factory's populated registry and adds the schema extension serializers
          // and types, so inline schema sections are deserialized. The registry must be set on the
          // reader before readWSDL is called.
          ExtensionRegistry registry =
              wsdlFactory.newPopulatedExtensionRegistry();
          SchemaExtension.registerSerializersAndTypes(registry);
          reader.setExtensionRegistry(registry);

          Logger.log("creating wsdl defitnition...", 1);

          Definition def = reader.readWSDL(wsdlstr, doc);


          return def;

      } catch (Exception e) {
          throw e;
      } 
  }


  /**
   * Encodes the WSDL text as UTF-8 and delegates to the stream overload. WSDLException and runtime
   * exceptions pass through unchanged. Any other checked exception, such as an encoding failure,
   * is wrapped as a WSDLException with OTHER_ERROR, keeping the original as its cause.
   */
  public static Definition readWSDL(String wsdldoc,
                                    String wsdlstr) throws WSDLException {

      InputStream in = null;

      try {
          in = new ByteArrayInputStream(wsdldoc.getBytes("UTF-8"));
          return readWSDL(in, wsdlstr);
      } catch (WSDLException e) {
          throw e;
      } catch (RuntimeException e) {
          throw e;
      } catch (Exception e) {
          throw new WSDLException(WSDLException.OTHER_ERROR,
                                  "Unable to resolve imported document at '",
                                  e);
      } finally {
          // Closing an in-memory byte stream releases nothing, so a failure here is only printed
          // and never replaces the result or the original exception.
          try {
              if (in != null) {
                  in.close();
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
  }

  /**
   * Returns a parsed document.
   */
  public static Document getDocument(InputSource inputSource,
                                     String desc) throws WSDLException {
      // Namespace awareness is needed so the WSDL reader sees namespace URIs and local names.
      // Validation is off, so no DTD or schema has to be reachable.
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setValidating(false);
      try {
          // Do not resolve external entities
          try {
              // If the first feature is unsupported, the exception skips the second setFeature
              // call as well, and parsing goes on with the parser's own defaults for both.
              factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
              factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          } catch (ParserConfigurationException pce) {
              // parser does not support these features
          }
          DocumentBuilder builder = factory.newDocumentBuilder();

          // A non-runtime parse or configuration failure becomes a WSDLException with
          // PARSER_ERROR. Its message names desc, which is the same string used as the system id,
          // so the caller can tell which document failed.
          Document doc = builder.parse(inputSource);
          return doc;
      } catch (RuntimeException e) {
          throw e;
      } catch (Exception e) {
          throw new WSDLException(WSDLException.PARSER_ERROR,
                                  "Problem parsing '" + desc + "'.", e);
      }
  }


  /**
   * Reads the whole stream as text in the platform default charset and joins the lines with their
   * breaks removed, so "<a>\n<b/>" becomes "<a><b/>". Read errors are printed and the text read so
   * far is returned. The stream is left open for the caller.
   */
  public static String printWSDL(InputStream inputStream) throws IOException {


      String retVal = "";       
      try{
     
          BufferedReader in =        
     
          new BufferedReader(new InputStreamReader(inputStream));            
     
          String line;            
     
          while ((line = in.readLine()) != null) {                
     
              retVal+=line;            
     
          }
     }   catch(Exception e){e.printStackTrace();}
      return retVal;    
      

  }


     /**
      * Copies a UTF-8 byte stream into a character writer, dropping a leading byte order mark, and
      * returns the number of bytes read, BOM bytes included. The input stream is closed at the
      * end; the writer is neither flushed nor closed.
      */
     public static int copyFile(InputStream in, 
                                BufferedWriter out) throws IOException {
         byte[] buf = new byte[32768];
         int len = 0;
         int read = -1;
         // carry is the number of bytes held at the front of buf from the previous pass. Each read
         // fills only the space after them, so the bytes are never overwritten.
         int carry = 0;
         boolean first = false;
         while ((read = in.read(buf, carry, buf.length - carry)) != -1) {
             int end = carry + read;
             // keep is the number of trailing bytes after the position DEUtil.utf8Boundary reports
             // for the filled part. These bytes are held back and moved to the front of buf, so a
             // character split between two reads is decoded whole on the next pass.
             int keep = end - DEUtil.utf8Boundary(buf, end);
             // skip over BOM bytes if any
             if (!first) {
                 // first is false only on the first pass, so only the start of the stream is
                 // checked for a BOM. An offset of 3 skips the mark, and the decoded length
                 // shrinks by the same amount.
                 int offset = getBOMIndex(buf);
                 String text = new String(buf, offset, end - keep - offset, "UTF-8");
                 // len adds read, the bytes new in this pass, not end, so carried bytes are not
                 // counted twice.
                 len += read;
                 out.write(text);
                 first = true;
             } else {
                 len += read;
                 out.write(new String(buf, 0, end - keep, "UTF-8"));
             }
             System.arraycopy(buf, end - keep, buf, 0, keep);
             carry = keep;
         }
         // After end of input, any held-back bytes are decoded as they are. An incomplete trailing
         // sequence becomes replacement characters under String's UTF-8 decoding.
         if (carry > 0)
             out.write(new String(buf, 0, carry, "UTF-8"));
         in.close();
         return len;
     }
    /**
     * Returns 3 when the array starts with the UTF-8 byte order mark EF BB BF, and 0 otherwise.
     * The array must hold at least three bytes; copyFile always passes its full 32768-byte buffer.
     */
    private static int getBOMIndex(byte[] bom) {
        int offset = 0;
        if (bom[0] == (byte)0xef && bom[1] == (byte)0xbb &&
            bom[2] == (byte)0xbf)
            offset = 3;
        return offset;
    }
    
  /**
   * This is a helper method used to create a secured wsdl.
   * The encoded user and password are inserted after the
   * http:// or https:// scheme; other wsdl strings are returned unchanged.
   *
   * @param wsdl
   * @param encodedUsrPwd
   * @return String
   */
  public static String createSecuredWsdl(String wsdl,
                                         String encodedUsrPwd) {
      // Null or empty credentials leave the URL untouched.
      if (encodedUsrPwd == null || encodedUsrPwd.isEmpty() == true)
          return wsdl;

      if (wsdl.toLowerCase().indexOf("https://") > -1) {
          return "https://" + encodedUsrPwd + "@" +
              wsdl.substring("https://".length());
      } else if (wsdl.toLowerCase().indexOf("http://") > -1) {
          return "http://" + encodedUsrPwd + "@" +
              wsdl.substring("http://".length());
      }
      return wsdl;
  }

  /**
   * Returns 2 when the text contains the SOAP 1.2 envelope namespace, and 1 (SOAP 1.1) otherwise;
   * null or empty text gives 1. The test is a plain substring search, not a parse, so the URI
   * appearing anywhere in the body also counts.
   */
  public static int getSOAPVersionFromMessage(String message) {
      int soapVersion = 1;      
      if (message != null && message.length() != 0) {
          if (message.indexOf("http://www.w3.org/2003/05/soap-envelope") !=
                  -1) {
            soapVersion = 2;
          }
      }
      return soapVersion;
  }


  /**
   * Builds a SAAJ request from raw envelope text. The version from getSOAPVersionFromMessage sets
   * the Content-Type header: text/xml for 1.1, application/soap+xml for 1.2. The factory reads
   * that header when parsing the UTF-8 bytes. Every failure, including a null message failing at
   * getBytes, is logged and rethrown as WSClientException.
   */
  public static SOAPMessage createSOAPMessage(String message,
                                              String soapAction, int securityMode, String user, String pwd) throws WSClientException {
      Logger.log("WSClient::createSOAPMessage -Inside createSOAPMessage",
                 1);

      int soapVersion = getSOAPVersionFromMessage(message);
      Logger.log("WSClient::createSOAPMessage -soap version retrived from soap message[" +
                 soapVersion + "]", 1);

      String contentType = "text/xml";
      SOAPMessage request = null;
      try {
          MessageFactoryImpl factory = new MessageFactoryImpl();
          Logger.log("WSClient::createSOAPMessage - MessageFactory's class name = " +
                     factory.getClass().getName(), 1);
          MimeHeaders mimeHeaders = new MimeHeaders();
          Logger.log("WSClient::createSOAPMessage - contentType = " +
                     contentType + ", SOAPVersion = " + soapVersion,
                     1);
          if (soapVersion == 2) {
              contentType =
                      "application/soap+xml";
          }
          mimeHeaders.addHeader("Content-Type", contentType);
          mimeHeaders.addHeader("Document-type", "Request");
          if (soapAction != null) {
              // SOAPAction is sent inside literal quotes, so urn:getData becomes "urn:getData" in
              // the header. A null action omits the header.
              mimeHeaders.addHeader("SOAPAction", "\"" + soapAction + "\"");
          }

          // HTTP basic authentication
          if (user != null && !user.isEmpty() && pwd != null &&
              !pwd.isEmpty() &&
              securityMode == 2) {
              // Basic credentials are added only when securityMode is 2 and both user and password
              // are non-empty. For example, user u and password p are joined as "u:p" and
              // Base64-encoded from UTF-8. Both the Authorization and WWW-Authorization headers
              // carry the same value.
              String encodedUsrPwd = Base64Util.encode(user + ":" + pwd, "UTF-8");
              mimeHeaders.addHeader("Authorization",
                                    "Basic " + encodedUsrPwd);
              mimeHeaders.addHeader("WWW-Authorization",
                                    "Basic " + encodedUsrPwd);
          }
          request =
                  factory.createMessage(mimeHeaders, new ByteArrayInputStream(message.getBytes("UTF-8")));
          return request;
      } catch (SOAPException soape) {
          Logger.log("WSClient::createSOAPMessage failure due to SOAPException [" +
                     soape.getLocalizedMessage() + "]", 1);
          throw new WSClientException(soape);
      } catch (Exception e) {
          Logger.log("WSClient::createSOAPMessage failure due to " +
                     e.getLocalizedMessage(), 1);
          throw new WSClientException(e);
      }
  }


     /**
      * Adds a WS-Security UsernameToken header with a plain-text password to the message in place,
      * and returns the same message. A null or empty user name leaves it untouched. useWSS2002
      * chooses the namespace for all four element names and for the password Type URI. No existing
      * Security header is looked for, so each call appends another Security block.
      */
     public static SOAPMessage injectSecurityHeaders(SOAPMessage message,
                                                     String usernameStr,
                                                     String passwordStr,
                                                     boolean useWSS2002) throws SOAPException {
         if (usernameStr == null || usernameStr.length() == 0) {
             return message;
         }

         SOAPEnvelope envelope = message.getSOAPPart().getEnvelope();

         // Security Header
         // <wsse:Security xmlns:wsse="http://schemas.xmlsoap.org/ws/2002/07/secext" SOAPENV:mustUnderstand="1">
         //    <wsse:UsernameToken>
         //    <wsse:Username>...</wsse:Username>
         //    <wsse:Password Type="http://schemas.xmlsoap.org/ws/2002/07/secext#PasswordText">...</wsse:Password>
         //    </wsse:UsernameToken>
         // </wsse:Security>

         Name security = null;
         Name userNameToken = null;
         Name userName = null;
         Name password = null;

         // mustUnderstand is created without a prefix or namespace, so the attribute is written
         // unqualified on the Security element.
         Name mustUnderstand = envelope.createName("mustUnderstand");

         if (useWSS2002) {
             security =
                     envelope.createName("Security", "wsse", s_ws2002_security);
             userNameToken =
                     envelope.createName("UsernameToken", "wsse", s_ws2002_security);
             userName =
                     envelope.createName("Username", "wsse", s_ws2002_security);
             password =
                     envelope.createName("Password", "wsse", s_ws2002_security);
         } else {
             security =
                     envelope.createName("Security", "wsse", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
             userNameToken =
                     envelope.createName("UsernameToken", "wsse", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
             userName =
                     envelope.createName("Username", "wsse", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
             password =
                     envelope.createName("Password", "wsse", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
         }


         SOAPHeader soapHeader = message.getSOAPHeader();
         SOAPElement child = null;

         // A message parsed without a Header element gets one added here, because the Security
         // block has to sit inside the SOAP header.
         if (soapHeader == null) {
             soapHeader = envelope.addHeader();
         }

         // Security element with mustUnderstand="1"
         child = soapHeader.addChildElement(security);
         child.addAttribute(mustUnderstand, "1");

         // child now points at UsernameToken, so Username and Password are nested under it rather
         // than directly under Security.
         child = child.addChildElement(userNameToken);

         SOAPElement userNameEl = child.addChildElement(userName);
         userNameEl.addTextNode(usernameStr);

         SOAPElement passwordEl = child.addChildElement(password);
         // The Type URI differs by version. The 2002 form appends #PasswordText to the secext
         // namespace, while the 2004 form uses the separate username token profile namespace.
         if (useWSS2002) {
             passwordEl.setAttribute("Type",
                                     s_ws2002_security + "#PasswordText");
         } else {
             passwordEl.setAttribute("Type",
                                     "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText");
         }
         passwordEl.addTextNode(passwordStr);
         return message;
     }


     /**
      * Returns XML that matches a specified XPath.  The specified XPath
      * ignores namespace declaration.
      * So probably this does not work in every case when namespace is
      * used with prefix(colon).
      * @param xpath XPath string. Must begin with "/".
      * @return String  Returns XML that matches a specified XPath.
      */
     public static String filterByXPath(Node node,
                                        String xpath) {
         StringWriter sw = null;
         String retXml = "";
         try {
             sw = new StringWriter();
             String expath = "";
             // Everything from the first "/text()" (in any case) onward is cut. So
             // "/Envelope/Body/r/text()" becomes "/Envelope/Body/r", and the matched element is
             // serialized whole, tags included. A null xpath fails here with a
             // NullPointerException.
             if (xpath.toLowerCase().indexOf("/text()") > -1) {
                 expath = xpath.substring(0, xpath.toLowerCase().indexOf("/text()"));
             } else {
                 expath = xpath;
             }

             // The walk starts with an empty path and output off. Output is switched on inside
             // each element whose built path equals expath.
             filterByXPath(node, sw, expath, false, "");
         } finally {
             try {
                 sw.flush();
                 sw.close();
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
         // The text is read after close; closing a StringWriter does not discard its buffer.
         retXml = sw.toString();
         return retXml;
     }


     /**
      * Recursive walker that passes path and flag down by value. path is the slash-joined chain of
      * element names from the root to the current node, and flag means the node lies inside a
      * matched element. Because neither is returned, a match turns output on for its own subtree
      * only. Every element whose path matches is written, so sibling matches are concatenated.
      */
     private static void filterByXPath(Node node, StringWriter sw,
                                       String xpath, boolean flag,
                                       String path) {
         // An empty, "/" or "/text()" xpath selects the whole document. flag starts true and xpath
         // is cleared, so no later path comparison changes anything.
         if (xpath == null || xpath.equals("") || xpath.equals("/") ||
             xpath.equalsIgnoreCase("/text()")) {
             flag = true;
             if (xpath.equals("/") || xpath.equalsIgnoreCase("/text()"))
                 xpath = "";
         }

         switch (node.getNodeType()) {
         case Node.DOCUMENT_NODE:
         {

             NodeList nodes = node.getChildNodes();

             if (nodes != null) {
                 for (int i = 0; i < nodes.getLength(); i++) {
                     filterByXPath(nodes.item(i), sw, xpath, flag, path);
                 }
             }
             break;
         }
         case Node.ELEMENT_NODE:
         {

             String name = node.getLocalName();
             // If the xpath contains a prefix, path steps use qualified names, so
             // "/soap:Envelope/soap:Body/ns:r" can match. Otherwise local names are used and
             // prefixes in the document are ignored. A colon at position 0 does not count, and an
             // xpath that starts with "/" cannot have one there.
             if (xpath.indexOf(":") > 0) {
                 path += "/" + node.getNodeName();
             } else {
                 path += "/" + node.getLocalName();
             }

             if (path.equals(xpath)) {
                 flag = true;
             }

             // Tags are written with the local name, so element prefixes are dropped from the
             // output. Attribute names, including xmlns declarations, keep their qualified form.
             if (flag)
                 sw.write("<" + name);
             NamedNodeMap attributes = node.getAttributes();
             for (int i = 0; i < attributes.getLength(); i++) {
                 Node current = attributes.item(i);
                 if (flag)
                     sw.write(" " + current.getNodeName() + "=\"" +
                              DEUtil.escapeText(current.getNodeValue()) + "\"");
             }
             if (flag)
                 sw.write(">");

             NodeList children = node.getChildNodes();
             if (children != null) {
                 for (int i = 0; i < children.getLength(); i++) {
                     filterByXPath(children.item(i), sw, xpath, flag,
                                     path);
                 }
             }
             if (flag)
                 sw.write("</" + name + ">\n");
             break;
         }
         case Node.TEXT_NODE:
         {
             if (flag)
                 sw.write(DEUtil.escapeText(node.getNodeValue()));
             break;
         }
         // Text is escaped through DEUtil.escapeText. CDATA content is rewrapped in a CDATA
         // section without escaping. Comments, processing instructions and other node types match
         // no case and are dropped.
         case Node.CDATA_SECTION_NODE:
             if (flag)
                 sw.write("<![CDATA[" + (node.getNodeValue())+"]]>");
             break;
         }
     }

     /**
      * Prints the specified node, recursively.
      *
     * @param node the node that needs to be printed
     * @param sw StringWriter to hold the output
     */
    public static void print(Node node, StringWriter sw) {

        // Unlike filterByXPath, tags here use getNodeName, so prefixes are kept. Only document,
        // element and text nodes are written; CDATA sections, comments and processing instructions
        // are skipped. Every element is written as an open and close pair, never self-closing, and
        // each close tag is followed by a newline.
        switch (node.getNodeType()) {
        case Node.DOCUMENT_NODE:
        {
            NodeList nodes = node.getChildNodes();
            if (nodes != null) {
                for (int i = 0; i < nodes.getLength(); i++) {
                    print(nodes.item(i), sw);
                }
            }
            break;
        }
        case Node.ELEMENT_NODE:
        {
            String name = node.getNodeName();
            sw.write("<" + name);
            NamedNodeMap attributes = node.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Node current = attributes.item(i);
                sw.write(" " + current.getNodeName() + "=\"" + DEUtil.escapeText(current.getNodeValue()) + "\"");
            }
            sw.write(">");

            NodeList children = node.getChildNodes();
            if (children != null) {
                for (int i = 0; i < children.getLength(); i++) {
                    print(children.item(i), sw);
                }
            }

            sw.write("</" + name + ">\n");
            break;
        }
        case Node.TEXT_NODE:
        {
            sw.write(DEUtil.escapeText(node.getNodeValue()));
            break;
        }
        }
    }

    /**
     * Returns SOAP Response xml document
     * @param response
     * @return String  SOAP response
     */
     public static String printSoapResponse(SOAPMessage response) {
         ByteArrayOutputStream sw = null;
         String rs = null;
            try {
                sw = new ByteArrayOutputStream();
                // writeTo serializes the message as SAAJ would send it, and the bytes are decoded
                // as UTF-8. On failure the stack trace is printed and null is returned, so callers
                // have to handle null.
                response.writeTo(sw);
                rs = new String(sw.toByteArray(),"UTF-8");
          
            } catch (Exception e) {
                e.printStackTrace();
            } finally{
                try {
                    if(sw!=null){sw.flush();}
                    sw.close();
                }catch (Exception e){
                }
            }
         return rs;
     }
    
    
    /**
     * Streams a saved SOAP response file with StAX and writes the first element matching
     * "/Envelope/Body" plus xpath to out. Text is flushed in 1 MiB chunks, so memory use stays
     * bounded. Parsing stops at the end tag of the first match, so later matches are never read.
     * With an empty xpath the filter is the Body itself, and its children are written without the
     * Body tags. Any parse or I/O failure is logged and rethrown as XDOException.
     */
    public static void filterXpathBySaxParser(String datafile,
    WSHttpSSLRequest out,
    String xpath) throws XDOException{
        Logger.log("WSUtil.filterXpathBySaxParser.start()", 3);
        if(datafile == null || datafile.isEmpty())
          throw new XDOException("Input data file is empty.");
         
        if(out == null)
          throw new XDOException("output stream is null");
                            
        String filter = "/Envelope/Body"; 
        if(xpath !=  null && xpath.equals("") == false)
        {
          // Only a "/text()" after the first character is cut, along with everything that follows
          // it, so "/r/text()" selects element r. The rest is appended to the Body path, giving
          // "/Envelope/Body/r".
          if(xpath.toLowerCase().indexOf("/text()") > 0)
            xpath = xpath.substring(0, xpath.toLowerCase().indexOf("/text()"));
          
            filter += xpath;
        }
        
        Logger.log("Xpath Filter:"+filter, 3);
        
        boolean firstChild = false;
        
        // 1048576 bytes (1024*1024) of UTF-8 output are collected before each write to out.
        long s_cacheSize = 1048576;//1024*1024
        File inputFile = null;
        InputStream input = null;
        XMLInputFactory xmlInputFactory = null;
        XMLStreamReader xmlStreamReader = null;
        String result = "";
        StringBuffer resultBuffer = new StringBuffer();
        // hdrNS gathers the namespace declarations from every start tag read before output begins,
        // Header content included. The first written element can then redeclare all of them, and
        // the fragment stays well-formed on its own.
        StringBuffer hdrNS = new StringBuffer();
        long writeSize = 0;
        boolean parseFlag = true;
        boolean strAppend = false;
        // strXPath mirrors the current element path. Each start tag appends "/" plus a step, and
        // each end tag removes that step.
        StringBuilder strXPath = new StringBuilder();
        boolean appendHdrNs = true;
                
        try{
            inputFile = new File(datafile);
            Logger.log("WSUtil.filterXpathBySaxParser.input file size:"+inputFile.length(), 3);           
            
            input = new FileInputStream(inputFile);
            xmlInputFactory = XMLInputFactory.newInstance();
            // Coalescing is off, so CDATA sections can arrive as their own events and be rewritten
            // as CDATA. External entities are not resolved.
            xmlInputFactory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.FALSE);
            xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            xmlStreamReader = xmlInputFactory.createXMLStreamReader(input);
                
            int event = xmlStreamReader.getEventType();
            HashMap <String,String> nsMap = new HashMap<String,String>();    
            
            while(parseFlag)
            {
                switch (event){
                    case (XMLStreamConstants.START_ELEMENT):                    
                        // Same naming rule as filterByXPath: when the filter contains a prefix,
                        // prefixed steps use prefix:local. Envelope and Body always use local
                        // names, because the fixed part of the filter, "/Envelope/Body", carries
                        // no prefix.
                        if(filter.indexOf(":") >0)
                        {                            
                          if(xmlStreamReader.getLocalName().equalsIgnoreCase("Envelope") || xmlStreamReader.getLocalName().equalsIgnoreCase("Body") || xmlStreamReader.getPrefix() == null || xmlStreamReader.getPrefix().trim().isEmpty() == true)
                            strXPath.append("/").append(xmlStreamReader.getLocalName());
                          else                           
                            strXPath.append("/").append(xmlStreamReader.getPrefix()+":"+xmlStreamReader.getLocalName());
                        }
                        else
                        {
                            strXPath.append("/").append(xmlStreamReader.getLocalName());
                        }
                        
                        // Until an element has been written, declarations from every start tag are
                        // collected. getNamespaces records each prefix in nsMap, so a prefix
                        // declared twice is emitted once.
                        if(appendHdrNs == true)
                            hdrNS.append(getNamespaces(xmlStreamReader,nsMap));
                        
                        // A match below Body switches output on here; firstChild ensures the walk
                        // is already inside Body. When the filter is the Body path itself, output
                        // switches on only at the firstChild check below, after Body's own start
                        // tag has passed, so that tag is not written.
                        if(firstChild && filter.equals(strXPath.toString()))
                            strAppend=true;
                                          
                        if(strAppend !=  true) { /*do nothing*/ }
                        else{
                            String startElm = "";                                  
                            if(xmlStreamReader.getPrefix() != null && xmlStreamReader.getPrefix().trim().isEmpty()==false)
                                startElm = xmlStreamReader.getPrefix() +":"+xmlStreamReader.getLocalName();
                            else
                                startElm = xmlStreamReader.getLocalName();         
                            
                            String ns = "";
                            // After the first written element, a tag gets only those of its own
                            // declarations whose prefix is not yet in nsMap.
                            if(appendHdrNs == false && xmlStreamReader.getNamespaceCount() > 0)
                            ns = getNamespaces(xmlStreamReader,nsMap);  //apend namespace declration yes or no           
                            
                            // The first written element carries the collected header declarations.
                            // appendHdrNs is then cleared and hdrNS reset, so they are added only
                            // once.
                            startElm += ns+(appendHdrNs == true ? hdrNS.toString() : "");
                            appendHdrNs = false;
                            hdrNS = new StringBuffer();
                            if(xmlStreamReader.getAttributeCount() > 0)
                            {
                                StringBuffer sb = new StringBuffer();
                                for (int i=0; i < xmlStreamReader.getAttributeCount(); i++) {
                                  if (i > 0)
                                    sb.append(" ");
                                  sb.append(xmlStreamReader.getAttributePrefix(i) == null || xmlStreamReader.getAttributePrefix(i).isEmpty() ?"":xmlStreamReader.getAttributePrefix(i)+":");
                                  sb.append(xmlStreamReader.getAttributeLocalName(i)).append("=\"");
                                  sb.append(DEUtil.escapeText(xmlStreamReader.getAttributeValue(i))).append("\"");
                                }
                                // Attributes keep their prefix, if any, and their values are
                                // escaped with DEUtil.escapeText. For example, attributes a:id="7"
                                // and x="1" on r give <r a:id="7" x="1">.
                                result = "<"+startElm+" "+sb.toString()+">";
                            }
                            else
                                {
                                  result = "<"+startElm+">";
                                }
                           }
                          
                           // Entering Body the first time sets firstChild. If the filter is
                           // exactly "/Envelope/Body", output starts now, after Body's own tag was
                           // skipped.
                           if(firstChild == false && strXPath.toString().equals("/Envelope/Body"))
                           {
                               firstChild = true;
                               if(filter.equals(strXPath.toString()))
                                 strAppend=true;   
                           }
                                                
                        break;
                        case (XMLStreamConstants.END_ELEMENT):
                        // Leaving Body while still writing means the filter was the Body path.
                        // Output stops before Body's end tag, matching the skipped start tag.
                        if(strAppend && strXPath.toString().equals("/Envelope/Body"))
                        {
                             firstChild = false;         
                             if(filter.equals(strXPath.toString()))
                               strAppend=false;
                        }                        
                        
                        if(strAppend == true){
                        String endElm = "";
                        if(xmlStreamReader.getPrefix() != null && xmlStreamReader.getPrefix().trim().isEmpty() == false)
                            endElm = xmlStreamReader.getPrefix() +":"+xmlStreamReader.getLocalName();
                        else
                            endElm = xmlStreamReader.getLocalName();                                                               
                        result =  "</"+endElm+">";
                        }
                                               
                        // The end of the matched element ends parsing. Its end tag was built just
                        // above, and the loop exits once that tag is buffered.
                        if(filter.equals(strXPath.toString()))
                        {
                            strAppend = false;
                            parseFlag=false;
                         
                        }
                    
                        // The last step is removed by finding its last occurrence and cutting from
                        // the slash before it. "/Envelope/Body/getResp" has "getResp" at index 15,
                        // so cutting from 14 leaves "/Envelope/Body". The step text uses the same
                        // prefix rule as at the start tag, so the lookup finds it.
                        int start = -1;
                        if(filter.indexOf(":")>0)
                        {                           
                            if(xmlStreamReader.getLocalName().equalsIgnoreCase("Envelope") || xmlStreamReader.getLocalName().equalsIgnoreCase("Body") || xmlStreamReader.getPrefix() == null || xmlStreamReader.getPrefix().trim().isEmpty() == true)                  
                                start = strXPath.lastIndexOf(xmlStreamReader.getLocalName());
                            else       
                                start = strXPath.lastIndexOf(xmlStreamReader.getPrefix() +":"+xmlStreamReader.getLocalName());                                
                        }
                        else
                          start = strXPath.lastIndexOf(xmlStreamReader.getLocalName());            
                                                         
                        strXPath.delete(start - 1, strXPath.length());
                        break;
                        case(XMLStreamConstants.CHARACTERS):
                        String value = "";
                        // Text is written while inside a match, or when the current path equals
                        // the filter, escaped with DEUtil.escapeText.
                        if(strAppend || filter.equals(strXPath.toString()))
                        {
                            value = xmlStreamReader.getText();
                            if(value !=null)
                            result = DEUtil.escapeText(value);
                         }
                        break;
                        case(XMLStreamConstants.CDATA):                        
                        value = xmlStreamReader.getText();
                        if(value !=null && (strAppend || filter.equals(strXPath.toString())))
                          result =  "<![CDATA["+value+"]]>";   
                        break;  
                        default:
                        break;
                }//end switch
               
              // The current event's result is buffered after next() has already advanced the
              // reader. result is reset on each pass, so events that build nothing add nothing.
              event = xmlStreamReader.next();                                    
              // writeSize counts UTF-8 bytes, not characters, so the 1 MiB threshold is a byte
              // size.
              writeSize += result.getBytes("UTF-8").length;
              resultBuffer.append(result);
              result = "";         
            
              if(writeSize >= s_cacheSize)
              {
                 out.writeToStream(resultBuffer.toString());          
                 resultBuffer = new StringBuffer();
                 writeSize = 0;
                }
            
               // The loop ends once the match closes or the document has no more events.
               // END_DOCUMENT never reaches the switch, and it needs no output.
               if(xmlStreamReader.hasNext() == false || parseFlag==false){
                break;
               }
            
            }//end while 
        
           // Whatever is left below the threshold is written once here. If nothing matched, the
           // buffer is empty and out is never called.
           if(resultBuffer.toString().isEmpty() == false)
           {
             out.writeToStream(resultBuffer.toString());
             resultBuffer = new StringBuffer();
           }
        
          }catch(Exception e){
            Logger.log(e, 5);
            throw new XDOException(e);
          }
          finally     
          { 
           // Reader and file stream are handed to StAXUtil.safeClose on every exit path, success
           // or failure.
           StAXUtil.safeClose(xmlStreamReader, input);
          }                
    
    
      Logger.log("WSUtil.filterXpathBySaxParser.end()", 3);
    
    } 

    /**
     * Returns the declarations on the current start tag, as " xmlns:p=\"uri\"" or " xmlns=\"uri\""
     * for the default namespace. A declaration is skipped when its prefix text is already a key in
     * nsMap. Only the prefix part forms the key, so the first URI seen for a prefix is the one
     * recorded. nsMap is updated as a side effect that lasts for the whole parse.
     */
    private static String getNamespaces(XMLStreamReader xmlStreamReader,
       HashMap<String,String> nsMap)
    
    {
        StringBuffer ns = new StringBuffer();
        String namespace = "";
        if(xmlStreamReader.getNamespaceCount() >0)
        {
          for(int i=0; i < xmlStreamReader.getNamespaceCount(); i++)
          {
            if(xmlStreamReader.getNamespacePrefix(i) != null && xmlStreamReader.getNamespacePrefix(i).trim().isEmpty() == false)
                namespace= " xmlns:"+xmlStreamReader.getNamespacePrefix(i)+"=\"";
            else
                namespace = " xmlns=\"";
            
            if(nsMap.containsKey(namespace) == false) { 
                 nsMap.put(namespace, xmlStreamReader.getNamespaceURI(i));                
                 ns.append(namespace);
                 ns.append(xmlStreamReader.getNamespaceURI(i));
                 ns.append("\"");
            }
          }          
        }        
        return ns.toString();        
    }


   /**
    * Checks a WSDL connection by loading its WSDL through a test-mode WSHttpSSLRequest, requiring
    * at least one service name. Returns true on success and otherwise throws XDOException; it
    * never returns false.
    */
   public static boolean testConnection(WSDLConnection conn,User userContxt) throws XDOException{
       
       WSRequest m_wsRequest = null; 
       try{
          Logger.log("WSUtil.testConnection().", 3);           
          m_wsRequest = WSFactory.createRequest(3);           
          ((WSHttpSSLRequest)m_wsRequest).setM_wsdlConn(conn);
          ((WSHttpSSLRequest)m_wsRequest).setM_datamodelProps(new DataModelProps());
          ((WSHttpSSLRequest)m_wsRequest).setM_xmlSizeTracker(new XmlSizeTracker());
          ((WSHttpSSLRequest)m_wsRequest).setM_test(true);          
          ((WSHttpSSLRequest)m_wsRequest).setM_sessionUser(userContxt);                    
          
          // The default is 300000 ms, five minutes. The connection's timeout is in minutes, so "2"
          // gives 2*60*1000 = 120000 ms. A value that does not parse keeps the default.
          int timeout = 300000;
          if(conn.getTimeOut() !=null && conn.getTimeOut().isEmpty() == false)
          {
            try{
                timeout = Integer.parseInt(conn.getTimeOut())*60*1000; //convert connetion timeout from minutes to millisecond  
              }catch(Exception e){
             }
          }
          
          m_wsRequest.setTimeOut(timeout);
          m_wsRequest.setWsdl(conn.getWSDLUrl());
          // An empty service list is treated as a failure, the same as any exception raised while
          // loading.
          String[] svcs  = m_wsRequest.getServiceNames();
          Logger.log("Wsdl Services:"+svcs.length, 3);
          if(svcs == null || svcs.length == 0)
              throw new Exception("Unable to extract services from wsdl end point");
               
       }catch(Exception e){
          // When the message embeds an XDOException, only the text after its last
          // "oracle.xdo.XDOException:" marker is kept. The marker is 24 characters long, so +25
          // also drops the single character that follows it.
          if(e.getMessage()!=null && e.getMessage().indexOf("oracle.xdo.XDOException:") > -1)
             throw new XDOException( e.getMessage().substring(e.getMessage().lastIndexOf("oracle.xdo.XDOException:")+25));
          else
          throw new XDOException(e);
       }finally{
         ((WSHttpSSLRequest)m_wsRequest).close();
       }
       
       return true;
   }
 

    /**
     * Collects SSL certificates into certFiles through Socket.readCertificate. With a config
     * resource manager, a null filename selects every stored SSLCertificate file and a non-null
     * one selects only that file; a name the manager cannot resolve raises IOException. Without a
     * manager, filename is read directly as a path, but only in an OAS environment or when the
     * ENABLE_OAC_WS runtime property is "true"; otherwise an XDOException is thrown.
     */
    public static void setClientCertificates(String filename,
                                             Vector<String> certFiles) throws XDOException,
                                                                              IOException {
        List<String> filenames = null;
        oracle.xdo.servlet.resources.ConfigResourceMgr resmgr =
            GlobalContext.getConfigProvider().getConfigResourceMgr();

        if (resmgr != null) {
            
            //if filename is null and pull all files of type SSLCertificate
            //else setup resourceMgr for the filename only.
            if (filename == null) {
                filenames =
                        resmgr.getFiles(oracle.xdo.servlet.resources.ConfigResourceMgr.FileType.SSLCertificate);
            } else {
                filenames = new ArrayList<String>();
                filenames.add(filename);
            }
            
            // A null or empty list from the manager adds nothing and returns normally.
            if (filenames != null && filenames.size() > 0) {
                for (String fname: filenames) {
                    File f =
                        resmgr.getFile(oracle.xdo.servlet.resources.ConfigResourceMgr.FileType.SSLCertificate,
                                       fname);
                    if (f == null) {
                        oracle.xdo.common.log.Logger.log("Unable to retrieve SSLCetificate from resource manager.",
                                   5);
                        throw new IOException("Unable to retrieve SSLCertifcate from resource manager");
                    }
                    // The absolute path of the manager's file is passed on, so the certificate is
                    // read from the location the manager resolved.
                    Socket.readCertificate(f.getAbsolutePath(), certFiles);
                }
            }
        } else {
            String enableOacWSFlag = MemoryGuard.getMemoryGuard().getRuntimeProperty("ENABLE_OAC_WS");
            
            //in OAS env or with OAC web services enabled, read the certificate file directly
            if (GlobalContext.isOASEnv() || (enableOacWSFlag != null && enableOacWSFlag.equals("true"))) {
                Socket.readCertificate(filename, certFiles);
            } else {
                throw new XDOException("Config resource manager is null");
            }
        }
    }

}
