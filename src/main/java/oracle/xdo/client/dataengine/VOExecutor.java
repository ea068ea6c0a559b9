/*
 * Runs one view object query against a VOServiceImpl as a Runnable. init must store the app
 * module, view object name, parameters, properties and query key before run is called. run fetches
 * the row set, hands it to processRowSetByStructure under the view object's definition name, then
 * always releases the app module and, when a QueryResultsCache entry exists for the key, records
 * any error and marks it finished.
 */
package oracle.xdo.client.dataengine;

import oracle.jbo.RowSet;

public class VOExecutor implements Runnable {

    protected VOServiceImpl m_voserviceImpl;
    private String m_appModuleName;
    private String m_voName;
    private ParameterList m_params;
    private PropertyList m_props;
    private QueryKey m_qkey;
    private Exception m_exception = null;
    private String m_rowSetName = null;


    public VOExecutor(VOServiceImpl voserviceImpl) {
        super();
        m_voserviceImpl = voserviceImpl;
    }

    public void init(String appModuleName, String voName,
        ParameterList params, PropertyList props, QueryKey qkey) {
        m_appModuleName = appModuleName;
        m_voName = voName;
        m_params = params;
        m_props = props;
        m_qkey = qkey;    
    }

    public void run() {
        try {

            RowSet rs = m_voserviceImpl.getRowSet(m_appModuleName,
                                                  m_voName, m_params,
                                                  m_props, m_qkey);
            if (rs != null) {
                // The definition name is taken from the view object found on the service's m_AM by
                // m_voName.
                m_rowSetName =
                        m_voserviceImpl.m_AM.findViewObject(m_voName).getDefName();

                m_voserviceImpl.processRowSetByStructure(m_rowSetName, rs);

            }
        } catch (Exception e) {
            // Run cannot throw checked exceptions, so the failure is kept and reported through the
            // cache entry below; with no cache entry to carry it, it is thrown on, unchecked.
            m_exception = e;
            if (m_qkey == null || VOSessionCache.getQueryDetails(m_qkey.getKey()) == null)
                throw new RuntimeException(e);
        } finally {
            // Release happens on success, on failure and when no row set came back.
            m_voserviceImpl.releaseAppModule(m_voserviceImpl.m_AM);
            if(m_qkey != null) {
                QueryResultsCache qrc = VOSessionCache.getQueryDetails(m_qkey.getKey());
                if (qrc != null) {
                if(m_exception != null) 
                    qrc.setM_exception(VOUtil.getExceptionString(m_exception));
                // Status and end-of-data are set even when the query failed, so the cache entry
                // shows completion in every case, with the exception text alongside.
                qrc.getM_qs().setStatus("ResultsReady");
                qrc.setM_eof(true);
                }
            }
            
        }
    }
}
