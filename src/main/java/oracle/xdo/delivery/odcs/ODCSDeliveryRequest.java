/*
 * Uploads a document to a documents service. deliver builds a multipart body with a JSON field
 * naming the parent folder and the document as a streamed file part. It then posts the body
 * through HTTPUtil.send, which applies the request's credentials and proxy and throws on any
 * non-2xx answer.
 */
package oracle.xdo.delivery.odcs;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryManager;
import oracle.xdo.delivery.DeliveryRequest;
import oracle.xdo.delivery.DeliveryResponse;
import oracle.xdo.delivery.http.HTTPRequest;
import oracle.xdo.delivery.http.HTTPUtil;

/**
 * Documents-cloud delivery: a multipart/form-data POST to {URI}/files/data with the target folder
 * (ODCSparentid) in "jsonInputParameters" and the document as "primaryFile" named ODCSfilename.
 */
public class ODCSDeliveryRequest extends DeliveryRequest
{
  public ODCSDeliveryRequest(DeliveryManager manager, String type)
  {
    super(manager, type);
  }

  protected DeliveryResponse deliver(InputStream doc, long length) throws Exception
  {
    if (doc == null)
      throw new DeliveryException("No document to deliver", DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    String uri = required("URI:String");
    String url = (uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri) + "/files/data";
    String parent = getFirstProperty("ODCSparentid:String");
    Map<String, String> fields = new LinkedHashMap<String, String>();
    // Without ODCSparentid the file goes to "self"; double quotes are removed from the id so they
    // cannot end the JSON string early.
    fields.put("jsonInputParameters", "{\"parentID\":\"" + (parent == null ? "self" : parent.replace("\"", "")) + "\"}");
    // The random UUID makes it unlikely that the boundary appears inside the document data.
    String boundary = "----" + UUID.randomUUID();
    HTTPRequest req = new HTTPRequest(url, "POST");
    req.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    req.setBody(HTTPUtil.multipartBody(boundary, fields, "primaryFile", required("ODCSfilename:String"),
                                       getFirstProperty("CONTENT_TYPE:String"), doc));
    // Reaching the next line means a 2xx answer; the response body is not read.
    HTTPUtil.send(this, req);
    return success("Document sent to the documents service " + uri);
  }
}
