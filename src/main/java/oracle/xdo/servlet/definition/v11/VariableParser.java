/*
 * Turns a single `variable` element into a string or string-array bound value and stores it in the
 * report context under the element's id. The text of the `value` attribute and the element's own
 * text are added to one buffer, and `endElement` trims that buffer and builds the value. Child
 * elements are not allowed, so the end tag seen is always that of the variable itself.
 */
package oracle.xdo.servlet.definition.v11;

import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.StringArrayBoundValue;
import oracle.xdo.servlet.data.bind.StringBoundValue;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VariableParser extends ReportParser {
  @Override
  public void characters(char[] ch, int start, int length, Report r) throws SAXException {
    String localName = m_localNameStack.isEmpty() ? null : m_localNameStack.peek();
    if("variable".equals(localName) && ch != null && ch.length > 0) {
      // Element text is added after any `value` attribute text, so when both are present they
      // combine into one string.
      m_value.append(ch, start, length);
    }
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes, Report r) throws SAXException {
    if("variable".equals(localName)) {
      m_name = getAttrValue("id", attributes);
      if(m_name == null || m_name.length() < 1) {
        throw new SAXException("Attribute \"id\" expected");
      }
      m_type = getAttrValue("dataType", attributes);

      String value = getAttrValue("value", attributes);
      if(value != null) {
        m_value.append(value);
      }
    }
    m_localNameStack.push(localName);
  }

  @Override
  public DefinitionParser startChild(String uri, String localName, String qName, Attributes attributes, Report r) throws SAXException {
    // Rejecting every child keeps the name stack at one entry, which `endElement` pops.
    throw new SAXException("Unexpected element: " + localName);
  }

  @Override
  public void endElement(String uri, String localName, String qName, Report r) throws SAXException {
    m_localNameStack.pop();
    try {
      // Only the string and string-array types register a value; any other dataType, or none,
      // stores nothing. Both types receive the whole trimmed buffer as one string.
      if(DataTypes.STRING == DataTypes.getV11Type(m_type)) {
        StringBoundValue bv = new StringBoundValue(m_value.toString().trim());
        r.getReportContext().setBoundValue(m_name, bv);
      }
      else if(DataTypes.STRINGARRAY == DataTypes.getV11Type(m_type)) {
        StringArrayBoundValue bv = new StringArrayBoundValue(m_value.toString().trim());
        r.getReportContext().setBoundValue(m_name, bv);
      }
    }
    catch (Exception e) {
      // Failures from type lookup or registration reach the SAX caller wrapped in a
      // `SAXException`.
      throw new SAXException(e);
    }
  }

  private String m_name;
  private String m_type;
  private StringBuffer m_value = new StringBuffer();
}
