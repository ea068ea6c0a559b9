package oracle.xdo.servlet.metadata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Object representing change history of an object
 */
public class History implements Serializable
{
  /**
   * Revisions are kept in the order they were added. Null is never stored, so getRevisions never
   * returns null entries.
   */
  private ArrayList m_revisions = new ArrayList(3);

  /**
   * Gets all revisions
   * @return revisions
   */
  public Revision[] getRevisions()
  {
    // Returns a new array each call, so changing the array does not change the history.
    return (Revision[])m_revisions.toArray(new Revision[0]);
  }

  /**
   * Add a revision
   * @param revision
   */
  public void addRevision(Revision revision)
  {
    if (revision != null)
    {
      m_revisions.add(revision);
    }
  }
}
