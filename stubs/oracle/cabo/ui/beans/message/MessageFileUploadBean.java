// Stand-in for the outside UI toolkit (oracle.cabo): a file upload field with prompt.
package oracle.cabo.ui.beans.message;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.cabo.ui.io.OutputMethod;

public class MessageFileUploadBean extends FormElementBean
{
  public MessageFileUploadBean()
  {
    super("messageFileUpload");
  }

  @Override
  protected void renderControl(RenderingContext context, OutputMethod out) throws IOException
  {
    startControl(context, out, "input", "onchange");
    out.writeAttribute("type", "file");
    out.endElement("input");
  }
}
