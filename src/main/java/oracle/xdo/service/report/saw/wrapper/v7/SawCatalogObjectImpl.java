/*
 * Wraps a CatalogObject SOAP object. Text and byte content pass straight through to the held
 * object. Item and error info are converted on every call: getters build new wrappers, and setters
 * unwrap a wrapper and store its inner object only when it has the expected raw type.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.io.IOException;

import javax.activation.DataHandler;

import oracle.xdo.service.report.saw.soap.v7.CatalogObject;
import oracle.xdo.service.report.saw.soap.v7.ErrorInfo;
import oracle.xdo.service.report.saw.soap.v7.ItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawCatalogObject;
import oracle.xdo.service.report.saw.wrapper.SawErrorInfo;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;

public class SawCatalogObjectImpl implements SawCatalogObject {
    
    private CatalogObject catalogObject;

    public SawCatalogObjectImpl(CatalogObject catalogObject) {
        super();
        this.catalogObject = catalogObject;
    }
    
    public SawCatalogObjectImpl() {
        super();
        this.catalogObject =
                JaxbObjectFactory.getFactory().createCatalogObject();
    }

    public String getCatalogObject() {
        return this.catalogObject.getCatalogObject();
    }

    public void setCatalogObject(String catalogObject) {
        this.catalogObject.setCatalogObject(catalogObject);
    }

    public SawItemInfo getItemInfo() {
        // Builds a new wrapper on each call, even when the raw item info is null, so callers get a
        // wrapper rather than null.
        return new SawItemInfoImpl(this.catalogObject.getItemInfo());
    }

    public void setItemInfo(SawItemInfo sawItemInfo) {
        Object obj = sawItemInfo.getItemInfo();
        // If the wrapper's inner object is null or is not an ItemInfo, the stored item info is
        // left unchanged and no error is raised.
        if (obj != null && obj instanceof ItemInfo)
            this.catalogObject.setItemInfo((ItemInfo)obj);
    }

    public SawErrorInfo getErrorInfo() {
        ErrorInfo errorInfo = this.catalogObject.getErrorInfo();
        // Unlike getItemInfo, a missing error info gives null rather than a wrapper around null.
        return errorInfo != null ? new SawErrorInfoImpl(errorInfo) : null;
    }

    public void setErrorInfo(SawErrorInfo sawErrorInfo) {
        Object obj = sawErrorInfo.getErrorInfo();
        // Same rule as setItemInfo: only an inner ErrorInfo replaces the stored value, and
        // anything else is ignored.
        if (obj != null && obj instanceof ErrorInfo)
            this.catalogObject.setErrorInfo((ErrorInfo)obj);
    }

    public void setCatalogObjectBytes(DataHandler catalogObjectBytes) {
        this.catalogObject.setCatalogObjectBytes(catalogObjectBytes);
    }

    public DataHandler getCatalogObjectBytes() throws IOException {
        return this.catalogObject.getCatalogObjectBytes();
    }

    /**
     * Returns the held instance, so changes made through this wrapper are already present in it.
     */
    public Object getRawCatalogObject() {
        return this.catalogObject;
    }
}
