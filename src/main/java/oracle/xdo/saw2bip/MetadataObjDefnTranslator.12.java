package oracle.xdo.saw2bip;
import java.util.ArrayList;
import java.util.List;
import oracle.bi.nanserver.svs.metadata.Column;
import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.CellProp;
import oracle.bi.nanserver.svs.metadata.format.CurrencyFormat;
import oracle.bi.nanserver.svs.metadata.format.CustomFormat;
import oracle.bi.nanserver.svs.metadata.format.DataFormat;
import oracle.bi.nanserver.svs.metadata.format.DateFormat;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.Font;
import oracle.bi.nanserver.svs.metadata.format.FormatSpec;
import oracle.bi.nanserver.svs.metadata.format.Geometry;
import oracle.bi.nanserver.svs.metadata.format.Image;
import oracle.bi.nanserver.svs.metadata.format.MiscFormatProp;
import oracle.bi.nanserver.svs.metadata.format.NumberFormat;
import oracle.bi.nanserver.svs.metadata.format.PercentFormat;
import oracle.bi.nanserver.svs.metadata.format.TextFormat;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.NumberLiteral;
import oracle.xdo.saw2bip.metadata.expression.Operator;
import oracle.xdo.saw2bip.metadata.expression.OperatorCall;
import oracle.xdo.saw2bip.metadata.expression.TextLiteral;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.ConditionalFormatting;
import oracle.xdo.saw2bip.metadata.layout.ConditionallyFormattable;
import oracle.xdo.saw2bip.metadata.layout.PropertyMapObjDefn;
import oracle.xdo.saw2bip.metadata.layout.Table;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.DataType;
import oracle.xdo.saw2bip.util.Length;

public class MetadataObjDefnTranslator {

	/**
	 * Example data formatting: "#,##0" or "SHORT".
	 */
	private static class BipDataFormatting {

		Component.FormatStyle style;
		String mask;

		/**
		 * Both fields are required, but an empty mask is allowed, as used for non-measure numbers.
		 */
		private BipDataFormatting(Component.FormatStyle style, String mask) {
			if (style == null) {
				throw new NullPointerException();
			}
			if (mask == null) {
				throw new NullPointerException();
			}
			this.style = style;
			this.mask = mask;
		}

	}

	/**
	 * The last entry is the report used to resolve data elements for conditional formatting.
	 */
	private List<String> foundReports = new ArrayList<String>();

