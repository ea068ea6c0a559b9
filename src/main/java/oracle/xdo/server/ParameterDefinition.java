package oracle.xdo.server;

/**
 * Use this interface to get the definition of parameters contained in a report.
 */
public interface ParameterDefinition
{
	/**
	 * Returns the name of the parameter
	 * @return the parameter name
	 */
    public String getName();
	
	/**
	 * Determines if the parameter supports multiple parameter values
	 * @return true if multiple values are supported, otherwise false 
	 */
    public boolean isMultiValued();
	
	/**
	 * Returns the available values of the parameter
	 * @param request the report request
	 * @return the available values of the parameter
	 * @throws ServerException if an error occurs
	 */
    public String[] getAvailableValues(ReportRequest request) throws ServerException;
}
