/*
 * Groups session settings: a locale, a list of logon parameters and an optional soapSudoMode flag,
 * written in that order.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type SAWSessionParameters, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SAWSessionParameters", propOrder = {"locale", "logonParams", "soapSudoMode"})
public class SAWSessionParameters {
  protected SAWLocale locale;
  protected List<LogonParameter> logonParams;
  protected Boolean soapSudoMode;

  public SAWLocale getLocale() {
    return locale;
  }

  public void setLocale(SAWLocale value) {
    this.locale = value;
  }

  // Built on first call and returned live; callers add logon parameters to it directly.
  public List<LogonParameter> getLogonParams() {
    if (logonParams == null) {
      logonParams = new ArrayList<LogonParameter>();
    }
    return logonParams;
  }

  // Boxed Boolean, so this returns null when the flag was never set. Unboxing that result into a
  // boolean throws NullPointerException.
  public Boolean isSoapSudoMode() {
    return soapSudoMode;
  }

  public void setSoapSudoMode(Boolean value) {
    this.soapSudoMode = value;
  }
}
