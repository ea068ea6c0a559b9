/*
 * Binds JobInfo and its nested anonymous DetailedInfo type; neither declares fields, so both
 * marshal as empty elements.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type JobInfo, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobInfo")
public class JobInfo {
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "")
  public static class DetailedInfo {
  }
}
