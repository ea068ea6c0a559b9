/*
 * Upgrades layout.xml from 2.2.1 to 2.2.2 by replacing field or function formulas in total cells
 * with text literals. For each DataTable, resetTableTotalCellFormulaToLiteral counts grouping
 * columns, those containing repeatWith. In each grouping column that has a totalRow, it rewrites
 * the first N cells, where N is the count of grouping columns seen so far. It then rewrites the
 * first N cells of the table's grand-total row, using the final count.
 */
package oracle.xdo.online.converter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Convert XPT files to 2.2.2 version
 * 
 */
class XptConverterTo222 extends AbstractXptConverter {

	XptConverterTo222() {
		super("2.2.1", "2.2.2");
	}

	/**
	 * Only layout.xml is processed; every other file reports no change.
	 */
	@Override
	boolean convertXml(String fileName, Document doc) {
		boolean changed = false;

		if (fileName.equals("layout.xml")) {
			changed |= resetTableTotalCellFormulaToLiteral(doc);
		}
		return changed;
	}

	/*
	 * Change total cells of grouping columns which have <field> or <function>
	 * to <literal>
	 */
	boolean resetTableTotalCellFormulaToLiteral(Document doc) {
		boolean changed = false;
		NodeList dataTableElems = doc.getElementsByTagName("DataTable");
		for (int i = 0; i < dataTableElems.getLength(); i++) {
			Element dataTableElem = (Element) dataTableElems.item(i);

			// count how many grouping columns
			int howManyGroupLefts = 0;
			NodeList dataTableColumnElems = dataTableElem
					.getElementsByTagName("DataTableColumn");
			// Columns are walked from last to first, so the count grows toward the left. With
			// three grouping columns, the third rewrites 1 cell, the second 2 and the first 3.
			for (int j = dataTableColumnElems.getLength() - 1; j >= 0; j--) {
				Element dataTableColumnElem = (Element) dataTableColumnElems
						.item(j);
				boolean isGroupingColumn = dataTableColumnElem
						.getElementsByTagName("repeatWith").getLength() != 0;

				if (isGroupingColumn) {
					howManyGroupLefts++;
					boolean hasSubTotalRow = dataTableColumnElem
							.getElementsByTagName("totalRow").getLength() != 0;

					// go replacing left subtotal cells if there's subtotal row
					if (hasSubTotalRow) {
						NodeList cellElems = dataTableColumnElem
								.getElementsByTagName("cell");

						for (int k = 0; k < howManyGroupLefts; k++) {
							Element cellElem = (Element) cellElems.item(k);
							Element formulaElem = (Element) cellElem
									.getElementsByTagName("formula").item(0);
							Element expressionElem = null;

							// The formula's first element child is taken as its expression;
							// leading text such as whitespace is skipped.
							Node node = formulaElem.getFirstChild();
							while (node != null) {
								if (node.getNodeType() == Node.ELEMENT_NODE) {
									expressionElem = (Element) node;
									break;
								}
								node = node.getNextSibling();
							}

							if (expressionElem.getTagName().equals("field")
									|| expressionElem.getTagName().equals(
											"function")) {
								Element blankLiteralElem = doc
										.createElement("literal");
								blankLiteralElem.setAttribute("type", "text");

								// The literal is appended at the end of formula rather than at the
								// expression's position, and only then is the old expression
								// removed.
								formulaElem.appendChild(blankLiteralElem);
								formulaElem.removeChild(expressionElem);

								changed = true;
							}
						}
					}
				}
			}

			// find "totalRow" node in "DataTable"
			Element grandTotalRowElem = null;
			// Only direct children of DataTable are searched, so totalRow elements nested inside
			// columns (the subtotal rows) are not taken for the grand total.
			Node node = dataTableElem.getFirstChild();
			while (node != null) {
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element elem = (Element) node;
					if (elem.getTagName().equals("totalRow")) {
						grandTotalRowElem = elem;
						break;
					}
				}
				node = node.getNextSibling();
			}

			if (grandTotalRowElem != null) {
				// iterate cell elements in totalRow node
				NodeList cellElems = grandTotalRowElem
						.getElementsByTagName("cell");
				for (int k = 0; k < cellElems.getLength(); k++) {
					Element cellElem = (Element) cellElems.item(k);
					Element formulaElem = (Element) cellElem
							.getElementsByTagName("formula").item(0);

					// Cells past the grouping columns keep their formulas.
					if (k < howManyGroupLefts) {
						Element expressionElem = null;

						Node node2 = formulaElem.getFirstChild();
						while (node2 != null) {
							if (node2.getNodeType() == Node.ELEMENT_NODE) {
								expressionElem = (Element) node2;
								break;
							}
							node2 = node2.getNextSibling();
						}

						if (expressionElem.getTagName().equals("field")
								|| expressionElem.getTagName().equals(
										"function")) {
							Element blankLiteralElem = doc
									.createElement("literal");
							blankLiteralElem.setAttribute("type", "text");

							formulaElem.appendChild(blankLiteralElem);
							formulaElem.removeChild(expressionElem);

							changed = true;
						}
					}
				}
			}
		}

		return changed;
	}
}
