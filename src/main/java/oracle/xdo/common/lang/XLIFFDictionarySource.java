/*
 * getNewDictionary maps a name and locale to a file path under the folder and parses it with
 * XLIFFDictionary; a missing or unreadable file gives null, which MessageDictionary treats as no
 * dictionary for that locale.
 */
package oracle.xdo.common.lang;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import oracle.xdo.common.log.Logger;

/**
 * Dictionaries from XLIFF files of a folder: the dictionary "XMLP" for fr_CA is
 * folder/XMLP_fr_CA.xlf, its base dictionary folder/XMLP.xlf (dots of the name make subfolders).
 */
public class XLIFFDictionarySource implements DictionarySource
{
  private final String m_folder;

  public XLIFFDictionarySource(String folder)
  {
    m_folder = folder;
  }

  public MessageDictionary getNewDictionary(String name, Locale locale, ClassLoader loader)
  {
    String file = name.replace('.', '/');
    // Locale.toString joins the parts with underscores, so fr_CA adds "_fr_CA"; a null or empty
    // locale names the base file.
    if (locale != null && locale.toString().length() > 0)
      file += "_" + locale;
    File f = new File(m_folder, file + ".xlf");
    if (!f.isFile())
      return null;
    try (InputStream in = new FileInputStream(f))
    {
      return new XLIFFDictionary(in);
    }
    catch (IOException e)
    {
      // Read and parse failures are logged and reported as absence instead of thrown.
      Logger.log(this, "Cannot read dictionary " + f + ": " + e.getMessage(), Logger.EXCEPTION);
      return null;
    }
  }
}
