// Stand-in for the outside UI toolkit (oracle.cabo): a text field (password field when secret, showing a value
// the page holds as ******; a text area when it has several rows).
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.io.OutputMethod;

public class TextInputBean extends FormElementBean
{
  private static final AttributeKey COLUMNS = UIConstants.COLUMNS_ATTR;
  private static final AttributeKey ROWS = AttributeKey.getAttributeKey("rows");
  private static final AttributeKey SECRET = AttributeKey.getAttributeKey("secret");
  private static final AttributeKey NO_AUTO_COMPLETE = AttributeKey.getAttributeKey("noAutoComplete");
  private static final AttributeKey ON_KEY_PRESS = AttributeKey.getAttributeKey("onKeyPress");

  public TextInputBean()
  {
    this("textInput");
  }

  protected TextInputBean(String localName)
  {
    super(localName);
  }

  public void setColumns(int columns)
  {
    setAttributeValue(COLUMNS, Integer.valueOf(columns));
  }

  public void setRows(int rows)
  {
    setAttributeValue(ROWS, Integer.valueOf(rows));
  }

  public void setSecret(boolean secret)
  {
    setAttributeValue(SECRET, Boolean.valueOf(secret));
  }

  public void setNoAutoComplete(boolean noAutoComplete)
  {
    setAttributeValue(NO_AUTO_COMPLETE, Boolean.valueOf(noAutoComplete));
  }

  public void setOnKeyPress(String onKeyPress)
  {
    setAttributeValue(ON_KEY_PRESS, onKeyPress);
  }

  @Override
  protected void renderControl(RenderingContext context, OutputMethod out) throws IOException
  {
    String text = getString(context, TEXT);
    boolean secret = getBoolean(context, SECRET);
    String[] posted = getPostedValues(context);
    if (posted != null && posted.length > 0)
      text = posted[0];
    else if (secret && text != null && text.length() > 0)
      text = "******"; // a secret the page holds is not sent to the browser; the mask posts back
    if (isReadOnly(context))
    {
      out.writeText(secret && text != null && text.length() > 0 ? "******" : text);
      return;
    }
    int rows = getInt(context, ROWS, 1);
    int columns = getInt(context, COLUMNS, 0);
    startControl(context, out, (rows > 1) ? "textarea" : "input", "onchange");
    out.writeAttribute("onkeypress", getString(context, ON_KEY_PRESS));
    if (getBoolean(context, NO_AUTO_COMPLETE) || secret)
      out.writeAttribute("autocomplete", secret ? "new-password" : "off");
    if (rows > 1)
    {
      out.writeAttribute("rows", Integer.valueOf(rows));
      out.writeAttribute("cols", (columns > 0) ? Integer.valueOf(columns) : null);
      out.writeText((text == null) ? "" : text);
      out.endElement("textarea");
      return;
    }
    out.writeAttribute("type", secret ? "password" : "text");
    out.writeAttribute("value", (text == null) ? "" : text);
    out.writeAttribute("size", (columns > 0) ? Integer.valueOf(columns) : null);
    out.endElement("input");
  }
}
