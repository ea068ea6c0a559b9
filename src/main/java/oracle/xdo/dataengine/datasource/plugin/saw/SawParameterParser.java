/*
 * Reads the prompts of a cached SAW report XML document into a Vector of SawParameter objects, and
 * writes chosen values back into the same document as filter expressions. getSAWReportParameters
 * walks each prompt element with namespace-aware XPath and resolves its label, operator, formula
 * and control type. It calls getFormulaExpr to match a prompt's column or presentation variable
 * against the report's criteria filter. On the way back, setParameterValues keeps only parameters
 * whose value is set and builds one expression through the two createSAWExprElement overloads. It
 * then attaches that expression to the filter, creating the filter or an enclosing logical and
 * when needed. All XPath lookups use the resolver from SawDEUtil, so the saw and sawx prefixes
 * must resolve there.
 */
package oracle.xdo.dataengine.datasource.plugin.saw;

import java.net.URLEncoder;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A parser class that parses the cached report of SAW to the class format that
 * XDO could recognize. It brings the SAW prompts and dynamic parameters from
 * SAW end to XDO end as well as their values.
 */
public class SawParameterParser {

	/**
	 * 
	 * 
	 * @param reportDocument
	 *            report document. The document represents the SAW report that
	 *            you want to mirror.
	 * @return parameters list that represents the SAW prompts you get from SAW
	 *         parsed property
	 */
	public static Vector getSAWReportParameters(XMLDocument reportDocument,
			String version) throws XDOException {

		try {

			NSResolver nsResolver = SawDEUtil.getNSResolver();

			Vector reportParameters = new Vector();

			String reportParamXPath = null;
			String captionXPath = null;
			String descriptionXPath = null;
			String promptUIControlPath = null;
			String promptOpPath = null;
			String formulaPath = null;
			String variablePath = null;
			String filterPath = null;
			String subjectAreaPath = null;

			// Only individual prompts of the prompt step are read; the relative paths below are
			// evaluated against each prompt element, while filterPath and subjectAreaPath are
			// absolute and evaluated against the whole document.
			reportParamXPath = "/saw:report/saw:prompts/saw:promptStep/saw:individualPrompts/saw:prompt";
			captionXPath = "./saw:label/saw:caption/saw:text";
			descriptionXPath = "./saw:promptDescription/saw:caption/saw:text";
			promptUIControlPath = "./saw:promptUIControl";
			promptOpPath = "./saw:promptOperator";
			formulaPath = "./saw:formula/sawx:expr";
			variablePath = "./saw:setPromptVariables/saw:setPromptVariable";
			filterPath = "/saw:report/saw:criteria/saw:filter";
			subjectAreaPath = "/saw:report/saw:prompts";

			NodeList paramNodes = reportDocument.selectNodes(reportParamXPath,
					nsResolver);
			int paramCount = paramNodes.getLength();

			Logger.log("caption xpath is: " + captionXPath, 1);
			Logger.log("description xpath is: " + descriptionXPath,
					1);
			Logger.log("formula xpath is: " + formulaPath, 1);

			for (int i = 0; i < paramCount; i++) {

				XMLElement viewElement = (XMLElement) paramNodes.item(i);
				XMLElement labelElm = null;
				XMLElement descriptionElm = null;
				XMLElement controlElm = null;
				XMLElement promptOpElm = null;
				XMLElement formulaElm = null;
				NodeList formulaNode = null;
				String controlType = "";
				String maxChoices = "";
				String operation = "";
				String formula = "";
				String name = null;
				String promptAllowSkip = "";
				String description = null;
				String subjectArea = "";
				String exprType = "";

				String xdoParamName = "";
				String promptType = "";

				XMLElement variableElm = null;
				String variableFormula = "";

				SawParameter parameter = null;

				// DOM getAttribute returns an empty string for an absent attribute, so subjectArea
				// and promptType start as empty strings rather than null for prompts without them.
				subjectArea = viewElement.getAttribute("subjectArea");
				promptType = viewElement.getAttribute("xsi:type");
				Logger.log("paramType:" + promptType, 1);
				/**
				 * Search for label element to read label/name
				 */
				labelElm = (XMLElement) viewElement.selectSingleNode(
						captionXPath, nsResolver);
				// The caption text is the preferred name; an empty caption is ignored so that the
				// description, and later the formula, can stand in.
				if (labelElm != null && labelElm.getText() != null
						&& !labelElm.getText().equals(""))
					name = labelElm.getText();

				descriptionElm = (XMLElement) viewElement.selectSingleNode(
						descriptionXPath, nsResolver);
				if (descriptionElm != null)
					description = descriptionElm.getText();

				if (name == null && description != null && !description.equals("")) {
					name = description;
				}

				/**
				 * Search for promptUIControl to read type and then write valid
				 * layout based on type
				 */
				controlElm = (XMLElement) viewElement.selectSingleNode(
						promptUIControlPath, nsResolver);
				// controlType and maxChoices decide which kind of XDO parameter is built near the
				// end of the loop, where maxChoices 1 means single-valued.
				controlType = controlElm.getAttribute("xsi:type");
				maxChoices = controlElm.getAttribute("maxChoices");

				/**
				 * Search for promptOperator to read operator
				 */
				promptOpElm = (XMLElement) viewElement.selectSingleNode(
						promptOpPath, nsResolver);
				if (promptOpElm != null && !promptOpElm.equals("")) {
					operation = promptOpElm.getAttribute("op");
				}

				/**
				 * Search for formula to collect expr
				 */
				formulaNode = viewElement.selectNodes(formulaPath, nsResolver);
				// Each element found under the formula either carries column formulas or is the
				// expression itself; the last element processed decides formula and exprType.
				if (formulaNode != null && !formulaNode.equals("")) {
					for (int k = 0; k < formulaNode.getLength(); k++) {
						if (formulaNode.item(k).getNodeType() == Node.ELEMENT_NODE) {
							NodeList columnFormula = ((XMLElement) formulaNode
									.item(k)).selectNodes(
									"./saw:columnFormula", nsResolver);

							if (columnFormula != null
									&& columnFormula.getLength() > 0) {
								// the first column formula used by the filter
								// or marked for display wins
								for (int l = 0; l < columnFormula.getLength(); l++) {
									XMLElement columnFormulaElm = (XMLElement) columnFormula
											.item(l);
									XMLElement exprElm = (XMLElement) columnFormulaElm
											.selectSingleNode(
													"./sawx:expr",
													nsResolver);
									// The filter is read again for each column formula, and
									// getFormulaExpr is asked whether this expression is used in
									// it; a result equal to the expression text means the filter
									// references this column.
									XMLElement filterElm = (XMLElement) reportDocument
											.selectSingleNode(filterPath,
													nsResolver);
									String filterColName = "";
									if (filterElm != null) {
										filterColName = getFormulaExpr(
												filterElm, exprElm
														.getText().trim());
									}
									// For example, if the expression text is T.Year and the filter
									// holds a column expression whose column formula is T.Year,
									// getFormulaExpr returns T.Year, the strings match and this
									// column formula is chosen; otherwise one marked display is
									// taken.
									if (filterColName != null
											&& !filterColName.equals("")
											&& filterColName.equals(exprElm
													.getText().trim())) {
										formula = exprElm.getText().trim();
										exprType = exprElm
												.getAttribute("xsi:type");
										break;
									} else if ("display"
											.equalsIgnoreCase(columnFormulaElm
													.getAttribute("formulaUse"))) {
										formula = exprElm.getText().trim();
										exprType = exprElm
												.getAttribute("xsi:type");
										break;
									}
								}
							} else {
								// Without column formulas the element itself is the expression;
								// formulaElm is only set here, which lets the variable-prompt
								// branch below tell this case apart.
								formulaElm = (XMLElement) formulaNode.item(k);
								if (formulaElm != null
										&& !formulaElm.equals("")) {
									formula = formulaElm.getText().trim();
									exprType = formulaElm
											.getAttribute("xsi:type");
								}
							}
						}
					}
				}

				// A variable prompt with no plain formula takes its column from the criteria
				// filter: the presentation variable name in variableFormula is looked up with
				// getFormulaExpr, which returns the SQL expression paired with that name in the
				// filter.
				if (promptType.equals("saw:variablePrompt")
						&& formulaElm == null) {

					variableElm = (XMLElement) viewElement.selectSingleNode(
							variablePath, nsResolver);
					if (variableElm != null
							&& variableElm.getAttribute("type").equals(
									"presentationVariable")) {

						variableFormula = variableElm
								.getAttribute("variableFormula");
						if (variableFormula != null
								&& !variableFormula.equals("")) {
							XMLElement filterElm = (XMLElement) reportDocument
									.selectSingleNode(filterPath, nsResolver);
							formula = filterElm != null ? getFormulaExpr(filterElm,
									variableFormula) : null;
							// No matching filter entry leaves an empty formula, so the later name
							// fallback and data column steps are skipped for this prompt.
							if (formula == null) {
								formula = "";
							} else {
								// A match is treated as an SQL expression with the in operator,
								// and the prompts element supplies the subject area when the
								// prompt itself has none.
								exprType = "sawx:sqlExpression";
								operation = "in";
								if (subjectArea == null || subjectArea.equals("")) {
									XMLElement subAraElm = (XMLElement) reportDocument
											.selectSingleNode(subjectAreaPath,
													nsResolver);
									subjectArea = subAraElm
											.getAttribute("subjectArea");
								}
							}
						}
					}

				}

				Logger.log("param name:" + name + ":label:" + name
						+ "xdoParamName:" + xdoParamName + "formula:" + formula
						+ ":controlType:" + controlType, 1);

				/**
				 * Add supported controls here
				 */
				if (controlType.equals("dropDown")
						|| controlType.equals("browse")) {
					// Bare dropDown and browse get the saw: prefix so both spellings reach the
					// same checks; list box, choice list and multi-select are then all handled as
					// drop-downs.
					controlType = "saw:" + controlType;
				}

				if (controlType.equals("saw:listBox")
						|| controlType.equals("saw:choiceList")
						|| controlType.equals("saw:multiSelect")) {
					controlType = "saw:dropDown";
				}
				/**
				 * In some rare cases prompt have no labels / name so set name
				 * as formual
				 */
				if (name == null && formula != null && !formula.equals("")) {
					Logger
							.log(
									"prompt label / name is null so set name as formual",
									3);
					name = formula;
				}

				// A prompt with no caption, description or formula cannot be named; this
				// exception, like any other in the loop, is caught below and rewrapped, so the
				// caller receives the wrapped form.
				if (name == null || name.equals("")) {
					throw ExceptionHandler.createException(
							2,
							"XDO_SAW_PARAM_ERROR");
				}

				// The name is first made XML-safe and then URL-encoded as UTF-8, so remaining
				// characters that are not URL-safe become percent escapes, and spaces become plus
				// signs.
				xdoParamName = "saw.param."
						+ java.net.URLEncoder.encode(DEUtil
								.getValidXMLColumnName(name), "UTF-8");

				Logger.log("param name:" + name + ":label:" + name
						+ "xdoParamName:" + xdoParamName + "formula:" + formula
						+ ":controlType:" + controlType, 1);
				/**
				 * Handle supported controls here
				 */
				parameter = new SawParameter();
				parameter.setM_name(name);
				parameter.setM_xdoParamName(xdoParamName);
				parameter.setM_label(name);
				// Each parameter starts with an empty default and uses the resolved name as both
				// name and label.
				parameter.setM_default_value("");
				parameter.setM_operation(operation);
				parameter.setM_sql_expr(formula);
				parameter.setM_subjectArea(subjectArea);
				if (exprType != null && !exprType.equals("")) {
					parameter.setM_exprType(exprType);
				}
				// When the formula begins with the subject area, the area and the one character
				// after it are stripped to form the data column name; for example, subject area
				// Sales and formula Sales.Year give Year. Otherwise the whole formula is used.
				if (formula != null && !formula.equals("") && subjectArea != null
						&& !subjectArea.equals("")) {
					if (formula.startsWith(subjectArea)) {
						String rowColumnName = formula.substring(subjectArea
								.length() + 1);
						parameter.setM_dataColummName(rowColumnName);
					} else {
						parameter.setM_dataColummName(formula);
					}
				}
				if (description != null && !description.equals("")) {
					parameter.setM_description(description);
				}

				// browse with maxChoices 1 becomes a single-valued text field; any other
				// maxChoices, including an absent one, gives a multi-valued combo box with an All
				// option.
				if (controlType.equals("saw:browse")) {
					if (maxChoices != null && maxChoices.equals("1")) {
						parameter.setM_isMultiValue(false);
						parameter.setM_type("text");
					} else {
						parameter.setM_isMultiValue(true);
						parameter.setM_type("comboBox");
						parameter.setM_hasAll(true);
					}

					reportParameters.addElement(parameter);

				} else if (controlType.equals("saw:dropDown")) {
					// A drop-down is always a combo box with an All option; only maxChoices 1
					// makes it single-valued.
					if (maxChoices != null && maxChoices.equals("1")) {
						parameter.setM_isMultiValue(false);
					} else {
						parameter.setM_isMultiValue(true);
					}

					parameter.setM_type("comboBox");
					parameter.setM_hasAll(true);

					reportParameters.addElement(parameter);

				} else {
					// Prompts with any other control type are logged and left out of the returned
					// Vector.
					Logger.log("Unknown SAW control type encountered: "
							+ controlType + "!!!!!", 1);
				}
			}
			return reportParameters;

		} catch (Exception e) {
			// Every failure in the loop, including XPath and encoding errors and the missing-name
			// error above, is rewrapped through ExceptionHandler with code 2.
			throw ExceptionHandler.createException(2, e);

		}
	}

