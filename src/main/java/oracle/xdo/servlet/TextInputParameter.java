package oracle.xdo.servlet;

public class  TextInputParameter extends ParameterImpl
{
	protected String m_prompt;
	protected int m_size;

	public TextInputParameter()
	{
		// Marks this parameter as an input parameter.
		m_isInput = true;
	}

	public String getPrompt(){
		return m_prompt;
	}

	public int getUIType(){
		// Same UI type code as TextInputParameterDefinition.
		return ParameterDefinition.UITYPE_TEXT;
	}

	/**
	 * get the maximum visual length of the parameter.
	 * @return the length.
	 */
	public int getSize(){
		return m_size;
	}

	/**
	 * check whether the parameter hidden or not.
	 * @return true if hidden , otherwise false.
	 */
	public boolean isHidden(){
		return false;
	}

}
