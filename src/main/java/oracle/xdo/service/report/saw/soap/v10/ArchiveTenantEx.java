/*
 * Request wrapper like ArchiveTenant, but it passes an ArchiveOptions object instead of a tenant
 * ID list. The MTOM flag and session ID follow it in propOrder sequence.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element archiveTenantEx of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"archiveOptions", "useMtom", "sessionID"})
@XmlRootElement(name = "archiveTenantEx")
public class ArchiveTenantEx {
  // Held by reference. A null value leaves the archiveOptions element out of the marshalled
  // request.
  protected ArchiveOptions archiveOptions;
  // Primitive, so it is always written and defaults to false when the setter is never called.
  protected boolean useMtom;
  protected java.lang.String sessionID;

  public ArchiveOptions getArchiveOptions() {
    return archiveOptions;
  }

  public void setArchiveOptions(ArchiveOptions value) {
    this.archiveOptions = value;
  }

  public boolean isUseMtom() {
    return useMtom;
  }

  public void setUseMtom(boolean value) {
    this.useMtom = value;
  }

  public java.lang.String getSessionID() {
    return sessionID;
  }

  public void setSessionID(java.lang.String value) {
    this.sessionID = value;
  }
}
