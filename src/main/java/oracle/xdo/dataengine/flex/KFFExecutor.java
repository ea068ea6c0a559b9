/*
 * Runs the PL/SQL call of a key flexfield and turns its output parameters into lexical values for
 * the data context. Input parameters are bound from the DataHandler and outputs registered before
 * a single execute; a second pass reads each output as a string and, by flexfield type, quotes it
 * as a literal, parses it for where-clause bindings, or stores it as the flex expression. Results
 * go into the lexical map under the flexfield's upper-cased, trimmed name.
 */
package oracle.xdo.dataengine.flex;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

public class KFFExecutor extends FlexExecutor {

    public KFFExecutor() {
    }
    @Override
    public void executeFlexCall(FlexField flex, Connection conn, DataHandler m_dh) 
        throws XDOException {
        
        Logger.log(flex.getPlSqlCall(), 1);
        CallableStatement stmt = null;
        try {
            stmt = conn.prepareCall(flex.getPlSqlCall());
            BindAttribute ba = null;
            Iterator it = flex.getParameters().iterator();
            while (it.hasNext()) {
                ba = (BindAttribute)it.next();
                if (ba.getType().equals("I")) {
                    Object val = m_dh.getBindValue(ba);
                    Logger.log(ba.getName() + "->" + val, 1);
                    if (val == null) {
                        stmt.setString(ba.getIndex(), null);
                    } else {
                        stmt.setObject(ba.getIndex(), val);
                    }
                } else if (ba.getType().equals("O")) {
                    // Type O parameters are registered with their own SQL data type; parameters of
                    // any other type are neither bound nor read back.
                    stmt.registerOutParameter(ba.getIndex(), ba.getDataType());
                    Logger.log(ba.getName() + "->" + "out parameter", 1);
                }
            }
            
            stmt.execute();
            it = flex.getParameters().iterator();
            while (it.hasNext()) {
                ba = (BindAttribute)it.next();
                
                if (ba.getType().equals("O")) {
                    // A non-empty segment metadata output is SQL-escaped and wrapped in single
                    // quotes to form a string literal; an empty or null output leaves the
                    // flexfield unregistered.
                    if (flex.getType().equalsIgnoreCase("kff_segments_metadata")) {
                        ba.setValue((stmt.getString(ba.getIndex()))
                                   );
                        if (ba.getValueAsString() != null && 
                            ba.getValueAsString().length() > 0) {
                            flex.setFlexExpression("'" + 
                                                   DEUtil.escapeTextForSQL(ba.getValueAsString()) + 
                                                   "'");
                            Logger.log(flex.getName() + "-->" + flex.getFlexExpression(), 
                                       1);
                            m_dh.getDataContext().getLexVariables().put(flex.getName().toUpperCase().trim(), 
                                                                        flex);
                        }
                    } else {
                        ba.setValue(stmt.getString(ba.getIndex()));
                        // The bindString output of a where or filter flexfield is parsed for bind
                        // variables and is not stored in the lexical map.
                        if ((flex.getType().equalsIgnoreCase("kff_where") ||
                             flex.getType().equalsIgnoreCase("kff_filter")) &&
                            (ba.getName().equals("bindString"))) {
                            parseFlexWhereBindngVariables(m_dh, ba.getValueAsString());

                            Logger.log(flex.getName() + "-->" + ba.getValueAsString(), 
                                       1);
                        } else {
                            // Other outputs overwrite the flex expression even when null or empty,
                            // so with several such outputs the last one read wins.
                            flex.setFlexExpression(ba.getValueAsString());
                            if (ba.getValueAsString() == null || 
                                ba.getValueAsString().length() == 0)
                                Logger.log("!!Warning: FlexAPI returns null for '" + 
                                           ba.getName() + "' lexical definition...", 
                                           1);
                            Logger.log(flex.getName() + "-->" + flex.getFlexExpression(), 
                                       1);
                            // A flexfield named " acct " is stored under the key ACCT.
                            m_dh.getDataContext().getLexVariables().put(flex.getName().toUpperCase().trim(), 
                                                                        flex);
                        }
                    }
                }
            }
            
            
        } catch (SQLException e) {
            // SQL errors are logged and rethrown, so the caller does not continue with missing
            // or stale lexicals.
            Logger.log(e);
            throw new XDOException(e.getMessage());
        } finally {
            // A failure on close is only logged, so it does not replace the XDOException thrown
            // above or a successful result.
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException e) {
                Logger.log(e);
            }
        }

    }
    
}
