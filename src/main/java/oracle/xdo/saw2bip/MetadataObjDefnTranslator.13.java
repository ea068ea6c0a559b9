package oracle.xdo.saw2bip;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;
import oracle.bi.nanserver.svs.metadata.MetadataObjDefn;
import oracle.bi.nanserver.svs.metadata.View;
import oracle.bi.nanserver.svs.metadata.chart.ChartView;
import oracle.bi.nanserver.svs.metadata.format.ConditionalFormatSpec;
import oracle.bi.nanserver.svs.metadata.format.Font;
import oracle.bi.nanserver.svs.metadata.format.FormatRule;
import oracle.bi.nanserver.svs.metadata.format.FormatSpec;
import oracle.bi.nanserver.svs.model.NameDescr;
import oracle.bi.nanserver.svs.model.expression.ColumnRefExpression;
import oracle.bi.nanserver.svs.model.expression.ComparisonExpression;
import oracle.bi.nanserver.svs.model.expression.DateTimeExpression;
import oracle.bi.nanserver.svs.model.expression.Expression;
import oracle.bi.nanserver.svs.model.expression.ListExpression;
import oracle.bi.nanserver.svs.model.expression.NumericExpression;
import oracle.bi.nanserver.svs.model.expression.UnknownTypeExpression;
import oracle.bi.nanserver.svs.model.expression.ValueExpression;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.DateLiteral;
import oracle.xdo.saw2bip.metadata.expression.Null;
import oracle.xdo.saw2bip.metadata.expression.NumberLiteral;
import oracle.xdo.saw2bip.metadata.expression.Operator;
import oracle.xdo.saw2bip.metadata.expression.OperatorCall;
import oracle.xdo.saw2bip.metadata.expression.TextLiteral;
import oracle.xdo.saw2bip.metadata.layout.Chart;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.ConditionalFormatting;
import oracle.xdo.saw2bip.metadata.layout.ConditionallyFormattable;
import oracle.xdo.saw2bip.metadata.layout.TextBox;
import oracle.xdo.saw2bip.model.tree.TreeNode;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.servlet.ui.NLSUtils;

import org.owasp.esapi.ESAPI;

public class MetadataObjDefnTranslator {

	private BusinessView businessView = null;
	private Locale locale = null;
	private List<String> foundReports = new ArrayList<String>();

	/**
	 * Copies a font's family, size, colour, style and underline onto a chart. Each attribute is
	 * set only when it is present on the font, when toPropName yields a name, and when the chart
	 * defines that property. A null prefix falls back to "PROP_", so the size property is looked
	 * up from "PROP_FONT_SIZE".
	 */
	private void applyChartFont(Chart chart, Font font, String optPropPrefix) {
		String propPrefix = (optPropPrefix != null ? optPropPrefix : "PROP_");
		if (font.family != null) {
			String fontPropName = toPropName(chart, propPrefix + "FONT");
			if (fontPropName != null && chart.hasProperty(fontPropName)) {
				chart.setProperty(fontPropName, saw2bipFontName(font.family));
			}
		}
		if (font.size != null) {
			String fontSizePropName = toPropName(chart, propPrefix
					+ "FONT_SIZE");
			if (fontSizePropName != null && chart.hasProperty(fontSizePropName)) {
				// The size must be a plain integer string. A value such as "12pt" makes
				// Integer.parseInt throw NumberFormatException.
				chart.setProperty(fontSizePropName, Integer.parseInt(font.size));
			}

		}
		if (font.color != null) {
			String fontColorPropName = toPropName(chart, propPrefix
					+ "FONT_COLOR");
			if (fontColorPropName != null
					&& chart.hasProperty(fontColorPropName)) {
				chart.setProperty(fontColorPropName, saw2bipColor(font.color));
			}

		}
		if (font.style != null) {
			// BOLD_ITALIC sets both the bold and the italic flag. A style that is neither bold nor
			// italic explicitly clears both.
			boolean isBold = (font.style == Font.FontStyle.BOLD || font.style == Font.FontStyle.BOLD_ITALIC);
			String fontBoldPropName = toPropName(chart, propPrefix
					+ "FONT_BOLD");
			if (fontBoldPropName != null && chart.hasProperty(fontBoldPropName)) {
				chart.setProperty(fontBoldPropName, isBold);
			}
			boolean isItalic = (font.style == Font.FontStyle.ITALIC || font.style == Font.FontStyle.BOLD_ITALIC);
			String fontItalicPropName = toPropName(chart, propPrefix
					+ "FONT_ITALIC");
			if (fontItalicPropName != null
					&& chart.hasProperty(fontItalicPropName)) {
				chart.setProperty(fontItalicPropName, isItalic);
			}

		}
		if (font.effects != null) {
			// Any effect other than UNDERLINE writes false, so it clears the chart's underline.
			boolean isUnderline = (font.effects == Font.FontEffects.UNDERLINE);
			String fontUnderlinePropName = toPropName(chart, propPrefix
					+ "FONT_UNDERLINE");
			if (fontUnderlinePropName != null
					&& chart.hasProperty(fontUnderlinePropName)) {
				chart.setProperty(fontUnderlinePropName, isUnderline);
			}
		}
	}

