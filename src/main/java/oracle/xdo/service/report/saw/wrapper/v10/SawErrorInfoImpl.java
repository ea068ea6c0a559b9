/*
 * Wraps a version-10 SOAP ErrorInfo so that its code, context, message and details can be read and
 * set through the SawErrorInfo interface, with each accessor delegating straight to the wrapped
 * object.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import oracle.xdo.service.report.saw.soap.v10.ErrorInfo;
import oracle.xdo.service.report.saw.wrapper.SawErrorInfo;

public class SawErrorInfoImpl implements SawErrorInfo
{
    private ErrorInfo errorInfo;

    public SawErrorInfoImpl()
    {
        this.errorInfo = JaxbObjectFactory.getFactory().createErrorInfo();
    }


    public SawErrorInfoImpl(ErrorInfo errorInfo)
    {
        this.errorInfo = errorInfo;
    }

    public String getCode()
    {
        return this.errorInfo.getCode();
    }

    public void setCode(String code)
    {
        this.errorInfo.setCode(code);
    }

    public String getContext()
    {
        return this.errorInfo.getContext();
    }

    public void setContext(String context)
    {
        this.errorInfo.setContext(context);    
    }

    public String getMessage()
    {
        return this.errorInfo.getMessage();
    }

    public void setMessage(String message)
    {
        this.errorInfo.setMessage(message);
    }

    public String getDetails()
    {
        return this.errorInfo.getDetails();
    }

    public void setDetails(String details)
    {
        this.errorInfo.setDetails(details);
    }


	/**
	 * Exposes the wrapped SOAP object itself; SawCatalogObjectImpl.setErrorInfo reads it back
	 * through this method and stores it only when it is an ErrorInfo.
	 */
	public ErrorInfo getErrorInfo()
    {
        return this.errorInfo;
    }
}
