/*
 * Wraps a version-10 SOAP CatalogObject behind the SawCatalogObject interface, passing each
 * property get and set straight to the wrapped object. Item and error info are converted between
 * their Saw wrappers and the SOAP types on the way in and out. getRawCatalogObject hands back the
 * wrapped object itself for code that needs the SOAP type.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.io.IOException;

import javax.activation.DataHandler;

import oracle.xdo.service.report.saw.soap.v10.CatalogObject;
import oracle.xdo.service.report.saw.soap.v10.ErrorInfo;
import oracle.xdo.service.report.saw.soap.v10.ItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawCatalogObject;
import oracle.xdo.service.report.saw.wrapper.SawErrorInfo;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;

public class SawCatalogObjectImpl implements SawCatalogObject
{
    /**
     * Backing SOAP object that every accessor reads or writes, so a null here makes each accessor
     * throw NullPointerException.
     */
    private CatalogObject catalogObject;

    public SawCatalogObjectImpl(CatalogObject catalogObject)
    {
        this.catalogObject = catalogObject;
    }

    public SawCatalogObjectImpl()
    {
        this.catalogObject = JaxbObjectFactory.getFactory().createCatalogObject();
    }

    public String getCatalogObject()
    {
        return catalogObject.getCatalogObject();
    }

    public void setCatalogObject(String catalogObject)
    {
        this.catalogObject.setCatalogObject(catalogObject);
    }

    public SawItemInfo getItemInfo()
    {
       // Each call builds a new wrapper around whatever item info is currently stored.
       return new SawItemInfoImpl(catalogObject.getItemInfo());
    }

    public void setItemInfo(SawItemInfo sawItemInfo)
    {
        Object obj = sawItemInfo.getItemInfo();
        // Only a value of the v10 ItemInfo type is stored; a null or any other type leaves the
        // current item info unchanged.
        if( obj != null && obj instanceof ItemInfo )
        	catalogObject.setItemInfo((ItemInfo)obj);
    }

    public SawErrorInfo getErrorInfo()
    {
       ErrorInfo errorInfo =  catalogObject.getErrorInfo();
       // A missing error info yields null rather than an empty wrapper.
       return (errorInfo != null) ? new SawErrorInfoImpl(errorInfo) : null;
    }

    public void setErrorInfo(SawErrorInfo sawErrorInfo)
    {
        Object obj = sawErrorInfo.getErrorInfo();
        if( obj != null && obj instanceof ErrorInfo )
        	catalogObject.setErrorInfo((ErrorInfo)obj);
    }

    public void setCatalogObjectBytes(DataHandler value)
    {
        this.catalogObject.setCatalogObjectBytes(value);
    }

    public DataHandler getCatalogObjectBytes() throws IOException
    {
        return this.catalogObject.getCatalogObjectBytes();
    }

	public Object getRawCatalogObject()
    {
        return this.catalogObject;
    }
}
