// Stand-in for the interactive engine's data set (oracle.xdo.template.online.dms.dataset
// .DataSetImpl): an XML data file with its business view. The engine's binary form is refused.
package oracle.xdo.template.online.dms.dataset;

import java.io.File;
import java.io.IOException;

import oracle.xdo.template.online.dms.api.IDataSetContext;

public class DataSetImpl implements DataSet
{
  private File m_file;

  public DataSetImpl()
  {
  }

  /** The data is read as it is; the business view does not change it. */
  public DataSetImpl(BusinessView view)
  {
  }

  public void load(File file, IDataSetContext.INPUT_FORMAT format) throws IOException
  {
    if (format == IDataSetContext.INPUT_FORMAT.BINARY)
      throw new IOException("The binary data cache is not readable by this engine: " + file);
    if (!file.isFile())
      throw new IOException("Data file not found: " + file);
    m_file = file;
  }

  public long getMem()
  {
    return m_file == null ? 0 : m_file.length();
  }
}
