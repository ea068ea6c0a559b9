// Stand-in for the engine class oracle.xdo.template.fo.area.NoAvailableAreaException (SKELETON).
package oracle.xdo.template.fo.area;

public class NoAvailableAreaException extends Exception {
  public NoAvailableAreaException(String msg) { super(msg); }
}
