// Stand-in for the outside security platform's policy store (oracle.security.jps.service.policystore);
// not configured here (JpsContext gives none).
package oracle.security.jps.service.policystore;

public interface PolicyStore
{
  ApplicationPolicy getApplicationPolicy(String applicationStripe) throws PolicyStoreException;
}
