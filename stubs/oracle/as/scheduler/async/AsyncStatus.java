// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler.async): how an asynchronous job ended.
package oracle.as.scheduler.async;

public enum AsyncStatus {
  SUCCESS, ERROR, BIZ_ERROR, CANCEL
}
