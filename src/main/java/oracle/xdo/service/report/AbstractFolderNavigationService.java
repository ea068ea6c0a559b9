/*
 * Builds the XML text for one navigation resource by appending a <resource> element to a buffer
 * the caller supplies. The element holds type, name, path, title, description, creation time,
 * last-modified time and owner children. Subclasses inherit appendResourceXML and can call it once
 * per resource to collect a listing in one shared buffer. No enclosing root element is added here,
 * so the caller must wrap the repeated elements itself.
 */
package oracle.xdo.service.report;

import oracle.xdo.servlet.util.XMLUtils;

public abstract class AbstractFolderNavigationService
{
  /**
   * Children are appended in a fixed order, and the result exists only in the grown buffer. A null
   * or empty optional field becomes a self-closing tag, so a null title yields "<title/>". Every
   * resource therefore carries all eight children.
   */
  public void appendResourceXML(StringBuffer navigationData, 
                                     String objectType, 
                                     String name, 
                                     String absPath, 
                                     String title, 
                                     String description, 
                                     String creationTime, 
                                     String lastModifiedTime, 
                                     String owner)
  {
    navigationData.append("  <resource>\n");

    navigationData.append("    <type>");
    navigationData.append(objectType);
    navigationData.append("</type>\n");  
    
    navigationData.append("    <name>");
    // Name, path, title, description and owner go through XMLUtils.escapeXML before they are
    // appended; type and the two time values are appended as given.
    navigationData.append(XMLUtils.escapeXML(name));
    navigationData.append("</name>\n");  
    
    // Null and "" are treated alike: both produce the empty element rather than an open and close
    // pair with no content.
    if (absPath == null || absPath.equals(""))
    {
      navigationData.append("    <absolutePath/>");
    }
    else
    {
      navigationData.append("    <absolutePath>");
      navigationData.append(XMLUtils.escapeXML(absPath));
      navigationData.append("</absolutePath>\n");    
    }
    
    if (title == null || title.equals(""))
    {
      navigationData.append("    <title/>");
    }
    else
    {
      navigationData.append("    <title>");
      navigationData.append(XMLUtils.escapeXML(title));
      navigationData.append("</title>\n");    
    }    
    
    if (description == null || description.equals(""))
    {
      navigationData.append("    <description/>");
    }
    else
    {
      navigationData.append("    <description>");
      navigationData.append(XMLUtils.escapeXML(description));
      navigationData.append("</description>\n");    
    }
    
    // Timestamps are written exactly as the caller formatted them; nothing here parses or converts
    // them.
    if (creationTime == null || creationTime.equals(""))
    {
      navigationData.append("    <created/>");
    }
    else
    {
      navigationData.append("    <created>");
      navigationData.append(creationTime);
      navigationData.append("</created>\n");    
    }    
    
    if (lastModifiedTime == null || lastModifiedTime.equals(""))
    {
      navigationData.append("    <lastModified/>");
    }
    else
    {
      navigationData.append("    <lastModified>");
      navigationData.append(lastModifiedTime);
      navigationData.append("</lastModified>\n");    
    }
    
    if (owner == null || owner.equals(""))
    {
      navigationData.append("    <owner/>");
    }
    else
    {
      navigationData.append("    <owner>");
      navigationData.append(XMLUtils.escapeXML(owner));
      navigationData.append("</owner>\n");    
    }
     
    navigationData.append("  </resource>\n");        
  }
  
  /**
   * The class holds no state, so construction only runs the Object constructor.
   */
  public AbstractFolderNavigationService() throws Exception
  {
    super();
  }  
}
