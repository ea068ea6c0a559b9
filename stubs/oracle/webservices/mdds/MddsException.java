// Stand-in for the outside web-service metadata library (oracle.webservices.mdds): failure to read
// a WSDL into a model or to write a message.
package oracle.webservices.mdds;

public class MddsException extends Exception {
  public MddsException(Throwable cause) {
    super(cause);
  }
}
