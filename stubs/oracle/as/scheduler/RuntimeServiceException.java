// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): failure of RuntimeService.
package oracle.as.scheduler;

public class RuntimeServiceException extends Exception {
  public RuntimeServiceException(String msg) {
    super(msg);
  }
}
