/*
 * Lists the printers of a CUPS server. getPrintersOnCUPS sends a CUPS-Get-Printers request naming
 * five printer attributes and reads every printer group of the answer into an IPPPrinter. The
 * one-argument form uses port 631 without a proxy and keeps only the names.
 */
package oracle.xdo.delivery.ipp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryResponse;

/** Lists the printers of a CUPS server (CUPS-Get-Printers over IPP). */
public class IPPUtil
{
  public static String[] getPrintersOnCUPS(String host) throws DeliveryException
  {
    IPPPrinter[] printers = getPrintersOnCUPS(host, 631, false);
    String[] names = new String[printers.length];
    for (int i = 0; i < printers.length; i++)
      names[i] = printers[i].getName();
    return names;
  }

  public static IPPPrinter[] getPrintersOnCUPS(String host, int port, boolean useProxy) throws DeliveryException
  {
    IPPRequest req = new IPPRequest(0x0101, IPPRequest.CUPS_GET_PRINTERS, 1, "utf-8", "en", null, null);
    // These are exactly the attributes the IPPPrinter constructor below reads.
    req.addAttribute(IPPMessage.TAG_OPERATION, IPPMessage.KEYWORD, "requested-attributes", "printer-name",
                     "printer-uri-supported", "printer-make-and-model", "printer-location", "printer-info");
    IPPClient client = new IPPClient();
    client.setUseSystemProxy(useProxy);
    IPPMessage res;
    try
    {
      // No document follows, so the returned body stream is not used; a port of 0 or less falls
      // back to 631.
      client.openRequest("http://" + host + ":" + (port > 0 ? port : 631) + "/", req);
      res = client.submitRequest();
    }
    catch (IOException e)
    {
      // Connection and parse errors arrive as IOException and become server errors, while a
      // DeliveryException from submitRequest, such as a non-200 HTTP answer, passes through.
      throw new DeliveryException("Cannot reach the CUPS server " + host + ": " + e.getMessage(),
                                  DeliveryResponse.STATUS_FAILED_SERVER_ERROR, e);
    }
    // Codes below 0x0100, including success with warnings, yield the list.
    if (res.getStatusCode() >= 0x0100)
      throw new DeliveryException("CUPS server " + host + " refused the printer list: " +
                                  IPPDeliveryRequest.describe(res), DeliveryResponse.STATUS_FAILED_SERVER_ERROR);
    List<IPPPrinter> printers = new ArrayList<IPPPrinter>();
    // Only printer groups count, and a missing attribute gives a null field.
    for (IPPMessage.Group g : res.getGroups())
      if (g.getTag() == IPPMessage.TAG_PRINTER)
        printers.add(new IPPPrinter(g.getValue("printer-name"), g.getValue("printer-uri-supported"),
                                    g.getValue("printer-make-and-model"), g.getValue("printer-location"),
                                    g.getValue("printer-info")));
    return printers.toArray(new IPPPrinter[0]);
  }
}
