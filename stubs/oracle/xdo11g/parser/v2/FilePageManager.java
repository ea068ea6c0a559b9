// Stand-in for the outside XML parser (oracle.xdo11g.parser.v2): a page store in a file. This
// parser keeps documents in memory whole, so nothing is paged out; closing removes the file.
package oracle.xdo11g.parser.v2;

import java.io.File;

import oracle.xdo11g.scalable.PageManager;

public class FilePageManager implements PageManager
{
  private final File m_file;

  public FilePageManager(String path, String name)
  {
    m_file = new File(path);
  }

  public void close()
  {
    m_file.delete();
  }
}
