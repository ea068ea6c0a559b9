/*
 * Base interface for the SOAP service wrappers, which are set up from a base URL, optionally with
 * a username token map, or given a ready service object.
 */
package oracle.xdo.service.report.saw.wrapper;

import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.service.report.saw.Constants;

public interface SawService
{
  /**
   * SawServiceFactory calls one of these right after instantiating an implementation, before
   * handing it out.
   */
  public void createService(String sawSOAPBaseURL)
    throws ServiceException;

  public void createService(String sawSOAPBaseURL, Map<Constants.Soap, String> soapUsernameToken)
    throws ServiceException;

  public void setService(Object service);
}
