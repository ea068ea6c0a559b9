package oracle.xdo.servlet.definition.v11;

import oracle.xdo.servlet.util.XMLUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Rebuilds forwarded SAX events as XML text using local names only, so prefixes are dropped. Text
 * outside sqlStatement and attribute values are appended with XML markup characters escaped.
 */
class NormalizedContenthandler
{
  private StringBuffer out = new StringBuffer(4096);
  private boolean isSqlStatement = false;
  
  public void characters (char ch[], int start, int length) throws SAXException
  {
    String str = new String(ch, start, length);
    write(isSqlStatement ? str : XMLUtils.escapeXML(str));
  }
  
  public void startElement (String uri, String localName, String qName, Attributes attributes)
  {
    // Wrapping the statement body in CDATA keeps characters such as < in SQL literal when the text
    // is parsed again.
    isSqlStatement = "sqlStatement".equals(localName);
    write('<' + localName);
    if (attributes != null)
    {
      int len = attributes.getLength();
      for (int i=0; i<len; i++)
        write(" " 
            + attributes.getLocalName(i) + "=\"" 
            + XMLUtils.escapeXML(attributes.getValue(i)) + "\"");
    }
    write(">");
    if (isSqlStatement) write("<![CDATA[");
  }
  
  public void endElement (String uri, String localName, String qName)
  {
    if (isSqlStatement)
    {
      write("]]>");
      isSqlStatement = false;
    }
    write("</" + localName);
    write(">");
  }
  
  private void write(String s)
  {
    out.append(s);
  }
  
  public String getContent()
  {
    // Trimmed so whitespace around the template does not reach the bound value.
    return out.toString().trim();
  }
}
