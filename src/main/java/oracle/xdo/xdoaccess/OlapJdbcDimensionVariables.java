package oracle.xdo.xdoaccess;

/**
 * The dimension variables of a parsed OLAP (MDX) query: the common type of the query variables
 * each OLAP access library (Essbase, Microsoft, SAP BW) gives back for an OLAP data set.
 */
public abstract class OlapJdbcDimensionVariables
{
}
