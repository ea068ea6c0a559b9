// Stand-in for the outside enterprise scheduler client (oracle.as.scheduler): states of a request.
package oracle.as.scheduler;

public enum State {
  WAIT, READY, RUNNING, COMPLETED, BLOCKED, HOLD, ERROR, SUCCEEDED;

  public int value() {
    return ordinal() + 1;
  }
}
