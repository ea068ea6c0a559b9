// Stand-in for the outside UI toolkit (oracle.cabo): a drop-down list with prompt, required marker and tip.
package oracle.cabo.ui.beans.message;

import oracle.cabo.ui.beans.form.ChoiceBean;

public class MessageChoiceBean extends ChoiceBean
{
  public MessageChoiceBean()
  {
    super("messageChoice");
  }
}
