/*
 * Carries the admin credential for the stub's getAllUsers call, as an Axis bean. The bean
 * serializer reads it through the getters and, following the field and element pairs in the static
 * TypeDesc, writes AdminUserName and then AdminPassword as unqualified string elements.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.io.Serializable;

import org.apache.axis.description.TypeDesc;

/**
 * Axis bean of the GetAllUsers_Input element: the admin credential the service checks before listing the users.
 */
public class GetAllUsers_Input implements Serializable {

  private static final long serialVersionUID = 1L;

  private String adminUserName;
  private String adminPassword;

  public GetAllUsers_Input() {
  }

  /**
   * The Axis deserializer does not use this constructor; it needs the no-argument one and fills
   * the fields through the setters.
   */
  public GetAllUsers_Input(String adminUserName, String adminPassword) {
    this.adminUserName = adminUserName;
    this.adminPassword = adminPassword;
  }

  public String getAdminUserName() {
    return adminUserName;
  }

  public void setAdminUserName(String adminUserName) {
    this.adminUserName = adminUserName;
  }

  public String getAdminPassword() {
    return adminPassword;
  }

  public void setAdminPassword(String adminPassword) {
    this.adminPassword = adminPassword;
  }

  // Element names of the fields, read by the Axis bean (de)serializers.
  private static final TypeDesc typeDesc = BIPSiebelSecurityWSPortStub.typeDesc(GetAllUsers_Input.class,
      new String[] {"adminUserName", "AdminUserName", "adminPassword", "AdminPassword"});

  /**
   * Returns the shared description built once in the static initializer.
   */
  public static TypeDesc getTypeDesc() {
    return typeDesc;
  }
}