	/**
	 * Converts one conditional-format rule into a ConditionalFormatting on obj. A spec without a
	 * FormatRule is rejected. List conditions and any condition that is not a comparison are
	 * always rejected. Column operands are resolved against the data group of the most recently
	 * found report.
	 */
	private void applyConditionalFormatting(ConditionallyFormattable obj,
			ConditionalFormatSpec sawCf)
			throws UnsupportedConditionalFormattingException,
			UnsupportedOperatorException, ConversionException {
		ConditionalFormatting bipCf = null;
		FormatRule formatRule = sawCf.getFormatRule();
		if (formatRule != null) {
			Expression condition = formatRule.getCondition();
			if (condition != null) {
				OperatorCall bipCondition = null;
				if (condition instanceof ComparisonExpression) {
					ComparisonExpression comparison = (ComparisonExpression) condition;
					Operator bipOp = null;
					ComparisonExpression.Operator op;
					if ((op = comparison.getOp()) != null) {
						bipOp = saw2bipOperator(op);
					}
					// The call is created before the operands are checked, and each operand is
					// filled in by position through setOperand.
					bipCondition = new OperatorCall(bipOp);
					if (bipOp.getOperandCount() > 0) {
						List<Expression> exprs = comparison.getExprList();
						if (exprs == null) {
							throw new UnsupportedConditionalFormattingException(
									"Expressions for operands not found.");
						}
						// The operand count must match the operator exactly. For example, a
						// two-operand comparison with three expressions is rejected rather than
						// truncated.
						if (exprs.size() != bipOp.getOperandCount()) {
							throw new UnsupportedConditionalFormattingException(
									"Unexpected number of expressions for operands.");
						}
						for (int i = 0; i < exprs.size(); i++) {
							Expression expr = exprs.get(i);
							oracle.xdo.saw2bip.metadata.expression.Expression operandValue = null;
							if (expr instanceof ColumnRefExpression) {
								ColumnRefExpression columnRefExpr = (ColumnRefExpression) expr;
								String columnId = columnRefExpr.getColumnId();
								// The report index is the last position in foundReports. If that
								// list is empty, the index is -1, no data group matches and
								// findDataElement throws.
								BusinessView.DataElement targetDataElement  = findDataElement(
										foundReports.size() - 1, columnId);
								operandValue = new DataElementRef(
										targetDataElement);
							} else if (expr instanceof ValueExpression) {
								ValueExpression valueExpr = (ValueExpression) expr;
								if (valueExpr instanceof NumericExpression) {
									NumericExpression numericExpr = (NumericExpression) valueExpr;
									Number number = numericExpr.getValue();
									operandValue = new NumberLiteral(number);
								} else if (valueExpr instanceof DateTimeExpression) {
									DateTimeExpression dateTimeExpr = (DateTimeExpression) valueExpr;
									Calendar dateTime = null;
									Object value = dateTimeExpr.getValue();
									// Only XMLGregorianCalendar date values are accepted. Any
									// other date-time representation fails the whole rule.
									if (value instanceof XMLGregorianCalendar) {
										XMLGregorianCalendar calendar = (XMLGregorianCalendar) value;
										dateTime = calendar
												.toGregorianCalendar();
										operandValue = new DateLiteral(
												dateTime);
									} else {
										throw new UnsupportedConditionalFormattingException(
												"Unexpected date time value.");
									}

								} else if (valueExpr instanceof UnknownTypeExpression) {
									UnknownTypeExpression unknownTypeExpr = (UnknownTypeExpression) valueExpr;
									UnknownTypeExpression.AnonymousType value = unknownTypeExpr
											.getValue();
									String text = value.getValue();
									operandValue = new TextLiteral(text);

								} else {
									// Value types without a dedicated literal are carried as text.
									// A null value becomes Null.NULL.
									Object value = valueExpr.getValue();
									if (value != null) {
										String text = value.toString();
										operandValue = new TextLiteral(text);
									} else {
										operandValue = Null.NULL;
									}

								}
							} else {
								throw new UnsupportedConditionalFormattingException(
										"Unkwnon operand type");
							}

							bipCondition.setOperand(i, operandValue);
						}

					}
				} else if (condition instanceof ListExpression) {
					ListExpression listExpr = (ListExpression) condition;
					throw new UnsupportedConditionalFormattingException(String
							.format("Operator '%s' is not supported.",
									listExpr.getOp()));
				} else {
					throw new UnsupportedConditionalFormattingException(
							"Unkwnon condition type.");
				}
				bipCf = new ConditionalFormatting(bipCondition);

			}
			// The format spec is applied after the condition has been built, so its styling lands
			// on the same ConditionalFormatting that is added below.
			FormatSpec fmtSpec = formatRule.getFormatSpec();
			if (fmtSpec != null) {
				applyFormatSpec(bipCf, fmtSpec, null);
			}

			obj.getConditionalFormattings().add(bipCf);
		} else {
			throw new UnsupportedConditionalFormattingException(
					"Condition was not found.");
		}
	}

