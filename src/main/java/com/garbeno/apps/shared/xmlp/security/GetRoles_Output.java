/*
 * Receives the getRoles reply as an Axis bean. Its one field, csvRoles, is filled from the
 * unqualified element of the same name, as mapped by the static TypeDesc.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.io.Serializable;

import org.apache.axis.description.TypeDesc;

/**
 * Axis bean of the GetRoles_Output element: the roles of the user, comma-separated.
 */
public class GetRoles_Output implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Unlike the admin replies, this one has no ok flag, so only the role string comes back.
   */
  private String csvRoles;

  public GetRoles_Output() {
  }

  public String getCsvRoles() {
    return csvRoles;
  }

  public void setCsvRoles(String csvRoles) {
    this.csvRoles = csvRoles;
  }

  // Element names of the fields, read by the Axis bean (de)serializers.
  private static final TypeDesc typeDesc = BIPSiebelSecurityWSPortStub.typeDesc(GetRoles_Output.class,
      new String[] {"csvRoles", "csvRoles"});

  public static TypeDesc getTypeDesc() {
    return typeDesc;
  }
}
