// Stand-in for the outside UI toolkit (oracle.cabo): the state of one page render (locale, output, current data row).
package oracle.cabo.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.io.OutputMethod;

public abstract class RenderingContext
{
  private LocaleContext m_localeContext;
  private final List<DataObject> m_data = new ArrayList<DataObject>();
  private final Map<String, Object> m_properties = new HashMap<String, Object>();

  public LocaleContext getLocaleContext()
  {
    if (m_localeContext == null)
      m_localeContext = new LocaleContext(null);
    return m_localeContext;
  }

  public void setLocaleContext(LocaleContext localeContext)
  {
    m_localeContext = localeContext;
  }

  public abstract OutputMethod getOutputMethod();

  /** The data object that data bindings read from (the row being stamped), or null. */
  public DataObject getCurrentDataObject()
  {
    return m_data.isEmpty() ? null : m_data.get(m_data.size() - 1);
  }

  public void pushDataObject(DataObject data)
  {
    m_data.add(data);
  }

  public void popDataObject()
  {
    m_data.remove(m_data.size() - 1);
  }

  /** Render-time state the beans share (enclosing form, table row prefix, ...). */
  public Object getProperty(String name)
  {
    return m_properties.get(name);
  }

  public Object setProperty(String name, Object value)
  {
    return (value == null) ? m_properties.remove(name) : m_properties.put(name, value);
  }
}
