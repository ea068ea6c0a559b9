/*
 * Folder base; folders carry no content stream, so IsAssignedInputStream always returns false.
 */
package oracle.xdo.servlet.resources.catalog;

public abstract class AbstractFolder extends AbstractCatalogObject implements Folder {
    
  public AbstractFolder() {
    super();
  }

  final boolean IsAssignedInputStream() {
    return false;
  }

}
