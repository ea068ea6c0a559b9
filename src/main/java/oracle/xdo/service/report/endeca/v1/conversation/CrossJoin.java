/*
 * JAXB binding for a cross join in the LQL parse tree: a source node whose two required children
 * are themselves sources, so joins can nest.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CrossJoin", namespace =
         "http://www.endeca.com/MDEX/lql_parser/types", propOrder =
         { "leftChild", "rightChild" })
public class CrossJoin extends SourceBase
{

    // Both children are typed as SourceBase, so either side may be another CrossJoin or any other
    // source subtype.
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
        this.leftChild = value;
    }


    public SourceBase getRightChild()
    {
        return rightChild;
    }

    public void setRightChild(SourceBase value)
    {
        this.rightChild = value;
    }

}
