/*
 * Carries the pasteItem2 request: a binary archive, a replace path, two integer flags and the
 * session id, written in that element order.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element pasteItem2 of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"archive", "replacePath", "flagACL", "flagOverwrite", "sessionID"})
@XmlRootElement(name = "pasteItem2")
public class PasteItem2 {
  // Marked as octet-stream binary. The runtime writes the handler's bytes as base64 content, or as
  // an attachment when MTOM is on. A null handler omits the element.
  @XmlMimeType("application/octet-stream")
  protected DataHandler archive;
  protected String replacePath;
  // Both int flags default to 0 and are always written, because a primitive field cannot be left
  // out.
  protected int flagACL;
  protected int flagOverwrite;
  protected String sessionID;

  public DataHandler getArchive() {
    return archive;
  }

  public void setArchive(DataHandler value) {
    this.archive = value;
  }

  public String getReplacePath() {
    return replacePath;
  }

  public void setReplacePath(String value) {
    this.replacePath = value;
  }

  public int getFlagACL() {
    return flagACL;
  }

  public void setFlagACL(int value) {
    this.flagACL = value;
  }

  public int getFlagOverwrite() {
    return flagOverwrite;
  }

  public void setFlagOverwrite(int value) {
    this.flagOverwrite = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
