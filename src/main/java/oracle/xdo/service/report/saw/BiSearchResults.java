/*
 * Read-only outcome of a BI search: paging counts, the hits of the returned page and any query
 * exceptions given in the response.
 */
package oracle.xdo.service.report.saw;

import java.util.List;

/**
 * BI Search search results interface
 */
public interface BiSearchResults {
    public int getTotalPages();
    public int getTotalHits();
    public int getHitsPerPage();
    public List<BiSearchHit> getBiSearchHits();
    public List<BISearchQueryException> getExceptions();
}
