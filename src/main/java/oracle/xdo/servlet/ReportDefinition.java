/*
 * Builds and edits report definition XML through DOM. Setters record values, and for properties
 * and templates they record both additions and removals in separate sets. serialize starts from an
 * empty report root, and update parses a stored document. Both hand the tree to apply, which
 * changes only the elements for what was set and then writes the whole tree to a string. Null
 * fields and empty collections leave their elements alone, so an instance with nothing set returns
 * the stored document re-serialized. Any failure while parsing, editing or writing is logged and
 * gives a null result instead of an exception.
 */
package oracle.xdo.servlet;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Editable report definition (.xdo, version 2.0 with a data model): title, description, report
 * properties, layout templates and data model URL. serialize() writes a new definition; update()
 * applies what was set here to a stored definition and returns the result, leaving everything
 * else in it as it was.
 */
public class ReportDefinition
{
  /**
   * Namespace of the root and of every element apply creates. child and named compare only local
   * names, so stored elements in another namespace, or in none, still match.
   */
  private static final String NS = "http://xmlns.oracle.com/oxp/xmlp";

  private String m_title;
  private String m_description;
  private String m_dataModelURL;
  private String m_defaultTemplateName;
  /**
   * A name is in m_properties or in m_removedProperties, never in both: setting a name takes it
   * out of the removed set, and removing it takes it out of the properties. apply deletes the
   * removed names before it writes the rest.
   */
  private Properties m_properties = new Properties();
  private Set<String> m_removedProperties = new HashSet<String>();
  /**
   * Keyed by template name. LinkedHashMap keeps the order of addLayoutTemplate, which is the order
   * new template elements are appended. Adding a second template with the same name replaces the
   * first.
   */
  private Map<String, LayoutTemplate> m_templates = new LinkedHashMap<String, LayoutTemplate>();
  private Set<String> m_removedTemplates = new HashSet<String>();

  public static ReportDefinition createReportDefinition()
  {
    return new ReportDefinition();
  }

  public String getTitle() { return m_title; }

  public void setTitle(String title) { m_title = title; }

  public String getDescription() { return m_description; }

  public void setDescription(String desc) { m_description = desc; }

  /**
   * Written into the root only by serialize; update keeps the stored root attributes as they are.
   */
  public String getVersion() { return "2.0"; }

  /**
   * Returns the live Properties. A name removed through it directly never enters
   * m_removedProperties, so update does not delete that property from a stored definition.
   */
  public Properties getReportProperties() { return m_properties; }

  public String getReportProperty(String name) { return m_properties.getProperty(name); }

  public void setReportProperty(String name, String value)
  {
    // A null value counts as a removal: setReportProperty("a", null) deletes the property element
    // named a when update runs.
    if (value == null)
    {
      removeReportProperty(name);
      return;
    }
    m_properties.setProperty(name, value);
    m_removedProperties.remove(name);
  }

  public void removeReportProperty(String name)
  {
    m_properties.remove(name);
    m_removedProperties.add(name);
  }

  public void addLayoutTemplate(LayoutTemplate template)
  {
    // The template name is both the map key and the label that apply looks for in the stored
    // document.
    m_templates.put(template.getName(), template);
    m_removedTemplates.remove(template.getName());
  }

  public void removeLayoutTemplate(String name)
  {
    m_templates.remove(name);
    m_removedTemplates.add(name);
  }

  public String getDefaultTemplateName() { return m_defaultTemplateName; }

  public void setDefaultTemplateName(String name) { m_defaultTemplateName = name; }

  public String getDataModelURL() { return m_dataModelURL; }

  public void setDataModelURL(String url) { m_dataModelURL = url; }

  /** Returns a new report definition document holding what was set here. */
  public String serialize()
  {
    try
    {
      Document doc = newFactory().newDocumentBuilder().newDocument();
      Element root = doc.createElementNS(NS, "report");
      // Declares NS as the default namespace on the root, so the written document carries the
      // declaration.
      root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", NS);
      root.setAttribute("version", getVersion());
      root.setAttribute("dataModel", "true");
      doc.appendChild(root);
      // A new document is written indented.
      return apply(doc, true);
    }
    catch (Exception e)
    {
      // Callers must check for null, because failures are not thrown.
      Logger.log(e, 4);
      return null;
    }
  }

  /** Applies what was set here to the definition read from the stream and returns it. */
  public String update(InputStream reportDefn)
  {
    try
    {
      // A stream that is not well-formed, or that holds a DOCTYPE, makes parse throw, so update
      // returns null.
      return apply(newFactory().newDocumentBuilder().parse(reportDefn), false);
    }
    catch (Exception e)
    {
      Logger.log(e, 4);
      return null;
    }
  }

