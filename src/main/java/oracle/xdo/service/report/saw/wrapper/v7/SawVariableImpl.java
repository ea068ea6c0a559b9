package oracle.xdo.service.report.saw.wrapper.v7;

import oracle.xdo.service.report.saw.soap.v7.Variable;
import oracle.xdo.service.report.saw.wrapper.SawVariable;

/**
 * Wraps a v7 Variable. A null argument yields an empty one from the JAXB factory, so the accessors
 * never see a null variable.
 */
public class SawVariableImpl implements SawVariable {
	private Variable	variable	= null;

	public SawVariableImpl() {
		this(null);
	}

	public SawVariableImpl(final Variable variable) {
		if (variable != null) {
			this.variable = variable;
		} else {
			this.variable = JaxbObjectFactory.getFactory().createVariable();
		}
	}

	@Override
	public String getName() {
		return variable.getName();
	}

	@Override
	public Object getValue() {
		return variable.getValue();
	}

	@Override
	public void setName(String value) {
		variable.setName(value);
	}

	@Override
	public void setValue(Object value) {
		variable.setValue(value);
	}

	@Override
	public Object getVariable() {
		return variable;
	}
}
