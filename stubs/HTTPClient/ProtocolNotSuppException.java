// Stand-in for the outside HTTP client library (HTTPClient): a URL whose protocol is neither http
// nor https.
package HTTPClient;

import java.io.IOException;

public class ProtocolNotSuppException extends IOException {
  public ProtocolNotSuppException(String msg) {
    super(msg);
  }
}
