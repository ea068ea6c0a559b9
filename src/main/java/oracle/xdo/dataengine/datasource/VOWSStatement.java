/*
 * Fetches a view object data set through a VOWSDataSet that is created and configured on first
 * use. Settings given before that point (tag names buffer, effective-VO flag, user) are copied in
 * at creation, so they must be set before the first execute. Each call pushes bind parameters and
 * bind variables until the data set is marked executed, then hands over the writer. It returns
 * null unless m_mode is 1, and the data set's results otherwise.
 */
package oracle.xdo.dataengine.datasource;

import java.io.BufferedWriter;

import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.LinkUtil;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.DataSet;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.vows.VOWSDataSet;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class VOWSStatement extends DataSetStatement {
        private VOWSDataSet mVOWSDataSet;
        private DataSource m_parentDs;
        private int m_grpLevel;
        private StringBuffer m_xmlTagNames;
        private BufferedWriter m_bw;
        private boolean m_effvo = false;
        protected User m_user;

    public VOWSStatement(DataSource ds) {
            super(ds);
            // Parent data set and nesting level are captured once, at construction.
            m_parentDs = ds.getParentDs();
            m_grpLevel = ds.getNestedLevel();
    }

    /**
     * Needs the data set, which exists only after the first execute; marking it executed stops
     * later calls from resending parameters.
     */
    public void setVOExecuted(boolean flag){
            mVOWSDataSet.setM_isVOExecuted(flag);
    }

    /**
     * Casts whatever getViewObjectResults returns, so this yields null whenever m_mode is not 1.
     */
    public RowSet execute() throws DataAccessException {
            return (RowSet)getViewObjectResults();
    }

    public Object getViewObjectResults() throws DataAccessException {
        try {
            // Only the first call opens the data set, then gives it the connection and data model
            // properties.
            if (initDataSetIfNecessary()) {
                this.mVOWSDataSet.open();
                this.mVOWSDataSet.setConnection(this.m_datasource.getConnection());
                this.mVOWSDataSet.setDataModleProps(this.m_dataModelProps);
            }
            if(!mVOWSDataSet.isM_isVOExecuted()){
                // Bind parameters go by name, then bind variables by value source with string
                // values; a variable sharing a name with a parameter is set later.
                for (int i=0; i< m_datasource.getBindParameters().size(); i++) {
                    InParam p = (InParam) m_datasource.getBindParameters().get(i);
                    this.mVOWSDataSet.setParameter(p.getName(), p.getValue());
                }
                if(!m_datasource.getBindVariables().isEmpty()){
                    for(int i=0; i<m_datasource.getBindVariables().size();i++){
                        BindAttribute ba=(BindAttribute)m_datasource.getBindVariables().get(i);
                        this.mVOWSDataSet.setParameter((String)ba.getValueSource(),ba.getValueAsString());
                    }
                }
            }
            // Set on every call, so a writer changed between calls takes effect.
            mVOWSDataSet.setBufferedWriter(m_bw);
            // Outside mode 1 nothing is executed and null is returned.
            if(m_mode != 1)
            {
                return null;
            }else if(this.mVOWSDataSet.isM_effvo()||this.mVOWSDataSet.isM_sql_execution()){
                return this.mVOWSDataSet.getViewObjectResults();
            }else{
                return this.mVOWSDataSet.execute();
            }
        }catch(Throwable e){
            throw e;
        }
    }

    public void getDSFilterCondition(DataSource ds) {
                LinkUtil.getVOWSFilterCondition(ds);
    }

    protected boolean initDataSetIfNecessary() {
            // The three flag parameters are cast to Boolean directly, so each must hold a Boolean
            // or null, or creation fails with ClassCastException.
            if (!m_iscalledFirstTime) {
                Logger.log("VOWSStatement: Initialize dataset", 1);
                mVOWSDataSet = new VOWSDataSet();
                mVOWSDataSet.setName(m_datasource.getName());
                mVOWSDataSet.init((String)m_datasource.getParameter("provider"), (String)m_datasource.getParameter("appModule"), (String)m_datasource.getParameter("vo_name"));
                mVOWSDataSet.setType(m_datasource.getType());
                //set here for Direct Stream
                mVOWSDataSet.setM_direct_stream((Boolean)m_datasource.getParameter("direct_stream"));
                mVOWSDataSet.setM_lazy_load((Boolean)m_datasource.getParameter("lazy_load"));
                mVOWSDataSet.setM_sql_execution((Boolean)m_datasource.getParameter("sql_execution"));
                m_iscalledFirstTime = true;
                mVOWSDataSet.setDataSource(m_datasource);
                mVOWSDataSet.setXmlTagNames(m_xmlTagNames);
                mVOWSDataSet.setM_effvo(m_effvo);
                mVOWSDataSet.setMSessionUsr(this.m_user);
                return m_iscalledFirstTime;
            }
            return !m_iscalledFirstTime;
        }

    public void updateMetaData(DataSource ds, MetaData md) {

        }

    /**
     * Null until the first execute creates the data set.
     */
    public DataSet getDataSet(){

        return this.mVOWSDataSet;
        }


    public void close() throws DataAccessException {

            if(this.mVOWSDataSet!=null)
                this.mVOWSDataSet.close();
        }

    public void setXmlTagNames(StringBuffer sb){
            m_xmlTagNames = sb;
        }

    public void setBufferedWriter(BufferedWriter bw){
            this.m_bw = bw;
        }

    public void setEffVo(boolean flag){
            m_effvo = flag;
        }

    public User getM_user() {
        return m_user;
    }

    public void setM_user(User m_user) {
        this.m_user = m_user;
    }

}
