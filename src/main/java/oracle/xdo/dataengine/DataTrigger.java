package oracle.xdo.dataengine;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.XDOException;

/**
 * Base class for data triggers.
 *
 */
public abstract class DataTrigger
{
    public static final String  RCS_ID =
      "$Header: xdo/src/oracle/xdo/dataengine/DataTrigger.java /main/13 2016/06/14 10:02:48 devuser Exp $";

    // Supported events.
    public static final int  DATABASE_EVENT = 1;
    public static final int  GROOVY_EVENT = 2;

    // Fire type.
    public static final int  BEFORR_REPORT = 0;
    /**
     * Values for setType(); an unset fire type is 0, the same as BEFORR_REPORT.
     */
    public static final int  AFTER_REPORT = 1;

    // Trigger name.
    private String m_triggerName;

    // Fire type. before report or after.
    private int    m_fireType ;

    // Bind variable list.
    private List<BindAttribute> m_bindVariables;

    // Event type.
    protected int m_eventType;

    // Trigger code.
    private Object m_triggerCode;
    
    // Cancel request flag.
    protected boolean mCancel = false; 

    /**
     * The event type starts at 0, which matches neither DATABASE_EVENT nor GROOVY_EVENT until
     * setEventType() runs.
     */
    protected DataTrigger(String name)
    {
      m_triggerName = name;
      m_bindVariables = new ArrayList();
    }

    /**
     * Getting trigger name.
     */
    public String getName()
    {
      return m_triggerName;
    }

    /**
     * Setting fire type.
     * @param type
     */
    public void setType(int type)
    {
      m_fireType = type;
    }

    /**
     * Getting fire type.
     */
    public int getType()
    {
      return m_fireType;
    }

    /**
     * Setting trigger code.
     * @param statement
     */
    public void setTriggerCode(Object statement)
    {
      m_triggerCode = statement;
    }

    /**
     * Getting trigger code.
     */
    public Object getTriggerCode()
    {
      return m_triggerCode;
    }

    public void addBindVariable(BindAttribute attribute)
    {
       m_bindVariables.add( attribute );
    }

    /**
     * Returns the live list, so additions through it are seen by the trigger.
     */
    public List<BindAttribute> getBindVariableList()
    {
      return m_bindVariables;
    }

    public int getEventType()
    {
      return m_eventType;
    }

    public void setEventType(int m_eventType)
    {
      this.m_eventType = m_eventType;
    }

    /**
     * Evaluating the Trigger.
     * @param conn
     * @param dctx
     * @throws XDOException
     */
    abstract boolean evaluate(Connection conn, DataContext dctx)
      throws XDOException;

    public boolean isMCancel() {
        return mCancel;
    }

    /**
     * Only records the request; it does not call cancel().
     */
    public void setMCancel(boolean mCancel) {
        this.mCancel = mCancel;
    }
    
    /**
     * Cancel the trigger.
     */
    abstract void cancel();

    /**
     * close trigger
     */
    abstract void close();
}
