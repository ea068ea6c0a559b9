/*
 * Compiles a Groovy script and wraps each method it declares as a callable formula function. A
 * compile customizer collects the method nodes of the script class while GroovyShell parses the
 * text. Each collected method then becomes a ParsedGroovy that shares the one compiled Script.
 * Each method also gets an FPVariable for every parameter and a result-type mask worked out from
 * its declared return type.
 */
package oracle.xdo.common.formula2;

import groovy.lang.GroovyShell;
import groovy.lang.Script;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.xdo.common.formula2.groovy.ParsedGroovy;
import oracle.xdo.common.log.Logger;

import org.codehaus.groovy.ast.ClassHelper;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.ast.Parameter;
import org.codehaus.groovy.classgen.GeneratorContext;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.SourceUnit;
import org.codehaus.groovy.control.customizers.CompilationCustomizer;

/**
 * Compiles a Groovy script file (Groovy 2.4) and hands back one FPParsedGroovy per method the
 * script declares.
 */
public class FPGroovyParser
{
  /**
   * @return the script's functions, or null when the file cannot be read or compiled
   */
  public FPParsedGroovy[] parseGroovy(File file)
  {
    // The customizer fills this list during parse(), so the list is complete by the time the loop
    // below reads it.
    final List<MethodNode> methods = new ArrayList<MethodNode>();
    CompilerConfiguration cc = new CompilerConfiguration();
    // The customizer runs at the conversion phase for every class in the source, before parse
    // returns.
    cc.addCompilationCustomizers(new CompilationCustomizer(CompilePhase.CONVERSION) {
        public void call(SourceUnit source, GeneratorContext context, ClassNode node)
        {
          // Only the script class counts; methods of classes declared inside the script are not
          // offered as functions.
          if (node.isScript())
            methods.addAll(node.getMethods());
        }
      });
    Script script;
    try
    {
      String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
      script = new GroovyShell(cc).parse(text);
    }
    catch (Exception e)
    {
      Logger.log("Cannot compile Groovy file " + file + ": " + e.getMessage(), Logger.ERROR);
      return null;
    }
    List<FPParsedGroovy> list = new ArrayList<FPParsedGroovy>();
    for (MethodNode m : methods)
    {
      // Skips run and main, which the script class has as its entry points, and synthetic methods
      // that no script author wrote.
      if (m.isSynthetic() || m.getName().equals("run") || m.getName().equals("main"))
        continue;
      Parameter[] ps = m.getParameters();
      FPVariable[] params = new FPVariable[ps.length];
      for (int i = 0; i < ps.length; i++)
        params[i] = new FPVariable(ps[i].getName());
      // Every function wraps the same Script instance, so script fields are shared between the
      // functions of one file.
      list.add(new ParsedGroovy(script, m.getName(), params, returnTypes(m.getReturnType())));
    }
    return list.toArray(new FPParsedGroovy[list.size()]);
  }

  /**
   * Maps a declared return type to the result mask (1 number, 2 text, 4 boolean, 8 date). The test
   * order matters: boolean is tested before number. An undeclared def return type is Object, which
   * gives 15, every kind at once. Any other class gives 0. For example, int becomes Integer
   * through the wrapper and gives 1.
   */
  private static int returnTypes(ClassNode t)
  {
    ClassNode w = ClassHelper.getWrapper(t);
    if (w.equals(ClassHelper.Boolean_TYPE))
      return 4;
    if (ClassHelper.isNumberType(t) || w.isDerivedFrom(ClassHelper.Number_TYPE))
      return 1;
    if (w.equals(ClassHelper.STRING_TYPE) || w.equals(ClassHelper.GSTRING_TYPE))
      return 2;
    if (w.getName().equals(Date.class.getName()) || w.getName().startsWith("java.sql."))
      return 8;
    return w.equals(ClassHelper.OBJECT_TYPE) ? 15 : 0;
  }
}
