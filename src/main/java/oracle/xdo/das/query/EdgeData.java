package oracle.xdo.das.query;

import java.util.ArrayList;

/**
 * EdgeData represents the tuple data of an edge.
 * 
 */
public interface EdgeData {
    /**
     * Returns the number of layers in the edge data.
     * 
     * @return 
     */
    public int getLayerCount();

    /**
     * getTupleCount method returns the number of tuple data in this EdgeData.
     * 
     * @return 
     */
    public int getTupleCount();

    /**
     * insertTuple method inserts a tuple data in this EdgeData.
     * 
     * @param tuple
     */
    public void insertTuple(TupleData tuple);
    
    /**
     * Returns a list of tuple data fetched by specific member query spec.
     * 
     * @return 
     */
    public ArrayList<TupleData> getTuples();

    /**
     * Returns the tuple data specified by the order index. 
     * 
     * @param order
     * 
     * @return
     */
    public TupleData getTuple(int order);
}
