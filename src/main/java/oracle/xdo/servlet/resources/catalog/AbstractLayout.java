/*
 * Layout base that holds no content stream, so IsAssignedInputStream always reports false.
 */
package oracle.xdo.servlet.resources.catalog;

public abstract class AbstractLayout extends AbstractCatalogObject implements Layout {
    
  public AbstractLayout() {
    super();
  }
  
  final boolean IsAssignedInputStream() {
    return false;
  }
}
