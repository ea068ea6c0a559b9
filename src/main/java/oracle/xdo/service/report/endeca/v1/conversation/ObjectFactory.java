package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the oracle.xdo.service.report.endeca.v1.conversation package. 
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

    /**
     * These names are what the marshaller writes for the JAXBElement factories below. Each one
     * must match the namespace and name in the XmlElementDecl on its method, or a value written
     * under one name would be read back under another.
     */
    private final static QName _Request_QNAME = new QName("http://www.endeca.com/MDEX/conversation/1/0", "Request");
    private final static QName _Fault_QNAME = new QName("http://www.endeca.com/MDEX/conversation/1/0", "Fault");
    /**
     * queryWrapper is in the lql_parser types namespace, not the conversation namespace the others
     * share, and its local name starts in lower case.
     */
    private final static QName _QueryWrapper_QNAME = new QName("http://www.endeca.com/MDEX/lql_parser/types", "queryWrapper");
    private final static QName _Results_QNAME = new QName("http://www.endeca.com/MDEX/conversation/1/0", "Results");
    /**
     * SnippetText and SnippetTerm are declared only inside SearchSnippet. The Java names carry a
     * SearchSnippet prefix, but the XML local names do not.
     */
    private final static QName _SearchSnippetSnippetText_QNAME = new QName("http://www.endeca.com/MDEX/conversation/1/0", "SnippetText");
    private final static QName _SearchSnippetSnippetTerm_QNAME = new QName("http://www.endeca.com/MDEX/conversation/1/0", "SnippetTerm");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.xdo.service.report.endeca.v1.conversation
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Request }
     * 
     */
    public Request createRequest() {
        // Builds the bare type with every field at its default. To write it as a document root,
        // pass it to createRequest(Request), which adds the element name.
        return new Request();
    }

    /**
     * Create an instance of {@link Results }
     * 
     */
    public Results createResults() {
        // Bare Results object. The overload that takes a Results wraps it under the global Results
        // element name.
        return new Results();
    }

    /**
     * Create an instance of {@link Operator }
     * 
     */
    public Operator createOperator() {
        // Operator has no fields of its own, so a bare instance is written as an empty element.
        // The data lives in the subclasses listed in its XmlSeeAlso.
        return new Operator();
    }

    /**
     * Create an instance of {@link PropertyListConfig }
     * 
     */
    public PropertyListConfig createPropertyListConfig() {
        return new PropertyListConfig();
    }

    /**
     * Create an instance of {@link Property }
     * 
     */
    public Property createProperty() {
        return new Property();
    }

    /**
     * Create an instance of {@link RecordRange }
     * 
     */
    public RecordRange createRecordRange() {
        return new RecordRange();
    }

    /**
     * Create an instance of {@link PopRecordFilterOperator }
     * 
     */
    public PopRecordFilterOperator createPopRecordFilterOperator() {
        return new PopRecordFilterOperator();
    }

    /**
     * Create an instance of {@link Path }
     * 
     */
    public Path createPath() {
        // Path entries are DimensionValueWithOperator objects added through getDimensionValue. The
        // schema requires at least one.
        return new Path();
    }

    /**
     * Create an instance of {@link ValueSearch }
     * 
     */
    public ValueSearch createValueSearch() {
        return new ValueSearch();
    }

    /**
     * Create an instance of {@link ValueSearchConfig }
     * 
     */
    public ValueSearchConfig createValueSearchConfig() {
        return new ValueSearchConfig();
    }

    /**
     * Create an instance of {@link PopSelectionFilterOperator }
     * 
     */
    public PopSelectionFilterOperator createPopSelectionFilterOperator() {
        return new PopSelectionFilterOperator();
    }

    /**
     * Create an instance of {@link RecordListColumnMetadata }
     * 
     */
    public RecordListColumnMetadata createRecordListColumnMetadata() {
        return new RecordListColumnMetadata();
    }

    /**
     * Create an instance of {@link RecordKindOperator }
     * 
     */
    public RecordKindOperator createRecordKindOperator() {
        return new RecordKindOperator();
    }

    /**
     * Create an instance of {@link RecordListEntry }
     * 
     */
    public RecordListEntry createRecordListEntry() {
        return new RecordListEntry();
    }

    /**
     * Create an instance of {@link RecordDetails }
     * 
     */
    public RecordDetails createRecordDetails() {
        return new RecordDetails();
    }

    /**
     * Create an instance of {@link ColumnMetadata }
     * 
     */
    public ColumnMetadata createColumnMetadata() {
        return new ColumnMetadata();
    }

    /**
     * Create an instance of {@link SearchSnippet }
     * 
     */
    public SearchSnippet createSearchSnippet() {
        return new SearchSnippet();
    }

    /**
     * Create an instance of {@link RefinementOperator }
     * 
     */
    public RefinementOperator createRefinementOperator() {
        return new RefinementOperator();
    }

    /**
     * Create an instance of {@link NavigationMenuItem }
     * 
     */
    public NavigationMenuItem createNavigationMenuItem() {
        return new NavigationMenuItem();
    }

    /**
     * Create an instance of {@link SearchSnippets }
     * 
     */
    public SearchSnippets createSearchSnippets() {
        return new SearchSnippets();
    }

    /**
     * Create an instance of {@link RecordCountConfig }
     * 
     */
    public RecordCountConfig createRecordCountConfig() {
        return new RecordCountConfig();
    }

    /**
     * Create an instance of {@link RecordList }
     * 
     */
    public RecordList createRecordList() {
        return new RecordList();
    }

    /**
     * Create an instance of {@link SearchOperator }
     * 
     */
    public SearchOperator createSearchOperator() {
        return new SearchOperator();
    }

    /**
     * Create an instance of {@link PopDataSourceFilterOperator }
     * 
     */
    public PopDataSourceFilterOperator createPopDataSourceFilterOperator() {
        // This type carries no fields, so it is written as an empty element whose type is its only
        // content.
        return new PopDataSourceFilterOperator();
    }

    /**
     * Create an instance of {@link SortOperator }
     * 
     */
    public SortOperator createSortOperator() {
        return new SortOperator();
    }

    /**
     * Create an instance of {@link SearchBreadcrumb }
     * 
     */
    public SearchBreadcrumb createSearchBreadcrumb() {
        return new SearchBreadcrumb();
    }

    /**
     * Create an instance of {@link SearchAdjustments }
     * 
     */
    public SearchAdjustments createSearchAdjustments() {
        return new SearchAdjustments();
    }

    /**
     * Create an instance of {@link AppliedSearchAdjustment }
     * 
     */
    public AppliedSearchAdjustment createAppliedSearchAdjustment() {
        return new AppliedSearchAdjustment();
    }

    /**
     * Create an instance of {@link PageOperator }
     * 
     */
    public PageOperator createPageOperator() {
        // page is a primitive long and starts at 0. It is therefore always written and never left
        // out, even if it is never set.
        return new PageOperator();
    }

    /**
     * Create an instance of {@link RefinementConfig }
     * 
     */
    public RefinementConfig createRefinementConfig() {
        return new RefinementConfig();
    }

    /**
     * Create an instance of {@link RefinementBreadcrumb }
     * 
     */
    public RefinementBreadcrumb createRefinementBreadcrumb() {
        return new RefinementBreadcrumb();
    }

    /**
     * Create an instance of {@link RefinementGroupConfig }
     * 
     */
    public RefinementGroupConfig createRefinementGroupConfig() {
        return new RefinementGroupConfig();
    }

    /**
     * Create an instance of {@link Refinement }
     * 
     */
    public Refinement createRefinement() {
        return new Refinement();
    }

    /**
     * Create an instance of {@link LQL }
     * 
     */
    public LQL createLQL() {
        return new LQL();
    }

    /**
     * Create an instance of {@link Control }
     * 
     */
    public Control createControl() {
        return new Control();
    }

    /**
     * Create an instance of {@link AvailableSearchKeysConfig }
     * 
     */
    public AvailableSearchKeysConfig createAvailableSearchKeysConfig() {
        return new AvailableSearchKeysConfig();
    }

    /**
     * Create an instance of {@link AvailableSearchKey }
     * 
     */
    public AvailableSearchKey createAvailableSearchKey() {
        return new AvailableSearchKey();
    }

    /**
     * Create an instance of {@link ClearOperator }
     * 
     */
    public ClearOperator createClearOperator() {
        return new ClearOperator();
    }

    /**
     * Create an instance of {@link LQLConfig }
     * 
     */
    public LQLConfig createLQLConfig() {
        return new LQLConfig();
    }

    /**
     * Create an instance of {@link AnalyticsConfig }
     * 
     */
    public AnalyticsConfig createAnalyticsConfig() {
        return new AnalyticsConfig();
    }

    /**
     * Create an instance of {@link NavigationMenu }
     * 
     */
    public NavigationMenu createNavigationMenu() {
        return new NavigationMenu();
    }

    /**
     * Create an instance of {@link AttributeGroupListConfig }
     * 
     */
    public AttributeGroupListConfig createAttributeGroupListConfig() {
        return new AttributeGroupListConfig();
    }

    /**
     * Create an instance of {@link PrivateOperator }
     * 
     */
    public PrivateOperator createPrivateOperator() {
        return new PrivateOperator();
    }

    /**
     * Create an instance of {@link ExposureControl }
     * 
     */
    public ExposureControl createExposureControl() {
        return new ExposureControl();
    }

    /**
     * Create an instance of {@link GeocodeReferencePoint }
     * 
     */
    public GeocodeReferencePoint createGeocodeReferencePoint() {
        return new GeocodeReferencePoint();
    }

    /**
     * Create an instance of {@link RecordFilterOperator }
     * 
     */
    public RecordFilterOperator createRecordFilterOperator() {
        return new RecordFilterOperator();
    }

    /**
     * Create an instance of {@link Breadcrumbs }
     * 
     */
    public Breadcrumbs createBreadcrumbs() {
        return new Breadcrumbs();
    }

    /**
     * Create an instance of {@link RecordListConfig }
     * 
     */
    public RecordListConfig createRecordListConfig() {
        return new RecordListConfig();
    }

    /**
     * Create an instance of {@link AttributeGroupList }
     * 
     */
    public AttributeGroupList createAttributeGroupList() {
        return new AttributeGroupList();
    }

    /**
     * Create an instance of {@link GroupMembers }
     * 
     */
    public GroupMembers createGroupMembers() {
        return new GroupMembers();
    }

    /**
     * Create an instance of {@link ResultValue }
     * 
     */
    public ResultValue createResultValue() {
        return new ResultValue();
    }

    /**
     * Create an instance of {@link AttributeMetadata }
     * 
     */
    public AttributeMetadata createAttributeMetadata() {
        return new AttributeMetadata();
    }

    /**
     * Create an instance of {@link SearchAdjustmentConfig }
     * 
     */
    public SearchAdjustmentConfig createSearchAdjustmentConfig() {
        return new SearchAdjustmentConfig();
    }

    /**
     * Create an instance of {@link RefinementHideOperator }
     * 
     */
    public RefinementHideOperator createRefinementHideOperator() {
        return new RefinementHideOperator();
    }

    /**
     * Create an instance of {@link RecordFilter }
     * 
     */
    public RecordFilter createRecordFilter() {
        return new RecordFilter();
    }

    /**
     * Create an instance of {@link GeneralizationOperator }
     * 
     */
    public GeneralizationOperator createGeneralizationOperator() {
        return new GeneralizationOperator();
    }

    /**
     * Create an instance of {@link AvailableSearchKeys }
     * 
     */
    public AvailableSearchKeys createAvailableSearchKeys() {
        return new AvailableSearchKeys();
    }

    /**
     * Create an instance of {@link RangeFilter }
     * 
     */
    public RangeFilter createRangeFilter() {
        return new RangeFilter();
    }

    /**
     * Create an instance of {@link CatchAll }
     * 
     */
    public CatchAll createCatchAll() {
        return new CatchAll();
    }

    /**
     * Create an instance of {@link PropertyList }
     * 
     */
    public PropertyList createPropertyList() {
        return new PropertyList();
    }

    /**
     * Create an instance of {@link NavigationMenuItemGroup }
     * 
     */
    public NavigationMenuItemGroup createNavigationMenuItemGroup() {
        return new NavigationMenuItemGroup();
    }

    /**
     * Create an instance of {@link Sort }
     * 
     */
    public Sort createSort() {
        return new Sort();
    }

    /**
     * Create an instance of {@link DimensionValueWithName }
     * 
     */
    public DimensionValueWithName createDimensionValueWithName() {
        return new DimensionValueWithName();
    }

    /**
     * Create an instance of {@link DimensionHierarchy }
     * 
     */
    public DimensionHierarchy createDimensionHierarchy() {
        return new DimensionHierarchy();
    }

    /**
     * Create an instance of {@link PopRangeFilterOperator }
     * 
     */
    public PopRangeFilterOperator createPopRangeFilterOperator() {
        return new PopRangeFilterOperator();
    }

    /**
     * Create an instance of {@link Bound }
     * 
     */
    public Bound createBound() {
        return new Bound();
    }

    /**
     * Create an instance of {@link SuggestedSearchAdjustment }
     * 
     */
    public SuggestedSearchAdjustment createSuggestedSearchAdjustment() {
        return new SuggestedSearchAdjustment();
    }

    /**
     * Create an instance of {@link RecordDetailsConfig }
     * 
     */
    public RecordDetailsConfig createRecordDetailsConfig() {
        return new RecordDetailsConfig();
    }

    /**
     * Create an instance of {@link PopRecordKindOperator }
     * 
     */
    public PopRecordKindOperator createPopRecordKindOperator() {
        return new PopRecordKindOperator();
    }

    /**
     * Create an instance of {@link PopSearchOperator }
     * 
     */
    public PopSearchOperator createPopSearchOperator() {
        return new PopSearchOperator();
    }

    /**
     * Create an instance of {@link ContentElementConfig }
     * 
     */
    public ContentElementConfig createContentElementConfig() {
        return new ContentElementConfig();
    }

    /**
     * Create an instance of {@link BreadcrumbConfig }
     * 
     */
    public BreadcrumbConfig createBreadcrumbConfig() {
        return new BreadcrumbConfig();
    }

    /**
     * Create an instance of {@link DataSourceFilterOperator }
     * 
     */
    public DataSourceFilterOperator createDataSourceFilterOperator() {
        return new DataSourceFilterOperator();
    }

    /**
     * Create an instance of {@link ComputedProperties }
     * 
     */
    public ComputedProperties createComputedProperties() {
        return new ComputedProperties();
    }

    /**
     * Create an instance of {@link DimensionValue }
     * 
     */
    public DimensionValue createDimensionValue() {
        return new DimensionValue();
    }

    /**
     * Create an instance of {@link RefinementExposeOperator }
     * 
     */
    public RefinementExposeOperator createRefinementExposeOperator() {
        return new RefinementExposeOperator();
    }

    /**
     * Create an instance of {@link Analytics }
     * 
     */
    public Analytics createAnalytics() {
        return new Analytics();
    }

    /**
     * Create an instance of {@link PropertyMatches }
     * 
     */
    public PropertyMatches createPropertyMatches() {
        return new PropertyMatches();
    }

    /**
     * Create an instance of {@link RecordCount }
     * 
     */
    public RecordCount createRecordCount() {
        return new RecordCount();
    }

    /**
     * Create an instance of {@link DimensionValueWithPath }
     * 
     */
    public DimensionValueWithPath createDimensionValueWithPath() {
        return new DimensionValueWithPath();
    }

    /**
     * Create an instance of {@link ContentElement }
     * 
     */
    public ContentElement createContentElement() {
        return new ContentElement();
    }

    /**
     * Create an instance of {@link SelectRecordOperator }
     * 
     */
    public SelectRecordOperator createSelectRecordOperator() {
        return new SelectRecordOperator();
    }

    /**
     * Create an instance of {@link SelectionFilterOperator }
     * 
     */
    public SelectionFilterOperator createSelectionFilterOperator() {
        return new SelectionFilterOperator();
    }

    /**
     * Create an instance of {@link SortControl }
     * 
     */
    public SortControl createSortControl() {
        return new SortControl();
    }

    /**
     * Create an instance of {@link RangeFilterOperator }
     * 
     */
    public RangeFilterOperator createRangeFilterOperator() {
        return new RangeFilterOperator();
    }

    /**
     * Create an instance of {@link Match }
     * 
     */
    public Match createMatch() {
        return new Match();
    }

    /**
     * Create an instance of {@link PropertyRestrictionList }
     * 
     */
    public PropertyRestrictionList createPropertyRestrictionList() {
        return new PropertyRestrictionList();
    }

    /**
     * Create an instance of {@link ResultRecords }
     * 
     */
    public ResultRecords createResultRecords() {
        return new ResultRecords();
    }

    /**
     * Create an instance of {@link GroupSummary }
     * 
     */
    public GroupSummary createGroupSummary() {
        return new GroupSummary();
    }

    /**
     * Create an instance of {@link NavigationMenuConfig }
     * 
     */
    public NavigationMenuConfig createNavigationMenuConfig() {
        return new NavigationMenuConfig();
    }

    /**
     * Create an instance of {@link RangeFilterBreadcrumb }
     * 
     */
    public RangeFilterBreadcrumb createRangeFilterBreadcrumb() {
        return new RangeFilterBreadcrumb();
    }

    /**
     * Create an instance of {@link SelectedRefinementFilter }
     * 
     */
    public SelectedRefinementFilter createSelectedRefinementFilter() {
        return new SelectedRefinementFilter();
    }

    /**
     * Create an instance of {@link SearchFilter }
     * 
     */
    public SearchFilter createSearchFilter() {
        return new SearchFilter();
    }

    /**
     * Create an instance of {@link State }
     * 
     */
    public State createState() {
        return new State();
    }

    /**
     * Create an instance of {@link Record }
     * 
     */
    public Record createRecord() {
        return new Record();
    }

    /**
     * Create an instance of {@link DimensionValueWithOperator }
     * 
     */
    public DimensionValueWithOperator createDimensionValueWithOperator() {
        return new DimensionValueWithOperator();
    }

    /**
     * Create an instance of {@link ApplySpellingSuggestionOperator }
     * 
     */
    public ApplySpellingSuggestionOperator createApplySpellingSuggestionOperator() {
        return new ApplySpellingSuggestionOperator();
    }

    /**
     * Create an instance of {@link RecordSelector }
     * 
     */
    public RecordSelector createRecordSelector() {
        return new RecordSelector();
    }

    /**
     * Create an instance of {@link CaseClause }
     * 
     */
    public CaseClause createCaseClause() {
        return new CaseClause();
    }

    /**
     * Create an instance of {@link OrderByList }
     * 
     */
    public OrderByList createOrderByList() {
        // The list is created on the first getOrderBys call. The schema requires at least one
        // OrderBy in it before the object is written.
        return new OrderByList();
    }

    /**
     * Create an instance of {@link GroupBy }
     * 
     */
    public GroupBy createGroupBy() {
        return new GroupBy();
    }

    /**
     * Create an instance of {@link InExpression }
     * 
     */
    public InExpression createInExpression() {
        return new InExpression();
    }

    /**
     * Create an instance of {@link Where }
     * 
     */
    public Where createWhere() {
        return new Where();
    }

    /**
     * Create an instance of {@link FullJoin }
     * 
     */
    public FullJoin createFullJoin() {
        return new FullJoin();
    }

    /**
     * Create an instance of {@link Paging }
     * 
     */
    public Paging createPaging() {
        // offset and count both start null and are both required attributes. Set them before
        // marshalling, or the output will not match the schema.
        return new Paging();
    }

    /**
     * Create an instance of {@link StatementAlias }
     * 
     */
    public StatementAlias createStatementAlias() {
        return new StatementAlias();
    }

    /**
     * Create an instance of {@link NullnessExpression }
     * 
     */
    public NullnessExpression createNullnessExpression() {
        return new NullnessExpression();
    }

    /**
     * Create an instance of {@link Having }
     * 
     */
    public Having createHaving() {
        return new Having();
    }

    /**
     * Create an instance of {@link ElseClause }
     * 
     */
    public ElseClause createElseClause() {
        return new ElseClause();
    }

    /**
     * Create an instance of {@link AndExpression }
     * 
     */
    public AndExpression createAndExpression() {
        return new AndExpression();
    }

    /**
     * Create an instance of {@link OrderBy }
     * 
     */
    public OrderBy createOrderBy() {
        // attributeKey is a required attribute and starts null. direction is optional, and leaving
        // it null omits the element.
        return new OrderBy();
    }

    /**
     * Create an instance of {@link ComparisonExpression }
     * 
     */
    public ComparisonExpression createComparisonExpression() {
        return new ComparisonExpression();
    }

    /**
     * Create an instance of {@link StatementQualifier }
     * 
     */
    public StatementQualifier createStatementQualifier() {
        return new StatementQualifier();
    }

    /**
     * Create an instance of {@link RightJoin }
     * 
     */
    public RightJoin createRightJoin() {
        return new RightJoin();
    }

    /**
     * Create an instance of {@link GroupByList }
     * 
     */
    public GroupByList createGroupByList() {
        return new GroupByList();
    }

    /**
     * Create an instance of {@link MetaVariable }
     * 
     */
    public MetaVariable createMetaVariable() {
        return new MetaVariable();
    }

    /**
     * Create an instance of {@link AttributeRefExpression }
     * 
     */
    public AttributeRefExpression createAttributeRefExpression() {
        return new AttributeRefExpression();
    }

    /**
     * Create an instance of {@link Select }
     * 
     */
    public Select createSelect() {
        return new Select();
    }

    /**
     * Create an instance of {@link BetweenExpression }
     * 
     */
    public BetweenExpression createBetweenExpression() {
        return new BetweenExpression();
    }

    /**
     * Create an instance of {@link AdditiveExpression }
     * 
     */
    public AdditiveExpression createAdditiveExpression() {
        return new AdditiveExpression();
    }

    /**
     * Create an instance of {@link MultiplicativeExpression }
     * 
     */
    public MultiplicativeExpression createMultiplicativeExpression() {
        return new MultiplicativeExpression();
    }

    /**
     * Create an instance of {@link StandaloneFilter }
     * 
     */
    public StandaloneFilter createStandaloneFilter() {
        return new StandaloneFilter();
    }

    /**
     * Create an instance of {@link StatementSource }
     * 
     */
    public StatementSource createStatementSource() {
        return new StatementSource();
    }

    /**
     * Create an instance of {@link FunctionCallExpression }
     * 
     */
    public FunctionCallExpression createFunctionCallExpression() {
        return new FunctionCallExpression();
    }

    /**
     * Create an instance of {@link OrExpression }
     * 
     */
    public OrExpression createOrExpression() {
        // Both operands start null, and the schema requires both.
        return new OrExpression();
    }

    /**
     * Create an instance of {@link Query }
     * 
     */
    public Query createQuery() {
        return new Query();
    }

    /**
     * Create an instance of {@link Statement }
     * 
     */
    public Statement createStatement() {
        return new Statement();
    }

    /**
     * Create an instance of {@link CrossJoin }
     * 
     */
    public CrossJoin createCrossJoin() {
        return new CrossJoin();
    }

    /**
     * Create an instance of {@link Depth }
     * 
     */
    public Depth createDepth() {
        return new Depth();
    }

    /**
     * Create an instance of {@link Direction }
     * 
     */
    public Direction createDirection() {
        // A Direction goes into OrderBy.setDirection. Leaving that property null omits the
        // direction element entirely.
        return new Direction();
    }

    /**
     * Create an instance of {@link PagingPercent }
     * 
     */
    public PagingPercent createPagingPercent() {
        // offset and limit are primitive doubles and start at 0.0. Unset values are written as 0.0
        // rather than left out.
        return new PagingPercent();
    }

    /**
     * Create an instance of {@link LookupExpression }
     * 
     */
    public LookupExpression createLookupExpression() {
        return new LookupExpression();
    }

    /**
     * Create an instance of {@link NotExpression }
     * 
     */
    public NotExpression createNotExpression() {
        return new NotExpression();
    }

    /**
     * Create an instance of {@link CaseExpression }
     * 
     */
    public CaseExpression createCaseExpression() {
        return new CaseExpression();
    }

    /**
     * Create an instance of {@link From }
     * 
     */
    public From createFrom() {
        return new From();
    }

    /**
     * Create an instance of {@link StringLiteral }
     * 
     */
    public StringLiteral createStringLiteral() {
        return new StringLiteral();
    }

    /**
     * Create an instance of {@link InnerJoin }
     * 
     */
    public InnerJoin createInnerJoin() {
        return new InnerJoin();
    }

    /**
     * Create an instance of {@link GroupAll }
     * 
     */
    public GroupAll createGroupAll() {
        return new GroupAll();
    }

    /**
     * Create an instance of {@link ConstantKeyword }
     * 
     */
    public ConstantKeyword createConstantKeyword() {
        return new ConstantKeyword();
    }

    /**
     * Create an instance of {@link IntegerLiteral }
     * 
     */
    public IntegerLiteral createIntegerLiteral() {
        return new IntegerLiteral();
    }

    /**
     * Create an instance of {@link DoubleLiteral }
     * 
     */
    public DoubleLiteral createDoubleLiteral() {
        return new DoubleLiteral();
    }

    /**
     * Create an instance of {@link LeftJoin }
     * 
     */
    public LeftJoin createLeftJoin() {
        return new LeftJoin();
    }

    /**
     * Create an instance of {@link BooleanLiteral }
     * 
     */
    public BooleanLiteral createBooleanLiteral() {
        return new BooleanLiteral();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Request }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.endeca.com/MDEX/conversation/1/0", name = "Request")
    public JAXBElement<Request> createRequest(Request value) {
        // Wraps a Request under the global Request element name so it can be written as a document
        // root. The null scope makes the declaration global.
        return new JAXBElement<Request>(_Request_QNAME, Request.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.endeca.com/MDEX/conversation/1/0", name = "Fault")
    public JAXBElement<Object> createFault(Object value) {
        // The content type is Object, so the compiler accepts any value here. Whether it can be
        // written depends on its runtime class being known to the JAXB context.
        return new JAXBElement<Object>(_Fault_QNAME, Object.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Node }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.endeca.com/MDEX/lql_parser/types", name = "queryWrapper")
    public JAXBElement<Node> createQueryWrapper(Node value) {
        // Node is the declared type. If a subclass such as OrderBy or Paging is passed, the
        // marshaller records the actual class with xsi:type.
        return new JAXBElement<Node>(_QueryWrapper_QNAME, Node.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Results }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.endeca.com/MDEX/conversation/1/0", name = "Results")
    public JAXBElement<Results> createResults(Results value) {
        // Same pattern as createRequest(Request): it gives a Results value the global Results
        // element name for use as a document root.
        return new JAXBElement<Results>(_Results_QNAME, Results.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.endeca.com/MDEX/conversation/1/0", name = "SnippetText", scope = SearchSnippet.class)
    public JAXBElement<String> createSearchSnippetSnippetText(String value) {
        // The scope argument must match the scope in the annotation above. This element is
        // recognised only as a child of SearchSnippet. A null value is still wrapped, not
        // rejected.
        return new JAXBElement<String>(_SearchSnippetSnippetText_QNAME, String.class, SearchSnippet.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.endeca.com/MDEX/conversation/1/0", name = "SnippetTerm", scope = SearchSnippet.class)
    public JAXBElement<String> createSearchSnippetSnippetTerm(String value) {
        // Scoped to SearchSnippet, like SnippetText. The same local name elsewhere does not map to
        // this declaration.
        return new JAXBElement<String>(_SearchSnippetSnippetTerm_QNAME, String.class, SearchSnippet.class, value);
    }

}
