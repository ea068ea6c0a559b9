/*
 * Declares a two-method contract for running a request with a ParameterHandler and getting a
 * String back, or cancelling it.
 */
package oracle.xdo.dataengine;

import oracle.xdo.dataengine.datasource.ParameterHandler;

public interface DataRequest
{
  /*
   * Tagging  this module;  for  internal  build consumption
   */
  public static final String RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/DataRequest.java /st_bipublisher_dv5/1 2019/06/14 14:35:46 jdoe Exp $";

  /**
   * Declared to throw any Exception, so callers must handle checked failures.
   */
  public String execute( ParameterHandler parameters) throws Exception;
  public void cancel();
}
