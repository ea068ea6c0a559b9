/*
 * Parses a temporary Groovy script into one FPParsedGroovy per function, in script order. It
 * checks names, parameters and allowed return types, then sets parameters from strings and
 * evaluates each function in a French default context. A script that fails to compile must make
 * parseGroovy return null rather than throw.
 */
package oracle.xdo.common.formula2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;

public class FPGroovyParserTest
{
  private static File script(String text) throws Exception
  {
    File f = File.createTempFile("fpg", ".groovy");
    // deleteOnExit removes the script only when the JVM exits, so each call leaves its file in
    // place for the rest of the run.
    f.deleteOnExit();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  @Test
  public void functionsOfAScript() throws Exception
  {
    FPParsedGroovy[] fns = FPParserFactory.createGroovyParser().parseGroovy(script(
      "boolean isHigh(int sal, String dept) { sal > 1000 && dept == 'SALES' }\n" +
      "def greet(name) { 'hi ' + name }\n" +
      "String lang() { oracle.xdo.common.formula2.groovy.ParsedGroovy.getContext().getLocale().getLanguage() }\n" +
      "double half(double x) { x / 2 }\n"));
    assertEquals(4, fns.length);
    FPParsedGroovy isHigh = fns[0], greet = fns[1], lang = fns[2], half = fns[3];
    assertEquals("isHigh", isHigh.getFunctionName());
    assertEquals("dept", isHigh.getParams()[1].getName());
    // Return-type flags follow the declared type: boolean gives 4, String 2 and double 1, while
    // untyped def gives 15, which is 1 + 2 + 4 + 8.
    assertEquals(4, isHigh.getAllValidReturnTypes());
    assertEquals(15, greet.getAllValidReturnTypes());
    assertEquals(2, lang.getAllValidReturnTypes());
    assertEquals(1, half.getAllValidReturnTypes());

    FPContext ctx = FPContextFactory.createDefaultContext(Locale.FRENCH, null);
    isHigh.getParams()[0].setValue(FPData.createFromString("1500"));
    isHigh.getParams()[1].setValue(FPData.createFromString("SALES"));
    assertTrue(isHigh.computeValue(ctx).getValueAsBoolean());
    isHigh.getParams()[0].setValue(FPData.createFromString("900"));
    assertFalse(isHigh.computeValue(ctx).getValueAsBoolean());
    greet.getParams()[0].setValue(FPData.createFromString("you"));
    assertEquals("hi you", greet.computeValue(ctx).getValueAsString());
    // lang reads the locale of the context passed to computeValue, so Locale.FRENCH yields fr.
    assertEquals("fr", lang.computeValue(ctx).getValueAsString());
    half.getParams()[0].setValue(FPData.createFromString("5"));
    // 5 / 2 gives 2.5, so the double parameter keeps the fraction.
    assertEquals("2.5", half.computeValue(ctx).getValueAsString());
  }

  @Test
  public void aScriptThatDoesNotCompileGivesNull() throws Exception
  {
    assertNull(FPParserFactory.createGroovyParser().parseGroovy(script("def broken( { }")));
  }
}
