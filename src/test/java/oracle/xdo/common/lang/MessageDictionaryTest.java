/*
 * Writes three XLIFF files (base, fr and fr_CA) to a temporary folder and points MessageDictionary
 * at them before each test. The tests check lookup fallback from country to language to base, the
 * exception for an unknown dictionary, and the date codes of StringUtil.format.
 */
package oracle.xdo.common.lang;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MessageDictionaryTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Before
  public void setUp() throws IOException
  {
    File dir = m_tmp.getRoot();
    xliff(dir, "XMLP.xlf", unit("A", "base A", null) + unit("B", "base B", null));
    // The fr C unit has an empty target, so lookup returns its source text instead of an empty
    // string.
    xliff(dir, "XMLP_fr.xlf", unit("A", "A", "fr A") + unit("C", "source C", ""));
    xliff(dir, "XMLP_fr_CA.xlf", unit("B", "B", "ca B"));
    MessageDictionary.setDictionarySource(new XLIFFDictionarySource(dir.getPath()));
  }

  @After
  public void tearDown()
  {
    // Resetting the static source keeps later tests from reading files the temporary folder has
    // already deleted.
    MessageDictionary.setDictionarySource(null);
  }

  @Test
  public void fallsBackFromCountryToLanguageToBase()
  {
    MessageDictionary d = MessageDictionary.getDictionary("XMLP", new Locale("fr", "CA"));
    // B comes from fr_CA, A from fr, C from its fr source, and D from the caller's default; German
    // has no file, so the base file answers.
    assertEquals("ca B", d.getString("B", "x"));
    assertEquals("fr A", d.getString("A", "x"));
    assertEquals("source C", d.getString("C", "x"));
    assertEquals("default", d.getString("D", "default"));
    assertEquals("base A", MessageDictionary.getDictionary("XMLP", Locale.GERMAN).getString("A", "x"));
  }

  @Test(expected = MissingResourceException.class)
  public void unknownDictionaryIsMissing()
  {
    MessageDictionary.getDictionary("OTHER", Locale.FRENCH);
  }

  @Test
  public void formatsDateCodesOfFileName()
  {
    Calendar cal = Calendar.getInstance();
    cal.clear();
    cal.set(2024, Calendar.MARCH, 5, 7, 8, 9);
    // %Y%m%d and %H%M%S give 20240305 and 070809, %y gives 24, %% gives one %, and the unknown %x
    // is left as typed.
    assertEquals("r_20240305_070809_24%_%x.pdf",
                 StringUtil.format("r_%Y%m%d_%H%M%S_%y%%_%x.pdf", cal.getTime()));
  }

  private static String unit(String id, String source, String target)
  {
    return "<trans-unit id=\"" + id + "\"><source>" + source + "</source>"
           + (target == null ? "" : "<target>" + target + "</target>") + "</trans-unit>";
  }

  private static void xliff(File dir, String name, String units) throws IOException
  {
    String doc = "<xliff version=\"1.0\" xmlns=\"urn:oasis:names:tc:xliff:document:1.1\"><file>"
                 + "<body>" + units + "</body></file></xliff>";
    Files.write(new File(dir, name).toPath(), doc.getBytes(StandardCharsets.UTF_8));
  }
}