	/**
	 * Gets filter formula expression
	 */
	protected static String getFormulaExpr(XMLElement el, String paramName)
			throws Exception {

		// Scans each sawx:expr child of el, usually the criteria filter, and checks that child's
		// own sawx:expr children for a pair that ties paramName to an SQL expression; returns the
		// first such SQL text, or null when nothing matches.
		String expr = null;
		NSResolver nsResolver = SawDEUtil.getNSResolver();
		NodeList exprNodes = el.selectNodes("./sawx:expr", nsResolver);

		for (int i = 0; i < exprNodes.getLength(); i++) {
			XMLElement nodleChild = (XMLElement) exprNodes.item(i);
			if (nodleChild != null) {
				NodeList filterNodes = nodleChild.selectNodes("./sawx:expr",
						nsResolver);
				int exprCount = filterNodes.getLength();
				String sqlExpr = null;
				String eval = null;
				boolean found = false;
				// eval and sqlExpr keep their values across siblings of one child, so an eval
				// element and a sqlExpression element form a pair in either order; for example,
				// siblings eval PV and sqlExpression T.Year with paramName PV return T.Year.
				for (int j = 0; j < exprCount; j++) {
					XMLElement exprElement = (XMLElement) filterNodes.item(j);
					if (exprElement != null
							&& exprElement.getAttribute("xsi:type").equals(
									"sawx:eval")) {
						eval = exprElement.getText().trim();
					}
					if (exprElement != null
							&& exprElement.getAttribute("xsi:type").equals(
									"sawx:sqlExpression")) {
						sqlExpr = exprElement.getText().trim();
					}
					if (exprElement != null) {
						if (exprElement.getAttribute("xsi:type").equals(
								"sawx:columnExpression")) {
							// A column expression matches when one of its column formulas holds an
							// expression whose text equals paramName; paramName then serves as
							// both the SQL text and the eval value, so the pair check below
							// returns paramName itself.
							NodeList columnFormulaNodes = exprElement
									.selectNodes("./saw:columnFormula",
											nsResolver);

							if (columnFormulaNodes != null
									&& columnFormulaNodes.getLength() > 0) {
								for (int k = 0; k < columnFormulaNodes
										.getLength(); k++) {
									XMLElement columnFormulaElm = (XMLElement) columnFormulaNodes
											.item(k);

									NodeList exprNodes2 = columnFormulaElm
											.selectNodes("./sawx:expr",
													nsResolver);

									if (exprNodes2 != null
											&& exprNodes2.getLength() > 0) {
										for (int l = 0; l < exprNodes2
												.getLength(); l++) {
											XMLElement columnFormulaExprElm = (XMLElement) exprNodes2
													.item(l);
											if (columnFormulaExprElm != null
													&& columnFormulaExprElm
															.getText().trim()
															.equals(paramName)) {
												sqlExpr = columnFormulaExprElm
														.getText().trim();
												eval = paramName;
												found = true;
												// This break leaves only the innermost loop; the
												// pair check that follows ends the search.
												break;
											}
										}
									}
								}
							}
						}
					}
					if (sqlExpr != null && eval != null && !eval.equals("")
							&& !sqlExpr.equals("") && eval.equals(paramName)) {
						expr = sqlExpr;
						found = true;
						break;
					}

				}
				// found stops the outer loop once a match has been stored in expr.
				if (found)
					break;
			}
		}
		return expr;
	}

