// Stand-in for the outside Microsoft OLAP access library's query variables (com.sqribe.msmdacc): the
// dimension variables of a parsed MDX query and the query they belong to.
package com.sqribe.msmdacc;

import java.util.List;

public class MsmdDimensionVariables extends oracle.xdo.xdoaccess.OlapJdbcDimensionVariables
{
  private final String m_query;
  private final List<MsmdDimensionVariable> m_variables;

  public MsmdDimensionVariables(String query, List<MsmdDimensionVariable> variables)
  {
    m_query = query;
    m_variables = variables;
  }

  public List<MsmdDimensionVariable> getQueryVariables()
  {
    return m_variables;
  }

  public MsmdDimensionVariable get(int index)
  {
    return m_variables.get(index);
  }

  public String getNewQuery()
  {
    return m_query;
  }
}
