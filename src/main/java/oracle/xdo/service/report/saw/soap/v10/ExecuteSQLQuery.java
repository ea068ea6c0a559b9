/*
 * Request wrapper for running a SQL query. It carries the query text, an output format, execution
 * options and the session ID, marshalled in that order.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element executeSQLQuery of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"sql", "outputFormat", "executionOptions", "sessionID"})
@XmlRootElement(name = "executeSQLQuery")
public class ExecuteSQLQuery {
  // The SQL text is stored and sent exactly as given. This class neither escapes nor validates it.
  protected String sql;
  // The XMLQueryOutputFormat enum is written as an xs:string value, and a null value omits the
  // element.
  @XmlSchemaType(name = "string")
  protected XMLQueryOutputFormat outputFormat;
  // Held by reference with no copy, so later changes to the options object show in this request
  // until it is marshalled.
  protected XMLQueryExecutionOptions executionOptions;
  protected String sessionID;

  public String getSql() {
    return sql;
  }

  public void setSql(String value) {
    this.sql = value;
  }

  public XMLQueryOutputFormat getOutputFormat() {
    return outputFormat;
  }

  public void setOutputFormat(XMLQueryOutputFormat value) {
    this.outputFormat = value;
  }

  public XMLQueryExecutionOptions getExecutionOptions() {
    return executionOptions;
  }

  public void setExecutionOptions(XMLQueryExecutionOptions value) {
    this.executionOptions = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
