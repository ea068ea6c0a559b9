/*
 * Receives the getAllUsers reply as an Axis bean. The deserializer creates it empty and sets
 * csvUsers and ok from the unqualified elements that the static TypeDesc maps to them.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.io.Serializable;

import org.apache.axis.description.TypeDesc;

/**
 * Axis bean of the GetAllUsers_Output element: all users, comma-separated, and "true" when the admin credential was accepted.
 */
public class GetAllUsers_Output implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The user names come as one comma-separated string, and the caller splits them.
   */
  private String csvUsers;
  private String ok;

  public GetAllUsers_Output() {
  }

  public String getCsvUsers() {
    return csvUsers;
  }

  public void setCsvUsers(String csvUsers) {
    this.csvUsers = csvUsers;
  }

  public String getOk() {
    return ok;
  }

  public void setOk(String ok) {
    this.ok = ok;
  }

  // Element names of the fields, read by the Axis bean (de)serializers.
  private static final TypeDesc typeDesc = BIPSiebelSecurityWSPortStub.typeDesc(GetAllUsers_Output.class,
      new String[] {"csvUsers", "csvUsers", "ok", "ok"});

  public static TypeDesc getTypeDesc() {
    return typeDesc;
  }
}
