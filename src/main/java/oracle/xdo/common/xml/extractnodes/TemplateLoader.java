/*
 * Parses a business view with SAX and collects the slash-separated path of every leaf entry, using
 * two parallel stacks that follow the open elements. Only nodeList, node, group and element tags
 * that carry a name attribute count as entries. Other elements are walked through but add nothing
 * to a path.
 */
package oracle.xdo.common.xml.extractnodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.SAXParserFactory;

import oracle.xdo.XDOException;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads what templates are matched against. A business view is the descriptive outline of a data
 * model's output: nodeList, node and group entries nest, element entries are the values, each
 * with a name attribute.
 */
public class TemplateLoader
{
  private final EntityResolver m_resolver;

  /** The properties are the template settings (system-temp-dir, ...); the resolver may be null. */
  public TemplateLoader(Properties props, EntityResolver resolver)
  {
    m_resolver = resolver;
  }

  /**
   * The path of every value of the business view, e.g. "/DATA_DS/G_1/SALARY": the names of its
   * enclosing entries and its own. A nodeList or node without entries inside counts as a value.
   */
  public String[] loadBusinessView(InputStream in) throws XDOException
  {
    final List<String> paths = new ArrayList<String>();
    // one entry per open element: its name ("" for other elements), and "has entries inside"
    final Deque<String> names = new ArrayDeque<String>();
    // A one-slot array lets the flag of an element already on the stack be set in place when a
    // child entry starts.
    final Deque<boolean[]> inner = new ArrayDeque<boolean[]>();
    try
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      XMLReader reader = factory.newSAXParser().getXMLReader();
      if (m_resolver != null)
        reader.setEntityResolver(m_resolver);
      reader.setContentHandler(new DefaultHandler()
      {
        public void startElement(String uri, String local, String qName, Attributes atts)
        {
          String name = atts.getValue("name");
          boolean entry = name != null && ("nodeList".equals(local) || "node".equals(local)
                                           || "group".equals(local) || "element".equals(local));
          // Only the element directly enclosing this one is marked, so an entry counts as a leaf
          // unless an entry sits directly inside it.
          if (entry && !inner.isEmpty())
            inner.peek()[0] = true;
          names.push(entry ? name : "");
          inner.push(new boolean[1]);
        }

        public void endElement(String uri, String local, String qName)
        {
          boolean hasEntries = inner.pop()[0];
          String name = names.pop();
          if (name.length() > 0 && !hasEntries)
          {
            StringBuilder path = new StringBuilder();
            // The top of the deque is the innermost parent, so the descending iterator walks from
            // the outermost element inward. Example: <nodeList name="DATA_DS"><group
            // name="G_1"><element name="SALARY"/></group></nodeList> gives /DATA_DS/G_1/SALARY,
            // and G_1 adds no path of its own because it has entries.
            for (Iterator<String> it = names.descendingIterator(); it.hasNext(); )
            {
              String n = it.next();
              if (n.length() > 0)
                path.append('/').append(n);
            }
            paths.add(path.append('/').append(name).toString());
          }
        }
      });
      reader.parse(new InputSource(in));
    }
    catch (IOException e)
    {
      // Read failures keep their cause as it is; parser setup and parse errors get a message
      // naming the business view.
      throw new XDOException(e);
    }
    catch (Exception e)
    {
      throw new XDOException("Cannot read the business view: " + e.getMessage(), e);
    }
    return paths.toArray(new String[0]);
  }
}
