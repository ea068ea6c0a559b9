/*
 * Models a report page as an ordered container of sections: a body created at construction, plus
 * an optional report header, page header, page footer and report footer, each added at most once
 * and removed by its own method. The add methods insert by position, so the children keep the
 * order report header, header, body, footer, report footer, while private fields track each
 * section for the has and get methods. Size, margin and display settings are typed properties.
 * Page width and height are the page size minus margins, sections take their width from the page,
 * and the body gets whatever height the other sections leave.
 */
package oracle.xdo.saw2bip.metadata.layout;

import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;

public class Page extends Container<Page.PageElement<?>>
{
	/**
	 * Values for the required interactive-max-connections property; the constructor makes AUTO the
	 * default.
	 */
	public static enum InteractiveMaxConnections
	{
		AUTO,
		ONE,
		TWO,
		THREE,
		FOUR,
		FIVE,
		SIX,
		THIRTY;
	}

	/**
	 * Each display unit carries the Length.Unit that toLengthUnit returns, so a unit chosen
	 * through the display-unit property can be applied to Length values directly.
	 */
	public static enum DisplayUnit
	{
		INCH(Length.Unit.IN),
		PX(Length.Unit.PX),
		PT(Length.Unit.PT),
		CM(Length.Unit.CM);

		private final Length.Unit lengthUnit;

		private DisplayUnit(Length.Unit lengthUnit)
		{
			if (lengthUnit == null)
				throw new NullPointerException();

			this.lengthUnit = lengthUnit;
		}

		public Length.Unit toLengthUnit()
		{
			return this.lengthUnit;
		}
	}

	/**
	 * Joined with "width" and "height" to build the page-size property names, giving "page-width"
	 * and "page-height".
	 */
	private static final String PREFIX_PAGE = "page-";

	public static final String PROP_MARGIN = "margin";
	public static final String PROP_INTERACTIVE_MAX_CONNECTIONS = "interactive-max-connections";
	public static final String PROP_DISPLAY_UNIT = camelize("display-unit");
	public static final String PROP_PAGE_WIDTH = PREFIX_PAGE + "width";
	public static final String PROP_PAGE_HEIGHT = PREFIX_PAGE + "height";

	private static final String STR_DISPLAY_UNIT = "display-unit";
	private static final String STR_INTERACTIVE_MAX_CONNECTIONS = "interactive-max-connections";
	private static final String STR_SHOW_IN_FIRST_PAGE = "show-in-first-page";
	private static final String STR_SHOW_IN_LAST_PAGE = "show-in-last-page";

	/**
	 * These fields shadow the section children so the has and get methods need no search; null
	 * means the section is absent. Body is set in the constructor, and this class has no method
	 * that removes it.
	 */
	private ReportHeader reportHeader = null;
	private Header header = null;
	private Body body = null;
	private Footer footer = null;
	private ReportFooter reportFooter = null;

	public Page()
	{
		// The body is added before any other section because addHeader and addFooter compute their
		// insert positions from the body's index.
		Body body = new Body();
		addComponent(body);
		setBody(body);

		// Each default passes through setProperty's type check. Margin and page size are optional,
		// so they may later be set to null, but getWidth and getHeight read them without a null
		// check.
		defineProperty(PROP_MARGIN, Component.Margin.class, false, Component.Margin.valueOf("0.5in 0.5in 0.5in 0.5in"));
		// Interactive max connections and display unit are required properties, so setting either
		// to null later throws IllegalArgumentException.
		defineProperty(PROP_INTERACTIVE_MAX_CONNECTIONS, InteractiveMaxConnections.class, true, InteractiveMaxConnections.AUTO);
		defineProperty(PROP_DISPLAY_UNIT, DisplayUnit.class, true, DisplayUnit.PX);
		defineProperty(PROP_PAGE_WIDTH, Length.class, false, Length.valueOf("8.5in"));
		defineProperty(PROP_PAGE_HEIGHT, Length.class, false, Length.valueOf("11.0in"));
	}

	public boolean hasReportHeader()
	{
		return (this.reportHeader != null);
	}

	public ReportHeader addReportHeader()
	{
		ReportHeader reportHeader = null;

		// Only one report header is allowed; a second add fails here, before anything is inserted.
		if (this.reportHeader != null)
			throw new IllegalStateException("Report header already exists.");

		reportHeader = new ReportHeader();

		// Index 0 keeps the report header ahead of every other section, including a page header
		// added earlier.
		int idx = 0;
		addComponent(reportHeader, idx);
		setReportHeader(reportHeader);

		return reportHeader;
	}

	public void removeReportHeader()
	{
		if (this.reportHeader == null)
			throw new IllegalStateException("Report header does not exist.");

		// The child is removed first and the field cleared afterwards, so hasReportHeader reports
		// false and addReportHeader can be called again.
		removeComponent(this.reportHeader);
		this.reportHeader = null;
	}

