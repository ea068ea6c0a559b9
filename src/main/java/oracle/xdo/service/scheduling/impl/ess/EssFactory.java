/*
 * Caches two scheduler service handles in static fields, looks each up through JNDI on first use,
 * and returns the cached handle on later calls. The @EJBs annotation declares the ess/runtime
 * reference that getRuntimeService resolves under java:comp/env. Once a handle is cached, later
 * calls perform no lookup, so any bipURLStr passed after the first success is ignored.
 */
package oracle.xdo.service.scheduling.impl.ess;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.naming.Context;
import javax.naming.InitialContext;

import oracle.as.scheduler.AsyncRequestBeanRemote;
import oracle.as.scheduler.RuntimeServiceLocal;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;

@EJBs( @EJB(description = "Reference to RuntimeServiceBean",
            name = "ess/runtime",
            beanInterface = RuntimeServiceLocal.class,
            beanName = "RuntimeServiceBean")
)

public class EssFactory {
    private static RuntimeServiceLocal mRuntimeService = null;
    private static AsyncRequestBeanRemote mAsyncRequestService = null;

    public static final String mApplicationName = "BI Publisher";
    public static final String mJobDefName = "BIPublisherJob";

  public static AsyncRequestBeanRemote getAsyncRequestService(String bipURLStr) throws Exception {
    if (mAsyncRequestService != null)
      return mAsyncRequestService;
    // This built-in lookup string is used only when bipURLStr cannot be parsed as a URL.
    String lookupStr = "t3:localhost:10217" ;
    ProcessorUtil.logStatement("AsyncRequestBeanLocal.getAsyncRequestService", "Begin service lookup with URL string="+bipURLStr);
    try {
      URL bipURL = new URL(bipURLStr);
      // getPort returns -1 when the URL names no port, which gives a lookup string such as
      // "host:-1".
      int port = bipURL.getPort();
      String host = bipURL.getHost();
      lookupStr = host + ":" + Integer.toString(port);
      ProcessorUtil.logStatement("AsyncRequestBeanLocal.getAsyncRequestService", "Calculated lookup string="+lookupStr);
    } catch (MalformedURLException me ) {
      ProcessorUtil.logStatement("AsyncRequestBeanLocal.getAsyncRequestService", "Unable to get BIP Url for lookup");
    }
    Hashtable env = new Hashtable();
    env.put(Context.PROVIDER_URL, lookupStr);
    Context initial = new InitialContext(env);
    // This jndi name provided by the ess runtime service
    mAsyncRequestService = (AsyncRequestBeanRemote) initial.lookup("bipess/asyncrequest");
    ProcessorUtil.logStatement("AsyncRequestBeanLocal.getAsyncRequestService", "service lookup for bipess/asyncrequest");
    return mAsyncRequestService;
  }

  public static RuntimeServiceLocal getRuntimeService() throws Exception {
	if (mRuntimeService != null)
	    return mRuntimeService;
        Context initial = new InitialContext();

        System.out.println("Class Loader Info start...");
        System.out.println(Thread.currentThread().getContextClassLoader().toString());

        // The same name is looked up up to three times: twice here for logging only, and once more
        // for the actual cast below.
        if(initial.lookup("java:comp/env/ess/runtime")!= null) {
          System.out.println ("RUN Time Look" + initial.lookup("java:comp/env/ess/runtime").toString());
        }
        else {
          System.out.println ("null object from initial lookup");
        }
        System.out.println("Before Run time Service...");

	mRuntimeService = (RuntimeServiceLocal) initial.lookup("java:comp/env/ess/runtime");
        System.out.println("After Run time Service...");

        System.out.println ("mRuntimeService" + mRuntimeService.toString());
        return mRuntimeService;
    }
}
