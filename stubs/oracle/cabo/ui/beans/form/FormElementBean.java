// Stand-in for the outside UI toolkit (oracle.cabo): a form control. It posts under its name (its id
// when unnamed; "T:name:i" when stamped in row i of table T). Message beans add a prompt label,
// a required marker and a tip; inside a labeled field layout these fill a label cell and a field cell.
// A control required "yes" is a required input in the browser, which then submits its form only when
// the control is filled in or hidden (FormBean); the toolkit's script posts (partial events) skip that
// check as form.submit() does.
// Read-only controls show their value as text and post nothing.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.io.OutputMethod;

public class FormElementBean extends BaseWebBean
{
  /** Context property set by a labeled field layout while it renders a control. */
  public static final String LABELED = "cabo.labeled";
  /** Context properties set by a table while it stamps a row: the table id and the row index. */
  public static final String STAMP_TABLE = "cabo.stampTable";
  public static final String STAMP_ROW = "cabo.stampRow";

  protected static final AttributeKey READ_ONLY = UIConstants.READ_ONLY_ATTR;
  protected static final AttributeKey TIP = UIConstants.TIP_ATTR;
  protected static final AttributeKey PROMPT = AttributeKey.getAttributeKey("prompt");
  protected static final AttributeKey REQUIRED = AttributeKey.getAttributeKey("required");
  protected static final AttributeKey MESSAGE = AttributeKey.getAttributeKey("message");
  protected static final AttributeKey ON_CHANGE = AttributeKey.getAttributeKey("onChange");

  public FormElementBean(String localName)
  {
    super(localName);
  }

  public void setReadOnly(boolean readOnly)
  {
    setAttributeValue(READ_ONLY, Boolean.valueOf(readOnly));
  }

  public void setNameBinding(String key)
  {
    setAttributeValue(NAME, new DataBoundValue(key));
  }

  public void setPrompt(String prompt)
  {
    setAttributeValue(PROMPT, prompt);
  }

  /** "yes" or "uiOnly" show the required marker; "no" does not. Only "yes" keeps the form from submitting empty. */
  public void setRequired(String required)
  {
    setAttributeValue(REQUIRED, required);
  }

  public void setTip(String tip)
  {
    setAttributeValue(TIP, tip);
  }

  public void setMessage(String message)
  {
    setAttributeValue(MESSAGE, message);
  }

  /** The name the control posts under. */
  protected String getFieldName(RenderingContext context)
  {
    String name = getString(context, NAME);
    if (name == null)
      name = getString(context, ID);
    Object table = context.getProperty(STAMP_TABLE);
    return (name == null || table == null) ? name : table + ":" + name + ":" + context.getProperty(STAMP_ROW);
  }

  /**
   * On a partial re-render, a control that is not a target keeps what the browser posted for it:
   * the posted values (none when it posted nothing); null when the page's own state applies.
   */
  protected String[] getPostedValues(RenderingContext context)
  {
    String name = getFieldName(context);
    HttpServletRequest kept = getKeptRequest(context, name, getString(context, ID));
    if (kept == null)
      return null;
    String[] values = kept.getParameterValues(name);
    return (values == null) ? new String[0] : values;
  }

  /** Disabled as the page drew it, or as it stands in the browser when a partial re-render does not target it. */
  protected boolean isDisabled(RenderingContext context)
  {
    String name = getFieldName(context);
    return isDisabled(context, name, name, getString(context, ID));
  }

  protected boolean isReadOnly(RenderingContext context)
  {
    return getBoolean(context, READ_ONLY);
  }

  private boolean isMessageBean()
  {
    return getLocalName().startsWith("message");
  }

  @Override
  protected void renderContent(RenderingContext context, OutputMethod out) throws IOException
  {
    boolean labeled = context.getProperty(LABELED) != null;
    context.setProperty(LABELED, null);
    String prompt = getString(context, PROMPT);
    if (labeled)
    {
      out.startElement("td");
      out.writeAttribute("align", toAlign(context, "end"));
      out.writeAttribute("nowrap", Boolean.TRUE);
    }
    if (prompt != null || labeled)
      renderLabel(context, out, prompt);
    if (labeled)
    {
      out.endElement("td");
      out.startElement("td");
    }
    else if (prompt != null)
      out.writeText(" ");
    renderControl(context, out);
    if (isMessageBean() || prompt != null)
    {
      renderNote(context, out, getString(context, TIP));
      renderNote(context, out, getString(context, MESSAGE));
    }
    if (labeled)
    {
      out.endElement("td");
      context.setProperty(LABELED, Boolean.TRUE);
    }
  }

  private void renderLabel(RenderingContext context, OutputMethod out, String prompt) throws IOException
  {
    String required = getString(context, REQUIRED);
    if ("yes".equals(required) || "uiOnly".equals(required))
    {
      out.startElement("span");
      out.writeAttribute("class", "cbRequired");
      out.writeAttribute("title", "Required");
      out.writeText("* ");
      out.endElement("span");
    }
    if (prompt != null)
    {
      out.startElement("label");
      out.writeAttribute("for", getString(context, ID));
      out.writeText(prompt);
      out.endElement("label");
    }
  }

  private static void renderNote(RenderingContext context, OutputMethod out, String text) throws IOException
  {
    if (text == null)
      return;
    out.startElement("div");
    out.writeAttribute("class", "cbTip");
    out.writeText(text);
    out.endElement("div");
  }

  /** Writes the control itself; read-only controls write their value as text. */
  protected void renderControl(RenderingContext context, OutputMethod out) throws IOException
  {
    renderChildren(context);
  }

  /**
   * Opens the control element with its name, id, common attributes and disabled state; the click
   * script and primary action go on eventAttribute ("onclick" or "onchange", after any onChange).
   */
  protected void startControl(RenderingContext context, OutputMethod out, String element, String eventAttribute)
    throws IOException
  {
    String script = getClickScript(context);
    String onChange = getString(context, ON_CHANGE);
    if ("onchange".equals(eventAttribute) && onChange != null)
      script = (script == null) ? onChange : onChange + ";" + script;
    out.startElement(element);
    out.writeAttribute("name", getFieldName(context));
    writeCommonAttributes(context, out);
    out.writeAttribute("disabled", Boolean.valueOf(isDisabled(context)));
    out.writeAttribute("required", Boolean.valueOf("yes".equals(getString(context, REQUIRED))));
    out.writeAttribute(eventAttribute, script);
  }
}
