/*
 * Carries the admin credential and the target user name for the stub's getRoles2 call, as an Axis
 * bean. The static TypeDesc passes three field and element pairs to the stub's typeDesc helper, so
 * the serializer writes AdminUserName, AdminPassword and UserName as unqualified string elements.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.io.Serializable;

import org.apache.axis.description.TypeDesc;

/**
 * Axis bean of the GetRoles2_Input element: the admin credential and the user whose roles are asked for.
 */
public class GetRoles2_Input implements Serializable {

  private static final long serialVersionUID = 1L;

  private String adminUserName;
  private String adminPassword;
  private String userName;

  public GetRoles2_Input() {
  }

  /**
   * The arguments follow element order: admin user, admin password, then the user whose roles are
   * wanted. All three are strings, so a swapped order still compiles but sends the wrong values.
   */
  public GetRoles2_Input(String adminUserName, String adminPassword, String userName) {
    this.adminUserName = adminUserName;
    this.adminPassword = adminPassword;
    this.userName = userName;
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

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  // Element names of the fields, read by the Axis bean (de)serializers.
  private static final TypeDesc typeDesc = BIPSiebelSecurityWSPortStub.typeDesc(GetRoles2_Input.class,
      new String[] {"adminUserName", "AdminUserName", "adminPassword", "AdminPassword", "userName", "UserName"});

  /**
   * Every call returns the same description, built once when the class is initialised.
   */
  public static TypeDesc getTypeDesc() {
    return typeDesc;
  }
}
