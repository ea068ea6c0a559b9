/*
 * Sets one fixed resource type on each element passed to it, skipping nulls and anything that is
 * not an AbstractBipFile.
 */
package oracle.xdo.servlet.resources.catalog;

final class UpdateResourceTypeListCommand<E> implements ListCommand<E>
{
  private ResourceType type = null;

  UpdateResourceTypeListCommand (ResourceType type)
  {
    this.type = type;
  }

  public  void execute (E e)
  {
    if (e == null || !(e instanceof AbstractBipFile))
    {
      return;
    }
    ((AbstractBipFile)e).setResourceType (type);
  }
}
