package oracle.xdo.service.report.endeca.v3.manage;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB finds this package's bound classes through these create methods when a context is built
 * from the package name, so every new schema type needs a method here. Each method returns a new,
 * unpopulated instance on every call, never a shared one.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.xdo.service.report.endeca.v3.manage
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link RescaleDataDomainResponse }
     * 
     */
    public RescaleDataDomainResponse createRescaleDataDomainResponse() {
        // RescaleDataDomainResponse has no fields, so the returned object marshals to an empty
        // rescaleDataDomainResponse element.
        return new RescaleDataDomainResponse();
    }

    /**
     * Create an instance of {@link AllocateBulkLoadPortResponse }
     * 
     */
    public AllocateBulkLoadPortResponse createAllocateBulkLoadPortResponse() {
        return new AllocateBulkLoadPortResponse();
    }

    /**
     * Create an instance of {@link BulkLoadInfo }
     * 
     */
    public BulkLoadInfo createBulkLoadInfo() {
        return new BulkLoadInfo();
    }

    /**
     * Create an instance of {@link UpdateSpellingDictionariesResponse }
     * 
     */
    public UpdateSpellingDictionariesResponse createUpdateSpellingDictionariesResponse() {
        // Also fieldless, so its whole XML form is the bare updateSpellingDictionariesResponse
        // element.
        return new UpdateSpellingDictionariesResponse();
    }

    /**
     * Create an instance of {@link GetDataDomainProfile }
     * 
     */
    public GetDataDomainProfile createGetDataDomainProfile() {
        return new GetDataDomainProfile();
    }

    /**
     * Create an instance of {@link DisableDataDomainResponse }
     * 
     */
    public DisableDataDomainResponse createDisableDataDomainResponse() {
        return new DisableDataDomainResponse();
    }

    /**
     * Create an instance of {@link ManageFault }
     * 
     */
    public ManageFault createManageFault() {
        return new ManageFault();
    }

    /**
     * Create an instance of {@link GetDataDomainStatsResponse }
     * 
     */
    public GetDataDomainStatsResponse createGetDataDomainStatsResponse() {
        return new GetDataDomainStatsResponse();
    }

    /**
     * Create an instance of {@link DataDomainStats }
     * 
     */
    public DataDomainStats createDataDomainStats() {
        return new DataDomainStats();
    }

    /**
     * Create an instance of {@link CreateDataDomain }
     * 
     */
    public CreateDataDomain createCreateDataDomain() {
        return new CreateDataDomain();
    }

    /**
     * Create an instance of {@link GetDataDomain }
     * 
     */
    public GetDataDomain createGetDataDomain() {
        return new GetDataDomain();
    }

    /**
     * Create an instance of {@link Version }
     * 
     */
    public Version createVersion() {
        // Version has no fields; it marshals to an empty version element in the manage namespace
        // set by the package schema.
        return new Version();
    }

    /**
     * Create an instance of {@link VersionResponse }
     * 
     */
    public VersionResponse createVersionResponse() {
        return new VersionResponse();
    }

    /**
     * Create an instance of {@link DgraphVersion }
     * 
     */
    public DgraphVersion createDgraphVersion() {
        return new DgraphVersion();
    }

    /**
     * Create an instance of {@link DeleteDataDomainResponse }
     * 
     */
    public DeleteDataDomainResponse createDeleteDataDomainResponse() {
        return new DeleteDataDomainResponse();
    }

    /**
     * Create an instance of {@link ListDataDomainProfiles }
     * 
     */
    public ListDataDomainProfiles createListDataDomainProfiles() {
        return new ListDataDomainProfiles();
    }

    /**
     * Create an instance of {@link UpdateSpellingDictionaries }
     * 
     */
    public UpdateSpellingDictionaries createUpdateSpellingDictionaries() {
        return new UpdateSpellingDictionaries();
    }

    /**
     * Create an instance of {@link GetDataDomainProfileResponse }
     * 
     */
    public GetDataDomainProfileResponse createGetDataDomainProfileResponse() {
        return new GetDataDomainProfileResponse();
    }

    /**
     * Create an instance of {@link DataDomainProfile }
     * 
     */
    public DataDomainProfile createDataDomainProfile() {
        return new DataDomainProfile();
    }

    /**
     * Create an instance of {@link ListDataDomains }
     * 
     */
    public ListDataDomains createListDataDomains() {
        return new ListDataDomains();
    }

    /**
     * Create an instance of {@link CloneDataDomain }
     * 
     */
    public CloneDataDomain createCloneDataDomain() {
        return new CloneDataDomain();
    }

    /**
     * Create an instance of {@link ImportDataDomainResponse }
     * 
     */
    public ImportDataDomainResponse createImportDataDomainResponse() {
        return new ImportDataDomainResponse();
    }

    /**
     * Create an instance of {@link ListDataDomainsResponse }
     * 
     */
    public ListDataDomainsResponse createListDataDomainsResponse() {
        return new ListDataDomainsResponse();
    }

    /**
     * Create an instance of {@link DataDomainDetail }
     * 
     */
    public DataDomainDetail createDataDomainDetail() {
        return new DataDomainDetail();
    }

    /**
     * Create an instance of {@link ListDataDomainProfilesResponse }
     * 
     */
    public ListDataDomainProfilesResponse createListDataDomainProfilesResponse() {
        return new ListDataDomainProfilesResponse();
    }

    /**
     * Create an instance of {@link CloneDataDomainResponse }
     * 
     */
    public CloneDataDomainResponse createCloneDataDomainResponse() {
        return new CloneDataDomainResponse();
    }

    /**
     * Create an instance of {@link DeleteDataDomain }
     * 
     */
    public DeleteDataDomain createDeleteDataDomain() {
        return new DeleteDataDomain();
    }

    /**
     * Create an instance of {@link DisableDataDomain }
     * 
     */
    public DisableDataDomain createDisableDataDomain() {
        return new DisableDataDomain();
    }

    /**
     * Create an instance of {@link ExportDataDomainResponse }
     * 
     */
    public ExportDataDomainResponse createExportDataDomainResponse() {
        return new ExportDataDomainResponse();
    }

    /**
     * Create an instance of {@link RescaleDataDomain }
     * 
     */
    public RescaleDataDomain createRescaleDataDomain() {
        return new RescaleDataDomain();
    }

    /**
     * Create an instance of {@link EnableDataDomain }
     * 
     */
    public EnableDataDomain createEnableDataDomain() {
        return new EnableDataDomain();
    }

    /**
     * Create an instance of {@link GetDataDomainResponse }
     * 
     */
    public GetDataDomainResponse createGetDataDomainResponse() {
        return new GetDataDomainResponse();
    }

    /**
     * Create an instance of {@link AllocateBulkLoadPort }
     * 
     */
    public AllocateBulkLoadPort createAllocateBulkLoadPort() {
        return new AllocateBulkLoadPort();
    }

    /**
     * Create an instance of {@link EnableDataDomainResponse }
     * 
     */
    public EnableDataDomainResponse createEnableDataDomainResponse() {
        return new EnableDataDomainResponse();
    }

    /**
     * Create an instance of {@link ExportDataDomain }
     * 
     */
    public ExportDataDomain createExportDataDomain() {
        return new ExportDataDomain();
    }

    /**
     * Create an instance of {@link ImportDataDomain }
     * 
     */
    public ImportDataDomain createImportDataDomain() {
        return new ImportDataDomain();
    }

    /**
     * Create an instance of {@link GetDataDomainStats }
     * 
     */
    public GetDataDomainStats createGetDataDomainStats() {
        return new GetDataDomainStats();
    }

    /**
     * Create an instance of {@link CreateDataDomainResponse }
     * 
     */
    public CreateDataDomainResponse createCreateDataDomainResponse() {
        return new CreateDataDomainResponse();
    }

    /**
     * Create an instance of {@link ClusterCoordinatorHealth }
     * 
     */
    public ClusterCoordinatorHealth createClusterCoordinatorHealth() {
        return new ClusterCoordinatorHealth();
    }

    /**
     * Create an instance of {@link NodeInfo }
     * 
     */
    public NodeInfo createNodeInfo() {
        return new NodeInfo();
    }

    /**
     * Create an instance of {@link NodeDataDomainHealth }
     * 
     */
    public NodeDataDomainHealth createNodeDataDomainHealth() {
        return new NodeDataDomainHealth();
    }

    /**
     * Create an instance of {@link DataDomainNodeStats }
     * 
     */
    public DataDomainNodeStats createDataDomainNodeStats() {
        return new DataDomainNodeStats();
    }

    /**
     * Create an instance of {@link NodeProfile }
     * 
     */
    public NodeProfile createNodeProfile() {
        // Both fields of the returned NodeProfile are null; construction does not apply the 1024
        // schema default for ramSizeMB.
        return new NodeProfile();
    }

    /**
     * Create an instance of {@link ClusterHealth }
     * 
     */
    public ClusterHealth createClusterHealth() {
        return new ClusterHealth();
    }

    /**
     * Create an instance of {@link NodeHealth }
     * 
     */
    public NodeHealth createNodeHealth() {
        return new NodeHealth();
    }

    /**
     * Create an instance of {@link DataDomainNodeHealth }
     * 
     */
    public DataDomainNodeHealth createDataDomainNodeHealth() {
        return new DataDomainNodeHealth();
    }

    /**
     * Create an instance of {@link DataDomainHealth }
     * 
     */
    public DataDomainHealth createDataDomainHealth() {
        return new DataDomainHealth();
    }

}
