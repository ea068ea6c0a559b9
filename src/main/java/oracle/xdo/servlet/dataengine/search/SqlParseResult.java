/*
 * Pairs an SQL string with a vector of parameters as given to the constructor. toString renders
 * both as text: the SQL, then the parameter names joined by commas, or "params=null".
 */
package oracle.xdo.servlet.dataengine.search;

import java.util.Vector;

import oracle.xdo.dataengine.Parameter;

public class SqlParseResult
{

    private String sql;

    private Vector<Parameter> orderedParameters;

    public SqlParseResult(String sql, Vector<Parameter> orderedParameters)
    {
        this.sql = sql;
        this.orderedParameters = orderedParameters;

    }

    public String getSql()
    {
        return sql;
    }

    public Vector<Parameter> getOrderedParameters()
    {
        // Returns the stored vector itself, so changes made by a caller are seen here.
        return orderedParameters;
    }

    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("sql=" + sql + "\n");
        if (orderedParameters != null) {
            buf.append("params=");
            int count = 0;
            for (Parameter p : orderedParameters) {
                // Adds a comma only before the second and later names; names a and b give
                // "params=a,b" followed by a newline.
                if (count > 0) {
                    buf.append(",");
                }
                buf.append(p.getName());
                count++;
            }
            buf.append("\n");
        } else {
            buf.append("params=null\n");
        }
        return buf.toString();
    }
}
