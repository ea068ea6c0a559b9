/*
 * Holds a query set's queries, the parent data-type map, a signature and layout bytes. The
 * package-private setters fill each value after the empty constructor, and the public getters read
 * them back, with the layout offered either as a stream or as UTF-8 text.
 */
package oracle.xdo.semantic;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import oracle.xdo.XDOException;

public class QuerySet
{
    /** data type map (parent only) */
    private Map<String,String> mDataTypeMap = new HashMap<String,String>();
    /** query map */
    private Map<String,Query> mQueries = new HashMap<String,Query>(3);
    /** query signature (hash value) */
    private String mSignature = null;
    /** layout policy info */
    private byte[] mLayout = null;
    /** file encoding */
    private static final Charset ENCODING = Charset.forName("UTF-8");
    
    /**
     * constructor
     * 
     * setQueries, setDataTypeMap, setSignature, setLayoutを使って値を設定する
     */
    QuerySet()
    {
    }
    
    /**
     * sets queries
     * @param pQueries queries
     */
    void setQueries(Map<String,Query> pQueries)
    {
        // The given map replaces the preset empty map; nothing is merged.
        mQueries = pQueries;
    }
    
    /**
     * returns queries
     * @return queries
     */
    Map<String,Query> getQueries()
    {
        return mQueries;
    }
    
    void setDataTypeMap(Map<String,String> pDataTypeMap)
    {
        mDataTypeMap = pDataTypeMap;
    }
    void setSignature(String pSignature)
    {
        mSignature = pSignature;
    }
    void setLayout(byte[] pLayout)
    {
        mLayout = pLayout;
    }
    public InputStream getLayout() throws XDOException
    {
        // Each call wraps the stored array in a new stream, so every caller reads from the first
        // byte.
        return new ByteArrayInputStream(mLayout);
    }
    public String getLayoutString() throws XDOException
    {
        // Decoding always uses UTF-8, whatever the platform's default charset is.
        return new String(mLayout, ENCODING);
    }
    public Map<String,String> getDataTypeMap()
    {
        return mDataTypeMap;
    }
    public String getSignature()
    {
        return mSignature;
    }
}
