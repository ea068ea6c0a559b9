/*
 * JAXB converter between XML text and Long, mapping null or blank text to null and null back to
 * null.
 */
package oracle.xdo.webservice.adapters;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class LongAdapter  extends XmlAdapter<String, Long>{
    
    public LongAdapter() {
        super();
    }

    @Override
    public String marshal(Long id) throws Exception {
        if(id==null) {
            return null;
        } 
        return id.toString();
    }

    @Override
    public Long unmarshal(String id) throws Exception {
        if(id==null || (id!=null && id.trim().isEmpty())) {
            return null;
        } 
        // Non-blank text is parsed untrimmed, so anything but a plain signed decimal throws
        // NumberFormatException.
        return Long.parseLong(id);
    }
}