	/**
	 * Creates a new SAW expression element in the document.
	 * 
	 * @param newParameter
	 *            The parameter information (SAWParameter) used to create a new
	 *            filter expression.
	 * 
	 * @param reportDocument
	 *            The document that the SAW expression element created during
	 *            this process will reside in.
	 * 
	 * 
	 * @return XMLElement Will return the expression element
	 */
	public static XMLElement createSAWExprElement(XMLDocument reportDocument,
			SawParameter newParameter) {

		// The operator picks the xsi:type of the new expression: comparison, list or rank; an
		// operator outside these lists still gets the op attribute but no xsi:type.
		String newParamSQLExpr = newParameter.getM_sql_expr();
		String paramOp = newParameter.getM_operation();

		Object newObject = newParameter.getM_value();

		XMLElement newExprElement = (XMLElement) reportDocument
				.createElement("sawx:expr");

		if (paramOp.equals("less") || paramOp.equals("greater")
				|| paramOp.equals("lessOrEqual")
				|| paramOp.equals("greaterOrEqual") || paramOp.equals("between")) {
			newExprElement.setAttribute("xsi:type", "sawx:comparison");
		} else if (paramOp.equals("in") || paramOp.equals("notIn")
				|| paramOp.equals("containsAny") || paramOp.equals("beginsWith")
				|| paramOp.equals("endsWith") || paramOp.equals("like")) {
			newExprElement.setAttribute("xsi:type", "sawx:list");
		} else if (paramOp.equals("top") || paramOp.equals("bottom")) {
			newExprElement.setAttribute("xsi:type", "sawx:rank");
		}

		newExprElement.setAttribute("op", paramOp);

		// get the sqlexpression part
		XMLElement sqlExprElement = (XMLElement) reportDocument
				.createElement("sawx:expr");
		// The first child is always the parameter's SQL expression, followed by one untyped
		// literal per value.
		sqlExprElement.setAttribute("xsi:type", "sawx:sqlExpression");
		sqlExprElement.appendChild(reportDocument
				.createTextNode(newParamSQLExpr));
		newExprElement.appendChild(sqlExprElement);

		// A String[] value gives one literal per element, so op in with SQL T.Year and values A
		// and B gives a list expression with three children; any other value is cast to String and
		// gives a single literal.
		if (newObject instanceof String[]) {
			String[] newValues = null;
			newValues = (String[]) newObject;
			for (int i = 0; i < newValues.length; i++) {
				String newValue = newValues[i];
				XMLElement newValueElement = (XMLElement) reportDocument
						.createElement("sawx:expr");
				newValueElement.setAttribute("xsi:type", "sawx:untypedLiteral");
				newValueElement.appendChild(reportDocument
						.createTextNode(newValue));
				newExprElement.appendChild(newValueElement);
			}
		} else {
			XMLElement newValueElement = (XMLElement) reportDocument
					.createElement("sawx:expr");
			newValueElement.setAttribute("xsi:type", "sawx:untypedLiteral");
			newValueElement.appendChild(reportDocument
					.createTextNode((String) newObject));
			newExprElement.appendChild(newValueElement);

		}
		return newExprElement;
	}

