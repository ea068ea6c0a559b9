/*
 * Configuration for an analytics content element; its one addition to the base is the query text,
 * sent as the required Query child.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnalyticsConfig", propOrder = { "query" })
public class AnalyticsConfig extends ContentElementConfig
{
    @XmlElement(name = "Query", required = true)
    protected String query;

    public String getQuery()
    {
        return query;
    }

    // Stores the string as given; nothing here parses or checks the query.
    public void setQuery(String value)
    {
        this.query = value;
    }

}
