/*
 * Declares a JAX-WS SOAP endpoint for tenant lifecycle work with eight operations. They provision
 * and unprovision lists of tenant IDs, archive tenants into a binary attachment returned as a
 * DataHandler, unarchive or restore tenants from such an attachment, and clear a role hierarchy
 * cache. Every operation takes sessionID as its last parameter. Each call's parameters are carried
 * by a request wrapper bean, such as ProvisionTenant with its tenantID list and sessionID, and its
 * reply by a response wrapper, such as the empty ProvisionTenantResult for void calls. The Ex
 * variants take ArchiveOptions or RestoreOptions in place of a tenant ID list.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "MultiTenancyManagementServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v10")
@XmlSeeAlso({
    // @XmlSeeAlso makes JAXB bind the listed class together with the types named in the method
    // signatures. Listing ObjectFactory brings it into the binding context used to marshal these
    // operations' wrappers and parameter types, such as ArchiveOptions and RestoreOptions.
    ObjectFactory.class
})
public interface MultiTenancyManagementServiceSoap {


    /**
     * 
     * @param tenantID
     * @param sessionID
     */
    @WebMethod(action = "#provisionTenant")
    @RequestWrapper(localName = "provisionTenant", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ProvisionTenant")
    @ResponseWrapper(localName = "provisionTenantResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ProvisionTenantResult")
    public void provisionTenant(
        @WebParam(name = "tenantID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.util.List<String> tenantID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    /**
     * 
     * @param tenantID
     * @param sessionID
     */
    @WebMethod(action = "#unprovisionTenant")
    @RequestWrapper(localName = "unprovisionTenant", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.UnprovisionTenant")
    @ResponseWrapper(localName = "unprovisionTenantResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.UnprovisionTenantResult")
    public void unprovisionTenant(
        @WebParam(name = "tenantID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.util.List<String> tenantID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    /**
     * 
     * @param tenantID
     * @param useMtom
     * @param sessionID
     * @return
     *     returns javax.activation.DataHandler
     */
    @WebMethod(action = "#archiveTenant")
    @WebResult(name = "archive", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "archiveTenant", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ArchiveTenant")
    @ResponseWrapper(localName = "archiveTenantResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ArchiveTenantResult")
    public DataHandler archiveTenant(
        @WebParam(name = "tenantID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.util.List<String> tenantID,
        @WebParam(name = "useMtom", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        boolean useMtom,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    /**
     * @param archiveOptions
     * @param sessionID
     * @param useMtom
     * @return
     *     returns javax.activation.DataHandler
     */
    @WebMethod(action = "#archiveTenantEx")
    @WebResult(name = "archive", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "archiveTenantEx", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ArchiveTenantEx")
    @ResponseWrapper(localName = "archiveTenantExResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ArchiveTenantExResult")
    public DataHandler archiveTenantEx(
        @WebParam(name = "archiveOptions", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        ArchiveOptions archiveOptions,
        @WebParam(name = "useMtom", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        boolean useMtom,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    /**
     * 
     * @param archive
     * @param tenantID
     * @param sessionID
     */
    @WebMethod(action = "#unarchiveTenant")
    @RequestWrapper(localName = "unarchiveTenant", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.UnarchiveTenant")
    @ResponseWrapper(localName = "unarchiveTenantResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.UnarchiveTenantResult")
    public void unarchiveTenant(
        @WebParam(name = "archive", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        DataHandler archive,
        @WebParam(name = "tenantID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.util.List<String> tenantID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    /**
     * 
     * @param archive
     * @param tenantID
     * @param sessionID
     */
    @WebMethod(action = "#restoreTenant")
    @RequestWrapper(localName = "restoreTenant", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.RestoreTenant")
    @ResponseWrapper(localName = "restoreTenantResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.RestoreTenantResult")
    public void restoreTenant(
        @WebParam(name = "archive", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        DataHandler archive,
        @WebParam(name = "tenantID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.util.List<String> tenantID,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    /**
     * @param archive
     * @param sessionID
     * @param restoreOptions
     */
    @WebMethod(action = "#restoreTenantEx")
    @RequestWrapper(localName = "restoreTenantEx", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.RestoreTenantEx")
    @ResponseWrapper(localName = "restoreTenantExResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.RestoreTenantExResult")
    public void restoreTenantEx(
        @WebParam(name = "archive", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        DataHandler archive,
        @WebParam(name = "restoreOptions", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        RestoreOptions restoreOptions,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    /**
     * 
     * @param sessionID
     */
    @WebMethod(action = "#clearRoleHierarchyCache")
    @RequestWrapper(localName = "clearRoleHierarchyCache", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ClearRoleHierarchyCache")
    @ResponseWrapper(localName = "clearRoleHierarchyCacheResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.ClearRoleHierarchyCacheResult")
    public void clearRoleHierarchyCache(
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

}
