/*
 * Parses a permission on a path from an action string of privilege names separated by commas,
 * semicolons, tabs or spaces, keeping the recognized Privilege list and their OR-ed mask; unknown
 * names are dropped.
 */
package oracle.xdo.servlet.security;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ReportPermission implements Permission
{
  static final String ACTION_DELIMITER = ",;\t ";

  protected String m_path;
  protected ArrayList<Privilege> m_privs;
  protected boolean m_recursive = true;
  protected int m_mask = 0;

  public ReportPermission(String path, String action, String recursive)
  {
    m_path = path;
    // Only the text false, in any case, turns recursion off; null or any other value keeps true.
    if ("false".equalsIgnoreCase(recursive))
    {
      m_recursive = false;
    }

    if (action != null && action.trim().length()>0)
    {
      StringTokenizer st = new StringTokenizer(action, ACTION_DELIMITER);
      m_privs = new ArrayList<Privilege>(st.countTokens());
      while (st.hasMoreTokens())
      {
        String s = st.nextToken();
        if (s == null)
        {
          continue;
        }
        
        Privilege p = Privilege.get(s);
        if (p != null)
        {
          m_mask |= p.getMask();
          m_privs.add(p);
        }
      }
    }
    else
    {
      m_privs = new ArrayList<Privilege>();
    }
    
  }

 
  public String getName()
  {
    return m_path;
  }
 

  public Privilege[] getPrivileges()
  {
    return m_privs.toArray(new Privilege[0]);
  }
  

  public boolean hasPrivilege(Privilege p)
  {
    // Requires every bit of p's mask: an action naming only READ gives mask 256, so
    // hasPrivilege(WRITE) tests 256 & 512 = 0 and returns false.
    return ((p != null) && ((m_mask & p.getMask()) == p.getMask()));
  }
 

  public boolean isRecursive()
  {
    return m_recursive;
  }
}
