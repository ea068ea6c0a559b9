/*
 * Binds a role lookup made on behalf of an admin for JAXB. The root element GetRoles2_Input holds
 * AdminUserName, AdminPassword and UserName, in that order. Field access means unmarshalling sets
 * the protected fields directly. No Axis TypeDesc is involved, so the XML names come only from the
 * annotations here.
 */
package com.garbeno.apps.shared.xmlp.security;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB type of the GetRoles2_Input element: the admin credential and the user whose roles are asked for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "adminUserName", "adminPassword", "userName" })
@XmlRootElement(name = "GetRoles2_Input")
public class GetRoles2Input {

  @XmlElement(name = "AdminUserName", required = true)
  protected String adminUserName;
  @XmlElement(name = "AdminPassword", required = true)
  protected String adminPassword;
  // Changing propOrder or these names changes the XML that this class reads and writes.
  @XmlElement(name = "UserName", required = true)
  protected String userName;

  public String getAdminUserName() {
    return adminUserName;
  }

  public void setAdminUserName(String value) {
    this.adminUserName = value;
  }

  public String getAdminPassword() {
    return adminPassword;
  }

  public void setAdminPassword(String value) {
    this.adminPassword = value;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String value) {
    this.userName = value;
  }

}
