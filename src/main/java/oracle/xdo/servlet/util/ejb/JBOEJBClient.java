/*
 * Wraps an oracle.jbo application module that one of three constructors obtains: from a JNDI
 * environment as a nested module under a created root, as a proxy over a looked-up EJB home, or
 * from a named configuration. The other methods all work on that module (mAM), listing and finding
 * view objects, reading their bind variables, connecting the transaction to a data source and
 * writing a view object as XML. setViewObject must run before the name-based column-type lookup,
 * which reads mVO. cleanup releases the nested module and then its root.
 */
package oracle.xdo.servlet.util.ejb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJBHome;
import javax.naming.InitialContext;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Variable;
import oracle.jbo.ViewObject;
import oracle.jbo.client.Configuration;
import oracle.jbo.client.remote.ejb.ApplicationModuleProxy;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.JBODataSource;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.XMLNode;

/**
 * JBOEJBClient is a utility class that can be used to access an
 * AppModule object and its view objects.
 */
public class JBOEJBClient
{

        /**
         * Set by whichever constructor ran; it stays null when the first two constructors catch an
         * exception, and only cleanup and setConnectToDatabase check for that.
         */
        private ApplicationModule mAM = null;
        /**
         * Set only by the Hashtable constructor, as the parent of mAM, so cleanup has to release
         * it separately.
         */
        private ApplicationModule rootmAM = null;
        private InitialContext  mCtx = null;
        private ViewObject      mVO = null;

        // Pools of application modules
        private static Map<String, ApplicationModule>  sAmPool = new ConcurrentHashMap<String, ApplicationModule> ();
        private static Map<String, ApplicationModule>  sAmAdvPool = new ConcurrentHashMap<String, ApplicationModule> ();
  public JBOEJBClient(Hashtable        env)
  {
    try
    {

      mCtx = new InitialContext(env);
      EJBHome beanHome = null;
      // Besides naming the nested module, env is passed whole to createAppModule to build the
      // root.
      String amName = (String)env.get("AppModuleName");
      
      rootmAM = JBODataSource.createAppModule(env);
      mAM = rootmAM.createApplicationModule(null, amName);
      Logger.log("mAM:"+mAM, 1);
    }
    catch (Exception e)
    {
      Logger.log(e);
      e.printStackTrace();
    }
  }
  

  public JBOEJBClient(InitialContext ctx, String ejbBeanName)
  {
    mCtx = ctx;
    EJBHome beanHome = null;
    try
    {
      // The bean is found by JNDI name, and the proxy is built with the same context's
      // environment.
      beanHome = (EJBHome) mCtx.lookup(ejbBeanName);

      Hashtable env = mCtx.getEnvironment();
      this.mAM = ApplicationModuleProxy.create(beanHome, env);

    }
    catch (Exception e)
    {
      Logger.log(e);
      e.printStackTrace();
    }
  }

  public JBOEJBClient(String contextName, String appModule)
  {
    Logger.log("Inside JBOEJBClient constructor: contextName:"+contextName+":appModule:"+appModule, 1);
    // Unlike the other constructors, this one catches nothing, so a failure here reaches the
    // caller.
    mAM = Configuration.createRootApplicationModule(appModule, contextName);
  }

  public void cleanup()
  {
    try
    {
     // The nested module is released before its root, and a Throwable from either is only printed.
     if (mAM!=null) JBODataSource.cleanup(mAM);
     if (rootmAM !=null)   JBODataSource.cleanup(rootmAM);
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
  }

  public ApplicationModule getApplicationModule()
  {
    return mAM;
  }

  public String[] getViewObjectNames()
  {

    String[] voNames = mAM.getViewObjectNames();

    return voNames;
  }

  public ViewObject getViewObject(String viewName)
  {
    return  mAM.findViewObject(viewName);
  }

  public Variable[] getViewObjectInputParams(String viewName)
  {
    // Get the VO from the name
    ViewObject vo = getViewObject(viewName);

    // Get the variables from the VO's variable manager
    Variable[] vars = vo.ensureVariableManager().getVariables();
    return vars;
  }

  public void setViewObject(String viewName)
  {
    // Cached for getVOColumnType(String, String), which reads mVO rather than looking up viewName
    // again.
    mVO = getViewObject(viewName);
  }

  public int getVOColumnCount(String viewName)
  {
    return 0;
  }

  public int getVOColumnType(String viewName, int column)
  {

    return -99;
  }

  public int getVOColumnType(String viewName, String column)
  {
    for (int i = 0; i < getVOColumnCount(viewName); i++)
    {
      if (mVO.getAttributeDef(i).getName().equals(column)) return
        getVOColumnType(viewName, i);
    }
    return 0;
  }

  public String getVOColumnName(String viewName, int column)
  {
    return null;
  }

  public void setConnectToDatabase(String dbName)
  {
    if (mAM != null)
    {
      mAM.getTransaction().connectToDataSource(null, dbName,
                                               null, null, false);
    }
  }
  
  /**
   * write out the content in the ViewObject in XML format
   * @param vo The view object to write
   * @param outFile the target output xml file 
   */
  public void generateXML(ViewObject vo, File outFile){
    FileOutputStream outStream = null;
    try{
      // translate the java object output by writeXML into xmlnode object
      // and print it to the output file
      XMLNode node = (XMLNode)vo.writeXML(0, 0L);
      outStream = new FileOutputStream(outFile);
      node.print(outStream, "UTF-8");
      outStream.flush();
      outStream.close();
    }catch(IOException ioe){
      ioe.printStackTrace();
    }
    finally {
      // Runs on every path, so the stream is also closed when writeXML or print throws after it
      // was opened.
      IOUtil.closeOutputStream(outStream); 
    }
  }
}
