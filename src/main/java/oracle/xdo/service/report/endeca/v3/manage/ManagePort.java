package oracle.xdo.service.report.endeca.v3.manage;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;

/**
 * Service endpoint interface of the Endeca server manage service.
 */
@WebService(name = "managePort",
            targetNamespace = "http://www.endeca.com/endeca-server/manage/1",
            wsdlLocation = "http://manage-host.example:7001/endeca-server/ws/manage?wsdl")
@XmlSeeAlso({ oracle.xdo.service.report.endeca.v3.manage.ObjectFactory.class })
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT,
             parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ManagePort {

    /**
     * <p>Lists the profiles of a data domain.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.ListDataDomainProfilesResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "listDataDomainProfilesResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/listDataDomainProfiles/Fault/fault") }
    )
    public ListDataDomainProfilesResponse listDataDomainProfiles(
        @WebParam(name = "listDataDomainProfiles",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        ListDataDomainProfiles parameters)
        throws ManageFault_Exception;

    /**
     * <p>Retrieves a data domain profile.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.GetDataDomainProfileResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "getDataDomainProfileResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/getDataDomainProfile/Fault/fault") }
    )
    public GetDataDomainProfileResponse getDataDomainProfile(
        @WebParam(name = "getDataDomainProfile",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        GetDataDomainProfile parameters)
        throws ManageFault_Exception;

    /**
     * <p>Create a new data domain.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.CreateDataDomainResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "createDataDomainResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/createDataDomain/Fault/fault") }
    )
    public CreateDataDomainResponse createDataDomain(
        @WebParam(name = "createDataDomain",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        CreateDataDomain parameters)
        throws ManageFault_Exception;

    /**
     * <p>Create a clone of a data domain.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.CloneDataDomainResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "cloneDataDomainResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/cloneDataDomain/Fault/fault") }
    )
    public CloneDataDomainResponse cloneDataDomain(
        @WebParam(name = "cloneDataDomain",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        CloneDataDomain parameters)
        throws ManageFault_Exception;

    /**
     * <p>Import a data domain.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.ImportDataDomainResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "importDataDomainResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/importDataDomain/Fault/fault") }
    )
    public ImportDataDomainResponse importDataDomain(
        @WebParam(name = "importDataDomain",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        ImportDataDomain parameters)
        throws ManageFault_Exception;

    /**
     * <p>Export a data domain.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.ExportDataDomainResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "exportDataDomainResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/exportDataDomain/Fault/fault") }
    )
    public ExportDataDomainResponse exportDataDomain(
        @WebParam(name = "exportDataDomain",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        ExportDataDomain parameters)
        throws ManageFault_Exception;

    /**
     * <p>Delete a data domain.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.DeleteDataDomainResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "deleteDataDomainResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/deleteDataDomain/Fault/fault") }
    )
    public DeleteDataDomainResponse deleteDataDomain(
        @WebParam(name = "deleteDataDomain",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        DeleteDataDomain parameters)
        throws ManageFault_Exception;

    /**
     * <p>Marks a data domain as enabled.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.EnableDataDomainResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "enableDataDomainResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/enableDataDomain/Fault/fault") }
    )
    public EnableDataDomainResponse enableDataDomain(
        @WebParam(name = "enableDataDomain",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        EnableDataDomain parameters)
        throws ManageFault_Exception;

    /**
     * <p>Marks a data domain as disabled.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.DisableDataDomainResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "disableDataDomainResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/disableDataDomain/Fault/fault") }
    )
    public DisableDataDomainResponse disableDataDomain(
        @WebParam(name = "disableDataDomain",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        DisableDataDomain parameters)
        throws ManageFault_Exception;

    /**
     * <p>Rescales a data domain.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.RescaleDataDomainResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "rescaleDataDomainResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/rescaleDataDomain/Fault/fault") }
    )
    public RescaleDataDomainResponse rescaleDataDomain(
        @WebParam(name = "rescaleDataDomain",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        RescaleDataDomain parameters)
        throws ManageFault_Exception;

    /**
     * <p>Returns information for data domains.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.ListDataDomainsResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "listDataDomainsResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/listDataDomains/Fault/fault") }
    )
    public ListDataDomainsResponse listDataDomains(
        @WebParam(name = "listDataDomains",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        ListDataDomains parameters)
        throws ManageFault_Exception;

    /**
     * <p>Returns information for a data domain.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.GetDataDomainResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "getDataDomainResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/getDataDomain/Fault/fault") }
    )
    public GetDataDomainResponse getDataDomain(
        @WebParam(name = "getDataDomain",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        GetDataDomain parameters)
        throws ManageFault_Exception;

    /**
     * <p>Update spelling dictionaries.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.UpdateSpellingDictionariesResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "updateSpellingDictionariesResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/updateSpellingDictionaries/Fault/fault") }
    )
    public UpdateSpellingDictionariesResponse updateSpellingDictionaries(
        @WebParam(name = "updateSpellingDictionaries",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        UpdateSpellingDictionaries parameters)
        throws ManageFault_Exception;

    /**
     * <p>Returns statistics for a data domain.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.GetDataDomainStatsResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "getDataDomainStatsResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/getDataDomainStats/Fault/fault") }
    )
    public GetDataDomainStatsResponse getDataDomainStats(
        @WebParam(name = "getDataDomainStats",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        GetDataDomainStats parameters)
        throws ManageFault_Exception;

    /**
     * <p>Allocate a bulk load port for a data domain.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.AllocateBulkLoadPortResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "allocateBulkLoadPortResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/allocateBulkLoadPort/Fault/fault") }
    )
    public AllocateBulkLoadPortResponse allocateBulkLoadPort(
        @WebParam(name = "allocateBulkLoadPort",
                  targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                  partName = "parameters")
        AllocateBulkLoadPort parameters)
        throws ManageFault_Exception;

    /**
     * <p>Returns version information.</p>
     *
     * @param parameters
     * @return returns oracle.xdo.service.report.endeca.v3.manage.VersionResponse
     * @throws ManageFault_Exception
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "versionResponse",
               targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
               partName = "parameters")
    @Action(input = "http://www.endeca.com/endeca-server/manage/1/managePort/request",
            output = "http://www.endeca.com/endeca-server/manage/1/managePort/response",
            fault = {
        @FaultAction(className = Exception.class, value = "http://www.endeca.com/endeca-server/manage/1/managePort/version/Fault/fault") }
    )
    public VersionResponse version(@WebParam(name = "version",
                                             targetNamespace = "http://www.endeca.com/endeca-server/manage/1/0",
                                             partName = "parameters")
                                   Version parameters)
        throws ManageFault_Exception;

}
