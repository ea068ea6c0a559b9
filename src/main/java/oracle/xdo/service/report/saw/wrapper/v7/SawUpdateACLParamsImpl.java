/*
 * Wraps SOAP UpdateACLParams and translates its update flag between the SOAP enum and the wrapper
 * enum. Two parallel arrays hold the three known modes, and each accessor looks up a position in
 * one array and returns the entry at that position in the other.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.soap.v7.UpdateACLMode;
import oracle.xdo.service.report.saw.soap.v7.UpdateACLParams;
import oracle.xdo.service.report.saw.wrapper.SawUpdateACLMode;
import oracle.xdo.service.report.saw.wrapper.SawUpdateACLParams;

public class SawUpdateACLParamsImpl implements SawUpdateACLParams {

	/**
	 * Index i here must name the same mode as index i in sawModes; both lookups depend on that
	 * order.
	 */
	private final static UpdateACLMode[]	modes		= { UpdateACLMode.REPLACE_ACL, UpdateACLMode.REPLACE_FOR_SPECIFIED_ACCOUNTS,
			UpdateACLMode.DELETE_ACCOUNTS_FROM_ACL };

	private final static SawUpdateACLMode[]	sawModes	= { SawUpdateACLMode.REPLACE_ACL, SawUpdateACLMode.REPLACE_FOR_SPECIFIED_ACCOUNTS,
			SawUpdateACLMode.DELETE_ACCOUNTS_FROM_ACL };

	private UpdateACLParams						params		= null;

	public SawUpdateACLParamsImpl() {
		params = JaxbObjectFactory.getFactory().createUpdateACLParams();
	}

	public SawUpdateACLParamsImpl(UpdateACLParams params) {
		this.params = params;
	}

	@Override
	public SawUpdateACLMode getUpdateFlag() {
		final UpdateACLMode updateMode = params.getUpdateFlag();

		for (int i = 0; i < modes.length; i++) {
			if (modes[i] == updateMode) {
				return sawModes[i];
			}
		}

		// A flag matching none of the three, null included, is logged and the getter returns null.
		Logger.log(this, "Unknown update flag: " + updateMode, 5);

		return null;
	}

	@Override
	public void setUpdateFlag(final SawUpdateACLMode value) {
		UpdateACLMode mode = null;

		for (int i = 0; i < sawModes.length; i++) {
			if (sawModes[i] == value) {
				mode = modes[i];
			}
		}

		// A value missing from sawModes, including null, leaves mode null, so the SOAP flag is
		// cleared.
		params.setUpdateFlag(mode);
	}

	@Override
	public Object getUpdateACLParams() {
		return params;
	}

}
