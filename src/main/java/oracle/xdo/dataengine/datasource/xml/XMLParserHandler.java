/*
 * Streams row-shaped XML through a SAX parser and turns it into Hashtable rows on an XMLQueue.
 * parse() drives the callbacks, and startElement, characters and endElement track the nesting in
 * m_depth. A row opens at depth 2 and column text is collected at depth 3. endElement files the
 * text under the column name and queues the finished row if it passes the parameter filter.
 * setParameters must be called before parse() for the filter to apply.
 */
package oracle.xdo.dataengine.datasource.xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.SAXParserFactory;

import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.IOUtil;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads row-shaped XML (a root element, one element per row, one child element per column, as in
 * ROWSET/ROW) and puts each row, a Hashtable of column name to text, on the queue. With bind
 * parameters set, only the rows whose columns equal the parameter values are queued.
 */
public class XMLParserHandler extends DefaultHandler
{
  private final InputStream m_in;
  private final XMLQueue m_queue;
  private ArrayList m_parameters;
  /**
   * Depth of the element being parsed: 1 for the root, 2 for a row, 3 for a column, and anything
   * deeper is skipped. For <ROWSET><ROW><ID>7</ID></ROW></ROWSET> it goes 1, 2, 3 and back down,
   * yielding one row {ID=7}.
   */
  private int m_depth = 0;
  private Hashtable<String, String> m_row;
  private StringBuilder m_text;

  public XMLParserHandler(InputStream in, XMLQueue queue)
  {
    m_in = in;
    m_queue = queue;
  }

  public void setParameters(ArrayList parameters)
  {
    m_parameters = parameters;
  }

  /** Parses the whole stream; a parse failure is logged and ends the rows. */
  public void parse()
  {
    try
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      // A document that contains a DOCTYPE declaration makes the parser throw, which lands in the
      // catch below.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      factory.newSAXParser().parse(new InputSource(m_in), this);
    }
    catch (Exception e)
    {
      // Rows queued before the failure stay on the queue, and no exception reaches the caller.
      Logger.log(e, 4);
    }
    finally
    {
      // Runs on success and on failure, so the stream is closed once parse returns and the same
      // handler cannot parse it again.
      IOUtil.closeInputStream(m_in);
    }
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    m_depth++;
    if (m_depth == 2)
      m_row = new Hashtable<String, String>();
    else if (m_depth == 3)
      m_text = new StringBuilder();
  }

  @Override
  public void characters(char[] ch, int start, int length)
  {
    // SAX may deliver one element's text in several chunks, so the chunks are appended. Text at
    // other depths is dropped, including text inside elements nested under a column.
    if (m_depth == 3 && m_text != null)
      m_text.append(ch, start, length);
  }

  @Override
  public void endElement(String uri, String localName, String qName)
  {
    if (m_depth == 3 && m_row != null && m_text != null)
    {
      // Uses the local name when the parser reports one (the factory is namespace-aware),
      // otherwise the qualified name. A repeated column name in one row overwrites the earlier
      // value.
      m_row.put(localName.length() > 0 ? localName : qName, m_text.toString());
      // Cleared so a second end event at this depth cannot store the same text again.
      m_text = null;
    }
    else if (m_depth == 2 && m_row != null)
    {
      // With no parameters or an empty list every row is queued. Otherwise a row is queued only
      // when CompareValue.compare returns 0 for it.
      if (m_parameters == null || m_parameters.isEmpty() || CompareValue.compare(m_row, m_parameters) == 0)
        m_queue.put(m_row);
      m_row = null;
    }
    // Decremented last so the checks above see the depth of the element that is closing.
    m_depth--;
  }
}
