/*
 * Wraps a SOAP TemplateInfo for the wrapper interface. The for-each and iterator properties read
 * and write straight through to the SOAP object. The instances are mirrored in a separate list of
 * SawTemplateInfoInstance wrappers, and those are copied back into the SOAP object only when
 * getTemplateInfo is called. Changes made through getInstance therefore reach the SOAP object only
 * after that call.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v7.TemplateInfo;
import oracle.xdo.service.report.saw.soap.v7.TemplateInfoInstance;
import oracle.xdo.service.report.saw.wrapper.SawTemplateInfo;
import oracle.xdo.service.report.saw.wrapper.SawTemplateInfoInstance;

public class SawTemplateInfoImpl implements SawTemplateInfo {
	private TemplateInfo					info					= null;
	private List<SawTemplateInfoInstance>	templateInfoInstances	= null;

	public SawTemplateInfoImpl() {
		this(null);
	}

	public SawTemplateInfoImpl(final TemplateInfo info) {
		templateInfoInstances = new ArrayList<SawTemplateInfoInstance>();

		if (info != null) {
			this.info = info;
			final List<TemplateInfoInstance> instances = this.info.getInstance();

			if (instances != null) {
				for (final TemplateInfoInstance instance : instances) {
					templateInfoInstances.add(new SawTemplateInfoInstanceImpl(instance));
				}
			}
		} else {
			// With no source object, a fresh empty TemplateInfo from the shared JAXB factory backs
			// the wrapper, and the instance list starts empty.
			this.info = JaxbObjectFactory.getFactory().createTemplateInfo();
		}
	}
	
	@Override
	public String getTemplateForEach() {
		return info.getTemplateForEach();
	}
	
	@Override
	public void setTemplateForEach(final String value) {
		info.setTemplateForEach(value);
	}

	@Override
	public String getTemplateIterator() {
		return info.getTemplateIterator();
	}
	
	@Override
	public void setTemplateIterator(final String value) {
		info.setTemplateIterator(value);
	}

	@Override
	public List<SawTemplateInfoInstance> getInstance() {
		// Returns the live wrapper list, so callers add or remove instances here before calling
		// getTemplateInfo.
		return templateInfoInstances;
	}
	
	@Override
	public Object getTemplateInfo() {
		final List<TemplateInfoInstance> instances = info.getInstance();

		if (instances != null) {
			// Clearing first rebuilds the SOAP list from the wrapper list, so repeated calls never
			// duplicate entries; null wrappers are skipped.
			instances.clear();
			synchronized (templateInfoInstances) {
				for (final SawTemplateInfoInstance templateInfoInstance : templateInfoInstances) {
					if (templateInfoInstance != null) {
						instances.add((TemplateInfoInstance) templateInfoInstance
								.getTemplateInfoInstance());
					}
				}
			}
		}

		return info;
	}
}
