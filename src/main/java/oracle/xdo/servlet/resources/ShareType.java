/*
 * Fixed set of three path constants, for Template, Sql and Image; the private constructor stops
 * other instances being made.
 */
package oracle.xdo.servlet.resources;

public final class ShareType {

  public static final ShareType TEMPLATE = new ShareType("/Template");
  public static final ShareType SQL      = new ShareType("/Sql");
  public static final ShareType IMAGE    = new ShareType("/Image");

  private String path = null;

  private ShareType(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

}
