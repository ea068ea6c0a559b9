/*
 * Collects the content of a concatenate element into an XML template string and stores it as a
 * ConcatenateBoundValue under the variable name given to the constructor. Only elements and text
 * in the xmlp namespace are copied. Nested elements are rebuilt as tags with escaped attributes,
 * text is escaped with its whitespace collapsed, and each nodeList becomes a
 * "<?${dataSet}select?>" placeholder. The namespace stack from startElement lets characters know
 * which namespace the current text belongs to.
 */
package oracle.xdo.servlet.definition.v11;

import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.data.bind.ConcatenateBoundValue;
import oracle.xdo.servlet.definition.DefinitionParser;
import oracle.xdo.servlet.util.XMLUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConcatParser extends ReportParser 
{
  /**
   * Grows across the whole concatenate element and is read once, when that element ends.
   */
  private StringBuffer    m_xmlBuffer;
  private String          m_varName;
  // Support changeTag by unique row Name
  private boolean         m_rowTagChange;

  public ConcatParser(String vName)
  {
    m_varName = vName;
    m_xmlBuffer = new StringBuffer(1000);
  }

  public void characters(char[] ch, int start, int length, Report r) throws SAXException
  {
    // Namespace of the innermost open element, or null when no element is open; text outside the
    // xmlp namespace is dropped.
    String uri = m_namespaceURIStack.isEmpty() ? null 
                                               : m_namespaceURIStack.peek();

    if ("http://xmlns.oracle.com/oxp/xmlp".equals(uri)) 
    {
      String str = new String(ch, start, length);

      // Since the Rtf file has been previously formatted, only single
      //  space is needed in the concatenate case.
      str = str.replace('\t',' ');
      str = str.replace('\n',' ');
      str = str.replace('\r',' ');

      //  String replace does not work to remove multiple spaces
      str = str.trim();
      // Collapses each run of spaces to one by compacting in place, with write index i never ahead
      // of read index j. For example "  a \n\t b  " becomes "  a    b  " after the replaces, "a
      // b" after trim, and "a b" here.
      char[] ca = str.toCharArray();
      boolean hasWhitespace = false;
      int i = 0;
      for (int j=0; j<str.length(); j++)
        {
          if (ca[j] == ' ')
          {
            if (!hasWhitespace)
            {
              ca[i++] = ca[j];
              hasWhitespace = true;
            }
          } else 
            {
              ca[i++] = ca[j];
              hasWhitespace = false;
            }
        }

      // Only the first i characters hold the compacted text.
      m_xmlBuffer.append(XMLUtils.escapeXML(new String(ca, 0, i)));
    }
  }

  public void endElement(String uri, String localName, String qName, 
                         Report r) throws SAXException
  {
    m_localNameStack.pop();
    m_namespaceURIStack.pop();
    m_qNameStack.pop();

    if ("http://xmlns.oracle.com/oxp/xmlp".equals(uri) && "concatenate".equals(localName)) 
    {
      try
      {
        // Any failure while building the bound value is rethrown as a SAXException.
        ConcatenateBoundValue bv = new ConcatenateBoundValue(m_xmlBuffer.toString(), m_rowTagChange);
        r.getReportContext().setBoundValue(m_varName, bv);
      } catch (Exception e)
      {
        throw new SAXException(e);
      }
    } else if ("http://xmlns.oracle.com/oxp/xmlp".equals(uri) && !"nodeList".equals(localName)) 
    {
      m_xmlBuffer.append("</"  + localName);
      m_xmlBuffer.append(">");
    }
  }

  public DefinitionParser startChild(String uri, String localName, String qName, 
                                     Attributes attributes, Report r) throws SAXException
  {
    return this;
  }

  public void startElement(String uri, String localName, String qName, 
                           Attributes attributes, Report r) throws SAXException
  {
    if ( "http://xmlns.oracle.com/oxp/xmlp".equals(uri) )
    {
      if ( "nodeList".equals(localName) ) 
      {
        String xpath = getAttrValue("select", attributes);
        String dataSetId = getAttrValue("dataSet", attributes);
        if (dataSetId == null || dataSetId.length() == 0)
        {
          throw new SAXException("Attribute required: " + "dataSet");
        }
        if (xpath == null || xpath.length() == 0)
        {
          throw new SAXException("Attribute required: " + "select");
        }

        // For example dataSet "d1" and select "/ROWSET/ROW" append "<?${d1}/ROWSET/ROW?>".
        m_xmlBuffer.append("<?").append("${").append(dataSetId).append("}").append(xpath).append("?>");
      } else if (!"concatenate".equals(localName)) 
      {
        // copy the nested element into the buffer
        m_xmlBuffer.append('<' + localName);

        // Attributes are written by local name, so any namespace prefix is dropped.
        if (attributes != null)
        {
          int len = attributes.getLength();
          for (int i=0; i<len; i++)
          {
            m_xmlBuffer.append(" " + attributes.getLocalName(i) + "=\"" + XMLUtils.escapeXML(attributes.getValue(i)) + "\"");
          }
        }
        m_xmlBuffer.append(">");

      }
      // Support changeTag by unique row Name
      else if ("concatenate".equals(localName))
      {
          // Only "true" in any case sets the flag, and nothing in this parser clears it.
          String change = getAttrValue("uniqueRowName",attributes);
          if ("true".equalsIgnoreCase(change))
              m_rowTagChange = true;
      }

    }

    // Every element is pushed, in any namespace, so endElement can pop evenly.
    m_localNameStack.push(localName);
    m_namespaceURIStack.push(uri);
    m_qNameStack.push(qName);
  }
}
