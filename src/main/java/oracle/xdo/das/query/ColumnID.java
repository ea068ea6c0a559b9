package oracle.xdo.das.query;

import oracle.xdo.das.metadata.Generation;

/**
 * ColumnID is a wrapper class which holds the information about an column ID
 * 
 */
public class ColumnID {

    /**
     * The Generation is made with the two-argument constructor, so mGenObj.mDisplayName is null.
     */
    public ColumnID(String uniqueID, String genName, int generation) {
        mFieldID = uniqueID;
        mGenObj = new Generation(genName, generation);
    }
    
    public String mFieldID;
    public Generation mGenObj;
}
