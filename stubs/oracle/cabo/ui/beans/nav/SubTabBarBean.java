// Stand-in for the outside UI toolkit (oracle.cabo): a row of sub-tab links; the selected one is marked.
package oracle.cabo.ui.beans.nav;

import java.io.IOException;
import java.util.List;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class SubTabBarBean extends BaseWebBean
{
  private static final AttributeKey SELECTED_INDEX = AttributeKey.getAttributeKey("selectedIndex");

  public SubTabBarBean()
  {
    super("subTabBar");
  }

  public void addLink(LinkBean link)
  {
    addIndexedChild(link);
  }

  public LinkBean getLink(int index)
  {
    return (LinkBean) getChildren().get(index);
  }

  public void setSelectedIndex(int index)
  {
    setAttributeValue(SELECTED_INDEX, Integer.valueOf(index));
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    int selected = getInt(context, SELECTED_INDEX, -1);
    List<UINode> links = getChildren();
    out.startElement("div");
    out.writeAttribute("class", "cbSubTabBar");
    writeCommonAttributes(context, out);
    for (int i = 0; i < links.size(); i++)
    {
      if (i > 0)
        out.writeRawText(" | ");
      out.startElement("span");
      out.writeAttribute("class", (i == selected) ? "cbSelected" : null);
      links.get(i).render(context);
      out.endElement("span");
    }
    out.endElement("div");
  }
}
