/*
 * Each call loads the principal document from the environment, checks the credentials against it,
 * and then wraps that same document and environment in a new context. The check runs before any
 * context object is built, and nothing is cached between calls.
 */
package oracle.xdo.security.naming;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import oracle.xml.parser.v2.XMLDocument;

/**
 * JNDI initial context factory over the principal document (principals.xml) passed in the
 * environment as "xdo.xmlponline.xdosa-file-is". The security principal (a user DN) and its
 * credentials are checked against the document before the context is handed out.
 */
public class XdoSAXMLCtxFactory extends XdoSAXMLCommonFactory implements InitialContextFactory
{
  public Context getInitialContext(Hashtable env) throws NamingException
  {
    XMLDocument doc = loadPrincipalDoc(env);
    validateCredentials(env, doc, true);
    return new XdoSAXMLContext(doc, env);
  }
}
