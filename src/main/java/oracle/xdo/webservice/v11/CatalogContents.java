/*
 * Wraps one ArrayOfItemData holding the catalog entries; it stays null until setCatalogContents is
 * called.
 */
package oracle.xdo.webservice.v11;

public class CatalogContents
{
    private ArrayOfItemData catalogContents;
    
    public CatalogContents() {
        this.catalogContents = null;
    }
    
    public void setCatalogContents(final ArrayOfItemData contents) {
        this.catalogContents = contents;
    }
    
    /**
     * Returns the stored reference as is, so this can be null.
     */
    public ArrayOfItemData getCatalogContents() {
        return this.catalogContents;
    }
}
