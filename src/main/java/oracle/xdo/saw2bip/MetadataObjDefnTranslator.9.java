package oracle.xdo.saw2bip;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import oracle.bi.nanserver.svs.metadata.Column;
import oracle.bi.nanserver.svs.metadata.ProjectDefn;
import oracle.bi.nanserver.svs.metadata.ReportDefn;
import oracle.bi.nanserver.svs.metadata.SelectionViewDefn;
import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.headline.HeadlineViewDefn;
import oracle.bi.nanserver.svs.metadata.heatmap.HeatmapViewDefn;
import oracle.bi.nanserver.svs.metadata.pivot.PivotViewDefn;
import oracle.bi.nanserver.svs.metadata.prompt.BrowsePromptUIControlDefn;
import oracle.bi.nanserver.svs.metadata.prompt.ChoiceListPromptUIControlDefn;
import oracle.bi.nanserver.svs.metadata.prompt.ColumnFilterPromptDefn;
import oracle.bi.nanserver.svs.metadata.prompt.ColumnFilterPromptUIControlDefn;
import oracle.bi.nanserver.svs.metadata.prompt.ImageMapPromptDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PresentationVariablePromptDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptCollectionDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptOperatorDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptStepDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptUIControlDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptVariableDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptViewDefn;
import oracle.bi.nanserver.svs.metadata.sql.SQLViewDefn;
import oracle.bi.nanserver.svs.metadata.table.DisplayGrandTotal;
import oracle.bi.nanserver.svs.metadata.table.DisplaySubTotal;
import oracle.bi.nanserver.svs.metadata.table.EdgeBase;
import oracle.bi.nanserver.svs.metadata.table.EdgeDefn;
import oracle.bi.nanserver.svs.metadata.table.LayerBase;
import oracle.bi.nanserver.svs.metadata.table.LayerDefn;
import oracle.bi.nanserver.svs.metadata.table.LevelDefn;
import oracle.bi.nanserver.svs.metadata.table.TableView;
import oracle.bi.nanserver.svs.metadata.table.TableViewDefn;
import oracle.bi.nanserver.svs.metadata.text.SegmentViewDefn;
import oracle.bi.nanserver.svs.model.EdgeType;
import oracle.bi.nanserver.svs.model.expression.ComparisonExpression;
import oracle.bi.nanserver.svs.model.expression.Expression;
import oracle.bi.nanserver.svs.model.expression.ListExpression;
import oracle.bi.nanserver.svs.model.expression.RankExpression;
import oracle.bi.nanserver.svs.model.expression.SpecialExpression;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.Container;
import oracle.xdo.saw2bip.metadata.layout.DataField;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.metadata.layout.RepeatingSection;
import oracle.xdo.saw2bip.metadata.layout.Table;
import oracle.xdo.saw2bip.metadata.layout.TextBox;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * Translates saved-analysis view definitions into layout components added to a parent container.
 * Most view types are rejected with UnsupportedObjectTypeException; prompt views and plain table
 * views produce output.
 */
public class MetadataObjDefnTranslator {

	/**
	 * Null until set. Used to look up the localized "All Sections" text, with the English default
	 * as fallback.
	 */
	private Locale locale = null;
	
	/**
	 * Logical reports found so far. The position in this list is the
	 * report index used when looking up data elements.
	 */
	private List<String> foundReports = new ArrayList<String>();

	/**
	 * Project definitions reached through translateReportDefn are always rejected here.
	 */
	protected void translateProjectDefn(ProjectDefn defn, Container<?> parent) throws ConversionException {
		throw new UnsupportedObjectTypeException();
	}

