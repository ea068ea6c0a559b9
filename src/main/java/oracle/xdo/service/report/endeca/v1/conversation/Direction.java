/*
 * LQL parse tree node that holds a sort direction as a required boolean attribute.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Direction", namespace =
         "http://www.endeca.com/MDEX/lql_parser/types")
public class Direction extends Node
{

    @XmlAttribute(required = true)
    protected boolean isAscending;


    /**
     * The field is a primitive, so it reads false when never set or unmarshalled.
     */
    public boolean isIsAscending()
    {
        return isAscending;
    }

    public void setIsAscending(boolean value)
    {
        this.isAscending = value;
    }

}
