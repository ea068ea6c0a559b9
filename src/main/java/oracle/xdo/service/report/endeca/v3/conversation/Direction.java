/*
 * JAXB-bound lql_parser node that records sort direction in a required isAscending attribute.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Direction", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
public class Direction extends Node
{

    /**
     * A primitive, so an unset value reads as false, meaning descending.
     */
    @XmlAttribute(required = true)
    protected boolean isAscending;

    /**
     * The getter is named isIsAscending because the field is named isAscending.
     */
    public boolean isIsAscending()
    {
        return isAscending;
    }

    public void setIsAscending(boolean value)
    {
        isAscending = value;
    }
}
