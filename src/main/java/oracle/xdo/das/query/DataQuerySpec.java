package oracle.xdo.das.query;

import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.Functions.FunctionSpec;
import oracle.xdo.das.filter.FilterSpec;
import oracle.xdo.das.metadata.DimensionAttribute;

/**
 *
 * DataQuerySpec describes the specification of a data query.
 *
 */
public interface DataQuerySpec {
    

    /**
     * Data is outside the 0 to 3 range used by row, column, page and slice, so arrays sized
     * TOTAL_EDGE_TYPES have no slot for it.
     */
    public static final int EDGE_TYPE_DATA = -1;
    
    public static final int EDGE_TYPE_ROW = 0;
    public static final int EDGE_TYPE_COLUMN = 1;
    public static final int EDGE_TYPE_PAGE = 2;
    public static final int EDGE_TYPE_SLICE = 3;

    /**
     * Count of the edge types 0 to 3, which is EDGE_TYPE_SLICE + 1. Raise it if another edge type
     * is added after slice.
     */
    public static final int TOTAL_EDGE_TYPES = 4; 

    /**
     * Type of DataQuerySpec.
     *
     */
    public enum Type {
        COLUMNS,
        REPORTPATH
    };

    /**
     * Factory method to create a DataQuerySpec.
     *
     * @param dsType
     * @param appName
     * @param cubeName
     *
     * @return
     */
    public DataQuerySpec createQuerySpec(DASDataSource.Type dsType, String appName, String cubeName) throws DASException;
    
    /**
     * Factory method to create a DataQuerySpec.
     *
     * @param dsType
     * @param appName
     *
     * @return
     */
    public DataQuerySpec createQuerySpec(DASDataSource.Type dsType, String appName);

    
    /**
     * Return the type of this DataQuerySpec.
     *
     * @return
     */
    public Type getType();
    
    /**
     * addFieldToEdge method adds a field to an edge (row, col, page, slice)
     * 
     * @param edgeType
     * @param dimAttr
     * @param prompt
     * @param hasRelatedField
     */
    public void addFieldToEdge(int edgeType, DimensionAttribute dimAttr, String prompt, boolean hasRelatedField);

    /**
     * addGenerationToEdge method adds a generation to an edge (row, col, page, slice)
     * 
     * @param edgeType
     * @param hierName
     * @param genName
     * @param hasRelatedField
     */
    public void addGenerationToEdge(int edgeType, String hierName, String genName, boolean hasRelatedField);

    /**
     * setMeasureData method sets a measure field and the corresponding numeric
     * data field for fetching the numeric data for this measure field.
     * 
     * @param field
     * @param aggr
     * @param numField
     */
    public void setMeasureData(String field, String aggr, String numField);
    
    /**
     * addFilter method appends a filter to this DataQuerySpec.
     * 
     * @param filter
     */
    public void addFilter(FilterSpec filter);
    
    /**
     * addFunction method appends a function to this DataQuerySpec
     * 
     * @param function
     */
    public void addFunction(FunctionSpec function);
     
    /**
     * Returns the EdgeSpec of the specified edgeType.
     * 
     * @param edgeType
     * 
     * @return 
     */
    public EdgeSpec getEdgeSpec(int edgeType);
    
    /**
     * Return the application name of the data query.
     * 
     * @return 
     */
    public String getApplicationName();
    
    /**
     * Return the cube name of the data query.
     * 
     * @return 
     */
    public String getCubeName();

    /**
     * getSourceType method returns the DataSource type.
     * 
     * @return 
     */
    public DASDataSource.Type getSourceType();
    
    /**
     * getQueryStatement method returns the query statement.
     * 
     * @return 
     */
    public String getQueryStatement() throws DASException;
}
