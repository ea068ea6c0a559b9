/*
 * Request payload for describing one table of a subject area at a chosen level of detail. It is
 * written as subject area name, table name, detail level and session ID under the describeTable
 * root element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element describeTable of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"subjectAreaName", "tableName", "detailsLevel", "sessionID"})
@XmlRootElement(name = "describeTable")
public class DescribeTable {
  protected String subjectAreaName;
  // The table is named together with its subject area; both strings are sent as given, and null
  // ones are omitted.
  protected String tableName;
  // Annotated with the XML string schema type, so the detail level is meant to travel as a simple
  // text value.
  @XmlSchemaType(name = "string")
  protected SATableDetails detailsLevel;
  protected String sessionID;

  public String getSubjectAreaName() {
    return subjectAreaName;
  }

  public void setSubjectAreaName(String value) {
    this.subjectAreaName = value;
  }

  public String getTableName() {
    return tableName;
  }

  public void setTableName(String value) {
    this.tableName = value;
  }

  public SATableDetails getDetailsLevel() {
    return detailsLevel;
  }

  public void setDetailsLevel(SATableDetails value) {
    this.detailsLevel = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
