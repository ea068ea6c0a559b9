/*
 * Keeps a catalog folder's path, display name, translation list and id in its own fields. Changing
 * the path or the display name also stamps the modification time through the superclass. When no
 * display name has been set, the name is derived from the last part of the current path.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.servlet.resources.ResourceServiceUtil;

public class NewFolder extends AbstractFolder
{

  private String absPath = null;
  private String displayName = null;
  private List<Xliff> translations = new ArrayList<Xliff>(); 
  private String id = null;  
  
  NewFolder(String absPath)
  {
    super();
    setAbsolutePath(absPath);
  }
  
  @Override
  public String getAbsolutePath()
  {
    return absPath;
  }

  public ResourceType getResourceSubType()
  {
    return ResourceType.Folder;
  }

  public ResourceType getResourceType()
  {
    return ResourceType.Folder;
  }

  public void setAbsolutePath(String absPath)
  {
    this.absPath = absPath;
    super.setObjectModifiedDate(System.currentTimeMillis());
  }

  @Override
  public final void setDisplayName(String displayName)
  {
    this.displayName = displayName;
    super.setObjectModifiedDate(System.currentTimeMillis());
  }

  public String getDisplayName()
  {
    // An empty display name counts as unset, just like null. If both the display name and the path
    // are null or empty, the result is null.
    return (displayName == null || displayName.length() <= 0 ?
            // no explicit display name, derive it from the current path
            (absPath == null || absPath.length() <= 0 ? null :
             ResourceServiceUtil.getNameFromPath(absPath)) :
            displayName);
  }

  @Override
  public String getFilename()
  {
    return ResourceServiceUtil.getName(absPath, null);
  }

  /**
   * On every call, each stored translation is given the fixed folder translation filename. The
   * list object itself is then returned, not a copy, so callers see and change the folder's own
   * list.
   */
  public List<Xliff> getTranslations() {
    for(Xliff xliff: translations) {
      ((AbstractXliff)xliff).setFilename(Constants.Translate.Folder.getFilename());
    }
    return translations;
  }

  public String getId()
  {
    return id;
  }

  void setId(String id)
  {
    this.id = id;
  }
}
