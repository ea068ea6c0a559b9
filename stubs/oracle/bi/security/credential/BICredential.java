// Stand-in for the outside BI security services' credential (oracle.bi.security.credential).
package oracle.bi.security.credential;

public interface BICredential
{
}
