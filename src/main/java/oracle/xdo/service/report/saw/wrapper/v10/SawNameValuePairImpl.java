/*
 * Adapts a v10 SOAP NameValuePair to SawNameValuePair, passing name and value straight to the
 * wrapped pair. The no-argument constructor makes a fresh pair from the factory, while the other
 * one shares the pair it is given, so edits change that pair in place.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import oracle.xdo.service.report.saw.soap.v10.NameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;

public class SawNameValuePairImpl implements SawNameValuePair {

    private NameValuePair pair;

    public SawNameValuePairImpl() {
        pair = JaxbObjectFactory.getFactory().createNameValuePair();
    }

    public SawNameValuePairImpl(NameValuePair pair) {
        this.pair = pair;
    }

    public String getName() {
        return pair.getName();
    }

    public void setName(String name) {
        pair.setName(name);
    }

    public String getValue() {
        return pair.getValue();
    }

    public void setValue(String value) {
        pair.setValue(value);
    }

    /**
     * Returns the wrapped pair itself, which setItemProperties and getReportParams cast back to
     * NameValuePair.
     */
    public Object getNameValuePair() {
        return pair;
    }


}
