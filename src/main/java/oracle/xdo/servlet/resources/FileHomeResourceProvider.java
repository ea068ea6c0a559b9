/*
 * Declares an empty class with no fields or methods.
 */
package oracle.xdo.servlet.resources;

public class FileHomeResourceProvider {
}
