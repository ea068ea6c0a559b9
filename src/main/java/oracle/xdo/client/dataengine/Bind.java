/*
 * Holds the four strings that describe one bind: a column name, the bound value, a condition and a
 * join. Each has a plain getter and setter with no checks, so any of them may be null.
 */
package oracle.xdo.client.dataengine;

/**
 * This class used to bind the values to particular columns of the qualified
 * tables
 */
public class Bind
{
    String columnName;
    String bindValue;
    String condition;

    public String getColumnName()
    {
        return columnName;
    }

    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    public String getBindValue()
    {
        return bindValue;
    }

    public void setBindValue(String bindValue)
    {
        this.bindValue = bindValue;
    }

    public String getCondition()
    {
        return condition;
    }

    public void setCondition(String condition)
    {
        this.condition = condition;
    }
    
    public String getJoin()
    {
        return join;
    }

    public void setJoin(String join)
    {
        this.join = join;
    }
    
    /**
     * An ordinary field like the other three, although it is declared after its accessors; nothing
     * ties its value to condition.
     */
    String join;
}
