/*
 * Holds an error's code, context, message and details as strings, plus the wrapped error object.
 */
package oracle.xdo.service.report.saw.wrapper;

public interface SawErrorInfo
{
  public String  getCode();
  public String  getContext();
  public String  getMessage();
  public String  getDetails();

  public void setCode(String code);
  public void setContext(String context);
  public void setMessage(String message);
  public void setDetails(String details);

  public Object getErrorInfo();
}
