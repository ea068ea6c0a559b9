/*
 * Converts a parsed report image into an embedded image component. handle casts its object to
 * Image and passes the image's binary data text to processBinarydata, which reads it as pairs of
 * hex digits, writes one byte per pair and wraps the bytes in an EmbeddedImage.
 */
package oracle.xdo.rdfparser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import oracle.xdo.rdfparser.io.Image;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.EmbeddedImage;

public class ImageHandler  implements GenericHandler {


  @Override
  public Component handle(Object obj, Object parent) throws Exception {
    // The cast throws ClassCastException when obj is not an Image.
    Image rdfImage = (Image)obj;
    EmbeddedImage image = processBinarydata(rdfImage.getBinaryData().getValue(), rdfImage.getBinaryData().getEncoding());    
    return image;
  }
  private static EmbeddedImage processBinarydata(String data, String encoding) {
    EmbeddedImage image = null;
    InputStream iis=null;
    ByteArrayOutputStream ba = new java.io.ByteArrayOutputStream();
    boolean first=true;
    int val=0;

    try {
     
      // hex digits come in pairs, low nibble first; blanks and newlines are skipped
      for (int i=0; i<data.length(); i++) {
        char c=data.charAt(i);
        if (c==' ' || c=='\n')
          continue;
        if (first) {
          val = Integer.parseInt("" + c,16);
          first=false;
        } else {
          // The second digit of a pair is the high nibble, so "1f" gives 1 + 15*16 = 241. A lone
          // trailing digit is never written.
          val+=(Integer.parseInt("" + c,16))*16;
          ba.write(val);
          
          first=true;
        }
      }
      byte[] data1= ba.toByteArray();
      iis = new ByteArrayInputStream(data1);
      // The content type is always image/gif, whatever the decoded bytes hold.
      image = new EmbeddedImage("image/gif", iis);      

    } catch (Exception e) {
      // A non-hex character makes parseInt throw, so image stays null and null is returned.
      e.printStackTrace();
    } finally {
      try {
        if(iis!=null)
          iis.close();
      } catch(Exception ex) {
        
      }
    }
    return image;    
  }
}
