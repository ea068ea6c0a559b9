/*
 * Three fixed orders; LayoutXML writes them in lower case as the sort-order attribute.
 */
package oracle.xdo.saw2bip.metadata.layout;

/**
 * Sort order of a Sortable layout part; UNSORTED clears the sort.
 */
public enum SortOrder
{
  ASCENDING, DESCENDING, UNSORTED
}
