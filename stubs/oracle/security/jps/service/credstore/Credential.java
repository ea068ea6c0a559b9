// Stand-in for the outside security platform's credential (oracle.security.jps.service.credstore).
package oracle.security.jps.service.credstore;

public interface Credential
{
}
