/*
 * Immutable holder for one block's content: a content type, an XML string and an array of rows,
 * all stored exactly as given to the constructor.
 */
package oracle.xdo.service.report.qas.impl;

import oracle.xdo.service.report.qas.QueryBlockContentObject;
import oracle.xdo.service.report.qas.QueryRowObject;

/**
 * QueryBlockContentObjectImp.
 */
public class QueryBlockContentObjectImp 
               implements QueryBlockContentObject{
    private QueryBlockContentObject.ContentType mType;
    private String mXMLContent;
    private QueryRowObject[] mRowContent;
    
    public QueryBlockContentObjectImp(QueryBlockContentObject.ContentType type, String xmlContent, QueryRowObject[] rowContent) {
        mType = type;
        mXMLContent = xmlContent;
        mRowContent = rowContent;
    }
    
    public ContentType getContentType() {
        return mType;
    }

    public String getXMLContent() {
        return mXMLContent;
    }

    public QueryRowObject[] getRowContent() {
        return mRowContent;
    }
}
