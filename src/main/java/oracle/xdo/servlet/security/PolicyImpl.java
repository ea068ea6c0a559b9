/*
 * Holds a policy as two growable lists, one of subjects and one of actions; the add methods drop
 * null arguments, and the getters return new typed arrays of each list's current contents.
 */
package oracle.xdo.servlet.security;

import java.util.ArrayList;

public class PolicyImpl implements Policy
{
  protected ArrayList m_subjects;
  protected ArrayList m_actions;


  public PolicyImpl()
  {
    m_subjects = new ArrayList(5); 
    m_actions = new ArrayList(5); 
  }

 
  public Subject[] getSubjects()
  {
    return (Subject[])m_subjects.toArray(new Subject[0]);
  }
 

  public Action[] getActions()
  {
    return (Action[])m_actions.toArray(new Action[0]);
  }
  

  public void addSubject(Subject s)
  {
    if (s != null)
      m_subjects.add(s);
  }
 

  public void addAction(Action a) 
  {
    if (a != null)
      m_actions.add(a);
  }
}
