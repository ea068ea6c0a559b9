/*
 * Holds a key, a single value and an optional array of further values, each settable, and renders
 * them as one line of text.
 */
package oracle.xdo.internalapi.common;

public class XDOAttribute {
	private String key;
	private String value;
	
	// For multiple value attribute 
	private String[] multipleValues;

	
	public XDOAttribute()
	{
		super();
	}
	
	/**
	 * Keeps the caller's array itself, so later changes to that array show here.
	 */
	public XDOAttribute(String key , String value, String[] multipleValues)
	{
		this.key=key;
		this.value=value;
		this.multipleValues=multipleValues;
	}	

	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String[] getMultipleValues() {
		return multipleValues;
	}

	public void setMultipleValues(String[] multipleValues) {
		this.multipleValues = multipleValues;
	}

	@Override
	public String toString(){
		StringBuffer sb= new StringBuffer();
		sb.append("["+key+"]"+"="+value);
		
		// Each value gets a trailing comma: key a, value b, values x and y give [a]=b{x,y,}.
		if(multipleValues!=null){
			sb.append("{");
			for(String val: multipleValues){
				sb.append(val+",");				
			}
			sb.append("}");
		}
		return sb.toString();
	}

	
		
}
