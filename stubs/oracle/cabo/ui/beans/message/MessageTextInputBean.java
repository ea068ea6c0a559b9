// Stand-in for the outside UI toolkit (oracle.cabo): a text field with prompt, required marker and tip.
package oracle.cabo.ui.beans.message;

import oracle.cabo.ui.beans.form.TextInputBean;

public class MessageTextInputBean extends TextInputBean
{
  public MessageTextInputBean()
  {
    super("messageTextInput");
  }
}
