/*
 * Thin entry points for flexfield work. It runs a flex's call through the flex itself, starts a
 * general FlexSynchronizer pass, and parses a key-flex bind string into BindAttributes stored in
 * the data context's attribute map.
 */
package oracle.xdo.dataengine.flex;

import java.sql.Connection;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataHandler;

public class FlexExecutor {
    public void executeFlexCall(FlexField flex, Connection conn,
                                DataHandler m_dh) throws XDOException {
                flex.executeFlexCall(conn, m_dh);
    }
    /**
     * Metadata in key-flex's where condition is defined as
     * ATT_NAME=value%dataType
     * seperated by ;
     * @param m_dh
     * @param bindString
     */
    public void parseFlexWhereBindngVariables(DataHandler m_dh, String bindString){
            // Reads one character at a time, collecting a token until each ';'. The token
            // DEPT=10%NUMBER yields name DEPT, value 10 and type NUMBER; text after the last ';'
            // is never parsed. Each token must contain '=' before '%', or substring throws.
            String token="";
			String name = null;
			String value = null;
			String dataType = null;
            int start =0;
            int end = 0;
            if(bindString==null || bindString.trim().length()==0)
               return;
            for(int i=0;i<bindString.length();i++){
                String c = bindString.substring(i, i+1);
                if(c.equals(";")){
                    start =0;
                    end = token.indexOf("=");
                    name = token.substring(start, end);
                    start = end+1;
                    end = token.indexOf("%");
                    value = token.substring(start, end);
                    start = end+1;
                    dataType = token.substring(start, token.length());
                    // create bind attribute
                    BindAttribute attr = new BindAttribute();
                    attr.setName(name);
                    attr.setValue(value);
                    // VARCHAR2, NUMBER and DATE map to codes 1, 11 and 93; any other type name
                    // falls back to 1.
                    if(dataType.equals("VARCHAR2"))
                       attr.setDataType(1);
                    else if(dataType.equals("NUMBER"))
                       attr.setDataType(11);
                    else if(dataType.equals("DATE"))
                       attr.setDataType(93);
                    else
                       attr.setDataType(1);
					// Keyed by the upper-cased name, so a later token with the same name, in any
					// case, replaces the earlier attribute.
					m_dh.getDataContext().getAttributes().put(attr.getName().toUpperCase(), attr);
					token="";
                } else {
                    token += c;
                }
            }
     }

    /**
     * Each call builds a new FlexSynchronizer, so no synchronizer state carries over between
     * calls.
     */
    public void synchronize(DataHandler dh) throws XDOException {
        new FlexSynchronizer(dh).synchronize();
    }

    /**
     * Static form of executeFlexCall, used by DFFSynchronizer.
     */
    public static void executeFlex(FlexField flex, Connection conn, DataHandler dh)
    throws XDOException {
            flex.executeFlexCall(conn, dh);
    }

}
