/*
 * Adapts the v7 SOAP ErrorInfo object to the SawErrorInfo interface; each getter and setter reads
 * or writes the wrapped object directly, so the wrapper keeps no state of its own.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import oracle.xdo.service.report.saw.soap.v7.ErrorInfo;
import oracle.xdo.service.report.saw.wrapper.SawErrorInfo;

public class SawErrorInfoImpl implements SawErrorInfo {

  private ErrorInfo errorInfo;

  public SawErrorInfoImpl() {
    // Starts from an empty ErrorInfo built by the shared JAXB factory.
    errorInfo = JaxbObjectFactory.getFactory().createErrorInfo();
  }

  public SawErrorInfoImpl(ErrorInfo errorInfo) {
    this.errorInfo = errorInfo;
  }

  public String getCode() {
    return errorInfo.getCode();
  }

  public void setCode(String code) {
    errorInfo.setCode(code);
  }

  public String getContext() {
    return errorInfo.getContext();
  }

  public void setContext(String context) {
    errorInfo.setContext(context);
  }

  public String getMessage() {
    return errorInfo.getMessage();
  }

  public void setMessage(String message) {
    errorInfo.setMessage(message);
  }

  public String getDetails() {
    return errorInfo.getDetails();
  }

  public void setDetails(String details) {
    errorInfo.setDetails(details);
  }

    /**
     * Returns the same instance the setters modify, not a copy.
     */
    public ErrorInfo getErrorInfo(){
    return errorInfo;
  }
}
