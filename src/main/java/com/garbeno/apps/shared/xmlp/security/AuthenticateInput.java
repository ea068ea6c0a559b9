/*
 * Binds an authentication credential for JAXB. Marshalling writes the root element
 * Authenticate_Input with UserName and then Password, in propOrder sequence. Because access is by
 * field, unmarshalling fills the two protected fields directly rather than going through the
 * setters.
 */
package com.garbeno.apps.shared.xmlp.security;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB type of the Authenticate_Input element: the user name and password to check.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "userName", "password" })
@XmlRootElement(name = "Authenticate_Input")
public class AuthenticateInput {

  // Under field access, these annotations, not the getters, decide the element names.
  @XmlElement(name = "UserName", required = true)
  protected String userName;
  @XmlElement(name = "Password", required = true)
  protected String password;

  public String getUserName() {
    return userName;
  }

  public void setUserName(String value) {
    this.userName = value;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String value) {
    this.password = value;
  }

}
