/*
 * Stores the four strings given at construction and renders them on request as XDMSchema elements
 * in the given document. The name, type and language become attributes. The source goes into a
 * CDATA section so that code in it keeps its characters unescaped.
 */
package oracle.xdo.dataengine.util.schema;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/**
 * An event trigger of a data model schema: name, type (before-data, after-data), language and
 * source, written as an eventTrigger element with a source child.
 */
public class Trigger
{
  protected String m_name;
  protected String m_type;
  protected String m_language;
  protected String m_source;

  public Trigger(String name, String type, String language, String source)
  {
    m_name = name;
    m_type = type;
    m_language = language;
    m_source = source;
  }

  /**
   * Builds a new, detached element on each call; the caller must append it to the document.
   */
  public Element getTriggerElement(XMLDocument doc)
  {
    Element trigger = XDMSchema.createElement(doc, "eventTrigger");
    trigger.setAttribute("name", m_name);
    trigger.setAttribute("type", m_type);
    trigger.setAttribute("language", m_language);
    Element source = XDMSchema.createElement(doc, "source");
    source.appendChild(XDMSchema.createCDATASection(doc, m_source));
    trigger.appendChild(source);
    return trigger;
  }
}
