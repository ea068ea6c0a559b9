/*
 * Holds a search query error read from a search response; the optional stack-trace text travels as
 * a nested cause.
 */
package oracle.xdo.service.report.saw;

/**
 * BI Search Query exception
 */
final public class BISearchQueryException extends Exception {
    BISearchQueryException() {
    }

    BISearchQueryException(String exceptionMessage) {
        super(exceptionMessage);
    }

    BISearchQueryException(String exceptionMessage, String exceptionStackTrace) {
        // A non-null trace becomes the message of a nested BISearchQueryException set as the
        // cause; a null trace leaves the cause null.
        super(exceptionMessage, exceptionStackTrace != null ? new BISearchQueryException(exceptionStackTrace) : null);
    }
}
