/*
 * Lets JAXB and callers create every bound type of the report service from one registry. Each
 * no-argument method returns a fresh instance and keeps no reference to it, so two calls never
 * share an object. The four fault beans also get one-argument methods, marked as global element
 * declarations, that wrap a bean in a JAXBElement carrying its qualified name; this is what gives
 * each empty fault type an element name when it is written. The QName constants hold those names;
 * they are built once when the class loads and shared by all calls.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry of the report service's named types (the wrappers carry their own root elements);
 * the fault elements are declared here.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * All four names share the service namespace. Each local part must stay equal to the name in
     * the XmlElementDecl of the method that uses it; otherwise the wrapped element and the
     * declared one would differ.
     */
    private final static QName _AccessDeniedException_QNAME = new QName("http://xmlns.oracle.com/oxp/service/PublicReportService", "AccessDeniedException");
    private final static QName _InvalidParametersException_QNAME = new QName("http://xmlns.oracle.com/oxp/service/PublicReportService", "InvalidParametersException");
    private final static QName _OperationFailedException_QNAME = new QName("http://xmlns.oracle.com/oxp/service/PublicReportService", "OperationFailedException");
    private final static QName _SchedulingException_QNAME = new QName("http://xmlns.oracle.com/oxp/service/PublicReportService", "SchedulingException");

    /**
     * The factory keeps no state, so any instance behaves the same as any other.
     */
    public ObjectFactory() {
    }

    public ArrayOfItemData createArrayOfItemData() {
        return new ArrayOfItemData();
    }

    public ArrayOfJobHistoryInfo createArrayOfJobHistoryInfo() {
        return new ArrayOfJobHistoryInfo();
    }

    public ArrayOfJobInfo createArrayOfJobInfo() {
        return new ArrayOfJobInfo();
    }

    public ArrayOfJobStatus createArrayOfJobStatus() {
        return new ArrayOfJobStatus();
    }

    public ArrayOfParamNameValue createArrayOfParamNameValue() {
        return new ArrayOfParamNameValue();
    }

    public ArrayOfString createArrayOfString() {
        return new ArrayOfString();
    }

    public ArrayOfTemplateFormatLabelValue createArrayOfTemplateFormatLabelValue() {
        return new ArrayOfTemplateFormatLabelValue();
    }

    public ArrayOfTemplateFormatsLabelValues createArrayOfTemplateFormatsLabelValues() {
        return new ArrayOfTemplateFormatsLabelValues();
    }

    public BIPDataSource createBIPDataSource() {
        return new BIPDataSource();
    }

    public CancelScheduledReportResponse createCancelScheduledReportResponse() {
        return new CancelScheduledReportResponse();
    }

    public CatalogContents createCatalogContents() {
        return new CatalogContents();
    }

    public DeliveryRequest createDeliveryRequest() {
        return new DeliveryRequest();
    }

    public DeliveryServiceDefinition createDeliveryServiceDefinition() {
        return new DeliveryServiceDefinition();
    }

    public EMailDeliveryOption createEMailDeliveryOption() {
        return new EMailDeliveryOption();
    }

    public FTPDeliveryOption createFTPDeliveryOption() {
        return new FTPDeliveryOption();
    }

    public FaxDeliveryOption createFaxDeliveryOption() {
        return new FaxDeliveryOption();
    }

    public FileDataSource createFileDataSource() {
        return new FileDataSource();
    }

    public ItemData createItemData() {
        return new ItemData();
    }

    public JDBCDataSource createJDBCDataSource() {
        return new JDBCDataSource();
    }

    public JobHistoryInfo createJobHistoryInfo() {
        return new JobHistoryInfo();
    }

    public JobHistoryInfos createJobHistoryInfos() {
        return new JobHistoryInfos();
    }

    public JobInfo createJobInfo() {
        return new JobInfo();
    }

    public JobInfos createJobInfos() {
        return new JobInfos();
    }

    public JobStatus createJobStatus() {
        return new JobStatus();
    }

    public JobStatusInfos createJobStatusInfos() {
        return new JobStatusInfos();
    }

    public LocalDeliveryOption createLocalDeliveryOption() {
        return new LocalDeliveryOption();
    }

    public MetaData createMetaData() {
        return new MetaData();
    }

    public MetaDataList createMetaDataList() {
        return new MetaDataList();
    }

    public ParamNameValue createParamNameValue() {
        return new ParamNameValue();
    }

    public ParamNameValues createParamNameValues() {
        return new ParamNameValues();
    }

    public PayrollReportResponse createPayrollReportResponse() {
        return new PayrollReportResponse();
    }

    public PrintDeliveryOption createPrintDeliveryOption() {
        return new PrintDeliveryOption();
    }

    public Properties createProperties() {
        return new Properties();
    }

    public Property createProperty() {
        return new Property();
    }

    public ReportDataChunk createReportDataChunk() {
        return new ReportDataChunk();
    }

    public ReportDefinition createReportDefinition() {
        return new ReportDefinition();
    }

    /**
     * new runs the field initialisers, so the returned request already has sizeOfDataChunkDownload
     * at -1, while its other fields are null, false or 0.
     */
    public ReportRequest createReportRequest() {
        return new ReportRequest();
    }

    public ReportResponse createReportResponse() {
        return new ReportResponse();
    }

    public ScheduleRequest createScheduleRequest() {
        return new ScheduleRequest();
    }

    public TemplateFormatLabelValue createTemplateFormatLabelValue() {
        return new TemplateFormatLabelValue();
    }

    public TemplateFormatsLabelValues createTemplateFormatsLabelValues() {
        return new TemplateFormatsLabelValues();
    }

    public WebDAVDeliveryOption createWebDAVDeliveryOption() {
        return new WebDAVDeliveryOption();
    }

    /**
     * Each fault type has two creators with the same name. This no-argument form returns a bare
     * bean; the one-argument form wraps a bean so it can be marshalled as an element, and Java
     * tells the two apart by the argument.
     */
    public AccessDeniedException createAccessDeniedException() {
        return new AccessDeniedException();
    }

    public InvalidParametersException createInvalidParametersException() {
        return new InvalidParametersException();
    }

    public OperationFailedException createOperationFailedException() {
        return new OperationFailedException();
    }

    public SchedulingException createSchedulingException() {
        return new SchedulingException();
    }

    /**
     * Builds the element with the AccessDeniedException name and declared type; the null scope
     * marks it as global rather than local to an enclosing type. For example, passing
     * createAccessDeniedException() gives a JAXBElement whose getName() is
     * _AccessDeniedException_QNAME and whose getValue() is that bean.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", name = "AccessDeniedException")
    public JAXBElement<AccessDeniedException> createAccessDeniedException(AccessDeniedException value) {
        return new JAXBElement<AccessDeniedException>(_AccessDeniedException_QNAME, AccessDeniedException.class, null, value);
    }

    /**
     * Follows the same pattern for InvalidParametersException. A null value is not rejected; the
     * element then reports isNil() as true.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", name = "InvalidParametersException")
    public JAXBElement<InvalidParametersException> createInvalidParametersException(InvalidParametersException value) {
        return new JAXBElement<InvalidParametersException>(_InvalidParametersException_QNAME, InvalidParametersException.class, null, value);
    }

    /**
     * The WebFault annotation on OperationFailedException_Exception uses this same element name
     * and namespace, so the two must be changed together.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", name = "OperationFailedException")
    public JAXBElement<OperationFailedException> createOperationFailedException(OperationFailedException value) {
        return new JAXBElement<OperationFailedException>(_OperationFailedException_QNAME, OperationFailedException.class, null, value);
    }

    /**
     * Follows the same pattern for SchedulingException, whose element shares the namespace of the
     * other three faults.
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", name = "SchedulingException")
    public JAXBElement<SchedulingException> createSchedulingException(SchedulingException value) {
        return new JAXBElement<SchedulingException>(_SchedulingException_QNAME, SchedulingException.class, null, value);
    }

}
