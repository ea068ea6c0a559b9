/*
 * Serves as the JAXB registry for this package. Its no-argument methods each return a new, empty
 * instance of one bound class, and its annotated methods wrap a value in a JAXBElement carrying a
 * fixed element name. A JAXBContext built from this package or this class discovers the element
 * declarations through those annotated methods, which lets it map root elements such as Request,
 * Results, Fault and queryWrapper to Java types. The factory holds no per-call state: the only
 * shared data are the QName constants, and calls may come in any order.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The registry annotation is what makes JAXB scan the XmlElementDecl methods below. Without it,
 * the wrapper methods would be ordinary methods and their element names would be unknown to the
 * context.
 */
@XmlRegistry
public class ObjectFactory
{
	/**
	 * The element name for queryWrapper, placed in the same namespace that the expression classes
	 * such as NotExpression declare in their XmlType. Only createQueryWrapper uses it.
	 */
	private static final QName _QueryWrapper_QNAME = new QName("http://www.endeca.com/MDEX/lql_parser/types", "queryWrapper");
	/**
	 * The Request, Results and Fault names share a second namespace that differs from the
	 * expression namespace. Each QName is built once when the class loads and is reused by every
	 * wrapper call.
	 */
	private static final QName _Request_QNAME = new QName("http://www.endeca.com/MDEX/conversation/2/0", "Request");
	private static final QName _Results_QNAME = new QName("http://www.endeca.com/MDEX/conversation/2/0", "Results");
	private static final QName _Fault_QNAME = new QName("http://www.endeca.com/MDEX/conversation/2/0", "Fault");
	/**
	 * SnippetTerm and SnippetText are plain QNames. What makes them local to SearchSnippet is the
	 * scope argument passed by their wrapper methods, not anything in the name.
	 */
	private static final QName _SearchSnippetSnippetTerm_QNAME = new QName("http://www.endeca.com/MDEX/conversation/2/0", "SnippetTerm");
	private static final QName _SearchSnippetSnippetText_QNAME = new QName("http://www.endeca.com/MDEX/conversation/2/0", "SnippetText");

	/**
	 * Overloaded by createRequest(Request): this form builds the bare object, while the other
	 * wraps an existing one as a named root element. Java picks between them by argument count.
	 */
	public Request createRequest()
	{return new Request();}

	public Results createResults()
	{return new Results();}

	public GroupMembers createGroupMembers()
	{return new GroupMembers();}

	public AttributeMetadata createAttributeMetadata()
	{return new AttributeMetadata();}

	public ResultValue createResultValue()
	{return new ResultValue();}

	/**
	 * Yields the base Operator, which has no fields of its own. The concrete operator kinds listed
	 * in Operator's XmlSeeAlso each have their own creator in this factory.
	 */
	public Operator createOperator()
	{return new Operator();}

	public AssignmentList createAssignmentList()
	{return new AssignmentList();}

	public PropertyListConfig createPropertyListConfig()
	{return new PropertyListConfig();}

	public SearchAdjustmentConfig createSearchAdjustmentConfig()
	{return new SearchAdjustmentConfig();}

	public Property createProperty()
	{return new Property();}

	public RecordRange createRecordRange()
	{return new RecordRange();}

	public RefinementHideOperator createRefinementHideOperator()
	{return new RefinementHideOperator();}

	public GeneralizationOperator createGeneralizationOperator()
	{return new GeneralizationOperator();}

	public Path createPath()
	{return new Path();}

	public AvailableSearchKeys createAvailableSearchKeys()
	{return new AvailableSearchKeys();}

	public ValueSearch createValueSearch()
	{return new ValueSearch();}

	public PopSelectionFilterOperator createPopSelectionFilterOperator()
	{return new PopSelectionFilterOperator();}

	public ValueSearchConfig createValueSearchConfig()
	{return new ValueSearchConfig();}

	public RecordListColumnMetadata createRecordListColumnMetadata()
	{return new RecordListColumnMetadata();}

	public CatchAll createCatchAll()
	{return new CatchAll();}

	public PropertyList createPropertyList()
	{return new PropertyList();}

	public Sort createSort()
	{return new Sort();}

	public NavigationMenuItemGroup createNavigationMenuItemGroup()
	{return new NavigationMenuItemGroup();}

	public DimensionValueWithName createDimensionValueWithName()
	{return new DimensionValueWithName();}

	public RecordListEntry createRecordListEntry()
	{return new RecordListEntry();}

	public RecordKindOperator createRecordKindOperator()
	{return new RecordKindOperator();}