  private static DocumentBuilderFactory newFactory() throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Needed because child and named compare getLocalName, which is null for nodes built by a
    // parser that is not namespace-aware.
    f.setNamespaceAware(true);
    f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    // Any document with a DOCTYPE declaration is rejected, so parsing it throws.
    f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    return f;
  }

  private String apply(Document doc, boolean indent) throws Exception
  {
    Element root = doc.getDocumentElement();
    // Only set fields are written, so a null title keeps the stored title.
    if (m_title != null)
      child(root, "title").setTextContent(m_title);
    if (m_description != null)
      child(root, "description").setTextContent(m_description);
    if (m_dataModelURL != null)
      child(root, "dataModel").setAttribute("url", m_dataModelURL);

    // The properties element is looked up, or created, only when something was set or removed.
    if (!m_properties.isEmpty() || !m_removedProperties.isEmpty())
    {
      Element props = child(root, "properties");
      // Removals run first. A removed name that the stored document does not have is ignored.
      for (String name : m_removedProperties)
      {
        Element p = named(props, "property", "name", name);
        if (p != null)
          props.removeChild(p);
      }
      // Existing property elements are updated in place and keep their position. New names are
      // appended at the end of properties, in whatever order stringPropertyNames returns, which is
      // not fixed.
      for (String name : m_properties.stringPropertyNames())
      {
        Element p = named(props, "property", "name", name);
        if (p == null)
        {
          p = (Element) props.appendChild(doc.createElementNS(NS, "property"));
          p.setAttribute("name", name);
        }
        p.setAttribute("value", m_properties.getProperty(name));
      }
    }

    // Setting only the default template name is enough to touch the templates element.
    if (m_defaultTemplateName != null || !m_templates.isEmpty() || !m_removedTemplates.isEmpty())
    {
      Element templates = child(root, "templates");
      if (m_defaultTemplateName != null)
        templates.setAttribute("default", m_defaultTemplateName);
      for (String name : m_removedTemplates)
      {
        Element t = named(templates, "template", "label", name);
        if (t != null)
          templates.removeChild(t);
      }
      for (LayoutTemplate lt : m_templates.values())
      {
        // An existing template with this label is replaced by a new element in the same position.
        // Attributes or children that writeTemplate does not write are therefore not carried over.
        // A label that is not yet stored is appended.
        Element t = named(templates, "template", "label", lt.getName());
        Element nt = doc.createElementNS(NS, "template");
        if (t == null)
          templates.appendChild(nt);
        else
          templates.replaceChild(nt, t);
        writeTemplate(nt, lt);
      }
    }

    // A transformer with no stylesheet copies the tree unchanged. The UTF-8 setting only names the
    // encoding in the XML declaration, since the result is a Java String.
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    // a stored definition keeps its own layout
    t.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
    StringWriter out = new StringWriter();
    t.transform(new DOMSource(doc), new StreamResult(out));
    return out.toString();
  }

  // the attributes the template parser reads
  private static void writeTemplate(Element e, LayoutTemplate lt)
  {
    // label, url and type are always written. The optional attributes are written only when they
    // are non-null. active and viewOnline are always written as "true" or "false".
    e.setAttribute("label", lt.getName());
    e.setAttribute("url", lt.getURL());
    e.setAttribute("type", lt.getType());
    setIfSet(e, "locale", lt.getLocale());
    setIfSet(e, "baseLocale", lt.getBaseLocale());
    setIfSet(e, "defaultFormat", lt.getDefaultFormat());
    setIfSet(e, "deviceType", lt.getDeviceType());
    e.setAttribute("active", String.valueOf(lt.isVisible()));
    e.setAttribute("viewOnline", String.valueOf(lt.isTabDisplay()));
    // Only the format half of each pair is kept, joined with commas:
    // {{"PDF","pdf"},{"Excel","xlsx"}} gives "pdf,xlsx". If every entry is skipped, the attribute
    // is empty. Null or empty formats leave the attribute off the new element.
    String[][] formats = lt.getFormats();
    if (formats != null && formats.length > 0)
    {
      StringBuilder sb = new StringBuilder();
      for (String[] f : formats)
      {
        // each entry is {label, format}
        if (f != null && f.length > 1 && f[1] != null)
          sb.append(sb.length() > 0 ? "," : "").append(f[1]);
      }
      e.setAttribute("outputFormat", sb.toString());
    }
  }

  private static void setIfSet(Element e, String name, String value)
  {
    if (value != null)
      e.setAttribute(name, value);
  }

  // first child element of that local name, created at the end when missing
  private static Element child(Element parent, String name)
  {
    // Searches only direct children, and the first match wins.
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && name.equals(n.getLocalName()))
        return (Element) n;
    // The created element is always in NS, whatever namespace its siblings use.
    return (Element) parent.appendChild(parent.getOwnerDocument().createElementNS(NS, name));
  }

  private static Element named(Element parent, String name, String attr, String value)
  {
    // Returns the first direct child with that local name whose attribute equals value. A null
    // value matches nothing.
    NodeList nl = parent.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++)
    {
      Node n = nl.item(i);
      if (n instanceof Element && name.equals(n.getLocalName())
          && value != null && value.equals(((Element) n).getAttribute(attr)))
        return (Element) n;
    }
    return null;
  }
}
