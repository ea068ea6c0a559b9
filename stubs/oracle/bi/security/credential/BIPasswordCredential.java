// Stand-in for the outside BI security services' password credential (oracle.bi.security.credential).
package oracle.bi.security.credential;

public interface BIPasswordCredential extends BICredential
{
  String getName();

  char[] getPassword();
}
