package oracle.xdo.dataengine.datasource.plugin.sql;

import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DiagnosticMessage;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class Procedure extends NSQueryDataSet
{
    public Procedure()
    {
        super();
    }

    @Override
    public void execute(OutputStream stream) throws DataAccessException
    {
        ResultSet eRs = null;
        try {
            // If canceled, close the cursor and flush any buffers we
            // have and throw an exception
            Logger.log("Procedure:execute..", 3);

            checkCancelled();

            // Handle the binds
            //First do all preparation steps for binds, this might set the new query string on which binds get substituted
            m_queryBinds = substituteBindValues(m_query, m_binds, getBindType(1));

            // This must run after bind substitution and before the out parameter is registered. It
            // guarantees an XDO_CURSOR entry, which later code reads without a null check.
            populateQueryBindsHashMap();

            // Now substitute the meta data
            Logger.log("Execute Procedure:" + m_substituteQuery, 1);
            // This is prepared from the substituted text, so bind preparation must happen first.
            m_statement = ((Connection)m_conn).prepareCall(m_substituteQuery);

            //check
            if(m_queryBindsHash.containsKey(NonStdQuery.s_xdo_cursor)){
                BindAttribute attr = (BindAttribute)m_queryBindsHash.get(NonStdQuery.s_xdo_cursor);
                // -10 is the Oracle cursor type
                ((CallableStatement)m_statement).registerOutParameter(attr.getIndex(), -10);
            }
            else{
                //add XDO_CURSOR with index = 1
                ((CallableStatement)m_statement).registerOutParameter(1, -10);
            }

            // The cursor out parameter is registered before the remaining binds are applied.
            super.bindAllVariables(m_queryBinds, 1);
            super.process();

            //execute
            eRs = processStoredProcedure();

            if(eRs != null){
                writeResults(eRs, stream);
            }

        } catch(SQLException e) {
            throw new DataAccessException(e);
        }
        finally {
            try {
                // Only the result set is closed here, and close failures are ignored so they do
                // not replace an earlier exception.
                if(eRs != null) eRs.close();
            } catch(Exception e){}
        }
    }

    protected ResultSet processStoredProcedure() throws DataAccessException
    {
        ResultSet rs = null;
        try {
            // If canceled, close the cursor and flush any buffers we
            // have and throw an exception
            checkCancelled();

            //insert diagnostic message
            DiagnosticMessage.insertMessage("Start execute data set query:");

            ((CallableStatement)m_statement).execute();

            //get XDO_CURSOR
            BindAttribute attr = (BindAttribute)m_queryBindsHash.get(NonStdQuery.s_xdo_cursor);
            // The cursor is read from the index of the XDO_CURSOR bind chosen in
            // populateQueryBindsHashMap.
            rs = (ResultSet)((CallableStatement)m_statement).getObject(attr.getIndex());

            //insert diagnostic message
            DiagnosticMessage.insertMessage("End execute data set query:");

            // Checking again after the call means a cancel during execution stops before any
            // results are written.
            checkCancelled();

        }catch(Exception exe){
            throw new DataAccessException(exe);
        }
        return rs;
    }

    //default populate in ArrayList from binds, the binds passed in reference to query_text.
    //if XDO_CURSOR does not exist, using first one for Procedure datasource
    protected void populateQueryBindsHashMap()
    {
        boolean  found  = false;
        if(m_queryBinds != null && m_queryBinds.size() > 0){
            for(final Iterator it=m_queryBinds.iterator();it.hasNext();){
                final BindAttribute attr = (BindAttribute)it.next();
                // The name match ignores case, and only the first XDO_CURSOR bind is used.
                if(attr.getName().equalsIgnoreCase(NonStdQuery.s_xdo_cursor)){
                    // The key is upper-cased so lookups with the upper-case constant match.
                    m_queryBindsHash.put(attr.getName().toUpperCase(), attr);
                    found = true;
                    break;
                }
            }
        }
        if(! found){
            //no XDO_CURSOR is defined user, take first for procedure
            if(m_queryBinds != null && m_queryBinds.size() > 0){
                // The first bind is renamed in place, so later readers of m_queryBinds also see it
                // as XDO_CURSOR.
                final BindAttribute attr = m_queryBinds.get(0); //first for procedure
                attr.setName(NonStdQuery.s_xdo_cursor);
                m_queryBindsHash.put(attr.getName().toUpperCase(), attr);
            }
            else{
                // With no binds at all, an unvalued placeholder at index 1 stands for the cursor.
                final BindAttribute attr = new BindAttribute();
                attr.setName(NonStdQuery.s_xdo_cursor);
                attr.setIndex(1);
                m_queryBindsHash.put(attr.getName().toUpperCase(), attr);
            }
        }

        //get XDO_CURSOR here
        final BindAttribute attr = (BindAttribute)m_queryBindsHash.get(NonStdQuery.s_xdo_cursor);
        Logger.log("Bind Variables ...", 1);
        Logger.log("    " +  attr.getIndex()+ ": " + attr.getName() + ":" + attr.getValue(), 1);
    }
}
