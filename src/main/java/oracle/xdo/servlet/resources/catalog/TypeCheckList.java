/*
 * Declares a package-private class that has no members and no behavior.
 */
package oracle.xdo.servlet.resources.catalog;

class TypeCheckList
{
}
