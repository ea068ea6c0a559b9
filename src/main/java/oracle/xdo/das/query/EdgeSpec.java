package oracle.xdo.das.query;

import java.util.ArrayList;

/**
 * EdgeSpec specifies the dimensions and other query details.
 * 
 */
public interface EdgeSpec {
    
    /**
     * Inserts a DimensionSpec into the EdgeSpec.
     * 
     * @param dimSpecObj
     * 
     * @return whether the DimensionSpec was inserted.
     */
    public boolean insertDimension(DimensionSpec dimSpecObj);

    /**
     * Returns a list of DimensionSpec objects which have figured up with the
     * specification of the dimensions in the object.
     * 
     * @return 
     */
    public ArrayList<DimensionSpec> getDimensionSpecs();
    
    /**
     * Returns a DimensionSpec specified by the dimension name.
     *
     * @param dimName
     *
     * @return
     */
    public DimensionSpec getDimensionSpec(String dimName);

    /**
     * Returns a DimensionSpec specified by the layer Index.
     *
     * @param layerIndex
     *
     * @return
     */
    public DimensionSpec getDimensionSpec(int layerIndex);
    
    /**
     * Inserts a GenerationSpec into the EdgeSpec.
     * 
     * @param granSpecObj
     */
    public void insertGeneration(GenerationSpec granSpecObj);

    /**
     * Returns a list of GenerationSpec objects which have figured up with the
     * default generations of this query (members in level 0).
     * 
     * @return 
     */
    public ArrayList<GenerationSpec> getGenerationSpecs();
    
    /**
     * Returns the number of columns in this EdgeSpec. 
     * 
     * @return
     */
    public int getColumnCount();

}
