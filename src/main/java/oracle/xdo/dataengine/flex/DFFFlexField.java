/*
 * Holds a DFF lexical's parsed elements, the SQL fragment built from them and two lookup maps, all
 * filled by DFFExecutor. executeFlexCall runs the executor only while no expression exists.
 */
package oracle.xdo.dataengine.flex;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataHandler;

public class DFFFlexField extends FlexField {
    /**
     * Null until the executor builds an expression; once it is non-null, executeFlexCall returns
     * at once.
     */
    protected String flexExpression = null;
    /**
     * DFFExecutor appends to this list directly while parsing out parameters.
     */
    protected List<FlexElement> flexElements = new ArrayList<FlexElement>();
    protected HashMap<String,FlexElement> flexValueElemMap = new HashMap<String,FlexElement>();
    protected HashMap<String,FlexElement> flexXmlElemMap = new HashMap<String,FlexElement>();
    protected boolean executed = false;
    public DFFFlexField() {
        super();
    }

    public String getFlexExpression() {
        return flexExpression;
    }

    public void setFlexExpression(String flexExpression) {
        this.flexExpression = flexExpression;
    }
    public List<FlexElement> getFlexExprElements(){
        return flexElements;
    }
    /**
     * The executor is created lazily. When the call yields no elements the expression stays null,
     * so a later call runs the PL/SQL again. executed becomes true only for a non-empty
     * expression.
     */
    public void executeFlexCall(Connection conn,
                                DataHandler m_dh) throws XDOException {
        if (m_executor == null) {
            m_executor = new DFFExecutor();
        }
        if(flexExpression != null){
            return;
        }
        m_executor.executeFlexCall(this,conn,m_dh);
        if(flexExpression != null && !flexExpression.isEmpty()){
            executed = true;
        }        
    }
    /**
     * Loads one fixed element and a matching expression without touching the database.
     */
    public void test(){
        FlexElement fe = new FlexElement();
        fe.setName("salary_comm");
        fe.setValue("cc.salary + nvl(cc.commission_pct,0)");
        fe.setLabel("Salray and Commisision");
        fe.setDataType("xsd:double");
        flexElements.add(fe);
        flexExpression = "cc.salary + nvl(cc.commission_pct,0) as salary_comm";
    }
    public boolean isExecuted() {
        return executed;
    }

    public void setExecuted(boolean executed) {
        this.executed = executed;
    }

    public HashMap getFlexValueElemMap() {
        return flexValueElemMap;
    }

    public void setFlexValueElemMap(HashMap<String,FlexElement> flexValueElemMap) {
        this.flexValueElemMap = flexValueElemMap;
    }

    public HashMap getFlexXmlElemMap() {
        return flexXmlElemMap;
    }

    public void setFlexXmlElemMap(HashMap<String,FlexElement> flexXmlElemMap) {
        this.flexXmlElemMap = flexXmlElemMap;
    }
}
