// Stand-in for the outside PKI toolkit's secret store (oracle.security.pki): the user name and
// password secrets of a wallet, kept by alias ("U@map@key" for the user name, "P@map@key" for the
// password) until the wallet is saved.
package oracle.security.pki;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

public class OracleSecretStore
{
  private final Map<String, char[]> m_secrets = new TreeMap<String, char[]>();

  public synchronized void createUserCredential(String map, String key, String username,
                                                char[] password)
  {
    put(alias("U", map, key), username.toCharArray());
    put(alias("P", map, key), password);
  }

  public String getUsernameCredential(String map, String key)
  {
    return new String(get(alias("U", map, key)));
  }

  public char[] getPasswordCredential(String map, String key)
  {
    return get(alias("P", map, key)).clone();
  }

  /** The aliases of the password secrets; the key of each is the text after its last '@'. */
  public Enumeration<String> internalAliases()
  {
    return aliases("P@");
  }

  /** The aliases of the user name secrets; the key of each is the text after its last '@'. */
  public Enumeration<String> internalAliasesU()
  {
    return aliases("U@");
  }

  /** Lists the aliases (not the secrets) on standard output. */
  public synchronized void listCredential()
  {
    for (String alias : m_secrets.keySet())
      System.out.println(alias);
  }

  synchronized void put(String alias, char[] secret)
  {
    m_secrets.put(alias, secret.clone());
  }

  synchronized Map<String, char[]> entries()
  {
    return new TreeMap<String, char[]>(m_secrets);
  }

  private synchronized char[] get(String alias)
  {
    char[] secret = m_secrets.get(alias);
    if (secret == null)
      throw new NoSuchElementException("No secret " + alias);
    return secret;
  }

  private synchronized Enumeration<String> aliases(String prefix)
  {
    List<String> list = new ArrayList<String>();
    for (String alias : m_secrets.keySet())
    {
      if (alias.startsWith(prefix))
        list.add(alias);
    }
    return Collections.enumeration(list);
  }

  private static String alias(String kind, String map, String key)
  {
    return kind + "@" + map + "@" + key;
  }
}
