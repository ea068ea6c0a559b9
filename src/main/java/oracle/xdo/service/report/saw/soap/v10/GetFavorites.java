/*
 * Carries the request for getFavorites. It has two strings, the category path and session ID, and
 * two boolean switches, all written in propOrder order. JAXB binds the fields directly.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element getFavorites of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"categoryPath", "recursive", "categoriesOnly", "sessionID"})
@XmlRootElement(name = "getFavorites")
public class GetFavorites {
  protected java.lang.String categoryPath;
  // The primitive booleans recursive and categoriesOnly are always sent, as false by default. The
  // String fields, in contrast, are omitted when null.
  protected boolean recursive;
  protected boolean categoriesOnly;
  protected java.lang.String sessionID;

  public java.lang.String getCategoryPath() {
    return categoryPath;
  }

  public void setCategoryPath(java.lang.String value) {
    this.categoryPath = value;
  }

  public boolean isRecursive() {
    return recursive;
  }

  public void setRecursive(boolean value) {
    this.recursive = value;
  }

  public boolean isCategoriesOnly() {
    return categoriesOnly;
  }

  public void setCategoriesOnly(boolean value) {
    this.categoriesOnly = value;
  }

  public java.lang.String getSessionID() {
    return sessionID;
  }

  public void setSessionID(java.lang.String value) {
    this.sessionID = value;
  }
}
