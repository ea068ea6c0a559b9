/*
 * JAXB root element for the writeObjects request: a list of CatalogObject, two boolean flags, an
 * ErrorDetailsLevel and a session ID, marshalled in the propOrder given.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element writeObjects of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"catalogObjects", "allowOverwrite", "createIntermediateDirs", "errorMode", "sessionID"})
@XmlRootElement(name = "writeObjects")
public class WriteObjects {
  protected List<CatalogObject> catalogObjects;
  // Both flags are primitive booleans, so they are always marshalled and default to false when
  // never set.
  protected boolean allowOverwrite;
  protected boolean createIntermediateDirs;
  // The enumeration is written as string content; a null errorMode is left out of the request.
  @XmlSchemaType(name = "string")
  protected ErrorDetailsLevel errorMode;
  protected String sessionID;

  // There is no setter: the list is created lazily and returned live, so callers add catalog
  // objects to the returned list.
  public List<CatalogObject> getCatalogObjects() {
    if (catalogObjects == null) {
      catalogObjects = new ArrayList<CatalogObject>();
    }
    return catalogObjects;
  }

  public boolean isAllowOverwrite() {
    return allowOverwrite;
  }

  public void setAllowOverwrite(boolean value) {
    this.allowOverwrite = value;
  }

  public boolean isCreateIntermediateDirs() {
    return createIntermediateDirs;
  }

  public void setCreateIntermediateDirs(boolean value) {
    this.createIntermediateDirs = value;
  }

  public ErrorDetailsLevel getErrorMode() {
    return errorMode;
  }

  public void setErrorMode(ErrorDetailsLevel value) {
    this.errorMode = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
