/*
 * Registry that JAXB consults when binding the control namespace. Each create method returns a
 * fresh, empty instance of one request, response, config, status or fault class, made through that
 * class's no-argument constructor. Callers fill the returned object through its setters or live
 * lists before marshalling. The two element-declaration methods wrap a plain string as the usage
 * or usageResponse element. On unmarshalling, JAXB uses those declarations to map the two
 * string-typed elements back to JAXBElement values.
 */
package oracle.xdo.service.report.endeca.v1.control;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Lets a JAXBContext built for this package find the create methods and the element declarations
 * below.
 */
@XmlRegistry
public class ObjectFactory
{

    private final static QName _UsageResponse_QNAME =
        new QName("http://www.endeca.com/endeca-server/control/1/0",
                  "usageResponse");
    private final static QName _Usage_QNAME =
        new QName("http://www.endeca.com/endeca-server/control/1/0", "usage");

    public ObjectFactory()
    {
    }

    public StopDataStore createStopDataStore()
    {
        return new StopDataStore();
    }

    public AttachDataStore createAttachDataStore()
    {
        return new AttachDataStore();
    }

    public DataStoreConfig createDataStoreConfig()
    {
        return new DataStoreConfig();
    }

    public DetachDataStoreResponse createDetachDataStoreResponse()
    {
        return new DetachDataStoreResponse();
    }

    public StopDataStoreResponse createStopDataStoreResponse()
    {
        return new StopDataStoreResponse();
    }

    public DataStoreStatusResponse createDataStoreStatusResponse()
    {
        return new DataStoreStatusResponse();
    }

    public ListDataStores createListDataStores()
    {
        return new ListDataStores();
    }

    public CreateDataStore createCreateDataStore()
    {
        return new CreateDataStore();
    }

    public VersionResponse createVersionResponse()
    {
        return new VersionResponse();
    }

    public DataStoreVersion createDataStoreVersion()
    {
        return new DataStoreVersion();
    }

    public DetachDataStore createDetachDataStore()
    {
        return new DetachDataStore();
    }

    public Version createVersion()
    {
        return new Version();
    }

    public StartDataStore createStartDataStore()
    {
        return new StartDataStore();
    }

    public ListDataStoresResponse createListDataStoresResponse()
    {
        return new ListDataStoresResponse();
    }

    public StartDataStoreResponse createStartDataStoreResponse()
    {
        return new StartDataStoreResponse();
    }

    public DataStoreStatus createDataStoreStatus()
    {
        return new DataStoreStatus();
    }

    public CreateDataStoreResponse createCreateDataStoreResponse()
    {
        return new CreateDataStoreResponse();
    }

    public ControlFault createControlFault()
    {
        return new ControlFault();
    }

    public AttachDataStoreResponse createAttachDataStoreResponse()
    {
        return new AttachDataStoreResponse();
    }

    /**
     * The element has no class of its own because its content is only a string, so it needs this
     * declaration to be bound.
     */
    @XmlElementDecl(namespace = "http://www.endeca.com/endeca-server/control/1/0",
                    name = "usageResponse")
    public JAXBElement<String> createUsageResponse(String value)
    {
        // A null scope makes JAXB treat this as a global element, so it can stand as a document
        // root rather than only inside one type.
        return new JAXBElement<String>(_UsageResponse_QNAME, String.class,
                                       null, value);
    }

    @XmlElementDecl(namespace = "http://www.endeca.com/endeca-server/control/1/0",
                    name = "usage")
    public JAXBElement<String> createUsage(String value)
    {
        // Built the same way as the response wrapper; for example, createUsage("x") marshals as a
        // usage element in the control namespace with text x.
        return new JAXBElement<String>(_Usage_QNAME, String.class, null, value);
    }

}
