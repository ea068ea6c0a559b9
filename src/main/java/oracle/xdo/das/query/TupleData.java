package oracle.xdo.das.query;

/**
 * Tuple represents the tuple in a result.
 * 
 */
public interface TupleData {
    
    /**
     * getIndex method returns the index of it referred member in the member
     * query result.
     * 
     * @return 
     */
    public int getIndex();
    
    /**
     * Returns a list of MemberData objects which represent the member details
     * of a tuple.
     * @return 
     */
    public MemberData[] getMembers();
    
}
