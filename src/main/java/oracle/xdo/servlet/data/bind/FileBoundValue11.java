package oracle.xdo.servlet.data.bind;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.FileDataSource;
import oracle.xdo.servlet.data.ScalableBoundValue;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.util.IOUtil;

/**
 * FileBoundValue11 is a bound value that is connected to a file
 * relative to the root folder defined in a data source.
 *
 */

public class FileBoundValue11 implements ScalableBoundValue
{
  /**
   * Once set to a non-null value, m_filePath always starts with a separator, so it can be appended
   * directly to the data source root.
   */
  private String m_filePath;
  private String m_dataSourceName;

  public FileBoundValue11()
  {
  }

  /**
   * Only a path starting with neither "/" nor File.separator gets a separator prepended; for
   * example "data/a.xml" becomes "/data/a.xml" on Unix. A null path is stored as null.
   */
  public void setPath(String path)
  {
    m_filePath = path;

    //prepend a separator so the path is relative to the data source root
    if (m_filePath != null)
    {
      if ((!m_filePath.startsWith("/")) &&
          (!m_filePath.startsWith(File.separator)))
      {
        m_filePath = File.separator + m_filePath;
      }
    }
  }

  public void setDataSourceName(String dataSourceName)
  {
    m_dataSourceName = dataSourceName;
  }

  /**
   * Copies the file's bytes unchanged into out, which is left open. It throws DataException when
   * the data source name is null or unknown, or when the file lies outside the root, is missing,
   * is unreadable or is not a regular file.
   */
  public void getXML(ReportRequest request, ReportContext ctx, OutputStream out) throws DataException
  {
    //get the data source
    DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig();

    if (m_dataSourceName != null)
    {
      //get the defined data source with the specified name
      DataSource ds = config.getFileDataSource(m_dataSourceName);

      //validate data source exists
      if (ds != null)
      {
        //root folder of the data source
        String dsPath = ((FileDataSource)ds).getPath();

        //strip a trailing separator
        if (dsPath.endsWith(File.separator) || dsPath.equals("/"))
        {
          // Removes one trailing separator so that joining with m_filePath gives a single
          // separator. A root of "/" becomes "", and "" + "/a.xml" gives "/a.xml".
          dsPath = dsPath.substring(0, (dsPath.length() - 1));
        }

        //get a reference to the file
        File f = new File(dsPath + m_filePath);

        //the file must resolve to a location under the data source root
        boolean inRoot;
        try
        {
          // The separator is added back so that a root reduced to "" still names "/". With root
          // "/data", the path "/../etc/x" canonicalizes to "/etc/x" and is rejected.
          inRoot = isInFolder(new File(dsPath + File.separator), f);
        }
        catch (IOException e)
        {
          // A failure to canonicalize either path is reported as a DataException.
          throw new DataException(e);
        }

        //validate the file exists and is a file
        if (inRoot && f.exists() && f.canRead() && f.isFile())
        {
          FileInputStream in = null;

          try
          {
            //open the file and copy it to the provided output stream
            in = new FileInputStream(f);
            IOUtil.readWrite(in, out);
          }
          catch (IOException e)
          {
            throw new DataException(e);
          }
          finally
          {
            IOUtil.closeInputStream(in);
          }
        }
        else
        {
          throw new DataException("File does not exist or is not readable: " + m_filePath);
        }
      }
      else
      {
        throw new DataException("File data source not found: " + m_dataSourceName);
      }
    }
    else
    {
      // A null data source name gives the same message as an unknown one, ending in "null".
      throw new DataException("File data source not found: " + m_dataSourceName);
    }
  }

  /**
   * The trailing separator keeps sibling folders out: with folder "/data", the file "/data2/x"
   * fails the prefix "/data/". The folder itself also fails this test.
   */
  private static boolean isInFolder(File folder, File f) throws IOException
  {
    String folderPath = folder.getCanonicalPath();
    String filePath = f.getCanonicalPath();
    if (!folderPath.endsWith(File.separator))
    {
      folderPath = folderPath + File.separator;
    }
    return filePath.startsWith(folderPath);
  }

  public Object getValue(ReportRequest request,
                                ReportContext ctx,
                                int type)
                         throws DataException
  {
    //allocate in memory buffer to stream through during processing
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The whole file is buffered in memory and decoded as UTF-8; type is not consulted.
    getXML(request, ctx, out);

    //return the contents as UTF-8
    try
    {
      return out.toString("UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new DataException(e);
    }
  }
}
