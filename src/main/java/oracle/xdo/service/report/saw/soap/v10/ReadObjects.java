/*
 * Carries the request of the readObjects operation. The caller fills the list returned by getPaths
 * with catalog paths, then sets the link flag, the error detail level, the return format and the
 * session. JAXB writes them in propOrder sequence.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element readObjects of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"paths", "resolveLinks", "errorMode", "returnOptions", "sessionID"})
@XmlRootElement(name = "readObjects")
public class ReadObjects {
  // Has no setter: getPaths creates the list on first use and hands back that same live list, so
  // paths are added to it directly and each one becomes its own repeated paths element.
  protected List<String> paths;
  // A primitive, so it always goes out and defaults to false.
  protected boolean resolveLinks;
  // Written as the enum's string value; a null errorMode is left out.
  @XmlSchemaType(name = "string")
  protected ErrorDetailsLevel errorMode;
  @XmlSchemaType(name = "string")
  protected ReadObjectsReturnOptions returnOptions;
  protected String sessionID;

  // Calling this before adding paths is required, since it is what creates the list. An empty list
  // produces no paths elements at all.
  public List<String> getPaths() {
    if (paths == null) {
      paths = new ArrayList<String>();
    }
    return paths;
  }

  public boolean isResolveLinks() {
    return resolveLinks;
  }

  public void setResolveLinks(boolean value) {
    this.resolveLinks = value;
  }

  public ErrorDetailsLevel getErrorMode() {
    return errorMode;
  }

  public void setErrorMode(ErrorDetailsLevel value) {
    this.errorMode = value;
  }

  public ReadObjectsReturnOptions getReturnOptions() {
    return returnOptions;
  }

  public void setReturnOptions(ReadObjectsReturnOptions value) {
    this.returnOptions = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
