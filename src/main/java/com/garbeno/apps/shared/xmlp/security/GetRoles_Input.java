/*
 * Carries the user name for the stub's getRoles call, as an Axis bean. The static TypeDesc maps
 * the field to the unqualified string element UserName, and the bean serializer reads it through
 * the getter.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.io.Serializable;

import org.apache.axis.description.TypeDesc;

/**
 * Axis bean of the GetRoles_Input element: the user whose roles are asked for.
 */
public class GetRoles_Input implements Serializable {

  private static final long serialVersionUID = 1L;

  private String userName;

  public GetRoles_Input() {
  }

  /**
   * This is a shortcut for callers; the deserializer uses the no-argument constructor and then
   * setUserName.
   */
  public GetRoles_Input(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  // Element names of the fields, read by the Axis bean (de)serializers.
  private static final TypeDesc typeDesc = BIPSiebelSecurityWSPortStub.typeDesc(GetRoles_Input.class,
      new String[] {"userName", "UserName"});

  public static TypeDesc getTypeDesc() {
    return typeDesc;
  }
}
