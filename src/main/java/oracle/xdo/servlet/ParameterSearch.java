/*
 * TextInputParameter subclass that reports UITYPE_SEARCH_PARAM as its UI type; besides the
 * inherited prompt, it holds a SearchColumn array, which is stored and returned as the same array
 * with no copy.
 */
package oracle.xdo.servlet;

/**
 * Runtime value of a search parameter: a text input filled from a search dialog over a value
 * set, showing the label column and returning the value column (UI type 9).
 */
public class ParameterSearch extends TextInputParameter
{
  private SearchColumn[] m_searchColumns;

  public void setPrompt(String prompt)
  {
    m_prompt = prompt;
  }

  public SearchColumn[] getSearchColumns()
  {
    return m_searchColumns;
  }

  public void setSearchColumns(SearchColumn[] searchColumns)
  {
    m_searchColumns = searchColumns;
  }

  @Override
  public int getUIType()
  {
    return ParameterDefinition.UITYPE_SEARCH_PARAM;
  }
}
