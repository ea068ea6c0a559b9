/*
 * The static write method builds a fresh DOM document whose Layout root holds the page, then
 * serializes it with a transformer. A private Writer walks the layout tree recursively: build
 * makes one element per object, adds its property attributes and then its children, and expression
 * does the same for expression trees. Every element comes from the one Document the Writer holds,
 * so nodes can be appended anywhere in the tree. Nothing is kept between calls, so each write
 * starts from an empty document.
 */
package oracle.xdo.saw2bip.metadata.layout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.saw2bip.metadata.expression.DataObjectRef;
import oracle.xdo.saw2bip.metadata.expression.Expression;
import oracle.xdo.saw2bip.metadata.expression.FunctionCall;
import oracle.xdo.saw2bip.metadata.expression.Literal;
import oracle.xdo.saw2bip.metadata.expression.OperatorCall;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a layout as the XML of an .xpt template. Every component and part becomes an element
 * named after its class, its defined properties become attributes (enums in lower case with '-'
 * for '_', other values in their text form, null values left out), and its contents follow as
 * child elements: components of containers, table columns and totals, chart, gauge and crosstab
 * edges and measures, filters, conditional formats and expressions (data references by path).
 */
public final class LayoutXML
{
	/**
	 * Only static use; no instances are made.
	 */
	private LayoutXML()
	{
	}

