// Stand-in for the outside BI sign-in's session preferences (oracle.bi.security.login).
package oracle.bi.security.login;

public class SessionPreferences
{
  /** The preferences given at sign-in. */
  public interface Parameters
  {
    String getLanguage();

    String getAccessibility();
  }
}
