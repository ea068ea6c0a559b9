package oracle.xdo.das.query;

/**
 * MemberData represents the member details of a tuple in the query data.
 * 
 */
public class MemberData {

    public MemberData() {        
    }
    
    /**
     * All fields start null or zero; callers assign them directly after construction.
     */
    public String mValue;
    public String mAlias;
    public String[] mAncestors;
    public int mGen;
}