	protected void translatePromptViewDefn(
			PromptViewDefn defn, Container<?> parent) throws ConversionException {

		PromptViewDefn promptView = (PromptViewDefn)defn;

		PromptCollectionDefn promptCollection = promptView.getPromptCollection();
		if (promptCollection != null) {
			List<PromptStepDefn> promptSteps = promptCollection.getPromptSteps();
			if (promptSteps != null) {
				for (PromptStepDefn promptStep : promptSteps) {
					List<PromptDefn> prompts = promptStep.getPrompts();
					if (prompts != null) {
						for (int i = 0; i < prompts.size(); i ++) {
							PromptDefn prompt = prompts.get(i);
							
							// The label collects the caption text and the operator's display text,
							// each followed by a space. Example: caption "Region" with an equals
							// operator gives "Region = ".
							StringBuffer label = new StringBuffer();
							String presentationVarName = null;
							
							if (prompt instanceof ColumnFilterPromptDefn) {
								ColumnFilterPromptDefn columnFilterPrompt = (ColumnFilterPromptDefn)prompt;
								
								columnFilterPrompt.getFormula();
								
								Caption caption = columnFilterPrompt.getLabel();
								if (caption != null) {
									label.append(caption.getText() + " ");
								}
			
								columnFilterPrompt.getDescription();
								
								// operator
								PromptOperatorDefn promptOperator = columnFilterPrompt.getPromptOperator();
								if (promptOperator != null) {
									PromptOperatorDefn.Operator operator = promptOperator.getOperator();
									if (operator != null) {
										Expression expr = operator.getExprByOperator();
										
										// take the display text of the expression's operator
										String opText = null;
										// The operator's localized display text comes from
										// whichever expression class the prompt operator maps to.
										// Any other expression type contributes no operator text.
										if (expr instanceof ComparisonExpression) {
											ComparisonExpression compExpr = (ComparisonExpression)expr;
											ComparisonExpression.Operator op = compExpr.getOp();
											if (op != null) {
												opText = op.getLocDisplayValue();
											}
											
										} else if (expr instanceof ListExpression) {
											ListExpression listExpr = (ListExpression)expr;
											ListExpression.Operator op = listExpr.getOp();
											if (op != null) {
												opText = listExpr.getOp().getLocDisplayValue();
											}
											
										} else if (expr instanceof RankExpression) {
											RankExpression rankExpr = (RankExpression)expr;
											RankExpression.Operator op = rankExpr.getOp();
											if (op != null) {
												opText = rankExpr.getOp().getLocDisplayValue();
											}
											
										} else if (expr instanceof SpecialExpression) {
											SpecialExpression spExpr = (SpecialExpression)expr;
											SpecialExpression.Operator op = spExpr.getOp();
											if (op != null) {
												opText = spExpr.getOp().getLocDisplayValue();
											}
											
										}

										if (opText != null) {
											label.append(opText + " ");
										}
									}
								}
								
								// prompt source
								columnFilterPrompt.getPromptSource();
								
								// prompt UI control
								PromptUIControlDefn promptUIControl = columnFilterPrompt.getPromptUIControl();
								if (promptUIControl != null) {
									if (promptUIControl instanceof ColumnFilterPromptUIControlDefn) {
										ColumnFilterPromptUIControlDefn columnFilterPromptUIControl = (ColumnFilterPromptUIControlDefn)promptUIControl;
										
										columnFilterPromptUIControl.getCustomWidth();
										
										if (columnFilterPromptUIControl instanceof ChoiceListPromptUIControlDefn) {
											ChoiceListPromptUIControlDefn choiceListPromptUIControl = (ChoiceListPromptUIControlDefn)columnFilterPromptUIControl;
											choiceListPromptUIControl.isIncludeAllChoices();
											choiceListPromptUIControl.getMaxChoices();
											boolean enableUserToTypeValues = choiceListPromptUIControl instanceof BrowsePromptUIControlDefn;
										}
									}
								}
								
								columnFilterPrompt.getConstrainPrompt();
								
								columnFilterPrompt.isRequired();
								
								columnFilterPrompt.getPromptDefaultValues();
								
								List<PromptVariableDefn> setPromptVariables = columnFilterPrompt.getSetPromptVariables();
								// A presentation variable name is taken only when exactly one
								// variable is set and its type is PRESENT_VAR. Session variables
								// and lists of several produce no output for this prompt.
								if ((setPromptVariables != null) && (setPromptVariables.size() == 1)) {
									// currently only supporting one set prompt variable
									PromptVariableDefn promptVariable = setPromptVariables.get(0);
									if (promptVariable != null) {
										PromptVariableDefn.VariableType type = promptVariable.getType();
										if (type != null) {
											switch (type) {
											case PRESENT_VAR:
												presentationVarName = promptVariable.getVariableFormula();
												break;
											case SESSION_VAR:
												promptVariable.getVariableFormula();
												break;
											default:
												break;
											}
										}
									}
								}
								
							} else if (prompt instanceof PresentationVariablePromptDefn) {
								PresentationVariablePromptDefn presentationVariablePrompt = (PresentationVariablePromptDefn)prompt;
								
							} else if (prompt instanceof ImageMapPromptDefn) {
								ImageMapPromptDefn imageMapPrompt = (ImageMapPromptDefn)prompt;
								
							}

							// Output is produced only for prompts that set a presentation
							// variable. Each one adds its label text followed by a data field
							// bound to the matching parameter data element.
							if (presentationVarName != null) {
								// The parent must accept any Component; the cast is unchecked.
								@SuppressWarnings("unchecked")
								Container<Component> container = (Container<Component>)parent;
								
								if (label != null) {
									TextBox labelText = new TextBox(label + " ", false);
									container.addComponent(labelText);
								}
								
								// insert a data field representing the prompt parameter
								BusinessView.DataElement parameterDataElement = findParameterDataElement(presentationVarName);
								
								DataField dataField = new DataField(new DataElementRef(parameterDataElement));
								container.addComponent(dataField);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * If the metadata definition is of type "ProjectDefn", 
	 * trigger run of "translateProjectDefn"; any other type is unknown.
	 */
	protected void translateReportDefn(
			ReportDefn defn, Container<?> parent) throws ConversionException {
		
		ReportDefn reportDefn = (ReportDefn)defn;
		if (reportDefn instanceof ProjectDefn) {
			translateProjectDefn((ProjectDefn)reportDefn, parent);
		} else {
			throw new UnknownObjectTypeException();
		}
	}
	
	/**
	 * Segment, selection and SQL views are always rejected.
	 */
	protected void translateSegmentViewDefn(
			SegmentViewDefn defn, Container<?> parent) throws ConversionException {
		throw new UnsupportedObjectTypeException();
	}
	
	protected void translateSelectionViewDefn(
			SelectionViewDefn defn, Container<?> parent) throws ConversionException {
		throw new UnsupportedObjectTypeException();
	}

	protected void translateSQLViewDefn(
			SQLViewDefn defn, Container<?> parent) throws ConversionException {
		throw new UnsupportedObjectTypeException();
	}
	
	/**
	 * Dispatches pivot, headline and heatmap views to their own translators;
	 * a plain table view is translated into repeating sections with section
	 * titles, followed by the table itself.
	 */
	protected void translateTableViewDefn(
			TableViewDefn defn, Container<?> parent) throws ConversionException {
		TableViewDefn tableViewDefn = (TableViewDefn)defn;
		
		if (tableViewDefn instanceof PivotViewDefn) {
			
			translatePivotViewDefn((PivotViewDefn)tableViewDefn, parent);
			
		} else if (tableViewDefn instanceof HeadlineViewDefn) {
			
			translateHeadlineViewDefn((HeadlineViewDefn)tableViewDefn, parent);
			
		} else if (tableViewDefn instanceof HeatmapViewDefn) {
			
			translateHeatmapViewDefn((HeatmapViewDefn)tableViewDefn, parent);
			
		} else {
			// The parent must accept any Component. The cast is unchecked, so a mismatch shows up
			// only as a ClassCastException on a later read.
			@SuppressWarnings("unchecked")
			Container<Component> currParent = (Container<Component>)parent;
			
			// create a dummy textbox to mark where to insert components into the parent
			TextBox dummyPlaceHolder = new TextBox("", true);
			currParent.addComponent(dummyPlaceHolder);
			
			// render section titles
			EdgeBase sectionEdge = ((TableView)tableViewDefn).getEdge(EdgeType.SECTION_EDGE);
			if (sectionEdge != null) {
				DisplayGrandTotal displayGrandTotal = sectionEdge.getDefaultDisplayGrandTotal();
				if (displayGrandTotal != null) {
					EdgeDefn.GrandTotalPosition grandTotalPosition = displayGrandTotal.getGrandTotalPosition();
					if (grandTotalPosition != null) {
						LayoutGrid sectionTitle = null;
						switch (grandTotalPosition) {
						default:
							break;
						}
					}
				}
				
				// render section
				List<LayerBase> layers = sectionEdge.getLayers();
				if (layers != null) {
					for (int i = 0; i < layers.size(); i ++) {
						LayerBase layer = layers.get(i);
						String columnId = layer.getColumnID();
						// The data element is looked up in the most recently found report, the
						// last entry of foundReports.
						BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);
						RepeatingSection rs = new RepeatingSection(new DataElementRef(dataElement));
						applySorting(rs, ((TableView)tableViewDefn).getReportCriteria(), columnId);
						// The title for index i lists the values of layers 0 through i, so the
						// innermost section's title shows every section level.
						LayoutGrid sectionTitle = translateTableViewDefn_SectionTitle((TableView)tableViewDefn, i);
						
						if (i < layers.size() - 1) {
							DisplaySubTotal displaySubTotal = layer.getDefaultDisplaySubTotal();
							if (displaySubTotal != null) {
								LevelDefn.SubTotalPosition subTotalPosition = displaySubTotal.getSubTotalPosition();
								if (subTotalPosition != null) {
									switch (subTotalPosition) {
									// NONE wraps the placeholder in this outer section, one
									// nesting level deeper. Other positions leave the placeholder
									// where it is.
									case NONE: {
										// wrap the placeholder in the repeating section
										@SuppressWarnings("unchecked")
										Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
										int insertPos = container.getComponentIndex(dummyPlaceHolder);
										container.removeComponent(dummyPlaceHolder);
										container.addComponent(rs, insertPos++);
										rs.addComponent(dummyPlaceHolder);
										break;
									}
									default:
										break;
									}
								}
							}
						} else {
							// innermost section: add its title, then the placeholder
							@SuppressWarnings("unchecked")
							Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
							int insertPos = container.getComponentIndex(dummyPlaceHolder);
							container.removeComponent(dummyPlaceHolder);
							container.addComponent(rs, insertPos++);
							rs.addComponent(sectionTitle);
							rs.addComponent(dummyPlaceHolder);
						}
					}
				}
			}

			// After the loop, the placeholder sits inside the innermost repeating section, or in
			// the parent if there were no layers. The table takes its exact position. When no
			// table is built, the placeholder is simply removed.
			@SuppressWarnings("unchecked")
			Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
			int insertPos = container.getComponentIndex(dummyPlaceHolder);
			container.removeComponent(dummyPlaceHolder);
			Table table = translateTableViewDefn_Table((TableView)tableViewDefn);
			if (table != null) {
				container.addComponent(table, insertPos++);
			}
		}
	}
	
	/**
	 * Builds the section title grid from a single cell, adding rows for layers flagged as new-row.
	 * The section edge's display format is applied to each cell.
	 */
	private LayoutGrid translateTableViewDefn_SectionTitle(
			TableView tableView, int sectionIdx) throws ConversionException
	{
		// render section title in a table
		LayoutGrid layoutGrid = new LayoutGrid(1, 1);
		LayoutGrid.Cell currCell = layoutGrid.getCell(0, 0);
		
		EdgeBase sectionEdge = tableView.getEdge(EdgeType.SECTION_EDGE);
		if (sectionEdge != null) {
			sectionEdge.getSectionPageBreak();
			sectionEdge.isSectionShowBlankRows();
			boolean showColumnHeader = sectionEdge.isShowColumnHeader();
			
			DisplayFormat displayFmt = sectionEdge.getDisplayFormat();
			if (displayFmt != null) {
				applyDisplayFormat(currCell, displayFmt, null);
			}
			
			// -1 requests the grand-total title, a single "All Sections" label. Any other index
			// lists layers 0 through sectionIdx in one grid.
			if (sectionIdx != -1) {
				List<LayerBase> layers = sectionEdge.getLayers();
				if (layers != null) {
					if (sectionIdx > layers.size()) {
						throw new IllegalArgumentException();
					}
					
					// The bound is inclusive: index 1 with three layers renders layers 0 and 1.
					for (int i = 0; i <= sectionIdx; i ++) {
						LayerBase layer = layers.get(i);
						
						String columnId = layer.getColumnID();
						
						Column column = tableView.getReportCriteria().getColumn(columnId);
						
						BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);
						
						SimpleTextBox headingText = new SimpleTextBox(
								dataElement.getLabel(), false);
							
						DataField dataField = new DataField(new DataElementRef(dataElement));
						
						LayerDefn.VisibilityType visibility = layer.getVisibility();
						// Hidden layers add nothing to the title and do not start a new row.
						if (visibility != LayerDefn.VisibilityType.HIDDEN) {
							// start a new row?
							boolean newRow = layer.isNewRow();
							// A new row gets the same edge display format as the first cell, which
							// received it at creation.
							if (newRow) {
								// add row, set currCell
								layoutGrid.addComponent(new LayoutGrid.Row());
								currCell = layoutGrid.getCell(layoutGrid.getComponentCount() - 1, 0);
								
								if (displayFmt != null) {
									applyDisplayFormat(currCell, displayFmt, null);
								}
							}
							
							layer.isShowOnce();

							// The column's own heading format is applied first and the layer's
							// header format second, so the layer's setting is applied last.
							CaptionDisplayFormat columnHeading = column.getColumnHeading();
							if (columnHeading != null) {
								applyCaptionDisplayFormat(headingText, columnHeading, null);
							}
							
							// heading format
							CaptionDisplayFormat headerFmt = layer.getHeaderFormat();
							if (headerFmt != null) {
								applyCaptionDisplayFormat(headingText, headerFmt, null);
							}
							
							DisplayFormat columnDisplayFmt = column.getDisplayFormat();
							if (columnDisplayFmt != null) {
								applyDisplayFormat(dataField, columnDisplayFmt, null);
							}
							
							// Member formats work the same way: the column display format first,
							// then the layer member format.
							CaptionDisplayFormat memberFmt = layer.getMemberFormat();
							if (memberFmt != null) {
								applyCaptionDisplayFormat(dataField, memberFmt, null);
							}
							
							if (i < layers.size()) {
								// Only the innermost listed level takes its subtotal member
								// format. Outer levels keep their ordinary member format.
								if (i == sectionIdx) {
									DisplaySubTotal displaySubTotal = layer.getDefaultDisplaySubTotal();
									if (displaySubTotal != null) {
										CaptionDisplayFormat subTotalMemberFmt = displaySubTotal.getMemberFormat();
										if (subTotalMemberFmt != null) {
											applyCaptionDisplayFormat(dataField, subTotalMemberFmt, null);
										}
										
										displaySubTotal.getDataBodyFormat();
									}
								}
							}
							
							// With column headers on, each value reads "heading value ". Without
							// them, it reads "value ". Either way, a trailing space separates it
							// from the next layer's text.
							if (showColumnHeader) {
								currCell.addComponent(headingText.toTextBox());
								
								// use a text box to separate the label from the data value
								currCell.addComponent(new TextBox(" ", false));
							}
							currCell.addComponent(dataField);
							currCell.addComponent(new TextBox(" ", false));
						}
					}
				}
			} else {
				SimpleTextBox allSectionsText = new SimpleTextBox(
						NLSUtils.getString(locale, "DASHBOARD_IMPORT_ALL_SECTIONS", "All Sections"), false);

				// The grand-total member format styles the "All Sections" label.
				DisplayGrandTotal displayGrandTotal = sectionEdge.getDefaultDisplayGrandTotal();
				if (displayGrandTotal != null) {
					CaptionDisplayFormat memberFmt = displayGrandTotal.getMemberFormat();
					if (memberFmt != null) {
						applyCaptionDisplayFormat(allSectionsText, memberFmt, null);
					}
					
					displayGrandTotal.getDataBodyFormat();
				}
				
				currCell.addComponent(allSectionsText.toTextBox());
			}
		}
		
		return layoutGrid;
	}
}
