// Stand-in for the outside HTTP client library (HTTPClient): a URL that cannot be parsed.
package HTTPClient;

public class ParseException extends Exception {
  public ParseException(String msg) {
    super(msg);
  }
}
