package oracle.xdo.enterpriseScheduler.jmswrapper.service.weblogicjms;

import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.Topic;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.BaseService;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceMonitor;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceOptions;
import oracle.xdo.servlet.security.CredentialStoreUtil;

/**
 * WebLogic JMS service class.
 */
public class WLJMSService
  extends BaseService
{
  /**
   * Shared connection.
   */
  protected static Connection s_Connection = null;

  /**
   * Shared system connection.
   */
  protected static Connection s_SystemConnection = null;

  /**
   * Private connection.
   */
  protected Connection mConnection = null;

  /**
   * JNDI provider URL, provider factory and connection factory name; every lookup builds a fresh
   * context from these.
   */
  protected String mJNDIURL;
  protected String mJNDIFac;
  protected String mJMSConnFac;

  /**
   * WebLogic service constructor.
   * @param options service options.
   * @param jndiURL JNDI provider URL.
   * @param jndiFac JNDI provider factory.
   * @param jmsConnFac JMS connection factory name.
   */
  public WLJMSService(ServiceOptions options,
                      String jndiURL, String jndiFac, String jmsConnFac)
  {
    super(options);

    mJNDIURL = jndiURL;
    mJNDIFac = jndiFac;
    mJMSConnFac = jmsConnFac;
  }

  /**
   * Get the JMS destination based on the <code>destName</code>
   * and <code>destType</code>.
   * @param destName    The destination name.
   * @param destType    The destination type; 2 means a topic.
   * @return the JMS destination.
   */
  public Destination getDestination(String destName, int destType)
    throws Exception
  {
    InitialContext ctx = getInitialContext(mJNDIFac, mJNDIURL);

    // Any other value is looked up as a queue; an object bound as the other kind fails the cast
    // with a ClassCastException.
    if (destType == JMSConstants.JMS_TOPIC)
      return (Topic)ctx.lookup(destName);

    return (Queue)ctx.lookup(destName);
  }

  /**
   * Initialize the WebLogic JMS service.
   */
  protected void doInit()
    throws Exception
  {
    // A private connection belongs to this service alone. The system and shared connections are
    // static: only the first service to initialize in that mode creates one, and later services
    // reuse it.
    if (mOptions.isPrivateConnection())
    {
      ConnectionFactory connFactory = getWLConnectionFactory(mJMSConnFac);
      mConnection = doCreateConnection(connFactory);
    }
    else if (mOptions.isSystemConnection())
    {
      if (s_SystemConnection == null)
      {
        try
        {
          Logger.log("Creating the WebLogic system JMS connection.", 1);
          ConnectionFactory connFactory = getWLConnectionFactory(mJMSConnFac);
          s_SystemConnection = doCreateConnection(connFactory);
          // The monitor is registered as exception listener only on the static connections; a
          // private connection gets none.
          s_SystemConnection.setExceptionListener(ServiceMonitor.get());
        }
        catch (Exception e1)
        {
          Logger.log("Creating the WebLogic system JMS connection caught exception: " +
                     e1.getMessage(), 4);
          // Cleared so the next service to initialize tries creation again rather than reusing a
          // connection whose setup failed.
          s_SystemConnection = null;

          throw e1;
        }
      }
    }
    else
    {
      if (s_Connection == null)
      {
        try
        {
          Logger.log("Creating the WebLogic JMS connection.", 1);
          ConnectionFactory connFactory = getWLConnectionFactory(mJMSConnFac);
          s_Connection = doCreateConnection(connFactory);
          s_Connection.setExceptionListener(ServiceMonitor.get());
        }
        catch (Exception e2)
        {
          Logger.log("Creating the WebLogic JMS connection caught exception: " + 
                     e2.getMessage(), 4);
          s_Connection = null;

          throw e2;
        }
      }
    }

    // Runs in every mode, so each service gets its own session even when the connection is shared.
    mSession = getConnection().
      createSession(mOptions.isTransacted(), mOptions.getAcknowledgeMode());
  }

  /**
   * Create a connection for the connection factory.
   * @param connFactory connection factory.
   * @throws javax.jms.JMSException
   * @return JMS connection.
   */
  protected Connection doCreateConnection(ConnectionFactory connFactory)
    throws JMSException
  {
    return connFactory.createConnection();
  }

  /**
   * Get the connection based on the service options.
   * @return JMS connection.
   */
  private Connection getConnection()
  {
    // Must pick the same connection doInit filled in; private takes precedence over system when
    // both options are set.
    return mOptions.isPrivateConnection() ? mConnection :
      (mOptions.isSystemConnection() ? s_SystemConnection : s_Connection);
  }

  /**
   * Start the WebLogic JMS receiver or transmitter.
   */
  protected void doStart()
    throws Exception
  {
    Logger.log("Start WebLogic JMS Service.", 1);

    // On a shared connection this starts message delivery for every session created on it.
    getConnection().start();
  }

  /**
   * Stop the WebLogic JMS receiver or transmitter.
   */
  protected void doStop()
    throws Exception
  {
    Logger.log("Stop WebLogic JMS Service.", 1);

    // Only a private connection is stopped and closed here; the static ones stay open for other
    // services until release().
    if ((mOptions.isPrivateConnection()) && (mConnection != null))
    {
      mConnection.stop();
      mConnection.close();
    }
  }

  /**
   * Get the WebLogic JMS connection factory.
   * @param factoryName connection factory name.
   * @throws Exception
   * @return JMS connection factory.
   */
  private ConnectionFactory getWLConnectionFactory(String factoryName)
    throws Exception
  {
    try
    {
      InitialContext ctx = getInitialContext(mJNDIFac, mJNDIURL);
      ConnectionFactory cf = (ConnectionFactory)ctx.lookup(factoryName);

      return cf;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Check the WebLogic JMS security mode and return the user used
   * for JMS security.
   * @return the stored credential user if the security mode is OBI,
   *         the WebLogic user name if the security mode is user, or
   *         <code>null</code> otherwise.
   */
  public static String checkSecurityModeForWebLogicJMS()
    throws Exception
  {
    // OBI mode is checked before WebLogic-user mode, so the stored credential wins if both report
    // true. Outside WebLogic, or with neither mode set, the result is null rather than an
    // exception.
    JMSContext context = JMSContext.get();

    if (context.isWebLogic())
    {
      if (context.isJMSWebLogicSecurityModeOBI())
      {
        String[] credential = null;
  
        try
        {
          credential = CredentialStoreUtil.getCredential("oracle.bi.system",
                                                         "jms.queue.auth");
        }
        catch (Throwable t)
        {
          throw new Exception("CredentialStoreUtil caught error: " +
                              t.getMessage());
        }
  
        // Needs at least two elements and a non-empty user name; the password element may be null
        // here.
        if ((credential == null) ||
            (credential.length < 2) ||
            (credential[0] == null) || (credential[0].length() == 0))
        {
          throw new Exception("CredentialStoreUtil failed to fetch the " +
                              "credential for JMS security.");
        }

        return credential[0];
      }
      else if (context.isJMSWebLogicSecurityModeWLUser())
      {
        String user = context.getJMSWebLogicSecWLUserUserName();

        if ((user == null) || (user.length() == 0))
          throw new Exception("WebLogic user is not set.");

        return user;
      }
    }
 
    return null;
  }

  /**
   * Get the WebLogic context to fetch the JMS resource.
   */
  public static InitialContext getInitialContextForWebLogicJMS()
  {
    try
    {
      JMSContext context = JMSContext.get();

      // Null is returned when not on WebLogic, when no security mode is set, or when anything
      // throws; callers must handle null.
      if ((context.isWebLogic()) &&
          (context.isJMSWebLogicSecurityModeOBI() ||
           context.isJMSWebLogicSecurityModeWLUser()))
        return getInitialContext(context.getJMSWebLogicJNDIFactory(),
                                 context.getJMSWebLogicJNDIURL());
    }
    catch (Throwable t)
    {}

    return null;
  }

  /**
   * Get the WebLogic context to fetch the JMS system resource.
   */
  public static InitialContext getInitialContextForWebLogicSystemJMS()
  {
    try
    {
      JMSContext context = JMSContext.get();

      // Same rules as getInitialContextForWebLogicJMS, but against the system JNDI URL.
      if ((context.isWebLogic()) &&
          (context.isJMSWebLogicSecurityModeOBI() ||
           context.isJMSWebLogicSecurityModeWLUser()))
        return getInitialContext(context.getJMSWebLogicJNDIFactory(),
                                 context.getJMSWebLogicSystemJNDIURL());

    }
    catch (Throwable t)
    {}

    return null;
  }

  /**
   * Create the WebLogic context based on the JNDI factory and URL.
   * @param jndiFac JNDI factory.
   * @param jndiUrl JNDI URL.
   * @return WebLogic context.
   */
  private static InitialContext getInitialContext(String jndiFac,
                                                  String jndiUrl)
    throws NamingException
  {
    Hashtable<String, String> env = new Hashtable<String, String>();    
    env.put(InitialContext.INITIAL_CONTEXT_FACTORY, jndiFac);    
    env.put(InitialContext.PROVIDER_URL, jndiUrl);

    env.put("weblogic.jndi.allowGlobalResourceLookup", "true");
    env.put("weblogic.jndi.allowExternalAppLookup", "true");

    JMSContext context = JMSContext.get();

    // Unlike checkSecurityModeForWebLogicJMS, a missing credential here is only logged: the
    // context is still built, without principal or credentials.
    if (context.isJMSWebLogicSecurityModeOBI())
    {
      String[] credential = null;

      try
      {
        credential = CredentialStoreUtil.getCredential("oracle.bi.system",
                                                       "jms.queue.auth");
      }
      catch (Throwable t)
      {
        Logger.log(t, 4);
      }

      // Both user name and password must be non-null; empty strings still pass.
      if ((credential == null) || (credential.length <= 1) ||
          (credential[0] == null) || (credential[1] == null))
      {
        Logger.log("WLJMSService.getInitialContext. "+
                   "CredentialStoreUtil failed to fetch the credential " + 
                   "for JMS security.", 4);
      }
      else
      {
        System.out.println("WLJMSServiceSecure.getInitialContext is secure: " +
                           credential[0]);

        env.put(InitialContext.SECURITY_PRINCIPAL, credential[0]);
        env.put(InitialContext.SECURITY_CREDENTIALS, credential[1]);
      }
    }
    else if (context.isJMSWebLogicSecurityModeWLUser())
    {
      String user = context.getJMSWebLogicSecWLUserUserName();

      // A null or empty user leaves the context without principal or credentials, and the password
      // is then not read.
      if ((user != null) && (user.length() > 0))
      {
        env.put(InitialContext.SECURITY_PRINCIPAL, user);
        env.put(InitialContext.SECURITY_CREDENTIALS, 
                context.getJMSWebLogicSecWLUserPassword());
      }
    }

    return new InitialContext(env);    
  }

  /**
   * Release the held resources.
   */
  static void release()
  {
    // Each static connection is released in its own try so a failure on one does not skip the
    // other. The field is nulled either way, so a later doInit creates a fresh connection.
    try
    {
      if (s_Connection != null)
      {
        Logger.log("Releasing the WebLogic JMS connection.", 1);

        s_Connection.stop();
        s_Connection.close();
        s_Connection = null;
      }
    }
    catch (Exception e1)
    {
      Logger.log("Releasing the WebLogic JMS connection caught exception: " +
                 e1.getMessage(), 4);
      s_Connection = null;
    }

    try
    {
      if (s_SystemConnection != null)
      {
        Logger.log("Releasing the WebLogic system JMS connection.", 1);

        s_SystemConnection.stop();
        s_SystemConnection.close();
        s_SystemConnection = null;
      }
    }
    catch (Exception e2)
    {
      Logger.log("Releasing the WebLogic system JMS connection caught exception: " +
                 e2.getMessage(), 4);
      s_SystemConnection = null;
    }
  }
}
