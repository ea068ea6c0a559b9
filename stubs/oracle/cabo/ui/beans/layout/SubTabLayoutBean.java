// Stand-in for the outside UI toolkit (oracle.cabo): a bar of sub-tabs above the content of the selected tab.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.cabo.ui.io.OutputMethod;

public class SubTabLayoutBean extends BaseWebBean
{
  public SubTabLayoutBean()
  {
    super("subTabLayout");
  }

  public void setSubTabs(SubTabBarBean subTabs)
  {
    setNamedChild("subTabs", subTabs);
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("div");
    writeCommonAttributes(context, out);
    UINode tabs = getNamedChild("subTabs");
    if (tabs != null)
      tabs.render(context);
    renderChildren(context);
    out.endElement("div");
  }
}
