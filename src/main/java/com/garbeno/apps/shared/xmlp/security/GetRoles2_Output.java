/*
 * Receives the getRoles2 reply as an Axis bean. The deserializer sets csvRoles and ok from the
 * unqualified elements of the same names, using the mapping in the static TypeDesc.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.io.Serializable;

import org.apache.axis.description.TypeDesc;

/**
 * Axis bean of the GetRoles2_Output element: the roles of the user, comma-separated, and "true" when the admin credential was accepted.
 */
public class GetRoles2_Output implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The roles come as one comma-separated string, and the caller splits them.
   */
  private String csvRoles;
  private String ok;

  public GetRoles2_Output() {
  }

  public String getCsvRoles() {
    return csvRoles;
  }

  public void setCsvRoles(String csvRoles) {
    this.csvRoles = csvRoles;
  }

  public String getOk() {
    return ok;
  }

  public void setOk(String ok) {
    this.ok = ok;
  }

  // Element names of the fields, read by the Axis bean (de)serializers.
  private static final TypeDesc typeDesc = BIPSiebelSecurityWSPortStub.typeDesc(GetRoles2_Output.class,
      new String[] {"csvRoles", "csvRoles", "ok", "ok"});

  public static TypeDesc getTypeDesc() {
    return typeDesc;
  }
}
