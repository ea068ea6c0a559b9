package oracle.xdo.servlet.definition;

import java.util.ArrayDeque;
import java.util.Deque;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.util.XMLUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Wrapper of a definition parser for contents to be easily retrieved
 * to be used on child segments of elements whose contents
 * should be kept in their original form and thus ignored.
 */
public final class RecordableParser implements DefinitionParser
{
  /**
   * Rebuilds the XML of the wrapped subtree so getContent can return it as text.
   */
  private StringBuilder  builder    = new StringBuilder();
  private boolean useCDATA          = false;
  /**
   * Parsers of the enclosing elements. The constructor's entry is popped by the endElement of the
   * outermost element.
   */
  private Deque<DefinitionParser>
                  stack    = new ArrayDeque<DefinitionParser>();
  private DefinitionParser
                  parser   = null;
  
  /**
   * Creates instance.
   */
  public RecordableParser(DefinitionParser parser)
  {
    // no foul, no play
    if ( parser == null )
    {
      // A null parser is rejected here, since every callback delegates to it.
      throw new NullPointerException ("DefinitionParser is null");
    }
    stack.push(parser);
    this.parser = parser;
  }
  
  @Override
  public void characters(char[] ch, int start, int length, Report r)
    throws SAXException
  {
    // Text is appended unescaped only inside a sql element's CDATA section, where it is literal.
    if ( useCDATA )
    {
      builder.append(ch, start, length);
    }
    else
    {
      builder.append(XMLUtils.escapeXML(new String(ch, start, length)));
    }
    parser.characters(ch, start, length, r);
  }

  @Override
  public void endChild(String uri, String localName, String name, Report r)
    throws SAXException
  {
    if ( Logger.isEnabled (1) )
    {
      Logger.log ("end child: " + localName, 1);
    }
    parser.endChild(uri, localName, name, r);
  }

  @Override
  public void endElement(String uri, String localName, String name, Report r)
    throws SAXException
  {
    if ( Logger.isEnabled (1) )
    {
      Logger.log ("end element: " + localName, 1);
    }
    if ( useCDATA )
    {
      builder.append ("]]>");
      useCDATA  = false;
    }
    builder.append("</").append(name);
    builder.append('>');
    parser.endElement(uri, localName, name, r);
    // Restores the enclosing element's parser after the closing element has been handled.
    parser  = stack.pop();
  }

  @Override
  public DefinitionParser startChild(
    String uri, String localName, String name, Attributes attributes, Report r)
    throws SAXException
  {
    if ( Logger.isEnabled (1) )
    {
      Logger.log ("start child: " + localName, 1);
    }
    // The wrapped chain advances inside this object. Returning this keeps the outer handler
    // sending events here.
    DefinitionParser  defParser = parser.startChild(uri, localName, name, attributes, r);
    stack.push(parser);
    parser  = defParser;
    return this;
  }

  @Override
  public void startElement(String uri, String localName, String name, Attributes attributes, Report r)
    throws SAXException
  {
    if ( Logger.isEnabled (1) )
    {
      Logger.log ("start element: " + localName, 1);
    }
    // Reset at every start tag. Only a sql element opens a CDATA section, which the next
    // endElement closes.
    useCDATA  = ReportParser.ELEM_SQL.equals (localName);
    
    builder.append('<').append(name);
    if ( attributes != null )
    {
      int len = attributes.getLength();
      for ( int i = 0 ; i < len ; i++ )
      {
        // Attributes are written by qualified name, so prefixes and namespace declarations are
        // kept. Values are escaped.
        builder.append(' ').append(attributes.getQName(i)).append("=\"");
        builder.append(XMLUtils.escapeXML(attributes.getValue(i))).append("\"");
      }
    }
    builder.append ('>');
    if ( useCDATA )
    {
      builder.append ("<![CDATA[");
    }
    parser.startElement(uri, localName, name, attributes, r);
  }
  
  public String getContent()
  {
    // Surrounding whitespace is dropped. Text inside the XML is kept as received.
    return builder.toString().trim();
  }
}
