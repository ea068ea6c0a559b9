/*
 * Operator subtype that carries a data source filter, either as a structured StandaloneFilter
 * element or as a filter string. Each of the two is optional.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSourceFilterOperator", propOrder =
         { "dataSourceFilter", "dataSourceFilterString" })
public class DataSourceFilterOperator extends Operator
{

    // Neither element is required, and nothing here makes sure one is set. When both are set, the
    // structured filter is written first, as propOrder sets.
    @XmlElement(name = "DataSourceFilter")
    protected StandaloneFilter dataSourceFilter;
    @XmlElement(name = "DataSourceFilterString")
    protected String dataSourceFilterString;


    public StandaloneFilter getDataSourceFilter()
    {
        return dataSourceFilter;
    }

    public void setDataSourceFilter(StandaloneFilter value)
    {
        this.dataSourceFilter = value;
    }


    public String getDataSourceFilterString()
    {
        return dataSourceFilterString;
    }

    public void setDataSourceFilterString(String value)
    {
        this.dataSourceFilterString = value;
    }

}
