package oracle.xdo.servlet.security;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds one FolderPermission per folderPermission element. Its allow and deny children add to the
 * object created by the enclosing element.
 */
public class FolderPermissionParser extends SecurityParser
{
  private FolderPermission m_folderPermission;

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes,
                           SecurityContext ctx) throws SAXException
  {
    if ("folderPermission".equals(localName))
    {
      m_folderPermission = new FolderPermission();
    }

    else if ("allow".equals(localName))
    {
      // Only the exact string "true" makes the path recursive, so "TRUE" means non-recursive. A
      // missing attribute means recursive.
      String path = getAttrValue("path", attributes);
      String recursive = getAttrValue("recursive", attributes);
      if (recursive == null) {
        // default is true
        recursive = "true";
      }
      m_folderPermission.addPath(path, true, recursive.equals("true"));
      
      String permissions = getAttrValue("permissions", attributes);
      // This gets the recursive string after the default has been applied.
      ReportPermission rp = new ReportPermission(path, permissions, recursive);
      s_reportPermissions.push(rp);
      // Adding this folder into the folder tree.
      SecuredFolderTree tree = ctx.getFolderTree();
      // Allowed and denied paths both go into the shared folder tree.
      tree.addFolder(path);
    }
    
    else if ("deny".equals(localName))
    {
      String path = getAttrValue("path", attributes);
      m_folderPermission.addPath(path, false);
      // Adding this folder into the folder tree.
      SecuredFolderTree tree = ctx.getFolderTree();
      tree.addFolder(path);
    }
  }

  /**
   *  Components inside a folder permission should never have a section of their own, always inline.
   *  
   *  That's why we return a FolderPermissionParser object instead of null
   */
  @Override
  public SecurityParser startChild(String uri, String localName, String qName,
                                   Attributes attributes, SecurityContext ctx) throws SAXException
  {
    // The three known elements are handled by this same parser; any other element fails the parse.
    if ("folderPermission".equals(localName))
      return this;

    else if ("allow".equals(localName))
      return this;

    else if ("deny".equals(localName))
      return this;

    else
      throw new SAXException("Unexpected element: " + localName);
  }

  @Override
  public void endElement(String uri, String localName, String qName, SecurityContext ctx) throws SAXException
  {
    // The permission is pushed only when its element closes, after all allow and deny children
    // have been added.
    if ("folderPermission".equals(localName))
    {
      //copy to the parent
      s_permissions.push(m_folderPermission);
    }
  }

}
