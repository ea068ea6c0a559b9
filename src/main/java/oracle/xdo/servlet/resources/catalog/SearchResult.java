/*
 * Contract pairing the found catalog objects with a separately reported total count.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.List;

public interface SearchResult {

	List<CatalogObject> getResults();
	
	public int getTotalResults();
	
}
