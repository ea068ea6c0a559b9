/*
 * Checks ConfigReader.update against one sample document. General properties, fonts, font
 * substitutes and currency masks are flattened into Properties keys, a locale-specific property
 * set takes precedence, and a malformed document leaves the given Properties unchanged.
 */
package oracle.xdo.common.config;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Test;

public class ConfigReaderTest
{
  /**
   * Contains an fr-only property set and a general set that define the same key with opposite
   * values, so the chosen locale decides which value is returned.
   */
  private static final String CFG =
    "<config xmlns=\"http://xmlns.oracle.com/oxp/config/\">"
    + "<properties locale=\"fr\"><property name=\"pdf-compression\">false</property></properties>"
    + "<properties><property name=\"pdf-compression\">true</property>"
    + "<property name=\"csv-delimiter\">;</property></properties>"
    + "<fonts><font family=\"Arial\" style=\"normal\" weight=\"bold\">"
    + "<truetype path=\"arialbd.ttf\"/></font>"
    + "<font family=\"Gothic\" style=\"italic\" weight=\"normal\">"
    + "<truetype path=\"msgothic.ttc\" ttcno=\"1\"/></font>"
    + "<font-substitute name=\"Helvetica\"><type1 name=\"Times-Roman\"/></font-substitute></fonts>"
    + "<currency-formats><currency code=\"EUR\" mask=\"#,##0.00\"/></currency-formats>"
    + "</config>";

  @Test
  public void readsPropertiesFontsAndCurrencies()
  {
    Properties p = read("en_US");
    assertEquals("true", p.getProperty("pdf-compression"));
    assertEquals(";", p.getProperty("csv-delimiter"));
    // The key is font.family.style.weight and the value is type.path; the Gothic entry shows a
    // ttcno index appended in parentheses.
    assertEquals("truetype.arialbd.ttf", p.getProperty("font.Arial.normal.bold"));
    assertEquals("truetype.msgothic.ttc(1)", p.getProperty("font.Gothic.italic.normal"));
    assertEquals("type1.Times-Roman", p.getProperty("font-substitute.Helvetica"));
    assertEquals("#,##0.00", p.getProperty("currency-format.EUR"));
  }

  @Test
  public void localePropertiesOverrideTheGeneralOnes()
  {
    // No fr_CA set exists, so the fr set must apply: a language-only locale attribute matches a
    // locale that also has a country.
    assertEquals("false", read("fr_CA").getProperty("pdf-compression"));
  }

  @Test
  public void badDocumentLeavesPropertiesAsTheyWere()
  {
    Properties p = new Properties();
    p.setProperty("a", "1");
    // Unterminated XML; the test passing with size 1 shows that the parse failure is not thrown
    // and no entry is added or removed.
    ConfigReader.update(p, new ByteArrayInputStream("<config".getBytes(StandardCharsets.UTF_8)), null);
    assertEquals(1, p.size());
  }

  /**
   * Starts from null Properties, so each call reads a fresh stream into a new result.
   */
  private static Properties read(String locale)
  {
    return ConfigReader.update(null, new ByteArrayInputStream(CFG.getBytes(StandardCharsets.UTF_8)),
                               locale);
  }
}
