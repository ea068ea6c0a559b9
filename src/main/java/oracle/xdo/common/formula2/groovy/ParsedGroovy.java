/*
 * Runs one function of a compiled Groovy script. Parameter values are converted to the Java types
 * the method declares, found by reflection on the script class. The call runs with the given
 * FPContext published in a thread-local so code inside the script can reach it. The result is
 * turned back into FPData as a boolean, a number or text.
 */
package oracle.xdo.common.formula2.groovy;

import groovy.lang.Script;

import java.lang.reflect.Method;
import java.math.BigDecimal;

import oracle.xdo.common.formula2.FPContext;
import oracle.xdo.common.formula2.FPData;
import oracle.xdo.common.formula2.FPParsedGroovy;
import oracle.xdo.common.formula2.FPVariable;

import org.codehaus.groovy.ast.ClassHelper;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

/**
 * A function of a compiled Groovy script. While it runs, getContext() gives the script (through
 * XDOSql, XDOContext) the context it was computed with.
 */
public class ParsedGroovy implements FPParsedGroovy
{
  /**
   * Each thread keeps its own context, so concurrent computations do not see each other's context.
   */
  private static final ThreadLocal<FPContext> s_context = new ThreadLocal<FPContext>();

  private final Script m_script;
  private final String m_name;
  private final FPVariable[] m_params;
  private final int m_returnTypes;

  public ParsedGroovy(Script script, String name, FPVariable[] params, int returnTypes)
  {
    m_script = script;
    m_name = name;
    m_params = params;
    m_returnTypes = returnTypes;
  }

  /**
   * The context of the Groovy function running on this thread, or null.
   */
  public static FPContext getContext()
  {
    return s_context.get();
  }

  public String getFunctionName()
  {
    return m_name;
  }

  public FPVariable[] getParams()
  {
    return m_params;
  }

  public int getAllValidReturnTypes()
  {
    return m_returnTypes;
  }

  /**
   * Calls the function with the parameter values, as text unless the parameter is declared a
   * boolean or number (null when unset); a number or boolean result stays one, anything else
   * becomes text.
   */
  public FPData computeValue(FPContext context)
  {
    Class<?>[] types = null;
    // The method is matched by name and parameter count. When several match, the last one found
    // wins, and when none match, types stays null and every argument goes in as text.
    for (Method m : m_script.getClass().getDeclaredMethods())
      if (m.getName().equals(m_name) && m.getParameterTypes().length == m_params.length)
        types = m.getParameterTypes();
    Object[] args = new Object[m_params.length];
    for (int i = 0; i < args.length; i++)
    {
      FPData v = m_params[i].getValue();
      // A null or unset parameter is passed as null.
      if (v == null || v.isNull())
        continue;
      // The wrapper maps primitives to their boxes, so int and Integer both take the number
      // branch.
      Class<?> t = types == null ? Object.class : ClassHelper.getWrapper(ClassHelper.make(types[i])).getTypeClass();
      if (t == Boolean.class)
        args[i] = v.getValueAsBoolean();
      else if (Number.class.isAssignableFrom(t))
        args[i] = DefaultTypeTransformation.castToType(new BigDecimal(v.getValueAsString().trim()), t);
      else
        args[i] = v.getValueAsString();
    }
    // The previous context is saved and restored in finally, so a nested call on the same thread,
    // or a thrown exception, leaves the outer context in place.
    FPContext previous = s_context.get();
    s_context.set(context);
    Object r;
    try
    {
      r = m_script.invokeMethod(m_name, args);
    }
    finally
    {
      s_context.set(previous);
    }
    if (r instanceof Boolean)
      return FPData.create((Boolean)r);
    if (r instanceof Number)
      return FPData.create(new BigDecimal(r.toString()).doubleValue());
    return FPData.createFromString(r == null ? null : r.toString());
  }
}
