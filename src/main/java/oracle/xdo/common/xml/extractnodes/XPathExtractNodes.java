/*
 * Reads the whole template into memory and collects every identifier-like token from its text, or
 * from each entry of a zip archive. It then keeps those value paths whose last step is among the
 * tokens. The match is by name only, so a value counts as used wherever its name appears.
 */
package oracle.xdo.common.xml.extractnodes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.xdo.XDOException;

/**
 * Finds which values of a data model a template uses, so the engine can leave the others out.
 * A value is used when the last step of its path (its element name) appears as a name in the
 * template's text: the field and XPath references of RTF, XSL, XSL-FO, eText and XML layouts,
 * and of each entry of a zipped layout (XPT, docx, xlsx). Templates whose text cannot be read
 * that way (PDF, OLE2 files) are refused, so nothing is left out for them.
 */
public class XPathExtractNodes
{
  /**
   * A token starts with a letter or underscore and goes on with letters, digits, underscores, dots
   * and hyphens; e.g. in <?SALARY?> the token SALARY is found.
   */
  private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_.\\-]*");

  public static String[] extractNodeNames(InputStream template, String type, Properties props,
                                          String[] nodes) throws XDOException
  {
    byte[] bytes;
    try
    {
      bytes = template.readAllBytes();
    }
    catch (IOException e)
    {
      throw new XDOException(e);
    }
    Set<String> names = new HashSet<String>();
    // A zip archive is recognised by its local-file-header signature 'P' 'K' 3 4; each entry is
    // read decompressed and scanned like plain text.
    if (starts(bytes, 'P', 'K', 3, 4))
    {
      try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes)))
      {
        for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry())
          collect(zip.readAllBytes(), names);
      }
      catch (IOException e)
      {
        throw new XDOException("Cannot read the " + type + " template", e);
      }
    }
    else if (starts(bytes, '%', 'P', 'D', 'F') || starts(bytes, 0xD0, 0xCF, 0x11, 0xE0))
      throw new XDOException("The names used by a " + type + " template cannot be read");
    else
      collect(bytes, names);
    List<String> used = new ArrayList<String>();
    for (String node : nodes)
    {
      // The name looked up is the text after the last slash, e.g. /DATA_DS/G_1/SALARY is looked up
      // as SALARY; a path without a slash is looked up whole.
      if (names.contains(node.substring(node.lastIndexOf('/') + 1)))
        used.add(node);
    }
    return used.toArray(new String[0]);
  }

  private static void collect(byte[] text, Set<String> names)
  {
    // ISO-8859-1 maps each byte to one character, so any bytes decode without error and ASCII
    // names come out intact.
    Matcher m = NAME.matcher(new String(text, StandardCharsets.ISO_8859_1));
    while (m.find())
      names.add(m.group());
  }

  private static boolean starts(byte[] b, int... magic)
  {
    if (b.length < magic.length)
      return false;
    for (int i = 0; i < magic.length; i++)
    {
      // Java bytes are signed; masking with 0xFF lets signature bytes above 0x7F, such as 0xD0,
      // compare as written.
      if ((b[i] & 0xFF) != magic[i])
        return false;
    }
    return true;
  }
}
