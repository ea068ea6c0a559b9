/*
 * Writes the delivered document to the local path in local_destination, replacing any file already
 * there, and reports success with that path.
 */
package oracle.xdo.delivery.local;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryManager;
import oracle.xdo.delivery.DeliveryRequest;
import oracle.xdo.delivery.DeliveryResponse;

/** Delivery to the local file system: the document is copied to the file local_destination names. */
public class LocalDeliveryRequest extends DeliveryRequest
{
  public LocalDeliveryRequest(DeliveryManager manager, String type)
  {
    super(manager, type);
  }

  protected DeliveryResponse deliver(InputStream doc, long length) throws Exception
  {
    if (doc == null)
      throw new DeliveryException("No document to deliver", DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    String dest = required("local_destination:String");
    // Files.copy reads doc to its end; the parent directory must already exist, and an existing
    // file is overwritten instead of failing.
    Files.copy(doc, Paths.get(dest), StandardCopyOption.REPLACE_EXISTING);
    return success("Document delivered to " + dest);
  }
}
