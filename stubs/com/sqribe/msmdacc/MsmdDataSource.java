// Stand-in for the outside Microsoft OLAP access library's data source (com.sqribe.msmdacc): holds its name,
// description, URL and properties. No Microsoft OLAP server is configured here, so opening refuses.
package com.sqribe.msmdacc;

import com.sqribe.access.DataAccessException;
import com.sqribe.comutil.DefaultPropertySheet;
import com.sqribe.comutil.PropertyException;
import com.sqribe.comutil.PropertySheet;

public class MsmdDataSource
{
  private final String m_name;
  private final String m_url;
  private final PropertySheet m_properties;

  public MsmdDataSource(String name, String description, String url) throws PropertyException
  {
    m_name = name;
    m_url = url;
    m_properties = new DefaultPropertySheet(MsmdDataSource.class.getName());
  }

  public PropertySheet getPropertySheet()
  {
    return m_properties;
  }

  public MsmdConnection open() throws DataAccessException
  {
    throw new DataAccessException("No Microsoft OLAP server is configured for " + m_name + ": " + m_url);
  }
}
