/*
 * Describes a dimension attribute: names, value type, and whether it aggregates.
 */
package oracle.xdo.das.metadata;

public interface DimensionAttribute {

    public String getName();

    public String getDisplayName();

    public Type getType();

    public boolean isAggregatable();

    public enum Type {
        Number,
        Text,
        Date
    };
}
