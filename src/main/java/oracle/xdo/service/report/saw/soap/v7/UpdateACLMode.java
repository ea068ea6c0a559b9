/*
 * JAXB maps three schema strings to these constants.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema enumeration UpdateACLMode; constants are written as their string value.
 */
@XmlType(name = "UpdateACLMode")
@XmlEnum
public enum UpdateACLMode {
  @XmlEnumValue("ReplaceACL")
  REPLACE_ACL,
  @XmlEnumValue("ReplaceForSpecifiedAccounts")
  REPLACE_FOR_SPECIFIED_ACCOUNTS,
  @XmlEnumValue("DeleteAccountsFromACL")
  DELETE_ACCOUNTS_FROM_ACL;
}
