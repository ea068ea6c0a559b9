/*
 * Holds the settings of one directly reached server. The name and URL are fixed at construction,
 * callers fill the property sheet through getPropertySheet, and the temporary directory is set
 * later. open always throws a DataAccessException whose message joins the name and URL, so no
 * EssJdbcConnection is ever returned.
 */
package oracle.xdo.essjdbcacc;

import com.sqribe.access.DataAccessException;
import com.sqribe.comutil.DefaultPropertySheet;
import com.sqribe.comutil.PropertyException;
import com.sqribe.comutil.PropertySheet;

/**
 * An Essbase server reached directly (not through the provider services of an http URL): its
 * name, description and URL, the connection properties (user, password, locale) and the directory
 * for temporary files. This server has no Essbase access library, so open refuses.
 */
public class EssJdbcDataSource
{
  private final String m_name;
  private final String m_url;
  private final PropertySheet m_properties;
  private String m_tmpDirectory;

  public EssJdbcDataSource(String name, String description, String url) throws PropertyException
  {
    m_name = name;
    m_url = url;
    // The sheet is named after this class; its constructor is what can raise the PropertyException
    // this constructor declares.
    m_properties = new DefaultPropertySheet(EssJdbcDataSource.class.getName());
  }

  public PropertySheet getPropertySheet()
  {
    // Returns the field itself, so properties set on it belong to this data source.
    return m_properties;
  }

  public void setTmpDirectory(String dir)
  {
    m_tmpDirectory = dir;
  }

  public EssJdbcConnection open() throws DataAccessException
  {
    throw new DataAccessException("No Essbase access library is configured for " + m_name + ": " + m_url);
  }
}
