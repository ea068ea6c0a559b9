/*
 * Fixed set of flag strings for the connected-query field, each with a string constant and a
 * singleton instance whose getValue returns that string for the request setters.
 */
package oracle.xdo.service.report.qas.impl.schemas;

// enum isConnectedQuery = {'Y'|'N'|'y'|'n'}
public class QAS_IsConnectedQuery_TypeDef {
    /**
     * Set once in the constructor; there is no setter, so an instance never changes its value.
     */
    private String mValue;
    public static final String _Y = "Y";
    public static final String _N = "N";
    public static final String _y = "y";
    public static final String _n = "n";
    /**
     * Protected, so code outside this package and its subclasses must use the four static
     * instances.
     */
    protected QAS_IsConnectedQuery_TypeDef(String value)
        {
            mValue = value;
        }
    /**
     * Object.equals is not overridden, so two instances holding the same string compare unequal
     * unless they are the same constant.
     */
    public static final QAS_IsConnectedQuery_TypeDef Y = new QAS_IsConnectedQuery_TypeDef(_Y);
    public static final QAS_IsConnectedQuery_TypeDef N = new QAS_IsConnectedQuery_TypeDef(_N);
    public static final QAS_IsConnectedQuery_TypeDef y = new QAS_IsConnectedQuery_TypeDef(_y);
    public static final QAS_IsConnectedQuery_TypeDef n = new QAS_IsConnectedQuery_TypeDef(_n);

    public String getValue()
        {
            return mValue;
        }
}