	/**
	 * Creates a new SAW expression element in the document. Normally it will
	 * create an expression to filter the document. However, if no parameter
	 * values are provided, it will create an empty logical "and" expression.
	 * 
	 * @param parameter
	 *            information on the id,values etc.
	 * @param reportDocument
	 *            The document the filter expression will reside in.
	 * 
	 * @return An SAW filter expression or an empty logical expression.
	 */
	public static XMLElement createSAWExprElement(XMLDocument reportDocument,
			Vector parameter) {

		// A single parameter with a value is returned without a wrapper; otherwise every parameter
		// with a value is combined under a logical and, and if none has a value the and is left
		// empty.
		if (parameter.size() == 1
				&& ((SawParameter) parameter.get(0)).getM_value() != null) {
			return createSAWExprElement(reportDocument, (SawParameter) parameter
					.elementAt(0));
		}
		XMLElement newAndExprElement = (XMLElement) reportDocument
				.createElement("sawx:expr");
		newAndExprElement.setAttribute("xsi:type", "sawx:logical");
		newAndExprElement.setAttribute("op", "and");
		XMLElement newExprElement;
		for (int i = 0; i < parameter.size(); i++) {
			if (((SawParameter) parameter.get(i)).getM_value() != null) {
				newExprElement = createSAWExprElement(reportDocument,
						(SawParameter) parameter.get(i));
				newAndExprElement.appendChild(newExprElement);
			}
		}
		return newAndExprElement;
	}

