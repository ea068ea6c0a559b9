/*
 * JAXB converter between XML text and Boolean: "1" or any-case "true" reads as true, "0" or
 * "false" as false.
 */
package oracle.xdo.webservice.adapters;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class BooleanAdapter extends XmlAdapter<String, Boolean> {

    @Override
    public Boolean unmarshal(String v) throws Exception {
        if ("1".equals(v) || "true".equalsIgnoreCase(v)){
            return true;
        }
        else if ("0".equals(v) || "false".equalsIgnoreCase(v)){
            return false;
        }
        // Unrecognised text, including null, yields null rather than an error.
        return null;
    }

    @Override
    public String marshal(Boolean v) throws Exception {
        return v == null ? null : v.toString();
    }
}
