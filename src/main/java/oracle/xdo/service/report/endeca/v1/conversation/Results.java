/*
 * Response payload that pairs a required Request element with a list of ContentElement entries and
 * an optional pass-through block, marshalled in that order.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Results", propOrder = {"request", "contentElement", "passThrough"})
public class Results
{

  @XmlElement(name = "Request", required = true)
  protected Request request;
  @XmlElement(name = "ContentElement")
  protected List<ContentElement> contentElement;
  @XmlElement(name = "PassThrough")
  protected CatchAll passThrough;

  public Request getRequest()
  {
    return this.request;
  }

  public void setRequest(Request value)
  {
    this.request = value;
  }

  // Creates the list lazily and returns the same instance each time, so content elements are
  // attached by adding them to the returned list. An empty list writes no ContentElement elements.
  public List<ContentElement> getContentElement()
  {
    if (this.contentElement == null)
    {
      this.contentElement = new ArrayList<ContentElement>();
    }
    return this.contentElement;
  }

  public CatchAll getPassThrough()
  {
    return this.passThrough;
  }

  public void setPassThrough(CatchAll value)
  {
    this.passThrough = value;
  }
}
