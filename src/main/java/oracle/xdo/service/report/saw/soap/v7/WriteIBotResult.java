/*
 * JAXB root element writeIBotResult carrying one int jobID. Because it is a primitive, it reads 0
 * when the element is absent from an unmarshalled reply.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "jobID" })
@XmlRootElement(name = "writeIBotResult")
public class WriteIBotResult {

  protected int jobID;

  public int getJobID() {
    return jobID;
  }

  public void setJobID(int value) {
    this.jobID = value;
  }
}
