/*
 * Holds query output for the QueryResults schema type: a rowset string, a query id and a finished
 * flag, bound by JAXB field by field in that order.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type QueryResults, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryResults", propOrder = {"rowset", "queryID", "finished"})
public class QueryResults {
  protected String rowset;
  protected String queryID;
  // A primitive, so it reads false when the element was never set.
  protected boolean finished;

  public String getRowset() {
    return rowset;
  }

  public void setRowset(String value) {
    this.rowset = value;
  }

  public String getQueryID() {
    return queryID;
  }

  public void setQueryID(String value) {
    this.queryID = value;
  }

  public boolean isFinished() {
    return finished;
  }

  public void setFinished(boolean value) {
    this.finished = value;
  }
}
