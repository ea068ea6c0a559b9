/*
 * Scans an XSL stylesheet DOM for import and include elements whose href uses the xdoxsl scheme,
 * and reduces each href to the path part of its URI. getSubTemplates reports those paths.
 * updateSubTemplatePath rewrites the same hrefs from a path-to-location mapping and serializes the
 * document to the file. Both share references and catalogPath, so they always select the same
 * elements.
 */
package oracle.xdo.common.util;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Finds the sub-templates an XSL template imports or includes through catalog URLs
 * ("xdoxsl:///catalog/path.xsb?loc=..."), and points those references at local copies.
 */
public class SubTemplateParser
{
  /**
   * Only elements in the XSLT namespace count, so the DOM must be built namespace-aware or nothing
   * matches.
   */
  private static final String XSL_NS = "http://www.w3.org/1999/XSL/Transform";
  private static final String SCHEME = "xdoxsl";

  /**
   * Catalog paths of the sub-templates referenced by the stylesheet, each once, in document
   * order.
   */
  public List<String> getSubTemplates(String xslPath, Document xsl)
  {
    List<String> paths = new ArrayList<String>();
    for (Element e : references(xsl))
    {
      String path = catalogPath(e.getAttribute("href"));
      if (path != null && !paths.contains(path))
        paths.add(path);
    }
    if (Logger.isEnabled(Logger.STATEMENT))
      Logger.log("Sub-templates of " + xslPath + ": " + paths, Logger.STATEMENT);
    return paths;
  }

  /**
   * Replaces each sub-template reference whose catalog path is a key of mapping by the mapped
   * location and writes the stylesheet to xslPath.
   */
  public void updateSubTemplatePath(String xslPath, Document xsl, Properties mapping)
    throws TransformerException
  {
    for (Element e : references(xsl))
    {
      String path = catalogPath(e.getAttribute("href"));
      // Keys of mapping are the same query-free paths that getSubTemplates returns. References
      // without a mapping keep their href.
      String target = path == null ? null : mapping.getProperty(path);
      if (target != null)
        e.setAttribute("href", target);
    }
    // An identity transformer with default output settings overwrites the file at xslPath.
    TransformerFactory.newInstance().newTransformer()
      .transform(new DOMSource(xsl), new StreamResult(new File(xslPath)));
  }

  private static List<Element> references(Document xsl)
  {
    List<Element> list = new ArrayList<Element>();
    // The elements come back in document order, and that order is the one getSubTemplates keeps.
    NodeList nl = xsl.getElementsByTagNameNS(XSL_NS, "*");
    for (int i = 0; i < nl.getLength(); i++)
    {
      String name = nl.item(i).getLocalName();
      if ("import".equals(name) || "include".equals(name))
        list.add((Element) nl.item(i));
    }
    return list;
  }

  /** The catalog path of an xdoxsl URL, or null for any other reference. */
  private static String catalogPath(String href)
  {
    // Surrounding spaces are ignored, but the scheme check is case-sensitive, so "XDOXSL:" is not
    // matched.
    if (href == null || !href.trim().startsWith(SCHEME + ":"))
      return null;
    try
    {
      return new URI(href.trim()).getPath();
    }
    catch (URISyntaxException e)
    {
      // An href that URI rejects, e.g. one with a space in the path, is logged and ignored.
      Logger.log("Invalid sub-template reference: " + href, Logger.STATEMENT);
      return null;
    }
  }
}
