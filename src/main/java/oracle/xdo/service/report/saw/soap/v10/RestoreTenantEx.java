/*
 * Carries the request of the restoreTenantEx operation: a binary archive, restore options and a
 * session identifier. The archive is a DataHandler marked with a MIME type, which lets a JAX-WS
 * stack send it as a binary attachment such as MTOM rather than inline base64. Values go out in
 * propOrder sequence.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element restoreTenantEx of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"archive", "restoreOptions", "sessionID"})
@XmlRootElement(name = "restoreTenantEx")
public class RestoreTenantEx {
  // The octet-stream MIME type marks the content as raw bytes; the DataHandler streams them and
  // does not hold them as a String.
  @XmlMimeType("application/octet-stream")
  protected DataHandler archive;
  protected RestoreOptions restoreOptions;
  // Fully qualified java.lang.String, written the same as a plain String.
  protected java.lang.String sessionID;

  public DataHandler getArchive() {
    return archive;
  }

  public void setArchive(DataHandler value) {
    this.archive = value;
  }

  public RestoreOptions getRestoreOptions() {
    return restoreOptions;
  }

  public void setRestoreOptions(RestoreOptions value) {
    this.restoreOptions = value;
  }

  public java.lang.String getSessionID() {
    return sessionID;
  }

  public void setSessionID(java.lang.String value) {
    this.sessionID = value;
  }
}
