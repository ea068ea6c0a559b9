/*
 * Adds the recursive flag to the ACL-update wrapper by backing it with UpdateCatalogItemACLParams,
 * a SOAP type that the superclass can hold as its UpdateACLParams.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import oracle.xdo.service.report.saw.soap.v7.UpdateCatalogItemACLParams;
import oracle.xdo.service.report.saw.wrapper.SawUpdateCatalogItemACLParams;

public class SawUpdateCatalogItemACLParamsImpl extends SawUpdateACLParamsImpl implements
		SawUpdateCatalogItemACLParams {
	private UpdateCatalogItemACLParams	params	= null;

	public SawUpdateCatalogItemACLParamsImpl() {
		super(JaxbObjectFactory.getFactory().createUpdateCatalogItemACLParams());
		// Taking the superclass's object keeps one shared SOAP object, so the mode and the
		// recursive flag are written to the same params.
		params = (UpdateCatalogItemACLParams) super.getUpdateACLParams();
	}

	public SawUpdateCatalogItemACLParamsImpl(final UpdateCatalogItemACLParams params) {
		super(params);
		this.params = params;
	}

	@Override
	public boolean isRecursive() {
		return params.isRecursive();
	}

	@Override
	public void setRecursive(final boolean value) {
		params.setRecursive(value);
	}

	@Override
	public Object getUpdateCatalogItemACLParams() {
		return params;
	}
}
