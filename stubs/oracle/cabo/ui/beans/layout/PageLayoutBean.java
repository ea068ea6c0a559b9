// Stand-in for the outside UI toolkit (oracle.cabo): a page frame with the product branding above the content.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.io.OutputMethod;

public class PageLayoutBean extends BaseWebBean
{
  private static final AttributeKey CHROME_TYPE = AttributeKey.getAttributeKey("chromeType");
  private static final AttributeKey QUICK_LINKS_SHOWN = AttributeKey.getAttributeKey("quickLinksShown");

  public PageLayoutBean()
  {
    super("pageLayout");
  }

  /** Kept for the callers; the stand-in draws no chrome. */
  public void setChromeType(String chromeType)
  {
    setAttributeValue(CHROME_TYPE, chromeType);
  }

  /** Kept for the callers; the stand-in shows no quick links. */
  public void setQuickLinksShown(boolean shown)
  {
    setAttributeValue(QUICK_LINKS_SHOWN, Boolean.valueOf(shown));
  }

  public void setProductBranding(UINode branding)
  {
    setNamedChild("productBranding", branding);
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("div");
    writeCommonAttributes(context, out);
    UINode branding = getNamedChild("productBranding");
    if (branding != null)
      branding.render(context);
    renderChildren(context);
    out.endElement("div");
  }
}
