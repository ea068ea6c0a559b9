package oracle.xdo.service.report.saw.wrapper;

/**
 * Purpose: Opaque wrapper for NameValuePair class
 */
public interface SawNameValuePair {
  
  public String getName();
  
  public String getValue();
  
  public void setName(String name);
  public void setValue(String param);
  
  /**
   * Returns the wrapped NameValuePair as an untyped Object that callers must cast.
   */
  public Object getNameValuePair();
}
