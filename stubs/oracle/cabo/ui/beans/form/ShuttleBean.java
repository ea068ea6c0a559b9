// Stand-in for the outside UI toolkit (oracle.cabo): two lists with buttons that move options
// between them. The options of each list post as "<name>:leading:items" / "<name>:trailing:items",
// their values URL-encoded and joined by ';'. On a partial re-render that does not target it, it keeps
// the lists as posted and its disabled state as in the browser.
package oracle.cabo.ui.beans.form;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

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
    HttpServletRequest kept = getKeptRequest(context, name, getString(context, ID));
    boolean disabled = isDisabled(context, name + ":leading", name, getString(context, ID));
    List<OptionBean> leading = getOptions(m_leading), trailing = getOptions(m_trailing);
    if (kept != null && kept.getParameter(name + ":leading:items") != null)
    {
      List<OptionBean> all = new ArrayList<OptionBean>(leading);
      all.addAll(trailing);
      leading = getPostedOptions(context, kept.getParameter(name + ":leading:items"), all);
      trailing = getPostedOptions(context, kept.getParameter(name + ":trailing:items"), all);
    }
    int size = Math.max(getInt(context, SIZE, 10), 2);
    writeClientScript(context, out);
    out.startElement("table");
    writeCommonAttributes(context, out);
    out.startElement("tr");
    renderList(context, out, name, "leading", leading, getString(context, LEADING_HEADER), size, disabled);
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
    renderList(context, out, name, "trailing", trailing, getString(context, TRAILING_HEADER), size, disabled);
    out.endElement("tr");
    out.endElement("table");
  }

  private static List<OptionBean> getOptions(ListBean list)
  {
    return (list == null) ? new ArrayList<OptionBean>() : list.getOptions();
  }

  /** The options a posted list names, in its order, found among all the shuttle's options. */
  private static List<OptionBean> getPostedOptions(RenderingContext context, String items, List<OptionBean> all)
    throws IOException
  {
    List<OptionBean> options = new ArrayList<OptionBean>();
    for (String item : (items == null) ? new String[0] : items.split(";"))
    {
      String value = URLDecoder.decode(item, "UTF-8");
      for (OptionBean option : all)
        if (value.equals(option.getSubmitValue(context)) && !options.contains(option))
        {
          options.add(option);
          break;
        }
    }
    return options;
  }

  private static void renderList(RenderingContext context, OutputMethod out, String name, String side,
                                 List<OptionBean> list,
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
    for (OptionBean option : list)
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
