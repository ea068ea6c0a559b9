/*
 * Extracts the serialized content found under a slash-separated element path in a DOM tree, and
 * logs SOAP messages. The public static filterByXPath trims any "/text()" suffix and runs a
 * recursive walk on a fresh instance. The walk builds each element's path from the root, and once
 * that path matches the target it writes the matched element's children as XML text into one
 * StringWriter. What gets written is decided by a per-call flag passed down by value, together
 * with the instance field m_xpathFound, which stays set for the subtree of a match.
 */
package oracle.xdo.webservice.wsclient;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;

import javax.xml.soap.SOAPMessage;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.util.XMLUtils;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Web Services Client Utility
 */
public class WSUtil {
    
    /**
     * Set when the walk reaches the target path and cleared when it leaves that element; each
     * walk uses a fresh instance.
     */
    protected boolean m_xpathFound = false;

    public static String filterByXPath(Node node, String xpath) {
         StringWriter sw = null;
         String retXml = "";
        try {
             sw = new StringWriter();
             String expath = "";
             // Everything from the first "/text()" onward is dropped, so "/a/b/text()" selects the
             // same content as "/a/b".
             if (xpath.indexOf("/text()") > -1) {
                 expath = xpath.substring(0, xpath.indexOf("/text()"));
             } else {
                 expath = xpath;
             }
             // The walk starts with writing off and an empty path.
             new WSUtil().filterByXPath(node, sw, expath, false, "");

         } finally {
             try {
                 sw.flush();
                 sw.close();
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
        retXml = sw.toString();
        return retXml;
     }

    /**
     * Recursively serializes nodes; flag says whether the current node is written, and path is the
     * parent's path.
     */
    private void filterByXPath(Node node, StringWriter sw, String xpath, boolean flag, String path) {
        // An empty or root path turns writing on from the start, so the whole tree is emitted,
        // element tags included.
        if (xpath == null || xpath.equals("") || xpath.equals("/") || xpath.equals("/text()")) {
            flag = true;
            if (xpath.equals("/") || xpath.equals("/text()")) {
                xpath = "";
            }
        }
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE:
                String name = node.getLocalName();
                // A colon after the first character means the path uses prefixes, so prefixed node
                // names are compared; otherwise local names are, so soap:Body is compared as Body.
                if (xpath.indexOf(":") > 0) {
                    path += "/" + node.getNodeName();
                } else {
                    path += "/" + node.getLocalName();
                }
                if (path.equals(xpath)) {
                    m_xpathFound = true;
                }
                if (flag) {
                    // Start tags use the local name while attributes keep their qualified names;
                    // attribute values are escaped.
                    sw.write("<" + name);
                }
                NamedNodeMap attributes = node.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    Node current = attributes.item(i);
                    if (flag) {
                        sw.write(" " + current.getNodeName() + "=" + "\"" + XMLUtils.escapeXML(current.getNodeValue()) + "\"");
                    }
                }
                if (flag) {
                    sw.write(">");
                }
                // Writing turns on only after the start tag, so a matched element's own tags are
                // left out: for "/Envelope/Body" over Envelope>Body>Resp the output is
                // "<Resp>...</Resp>\n".
                if (m_xpathFound) {
                    flag = true;
                }
                NodeList children = node.getChildNodes();
                if (children != null) {
                    for (int i = 0; i < children.getLength(); i++) {
                        // flag is passed by value, so turning it on here affects only this
                        // subtree.
                        filterByXPath(children.item(i), sw, xpath, flag, path);
                    }
                }
                if (m_xpathFound && flag) {
                    // Leaving the matched element clears both, so its end tag is not written and a
                    // later sibling with the same path matches again.
                    if (path.equals(xpath)) {
                        flag = false;
                        m_xpathFound = false;
                    }
                }
                if (flag) {
                    sw.write("</" + name + ">\n");
                }
                break;
            case Node.TEXT_NODE:
                if (flag) {
                    // Text is escaped, while CDATA content is wrapped as is; comments and other
                    // node types are skipped.
                    sw.write(XMLUtils.escapeXML(node.getNodeValue()));
                }
                break;
            case Node.CDATA_SECTION_NODE:
                if (flag) {
                    sw.write("<![CDATA[" + node.getNodeValue() + "]]>");
                }
                break;
            case Node.DOCUMENT_NODE:
                NodeList nodes = node.getChildNodes();
                if (nodes != null) {
                    // is this a full document we are dealing with?
                    for (int i = 0; i < nodes.getLength(); i++) {
                        filterByXPath(nodes.item(i), sw, xpath, flag, path);
                    }
                }
                break;
        }
    }

    /**
     * Serializes the whole message as UTF-8 and logs it at level 1; any failure is only printed,
     * not thrown.
     */
    public static void printSoapResponse(SOAPMessage response) {
        ByteArrayOutputStream sw = null;
        String rs = null;
        try {
            sw = new ByteArrayOutputStream();
            response.writeTo(sw);
            rs = new String(sw.toByteArray(), "UTF-8");
            Logger.log("WSUtil::printSoapResponse:=" + rs, 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (sw != null) {
                    sw.flush();
                }
                sw.close();
            } catch (Exception e) {
            }
        }
    }    
}
