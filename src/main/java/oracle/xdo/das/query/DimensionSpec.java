package oracle.xdo.das.query;

import java.util.ArrayList;

/**
 * DimensionSpec specifies the details of a Dimension in a query.
 * 
 */
public interface DimensionSpec {

    /**
     * Returns the ID of the dimension.
     * 
     * @return 
     */
    public String getID();
    
    /**
     * Returns the name of the dimension.
     * 
     * @return 
     */
    public String getName();

    /**
     * Returns the edge type (row, col, page, slice)
     * 
     * @return 
     */
    public int getEdgeType();

    /**
     * Returns the index number of this dimension.
     * 
     * @return 
     */
    public int getLayerIndex();
    
    /**
     * Insert a column ID to the dimension.
     * 
     * @param id
     * @param genName
     * @param genNum
     */
    public void insertColumnID(String id, String genName, int genNum);

    /**
     * Remove a column ID from this dimension.
     * 
     * @param id
     */
    public void removeColumnID(String id);
    
    /**
     * Returns a list of ColumnID objects which is the group of columns for
     * this dimension.
     * 
     * @return 
     */
    public ArrayList<ColumnID> getColumnIDs();
    
    /**
     * Unlike getColumnIDs, this returns an int.
     */
    public int getColumnIDMap();
}
