package oracle.xdo.mobile.online.dataquery;

import oracle.xdo.template.mobile.dms.api.DataQueryRequest;
import oracle.xdo.template.mobile.dms.api.DataQueryResponse;
import oracle.xdo.template.mobile.dms.common.DataQueryException;

/**
 * The interface of data query executor.
 *
 * @see DataQueryFacade 
 */
public interface DataQueryExecutor
{
    /**
     * Initialize this data query executor.
     *
     * @exception DataQueryException data query exception
     */    
    void init() throws DataQueryException;
    
    /**
     * Destroy this data query executor.
     *
     * @exception DataQueryException data query exception
     */  
    void destroy() throws DataQueryException;
    
    /**
     * Whether this data query executor can execute the appropriate data query request.
     *
     * @param request the data query request
     * @return boolean whether can be executed
     */
    boolean canExecute(DataQueryRequest request);
    
    /**
     * Execute data query request.
     *
     * @param request the data query request
     * @return DataQueryResponse the data query response
     * @exception DataQueryException data query exception
     */  
    DataQueryResponse execute(DataQueryRequest request) throws DataQueryException;
}
