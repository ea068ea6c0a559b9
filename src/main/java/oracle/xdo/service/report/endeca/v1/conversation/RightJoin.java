/*
 * Describes a right join as a SourceBase node with two SourceBase children and an ExpressionBase
 * condition, so sources can nest into a tree. Its XmlType declares its own namespace, which the
 * XML type must match when unmarshalled.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RightJoin", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {"leftChild", "rightChild", "condition"})
public class RightJoin extends SourceBase
{

  // No element name is given, so the elements are named leftChild, rightChild and condition after
  // the fields. Each is typed by its base class, so any subtype can appear here.
  @XmlElement(required = true)
  protected SourceBase leftChild;
  @XmlElement(required = true)
  protected SourceBase rightChild;
  @XmlElement(required = true)
  protected ExpressionBase condition;

  public SourceBase getLeftChild()
  {
    return this.leftChild;
  }

  public void setLeftChild(SourceBase value)
  {
    this.leftChild = value;
  }

  public SourceBase getRightChild()
  {
    return this.rightChild;
  }

  public void setRightChild(SourceBase value)
  {
    this.rightChild = value;
  }

  public ExpressionBase getCondition()
  {
    return this.condition;
  }

  public void setCondition(ExpressionBase value)
  {
    this.condition = value;
  }
}