	/**
	 * Looks only at the direct DataElement children of the data-object root and returns the first
	 * one whose name equals paramName. It never returns null: a missing element and any failure
	 * while walking the tree both end in the same "invalid param name" ConversionException.
	 */
	private BusinessView.DataElement findParameterDataElement(String paramName)
			throws ConversionException {
		BusinessView.DataElement dataElement = null;
		try {
			TreeNode<BusinessView.DataObject> dataStructure = businessView
					.getDataObjectTree().getRoot();
			if (dataStructure != null) {
				for (TreeNode<BusinessView.DataObject> child : dataStructure
						.getChildren()) {
					if (child instanceof BusinessView.DataElement) {
						BusinessView.DataElement childDataElement = (BusinessView.DataElement) child;
						String name = childDataElement.getName();
						if (name != null && name.equals(paramName)) {
							dataElement = childDataElement;
							break;
						}
					}
				}
			}

		} catch (Exception ex) {
			throw new ConversionException(NLSUtils.getString(locale,
					"INVALID_PARAMETER_NAME", "Invalid param name. {0}",
					new Object[] { paramName }), ex);
		}
		if (dataElement == null) {
			throw new ConversionException(NLSUtils.getString(locale,
					"INVALID_PARAMETER_NAME", "Invalid param name. {0}",
					new Object[] { paramName }));
		}

		return dataElement;
	}

