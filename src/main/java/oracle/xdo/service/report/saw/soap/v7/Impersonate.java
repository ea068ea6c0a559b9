/*
 * Request body for impersonate. It holds a name, a password and an impersonate ID, and has no
 * session ID field.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element impersonate of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"name", "password", "impersonateID"})
@XmlRootElement(name = "impersonate")
public class Impersonate {
  protected String name;
  // The password is held as a plain String and written as element text exactly as set.
  protected String password;
  // Written last, after name and password, as propOrder fixes.
  protected String impersonateID;

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String value) {
    this.password = value;
  }

  public String getImpersonateID() {
    return impersonateID;
  }

  public void setImpersonateID(String value) {
    this.impersonateID = value;
  }
}
