/*
 * Holds one element of a server-built table page and writes it, with its subtree, into a
 * StringBuilder. Callers fill in attributes, children or a text value through the setters, then
 * call write, which recurses into the children in list order.
 */
package oracle.xdo.servlet.ui;

import java.util.List;
import java.util.Map;

import oracle.xdo.servlet.util.HTMLUtil;

/**
 * One HTML element of a table page built on the server (see TableServlet): its tag, attributes,
 * and either child elements or a text value. The constructor's index (the row position) is not kept.
 */
public class HtmlNode
{
  private final String m_type;
  /**
   * Attributes are written in the map's iteration order; entries with a null value are left out.
   */
  private Map<String, String> m_attributes;
  private List<HtmlNode> m_children;
  private String m_value;

  public HtmlNode(int index, String type)
  {
    m_type = type;
  }

  public void setAttributes(Map<String, String> attributes)
  {
    m_attributes = attributes;
  }

  public void setChildren(List<HtmlNode> children)
  {
    m_children = children;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  /** Writes the element as HTML; attribute values and the text value are escaped. */
  public void write(StringBuilder out)
  {
    // Tag and attribute names are written unescaped; only attribute values go through
    // escapeHTMLElement.
    out.append('<').append(m_type);
    if (m_attributes != null)
      for (Map.Entry<String, String> attr : m_attributes.entrySet())
        if (attr.getValue() != null)
          out.append(' ').append(attr.getKey()).append("=\"")
             .append(HTMLUtil.escapeHTMLElement(attr.getValue())).append('"');
    // img, br and input are written self-closed and never get children or text, even if some were
    // set.
    if ("img".equals(m_type) || "br".equals(m_type) || "input".equals(m_type))
    {
      out.append("/>");
      return;
    }
    out.append('>');
    // Children take precedence over the value: a non-null child list, even an empty one, means the
    // text value is never written.
    if (m_children != null)
      for (HtmlNode child : m_children)
        child.write(out);
    else if (m_value != null)
      out.append(HTMLUtil.escapeHTMLElement(m_value));
    out.append("</").append(m_type).append('>');
  }
}
