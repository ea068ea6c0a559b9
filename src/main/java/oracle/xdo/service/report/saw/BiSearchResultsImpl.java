/*
 * Stores the parsed outcome of a search; BiSearchResultHandler sets the counts and lists, and
 * callers read them through BiSearchResults.
 */
package oracle.xdo.service.report.saw;

import java.util.Collections;
import java.util.List;

/**
 *  BI search result implementation
 */
public class BiSearchResultsImpl implements BiSearchResults {
    /**
     * Counts stay 0 unless the handler parses a valid number.
     */
    private int totalPages = 0;
    private int totalHits = 0;
    private int hitsPerPage = 0;
    /**
     * Both lists start as the immutable empty list, and the setters always assign a non-null list,
     * so the getters never return null.
     */
    private List<BiSearchHit> biSearchHits = Collections.emptyList();
    private List<BISearchQueryException> biSearchException = Collections.emptyList();

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalHits() {
        return totalHits;
    }

    public int getHitsPerPage() {
        return hitsPerPage;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }

    public void setHitsPerPage(int hitsPerPage) {
        this.hitsPerPage = hitsPerPage;
    }

    public List<BiSearchHit> getBiSearchHits() {
        return biSearchHits;
    }

    public void setBiSearchHits(List<BiSearchHit> biSearchHits) {
        // Null or empty input gives the immutable empty list; anything else is wrapped, not
        // copied, so later changes to the passed list show through the read-only view.
        if(biSearchHits != null && biSearchHits.size() > 0) {
            this.biSearchHits = Collections.unmodifiableList(biSearchHits);
        } else {
            this.biSearchHits = Collections.emptyList();
        }
    }

    public List<BISearchQueryException> getExceptions() {
        return biSearchException;
    }

    public void setExceptions(List<BISearchQueryException> exceptions) {
        // Same rule as setBiSearchHits: null or empty becomes the empty list, and anything else
        // becomes a read-only view.
        if(exceptions != null && exceptions.size() > 0) {
            this.biSearchException = Collections.unmodifiableList(exceptions);
        } else {
            this.biSearchException = Collections.emptyList();
        }
    }
}
