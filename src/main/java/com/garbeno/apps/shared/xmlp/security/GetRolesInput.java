/*
 * Binds a single-user role lookup for JAXB. The root element GetRoles_Input holds one UserName
 * child, which field access reads straight into userName.
 */
package com.garbeno.apps.shared.xmlp.security;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB type of the GetRoles_Input element: the user whose roles are asked for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "userName" })
@XmlRootElement(name = "GetRoles_Input")
public class GetRolesInput {

  // A null userName carries no credential, and the request asks only for this user's roles.
  @XmlElement(name = "UserName", required = true)
  protected String userName;

  public String getUserName() {
    return userName;
  }

  public void setUserName(String value) {
    this.userName = value;
  }

}
