/*
 * Catalog object type that adds no members of its own to CatalogObject.
 */
package oracle.xdo.servlet.resources.catalog;

public interface Folder extends CatalogObject  {
}