	public ReportHeader getReportHeader()
	{
		return this.reportHeader;
	}

	private void setReportHeader(ReportHeader reportHeader)
	{
		this.reportHeader = reportHeader;
	}

	public boolean hasHeader()
	{
		return (this.header != null);
	}

	public Header addHeader()
	{
		Header header = null;

		if (this.header != null)
			throw new IllegalStateException("Page header already exists.");

		header = new Header();

		// Inserting at the body's current index shifts the body down by one, so the header sits
		// directly before it, after any report header.
		int idx = getComponentIndex(this.body);
		addComponent(header, idx);
		setHeader(header);

		return header;
	}

	public void removeHeader()
	{
		if (this.header == null)
			throw new IllegalStateException("Page header does not exist.");

		removeComponent(this.header);
		this.header = null;
	}

	public Header getHeader()
	{
		return this.header;
	}

	private void setHeader(Header header)
	{
		this.header = header;
	}

	public Body getBody()
	{
		return this.body;
	}

	private void setBody(Body body)
	{
		this.body = body;
	}

	public boolean hasFooter()
	{
		return (this.footer != null);
	}

	public Footer addFooter()
	{
		Footer footer = null;

		if (this.footer != null)
			throw new IllegalStateException("Page footer already exists.");

		footer = new Footer();

		// One past the body's index places the footer directly after the body and ahead of any
		// report footer already present.
		int idx = getComponentIndex(this.body) + 1;
		addComponent(footer, idx);
		setFooter(footer);

		return footer;
	}

	public void removeFooter()
	{
		if (this.footer == null)
			throw new IllegalStateException("Page footer does not exist.");

		removeComponent(this.footer);
		this.footer = null;
	}

	public Footer getFooter()
	{
		return this.footer;
	}

	private void setFooter(Footer footer)
	{
		this.footer = footer;
	}

	public boolean hasReportFooter()
	{
		return (this.reportFooter != null);
	}

	public ReportFooter addReportFooter()
	{
		ReportFooter reportFooter = null;

		if (this.reportFooter != null)
			throw new IllegalStateException("Report Footer already exists.");

		reportFooter = new ReportFooter();

		// Inserting at the current child count appends the footer, so it is always last, after any
		// page footer.
		int idx = getComponentCount();
		addComponent(reportFooter, idx);
		setReportFooter(reportFooter);

		return reportFooter;
	}

	public void removeReportFooter()
	{
		if (this.reportFooter == null)
			throw new IllegalStateException("Report footer does not exist.");

		removeComponent(this.reportFooter);
		this.reportFooter = null;
	}

	public ReportFooter getReportFooter()
	{
		return this.reportFooter;
	}

	private void setReportFooter(ReportFooter reportFooter)
	{
		this.reportFooter = reportFooter;
	}

	/**
	 * Return the width of the content area of the page. This equals the page width minus any horizontal margins.
	 */
	public Length getWidth()
	{
		// Both margins are converted into the page width's unit before subtracting, with the page
		// width passed as the second argument. With the defaults, 8.5in minus 0.5in and 0.5in
		// gives a content width of 7.5in.
		Length pageWidth = (Length)getProperty(PROP_PAGE_WIDTH);
		Margin margin = (Margin)getProperty(PROP_MARGIN);
		Length.Unit pageUnit = pageWidth.getUnit();
		double contentWidth = pageWidth.getValue() -
				margin.left.getValue(pageUnit, pageWidth) -
				margin.right.getValue(pageUnit, pageWidth);
		return new Length(contentWidth, pageUnit);
	}

	/**
	 * Return the height of the content area of the page. This equals the page height minus any vertical margins.
	 */
	public Length getHeight()
	{
		// The same calculation applies vertically: with the defaults, 11.0in minus the top and
		// bottom margins of 0.5in each gives 10.0in.
		Length pageHeight = (Length)getProperty(PROP_PAGE_HEIGHT);
		Margin margin = (Margin)getProperty(PROP_MARGIN);
		Length.Unit pageUnit = pageHeight.getUnit();
		double contentHeight = pageHeight.getValue() -
				margin.top.getValue(pageUnit, pageHeight) -
				margin.bottom.getValue(pageUnit, pageHeight);
		return new Length(contentHeight, pageUnit);
	}

	/**
	 * Common base for the five section types, so Page can be typed as a container of sections
	 * only.
	 */
	public static abstract class PageElement<T extends Component> extends Container<T>
	{

	}

	public static class ReportHeader extends PageElement<Component>
	{
		public static final String PROP_BACKGROUND_COLOR = "background-color";
		public static final String PROP_HEIGHT = "height";

