/*
 * Operator that carries a data source filter as a structured StandaloneFilter element, as a filter
 * string element, or as both, written in that order.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSourceFilterOperator", propOrder = { "dataSourceFilter", "dataSourceFilterString" })
public class DataSourceFilterOperator extends Operator
{

    // Neither element is required, so both getters may return null, and nothing here ensures that
    // at least one is set.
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
        dataSourceFilter = value;
    }

    public String getDataSourceFilterString()
    {
        return dataSourceFilterString;
    }

    public void setDataSourceFilterString(String value)
    {
        dataSourceFilterString = value;
    }
}
