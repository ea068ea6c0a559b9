/*
 * Response wrapper for copyItem2, holding a single binary archive under the copyItem2Result root
 * element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element copyItem2Result of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"archive"})
@XmlRootElement(name = "copyItem2Result")
public class CopyItem2Result {
  // Marked as octet-stream so JAXB can carry the archive as binary content. Read it through the
  // DataHandler's stream, not as text; it stays null if the response has no archive.
  @XmlMimeType("application/octet-stream")
  protected DataHandler archive;

  public DataHandler getArchive() {
    return archive;
  }

  public void setArchive(DataHandler value) {
    this.archive = value;
  }
}
