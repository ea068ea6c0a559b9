package oracle.xdo.servlet.resources;

/**
 * A translatable resource that can also form a tree through its children.
 */
public interface ResourceNode extends TranslatableResource {
  /**
   * Check if there has any children
   */
  public boolean hasChildren();

  /**
   * Get children
   */
  public ResourceNode[] getChildren();
}
