/*
 * Provides XML helpers. getPolicyFile builds a small client policy document in memory that
 * references one security policy by name. fileToElement parses a stream with the Oracle DOM parser
 * through loadSchema, then takes the root element through parseSchema. Because loadSchema swallows
 * parse errors and returns null, fileToElement then returns null instead of throwing.
 */
package oracle.xdo.service.report.vo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;

public class VOUtil {
    public static final String s_XDO_EXCEPTION_NAME = "${xdo-exception:}";

    public static final String s_XDO_LOG_MSG = "${xdo-log-message:}";

    public static final String s_XDO_LOG_MSG_BEGIN =
        "${xdo-log-message-begin:}";

    public static final String s_XDO_LOG_MSG_END = "${xdo-log-message-end:}";

    /**
     * Builds a web service client policy document that references the
     * given security policy.
     */
    public static InputStream getPolicyFile(String policyName) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version='1.0' encoding='UTF-8'?>");
        buffer.append("<oracle-webservice-clients>");
        buffer.append("<webservice-client>");
        buffer.append("<port-info>");
        buffer.append("<policy-references>");
        // The name is escaped because it sits inside a single-quoted attribute, where an unescaped
        // ' would end the value early. A null name comes back null and is appended as the text
        // "null".
        buffer.append("<policy-reference uri='").append(escapeAttribute(policyName)).append("' category='security'/>");
        buffer.append("</policy-references>");
        buffer.append("</port-info>");
        buffer.append("</webservice-client>");
        buffer.append("</oracle-webservice-clients>");
        ByteArrayInputStream inStream =
            new ByteArrayInputStream(buffer.toString().getBytes());
        return inStream;
    }

    // Escapes characters that would break out of an XML attribute value.
    private static String escapeAttribute(String value) {
        // Returning null lets the caller's StringBuffer.append write "null", so no exception is
        // thrown.
        if (value == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Both quote styles are escaped, so the result fits single- or double-quoted
            // attributes. For example, a&'b becomes a&amp;&apos;b.
            switch (c) {
            case '&':
                escaped.append("&amp;");
                break;
            case '<':
                escaped.append("&lt;");
                break;
            case '>':
                escaped.append("&gt;");
                break;
            case '\'':
                escaped.append("&apos;");
                break;
            case '"':
                escaped.append("&quot;");
                break;
            default:
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    public static XMLElement fileToElement(InputStream xmlContents) throws Throwable {
        Document _xmlSchemaDoc = null;
        XMLElement _elementList = null;
        // A null document means parsing failed, so the result stays null.
        _xmlSchemaDoc = loadSchema(xmlContents);
        if (_xmlSchemaDoc != null) {
            _elementList = parseSchema(_xmlSchemaDoc);
        }
        return _elementList;
    }

    // Returns null if the stream cannot be parsed.
    public static final Document loadSchema(InputStream is) {
        try {
            // A new parser is made for each call, so calls share no parser state.
            DOMParser parser = new DOMParser();
            parser.parse(is);
            return parser.getDocument();
        } catch (Exception e) {
            return null;
        }
    }

    public static final XMLElement parseSchema(Document xmldoc) {
        XMLElement root =
            (XMLElement)((XMLDocument)xmldoc).getDocumentElement();
        return root;
    }
}
