/*
 * Starts an in-memory LDAP directory holding one person entry and gives every data source
 * connection of a data model a JNDI context for it. The data model has a single LDAP data set. The
 * test then runs the DataProcessor and checks that the entry's attributes come out as elements of
 * the XML output. A server is built inside each test and shut down after it.
 */
package oracle.xdo.dataengine;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.ldap.InitialLdapContext;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import org.junit.After;
import org.junit.Test;

/**
 * Runs an LDAP data set against a directory (an in-memory one here) given as the data source's
 * connection.
 */
public class LdapDataSetsTest
{
  /**
   * Set only once the test has built the server, which is why stop checks it for null before
   * shutting it down.
   */
  private InMemoryDirectoryServer m_ldap;

  @After
  public void stop()
  {
    if (m_ldap != null)
      m_ldap.shutDown(true);
  }

  /** Without a query select, each entry's attributes are all written, each value as it is. */
  @Test
  public void simpleDataSetWithoutQuerySelect() throws Exception
  {
    InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=example,dc=com");
    // Port 0 lets the listener take any free port, and getListenPort later reads back the chosen
    // one for the provider URL.
    cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
    m_ldap = new InMemoryDirectoryServer(cfg);
    // The base entry is added before alice because the in-memory directory accepts an entry only
    // under a parent that already exists.
    m_ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
    m_ldap.add("dn: cn=alice,dc=example,dc=com", "objectClass: person", "cn: alice", "sn: Smith");
    m_ldap.startListening();

    String dm = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><dataModel xmlns=\"http://xmlns.oracle.com/oxp/xmlp\" "
      + "version=\"2.0\"><dataSets><dataSet name=\"PEOPLE\" type=\"simple\"><ldap dataSourceRef=\"dir\">"
      + "<queryFilter>(objectClass=person)</queryFilter><searchBase>dc=example,dc=com</searchBase></ldap>"
      + "</dataSet></dataSets><output rootName=\"DATA_DS\" uniqueRowName=\"false\"><nodeList name=\"PEOPLE\"/>"
      + "</output></dataModel>";
    DataProcessor dp = new DataProcessor();
    dp.setDataModel(new ByteArrayInputStream(dm.getBytes(StandardCharsets.UTF_8)));
    Hashtable<String, String> env = new Hashtable<>();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, "ldap://127.0.0.1:" + m_ldap.getListenPort() + "/");
    ConnectionContext[] conns = dp.getDataSourceConnections();
    // Every connection the data model asks for gets its own LDAP context, so the dataSourceRef
    // named dir is met.
    for (ConnectionContext c : conns)
      c.setConnectionValue(new InitialLdapContext(env, null));
    dp.setDistributedConnections(conns);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    dp.setOutput(out);
    dp.processData();
    String data = out.toString("UTF-8");
    assertTrue(data, data.contains("<SN>Smith</SN>") && data.contains("<CN>alice</CN>"));
  }
}
