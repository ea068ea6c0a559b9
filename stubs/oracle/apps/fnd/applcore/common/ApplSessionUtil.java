// Stand-in for the outside applications core session helper (oracle.apps.fnd.applcore.common). There
// is no applications session here, so no profile option has a value (null).
package oracle.apps.fnd.applcore.common;

public class ApplSessionUtil
{
  private ApplSessionUtil()
  {
  }

  public static String getProfileValue(String name)
  {
    return null;
  }
}
