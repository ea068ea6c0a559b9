/*
 * Carries one chunk of result data at a time, together with an end flag, an exception message and
 * a list of VODef. QueryResultsCache reuses a single instance, overwriting data for each chunk,
 * and at the end sets isFinished with data set to null.
 */
package oracle.xdo.client.dataengine;

import java.util.ArrayList;
import java.util.List;

public class QueryResults {
    private String m_data = null;
    private boolean m_isFinished = false;
    private String exceptionMsgt;
    private List<VODef> m_voDef = new ArrayList<VODef>();

    public QueryResults() {
        super();
    }

    public String getData() {
        return m_data;
    }

    public void setData(String m_data) {
        this.m_data = m_data;
    }

    public boolean isFinished() {
        return m_isFinished;
    }

    public void setIsFinished(boolean m_isFinished) {
        this.m_isFinished = m_isFinished;
    }

    public String getExceptionMsgt() {
        return exceptionMsgt;
    }

    public void setExceptionMsgt(String exceptionMsgt) {
        this.exceptionMsgt = exceptionMsgt;
    }

    public List<VODef> getM_voDef() {
        return m_voDef;
    }

    public void setM_voDef(List<VODef> m_voDef) {
        this.m_voDef = m_voDef;
    }
}
