/*
 * Binds the SessionEnvironment schema type that getSessionEnvironment returns. It holds the user
 * name, a home directory item and the shared directory items, written in that order.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type SessionEnvironment, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SessionEnvironment", propOrder = {"userName", "homeDirectory", "sharedDirectories"})
public class SessionEnvironment {
  protected String userName;
  protected ItemInfo homeDirectory;
  // Has no setter; JAXB fills this field directly, and callers add entries through the live list
  // returned by the getter.
  protected List<ItemInfo> sharedDirectories;

  public String getUserName() {
    return userName;
  }

  public void setUserName(String value) {
    this.userName = value;
  }

  public ItemInfo getHomeDirectory() {
    return homeDirectory;
  }

  public void setHomeDirectory(ItemInfo value) {
    this.homeDirectory = value;
  }

  // Creates an empty list on first use, so this never returns null, even when the reply held no
  // sharedDirectories elements.
  public List<ItemInfo> getSharedDirectories() {
    if (sharedDirectories == null) {
      sharedDirectories = new ArrayList<ItemInfo>();
    }
    return sharedDirectories;
  }
}
