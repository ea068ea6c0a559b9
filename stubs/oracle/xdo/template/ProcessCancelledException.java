// Stand-in for the engine class oracle.xdo.template.ProcessCancelledException (SKELETON).
package oracle.xdo.template;

public class ProcessCancelledException extends Exception {
  public ProcessCancelledException(String msg) { super(msg); }
}