	/**
	 * Finds columnId among the direct DataElement children of the reportIdx-th data group under
	 * the root. It never returns null, and every failure is reported as an invalid column id.
	 */
	private BusinessView.DataElement findDataElement(int reportIdx,
			String columnId) throws ConversionException {
		BusinessView.DataElement dataElement = null;
		try {
			TreeNode<BusinessView.DataObject> dataStructure = businessView
					.getDataObjectTree().getRoot();
			if (dataStructure != null) {
				BusinessView.DataGroup dataGroup = null;
				// the report index counts only the data groups under the root
				int currReportIdx = -1;
				for (TreeNode<BusinessView.DataObject> child : dataStructure
						.getChildren()) {
					if (child instanceof BusinessView.DataGroup) {
						BusinessView.DataGroup childDataGroup = (BusinessView.DataGroup) child;
						// The count is zero-based and skips non-group children. With root children
						// [element, group, group], reportIdx 1 selects the second group.
						if (++currReportIdx == reportIdx) {
							dataGroup = childDataGroup;
							break;
						}

					}
				}
				if (dataGroup != null) {
					for (TreeNode<BusinessView.DataObject> child : dataGroup
							.getChildren()) {
						if (child instanceof BusinessView.DataElement) {
							BusinessView.DataElement childDataElement = (BusinessView.DataElement) child;
							String name = childDataElement.getName();
							if (name != null && name.equals(columnId)) {
								dataElement = childDataElement;
								break;
							}
						}
					}

				}
			}

		} catch (Exception ex) {
			throw new ConversionException(NLSUtils.getString(locale,
					"INVALID_COLUMN_ID", "Invalid column id. {0}",
					new Object[] { columnId }), ex);
		}
		if (dataElement == null) {
			throw new ConversionException(NLSUtils.getString(locale,
					"INVALID_COLUMN_ID", "Invalid column id. {0}",
					new Object[] { columnId }));
		}

		return dataElement;
	}

	/**
	 * Builds a two-part message. The first part is a generic "could not import", or names the view
	 * as "Parent - View" when display names exist. The second part explains the cause and is
	 * present only for recognised ConversionException subtypes. Otherwise the message ends after
	 * the first part and its trailing space.
	 */
	private String createErrorMessage(MetadataObjDefn defn, Throwable ex) {
		StringBuffer msg = new StringBuffer();
		String stmt1 = NLSUtils.getString(locale, "ERROR_COULD_NOT_IMPORT",
				"Could not import.");
		if (defn instanceof View) {
			View view = (View) defn;
			String name = view.getDisplayName();
			if (name != null) {
				NameDescr parentViewNameDescr = view.getParentViewNameDescr();
				if (parentViewNameDescr != null) {
					String parentName = parentViewNameDescr.displayName;
					if (parentName != null) {
						name = parentName + " - " + name;
					}
				}
				stmt1 = NLSUtils.getString(locale,
						"ERROR_COULD_NOT_IMPORT_VIEW_NAME",
						"Could not import \"{0}\".", new Object[] { name });
			}
		}
		msg.append(stmt1 + " ");
		String stmt2 = null;
		if ((ex instanceof Exception) && (ex instanceof ConversionException)) {
			// The first matching branch wins, so a more specific exception type must stay ahead of
			// any type it extends.
			if (ex instanceof InvalidPathException) {
				stmt2 = NLSUtils.getString(locale, "ERROR_INVALID_PATH",
						"The view contains path which could not be resolved.");
			} else if (ex instanceof InvalidURLException) {
				stmt2 = NLSUtils.getString(locale, "ERROR_INVALID_URL",
						"The view contains URL which could not be resolved.");
			} else if (ex instanceof UnsupportedMetadataException) {
				if (ex instanceof ChartGroupByException) {
					stmt2 = NLSUtils
							.getString(
									locale,
									"ERROR_GROUP_BY_NOT_SUPPORTED",
									"BI Publisher does not support 'Group By' for this chart type.");

				} else if (ex instanceof UnsupportedObjectTypeException) {
					stmt2 = NLSUtils.getString(locale,
							"ERROR_UNSUPPORTED_OBJECT",
							"This object is not supported.");
					MetadataObjDefn.ExtensibleType extType = defn
							.getExtensibleType();
					if (extType != null) {
						MetadataObjDefn.Type type = extType.toType();
						if (type != null) {
							String typeName = type.getEditorValue();
							if (typeName != null) {
								stmt2 = NLSUtils
										.getString(
												locale,
												"ERROR_UNSUPPORTED_OBJECT_TYPE",
												"{0} is not supported.",
												new Object[] { typeName });
							}
						}
					}

				} else if (ex instanceof UnsupportedChartTypeException) {
					String chartTypeName = null;
					// For a definition that is not a ChartView, the type name stays null and is
					// formatted into the message as given.
					if (defn instanceof ChartView) {
						ChartView chartView = (ChartView) defn;
						chartTypeName = chartView.getChartType()
								.getDisplayValue();
					}
					stmt2 = NLSUtils
							.getString(
									locale,
									"ERROR_UNSUPPORTED_CHART_TYPE",
									"Chart type {0} is not supported in BI Publisher.",
									new Object[] { chartTypeName });
				} else if (ex instanceof UnsupportedConditionalFormattingException) {
					stmt2 = NLSUtils
							.getString(
									locale,
									"ERROR_UNSUPPORTED_CONDITIONAL_FORMATTING",
									"The view contains conditional formatting which could not be imported.");
				} else if (ex instanceof UnsupportedDataFormattingException) {
					stmt2 = NLSUtils
							.getString(
									locale,
									"ERROR_UNSUPPORTED_DATA_FORMATTING",
									"The view contains data formatting which could not be imported.");
				} else if (ex instanceof UnsupportedFormulaException) {
					stmt2 = NLSUtils.getString(locale,
							"ERROR_UNSUPPORTED_FORMULA",
							"Formula not supported by BI Publisher");
				} else if (ex instanceof UnsupportedFunctionException) {
					stmt2 = NLSUtils
							.getString(
									locale,
									"ERROR_UNSUPPORTED_FUNCTION",
									"The view contains function which is not supported by BI Publisher.");
				} else if (ex instanceof UnknownObjectTypeException) {
					stmt2 = NLSUtils.getString(locale,
							"ERROR_UNSUPPORTED_OBJECT",
							"This object is not supported.");
					MetadataObjDefn.ExtensibleType extType = defn
							.getExtensibleType();
					if (extType != null) {
						MetadataObjDefn.Type type = extType.toType();
						if (type != null) {
							String typeName = type.getEditorValue();
							if (typeName != null) {
								stmt2 = NLSUtils
										.getString(
												locale,
												"ERROR_UNSUPPORTED_OBJECT_TYPE",
												"{0} is not supported.",
												new Object[] { typeName });
							}
						}
					}

				} else if (ex instanceof UnsupportedOperatorException) {
					stmt2 = NLSUtils
							.getString(
									locale,
									"ERROR_UNSUPPORTED_OPERATOR",
									"The view contains operator which is not supported by BI Publisher.");
				}
			}
		}
		if (stmt2 != null) {
			msg.append(stmt2);
		}
		return msg.toString();
	}

