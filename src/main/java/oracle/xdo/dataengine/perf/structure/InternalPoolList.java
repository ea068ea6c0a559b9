/*
 * Builds report data as named Table objects in an ObjectPool that is shared through the session,
 * then writes them in the format requested by the pool's ObjectRW. With a non-null stream, the
 * two-argument constructor creates the pool and stores it in the session; instances built without
 * a stream find the same pool there. A caller selects a data set by name, which creates its table
 * on first use, then declares columns, inserts rows and sets values. addAll links the rows of a
 * child list to the current parent row. commit finishes every table and, when writing is on, hands
 * them to the writer chosen in write; cancel makes the next row, value or write call throw
 * XDOCancelException.
 */
package oracle.xdo.dataengine.perf.structure;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DiagnosticMessage;
import oracle.xdo.dataengine.common.XDOCancelException;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.perf.StringList;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.structure.Table;
import oracle.xdo.dataengine.structure.TableLink;
import oracle.xdo.dataengine.structure.TableLinkBlock;
import oracle.xdo.dataengine.structure.TableReader;
import oracle.xdo.dataengine.structure.Writer;
import oracle.xdo.dataengine.structure.outputWriter.binary.BinaryXMLWriter;
import oracle.xdo.dataengine.structure.outputWriter.csv.CSVWriter;
import oracle.xdo.dataengine.structure.outputWriter.interactive.InteractiveWriter;
import oracle.xdo.dataengine.structure.outputWriter.object.ObjectWriter;
import oracle.xdo.dataengine.structure.outputWriter.xml.XMLWriter;

public class InternalPoolList extends StructureList
{
  protected OutputStream m_os = null;
  protected BufferedWriter m_outStream = null;
  /**
   * Names the table that getTable returns; it stays empty until selectDataSet is called, and an
   * empty name never creates a table.
   */
  protected String m_currentDatasetName = "";
  protected ObjectPool m_objectPool;
  protected boolean mCancel = false;
  protected Writer mWriter = null;
  /**
   * Created lazily by updateParentRowIds, then passed to the XML writers in write.
   */
  protected TableReader mTableReader = null;
  public static final String s_STRUCTURE_POOL_REF_KEY = "STRUCTURE_POOL_REF_KEY";
  private InputStream m_businessView;
  /**
   * When false, an interactive write first produces plain XML output before the interactive
   * output.
   */
  private boolean mCanGenerateInteractive = false;

  public InternalPoolList()
  {
    // Only reads the pool, so a session made by the stream constructor must already exist.
    this.m_objectPool = ((ObjectPool)getSessionValue("STRUCTURE_POOL_REF_KEY"));
    if (!this.m_currentDatasetName.equals("")) 
    {
      initDataSet(this.m_currentDatasetName);
    }
    this.m_xmlSizeTracker = ((XmlSizeTracker)getSessionValue("XML_DATA_SIZE_TACKER"));
  }

  public InternalPoolList(OutputStream os, InputStream busview)
  {
    this.m_os = os;
    this.m_businessView = busview;

    // Must run before the lookup below, since this is the call that puts the pool into the
    // session.
    initSessionIfNecessary();

    this.m_objectPool = ((ObjectPool)getSessionValue("STRUCTURE_POOL_REF_KEY"));
    if (!this.m_currentDatasetName.equals("")) 
    {
      initDataSet(this.m_currentDatasetName);
    }
    this.m_xmlSizeTracker = ((XmlSizeTracker)getSessionValue("XML_DATA_SIZE_TACKER"));
  }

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
        this.m_objectPool = new ObjectPool();

        // The ObjectRW comes from the diagnostic session; rows, column values, headers and all
        // output pass through it.
        this.m_objectPool.setORB((ObjectRW)DpSession.getSessionValue("OBJECT_RW"));

