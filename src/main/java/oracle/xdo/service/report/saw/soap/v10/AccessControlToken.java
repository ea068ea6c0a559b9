/*
 * Pairs an account with an integer permission mask as one JAXB-bound token, the kind collected in
 * an ACL's token list.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type AccessControlToken, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccessControlToken", propOrder = {"account", "permissionMask"})
public class AccessControlToken {
  // Stays null until it is set or unmarshalled.
  protected Account account;
  // As a primitive int, an unset mask reads as 0, never null, so zero and unset cannot be told
  // apart.
  protected int permissionMask;

  public Account getAccount() {
    return account;
  }

  public void setAccount(Account value) {
    this.account = value;
  }

  public int getPermissionMask() {
    return permissionMask;
  }

  public void setPermissionMask(int value) {
    this.permissionMask = value;
  }
}
