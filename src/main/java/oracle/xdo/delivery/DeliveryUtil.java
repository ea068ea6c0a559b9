/*
 * Static helpers shared by the delivery channels. One group encodes request-path segments and
 * derives report names from paths. The other packs an HTML document and the images it references
 * into a zip. For the zip, rewriteImages finds each img src. resolveImage or a directory lookup
 * maps that src to a local file. The src is then rewritten to a plain entry name, and the files
 * are copied in as zip entries. The zip methods call finish, not close, so the caller's output
 * stream stays open.
 */
package oracle.xdo.delivery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.xdo.common.io.IOUtil;

/** Helpers of the delivery channels and their callers: name encoding, HTML-with-images zips. */
public class DeliveryUtil
{
  /**
   * Group 1 is the tag text up to and including "src=", group 2 is the opening quote and group 3
   * the value up to the matching quote. Unquoted src values are never matched. DOTALL lets the
   * attributes span line breaks, and [^>] keeps each match inside one tag.
   */
  private static final Pattern IMG_SRC =
    Pattern.compile("(<img\\b[^>]*?\\bsrc\\s*=\\s*)([\"'])(.*?)\\2", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

  /** URL-encodes a file name for a request path: blanks become %20, not '+'. */
  public static String encode(String s, String enc)
  {
    if (s == null)
      return null;
    try
    {
      // URLEncoder writes blanks as '+' and a literal plus as %2B, so the replace touches only
      // blanks: "a b+c" becomes "a+b%2Bc", then "a%20b%2Bc".
      return URLEncoder.encode(s, enc).replace("+", "%20");
    }
    catch (UnsupportedEncodingException e)
    {
      // An unknown charset name falls back to UTF-8 instead of failing.
      return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
  }

  /** Encodes one directory name (a path segment) the same way as a file name. */
  public static String encodeDirectoryName(String s, String enc)
  {
    return encode(s, enc);
  }

  /** The report name of a report path: "/Sales/My%20Report.xdo" gives "My Report". */
  public static String getReportName(String reportUrl)
  {
    if (reportUrl == null)
      return null;
    String name = reportUrl.trim();
    // Dropping one trailing slash makes "/Sales/Q1/" yield "Q1" instead of an empty name.
    if (name.endsWith("/"))
      name = name.substring(0, name.length() - 1);
    name = name.substring(name.lastIndexOf('/') + 1);
    try
    {
      // URLDecoder also turns '+' into a blank, so "A+B.xdm" ends up as "A B".
      name = URLDecoder.decode(name, "UTF-8");
    }
    catch (Exception e)
    {
      // keep the name as it is when it is no valid URL encoding
    }
    if (name.endsWith(".xdo") || name.endsWith(".xdm"))
      name = name.substring(0, name.length() - 4);
    return name;
  }

  /** Copies the current entry of the zip stream to out; neither stream is closed. */
  public static void readWrite(ZipInputStream in, OutputStream out) throws IOException
  {
    IOUtil.readWrite(in, out);
  }

  /**
   * Zips an HTML document with the images it shows. Image paths starting with a key of
   * mappings are read from the directory that key maps to, relative paths from tmpDir. The zip
   * holds the document with its image references made relative under htmlName, the document as
   * it came under originalName, and the images; htmlFile and originalFile are scratch files.
   */
  public static void zipHtmlWithImages(String htmlName, InputStream html, OutputStream out,
                                       String tmpDir, Properties mappings, File htmlFile,
                                       File originalFile, String originalName) throws IOException
  {
    // ISO-8859-1 maps each byte to exactly one char and back, so the document's bytes survive
    // unchanged whatever its real encoding; the pattern needs only the ASCII tag text.
    String text = new String(html.readAllBytes(), StandardCharsets.ISO_8859_1);
    // Maps the zip entry name to its file, kept in first-reference order so the image entries are
    // written in that order.
    Map<String, File> images = new LinkedHashMap<String, File>();
    String rewritten = rewriteImages(text, src -> {
        File f = resolveImage(src, mappings, tmpDir);
        if (f == null)
          return null;
        String name = f.getName();
        // Two different files both named logo.png get "logo.png" and "1_logo.png", and a third
        // gets "2_logo.png". A second reference to the same file stops at its existing name and
        // reuses it.
        for (int i = 1; images.containsKey(name) && !images.get(name).equals(f); i++)
          name = i + "_" + f.getName();
        images.put(name, f);
        return name;
      });
    // The rewritten copy and the untouched copy both go through files on disk, and addEntry
    // streams them from there.
    Files.write(htmlFile.toPath(), rewritten.getBytes(StandardCharsets.ISO_8859_1));
    Files.write(originalFile.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    ZipOutputStream zip = new ZipOutputStream(out);
    // Entry names must differ, so htmlName, originalName and the image names may not collide;
    // ZipOutputStream rejects a duplicate entry with a ZipException.
    addEntry(zip, htmlName, htmlFile);
    addEntry(zip, originalName, originalFile);
    for (Map.Entry<String, File> e : images.entrySet())
      addEntry(zip, e.getKey(), e.getValue());
    // finish writes the zip directory without closing out, which still belongs to the caller.
    zip.finish();
    zip.flush();
  }

  /**
   * Zips an HTML document with the files of its image directory: the document under htmlName,
   * references to files of the directory made relative, the files beside it.
   */
  public static void zipHtmlWithImagesFromDir(String htmlName, InputStream html, OutputStream out,
                                              File imageDir) throws IOException
  {
    String text = new String(html.readAllBytes(), StandardCharsets.ISO_8859_1);
    String rewritten = rewriteImages(text, src -> {
        // Only the last path segment is looked up, so "images/chart.png" becomes "chart.png" when
        // imageDir holds that file. Otherwise the src is left as it was.
        String name = src.substring(src.lastIndexOf('/') + 1);
        return new File(imageDir, name).isFile() ? name : null;
      });
    ZipOutputStream zip = new ZipOutputStream(out);
    zip.putNextEntry(new ZipEntry(htmlName));
    zip.write(rewritten.getBytes(StandardCharsets.ISO_8859_1));
    zip.closeEntry();
    // Every regular file of the directory is zipped, referenced or not. listFiles gives null when
    // imageDir is no readable directory, and then only the document is written.
    File[] files = imageDir.listFiles();
    if (files != null)
      for (File f : files)
        if (f.isFile())
          addEntry(zip, f.getName(), f);
    zip.finish();
    zip.flush();
  }

  /** The XML tree the folder browser shows for an error: one node carrying the message. */
  public static String generateErrorTree(String message)
  {
    // The ampersand is escaped first, so the entities added next are not escaped a second time.
    // "a<b" becomes "a&lt;b", and a null message gives an empty label.
    String m = message == null ? "" : message.replace("&", "&amp;").replace("<", "&lt;")
      .replace(">", "&gt;").replace("\"", "&quot;");
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tree><node error=\"true\" label=\"" + m +
      "\"/></tree>";
  }

  /**
   * Replaces the src of every img element by what the replacer returns for it; a null answer
   * keeps the src.
   */
  public static String rewriteImages(String html, Function<String, String> replacer)
  {
    Matcher m = IMG_SRC.matcher(html);
    // appendReplacement and appendTail copy the text between matches, so everything outside the
    // src values comes through unchanged.
    StringBuffer sb = new StringBuffer();
    while (m.find())
    {
      String src = replacer.apply(m.group(3));
      String repl = src == null ? m.group() : m.group(1) + m.group(2) + src + m.group(2);
      // quoteReplacement stops a '$' or '\' in a path, as in "a$1.png", from being read as a group
      // reference.
      m.appendReplacement(sb, Matcher.quoteReplacement(repl));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  /**
   * The local file an image path stands for: a path starting with a key of mappings maps into
   * that key's directory, other relative paths resolve against currentDir. Null when there is
   * no such file or the path is a URL.
   */
  public static File resolveImage(String src, Map mappings, String currentDir)
  {
    if (src == null || src.startsWith("cid:") || src.startsWith("data:") || src.contains("://"))
      return null;
    String path = src;
    // A query such as "?v=2" is cut off before decoding, so "chart.png?v=2" looks for chart.png.
    int q = path.indexOf('?');
    if (q >= 0)
      path = path.substring(0, q);
    try
    {
      path = URLDecoder.decode(path, "UTF-8");
    }
    catch (Exception e)
    {
      // keep the path undecoded
    }
    File f = null;
    if (mappings != null)
    {
      // The first key in the map's iteration order that prefixes the path wins. With {"/images/"
      // -> "/data/img"}, "/images/logo%20a.png" resolves to /data/img/logo a.png.
      for (Object k : mappings.keySet())
      {
        String key = String.valueOf(k);
        if (path.startsWith(key))
        {
          f = new File(String.valueOf(mappings.get(k)), path.substring(key.length()));
          break;
        }
      }
    }
    // An absolute path that no mapping covers stays unresolved and leads to null.
    if (f == null && currentDir != null && !path.startsWith("/"))
      f = new File(currentDir, path);
    // Only an existing regular file is returned, so missing files and directories leave the src
    // untouched.
    return f != null && f.isFile() ? f : null;
  }

  private static void addEntry(ZipOutputStream zip, String name, File f) throws IOException
  {
    zip.putNextEntry(new ZipEntry(name));
    // Files.copy writes into the zip stream but does not close it; closeEntry ends the entry.
    Files.copy(f.toPath(), zip);
    zip.closeEntry();
  }
}
