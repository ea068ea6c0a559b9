/*
 * deliver collects form fields from the request properties whose keys carry no colon, overlays the
 * fields of WCC_METADATA, and sends one multipart POST through HTTPUtil. It reports success once
 * send returns.
 */
package oracle.xdo.delivery.wcc;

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
 * Content-server delivery: a multipart/form-data POST to URI carrying the document fields the
 * caller set on the request (the properties without a ":Type" suffix: dDocTitle, dSecurityGroup,
 * dDocAuthor, dDocAccount, dDocType, dDocName, dCollectionPath, xComments), the fields of
 * WCC_METADATA, and the document as "primaryFile" named fileName.
 */
public class WCCDeliveryRequest extends DeliveryRequest
{
  public WCCDeliveryRequest(DeliveryManager manager, String type)
  {
    super(manager, type);
  }

  protected DeliveryResponse deliver(InputStream doc, long length) throws Exception
  {
    if (doc == null)
      throw new DeliveryException("No document to deliver", DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    String uri = required("URI:String");
    // The LinkedHashMap keeps the fields in property order. A metadata field with the same name
    // replaces the value in place: dDocTitle set both ways is sent once, with the metadata value.
    Map<String, String> fields = new LinkedHashMap<String, String>();
    for (Map.Entry<String, Object> e : getRequestProperties().entrySet())
      if (e.getKey().indexOf(':') < 0)
        fields.put(e.getKey(), String.valueOf(e.getValue()));
    Object meta = getProperty("WCC_METADATA:WCCMetadata");
    if (meta instanceof WCCMetadata)
      fields.putAll(((WCCMetadata)meta).getDocumentProperties());
    // The part's file name comes from fileName:String, then dDocTitle, and falls back to
    // "document" below.
    String fileName = getFirstProperty("fileName:String", "dDocTitle");
    // A random boundary makes it unlikely that the document bytes contain the delimiter.
    String boundary = "----" + UUID.randomUUID();
    HTTPRequest req = new HTTPRequest(uri, "POST");
    req.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    req.setBody(HTTPUtil.multipartBody(boundary, fields, "primaryFile", fileName == null ? "document" : fileName,
                                       getFirstProperty("CONTENT_TYPE:String"), doc));
    HTTPUtil.send(this, req);
    return success("Document sent to the content server " + uri);
  }
}