	public RelevanceRank createRelevanceRank()
	{return new RelevanceRank();}

	public RecordDetails createRecordDetails()
	{return new RecordDetails();}

	public ColumnMetadata createColumnMetadata()
	{return new ColumnMetadata();}

	public DimensionHierarchy createDimensionHierarchy()
	{return new DimensionHierarchy();}

	public SearchSnippet createSearchSnippet()
	{return new SearchSnippet();}

	public RefinementOperator createRefinementOperator()
	{return new RefinementOperator();}

	public NavigationMenuItem createNavigationMenuItem()
	{return new NavigationMenuItem();}

	public SearchSnippets createSearchSnippets()
	{return new SearchSnippets();}

	public RecordList createRecordList()
	{return new RecordList();}

	public RecordCountConfig createRecordCountConfig()
	{return new RecordCountConfig();}

	public SuggestedSearchAdjustment createSuggestedSearchAdjustment()
	{return new SuggestedSearchAdjustment();}

	public RecordDetailsConfig createRecordDetailsConfig()
	{return new RecordDetailsConfig();}

	public SearchOperator createSearchOperator()
	{return new SearchOperator();}

	public SortOperator createSortOperator()
	{return new SortOperator();}

	public PopDataSourceFilterOperator createPopDataSourceFilterOperator()
	{return new PopDataSourceFilterOperator();}

	public PopRecordKindOperator createPopRecordKindOperator()
	{return new PopRecordKindOperator();}

	public SearchBreadcrumb createSearchBreadcrumb()
	{return new SearchBreadcrumb();}

	public SearchAdjustments createSearchAdjustments()
	{return new SearchAdjustments();}

	public PopSearchOperator createPopSearchOperator()
	{return new PopSearchOperator();}

	public AppliedSearchAdjustment createAppliedSearchAdjustment()
	{return new AppliedSearchAdjustment();}

	public ContentElementConfig createContentElementConfig()
	{return new ContentElementConfig();}

	public DataSourceFilterOperator createDataSourceFilterOperator()
	{return new DataSourceFilterOperator();}

	public BreadcrumbConfig createBreadcrumbConfig()
	{return new BreadcrumbConfig();}

	public ComputedProperties createComputedProperties()
	{return new ComputedProperties();}

	public Assignment createAssignment()
	{return new Assignment();}

	public DimensionValue createDimensionValue()
	{return new DimensionValue();}

	/**
	 * PageOperator extends PrivateOperator. The returned object has page 0 until setPage is
	 * called, because the field is a primitive long.
	 */
	public PageOperator createPageOperator()
	{return new PageOperator();}

	public RefinementConfig createRefinementConfig()
	{return new RefinementConfig();}

	public RefinementExposeOperator createRefinementExposeOperator()
	{return new RefinementExposeOperator();}

	public RefinementBreadcrumb createRefinementBreadcrumb()
	{return new RefinementBreadcrumb();}

	public LQL createLQL()
	{return new LQL();}

	public Refinement createRefinement()
	{return new Refinement();}

	public RefinementGroupConfig createRefinementGroupConfig()
	{return new RefinementGroupConfig();}

	public Control createControl()
	{return new Control();}

	public AvailableSearchKey createAvailableSearchKey()
	{return new AvailableSearchKey();}

	public AvailableSearchKeysConfig createAvailableSearchKeysConfig()
	{return new AvailableSearchKeysConfig();}

	public RecordCount createRecordCount()
	{return new RecordCount();}

	public PropertyMatches createPropertyMatches()
	{return new PropertyMatches();}

	public DimensionValueWithPath createDimensionValueWithPath()
	{return new DimensionValueWithPath();}

	public ClearOperator createClearOperator()
	{return new ClearOperator();}

	public ContentElement createContentElement()
	{return new ContentElement();}

	public SelectRecordOperator createSelectRecordOperator()
	{return new SelectRecordOperator();}

	public SelectionFilterOperator createSelectionFilterOperator()
	{return new SelectionFilterOperator();}

	public LQLConfig createLQLConfig()
	{return new LQLConfig();}

	public SortControl createSortControl()
	{return new SortControl();}

	public Match createMatch()
	{return new Match();}

	public NavigationMenu createNavigationMenu()
	{return new NavigationMenu();}

	public AttributeGroupListConfig createAttributeGroupListConfig()
	{return new AttributeGroupListConfig();}

	public PropertyRestrictionList createPropertyRestrictionList()
	{return new PropertyRestrictionList();}

