/*
 * Follows getCause links down to the last cause in the chain.
 */
package oracle.xdo.common.util;

/**
 * Exception chain helpers.
 */
public class ExceptionUtils
{
  /** The innermost cause, or t itself when it has none. */
  public static Throwable getRootCause(Throwable t)
  {
    Throwable root = t;
    // Stops at a cause that refers to itself. A null t returns null.
    while (root != null && root.getCause() != null && root.getCause() != root)
    {
      root = root.getCause();
    }
    return root;
  }
}
