package oracle.xdo.das.query;

import java.io.IOException;
import java.io.Writer;

import oracle.xdo.das.DASException;

/**
 * XMLResult returns the multi-dimensional data as a XML document.
 * 
 */
public interface XMLResult {
    
    /**
     * Sets the current page index.
     * 
     * @param pageIndex 
     */
    public void setCurrentPage(int pageIndex);
    
    /**
     * Returns the XML data of the current page in the result.
     * 
     * @param out
     * @throws oracle.xdo.das.DASException
     * @throws java.io.IOException
     */
    public int getData(Writer out) throws DASException, IOException;

    /**
     * Sets whether the XML tags is friendly or not.
     *
     * @param isFriendlyXMLTags
     */
    public void setXMLOutputFormat(boolean isFriendlyXMLTags);
}