	public ResultRecords createResultRecords()
	{return new ResultRecords();}

	public PrivateOperator createPrivateOperator()
	{return new PrivateOperator();}

	public GroupSummary createGroupSummary()
	{return new GroupSummary();}

	public NavigationMenuConfig createNavigationMenuConfig()
	{return new NavigationMenuConfig();}

	public ExposureControl createExposureControl()
	{return new ExposureControl();}

	public SelectedRefinementFilter createSelectedRefinementFilter()
	{return new SelectedRefinementFilter();}

	public GeocodeReferencePoint createGeocodeReferencePoint()
	{return new GeocodeReferencePoint();}

	public SearchFilter createSearchFilter()
	{return new SearchFilter();}

	public Record createRecord()
	{return new Record();}

	public State createState()
	{return new State();}

	public Breadcrumbs createBreadcrumbs()
	{return new Breadcrumbs();}

	public RecordListConfig createRecordListConfig()
	{return new RecordListConfig();}

	public ApplySpellingSuggestionOperator createApplySpellingSuggestionOperator()
	{return new ApplySpellingSuggestionOperator();}

	public DimensionValueWithOperator createDimensionValueWithOperator()
	{return new DimensionValueWithOperator();}

	public AttributeGroupList createAttributeGroupList()
	{return new AttributeGroupList();}

	public RecordSelector createRecordSelector()
	{return new RecordSelector();}

	public CaseClause createCaseClause()
	{return new CaseClause();}

	public OrderByList createOrderByList()
	{return new OrderByList();}

	public GroupBy createGroupBy()
	{return new GroupBy();}

	public InExpression createInExpression()
	{return new InExpression();}

	public Group createGroup()
	{return new Group();}

	public Where createWhere()
	{return new Where();}

	public FullJoin createFullJoin()
	{return new FullJoin();}

	/**
	 * Paging and PagingPercent are the two subclasses of PageBase. The abstract PageBase cannot be
	 * instantiated, so only these concrete creators exist for it.
	 */
	public Paging createPaging()
	{return new Paging();}

	public StatementAlias createStatementAlias()
	{return new StatementAlias();}

	/**
	 * The new node has a null operand and isNull set to false. Nothing here enforces the operand's
	 * required flag, so the caller must set it before marshalling.
	 */
	public NullnessExpression createNullnessExpression()
	{return new NullnessExpression();}

	public Having createHaving()
	{return new Having();}

	public ExistentialQuantifier createExistentialQuantifier()
	{return new ExistentialQuantifier();}

	public ElseClause createElseClause()
	{return new ElseClause();}

	public AndExpression createAndExpression()
	{return new AndExpression();}

	/**
	 * The returned OrderBy has both expression and direction null. Only expression is marked
	 * required, so a null direction is simply omitted when written.
	 */
	public OrderBy createOrderBy()
	{return new OrderBy();}

	public ComparisonExpression createComparisonExpression()
	{return new ComparisonExpression();}

	public StatementQualifier createStatementQualifier()
	{return new StatementQualifier();}

	public RightJoin createRightJoin()
	{return new RightJoin();}

	public MetaVariable createMetaVariable()
	{return new MetaVariable();}

	public AttributeRefExpression createAttributeRefExpression()
	{return new AttributeRefExpression();}

	public Select createSelect()
	{return new Select();}

	public GroupingSet createGroupingSet()
	{return new GroupingSet();}

	public BetweenExpression createBetweenExpression()
	{return new BetweenExpression();}

	public AdditiveExpression createAdditiveExpression()
	{return new AdditiveExpression();}

	public MultiplicativeExpression createMultiplicativeExpression()
	{return new MultiplicativeExpression();}

	public GroupingSets createGroupingSets()
	{return new GroupingSets();}

	public UniversalQuantifier createUniversalQuantifier()
	{return new UniversalQuantifier();}

	public StandaloneFilter createStandaloneFilter()
	{return new StandaloneFilter();}

	public StatementSource createStatementSource()
	{return new StatementSource();}

	public FunctionCallExpression createFunctionCallExpression()
	{return new FunctionCallExpression();}

	/**
	 * OrExpression needs both operands set by the caller, since a fresh instance starts with null
	 * left and right operands.
	 */
	public OrExpression createOrExpression()
	{return new OrExpression();}

	public Query createQuery()
	{return new Query();}

	public Statement createStatement()
	{return new Statement();}

	public SetMembershipExpression createSetMembershipExpression()
	{return new SetMembershipExpression();}

