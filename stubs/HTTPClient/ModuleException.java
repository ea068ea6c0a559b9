// Stand-in for the outside HTTP client library (HTTPClient): failure while handling a request or
// its response.
package HTTPClient;

public class ModuleException extends Exception {
  public ModuleException(String msg) {
    super(msg);
  }
}