        this.m_objectPool.setOutpuStream(this.m_os);
        putSessionValue("STRUCTURE_POOL_REF_KEY", this.m_objectPool);
        this.m_xmlSizeTracker = ((XmlSizeTracker)getSessionValue("XML_DATA_SIZE_TACKER"));
        return true;
      }
    }
    return false;
  }

  public void selectDataSet(String xpath)
  {
    this.m_currentDatasetName = xpath;
    initDataSet(this.m_currentDatasetName);
  }

  public void selectDataSet(String xpath, boolean root) throws XDOException
  {
    selectDataSet(xpath);
    // Root is only ever set to true here; passing false leaves a flag set earlier untouched.
    if (root) 
    {
      getTable().setMRoot(root);
    }
  }
  @Override
  public void setChildDataSet(String parentxpath, String childxpath) throws XDOException
  {
    // Selecting the parent creates it if needed, and it stays the current data set after this
    // call.
    selectDataSet(parentxpath);
    getTable().addChild(childxpath);
  }

  public int getColumnByField(String columnName)
  {
    // Boxes and then unboxes the column id taken from the current table.
    return Integer.valueOf(getTable().getColumnId(columnName));
  }

  public void setColumnName(String columnName, String datatype)
  {
    // A column that is already present is not added again, so repeated declarations do no harm.
    if (!getTable().containsColumn(columnName))
    {
      getTable().addDataColumn(columnName, datatype);
    }
  }

  public void insertRow() throws XDOException
  {
    checkCancelled();

    getTable().addRow(this.m_objectPool.getORB());
  }

  /**
   * Looks up the current name in the pool's map, which gives null when no table has that name.
   */
  public Table getTable()
  {
    return (Table)this.m_objectPool.getStructure().get(this.m_currentDatasetName);
  }

  public void setString(int idx, String value) throws XDOException
  {
    setObject(idx, value);
  }

  public void setObject(int idx, Object value) throws XDOException
  {
    checkCancelled();

    // setColumn returns the size the value adds, and that size is fed to the XML size tracker.
    long datasize = getTable().setColumn(idx, value);
    trackXmlSize(datasize);
  }

  private void initDataSet(String dsName)
  {
    // An existing table is reused, so selecting a name twice keeps its rows; this check also stops
    // ObjectPool.addTable from giving one name two slots.
    if ((!dsName.equals("")) && 
      (!this.m_objectPool.getStructure().containsKey(dsName)))
    {
      Table t = new Table();
      t.setName(dsName);

      this.m_objectPool.addTable(t);
    }
  }

  public void write(OutputStream out) throws IOException, XDOException
  {
    checkCancelled();

    // The format type on the ObjectRW picks the writer: 3 gives ObjectWriter, 2 BinaryXMLWriter, 4
    // CSVWriter, 6 the interactive path, and any other type XMLWriter. Only InteractiveWriter
    // receives out; the other writers are built from the pool alone.
    if (this.m_objectPool.getORB().getMOutputFormatType() == 3)
    {
      this.mWriter = new ObjectWriter(this.m_objectPool);
      this.mWriter.write();
    }
    else if (this.m_objectPool.getORB().getMOutputFormatType() == 2)
    {
      this.mWriter = new BinaryXMLWriter(this.m_objectPool, (DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS"));
      this.mWriter.write();
    }
    else if (this.m_objectPool.getORB().getMOutputFormatType() == 4)
    {
      this.mWriter = CSVWriter.getCSVWriter(this.m_objectPool, (DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS"));
      this.mWriter.setOutputSizeTracker(m_xmlSizeTracker);
      this.mWriter.write();
    }
    else if (this.m_objectPool.getORB().getMOutputFormatType() == 6)
    {
      if (!this.mCanGenerateInteractive)
      {
        Logger.log("Writing XML Output..", 3);
        // The type is set to 1 for the XML pass and set back to 6 below, before the interactive
        // writer is built.
        this.m_objectPool.getORB().setMOutputFormatType(1);
        this.mWriter = new XMLWriter(this.m_objectPool, (DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS"));
        ((XMLWriter)this.mWriter).setTableReader(this.mTableReader);
        this.mWriter.setOutputSizeTracker(m_xmlSizeTracker);
        this.mWriter.write();
        this.m_objectPool.getORB().flush();
      }
      Logger.log("Writing Interactive Output..", 3);
      this.m_objectPool.getORB().setMOutputFormatType(6);
      this.mWriter = new InteractiveWriter(this.m_objectPool, 
        out, 
        (DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS"), 
        this.m_businessView);
      this.mWriter.setOutputSizeTracker(m_xmlSizeTracker);
      ((InteractiveWriter)this.mWriter).setCanGenerateInteractive(this.mCanGenerateInteractive);
      this.mWriter.write();
      ((InteractiveWriter)this.mWriter).close();
    }
    else
    {
      Logger.log("Writing XML Output..", 3);
      this.mWriter = new XMLWriter(this.m_objectPool, (DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS"));
      ((XMLWriter)this.mWriter).setTableReader(this.mTableReader);
      this.mWriter.setOutputSizeTracker(m_xmlSizeTracker);
      this.mWriter.write();
    }
  }

  public void commit(OutputStream out) throws XDOException
  {
    try
    {
      // Tables are committed first and written only when the write flag is on; the ObjectRW is
      // flushed either way.
      this.m_objectPool.commit();
      // Prints stats for the table held at slot 1 of the pool's in-order array.
      this.m_objectPool.getTable(1).printStats();
      if (isMWrite()) {
        write(out);
      }
      this.m_objectPool.getORB().flush();
    }
    catch (IOException e) {
      throw new XDOException(e);
    }
  }

  public void close() throws XDOException
  {
    try
    {
      // Any exception thrown during cleanup is dropped, so removeSession below still runs.
      this.m_objectPool.getORB().cleanup();
      this.m_objectPool.clear();
      this.m_objectPool = null;
    } catch (Exception localException) {
    }
    super.removeSession();
  }

  public void addAll(StringList anotherList) throws XDOException
  {
    Table parent;
    Table child;
    // The other list must be an InternalPoolList; its current table becomes the child.
    child = ((InternalPoolList)anotherList).getTable();
    parent = getTable();
    try
    {
      // Nothing is linked while the parent has no current row, which is shown by an id of -1.
      if (parent.getCurrentRowId() > -1)
      {
        int[] lnk = new int[3];
        lnk[0] = parent.getCurrentRowId();
        parent.addChild(child);
        TableLink t = parent.getTableLink(child.getTableName());

        // The range starts just after the last child row linked before. For example, on the first
        // call the marker is -1, so with child row 4 current the range is 0..4; on the next call
        // with the marker at 4 and child row 7 current, the range is 5..7.
        if (child.getM_addAllRows() == -1)
          lnk[1] = 0;
        else {
          lnk[1] = (child.getM_addAllRows() + 1);
        }
        lnk[2] = child.getCurrentRowId();

        for (int k = lnk[1]; k <= lnk[2]; k++) {
          // Each child row in the range gets a reference from the parent's current row.
          t.setRef(parent.getCurrentRowId(), k, this.m_objectPool.getORB());
        }
        updateParentRowIds(parent.getTableName(), child.getTableName(), lnk);

        // Records the last linked child row, so the next call starts after it.
        child.setM_addAllRows(child.getCurrentRowId());
      }
    }
    catch (Throwable e) {
      throw e;
    }
  }

  protected void updateParentRowIds(String parent, String child, int[] lnk) throws XDOException
  {
    // Integer.MIN_VALUE in either bound means there is no range, and the reader is not touched.
    if ((lnk[1] == -2147483648) || (lnk[2] == -2147483648))
    {
      return;
    }

    if (this.mTableReader == null)
      this.mTableReader = new TableReader(getObjectPool());
    this.mTableReader.updateParentRowIds(parent, child, lnk);
  }

  public void removeAllElements() throws XDOException
  {
    int size = size();
    // Each pass removes the current row of the selected table together with its child rows.
    for (int i = 0; i < size; i++)
      remove(i);
  }

  public int size()
  {
    return getTable().size();
  }

  public void remove(int indexToRemove) throws XDOException
  {
    try
    {
      // Child rows linked to the current row are removed before the row itself.
      removeChild(getTable().getCurrentRowId(), getTable());
      getTable().removeRowAt(getTable().getCurrentRowId(), this.m_objectPool.getORB());
    }
    catch (Exception e)
    {
      // Failures are logged and printed, but they are not rethrown to the caller.
      Logger.log("Exception raised in StructurePoolListImpl.remove..", 4);
      e.printStackTrace();
    }
  }

  public void writeXML(OutputStream out) throws XDOException
  {
  }

  protected void removeChild(int indexToRemove, Table t)
    throws XDOException
  {
    try
    {
      // For each child link with entries for the given row, removes that many rows from the child
      // table. Each time it takes the child's current row, after first clearing the current rows
      // of the grandchildren recursively.
      for (int j = 0; j < t.getChildCount(); j++)
      {
        TableLink tl = t.getChild(j);
        TableLinkBlock tlr = tl.getLinkBlock(this.m_objectPool.getORB(), indexToRemove);
        // A missing or empty link block leaves that child table untouched.
        if ((tlr != null) && (tl.size(this.m_objectPool.getORB(), indexToRemove) > 0))
        {
          Table childT = (Table)this.m_objectPool.getStructure().get(tl.getName());
          for (int k = 0; k < tl.size(this.m_objectPool.getORB(), indexToRemove); k++)
          {
            for (int m = 0; m < childT.getChildCount(); m++)
            {
              TableLink tl2 = childT.getChild(m);
              Table childT2 = (Table)this.m_objectPool.getStructure().get(tl2.getName());
              removeChild(childT2.getCurrentRowId(), childT2);
            }
            childT.removeRowAt(childT.getCurrentRowId(), this.m_objectPool.getORB());
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(); }
  }

  public void writeHeaders() throws XDOException
  {
    // This and the three writers below write their node through the ObjectRW only when it has been
    // set, so a null node writes nothing.
    if (getXmlHeaderNode() != null) 
    {
      this.m_objectPool.getORB().writeHeader(getXmlHeaderNode());
    }
  }

  public void writeParameters() throws XDOException
  {
    if (getParameterNode() != null) 
    {
      this.m_objectPool.getORB().write(getParameterNode());
    }
  }

  public void writeRootOpenTag() throws XDOException
  {
    if (getRootNodeOpenTag() != null) 
    {
      this.m_objectPool.getORB().write(getRootNodeOpenTag());
    }
  }

  public void writeRootEndTag() throws XDOException
  {
    if (getRootNodeEndTag() != null) 
    {
      this.m_objectPool.getORB().write(getRootNodeEndTag());
    }
  }

  public Table getTable(String name)
  {
    return (Table)this.m_objectPool.getStructure().get(name);
  }

  public void writeBinaryXML() {
  }
  public boolean isMCancel() { return this.mCancel; } 
  public void cancel() throws XDOException {
    // The flag is never cleared; later insertRow, setObject and write calls fail in
    // checkCancelled, and the writer in use, if any, receives the cancel.
    this.mCancel = true;
    if (this.mWriter != null)
      this.mWriter.cancel(this.mCancel);
  }

  protected void checkCancelled() throws XDOException
  {
    if (this.mCancel) {
      DiagnosticMessage.insertMessage("Dataprocessor cancelled..");
      Logger.log("Cancel invoked.. Process stopped.", 3);
      throw new XDOCancelException();
    }
  }

  public ObjectPool getObjectPool()
  {
    return this.m_objectPool; } 
  public boolean isMWrite() {
    return this.m_objectPool.isMWrite(); } 
  public void setMWrite(boolean flag) {
    this.m_objectPool.setMWrite(flag); } 
  public void setCanGenerateInteractive(boolean flag) {
    // Read by write for format type 6 and passed on to InteractiveWriter.
    this.mCanGenerateInteractive = flag;
  }
}
