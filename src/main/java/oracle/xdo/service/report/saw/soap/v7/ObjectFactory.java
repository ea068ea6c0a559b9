/*
 * Serves as the JAXB registry for the v7 package. It hands out empty instances of the bound
 * classes and supplies element declarations for fields that hold a JAXBElement. The ports reach it
 * through @XmlSeeAlso, so a JAXBContext built for a port also learns every declaration here. The
 * QName constants are shared: a name such as sessionID is declared many times, each under a
 * different scope class. The create methods only pair a value with the right name, declared type
 * and scope. No method keeps instance state, so one factory can serve any number of callers.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB registry of this package: the types the wrappers create and the elements that the
 * JAXBElement fields of its classes refer to.
 */
@XmlRegistry
public class ObjectFactory {
  private static final QName _Columns_QNAME = new QName("urn://oracle.bi.webservices/private/v7", "columns");
  private static final QName _DefaultValue_QNAME = new QName("urn://oracle.bi.webservices/private/v7", "defaultValue");
  private static final QName _DisplayLabel_QNAME = new QName("urn://oracle.bi.webservices/private/v7", "displayLabel");
  private static final QName _DisplayValue_QNAME = new QName("urn://oracle.bi.webservices/private/v7", "displayValue");
  private static final QName _ItemInfo_QNAME = new QName("urn://oracle.bi.webservices/private/v7", "itemInfo");
  private static final QName _LevelID_QNAME = new QName("urn://oracle.bi.webservices/private/v7", "levelID");
  private static final QName _MappedToDimensionID_QNAME = new QName("urn://oracle.bi.webservices/private/v7", "mappedToDimensionID");
  private static final QName _Node_QNAME = new QName("urn://oracle.bi.webservices/private/v7", "node");
  /**
   * Declared twice below with different value types: ScorecardDetailsOptions under
   * GetScorecardDetails and GetSubItemsParams under GetSubItemsForIndexing. The scope class is
   * what lets one name carry two types.
   */
  private static final QName _Options_QNAME = new QName("urn://oracle.bi.webservices/private/v7", "options");
  private static final QName _OverridesOnly_QNAME = new QName("urn://oracle.bi.webservices/private/v7", "overridesOnly");
  /**
   * Reused by 21 declarations below, one per scope class. A QName is immutable, so one shared
   * instance serves them all.
   */
  private static final QName _SessionID_QNAME = new QName("urn://oracle.bi.webservices/private/v7", "sessionID");
  private static final QName _TimeOut_QNAME = new QName("urn://oracle.bi.webservices/private/v7", "timeOut");

  /**
   * Needs no setup, because all of the factory's data is the static QName constants above.
   */
  public ObjectFactory() {
  }

  /**
   * Each plain create method returns a fresh instance with every field at its Java default, just
   * as the constructor gives. Nothing is filled in, so callers set the needed values before
   * marshalling.
   */
  public ACL createACL() {
    return new ACL();
  }

  public AccessControlToken createAccessControlToken() {
    return new AccessControlToken();
  }

  public Account createAccount() {
    return new Account();
  }

  public CatalogObject createCatalogObject() {
    return new CatalogObject();
  }

  public ErrorInfo createErrorInfo() {
    return new ErrorInfo();
  }

  public GetSubItemsParams createGetSubItemsParams() {
    return new GetSubItemsParams();
  }

  public ItemInfo createItemInfo() {
    return new ItemInfo();
  }

  public LogonParameter createLogonParameter() {
    return new LogonParameter();
  }

  /**
   * Both fields start null. A pair added in that state to a ReportParams name-value list would be
   * written with neither child element, since JAXB leaves null fields out.
   */
  public NameValuePair createNameValuePair() {
    return new NameValuePair();
  }

  /**
   * Its four lists start null and are built on the first getter call. A fresh ReportParams
   * therefore writes only the elements that were filled in later.
   */
  public ReportParams createReportParams() {
    return new ReportParams();
  }

  public ReportRef createReportRef() {
    return new ReportRef();
  }

  public SAWLocale createSAWLocale() {
    return new SAWLocale();
  }

  /**
   * Starts with locale and soapSudoMode null, so both are left out of the XML until set.
   */
  public SAWSessionParameters createSAWSessionParameters() {
    return new SAWSessionParameters();
  }

  public TemplateInfo createTemplateInfo() {
    return new TemplateInfo();
  }

  public TemplateInfoInstance createTemplateInfoInstance() {
    return new TemplateInfoInstance();
  }

