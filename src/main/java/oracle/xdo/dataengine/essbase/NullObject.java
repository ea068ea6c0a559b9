package oracle.xdo.dataengine.essbase;

/**
 * One shared instance marks a cell with no value; getString returns null for it.
 */
public class NullObject {
  /** An instance of this. */
  final static NullObject s_Null = new NullObject();

  public static NullObject get() {
    return s_Null;
  }
}
