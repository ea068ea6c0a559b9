// Stand-in for the outside UI toolkit (oracle.cabo): a client action that posts the enclosing form
// with event, source, its parameters and partial=true; the page then renders again in full.
package oracle.cabo.ui.action;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.collection.Parameter;
import oracle.cabo.ui.io.OutputMethod;

public class FirePartialAction
{
  private String m_event;
  private String m_source;
  private Parameter[] m_parameters;

  public FirePartialAction()
  {
  }

  public FirePartialAction(String event)
  {
    m_event = event;
  }

  public void setEvent(String event)
  {
    m_event = event;
  }

  public void setSource(String source)
  {
    m_source = source;
  }

  public void setParameters(Parameter[] parameters)
  {
    m_parameters = parameters;
  }

  /** Kept for the callers; the stand-in's partial posts always skip the browser's check of required fields. */
  public void setUnvalidated(boolean unvalidated)
  {
  }

  /** The onclick/onchange script; defaultSource names the bean when no source was set. */
  public String getScript(RenderingContext context, String defaultSource)
  {
    StringBuilder b = new StringBuilder("return _cbFire(this,{partial:'true'");
    append(b, "event", m_event);
    append(b, "source", (m_source != null) ? m_source : defaultSource);
    for (int i = 0; m_parameters != null && i < m_parameters.length; i++)
    {
      Object value = m_parameters[i].getValue(context);
      append(b, m_parameters[i].getKey(), (value == null) ? null : value.toString());
    }
    return b.append("});").toString();
  }

  private static void append(StringBuilder b, String key, String value)
  {
    if (key != null && value != null)
      b.append(',').append(OutputMethod.jsString(key)).append(':').append(OutputMethod.jsString(value));
  }
}
