/*
 * Enum whose single constant is named Object.
 */
package oracle.xdo.servlet.resources.catalog;

public enum Exists {
    Object;

}
