package oracle.xdo.das.query;

/**
 * GenerationSpec specifies the details of a Generation in a query.
 * 
 */
public interface GenerationSpec {
    
    /**
     * Returns the ID of the generation.
     * 
     * @return 
     */
    public String getID();

    /**
     * Returns the name of the generation.
     * 
     * @return 
     */
    public String getName();
    
    /**
     * Returns the layer index of this generation.
     * 
     * @return 
     */
    public int getLayerIndex();
    
    /**
     * Returns the edge type (row, col, page, slice)
     * 
     * @return 
     */
    public int getEdgeType();

}