	/**
	 * Adds the values of the given parameters to the report filter. An
	 * existing filter expression is kept and combined with the new one.
	 * 
	 * @param reportDocument
	 *            The document which represents teh cached SAW report.
	 * @param sawParameters
	 *            The parameters; those that have values are added to the
	 *            document.
	 */
	public static void setParameterValues(XMLDocument reportDocument,
			Vector sawParameters, String version) throws Exception {

		// Only parameters with a value take part; with none, the document is left unchanged.
		Vector newParameter = new Vector();
		for (int i = 0; i < sawParameters.size(); i++) {
			if (((SawParameter) sawParameters.get(i)).getM_value() != null) {
				newParameter.add(sawParameters.get(i));
			}
		}
		if (newParameter.size() == 0)
			return;

		String reportCriteriaFilterXPath = null;
		String reportCriteriaXPath = null;
		String exprXPath = null;
		XMLElement filterElement = null;
		XMLElement criteriaElement = null;

		NSResolver nsResolver = SawDEUtil.getNSResolver();

		reportCriteriaFilterXPath = "/saw:report/saw:criteria/saw:filter";
		exprXPath = "./sawx:expr";

		filterElement = (XMLElement) reportDocument.selectSingleNode(
				reportCriteriaFilterXPath, nsResolver);
		// Without a filter, one is created under the criteria element and given the criteria's
		// subject area, so the criteria element must exist.
		if (filterElement == null) {
			reportCriteriaXPath = "/saw:report/saw:criteria";
			criteriaElement = (XMLElement) reportDocument.selectSingleNode(
					reportCriteriaXPath, nsResolver);
			filterElement = (XMLElement) reportDocument
					.createElement("saw:filter");
			filterElement.setAttribute("subjectArea", criteriaElement
					.getAttribute("subjectArea"));
			criteriaElement.appendChild(filterElement);

		}

		XMLElement newExprElement = createSAWExprElement(reportDocument,
				newParameter);

		// Only the first expression directly under the filter is considered.
		XMLElement existingExprElement = (XMLElement) filterElement
				.selectSingleNode(exprXPath, nsResolver);
		if (existingExprElement == null) {
			// no filter expression exists yet; add the new one directly
			filterElement.appendChild(newExprElement);

		} else {
			// An existing expression is moved into a new logical and, ahead of the new expression,
			// so the old condition is kept and both must hold.
			XMLElement newAndExprElement = (XMLElement) reportDocument
					.createElement("sawx:expr");
					newAndExprElement.setAttribute("xsi:type", "sawx:logical");
					newAndExprElement.setAttribute("op", "and");
			filterElement.removeChild(existingExprElement);
			filterElement.appendChild(newAndExprElement);
			newAndExprElement.appendChild(existingExprElement);
			newAndExprElement.appendChild(newExprElement);

		}

	}

