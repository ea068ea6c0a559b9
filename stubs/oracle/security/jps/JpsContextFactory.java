// Stand-in for the outside security platform's context factory (oracle.security.jps): every context
// name gives the one JpsContext of this JVM.
package oracle.security.jps;

public class JpsContextFactory
{
  private static final JpsContextFactory s_factory = new JpsContextFactory();

  public static JpsContextFactory getContextFactory()
  {
    return s_factory;
  }

  public JpsContext getContext()
  {
    return JpsContext.DEFAULT;
  }

  public JpsContext getContext(String name)
  {
    return JpsContext.DEFAULT;
  }
}
