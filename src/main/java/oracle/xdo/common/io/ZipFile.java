/*
 * Every call decodes the whole cached archive into an insertion-ordered map of name to entry and
 * bytes (load), and each change edits that map and writes the whole archive anew (save); nothing
 * is kept between calls. Folder-wide operations rely on selects and strip, so a trailing slash on
 * a path makes no difference. Archive order is kept, replaced entries keep their place and new
 * ones go to the end.
 */
package oracle.xdo.common.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A zip archive held in a Cache (a layout package being edited), read and rewritten in place.
 * A path names one entry or, with its sub-entries, a folder ("a/b" selects "a/b", "a/b/" and
 * "a/b/..."). Trashed entries are kept under TRASH_FOLDER, hidden from entries() and getEntry(),
 * until untrashEntry restores or emptyTrash deletes them. An empty cache is an empty archive.
 */
public class ZipFile
{
  /**
   * Names with this prefix are skipped by entries() and refused by getEntry, but getInputStream
   * and the move, copy and delete methods still reach them.
   */
  static final String TRASH_FOLDER = ".trash/";

  private final Cache m_cache;

  public ZipFile(Cache cache)
  {
    m_cache = cache;
  }

  public Iterator<ZipEntry> entries() throws IOException
  {
    List<ZipEntry> list = new ArrayList<ZipEntry>();
    for (Item item : load().values())
    {
      if (!item.m_entry.getName().startsWith(TRASH_FOLDER))
        list.add(item.m_entry);
    }
    return list.iterator();
  }

  /** The entry of that name, or null. */
  public ZipEntry getEntry(String name) throws IOException
  {
    Item item = name.startsWith(TRASH_FOLDER) ? null : load().get(name);
    return item == null ? null : item.m_entry;
  }

  public InputStream getInputStream(ZipEntry entry) throws IOException
  {
    Item item = entry == null ? null : load().get(entry.getName());
    if (item == null)
      throw new IOException("Zip entry not found: " + (entry == null ? null : entry.getName()));
    return new ByteArrayInputStream(item.m_data);
  }

  public void writeEntry(String name, InputStream in, boolean overwrite) throws IOException
  {
    Map<String, Item> items = load();
    if (!overwrite && items.containsKey(name))
      throw new IOException("Zip entry already exists: " + name);
    // The whole stream is read before the entry is stored, and it is not closed here; the new
    // entry has no time, so save stamps it with the current time.
    items.put(name, new Item(new ZipEntry(name), in.readAllBytes()));
    save(items);
  }

  public void createFolder(String name) throws IOException
  {
    String folder = name.endsWith("/") ? name : name + "/";
    Map<String, Item> items = load();
    // An existing folder leaves the archive untouched and skips the rewrite.
    if (!items.containsKey(folder))
    {
      items.put(folder, new Item(new ZipEntry(folder), new byte[0]));
      save(items);
    }
  }

  public void moveEntry(String src, String dest, boolean overwrite) throws IOException
  {
    save(relocate(load(), src, dest, overwrite, true));
  }

  public void copyEntry(String src, String dest, boolean overwrite) throws IOException
  {
    save(relocate(load(), src, dest, overwrite, false));
  }

  public void deleteEntry(String path) throws IOException
  {
    Map<String, Item> items = load();
    // Removes the path and everything under it; unlike move and copy, a path that selects nothing
    // is not an error.
    items.keySet().removeIf(n -> selects(n, path));
    save(items);
  }

  public void trashEntry(String path) throws IOException
  {
    // An earlier trashed copy of the same path is overwritten.
    moveEntry(path, TRASH_FOLDER + path, true);
  }

  public void untrashEntry(String path) throws IOException
  {
    moveEntry(TRASH_FOLDER + path, path, true);
  }

  public void emptyTrash() throws IOException
  {
    // ".trash/" is stripped to ".trash", so this removes the folder entry and every trashed entry
    // under it.
    deleteEntry(TRASH_FOLDER);
  }

  private static Map<String, Item> relocate(Map<String, Item> items, String src, String dest,
                                            boolean overwrite, boolean move) throws IOException
  {
    String from = strip(src);
    String to = strip(dest);
    Map<String, Item> moved = new LinkedHashMap<String, Item>();
    for (Item item : items.values())
    {
      String n = item.m_entry.getName();
      if (selects(n, src))
      {
        // The part of the name after the source prefix is kept: moving "a" to "b" turns "a/" into
        // "b/" and "a/x" into "b/x".
        String target = to + n.substring(from.length());
        if (!overwrite && items.containsKey(target))
          throw new IOException("Zip entry already exists: " + target);
        ZipEntry e = new ZipEntry(target);
        e.setTime(item.m_entry.getTime());
        moved.put(target, new Item(e, item.m_data));
      }
    }
    if (moved.isEmpty())
      throw new IOException("Zip entry not found: " + src);
    // Sources are removed only after every target is built, and the moved entries are added last,
    // so a target equal to a source name survives.
    if (move)
      items.keySet().removeIf(n -> selects(n, src));
    items.putAll(moved);
    return items;
  }

  private static boolean selects(String name, String path)
  {
    String p = strip(path);
    // The slash check keeps "a/b" from selecting a sibling such as "a/bc".
    return name.equals(p) || name.startsWith(p + "/");
  }

  private static String strip(String path)
  {
    return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
  }

  private Map<String, Item> load() throws IOException
  {
    Map<String, Item> items = new LinkedHashMap<String, Item>();
    try (ZipInputStream zis = new ZipInputStream(new CacheInputStream(m_cache)))
    {
      ZipEntry e;
      while ((e = zis.getNextEntry()) != null)
      {
        byte[] data = zis.readAllBytes();
        // the sizes are known once the entry is read
        items.put(e.getName(), new Item(e, data));
      }
    }
    return items;
  }

  private void save(Map<String, Item> items) throws IOException
  {
    // The current archive bytes are kept so a failed write can be undone.
    byte[] old;
    try (InputStream in = new CacheInputStream(m_cache))
    {
      old = in.readAllBytes();
    }
    OutputStream os = new CacheOutputStream(m_cache);
    try (ZipOutputStream zos = new ZipOutputStream(os))
    {
      for (Item item : items.values())
      {
        // A fresh entry is written so sizes, CRC and method come from the data rather than the old
        // entry; only time and comment are carried over.
        ZipEntry e = new ZipEntry(item.m_entry.getName());
        // -1 means no time was set, as for entries made by writeEntry or createFolder; those get
        // the current time.
        e.setTime(item.m_entry.getTime() != -1 ? item.m_entry.getTime() : System.currentTimeMillis());
        if (item.m_entry.getComment() != null)
          e.setComment(item.m_entry.getComment());
        zos.putNextEntry(e);
        zos.write(item.m_data);
        zos.closeEntry();
      }
    }
    catch (IOException | RuntimeException ex)
    {
      // put the previous archive back so the cache is not left holding a partial one
      try (OutputStream restore = new CacheOutputStream(m_cache))
      {
        restore.write(old);
      }
      catch (IOException re)
      {
        // A failed restore is attached to the original exception, which is the one thrown.
        ex.addSuppressed(re);
      }
      throw ex;
    }
    m_cache.setLastModified(System.currentTimeMillis());
  }

  private static class Item
  {
    final ZipEntry m_entry;
    final byte[] m_data;

    Item(ZipEntry entry, byte[] data)
    {
      m_entry = entry;
      m_data = data;
    }
  }
}
