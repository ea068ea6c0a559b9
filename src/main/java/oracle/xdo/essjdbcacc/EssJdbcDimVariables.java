package oracle.xdo.essjdbcacc;

import oracle.xdo.xdoaccess.OlapJdbcDimensionVariables;

/**
 * The dimension variables of an MDX query run through the Essbase access layer.
 */
public class EssJdbcDimVariables extends OlapJdbcDimensionVariables
{
}
