// Stand-in for the outside UI toolkit (oracle.cabo): a tree of nodes; each node (a DataObject
// with "icon", "selected", "expandable" and "children") is drawn with the node stamp.
package oracle.cabo.ui.beans.nav;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.io.OutputMethod;

public class TreeBean extends BaseWebBean
{
  private DataObjectList m_nodes;

  public TreeBean()
  {
    super("tree");
  }

  public void setNodes(DataObjectList nodes)
  {
    m_nodes = nodes;
  }

  public DataObjectList getNodes()
  {
    return m_nodes;
  }

  public void setNodeStamp(UINode stamp)
  {
    setNamedChild("nodeStamp", stamp);
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("div");
    writeCommonAttributes(context, out);
    renderNodes(context, out, m_nodes);
    out.endElement("div");
  }

  private void renderNodes(RenderingContext context, OutputMethod out, DataObjectList nodes) throws IOException
  {
    if (nodes == null || nodes.getLength() == 0)
      return;
    out.startElement("ul");
    out.writeAttribute("class", "cbTree");
    for (int i = 0; i < nodes.getLength(); i++)
    {
      DataObject node = nodes.getItem(i);
      if (node == null)
        continue;
      out.startElement("li");
      Object icon = node.selectValue(context, "icon");
      if (icon != null)
      {
        out.startElement("img");
        out.writeAttribute("src", icon);
        out.writeAttribute("alt", "");
        out.endElement("img");
        out.writeText(" ");
      }
      boolean selected = Boolean.TRUE.equals(node.selectValue(context, "selected"));
      out.startElement("span");
      out.writeAttribute("class", selected ? "cbSelected" : null);
      context.pushDataObject(node);
      UINode stamp = getNamedChild("nodeStamp");
      if (stamp != null)
        stamp.render(context);
      context.popDataObject();
      out.endElement("span");
      Object children = node.selectValue(context, "children");
      if (children instanceof DataObjectList && !"collapsed".equals(node.selectValue(context, "expandable")))
        renderNodes(context, out, (DataObjectList) children);
      out.endElement("li");
    }
    out.endElement("ul");
  }
}
