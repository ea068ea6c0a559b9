// Stand-in for the outside UI toolkit (oracle.cabo): the rows a stamped table posted back.
// A field named F in row i of table T posts as "T:F:i"; the row selection posts as "T:selected".
package oracle.cabo.ui.data;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;

public class ServletRequestDataSet implements DataObjectList
{
  private final HttpServletRequest m_request;
  private final String m_name;
  private final List<Map<String, String>> m_rows = new ArrayList<Map<String, String>>();

  public ServletRequestDataSet(HttpServletRequest request, String name)
  {
    m_request = request;
    m_name = name;
    String prefix = name + ":";
    for (Enumeration<String> e = request.getParameterNames(); e.hasMoreElements(); )
    {
      String param = e.nextElement();
      int last = param.lastIndexOf(':');
      if (!param.startsWith(prefix) || last < prefix.length())
        continue;
      int row;
      try
      {
        row = Integer.parseInt(param.substring(last + 1));
      }
      catch (NumberFormatException ex)
      {
        continue;
      }
      while (m_rows.size() <= row)
        m_rows.add(new HashMap<String, String>());
      m_rows.get(row).put(param.substring(prefix.length(), last), request.getParameter(param));
    }
  }

  public int getLength()
  {
    return m_rows.size();
  }

  public DataObject getItem(int index)
  {
    final Map<String, String> row = m_rows.get(index);
    return new DataObject()
    {
      public Object selectValue(RenderingContext context, Object key)
      {
        return row.get(key);
      }
    };
  }

  /** The posted values of the table's selection column (row indexes). */
  public String[] getSelectedValues()
  {
    String[] values = m_request.getParameterValues(m_name + ":selected");
    return (values == null) ? new String[0] : values;
  }
}
