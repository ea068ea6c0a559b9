// Stand-in for the outside Microsoft OLAP access library's query variable (com.sqribe.msmdacc): a dimension
// variable of a parsed MDX query; its value is taken and dropped, as no server is configured here to run the
// query.
package com.sqribe.msmdacc;

public class MsmdDimensionVariable
{
  public String queryDimName;

  public MsmdDimensionVariable(String dimName)
  {
    queryDimName = dimName;
  }

  public void setParameter(String value)
  {
  }
}
