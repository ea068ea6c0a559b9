/*
 * Declares how callers get the job management port. They can read the configured endpoint address,
 * or get a port bound either to that address or to a URL they supply.
 */
package oracle.xdo.service.report.saw.soap.v4;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Axis service for the job management port. The no-argument getter uses the configured address,
 * and the URL form overrides it.
 */
public interface JobManagementService extends Service {
  public String getJobManagementServiceSoapAddress();

  public JobManagementServiceSoap_PortType getJobManagementServiceSoap() throws ServiceException;

  public JobManagementServiceSoap_PortType getJobManagementServiceSoap(URL portAddress) throws ServiceException;
}
