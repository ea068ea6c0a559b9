/*
 * JAXB-bound source node for a cross join in the lql_parser types, with two required child sources
 * written as left then right.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CrossJoin", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = { "leftChild", "rightChild" })
public class CrossJoin extends SourceBase
{

    // Children are typed as SourceBase, so joins can nest, for example a CrossJoin whose left
    // child is another CrossJoin.
    @XmlElement(required = true)
    protected SourceBase leftChild;
    @XmlElement(required = true)
    protected SourceBase rightChild;

    public SourceBase getLeftChild()
    {
        return leftChild;
    }

    public void setLeftChild(SourceBase value)
    {
        leftChild = value;
    }

    public SourceBase getRightChild()
    {
        return rightChild;
    }

    public void setRightChild(SourceBase value)
    {
        rightChild = value;
    }
}
