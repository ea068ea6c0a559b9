/*
 * Wraps a SOAP variable and forwards name and value access to it; when no variable is given, a new
 * one is made by the factory, so the wrapped object is never null.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import oracle.xdo.service.report.saw.soap.v10.Variable;
import oracle.xdo.service.report.saw.wrapper.SawVariable;

/**
 * SawVariable implementation
 */
public class SawVariableImpl implements SawVariable {
	private Variable variable=null;

	public SawVariableImpl(){
		this(null);
	}
	public SawVariableImpl(Variable variable) {
		if(variable!=null){
			this.variable=variable;
		}else{
			this.variable=JaxbObjectFactory.getFactory().createVariable();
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
	
	/**
	 * Returns the wrapped SOAP variable itself, typed as Object.
	 */
	public Object getVariable(){
		return variable;
	}

}
