/*
 * Receives the authenticate reply as an Axis bean. The deserializer creates it with the
 * no-argument constructor and sets ok from the unqualified element of the same name, as mapped by
 * the static TypeDesc.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.io.Serializable;

import org.apache.axis.description.TypeDesc;

/**
 * Axis bean of the Authenticate_Output element: "true" when the user name and password were accepted.
 */
public class Authenticate_Output implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * This is kept as text, so callers compare the string themselves; if the element is absent, the
   * field stays null.
   */
  private String ok;

  public Authenticate_Output() {
  }

  public String getOk() {
    return ok;
  }

  public void setOk(String ok) {
    this.ok = ok;
  }

  // Element names of the fields, read by the Axis bean (de)serializers.
  private static final TypeDesc typeDesc = BIPSiebelSecurityWSPortStub.typeDesc(Authenticate_Output.class,
      new String[] {"ok", "ok"});

  public static TypeDesc getTypeDesc() {
    return typeDesc;
  }
}
