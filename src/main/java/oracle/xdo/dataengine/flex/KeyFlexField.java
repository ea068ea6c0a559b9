package oracle.xdo.dataengine.flex;

import java.sql.Connection;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataHandler;

public class KeyFlexField extends FlexField
{
    
    
    /**
     * execute the flexfield   PL/SQL call [select, where, groupby, orderby,FlexFieldMetadata]
     * @param conn
     * @param dataHandler
     * @throws XDOException
     */
    public void executeFlexCall(Connection conn,DataHandler dataHandler) throws XDOException
    {
         // The executor is created on the first call and reused on later calls to this field.
         if(this.m_executor == null ) m_executor = new KFFExecutor();
           m_executor.executeFlexCall(this,conn, dataHandler);
    }
}
