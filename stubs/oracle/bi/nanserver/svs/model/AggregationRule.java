// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.model): the aggregation rules of a
// column.
package oracle.bi.nanserver.svs.model;

public enum AggregationRule
{
  AVG, BOTTOM_N, COMPELX, COUNT, COUNT_DISTINCT, COUNT_STAR, DEFAULT, DIM_AGGR, FIRST, LAST, MAX, MIN, NONE,
  PERCENTILE, RANK, SERVER, SERVER_AGGREGATE, SUB_TOTAL, SUM, TOP_N, UNKNOWN;

  public String getValue()
  {
    return name().toLowerCase();
  }
}
