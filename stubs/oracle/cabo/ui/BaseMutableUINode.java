// Stand-in for the outside UI toolkit (oracle.cabo): the node every bean builds on. It holds the
// attributes (plain values or BoundValues read at render time), indexed and named children, and
// renders its children; beans override renderContent to write their own HTML around them.
package oracle.cabo.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class BaseMutableUINode implements UINode
{
  private final String m_localName;
  private final Map<AttributeKey, Object> m_attributes = new LinkedHashMap<AttributeKey, Object>();
  private final Set<AttributeKey> m_htmlAttributes = new HashSet<AttributeKey>();
  private final List<UINode> m_children = new ArrayList<UINode>();
  private final Map<String, UINode> m_namedChildren = new HashMap<String, UINode>();
  private boolean m_rendered = true;

  public BaseMutableUINode(String localName)
  {
    m_localName = localName;
  }

  public String getLocalName()
  {
    return m_localName;
  }

  public void setAttributeValue(AttributeKey key, Object value)
  {
    if (value == null)
      m_attributes.remove(key);
    else
      m_attributes.put(key, value);
  }

  /** Sets an attribute by name; beans also write such attributes into their main HTML element. */
  public void setAttributeValue(String name, Object value)
  {
    AttributeKey key = AttributeKey.getAttributeKey(name);
    setAttributeValue(key, value);
    m_htmlAttributes.add(key);
  }

  public Object getAttributeValue(AttributeKey key)
  {
    return m_attributes.get(key);
  }

  public void setRendered(boolean rendered)
  {
    m_rendered = rendered;
  }

  public boolean isRendered()
  {
    return m_rendered;
  }

  public void addIndexedChild(UINode child)
  {
    m_children.add(child);
  }

  public void addIndexedChild(int index, UINode child)
  {
    m_children.add(index, child);
  }

  public void addIndexedChild(String text)
  {
    m_children.add(new TextNode(text));
  }

  public void removeIndexedChild(int index)
  {
    m_children.remove(index);
  }

  public void clearIndexedChildren()
  {
    m_children.clear();
  }

  public int getIndexedChildCount(RenderingContext context)
  {
    return m_children.size();
  }

  public UINode getIndexedChild(RenderingContext context, int index)
  {
    return m_children.get(index);
  }

  public void setNamedChild(String name, UINode child)
  {
    m_namedChildren.put(name, child);
  }

  public UINode getNamedChild(String name)
  {
    return m_namedChildren.get(name);
  }

  public void render(RenderingContext context) throws IOException
  {
    if (m_rendered)
      renderContent(context, context.getOutputMethod());
  }

  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    renderChildren(context);
  }

  protected void renderChildren(RenderingContext context) throws IOException
  {
    for (UINode child : m_children)
      if (child != null)
        child.render(context);
  }

  protected List<UINode> getChildren()
  {
    return m_children;
  }

  /** The attribute value with a BoundValue resolved against the context. */
  protected Object getValue(RenderingContext context, AttributeKey key)
  {
    Object value = m_attributes.get(key);
    return (value instanceof BoundValue) ? ((BoundValue) value).getValue(context) : value;
  }

  protected String getString(RenderingContext context, AttributeKey key)
  {
    Object value = getValue(context, key);
    return (value == null) ? null : value.toString();
  }

  protected boolean getBoolean(RenderingContext context, AttributeKey key)
  {
    Object value = getValue(context, key);
    return (value instanceof Boolean) ? ((Boolean) value).booleanValue() : "true".equals(value);
  }

  protected int getInt(RenderingContext context, AttributeKey key, int defaultValue)
  {
    Object value = getValue(context, key);
    if (value instanceof Number)
      return ((Number) value).intValue();
    try
    {
      return (value == null) ? defaultValue : Integer.parseInt(value.toString().trim());
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }

  /** Writes the attributes set by name as HTML attributes of the open element. */
  protected void writeHTMLAttributes(RenderingContext context, OutputMethod out) throws IOException
  {
    for (AttributeKey key : m_htmlAttributes)
      out.writeAttribute(key.getAttributeName(), getValue(context, key));
  }

  /** Writes all attributes but the skipped ones as HTML attributes (for plain HTML elements). */
  protected void writeAllAttributes(RenderingContext context, OutputMethod out, AttributeKey... skip)
    throws IOException
  {
    for (AttributeKey key : m_attributes.keySet())
      if (!java.util.Arrays.asList(skip).contains(key))
        out.writeAttribute(key.getAttributeName(), getValue(context, key));
  }

  private static class TextNode implements UINode
  {
    private final String m_text;

    TextNode(String text)
    {
      m_text = text;
    }

    public void render(RenderingContext context) throws IOException
    {
      context.getOutputMethod().writeText(m_text);
    }
  }
}