		ReportHeader()
		{
			defineProperty(PROP_BACKGROUND_COLOR, Color.class, false, null);
			defineProperty(PROP_HEIGHT, Length.class, false, Length.valueOf("0.5in"));
		}

		/**
		 * Returns the width of the {@code ReportHeader} section should equal the width of the
		 * parent {@code Page} object.
		 */
		public Length getWidth()
		{
			// The section spans the parent's full width; when the parent is a Page, this is its
			// content width after margins.
			return getParentContainer().getWidth();
		}

		public Length getHeight()
		{
			// Height is a fixed property, 0.5in by default, and does not depend on the content.
			return (Length)getProperty(PROP_HEIGHT);
		}
	}

	public static class Header extends PageElement<Component>
	{
		public static final String PROP_BACKGROUND_COLOR = "background-color";
		public static final String PROP_HEIGHT = "height";
		public static final String PROP_SHOW_IN_FIRST_PAGE = Component.camelize("show-in-first-page");

		Header()
		{
			defineProperty(PROP_BACKGROUND_COLOR, Color.class, false, null);
			defineProperty(PROP_HEIGHT, Length.class, false, Length.valueOf("0.5in"));
			defineProperty(PROP_SHOW_IN_FIRST_PAGE, Boolean.class, false, Boolean.TRUE);
		}

		/**
		 * Returns the width of the {@code Header} section should equal the width of the
		 * parent {@code Page} object.
		 */
		public Length getWidth()
		{
			return getParentContainer().getWidth();
		}

		public Length getHeight()
		{
			return (Length)getProperty(PROP_HEIGHT);
		}
	}

	public static class Body extends PageElement<Component>
	{
		Body()
		{
			
		}

		/**
		 * Returns the width of the {@code Body} section should equal the width of the
		 * parent {@code Page} object.
		 */
		public Length getWidth()
		{
			return getParentContainer().getWidth();
		}

		/**
		 * Returns the height of the {@code Body} section should equal the height of the
		 * {@code Page} object minus the height of any other page elements like headers and footers.
		 */
		public Length getHeight()
		{
			// The cast requires the body to sit inside a Page, which the Page constructor
			// arranges.
			Page page = (Page)getParentContainer();
			Length p = page.getHeight();
			// Absent sections count as 0px, so their subtraction has no effect.
			Length rh = page.hasReportHeader() ? page.getReportHeader().getHeight() : new Length(0, Length.Unit.PX);
			Length h = page.hasHeader() ? page.getHeader().getHeight() : new Length(0, Length.Unit.PX);
			Length f = page.hasFooter() ? page.getFooter().getHeight() : new Length(0, Length.Unit.PX);
			Length rf = page.hasReportFooter() ? page.getReportFooter().getHeight() : new Length(0, Length.Unit.PX);
			Length.Unit unit = p.getUnit();

			// All heights are converted into the page height's unit. With all four sections
			// present at their default 0.5in, 10.0in minus 2.0in gives a body height of 8.0in. The
			// result is not clamped, so taller sections yield a negative value.
			double bodyHeight =
					p.getValue() -
					rh.getValue(unit, p) -
					h.getValue(unit, p) -
					f.getValue(unit, p) -
					rf.getValue(unit, p);

			return new Length(bodyHeight, unit);
		}
	}

	public static class Footer extends PageElement<Component>
	{
		public static final String PROP_BACKGROUND_COLOR = "background-color";
		public static final String PROP_HEIGHT = "height";
		public static final String PROP_SHOW_IN_LAST_PAGE = Component.camelize("show-in-last-page");

		Footer()
		{
			defineProperty(PROP_BACKGROUND_COLOR, Color.class, false, null);
			defineProperty(PROP_HEIGHT, Length.class, false, Length.valueOf("0.5in"));
			defineProperty(PROP_SHOW_IN_LAST_PAGE, Boolean.class, false, Boolean.TRUE);
		}

		/**
		 * Returns the width of the {@code Footer} section should equal the width of the
		 * parent {@code Page} object.
		 */
		public Length getWidth()
		{
			return getParentContainer().getWidth();
		}

		public Length getHeight()
		{
			return (Length)getProperty(PROP_HEIGHT);
		}
	}

	public static class ReportFooter extends PageElement<Component>
	{
		public static final String PROP_BACKGROUND_COLOR = "background-color";
		public static final String PROP_HEIGHT = "height";

		ReportFooter()
		{
			defineProperty(PROP_BACKGROUND_COLOR, Color.class, false, null);
			defineProperty(PROP_HEIGHT, Length.class, false, Length.valueOf("0.5in"));
		}

		/**
		 * Returns the width of the {@code ReportFooter} section should equal the width of the
		 * parent {@code Page} object.
		 */
		public Length getWidth()
		{
			return getParentContainer().getWidth();
		}

		public Length getHeight()
		{
			return (Length)getProperty(PROP_HEIGHT);
		}
	}
}
