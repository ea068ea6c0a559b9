// Stand-in for the outside SAP BW access library's query variables (com.sqribe.bwacc): the dimension
// variables of a parsed MDX query.
package com.sqribe.bwacc;

import java.util.List;

public class BWDimensionVariables extends oracle.xdo.xdoaccess.OlapJdbcDimensionVariables
{
  private final List<BWDimensionVariable> m_variables;

  public BWDimensionVariables(List<BWDimensionVariable> variables)
  {
    m_variables = variables;
  }

  public List<BWDimensionVariable> getQueryVariables()
  {
    return m_variables;
  }

  public BWDimensionVariable get(int index)
  {
    return m_variables.get(index);
  }
}
