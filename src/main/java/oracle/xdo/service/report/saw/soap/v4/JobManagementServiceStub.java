/*
 * Client stub for the job management port. The constructor records the target endpoint and the
 * owning JAX-RPC service, which the Axis stub base class then holds.
 */
package oracle.xdo.service.report.saw.soap.v4;

import java.net.URL;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Stub;

/**
 * Axis client stub of the job management port, bound to an endpoint address and the service that
 * made it.
 */
public class JobManagementServiceStub extends Stub implements JobManagementServiceSoap_PortType {

  public JobManagementServiceStub(URL endpointURL, Service service) throws AxisFault {
    // With no service given, a plain Axis client service is used.
    super.service = (service != null) ? service : new org.apache.axis.client.Service();
    // The URL is stored as the cached endpoint unchanged, even when it is null.
    super.cachedEndpoint = endpointURL;
  }
}
