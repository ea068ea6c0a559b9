package oracle.xdo.webservice.v2;

import oracle.xdo.webservice.ItemData;

/**
 Returns contents of a catalog item. Example of a catalog item includes reports, datasets,
 views, notification channels, parameterGroups, folders. Search query on a catalog item will return
 properties of the item like name, description, location of the item etc.
 */
public class CatalogContents {

  // slots
  private ItemData[] catalogContents = null;

  /**
   * Sets the list of contents of a catalog item,
   * 
   * @param items
   */
  public void setCatalogContents(ItemData[] items) {
    // Stores the array as given, not a copy. Until this is called, the getter returns null rather
    // than an empty array.
    this.catalogContents = items;
  }

  /**
   * Gets the list of contents of a catalog item
   * 
   * @return items
   */
  public ItemData[] getCatalogContents() {
    return catalogContents;
  }

}