	/**
	 * Logs the main fields of each parameter in turn; each element must be a SawParameter whose
	 * default value and list of values are set, since both are dereferenced.
	 */
	public static void printParameters(Vector v) {

		for (int i = 0; i < v.size(); i++) {
			SawParameter sp = (SawParameter) v.get(i);
			Logger.log(sp.getM_name(), 1);
			Logger.log(sp.getM_dataColummName(), 1);
			Logger.log(sp.getM_default_value().toString(), 1);
			Logger.log(sp.getM_label(), 1);
			Logger.log(sp.getM_lovValues().toString(), 1);
			Logger.log(sp.getM_xdoParamName(), 1);
			Logger.log(sp.getM_sql_expr(), 1);
			Logger.log(sp.getM_rowColumnName(), 1);
			Logger.log(sp.getM_subjectArea(), 1);

		}
	}

	/**
	 * Sets a one-element String[] value on each parameter whose name equals Select a Year,
	 * ignoring case, and returns the same Vector.
	 */
	public static Vector testParamValue(Vector sawParameters) {
		for (int i = 0; i < sawParameters.size(); i++) {
			if (((SawParameter) sawParameters.get(i)).getM_name()
					.equalsIgnoreCase("Select a Year")) {
				String[] pValue = { "2000" };
				((SawParameter) sawParameters.get(i)).setM_value(pValue);
			}
		}
		return sawParameters;
	}

}
