/*
 * Request body for updateFavorites: a list of favorite items followed by the session ID.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element updateFavorites of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"favoriteItem", "sessionID"})
@XmlRootElement(name = "updateFavorites")
public class UpdateFavorites {
  protected java.util.List<FavoriteItem> favoriteItem;
  protected java.lang.String sessionID;

  // Unlike the other list getters here, this one doesn't create the list. It returns null until
  // setFavoriteItem or unmarshalling stores one, and it returns the stored list itself rather than
  // a fresh one.
  public java.util.List<FavoriteItem> getFavoriteItem() {
    return favoriteItem;
  }

  public void setFavoriteItem(java.util.List<FavoriteItem> value) {
    this.favoriteItem = value;
  }

  public java.lang.String getSessionID() {
    return sessionID;
  }

  public void setSessionID(java.lang.String value) {
    this.sessionID = value;
  }
}
