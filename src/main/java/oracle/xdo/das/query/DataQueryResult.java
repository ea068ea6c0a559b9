package oracle.xdo.das.query;

import java.util.HashMap;

import oracle.xdo.das.DASDataSource;

/**
 * Base interface of DataQueryResult.
 * 
 */
public interface DataQueryResult {
    
    /**
     * getPageCount returns the total number of page.
     * 
     * @return 
     */
    public int getPageCount();

    /**
     * getSourceType returns the type of DataSource.
     * 
     * @return
     */
    public DASDataSource.Type getSourceType();

    /**
     * getEdgeSpecs returns a map of EdgeSpec objects, which can be used for
     * rendering the data in a tabular grid.
     * 
     * @return
     */
    public HashMap<Integer, EdgeSpec> getEdgeSpecs();

    /**
     * String counterpart of getEdgeSpecs.
     */
    public String getXMLEdgeSpecs();

    /**
     * getXMLResult method returns an XMLResult object, which can be used for
     * iterating through multiple pages of data and return the data as an XML
     * string.
     * 
     * @return 
     */
    public XMLResult getXMLResult();

    /**
     * getOlapResult method returns an OlapResult object, which can be used
     * for iterating through multiple pages of data and return the column data
     * set on specific row.
     * 
     * @return
     */
    public OlapResult getOlapResult();

    /**
     * Close the query result.
     * 
     */
    public void close();
}
