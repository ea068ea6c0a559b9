package oracle.xdo.webservice;

/**
 * This class contains the information of a folder in a report repository.
 *
 */
public class CatalogContents 
{
  /**
   * The array is stored and returned as given, not copied. It stays null until setCatalogContents
   * is called.
   */
  private ItemData[]    catalogContents = null;
  
  public CatalogContents()
  {
  }
  
  public void setCatalogContents(ItemData[] items)
  {
    this.catalogContents = items;
  }

  public ItemData[] getCatalogContents() 
  {
    return catalogContents;
  }
}
