/*
 * Declares the kinds of catalog search; only a top-level object search exists.
 */
package oracle.xdo.servlet.resources.catalog;

public enum Search {
	TopLevelObjects,
}
