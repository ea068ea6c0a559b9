/*
 * Carries the credential that the stub's authenticate call sends, as an Axis bean. The bean
 * serializer reads it through the getters. The static TypeDesc, built by the stub's typeDesc
 * helper, maps userName to the unqualified string element UserName and password to Password.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.io.Serializable;

import org.apache.axis.description.TypeDesc;

/**
 * Axis bean of the Authenticate_Input element: the user name and password to check.
 */
public class Authenticate_Input implements Serializable {

  private static final long serialVersionUID = 1L;

  private String userName;
  private String password;

  /**
   * The bean deserializer needs this no-argument form because it creates the object first and then
   * fills it through the setters.
   */
  public Authenticate_Input() {
  }

  public Authenticate_Input(String userName, String password) {
    this.userName = userName;
    this.password = password;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  // Element names of the fields, read by the Axis bean (de)serializers.
  private static final TypeDesc typeDesc = BIPSiebelSecurityWSPortStub.typeDesc(Authenticate_Input.class,
      new String[] {"userName", "UserName", "password", "Password"});

  public static TypeDesc getTypeDesc() {
    return typeDesc;
  }
}
