/*
 * Request body for logonex. It holds the logon name and password, followed by a
 * SAWSessionParameters block.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element logonex of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"name", "password", "sessionparams"})
@XmlRootElement(name = "logonex")
public class Logonex {
  protected String name;
  // The password is held as a plain String, exactly as set.
  protected String password;
  // Optional session parameters. When this is null the element is left out, so only the name and
  // password are sent.
  protected SAWSessionParameters sessionparams;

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

  public SAWSessionParameters getSessionparams() {
    return sessionparams;
  }

  public void setSessionparams(SAWSessionParameters value) {
    this.sessionparams = value;
  }
}
