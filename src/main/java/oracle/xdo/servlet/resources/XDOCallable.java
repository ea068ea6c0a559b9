/*
 * Callable task that also exposes an identifier and a cancel request.
 */
package oracle.xdo.servlet.resources;

import java.util.concurrent.Callable;

public interface XDOCallable<V> extends Callable<V>{
  public String getId();
  public boolean cancel();
}
