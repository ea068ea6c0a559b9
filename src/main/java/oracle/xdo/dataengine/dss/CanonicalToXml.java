/*
 * Fetches a DSS data set's canonical data over REST into a temporary file, then reads that file as
 * comma-separated rows through a CSVDataSet and returns the resulting RowSet. execute downloads
 * the data and hands the file to process. process configures the CSV reader once per instance,
 * using sort columns plus column names and types from the DSSDataSet metadata. On every call it
 * applies sampling and filters built from the data source's bind variables and the pending bind
 * parameters. The parent DSSDataSet owns the temp file list and the parameter map that this class
 * consumes.
 */
package oracle.xdo.dataengine.dss;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.csv.CSVDataSet;
import oracle.xdo.dataengine.datasource.plugin.csv.CSVMetaData;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.sort.FilterColumn;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.schema.DataType;

public class CanonicalToXml implements Executor {
  protected DSSDataSet mDSSDataSet;
  protected InputStream mInput;
  protected OutputStream mOutput;
  protected CSVDataSet mCSVDataSet;
  /**
   * Set by the first initDataSetIfNecessary call; later calls leave the existing CSVDataSet and
   * its setup in place.
   */
  protected boolean m_iscalledFirstTime = false;
  
  public CanonicalToXml(DSSDataSet ds) {
    mDSSDataSet = ds;
  }
  
  public RowSet process() throws XDOException {
    RowSet rs = null;
    // Only the first call builds and configures the reader, and it reads from whatever mInput
    // holds at that moment, so setMInput must come first.
    if (initDataSetIfNecessary()) {
      mCSVDataSet.setConnection(getMInput());
      mCSVDataSet.open();
      mCSVDataSet.setCSVDelimiter("COMMA");
      // The downloaded data has no header row, so column names come from the metadata below.
      mCSVDataSet.setColumnHeader("false");
      // Rows are exposed under an element named from the upper-cased data set name, made into a
      // valid XML tag.
      mCSVDataSet.setM_xpath("/" + DEUtil.getValidXmlTagName(mDSSDataSet.mDSSDataSetName.toUpperCase()));
      if (mDSSDataSet.m_sortColumns != null &&
          mDSSDataSet.m_sortColumns.size() > 0) {
        for (int i = 0; i < mDSSDataSet.m_sortColumns.size(); i++) {
          FilterColumn fCol = new FilterColumn();
          // Each sort entry is a String[] of name, data type, format and ascending flag;
          // Boolean.valueOf makes any flag other than "true" (in any case) descending.
          fCol.setName(mDSSDataSet.m_sortColumns.get(i)[0]);
          fCol.setDatatype(mDSSDataSet.m_sortColumns.get(i)[1]);
          fCol.setFormat(mDSSDataSet.m_sortColumns.get(i)[2]);
          fCol.setAscendingOrder(Boolean.valueOf(mDSSDataSet.m_sortColumns.get(i)[3]));
          fCol.setFilter(false);
          mCSVDataSet.setSortColumn(fCol);
        }
      }
      CSVMetaData csvmd =
        new CSVMetaData(mDSSDataSet.mMetadata.getColumnCount());
      String[] colnames = new String[mDSSDataSet.mMetadata.getColumnCount()];
      int[] dataTypes = new int[mDSSDataSet.mMetadata.getColumnCount()];
      // Names and types are copied in column order from the DSS metadata.
      for (int i = 0; i < mDSSDataSet.mMetadata.getColumns().size(); i++) {
        colnames[i] =
            mDSSDataSet.mMetadata.getColumns().get(i).getM_name();
        dataTypes[i] =
            mDSSDataSet.mMetadata.getColumns().get(i).getM_dataType();
      }
      csvmd.setNames(colnames);
      csvmd.setDataTypes(dataTypes);
      mCSVDataSet.setCSVMetaData(csvmd);
    }
    if (mDSSDataSet.mProps.getMSampleDataMaxRows() > 0)
      mCSVDataSet.setNumSampleDataRows(mDSSDataSet.mProps.getMSampleDataMaxRows());
    // Filters are cleared and rebuilt on every call so values from an earlier run don't carry
    // over.
    mCSVDataSet.resetFilters();
    java.util.Iterator varIter = mDSSDataSet.mDatasource.getBindVariableList();
    while (varIter.hasNext()) {
      BindAttribute ba = (BindAttribute)varIter.next();
      FilterColumn fCol = new FilterColumn();
      // Bind variables filter on the column named by their value source, with the value passed as
      // a string.
      fCol.setName((String) ba.getValueSource());
      fCol.setDatatype(DataType.getDataTypeToString(ba.getSourceDataType()));
      fCol.setFormat(ba.getDataFormat());
      fCol.setAscendingOrder(true);
      fCol.setFilter(true);
      fCol.setValue(ba.getValueAsString());
      mCSVDataSet.setFilterColumn(fCol);
    }
    if (mDSSDataSet.m_bindParameters.size() > 0) {
      String[] fields =
        mDSSDataSet.m_bindParameters.keySet().toArray(new String[0]);
      for (String name : fields) {
        // A null value, which DSSDataSet.setParameter stores for empty input, adds no filter;
        // neither does a name with no matching InParam.
        if (mDSSDataSet.m_bindParameters.get(name) != null) {
          FilterColumn fCol = new FilterColumn();
          fCol.setName(name);
          InParam p = getParamDataType(name);
          if (p != null) {
            // The parameter's declared type is mapped to an XSD type name for the filter.
            fCol.setDatatype(DataMTypes.getXSDType(DataMTypes.getDataTypeMapping(p.getDatatype())));
            fCol.setFormat(p.getDateFormat());
            fCol.setAscendingOrder(true);
            fCol.setFilter(true);
            fCol.setValue(mDSSDataSet.m_bindParameters.get(name));
            mCSVDataSet.setFilterColumn(fCol);
          }
        }
      }
    }
    // Parameters are used once: after clearing, the caller must set them again before the next
    // run.
    mDSSDataSet.m_bindParameters.clear();
    rs = mCSVDataSet.execute();
    return rs;
  }
  public InputStream getMInput() {
    return mInput;
  }
  
