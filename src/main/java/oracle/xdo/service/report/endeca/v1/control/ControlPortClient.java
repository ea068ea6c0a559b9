/*
 * Runs as a standalone check that connects to the control service and prints each data store name
 * on its own line. main builds the WSDL URL, gets a ControlPort proxy from ServiceDelegateImpl,
 * sets the endpoint, a precedence flag and a username in its request context, then calls
 * listDataStores; any exception is printed and main returns normally.
 */
package oracle.xdo.service.report.endeca.v1.control;

import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

import oracle.j2ee.ws.common.jaxws.ServiceDelegateImpl;
import oracle.xdo.service.report.endeca.EndecaUtil;

public class ControlPortClient
{
  private static Control control;

  public static void main(String args[])
  {
    QName SERVICE_NAME = null;
    QName PORT_NAME = null;
    String endpoint_address = null;
    URL wsLocation = null;
    ControlPort port = null;
    String endeca_host = null;
    String ws_suffix = null;

    try
    {

      // Endeca Endpoint
      endeca_host = "http://ws-host.example:8091";
      ws_suffix = "ws/control?WSDL";
      endpoint_address = endeca_host;
      final String sQname = "http://www.endeca.com/endeca-server/control/1";
      SERVICE_NAME = new QName(sQname, "control");
      PORT_NAME = new QName(sQname, "controlPort");

      wsLocation = EndecaUtil.getURL(endeca_host, ws_suffix);

      ServiceDelegateImpl delegate = new ServiceDelegateImpl(wsLocation, SERVICE_NAME, Service.class);
      control = new Control(wsLocation, SERVICE_NAME);
      // The proxy comes from the delegate, not from control, so the request context set below
      // governs the calls.
      port = delegate.getPort(PORT_NAME, ControlPort.class);

      // Service Config
      ((BindingProvider) port).getRequestContext().put("oracle.wsm.subject.precedence", "false");
      // Set endpoint
      ((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint_address + "/" + ws_suffix);
      // Set user name
      ((BindingProvider) port).getRequestContext().put(BindingProvider.USERNAME_PROPERTY, "weblgoic");

      // List the data stores
      ListDataStores parameters = new ListDataStores();
      ListDataStoresResponse ldsr = port.listDataStores(parameters);
      // getDataStoreNames creates an empty list when the reply carried no names, so the loop then
      // prints nothing.
      List<String> dsNames = ldsr.getDataStoreNames();
      for( int i = 0; i < dsNames.size(); i++ )
        System.out.println( dsNames.get( i ) );
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }


}
