// Stand-in for the engines' cancel signal (oracle.xdo.template.ProcessCancelledException): thrown
// by a processor whose cancelProcess() was called while it ran.
package oracle.xdo.template;

public class ProcessCancelledException extends RuntimeException
{
  public ProcessCancelledException(String msg)
  {
    super(msg);
  }
}
