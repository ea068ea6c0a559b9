// Stand-in for the outside UI toolkit (oracle.cabo): two lists with buttons that move options
// between them. The options of each list post as "<name>:leading:items" / "<name>:trailing:items",
// their values URL-encoded and joined by ';'.
package oracle.cabo.ui.beans.form;

import java.io.IOException;
import java.net.URLEncoder;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.io.OutputMethod;

public class ShuttleBean extends FormElementBean
{
  private static final AttributeKey SIZE = AttributeKey.getAttributeKey("size");
  private static final AttributeKey LEADING_HEADER = AttributeKey.getAttributeKey("leadingHeader");
  private static final AttributeKey TRAILING_HEADER = AttributeKey.getAttributeKey("trailingHeader");

  private ListBean m_leading = new ListBean();
  private ListBean m_trailing = new ListBean();

  public ShuttleBean()
  {
    super("shuttle");
  }

  public void setLeading(ListBean leading)
  {
    m_leading = leading;
  }

  public void setTrailing(ListBean trailing)
  {
    m_trailing = trailing;
  }

  public void setLeadingHeader(String header)
  {
    setAttributeValue(LEADING_HEADER, header);
  }

  public void setTrailingHeader(String header)
  {
    setAttributeValue(TRAILING_HEADER, header);
  }

  public void setSize(int size)
  {
    setAttributeValue(SIZE, Integer.valueOf(size));
  }

  @Override
  protected void renderControl(RenderingContext context, OutputMethod out) throws IOException
  {
    String name = getFieldName(context);
    boolean disabled = getBoolean(context, DISABLED);
    int size = Math.max(getInt(context, SIZE, 10), 2);
    writeClientScript(context, out);
    out.startElement("table");
    writeCommonAttributes(context, out);
    out.startElement("tr");
    renderList(context, out, name, "leading", m_leading, getString(context, LEADING_HEADER), size, disabled);
    out.startElement("td");
    out.writeAttribute("valign", "middle");
    String[][] moves = { { "leading", "trailing", "false", "&gt;" }, { "leading", "trailing", "true", "&gt;&gt;" },
                         { "trailing", "leading", "false", "&lt;" }, { "trailing", "leading", "true", "&lt;&lt;" } };
    for (String[] move : moves)
    {
      out.startElement("button");
      out.writeAttribute("type", "button");
      out.writeAttribute("disabled", Boolean.valueOf(disabled));
      out.writeAttribute("onclick", "return _cbShuttle(" + OutputMethod.jsString(name) + ",'" + move[0] + "','" +
                                    move[1] + "'," + move[2] + ");");
      out.writeRawText(move[3]);
      out.endElement("button");
      out.startElement("br");
      out.endElement("br");
    }
    out.endElement("td");
    renderList(context, out, name, "trailing", m_trailing, getString(context, TRAILING_HEADER), size, disabled);
    out.endElement("tr");
    out.endElement("table");
  }

  private static void renderList(RenderingContext context, OutputMethod out, String name, String side, ListBean list,
                                 String header, int size, boolean disabled) throws IOException
  {
    StringBuilder items = new StringBuilder();
    out.startElement("td");
    out.writeAttribute("valign", "top");
    if (header != null)
    {
      out.startElement("div");
      out.writeText(header);
      out.endElement("div");
    }
    out.startElement("select");
    out.writeAttribute("id", name + ":" + side);
    out.writeAttribute("multiple", Boolean.TRUE);
    out.writeAttribute("size", Integer.valueOf(size));
    out.writeAttribute("disabled", Boolean.valueOf(disabled));
    out.writeAttribute("style", "min-width:12em");
    for (OptionBean option : (list == null) ? new java.util.ArrayList<OptionBean>() : list.getOptions())
    {
      option.renderOption(context, out, false);
      String value = option.getSubmitValue(context);
      items.append(items.length() > 0 ? ";" : "").append(URLEncoder.encode((value == null) ? "" : value, "UTF-8"));
    }
    out.endElement("select");
    out.startElement("input");
    out.writeAttribute("type", "hidden");
    out.writeAttribute("name", name + ":" + side + ":items");
    out.writeAttribute("id", name + ":" + side + ":items");
    out.writeAttribute("value", items.toString());
    out.endElement("input");
    out.endElement("td");
  }
}
