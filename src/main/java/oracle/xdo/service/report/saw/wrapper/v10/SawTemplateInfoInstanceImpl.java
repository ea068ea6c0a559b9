/*
 * Wraps a JAXB TemplateInfoInstance and mirrors its name-value pairs as a list of SawNameValuePair
 * wrappers. The constructor copies the pairs once and drops null entries. Callers then change the
 * wrapper list returned by getNameValues, and getTemplateInfoInstance writes that list back into
 * the JAXB object before returning it. SawTemplateInfoImpl.getTemplateInfo calls
 * getTemplateInfoInstance for each instance, so rebuilding a template carries down to its pairs.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v10.NameValuePair;
import oracle.xdo.service.report.saw.soap.v10.TemplateInfoInstance;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawTemplateInfoInstance;

/*
 *  <complextype name='TemplateInfoInstance'>
 *    <attribute name='InstanceName' type='xsd:string'>
 *    <attribute name='NameValues' type='ArrayOfNameValue'>
 *  </complextype>
 *
 */
public class SawTemplateInfoInstanceImpl implements SawTemplateInfoInstance {
    private TemplateInfoInstance templateInfoInstance = null;
    /**
     * Editable wrapper list; changes reach the JAXB object only through getTemplateInfoInstance.
     */
    private List<SawNameValuePair> pairs = null;

    public SawTemplateInfoInstanceImpl() {
        this(null);
    }

    public SawTemplateInfoInstanceImpl(TemplateInfoInstance info) {
        super();
        this.pairs = new ArrayList<SawNameValuePair>();
        if(info != null) {
            this.templateInfoInstance = info;
            List<NameValuePair> nvps = this.templateInfoInstance.getNameValues();
            if(nvps != null) {
                for(NameValuePair nvp : nvps) {
                    if(nvp != null) {
                        this.pairs.add(new SawNameValuePairImpl(nvp));
                    }
                }
            }
        } else {
            // A null argument yields a new, empty instance from JaxbObjectFactory.
            this.templateInfoInstance = JaxbObjectFactory.getFactory().createTemplateInfoInstance();
        }
    }


    @Override
    public String getInstanceName() {
        return this.templateInfoInstance.getInstanceName();
    }

    @Override
    public void setInstanceName(String value) {
        this.templateInfoInstance.setInstanceName(value);
    }

    @Override
    public List<SawNameValuePair> getNameValues() {
        return this.pairs;
    }

    @Override
    public Object getTemplateInfoInstance() {
        List<NameValuePair> nvps = templateInfoInstance.getNameValues();
        if(nvps != null) {
            // Rebuilds rather than appends: with wrappers A, null and B, the JAXB list ends as A
            // then B, whatever it held before.
            nvps.clear();
            // Locks the wrapper list while copying, matching the lock SawTemplateInfoImpl takes on
            // its own list.
            synchronized(pairs) {
                for(SawNameValuePair pair : pairs) {
                    if(pair != null) {
                        nvps.add((NameValuePair)pair.getNameValuePair());
                    }
                }
            }
        }
        return this.templateInfoInstance;
    }
}
