/*
 * Serves as the JAXB registry for this package's SOAP types: a context built from the package
 * reads it to learn which classes and which scoped elements exist. Most methods are no-argument
 * factories that return a fresh instance of one bound class and keep no state, so calls never
 * affect one another. The later methods all carry @XmlElementDecl and wrap a value in a
 * JAXBElement. Each names its element with one of the static QName fields and is scoped to the
 * class that owns that child element. The annotation governs how XML is read and the QName in the
 * wrapper governs how it is written, so the two must name the same element.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory
{
  /**
   * All 23 QName constants use the same namespace URI and differ only in local part. This one is
   * the sortOrder name and is shared by the wrappers scoped to DescribeSubjectAreaWithSort,
   * GetSubjectAreasWithSort and DescribeTableWithSort. Editing its local part renames the element
   * on output for all three, while the annotations would still expect sortOrder on input.
   */
  private static final QName _DescribeSubjectAreaWithSortSortOrder_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "sortOrder");
  /**
   * Shared by the same three sort-capable scopes as the sortOrder constant. The value it names is
   * typed as String rather than Boolean, so whatever text the caller supplies is written
   * unchanged, with no parsing or checking here.
   */
  private static final QName _DescribeSubjectAreaWithSortSortOrderCaseSensitive_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "sortOrderCaseSensitive");
  /**
   * The most widely shared constant: every sessionID wrapper in the class uses it, whichever
   * request class it is scoped to. The field name comes from just one of those scopes, so renaming
   * or changing it affects the sessionID element of every request that carries one.
   */
  private static final QName _AddAnnotationSessionID_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "sessionID");
  /**
   * Names the node element for four result scopes: AddStrategyNodeResult and
   * UpdateStrategyNodeResult with declared type StrategyNode, and UpdateInitiativeNodeResult and
   * AddInitiativeNodeResult with declared type InitiativeNode. So a QName does not fix the Java
   * type; the declared-type argument of each wrapper does.
   */
  private static final QName _AddStrategyNodeResultNode_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "node");
  /**
   * Names defaultValue, carried as KPIDimensionValue in three scopes:
   * ScorecardDimensionReferences.ScorecardDimensionReference,
   * KPIDimensionReferences.KPIDimensionReference and DimensionMapping.
   */
  private static final QName _ScorecardDimensionReferencesScorecardDimensionReferenceDefaultValue_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "defaultValue");
  /**
   * Names displayLabel, a String in the same three scopes as defaultValue. Each wrapper differs
   * only in the scope class passed to the JAXBElement constructor.
   */
  private static final QName _ScorecardDimensionReferencesScorecardDimensionReferenceDisplayLabel_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "displayLabel");
  /**
   * Names mappedToDimensionID, again a String shared by the two dimension-reference nested types
   * and DimensionMapping.
   */
  private static final QName _ScorecardDimensionReferencesScorecardDimensionReferenceMappedToDimensionID_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "mappedToDimensionID");
  /**
   * Names obj, always wrapping a CatalogObject, in five scopes: ScorecardView, PinnedKPI,
   * Perspective, Objective and Initiative.
   */
  private static final QName _ScorecardViewObj_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "obj");
  /**
   * Names permission, an Integer, in seven scopes: ScorecardView, PinnedKPI, StrategyNode,
   * Perspective, InitiativeNode, Objective and Initiative. Boxing to Integer is what lets a
   * wrapper hold null and so express a nil permission.
   */
  private static final QName _ScorecardViewPermission_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "permission");
  /**
   * Used by a single wrapper: the columns child of SAHierarchyLevel, whose declared type is
   * ColumnGroupMap.
   */
  private static final QName _SAHierarchyLevelColumns_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "columns");
  /**
   * Used only for validActionLinks inside ScorecardNodeResult, carried as a String.
   */
  private static final QName _ScorecardNodeResultValidActionLinks_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "validActionLinks");
  /**
   * Used only for levelID inside KPIDimensionValue.
   */
  private static final QName _KPIDimensionValueLevelID_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "levelID");
  /**
   * Names displayValue in two scopes, KPIDimensionValue and KPIDimensionPinning, both typed
   * String.
   */
  private static final QName _KPIDimensionValueDisplayValue_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "displayValue");
  /**
   * Used only for overriddenTimeDisplay inside OverriddenAssessment. The value is a String, so no
   * date parsing or formatting happens on the way in or out.
   */
  private static final QName _OverriddenAssessmentOverriddenTimeDisplay_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "overriddenTimeDisplay");
  /**
   * Used only for overridesOnly inside GetAnnotations, the one Boolean-typed wrapper in the class.
   */
  private static final QName _GetAnnotationsOverridesOnly_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "overridesOnly");
  /**
   * Names options in two scopes with different declared types: ScorecardDetailsOptions under
   * GetScorecardDetails and GetSubItemsParams under GetSubItemsForIndexing.
   */
  private static final QName _GetScorecardDetailsOptions_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "options");
  /**
   * Names id, a String, under UpdateScorecardItemACL and under UpdatedScorecardACLItem.
   */
  private static final QName _UpdateScorecardItemACLId_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "id");
  /**
   * Names itemInfo, always typed ItemInfo, in four scopes: UpdatedScorecardACLItem, StrategyNode,
   * ScorecardSettings and InitiativeNode.
   */
  private static final QName _UpdatedScorecardACLItemItemInfo_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "itemInfo");
  /**
   * Used only for balanceInfo inside StrategyNode, typed BalanceInfo.
   */
  private static final QName _StrategyNodeBalanceInfo_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "balanceInfo");
  /**
   * Used only for entryTimeDisplay inside Annotation, kept as plain text.
   */
  private static final QName _AnnotationEntryTimeDisplay_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "entryTimeDisplay");
  /**
   * Used only for timeOut inside ScorecardSettings, typed Integer.
   */
  private static final QName _ScorecardSettingsTimeOut_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "timeOut");
  /**
   * Names nodeInitiative inside OpenTreeNodeResult, typed InitiativeNode. Its sibling constant
   * nodeStrategy covers the StrategyNode case, so on input the element name tells which kind was
   * read.
   */
  private static final QName _OpenTreeNodeResultNodeInitiative_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "nodeInitiative");
  /**
   * Names nodeStrategy inside OpenTreeNodeResult, typed StrategyNode, paired with nodeInitiative
   * above.
   */
  private static final QName _OpenTreeNodeResultNodeStrategy_QNAME = new QName("urn://oracle.bi.webservices/private/v10", "nodeStrategy");
  
  /**
   * Each factory method like this returns a new, empty instance on every call; nothing is cached
   * or pooled, so the caller owns the object outright. Its return type is how the class becomes
   * known to a context created from the package name. A class reachable only through such a method
   * would drop out of that context if the method were removed.
   */
  public GetContextualQueryColumnInfoResult createGetContextualQueryColumnInfoResult()
  {
    return new GetContextualQueryColumnInfoResult();
  }
  
  /**
   * ColumnGroupMap is also the declared type of the scoped columns element of SAHierarchyLevel. A
   * map built here is the value to hand to createSAHierarchyLevelColumns.
   */
  public ColumnGroupMap createColumnGroupMap()
  {
    return new ColumnGroupMap();
  }
  
  /**
   * Entry is a static nested class, since it is constructed without any enclosing ColumnGroupMap
   * instance. The new entry therefore has no link to a map object when it is returned.
   */
  public ColumnGroupMap.Entry createColumnGroupMapEntry()
  {
    return new ColumnGroupMap.Entry();
  }
  
  /**
   * The nested ScorecardDimensionReference type has three scoped elements declared further down
   * (defaultValue, displayLabel and mappedToDimensionID), each built by its own wrapper method
   * rather than by this factory.
   */
  public ScorecardDimensionReferences createScorecardDimensionReferences()
  {
    return new ScorecardDimensionReferences();
  }
  
  /**
   * KPIDimensionReferences.KPIDimensionReference declares the same three child names as the
   * scorecard variant and reuses the very same QName constants. The two are told apart only by the
   * scope class passed to each wrapper.
   */
  public KPIDimensionReferences createKPIDimensionReferences()
  {
    return new KPIDimensionReferences();
  }
  
  /**
   * JobInfo has a static nested DetailedInfo type, which gets its own factory method near the end
   * of the class rather than being created here.
   */
  public JobInfo createJobInfo()
  {
    return new JobInfo();
  }
  
  public FetchNextKPIDimensionLOVResult createFetchNextKPIDimensionLOVResult()
  {
    return new FetchNextKPIDimensionLOVResult();
  }
  
  public KPIDimensionLOVExecutionStatus createKPIDimensionLOVExecutionStatus()
  {
    return new KPIDimensionLOVExecutionStatus();
  }
  
  public GenerateKPIDrillToResult createGenerateKPIDrillToResult()
  {
    return new GenerateKPIDrillToResult();
  }
  
  public ScorecardGenerateDrillToStatus createScorecardGenerateDrillToStatus()
  {
    return new ScorecardGenerateDrillToStatus();
  }
  
  /**
   * UpdateCauseAndEffectLinkages is one of the scopes for the shared sessionID wrapper, built with
   * createUpdateCauseAndEffectLinkagesSessionID.
   */
  public UpdateCauseAndEffectLinkages createUpdateCauseAndEffectLinkages()
  {
    return new UpdateCauseAndEffectLinkages();
  }
  
  public CauseAndEffectLinkages createCauseAndEffectLinkages()
  {
    return new CauseAndEffectLinkages();
  }
  
  public PurgeJobInstancesResult createPurgeJobInstancesResult()
  {
    return new PurgeJobInstancesResult();
  }
  
  /**
   * CloseScorecardAssessment also takes a scoped sessionID wrapper. The object returned here
   * starts empty and gets its session value from createCloseScorecardAssessmentSessionID.
   */
  public CloseScorecardAssessment createCloseScorecardAssessment()
  {
    return new CloseScorecardAssessment();
  }
  
  public DescribeColumn createDescribeColumn()
  {
    return new DescribeColumn();
  }
  
  public OpenScorecardResult createOpenScorecardResult()
  {
    return new OpenScorecardResult();
  }
  
  public Logon createLogon()
  {
    return new Logon();
  }
  
  public GetContextualQueryColumnInfo createGetContextualQueryColumnInfo()
  {
    return new GetContextualQueryColumnInfo();
  }
  
  public ReportRef createReportRef()
  {
    return new ReportRef();
  }
  
  public GetObjectCreateListResult createGetObjectCreateListResult()
  {
    return new GetObjectCreateListResult();
  }
  
  public ObjectGroup createObjectGroup()
  {
    return new ObjectGroup();
  }
  
  /**
   * The sortOrder and sortOrderCaseSensitive elements are declared with this class as scope, so
   * wrappers from createDescribeSubjectAreaWithSortSortOrder and its case-sensitive partner belong
   * inside objects created here.
   */
  public DescribeSubjectAreaWithSort createDescribeSubjectAreaWithSort()
  {
    return new DescribeSubjectAreaWithSort();
  }
  
  public GetSubItemsResult createGetSubItemsResult()
  {
    return new GetSubItemsResult();
  }
  
  /**
   * ItemInfo is the declared type of the itemInfo element in four scopes. One ItemInfo built here
   * can be wrapped by any of the four itemInfo methods, depending on which owner it is placed in.
   */
  public ItemInfo createItemInfo()
  {
    return new ItemInfo();
  }
  
  public GetConditionCustomizableReportElementsResult createGetConditionCustomizableReportElementsResult()
  {
    return new GetConditionCustomizableReportElementsResult();
  }
  
  public ExportReplicationLogAsXmlResult createExportReplicationLogAsXmlResult()
  {
    return new ExportReplicationLogAsXmlResult();
  }
  
  public ReplicationLogXml createReplicationLogXml()
  {
    return new ReplicationLogXml();
  }
  
  public ApplyReportParamsResult createApplyReportParamsResult()
  {
    return new ApplyReportParamsResult();
  }
  
  public GetUserListsResult createGetUserListsResult()
  {
    return new GetUserListsResult();
  }
  
  public UserLists createUserLists()
  {
    return new UserLists();
  }
  
  public EnableIBot createEnableIBot()
  {
    return new EnableIBot();
  }
  
  public Unsubscribe createUnsubscribe()
  {
    return new Unsubscribe();
  }
  
  public DeleteInitiativeNodeResult createDeleteInitiativeNodeResult()
  {
    return new DeleteInitiativeNodeResult();
  }
  
  public PrepareCacheResult createPrepareCacheResult()
  {
    return new PrepareCacheResult();
  }
  
  public MoveItemResult createMoveItemResult()
  {
    return new MoveItemResult();
  }
  
  public GetCaptions createGetCaptions()
  {
    return new GetCaptions();
  }
  
  public GetUserHomeDirPathResult createGetUserHomeDirPathResult()
  {
    return new GetUserHomeDirPathResult();
  }
  
  public RestoreTenantResult createRestoreTenantResult()
  {
    return new RestoreTenantResult();
  }
  
  public DescribeSubjectArea createDescribeSubjectArea()
  {
    return new DescribeSubjectArea();
  }
  
  public DeleteFavorite createDeleteFavorite()
  {
    return new DeleteFavorite();
  }
  
  public CancelJobInstance createCancelJobInstance()
  {
    return new CancelJobInstance();
  }
  
  public GetPermissions createGetPermissions()
  {
    return new GetPermissions();
  }
  
  public ACL createACL()
  {
    return new ACL();
  }
  
  public Account createAccount()
  {
    return new Account();
  }
  
  public UpdateScorecardViewResult createUpdateScorecardViewResult()
  {
    return new UpdateScorecardViewResult();
  }
  
  /**
   * ScorecardView is the scope for both an obj element (CatalogObject) and a permission element
   * (Integer). Those two children are declared by wrapper methods further down, not by this
   * constructor.
   */
  public ScorecardView createScorecardView()
  {
    return new ScorecardView();
  }
  
  public AddReportToPage createAddReportToPage()
  {
    return new AddReportToPage();
  }
  
  public ReportParams createReportParams()
  {
    return new ReportParams();
  }
  
  public ReportHTMLOptions createReportHTMLOptions()
  {
    return new ReportHTMLOptions();
  }
  
  public GetKPIContributionWheelDimensionsResult createGetKPIContributionWheelDimensionsResult()
  {
    return new GetKPIContributionWheelDimensionsResult();
  }
  
  public GetFavoritesResult createGetFavoritesResult()
  {
    return new GetFavoritesResult();
  }
  
  public FavoriteItem createFavoriteItem()
  {
    return new FavoriteItem();
  }
  
  /**
   * AddAnnotation is the scope whose wrapper method the shared sessionID constant is named after.
   * Other request classes reuse that constant with their own scope.
   */
  public AddAnnotation createAddAnnotation()
  {
    return new AddAnnotation();
  }
  
  public ForgetAccounts createForgetAccounts()
  {
    return new ForgetAccounts();
  }
  
  public GetGlobalPrivilegeACLResult createGetGlobalPrivilegeACLResult()
  {
    return new GetGlobalPrivilegeACLResult();
  }
  
  public UpdateFavoritesResult createUpdateFavoritesResult()
  {
    return new UpdateFavoritesResult();
  }
  
  public GetPermissionsExResult createGetPermissionsExResult()
  {
    return new GetPermissionsExResult();
  }
  
  public GetCommonBodyHtmlResult createGetCommonBodyHtmlResult()
  {
    return new GetCommonBodyHtmlResult();
  }
  
  public MaintenanceMode createMaintenanceMode()
  {
    return new MaintenanceMode();
  }
  
  public EndPage createEndPage()
  {
    return new EndPage();
  }
  
  public AddReportToPageResult createAddReportToPageResult()
  {
    return new AddReportToPageResult();
  }
  
  public GetIBotStatusResult createGetIBotStatusResult()
  {
    return new GetIBotStatusResult();
  }
  
  public ClearQueryCacheResult createClearQueryCacheResult()
  {
    return new ClearQueryCacheResult();
  }
  
  public UpdateGlobalPrivilegeACLResult createUpdateGlobalPrivilegeACLResult()
  {
    return new UpdateGlobalPrivilegeACLResult();
  }
  
  public GetReportElements createGetReportElements()
  {
    return new GetReportElements();
  }
  
  /**
   * Third owner of the sortOrder and sortOrderCaseSensitive names, next to
   * DescribeSubjectAreaWithSort and GetSubjectAreasWithSort. Its wrappers are
   * createDescribeTableWithSortSortOrder and createDescribeTableWithSortSortOrderCaseSensitive.
   */
  public DescribeTableWithSort createDescribeTableWithSort()
  {
    return new DescribeTableWithSort();
  }
  
  public SetItemPropertyResult createSetItemPropertyResult()
  {
    return new SetItemPropertyResult();
  }
  
  public LeaveGroupsResult createLeaveGroupsResult()
  {
    return new LeaveGroupsResult();
  }
  
  public EnableIBotResult createEnableIBotResult()
  {
    return new EnableIBotResult();
  }
  
  public ProvisionTenantResult createProvisionTenantResult()
  {
    return new ProvisionTenantResult();
  }
  
  public FillInDefaultFormatsResult createFillInDefaultFormatsResult()
  {
    return new FillInDefaultFormatsResult();
  }
  
  public Search createSearch()
  {
    return new Search();
  }
  
  public SearchParams createSearchParams()
  {
    return new SearchParams();
  }
  
  public ExecuteWriteback createExecuteWriteback()
  {
    return new ExecuteWriteback();
  }
  
  public SendMessageResult createSendMessageResult()
  {
    return new SendMessageResult();
  }
  
  public GetScorecardViewDimensionsResult createGetScorecardViewDimensionsResult()
  {
    return new GetScorecardViewDimensionsResult();
  }
  
  public ImpersonateResult createImpersonateResult()
  {
    return new ImpersonateResult();
  }
  
  public ExecuteIBotNow createExecuteIBotNow()
  {
    return new ExecuteIBotNow();
  }
  
  public CreateLinkResult createCreateLinkResult()
  {
    return new CreateLinkResult();
  }
  
  public GetObjectTypes createGetObjectTypes()
  {
    return new GetObjectTypes();
  }
  
  /**
   * GenerateDrillTo and GenerateKPIDrillTo each have their own sessionID wrapper; the two scopes
   * are distinct classes even though the element name is the same.
   */
  public GenerateDrillTo createGenerateDrillTo()
  {
    return new GenerateDrillTo();
  }
  
  public KPIRequest createKPIRequest()
  {
    return new KPIRequest();
  }
  
  public KPIColumnList createKPIColumnList()
  {
    return new KPIColumnList();
  }
  
  public KPIVariableList createKPIVariableList()
  {
    return new KPIVariableList();
  }
  
  public PurgeLogResult createPurgeLogResult()
  {
    return new PurgeLogResult();
  }
  
  public DeleteFavoriteCategoryResult createDeleteFavoriteCategoryResult()
  {
    return new DeleteFavoriteCategoryResult();
  }
  
  public EvaluateCondition createEvaluateCondition()
  {
    return new EvaluateCondition();
  }
  
  public KeepAlive createKeepAlive()
  {
    return new KeepAlive();
  }
  
  public EvaluateInlineConditionResult createEvaluateInlineConditionResult()
  {
    return new EvaluateInlineConditionResult();
  }
  
  public GetCounts createGetCounts()
  {
    return new GetCounts();
  }
  
  public SegmentationOptions createSegmentationOptions()
  {
    return new SegmentationOptions();
  }
  
  public DescribeHierarchyResult createDescribeHierarchyResult()
  {
    return new DescribeHierarchyResult();
  }
  
  public SAHierarchy createSAHierarchy()
  {
    return new SAHierarchy();
  }
  
  public AddFavoriteResult createAddFavoriteResult()
  {
    return new AddFavoriteResult();
  }
  
  public ArchiveTenantResult createArchiveTenantResult()
  {
    return new ArchiveTenantResult();
  }
  
  public RemoveFolderResult createRemoveFolderResult()
  {
    return new RemoveFolderResult();
  }
  
  public GetSubItems createGetSubItems()
  {
    return new GetSubItems();
  }
  
  /**
   * GetSubItemsParams is the declared type of the options element scoped to
   * GetSubItemsForIndexing. It shares its QName with the ScorecardDetailsOptions-typed options of
   * GetScorecardDetails.
   */
  public GetSubItemsParams createGetSubItemsParams()
  {
    return new GetSubItemsParams();
  }
  
  public GetScorecardViewDimensions createGetScorecardViewDimensions()
  {
    return new GetScorecardViewDimensions();
  }
  
  public GetPromptedFilters createGetPromptedFilters()
  {
    return new GetPromptedFilters();
  }
  
  public SendMessage createSendMessage()
  {
    return new SendMessage();
  }
  
  public AddScorecardView createAddScorecardView()
  {
    return new AddScorecardView();
  }
  
  public GetHeadersHtml createGetHeadersHtml()
  {
    return new GetHeadersHtml();
  }
  
  /**
   * MoveInitiativeNode and MoveStrategyNode each appear as a scope for sessionID, via
   * createMoveInitiativeNodeSessionID and createMoveStrategyNodeSessionID respectively.
   */
  public MoveInitiativeNode createMoveInitiativeNode()
  {
    return new MoveInitiativeNode();
  }
  
  public UseQualifiedURLGeneratorResult createUseQualifiedURLGeneratorResult()
  {
    return new UseQualifiedURLGeneratorResult();
  }
  
  public MoveInitiativeNodeResult createMoveInitiativeNodeResult()
  {
    return new MoveInitiativeNodeResult();
  }
  
  public InitiativeNodeList createInitiativeNodeList()
  {
    return new InitiativeNodeList();
  }
  
  public AddReportForADFResult createAddReportForADFResult()
  {
    return new AddReportForADFResult();
  }
  
  public DeleteItem createDeleteItem()
  {
    return new DeleteItem();
  }
  
  public GetSubjectAreasResult createGetSubjectAreasResult()
  {
    return new GetSubjectAreasResult();
  }
  
  public SASubjectArea createSASubjectArea()
  {
    return new SASubjectArea();
  }
  
  public GetObjectCategoriesResult createGetObjectCategoriesResult()
  {
    return new GetObjectCategoriesResult();
  }
  
  public ObjectCategory createObjectCategory()
  {
    return new ObjectCategory();
  }
  
  public RenameAccountsResult createRenameAccountsResult()
  {
    return new RenameAccountsResult();
  }
  
  public Logonex createLogonex()
  {
    return new Logonex();
  }
  
  public SAWSessionParameters createSAWSessionParameters()
  {
    return new SAWSessionParameters();
  }
  
  public GetSessionVariables createGetSessionVariables()
  {
    return new GetSessionVariables();
  }
  
  public WriteListFilesResult createWriteListFilesResult()
  {
    return new WriteListFilesResult();
  }
  
  public AddPerspectiveResult createAddPerspectiveResult()
  {
    return new AddPerspectiveResult();
  }
  
  /**
   * Perspective is a scope for obj and permission, like ScorecardView, Objective and Initiative.
   * Its wrappers are createPerspectiveObj and createPerspectivePermission.
   */
  public Perspective createPerspective()
  {
    return new Perspective();
  }
  
  public UpdateScorecardItemACLResult createUpdateScorecardItemACLResult()
  {
    return new UpdateScorecardItemACLResult();
  }
  
  /**
   * UpdatedScorecardACLItem owns two scoped elements below: id (String) and itemInfo (ItemInfo).
   * It shares the id QName with the UpdateScorecardItemACL request.
   */
  public UpdatedScorecardACLItem createUpdatedScorecardACLItem()
  {
    return new UpdatedScorecardACLItem();
  }
  
  public CancelJob createCancelJob()
  {
    return new CancelJob();
  }
  
  public GetBIPSVariablesResult createGetBIPSVariablesResult()
  {
    return new GetBIPSVariablesResult();
  }
  
  public WriteObjects createWriteObjects()
  {
    return new WriteObjects();
  }
  
  /**
   * CatalogObject is the declared type of every obj wrapper, so an instance created here can be
   * placed under any of the five obj scopes through the matching method.
   */
  public CatalogObject createCatalogObject()
  {
    return new CatalogObject();
  }
  
  public SaveResultSet createSaveResultSet()
  {
    return new SaveResultSet();
  }
  
  public TreeNodePath createTreeNodePath()
  {
    return new TreeNodePath();
  }
  
  public ExecuteScorecardResult createExecuteScorecardResult()
  {
    return new ExecuteScorecardResult();
  }
  
  public ScorecardExecutionStatus createScorecardExecutionStatus()
  {
    return new ScorecardExecutionStatus();
  }
  
  public GetColumnFormatResult createGetColumnFormatResult()
  {
    return new GetColumnFormatResult();
  }
  
  public PurgeLog createPurgeLog()
  {
    return new PurgeLog();
  }
  
  /**
   * UpdateInitiativeNodeResult scopes a node element typed InitiativeNode. Its wrapper reuses the
   * same node QName that AddStrategyNodeResult uses for a StrategyNode.
   */
  public UpdateInitiativeNodeResult createUpdateInitiativeNodeResult()
  {
    return new UpdateInitiativeNodeResult();
  }
  
  /**
   * InitiativeNode appears both as a declared type (node in two results, nodeInitiative in
   * OpenTreeNodeResult) and as a scope for its own itemInfo and permission children.
   */
  public InitiativeNode createInitiativeNode()
  {
    return new InitiativeNode();
  }
  
  public GetUserPreferencesResult createGetUserPreferencesResult()
  {
    return new GetUserPreferencesResult();
  }
  
  /**
   * OpenTreeNodeResult declares two differently named node children, nodeInitiative and
   * nodeStrategy, each with its own wrapper method and declared type.
   */
  public OpenTreeNodeResult createOpenTreeNodeResult()
  {
    return new OpenTreeNodeResult();
  }
  
  /**
   * StrategyNode is a declared type (node in two results, nodeStrategy) and also a scope for three
   * children: itemInfo, permission and balanceInfo.
   */
  public StrategyNode createStrategyNode()
  {
    return new StrategyNode();
  }
  
  public GetBIPSVariables createGetBIPSVariables()
  {
    return new GetBIPSVariables();
  }
  
  public UpdateGlobalPrivilegeACL createUpdateGlobalPrivilegeACL()
  {
    return new UpdateGlobalPrivilegeACL();
  }
  
  public UpdateACLParams createUpdateACLParams()
  {
    return new UpdateACLParams();
  }
  
  public OverrideAssessmentResult createOverrideAssessmentResult()
  {
    return new OverrideAssessmentResult();
  }
  
  public AssessmentOverrideStatus createAssessmentOverrideStatus()
  {
    return new AssessmentOverrideStatus();
  }
  
  public CopyItemResult createCopyItemResult()
  {
    return new CopyItemResult();
  }
  
  public UpgradeXML createUpgradeXML()
  {
    return new UpgradeXML();
  }
  
  public CreateLink createCreateLink()
  {
    return new CreateLink();
  }
  
  public UnarchiveTenantResult createUnarchiveTenantResult()
  {
    return new UnarchiveTenantResult();
  }
  
  public CreateScorecard createCreateScorecard()
  {
    return new CreateScorecard();
  }
  
  public ExportResult createExportResult()
  {
    return new ExportResult();
  }
  
  public GetObjectCreateList createGetObjectCreateList()
  {
    return new GetObjectCreateList();
  }
  
  public KeepAliveResult createKeepAliveResult()
  {
    return new KeepAliveResult();
  }
  
  public GetScorecardKPIDimensions createGetScorecardKPIDimensions()
  {
    return new GetScorecardKPIDimensions();
  }
  
  public MoveIBotResult createMoveIBotResult()
  {
    return new MoveIBotResult();
  }
  
  public SetItemAttributes createSetItemAttributes()
  {
    return new SetItemAttributes();
  }
  
  public DescribeTableResult createDescribeTableResult()
  {
    return new DescribeTableResult();
  }
  
  public SATable createSATable()
  {
    return new SATable();
  }
  
  public SetBridgeResult createSetBridgeResult()
  {
    return new SetBridgeResult();
  }
  
  public GetJobInfoResult createGetJobInfoResult()
  {
    return new GetJobInfoResult();
  }
  
  public CreateAccounts createCreateAccounts()
  {
    return new CreateAccounts();
  }
  
  public EndPageResult createEndPageResult()
  {
    return new EndPageResult();
  }
  
  public CloseScorecardResult createCloseScorecardResult()
  {
    return new CloseScorecardResult();
  }
  
  public VoidType createVoidType()
  {
    return new VoidType();
  }
  
  public Export createExport()
  {
    return new Export();
  }
  
  public CatalogItemsFilter createCatalogItemsFilter()
  {
    return new CatalogItemsFilter();
  }
  
  public InitiateAnalysisExport createInitiateAnalysisExport()
  {
    return new InitiateAnalysisExport();
  }
  
  public AnalysisExportExecutionOptions createAnalysisExportExecutionOptions()
  {
    return new AnalysisExportExecutionOptions();
  }
  
  public CompleteAnalysisExport createCompleteAnalysisExport()
  {
    return new CompleteAnalysisExport();
  }
  
  public IsMemberResult createIsMemberResult()
  {
    return new IsMemberResult();
  }
  
  public WriteListFiles createWriteListFiles()
  {
    return new WriteListFiles();
  }
  
  public GetFavorites createGetFavorites()
  {
    return new GetFavorites();
  }
  
  public GetPermissionsEx createGetPermissionsEx()
  {
    return new GetPermissionsEx();
  }
  
  public GetHtmlForPageWithOneReport createGetHtmlForPageWithOneReport()
  {
    return new GetHtmlForPageWithOneReport();
  }
  
  public StartPageParams createStartPageParams()
  {
    return new StartPageParams();
  }
  
  public GetDashboardPromptsExpression createGetDashboardPromptsExpression()
  {
    return new GetDashboardPromptsExpression();
  }
  
  public DashboardPrompts createDashboardPrompts()
  {
    return new DashboardPrompts();
  }
  
  public ExecuteKPIDimensionLOVQueryResult createExecuteKPIDimensionLOVQueryResult()
  {
    return new ExecuteKPIDimensionLOVQueryResult();
  }
  
  public GetItemInfoForIndexing createGetItemInfoForIndexing()
  {
    return new GetItemInfoForIndexing();
  }
  
  public GetKPIContributionWheelDimensions createGetKPIContributionWheelDimensions()
  {
    return new GetKPIContributionWheelDimensions();
  }
  
  public RemoveJobsResult createRemoveJobsResult()
  {
    return new RemoveJobsResult();
  }
  
  public GetGlobalPrivilegeACL createGetGlobalPrivilegeACL()
  {
    return new GetGlobalPrivilegeACL();
  }
  
  public GetCommonBodyHtml createGetCommonBodyHtml()
  {
    return new GetCommonBodyHtml();
  }
  
  public GetPromptElements createGetPromptElements()
  {
    return new GetPromptElements();
  }
  
  public NameValuePair createNameValuePair()
  {
    return new NameValuePair();
  }
  
  public ClearRoleHierarchyCacheResult createClearRoleHierarchyCacheResult()
  {
    return new ClearRoleHierarchyCacheResult();
  }
  
  public GetMostRecents createGetMostRecents()
  {
    return new GetMostRecents();
  }
  
  public LogonmtResult createLogonmtResult()
  {
    return new LogonmtResult();
  }
  
  public CheckOperationPermissionsResult createCheckOperationPermissionsResult()
  {
    return new CheckOperationPermissionsResult();
  }
  
  public DeleteScorecardView createDeleteScorecardView()
  {
    return new DeleteScorecardView();
  }
  
  public GetAccountTenantIDResult createGetAccountTenantIDResult()
  {
    return new GetAccountTenantIDResult();
  }
  
  public DeleteStrategyNodeResult createDeleteStrategyNodeResult()
  {
    return new DeleteStrategyNodeResult();
  }
  
  public CancelJobResult createCancelJobResult()
  {
    return new CancelJobResult();
  }
  
  public OverrideAssessment createOverrideAssessment()
  {
    return new OverrideAssessment();
  }
  
  public RemoveFolder createRemoveFolder()
  {
    return new RemoveFolder();
  }
  
  public GetColumnLOVSqlResult createGetColumnLOVSqlResult()
  {
    return new GetColumnLOVSqlResult();
  }
  
  public UpdateCatalogItemACL createUpdateCatalogItemACL()
  {
    return new UpdateCatalogItemACL();
  }
  
  public UpdateCatalogItemACLParams createUpdateCatalogItemACLParams()
  {
    return new UpdateCatalogItemACLParams();
  }
  
  public GetMembers createGetMembers()
  {
    return new GetMembers();
  }
  
  public ExecuteSQLQuery createExecuteSQLQuery()
  {
    return new ExecuteSQLQuery();
  }
  
  public XMLQueryExecutionOptions createXMLQueryExecutionOptions()
  {
    return new XMLQueryExecutionOptions();
  }
  
  public GetColumnFormat createGetColumnFormat()
  {
    return new GetColumnFormat();
  }
  
  public CloseScorecardAssessmentResult createCloseScorecardAssessmentResult()
  {
    return new CloseScorecardAssessmentResult();
  }
  
  public ScorecardCloseStatus createScorecardCloseStatus()
  {
    return new ScorecardCloseStatus();
  }
  
  public GetMembersResult createGetMembersResult()
  {
    return new GetMembersResult();
  }
  
  public GetJobReferencesResult createGetJobReferencesResult()
  {
    return new GetJobReferencesResult();
  }
  
  public GetSessionVariablesResult createGetSessionVariablesResult()
  {
    return new GetSessionVariablesResult();
  }
  
  public Import createImport()
  {
    return new Import();
  }
  
  public PathMap createPathMap()
  {
    return new PathMap();
  }
  
  public CheckOperationPermissions createCheckOperationPermissions()
  {
    return new CheckOperationPermissions();
  }
  
  public GetCaptionsResult createGetCaptionsResult()
  {
    return new GetCaptionsResult();
  }
  
  public CaptionType createCaptionType()
  {
    return new CaptionType();
  }
  
  public LeaveGroups createLeaveGroups()
  {
    return new LeaveGroups();
  }
  
  public FillInDefaultFormats createFillInDefaultFormats()
  {
    return new FillInDefaultFormats();
  }
  
  public GetDashboardPromptsExpressionResult createGetDashboardPromptsExpressionResult()
  {
    return new GetDashboardPromptsExpressionResult();
  }
  
  public SubscribeResult createSubscribeResult()
  {
    return new SubscribeResult();
  }
  
  public DescribeHierarchy createDescribeHierarchy()
  {
    return new DescribeHierarchy();
  }
  
  public GetSessionEnvironmentResult createGetSessionEnvironmentResult()
  {
    return new GetSessionEnvironmentResult();
  }
  
  public SessionEnvironment createSessionEnvironment()
  {
    return new SessionEnvironment();
  }
  
  public GetDashboardPrompts createGetDashboardPrompts()
  {
    return new GetDashboardPrompts();
  }
  
  public SetItemAttributesResult createSetItemAttributesResult()
  {
    return new SetItemAttributesResult();
  }
  
  public DescribeColumnResult createDescribeColumnResult()
  {
    return new DescribeColumnResult();
  }
  
  public SAColumn createSAColumn()
  {
    return new SAColumn();
  }
  
  public EvaluateInlineCondition createEvaluateInlineCondition()
  {
    return new EvaluateInlineCondition();
  }
  
  public ArchiveTenant createArchiveTenant()
  {
    return new ArchiveTenant();
  }
  
  public PurgeJobInstances createPurgeJobInstances()
  {
    return new PurgeJobInstances();
  }
  
  public PurgeJobInstancesFilter createPurgeJobInstancesFilter()
  {
    return new PurgeJobInstancesFilter();
  }
  
  public UpdateScorecardItemACL createUpdateScorecardItemACL()
  {
    return new UpdateScorecardItemACL();
  }
  
  public GetMostRecentsResult createGetMostRecentsResult()
  {
    return new GetMostRecentsResult();
  }
  
  public MRUItem createMRUItem()
  {
    return new MRUItem();
  }
  
  public ReloadLogConfiguration createReloadLogConfiguration()
  {
    return new ReloadLogConfiguration();
  }
  
  public ReadObjectsResult createReadObjectsResult()
  {
    return new ReadObjectsResult();
  }
  
  public SetOwnershipResult createSetOwnershipResult()
  {
    return new SetOwnershipResult();
  }
  
  public GetUserPreferences createGetUserPreferences()
  {
    return new GetUserPreferences();
  }
  
  public CancelKPIExecutionResult createCancelKPIExecutionResult()
  {
    return new CancelKPIExecutionResult();
  }
  
  public KPICancelationStatus createKPICancelationStatus()
  {
    return new KPICancelationStatus();
  }
  
  public WriteIBotResult createWriteIBotResult()
  {
    return new WriteIBotResult();
  }
  
  public GetMaintenanceMode createGetMaintenanceMode()
  {
    return new GetMaintenanceMode();
  }
  
  public JoinGroupsResult createJoinGroupsResult()
  {
    return new JoinGroupsResult();
  }
  
  public FetchNext createFetchNext()
  {
    return new FetchNext();
  }
  
  /**
   * GetSubItemsForIndexing scopes an options element typed GetSubItemsParams. Build that value
   * with createGetSubItemsParams and wrap it with createGetSubItemsForIndexingOptions.
   */
  public GetSubItemsForIndexing createGetSubItemsForIndexing()
  {
    return new GetSubItemsForIndexing();
  }
  
  public SetItemProperty createSetItemProperty()
  {
    return new SetItemProperty();
  }
  
  public GetColumnLOVSql createGetColumnLOVSql()
  {
    return new GetColumnLOVSql();
  }
  
  public LovDef createLovDef()
  {
    return new LovDef();
  }
  
  public GetHtmlForPageWithOneReportResult createGetHtmlForPageWithOneReportResult()
  {
    return new GetHtmlForPageWithOneReportResult();
  }
  
  public DescribeSubjectAreaResult createDescribeSubjectAreaResult()
  {
    return new DescribeSubjectAreaResult();
  }
  
  public DeleteStrategyNode createDeleteStrategyNode()
  {
    return new DeleteStrategyNode();
  }
  
  public StartPageResult createStartPageResult()
  {
    return new StartPageResult();
  }
  
  public GetSessionEnvironment createGetSessionEnvironment()
  {
    return new GetSessionEnvironment();
  }
  
  public FetchNextKPIDimensionLOV createFetchNextKPIDimensionLOV()
  {
    return new FetchNextKPIDimensionLOV();
  }
  
  public UpdateFavorites createUpdateFavorites()
  {
    return new UpdateFavorites();
  }
  
  public MoveStrategyNodeResult createMoveStrategyNodeResult()
  {
    return new MoveStrategyNodeResult();
  }
  
  public StrategyNodeList createStrategyNodeList()
  {
    return new StrategyNodeList();
  }
  
  public GetJobReferences createGetJobReferences()
  {
    return new GetJobReferences();
  }
  
  public JobFilter createJobFilter()
  {
    return new JobFilter();
  }
  
  public ApplyReportDefaultsResult createApplyReportDefaultsResult()
  {
    return new ApplyReportDefaultsResult();
  }
  
  public StartPage createStartPage()
  {
    return new StartPage();
  }
  
  public GetTimezoneDataOffsetResult createGetTimezoneDataOffsetResult()
  {
    return new GetTimezoneDataOffsetResult();
  }
  
  public GetAnnotationsResult createGetAnnotationsResult()
  {
    return new GetAnnotationsResult();
  }
  
  public AnnotationStatus createAnnotationStatus()
  {
    return new AnnotationStatus();
  }
  
  public SaveResultSetResult createSaveResultSetResult()
  {
    return new SaveResultSetResult();
  }
  
  public GetIBotStatus createGetIBotStatus()
  {
    return new GetIBotStatus();
  }
  
  public FetchKPIAssessmentResult createFetchKPIAssessmentResult()
  {
    return new FetchKPIAssessmentResult();
  }
  
  public KPIExecutionStatus createKPIExecutionStatus()
  {
    return new KPIExecutionStatus();
  }
  
  public GetScorecardDetailsResult createGetScorecardDetailsResult()
  {
    return new GetScorecardDetailsResult();
  }
  
  /**
   * ScorecardSettings scopes a timeOut Integer and an itemInfo ItemInfo. Both are set through
   * wrapper methods, so each can be written as nil by wrapping null.
   */
  public ScorecardSettings createScorecardSettings()
  {
    return new ScorecardSettings();
  }
  
  public PerspectiveList createPerspectiveList()
  {
    return new PerspectiveList();
  }
  
  public ScorecardViewDocuments createScorecardViewDocuments()
  {
    return new ScorecardViewDocuments();
  }
  
  public CancelScorecardAssessmentResult createCancelScorecardAssessmentResult()
  {
    return new CancelScorecardAssessmentResult();
  }
  
  public ScorecardCancelationStatus createScorecardCancelationStatus()
  {
    return new ScorecardCancelationStatus();
  }
  
  public GetJob createGetJob()
  {
    return new GetJob();
  }
  
  public DeleteItemResult createDeleteItemResult()
  {
    return new DeleteItemResult();
  }
  
  public PurgeCache createPurgeCache()
  {
    return new PurgeCache();
  }
  
  public UpdateScorecardSettingsResult createUpdateScorecardSettingsResult()
  {
    return new UpdateScorecardSettingsResult();
  }
  
  public ExecuteScorecard createExecuteScorecard()
  {
    return new ExecuteScorecard();
  }
  
  public ScorecardExecutionOptions createScorecardExecutionOptions()
  {
    return new ScorecardExecutionOptions();
  }
  
  public ScorecardNodeList createScorecardNodeList()
  {
    return new ScorecardNodeList();
  }
  
  public ScorecardVariableList createScorecardVariableList()
  {
    return new ScorecardVariableList();
  }
  
  /**
   * Return is a static nested class of GetContextualQueryColumnInfoResult, created on its own
   * without an outer instance. Its method name joins the outer and inner class names in the same
   * way as the other nested factories.
   */
  public GetContextualQueryColumnInfoResult.Return createGetContextualQueryColumnInfoResultReturn()
  {
    return new GetContextualQueryColumnInfoResult.Return();
  }
  
  public ReadObjectsForIndexing createReadObjectsForIndexing()
  {
    return new ReadObjectsForIndexing();
  }
  
  public GetCountsResult createGetCountsResult()
  {
    return new GetCountsResult();
  }
  
  public GetCurUser createGetCurUser()
  {
    return new GetCurUser();
  }
  
  public ArchiveTenantExResult createArchiveTenantExResult()
  {
    return new ArchiveTenantExResult();
  }
  
  public SetBridgeURLResult createSetBridgeURLResult()
  {
    return new SetBridgeURLResult();
  }
  
  public UpdateScorecardSettings createUpdateScorecardSettings()
  {
    return new UpdateScorecardSettings();
  }
  
  public GetPermissionsResult createGetPermissionsResult()
  {
    return new GetPermissionsResult();
  }
  
  public DescribeLevelResult createDescribeLevelResult()
  {
    return new DescribeLevelResult();
  }
  
  /**
   * SAHierarchyLevel is the only scope of the columns element, whose value is a ColumnGroupMap
   * built by createColumnGroupMap and wrapped by createSAHierarchyLevelColumns.
   */
  public SAHierarchyLevel createSAHierarchyLevel()
  {
    return new SAHierarchyLevel();
  }
  
  public ProvisionTenant createProvisionTenant()
  {
    return new ProvisionTenant();
  }
  
  public GetItemInfoResult createGetItemInfoResult()
  {
    return new GetItemInfoResult();
  }
  
  public GetAccounts createGetAccounts()
  {
    return new GetAccounts();
  }
  
  public ApplyReportParams createApplyReportParams()
  {
    return new ApplyReportParams();
  }
  
  public ExportReplicationLogAsXml createExportReplicationLogAsXml()
  {
    return new ExportReplicationLogAsXml();
  }
  
  /**
   * GetScorecardDetails scopes two children here: sessionID and an options element of type
   * ScorecardDetailsOptions.
   */
  public GetScorecardDetails createGetScorecardDetails()
  {
    return new GetScorecardDetails();
  }
  
  /**
   * ScorecardDetailsOptions is the declared type of the options wrapper scoped to
   * GetScorecardDetails; the same options QName carries GetSubItemsParams in a different scope.
   */
  public ScorecardDetailsOptions createScorecardDetailsOptions()
  {
    return new ScorecardDetailsOptions();
  }
  
  public GenerateReportSQLResult createGenerateReportSQLResult()
  {
    return new GenerateReportSQLResult();
  }
  
  public EditScorecard createEditScorecard()
  {
    return new EditScorecard();
  }
  
  public GetCurUserResult createGetCurUserResult()
  {
    return new GetCurUserResult();
  }
  
  public PrepareCache createPrepareCache()
  {
    return new PrepareCache();
  }
  
  public DeleteFavoriteResult createDeleteFavoriteResult()
  {
    return new DeleteFavoriteResult();
  }
  
  public Logoff createLogoff()
  {
    return new Logoff();
  }
  
  public ApplyReportDefaults createApplyReportDefaults()
  {
    return new ApplyReportDefaults();
  }
  
  public CreateFolderResult createCreateFolderResult()
  {
    return new CreateFolderResult();
  }
  
  public GetGlobalPrivileges createGetGlobalPrivileges()
  {
    return new GetGlobalPrivileges();
  }
  
  public ExecuteKPIDimensionLOVQuery createExecuteKPIDimensionLOVQuery()
  {
    return new ExecuteKPIDimensionLOVQuery();
  }
  
  public GetHtmlForReport createGetHtmlForReport()
  {
    return new GetHtmlForReport();
  }
  
  public ExecuteXMLQuery createExecuteXMLQuery()
  {
    return new ExecuteXMLQuery();
  }
  
  public WriteIBot createWriteIBot()
  {
    return new WriteIBot();
  }
  
  public GetObjectCategories createGetObjectCategories()
  {
    return new GetObjectCategories();
  }
  
  public LogonResult createLogonResult()
  {
    return new LogonResult();
  }
  
  public GetReportElementsResult createGetReportElementsResult()
  {
    return new GetReportElementsResult();
  }
  
  public ReportADFParameters createReportADFParameters()
  {
    return new ReportADFParameters();
  }
  
  public SearchResult createSearchResult()
  {
    return new SearchResult();
  }
  
  public SearchResults createSearchResults()
  {
    return new SearchResults();
  }
  
  public WriteObjectsResult createWriteObjectsResult()
  {
    return new WriteObjectsResult();
  }
  
  public ErrorInfo createErrorInfo()
  {
    return new ErrorInfo();
  }
  
  public CreateScorecardResult createCreateScorecardResult()
  {
    return new CreateScorecardResult();
  }
  
  public MoveItem createMoveItem()
  {
    return new MoveItem();
  }
  
  public DescribeTable createDescribeTable()
  {
    return new DescribeTable();
  }
  
  public MaintenanceModeResult createMaintenanceModeResult()
  {
    return new MaintenanceModeResult();
  }
  
  public PurgeCacheResult createPurgeCacheResult()
  {
    return new PurgeCacheResult();
  }
  
  public GetUserLists createGetUserLists()
  {
    return new GetUserLists();
  }
  
  public UnprovisionTenantResult createUnprovisionTenantResult()
  {
    return new UnprovisionTenantResult();
  }
  
  public CompleteAnalysisExportResult createCompleteAnalysisExportResult()
  {
    return new CompleteAnalysisExportResult();
  }
  
  public AnalysisExportResult createAnalysisExportResult()
  {
    return new AnalysisExportResult();
  }
  
  public GetAccountTenantID createGetAccountTenantID()
  {
    return new GetAccountTenantID();
  }
  
  public GenerateReportSQL createGenerateReportSQL()
  {
    return new GenerateReportSQL();
  }
  
  public GetReportColumns createGetReportColumns()
  {
    return new GetReportColumns();
  }
  
  public GetMaintenanceModeResult createGetMaintenanceModeResult()
  {
    return new GetMaintenanceModeResult();
  }
  
  public GetObjectTypesResult createGetObjectTypesResult()
  {
    return new GetObjectTypesResult();
  }
  
  public ObjectTypes createObjectTypes()
  {
    return new ObjectTypes();
  }
  
  public Logonmt createLogonmt()
  {
    return new Logonmt();
  }
  
  public GetSubjectAreas createGetSubjectAreas()
  {
    return new GetSubjectAreas();
  }
  
  public GetHtmlForReportResult createGetHtmlForReportResult()
  {
    return new GetHtmlForReportResult();
  }
  
  public DeleteResultSetResult createDeleteResultSetResult()
  {
    return new DeleteResultSetResult();
  }
  
  public GetHeadersHtmlResult createGetHeadersHtmlResult()
  {
    return new GetHeadersHtmlResult();
  }
  
  public AddStrategyNode createAddStrategyNode()
  {
    return new AddStrategyNode();
  }
  
  public ForgetAccountsResult createForgetAccountsResult()
  {
    return new ForgetAccountsResult();
  }
  
  public RenameAccounts createRenameAccounts()
  {
    return new RenameAccounts();
  }
  
  public UnsubscribeResult createUnsubscribeResult()
  {
    return new UnsubscribeResult();
  }
  
  public ReadObjectResult createReadObjectResult()
  {
    return new ReadObjectResult();
  }
  
  public UnprovisionTenant createUnprovisionTenant()
  {
    return new UnprovisionTenant();
  }
  
  public GetConditionCustomizableReportElements createGetConditionCustomizableReportElements()
  {
    return new GetConditionCustomizableReportElements();
  }
  
  /**
   * GetAnnotations scopes overridesOnly (Boolean) and sessionID (String). Both are wrapped values,
   * so each can be absent, nil or set.
   */
  public GetAnnotations createGetAnnotations()
  {
    return new GetAnnotations();
  }
  
  public DescribeLevel createDescribeLevel()
  {
    return new DescribeLevel();
  }
  
  public FetchScorecardAssessment createFetchScorecardAssessment()
  {
    return new FetchScorecardAssessment();
  }
  
  public UpgradeXMLResult createUpgradeXMLResult()
  {
    return new UpgradeXMLResult();
  }
  
  public ImportResult createImportResult()
  {
    return new ImportResult();
  }
  
  public ImportError createImportError()
  {
    return new ImportError();
  }
  
  public UnarchiveTenant createUnarchiveTenant()
  {
    return new UnarchiveTenant();
  }
  
  public SetBridge createSetBridge()
  {
    return new SetBridge();
  }
  
  public UpdateInitiativeNode createUpdateInitiativeNode()
  {
    return new UpdateInitiativeNode();
  }
  
  public CancelQueryResult createCancelQueryResult()
  {
    return new CancelQueryResult();
  }
  
  /**
   * AddStrategyNodeResult is the scope after which the shared node QName constant is named; three
   * other result classes reuse it.
   */
  public AddStrategyNodeResult createAddStrategyNodeResult()
  {
    return new AddStrategyNodeResult();
  }
  
  public GetJobInstanceReferences createGetJobInstanceReferences()
  {
    return new GetJobInstanceReferences();
  }
  
  public JobInstanceFilter createJobInstanceFilter()
  {
    return new JobInstanceFilter();
  }
  
  public AddFavoriteCategory createAddFavoriteCategory()
  {
    return new AddFavoriteCategory();
  }
  
  public AddFavoriteCategoryResult createAddFavoriteCategoryResult()
  {
    return new AddFavoriteCategoryResult();
  }
  
  public ExecuteXMLQueryResult createExecuteXMLQueryResult()
  {
    return new ExecuteXMLQueryResult();
  }
  
  public QueryResults createQueryResults()
  {
    return new QueryResults();
  }
  
  public ExecuteIBotNowResult createExecuteIBotNowResult()
  {
    return new ExecuteIBotNowResult();
  }
  
  public ClearRoleHierarchyCache createClearRoleHierarchyCache()
  {
    return new ClearRoleHierarchyCache();
  }
  
  public CopyItem2 createCopyItem2()
  {
    return new CopyItem2();
  }
  
  public GetGroupsResult createGetGroupsResult()
  {
    return new GetGroupsResult();
  }
  
  public GetJobInstanceReferencesResult createGetJobInstanceReferencesResult()
  {
    return new GetJobInstanceReferencesResult();
  }
  
  public JobReferenceAndInstanceReferences createJobReferenceAndInstanceReferences()
  {
    return new JobReferenceAndInstanceReferences();
  }
  
  public ArchiveTenantEx createArchiveTenantEx()
  {
    return new ArchiveTenantEx();
  }
  
  public ArchiveOptions createArchiveOptions()
  {
    return new ArchiveOptions();
  }
  
  public AddInitiativeNode createAddInitiativeNode()
  {
    return new AddInitiativeNode();
  }
  
  public GetPrivilegesStatusResult createGetPrivilegesStatusResult()
  {
    return new GetPrivilegesStatusResult();
  }
  
  public GenerateDrillToResult createGenerateDrillToResult()
  {
    return new GenerateDrillToResult();
  }
  
  public KPIGenerateDrillToStatus createKPIGenerateDrillToStatus()
  {
    return new KPIGenerateDrillToStatus();
  }
  
  public UpdateCatalogItemACLResult createUpdateCatalogItemACLResult()
  {
    return new UpdateCatalogItemACLResult();
  }
  
  public IsMember createIsMember()
  {
    return new IsMember();
  }
  
  public RestoreTenant createRestoreTenant()
  {
    return new RestoreTenant();
  }
  
  public RemoveJobs createRemoveJobs()
  {
    return new RemoveJobs();
  }
  
  public GetUserHomeDirPath createGetUserHomeDirPath()
  {
    return new GetUserHomeDirPath();
  }
  
  public FetchNextResult createFetchNextResult()
  {
    return new FetchNextResult();
  }
  
  public CopyItem2Result createCopyItem2Result()
  {
    return new CopyItem2Result();
  }
  
  public GetPromptedColumns createGetPromptedColumns()
  {
    return new GetPromptedColumns();
  }
  
  public GetHtmlForADFIntegration createGetHtmlForADFIntegration()
  {
    return new GetHtmlForADFIntegration();
  }
  
  public GetReportColumnsResult createGetReportColumnsResult()
  {
    return new GetReportColumnsResult();
  }
  
  public Impersonate createImpersonate()
  {
    return new Impersonate();
  }
  
  public ImpersonateexResult createImpersonateexResult()
  {
    return new ImpersonateexResult();
  }
  
  public AuthResult createAuthResult()
  {
    return new AuthResult();
  }
  
  public CancelKPIExecution createCancelKPIExecution()
  {
    return new CancelKPIExecution();
  }
  
  public GenerateKPIDrillTo createGenerateKPIDrillTo()
  {
    return new GenerateKPIDrillTo();
  }
  
  public CreateFolder createCreateFolder()
  {
    return new CreateFolder();
  }
  
  public GetTimezoneDataOffset createGetTimezoneDataOffset()
  {
    return new GetTimezoneDataOffset();
  }
  
  public JoinGroups createJoinGroups()
  {
    return new JoinGroups();
  }
  
  public GetGroups createGetGroups()
  {
    return new GetGroups();
  }
  
  public ReadObjects createReadObjects()
  {
    return new ReadObjects();
  }
  
  public FetchKPIAssessment createFetchKPIAssessment()
  {
    return new FetchKPIAssessment();
  }
  
  public InitiateAnalysisExportResult createInitiateAnalysisExportResult()
  {
    return new InitiateAnalysisExportResult();
  }
  
  public DeleteIBotResult createDeleteIBotResult()
  {
    return new DeleteIBotResult();
  }
  
  public AddScorecardViewResult createAddScorecardViewResult()
  {
    return new AddScorecardViewResult();
  }
  
  public GetKPIWatchlistDimensionsResult createGetKPIWatchlistDimensionsResult()
  {
    return new GetKPIWatchlistDimensionsResult();
  }
  
  public GetGlobalPrivilegesResult createGetGlobalPrivilegesResult()
  {
    return new GetGlobalPrivilegesResult();
  }
  
  public Privilege createPrivilege()
  {
    return new Privilege();
  }
  
  public CloseScorecard createCloseScorecard()
  {
    return new CloseScorecard();
  }
  
  public DeletePerspective createDeletePerspective()
  {
    return new DeletePerspective();
  }
  
  public AddPerspective createAddPerspective()
  {
    return new AddPerspective();
  }
  
  public PasteItem2 createPasteItem2()
  {
    return new PasteItem2();
  }
  
  public DeleteResultSet createDeleteResultSet()
  {
    return new DeleteResultSet();
  }
  
  public ArrayOfGUIDs createArrayOfGUIDs()
  {
    return new ArrayOfGUIDs();
  }
  
  public EditScorecardResult createEditScorecardResult()
  {
    return new EditScorecardResult();
  }
  
  /**
   * GetSubjectAreasWithSort takes the same two sort-related elements as
   * DescribeSubjectAreaWithSort and reuses its QName constants.
   */
  public GetSubjectAreasWithSort createGetSubjectAreasWithSort()
  {
    return new GetSubjectAreasWithSort();
  }
  
  public GetScorecardKPIDimensionsResult createGetScorecardKPIDimensionsResult()
  {
    return new GetScorecardKPIDimensionsResult();
  }
  
  public RestoreTenantExResult createRestoreTenantExResult()
  {
    return new RestoreTenantExResult();
  }
  
  public GetPromptElementsResult createGetPromptElementsResult()
  {
    return new GetPromptElementsResult();
  }
  
  public PromptsObjectModel createPromptsObjectModel()
  {
    return new PromptsObjectModel();
  }
  
  public ReadObjectForIndexing createReadObjectForIndexing()
  {
    return new ReadObjectForIndexing();
  }
  
  public MarkForReplication createMarkForReplication()
  {
    return new MarkForReplication();
  }
  
  public ClearQueryCache createClearQueryCache()
  {
    return new ClearQueryCache();
  }
  
  public CreateAccountsResult createCreateAccountsResult()
  {
    return new CreateAccountsResult();
  }
  
  public GetJobResult createGetJobResult()
  {
    return new GetJobResult();
  }
  
  public Job createJob()
  {
    return new Job();
  }
  
  public GetJobInstance createGetJobInstance()
  {
    return new GetJobInstance();
  }
  
  public SetBridgeURL createSetBridgeURL()
  {
    return new SetBridgeURL();
  }
  
  public CancelJobInstanceResult createCancelJobInstanceResult()
  {
    return new CancelJobInstanceResult();
  }
  
  public GetPromptedColumnsResult createGetPromptedColumnsResult()
  {
    return new GetPromptedColumnsResult();
  }
  
  public PromptedColumnInfo createPromptedColumnInfo()
  {
    return new PromptedColumnInfo();
  }
  
  public UpdatePerspective createUpdatePerspective()
  {
    return new UpdatePerspective();
  }
  
  public GetJobInfo createGetJobInfo()
  {
    return new GetJobInfo();
  }
  
  public OpenTreeNode createOpenTreeNode()
  {
    return new OpenTreeNode();
  }
  
  public ExecuteKPI createExecuteKPI()
  {
    return new ExecuteKPI();
  }
  
  public KPIExecutionOptions createKPIExecutionOptions()
  {
    return new KPIExecutionOptions();
  }
  
  public KPIRequestList createKPIRequestList()
  {
    return new KPIRequestList();
  }
  
  public DeletePerspectiveResult createDeletePerspectiveResult()
  {
    return new DeletePerspectiveResult();
  }
  
  public ExecuteKPIResult createExecuteKPIResult()
  {
    return new ExecuteKPIResult();
  }
  
  public RestoreTenantEx createRestoreTenantEx()
  {
    return new RestoreTenantEx();
  }
  
  public RestoreOptions createRestoreOptions()
  {
    return new RestoreOptions();
  }
  
  public MoveIBot createMoveIBot()
  {
    return new MoveIBot();
  }
  
  public DeleteIBot createDeleteIBot()
  {
    return new DeleteIBot();
  }
  
  public UpdatePerspectiveResult createUpdatePerspectiveResult()
  {
    return new UpdatePerspectiveResult();
  }
  
  public GetAccountsResult createGetAccountsResult()
  {
    return new GetAccountsResult();
  }
  
  public UpdateCauseAndEffectLinkagesResult createUpdateCauseAndEffectLinkagesResult()
  {
    return new UpdateCauseAndEffectLinkagesResult();
  }
  
  public CauseAndEffectLinkagesUpdateFailures createCauseAndEffectLinkagesUpdateFailures()
  {
    return new CauseAndEffectLinkagesUpdateFailures();
  }
  
  public LogoffResult createLogoffResult()
  {
    return new LogoffResult();
  }
  
  public GetDashboardPromptsResult createGetDashboardPromptsResult()
  {
    return new GetDashboardPromptsResult();
  }
  
  public UpdateScorecardView createUpdateScorecardView()
  {
    return new UpdateScorecardView();
  }
  
  public AddFavorite createAddFavorite()
  {
    return new AddFavorite();
  }
  
  public GetItemInfo createGetItemInfo()
  {
    return new GetItemInfo();
  }
  
  public DeleteFavoriteCategory createDeleteFavoriteCategory()
  {
    return new DeleteFavoriteCategory();
  }
  
  public LogonexResult createLogonexResult()
  {
    return new LogonexResult();
  }
  
  public GetKPIWatchlistDimensions createGetKPIWatchlistDimensions()
  {
    return new GetKPIWatchlistDimensions();
  }
  
  public OpenScorecard createOpenScorecard()
  {
    return new OpenScorecard();
  }
  
  public ExecuteSQLQueryResult createExecuteSQLQueryResult()
  {
    return new ExecuteSQLQueryResult();
  }
  
  public UseQualifiedURLGenerator createUseQualifiedURLGenerator()
  {
    return new UseQualifiedURLGenerator();
  }
  
  public GetJobInstanceResult createGetJobInstanceResult()
  {
    return new GetJobInstanceResult();
  }
  
  public JobInstance createJobInstance()
  {
    return new JobInstance();
  }
  
  /**
   * AddInitiativeNodeResult scopes a node element typed InitiativeNode. On output it looks the
   * same as the strategy-node results; only the content type differs.
   */
  public AddInitiativeNodeResult createAddInitiativeNodeResult()
  {
    return new AddInitiativeNodeResult();
  }
  
  public CancelQuery createCancelQuery()
  {
    return new CancelQuery();
  }
  
  public GetPromptedFiltersResult createGetPromptedFiltersResult()
  {
    return new GetPromptedFiltersResult();
  }
  
  public Subscribe createSubscribe()
  {
    return new Subscribe();
  }
  
  public GetPrivilegesStatus createGetPrivilegesStatus()
  {
    return new GetPrivilegesStatus();
  }
  
  public FetchScorecardAssessmentResult createFetchScorecardAssessmentResult()
  {
    return new FetchScorecardAssessmentResult();
  }
  
  /**
   * UpdateStrategyNodeResult scopes node typed StrategyNode, mirroring AddStrategyNodeResult.
   */
  public UpdateStrategyNodeResult createUpdateStrategyNodeResult()
  {
    return new UpdateStrategyNodeResult();
  }
  
  public DeleteScorecardViewResult createDeleteScorecardViewResult()
  {
    return new DeleteScorecardViewResult();
  }
  
  public UpdateStrategyNode createUpdateStrategyNode()
  {
    return new UpdateStrategyNode();
  }
  
  public CancelScorecardAssessment createCancelScorecardAssessment()
  {
    return new CancelScorecardAssessment();
  }
  
  public MarkForReplicationResult createMarkForReplicationResult()
  {
    return new MarkForReplicationResult();
  }
  
  public AddReportForADF createAddReportForADF()
  {
    return new AddReportForADF();
  }
  
  public MoveStrategyNode createMoveStrategyNode()
  {
    return new MoveStrategyNode();
  }
  
  public SetOwnership createSetOwnership()
  {
    return new SetOwnership();
  }
  
  public Impersonateex createImpersonateex()
  {
    return new Impersonateex();
  }
  
  public ExecuteWritebackResult createExecuteWritebackResult()
  {
    return new ExecuteWritebackResult();
  }
  
  public EvaluateConditionResult createEvaluateConditionResult()
  {
    return new EvaluateConditionResult();
  }
  
  public ReloadLogConfigurationResult createReloadLogConfigurationResult()
  {
    return new ReloadLogConfigurationResult();
  }
  
  public GetCustomBasePathResult createGetCustomBasePathResult()
  {
    return new GetCustomBasePathResult();
  }
  
  public AddAnnotationResult createAddAnnotationResult()
  {
    return new AddAnnotationResult();
  }
  
  public GetCustomBasePath createGetCustomBasePath()
  {
    return new GetCustomBasePath();
  }
  
  public CopyItem createCopyItem()
  {
    return new CopyItem();
  }
  
  public PasteItem2Result createPasteItem2Result()
  {
    return new PasteItem2Result();
  }
  
  public DeleteInitiativeNode createDeleteInitiativeNode()
  {
    return new DeleteInitiativeNode();
  }
  
  /**
   * BalanceInfo is the declared type of the balanceInfo element, which is declared only under
   * StrategyNode.
   */
  public BalanceInfo createBalanceInfo()
  {
    return new BalanceInfo();
  }
  
  public InitiativeReferences createInitiativeReferences()
  {
    return new InitiativeReferences();
  }
  
  public IndividualPromptRunTimeInfoDataTypeDoubleColumnInfo createIndividualPromptRunTimeInfoDataTypeDoubleColumnInfo()
  {
    return new IndividualPromptRunTimeInfoDataTypeDoubleColumnInfo();
  }
  
  public IndividualPromptRunTimeInfoDataTypeHierarchyInfo createIndividualPromptRunTimeInfoDataTypeHierarchyInfo()
  {
    return new IndividualPromptRunTimeInfoDataTypeHierarchyInfo();
  }
  
  public ObjectIcon createObjectIcon()
  {
    return new ObjectIcon();
  }
  
  public AssessmentRule createAssessmentRule()
  {
    return new AssessmentRule();
  }
  
  public CreatableItem createCreatableItem()
  {
    return new CreatableItem();
  }
  
  public DashboardPrompt createDashboardPrompt()
  {
    return new DashboardPrompt();
  }
  
  public KPIResultColumn createKPIResultColumn()
  {
    return new KPIResultColumn();
  }
  
  public ScorecardAssessmentResultSet createScorecardAssessmentResultSet()
  {
    return new ScorecardAssessmentResultSet();
  }
  
  public TemplateInfoInstance createTemplateInfoInstance()
  {
    return new TemplateInfoInstance();
  }
  
  public KPIDimensionLOVResultSet createKPIDimensionLOVResultSet()
  {
    return new KPIDimensionLOVResultSet();
  }
  
  public JobTrigger createJobTrigger()
  {
    return new JobTrigger();
  }
  
  public IndividualPromptRunTimeInfoSingleValueType createIndividualPromptRunTimeInfoSingleValueType()
  {
    return new IndividualPromptRunTimeInfoSingleValueType();
  }
  
  public IndividualPromptRunTimeInfoLimitedByPromptRefGroups createIndividualPromptRunTimeInfoLimitedByPromptRefGroups()
  {
    return new IndividualPromptRunTimeInfoLimitedByPromptRefGroups();
  }
  
  public MonthlyDateTrigger createMonthlyDateTrigger()
  {
    return new MonthlyDateTrigger();
  }
  
  public TenantUnarchiveDetails createTenantUnarchiveDetails()
  {
    return new TenantUnarchiveDetails();
  }
  
  public SubType createSubType()
  {
    return new SubType();
  }
  
  public CauseAndEffectLinkagesUpdateFailure createCauseAndEffectLinkagesUpdateFailure()
  {
    return new CauseAndEffectLinkagesUpdateFailure();
  }
  
  public IndividualPromptRunTimeInfoDataTypeHierarchyFormulaLevels createIndividualPromptRunTimeInfoDataTypeHierarchyFormulaLevels()
  {
    return new IndividualPromptRunTimeInfoDataTypeHierarchyFormulaLevels();
  }
  
  public Weight createWeight()
  {
    return new Weight();
  }
  
  public IndividualPromptRunTimeInfoDataTypeHierarchyLevelInfo createIndividualPromptRunTimeInfoDataTypeHierarchyLevelInfo()
  {
    return new IndividualPromptRunTimeInfoDataTypeHierarchyLevelInfo();
  }
  
  public DimensionMappings createDimensionMappings()
  {
    return new DimensionMappings();
  }
  
  public LinkedStrategyNode createLinkedStrategyNode()
  {
    return new LinkedStrategyNode();
  }
  
  public LinkedInitiativeNode createLinkedInitiativeNode()
  {
    return new LinkedInitiativeNode();
  }
  
  /**
   * KPIDimensionValue is the declared type of defaultValue in three scopes and is itself the scope
   * for levelID and displayValue. So a defaultValue wrapper can hold an object whose own children
   * are wrapper values.
   */
  public KPIDimensionValue createKPIDimensionValue()
  {
    return new KPIDimensionValue();
  }
  
  public IndividualPromptRunTimeInfoLimitedByPromptReference createIndividualPromptRunTimeInfoLimitedByPromptReference()
  {
    return new IndividualPromptRunTimeInfoLimitedByPromptReference();
  }
  
  public GetSubItemsFilter createGetSubItemsFilter()
  {
    return new GetSubItemsFilter();
  }
  
  public IndividualPromptRunTimeInfoCurrentValues createIndividualPromptRunTimeInfoCurrentValues()
  {
    return new IndividualPromptRunTimeInfoCurrentValues();
  }
  
  public KPIPinning createKPIPinning()
  {
    return new KPIPinning();
  }
  
  /**
   * ScorecardNodeResult scopes a single declared element here, validActionLinks, typed String.
   */
  public ScorecardNodeResult createScorecardNodeResult()
  {
    return new ScorecardNodeResult();
  }
  
  public TenantArchiveDetails createTenantArchiveDetails()
  {
    return new TenantArchiveDetails();
  }
  
  public IndividualPromptRunTimeInfoDataTypeHierarchyLevels createIndividualPromptRunTimeInfoDataTypeHierarchyLevels()
  {
    return new IndividualPromptRunTimeInfoDataTypeHierarchyLevels();
  }
  
  /**
   * Initiative is the last scope in the class for obj and permission, handled by
   * createInitiativeObj and createInitiativePermission at the end.
   */
  public Initiative createInitiative()
  {
    return new Initiative();
  }
  
  public ObjectIcons createObjectIcons()
  {
    return new ObjectIcons();
  }
  
  public KPIVariable createKPIVariable()
  {
    return new KPIVariable();
  }
  
  public CauseAndEffectLinkage createCauseAndEffectLinkage()
  {
    return new CauseAndEffectLinkage();
  }
  
  public ReportRegularColumn createReportRegularColumn()
  {
    return new ReportRegularColumn();
  }
  
  public PromptStepObjectModel createPromptStepObjectModel()
  {
    return new PromptStepObjectModel();
  }
  
  public KPIResult createKPIResult()
  {
    return new KPIResult();
  }
  
  /**
   * DimensionMapping is the third scope that shares the defaultValue, displayLabel and
   * mappedToDimensionID names with the two dimension-reference nested types.
   */
  public DimensionMapping createDimensionMapping()
  {
    return new DimensionMapping();
  }
  
  public ReportADFParameter createReportADFParameter()
  {
    return new ReportADFParameter();
  }
  
  public CustomAttributes createCustomAttributes()
  {
    return new CustomAttributes();
  }
  
  public ObjectCustomAttribute createObjectCustomAttribute()
  {
    return new ObjectCustomAttribute();
  }
  
  public SAWLocale createSAWLocale()
  {
    return new SAWLocale();
  }
  
  public URLGeneratorParams createURLGeneratorParams()
  {
    return new URLGeneratorParams();
  }
  
  public ScorecardVariable createScorecardVariable()
  {
    return new ScorecardVariable();
  }
  
  public ObjectFilter createObjectFilter()
  {
    return new ObjectFilter();
  }
  
  public LogonParameter createLogonParameter()
  {
    return new LogonParameter();
  }
  
  public ScorecardNode createScorecardNode()
  {
    return new ScorecardNode();
  }
  
  public DailyTrigger createDailyTrigger()
  {
    return new DailyTrigger();
  }
  
  public IndividualPromptRunTimeInfoAdditionalAttributes createIndividualPromptRunTimeInfoAdditionalAttributes()
  {
    return new IndividualPromptRunTimeInfoAdditionalAttributes();
  }
  
  public WeeklyTrigger createWeeklyTrigger()
  {
    return new WeeklyTrigger();
  }
  
  public IndividualPromptRunTimeInfo createIndividualPromptRunTimeInfo()
  {
    return new IndividualPromptRunTimeInfo();
  }
  
  /**
   * OverriddenAssessment scopes overriddenTimeDisplay, whose QName no other scope uses.
   */
  public OverriddenAssessment createOverriddenAssessment()
  {
    return new OverriddenAssessment();
  }
  
  public IndividualPromptObjectModel createIndividualPromptObjectModel()
  {
    return new IndividualPromptObjectModel();
  }
  
  public MonthlyDayOfWeekTrigger createMonthlyDayOfWeekTrigger()
  {
    return new MonthlyDayOfWeekTrigger();
  }
  
  public ObjectiveReferences createObjectiveReferences()
  {
    return new ObjectiveReferences();
  }
  
  /**
   * Annotation scopes entryTimeDisplay, a String wrapper declared only for this class.
   */
  public Annotation createAnnotation()
  {
    return new Annotation();
  }
  
  public SubTypes createSubTypes()
  {
    return new SubTypes();
  }
  
  public ReportHierarchicalColumn createReportHierarchicalColumn()
  {
    return new ReportHierarchicalColumn();
  }
  
  public ADFParameterValues createADFParameterValues()
  {
    return new ADFParameterValues();
  }
  
  public NameValueArrayPair createNameValueArrayPair()
  {
    return new NameValueArrayPair();
  }
  
  public IndividualPromptRunTimeInfoAvailableOptions createIndividualPromptRunTimeInfoAvailableOptions()
  {
    return new IndividualPromptRunTimeInfoAvailableOptions();
  }
  
  public IndividualPromptRunTimeInfoDataTypeHierarchyLevelSQLInfo createIndividualPromptRunTimeInfoDataTypeHierarchyLevelSQLInfo()
  {
    return new IndividualPromptRunTimeInfoDataTypeHierarchyLevelSQLInfo();
  }
  
  public PathMapEntry createPathMapEntry()
  {
    return new PathMapEntry();
  }
  
  /**
   * PinnedKPI scopes obj and permission just as ScorecardView does, reusing the same two QName
   * constants.
   */
  public PinnedKPI createPinnedKPI()
  {
    return new PinnedKPI();
  }
  
  public KPIResultSet createKPIResultSet()
  {
    return new KPIResultSet();
  }
  
  public FileInfo createFileInfo()
  {
    return new FileInfo();
  }
  
  public AssessmentMappings createAssessmentMappings()
  {
    return new AssessmentMappings();
  }
  
  public IndividualPromptRunTimeInfoValuesType createIndividualPromptRunTimeInfoValuesType()
  {
    return new IndividualPromptRunTimeInfoValuesType();
  }
  
  /**
   * Objective scopes obj and permission through createObjectiveObj and createObjectivePermission.
   */
  public Objective createObjective()
  {
    return new Objective();
  }
  
  public PromptStepRunTimeInfo createPromptStepRunTimeInfo()
  {
    return new PromptStepRunTimeInfo();
  }
  
  public ExpressionType createExpressionType()
  {
    return new ExpressionType();
  }
  
  public Variable createVariable()
  {
    return new Variable();
  }
  
  public WeightedRule createWeightedRule()
  {
    return new WeightedRule();
  }
  
  public AssessmentMapping createAssessmentMapping()
  {
    return new AssessmentMapping();
  }
  
  public LevelColumn createLevelColumn()
  {
    return new LevelColumn();
  }
  
  public IndividualPromptRunTimeInfoLimitedByInfo createIndividualPromptRunTimeInfoLimitedByInfo()
  {
    return new IndividualPromptRunTimeInfoLimitedByInfo();
  }
  
  public AccessControlToken createAccessControlToken()
  {
    return new AccessControlToken();
  }
  
  public SAWException createSAWException()
  {
    return new SAWException();
  }
  
  public AnnotationsList createAnnotationsList()
  {
    return new AnnotationsList();
  }
  
  public UserListItem createUserListItem()
  {
    return new UserListItem();
  }
  
  /**
   * KPIDimensionPinning shares the displayValue element name with KPIDimensionValue; the scope
   * argument keeps the two declarations apart.
   */
  public KPIDimensionPinning createKPIDimensionPinning()
  {
    return new KPIDimensionPinning();
  }
  
  public JobStats createJobStats()
  {
    return new JobStats();
  }
  
  public TemplateInfo createTemplateInfo()
  {
    return new TemplateInfo();
  }
  
  public PromptCollectionRunTimeInfo createPromptCollectionRunTimeInfo()
  {
    return new PromptCollectionRunTimeInfo();
  }
  
  public IndividualPromptRunTimeInfoDataType createIndividualPromptRunTimeInfoDataType()
  {
    return new IndividualPromptRunTimeInfoDataType();
  }
  
  /**
   * ColumnGroup is nested two levels deep, inside ColumnGroupMap.Entry, and like the other nested
   * types here it is static, since no outer object is supplied.
   */
  public ColumnGroupMap.Entry.ColumnGroup createColumnGroupMapEntryColumnGroup()
  {
    return new ColumnGroupMap.Entry.ColumnGroup();
  }
  
  /**
   * Creates the nested reference type that serves as scope for the three scorecard
   * dimension-reference wrappers that follow the plain factories.
   */
  public ScorecardDimensionReferences.ScorecardDimensionReference createScorecardDimensionReferencesScorecardDimensionReference()
  {
    return new ScorecardDimensionReferences.ScorecardDimensionReference();
  }
  
  /**
   * Creates the nested reference type that serves as scope for the KPI variant of those three
   * wrappers.
   */
  public KPIDimensionReferences.KPIDimensionReference createKPIDimensionReferencesKPIDimensionReference()
  {
    return new KPIDimensionReferences.KPIDimensionReference();
  }
  
  /**
   * DetailedInfo is constructed with no JobInfo instance, so it is a static nested class, and the
   * new object is not attached to any JobInfo.
   */
  public JobInfo.DetailedInfo createJobInfoDetailedInfo()
  {
    return new JobInfo.DetailedInfo();
  }
  
  /**
   * Wraps the given text as the sortOrder child scoped to DescribeSubjectAreaWithSort. Passing
   * null yields a wrapper whose isNil() is true; JAXB writes that as an element marked xsi:nil
   * rather than leaving it out. A JAXBElement property left null is not written at all. The string
   * is not checked against any allowed set here.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sortOrder", scope=DescribeSubjectAreaWithSort.class)
  public JAXBElement<String> createDescribeSubjectAreaWithSortSortOrder(String value)
  {
    return new JAXBElement(_DescribeSubjectAreaWithSortSortOrder_QNAME, String.class, DescribeSubjectAreaWithSort.class, value);
  }
  
  /**
   * Same pattern with the sortOrderCaseSensitive name. Because the declared type is String, a
   * value such as "1" or "yes" is written exactly as given; nothing converts it to a boolean.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sortOrderCaseSensitive", scope=DescribeSubjectAreaWithSort.class)
  public JAXBElement<String> createDescribeSubjectAreaWithSortSortOrderCaseSensitive(String value)
  {
    return new JAXBElement(_DescribeSubjectAreaWithSortSortOrderCaseSensitive_QNAME, String.class, DescribeSubjectAreaWithSort.class, value);
  }
  
  /**
   * Builds a sessionID wrapper scoped to AddAnnotation. Every sessionID method in the class passes
   * the same QName and declared type; only the scope class argument differs, so pick the method
   * that names the class being filled.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=AddAnnotation.class)
  public JAXBElement<String> createAddAnnotationSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, AddAnnotation.class, value);
  }
  
  /**
   * sessionID for UpdatePerspective. The value is copied into the wrapper by reference as a
   * String, with no trimming or validation.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=UpdatePerspective.class)
  public JAXBElement<String> createUpdatePerspectiveSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, UpdatePerspective.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=CloseScorecardAssessment.class)
  public JAXBElement<String> createCloseScorecardAssessmentSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, CloseScorecardAssessment.class, value);
  }
  
  /**
   * sessionID for AddStrategyNode. Its result type, AddStrategyNodeResult, returns the node under
   * a differently scoped element built by the next method.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=AddStrategyNode.class)
  public JAXBElement<String> createAddStrategyNodeSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, AddStrategyNode.class, value);
  }
  
  /**
   * Wraps a StrategyNode as the node child of AddStrategyNodeResult. StrategyNode.class is the
   * declared type, so an instance of a subclass would be written with an xsi:type attribute naming
   * its actual type. A plain StrategyNode is written without one.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="node", scope=AddStrategyNodeResult.class)
  public JAXBElement<StrategyNode> createAddStrategyNodeResultNode(StrategyNode value)
  {
    return new JAXBElement(_AddStrategyNodeResultNode_QNAME, StrategyNode.class, AddStrategyNodeResult.class, value);
  }
  
  /**
   * Wraps a KPIDimensionValue as defaultValue under
   * ScorecardDimensionReferences.ScorecardDimensionReference. The KPIDimensionValue may itself
   * carry levelID and displayValue wrappers made by the KPIDimensionValue methods further down.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="defaultValue", scope=ScorecardDimensionReferences.ScorecardDimensionReference.class)
  public JAXBElement<KPIDimensionValue> createScorecardDimensionReferencesScorecardDimensionReferenceDefaultValue(KPIDimensionValue value)
  {
    return new JAXBElement(_ScorecardDimensionReferencesScorecardDimensionReferenceDefaultValue_QNAME, KPIDimensionValue.class, ScorecardDimensionReferences.ScorecardDimensionReference.class, value);
  }
  
  /**
   * displayLabel for the scorecard dimension reference; the QName is shared with the KPI reference
   * and DimensionMapping, so only the scope argument identifies the owner.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="displayLabel", scope=ScorecardDimensionReferences.ScorecardDimensionReference.class)
  public JAXBElement<String> createScorecardDimensionReferencesScorecardDimensionReferenceDisplayLabel(String value)
  {
    return new JAXBElement(_ScorecardDimensionReferencesScorecardDimensionReferenceDisplayLabel_QNAME, String.class, ScorecardDimensionReferences.ScorecardDimensionReference.class, value);
  }
  
  /**
   * mappedToDimensionID for the scorecard dimension reference, kept as an opaque String with no
   * lookup or checking of the ID.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="mappedToDimensionID", scope=ScorecardDimensionReferences.ScorecardDimensionReference.class)
  public JAXBElement<String> createScorecardDimensionReferencesScorecardDimensionReferenceMappedToDimensionID(String value)
  {
    return new JAXBElement(_ScorecardDimensionReferencesScorecardDimensionReferenceMappedToDimensionID_QNAME, String.class, ScorecardDimensionReferences.ScorecardDimensionReference.class, value);
  }
  
  /**
   * Same node QName as for AddStrategyNodeResult, scoped here to UpdateStrategyNodeResult, with
   * the same StrategyNode declared type.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="node", scope=UpdateStrategyNodeResult.class)
  public JAXBElement<StrategyNode> createUpdateStrategyNodeResultNode(StrategyNode value)
  {
    return new JAXBElement(_AddStrategyNodeResultNode_QNAME, StrategyNode.class, UpdateStrategyNodeResult.class, value);
  }
  
  /**
   * sessionID for UpdateScorecardSettings, whose payload type ScorecardSettings has its own
   * timeOut and itemInfo wrappers further down.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=UpdateScorecardSettings.class)
  public JAXBElement<String> createUpdateScorecardSettingsSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, UpdateScorecardSettings.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=AddInitiativeNode.class)
  public JAXBElement<String> createAddInitiativeNodeSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, AddInitiativeNode.class, value);
  }
  
  /**
   * sessionID for UpdateCauseAndEffectLinkages; wrapping null writes the sessionID element as nil
   * instead of leaving it out.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=UpdateCauseAndEffectLinkages.class)
  public JAXBElement<String> createUpdateCauseAndEffectLinkagesSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, UpdateCauseAndEffectLinkages.class, value);
  }
  
  /**
   * sortOrder for GetSubjectAreasWithSort, reusing the DescribeSubjectAreaWithSort QName constant,
   * so a change to that constant changes this element too.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sortOrder", scope=GetSubjectAreasWithSort.class)
  public JAXBElement<String> createGetSubjectAreasWithSortSortOrder(String value)
  {
    return new JAXBElement(_DescribeSubjectAreaWithSortSortOrder_QNAME, String.class, GetSubjectAreasWithSort.class, value);
  }
  
  /**
   * sortOrderCaseSensitive for GetSubjectAreasWithSort, again sharing the constant with the two
   * other sort scopes.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sortOrderCaseSensitive", scope=GetSubjectAreasWithSort.class)
  public JAXBElement<String> createGetSubjectAreasWithSortSortOrderCaseSensitive(String value)
  {
    return new JAXBElement(_DescribeSubjectAreaWithSortSortOrderCaseSensitive_QNAME, String.class, GetSubjectAreasWithSort.class, value);
  }
  
  /**
   * defaultValue for the KPI dimension reference. It differs from the scorecard variant only in
   * the scope class passed to the constructor.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="defaultValue", scope=KPIDimensionReferences.KPIDimensionReference.class)
  public JAXBElement<KPIDimensionValue> createKPIDimensionReferencesKPIDimensionReferenceDefaultValue(KPIDimensionValue value)
  {
    return new JAXBElement(_ScorecardDimensionReferencesScorecardDimensionReferenceDefaultValue_QNAME, KPIDimensionValue.class, KPIDimensionReferences.KPIDimensionReference.class, value);
  }
  
  /**
   * displayLabel for the KPI dimension reference.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="displayLabel", scope=KPIDimensionReferences.KPIDimensionReference.class)
  public JAXBElement<String> createKPIDimensionReferencesKPIDimensionReferenceDisplayLabel(String value)
  {
    return new JAXBElement(_ScorecardDimensionReferencesScorecardDimensionReferenceDisplayLabel_QNAME, String.class, KPIDimensionReferences.KPIDimensionReference.class, value);
  }
  
  /**
   * mappedToDimensionID for the KPI dimension reference, the last of the three KPI reference
   * wrappers.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="mappedToDimensionID", scope=KPIDimensionReferences.KPIDimensionReference.class)
  public JAXBElement<String> createKPIDimensionReferencesKPIDimensionReferenceMappedToDimensionID(String value)
  {
    return new JAXBElement(_ScorecardDimensionReferencesScorecardDimensionReferenceMappedToDimensionID_QNAME, String.class, KPIDimensionReferences.KPIDimensionReference.class, value);
  }
  
  /**
   * sessionID for CancelKPIExecution. Like every wrapper, it builds a new JAXBElement per call, so
   * setting the value on one wrapper does not change any other.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=CancelKPIExecution.class)
  public JAXBElement<String> createCancelKPIExecutionSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, CancelKPIExecution.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=MoveInitiativeNode.class)
  public JAXBElement<String> createMoveInitiativeNodeSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, MoveInitiativeNode.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=DeletePerspective.class)
  public JAXBElement<String> createDeletePerspectiveSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, DeletePerspective.class, value);
  }
  
  /**
   * Wraps a CatalogObject as the obj child of ScorecardView. The same QName serves PinnedKPI,
   * Perspective, Objective and Initiative, each with its own method.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="obj", scope=ScorecardView.class)
  public JAXBElement<CatalogObject> createScorecardViewObj(CatalogObject value)
  {
    return new JAXBElement(_ScorecardViewObj_QNAME, CatalogObject.class, ScorecardView.class, value);
  }
  
  /**
   * Wraps an Integer as the permission child of ScorecardView. For example, wrapping 5 writes an
   * element named permission whose text is 5, while wrapping null writes a nil permission element.
   * No range check is applied here.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="permission", scope=ScorecardView.class)
  public JAXBElement<Integer> createScorecardViewPermission(Integer value)
  {
    return new JAXBElement(_ScorecardViewPermission_QNAME, Integer.class, ScorecardView.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=FetchKPIAssessment.class)
  public JAXBElement<String> createFetchKPIAssessmentSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, FetchKPIAssessment.class, value);
  }
  
  /**
   * Wraps a ColumnGroupMap as columns under SAHierarchyLevel, the only declaration that uses this
   * QName.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="columns", scope=SAHierarchyLevel.class)
  public JAXBElement<ColumnGroupMap> createSAHierarchyLevelColumns(ColumnGroupMap value)
  {
    return new JAXBElement(_SAHierarchyLevelColumns_QNAME, ColumnGroupMap.class, SAHierarchyLevel.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=AddScorecardView.class)
  public JAXBElement<String> createAddScorecardViewSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, AddScorecardView.class, value);
  }
  
  /**
   * obj for PinnedKPI; the declared type is CatalogObject, as for every obj wrapper.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="obj", scope=PinnedKPI.class)
  public JAXBElement<CatalogObject> createPinnedKPIObj(CatalogObject value)
  {
    return new JAXBElement(_ScorecardViewObj_QNAME, CatalogObject.class, PinnedKPI.class, value);
  }
  
  /**
   * permission for PinnedKPI, boxed Integer, so null is allowed and marks the element nil.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="permission", scope=PinnedKPI.class)
  public JAXBElement<Integer> createPinnedKPIPermission(Integer value)
  {
    return new JAXBElement(_ScorecardViewPermission_QNAME, Integer.class, PinnedKPI.class, value);
  }
  
  /**
   * Wraps validActionLinks for ScorecardNodeResult as a single String; nothing here splits or
   * parses the text.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="validActionLinks", scope=ScorecardNodeResult.class)
  public JAXBElement<String> createScorecardNodeResultValidActionLinks(String value)
  {
    return new JAXBElement(_ScorecardNodeResultValidActionLinks_QNAME, String.class, ScorecardNodeResult.class, value);
  }
  
  /**
   * sessionID for ExecuteScorecard. ExecuteScorecard has no other scoped element declared in this
   * class.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=ExecuteScorecard.class)
  public JAXBElement<String> createExecuteScorecardSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, ExecuteScorecard.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=DeleteStrategyNode.class)
  public JAXBElement<String> createDeleteStrategyNodeSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, DeleteStrategyNode.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=CloseScorecard.class)
  public JAXBElement<String> createCloseScorecardSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, CloseScorecard.class, value);
  }
  
  /**
   * Wraps levelID under KPIDimensionValue. A KPIDimensionValue used as a defaultValue can carry
   * this child, which nests one wrapper inside another wrapper's value.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="levelID", scope=KPIDimensionValue.class)
  public JAXBElement<String> createKPIDimensionValueLevelID(String value)
  {
    return new JAXBElement(_KPIDimensionValueLevelID_QNAME, String.class, KPIDimensionValue.class, value);
  }
  
  /**
   * displayValue under KPIDimensionValue; KPIDimensionPinning reuses the same QName with its own
   * scope.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="displayValue", scope=KPIDimensionValue.class)
  public JAXBElement<String> createKPIDimensionValueDisplayValue(String value)
  {
    return new JAXBElement(_KPIDimensionValueDisplayValue_QNAME, String.class, KPIDimensionValue.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=FetchScorecardAssessment.class)
  public JAXBElement<String> createFetchScorecardAssessmentSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, FetchScorecardAssessment.class, value);
  }
  
  /**
   * overriddenTimeDisplay under OverriddenAssessment, held as display text with no date conversion
   * in either direction.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="overriddenTimeDisplay", scope=OverriddenAssessment.class)
  public JAXBElement<String> createOverriddenAssessmentOverriddenTimeDisplay(String value)
  {
    return new JAXBElement(_OverriddenAssessmentOverriddenTimeDisplay_QNAME, String.class, OverriddenAssessment.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=EditScorecard.class)
  public JAXBElement<String> createEditScorecardSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, EditScorecard.class, value);
  }
  
  /**
   * Wraps the overridesOnly flag for GetAnnotations. Boolean.TRUE writes the text true,
   * Boolean.FALSE writes false, and null writes a nil element. That gives three states distinct
   * from leaving the property unset, which omits the element.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="overridesOnly", scope=GetAnnotations.class)
  public JAXBElement<Boolean> createGetAnnotationsOverridesOnly(Boolean value)
  {
    return new JAXBElement(_GetAnnotationsOverridesOnly_QNAME, Boolean.class, GetAnnotations.class, value);
  }
  
  /**
   * sessionID for GetAnnotations, one of two wrappers scoped to that class.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=GetAnnotations.class)
  public JAXBElement<String> createGetAnnotationsSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, GetAnnotations.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=GetScorecardDetails.class)
  public JAXBElement<String> createGetScorecardDetailsSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, GetScorecardDetails.class, value);
  }
  
  /**
   * Wraps ScorecardDetailsOptions as options under GetScorecardDetails; the options QName is also
   * used with a different declared type under GetSubItemsForIndexing.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="options", scope=GetScorecardDetails.class)
  public JAXBElement<ScorecardDetailsOptions> createGetScorecardDetailsOptions(ScorecardDetailsOptions value)
  {
    return new JAXBElement(_GetScorecardDetailsOptions_QNAME, ScorecardDetailsOptions.class, GetScorecardDetails.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=ExecuteKPI.class)
  public JAXBElement<String> createExecuteKPISessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, ExecuteKPI.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=DeleteScorecardView.class)
  public JAXBElement<String> createDeleteScorecardViewSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, DeleteScorecardView.class, value);
  }
  
  /**
   * node for UpdateInitiativeNodeResult, typed InitiativeNode. It shares the node QName constant
   * with the strategy-node results.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="node", scope=UpdateInitiativeNodeResult.class)
  public JAXBElement<InitiativeNode> createUpdateInitiativeNodeResultNode(InitiativeNode value)
  {
    return new JAXBElement(_AddStrategyNodeResultNode_QNAME, InitiativeNode.class, UpdateInitiativeNodeResult.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=GenerateKPIDrillTo.class)
  public JAXBElement<String> createGenerateKPIDrillToSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, GenerateKPIDrillTo.class, value);
  }
  
  /**
   * node for AddInitiativeNodeResult, mirroring the update variant above with the same
   * InitiativeNode declared type.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="node", scope=AddInitiativeNodeResult.class)
  public JAXBElement<InitiativeNode> createAddInitiativeNodeResultNode(InitiativeNode value)
  {
    return new JAXBElement(_AddStrategyNodeResultNode_QNAME, InitiativeNode.class, AddInitiativeNodeResult.class, value);
  }
  
  /**
   * Wraps the id String for UpdateScorecardItemACL. The same id QName is also declared for
   * UpdatedScorecardACLItem, so the scope keeps the request's id apart from the per-item id.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="id", scope=UpdateScorecardItemACL.class)
  public JAXBElement<String> createUpdateScorecardItemACLId(String value)
  {
    return new JAXBElement(_UpdateScorecardItemACLId_QNAME, String.class, UpdateScorecardItemACL.class, value);
  }
  
  /**
   * sessionID for UpdateScorecardItemACL, which also scopes the id element wrapped just above.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=UpdateScorecardItemACL.class)
  public JAXBElement<String> createUpdateScorecardItemACLSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, UpdateScorecardItemACL.class, value);
  }
  
  /**
   * Wraps GetSubItemsParams as options under GetSubItemsForIndexing. It reuses the QName constant
   * named after GetScorecardDetails but passes GetSubItemsParams.class as the declared type.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="options", scope=GetSubItemsForIndexing.class)
  public JAXBElement<GetSubItemsParams> createGetSubItemsForIndexingOptions(GetSubItemsParams value)
  {
    return new JAXBElement(_GetScorecardDetailsOptions_QNAME, GetSubItemsParams.class, GetSubItemsForIndexing.class, value);
  }
  
  /**
   * id for UpdatedScorecardACLItem, the second scope of the id QName.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="id", scope=UpdatedScorecardACLItem.class)
  public JAXBElement<String> createUpdatedScorecardACLItemId(String value)
  {
    return new JAXBElement(_UpdateScorecardItemACLId_QNAME, String.class, UpdatedScorecardACLItem.class, value);
  }
  
  /**
   * itemInfo for UpdatedScorecardACLItem, typed ItemInfo like every itemInfo wrapper in the class.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="itemInfo", scope=UpdatedScorecardACLItem.class)
  public JAXBElement<ItemInfo> createUpdatedScorecardACLItemItemInfo(ItemInfo value)
  {
    return new JAXBElement(_UpdatedScorecardACLItemItemInfo_QNAME, ItemInfo.class, UpdatedScorecardACLItem.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=UpdateScorecardView.class)
  public JAXBElement<String> createUpdateScorecardViewSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, UpdateScorecardView.class, value);
  }
  
  /**
   * sessionID for OpenTreeNode, whose result type carries either a nodeInitiative or a
   * nodeStrategy element built further down.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=OpenTreeNode.class)
  public JAXBElement<String> createOpenTreeNodeSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, OpenTreeNode.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=UpdateInitiativeNode.class)
  public JAXBElement<String> createUpdateInitiativeNodeSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, UpdateInitiativeNode.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=GetKPIWatchlistDimensions.class)
  public JAXBElement<String> createGetKPIWatchlistDimensionsSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, GetKPIWatchlistDimensions.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=CancelScorecardAssessment.class)
  public JAXBElement<String> createCancelScorecardAssessmentSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, CancelScorecardAssessment.class, value);
  }
  
  /**
   * itemInfo under StrategyNode, one of three scoped children that StrategyNode owns, with
   * permission and balanceInfo.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="itemInfo", scope=StrategyNode.class)
  public JAXBElement<ItemInfo> createStrategyNodeItemInfo(ItemInfo value)
  {
    return new JAXBElement(_UpdatedScorecardACLItemItemInfo_QNAME, ItemInfo.class, StrategyNode.class, value);
  }
  
  /**
   * permission under StrategyNode; wrapping 0 writes the text 0, which is distinct from wrapping
   * null and getting a nil element.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="permission", scope=StrategyNode.class)
  public JAXBElement<Integer> createStrategyNodePermission(Integer value)
  {
    return new JAXBElement(_ScorecardViewPermission_QNAME, Integer.class, StrategyNode.class, value);
  }
  
  /**
   * Wraps BalanceInfo as balanceInfo under StrategyNode, the only scope for this QName.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="balanceInfo", scope=StrategyNode.class)
  public JAXBElement<BalanceInfo> createStrategyNodeBalanceInfo(BalanceInfo value)
  {
    return new JAXBElement(_StrategyNodeBalanceInfo_QNAME, BalanceInfo.class, StrategyNode.class, value);
  }
  
  /**
   * entryTimeDisplay under Annotation, stored as display text only.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="entryTimeDisplay", scope=Annotation.class)
  public JAXBElement<String> createAnnotationEntryTimeDisplay(String value)
  {
    return new JAXBElement(_AnnotationEntryTimeDisplay_QNAME, String.class, Annotation.class, value);
  }
  
  /**
   * Wraps timeOut for ScorecardSettings; for example, 30 is written as an element named timeOut
   * whose text is 30. Null gives a nil element, and no unit or bound is applied here.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="timeOut", scope=ScorecardSettings.class)
  public JAXBElement<Integer> createScorecardSettingsTimeOut(Integer value)
  {
    return new JAXBElement(_ScorecardSettingsTimeOut_QNAME, Integer.class, ScorecardSettings.class, value);
  }
  
  /**
   * itemInfo under ScorecardSettings, sharing the QName with the three other itemInfo scopes.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="itemInfo", scope=ScorecardSettings.class)
  public JAXBElement<ItemInfo> createScorecardSettingsItemInfo(ItemInfo value)
  {
    return new JAXBElement(_UpdatedScorecardACLItemItemInfo_QNAME, ItemInfo.class, ScorecardSettings.class, value);
  }
  
  /**
   * Wraps an InitiativeNode as nodeInitiative under OpenTreeNodeResult. Unlike the node results,
   * the element name itself differs by node kind.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="nodeInitiative", scope=OpenTreeNodeResult.class)
  public JAXBElement<InitiativeNode> createOpenTreeNodeResultNodeInitiative(InitiativeNode value)
  {
    return new JAXBElement(_OpenTreeNodeResultNodeInitiative_QNAME, InitiativeNode.class, OpenTreeNodeResult.class, value);
  }
  
  /**
   * Wraps a StrategyNode as nodeStrategy under OpenTreeNodeResult, the counterpart of
   * nodeInitiative.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="nodeStrategy", scope=OpenTreeNodeResult.class)
  public JAXBElement<StrategyNode> createOpenTreeNodeResultNodeStrategy(StrategyNode value)
  {
    return new JAXBElement(_OpenTreeNodeResultNodeStrategy_QNAME, StrategyNode.class, OpenTreeNodeResult.class, value);
  }
  
  /**
   * obj under Perspective, with CatalogObject as the declared type.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="obj", scope=Perspective.class)
  public JAXBElement<CatalogObject> createPerspectiveObj(CatalogObject value)
  {
    return new JAXBElement(_ScorecardViewObj_QNAME, CatalogObject.class, Perspective.class, value);
  }
  
  /**
   * permission under Perspective, boxed Integer as in the other six permission scopes.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="permission", scope=Perspective.class)
  public JAXBElement<Integer> createPerspectivePermission(Integer value)
  {
    return new JAXBElement(_ScorecardViewPermission_QNAME, Integer.class, Perspective.class, value);
  }
  
  /**
   * sessionID for OverrideAssessment; its result and status types have no scoped elements declared
   * in this class.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=OverrideAssessment.class)
  public JAXBElement<String> createOverrideAssessmentSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, OverrideAssessment.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=GetScorecardViewDimensions.class)
  public JAXBElement<String> createGetScorecardViewDimensionsSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, GetScorecardViewDimensions.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=AddPerspective.class)
  public JAXBElement<String> createAddPerspectiveSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, AddPerspective.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=DeleteInitiativeNode.class)
  public JAXBElement<String> createDeleteInitiativeNodeSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, DeleteInitiativeNode.class, value);
  }
  
  /**
   * displayValue under KPIDimensionPinning, reusing the QName constant named after
   * KPIDimensionValue.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="displayValue", scope=KPIDimensionPinning.class)
  public JAXBElement<String> createKPIDimensionPinningDisplayValue(String value)
  {
    return new JAXBElement(_KPIDimensionValueDisplayValue_QNAME, String.class, KPIDimensionPinning.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=GenerateDrillTo.class)
  public JAXBElement<String> createGenerateDrillToSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, GenerateDrillTo.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=UpdateStrategyNode.class)
  public JAXBElement<String> createUpdateStrategyNodeSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, UpdateStrategyNode.class, value);
  }
  
  /**
   * itemInfo under InitiativeNode, paired with the permission wrapper that follows.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="itemInfo", scope=InitiativeNode.class)
  public JAXBElement<ItemInfo> createInitiativeNodeItemInfo(ItemInfo value)
  {
    return new JAXBElement(_UpdatedScorecardACLItemItemInfo_QNAME, ItemInfo.class, InitiativeNode.class, value);
  }
  
  /**
   * permission under InitiativeNode; the InitiativeNode it fills may in turn be wrapped as a node
   * or nodeInitiative value.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="permission", scope=InitiativeNode.class)
  public JAXBElement<Integer> createInitiativeNodePermission(Integer value)
  {
    return new JAXBElement(_ScorecardViewPermission_QNAME, Integer.class, InitiativeNode.class, value);
  }
  
  /**
   * sortOrder under DescribeTableWithSort, the third scope sharing the sortOrder constant.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sortOrder", scope=DescribeTableWithSort.class)
  public JAXBElement<String> createDescribeTableWithSortSortOrder(String value)
  {
    return new JAXBElement(_DescribeSubjectAreaWithSortSortOrder_QNAME, String.class, DescribeTableWithSort.class, value);
  }
  
  /**
   * sortOrderCaseSensitive under DescribeTableWithSort, completing the three pairs of sort
   * wrappers.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sortOrderCaseSensitive", scope=DescribeTableWithSort.class)
  public JAXBElement<String> createDescribeTableWithSortSortOrderCaseSensitive(String value)
  {
    return new JAXBElement(_DescribeSubjectAreaWithSortSortOrderCaseSensitive_QNAME, String.class, DescribeTableWithSort.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=GetScorecardKPIDimensions.class)
  public JAXBElement<String> createGetScorecardKPIDimensionsSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, GetScorecardKPIDimensions.class, value);
  }
  
  /**
   * sessionID for ExecuteKPIDimensionLOVQuery; FetchNextKPIDimensionLOV has its own sessionID
   * wrapper, so each call's request carries its session value separately.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=ExecuteKPIDimensionLOVQuery.class)
  public JAXBElement<String> createExecuteKPIDimensionLOVQuerySessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, ExecuteKPIDimensionLOVQuery.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=MoveStrategyNode.class)
  public JAXBElement<String> createMoveStrategyNodeSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, MoveStrategyNode.class, value);
  }
  
  /**
   * obj under Objective, with the same QName and declared type as the other obj wrappers.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="obj", scope=Objective.class)
  public JAXBElement<CatalogObject> createObjectiveObj(CatalogObject value)
  {
    return new JAXBElement(_ScorecardViewObj_QNAME, CatalogObject.class, Objective.class, value);
  }
  
  /**
   * permission under Objective.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="permission", scope=Objective.class)
  public JAXBElement<Integer> createObjectivePermission(Integer value)
  {
    return new JAXBElement(_ScorecardViewPermission_QNAME, Integer.class, Objective.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=FetchNextKPIDimensionLOV.class)
  public JAXBElement<String> createFetchNextKPIDimensionLOVSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, FetchNextKPIDimensionLOV.class, value);
  }
  
  /**
   * defaultValue under DimensionMapping, the third scope after the two nested dimension-reference
   * types.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="defaultValue", scope=DimensionMapping.class)
  public JAXBElement<KPIDimensionValue> createDimensionMappingDefaultValue(KPIDimensionValue value)
  {
    return new JAXBElement(_ScorecardDimensionReferencesScorecardDimensionReferenceDefaultValue_QNAME, KPIDimensionValue.class, DimensionMapping.class, value);
  }
  
  /**
   * displayLabel under DimensionMapping.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="displayLabel", scope=DimensionMapping.class)
  public JAXBElement<String> createDimensionMappingDisplayLabel(String value)
  {
    return new JAXBElement(_ScorecardDimensionReferencesScorecardDimensionReferenceDisplayLabel_QNAME, String.class, DimensionMapping.class, value);
  }
  
  /**
   * mappedToDimensionID under DimensionMapping, kept as an unchecked String.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="mappedToDimensionID", scope=DimensionMapping.class)
  public JAXBElement<String> createDimensionMappingMappedToDimensionID(String value)
  {
    return new JAXBElement(_ScorecardDimensionReferencesScorecardDimensionReferenceMappedToDimensionID_QNAME, String.class, DimensionMapping.class, value);
  }
  
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="sessionID", scope=GetKPIContributionWheelDimensions.class)
  public JAXBElement<String> createGetKPIContributionWheelDimensionsSessionID(String value)
  {
    return new JAXBElement(_AddAnnotationSessionID_QNAME, String.class, GetKPIContributionWheelDimensions.class, value);
  }
  
  /**
   * obj under Initiative, the last of the five obj scopes.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="obj", scope=Initiative.class)
  public JAXBElement<CatalogObject> createInitiativeObj(CatalogObject value)
  {
    return new JAXBElement(_ScorecardViewObj_QNAME, CatalogObject.class, Initiative.class, value);
  }
  
  /**
   * permission under Initiative, the last of the seven permission scopes. Wrapping null writes a
   * nil element here as everywhere else in the class.
   */
  @XmlElementDecl(namespace="urn://oracle.bi.webservices/private/v10", name="permission", scope=Initiative.class)
  public JAXBElement<Integer> createInitiativePermission(Integer value)
  {
    return new JAXBElement(_ScorecardViewPermission_QNAME, Integer.class, Initiative.class, value);
  }
}
