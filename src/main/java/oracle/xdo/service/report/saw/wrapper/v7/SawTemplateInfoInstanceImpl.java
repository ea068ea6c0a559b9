/*
 * Wraps a SOAP TemplateInfoInstance. The instance name passes straight through to the SOAP object.
 * Its name/value pairs are mirrored in a separate SawNameValuePair list and copied back into the
 * SOAP object only when getTemplateInfoInstance is called.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v7.NameValuePair;
import oracle.xdo.service.report.saw.soap.v7.TemplateInfoInstance;
import oracle.xdo.service.report.saw.wrapper.SawNameValuePair;
import oracle.xdo.service.report.saw.wrapper.SawTemplateInfoInstance;

public class SawTemplateInfoInstanceImpl implements SawTemplateInfoInstance {
	private TemplateInfoInstance	templateInfoInstance	= null;
	private List<SawNameValuePair>	pairs					= null;

	public SawTemplateInfoInstanceImpl() {
		this(null);
	}

	public SawTemplateInfoInstanceImpl(final TemplateInfoInstance templateInfoInstance) {
		pairs = new ArrayList<SawNameValuePair>();
		
		if (templateInfoInstance != null) {
			this.templateInfoInstance = templateInfoInstance;
			
			List<NameValuePair> nvps = this.templateInfoInstance.getNameValues();
			
			if (nvps != null) {
				for (final NameValuePair nvp : nvps) {
					// Null pairs in the SOAP list are dropped, so the wrapper list can be shorter
					// than the source.
					if (nvp != null) {
						pairs.add(new SawNameValuePairImpl(nvp));
					}
				}
			}
		} else {
			// Without a source, an empty instance from the shared JAXB factory backs the wrapper.
			this.templateInfoInstance = JaxbObjectFactory.getFactory().createTemplateInfoInstance();
		} 
	}

	@Override
	public String getInstanceName() {
		return templateInfoInstance.getInstanceName();
	}

	@Override
	public void setInstanceName(final String value) {
		templateInfoInstance.setInstanceName(value);
	}

	@Override
	public List<SawNameValuePair> getNameValues() {
		return pairs;
	}

	@Override
	public Object getTemplateInfoInstance() {
		final List<NameValuePair> nvps = templateInfoInstance.getNameValues();

		if (nvps != null) {
			// Clearing before refilling keeps repeated calls from duplicating pairs; the SOAP list
			// ends up matching the non-null wrappers in order.
			nvps.clear();

			synchronized (pairs) {
				for (final SawNameValuePair pair : pairs) {
					if (pair != null) {
						nvps.add((NameValuePair) pair.getNameValuePair());
					}
				}
			}
		}

		return templateInfoInstance;
	}
	
}
