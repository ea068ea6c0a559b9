/*
 * Immutable view of one fetched query block: its number, the row range it covers and its content.
 */
package oracle.xdo.service.report.qas.impl;

import oracle.xdo.service.report.qas.QueryBlockContentObject;
import oracle.xdo.service.report.qas.QueryBlockObject;

/**
 * QueryBlockObjectImp.
 */
public class QueryBlockObjectImp implements QueryBlockObject {
    private int mBlockNum;
    private RowRange mRowRange;
    private QueryBlockContentObject mContent;

    public QueryBlockObjectImp(int blockNumber, RowRange rowRange, QueryBlockContentObject content) {
        mBlockNum = blockNumber;
        // Copies the start and end rows into a new RowRange, so later changes to the caller's
        // object do not show here; a null rowRange throws NullPointerException.
        mRowRange = new RowRange();
        mRowRange.mStartRow = rowRange.mStartRow;
        mRowRange.mEndRow = rowRange.mEndRow;
        mContent = content;
    }

    public int getBlockNumber() {
        return mBlockNum;
    }

    public RowRange getRowRange() {
        return mRowRange;
    }

    public QueryBlockContentObject getBlockContent() {
        return mContent;
    }
}
