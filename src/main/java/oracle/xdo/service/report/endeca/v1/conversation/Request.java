/*
 * Top-level request payload: an optional outer transaction id, a required State, any number of
 * Operator and ContentElementConfig entries, and an optional pass-through block, marshalled in
 * exactly that element order. The two lists are created lazily by their getters and changed in
 * place, while the single-valued fields use ordinary setters. Results holds one of these in its
 * Request element.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Request", propOrder = {"outerTransactionId", "state", "operator", "contentElementConfig", "passThrough"})
public class Request
{

  @XmlElement(name = "OuterTransactionId")
  protected String outerTransactionId;
  @XmlElement(name = "State", required = true)
  protected State state;
  @XmlElement(name = "Operator")
  protected List<Operator> operator;
  @XmlElement(name = "ContentElementConfig")
  protected List<ContentElementConfig> contentElementConfig;
  @XmlElement(name = "PassThrough")
  protected CatchAll passThrough;

  public String getOuterTransactionId()
  {
    return this.outerTransactionId;
  }

  public void setOuterTransactionId(String value)
  {
    this.outerTransactionId = value;
  }

  public State getState()
  {
    return this.state;
  }

  public void setState(State value)
  {
    this.state = value;
  }

  // Returns the live list and creates it if it is null. Callers append operators here because
  // there is no setter. The order of entries in the list is the order they are written to XML.
  public List<Operator> getOperator()
  {
    if (this.operator == null)
    {
      this.operator = new ArrayList<Operator>();
    }
    return this.operator;
  }

  public List<ContentElementConfig> getContentElementConfig()
  {
    if (this.contentElementConfig == null)
    {
      this.contentElementConfig = new ArrayList<ContentElementConfig>();
    }
    return this.contentElementConfig;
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
