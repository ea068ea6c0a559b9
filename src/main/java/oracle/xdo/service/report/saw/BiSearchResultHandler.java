/*
 * Parses a BI search response into a BiSearchResultsImpl. A stack of element names tracks the
 * innermost open element, so characters can read the page and hit counts and the text of exception
 * messages and stack traces. Each BISearchHits child gets its own BiSearchHitImpl, which is added
 * to the hit list at once and filled by a separate BiSearchHitsHandler. Exception text is buffered
 * until its BISearchQueryException element closes. Both lists reach the result only when
 * BISearchResults closes, so input that ends before that leaves the result at its defaults.
 */
package oracle.xdo.service.report.saw;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.util.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * BI Search Result handler
 */
public class BiSearchResultHandler implements DefinitionParser {

    private static final String ELEM_BI_SEARCH_RESULTS = "BISearchResults";
    private static final String ELEM_TOTAL_PAGES = "TotalPages";
    private static final String ELEM_TOTAL_HITS = "TotalHits";
    private static final String ELEM_HIT_PAGE_PAGE = "HitsPerPage";
    private static final String ELEM_BI_SEARCH_HITS = "BISearchHits";
    private static final String ELEM_BI_SEARCH_QUERY_EXCEPTION = "BISearchQueryException";
    private static final String ELEM_EXCEPTION_MESSAGE = "ExceptionMessage";
    private static final String ELEM_EXCEPTION_STACK_TRACE = "ExceptionStackTrace";

    private BiSearchResultsImpl result = null;
    /**
     * Hits in document order, handed to the result when BISearchResults ends.
     */
    private List<BiSearchHit> list = new ArrayList<BiSearchHit>();
    /**
     * One entry per closed BISearchQueryException element.
     */
    private List<BISearchQueryException> exceptions = new ArrayList<BISearchQueryException>();
    /**
     * Buffers for the exception currently being read; reset after each one is built.
     */
    private String exceptionMessage = null;
    private String exceptionStackTrace = null;
    private Deque<String> stack = new ArrayDeque<String>();

    BiSearchResultHandler(BiSearchResultsImpl result) {
        this.result = result;
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        String localName = stack.isEmpty() ? null : stack.peek();

        // Counts go through Integer.parseInt; for example, "42" sets 42, while "abc" or " 42"
        // throws, is logged at level 4, and the field keeps its earlier value, which is 0 by
        // default.
        if (ELEM_TOTAL_PAGES.equals(localName)) {
            String value = new String(ch, start, length);
            try {
                result.setTotalPages(Integer.parseInt(value));
            } catch(NumberFormatException nfe){
                Logger.log(this, "Invalid total page: " + value, 4);
            }
        } else if (ELEM_TOTAL_HITS.equals(localName)) {
            String value = new String(ch, start, length);
            try {
                result.setTotalHits(Integer.parseInt(value));
            } catch(NumberFormatException nfe){
                Logger.log(this, "Invalid total hits: " + value, 4);
            }
        } else if (ELEM_HIT_PAGE_PAGE.equals(localName)) {
            String value = new String(ch, start, length);
            try {
                result.setHitsPerPage(Integer.parseInt(value));
            } catch(NumberFormatException nfe) {
                Logger.log(this, "Invalid hits per page: " + value, 4);
            }
        } else if (ELEM_EXCEPTION_MESSAGE.equals(localName)) {
            // Held in a field rather than turned into an exception now, because both message and
            // trace must be read before endChild builds it.
            exceptionMessage =  new String(ch, start, length);
        } else if (ELEM_EXCEPTION_STACK_TRACE.equals(localName)) {
            exceptionStackTrace = new String(ch, start, length);
        }
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        stack.push(localName);
    }

    public DefinitionParser startChild(String uri, String localName, String qName,
                                       Attributes attributes) throws SAXException {
        // The hit is appended before it is filled, which keeps hits in document order.
        if (ELEM_BI_SEARCH_HITS.equals(localName)) {
            BiSearchHitImpl hit = new BiSearchHitImpl();
            list.add(hit);
            return new BiSearchHitsHandler(hit);
        }
        // Any other child stays with this handler and its stack.
        return this;
    }

    public void endElement(String uri, String localName, String qName) throws
                                                                      SAXException {
        stack.pop();
    }


    public void endChild(String uri, String localName, String qName) throws
                                                                    SAXException {
        // Passes the live lists; the result wraps each in a read-only view, or uses an empty list
        // when nothing was collected.
        if (ELEM_BI_SEARCH_RESULTS.equals(localName)) {
            result.setBiSearchHits(list);
            result.setExceptions(exceptions);
        } else if (ELEM_BI_SEARCH_QUERY_EXCEPTION.equals(localName)) {
            // Either part may still be null if its element was absent; a null trace gives an
            // exception with no cause.
            BISearchQueryException exception = new BISearchQueryException(exceptionMessage, exceptionStackTrace);
            exceptions.add(exception);
            // Clearing both buffers keeps one exception's text from carrying over; for example, a
            // second exception with only a message gets no stale trace.
            exceptionMessage = null;
            exceptionStackTrace = null;
        }
    }
}
