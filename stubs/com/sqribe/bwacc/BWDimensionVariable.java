// Stand-in for the outside SAP BW access library's query variable (com.sqribe.bwacc): a dimension variable of
// a parsed MDX query and the value set for it.
package com.sqribe.bwacc;

public class BWDimensionVariable
{
  public String queryDimName;
  private String m_parameter;

  public BWDimensionVariable(String dimName)
  {
    queryDimName = dimName;
  }

  public void setParameter(String value)
  {
    m_parameter = value;
  }
}