  public UpdateACLParams createUpdateACLParams() {
    return new UpdateACLParams();
  }

  public UpdateCatalogItemACLParams createUpdateCatalogItemACLParams() {
    return new UpdateCatalogItemACLParams();
  }

  public UserListItem createUserListItem() {
    return new UserListItem();
  }

  public UserLists createUserLists() {
    return new UserLists();
  }

  public Variable createVariable() {
    return new Variable();
  }

  public XMLQueryExecutionOptions createXMLQueryExecutionOptions() {
    return new XMLQueryExecutionOptions();
  }

  /**
   * This is the pattern for every scoped declaration below. The scope class limits this sessionID
   * declaration to the content of AddAnnotation, so JAXB picks it only for that class's field. The
   * same name can then be declared again for other classes without a clash.
   */
  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = AddAnnotation.class)
  public JAXBElement<String> createAddAnnotationSessionID(String value) {
    // The wrapper keeps the element name, declared type and scope together with the value. A
    // JAXBElement whose value is null is written as a nil element, while a field left null omits
    // the element entirely.
    return new JAXBElement<String>(_SessionID_QNAME, String.class, AddAnnotation.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = AddInitiativeNode.class)
  public JAXBElement<String> createAddInitiativeNodeSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, AddInitiativeNode.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = AddPerspective.class)
  public JAXBElement<String> createAddPerspectiveSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, AddPerspective.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = AddStrategyNode.class)
  public JAXBElement<String> createAddStrategyNodeSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, AddStrategyNode.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = CancelKPIExecution.class)
  public JAXBElement<String> createCancelKPIExecutionSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, CancelKPIExecution.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = CancelScorecardAssessment.class)
  public JAXBElement<String> createCancelScorecardAssessmentSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, CancelScorecardAssessment.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = CloseScorecard.class)
  public JAXBElement<String> createCloseScorecardSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, CloseScorecard.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = CloseScorecardAssessment.class)
  public JAXBElement<String> createCloseScorecardAssessmentSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, CloseScorecardAssessment.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = DeleteInitiativeNode.class)
  public JAXBElement<String> createDeleteInitiativeNodeSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, DeleteInitiativeNode.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = DeleteScorecardView.class)
  public JAXBElement<String> createDeleteScorecardViewSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, DeleteScorecardView.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = DeleteStrategyNode.class)
  public JAXBElement<String> createDeleteStrategyNodeSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, DeleteStrategyNode.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = EditScorecard.class)
  public JAXBElement<String> createEditScorecardSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, EditScorecard.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = ExecuteKPI.class)
  public JAXBElement<String> createExecuteKPISessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, ExecuteKPI.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = FetchKPIAssessment.class)
  public JAXBElement<String> createFetchKPIAssessmentSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, FetchKPIAssessment.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = FetchNextKPIDimensionLOV.class)
  public JAXBElement<String> createFetchNextKPIDimensionLOVSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, FetchNextKPIDimensionLOV.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = FetchScorecardAssessment.class)
  public JAXBElement<String> createFetchScorecardAssessmentSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, FetchScorecardAssessment.class, value);
  }

  /**
   * The boxed Boolean lets a caller pass null. The wrapper then yields a nil overridesOnly element
   * rather than false.
   */
  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "overridesOnly", scope = GetAnnotations.class)
  public JAXBElement<Boolean> createGetAnnotationsOverridesOnly(Boolean value) {
    return new JAXBElement<Boolean>(_OverridesOnly_QNAME, Boolean.class, GetAnnotations.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = GetAnnotations.class)
  public JAXBElement<String> createGetAnnotationsSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, GetAnnotations.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "options", scope = GetScorecardDetails.class)
  public JAXBElement<ScorecardDetailsOptions> createGetScorecardDetailsOptions(ScorecardDetailsOptions value) {
    return new JAXBElement<ScorecardDetailsOptions>(_Options_QNAME, ScorecardDetailsOptions.class, GetScorecardDetails.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = GetScorecardDetails.class)
  public JAXBElement<String> createGetScorecardDetailsSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, GetScorecardDetails.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = GetScorecardKPIDimensions.class)
  public JAXBElement<String> createGetScorecardKPIDimensionsSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, GetScorecardKPIDimensions.class, value);
  }

  /**
   * Same options name as the GetScorecardDetails declaration above, but with declared type
   * GetSubItemsParams. The differing scope class keeps the two from clashing.
   */
  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "options", scope = GetSubItemsForIndexing.class)
  public JAXBElement<GetSubItemsParams> createGetSubItemsForIndexingOptions(GetSubItemsParams value) {
    return new JAXBElement<GetSubItemsParams>(_Options_QNAME, GetSubItemsParams.class, GetSubItemsForIndexing.class, value);
  }

  /**
   * The scope is the nested class KPIDimensionReference. These three declarations therefore apply
   * only inside that nested type, not inside the enclosing KPIDimensionReferences.
   */
  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "displayLabel", scope = KPIDimensionReferences.KPIDimensionReference.class)
  public JAXBElement<String> createKPIDimensionReferencesKPIDimensionReferenceDisplayLabel(String value) {
    return new JAXBElement<String>(_DisplayLabel_QNAME, String.class, KPIDimensionReferences.KPIDimensionReference.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "mappedToDimensionID", scope = KPIDimensionReferences.KPIDimensionReference.class)
  public JAXBElement<String> createKPIDimensionReferencesKPIDimensionReferenceMappedToDimensionID(String value) {
    return new JAXBElement<String>(_MappedToDimensionID_QNAME, String.class, KPIDimensionReferences.KPIDimensionReference.class, value);
  }

  /**
   * Unlike the two string-valued declarations before it, this one wraps a KPIDimensionValue. That
   * type's own levelID and displayValue elements are declared just below.
   */
  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "defaultValue", scope = KPIDimensionReferences.KPIDimensionReference.class)
  public JAXBElement<KPIDimensionValue> createKPIDimensionReferencesKPIDimensionReferenceDefaultValue(KPIDimensionValue value) {
    return new JAXBElement<KPIDimensionValue>(_DefaultValue_QNAME, KPIDimensionValue.class, KPIDimensionReferences.KPIDimensionReference.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "levelID", scope = KPIDimensionValue.class)
  public JAXBElement<String> createKPIDimensionValueLevelID(String value) {
    return new JAXBElement<String>(_LevelID_QNAME, String.class, KPIDimensionValue.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "displayValue", scope = KPIDimensionValue.class)
  public JAXBElement<String> createKPIDimensionValueDisplayValue(String value) {
    return new JAXBElement<String>(_DisplayValue_QNAME, String.class, KPIDimensionValue.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = MoveStrategyNode.class)
  public JAXBElement<String> createMoveStrategyNodeSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, MoveStrategyNode.class, value);
  }

  /**
   * The columns name appears only here, bound to ColumnGroupMap within SAHierarchyLevel.
   */
  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "columns", scope = SAHierarchyLevel.class)
  public JAXBElement<ColumnGroupMap> createSAHierarchyLevelColumns(ColumnGroupMap value) {
    return new JAXBElement<ColumnGroupMap>(_Columns_QNAME, ColumnGroupMap.class, SAHierarchyLevel.class, value);
  }

  /**
   * ScorecardSettings has two scoped declarations, itemInfo here and timeOut below, each with its
   * own declared type.
   */
  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "itemInfo", scope = ScorecardSettings.class)
  public JAXBElement<ItemInfo> createScorecardSettingsItemInfo(ItemInfo value) {
    return new JAXBElement<ItemInfo>(_ItemInfo_QNAME, ItemInfo.class, ScorecardSettings.class, value);
  }

  /**
   * Integer rather than int, so a null can be wrapped. That gives a nil timeOut element, which is
   * distinct from a timeOut of 0.
   */
  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "timeOut", scope = ScorecardSettings.class)
  public JAXBElement<Integer> createScorecardSettingsTimeOut(Integer value) {
    return new JAXBElement<Integer>(_TimeOut_QNAME, Integer.class, ScorecardSettings.class, value);
  }

  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "sessionID", scope = UpdateStrategyNode.class)
  public JAXBElement<String> createUpdateStrategyNodeSessionID(String value) {
    return new JAXBElement<String>(_SessionID_QNAME, String.class, UpdateStrategyNode.class, value);
  }

  /**
   * Applies when JAXB reads or writes the node element inside UpdateStrategyNodeResult, carrying a
   * StrategyNode value.
   */
  @XmlElementDecl(namespace = "urn://oracle.bi.webservices/private/v7", name = "node", scope = UpdateStrategyNodeResult.class)
  public JAXBElement<StrategyNode> createUpdateStrategyNodeResultNode(StrategyNode value) {
    return new JAXBElement<StrategyNode>(_Node_QNAME, StrategyNode.class, UpdateStrategyNodeResult.class, value);
  }
}
