/*
 * A plain holder with no checks: each getter returns what the matching setter last stored, and
 * both fields are null until set.
 */
package oracle.xdo.dataengine;

// The signed-in user of a data model run: name and password handed on to the HTTP, web-service
// and view-object data sets that pass the session user through to their server.
public class User
{
  private String m_userName;
  private String m_password;

  public String getMUserName()
  {
    return m_userName;
  }

  public void setMUserName(String userName)
  {
    m_userName = userName;
  }

  public String getMPassword()
  {
    return m_password;
  }

  public void setMPassword(String password)
  {
    m_password = password;
  }
}
