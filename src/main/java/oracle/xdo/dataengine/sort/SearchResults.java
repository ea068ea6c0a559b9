/*
 * Holds one search result's location: an Index key plus a block id and start and end pointers,
 * each with a plain getter and setter.
 */
package oracle.xdo.dataengine.sort;

import oracle.xdo.dataengine.structure.Index;

public class SearchResults {

  protected int m_indexBlockId;
  /**
   * The start and end pointers are set independently, and nothing here checks that start does not
   * pass end.
   */
  protected int m_startIndexPtr;
  protected int m_endIndexPtr;

  protected Index m_key;

  public SearchResults() {
    super();
  }

  public int getM_indexBlockId() {
    return m_indexBlockId;
  }

  public void setM_indexBlockId(int m_indexBlockId) {
    this.m_indexBlockId = m_indexBlockId;
  }


  public int getM_startIndexPtr() {
    return m_startIndexPtr;
  }

  public void setM_startIndexPtr(int m_startIndexPtr) {
    this.m_startIndexPtr = m_startIndexPtr;
  }

  public int getM_endIndexPtr() {
    return m_endIndexPtr;
  }

  public void setM_endIndexPtr(int m_endIndexPtr) {
    this.m_endIndexPtr = m_endIndexPtr;
  }

  public Index getM_key() {
    return m_key;
  }

  public void setM_key(Index m_key) {
    this.m_key = m_key;
  }

}
