/*
 * Wraps a JAXB TemplateInfo and keeps a separate list of SawTemplateInfoInstance wrappers for its
 * instances. The constructor copies the instances into wrappers once. After that, callers edit the
 * wrapper list, and the changes reach the TemplateInfo only when getTemplateInfo rebuilds its
 * instance list from the wrappers. The template for-each and iterator values are read and written
 * directly on the TemplateInfo.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v10.TemplateInfo;
import oracle.xdo.service.report.saw.soap.v10.TemplateInfoInstance;
import oracle.xdo.service.report.saw.wrapper.SawTemplateInfo;
import oracle.xdo.service.report.saw.wrapper.SawTemplateInfoInstance;

public class SawTemplateInfoImpl implements SawTemplateInfo {
    private TemplateInfo info = null;
    /**
     * Live list returned by getInstance; until getTemplateInfo runs, this list, not the
     * TemplateInfo, holds the current instances.
     */
    private List<SawTemplateInfoInstance> templateInfoInstances = null;

    public SawTemplateInfoImpl() {
        this(null);
    }

    public SawTemplateInfoImpl(TemplateInfo info) {
        super();
        this.templateInfoInstances = new ArrayList<SawTemplateInfoInstance>();
        if(info != null) {
            this.info = info;
            List<TemplateInfoInstance> instances = this.info.getInstance();
            if(instances != null) {
                for(TemplateInfoInstance instance : instances) {
                    this.templateInfoInstances.add(new SawTemplateInfoInstanceImpl(instance));
                }
            }
        } else {
            // With no TemplateInfo given, a fresh one is made and the wrapper list stays empty.
            this.info = JaxbObjectFactory.getFactory().createTemplateInfo();
        }
    }

    @Override
    public String getTemplateForEach() {
        return info.getTemplateForEach();
    }

    @Override
    public void setTemplateForEach(String value) {
        info.setTemplateForEach(value);
    }

    @Override
    public String getTemplateIterator() {
        return info.getTemplateIterator();
    }

    @Override
    public void setTemplateIterator(String value) {
        info.setTemplateIterator(value);
    }

    @Override
    public List<SawTemplateInfoInstance> getInstance() {
        return this.templateInfoInstances;
    }

    @Override
    public Object getTemplateInfo() {
        List<TemplateInfoInstance> instances = info.getInstance();
        if(instances != null) {
            // Clearing first keeps repeated calls from duplicating entries: with two wrappers,
            // every call leaves exactly two instances.
            instances.clear();
            synchronized(templateInfoInstances) {
                for(SawTemplateInfoInstance templateInfoInstance : templateInfoInstances) {
                    if(templateInfoInstance != null) {
                        // Null wrappers are skipped, and each wrapper's getTemplateInfoInstance
                        // also writes its own name-value pairs back, so one call refreshes the
                        // whole tree.
                        instances.add((TemplateInfoInstance)templateInfoInstance.getTemplateInfoInstance());
                    }
                }
            }
        }
        return info;
    }


}
