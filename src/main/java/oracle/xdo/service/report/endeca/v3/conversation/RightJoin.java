/*
 * A join source node with left and right child sources and a join condition expression. All three
 * are required, and its schema type lives in a namespace of its own.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * These child elements give no names, so JAXB uses the field names leftChild, rightChild and
 * condition. The namespace here differs from the conversation types.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RightJoin", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
"leftChild",
"rightChild",
"condition"
})
public class RightJoin
extends SourceBase
{

// The children are typed as SourceBase, so joins and other sources can nest to any depth.
@XmlElement(required = true)
protected SourceBase leftChild;

@XmlElement(required = true)
protected SourceBase rightChild;

@XmlElement(required = true)
protected ExpressionBase condition;






public SourceBase getLeftChild() {
return leftChild;
}






public void setLeftChild(SourceBase value) {
this.leftChild = value;
}






public SourceBase getRightChild() {
return rightChild;
}






public void setRightChild(SourceBase value) {
this.rightChild = value;
}






public ExpressionBase getCondition() {
return condition;
}






public void setCondition(ExpressionBase value) {
this.condition = value;
}

}