	/**
	 * Derives a BIP format style and mask for a column from its data type and display format, sets
	 * them on obj, and may add a red conditional format for negative values. optPropPrefix
	 * defaults to "PROP_" when null.
	 */
	private void applyDataFormatting(PropertyMapObjDefn obj, oracle.xdo.saw2bip.metadata.expression.Expression expr,
			Column column, String optPropPrefix)
	throws ConversionException {
		String propPrefix = optPropPrefix != null ? optPropPrefix : "PROP_";
		BipDataFormatting bipMask = null;
		boolean redNegativeNumber = false;
		// These type-based defaults stand unless the display format below yields a mask. An
		// unsupported custom mask, a text format or an unmapped date format keeps them. A
		// non-measure number gets an empty mask, and other types get none.
		if (expr.getReturnValueDataType() == DataType.NUMBER) {
			bipMask = new BipDataFormatting(Component.FormatStyle.MS, column.isMeasureColumn() ? "#,##0" : "");
		} else if (expr.getReturnValueDataType() == DataType.DATE) {
			bipMask = new BipDataFormatting(Component.FormatStyle.ORACLE,
					column.getRpdDataType() == oracle.bi.nanserver.svs.metadata.rpd.DataType.DATE ? "SHORT" : "SHORT_TIME");
		}
		DisplayFormat displayFmt = column.getDisplayFormat();
		if (displayFmt != null) {
			FormatSpec fmtSpec = displayFmt.getFormatSpec();
			if (fmtSpec != null) {
				DataFormat dataFmt = fmtSpec.getDataFormat();
				if (dataFmt != null) {
					if (dataFmt instanceof NumberFormat) {
						NumberFormat numberFmt = (NumberFormat) dataFmt;
						StringBuffer msMask = new StringBuffer();
						boolean useThousandSeparator = numberFmt.getUseThousandSeparator();
						msMask.append(useThousandSeparator ? "#,##0" : "###0");
						int minDigits = numberFmt.getMinDigits();
						int maxDigits = numberFmt.getMaxDigits();
						// Decimal places are added only when minDigits is above zero, so minDigits
						// 0 with maxDigits 2 still gives an integer mask. With a separator,
						// minDigits 2 and maxDigits 4, the mask is "#,##0.00##".
						if (minDigits > 0) {
							msMask.append(".");
							for (int i = 0; i < minDigits; i++) {
								msMask.append("0");
							}
							for (int i = minDigits; i < maxDigits; i++) {
								msMask.append("#");
							}
						}
						if (numberFmt instanceof CurrencyFormat) {
							CurrencyFormat currencyFmt = (CurrencyFormat) numberFmt;
							String currencySymbol = currencyFmt.getCurrencySymbol();
							if (currencySymbol != null) {
								// The symbol is wrapped in single quotes and embedded quotes are
								// doubled, so the mask treats it as literal text. For example, "$"
								// becomes "'$'" and "a'b" becomes "'a''b'".
								String escapedCurrencySymbol = "'" + currencySymbol.replaceAll("'", "''") + "'";
								if (currencyFmt.isCurrencySymbolBefore()) {
									msMask.insert(0, escapedCurrencySymbol);
								} else {
									msMask.append(escapedCurrencySymbol);
								}
							}
						} else if (numberFmt instanceof PercentFormat) {
							PercentFormat percentFmt = (PercentFormat) numberFmt;
							String percent = "%";
							// The percent sign is quoted like the currency symbol so the mask
							// shows it as literal text.
							String escapedPercent = "'" + percent.replaceAll("'", "''") + "'";
							msMask.append(escapedPercent);
						}
						// Only the parenthesis variants change the mask. The red variants are
						// recorded here and applied as conditional formatting at the end.
						NumberFormat.NegativeType negativeType = numberFmt.getNegativeType();
						if (negativeType != null) {
							switch (negativeType) {
								case RED_MINUS:
									redNegativeNumber = true;
									break;
								case PARENTHESIS:
									// Turns the mask into a positive;negative pair, so "#,##0"
									// becomes "#,##0;(#,##0)". Any currency or percent text added
									// above appears in both sections.
									msMask = new StringBuffer(String.format("%s;(%s)", msMask.toString(), msMask.toString()));
									break;
								case RED_PARANTHESIS:
									msMask = new StringBuffer(String.format("%s;(%s)", msMask.toString(), msMask.toString()));
									redNegativeNumber = true;
									break;
								case RED:
									redNegativeNumber = true;
									break;
								default:
									break;
							}
						}
						bipMask = new BipDataFormatting(Component.FormatStyle.MS, msMask.toString());
					} else if (dataFmt instanceof DateFormat) {
						DateFormat dateFmt = (DateFormat) dataFmt;
						switch (dateFmt.getDateFormat()) {
							case DATE_SHORT:
								bipMask = new BipDataFormatting(Component.FormatStyle.ORACLE, "SHORT");
								break;
							case DATE_LONG:
								bipMask = new BipDataFormatting(Component.FormatStyle.ORACLE, "LONG");
								break;
							case DATE_ODBC:
								bipMask = new BipDataFormatting(Component.FormatStyle.MS, "yyyy-MM-dd");
								break;
							default:
								break;
						}
					} else if (dataFmt instanceof TextFormat) {
						TextFormat textFmt = (TextFormat) dataFmt;
						textFmt.getTextFormat();
					} else if (dataFmt instanceof CustomFormat) {
						CustomFormat customFmt = (CustomFormat) dataFmt;
						String sawMask = customFmt.getCustomFormat();
						try {
							// An unsupported mask leaves the type-based default from above in
							// place rather than failing the conversion.
							bipMask = saw2bipDataFormatting(sawMask);
						} catch (UnsupportedDataFormattingException ex) {
							// IGNORE
						}
					}
				}
			}
		}
		// Style and mask are written only to properties the object declares, and each one is
		// checked separately.
		if (bipMask != null) {
			String formatStylePropName = toPropName(obj, propPrefix + "FORMAT_STYLE");
			if (formatStylePropName != null && obj.hasProperty(formatStylePropName)) {
				obj.setProperty(formatStylePropName, bipMask.style);
			}
			String formatMaskPropName = toPropName(obj, propPrefix + "FORMAT_MASK");
			if (formatMaskPropName != null && obj.hasProperty(formatMaskPropName)) {
				obj.setProperty(formatMaskPropName, bipMask.mask);
			}
		}
		// Red negatives cannot be expressed in the mask, so they become a conditional format
		// "dataElement < 0" with a red color. Each call appends another entry and does not replace
		// an earlier one.
		if (redNegativeNumber && obj instanceof ConditionallyFormattable) {
			// Show negative values in red: condition "dataElement < 0"
			ConditionallyFormattable cfObj = (ConditionallyFormattable) obj;
			// The data element is looked up in the most recently added entry of foundReports, so
			// that report must already be recorded before this runs.
			BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, column.getId());
			OperatorCall opCall = new OperatorCall(Operator.LESS);
			opCall.setOperand(0, new DataElementRef(dataElement));
			opCall.setOperand(1, new NumberLiteral(0));
			ConditionalFormatting cf = new ConditionalFormatting(opCall);
			cf.setProperty("color", Color.Keyword.RED.getColor());
			cfObj.getConditionalFormattings().add(cf);
		}
	}

	private void applyCaptionDisplayFormat(PropertyMapObjDefn obj, CaptionDisplayFormat captionDisplayFmt, String optPropPrefix) {
		String propPrefix = optPropPrefix != null ? optPropPrefix : "PROP_";
		Caption caption = captionDisplayFmt.getCaption();
		if (caption != null && caption.getType() == Caption.CaptionType.TEXT) {
			String labelText = caption.getText();
			if (labelText != null) {
				String textPropName = toPropName(obj, propPrefix + "TEXT");
				String labelPropName = toPropName(obj, propPrefix + "LABEL");
				// TEXT is preferred over LABEL. A Table.Total with neither gets the caption as a
				// literal formula instead.
				if (textPropName != null && obj.hasProperty(textPropName)) {
					obj.setProperty(textPropName, labelText);
				} else if (labelPropName != null && obj.hasProperty(labelPropName)) {
					obj.setProperty(labelPropName, labelText);
				} else if (obj instanceof Table.Total) {
					Table.Total tableTotal = (Table.Total) obj;
					tableTotal.setFormula(new TextLiteral(labelText));
				}
			}
		}
		DisplayFormat displayFmt = captionDisplayFmt.getDisplayFormat();
		if (displayFmt != null) {
			// The raw optPropPrefix is passed on, and the callee resolves a null prefix to the
			// same default.
			applyDisplayFormat(obj, displayFmt, optPropPrefix);
		}
	}

	private void applyDisplayFormat(PropertyMapObjDefn obj, DisplayFormat displayFmt, String optPropPrefix) {
		String propPrefix = optPropPrefix != null ? optPropPrefix : "PROP_";
		FormatSpec fmtSpec = displayFmt.getFormatSpec();
		if (fmtSpec != null) {
			applyFormatSpec(obj, fmtSpec, propPrefix);
		}
	}

	/**
	 * Copies font, alignment, background, border, size and padding from fmtSpec onto whichever
	 * matching properties obj declares. A property is skipped when its name does not resolve or
	 * obj lacks it.
	 */
	private void applyFormatSpec(PropertyMapObjDefn obj, FormatSpec fmtSpec, String optPropPrefix) {
		String propPrefix = optPropPrefix != null ? optPropPrefix : "PROP_";
		Font font = fmtSpec.getFont();
		if (font != null) {
			if (font.family != null) {
				String fontFamilyPropName = toPropName(obj, propPrefix + "FONT_FAMILY");
				if (fontFamilyPropName != null && obj.hasProperty(fontFamilyPropName)) {
					obj.setProperty(fontFamilyPropName, saw2bipFontName(font.family));
				}
			}
			if (font.size != null) {
				// Font size must be a plain integer pixel count, or parseInt throws
				// NumberFormatException. The point value is rounded to the nearest whole point.
				Length fontSizePx = new Length(Integer.parseInt(font.size), Length.Unit.PX);
				int fontSizePt = (int) Math.round(fontSizePx.getValue(Length.Unit.PT));
				String fontSizePropName = toPropName(obj, propPrefix + "FONT_SIZE");
				if (fontSizePropName != null && obj.hasProperty(fontSizePropName)) {
					obj.setProperty(fontSizePropName, new Component.FontSize(fontSizePt));
				}
			}
			if (font.color != null) {
				String colorPropName = toPropName(obj, propPrefix + "COLOR");
				if (colorPropName != null && obj.hasProperty(colorPropName)) {
					obj.setProperty(colorPropName, saw2bipColor(font.color));
				}
			}
			if (font.style != null) {
				// BOLD_ITALIC falls into both checks and sets weight and style.
				if (font.style == Font.FontStyle.BOLD || font.style == Font.FontStyle.BOLD_ITALIC) {
					String fontWeightPropName = toPropName(obj, propPrefix + "FONT_WEIGHT");
					if (fontWeightPropName != null && obj.hasProperty(fontWeightPropName)) {
						obj.setProperty(fontWeightPropName, Component.FontWeight.BOLD);
					}
				}
				if (font.style == Font.FontStyle.ITALIC || font.style == Font.FontStyle.BOLD_ITALIC) {
					String fontStylePropName = toPropName(obj, propPrefix + "FONT_STYLE");
					if (fontStylePropName != null && obj.hasProperty(fontStylePropName)) {
						obj.setProperty(fontStylePropName, Component.FontStyle.ITALIC);
					}
				}
			}
			if (font.effects != null) {
				// Only underline is mapped, and other effects are ignored.
				if (font.effects == Font.FontEffects.UNDERLINE) {
					String textDecorationPropName = toPropName(obj, propPrefix + "TEXT_DECORATION");
					if (textDecorationPropName != null && obj.hasProperty(textDecorationPropName)) {
						obj.setProperty(textDecorationPropName, Component.TextDecoration.UNDERLINE);
					}
				}
			}
		}
		CellProp cellProp = fmtSpec.getCellProp();
		if (cellProp != null) {
			if (cellProp.hAlign != null) {
				Component.TextAlign textAlign = null;
				switch(cellProp.hAlign) {
					case LEFT:
						textAlign = Component.TextAlign.LEFT;
						break;
					case CENTER:
						textAlign = Component.TextAlign.CENTER;
						break;
					case RIGHT:
						textAlign = Component.TextAlign.RIGHT;
						break;
					default:
						break;
				}
				if (textAlign != null) {
					String textAlignPropName = toPropName(obj, propPrefix + "TEXT_ALIGN");
					if (textAlignPropName != null && obj.hasProperty(textAlignPropName)) {
						obj.setProperty(textAlignPropName, textAlign);
					}
				}
			}
			if (cellProp.backgroundColor != null) {
				String backgroundColorPropName = toPropName(obj, propPrefix + "BACKGROUND_COLOR");
				if (backgroundColorPropName != null && obj.hasProperty(backgroundColorPropName)) {
					obj.setProperty(backgroundColorPropName, saw2bipColor(cellProp.backgroundColor));
				}
			}
			if (cellProp.vAlign != null) {
				Component.VerticalAlign verticalAlign = null;
				switch(cellProp.vAlign) {
					case TOP:
						verticalAlign = Component.VerticalAlign.TOP;
						break;
					case MIDDLE:
						verticalAlign = Component.VerticalAlign.MIDDLE;
						break;
					case BOTTOM:
						verticalAlign = Component.VerticalAlign.BOTTOM;
						break;
					default:
						break;
				}
				if (verticalAlign != null) {
					String verticalAlignPropName = toPropName(obj, propPrefix + "VERTICAL_ALIGN");
					if (verticalAlignPropName != null && obj.hasProperty(verticalAlignPropName)) {
						obj.setProperty(verticalAlignPropName, verticalAlign);
					}
				}
			}
			cellProp.wrapText.booleanValue();
		}
		Image image = fmtSpec.getImage();
		if (image != null) {
			String url = image.image;
			Image.ImagePlacement imagePlacement = image.imagePlacement;
		}
		oracle.bi.nanserver.svs.metadata.format.Border border = fmtSpec.getBorder();
		if (border != null) {
			// The same border is converted once per side, and only declared side properties are
			// set.
			String borderTopPropName = toPropName(obj, propPrefix + "BORDER_TOP");
			if (borderTopPropName != null && obj.hasProperty(borderTopPropName)) {
				obj.setProperty(borderTopPropName, saw2bipBorder(border, "top"));
			}
			String borderRightPropName = toPropName(obj, propPrefix + "BORDER_RIGHT");
			if (borderRightPropName != null && obj.hasProperty(borderRightPropName)) {
				obj.setProperty(borderRightPropName, saw2bipBorder(border, "right"));
			}
			String borderBottomPropName = toPropName(obj, propPrefix + "BORDER_BOTTOM");
			if (borderBottomPropName != null && obj.hasProperty(borderBottomPropName)) {
				obj.setProperty(borderBottomPropName, saw2bipBorder(border, "bottom"));
			}
			String borderLeftPropName = toPropName(obj, propPrefix + "BORDER_LEFT");
			if (borderLeftPropName != null && obj.hasProperty(borderLeftPropName)) {
				obj.setProperty(borderLeftPropName, saw2bipBorder(border, "left"));
			}
		}
		Geometry geometry = fmtSpec.getGeometry();
		if (geometry != null) {
			if (geometry.width != null) {
				// Width and height must be plain integers taken as pixels, unlike padding, which
				// goes through Length.valueOf.
				Length width = new Length(Integer.parseInt(geometry.width), Length.Unit.PX);
				String widthPropName = toPropName(obj, propPrefix + "WIDTH");
				if (widthPropName != null && obj.hasProperty(widthPropName)) {
					obj.setProperty(widthPropName, width);
				}
			}
			if (geometry.height != null) {
				Length height = new Length(Integer.parseInt(geometry.height), Length.Unit.PX);
				String heightPropName = toPropName(obj, propPrefix + "HEIGHT");
				if (heightPropName != null && obj.hasProperty(heightPropName)) {
					obj.setProperty(heightPropName, height);
				}
			}
			// Padding is set only when at least one side is given. Missing sides default to 0px.
			if (geometry.paddingTop != null || geometry.paddingRight != null || geometry.paddingBottom != null || geometry.paddingLeft != null) {
				Length top = geometry.paddingTop != null ? Length.valueOf(geometry.paddingTop) : new Length(0.0, Length.Unit.PX);
				Length right = geometry.paddingRight != null ? Length.valueOf(geometry.paddingRight) : new Length(0.0, Length.Unit.PX);
				Length bottom = geometry.paddingBottom != null ? Length.valueOf(geometry.paddingBottom) : new Length(0.0, Length.Unit.PX);
				Length left = geometry.paddingLeft != null ? Length.valueOf(geometry.paddingLeft) : new Length(0.0, Length.Unit.PX);
				Component.Padding bipPadding = new Component.Padding(top, right, bottom, left);
				String paddingPropName = toPropName(obj, propPrefix + "PADDING");
				if (paddingPropName != null && obj.hasProperty(paddingPropName)) {
					obj.setProperty(paddingPropName, bipPadding);
				}
			}
		}
		oracle.bi.nanserver.svs.metadata.format.Style style = fmtSpec.getStyle();
		if (style != null) {
			String customStyle = style.style;
			String customClass = style.className;
		}
		MiscFormatProp miscFmtProp = fmtSpec.getMiscFormatProp();
		if (miscFmtProp != null) {
			MiscFormatProp.Visibility visibility = miscFmtProp.visibility;
			MiscFormatProp.Suppress suppress = miscFmtProp.suppress;
		}
		if (miscFmtProp != null) {
			MiscFormatProp.Interaction interaction = miscFmtProp.interaction;
		}
		fmtSpec.getClientEventSpec();
		fmtSpec.getActionLinks();
		fmtSpec.getShowPopupMenuForOneLink();
	}

}
