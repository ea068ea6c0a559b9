/*
 * Schema type for an error report made of four plain string fields: code, message, details and
 * context, in that element order. Any of them may be null, which omits that element.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type ErrorInfo, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorInfo", propOrder = {"code", "message", "details", "context"})
public class ErrorInfo {
  // The code is kept as text rather than a number, so callers should compare it as a string.
  protected String code;
  protected String message;
  protected String details;
  protected String context;

  public String getCode() {
    return code;
  }

  public void setCode(String value) {
    this.code = value;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String value) {
    this.message = value;
  }

  public String getDetails() {
    return details;
  }

  public void setDetails(String value) {
    this.details = value;
  }

  public String getContext() {
    return context;
  }

  public void setContext(String value) {
    this.context = value;
  }
}
