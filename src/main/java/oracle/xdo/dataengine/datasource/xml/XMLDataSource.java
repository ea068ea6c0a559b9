package oracle.xdo.dataengine.datasource.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.diagnostic.log.Logger;

import org.xml.sax.InputSource;

/**
 *  Result set over XML data, whose rows are parsed on a background thread.
 */
public class XMLDataSource implements XMLResultSet {
    public static final String RCS_ID = 
    "$Header: xdo/src/oracle/xdo/dataengine/datasource/xml/XMLDataSource.java /main/11 2015/03/12 13:11:04 devuser1 Exp $";
  private XMLQueue queue = new XMLQueue();
  private Hashtable currentRow = null;
  private int rowCount = 0;
  private InputStream xmlData = null;
  private ArrayList parameters = null;

  public XMLDataSource() {
  }

  public void setXmlData(InputStream in) {
    this.xmlData = in;
  }

  /**
   * Starts the parser thread and returns at once. setXmlData and both setFilter calls must come
   * first, because the thread captures xmlData and parameters here. Rows arrive through the queue
   * while next() is being called.
   */
  public XMLResultSet execute() throws Exception {
    try {
      ParseThread pt = new ParseThread(queue);
      pt.setXmlData(xmlData);
      pt.setParameters(parameters);
      Thread th = new Thread(pt);
      th.start();
      return this;
    } catch (Exception ex) {
      throw new Exception("Error in execute");
    }
  }
  /**
   * Advances the cursor one row forward in the result set.
   */
  public boolean next() {
    currentRow = null;
    // Returns false without blocking once the parser has ended and every row has been taken.
    if (queue.isEmpty() && queue.isEnd()) {
      return false;
    }
    // Blocks until a row arrives or the parser ends. It yields null if the queue ended empty after
    // the check above.
    currentRow = (Hashtable) queue.get();

    if (currentRow != null) {
      rowCount++;
      return true;
    } else {
      return false;
    }
  }

  public Object getObject(String columnName) {
      if (currentRow != null) {
      return (String) this.currentRow.get(columnName);
    }
    return null;
  }

  /**
   * Retrieves the value of a String column in the current row of the 
   * ResultSet object.
   * @param   columnName Name of column value. The column names are case
   * sensitive.
   * @return  The column value as a String. Returns null if the value is null.
   */
  public String getString(String columnName) {
    if (currentRow != null) {
      return (String) this.currentRow.get(columnName);
    }
    return null;
  }

  /**
   * Retrieves the value of a String column in the current row of the 
   * ResultSet object.
   * @param   columnIndex the 1-based index of the column.
   * @return  The column value as a String. Returns null if the value is null.
   */
  public String getString(int columnIndex) {
    if (currentRow != null) {
      return (String) getObject(columnIndex);
    }
    return null;
  }

  public Object getObject(int columnIndex) {
    String name = this.getColumnName(columnIndex);
    if (null == name)
      return null;
    
    return this.getObject(name);
  }

  /**
   * columnIndex is 1-based and follows the Hashtable key order, not document order. It returns
   * null when the index is past the last column.
   */
  public String getColumnName(int columnIndex) {
    int i = 1;
    String columnName = null;
    // A current row is required; call next() first.
    Enumeration enu = this.currentRow.keys();
    while (enu.hasMoreElements()) {
      String key = (String) enu.nextElement();
      if (columnIndex == i) {
        columnName = key;
        break;
      }
      i++;
    }
    return columnName;
  }

  /**
   * Retrieves the number of columns in the current row.
   * @return  The number of columns in the current row.
   */
  public int getColumnCount() {
    return this.currentRow.size();
  }

  public int getColumnIndex(String columnName) {
    return 0;
  }

  public String getData() {
    return null;
  }


  /**
   * Return the row count of this resultset
   * @return the row count.
   */
  public int getRowCount() {
    return this.rowCount;
  }

  /**
   * Close the result set. The rows not read are taken off the queue until the parser ends, so a
   * parser waiting on a full queue finishes and closes the stream.
   */
  public void close() {
    while (queue.get() != null) {
    }
  }

  /**
   * Set the bind parameters used to filter the rows.
   * @param parameters
   */
  public void setFilter(ArrayList parameters) {
    this.parameters = parameters;
  }

  /**
   * Set an XPath filter for the XML data.
   * @param xsltFilter
   */
  public void setFilter(Object xsltFilter) throws Exception {
    ByteArrayOutputStream baos = null;
    try {
      // A null or blank filter leaves xmlData unchanged.
      if (xsltFilter != null && !((String) xsltFilter).trim().equals("")) {
        baos = new ByteArrayOutputStream();
        // ROWSET gives the XPath results a single root element so the parser sees one document.
        baos.write("<ROWSET>\n".getBytes());
        XMLUtil.applyXPath(new InputSource(xmlData), (String) xsltFilter, baos);
        baos.write("</ROWSET>\n".getBytes());
        xmlData.close();
        // The original stream is closed and replaced by the buffered, filtered result.
        xmlData = new ByteArrayInputStream(baos.toByteArray());
      }
    } catch (Exception e) {
      Logger.log(e, 4);
      throw e;
    } finally {
      try{
        if(baos != null)
          baos.close();
      }catch (IOException e){
         Logger.log(e, 4);
      }
    }
  }
  public MetaData getMetaData() {
    return null;
  }
} // end of class XMLDataSource
