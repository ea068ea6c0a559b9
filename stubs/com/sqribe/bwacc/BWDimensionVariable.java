// Stand-in for the outside SAP BW access library's query variable (com.sqribe.bwacc): a dimension variable of
// a parsed MDX query; its value is taken and dropped, as no server is configured here to run the query.
package com.sqribe.bwacc;

public class BWDimensionVariable
{
  public String queryDimName;

  public BWDimensionVariable(String dimName)
  {
    queryDimName = dimName;
  }

  public void setParameter(String value)
  {
  }
}
