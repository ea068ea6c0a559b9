package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.xmlns.oxp.service.voservice.types package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _GetVOParameters_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "getVOParameters");
    private final static QName _GetViewCriteriaNames_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "getViewCriteriaNames");
    private final static QName _GetVONamesResponse_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "getVONamesResponse");
    private final static QName _GetVONames_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "getVONames");
    /**
     * Fault element names start with an upper-case letter, unlike the operation elements. QName
     * matching is case-sensitive, so "OperationException" and "operationException" would be
     * different elements.
     */
    private final static QName _OperationException_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "OperationException");
    private final static QName _GetQueryStatusResponse_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "getQueryStatusResponse");
    /**
     * This follows the same upper-case fault naming as OperationException above.
     */
    private final static QName _ConnectException_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "ConnectException");
    private final static QName _GetQueryStatus_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "getQueryStatus");
    private final static QName _GetVOMetaData_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "getVOMetaData");
    /**
     * Every operation has a request element and a matching element ending in Response. Adding an
     * operation means adding both QNames, both bean factories and both wrapper factories.
     */
    private final static QName _CloseConnectionResponse_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "closeConnectionResponse");
    private final static QName _GetVOParametersResponse_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "getVOParametersResponse");
    private final static QName _StreamVOResultXML_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "streamVOResultXML");
    private final static QName _GetViewCriteriaNamesResponse_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "getViewCriteriaNamesResponse");
    private final static QName _GetVOMetaDataResponse_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "getVOMetaDataResponse");
    private final static QName _CloseConnection_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "closeConnection");
    private final static QName _StreamVOResultXMLResponse_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "streamVOResultXMLResponse");
    private final static QName _ExecuteVOQueryResponse_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "executeVOQueryResponse");
    private final static QName _ExecuteVOQuery_QNAME = new QName("http://xmlns.oracle.com/oxp/service/voService", "executeVOQuery");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.oxp.service.voservice.types
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link VoProperty }
     * 
     */
    public VoProperty createVoProperty() {
        // JAXB finds this class through @XmlRegistry and learns the bound types of the package
        // from these no-argument factories. Each call returns a new instance, and nothing is
        // shared or cached between calls.
        return new VoProperty();
    }

    /**
     * Create an instance of {@link ViewDef }
     * 
     */
    public ViewDef createViewDef() {
        return new ViewDef();
    }

    /**
     * Create an instance of {@link Vomap }
     * 
     */
    public Vomap createVomap() {
        return new Vomap();
    }

    /**
     * Create an instance of {@link VoBindAttributeList }
     * 
     */
    public VoBindAttributeList createVoBindAttributeList() {
        return new VoBindAttributeList();
    }

    /**
     * Create an instance of {@link VoParametersList }
     * 
     */
    public VoParametersList createVoParametersList() {
        return new VoParametersList();
    }

    /**
     * Create an instance of {@link VoNamesList }
     * 
     */
    public VoNamesList createVoNamesList() {
        return new VoNamesList();
    }

    /**
     * Create an instance of {@link VoCriteriaNames }
     * 
     */
    public VoCriteriaNames createVoCriteriaNames() {
        return new VoCriteriaNames();
    }

    /**
     * Create an instance of {@link VoParameter }
     * 
     */
    public VoParameter createVoParameter() {
        return new VoParameter();
    }

    /**
     * Create an instance of {@link VoCriteriaList }
     * 
     */
    public VoCriteriaList createVoCriteriaList() {
        return new VoCriteriaList();
    }

    /**
     * Create an instance of {@link VoBindAttribute }
     * 
     */
    public VoBindAttribute createVoBindAttribute() {
        return new VoBindAttribute();
    }

    /**
     * Create an instance of {@link VoOutput }
     * 
     */
    public VoOutput createVoOutput() {
        return new VoOutput();
    }

    /**
     * Create an instance of {@link VoName }
     * 
     */
    public VoName createVoName() {
        return new VoName();
    }

    /**
     * Create an instance of {@link VoHashMaps }
     * 
     */
    public VoHashMaps createVoHashMaps() {
        return new VoHashMaps();
    }

    /**
     * Create an instance of {@link VoPropertiesList }
     * 
     */
    public VoPropertiesList createVoPropertiesList() {
        return new VoPropertiesList();
    }

    /**
     * Create an instance of {@link QueryResults }
     * 
     */
    public QueryResults createQueryResults() {
        // In a new instance finished reads false, because it is a primitive boolean, and data is
        // null.
        return new QueryResults();
    }

    /**
     * Create an instance of {@link ViewDefList }
     * 
     */
    public ViewDefList createViewDefList() {
        return new ViewDefList();
    }

    /**
     * Create an instance of {@link StreamVOResultXMLResponse }
     * 
     */
    public StreamVOResultXMLResponse createStreamVOResultXMLResponse() {
        return new StreamVOResultXMLResponse();
    }

    /**
     * Create an instance of {@link ExecuteVOQueryResponse }
     * 
     */
    public ExecuteVOQueryResponse createExecuteVOQueryResponse() {
        return new ExecuteVOQueryResponse();
    }

    /**
     * Create an instance of {@link ExecuteVOQuery }
     * 
     */
    public ExecuteVOQuery createExecuteVOQuery() {
        return new ExecuteVOQuery();
    }

    /**
     * Create an instance of {@link CloseConnection }
     * 
     */
    public CloseConnection createCloseConnection() {
        return new CloseConnection();
    }

    /**
     * Create an instance of {@link GetVOMetaDataResponse }
     * 
     */
    public GetVOMetaDataResponse createGetVOMetaDataResponse() {
        return new GetVOMetaDataResponse();
    }

    /**
     * Create an instance of {@link GetViewCriteriaNamesResponse }
     * 
     */
    public GetViewCriteriaNamesResponse createGetViewCriteriaNamesResponse() {
        return new GetViewCriteriaNamesResponse();
    }

    /**
     * Create an instance of {@link StreamVOResultXML }
     * 
     */
    public StreamVOResultXML createStreamVOResultXML() {
        return new StreamVOResultXML();
    }

    /**
     * Create an instance of {@link CloseConnectionResponse }
     * 
     */
    public CloseConnectionResponse createCloseConnectionResponse() {
        return new CloseConnectionResponse();
    }

    /**
     * Create an instance of {@link GetVOParametersResponse }
     * 
     */
    public GetVOParametersResponse createGetVOParametersResponse() {
        return new GetVOParametersResponse();
    }

    /**
     * Create an instance of {@link GetVOMetaData }
     * 
     */
    public GetVOMetaData createGetVOMetaData() {
        return new GetVOMetaData();
    }

    /**
     * Create an instance of {@link GetQueryStatus }
     * 
     */
    public GetQueryStatus createGetQueryStatus() {
        return new GetQueryStatus();
    }

    /**
     * Create an instance of {@link OperationException }
     * 
     */
    public OperationException createOperationException() {
        // OperationException here is a plain bean carrying the fault payload, not a Throwable, so
        // the returned instance cannot be thrown.
        return new OperationException();
    }

    /**
     * Create an instance of {@link ConnectException }
     * 
     */
    public ConnectException createConnectException() {
        return new ConnectException();
    }

    /**
     * Create an instance of {@link GetQueryStatusResponse }
     * 
     */
    public GetQueryStatusResponse createGetQueryStatusResponse() {
        return new GetQueryStatusResponse();
    }

    /**
     * Create an instance of {@link GetVONames }
     * 
     */
    public GetVONames createGetVONames() {
        return new GetVONames();
    }

    /**
     * Create an instance of {@link GetVONamesResponse }
     * 
     */
    public GetVONamesResponse createGetVONamesResponse() {
        return new GetVONamesResponse();
    }

    /**
     * Create an instance of {@link GetViewCriteriaNames }
     * 
     */
    public GetViewCriteriaNames createGetViewCriteriaNames() {
        return new GetViewCriteriaNames();
    }

    /**
     * Create an instance of {@link GetVOParameters }
     * 
     */
    public GetVOParameters createGetVOParameters() {
        // This no-argument form and the one-argument overload below share a name. The argument
        // alone decides whether the caller gets the bare bean or a JAXBElement wrapper.
        return new GetVOParameters();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetVOParameters }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "getVOParameters")
    public JAXBElement<GetVOParameters> createGetVOParameters(GetVOParameters value) {
        // The wrapper lets a bean be marshalled as a root element, which types without
        // @XmlRootElement need, such as StreamVOResultXML. The scope argument is null because
        // these are global element declarations, not ones local to an enclosing type.
        return new JAXBElement<GetVOParameters>(_GetVOParameters_QNAME, GetVOParameters.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetViewCriteriaNames }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "getViewCriteriaNames")
    public JAXBElement<GetViewCriteriaNames> createGetViewCriteriaNames(GetViewCriteriaNames value) {
        return new JAXBElement<GetViewCriteriaNames>(_GetViewCriteriaNames_QNAME, GetViewCriteriaNames.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetVONamesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "getVONamesResponse")
    public JAXBElement<GetVONamesResponse> createGetVONamesResponse(GetVONamesResponse value) {
        return new JAXBElement<GetVONamesResponse>(_GetVONamesResponse_QNAME, GetVONamesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetVONames }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "getVONames")
    public JAXBElement<GetVONames> createGetVONames(GetVONames value) {
        return new JAXBElement<GetVONames>(_GetVONames_QNAME, GetVONames.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OperationException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "OperationException")
    public JAXBElement<OperationException> createOperationException(OperationException value) {
        // The fault wrapper follows the same pattern. Its element name must stay
        // "OperationException" in both the QName and the annotation above.
        return new JAXBElement<OperationException>(_OperationException_QNAME, OperationException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetQueryStatusResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "getQueryStatusResponse")
    public JAXBElement<GetQueryStatusResponse> createGetQueryStatusResponse(GetQueryStatusResponse value) {
        return new JAXBElement<GetQueryStatusResponse>(_GetQueryStatusResponse_QNAME, GetQueryStatusResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConnectException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "ConnectException")
    public JAXBElement<ConnectException> createConnectException(ConnectException value) {
        return new JAXBElement<ConnectException>(_ConnectException_QNAME, ConnectException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetQueryStatus }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "getQueryStatus")
    public JAXBElement<GetQueryStatus> createGetQueryStatus(GetQueryStatus value) {
        return new JAXBElement<GetQueryStatus>(_GetQueryStatus_QNAME, GetQueryStatus.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetVOMetaData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "getVOMetaData")
    public JAXBElement<GetVOMetaData> createGetVOMetaData(GetVOMetaData value) {
        return new JAXBElement<GetVOMetaData>(_GetVOMetaData_QNAME, GetVOMetaData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CloseConnectionResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "closeConnectionResponse")
    public JAXBElement<CloseConnectionResponse> createCloseConnectionResponse(CloseConnectionResponse value) {
        return new JAXBElement<CloseConnectionResponse>(_CloseConnectionResponse_QNAME, CloseConnectionResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetVOParametersResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "getVOParametersResponse")
    public JAXBElement<GetVOParametersResponse> createGetVOParametersResponse(GetVOParametersResponse value) {
        return new JAXBElement<GetVOParametersResponse>(_GetVOParametersResponse_QNAME, GetVOParametersResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link StreamVOResultXML }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "streamVOResultXML")
    public JAXBElement<StreamVOResultXML> createStreamVOResultXML(StreamVOResultXML value) {
        // The schema requires queryKey, but it is not checked here, so a bean with a null key is
        // wrapped as is.
        return new JAXBElement<StreamVOResultXML>(_StreamVOResultXML_QNAME, StreamVOResultXML.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetViewCriteriaNamesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "getViewCriteriaNamesResponse")
    public JAXBElement<GetViewCriteriaNamesResponse> createGetViewCriteriaNamesResponse(GetViewCriteriaNamesResponse value) {
        return new JAXBElement<GetViewCriteriaNamesResponse>(_GetViewCriteriaNamesResponse_QNAME, GetViewCriteriaNamesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetVOMetaDataResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "getVOMetaDataResponse")
    public JAXBElement<GetVOMetaDataResponse> createGetVOMetaDataResponse(GetVOMetaDataResponse value) {
        return new JAXBElement<GetVOMetaDataResponse>(_GetVOMetaDataResponse_QNAME, GetVOMetaDataResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CloseConnection }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "closeConnection")
    public JAXBElement<CloseConnection> createCloseConnection(CloseConnection value) {
        return new JAXBElement<CloseConnection>(_CloseConnection_QNAME, CloseConnection.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link StreamVOResultXMLResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "streamVOResultXMLResponse")
    public JAXBElement<StreamVOResultXMLResponse> createStreamVOResultXMLResponse(StreamVOResultXMLResponse value) {
        // The content is StreamVOResultXMLResponse, whose single return element is written from
        // its _return field.
        return new JAXBElement<StreamVOResultXMLResponse>(_StreamVOResultXMLResponse_QNAME, StreamVOResultXMLResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExecuteVOQueryResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "executeVOQueryResponse")
    public JAXBElement<ExecuteVOQueryResponse> createExecuteVOQueryResponse(ExecuteVOQueryResponse value) {
        return new JAXBElement<ExecuteVOQueryResponse>(_ExecuteVOQueryResponse_QNAME, ExecuteVOQueryResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExecuteVOQuery }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/voService", name = "executeVOQuery")
    public JAXBElement<ExecuteVOQuery> createExecuteVOQuery(ExecuteVOQuery value) {
        // The annotation's namespace and name must equal _ExecuteVOQuery_QNAME. Changing one
        // without the other gives output that the unmarshaller no longer recognises.
        return new JAXBElement<ExecuteVOQuery>(_ExecuteVOQuery_QNAME, ExecuteVOQuery.class, null, value);
    }

}
