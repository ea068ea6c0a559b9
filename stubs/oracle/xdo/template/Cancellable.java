// Stand-in for the engines' cancel hook (oracle.xdo.template.Cancellable): a running processor
// that a report request can ask to stop.
package oracle.xdo.template;

public interface Cancellable
{
  void cancelProcess();
}
