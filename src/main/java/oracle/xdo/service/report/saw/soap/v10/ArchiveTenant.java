/*
 * Request wrapper for archiving tenants, built from a list of tenant IDs, an MTOM flag and the
 * session ID. propOrder fixes that element order in the marshalled XML.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element archiveTenant of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"tenantID", "useMtom", "sessionID"})
@XmlRootElement(name = "archiveTenant")
public class ArchiveTenant {
  // The list is stored and returned by reference, with no copy. It stays null until it is set or
  // filled during unmarshalling, so callers must check for null before adding IDs.
  protected java.util.List<String> tenantID;
  // A primitive boolean is always marshalled and is false when never set, so this request cannot
  // leave useMtom out.
  protected boolean useMtom;
  protected java.lang.String sessionID;

  public java.util.List<String> getTenantID() {
    return tenantID;
  }

  public void setTenantID(java.util.List<String> value) {
    this.tenantID = value;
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
