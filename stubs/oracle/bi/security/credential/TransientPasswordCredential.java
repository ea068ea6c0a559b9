// Stand-in for the outside BI security services' in-memory password credential
// (oracle.bi.security.credential).
package oracle.bi.security.credential;

public interface TransientPasswordCredential extends BIPasswordCredential
{
}