	/**
	 * Writes the layout in UTF-8; the stream is not closed.
	 */
	public static void write(Layout layout, OutputStream os) throws IOException
	{
		// Null inputs fail before any document is built, so nothing reaches the stream.
		if (layout == null || os == null)
			throw new NullPointerException();

		// Any parser, DOM or transformer failure ends up as an IOException. IOExceptions raised
		// while building, such as one from an embedded image, pass through unwrapped at the first
		// catch.
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("Layout");
			doc.appendChild(root);
			// The page is the root's only child; everything else hangs below it through build.
			root.appendChild(new Writer(doc).build(layout.getPage()));

			// newTransformer with no stylesheet copies the DOM unchanged to the stream.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(os));
		}
		catch (IOException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new IOException("Failed to write layout XML.", ex);
		}
	}

	private static final class Writer
	{
		/**
		 * Owner of every node created here; DOM refuses to append a node that belongs to another
		 * document.
		 */
		private final Document doc;

		Writer(Document doc)
		{
			this.doc = doc;
		}

		/**
		 * Runs its steps in a fixed order: properties, container components, type-specific
		 * children, then sort order, filters and conditional formats.
		 */
		Element build(PropertyMapObjDefn obj) throws IOException
		{
			// Uses the simple class name, so a nested class such as Table.Column yields an element
			// named Column.
			Element elem = doc.createElement(obj.getClass().getSimpleName());
			// Sorts a copy, leaving the object's own name collection untouched, and sets the
			// attributes in name order.
			List<String> names = new ArrayList<String>(obj.getPropertyNames());
			Collections.sort(names);
			for (String name : names)
			{
				Object value = obj.getProperty(name);
				// Null values are left out entirely rather than written as empty attributes.
				if (value != null)
					elem.setAttribute(name, text(value));
			}

			// This test stands apart from the chain below, so a container that also matches a
			// later branch gets both its components and that branch's children.
			if (obj instanceof Container)
			{
				Container<?> container = (Container<?>) obj;
				for (int i = 0; i < container.getComponentCount(); i++)
					elem.appendChild(build(container.getComponent(i)));
			}
			// Only the first matching branch of this chain runs, so the branch order decides the
			// output for an object that matches more than one type.
			if (obj instanceof Table)
				table(elem, (Table) obj);
			else if (obj instanceof Table.Column)
				column(elem, (Table.Column) obj);
			else if (obj instanceof Table.Total)
				expression(elem, ((Table.Total) obj).getFormula());
			else if (obj instanceof Chart)
			{
				Chart chart = (Chart) obj;
				// Dimensions, serieses and measure items follow in that order; Gauge below uses
				// the same order.
				parts(elem, chart.getDimensions());
				parts(elem, chart.getSerieses());
				parts(elem, chart.getMeasureItems());
			}
			else if (obj instanceof Gauge)
			{
				Gauge gauge = (Gauge) obj;
				parts(elem, gauge.getDimensions());
				parts(elem, gauge.getSerieses());
				parts(elem, gauge.getMeasureItems());
			}
			else if (obj instanceof Crosstab)
				crosstab(elem, (Crosstab) obj);
			else if (obj instanceof Chart.Dimension)
				expression(elem, ((Chart.Dimension) obj).getDataElementRef());
			else if (obj instanceof Chart.Series)
				expression(elem, ((Chart.Series) obj).getDataElementRef());
			else if (obj instanceof Chart.MeasureItem)
				measure(elem, ((Chart.MeasureItem) obj).getFormula(), ((Chart.MeasureItem) obj).isRunningTotal());
			else if (obj instanceof Gauge.Dimension)
				expression(elem, ((Gauge.Dimension) obj).getDataElementRef());
			else if (obj instanceof Gauge.Series)
				expression(elem, ((Gauge.Series) obj).getDataElementRef());
			else if (obj instanceof Gauge.MeasureItem)
				expression(elem, ((Gauge.MeasureItem) obj).getFormula());
			else if (obj instanceof Crosstab.RowHeader)
				expression(elem, ((Crosstab.RowHeader) obj).getDataElementRef());
			else if (obj instanceof Crosstab.ColumnHeader)
				expression(elem, ((Crosstab.ColumnHeader) obj).getDataElementRef());
			else if (obj instanceof Crosstab.MeasureItem)
				expression(elem, ((Crosstab.MeasureItem) obj).getFormula());
			else if (obj instanceof RepeatingSection)
				expression(elem, ((RepeatingSection) obj).getDataObjectRef());
			else if (obj instanceof Selector)
				expression(elem, ((Selector) obj).getDataElementRef());
			else if (obj instanceof DataField)
				expression(elem, ((DataField) obj).getFormula());
			else if (obj instanceof DynamicImage)
			{
				DynamicImage image = (DynamicImage) obj;
				expression(elem, image.getSrcFieldRef());
				expression(elem, image.getAltTextFieldRef());
			}
			else if (obj instanceof TextBox)
				elem.appendChild(doc.createCDATASection(((TextBox) obj).getHtml()));
			else if (obj instanceof EmbeddedImage)
			{
				EmbeddedImage image = (EmbeddedImage) obj;
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// The image bytes are written into memory first and then Base64-encoded as the
				// element's text; an IOException from getImage leaves write through its first
				// catch.
				image.getImage(bytes);
				// setAttribute replaces any property attribute of the same name set earlier.
				elem.setAttribute("mime-type", image.getMimeType());
				elem.appendChild(doc.createTextNode(Base64.getEncoder().encodeToString(bytes.toByteArray())));
			}

			// Like mime-type, sort-order is set after the property attributes and replaces one of
			// the same name; text lower-cases the enum, so UNSORTED becomes unsorted.
			if (obj instanceof Sortable)
				elem.setAttribute("sort-order", text(((Sortable) obj).getSortOrder()));
			if (obj instanceof Filterable)
			{
				// Each filter gets its own Filter wrapper holding only its filter function
				// expression; an empty filter list adds nothing.
				for (Filter filter : ((Filterable) obj).getFilters())
				{
					Element filterElem = doc.createElement("Filter");
					expression(filterElem, filter.getFilterFunction());
					elem.appendChild(filterElem);
				}
			}
			if (obj instanceof ConditionallyFormattable)
			{
				for (ConditionalFormatting cf : ((ConditionallyFormattable) obj).getConditionalFormattings())
				{
					// The formatting's own properties come from build, and its condition is
					// appended after whatever build added.
					Element cfElem = build(cf);
					expression(cfElem, cf.getCondition());
					elem.appendChild(cfElem);
				}
			}
			return elem;
		}

		private void table(Element elem, Table table) throws IOException
		{
			// show-total is always written, whether true or false.
			elem.setAttribute("show-total", String.valueOf(table.isShowTotal()));
			for (int i = 0; i < table.getColumnCount(); i++)
				elem.appendChild(build(table.getColumn(i)));
			// Totals hold one entry per column, in column order, and appear only when totals are
			// shown.
			if (table.isShowTotal())
			{
				Element totals = doc.createElement("Totals");
				for (int i = 0; i < table.getColumnCount(); i++)
					totals.appendChild(build(table.getTotal(table.getColumn(i))));
				elem.appendChild(totals);
			}
		}

		private void column(Element elem, Table.Column column) throws IOException
		{
			elem.setAttribute("sort-priority", String.valueOf(column.getSortPriority()));
			elem.setAttribute("running-total", String.valueOf(column.isRunningTotal()));
			// The header element comes before the formula expression.
			elem.appendChild(build(column.getHeader()));
			expression(elem, column.getFormula());
			if (column instanceof Table.GroupingColumn && ((Table.GroupingColumn) column).isShowTotal())
			{
				Table.GroupingColumn grouping = (Table.GroupingColumn) column;
				Table table = column.getContainingTable();
				Element subTotals = doc.createElement("SubTotals");
				// Subtotals cover the grouping column and every column to its right. For example,
				// a grouping column at index 1 of a 4-column table gets subtotals for columns 1, 2
				// and 3.
				for (int i = table.getColumnIndex(column); i < table.getColumnCount(); i++)
					subTotals.appendChild(build(grouping.getSubTotal(table.getColumn(i))));
				elem.appendChild(subTotals);
			}
		}

		private void crosstab(Element elem, Crosstab crosstab) throws IOException
		{
			// Writes row headers, then column headers, then the optional measure header, then the
			// measure items.
			for (int i = 0; i < crosstab.getRowHeaderCount(); i++)
				elem.appendChild(build(crosstab.getRowHeader(i)));
			for (int i = 0; i < crosstab.getColumnHeaderCount(); i++)
				elem.appendChild(build(crosstab.getColumnHeader(i)));
			if (crosstab.getMeasureHeader() != null)
				elem.appendChild(build(crosstab.getMeasureHeader()));
			parts(elem, crosstab.getMeasureItems());
		}

		/**
		 * Only chart measure items go through here; gauge and crosstab measure items write their
		 * formula alone, without running-total.
		 */
		private void measure(Element elem, Expression formula, boolean runningTotal)
		{
			elem.setAttribute("running-total", String.valueOf(runningTotal));
			expression(elem, formula);
		}

		private void parts(Element elem, List<? extends PropertyMapObjDefn> parts) throws IOException
		{
			for (PropertyMapObjDefn part : parts)
				elem.appendChild(build(part));
		}

		/**
		 * Appends the expression tree: data references by path, calls by function or operator
		 * name with their arguments, literals by type and text. A null expression adds nothing.
		 */
		private void expression(Element parent, Expression expr)
		{
			if (expr == null)
				return;
			// Each element is named by the expression's simple class name; kinds not tested below
			// become an element with no attributes or children.
			Element elem = doc.createElement(expr.getClass().getSimpleName());
			if (expr instanceof DataObjectRef)
				elem.setAttribute("path", ((DataObjectRef) expr).getPath());
			else if (expr instanceof Literal)
			{
				// Type comes from toString of the DataType and value from getTextValue; for a
				// TextLiteral the value is its string, the empty string included.
				elem.setAttribute("type", expr.getReturnValueDataType().toString());
				elem.setAttribute("value", ((Literal) expr).getTextValue());
			}
			else if (expr instanceof FunctionCall)
			{
				FunctionCall call = (FunctionCall) expr;
				elem.setAttribute("name", call.getFunction().getFunctionName());
				// Arguments recurse depth-first in index order, so nesting in the XML mirrors the
				// nesting of the calls; a call with no arguments gives an empty element.
				for (int i = 0; i < call.getParameterCount(); i++)
					expression(elem, call.getParameter(i));
			}
			else if (expr instanceof OperatorCall)
			{
				OperatorCall call = (OperatorCall) expr;
				elem.setAttribute("name", call.getOperator().getOperatorName());
				for (int i = 0; i < call.getOperandCount(); i++)
					expression(elem, call.getOperand(i));
			}
			parent.appendChild(elem);
		}

		private static String text(Object value)
		{
			// Enum constants are written by name in lower case with '-' for '_': ASCENDING becomes
			// ascending, and a constant named TOP_LEFT would become top-left. Locale.ENGLISH keeps
			// the case mapping the same whatever the default locale is.
			if (value instanceof Enum)
				return ((Enum<?>) value).name().toLowerCase(Locale.ENGLISH).replace('_', '-');
			// Everything else uses toString; a Color, for example, writes its value, such as
			// #0000ff.
			return value.toString();
		}
	}
}