	/**
	 * The text box keeps plain text with placeholder tokens. Its HTML is produced only by toHtml,
	 * so getHtml and setHtml do not carry content.
	 */
	public class SimpleTextBox extends TextBox {

		public static final String PROP_FONT_FAMILY = "font-family";
		public static final String PROP_FONT_SIZE = "font-size";
		public static final String PROP_FONT_STYLE = "font-style";
		public static final String PROP_FONT_WEIGHT = "font-weight";
		public static final String PROP_COLOR = "color";
		public static final String PROP_TEXT_DECORATION = "text-decoration";
		public static final String PROP_BACKGROUND_COLOR = "background-color";
		public static final String PROP_TEXT_ALIGN = "text-align";

		public static final String TEXT_DATE = "[date/]";
		public static final String TEXT_TIME = "[time/]";
		public static final String TEXT_PAGE_NUMBER = "[page_number/]";
		public static final String TEXT_PAGE_TOTAL = "[page_total/]";

		private String text = null;

		/**
		 * The parent is given null HTML. All styling properties are optional and start without a
		 * default, so unset ones are skipped when rendering.
		 */
		public SimpleTextBox(String text, boolean isBlock) {
			super(null, isBlock);
			setText(text);
			defineProperty(PROP_COLOR, Color.class, false, null);
			defineProperty(PROP_FONT_FAMILY, String.class, false, null);
			defineProperty(PROP_FONT_SIZE, Component.FontSize.class, false, null);
			defineProperty(PROP_FONT_STYLE, Component.FontStyle.class, false, null);
			defineProperty(PROP_FONT_WEIGHT, Component.FontWeight.class, false, null);
			defineProperty(PROP_TEXT_DECORATION, Component.TextDecoration.class, false,
					null);
			defineProperty(PROP_BACKGROUND_COLOR, Color.class, false, null);
			defineProperty(PROP_TEXT_ALIGN, Component.TextAlign.class, false, null);
		}

