/*
 * Contract for layout items whose sort order callers read and replace.
 */
package oracle.xdo.saw2bip.metadata.layout;

public interface Sortable {
	
	public SortOrder getSortOrder();
	public void setSortOrder(SortOrder sortOrder);
}