  public void setMInput(InputStream mInput) {
    this.mInput = mInput;
  }
  
  public OutputStream getMOutput() {
    return mOutput;
  }
  
  public void setMOutput(OutputStream mOutput) {
    this.mOutput = mOutput;
  }
  
  /**
   * Returns true only on the first call, after creating the CSVDataSet.
   */
  protected boolean initDataSetIfNecessary() {
    if (!m_iscalledFirstTime) {
      mCSVDataSet = new CSVDataSet();
      m_iscalledFirstTime = true;
      return m_iscalledFirstTime;
    } else
      return !m_iscalledFirstTime;
  }
  
  public RowSet execute()throws XDOException {
      Logger.log("Calling dss getXMLdata for dataset:" + mDSSDataSet.mDSSDataSetName,
                 1);
      // The temp file is recorded on the DSSDataSet so that its close deletes it later.
      String tmpFileName = DEUtil.getXDOTempFile("xdm-");
      mDSSDataSet.mTmpFiles.add(tmpFileName);
      RestClient client = null;
      try { 
          client = RestClient.getRestClient(mDSSDataSet.mConn);
          client.setOutputStream(new FileOutputStream(tmpFileName));
          // Requests datasets/<encoded 'user'.'name'>/canonical-data, with the quoted owner and
          // data set name encoded together.
          client.getRestWebTarget("datasets/" + DSSUtil.getEncodedStr("'" +
                                           mDSSDataSet.mConn.getMRemoteUser() +
                                           "'.'" +
                                           mDSSDataSet.mDSSDataSetName +
                                           "'") +
                  "/canonical-data");
          // The client reports completion through isFinished, so this polls every 100 ms until it
          // does.
          while (!client.isFinished())
           Thread.sleep(100);
      } catch (Exception e) {
          // XDOExceptions pass through unchanged; anything else, including an interrupted sleep,
          // is wrapped.
          if (e instanceof XDOException)
            throw (XDOException)e;
          else
            throw new XDOException(e);
      } finally {
         // The client is closed whether or not the download succeeded.
         if (client != null)
           client.close();
      }
    try {
        
        setMInput(new FileInputStream(tmpFileName));
      return process();
    } catch (FileNotFoundException e) {
      throw new XDOException(e);
    }
  }
    
    /**
     * Linear search of the data source's bind parameters by exact, case-sensitive name; returns
     * null if none matches.
     */
    protected InParam getParamDataType(String name) {
        int n = mDSSDataSet.mDatasource.getBindParameters().size();
        for (int i = 0; i < n; i++) {
            InParam p = (InParam)mDSSDataSet.mDatasource.getBindParameters().get(i);
            if (p.getName().equals(name)) {
                return p;
            }
        }

        return null;
    }
  public void cleanup()
  {
    try
    {
      // Close failures are ignored so cleanup never throws.
      if (mCSVDataSet != null)
        mCSVDataSet.close();
      }
     catch(Exception e) { }
    }
}