	public CrossJoin createCrossJoin()
	{return new CrossJoin();}

	public Direction createDirection()
	{return new Direction();}

	public PagingPercent createPagingPercent()
	{return new PagingPercent();}

	public CubeRollup createCubeRollup()
	{return new CubeRollup();}

	public LookupExpression createLookupExpression()
	{return new LookupExpression();}

	/**
	 * Returns a NotExpression with a null operand. The operand is typed as ExpressionBase, so any
	 * expression node, including another NotExpression, can be nested inside it.
	 */
	public NotExpression createNotExpression()
	{return new NotExpression();}

	public CaseExpression createCaseExpression()
	{return new CaseExpression();}

	public SetLiteral createSetLiteral()
	{return new SetLiteral();}

	public From createFrom()
	{return new From();}

	public StringLiteral createStringLiteral()
	{return new StringLiteral();}

	public InnerJoin createInnerJoin()
	{return new InnerJoin();}

	public ConstantKeyword createConstantKeyword()
	{return new ConstantKeyword();}

	public IntegerLiteral createIntegerLiteral()
	{return new IntegerLiteral();}

	public GroupByMembers createGroupByMembers()
	{return new GroupByMembers();}

	public LeftJoin createLeftJoin()
	{return new LeftJoin();}

	public DoubleLiteral createDoubleLiteral()
	{return new DoubleLiteral();}

	public BooleanLiteral createBooleanLiteral()
	{return new BooleanLiteral();}

	/**
	 * Takes any Node, so OrderBy, OrderByList, Paging or other Node subclasses can be wrapped.
	 * Because the declared type is Node.class, a marshaller writes a subclass value with an
	 * xsi:type attribute so it can be read back as the right class.
	 */
	@XmlElementDecl(namespace="http://www.endeca.com/MDEX/lql_parser/types", name="queryWrapper")
	public JAXBElement<Node> createQueryWrapper(Node value)
	{return new JAXBElement<>(_QueryWrapper_QNAME, Node.class, null, value);}

	/**
	 * A null scope makes this a global element declaration, so the name Request is recognised at
	 * the document root. The same holds for Results, Fault and queryWrapper.
	 */
	@XmlElementDecl(namespace="http://www.endeca.com/MDEX/conversation/2/0", name="Request")
	public JAXBElement<Request> createRequest(Request value)
	{return new JAXBElement<>(_Request_QNAME, Request.class, null, value);}

	/**
	 * Wraps a Results object as the Results element. This is the declaration an unmarshaller uses
	 * to map that root element back to the Results class.
	 */
	@XmlElementDecl(namespace="http://www.endeca.com/MDEX/conversation/2/0", name="Results")
	public JAXBElement<Results> createResults(Results value)
	{return new JAXBElement<>(_Results_QNAME, Results.class, null, value);}

	/**
	 * The declared type is Object.class, so any value can be placed in a Fault element, but
	 * marshalling it succeeds only if the value's class is known to the JAXBContext. Passing null
	 * gives an element for which JAXBElement.isNil reports true.
	 */
	@XmlElementDecl(namespace="http://www.endeca.com/MDEX/conversation/2/0", name="Fault")
	public JAXBElement<Object> createFault(Object value)
	{return new JAXBElement<>(_Fault_QNAME, Object.class, null, value);}

	/**
	 * The SearchSnippet.class scope limits this declaration to content inside SearchSnippet, so a
	 * SnippetTerm element elsewhere does not match it. For example,
	 * createSearchSnippetSnippetTerm("abc") yields a SnippetTerm element with text abc that
	 * applies only within a SearchSnippet.
	 */
	@XmlElementDecl(namespace="http://www.endeca.com/MDEX/conversation/2/0", name="SnippetTerm", scope=SearchSnippet.class)
	public JAXBElement<String> createSearchSnippetSnippetTerm(String value)
	{return new JAXBElement<>(_SearchSnippetSnippetTerm_QNAME, String.class, SearchSnippet.class, value);}

	/**
	 * Pairs with the SnippetTerm wrapper. It carries a String under the SnippetText name with the
	 * same SearchSnippet scope, so both kinds of snippet element can be told apart by name while
	 * sharing one value type.
	 */
	@XmlElementDecl(namespace="http://www.endeca.com/MDEX/conversation/2/0", name="SnippetText", scope=SearchSnippet.class)
	public JAXBElement<String> createSearchSnippetSnippetText(String value)
	{return new JAXBElement<>(_SearchSnippetSnippetText_QNAME, String.class, SearchSnippet.class, value);}
}
