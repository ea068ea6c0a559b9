// Stand-in for the outside Microsoft OLAP access library's query variable (com.sqribe.msmdacc): a dimension
// variable of a parsed MDX query and the value set for it.
package com.sqribe.msmdacc;

public class MsmdDimensionVariable
{
  public String queryDimName;
  private String m_parameter;

  public MsmdDimensionVariable(String dimName)
  {
    queryDimName = dimName;
  }

  public void setParameter(String value)
  {
    m_parameter = value;
  }
}
