/*
 * Feeds rows into a DataSetWriter that is shared through the session under
 * "STRUCTURE_POOL_REF_KEY". With a non-null stream, the three-argument constructor sets up that
 * session once: it reads the business view into the writer and applies the file size limit from
 * the tracker. The no-argument constructor only looks up the writer, the tag case and the tracker,
 * so it needs a session made earlier by the other constructor. Callers select a table, insert a
 * row, then set values; close finishes the writer and removes the session. Table and column names
 * pass through DEUtil.getStringCase with the stored tag case before they reach the writer.
 */
package oracle.xdo.dataengine.perf.structure;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.stream.XMLStreamException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.memoryguard.XDODataSizeLimitException;
import oracle.xdo.template.online.dms.dataset.DataSetWriter;

public class InteractivePoolList extends StructureList
{
  protected OutputStream m_os;
  protected InputStream m_businessViewInputStream;
  protected DataSetWriter m_pool;

  private int m_tagCase;

  private static final String S_TAG_CASE = "XDO:TAG_CASE";

  public InteractivePoolList()
  {
    this.m_pool = ((DataSetWriter)getSessionValue("STRUCTURE_POOL_REF_KEY"));

    // The tag case must already be present in the session, since it is unboxed here without a
    // check.
    this.m_tagCase = ((Integer)getSessionValue("XDO:TAG_CASE")).intValue();

    this.m_xmlSizeTracker = ((XmlSizeTracker)getSessionValue("XML_DATA_SIZE_TACKER"));
  }

  public InteractivePoolList(OutputStream os, InputStream businessViewFile, int tagCase)
  {
    this.m_os = os;
    this.m_businessViewInputStream = businessViewFile;
    this.m_tagCase = tagCase;

    initSessionIfNecessary();

    this.m_pool = ((DataSetWriter)getSessionValue("STRUCTURE_POOL_REF_KEY"));

    // The session value replaces the tagCase argument, so when the session already existed, the
    // case stored by whoever created it is the one used.
    this.m_tagCase = ((Integer)getSessionValue("XDO:TAG_CASE")).intValue();

    this.m_xmlSizeTracker = ((XmlSizeTracker)getSessionValue("XML_DATA_SIZE_TACKER"));
  }

  /**
   * Returns true only when this call created both the session and the writer. It returns false
   * when there is no output stream or when the session already existed. A setup failure is
   * logged, the session is removed and the failure is rethrown as an IllegalStateException.
   */
  protected boolean initSessionIfNecessary()
  {
    if (this.m_os == null)
    {
      return false;
    }
    else
    {
      if (super.initSessionIfNecessary())
      {
        try
        {
          DataSetWriter dsw = new DataSetWriter(this.m_os, true);
          dsw.readBusinessView(this.m_businessViewInputStream);
          putSessionValue("STRUCTURE_POOL_REF_KEY", dsw);
          putSessionValue("XDO:TAG_CASE", Integer.valueOf(this.m_tagCase));

          this.m_xmlSizeTracker = ((XmlSizeTracker)getSessionValue("XML_DATA_SIZE_TACKER"));
          // A missing tracker, or a limit of zero or less, leaves the writer with no limit set.
          if ((this.m_xmlSizeTracker != null) && (this.m_xmlSizeTracker.getM_fileSizeLimit() > 0L)) 
          {
            dsw.setLimit(this.m_xmlSizeTracker.getM_fileSizeLimit());
          }
          return true;
        }
        catch (Exception e)
        {
          Logger.log(e);
          super.removeSession();
          throw new IllegalStateException(e);
        }
      }
    }
    return false;
  }

  public void selectDataSet(String xpath, boolean root) throws XDOException
  {
    // The root flag has no effect here; both overloads only select the table.
    this.m_pool.selectTable(DEUtil.getStringCase(xpath, this.m_tagCase));
  }

  public void selectDataSet(String xpath) throws XDOException
  {
    this.m_pool.selectTable(DEUtil.getStringCase(xpath, this.m_tagCase));
  }

  public int getColumnByField(String columnName)
  {
    return this.m_pool.getColumnByField(DEUtil.getStringCase(columnName, this.m_tagCase));
  }

  public void insertRow() throws XDODataSizeLimitException
  {
    this.m_pool.insertRow();
  }

  public void setObject(int idx, Object value) throws XDOException
  {
    // A negative row id means no row is current yet, so insertRow must be called before any value
    // is set.
    if (this.m_pool.getRowId() < 0)
    {
      throw new XDOException("Interactive process error: setString method invoked without calling insertRow...!!");
    }

    // Only the literal text "$null" is skipped; a Java null goes through String.valueOf, becomes
    // the text "null" and is stored.
    if (!String.valueOf(value).equals("$null"))
    {
      this.m_pool.setString(idx, String.valueOf(value));
    }
    else
    {
      return;
    }
  }

  public void close() throws XDOException
  {
    try
    {
      this.m_pool.getDataSet().getMem();
      this.m_pool.close();

      if (this.m_businessViewInputStream != null)
      { 
        // The business view stream is closed and cleared, so a second close does not close it
        // again.
        this.m_businessViewInputStream.close();
        this.m_businessViewInputStream = null;
      }
    }
    catch (IOException e)
    {
      throw new XDOException(e);
    }
    finally {
      // The session is removed on success and on failure alike.
      super.removeSession();
    }
  }

  public void cleanup()
  {
  }

  public void insertXML(InputStream fin) throws XDOException
  {
    try
    {
      this.m_pool.insertXML(fin);
    }
    catch (Exception e)
    {
      throw new XDOException(e);
    }
  }

  public void setXML(InputStream fin) throws XDOException
  {
    try
    {
      // Only IO and XML stream errors are wrapped here, whereas insertXML wraps any exception.
      this.m_pool.readXML(fin);
    }
    catch (IOException e)
    {
      throw new XDOException(e);
    }
    catch (XMLStreamException e)
    {
      throw new XDOException(e);
    }
  }
}
