/*
 * Read-only view of a data element: column index, name, label, element kind from Type, and
 * aggregation kind from AggrType.
 */
package oracle.xdo.dataengine.definition;

public interface DataElementObject {

    public static enum Type {
      Summary, Format, Expr, Plsql, None;
      };

    public static enum AggrType {
      Sum, Count, Min, Max, Average, First, Last,curr,None;
      };

    public int getColumnIndex();

    public String getName();

    public Type getType();

    public AggrType getAggrSubType();

    public String getLabel();

}
