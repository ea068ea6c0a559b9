package oracle.xdo.mobile.online;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheInputStream;
import oracle.xdo.common.io.ZipFile;

/**
 * An XPT layout file: a zip archive held in a Cache with version.txt, the layout (layout.xml) and
 * the business view of the data model (businessView.xml), beside the layout's images. A template
 * saved before version 2.0 is the layout XML itself rather than a zip. Text is UTF-8.
 */
public class XptFile
{
  static final String ENTRY_VERSION = "version.txt";
  static final String ENTRY_LAYOUT = "layout.xml";
  static final String ENTRY_BUSINESS_VIEW = "businessView.xml";

  private Cache m_cache;

  /** A new, empty XPT file. */
  public XptFile()
  {
    this(new Cache());
  }

  /** The XPT file held in the cache. */
  public XptFile(Cache cache)
  {
    m_cache = cache;
  }

  public void setVersion(String version) throws IOException
  {
    write(ENTRY_VERSION, version);
  }

  public void setLayout(String layout) throws IOException
  {
    write(ENTRY_LAYOUT, layout);
  }

  public void setBusinessView(String businessView) throws IOException
  {
    write(ENTRY_BUSINESS_VIEW, businessView);
  }

  /** The layout XML: layout.xml of the zip, or the whole content when it is no zip. */
  public String getLayout() throws IOException
  {
    if (!isZip())
      return read(new CacheInputStream(cache()));
    ZipFile zip = new ZipFile(cache());
    ZipEntry entry = zip.getEntry(ENTRY_LAYOUT);
    if (entry == null)
      throw new FileNotFoundException("The XPT file has no " + ENTRY_LAYOUT);
    return read(zip.getInputStream(entry));
  }

  /** The bytes of the XPT file. */
  public InputStream getInputStream() throws IOException
  {
    return new CacheInputStream(cache());
  }

  /** Lets go of the content; the file cannot be used afterwards. */
  public void close()
  {
    m_cache = null;
  }

  private void write(String entry, String text) throws IOException
  {
    new ZipFile(cache()).writeEntry(entry, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true);
  }

  /** An empty file counts as a new zip; otherwise the zip signature "PK" decides. */
  private boolean isZip() throws IOException
  {
    InputStream in = new CacheInputStream(cache());
    try
    {
      int first = in.read();
      return first == -1 || (first == 0x50 && in.read() == 0x4B);
    }
    finally
    {
      in.close();
    }
  }

  private static String read(InputStream in) throws IOException
  {
    try
    {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    finally
    {
      in.close();
    }
  }

  private Cache cache() throws IOException
  {
    if (m_cache == null)
      throw new IOException("The XPT file is closed");
    return m_cache;
  }
}
