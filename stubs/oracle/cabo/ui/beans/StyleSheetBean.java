// Stand-in for the outside UI toolkit (oracle.cabo): the toolkit's own styles, written once as a
// style element for the classes the stand-in's beans use.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class StyleSheetBean extends BaseWebBean
{
  private static final StyleSheetBean s_instance = new StyleSheetBean();

  private StyleSheetBean()
  {
    super("styleSheet");
  }

  public static StyleSheetBean sharedInstance()
  {
    return s_instance;
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    out.startElement("style");
    out.writeAttribute("type", "text/css");
    out.writeRawText(
      ".cbRequired{color:#c00}.cbTip{color:#555;font-size:smaller}" +
      ".cbMessageBox{border:1px solid #999;padding:6px;margin:6px 0}.cbMessage-error{border-color:#c00}" +
      ".cbTable{border-collapse:collapse}.cbTable th,.cbTable td{border:1px solid #ccc;padding:2px 4px}" +
      ".cbBand{background:#f3f3f3}.cbSelected{font-weight:bold}.cbTree{list-style:none;padding-left:16px}");
    out.endElement("style");
  }
}
