// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.rpd): the data types of the
// semantic model.
package oracle.bi.nanserver.svs.metadata.rpd;

public enum DataType
{
  CHAR, VARCHAR, LONGVARCHAR, INTEGER, SMALLINTEGER, BIGINTEGER, NUMERIC, DOUBLE, FLOAT, REAL, DATE, TIME,
  TIMESTAMP
}
