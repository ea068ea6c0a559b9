package oracle.xdo.servlet.resources;

/**
 * Resource which can contain translation resource. 
 */
public interface TranslatableResource extends Resource
{
  /**
   * Read and set the translation resource held with this one.
   */
  public Resource getTranslation();
  public void setTranslation(Resource translation);
}
