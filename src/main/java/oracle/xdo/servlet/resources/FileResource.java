/*
 * Describes one file or folder on disk as a TranslatableResource. The constructor derives a
 * slash-separated path relative to the report or home folder, the parent path, a display name
 * without its extension, and a type looked up from the lowercased extension. Content is read
 * directly from the file, and both timestamps come from the file's modification time. The access
 * permission is a fixed DummyAccessPermission, while the translation and metadata are held only as
 * callers set them.
 */
package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.AccessPermission;
import oracle.xdo.servlet.security.DummyAccessPermission;

public class FileResource implements TranslatableResource
{

  private File m_file;
  private String m_absPath;
  private String m_parentPath;
  private String m_displayName;
  private short m_resourceType;
  private Resource m_translation;
  private Metadata metadata;

  private AccessPermission permission = new DummyAccessPermission();

  /**
   * The absolute path of the FileResource is made relative to the report folder
   * or the home folder of the GlobalContext. For example, file Test in folder
   * C:/xdo/myreport, which is the report folder, gets the absolute path "/Test".
   * 
   * @param f
   * file
   */
  public FileResource(File f)
  {
	  this(f, 
		   GlobalContext.getReportFolder(), 
		   GlobalContext.getHomeFolder());
  }

  public FileResource(File f, String reportHome, String userHome)
  {
    // normalize the absolute path
    m_file = f;

    m_absPath = m_file.getPath();
    m_absPath = m_absPath.replace('\\', '/');
    // The report folder is tried before the home folder, and a path under neither keeps its full
    // slash-converted form. The prefix test uses the folder strings as given, so a folder
    // containing backslashes cannot match the converted path.
    if (m_absPath.startsWith(reportHome)) {
      m_absPath =
          m_absPath.substring(reportHome.length());
    } else if (m_absPath.startsWith(userHome)) {
      m_absPath =
          m_absPath.substring(userHome.length());
    }
    
    if (m_absPath.length() == 0) {
      // Absolute path for root folder
      m_absPath = "/";
      m_parentPath = "";
    } else {
      int i = m_absPath.lastIndexOf("/");
      // Example: "/sub/Test.rtf" gives the parent "/sub", while "/Test" has its slash at index 0
      // and gets "/"; a path with no slash also gets "/".
      m_parentPath = i <= 0 ? "/" : m_absPath.substring(0, i);
    }

    m_displayName = m_file.getName();
    String displayName = m_displayName.toLowerCase();
    if (f.isDirectory()) {
      m_resourceType = Resource.FOLDER;
    } else {
      int lastDot = displayName.lastIndexOf(".");
      // For "Report.RTF" the extension is ".rtf" including the dot, and the display name becomes
      // "Report" in its original case; a name without a dot keeps its full name and has an empty
      // extension.
      String extension = lastDot > -1 ? displayName.substring(lastDot) : "";
      m_resourceType = ResourceTypes.getType(extension);
      m_displayName = lastDot > -1 ? m_displayName.substring(0, lastDot) : m_displayName;
    }
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public String getFileName()
  {
    return m_file.getName();
  }

  public void setDisplayName(String name)
  {
    m_displayName = name;
  }

  public String getAbsolutePath()
  {
    return m_absPath;
  }
 
  public InputStream getInputStream()
  {
    if (m_file.isFile()) {
      try {
        return new FileInputStream(m_file);
      } catch (FileNotFoundException e) {
        Logger.log(e, 4);
      }
    }

    // A folder, a missing file or a failed open all yield an empty stream rather than null.
    return new ByteArrayInputStream("".getBytes());
  }

  public long getCreationDate()
  {
    // the last modified time is returned
    // as the creation date
    return m_file != null ? m_file.lastModified() : -1L;
  }

  public long lastModified()
  {
    return m_file != null ? m_file.lastModified() : -1L;
  }
  
  public String getLastModifier()
  {
    return "";
  }
  
  public String getOwner() {  
    return "";
  }
  
  public boolean isFolder()
  {
    return m_resourceType == Resource.FOLDER;
  }

  public short getResourceType()
  {
    return m_resourceType;
  }

  public String getParentPath()
  {
    return m_parentPath;
  }

  public Resource getTranslation()
  {
    return m_translation;
  }

  public void setTranslation(Resource translation)
  {
    this.m_translation = translation;
  }

  /**
   * A FileResource is never read only, hence always returns false.
   */
  public boolean isReadOnly()
  {
    return false;
  }

  public Metadata getMetadata()
  {
    return metadata;
  }

  void setMetadata(Metadata metadata)
  {
    this.metadata = metadata;
  }

  public AccessPermission getAccessPermission()
  {
    return permission;
  }
}
