// Stand-in for the outside JMX framework's MBean factory (oracle.as.jmx.framework): works on the JVM's
// platform MBean server. createMBean calls the runtime's @Inject setters with the framework services
// and wraps it as an MXBean whose descriptions and parameter names come from the @Description and
// @Name annotations on its interface. There is no application server here, so the platform support
// knows no application or server name (null), and object names need no translation.
package oracle.as.jmx.framework;

import java.lang.annotation.Annotation;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.Inject;
import oracle.as.jmx.framework.annotations.Name;
import oracle.as.jmx.framework.services.EventBroadcaster;
import oracle.as.jmx.framework.services.JMXSupport;

public class PortableMBeanFactory
{
  public MBeanServer getMBeanServer()
  {
    return ManagementFactory.getPlatformMBeanServer();
  }

  public ObjectName translateObjectNameToGlobalNameSpace(ObjectName name)
  {
    return name;
  }

  public PlatformSupport getPlatformSupport()
  {
    return new PlatformSupport();
  }

  public <T> Object createMBean(Object runtime, Class<T> intf) throws Exception
  {
    inject(runtime);
    return new AnnotatedMBean<T>(intf.cast(runtime), intf);
  }

  private static void inject(Object runtime) throws Exception
  {
    for (Method m : runtime.getClass().getMethods())
    {
      if (m.getAnnotation(Inject.class) == null || m.getParameterTypes().length != 1)
        continue;
      Class<?> type = m.getParameterTypes()[0];
      if (type == JMXSupport.class)
        m.invoke(runtime, (JMXSupport)Locale::getDefault);
      else if (type == EventBroadcaster.class)
        m.invoke(runtime, new EventBroadcaster() { });
    }
  }

  /** What the framework knows of its host; outside an application server nothing. */
  public static class PlatformSupport
  {
    public ApplicationInfo getApplicationInfo()
    {
      return null;
    }

    public String getServerName()
    {
      return null;
    }
  }

  /** The deployed application's names, as an application server reports them. */
  public interface ApplicationInfo
  {
    String getUniqueRuntimeName();
    String getApplicationDeploymentName();
    String getApplicationVersion();
  }

  /** An MXBean over the runtime, described from the annotations of its interface. */
  private static class AnnotatedMBean<T> extends StandardMBean implements MBeanRegistration
  {
    private final Object m_runtime;
    private final Class<T> m_intf;

    AnnotatedMBean(T runtime, Class<T> intf) throws NotCompliantMBeanException
    {
      super(runtime, intf, true);
      m_runtime = runtime;
      m_intf = intf;
    }

    protected String getDescription(MBeanInfo info)
    {
      return describe(m_intf.getAnnotation(Description.class), info.getDescription());
    }

    protected String getDescription(MBeanAttributeInfo info)
    {
      String name = info.getName();
      Method m = find((info.isIs() ? "is" : "get") + name, -1);
      if (m == null)
        m = find("set" + name, 1);
      return describe(m == null ? null : m.getAnnotation(Description.class), info.getDescription());
    }

    protected String getDescription(MBeanOperationInfo info)
    {
      Method m = find(info.getName(), info.getSignature().length);
      return describe(m == null ? null : m.getAnnotation(Description.class), info.getDescription());
    }

    protected String getDescription(MBeanOperationInfo op, MBeanParameterInfo param, int seq)
    {
      Description d = paramAnnotation(op, seq, Description.class);
      return describe(d, param.getDescription());
    }

    protected String getParameterName(MBeanOperationInfo op, MBeanParameterInfo param, int seq)
    {
      Name n = paramAnnotation(op, seq, Name.class);
      return n == null ? param.getName() : n.value();
    }

    private <A extends Annotation> A paramAnnotation(MBeanOperationInfo op, int seq, Class<A> type)
    {
      Method m = find(op.getName(), op.getSignature().length);
      if (m == null)
        return null;
      for (Annotation a : m.getParameterAnnotations()[seq])
      {
        if (type.isInstance(a))
          return type.cast(a);
      }
      return null;
    }

    private Method find(String name, int paramCount)
    {
      for (Method m : m_intf.getMethods())
      {
        if (m.getName().equals(name) && (paramCount < 0 || m.getParameterTypes().length == paramCount))
          return m;
      }
      return null;
    }

    private static String describe(Description d, String fallback)
    {
      if (d == null)
        return fallback;
      return new MessageLocalizationHelper(d.resourceBundleBaseName(), Locale.getDefault())
        .getLocalizedMessage(d.resourceKey());
    }

    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception
    {
      if (m_runtime instanceof MBeanRegistration)
      {
        ObjectName chosen = ((MBeanRegistration)m_runtime).preRegister(server, name);
        if (chosen != null)
          return chosen;
      }
      return name;
    }

    public void postRegister(Boolean done)
    {
      if (m_runtime instanceof MBeanRegistration)
        ((MBeanRegistration)m_runtime).postRegister(done);
    }

    public void preDeregister() throws Exception
    {
      if (m_runtime instanceof MBeanRegistration)
        ((MBeanRegistration)m_runtime).preDeregister();
    }

    public void postDeregister()
    {
      if (m_runtime instanceof MBeanRegistration)
        ((MBeanRegistration)m_runtime).postDeregister();
    }
  }
}
