/*
 * Holds a search result whose total is stored as given, independent of the list's size.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Collections;
import java.util.List;

public final class SearchResultImpl implements SearchResult {

	private int totalResult = 0;
	private List<CatalogObject> resources = Collections.emptyList();
	
	public SearchResultImpl(int totalResult, List<CatalogObject> resources) {
		this.totalResult = totalResult;
		// A null list leaves the empty default, so getResults never returns null; a non-null list
		// is wrapped, not copied, so later changes made by the caller show through.
		if (resources != null) {
			this.resources = Collections.unmodifiableList(resources);
		}
	}

	@Override
	public List<CatalogObject> getResults() {
		return resources;
	}

	@Override
	public int getTotalResults() {
		return totalResult;
	}
}