		@Override
		public String getHtml() {
			return null;
		}

		@Override
		public void setHtml(String html) {

		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			// toHtml encodes this text unconditionally, so null is refused here instead of failing
			// later.
			if (text == null) {
				throw new NullPointerException();
			}
			this.text = text;
		}

		/**
		 * Renders the text as one div. Each non-empty property becomes "name:value;", using the
		 * property name as the CSS key, for example "font-size:12pt;color:red;". HashMap gives no
		 * fixed order to those declarations.
		 */
		private String toHtml() {
			String html = null;
			Map<String, String> cssStyles = new HashMap<String, String>();
			String[] dummy_props = { PROP_FONT_FAMILY, PROP_FONT_SIZE,
					PROP_FONT_STYLE, PROP_FONT_WEIGHT, PROP_COLOR,
					PROP_TEXT_DECORATION, PROP_BACKGROUND_COLOR,
					PROP_TEXT_ALIGN };
			for (String propName : dummy_props) {
				Object propValue = this.getProperty(propName);
				if (propValue != null) {
					try {
						String cssKey = propName;
						String cssValue = propValue.toString();
						cssStyles.put(cssKey, cssValue);
					} catch (Exception ex) {

					}
				}
			}

			StringBuffer styleAttr = new StringBuffer();
			for (Map.Entry<String, String> style : cssStyles.entrySet()) {
				String key = style.getKey();
				String value = style.getValue();
				if (value != null && value.length() > 0) {
					styleAttr.append(String.format("%s:%s;", key, value));
				}
			}
			// The text is HTML-encoded before the tokens are replaced. The tokens are therefore
			// searched in their encoded form, and only the inserted object tags remain unescaped.
			// replaceAll reads the search string as a regular expression.
			html = ESAPI.encoder().encodeForHTML(this.getText());
			html = html.replaceAll(ESAPI.encoder().encodeForHTML(TEXT_DATE),
					"<object class=\"inline_obj_date\" title=\"Date\" data=\"resource/designer/text/date.gif\" type=\"image/gif\"/>");
			html = html.replaceAll(ESAPI.encoder().encodeForHTML(TEXT_TIME),
					"<object class=\"inline_obj_time\" title=\"Time\" data=\"resource/designer/text/time.gif\" type=\"image/gif\"/>");
			html = html
					.replaceAll(
							ESAPI.encoder().encodeForHTML(TEXT_PAGE_NUMBER),
							"<object class=\"inline_obj_page_number\" title=\"Page Number\" data=\"resource/designer/text/page_number.gif\" type=\"image/gif\"/>");
			html = html
					.replaceAll(
							ESAPI.encoder().encodeForHTML(TEXT_PAGE_TOTAL),
							"<object class=\"inline_obj_page_total\" title=\"Page Total\" data=\"resource/designer/text/page_total.gif\" type=\"image/gif\"/>");

			// The style string is encoded for attribute context before it is placed inside the
			// quoted style attribute.
			html = String.format("<div style=\"%s\">%s</div>",
					ESAPI.encoder().encodeForHTMLAttribute(
							styleAttr.toString()), html);
			return html;
		}

		/**
		 * The new TextBox is always inline, whatever isBlock was. Every property it defines is
		 * copied from this box, including null for properties never set here.
		 */
		public TextBox toTextBox() {
			TextBox textBox = null;
			textBox = new TextBox(toHtml(), false);
			for (String propName : textBox.getPropertyNames()) {
				Object propValue = this.getProperty(propName);
				textBox.setProperty(propName, propValue);
			}
			return textBox;
		}

	}

}
