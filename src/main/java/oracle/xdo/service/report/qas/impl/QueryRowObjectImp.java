/*
 * Immutable holder for one result row: its row number and its elements, both returned exactly as
 * given.
 */
package oracle.xdo.service.report.qas.impl;

import oracle.xdo.service.report.qas.QueryRowObject;

/**
 * QueryRowObjectImp.
 */
public class QueryRowObjectImp implements QueryRowObject {
    private int mRowNumber;
    private RowElement[] mContent;

    public QueryRowObjectImp(int rowNumber, RowElement[] elements) {
        mRowNumber = rowNumber;
        mContent = elements;
    }

    public int getRowNumber() {
        return mRowNumber;
    }

    public RowElement[] getRowContent() {
        return mContent;
    }
}
