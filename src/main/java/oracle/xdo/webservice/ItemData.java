/*
 * Describes one entry in a repository listing: its type, names, own and parent paths, creation and
 * modification dates, last modifier, owner and description. It relies on the implicit no-argument
 * constructor, every field starts null, and each property is a simple getter and setter pair with
 * no checks or derived values.
 */
package oracle.xdo.webservice;

import java.util.Date;

/**
 * This class contains the information of an object in a report repository.
 *
 */
public class ItemData 
{
  
  private String    ItemType = null;
  private String    DisplayName = null;
  private String    FileName = null;
  private String    m_absolutePath = null;
  private String    m_parentAbsolutePath = null;
  /**
   * Date objects are mutable and kept by reference, so changing a Date after passing it to a
   * setter also changes what the getter returns.
   */
  private Date      CreationDate = null;
  private Date      m_lastModified = null;
  private String    LastModifier = null;
  private String    Owner = null;
  private String    description = null;
  
  public void setDisplayName(String displayName) 
  {
    this.DisplayName = displayName;
  }

  public String getDisplayName() 
  {
    return DisplayName;
  }

  public void setFileName(String fileName) 
  {
    this.FileName = fileName;
  }

  public String getFileName() 
  {
    return FileName;
  }

  public void setAbsolutePath(String absolutePath) 
  {
    this.m_absolutePath = absolutePath;
  }

  public String getAbsolutePath() 
  {
    return m_absolutePath;
  }

  public void setParentAbsolutePath(String parentAbsolutePath) 
  {
    this.m_parentAbsolutePath = parentAbsolutePath;
  }

  public String getParentAbsolutePath() 
  {
    return m_parentAbsolutePath;
  }

  public void setCreationDate(Date creationDate) 
  {
    this.CreationDate = creationDate;
  }

  public Date getCreationDate() 
  {
    return CreationDate;
  }

  public void setLastModified(Date lastModified) 
  {
    this.m_lastModified = lastModified;
  }

  public Date getLastModified() 
  {
    return m_lastModified;
  }

  public void setLastModifier(String lastModifier) 
  {
    this.LastModifier = lastModifier;
  }

  public String getLastModifier() 
  {
    return LastModifier;
  }

  public void setOwner(String owner) 
  {
    this.Owner = owner;
  }

  public String getOwner() 
  {
    return Owner;
  }

  /**
   * The accessors are named setType and getType, so the bean property is type even though the
   * field is ItemType.
   */
  public void setType(String itemtype) 
  {
    this.ItemType = itemtype;
  }

  public String getType() 
  {
    return ItemType;
  }

  public void setDescription(String description) 
  {
    this.description = description;
  }

  public String getDescription() 
  {
    return description;
  }
}
