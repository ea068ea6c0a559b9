package oracle.xdo.rdfparser.io;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the oracle.xdo.rdfparser.io package.
 * 
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _BeforePageHtmlEscape_QNAME = new QName("",
			"beforePageHtmlEscape");
	private final static QName _PageNavigationHtmlEscape_QNAME = new QName("",
			"pageNavigationHtmlEscape");
	private final static QName _GraphDefinition_QNAME = new QName("",
			"graphDefinition");
	private final static QName _AfterPageHtmlEscape_QNAME = new QName("",
			"afterPageHtmlEscape");
	private final static QName _Select_QNAME = new QName("", "select");
	/**
	 * The element is literally named "string". It has its own QName, separate from the other
	 * element names.
	 */
	private final static QName _String_QNAME = new QName("", "string");
	private final static QName _BeforeReportHtmlEscape_QNAME = new QName("",
			"beforeReportHtmlEscape");
	private final static QName _BeforeFormHtmlEscape_QNAME = new QName("",
			"beforeFormHtmlEscape");
	private final static QName _TextSource_QNAME = new QName("", "textSource");
	private final static QName _WebSource_QNAME = new QName("", "webSource");
	/**
	 * Report holds reportWebSettings in its mixed child list as a plain String. This QName and
	 * createReportWebSettings let that element be built as a named JAXBElement.
	 */
	private final static QName _ReportWebSettings_QNAME = new QName("",
			"reportWebSettings");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: oracle.xdo.rdfparser.io
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link DataItemPrivate }
	 * 
	 */
	public DataItemPrivate createDataItemPrivate() {
		// Each create method returns a fresh, unshared instance with all fields at their Java
		// defaults. No state is kept in the factory, so one factory can serve any number of
		// objects.
		return new DataItemPrivate();
	}

	/**
	 * Create an instance of {@link Body }
	 * 
	 */
	public Body createBody() {
		return new Body();
	}

	/**
	 * Create an instance of {@link Location }
	 * 
	 */
	public Location createLocation() {
		return new Location();
	}

	/**
	 * Create an instance of {@link Frame }
	 * 
	 */
	public Frame createFrame() {
		return new Frame();
	}

	/**
	 * Create an instance of {@link GeometryInfo }
	 * 
	 */
	public GeometryInfo createGeometryInfo() {
		return new GeometryInfo();
	}

	/**
	 * Create an instance of {@link GeneralLayout }
	 * 
	 */
	public GeneralLayout createGeneralLayout() {
		return new GeneralLayout();
	}

	/**
	 * Create an instance of {@link ConditionalFormat }
	 * 
	 */
	public ConditionalFormat createConditionalFormat() {
		return new ConditionalFormat();
	}

	/**
	 * Create an instance of {@link FormatException }
	 * 
	 */
	public FormatException createFormatException() {
		return new FormatException();
	}

	/**
	 * Create an instance of {@link Font }
	 * 
	 */
	public Font createFont() {
		return new Font();
	}

	/**
	 * Create an instance of {@link FormatVisualSettings }
	 * 
	 */
	public FormatVisualSettings createFormatVisualSettings() {
		return new FormatVisualSettings();
	}

	/**
	 * Create an instance of {@link Cond }
	 * 
	 */
	public Cond createCond() {
		return new Cond();
	}

	/**
	 * Create an instance of {@link VisualSettings }
	 * 
	 */
	public VisualSettings createVisualSettings() {
		return new VisualSettings();
	}

	/**
	 * Create an instance of {@link RepeatingFrame }
	 * 
	 */
	public RepeatingFrame createRepeatingFrame() {
		// The returned RepeatingFrame has no child list until its getter is first called. Its int
		// minWidowRecords starts at 0 even though the schema marks it required.
		return new RepeatingFrame();
	}

	/**
	 * Create an instance of {@link Field }
	 * 
	 */
	public Field createField() {
		return new Field();
	}

	/**
	 * Create an instance of {@link AdvancedLayout }
	 * 
	 */
	public AdvancedLayout createAdvancedLayout() {
		return new AdvancedLayout();
	}

	/**
	 * Create an instance of {@link Text }
	 * 
	 */
	public Text createText() {
		// The returned Text has textSegment still null until getTextSegment is called. Its
		// minWidowLines starts at 0, so a caller building one in code must set the required values
		// itself.
		return new Text();
	}

	/**
	 * Create an instance of {@link TextSettings }
	 * 
	 */
	public TextSettings createTextSettings() {
		return new TextSettings();
	}

	/**
	 * Create an instance of {@link TextSegment }
	 * 
	 */
	public TextSegment createTextSegment() {
		return new TextSegment();
	}

	/**
	 * Create an instance of {@link Graph }
	 * 
	 */
	public Graph createGraph() {
		return new Graph();
	}

	/**
	 * Create an instance of {@link Rulers }
	 * 
	 */
	public Rulers createRulers() {
		return new Rulers();
	}

	/**
	 * Create an instance of {@link ProgramUnits }
	 * 
	 */
	public ProgramUnits createProgramUnits() {
		return new ProgramUnits();
	}

	/**
	 * Create an instance of {@link Function }
	 * 
	 */
	public Function createFunction() {
		return new Function();
	}

	/**
	 * Create an instance of {@link ColorPalette }
	 * 
	 */
	public ColorPalette createColorPalette() {
		return new ColorPalette();
	}

	/**
	 * Create an instance of {@link Color }
	 * 
	 */
	public Color createColor() {
		return new Color();
	}

	/**
	 * Create an instance of {@link Report }
	 * 
	 */
	public Report createReport() {
		// The returned Report starts with no children and null name and dtdVersion. Children are
		// added through the live list from getXmlSettingsOrReportHtmlEscapesOrData.
		return new Report();
	}

	/**
	 * Create an instance of {@link XmlSettings }
	 * 
	 */
	public XmlSettings createXmlSettings() {
		return new XmlSettings();
	}

	/**
	 * Create an instance of {@link ReportHtmlEscapes }
	 * 
	 */
	public ReportHtmlEscapes createReportHtmlEscapes() {
		return new ReportHtmlEscapes();
	}

	/**
	 * Create an instance of {@link Data }
	 * 
	 */
	public Data createData() {
		return new Data();
	}

	/**
	 * Create an instance of {@link SystemParameter }
	 * 
	 */
	public SystemParameter createSystemParameter() {
		return new SystemParameter();
	}

	/**
	 * Create an instance of {@link DataSource }
	 * 
	 */
	public DataSource createDataSource() {
		return new DataSource();
	}

	/**
	 * Create an instance of {@link DisplayInfo }
	 * 
	 */
	public DisplayInfo createDisplayInfo() {
		return new DisplayInfo();
	}

	/**
	 * Create an instance of {@link Group }
	 * 
	 */
	public Group createGroup() {
		return new Group();
	}

	/**
	 * Create an instance of {@link DataItem }
	 * 
	 */
	public DataItem createDataItem() {
		return new DataItem();
	}

	/**
	 * Create an instance of {@link DataDescriptor }
	 * 
	 */
	public DataDescriptor createDataDescriptor() {
		return new DataDescriptor();
	}

	/**
	 * Create an instance of {@link Link }
	 * 
	 */
	public Link createLink() {
		return new Link();
	}

	/**
	 * Create an instance of {@link Layout }
	 * 
	 */
	public Layout createLayout() {
		return new Layout();
	}

	/**
	 * Create an instance of {@link Section }
	 * 
	 */
	public Section createSection() {
		return new Section();
	}

	/**
	 * Create an instance of {@link Margin }
	 * 
	 */
	public Margin createMargin() {
		return new Margin();
	}

	/**
	 * Create an instance of {@link Image }
	 * 
	 */
	public Image createImage() {
		return new Image();
	}

	/**
	 * Create an instance of {@link Points }
	 * 
	 */
	public Points createPoints() {
		return new Points();
	}

	/**
	 * Create an instance of {@link Point }
	 * 
	 */
	public Point createPoint() {
		return new Point();
	}

	/**
	 * Create an instance of {@link BinaryData }
	 * 
	 */
	public BinaryData createBinaryData() {
		return new BinaryData();
	}

	/**
	 * Create an instance of {@link ReportPrivate }
	 * 
	 */
	public ReportPrivate createReportPrivate() {
		return new ReportPrivate();
	}

	/**
	 * Create an instance of {@link ParameterForm }
	 * 
	 */
	public ParameterForm createParameterForm() {
		// The returned ParameterForm has a null rulers reference until setRulers is called.
		return new ParameterForm();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >} }
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "beforePageHtmlEscape")
	public JAXBElement<String> createBeforePageHtmlEscape(String value) {
		// The scope argument is null, which declares the element as global rather than local to
		// one enclosing type. A null value is stored as given and is not rejected here.
		return new JAXBElement<String>(_BeforePageHtmlEscape_QNAME,
				String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >} }
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "pageNavigationHtmlEscape")
	public JAXBElement<String> createPageNavigationHtmlEscape(String value) {
		return new JAXBElement<String>(_PageNavigationHtmlEscape_QNAME,
				String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >} }
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "graphDefinition")
	public JAXBElement<String> createGraphDefinition(String value) {
		return new JAXBElement<String>(_GraphDefinition_QNAME, String.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >} }
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "afterPageHtmlEscape")
	public JAXBElement<String> createAfterPageHtmlEscape(String value) {
		return new JAXBElement<String>(_AfterPageHtmlEscape_QNAME, String.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >} }
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "select")
	public JAXBElement<String> createSelect(String value) {
		// The element is named "select". Like the other String elements, it carries no type beyond
		// String.class.
		return new JAXBElement<String>(_Select_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >} }
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "string")
	public JAXBElement<String> createString(String value) {
		return new JAXBElement<String>(_String_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >} }
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "beforeReportHtmlEscape")
	public JAXBElement<String> createBeforeReportHtmlEscape(String value) {
		return new JAXBElement<String>(_BeforeReportHtmlEscape_QNAME,
				String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >} }
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "beforeFormHtmlEscape")
	public JAXBElement<String> createBeforeFormHtmlEscape(String value) {
		return new JAXBElement<String>(_BeforeFormHtmlEscape_QNAME,
				String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >} }
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "textSource")
	public JAXBElement<String> createTextSource(String value) {
		return new JAXBElement<String>(_TextSource_QNAME, String.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >} }
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "webSource")
	public JAXBElement<String> createWebSource(String value) {
		return new JAXBElement<String>(_WebSource_QNAME, String.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >} }
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "reportWebSettings")
	public JAXBElement<String> createReportWebSettings(String value) {
		// The QName, the declared type String.class and the @XmlElementDecl name must agree.
		// Changing one without the others breaks round-tripping of reportWebSettings.
		return new JAXBElement<String>(_ReportWebSettings_QNAME, String.class,
				null, value);
	}

}
