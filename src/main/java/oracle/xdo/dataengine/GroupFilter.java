package oracle.xdo.dataengine;

import oracle.xdo.XDOException;

/**
 * GroupFilter used to filter the available rows
 * in a group. Its like conditional break,you can define
 * any filtering logic.
 *
 */
public interface GroupFilter {
    /**
     * Implement method to customize condition for filtering rows in a group
     @param group DataGroup
    @param indexList Object
    @param context DataHandler
    @return boolean 
    @throws XDOException
     */
    public boolean evaluate(DataGroup group,
                            Object indexList,
                            DataHandler context
    ) throws XDOException;
    /**
     * Perform any cleanup under this method
     */
    
    public void cleanup();

}
