/*
 * Request payload for executeKPIDimensionLOVQuery. It holds a fetch size, the KPI path, the
 * dimension ID and the session ID, written in that order under its root element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element executeKPIDimensionLOVQuery of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"rowsPerFetch", "kpiPath", "dimensionID", "sessionID"})
@XmlRootElement(name = "executeKPIDimensionLOVQuery")
public class ExecuteKPIDimensionLOVQuery {
  // A BigInteger, so the XML integer has no fixed size limit. A null value omits the element
  // rather than sending zero.
  protected BigInteger rowsPerFetch;
  protected String kpiPath;
  // The dimension is named by a string ID, which is sent without any check against the KPI path.
  protected String dimensionID;
  protected String sessionID;

  public BigInteger getRowsPerFetch() {
    return rowsPerFetch;
  }

  public void setRowsPerFetch(BigInteger value) {
    this.rowsPerFetch = value;
  }

  public String getKpiPath() {
    return kpiPath;
  }

  public void setKpiPath(String value) {
    this.kpiPath = value;
  }

  public String getDimensionID() {
    return dimensionID;
  }

  public void setDimensionID(String value) {
    this.dimensionID = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
