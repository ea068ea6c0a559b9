/*
 * Carries only the admin credential for the stub's getAllRoles call, as an Axis bean. The
 * serializer reads the getters and writes AdminUserName and then AdminPassword as unqualified
 * string elements, following the pairs that the static TypeDesc passes to the stub's typeDesc
 * helper.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.io.Serializable;

import org.apache.axis.description.TypeDesc;

/**
 * Axis bean of the GetAllRoles_Input element: the admin credential the service checks before listing the roles.
 */
public class GetAllRoles_Input implements Serializable {

  private static final long serialVersionUID = 1L;

  private String adminUserName;
  private String adminPassword;

  public GetAllRoles_Input() {
  }

  /**
   * This is a convenience constructor; the Axis deserializer uses the no-argument one and the
   * setters instead.
   */
  public GetAllRoles_Input(String adminUserName, String adminPassword) {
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
  private static final TypeDesc typeDesc = BIPSiebelSecurityWSPortStub.typeDesc(GetAllRoles_Input.class,
      new String[] {"adminUserName", "AdminUserName", "adminPassword", "AdminPassword"});

  /**
   * Every call returns the one description built when the class was initialised.
   */
  public static TypeDesc getTypeDesc() {
    return typeDesc;
  }
}
