/*
 * A mutable bean with a no-argument constructor and getter/setter pairs, both fields starting as
 * null. It holds one value, unlike the array-valued v2 ParamNameValue that ReportService builds.
 */
package oracle.xdo.service.report;

/**
 * A report parameter name and value sent with a metadata request of the old SOAP API (bean for
 * the SOAP serializer).
 */
public class ParamNameValue
{
    protected String name  = null;
    protected String value = null;

    public ParamNameValue() {
    }

    public String getName()
    {
        return name;
    }
    public void setName( String aName )
    {
        name = aName;
    }
    public String getValue()
    {
        return value;
    }
    public void setValue( String aValue )
    {
        value = aValue;
    }
}
