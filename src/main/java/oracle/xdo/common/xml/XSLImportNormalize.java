/*
 * Copies a stylesheet, and every stylesheet it reaches through xsl:import or xsl:include, into one
 * directory and rewrites each href to the name of the local copy. doNormalize parses the main
 * stylesheet and normalize walks its import and include elements. For each one, copy resolves the
 * referenced stylesheet, parses it, normalizes it recursively and saves it. The main document is
 * saved last, after its hrefs are rewritten. The map of copies is shared across the recursion, so
 * a stylesheet reached twice is written once.
 */
package oracle.xdo.common.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Makes a stylesheet self-contained in a directory, so another process can run it there: every
 * stylesheet it imports or includes (at any depth) is read, through the given URI resolver or
 * else as a URL (relative hrefs against the importing stylesheet), saved beside it as
 * import-N.xsl, and the href pointed at that copy. The stylesheet itself is saved under the given
 * name. An href that cannot be read is left as it is, and logged.
 */
public class XSLImportNormalize
{
  private static final String XSLT_NS = "http://www.w3.org/1999/XSL/Transform";

  private final File m_dir;
  private final String m_fileName;
  private final InputStream m_xsl;
  private final URIResolver m_resolver;
  /**
   * Keyed by the resolved system id, or by the raw href when there is none, and valued by the
   * local file name; its size also numbers the next copy.
   */
  private final Map<String, String> m_copies = new HashMap<String, String>();

  /** The properties are the report's; nothing in them changes the normalization. */
  public XSLImportNormalize(File dir, String fileName, InputStream xsl, Properties props,
                            URIResolver resolver)
  {
    m_dir = dir;
    m_fileName = fileName;
    m_xsl = xsl;
    m_resolver = resolver;
  }

  public void doNormalize() throws IOException, XDOException
  {
    try
    {
      Document doc = parse(new StreamSource(m_xsl));
      normalize(doc, null);
      save(doc, m_fileName);
    }
    finally
    {
      // The caller's stream is closed even when parsing, copying or saving fails.
      m_xsl.close();
    }
  }

  private void normalize(Document doc, String base) throws IOException, XDOException
  {
    for (String name : new String[]{ "import", "include" })
    {
      NodeList refs = doc.getElementsByTagNameNS(XSLT_NS, name);
      for (int i = 0; i < refs.getLength(); i++)
      {
        Element ref = (Element)refs.item(i);
        String href = ref.getAttribute("href");
        String local = copy(href, base);
        if (local != null)
          ref.setAttribute("href", local);
      }
    }
  }

  /** The name of the local copy of the stylesheet at href, or null when it cannot be read. */
  private String copy(String href, String base) throws IOException, XDOException
  {
    Source src;
    try
    {
      // The resolver is asked first. A null answer falls back to opening the href as a URL,
      // relative to the importing stylesheet's system id when there is one. A relative href with
      // no base gives a MalformedURLException, which is logged like any other unreadable
      // stylesheet.
      src = m_resolver == null ? null : m_resolver.resolve(href, base);
      if (src == null)
      {
        URL url = base == null ? new URL(href) : new URL(new URL(base), href);
        src = new StreamSource(url.openStream(), url.toString());
      }
    }
    catch (TransformerException | IOException e)
    {
      Logger.log(this, "Cannot read the stylesheet " + href + ": " + e.getMessage(), Logger.EXCEPTION);
      return null;
    }
    String key = src.getSystemId() != null ? src.getSystemId() : href;
    String local = m_copies.get(key);
    if (local != null)
    {
      close(src);
      return local;
    }
    // The name is registered before the copy is parsed, so a cycle (a imports b, b imports a)
    // finds the existing entry on the way back and stops. Example: with two copies already made,
    // the next is import-3.xsl.
    local = "import-" + (m_copies.size() + 1) + ".xsl";
    m_copies.put(key, local);
    Document doc;
    try
    {
      doc = parse(src);
    }
    finally
    {
      close(src);
    }
    // Nested hrefs are resolved against this copy's own system id, not the main stylesheet's.
    normalize(doc, src.getSystemId());
    save(doc, local);
    return local;
  }

  private static void close(Source src) throws IOException
  {
    if (src instanceof StreamSource && ((StreamSource)src).getInputStream() != null)
      ((StreamSource)src).getInputStream().close();
  }

  private static Document parse(Source src) throws XDOException
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      // A DOM source that already holds a document is returned as it is; every other source is
      // read as a StreamSource.
      if (src instanceof DOMSource && ((DOMSource)src).getNode() instanceof Document)
        return (Document)((DOMSource)src).getNode();
      StreamSource s = (StreamSource)src;
      InputSource in = s.getInputStream() != null
        ? new InputSource(s.getInputStream())
        : s.getReader() != null ? new InputSource(s.getReader())
        : new InputSource(s.getSystemId());
      // The system id is kept on the input so that relative references inside the stylesheet still
      // resolve while it is parsed.
      in.setSystemId(s.getSystemId());
      return factory.newDocumentBuilder().parse(in);
    }
    catch (Exception e)
    {
      throw new XDOException("Cannot parse the stylesheet " + src.getSystemId(), e);
    }
  }

  private void save(Document doc, String name) throws XDOException
  {
    try
    {
      TransformerFactory.newInstance().newTransformer()
        .transform(new DOMSource(doc), new StreamResult(new File(m_dir, name)));
    }
    catch (TransformerException e)
    {
      throw new XDOException("Cannot write the stylesheet " + name, e);
    }
  }
}
