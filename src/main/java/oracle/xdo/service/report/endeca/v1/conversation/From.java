/*
 * LQL parse tree node for a from clause, wrapping one required source.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "From", namespace =
         "http://www.endeca.com/MDEX/lql_parser/types", propOrder =
         { "source" })
public class From extends Node
{

    // Any SourceBase subtype fits here, such as a CrossJoin of two sources.
    @XmlElement(required = true)
    protected SourceBase source;


    public SourceBase getSource()
    {
        return source;
    }

    public void setSource(SourceBase value)
    {
        this.source = value;
    }

}
