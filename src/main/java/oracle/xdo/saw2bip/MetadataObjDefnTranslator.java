/*
 * Converts dashboard and analysis view definitions into layout components (tables, crosstabs,
 * charts, gauges, text boxes) added to a caller's container tree. translate sends a page to
 * translateView, which dispatches through translateViewDefn and catches every Exception, writing
 * an encoded error text box into the parent and recording it, so one failing view does not stop
 * its siblings. View translators recurse through translateView for their children. Column ids
 * resolve to business-view data elements through findDataElement, using the last report recorded
 * in foundReports, so a report view must be entered before its contents. Static maps convert
 * comparison operators, aggregation rules and custom mask tokens.
 */
package oracle.xdo.saw2bip;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.bi.nanserver.svs.model.AggregationRule;
import oracle.bi.nanserver.svs.model.expression.ComparisonExpression;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.Function;
import oracle.xdo.saw2bip.metadata.expression.Operator;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.PropertyMapObjDefn;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;
import oracle.bi.nanserver.svs.metadata.BriefingBookDefn;
import oracle.bi.nanserver.svs.metadata.Column;
import oracle.bi.nanserver.svs.metadata.Criteria;
import oracle.bi.nanserver.svs.metadata.chart.BaseGraphView;
import oracle.bi.nanserver.svs.metadata.chart.BaseGraphViewDefn;
import oracle.bi.nanserver.svs.metadata.chart.ChartSelections;
import oracle.bi.nanserver.svs.metadata.chart.ChartView;
import oracle.bi.nanserver.svs.metadata.chart.ChartViewDefn;
import oracle.bi.nanserver.svs.metadata.chart.FunnelViewDefn;
import oracle.bi.nanserver.svs.metadata.chart.GaugeViewDefn;
import oracle.bi.nanserver.svs.metadata.chart.MicroChartViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPage;
import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.pivot.AnalyzerViewDefn;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.layout.Chart;
import oracle.xdo.saw2bip.metadata.layout.Container;
import oracle.xdo.saw2bip.metadata.layout.DataField;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.metadata.layout.Page;
import oracle.xdo.saw2bip.metadata.layout.RepeatingSection;
import oracle.xdo.saw2bip.metadata.layout.TextBox;
import java.util.Collections;
import java.util.Comparator;
import oracle.bi.nanserver.svs.metadata.chart.ChartDisplay;
import oracle.bi.nanserver.svs.metadata.chart.ChartFormatSpec;
import oracle.bi.nanserver.svs.metadata.chart.ChartStyle;
import oracle.bi.nanserver.svs.metadata.chart.ChartTitle;
import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.CurrencyFormat;
import oracle.bi.nanserver.svs.metadata.format.DataFormat;
import oracle.bi.nanserver.svs.metadata.format.Font;
import oracle.bi.nanserver.svs.metadata.format.FormatSpec;
import oracle.bi.nanserver.svs.metadata.format.NumberFormat;
import oracle.bi.nanserver.svs.metadata.format.PercentFormat;
import oracle.bi.nanserver.svs.metadata.format.TextFormat;
import oracle.bi.nanserver.svs.model.expression.ColumnRefExpression;
import oracle.bi.nanserver.svs.model.expression.SQLExpression;
import oracle.bi.nanserver.svs.model.expression.VariableExpression;
import oracle.xdo.saw2bip.metadata.expression.FunctionCall;
import oracle.bi.nanserver.svs.metadata.ColumnSelectorViewDefn;
import oracle.bi.nanserver.svs.metadata.CompoundView;
import oracle.bi.nanserver.svs.metadata.CompoundViewDefn;
import oracle.bi.nanserver.svs.metadata.MetadataObjDefn;
import oracle.bi.nanserver.svs.metadata.MetadataSvs;
import oracle.bi.nanserver.svs.metadata.MetadataSvsOpts;
import oracle.bi.nanserver.svs.metadata.Report;
import oracle.bi.nanserver.svs.metadata.View;
import oracle.bi.nanserver.svs.metadata.ViewContainerDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardActionLinkMenuViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardActionLinkViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardBIPViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardColumnDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardFolderViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardHtmlView;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardHtmlViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardIFrameViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardLinkView;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardLinkViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPageDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPromptViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardReportView;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardReportViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardSection;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardSectionDefn;
import oracle.bi.nanserver.svs.metadata.prompt.CurrencySelectorPromptDefn;
import oracle.bi.nanserver.svs.metadata.prompt.PromptViewDefn;
import oracle.bi.nanserver.svs.service.BISvsManager;
import oracle.xdo.saw2bip.metadata.layout.ExternalImage;
import oracle.xdo.saw2bip.util.PaperSize;
import org.owasp.esapi.ESAPI;
import oracle.bi.nanserver.svs.datamodel.DataModelList;
import oracle.bi.nanserver.svs.datamodel.DataModelSvs;
import oracle.bi.nanserver.svs.datamodel.DataModelSvsOpts;
import oracle.bi.nanserver.svs.datamodel.FiltersViewDataModel;
import oracle.bi.nanserver.svs.metadata.chart.FunnelView;
import oracle.bi.nanserver.svs.metadata.chart.GaugeView;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardViewDefn;
import oracle.bi.nanserver.svs.metadata.filter.FilterView;
import oracle.bi.nanserver.svs.metadata.filter.FilterViewDefn;
import oracle.xdo.saw2bip.metadata.layout.Gauge;
import oracle.bi.nanserver.svs.metadata.chart.GaugeFormatSpec;
import oracle.bi.nanserver.svs.metadata.headline.HeadlineViewDefn;
import oracle.bi.nanserver.svs.metadata.heatmap.HeatmapViewDefn;
import oracle.bi.nanserver.svs.metadata.html.HTMLView;
import oracle.bi.nanserver.svs.metadata.html.HTMLViewDefn;
import oracle.bi.nanserver.svs.metadata.prompt.GeographicalMapPromptDefn;
import oracle.bi.nanserver.svs.metadata.text.StaticTextDefn;
import oracle.bi.nanserver.svs.model.expression.Expression;
import oracle.bi.nanserver.svs.model.expression.NumericExpression;
import oracle.bi.nanserver.svs.metadata.ViewDefn;
import oracle.bi.nanserver.svs.metadata.map.MapViewDefn;
import oracle.bi.nanserver.svs.metadata.pivot.PivotView;
import oracle.bi.nanserver.svs.metadata.pivot.PivotViewDefn;
import oracle.bi.nanserver.svs.metadata.pivot.TrellisViewDefn;
import oracle.bi.nanserver.svs.metadata.table.DisplayGrandTotal;
import oracle.bi.nanserver.svs.metadata.table.DisplaySubTotal;
import oracle.bi.nanserver.svs.metadata.table.EdgeBase;
import oracle.bi.nanserver.svs.metadata.table.EdgeDefn;
import oracle.bi.nanserver.svs.metadata.table.LayerBase;
import oracle.bi.nanserver.svs.metadata.table.LevelDefn;
import oracle.bi.nanserver.svs.metadata.table.TableView;
import oracle.bi.nanserver.svs.metadata.text.LegendViewDefn;
import oracle.bi.nanserver.svs.metadata.text.NarrativeViewDefn;
import oracle.bi.nanserver.svs.metadata.text.NestedRequestViewDefn;
import oracle.bi.nanserver.svs.metadata.text.NoResultViewDefn;
import oracle.bi.nanserver.svs.model.EdgeType;
import oracle.xdo.common.log.Logger;
import oracle.xdo.saw2bip.metadata.layout.Crosstab;
import oracle.bi.nanserver.svs.metadata.format.ConditionalFormatSpec;
import oracle.bi.nanserver.svs.metadata.format.GreenBarFormat;
import oracle.bi.nanserver.svs.metadata.format.MiscFormatProp;
import oracle.bi.nanserver.svs.metadata.table.LayerDefn;
import oracle.bi.nanserver.svs.metadata.table.MeasureDefn;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.bi.nanserver.svs.metadata.ProjectDefn;
import oracle.bi.nanserver.svs.metadata.ReportDefn;
import oracle.bi.nanserver.svs.metadata.SelectionViewDefn;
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
import oracle.bi.nanserver.svs.metadata.sql.SQLViewDefn;
import oracle.bi.nanserver.svs.metadata.table.TableViewDefn;
import oracle.bi.nanserver.svs.metadata.text.SegmentViewDefn;
import oracle.bi.nanserver.svs.model.expression.ListExpression;
import oracle.bi.nanserver.svs.model.expression.RankExpression;
import oracle.bi.nanserver.svs.model.expression.SpecialExpression;
import oracle.xdo.saw2bip.metadata.layout.Table;
import oracle.bi.nanserver.svs.metadata.text.TargetListViewDefn;
import oracle.bi.nanserver.svs.metadata.text.TickerViewDefn;
import oracle.xdo.saw2bip.metadata.expression.TextLiteral;
import oracle.bi.nanserver.svs.metadata.SimpleCriteria;
import oracle.bi.nanserver.svs.metadata.ViewContainer;
import oracle.bi.nanserver.svs.metadata.ViewRef;
import oracle.bi.nanserver.svs.metadata.ViewRefDefn;
import oracle.bi.nanserver.svs.metadata.ViewSelectorDefn;
import oracle.bi.nanserver.svs.metadata.text.TitleView;
import oracle.bi.nanserver.svs.metadata.text.TitleViewDefn;
import oracle.bi.nanserver.svs.metadata.treemap.TreemapViewDefn;
import oracle.bi.nanserver.svs.model.NameDescr;
import oracle.xdo.saw2bip.metadata.layout.Sortable;
import oracle.bi.nanserver.svs.metadata.format.CellProp;
import oracle.bi.nanserver.svs.metadata.format.CustomFormat;
import oracle.bi.nanserver.svs.metadata.format.DateFormat;
import oracle.bi.nanserver.svs.metadata.format.Geometry;
import oracle.bi.nanserver.svs.metadata.format.Image;
import oracle.xdo.saw2bip.metadata.expression.NumberLiteral;
import oracle.xdo.saw2bip.metadata.expression.OperatorCall;
import oracle.xdo.saw2bip.metadata.layout.ConditionalFormatting;
import oracle.xdo.saw2bip.metadata.layout.ConditionallyFormattable;
import oracle.xdo.saw2bip.util.DataType;
import java.util.Calendar;
import javax.xml.datatype.XMLGregorianCalendar;
import oracle.bi.nanserver.svs.metadata.format.FormatRule;
import oracle.bi.nanserver.svs.model.expression.DateTimeExpression;
import oracle.bi.nanserver.svs.model.expression.UnknownTypeExpression;
import oracle.bi.nanserver.svs.model.expression.ValueExpression;
import oracle.xdo.saw2bip.metadata.expression.DateLiteral;
import oracle.xdo.saw2bip.metadata.expression.Null;
import oracle.xdo.saw2bip.model.tree.TreeNode;

/**
 * Translates BI EE metadata objects into their BI Publisher counterparts.
 */
@SuppressWarnings("unchecked")
public class MetadataObjDefnTranslator {
    private static final String ANALYTICS_CONTEXTPATH = "/analytics";
    private static final String ANALYTICS_SAWDLL_URL  = ANALYTICS_CONTEXTPATH+"/saw.dll";
    
    /**
     * Default colors given to translated tables and crosstabs before any column format is applied.
     * Number values and headers use BIEE_NUMBER_COLOR and all other values BIEE_NON_NUMBER_COLOR.
     * Header, total-label and measure-label cells get the header background, and alternate table
     * rows get the green bar color when the view's green bar format is enabled.
     */
    private static final Color BIEE_NUMBER_COLOR            = Color.valueOf("#000000");
    private static final Color BIEE_NON_NUMBER_COLOR        = Color.valueOf("#003399");
    private static final Color BIEE_HEADER_BACKGROUND_COLOR = Color.valueOf("#f3f2ea");
    private static final Color BIEE_GREEN_BAR_BACKGROUND_COLOR = Color.valueOf("#e7f2e6");
    
    /**
     * Comparison operators mapped to layout operators, filled in the first static block. NULL and
     * NOT_NULL are stored with null values, so saw2bipOperator treats them exactly like operators
     * that have no entry and throws.
     */
    private static Map<ComparisonExpression.Operator, Operator> opMap = new HashMap<ComparisonExpression.Operator, Operator>();

  /**
   * Aggregation rules mapped to layout functions, filled in the second static block. Only AVG,
   * COUNT, COUNT_DISTINCT, MAX, MIN and SUM have a function. Every other rule is stored with null
   * and is rejected by saw2bipFunction.
   */
  private static Map<AggregationRule, Function> funcMap = new HashMap<AggregationRule, Function>();
    
    /**
     * Looks up the layout operator for a comparison operator. A missing key and a key stored with
     * null both end in UnsupportedOperatorException, so a caller never receives null back, and
     * createErrorMessage later reports the exception as an unsupported operator.
     */
    private static Operator saw2bipOperator(ComparisonExpression.Operator sawOp) throws UnsupportedOperatorException {
        Operator bipOp = null;
        
        bipOp = opMap.get(sawOp);
        if(bipOp == null) {
            throw new UnsupportedOperatorException("Operator not supported in BI Publisher. "+sawOp.getValue());
        }
        
        return bipOp;
    }

    /**
     * Looks up the layout function for an aggregation rule, throwing UnsupportedFunctionException
     * when the map has no function for it. Example: TOP_N is in funcMap but maps to null, so it
     * throws with TOP_N's value in the message. Chart, gauge, crosstab and table code call this
     * only when the rule is non-null, and use SUMMATION otherwise.
     */
    private static Function saw2bipFunction(AggregationRule aggregationRule) throws UnsupportedFunctionException {
        Function bipFunc = null;
        
        bipFunc = funcMap.get(aggregationRule);
        if(bipFunc == null) {
            throw new UnsupportedFunctionException("Aggregation rule not supported in BI Publisher. "+aggregationRule.getValue());
        }
        
        return bipFunc;
    }
    
    /**
     * A format style paired with a mask string. Both parts are required and the constructor throws
     * NullPointerException for either, so the concatenation in saw2bipDataFormatting and the
     * property setters in applyDataFormatting can use the fields without null checks.
     */
    private static class BipDataFormatting {
        Component.FormatStyle style;
        String mask;
        private BipDataFormatting(Component.FormatStyle style, String mask) {
            if(style == null) {
               throw new NullPointerException();
            }
            if(mask == null) {
                throw new NullPointerException();
            }
            this.style = style;
            this.mask  = mask;
        }
    }

  /**
   * Maps single tokens of a custom mask to a style and mask. Bracketed names are looked up whole,
   * and those stored with null are unsupported. The puts for "0" and "#" at the end of the static
   * block replace the earlier "f" entries, so a digit maps to itself unless saw2bipDataFormatting
   * finds it follows seconds.
   */
  private static Map<String, BipDataFormatting> maskMap = new HashMap<String, BipDataFormatting>();
    /**
     * Converts a custom mask in two passes: the text is split into tokens (quoted literal,
     * bracketed name, run of one date/time letter or a single '.', '0' or '#', else any single
     * character), then each token is mapped to a style and mask. All pieces must share one style
     * and are joined in order. Example: "yyyy-MM-dd" gives yyyy, '-', MM, '-', dd, all MS,
     * producing MS "yyyy-MM-dd". The mask must be non-empty because its first character is read
     * before parsing.
     */
    private static BipDataFormatting saw2bipDataFormatting(String sawMask) throws UnsupportedDataFormattingException {
        BipDataFormatting bipMask = null;
        
        // One parsed token. type is "literal", "mask" or "char", and value holds the literal text,
        // the mask text to look up, or the single character to copy.
        class SawMaskToken {
            String type;
            String value;
            SawMaskToken(String type, String value) {
                this.type  = type;
                this.value = value;
            }
        }
        List<SawMaskToken> tokens = new ArrayList<SawMaskToken>();
        
        // Parse mask
        if( sawMask.charAt(0) == '@' ) {
            throw new UnsupportedDataFormattingException("Custom Text Format is not supported.");
        }
        // The buffer is consumed from the front: each pass deletes the matched prefix, so the loop
        // ends once every character has been turned into a token.
        StringBuffer sawMaskBuffer = new StringBuffer(sawMask);
        while(sawMaskBuffer.length() > 0) {
            SawMaskToken token = null;
            
            // The token == null tests turn the four pattern blocks into an ordered chain where the
            // first pattern matching at the buffer start wins. A leading double quote is therefore
            // tried as a literal before the single-character fallback, and a '[' as a bracketed
            // name before it.
            if(token == null) {
                Pattern ptn = Pattern.compile("\".+?[^\\\\]\""); // ".+?[^\\]"  a quoted literal whose closing quote is not escaped
                Matcher mtc = ptn.matcher(sawMaskBuffer);
                if( mtc.lookingAt() ) {
                    String matched = mtc.group();
                    // The match is removed before the token is built, so the next pass starts just
                    // after the closing quote. The stored value drops both quotes and turns each
                    // escaped quote into a plain one. Example: the text "a\"b" becomes the literal
                    // a"b.
                    sawMaskBuffer.delete(0, mtc.end());
                    // Remove the first and last double-quotes, and unescape double-quotes.
                    String literal = matched.substring(1, matched.length()-1).replace("\\\"", "\"");
                    token = new SawMaskToken("literal", literal);
                }
            }
            
            // [ s|m|h|p|C|k|y|M|d|b|B|w|W ]
            if(token == null) {
                // A bracketed name such as [FMT:dateShort] or [MMM] becomes a single mask token
                // that is looked up whole in maskMap. The lazy .+? stops at the first closing
                // bracket, so two bracketed names in a row give two tokens.
                Pattern ptn = Pattern.compile("\\[.+?\\]");
                Matcher mtc = ptn.matcher(sawMaskBuffer);
                if( mtc.lookingAt() ) {
                    String matched = mtc.group();
                    sawMaskBuffer.delete(0, mtc.end());
                    token = new SawMaskToken("mask", matched);
                }
            }
            
            if(token == null) {
                // Runs of one repeated letter form one token, so "yyyy" is one token and "MMdd"
                // splits into MM and dd; upper and lower case letters form separate runs. '.', '0'
                // and '#' are taken one at a time, so "00" gives two tokens that are mapped
                // separately.
                Pattern ptn = Pattern.compile("Y+|y+|M+|m+|D+|d+|H+|h+|s+|t+|g+|\\.|0|#");
                Matcher mtc = ptn.matcher(sawMaskBuffer);
                if( mtc.lookingAt() ) {
                    String matched = mtc.group();
                    sawMaskBuffer.delete(0, mtc.end());
                    token = new SawMaskToken("mask", matched);
                }
            }
            
            if(token == null) {
                // Any other single character, such as '-', ':' or a space, becomes a "char" token
                // that is copied through unchanged. Since "." matches everything except a line
                // terminator, the parse error below is reached only for such characters.
                Pattern ptn = Pattern.compile(".");
                Matcher mtc = ptn.matcher(sawMaskBuffer);
                if( mtc.lookingAt() ) {
                    String matched = mtc.group();
                    sawMaskBuffer.delete(0, mtc.end());
                    token = new SawMaskToken("char", matched);
                }
            }
            
            if(token == null) {
                throw new UnsupportedDataFormattingException("Could not parse formatting mask. "+sawMask);
            }
            tokens.add(token);
        }
        
        // Second pass, in token order. The list of converted tokens is also read backwards below
        // to decide whether a digit belongs to fractional seconds.
        List<BipDataFormatting> bipTokens = new ArrayList<BipDataFormatting>();
        for(SawMaskToken token : tokens) {
            BipDataFormatting bipToken = null;
            if( token.type.equals("mask") ) {
                // Unmapped tokens stay null and are rejected below.
                bipToken = maskMap.get(token.value);
                
                // 秒コンテキストの判定
                if( token.value.equals("0") || token.value.equals("#") ) {
                    // A '0' or '#' that follows seconds is a fraction-of-second digit. The loop
                    // skips back over '.' tokens and looks at the first other token: an MS seconds
                    // run or an earlier "f" turns this digit into "f". Example: "ss.00" gives ss,
                    // '.', then the first '0' sees ss and becomes f, and the second sees that f,
                    // giving ss.ff. In "0.00" no seconds precede, so the digits stay 0.00.
                    boolean secondsContext = false;
                    for( int i=bipTokens.size()-1; i>=0; --i ) {
                        BipDataFormatting prevToken = bipTokens.get(i);
                        if( prevToken.style == Component.FormatStyle.MS && prevToken.mask.matches("\\.") ) {
                            continue;
                        }
                        if( prevToken.style == Component.FormatStyle.MS && (prevToken.mask.matches("s+") || prevToken.mask.matches("f")) ) {
                            secondsContext = true;
                        }
                        break;
                    }
                    if(secondsContext) {
                        bipToken = new BipDataFormatting(Component.FormatStyle.MS, "f");
                    }
                }
            }
            else if( token.type.equals("literal") ) {
                // Literals are quoted for the MS style. One that contains a double quote but no
                // single quote is wrapped in single quotes; otherwise it is wrapped in double
                // quotes with backslashes and double quotes escaped. Example: a"b becomes 'a"b',
                // and it's becomes "it's".
                if( (token.value.indexOf("\"")!=-1) && (token.value.indexOf("'")==-1) ) {
                    bipToken = new BipDataFormatting(Component.FormatStyle.MS,  "'"+token.value+"'"); // Oracle Official MS format
                }
                else {
                    bipToken = new BipDataFormatting(Component.FormatStyle.MS,  "\""+token.value.replace("\\","\\\\").replace("\"","\\\"")+"\""); // Oracle Official MS format
                }
            }
            else if( token.type.equals("char") ) {
                // Unquoted characters pass through as MS text, which is how a mask like yyyy-MM
                // keeps its hyphen.
                bipToken = new BipDataFormatting(Component.FormatStyle.MS,  token.value);
            }
            // Literal and char tokens always produce a value, so only a mask token can arrive here
            // without one, and the whole conversion stops with that token named in the message.
            if(bipToken == null) {
                throw new UnsupportedDataFormattingException( String.format("Formatting mask '%s' is not supported by BIP.", token.value) );
            }
            bipTokens.add(bipToken);
        }
        
        // The first token's style becomes the style of the whole mask, and any token of the other
        // style rejects it. Example: "[FMT:dateShort] yyyy" starts with the ORACLE SHORT token,
        // then the space and yyyy are MS, so it throws. Same-style pieces are concatenated in
        // token order.
        if(bipTokens.size() > 0) {
            Component.FormatStyle formatStyle = bipTokens.get(0).style;
            StringBuffer formatMask = new StringBuffer();
            for(BipDataFormatting bipToken : bipTokens) {
                if(bipToken.style != formatStyle) {
                    throw new UnsupportedDataFormattingException("Cannot convert to either Microsoft or Oracle data formatting. "+sawMask);
                }
                formatMask.append(bipToken.mask);
            }
            bipMask = new BipDataFormatting(formatStyle, formatMask.toString());
        }
        
        return bipMask;
    }
    
    /**
     * Wraps the color's string value through Color.valueOf. A color object whose value is null
     * gives null, which callers pass on to setProperty. The color object itself must not be null;
     * callers test it before calling.
     */
    private static Color saw2bipColor(oracle.bi.nanserver.svs.metadata.format.Color bieeColor) {
        Color bipColor = null;
        if( bieeColor.value != null ) {
            bipColor = Color.valueOf(bieeColor.value);
        }
        return bipColor;
    }

    /**
     * Keeps only Arial, Courier New, Times New Roman and Tahoma. Every other family, including the
     * other names listed here, and a null name give null, so callers then set the font family
     * property to null.
     */
    private static String saw2bipFontName(String bieeFont) {
        String bipFont = null;
        if(bieeFont != null) {
            if( bieeFont.equals("Arial") ) {
                bipFont = "Arial";
            }
            else if( bieeFont.equals("Arial Black")
                   || bieeFont.equals("Arial Narrow") ) {
                // Not supported by BIP.
            }
            else if( bieeFont.equals("Courier New") ) {
                bipFont = "Courier New";
            }
            else if( bieeFont.equals("Garamond")
                   || bieeFont.equals("Lucida Sans Unicode")
                   || bieeFont.equals("Microsoft Sans Serif") ) {
                // Not supported by BIP.
            }
            else if( bieeFont.equals("Times New Roman") ) {
                bipFont = "Times New Roman";
            }
            else if( bieeFont.equals("Tahoma") ) {
                bipFont = "Tahoma";
            }
            else if( bieeFont.equals("Verdana") ) {
                // Not supported by BIP.
            }
            else {
                // Not supported.
            }
        }
        return bipFont;
    }
    
    
    /**
     * Builds one side of a border. A named position shows every side for DEFAULT or ALL and hides
     * it for NONE. A numeric position is a bit mask tested against the side's bit: top 0x02, right
     * 0x04, bottom 0x08, left 0x10. Example: positionNumber 0x0A shows top and bottom only. An
     * unknown or null side name gives mask 0, so that side is hidden. Hidden sides keep width 0px
     * and style NONE but still carry the color.
     */
    private static Component.Border saw2bipBorder(oracle.bi.nanserver.svs.metadata.format.Border border, String which) {
        Component.Border bipBorder = null;
        Length width = new Length(0.0, Length.Unit.PX);
        Component.Border.Style style = Component.Border.Style.NONE;
        Color color = null;
        
        boolean showBorder = true;
        if( border.positionString != null ) {
            switch(border.positionString) {
            case DEFAULT:
            case ALL:
                showBorder = true;
                break;
            case NONE:
                showBorder = false;
                break;
            default:
                break;
            }
        } else if( border.positionNumber != null ) {
            int customBorderMask = 0;
            if( which != null ) {
                if( which.equals("top") ) {
                    customBorderMask = 0x02;
                }
                else if( which.equals("right") ) {
                    customBorderMask = 0x04;
                }
                else if( which.equals("bottom") ) {
                    customBorderMask = 0x08;
                }
                else if( which.equals("left") ) {
                    customBorderMask = 0x10;
                }
            }
            
            showBorder = (border.positionNumber.value & customBorderMask) != 0;
        }
        if(showBorder) {
            // The style decides the line for a shown side: DEFAULT and SINGLE give 1px solid,
            // DOUBLE gives 1px double, THICK gives 3px solid. A shown side whose style is null or
            // another value keeps 0px and NONE.
            if( border.style != null ) {
                switch(border.style) {
                case DEFAULT:
                case SINGLE:
                    style = Component.Border.Style.SOLID;
                    width = new Length(1.0, Length.Unit.PX);
                    break;
                case DOUBLE:
                    style = Component.Border.Style.DOUBLE;
                    width = new Length(1.0, Length.Unit.PX);
                    break;
                case THICK:
                    style = Component.Border.Style.SOLID;
                    width = new Length(3.0, Length.Unit.PX);
                    break;
                default:
                    break;
                }
            }
        }
        // The color is copied whether or not the side is shown, so every returned border has the
        // source color or null.
        if( border.color != null ) {
            color = saw2bipColor(border.color);
        }
        bipBorder = new Component.Border(width, style, color);
        return bipBorder;
    }
    
    
    /**
     * Turns bracket markup into HTML in three steps: escape the five XML special characters,
     * replace the [b], [i] and [u] pairs with styled span elements and [br/] with <br/>, then,
     * when containsHtml is true, decode the entities again. Example: "[b]A & B[/b]" becomes <span
     * style="font-weight: bold">A &amp; B</span>. The bracket tags contain none of the escaped
     * characters, so escaping does not hide them from the tag replacements.
     */
    private static String saw2bipMarkup(String sawMarkup, boolean containsHtml) {
        String html = sawMarkup;
        
        // "&" is escaped first, and in the unescape step "&amp;" is restored last. Either other
        // order would double-escape or wrongly decode the entities made by the other replacements.
        html = html.replaceAll("&", "&amp;");
        html = html.replaceAll("\"", "&quot;");
        html = html.replaceAll("'", "&apos;");
        html = html.replaceAll(">", "&gt;");
        html = html.replaceAll("<", "&lt;");
        
        // [b]...[/b] -> <span style="font-weight: bold">...</span>
        html = html.replaceAll("\\[b\\]", "<span style=\"font-weight: bold\">");
        html = html.replaceAll("\\[/b\\]", "</span>");
        
        // [i]...[/i] -> <span style="font-style: italic">...</span>
        html = html.replaceAll("\\[i\\]", "<span style=\"font-style: italic\">");
        html = html.replaceAll("\\[/i\\]", "</span>");
        
        // [u]...[/u] -> <span style="text-decoration: underline">...</span>
        html = html.replaceAll("\\[u\\]", "<span style=\"text-decoration: underline\">");
        html = html.replaceAll("\\[/u\\]", "</span>");
        
        // [br/] -> <br/>
        html = html.replaceAll("\\[br/\\]", "<br/>");
        
        // Unescape
        if( containsHtml ) {
            html = html.replaceAll("&lt;", "<");
            html = html.replaceAll("&gt;", ">");
            html = html.replaceAll("&apos;", "'");
            html = html.replaceAll("&quot;", "\"");
            html = html.replaceAll("&amp;", "&");
        }
        
        return html;
    }
    
    
    /**
     * Returns an absolute URL that java.net.URL accepts in its toString form. When parsing fails,
     * a value that still starts with a scheme such as "fmap:" is rejected with
     * InvalidURLException; anything else is treated as relative. Example: "/images/a.gif" is kept
     * as is, and "res/a.gif" becomes "/analytics/res/a.gif".
     */
    private static String saw2bipURL(String sawURL) throws InvalidURLException {
        String bipURL = null;
        try {
            bipURL = new URL(sawURL).toString();
        }
        catch (MalformedURLException ex) {
            // A word followed by a colon at the start marks a scheme that URL could not handle.
            // The fmap: scheme gets its own message, and every other scheme gets the
            // unknown-location message with the value appended.
            Pattern ptn = Pattern.compile("^(\\w+:).*$");
            Matcher mtc = ptn.matcher(sawURL);
            if( mtc.matches() ) {
                String protocol = mtc.group(1);
                if( protocol.equals("fmap:") ) {
                    throw new InvalidURLException("'fmap:' URL protocol is not supported in BI Publisher.");
                }
                else {
                    throw new InvalidURLException("Unknown image location. "+sawURL);
                }
            }
            
            // Relative URI: absolute paths are kept, others resolved under the analytics context.
            if( sawURL.startsWith("/") ) {
                bipURL = sawURL;
            }
            else {
                bipURL = "/analytics/" + sawURL;
            }
        }
        return bipURL;
    }
    
    
    /**
     * Replaces every "Folder"."Column" pair with the bare column name and leaves other text
     * unchanged. Example: SUM("Sales"."Revenue") becomes SUM(Revenue). quoteReplacement stops a
     * '$' or '\' in a column name from being read as a group reference by appendReplacement.
     */
    private static String removeFolderNameFromFormulaString(String formulaStr) {
        StringBuffer buffer = new StringBuffer();
        
        // "Folder"."Column" => Column
        Pattern ptn = Pattern.compile("\"([^\"]+)\"\\.\"([^\"]+)\"");
        Matcher mtc = ptn.matcher(formulaStr);
        while (mtc.find()) {
            String columnName = mtc.group(2);
            mtc.appendReplacement(buffer, Matcher.quoteReplacement(columnName));
        }
        mtc.appendTail(buffer);
        
        return buffer.toString();
    }

    /**
     * Maps a constant name such as "PROP_FONT_SIZE" to the property name held in the public static
     * String field of that name on the object's class, found by reflection so one prefix scheme
     * serves every component type. A class without the field gives null and callers skip the
     * property; any other reflection failure is rethrown unchecked. Example: for a SimpleTextBox,
     * "PROP_COLOR" yields "color".
     */
    private static String toPropName(PropertyMapObjDefn obj, String propKey) {
        String propName = null;
        try {
            Class objClass = obj.getClass();
            Field propKeyField = objClass.getField(propKey);
            propName = (String)propKeyField.get(objClass);
        }
        catch (java.lang.NoSuchFieldException ex) {
            /*ignore*/
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return propName;
    }
    
    /* Utility methods */
    final private static String constructHttpQueryString( String... keyVals ) {
        StringBuffer buffer = new StringBuffer();
        try {
            Charset utf8 = Charset.forName("UTF-8");
            String delimiter = "";
            for( int i=0; i<keyVals.length/2; ++i ) {
                String key = keyVals[2*i];
                String val = keyVals[2*i+1];
            
                buffer.append(delimiter);
                buffer.append( URLEncoder.encode(key, utf8.name()) );
                if(val != null) {
                    buffer.append("=");
                    buffer.append( URLEncoder.encode(val, utf8.name()) );
                }
                delimiter = "&";
            }
        }
        catch (Exception ex) {
            throw new RuntimeException("Failed to build HTTP query string.", ex);
        }
        return buffer.toString();
    }

    /**
     * Data model that column ids and parameter names are resolved against; set once in the
     * constructor and read by findDataElement and findParameterDataElement.
     */
    private BusinessView businessView = null;
    /**
     * Locale for every localized label, total text and error message.
     */
    private Locale locale = null;
    /**
     * Exceptions caught by translateView, in the order they happened. Translation goes on after
     * each one, and getHandledExceptions hands them out.
     */
    private List<Exception> handledExceptions = new ArrayList<Exception>();
    /**
     * Report paths in the order report views were entered. Only the list's size is read: size - 1
     * is the index of the data group used to resolve columns for the report currently being
     * translated.
     */
    private List<String> foundReports = new ArrayList<String>();
  static {
    opMap.put(ComparisonExpression.Operator.EQUAL, Operator.EQUAL);
    opMap.put(ComparisonExpression.Operator.NOT_EQ, Operator.NOT_EQUAL);
    opMap.put(ComparisonExpression.Operator.LESS, Operator.LESS);
    opMap.put(ComparisonExpression.Operator.GREATER, Operator.GREATER);
    opMap.put(ComparisonExpression.Operator.LESS_OR_EQ, Operator.LESS_OR_EQUAL);
    opMap.put(ComparisonExpression.Operator.GREATER_OR_EQ, Operator.GREATER_OR_EQUAL);
    opMap.put(ComparisonExpression.Operator.BETWEEN, Operator.BETWEEN);
    opMap.put(ComparisonExpression.Operator.NULL, null);
    opMap.put(ComparisonExpression.Operator.NOT_NULL, null);
  }
  static {
    funcMap.put(AggregationRule.AVG, Function.AVERAGE);
    funcMap.put(AggregationRule.BOTTOM_N, null);
    funcMap.put(AggregationRule.COMPELX, null);
    funcMap.put(AggregationRule.COUNT, Function.COUNT);
    funcMap.put(AggregationRule.COUNT_DISTINCT, Function.COUNT_DISTINCT);
    funcMap.put(AggregationRule.COUNT_STAR, null);
    funcMap.put(AggregationRule.DEFAULT, null);
    funcMap.put(AggregationRule.DIM_AGGR, null);
    funcMap.put(AggregationRule.FIRST, null);
    funcMap.put(AggregationRule.LAST, null);
    funcMap.put(AggregationRule.MAX, Function.MAXIMUM);
    funcMap.put(AggregationRule.MIN, Function.MINIMUM);
    funcMap.put(AggregationRule.NONE, null);
    funcMap.put(AggregationRule.PERCENTILE, null);
    funcMap.put(AggregationRule.RANK, null);
    funcMap.put(AggregationRule.SERVER, null);
    funcMap.put(AggregationRule.SERVER_AGGREGATE, null);
    funcMap.put(AggregationRule.SUB_TOTAL, null);
    funcMap.put(AggregationRule.SUM, Function.SUMMATION);
    funcMap.put(AggregationRule.TOP_N, null);
    funcMap.put(AggregationRule.UNKNOWN, null);
  }
  static {
    // Named formats map either to named styles (SHORT, LONG, TIME_SHORT, TIME_LONG) or to explicit
    // MS patterns. The ODBC variants give plain date and time patterns, and the Typed variants
    // wrap the same patterns in quoted single quotes. Names stored with null are rejected when a
    // mask uses them.
    maskMap.put("[FMT:dateShort]", new BipDataFormatting(Component.FormatStyle.ORACLE, "SHORT"));
    maskMap.put("[FMT:dateLong]", new BipDataFormatting(Component.FormatStyle.ORACLE, "LONG"));
    maskMap.put("[FMT:dateInput]", null);
    maskMap.put("[FMT:timeInput]", null);
    maskMap.put("[FMT:timeInputHourMin]", null);
    maskMap.put("[FMT:timeStampShort]", new BipDataFormatting(Component.FormatStyle.ORACLE, "TIME_SHORT"));
    maskMap.put("[FMT:timeStampLong]", new BipDataFormatting(Component.FormatStyle.ORACLE, "TIME_LONG"));
    maskMap.put("[FMT:timeStampInput]", null);
    maskMap.put("[FMT:dateODBC]", new BipDataFormatting(Component.FormatStyle.MS, "yyyy-MM-dd"));
    maskMap.put("[FMT:timeODBC]", new BipDataFormatting(Component.FormatStyle.MS, "hh:mm:ss"));
    maskMap.put("[FMT:timeStampODBC]", new BipDataFormatting(Component.FormatStyle.MS, "yyyy-MM-dd hh:mm:ss"));
    maskMap.put("[FMT:dateTyped]", new BipDataFormatting(Component.FormatStyle.MS, "\"'\"yyyy-MM-dd\"'\""));
    maskMap.put("[FMT:timeTyped]", new BipDataFormatting(Component.FormatStyle.MS, "\"'\"hh:mm:ss\"'\""));
    maskMap.put("[FMT:timeStampTyped]", new BipDataFormatting(Component.FormatStyle.MS, "\"'\"yyyy-MM-dd hh:mm:ss\"'\""));
    maskMap.put("[FMT:timeHour]", null);
    maskMap.put("[FMT:timeHour(min)]", null);
    maskMap.put("[FMT:timeHour(sec)]", null);
    maskMap.put("[FMT:timeHourMin]", null);
    maskMap.put("[FMT:timeHourMin(sec)]", null);
    maskMap.put("[FMT:timeHourMin(hour)]", null);
    maskMap.put("[FMT:time]", null);
    maskMap.put("[FMT:time(min)]", null);
    maskMap.put("[FMT:time(hour)]", null);
    maskMap.put("[MMM]", null);
    maskMap.put("[MMMM]", null);
    maskMap.put("[DDD]", null);
    maskMap.put("[DDDD]", null);
    // Two-letter year runs stay yy while three or four letters become yyyy; upper-case Y and D
    // runs fold to lower case; ddddd becomes ddd; t and tt become a/p and am/pm. Runs of lengths
    // not listed, such as yyyyy, mmm or sss, have no entry and are rejected.
    maskMap.put("yy", new BipDataFormatting(Component.FormatStyle.MS, "yy"));
    maskMap.put("YY", new BipDataFormatting(Component.FormatStyle.MS, "yy"));
    maskMap.put("yyy", new BipDataFormatting(Component.FormatStyle.MS, "yyyy"));
    maskMap.put("YYY", new BipDataFormatting(Component.FormatStyle.MS, "yyyy"));
    maskMap.put("yyyy", new BipDataFormatting(Component.FormatStyle.MS, "yyyy"));
    maskMap.put("YYYY", new BipDataFormatting(Component.FormatStyle.MS, "yyyy"));
    maskMap.put("M", new BipDataFormatting(Component.FormatStyle.MS, "M"));
    maskMap.put("MM", new BipDataFormatting(Component.FormatStyle.MS, "MM"));
    maskMap.put("MMM", new BipDataFormatting(Component.FormatStyle.MS, "MMM"));
    maskMap.put("MMMM", new BipDataFormatting(Component.FormatStyle.MS, "MMMM"));
    maskMap.put("d", new BipDataFormatting(Component.FormatStyle.MS, "d"));
    maskMap.put("D", new BipDataFormatting(Component.FormatStyle.MS, "d"));
    maskMap.put("dd", new BipDataFormatting(Component.FormatStyle.MS, "dd"));
    maskMap.put("DD", new BipDataFormatting(Component.FormatStyle.MS, "dd"));
    maskMap.put("ddd", new BipDataFormatting(Component.FormatStyle.MS, "ddd"));
    maskMap.put("DDD", new BipDataFormatting(Component.FormatStyle.MS, "ddd"));
    maskMap.put("dddd", new BipDataFormatting(Component.FormatStyle.MS, "dddd"));
    maskMap.put("DDDD", new BipDataFormatting(Component.FormatStyle.MS, "dddd"));
    maskMap.put("ddddd", new BipDataFormatting(Component.FormatStyle.MS, "ddd"));
    maskMap.put("DDDDD", new BipDataFormatting(Component.FormatStyle.MS, "ddd"));
    maskMap.put("h", new BipDataFormatting(Component.FormatStyle.MS, "h"));
    maskMap.put("H", new BipDataFormatting(Component.FormatStyle.MS, "H"));
    maskMap.put("hh", new BipDataFormatting(Component.FormatStyle.MS, "hh"));
    maskMap.put("HH", new BipDataFormatting(Component.FormatStyle.MS, "HH"));
    maskMap.put("m", new BipDataFormatting(Component.FormatStyle.MS, "m"));
    maskMap.put("mm", new BipDataFormatting(Component.FormatStyle.MS, "mm"));
    maskMap.put("s", new BipDataFormatting(Component.FormatStyle.MS, "s"));
    maskMap.put("ss", new BipDataFormatting(Component.FormatStyle.MS, "ss"));
    // These two entries are replaced by the puts for the same keys at the end of this block, so
    // the final mapping for "0" and "#" is the digit itself.
    maskMap.put("0", new BipDataFormatting(Component.FormatStyle.MS, "f"));
    maskMap.put("#", new BipDataFormatting(Component.FormatStyle.MS, "f"));
    maskMap.put("t", new BipDataFormatting(Component.FormatStyle.MS, "a/p"));
    maskMap.put("tt", new BipDataFormatting(Component.FormatStyle.MS, "am/pm"));
    maskMap.put("gg", new BipDataFormatting(Component.FormatStyle.MS, "gg"));
    maskMap.put(".", new BipDataFormatting(Component.FormatStyle.MS, "."));
    maskMap.put("0", new BipDataFormatting(Component.FormatStyle.MS, "0"));
    maskMap.put("#", new BipDataFormatting(Component.FormatStyle.MS, "#"));
  }

  /**
   * Both arguments are required. handledExceptions and foundReports belong to the instance and
   * grow across translate calls, so report indexes keep counting from where the previous page left
   * them.
   */
  public MetadataObjDefnTranslator(BusinessView businessView, Locale locale)
  {
    if (businessView == null) { throw new NullPointerException("Business view cannot be null."); }
    if (locale == null) { throw new NullPointerException("Locale cannot be null."); }

    this.businessView = businessView;
    this.locale = locale;
  }

  /**
   * Returns a new array, so translation after this call does not change an array already handed
   * out.
   */
  public Exception[] getHandledExceptions()
  {
    return handledExceptions.toArray(new Exception[0]);
  }

  /**
   * Passes the page itself as the parent container, which translateDashboardPageDefn casts back to
   * Page. Because translateView catches every Exception, translation failures are reported through
   * getHandledExceptions and error text boxes rather than thrown from here.
   */
  public void translate(Page page, DashboardPage dashboardPage)
    throws ConversionException
  {
    if (page == null) { throw new NullPointerException("Page cannot be null."); }
    if (dashboardPage == null) { throw new NullPointerException("Dashboard page cannot be null."); }

    translateView(dashboardPage, page);
  }

  protected void translateAnalyzerViewDefn(AnalyzerViewDefn defn, Container<?> parent)
    throws ConversionException
  {
    // TODO: figure out a way to handle an Analyzer
  }

  /**
   * Dispatches by graph kind in the order chart, funnel, gauge. Anything else throws
   * UnknownObjectTypeException, which translateView turns into an error text box in the parent.
   */
  protected void translateBaseGraphViewDefn(BaseGraphViewDefn defn, Container<?> parent)
    throws ConversionException
  {
    BaseGraphViewDefn graphDefn = defn;
    if (graphDefn instanceof ChartViewDefn) {
      translateChartViewDefn((ChartViewDefn) graphDefn, parent);
    }
    else if (graphDefn instanceof FunnelViewDefn) {
      translateFunnelViewDefn((FunnelViewDefn) graphDefn, parent);
    }
    else if (graphDefn instanceof GaugeViewDefn) {
      translateGaugeViewDefn((GaugeViewDefn) graphDefn, parent);
    }
    else {
      throw new UnknownObjectTypeException();
    }
  }

  /**
   * Builds a one-cell grid that labels a section. For each section column up to and including
   * sectionIdx it adds the column's label, a space, a field showing its value and another space,
   * all into the same cell. Example: with section columns Region and Year and sectionIdx 1, the
   * cell reads Region, the region value, Year, the year value. A null section column list gives an
   * empty grid.
   */
  private LayoutGrid translateBaseGraphViewDefn_SectionTitle(BaseGraphView baseGraphView, int sectionIdx)
    throws ConversionException
  {
    if (sectionIdx < 0) { throw new IllegalArgumentException(); }

    LayoutGrid layoutGrid = new LayoutGrid(1, 1);
    LayoutGrid.Cell currCell = layoutGrid.getCell(0, 0);

    // Criteria and selections are required; a null one throws ConversionException, which
    // translateView reports as a failed view.
    Criteria criteria = baseGraphView.getReportCriteria();
    if (criteria == null) { throw new ConversionException("Report criteria was null"); }
    ChartSelections chartSelections = baseGraphView.getSelections();
    if (chartSelections == null) { throw new ConversionException("Chart selections was null"); }

    List<String> sectionColumnIds = chartSelections.getSectionColumnIds();
    if (sectionColumnIds != null) {
      if (sectionIdx > sectionColumnIds.size()) { throw new IllegalArgumentException(); }

      for (int i=0; i<=sectionIdx; i++) {
        String columnId = sectionColumnIds.get(i);
        Column column = (Column) criteria.getColumn(columnId);

        // foundReports.size() - 1 selects the data group of the report view most recently entered,
        // so this must run inside the call tree of translateDashboardReportViewDefn.
        BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);
        TextBox headingText = new TextBox(dataElement.getLabel(), false);
        DataField dataField = new DataField(new DataElementRef(dataElement));

        // The column heading format styles the label, and the column's display format styles the
        // value field.
        CaptionDisplayFormat columnHeading = (CaptionDisplayFormat) column.getColumnHeading();
        if (columnHeading != null) {
          applyCaptionDisplayFormat(headingText, columnHeading, null);
        }

        DisplayFormat columnDisplayFmt = (DisplayFormat) column.getDisplayFormat();
        if (columnDisplayFmt != null) {
          applyDisplayFormat(dataField, columnDisplayFmt, null);
        }

        // All pieces are inline in one cell, so the single-space text boxes keep each label, its
        // value and the next pair apart.
        currCell.addComponent(headingText);
        currCell.addComponent(new TextBox(" ", false));
        currCell.addComponent(dataField);
        currCell.addComponent(new TextBox(" ", false));
      }
    }

    return layoutGrid;
  }

  protected void translateBriefingBookDefn(BriefingBookDefn defn, Container<?> parent)
    throws ConversionException
  {
    // Not supported
    throw new UnsupportedObjectTypeException();
  }

  /**
   * Places a chart in the parent, nested in one repeating section per section column. A hidden
   * placeholder marks the insertion point: for each section column it is lifted out, a repeating
   * section takes its position and the placeholder moves inside, so sections nest in column order.
   * Example: section columns A then B give parent, section A, section B, then the title grid and
   * chart where the placeholder was.
   */
  protected void translateChartViewDefn(ChartViewDefn defn, Container<?> parent)
    throws ConversionException
  {
    ChartViewDefn chartDefn = defn;
    if (chartDefn instanceof MicroChartViewDefn) {
      translateMicroChartViewDefn((MicroChartViewDefn) chartDefn, parent);
    }
    else {
      Container<Component> currParent = (Container<Component>) parent;

      // Placeholder marking the position where the chart's components get inserted.
      TextBox dummyPlaceHolder = new TextBox("", true);
      // The placeholder is added first because every later step finds the insertion point by
      // asking the placeholder for its current parent and index.
      currParent.addComponent(dummyPlaceHolder);

      Criteria criteria = ((ChartView) chartDefn).getReportCriteria();
      if (criteria == null) { throw new ConversionException("Report criteria was null"); }
      ChartSelections chartSelections = ((ChartView) chartDefn).getSelections();
      if (chartSelections == null) { throw new ConversionException("Chart selections was null"); }

      if (chartSelections.hasPage()) {
        // TODO: handle chart's page
      }

      List<String> sectionColumnIds = chartSelections.getSectionColumnIds();
      if (sectionColumnIds != null) {
        // Each section repeats over its data element, sorted by the criteria's sort entry for that
        // column, and becomes the new parent of the placeholder.
        for (String columnId : sectionColumnIds) {
          BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);
          RepeatingSection rs = new RepeatingSection(new DataElementRef(dataElement));
          applySorting(rs, criteria, columnId);

          // The section takes the placeholder's exact index, so components that other views added
          // before or after this chart keep their order around it.
          Container<Component> container = (Container<Component>) dummyPlaceHolder.getParentContainer();
          int insertPos = container.getComponentIndex(dummyPlaceHolder);
          container.removeComponent(dummyPlaceHolder);
          container.addComponent(rs, insertPos++);

          rs.addComponent(dummyPlaceHolder);
        }
      }

      // After the loop the placeholder sits in the innermost section, or still in the parent when
      // there are no sections. It is removed for good, and the title grid and chart take its
      // index.
      Container<Component> container = (Container<Component>) dummyPlaceHolder.getParentContainer();
      int insertPos = container.getComponentIndex(dummyPlaceHolder);
      container.removeComponent(dummyPlaceHolder);

      if ((sectionColumnIds != null) && (sectionColumnIds.size() > 0)) {
        // Only the last index is passed because the title lists every section column up to it,
        // which labels the innermost section with the full path.
        int sectionIdx = sectionColumnIds.size() - 1;  // get last section
        LayoutGrid sectionTitle = translateBaseGraphViewDefn_SectionTitle((BaseGraphView) chartDefn, sectionIdx);
        if (sectionTitle != null) {
          container.addComponent(sectionTitle, insertPos++);
        }
      }

      Chart chart = translateChartViewDefn_Chart((ChartView) chartDefn);
      if (chart != null) {
        container.addComponent(chart, insertPos++);
      }
    }
  }

  /**
   * Builds the chart model: categories become dimensions, series generators become series, and
   * measure columns become measure items wrapped in their aggregation function. It then picks the
   * chart type, derives titles from column display names, and copies canvas, legend, series, axis,
   * font and data-label settings into chart properties. Later settings override earlier ones, so a
   * custom title caption replaces the measure-name title written before it.
   */
  private Chart translateChartViewDefn_Chart(ChartView chartView) throws ConversionException
  {
    Chart chart = new Chart();

    Criteria criteria = chartView.getReportCriteria();
    if (criteria == null)
    {
      throw new ConversionException("Report criteria was null");
    }

    ChartSelections chartSelections = chartView.getSelections();
    if (chartSelections == null)
    {
      throw new ConversionException("Chart selections was null");
    }

    // Dimensions based from group by selections

    List<ChartSelections.Category> categories = chartSelections.getCategories();

    if (categories != null)
    {
      for (ChartSelections.Category category : categories)
      {
        String columnId = category.getColumnId();
        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        Chart.Dimension dimension = new Chart.Dimension(new DataElementRef(dataElement));
        chart.addDimension(dimension);
        applySorting(dimension, criteria, columnId);

        // Bubble, scatter and pie charts cannot take categories: the first category of such a
        // chart throws ChartGroupByException, which createErrorMessage reports with its own
        // message. These chart types are therefore accepted only with no categories.
        switch (chartView.getChartType())
        {
          case BUBBLE:
          case SCATTER:
          case PIE:
            throw new ChartGroupByException("BI Publisher does not support 'Group By' for this chart type.");
        }

      }
    }

    // Series based from series generators

    List<ChartSelections.SeriesGenerator> seriesGenerators = chartSelections.getSeriesGenerators();
    // Each series generator column becomes a chart series sorted like its criteria column; a null
    // list adds no series.
    if (seriesGenerators != null)
    {
      for (ChartSelections.SeriesGenerator seriesGenerator : seriesGenerators)
      {
        String columnId = seriesGenerator.getColumnId();
        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        Chart.Series series = new Chart.Series(new DataElementRef(dataElement));
        chart.addSeries(series);
        applySorting(series, criteria, columnId);
      }
    }

    List<ChartSelections.MeasureColumn> measureColumns = chartSelections.getMeasureColumns();
    List<ChartSelections.MeasureColumn> sortedMeasureColumns = null;

    // Measure Items based from measures

    if (measureColumns != null)
    {
      // Sort the measure columns by measure type
      sortedMeasureColumns = new ArrayList<ChartSelections.MeasureColumn>(measureColumns);
      // Measures are ordered by measure type ordinal, and this order fixes both the measure item
      // order and the series index used for axis and riser properties below. Collections.sort is
      // stable, so measures of the same type keep their original relative order.
      Collections.sort(sortedMeasureColumns, new Comparator<ChartSelections.MeasureColumn>()
      {
        public int compare(ChartSelections.MeasureColumn mc1, ChartSelections.MeasureColumn mc2){return mc1.measureType.ordinal() - mc2.measureType.ordinal();}
      });

      for (ChartSelections.MeasureColumn measureColumn : sortedMeasureColumns)
      {
        String columnId = measureColumn.getColumnId();
        Column column = criteria.getColumn(columnId);
        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        // SUMMATION is used when the column has no aggregation rule; a rule with no mapping throws
        // UnsupportedFunctionException and fails the whole chart view.
        Function func = Function.SUMMATION;

        AggregationRule aggRule = column.getAggRule();
        if (aggRule != null)
        {
          func = saw2bipFunction(aggRule);
        }

        // The data element becomes the function's argument only when the function takes exactly
        // one parameter.
        FunctionCall funcCall = new FunctionCall(func);
        if (funcCall.getParameterCount() == 1)
        {
          funcCall.setParameter(0, new DataElementRef(dataElement));
        }

        Chart.MeasureItem measureItem = new Chart.MeasureItem(funcCall);
        chart.addMeasureItem(measureItem);
      }
    }

    // Chart type

    Chart.Type bipChartType = Chart.Type.BAR_VERT_CLUST;

    // The type starts as vertical clustered bar and stays so when the view has no chart type or a
    // subtype is null or not handled below. Example: BAR with no subtype gives vertical clustered
    // bar, while BAR with HORIZONTAL_STACKED gives horizontal stacked bar.
    ChartDisplay.ChartType chartType = chartView.getChartType();
    if (chartType != null)
    {
      switch (chartType)
      {
        case BUBBLE:
        {
          bipChartType = Chart.Type.BUBBLE;
          break;
        }
        case SCATTER:
        {
          bipChartType = Chart.Type.SCATTER;
          break;
        }
        case PIE:
        {
          bipChartType = Chart.Type.PIE;
          break;
        }
        case BAR:
        {
          ChartDisplay.ChartSubType barChartSubType = chartView.getChartSubtype();
          if (barChartSubType != null)
          {
            switch (barChartSubType)
            {
              case DEFAULT:
              case BASIC:
              {
                bipChartType = Chart.Type.BAR_VERT_CLUST;
                break;
              }
              case HORIZONTAL:
              {
                bipChartType = Chart.Type.BAR_HORIZ_CLUST;
                break;
              }
              case STACKED:
              {
                bipChartType = Chart.Type.BAR_VERT_STACK;
                break;
              }
              case HORIZONTAL_STACKED:
              {
                bipChartType = Chart.Type.BAR_HORIZ_STACK;
                break;
              }
              case HUNDRED_PCT_STACKED:
              {
                bipChartType = Chart.Type.BAR_VERT_PERCENT;
                break;
              }
              case HORIZONTAL_HUNDRED_PCT_STACKED:
              {
                bipChartType = Chart.Type.BAR_HORIZ_PERCENT;
                break;
              }
            }
          }

          break;
        }
        case LINE:
        {
          bipChartType = Chart.Type.LINE_VERT_ABS;
          break;
        }
        case AREA:
        {
          ChartDisplay.ChartSubType areaChartSubType = chartView.getChartSubtype();
          if (areaChartSubType != null)
          {
            switch (areaChartSubType)
            {
              case DEFAULT:
              case STACKED:
              {
                bipChartType = Chart.Type.AREA_VERT_STACK;
                break;
              }
              case HUNDRED_PCT_STACKED:
              {
                bipChartType = Chart.Type.AREA_VERT_PERCENT;
                break;
              }
            }
          }

          break;
        }
        // Both handled line-bar subtypes give the same two-Y-axis combination type; the per-series
        // riser properties set later decide which series are bars and which are lines.
        case LINE_BAR:
        {
          ChartDisplay.ChartSubType lineChartSubType = chartView.getChartSubtype();
          if (lineChartSubType != null)
          {
            switch (lineChartSubType)
            {
              case DEFAULT:
              case BASIC:
              {
                bipChartType = Chart.Type.COMBINATION_VERT_ABS_2Y;
                break;
              }
              case STACKED:
              {
                bipChartType = Chart.Type.COMBINATION_VERT_ABS_2Y;
                break;
              }
            }
          }

          break;
        }
        case LINE_TIME_SERIES:
        {
          bipChartType = Chart.Type.LINE_VERT_ABS;
          break;
        }
        case PARETO:
        {
          bipChartType = Chart.Type.PARETO;
          break;
        }
        case RADAR:
        {
          bipChartType = Chart.Type.RADAR_LINE;
          break;
        }
        // Waterfall and any unlisted type throw UnsupportedChartTypeException, which
        // createErrorMessage reports with the chart type's display name.
        case WATERFALL:
        {
          throw new UnsupportedChartTypeException("Waterfall chart type is not supported.");
        }
        default:
        {
          throw new UnsupportedChartTypeException("Unknown chart type");
        }
      }
    }

    // The type is written here and also read right after, because the axis order depends on
    // whether the bars run horizontally.
    chart.setProperty(Chart.PROP_CHART_G_TYPE, bipChartType);

    // Maps each source axis type to an index 0..2 into the X1, Y1, Y2 property arrays used below.
    // For horizontal bar types the order is Y1, X, Y2, so a source X axis writes Y1 properties and
    // a source Y1 axis writes the X1 slot. Example: for BAR_HORIZ_CLUST a custom scale on source
    // axis X sets the Y1 minimum and maximum.
    List<ChartFormatSpec.AxisFormat.AxisType> bipAxisOrder = new ArrayList<ChartFormatSpec.AxisFormat.AxisType>();

    switch (bipChartType)
    {
      case BAR_HORIZ_CLUST:
      case BAR_HORIZ_STACK:
      case BAR_HORIZ_STACK_SPLIT2Y:
      case BAR_HORIZ_PERCENT:
      {
        bipAxisOrder.add(ChartFormatSpec.AxisFormat.AxisType.Y1);
        bipAxisOrder.add(ChartFormatSpec.AxisFormat.AxisType.X);
        bipAxisOrder.add(ChartFormatSpec.AxisFormat.AxisType.Y2);
        break;
      }
      default:
      {
        bipAxisOrder.add(ChartFormatSpec.AxisFormat.AxisType.X);
        bipAxisOrder.add(ChartFormatSpec.AxisFormat.AxisType.Y1);
        bipAxisOrder.add(ChartFormatSpec.AxisFormat.AxisType.Y2);
        break;
      }
    }

    // Title
    StringBuffer bipChartTitle = new StringBuffer();

    // The default chart title joins measure display names with ", " in their original order, not
    // the sorted one, leaving out measures with no display name. Example: Revenue and Cost give
    // "Revenue, Cost".
    if (measureColumns != null)
    {
      for (ChartSelections.MeasureColumn measureColumn : measureColumns)
      {
        String columnId = measureColumn.getColumnId();
        Column column = criteria.getColumn(columnId);
        String displayName = column.getDisplayName();
        if (displayName != null)
        {
          if (bipChartTitle.length() > 0)
          {
            bipChartTitle.append(", ");
          }
          bipChartTitle.append(displayName);
        }
      }
    }

    // The default title is centered and visible; the canvas title settings later may replace the
    // text or hide it.
    chart.setProperty(Chart.PROP_CHART_TITLE_TEXT, bipChartTitle.toString());
    chart.setProperty(Chart.PROP_CHART_TITLE_HORIZONTAL_ALIGNMENT, Chart.HorizontalAlignment.CENTER);
    chart.setProperty(Chart.PROP_CHART_TITLE_VERTICAL_ALIGNMENT, Chart.VerticalAlignment.CENTER);
    chart.setProperty(Chart.PROP_CHART_TITLE_VISIBLE, Boolean.TRUE);

    // Axis Titles
    StringBuffer bipX1Title = new StringBuffer();
    StringBuffer bipY1Title = new StringBuffer();
    StringBuffer bipY2Title = new StringBuffer();

    if (categories != null)
    {
      for (ChartSelections.Category category : categories)
      {
        String columnId = category.getColumnId();
        Column column = criteria.getColumn(columnId);
        String displayName = column.getDisplayName();
        if (displayName != null)
        {
          if (bipX1Title.length() > 0)
          {
            bipX1Title.append(", ");
          }
          bipX1Title.append(displayName);
        }
      }
    }

    // The X1 title joins the category names above. Each measure's name goes to the Y2 title when
    // its type is Y2 and to the Y1 title for X, Y, Y1 or a null type. Example: Revenue as Y1 and
    // Margin as Y2 give Y1 title "Revenue" and Y2 title "Margin".
    if (measureColumns != null)
    {
      for (ChartSelections.MeasureColumn measureColumn : measureColumns)
      {
        String columnId = measureColumn.getColumnId();
        Column column = criteria.getColumn(columnId);
        StringBuffer bipTitle = bipY1Title;

        ChartSelections.MeasureType measureType = measureColumn.measureType;
        if (measureType != null)
        {
          switch (measureType)
          {
            case X:
            case Y:
            case Y1:
            {
              bipTitle = bipY1Title;
              break;
            }
            case Y2:
            {
              bipTitle = bipY2Title;
              break;
            }
          }
        }

        String displayName = column.getDisplayName();
        if (displayName != null)
        {
          if (bipTitle.length() > 0)
          {
            bipTitle.append(", ");
          }
          bipTitle.append(displayName);
        }
      }
    }

    chart.setProperty(Chart.PROP_CHART_X1_TITLE_TEXT, bipX1Title.toString());
    chart.setProperty(Chart.PROP_CHART_Y1_TITLE_TEXT, bipY1Title.toString());
    chart.setProperty(Chart.PROP_CHART_Y2_TITLE_TEXT, bipY2Title.toString());

    // Chart Format Spec

    ChartFormatSpec fmt = chartView.getFormat();

    // The remaining settings need a format spec; without one the chart keeps its type, titles and
    // data bindings only.
    if (fmt != null)
    {
      ChartStyle chartStyle = chartView.getChartStyle();
      ChartDisplay chartDisplay = chartView.getChartDisplay();

      ChartFormatSpec.AxesFormat axesFmt = fmt.getAxesFormat();
      ChartFormatSpec.CanvasFormat canvasFmt = fmt.getCanvasFormat();
      ChartFormatSpec.LegendFormat legendFmt = fmt.getLegendFormat();
      ChartFormatSpec.PlotAreaFormat plotAreaFmt = fmt.getPlotAreaFormat();
      ChartFormatSpec.SeriesFormat seriesFmt = fmt.getSeriesFormat();

      // Canvas width and height are taken as pixel lengths.
      if (canvasFmt != null)
      {
        chart.setProperty(Chart.PROP_CHART_WIDTH, new Length(canvasFmt.width, Length.Unit.PX));
      }
      if (canvasFmt != null)
      {
        chart.setProperty(Chart.PROP_CHART_HEIGHT, new Length(canvasFmt.height, Length.Unit.PX));
      }
      // The legend location follows the format's position, with DEFAULT placed on the right. A
      // null format or position leaves the location null, which also sets the legend to invisible.
      Chart.LegendLocation legendLocation = null;
      if (legendFmt != null && legendFmt.position != null)
      {
        switch (legendFmt.position)
        {
          case TOP:
          {
            legendLocation = Chart.LegendLocation.TOP;
            break;
          }
          case DEFAULT:
          case RIGHT:
          {
            legendLocation = Chart.LegendLocation.RIGHT;
            break;
          }
          case BOTTOM:
          {
            legendLocation = Chart.LegendLocation.BOTTOM;
            break;
          }
          case LEFT:
          {
            legendLocation = Chart.LegendLocation.LEFT;
            break;
          }
        }
      }

      chart.setProperty(Chart.PROP_CHART_LEGEND_LOCATION, legendLocation);
      chart.setProperty(Chart.PROP_CHART_LEGEND_VISIBLE, legendLocation != null);

      // Chart Display
      if (chartDisplay != null)
      {
        chartDisplay.isXAxisLiveScrollingEnabled();
        chartDisplay.isYAxisLiveScrollingEnabled();
        chartDisplay.getClientEventEnabled();
        chartDisplay.getClientEventChannels();
        chartDisplay.shouldAnimateOnDisplay();
      }

      // Chart Style
      if (chartStyle != null)
      {
        ChartStyle.BarStyle barStyle = chartStyle.barStyle;
        ChartStyle.LineStyle lineStyle = chartStyle.lineStyle;
        ChartStyle.FillStyle fillStyle = chartStyle.fillStyle;
        ChartStyle.ScatterStyle scatterStyle = chartStyle.scatterStyle;
      }

      if (sortedMeasureColumns != null)
      {
        // i is the position in the sorted list, which matches the order the measure items were
        // added. Each propNames array has five slots, so measure columns past the fifth get no
        // axis or riser setting.
        for (int i = 0; i < sortedMeasureColumns.size(); ++i)
        {
          ChartSelections.MeasureColumn measureColumn = sortedMeasureColumns.get(i);

          if (measureColumn.measureType != null)
          {
            // Axis assignment per series follows the sorted measure order. A Y2 measure goes to
            // the Y2 axis; Y, Y1, X and any other type go to Y1.
            String[] propNames = { Chart.PROP_CHART_SERIES1_ASSIGNED_AXIS,
                                   Chart.PROP_CHART_SERIES2_ASSIGNED_AXIS,
                                   Chart.PROP_CHART_SERIES3_ASSIGNED_AXIS,
                                   Chart.PROP_CHART_SERIES4_ASSIGNED_AXIS,
                                   Chart.PROP_CHART_SERIES5_ASSIGNED_AXIS };

            Chart.Axis assignedAxis = Chart.Axis.Y1;
            switch (measureColumn.measureType)
            {
              case Y:
              case Y1:
              {
                assignedAxis = Chart.Axis.Y1;
                break;
              }
              case Y2:
              {
                assignedAxis = Chart.Axis.Y2;
                break;
              }
            }

            if (i < propNames.length)
              chart.setProperty(propNames[i], assignedAxis);
          }

          if (measureColumn.riserType != null)
          {
            String[] propNames = { Chart.PROP_CHART_SERIES1_COMBINATION_CHART_TYPE,
                                   Chart.PROP_CHART_SERIES2_COMBINATION_CHART_TYPE,
                                   Chart.PROP_CHART_SERIES3_COMBINATION_CHART_TYPE,
                                   Chart.PROP_CHART_SERIES4_COMBINATION_CHART_TYPE,
                                   Chart.PROP_CHART_SERIES5_COMBINATION_CHART_TYPE };

            // BAR risers become bar series and LINE risers become marker series; any other riser
            // type writes null for that series.
            Chart.CombinationChartType combinationChartType = null;
            switch (measureColumn.riserType)
            {
              case BAR:
              {
                combinationChartType = Chart.CombinationChartType.BAR;
                break;
              }
              case LINE:
              {
                combinationChartType = Chart.CombinationChartType.MARKER;
                break;
              }
            }
            if (i < propNames.length)
              chart.setProperty(propNames[i], combinationChartType);
          } 
        }
      }

      // Series
      if (seriesFmt != null)
      {
        // Series formatting rules target series by position. For line-bar charts the group name
        // decides whether the position counts among bar measures (lineBarBar) or line measures
        // (lineBarLine); other group names use the position directly.
        List<ChartFormatSpec.SeriesFormat.SeriesFormatGroup> formatGroups = seriesFmt.getFormatGroups();

        if (formatGroups != null)
        {
          for (ChartFormatSpec.SeriesFormat.SeriesFormatGroup formatGroup : formatGroups)
          {
            List<ChartFormatSpec.SeriesFormat.SeriesFormatRule> formatRules = formatGroup.getFormatRules();
            if (formatRules != null)
            {
              for (ChartFormatSpec.SeriesFormat.SeriesFormatRule formatRule : formatRules)
              {
                ChartFormatSpec.SeriesFormat.SeriesCondition condition = formatRule.seriesCondition;

                // Only conditions without an operator are applied
                if (condition != null && condition.operator == null)
                {
                  String groupName = formatGroup.name;
                  // Source positions are 1-based, so subtracting one gives the 0-based series
                  // index. Example: position 3 targets the SERIES3 properties.
                  int positionWithinGroup = condition.position - 1;;
                  int seriesIdx = positionWithinGroup;

                  // Only line-bar charts remap the index; for other chart types the group position
                  // is the series index.
                  if (chartType != null && chartType.equals(ChartDisplay.ChartType.LINE_BAR))
                  {
                    int lineCnt = 0;
                    int barCnt = 0;

                    if (sortedMeasureColumns != null)
                    {
                      for (int j = 0; j < sortedMeasureColumns.size(); ++j)
                      {
                        ChartSelections.MeasureColumn measureColumn = sortedMeasureColumns.get(j);
                        switch (measureColumn.riserType)
                        {
                          case BAR:
                          {
                            ++barCnt;
                            break;
                          }
                          case LINE:
                          {
                            ++lineCnt;
                            break;
                          }
                        }

                        // The counters are bumped before this test, so the match lands on the
                        // column where the count for that riser type first equals
                        // positionWithinGroup + 1. Example: group lineBarBar at position 2 gives
                        // positionWithinGroup 1; with sorted risers LINE, BAR, BAR the match is at
                        // j = 2, so seriesIdx becomes 2. With no match, seriesIdx keeps
                        // positionWithinGroup.
                        if ((groupName.equals("lineBarBar") && positionWithinGroup == barCnt - 1) ||
                            (groupName.equals("lineBarLine") && positionWithinGroup == lineCnt - 1))
                        {
                          seriesIdx = j;
                          break;
                        }
                      }
                    }
                  }

                  ChartFormatSpec.VisualFormat visualFormat = formatRule.visualFormat;

                  // seriesIdx below 5 matches the five SERIESn property slots, so rules aimed at
                  // later series are skipped.
                  if (visualFormat != null && seriesIdx < 5)
                  {
                    if (visualFormat.color != null)
                    {
                      String[] propNames = { Chart.PROP_CHART_SERIES1_COLOR,
                                             Chart.PROP_CHART_SERIES2_COLOR,
                                             Chart.PROP_CHART_SERIES3_COLOR,
                                             Chart.PROP_CHART_SERIES4_COLOR,
                                             Chart.PROP_CHART_SERIES5_COLOR };

                      chart.setProperty(propNames[seriesIdx], saw2bipColor(visualFormat.color));
                    }

                    ChartFormatSpec.VisualFormat.LineVisual lineVisual = visualFormat.lineVisual;
                    if (lineVisual != null)
                    {
                      if (lineVisual.lineStyle != null)
                      {
                        String[] propNames = { Chart.PROP_CHART_SERIES1_LINE_STYLE,
                                               Chart.PROP_CHART_SERIES2_LINE_STYLE,
                                               Chart.PROP_CHART_SERIES3_LINE_STYLE,
                                               Chart.PROP_CHART_SERIES4_LINE_STYLE,
                                               Chart.PROP_CHART_SERIES5_LINE_STYLE };

                        Chart.LineStyle bipLineStyle = null;
                        // DEFAULT maps to null, writing no explicit line style for that series;
                        // the other styles map one to one.
                        switch (lineVisual.lineStyle)
                        {
                          case DASHDOT:
                          {
                            bipLineStyle = Chart.LineStyle.DASH_DOT;
                            break;
                          }
                          case DASHED:
                          {
                            bipLineStyle = Chart.LineStyle.DASH;
                            break;
                          }
                          case DEFAULT:
                          {
                            bipLineStyle = null;
                            break;
                          }
                          case DOTTED:
                          {
                            bipLineStyle = Chart.LineStyle.DOTTED;
                            break;
                          }
                          case PLAIN:
                          {
                            bipLineStyle = Chart.LineStyle.SOLID;
                            break;
                          }
                        }
                        chart.setProperty(propNames[seriesIdx], bipLineStyle);
                      }

                      // A width of -1 means the source gave no line width; any other value is
                      // copied as an Integer.
                      if (lineVisual.lineWidth != -1)
                      {
                        String[] propNames = { Chart.PROP_CHART_SERIES1_LINE_WIDTH,
                                               Chart.PROP_CHART_SERIES2_LINE_WIDTH,
                                               Chart.PROP_CHART_SERIES3_LINE_WIDTH,
                                               Chart.PROP_CHART_SERIES4_LINE_WIDTH,
                                               Chart.PROP_CHART_SERIES5_LINE_WIDTH };

                        Integer bipLineWidth = lineVisual.lineWidth;
                        chart.setProperty(propNames[seriesIdx], bipLineWidth);
                      }
                    }
                    ChartFormatSpec.VisualFormat.SymbolVisual symbolVisual = visualFormat.symbolVisual;
                    if (symbolVisual != null)
                    {
                      oracle.bi.nanserver.svs.metadata.format.Color symbolColor = symbolVisual.symbolColor;
                      if (symbolVisual.symbol != null)
                      {
                        String[] propNames = { Chart.PROP_CHART_SERIES1_MARKER_SHAPE,
                                               Chart.PROP_CHART_SERIES2_MARKER_SHAPE,
                                               Chart.PROP_CHART_SERIES3_MARKER_SHAPE,
                                               Chart.PROP_CHART_SERIES4_MARKER_SHAPE,
                                               Chart.PROP_CHART_SERIES5_MARKER_SHAPE };

                        Chart.MarkerShape bipMarkerShape = null;
                        // OFF becomes NONE so no marker is drawn, DEFAULT writes null, and the
                        // other shapes map directly, with ROUND drawn as a circle.
                        switch (symbolVisual.symbol)
                        {
                          case DEFAULT:
                          {
                            bipMarkerShape = null;
                            break;
                          }
                          case DIAMOND:
                          {
                            bipMarkerShape = Chart.MarkerShape.DIAMOND;
                            break;
                          }
                          case OFF:
                          {
                            bipMarkerShape = Chart.MarkerShape.NONE;
                            break;
                          }
                          case PLUS:
                          {
                            bipMarkerShape = Chart.MarkerShape.PLUS;
                            break;
                          }
                          case ROUND:
                          {
                            bipMarkerShape = Chart.MarkerShape.CIRCLE;
                            break;
                          }
                          case SQUARE:
                          {
                            bipMarkerShape = Chart.MarkerShape.SQUARE;
                            break;
                          }
                          case TRIANGLE:
                          {
                            bipMarkerShape = Chart.MarkerShape.TRIANGLE_UP;
                            break;
                          }
                        }

                        chart.setProperty(propNames[seriesIdx], bipMarkerShape);
                      }
                    }

                    if (visualFormat.pieVisual != null)
                    {
                      String[] propNames = { Chart.PROP_CHART_SERIES1_PIE_SLICE_EXPLODE,
                                             Chart.PROP_CHART_SERIES2_PIE_SLICE_EXPLODE,
                                             Chart.PROP_CHART_SERIES3_PIE_SLICE_EXPLODE,
                                             Chart.PROP_CHART_SERIES4_PIE_SLICE_EXPLODE,
                                             Chart.PROP_CHART_SERIES5_PIE_SLICE_EXPLODE };

                      // An exploded wedge is written as 100 and a normal one as 0 for that series.
                      Integer bipExplodeWedge = visualFormat.pieVisual.explodeWedge ? 100 : 0;
                      chart.setProperty(propNames[seriesIdx], bipExplodeWedge);
                    }
                  }
                }
              }
            }
          }
        }
      }

      if (chartStyle != null)
      {
        ChartStyle.ChartEffect chartEffect = chartStyle.effect;

        if (chartEffect != null)
        {
          // These four values are written for any non-null effect: EFFECT_3D sets the fixed depth
          // and tilt numbers, and every other effect writes null to all four.
          chart.setProperty(Chart.PROP_CHART_G_DEPTH_ANGLE, (chartEffect == ChartStyle.ChartEffect.EFFECT_3D) ? Integer.valueOf(50) : null);
          chart.setProperty(Chart.PROP_CHART_G_DEPTH_RADIUS, (chartEffect == ChartStyle.ChartEffect.EFFECT_3D) ? Integer.valueOf(8) : null);
          chart.setProperty(Chart.PROP_CHART_G_PIE_DEPTH, (chartEffect == ChartStyle.ChartEffect.EFFECT_3D) ? Integer.valueOf(30) : null);
          chart.setProperty(Chart.PROP_CHART_G_PIE_TILT, (chartEffect == ChartStyle.ChartEffect.EFFECT_3D) ? Integer.valueOf(20) : null);
        }
      }

      // Plot Area
      if (plotAreaFmt != null)
      {
        if (plotAreaFmt.fillColor != null)
        {
          // The plot area fill color becomes the plot background color.
          chart.setProperty(Chart.PROP_CHART_PLOT_AREA_BACKGROUND_COLOR, saw2bipColor(plotAreaFmt.fillColor));
        }
      }

      // Grid Lines
      if (canvasFmt != null)
      {
        ChartFormatSpec.GridLines gridLines = canvasFmt.gridLines;
        if (gridLines != null && gridLines.isDefault != true)
        {
          ChartFormatSpec.GridLine horizontal = gridLines.horizontal;
          if (horizontal != null)
          {
            ChartFormatSpec.GridLine.Line major = horizontal.major;
            if (major != null && major.visible)
            {
              oracle.bi.nanserver.svs.metadata.format.Color color = major.color;
            }
            ChartFormatSpec.GridLine.Line minor = horizontal.minor;
            if (minor != null && minor.visible)
            {
              oracle.bi.nanserver.svs.metadata.format.Color color = minor.color;
            }
          }

          ChartFormatSpec.GridLine vertical = gridLines.vertical;
          if (vertical != null)
          {
            ChartFormatSpec.GridLine.Line major = vertical.major;
            if (major != null && major.visible)
            {
              oracle.bi.nanserver.svs.metadata.format.Color color = major.color;
            }
            ChartFormatSpec.GridLine.Line minor = vertical.minor;
            if (minor != null && minor.visible)
            {
              oracle.bi.nanserver.svs.metadata.format.Color color = minor.color;
            }
          }
        }
      }

      // Legend

      if (legendFmt != null)
      {
        if (legendFmt.fillColor != null)
        {
          chart.setProperty(Chart.PROP_CHART_LEGEND_BACK_GROUND_COLOR, saw2bipColor(legendFmt.fillColor));
        }

        // Checked after the fill color, so a transparent fill wins when both are set.
        if (legendFmt.transparentFill == true)
        {
          chart.setProperty(Chart.PROP_CHART_LEGEND_BACK_GROUND_COLOR, Color.TRANSPARENT);
        }

        if (legendFmt.border != null)
        {
          oracle.bi.nanserver.svs.metadata.format.Border border = legendFmt.border;
          if (border.color != null)
          {
            chart.setProperty(Chart.PROP_CHART_LEGEND_BORDER_COLOR, saw2bipColor(border.color));
          }
        }
      }

      // Canvas
      if (canvasFmt != null)
      {
        if (canvasFmt.bgColor != null)
        {
          chart.setProperty(Chart.PROP_CHART_BACKGROUND_COLOR, saw2bipColor(canvasFmt.bgColor));
        }

        boolean showGradient = canvasFmt.showGradient;

        if (canvasFmt.border != null)
        {
          oracle.bi.nanserver.svs.metadata.format.Border border = canvasFmt.border;
          // Only the border color is carried over, as a 1px solid border on each side
          if (border.color != null)
          {
            Color borderColor = saw2bipColor(border.color);
            chart.setProperty("border-top", new Component.Border(new Length(1d, Length.Unit.PX), Component.Border.Style.SOLID, borderColor));
            chart.setProperty("border-right", new Component.Border(new Length(1d, Length.Unit.PX), Component.Border.Style.SOLID, borderColor));
            chart.setProperty("border-bottom", new Component.Border(new Length(1d, Length.Unit.PX), Component.Border.Style.SOLID, borderColor));
            chart.setProperty("border-left", new Component.Border(new Length(1d, Length.Unit.PX), Component.Border.Style.SOLID, borderColor));
          }
        }
      }

      // Axes
      if (axesFmt != null)
      {
        // axisFormats is walked three times below, for scale, titles and labels, and each pass
        // skips entries with a null axis type.
        for (ChartFormatSpec.AxisFormat axisFmt : axesFmt.axisFormats)
        {
          ChartFormatSpec.AxisFormat.AxisType axis = axisFmt.axis;
          if (axis != null)
          {
            ChartFormatSpec.AxisScale scale = axisFmt.scale;
            if (scale != null)
            {
              // Only a CUSTOM scale sets a range. Slot 0 of each name array is null, so the axis
              // in the X1 position never receives a minimum or maximum.
              if (scale.scaleValues == ChartFormatSpec.AxisScale.ScaleValues.CUSTOM)
              {
                String[] minPropNames = { null, Chart.PROP_CHART_Y1_MIN_VALUE, Chart.PROP_CHART_Y2_MIN_VALUE };
                String minPropName = minPropNames[bipAxisOrder.indexOf(axis)];
                if (minPropName != null)
                {
                  chart.setProperty(minPropName, scale.min);
                }

                String[] maxPropNames = { null, Chart.PROP_CHART_Y1_MAX_VALUE, Chart.PROP_CHART_Y2_MAX_VALUE };
                String maxPropName = maxPropNames[bipAxisOrder.indexOf(axis)];
                if (maxPropName != null)
                {
                  chart.setProperty(maxPropName, scale.max);
                }
              }

              if (scale.defaultTicks != true)
              {
                if (scale.showMajorTicks == true)
                {
                  int majorTicks = scale.majorTicks;
                }
                if (scale.showMinorTicks)
                {
                  int minorTicks = scale.minorTicks;
                }
                // Log scaling is copied only when default ticks are off, and, as with the range,
                // the axis in slot 0 is skipped.
                String[] logarithmicPropNames = { null,
                                                  Chart.PROP_CHART_Y1_AXIS_LOG_SCALING,
                                                  Chart.PROP_CHART_Y2_AXIS_LOG_SCALING };
                String logarithmicPropName = logarithmicPropNames[bipAxisOrder.indexOf(axis)];
                if (logarithmicPropName != null)
                {
                  chart.setProperty(logarithmicPropName, scale.logarithmic);
                }
              }

              if (axisFmt.scaleMarkers != null)
              {
                for (ChartFormatSpec.VisualMarkerBase scaleMarker : axisFmt.scaleMarkers)
                {
                  if (scaleMarker.markerLabel != null && scaleMarker.markerLabel.size() == 1)
                  {
                    Caption caption = (Caption)scaleMarker.markerLabel.get(0);
                    if (caption != null && caption.getType() == Caption.CaptionType.TEXT)
                    {
                      String text = caption.getText();
                    }
                  }

                  oracle.bi.nanserver.svs.metadata.format.Color color = scaleMarker.color;

                  if (scaleMarker instanceof ChartFormatSpec.VisualLineMarker)
                  {
                    ChartFormatSpec.VisualLineMarker lineMarker = (ChartFormatSpec.VisualLineMarker)scaleMarker;
                    int lineWidth = lineMarker.lineWidth;
                    if (lineMarker.linePos != 0.0)
                    {
                      double linePos = lineMarker.linePos;
                    }
                    else if (lineMarker.linePosition instanceof VariableExpression)
                    {
                      VariableExpression variableExpr = (VariableExpression)lineMarker.linePosition;
                    }
                    else if (lineMarker.linePosition instanceof ColumnRefExpression)
                    {
                      ColumnRefExpression columnRefExpr = (ColumnRefExpression)lineMarker.linePosition;
                    }
                    else if (lineMarker.linePosition instanceof SQLExpression)
                    {
                      SQLExpression sqlExpr = (SQLExpression)lineMarker.linePosition;
                    }
                  }
                  else if (scaleMarker instanceof ChartFormatSpec.VisualRangeMarker)
                  {
                    ChartFormatSpec.VisualRangeMarker rangeMarker = (ChartFormatSpec.VisualRangeMarker)scaleMarker;
                    Double rLow = rangeMarker.rLow;
                    if (rLow != null)
                    {
                      Double rHigh = rangeMarker.rLow;
                    }
                    else if (rangeMarker.rangeLow instanceof VariableExpression)
                    {
                      VariableExpression variableExpr = (VariableExpression)rangeMarker.rangeLow;
                    }
                    else if (rangeMarker.rangeLow instanceof ColumnRefExpression)
                    {
                      ColumnRefExpression columnRefExpr = (ColumnRefExpression)rangeMarker.rangeLow;
                    }
                    else if (rangeMarker.rangeLow instanceof SQLExpression)
                    {
                      SQLExpression sqlExpr = (SQLExpression)rangeMarker.rangeLow;
                    }

                    if (rangeMarker.rHigh != null)
                    {
                      Double rHigh = rangeMarker.rHigh;
                    }
                    else if (rangeMarker.rangeHigh instanceof VariableExpression)
                    {
                      VariableExpression variableExpr = (VariableExpression)rangeMarker.rangeHigh;
                    }
                    else if (rangeMarker.rangeHigh instanceof ColumnRefExpression)
                    {
                      ColumnRefExpression columnRefExpr = (ColumnRefExpression)rangeMarker.rangeHigh;
                    }
                    else if (rangeMarker.rangeHigh instanceof SQLExpression)
                    {
                      SQLExpression sqlExpr = (SQLExpression)rangeMarker.rangeHigh;
                    }
                  }
                }
              }
            }
          }
        }
      }

      // Chart Title
      if (canvasFmt != null)
      {
        // Mode CUSTOM replaces the measure-name title written earlier with the caption's display
        // name, NONE hides the title, and other modes keep the default.
        ChartTitle title = canvasFmt.title;
        if (title != null)
        {
          if (title.mode != null)
          {
            switch (title.mode)
            {
              case CUSTOM:
              {
                Caption caption = title.caption;
                if (caption != null)
                {
                  chart.setProperty(Chart.PROP_CHART_TITLE_TEXT, caption.displayName);
                }
                break;
              }
              case NONE:
              {
                chart.setProperty(Chart.PROP_CHART_TITLE_VISIBLE, false);
                break;
              }
            }
          }

          DisplayFormat displayFormat = title.displayFormat;
          if (displayFormat != null)
          {
            FormatSpec fmtSpec = displayFormat.getFormatSpec();
            if (fmtSpec != null)
            {
              oracle.bi.nanserver.svs.metadata.format.Font font = fmtSpec.getFont();
              if (font != null)
              {
                // applyChartFont completes the prefix into constant names such as
                // PROP_CHART_TITLE_FONT_SIZE, which toPropName resolves on the Chart class; a
                // missing constant just skips that setting.
                applyChartFont(chart, font, "PROP_CHART_TITLE_");
              }
            }
          }
        }
      }

      // Axis Title
      if (axesFmt != null)
      {
        for (ChartFormatSpec.AxisFormat axisFmt : axesFmt.axisFormats)
        {
          ChartFormatSpec.AxisFormat.AxisType axis = axisFmt.axis;
          if (axis != null)
          {
            ChartTitle title = axisFmt.title;
            if (title != null)
            {
              switch (title.mode)
              {
                case CUSTOM:
                {
                  Caption caption = title.caption;
                  if (caption != null)
                  {
                    // The title arrays are indexed through bipAxisOrder, so on horizontal bar
                    // charts a custom title for the source X axis lands in the Y1 title.
                    String[] propNames = { Chart.PROP_CHART_X1_TITLE_TEXT,
                                           Chart.PROP_CHART_Y1_TITLE_TEXT,
                                           Chart.PROP_CHART_Y2_TITLE_TEXT };
                    chart.setProperty(propNames[bipAxisOrder.indexOf(axis)], caption.displayName);
                  }
                  break;
                }
                case NONE:
                {
                  String[] propNames = { Chart.PROP_CHART_X1_TITLE_VISIBLE,
                                         Chart.PROP_CHART_Y1_TITLE_VISIBLE,
                                         Chart.PROP_CHART_Y2_TITLE_VISIBLE };
                  // Mode NONE hides the title of the mapped axis slot by writing false to its
                  // visible property.
                  chart.setProperty(propNames[bipAxisOrder.indexOf(axis)], false);
                  break;
                }
              }

              DisplayFormat displayFormat = title.displayFormat;
              if (displayFormat != null)
              {
                FormatSpec fmtSpec = displayFormat.getFormatSpec();
                if (fmtSpec != null)
                {
                  oracle.bi.nanserver.svs.metadata.format.Font font = fmtSpec.getFont();
                  if (font != null)
                  {
                    String[] prefixes = { "PROP_CHART_X1_TITLE_", "PROP_CHART_Y1_TITLE_", "PROP_CHART_Y2_TITLE_" };
                    // Axis title fonts use the title prefixes, resolved through the same axis
                    // order as the title text.
                    applyChartFont(chart, font, prefixes[bipAxisOrder.indexOf(axis)]);
                  }
                }
              }
            }
          }
        }
      }

      // Legend Font
      if (legendFmt != null)
      {
        TextFormat textFormat = legendFmt.textFormat;
        if (textFormat != null)
        {
          oracle.bi.nanserver.svs.metadata.format.Font font = textFormat.getFont();
          if (font != null)
          {
            // The legend text font uses the PROP_CHART_LEGEND_ prefix.
            applyChartFont(chart, font, "PROP_CHART_LEGEND_");
          }
        }
      }

      // Axis Labels
      if (axesFmt != null)
      {
        for (ChartFormatSpec.AxisFormat axisFmt : axesFmt.axisFormats)
        {
          ChartFormatSpec.AxisFormat.AxisType axis = axisFmt.axis;
          if (axis != null)
          {
            if (axisFmt.displayScaleLabels == true)
            {
              ChartFormatSpec.AxisLabel label = axisFmt.label;
              if (label != null)
              {
                // Label rotation of 90 or -90 degrees maps to NINETY or TWO_HUNDRED_SEVENTY and is
                // written to the Y1 or Y2 title rotation of the mapped slot; any other rotation
                // writes null, and slot 0 is skipped.
                if (label.rotateLabels == true)
                {
                  Chart.Rotation rotation = null;
                  switch (label.rotation)
                  {
                    case ROTATE_90:
                    {
                      rotation = Chart.Rotation.NINETY;
                      break;
                    }
                    case ROTATE_NEG_90:
                    {
                      rotation = Chart.Rotation.TWO_HUNDRED_SEVENTY;
                      break;
                    }
                  }
                  String[] propNames = { null, Chart.PROP_CHART_Y1_TITLE_ROTATION, Chart.PROP_CHART_Y2_TITLE_ROTATION };
                  String propName = propNames[bipAxisOrder.indexOf(axis)];
                  if (propName != null)
                  {
                    chart.setProperty(propName, rotation);
                  }
                }

                if (label.abbreviation != null)
                {
                  ChartFormatSpec.Abbreviation abbreviation = label.abbreviation;
                }

                TextFormat format = label.format;
                if (format != null)
                {
                  Font font = format.font;
                  if (font != null)
                  {
                    // Axis label fonts use the axis prefix without TITLE_, so a Y1 axis label font
                    // size resolves PROP_CHART_Y1_FONT_SIZE.
                    String[] prefixes = { "PROP_CHART_X1_", "PROP_CHART_Y1_", "PROP_CHART_Y2_" };
                    applyChartFont(chart, font, prefixes[bipAxisOrder.indexOf(axis)]);
                  }
                }

                DataFormat dataFmt = label.dataFormat;
                if (dataFmt != null)
                {
                  if (dataFmt instanceof NumberFormat)
                  {
                    if (dataFmt instanceof CurrencyFormat)
                    {
                    }
                    if (dataFmt instanceof PercentFormat)
                    {
                    }
                  }
                }
              }
            }
          }
        }
      }

      // Data Labels

      if (canvasFmt != null)
      {
        ChartFormatSpec.DataLabels dataLabels = canvasFmt.dataLabels;
        if (dataLabels != null)
        {
          // Data labels are shown only for ALWAYS; DEFAULT, ROLLOVER, NONE and a null display all
          // leave them hidden.
          boolean dataLabelVisible = false;

          if (dataLabels.display != null)
          {
            switch (dataLabels.display)
            {
              case ALWAYS:
              {
                dataLabelVisible = true;
                break;
              }
              case DEFAULT:
              case ROLLOVER:
              case NONE:
              {
                dataLabelVisible = false;
                break;
              }
            }
          }

          chart.setProperty(Chart.PROP_CHART_PLOT_AREA_DATA_LABEL_VISIBLE, dataLabelVisible);

          TextFormat textFmt = dataLabels.textFormat;
          if (textFmt != null)
          {
            Font font = textFmt.font;
            if (font != null)
            {
              // The data label font uses the PROP_CHART_PLOT_AREA_DATA_LABEL_ prefix.
              applyChartFont(chart, font, "PROP_CHART_PLOT_AREA_DATA_LABEL_");
            }
          }

          DataFormat dataFmt = dataLabels.dataFormat;
          if (dataFmt != null)
          {
            if (dataFmt instanceof NumberFormat)
            {
              if (dataFmt instanceof CurrencyFormat)
              {
              }
              if (dataFmt instanceof PercentFormat)
              {
              }
            }
          }
        }
      }

    }

    return chart;
  }


  protected void translateColumnSelectorViewDefn(ColumnSelectorViewDefn defn, Container<?> parent)
    throws ConversionException  
  {
      throw new UnsupportedObjectTypeException();
  }


  /**
   * Translates each child view in order into the same parent, so the compound view's children are
   * laid out one after another. A failure in one child is caught by its own translateView call and
   * does not stop the rest.
   */
  protected void translateCompoundViewDefn(CompoundViewDefn compoundViewDefn, Container<?> parent)
    throws ConversionException 
  {
    CompoundView defn = (CompoundView)compoundViewDefn;

    // viewRefs[]:
    // - A list of view references to translate.
    //
    List<View> viewRefs = defn.getViewRefDefnChildren();
    if (viewRefs != null)
    {
      for (View viewRef : viewRefs)
      {
        final View view = viewRef;
        translateView(view, parent);
        DisplayFormat displayFormat = defn.getDisplayFormat(viewRef.getName());      
      }
    }
  }


  protected void translateCurrencySelectorPromptDefn(CurrencySelectorPromptDefn defn, Container<?> parent)
    throws ConversionException 
  {
  }
  

  protected void translateDashboardActionLinkViewDefn(DashboardActionLinkViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    throw new UnsupportedObjectTypeException();
  }

  
  protected void translateDashboardActionLinkMenuViewDefn(DashboardActionLinkMenuViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    throw new UnsupportedObjectTypeException();
  }


  protected void translateDashboardBIPViewDefn(DashboardBIPViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
  }


  protected void translateDashboardColumnDefn(DashboardColumnDefn defn, Container<?> parent)
    throws ConversionException 
  {
  }


  protected void translateDashboardDefn(DashboardDefn defn, Container<?> parent)
    throws ConversionException 
  {
    throw new UnsupportedObjectTypeException();
  }


  protected void translateDashboardFolderViewDefn(DashboardFolderViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    throw new UnsupportedObjectTypeException();
  }


  protected void translateDashboardHtmlViewDefn(DashboardHtmlViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    // The definition is cast to the view class that carries the HTML content; nothing is added
    // when the content or its format string is null.
    DashboardHtmlView htmlView = (DashboardHtmlView)defn;
    final DashboardHtmlViewDefn.HTML html = htmlView.getHtml();
    if (html != null)
    {
      String htmlFmt = html.getFmt();
      if (htmlFmt != null)
      {
        boolean containsHtml = htmlFmt.equals("html");
        // The markup is always treated as plain text
        containsHtml = false;
        // The markup is converted as text with bracket tags turned into spans. Example: markup
        // <b>Hi</b> is escaped to &lt;b&gt;Hi&lt;/b&gt;, so the tags appear as visible text.
        String htmlContent = saw2bipMarkup(html.getMarkup(), containsHtml);
        final TextBox textBox = new TextBox(htmlContent);
        final Container<TextBox> container = (Container<TextBox>)parent;
        // The converted text box is appended at the end of the parent.
        container.addComponent(textBox);
      }
    }
  }


  protected void translateDashboardIFrameViewDefn(DashboardIFrameViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    throw new UnsupportedObjectTypeException();
  }


  /*
   *  LinkView
   *  --------
   *  - Link view is a composite view consisted of a link caption and an image.
   */
  protected void translateDashboardLinkViewDefn(DashboardLinkViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    final DashboardLinkView linkView = (DashboardLinkView)defn;
    
    /*
     * First get the URL
     */
    String url = null;
    // URL links use the destination as given. REPORT links load the target through the metadata
    // service: a report becomes a PortalGo link and a dashboard page a Dashboard link. Any other
    // target kind, or an empty path, leaves the URL null, so only the caption and image are shown
    // without a link.
    DashboardLinkViewDefn.LinkViewType linkViewType = linkView.getLinkViewType();
    if (linkViewType != null)
    {
      switch (linkViewType)
      {
        case URL:
          url = linkView.getDestination();
          break;
        case REPORT:
          String path = linkView.getDestination();
          if ((path != null) &&
              (path.length() > 0))
          {
            MetadataObjDefn linkedDefn = null;
            try
            {
              MetadataSvs mdSvs = BISvsManager.getMetadataSvs();
              MetadataSvsOpts mdOpts = new MetadataSvsOpts();
              mdOpts.lazy = false;
              mdOpts.populatePresentationMetadata = true;
              // The definition is loaded fully, not lazily, with presentation metadata, so its
              // concrete class can be tested below.
              linkedDefn = mdSvs.getMetadataObjDefn(path, mdOpts);
            }
            catch (Exception ex)
            {
              // A lookup failure becomes InvalidPathException, which createErrorMessage reports as
              // a path that could not be resolved.
              throw new InvalidPathException(String.format("Report not found at '%s'", path), ex);
            }
            
            if (linkedDefn instanceof Report)
            {
              // Example: path /shared/Sales/Revenue gives
              // /analytics/saw.dll?PortalGo&path=%2Fshared%2FSales%2FRevenue, since the encoder
              // turns each slash into %2F.
              url = "/analytics/saw.dll?" + 
                    constructHttpQueryString("PortalGo", null, 
                                             "path", path);
            }
            else if (linkedDefn instanceof DashboardPage)
            {
              // The page path is split at its last slash. Example: /shared/Sales/Dash/Page1 gives
              // PortalPath /shared/Sales/Dash and page Page1.
              String dashboardPath = path.substring(0,path.lastIndexOf("/"));
              String pageName = path.substring(path.lastIndexOf("/") + 1);

              url = "/analytics/saw.dll?" + 
                    constructHttpQueryString("Dashboard", null, 
                                             "PortalPath", dashboardPath, 
                                             "page", pageName);
            }
          }
          break;
      }
    }

    /*
     * Link text is contained by linkCaption
     */
    TextBox linkTextBox = null;
    Caption linkCaption = linkView.getLinkCaption();
    if (linkCaption != null)
    {
      String linkText = null;
      String caption = linkCaption.getText();
      if (caption != null)
      {
        // The caption is HTML-encoded, and the URL separately encoded for an attribute, so both
        // can be placed in the anchor markup. With no URL the encoded caption is shown as plain
        // text.
        linkText = ESAPI.encoder().encodeForHTML(caption);
      }
      
      if ((url != null) && (linkText != null))
      {
        linkText = String.format("<a href=\"%s\">%s</a>", 
                                 ESAPI.encoder().encodeForHTMLAttribute(url),
                                 linkText);
      }
      
      if (linkText != null)
      {
        linkTextBox = new TextBox(linkText);
      }
    }

    /*
     * Retrieve the image
     */
    ExternalImage linkImage = null;
    String imageSrc = linkView.getImageSrc();
    if (imageSrc != null)
    {
      // An fmap: or other unknown scheme throws InvalidURLException here, which fails the whole
      // link view including its caption.
      String imageURL = saw2bipURL(imageSrc);
      linkImage = new ExternalImage(imageURL);
      
      /*
       * For an image that is retrieved via a URL, set its width and height to that of the original
       * image.
       */
      try
      {
        // The size is read from the image itself. A value of -1 for either side, or any exception,
        // leaves width and height unset.
        int imgWidth = linkImage.getImageWidth();
        int imgHeight = linkImage.getImageHeight();
        if ((imgWidth != -1) &&
            (imgHeight != -1))
        {
          linkImage.setProperty("width", new Length(imgWidth, Length.Unit.PX));
          linkImage.setProperty("height", new Length(imgHeight, Length.Unit.PX));
        }
      }
      catch (Exception ex)
      {
        // Size unknown; leave it unset
      }
    }
    
    /*
     * Add the text and the image in the order given by the layout
     */
    Container<Component> container = (Container<Component>)parent;
    // The layout matters only when both caption and image exist. ABOVE and BELOW make the caption
    // a block and LEFT and RIGHT make it inline, while the add order decides which comes first.
    // With a null layout neither is added.
    if ((linkTextBox != null) && (linkImage != null))
    {
      DashboardLinkViewDefn.LayoutType layoutType = linkView.getLayout();
      if (layoutType != null)
      {
        switch (layoutType)
        {
          case CAPTION_ABOVE:
            linkTextBox.setProperty("display", Component.Display.BLOCK);
            container.addComponent(linkTextBox);
            container.addComponent(linkImage);
            break;
          case CAPTION_BELOW:
            linkTextBox.setProperty("display", Component.Display.BLOCK);
            container.addComponent(linkImage);
            container.addComponent(linkTextBox);
            break;
          case CAPTION_LEFT:
            linkTextBox.setProperty("display", Component.Display.INLINE);
            container.addComponent(linkTextBox);
            container.addComponent(linkImage);
            break;
          case CAPTION_RIGHT:
            linkTextBox.setProperty("display", Component.Display.INLINE);
            container.addComponent(linkImage);
            container.addComponent(linkTextBox);
            break;
        }
      }
    }
    else if (linkTextBox != null)
    {
      // A caption alone or an image alone is appended without any layout handling.
      container.addComponent(linkTextBox);
    }
    else if (linkImage != null)
    {
      container.addComponent(linkImage);
    }
  }

  
  protected void translateDashboardPageDefn(DashboardPageDefn defn, Container<?> parent)
    throws ConversionException 
  {
    // Sets paper size, orientation and margin, builds a header and a footer as 3x3 grids whose
    // zones fill the middle row and the middle cells of the top and bottom rows, then translates
    // each child view into the page body. Page settings are applied only when page properties
    // exist.
    final DashboardPage dashboardPage = (DashboardPage)defn;
    final Page page = (Page)parent;

    LayoutGrid headerGrid = null; // 3X3
    LayoutGrid footerGrid = null; // 3X3

    // Set the page's paper size and margin,
    final ViewContainerDefn.PageProps pageProps = dashboardPage.getPageProps();
    if (pageProps != null)
    {
      // Letter is the default, and an unknown size name also gives letter; folio maps to
      // government legal.
      PaperSize paperSize = PaperSize.LETTER;
      final String pageSize = pageProps.getPageSize();
      if (pageSize != null)
      {
        if (pageSize.equals("letter"))
          paperSize = PaperSize.LETTER;
        else if (pageSize.equals("a4"))
          paperSize = PaperSize.A4;
        else if (pageSize.equals("a3"))
          paperSize = PaperSize.A3;
        else if (pageSize.equals("a5"))
          paperSize = PaperSize.A5;
        else if (pageSize.equals("folio"))
          paperSize = PaperSize.GOVERNMENT_LEGAL;
        else if (pageSize.equals("legal"))
          paperSize = PaperSize.LEGAL;      
      }

      // A null orientation stays portrait, while any string other than exactly "portrait" counts
      // as landscape.
      boolean isPortrait = true;
      final String orientation = pageProps.getOrientation();
      if (orientation != null)
        isPortrait = orientation.equals("portrait");

      // Portrait uses the short side as width. Example: A4 landscape has the long side as width
      // and the short side as height.
      Length pageWidth = isPortrait ? paperSize.getShortLength() 
                                    : paperSize.getLongLength();
      Length pageHeight = isPortrait ? paperSize.getLongLength()
                                     : paperSize.getShortLength();
      
      page.setProperty("page-width", pageWidth);
      page.setProperty("page-height", pageHeight);

      // Margins are 36px on every side unless the page disables margins.
      final Component.Margin pageMargin = pageProps.getDisableMargins() ? Component.Margin.NONE
                                                                        : new Component.Margin(new Length(36.0, Length.Unit.PX));
      page.setProperty("margin", pageMargin);
      
      final ViewContainerDefn.PageHeaderFooter pageHeader = pageProps.getPageHeader();
      if ((pageHeader != null) &&
          pageHeader.getShow())
      {
        // The header grid exists only when the header is shown, and it is attached to the page
        // even if no zone fills it.
        headerGrid = new LayoutGrid(3, 3);
        List<ViewContainerDefn.PageHeaderFooterZone> zones = pageHeader.getZones();
        if (zones != null)
        {
          for (final ViewContainerDefn.PageHeaderFooterZone zone : zones)
          {
            String htmlContent = null;
            final Caption caption = zone.getCaption();
            if (caption != null)
            {
              boolean containsHtml = (caption.getType() == Caption.CaptionType.HTML);
              // The caption is always treated as plain text
              containsHtml = false;
              htmlContent = saw2bipMarkup(caption.getText(), containsHtml);

              /*
               * The header content contains embedded variables that look like @{...}.
               *
               * @\{(.*?)\} matches @{ and the nearest }, collecting the characters in between. Date, time and
               * page number variables become embedded-image <object data="..."/> elements; saved name,
               * author name and fmap variables are kept literally; any other match is dropped.
               */
              final StringBuffer stringBuffer = new StringBuffer();
              final Pattern ptn = Pattern.compile("@\\{(.*?)\\}");
              final Matcher matcher = ptn.matcher(htmlContent);
              while (matcher.find())
              {
                // Saved name and author name variables are kept as literal text, and date, time
                // and page number variables become inline image objects.
                String replacement = "";
                final String match = matcher.group();
                if (match.equals("@{savedName}"))
                {
                  replacement = match;
                }
                else if (match.equals("@{authorName}"))
                {
                  replacement = match;
                }
                else if (match.equals("@{dateCreated}"))
                {
                  replacement = "<object class=\"inline_obj_date\" title=\"Date\" data=\"resource/designer/text/date.gif\" type=\"image/gif\"/>";
                }
                else if (match.equals("@{timeCreated}"))
                {
                  replacement = "<object class=\"inline_obj_time\" title=\"Time\" data=\"resource/designer/text/time.gif\" type=\"image/gif\"/>";
                }
                else if (match.equals("@{pageNumber}"))
                {
                  replacement = "<object class=\"inline_obj_page_number\" title=\"Page Number\" data=\"resource/designer/text/page_number.gif\" type=\"image/gif\"/>";
                }
                else if (match.startsWith("@{fmap:") && match.endsWith("}"))
                {
                  // Add it literally.
                  replacement = match;
                }

                matcher.appendReplacement(stringBuffer, replacement);
              }
              matcher.appendTail(stringBuffer);

              htmlContent = stringBuffer.toString();
            }

            LayoutGrid.Cell headerCell = null;
            final ViewContainerDefn.PageHeaderFooterZone.Position position = zone.getPosition();
            if (position != null)
            {
              switch (position)
              {
                // Positions map onto the cross shape of the grid: TOP (0,1), LEFT (1,0), CENTER
                // (1,1), RIGHT (1,2), BOTTOM (2,1). Corner cells stay empty, and a zone with a
                // null position is dropped.
                case TOP:    headerCell = headerGrid.getCell(0, 1); break;
                case LEFT:   headerCell = headerGrid.getCell(1, 0); break;
                case CENTER: headerCell = headerGrid.getCell(1, 1); break;
                case RIGHT:  headerCell = headerGrid.getCell(1, 2); break;
                case BOTTOM: headerCell = headerGrid.getCell(2, 1); break;
              }
            }

            if ((htmlContent != null) && (headerCell != null))
            {
              final TextBox textBox = new TextBox(htmlContent);
              headerCell.addComponent(textBox);
            }
          }
        }

        // The grid is attached after every zone is placed, as the page's report header.
        final Page.ReportHeader reportHeader = page.addReportHeader();
        reportHeader.addComponent(headerGrid);
      }

      final ViewContainerDefn.PageHeaderFooter pageFooter = pageProps.getPageFooter();
      if ((pageFooter != null) &&
          pageFooter.getShow())
      {
        footerGrid = new LayoutGrid(3, 3);
        List<ViewContainerDefn.PageHeaderFooterZone> zones = pageFooter.getZones();
        if (zones != null)
        {
          for (final ViewContainerDefn.PageHeaderFooterZone zone : zones)
          {
            String htmlContent = null;
            final Caption caption = zone.getCaption();
            if (caption != null)
            {
              boolean containsHtml = (caption.getType() == Caption.CaptionType.HTML);
              // The caption is always treated as plain text
              containsHtml = false;
              // Footer zones use the same markup conversion as header zones but skip the @{...}
              // variable step, so variables in a footer stay as literal text.
              htmlContent = saw2bipMarkup(caption.getText(), containsHtml);
            }

            LayoutGrid.Cell footerCell = null;
            final ViewContainerDefn.PageHeaderFooterZone.Position position = zone.getPosition();
            if (position != null)
            {
              switch (position)
              {
                case TOP:    footerCell = footerGrid.getCell(0, 1); break;
                case LEFT:   footerCell = footerGrid.getCell(1, 0); break;
                case CENTER: footerCell = footerGrid.getCell(1, 1); break;
                case RIGHT:  footerCell = footerGrid.getCell(1, 2); break;
                case BOTTOM: footerCell = footerGrid.getCell(2, 1); break;
              }
            }

            if ((htmlContent != null) && (footerCell != null))
            {
              final TextBox textBox = new TextBox(htmlContent);
              footerCell.addComponent(textBox);
            }
          }
        }

        final Page.ReportFooter reportFooter = page.addReportFooter();
        reportFooter.addComponent(footerGrid);
      }
    }

    // Now process all page sub-views.
    for (final View view : dashboardPage.getViewDefnChildren())
    {
      // Each child goes through translateView separately, so a failing section leaves an error box
      // in the body and later sections still render.
      translateView(view, page.getBody());
    }
  }


  protected void translateDashboardPromptViewDefn(DashboardPromptViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    // Loads the saved prompt at the path and translates it in place of the reference. A null path
    // adds nothing, and a failed lookup becomes InvalidPathException.
    final DashboardPromptViewDefn promptView = defn;
    
    final String path = promptView.getPath();
    if (path != null)
    {
      PromptViewDefn promptDefn = null;
      try
      {
        MetadataSvs mdSvs = BISvsManager.getMetadataSvs();
        MetadataSvsOpts mdOpts = new MetadataSvsOpts();
        mdOpts.lazy = false;
        mdOpts.populatePresentationMetadata = true;
        promptDefn = (PromptViewDefn)mdSvs.getMetadataObjDefn(path, mdOpts);
      }
      catch (Exception ex)
      {
        throw new InvalidPathException(String.format("Prompt not found at '%s'", path), ex);
      }

      // The loaded prompt goes through translateView, so a prompt that cannot be translated leaves
      // an error box here instead of failing the page.
      translateView(promptDefn, parent);
    }
  }

    
  /**
   * Records the report path first, so findDataElement, called with foundReports.size() - 1
   * throughout the nested views, resolves columns against this report's data group. The path is
   * recorded even when the report or view is missing, which keeps the index of each later report
   * in step with the order report views appear.
   */
  protected void translateDashboardReportViewDefn(DashboardReportViewDefn defn, Container<?> parent)
    throws ConversionException 
  {
    final DashboardReportView reportView = (DashboardReportView)defn;

    View view = null;

    // Actual path to the report, needs to be resolved
    String reportPath = reportView.getPath();

    // Add this report to the list of the embedded/found reports.
    foundReports.add(reportPath);

    Report report = reportView.getReport();
    if (report == null)
      throw new ConversionException("Analytics Report not found. " + reportPath);

    // Search for the view under the report
    String viewName = reportView.getShowView();
    // A null view name or "default" picks the report's default compound view; any other name must
    // match a view in the report, or ConversionException names both report and view.
    if ((viewName == null) ||
        (viewName.equals("default")))
    {
      // Without a view name, the default compound view is used.
      view = report.getDefaultViewOfType(MetadataObjDefn.Type.COMPOUND_VIEW);
      if (view == null)
        throw new ConversionException("Default compound view is not available in Analytics Report. " + reportPath);
    }
    else
    {
      view = report.findViewDefnByName(viewName);
      if (view == null)
        throw new ConversionException("View not found in Analytics Report. " + reportPath + " " + "[" + viewName + "]");
    }

    // The chosen view is translated into the same parent as the reference.
    translateView(view, parent);
  }


  protected void translateDashboardSectionDefn(DashboardSectionDefn defn, Container<?> parent)
    throws ConversionException 
  {
    // Alert sections are skipped. Otherwise the optional title is added in the heading format,
    // then the children are translated into the same parent, so a section gets no container of its
    // own.
    final DashboardSection dashboardSection = (DashboardSection)defn;

    // Alert sections are skipped.
    if (dashboardSection.isAlert())
      return;

    final boolean isInline = dashboardSection.isDrillInline();
    final boolean isCollapsible = dashboardSection.isCollapsible();
    final boolean isShowHeading = dashboardSection.isShowHeading();
    final boolean isShowTitle = dashboardSection.getShowSectionTitle();

    // Add the title if present.
    if (isShowTitle)
    {
      String titleText = null;

      final Caption caption = dashboardSection.getCaption();
      if (caption != null)
        titleText = caption.getText();

      if (titleText != null)
      {
        // SimpleTextBox keeps the title text and style properties apart until toTextBox renders
        // them; the title is placed as a block.
        final SimpleTextBox titleTextBox = new SimpleTextBox(titleText, true);

        // The heading display format styles the title through the SimpleTextBox style properties.
        DisplayFormat headingDisplayFmt = dashboardSection.getHeadingDisplayFormat();
        if (headingDisplayFmt != null)
          applyDisplayFormat(titleTextBox, headingDisplayFmt, null);

        final Container<TextBox> container = (Container<TextBox>)parent;
        container.addComponent(titleTextBox.toTextBox());
      }
    }

    // Add all the children views
    final List<View> views = dashboardSection.getViewDefnChildren();
    if (views != null)
    {
      for (final View view : views)
      {
        // Each child view is translated in order into the parent.
        translateView(view, parent);
      }
    }

    final DisplayFormat sectionDisplayFormat = dashboardSection.getDisplayFormat();
  }

  /**
   * Dispatches by dashboard view kind in a fixed order; an unlisted kind throws
   * UnknownObjectTypeException.
   */
  protected void translateDashboardViewDefn(DashboardViewDefn defn, Container<?> parent) throws ConversionException {
    DashboardViewDefn view = defn;
    if (view instanceof DashboardActionLinkMenuViewDefn)
      translateDashboardActionLinkMenuViewDefn((DashboardActionLinkMenuViewDefn)view, parent);
    else if (view instanceof DashboardActionLinkViewDefn)
      translateDashboardActionLinkViewDefn((DashboardActionLinkViewDefn)view, parent);
    else if (view instanceof DashboardBIPViewDefn)
      translateDashboardBIPViewDefn((DashboardBIPViewDefn)view, parent);
    else if (view instanceof DashboardFolderViewDefn)
      translateDashboardFolderViewDefn((DashboardFolderViewDefn)view, parent);
    else if (view instanceof DashboardHtmlViewDefn)
      translateDashboardHtmlViewDefn((DashboardHtmlViewDefn)view, parent);
    else if (view instanceof DashboardIFrameViewDefn)
      translateDashboardIFrameViewDefn((DashboardIFrameViewDefn)view, parent);
    else if (view instanceof DashboardLinkViewDefn)
      translateDashboardLinkViewDefn((DashboardLinkViewDefn)view, parent);
    else if (view instanceof DashboardPromptViewDefn)
      translateDashboardPromptViewDefn((DashboardPromptViewDefn)view, parent);
    else if (view instanceof DashboardReportViewDefn)
      translateDashboardReportViewDefn((DashboardReportViewDefn)view, parent);
    else
      throw new UnknownObjectTypeException();
  }

  /**
   * Fetches the filter view's display string from the data model service, using the parent view's
   * name as report id and this view's name as the only view id, then shows it as an HTML-encoded
   * text box.
   */
  protected void translateFilterViewDefn(FilterViewDefn defn, Container<?> parent) throws ConversionException {
    FilterView filterView = (FilterView)defn;
    
    String filterExprText = null;
    try {
      String reportId = filterView.getParentViewName();
      List<String> viewIds = new ArrayList<String>();
      String filterViewName = filterView.getName();
      viewIds.add(filterViewName);

      DataModelSvs dmSvs = BISvsManager.getDataModelSvs();
      // The result is read as the first entry of the first list. Any failure here, including a
      // missing entry or a different model class, becomes one ConversionException.
      DataModelList dataModelList = dmSvs.getDataModels(reportId, viewIds, MetadataObjDefn.Type.REPORT,
          new DataModelSvsOpts());

      DataModelList reportDataModelList = (DataModelList)dataModelList.get(0);
      FiltersViewDataModel filtersViewDataModel = (FiltersViewDataModel)reportDataModelList.get(0);
      filterExprText = filtersViewDataModel.getDisplayString();
    }
    catch (Exception ex) {
      throw new ConversionException("Failed to get filter string.", ex);
    }

    if (filterExprText != null) {
      // The filter text is encoded, so characters such as '<' in values show as text.
      TextBox textBox = new TextBox(ESAPI.encoder().encodeForHTML(filterExprText));
      Container<TextBox> container = (Container<TextBox>)parent;
      container.addComponent(textBox);
    }
  }

  /**
   * Uses the same placeholder layout as translateChartViewDefn: one nested repeating section per
   * section column, then the innermost section's title grid and the funnel chart at the
   * placeholder's position.
   */
  protected void translateFunnelViewDefn(FunnelViewDefn defn, Container<?> parent) throws ConversionException {
    FunnelView funnelView = (FunnelView)defn;
    Container<Component> currParent = (Container<Component>)parent;
    
    TextBox dummyPlaceHolder = new TextBox("", true); // Just a place holder.
    currParent.addComponent(dummyPlaceHolder);

    Criteria criteria = funnelView.getReportCriteria();
    if (criteria == null) 
      throw new ConversionException("Report criteria was null");
    ChartSelections chartSelections = funnelView.getSelections();
    if (chartSelections == null)
      throw new ConversionException("Chart selections was null");

    if (chartSelections.hasPage())
      ; // Page Selection

    List<String> sectionColumnIds = chartSelections.getSectionColumnIds();
    if (sectionColumnIds != null) {
      for (String columnId : sectionColumnIds) {
        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        RepeatingSection rs = new RepeatingSection(new DataElementRef(dataElement));
        applySorting(rs, criteria, columnId);

        Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
        int insertPos = container.getComponentIndex(dummyPlaceHolder);
        container.removeComponent(dummyPlaceHolder);
        container.addComponent(rs, insertPos++);
        rs.addComponent(dummyPlaceHolder);
      }
    }

    Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
    int insertPos = container.getComponentIndex(dummyPlaceHolder);
    container.removeComponent(dummyPlaceHolder);

    // Section title
    if (sectionColumnIds != null && sectionColumnIds.size() > 0) {
      int sectionIdx = sectionColumnIds.size() - 1;
      LayoutGrid sectionTitle = translateBaseGraphViewDefn_SectionTitle(funnelView, sectionIdx);
      if (sectionTitle != null) {
        container.addComponent(sectionTitle, insertPos++);
      }
    }

    // Translate Funnel
    Chart funnel = translateFunnelViewDefn_Funnel(funnelView);
    if (funnel != null) {
      container.addComponent(funnel, insertPos++);
    }
  }

  /**
   * Builds a funnel chart: categories become sorted dimensions and measures become aggregated
   * measure items. Only the standard funnel subtypes are accepted, and format handling copies
   * size, legend, colors, canvas border and title font as for other charts.
   */
  private Chart translateFunnelViewDefn_Funnel(FunnelView funnelView) throws ConversionException
  {
    Chart chart = new Chart();
    chart.setProperty(Chart.PROP_CHART_G_TYPE, Chart.Type.FUNNEL);

    Criteria criteria = funnelView.getReportCriteria();
    if (criteria == null)
      throw new ConversionException("Report criteria was null");
    
    ChartSelections selections = funnelView.getSelections();
    if (selections == null)
      throw new ConversionException("Selections was null");

    // Category
    List<ChartSelections.Category> categories = selections.getCategories();
    if (categories != null) {
      for (ChartSelections.Category category : categories) {
        String columnId = category.getColumnId();

        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        Chart.Dimension dimension = new Chart.Dimension(new DataElementRef(dataElement));
        chart.addDimension(dimension);

        applySorting(dimension, criteria, columnId);
      }
    }

    // Measure
    StringBuffer measureNames = new StringBuffer();
    List<ChartSelections.MeasureColumn> measureColumns = selections.getMeasureColumns();
    if (measureColumns != null) {
      for (ChartSelections.MeasureColumn measureColumn : measureColumns) {
        String columnId = measureColumn.getColumnId();
        Column column = criteria.getColumn(columnId);
        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        
        Function func = Function.SUMMATION;
        AggregationRule aggRule = column.getAggRule();
        if (aggRule != null) {
          func = saw2bipFunction(aggRule);
        }

        FunctionCall funcCall = new FunctionCall(func);
        if (funcCall.getParameterCount() == 1) {
          funcCall.setParameter(0, new DataElementRef(dataElement));
        }

        Chart.MeasureItem measureItem = new Chart.MeasureItem(funcCall);
        chart.addMeasureItem(measureItem);
        
        measureNames.append(measureNames.length()!=0?", ":"");
        measureNames.append(dataElement.getLabel());
      }
    }

    // DisplayType
    Chart.Type bipChartType = Chart.Type.FUNNEL;
    // A display type other than FUNNEL, or a NON_STANDARD, LAST_STAGE_ONLY or unlisted subtype,
    // fails the view with UnsupportedChartTypeException. A null type or subtype keeps FUNNEL.
    ChartDisplay chartDisplay = funnelView.getChartDisplay();
    if (chartDisplay != null) {
      ChartDisplay.ChartType type = chartDisplay.getType();
      if (type != null) {
        switch (type) {
        case FUNNEL:
          ChartDisplay.ChartSubType subType = chartDisplay.getSubType();
          if (subType != null) {
            switch (subType) {
            case NON_STANDARD: 
              throw new UnsupportedChartTypeException("'Non-Standard' funnel type is not supported."); 
            case LAST_STAGE_ONLY: 
              throw new UnsupportedChartTypeException("'Last-Stage Only' funnel type is not supported.");
            case DEFAULT:
            case STANDARD:
              bipChartType = Chart.Type.FUNNEL; 
              break;
            default: 
              throw new UnsupportedChartTypeException("Unknown funnel type.");
            }
          }
          break;
        default:
          throw new UnsupportedChartTypeException("Unknown funnel type."); 
        }
      }
    }
    chart.setProperty(Chart.PROP_CHART_G_TYPE, bipChartType); 
    
    
    // Chart Format
    ChartFormatSpec fmt = funnelView.getFormat();
    if (fmt != null) {
      ChartStyle chartStyle = funnelView.getChartStyle();
      
      ChartFormatSpec.CanvasFormat canvasFmt = fmt.getCanvasFormat();
      ChartFormatSpec.LegendFormat legendFmt = fmt.getLegendFormat();
      ChartFormatSpec.PlotAreaFormat plotAreaFmt = fmt.getPlotAreaFormat();
      
      if (canvasFmt != null) {
        chart.setProperty(Chart.PROP_CHART_WIDTH, new Length(canvasFmt.width, Length.Unit.PX));
      }
      if (canvasFmt != null) {
        chart.setProperty(Chart.PROP_CHART_HEIGHT, new Length(canvasFmt.height, Length.Unit.PX));
      }
      
      Chart.LegendLocation legendLocation = null;
      if (legendFmt != null && legendFmt.position != null) {
        switch (legendFmt.position) {
        case TOP: legendLocation  = Chart.LegendLocation.TOP; break; 
        case DEFAULT: // Default seems like 'Right'
        case RIGHT: legendLocation  = Chart.LegendLocation.RIGHT; break; 
        case BOTTOM: legendLocation  = Chart.LegendLocation.BOTTOM; break; 
        case LEFT: legendLocation  = Chart.LegendLocation.LEFT; break; 
        default: break; 
        }
      }
      // As for charts, a null legend location also makes the legend invisible.
      chart.setProperty(Chart.PROP_CHART_LEGEND_LOCATION, legendLocation); 
      chart.setProperty(Chart.PROP_CHART_LEGEND_VISIBLE, (legendLocation != null));
      
      // ClientEventEnabled vs EventChannel ...
      if (chartDisplay != null) {
        chartDisplay.getClientEventEnabled();
        chartDisplay.getClientEventChannels();
        chartDisplay.shouldAnimateOnDisplay();
      }
      
      if (chartStyle != null) {
        ChartStyle.FillStyle fillStyle = chartStyle.fillStyle;
      }

      if (plotAreaFmt != null) {
        if (plotAreaFmt.fillColor != null) {
          chart.setProperty(Chart.PROP_CHART_PLOT_AREA_BACKGROUND_COLOR, saw2bipColor(plotAreaFmt.fillColor));
        }
      }
      
      if (legendFmt != null) {
        if (legendFmt.fillColor != null) {
          // The transparent fill check follows the fill color, so transparency wins when both are
          // set.
          chart.setProperty(Chart.PROP_CHART_LEGEND_BACK_GROUND_COLOR, saw2bipColor(legendFmt.fillColor));
        }
        if (legendFmt.transparentFill) {
          chart.setProperty(Chart.PROP_CHART_LEGEND_BACK_GROUND_COLOR, Color.TRANSPARENT);
        }
        
        if (legendFmt.border != null) {
          oracle.bi.nanserver.svs.metadata.format.Border border = legendFmt.border;
          if (border.color != null) {
            chart.setProperty(Chart.PROP_CHART_LEGEND_BORDER_COLOR, saw2bipColor(border.color)); 
          }
        }
      }
      
      if (canvasFmt != null) {
        if (canvasFmt.bgColor != null) {
          chart.setProperty(Chart.PROP_CHART_BACKGROUND_COLOR, saw2bipColor(canvasFmt.bgColor)); 
        }
        boolean showGradient = canvasFmt.showGradient;
        
        if (canvasFmt.border != null) {
          oracle.bi.nanserver.svs.metadata.format.Border border = canvasFmt.border;
          if (border.color != null) {
            Color borderColor = saw2bipColor(border.color);
            chart.setProperty("border-top", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, borderColor)); 
            chart.setProperty("border-right", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, borderColor)); 
            chart.setProperty("border-bottom", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, borderColor)); 
            chart.setProperty("border-left", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, borderColor)); 
          }
        }
      }
      
      if (canvasFmt != null) {
        ChartTitle title = canvasFmt.title;
        if (title != null) {
          if (title.mode != null) {
            switch (title.mode) {
            case NONE: 
              // Mode NONE hides the title and CUSTOM sets the caption's display name; other modes
              // leave the title unchanged.
              chart.setProperty(Chart.PROP_CHART_TITLE_VISIBLE, false); 
              break; 
            case CUSTOM:
              Caption caption = title.caption; 
              if (caption != null)
                chart.setProperty(Chart.PROP_CHART_TITLE_TEXT, caption.displayName); 
              break; 
            default: 
              break;
            }
          }
          DisplayFormat displayFormat = title.displayFormat;
          if (displayFormat != null) {
            FormatSpec fmtSpec = displayFormat.getFormatSpec();
            
            if (fmtSpec != null) {
              Font font = fmtSpec.getFont();
              if (font != null) {
                applyChartFont(chart, font, "PROP_CHART_TITLE_");
              }
            }
          }
        }
        
      }
      
      if (legendFmt != null)
      {
        TextFormat textFormat = legendFmt.textFormat;
        if (textFormat != null) {
          Font font = textFormat.getFont();
          if (font != null) {
            applyChartFont(chart, font, "PROP_CHART_LEGEND_");
          }
        }
      }

      if (canvasFmt != null)
      {
        ChartFormatSpec.DataLabels dataLabels = canvasFmt.dataLabels;
        if (dataLabels != null) {
          DataFormat dataFmt = dataLabels.dataFormat;            
          if (dataFmt != null && dataFmt instanceof NumberFormat) {
            if (dataFmt instanceof CurrencyFormat) {
            }
            
            if (dataFmt instanceof PercentFormat) {
            }
          }
        }
      }
    }

    return chart;
  }

  /**
   * Uses the same placeholder layout as translateChartViewDefn: one repeating section per section
   * column, then the title grid of the innermost section and the gauge where the placeholder was.
   */
  protected void translateGaugeViewDefn(GaugeViewDefn defn, Container<?> parent) throws ConversionException {
    GaugeView gaugeView = (GaugeView)defn;
    Container<Component> currParent = (Container<Component>)parent;
    
    TextBox dummyPlaceHolder = new TextBox("", true); // Just a place holder.
    currParent.addComponent(dummyPlaceHolder);

    Criteria criteria = gaugeView.getReportCriteria();
    if (criteria == null) 
      throw new ConversionException("Report criteria was null");
    ChartSelections chartSelections = gaugeView.getSelections();
    if (chartSelections == null)
      throw new ConversionException("Chart selections was null");

    if (chartSelections.hasPage())
      ; // Page Selection

    List<String> sectionColumnIds = chartSelections.getSectionColumnIds();
    if (sectionColumnIds != null) {
      for (String columnId : sectionColumnIds) {
        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        RepeatingSection rs = new RepeatingSection(new DataElementRef(dataElement));
        applySorting(rs, criteria, columnId);

        Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
        int insertPos = container.getComponentIndex(dummyPlaceHolder);
        container.removeComponent(dummyPlaceHolder);
        container.addComponent(rs, insertPos++);
        rs.addComponent(dummyPlaceHolder);
      }
    }

    Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
    int insertPos = container.getComponentIndex(dummyPlaceHolder);
    container.removeComponent(dummyPlaceHolder);

    if (sectionColumnIds != null && sectionColumnIds.size() > 0) {
      int sectionIdx = sectionColumnIds.size() - 1;
      LayoutGrid sectionTitle = translateBaseGraphViewDefn_SectionTitle(gaugeView, sectionIdx);
      if (sectionTitle != null) {
        container.addComponent(sectionTitle, insertPos++);
      }
    }

    // Translate Gauge
    Gauge gauge = translateGaugeViewDefn_Gauge(gaugeView);
    if (gauge != null) {
      container.addComponent(gauge, insertPos++);
    }
  }

  /**
   * Builds a gauge from categories and measures, maps the gauge subtype, then copies size,
   * pointer, canvas, scale, row label and range settings. All formatting steps apply only when the
   * format is a GaugeFormatSpec, except the label text step, which reads the legend of any format.
   */
  private Gauge translateGaugeViewDefn_Gauge(GaugeView gaugeView)
    throws ConversionException
  {
    Gauge gauge = new Gauge();

    Criteria criteria = gaugeView.getReportCriteria();
    if (criteria == null)
      throw new ConversionException("Report criteria was null");

    ChartSelections selections = gaugeView.getSelections();
    if (selections == null)
      throw new ConversionException("Selections was null");

    List<ChartSelections.Category> categories = selections.getCategories();
    if (categories != null)
    {
      for (ChartSelections.Category category : categories)
      {
        String columnId = category.getColumnId();
        BusinessView.DataElement dataElement = this.findDataElement(foundReports.size() - 1, columnId);
        Gauge.Dimension dimension = new Gauge.Dimension(new DataElementRef(dataElement));

        gauge.addDimension(dimension);
        applySorting(dimension, criteria, columnId);
      }
    }

    StringBuffer measureNames = new StringBuffer();
    List<ChartSelections.MeasureColumn> measureColumns = selections.getMeasureColumns();
    if (measureColumns != null)
    {
      for (ChartSelections.MeasureColumn measureColumn : measureColumns)
      {
        String columnId = measureColumn.getColumnId();
        Column column = (Column)criteria.getColumn(columnId);
        BusinessView.DataElement dataElement = this.findDataElement(foundReports.size() - 1, columnId);

        Function func = Function.SUMMATION;

        AggregationRule aggRule = column.getAggRule();
        if (aggRule != null)
        {
          func = saw2bipFunction(aggRule);
        }

        FunctionCall funcCall = new FunctionCall(func);

        if (funcCall.getParameterCount() == 1)
        {
          funcCall.setParameter(0, new DataElementRef(dataElement));
        }

        Gauge.MeasureItem measureItem = new Gauge.MeasureItem(funcCall);

        gauge.addMeasureItem(measureItem);

        measureNames.append((measureNames.length() != 0) ? ", " : "");
        measureNames.append(dataElement.getLabel());
      }
    }

    // DIAL is used when the display, its type or its subtype is null. LED_BAR maps to STATUS_METER
    // and FILLED_BAR to VERTICAL_STATUS_METER; BULB and unlisted subtypes throw.
    Gauge.GaugeType gaugeType = Gauge.GaugeType.DIAL;
    ChartDisplay chartDisplay = gaugeView.getChartDisplay();
    if (chartDisplay != null)
    {
      ChartDisplay.ChartType type = chartDisplay.getType();
      if (type != null)
      {
        switch (type)
        {
          case GAUGE:

            ChartDisplay.ChartSubType subtype = chartDisplay.getSubType();
            if (subtype != null)
            {
              switch (subtype)
              {
                case DIAL:
                  gaugeType = Gauge.GaugeType.DIAL;
                  break;
                case LED_BAR:
                  gaugeType = Gauge.GaugeType.STATUS_METER;
                  break;
                case FILLED_BAR:
                  gaugeType = Gauge.GaugeType.VERTICAL_STATUS_METER;
                  break;
                case BULB:
                  throw new UnsupportedChartTypeException("'Bulb' gauge type is not supported.");
                default:
                  throw new UnsupportedChartTypeException("Unknown gauge type.");
              }
            }
            break;

          default :
            throw new UnsupportedChartTypeException("Unknown gauge type."); 
        }
      }
    }

    gauge.setProperty(Gauge.PROP_GAUGE_TYPE, gaugeType);

    // @3D
    if (chartDisplay != null)
    {
      ChartStyle chartStyle = chartDisplay.getStyle();
      if (chartStyle != null)
      {
        ChartStyle.ChartEffect effect = chartStyle.effect;
        // To do
      }
    }

    // GaugeFormatSpec
    ChartFormatSpec fmt = gaugeView.getFormat();
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeCanvasFormat gaugeCanvasFmt = gaugeFmtSpec.getGaugeCanvasFormat();
      if (gaugeCanvasFmt != null)
      {
        // gauge rows
        short gaugePerRow = gaugeCanvasFmt.gaugesPerRow;
        // To do
      }
    }

    // Legend
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      ChartFormatSpec.LegendFormat legendFmt = gaugeFmtSpec.getLegendFormat();
      if (legendFmt != null)
      {
        ChartFormatSpec.LegendFormat.LegendPosition position = legendFmt.position;
        // To do
      }
    }

    // Enable actions
    if (chartDisplay != null)
    {
      chartDisplay.getClientEventEnabled();
      chartDisplay.getClientEventChannels();
      // To do
    }

    // GaugeDescription
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        GaugeFormatSpec.GaugeDescription.CustomGaugeFormat typeSpecificFmt = desc.typeSpecificFormat;
        if (typeSpecificFmt != null)
        {
          int arcLength = typeSpecificFmt.arcLength;
          // To do
        }
      }
    }

    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        GaugeFormatSpec.GaugeDescription.GaugeSize size = desc.gaugeSize;
        if (size != null)
        {
          switch (size)
          {
            default:
              break;
          }
        }
        short width = desc.width;
        // A width or height of 0 means unset and leaves that gauge dimension alone.
        if (width != 0)
          gauge.setProperty(Gauge.PROP_GAUGE_WIDTH, new Length(width, Length.Unit.PX));
        short height = desc.height;
        if (height != 0)
          gauge.setProperty(Gauge.PROP_GAUGE_HEIGHT, new Length(height, Length.Unit.PX));
      }
    }

    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        List<GaugeFormatSpec.GaugeDescription.GaugePointer> pointers = desc.gaugePointers;
        // Pointer style and color are copied only when there is exactly one pointer.
        if (pointers != null && pointers.size() == 1)
        {
          GaugeFormatSpec.GaugeDescription.GaugePointer pointer = pointers.get(0);
          if (pointer != null)
          {
            GaugeFormatSpec.GaugeDescription.GaugePointer.PointerFormat pointerFmt = pointer.pointerFormat;
            if (pointerFmt != null)
            {
              GaugeFormatSpec.GaugeDescription.GaugePointer.NeedleStyle needleStyle = pointerFmt.needleStyle;
              if (needleStyle != null)
              {
                Gauge.IndicatorType indicatorType = Gauge.IndicatorType.NEEDLE;
                switch (needleStyle)
                {
                  case NEEDLE:
                    indicatorType = Gauge.IndicatorType.NEEDLE;
                    break;
                  case LINE:
                    indicatorType = Gauge.IndicatorType.LINE;
                    break;
                  case FILL:
                    indicatorType = Gauge.IndicatorType.FILL;
                    break;
                }
                // The needle style maps to the indicator type, with NEEDLE as the value kept for
                // an unlisted style.
                gauge.setProperty(Gauge.PROP_GAUGE_INDICATOR_TYPE, indicatorType);
              }
              // Gauge value color
              if (pointerFmt.color != null)
                gauge.setProperty(Gauge.PROP_GAUGE_INDICATOR_FILL_COLOR, saw2bipColor(pointerFmt.color));
            }
          }
        }
      }
    }

    // Gauge background and border color
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        oracle.bi.nanserver.svs.metadata.format.Color backgroundColor = desc.bgColor;
        oracle.bi.nanserver.svs.metadata.format.Color borderColor = desc.borderColor;
        // To do
      }
    }

    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeCanvasFormat canvasFmt = gaugeFmtSpec.getGaugeCanvasFormat();
      if (canvasFmt != null)
      {
        // Gauge canvas background color
        if (canvasFmt.bgColor != null)
        {
          // The canvas background becomes the gauge background fill.
          gauge.setProperty(Gauge.PROP_GAUGE_BACKGROUND_FILL_COLOR, saw2bipColor(canvasFmt.bgColor));
        }
        boolean showGradient = canvasFmt.showGradient;
        // To do
        // Gauge canvas border color
        if (canvasFmt.borderColor != null)
        {
          // The canvas border color is drawn as a 1px solid border on all four sides.
          gauge.setProperty("border-top", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, saw2bipColor(canvasFmt.borderColor)));
          gauge.setProperty("border-right", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, saw2bipColor(canvasFmt.borderColor)));
          gauge.setProperty("border-bottom", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, saw2bipColor(canvasFmt.borderColor)));
          gauge.setProperty("border-left", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, saw2bipColor(canvasFmt.borderColor)));
        }
      }
    }

    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        GaugeFormatSpec.GaugeDescription.GaugeScale scale = desc.gaugeScale;
        if (scale != null)
        {
          // Bounds are copied only for a non-default scale and only when they are numeric
          // literals; variable or column bounds leave the gauge range unset.
          if (!scale.scaleDefault)
          {
            Expression min = scale.scaleMin;
            if (min != null && min instanceof NumericExpression)
            {
              NumericExpression minNum = (NumericExpression)min;
              gauge.setProperty(Gauge.PROP_GAUGE_MIN_VALUE, minNum.getValue());
            }
            Expression max = scale.scaleMax;
            if (max != null && max instanceof NumericExpression)
            {
              NumericExpression maxNum = (NumericExpression)max;
              gauge.setProperty(Gauge.PROP_GAUGE_MAX_VALUE, maxNum.getValue());
            }
          }
          if (!scale.defaultTicks)
          {
            GaugeFormatSpec.GaugeDescription.GaugeScale.GaugeTicks majorTicks = scale.majorTicks;
            if (majorTicks != null && majorTicks.display)
            {
              int majorTicksNumber = majorTicks.number;
              // To do
            }
            GaugeFormatSpec.GaugeDescription.GaugeScale.GaugeTicks minorTicks = scale.minorTicks;
            if (minorTicks != null && minorTicks.display)
            {
              int minorTicksNumber = minorTicks.number;
              // To do
            }
          }
        }
      }
    }

    // Gauge row label
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeCanvasFormat canvasFmt = gaugeFmtSpec.getGaugeCanvasFormat();
      if (canvasFmt != null)
      {
        // The row label starts as the title caption text, or empty. It is replaced by the joined
        // measure labels when useMeasureNameAsTitle is set, then cut to the caption's truncate
        // length. Example: measures Revenue and Cost with truncate length 8 give "Revenue,".
        String titleText = "";
        ChartTitle title = canvasFmt.title;
        if (title != null)
        {
          Caption caption = title.getCaption();
          if (caption != null)
          {
            String text = caption.getText();
            if (text != null)
              titleText = text;
          }
        }
        if (canvasFmt.useMeasureNameAsTitle)
          titleText = measureNames.toString();

        // Math.min keeps the cut within the text, so a truncate length longer than the label
        // leaves it whole.
        if (title != null)
        {
          Caption caption = title.getCaption();
          if (caption != null && caption.isTruncate())
          {
            int truncateLength = caption.getTruncateLength();
            titleText = titleText.substring(0, Math.min(truncateLength, titleText.length()));
          }
        }

        gauge.setProperty(Gauge.PROP_GAUGE_ROW_LABEL, titleText);
        if (title != null)
        {
          TextFormat textFmt = title.getTextFormat();
        }
      }
    }

    // ChartTitle
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        List<ChartTitle> titles = desc.gaugeTitles;
        if (titles != null)
        {
          for (ChartTitle title : titles)
          {
            if (title.titleType != null)
            {
              switch (title.titleType)
              {
                case TITLE:
                  Caption caption = title.getCaption();
                  TextFormat textFmt = title.getTextFormat();
                  // To do
                  break;
                case FOOTER:
                  Caption caption2 = title.getCaption();
                  TextFormat textFmt2 = title.getTextFormat();
                  // To do
                  break;
              }
            }
          }
        }
      }
    }

    // Gauge label text
    if (fmt != null)
    {
      ChartFormatSpec.LegendFormat legendFmt = fmt.getLegendFormat();
      if (legendFmt != null)
      {
        TextFormat textFmt = legendFmt.textFormat;
        if (textFmt != null)
        {
          textFmt.getFont();
          // To do
        }
      }
      if (fmt instanceof GaugeFormatSpec)
      {
        GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
        GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
        if (desc != null)
        {
          GaugeFormatSpec.GaugeDescription.GaugeScale scale = desc.gaugeScale;
          // To do
        }
        // Data label
        GaugeFormatSpec.GaugeCanvasFormat canvasFmt = gaugeFmtSpec.getGaugeCanvasFormat();
        if (canvasFmt != null)
        {
          ChartFormatSpec.DataLabels dataLabels = canvasFmt.dataLabels;
          // To do
        }
      }
    }

    // Goal
    // Ranges
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        GaugeFormatSpec.GaugeDescription.GaugeGoal goal = desc.gaugeGoal;
        List<ChartFormatSpec.ColorRange> ranges = desc.gaugeRanges;
        if (ranges != null)
        {
          // Range i sets threshold i + 1: its high value becomes that threshold's maximum and its
          // color the fill. Only the first three ranges have threshold properties, so later ones
          // are skipped.
          for (int i=0; i<ranges.size(); i++)
          {
            ChartFormatSpec.ColorRange range = ranges.get(i);

            Double high = range.rHigh;
            if (high != null)
            {
              // A range without a high value leaves that threshold's maximum unset but can still
              // give its color.
              String[] propNames = new String[]{Gauge.PROP_GAUGE_THRESHOLD1_MAX_VALUE, Gauge.PROP_GAUGE_THRESHOLD2_MAX_VALUE, Gauge.PROP_GAUGE_THRESHOLD3_MAX_VALUE};
              if (i < propNames.length)
                gauge.setProperty(propNames[i], high);
            }
            ChartFormatSpec.RangeValues labelType = range.labelType;
            if (labelType != null)
            {
              switch (labelType)
              {
                case CUSTOM:
                  List<Caption> label = range.markerLabel;
                  if (label != null && label.size() == 1)
                  {
                    Caption caption = label.get(0);
                    if (caption != null && caption.getType() == Caption.CaptionType.TEXT)
                    {
                      String captionText = caption.getText();
                      // To do
                    }
                  }
                  break;
                default:
                  break;
              }
            }
            oracle.bi.nanserver.svs.metadata.format.Color color = range.color;
            if (color != null)
            {
              // The fill color uses the same index as the maximum, so range two colors threshold
              // two.
              String[] propNames = new String[]{Gauge.PROP_GAUGE_THRESHOLD1_FILL_COLOR, Gauge.PROP_GAUGE_THRESHOLD2_FILL_COLOR, Gauge.PROP_GAUGE_THRESHOLD3_FILL_COLOR};
              if (i < propNames.length)
                gauge.setProperty(propNames[i], saw2bipColor(color));
            }
          }
        }
      }
    }

    return gauge;
  }

  protected void translateGeographicalMapPromptDefn(GeographicalMapPromptDefn defn, Container<?> parent)
    throws ConversionException
  {
    // To do
    throw new UnsupportedObjectTypeException();
  }

  protected void translateHeadlineViewDefn(HeadlineViewDefn defn, Container<?> parent)
    throws ConversionException
  {
    // To do
    throw new UnsupportedObjectTypeException();
  }

  protected void translateHeatmapViewDefn(HeatmapViewDefn defn, Container<?> parent)
    throws ConversionException
  {
    // To do
    throw new UnsupportedObjectTypeException();
  }

  /**
   * The static text caption is converted as plain markup and styled with the view's display format
   * before it is appended to the parent.
   */
  protected void translateHTMLViewDefn(HTMLViewDefn defn, Container<?> parent)
    throws ConversionException
  {
    HTMLView htmlView = defn;
    StaticTextDefn staticText = htmlView.getStaticText();
    if (staticText != null)
    {
      Caption caption = staticText.getCaption();
      if (caption != null)
      {
        boolean containsHtml = (caption.getType() == Caption.CaptionType.HTML) ? true : false;
        // A caption type specified as HTML is ignored.
        containsHtml = false;

        // Example: a caption "Q1 [b]Sales[/b]" becomes "Q1 " followed by a bold span around Sales.
        String html = saw2bipMarkup(caption.getText(), containsHtml);

        TextBox textBox = new TextBox(html);

        DisplayFormat displayFmt = htmlView.getDisplayFormat();
        if (displayFmt != null)
          applyDisplayFormat(textBox, displayFmt, null);

        ((Container<TextBox>)parent).addComponent(textBox);
      }
    }
  }

    protected void translateLegendViewDefn(LegendViewDefn defn, Container<?> parent) throws ConversionException {
        throw new UnsupportedObjectTypeException ();
    }

    protected void translateMapViewDefn(MapViewDefn defn, Container<?> parent) throws ConversionException {
        throw new UnsupportedObjectTypeException ();
    }

    protected void translateMicroChartViewDefn(MicroChartViewDefn defn, Container<?> parent) throws ConversionException {
        throw new UnsupportedObjectTypeException ();
    }

    /**
     * Error boundary for every view. Any Exception from translating defn is turned into a
     * localized message, HTML-encoded, added to the parent as a text box, then logged and stored.
     * If even the error box cannot be added, that second failure is ignored. Nested calls catch
     * their own failures first, so the error appears at the deepest view that failed.
     */
    protected void translateView(View defn, Container<?> parent) throws ConversionException {
        try {
            if (defn instanceof ViewDefn) {
                this.translateViewDefn((ViewDefn)defn, parent);
            }
            else {
                throw new UnknownObjectTypeException ();
            }
        }
        catch (Exception ex) {
            // Add the failure information to the output.
            try {
                    // The message names the view and a reason chosen by the exception class, and
                    // the encoding keeps any markup in names as text.
                    String msg  = createErrorMessage (defn, ex);
                    String html = ESAPI.encoder().encodeForHTML(msg);
                    TextBox the_textBox = new TextBox(html);
                
                @SuppressWarnings ("unchecked")
                Container<TextBox> container = (Container<TextBox>)parent;
                
                container.addComponent(the_textBox);
            }
            catch (Exception ex2) {
                // Here, we will silently swallow any additional failures since there is
                // no context to display them.
            }

            // Logged and recorded after the error box, so getHandledExceptions lists the failure
            // even when the box could not be added.
            Logger.log(this, ex);
            handledExceptions.add(ex);
        }
    }

    protected void translateNarrativeViewDefn(NarrativeViewDefn defn, Container<?> parent) throws ConversionException {
        throw new UnsupportedObjectTypeException ();
    }

    protected void translateNestedRequestViewDefn(NestedRequestViewDefn defn, Container<?> parent) throws ConversionException {
        // Nested requests produce no output.
    }

    protected void translateNoResultViewDefn(NoResultViewDefn defn, Container<?> parent) throws ConversionException {
        throw new UnsupportedObjectTypeException ();
    }

    /**
     * Analyzer and trellis views go to their own translators. Other pivots are laid out like table
     * views: the placeholder marks the spot, each section layer wraps it in a repeating section,
     * and at the end the placeholder is replaced by the main crosstab. The section edge's grand
     * total and each layer's subtotal position add summary crosstabs with section titles before or
     * after the detail.
     */
    protected void translatePivotViewDefn(PivotViewDefn defn, Container<?> parent) throws ConversionException {
        final PivotViewDefn pivotDefn = defn;
       
        if (pivotDefn instanceof AnalyzerViewDefn)
            this.translateAnalyzerViewDefn((AnalyzerViewDefn)pivotDefn, parent);
        else if (pivotDefn instanceof TrellisViewDefn)
            this.translateTrellisViewDefn ((TrellisViewDefn) pivotDefn, parent);
        else {
            @SuppressWarnings ("unchecked")
            Container<Component> currParent = (Container<Component>)parent;

            // Insert a place holder into the tree.
            // This would need to remain the last component, since I pilfer it when
            // necessary to create RED and RBED sections.
            TextBox dummyPlaceHolder = new TextBox ("", true);
            // The placeholder must be the last component added here, because every later step
            // locates the insertion point through it.
            currParent.addComponent(dummyPlaceHolder);

            PivotView pivotView = (PivotView) pivotDefn;

            EdgeBase sectionEdge = pivotView.getEdge(EdgeType.SECTION_EDGE);

            // Sections....
            LayoutGrid  sectionTitle    = null;

            if (sectionEdge != null) {
                // Haandle the grand total position
                DisplayGrandTotal displayGrandTotal = sectionEdge.getDefaultDisplayGrandTotal();

                if (displayGrandTotal != null) {
                    EdgeDefn.GrandTotalPosition grandTotalPosition = displayGrandTotal.getGrandTotalPosition();

                    if (grandTotalPosition != null) {
                        switch (grandTotalPosition) {
                        case BEFORE:
                        case AFTER: 
                            // For a BEFORE or AFTER grand total, an All Sections title and a
                            // summary crosstab are inserted at the placeholder's position, outside
                            // every section. A section edge without layers skips this.
                            if (sectionEdge.getLayers().size() > 0) {
                                @SuppressWarnings ("unchecked")
                                Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
                                        
                                int insertPos = container.getComponentIndex(dummyPlaceHolder);
                                        
                                // Now we remove it from the container
                                // Order of removal is significant.  We will be putting it back in-place.
                                container.removeComponent (dummyPlaceHolder);
                                        
                                // Index -1 makes the section title a single localized All Sections
                                // text styled by the grand total member format.
                                sectionTitle = translateTableViewDefn_SectionTitle ((TableView)pivotDefn, -1);

                                // Generate the cross-tab...
                                Crosstab summaryCrosstab = translatePivotViewDefn_Crosstab(pivotView, container);
                                        
                                // Example: AFTER yields placeholder, title, crosstab, so the
                                // sectioned detail comes first and the overall summary follows it.
                                Component [] comps = (grandTotalPosition == EdgeDefn.GrandTotalPosition.BEFORE) 
                                    ? new Component[] { sectionTitle, summaryCrosstab, dummyPlaceHolder }
                                    : new Component[] { dummyPlaceHolder, sectionTitle, summaryCrosstab };

                                for (Component comp : comps)
                                    container.addComponent (comp, insertPos++);
                            }
                            break;
                        default:
                            // Ignoring the NONE case...
                        }
                    }
                }
                
                // Each section layer wraps the placeholder in a new repeating section, so sections
                // nest in layer order.
                List<LayerBase> layers = sectionEdge.getLayers();

                if (layers != null) {
                    for(int i = 0; i < layers.size(); i++) {
                        // Create the Repeating section cell.
                        LayerBase layer = layers.get(i);

                        String columnId = layer.getColumnID();

                        // Find data element from model
                        BusinessView.DataElement dataElement = this.findDataElement(foundReports.size () - 1, columnId);

                        // Each section repeats over its data element, sorted by the report's sort
                        // entry for that column.
                        RepeatingSection rs = new RepeatingSection(new DataElementRef(dataElement));

                        applySorting (rs, pivotView.getReportCriteria(), columnId);

                        // Now we generate the section...
                        sectionTitle = translateTableViewDefn_SectionTitle ((TableView)pivotDefn, i);
           
                        // Handle the subtotal...
                        if (i < layers.size() - 1) {
                            // There are more layers under this one.

                            LayerBase iLayer = layer;
 
                            DisplaySubTotal displaySubTotal = iLayer.getDefaultDisplaySubTotal();

                            if (displaySubTotal != null) {
                                LevelDefn.SubTotalPosition subTotalPosition = displaySubTotal.getSubTotalPosition();

                                if (subTotalPosition != null) {
                                    switch (subTotalPosition) {
                                    // With no subtotal the section only wraps the placeholder.
                                    case NONE:
                                        {
                                            @SuppressWarnings ("unchecked")
                                            Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
                                        
                                            int insertPos = container.getComponentIndex(dummyPlaceHolder);
                                        
                                            // Now we remove it from the container
                                            // Order of removal is significant.  We will be putting it back in-place.
                                            container.removeComponent (dummyPlaceHolder);
                                        
                                            container.addComponent(rs, insertPos++);
                                        
                                            rs.addComponent(dummyPlaceHolder);
                                        }
                                        break;
                                    // BEFORE or AFTER puts the section title and a summary
                                    // crosstab inside this section, before or after the
                                    // placeholder, so each section instance shows its subtotal
                                    // crosstab next to its nested detail.
                                    case  BEFORE:
                                    case  AFTER:
                                        {
                                            @SuppressWarnings ("unchecked")
                                            Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
                                        
                                            int insertPos = container.getComponentIndex(dummyPlaceHolder);
                                        
                                            // Now we remove it from the container
                                            // Order of removal is significant.  We will be putting it back in-place.
                                            container.removeComponent (dummyPlaceHolder);
                                        
                                            container.addComponent(rs, insertPos++);

                                            // Generate the cross-tab...
                                            Crosstab summaryCrosstab = translatePivotViewDefn_Crosstab (pivotView, rs);

                                            // Example: BEFORE yields title, crosstab, placeholder
                                            // inside the section, so the subtotal precedes the
                                            // nested detail.
                                            Component [] comps = (subTotalPosition == LevelDefn.SubTotalPosition.BEFORE) 
                                                ? new Component[] { sectionTitle, summaryCrosstab, dummyPlaceHolder }
                                                : new Component[] { dummyPlaceHolder, sectionTitle, summaryCrosstab };

                                            for (Component comp : comps)
                                                rs.addComponent (comp);
                                        }
                                        break;
                                    // BEGIN or END adds a second repeating section on the same
                                    // column holding only the title and a summary crosstab, placed
                                    // before or after the detail section, so the subtotals form
                                    // one block of their own.
                                    case BEGIN:
                                    case END:
                                        {
                                            @SuppressWarnings ("unchecked")
                                            Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
                                        
                                            int insertPos = container.getComponentIndex(dummyPlaceHolder);
                                        
                                            // Now we remove it from the container
                                            // Order of removal is significant.  We will be putting it back in-place.
                                            container.removeComponent (dummyPlaceHolder);
                                        
                                            // The summary section repeats over the same data
                                            // element as the detail section.
                                            RepeatingSection summaryRs = new RepeatingSection(new DataElementRef(dataElement));
                                        
                                            // Now for some juggling.  We must add the summary and the detail
                                            // repeating sections into the container.

                                            Component [] comps = (subTotalPosition == LevelDefn.SubTotalPosition.BEGIN) 
                                                ? new Component[] { summaryRs, rs }
                                                : new Component[] { rs, summaryRs };

                                            for (Component comp : comps)
                                                container.addComponent (comp, insertPos++);

                                            // The summary section always holds: section-title, cross-tab
                                            summaryRs.addComponent(sectionTitle);

                                            // Generate the cross-tab...
                                            Crosstab summaryCrosstab = translatePivotViewDefn_Crosstab (pivotView, summaryRs);

                                            summaryRs.addComponent(summaryCrosstab);

                                            // And at the end, we tack on the dummyPlaceHolder.
                                            rs.addComponent(dummyPlaceHolder);
                                        }
                                        break;
                                    } // End switch
                                }
                            }
                        } else {
                            // The innermost layer puts its title inside its section ahead of the
                            // placeholder, so the main crosstab that replaces the placeholder
                            // appears under the full section title.
                            @SuppressWarnings ("unchecked")
                            Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
    
                            int insertPos = container.getComponentIndex(dummyPlaceHolder);
                            
                            // Now we remove it from the container
                            // Order of removal is significant. We will be putting it back in-place.
                            container.removeComponent (dummyPlaceHolder);
                            
                            container.addComponent(rs, insertPos++);
                            // This is the last section...which is pretty easy
                            rs.addComponent(sectionTitle);
                            rs.addComponent(dummyPlaceHolder);                            
                        }
                    }
                }
            }
            
            // Render the main pivot view.
            // We take the 'dummyPlaceHolder' and put the main crosstab in its place.

            @SuppressWarnings ("unchecked")
            Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
                                        
            // After the section loop the placeholder sits in the innermost section, or still in
            // the parent when there were none.
            int insertPos = container.getComponentIndex(dummyPlaceHolder);
                                        
            // Now we remove it from the container
            // Order of removal is significant. We will be putting it back in-place.
            container.removeComponent (dummyPlaceHolder);
            
            // A hidden crosstab comes back null, in which case only the sections and titles
            // remain.
            Crosstab crosstab = translatePivotViewDefn_Crosstab (pivotView, container);

            if (crosstab != null)
                container.addComponent (crosstab, insertPos++);
        }
    }

  /**
   * Builds one crosstab from the pivot view: width from the parent or the scroll size, section
   * content formatting, row and column headers with totals and subtotals, and a measure item for
   * each measure. Returns null when the section content is hidden, and callers then add nothing.
   */
  private Crosstab translatePivotViewDefn_Crosstab(PivotView pivotView, Container<?> parent) throws ConversionException {
    Crosstab crosstab = new Crosstab();

    // X1. Width. If specified.
    try {
      // A container that cannot report a width throws UnsupportedOperationException, which leaves
      // the width unset; with scrolling on, the view's own pixel width replaces it.
      Length parentWidth = parent.getWidth();
      if (parentWidth != null) {
        crosstab.setProperty("width", parentWidth);
      }
    } catch (UnsupportedOperationException ex) {}

    // X2. Scrolling/Paging
    boolean scrollingEnabled = pivotView.getScrollingEnabled();
    // A scroll width or height of 0 means unset and leaves that dimension alone.
    if (scrollingEnabled) {
      int width = pivotView.getWidth();
      if (width != 0)
        crosstab.setProperty("width", new Length(width, Length.Unit.PX));
      int height = pivotView.getHeight();
      if (height != 0)
        crosstab.setProperty("height", new Length(height, Length.Unit.PX));
    } else {
      pivotView.getDeckPosition();
      pivotView.getRowPerPage();
    }

    // X3. Column/Row headers
    pivotView.getHeadingDisplay();

    // X4. Greenbar formatting
    GreenBarFormat greenBarFmt = pivotView.getGreenBarFormat();
    if (greenBarFmt != null && greenBarFmt.isEnabled()) {
      greenBarFmt.getGreenBar();
      greenBarFmt.getFormatSpec();
    }

    // X5. Web Events
    boolean clientEventsEnabled = pivotView.getClientEventEnabled();
    if (clientEventsEnabled) {
      pivotView.getClientEventChannels();
    }

    // X6. Content formatting
    DisplayFormat sectionContent = pivotView.getSectionContent();
    // The check for hidden content comes first, so a hidden crosstab returns before any formatting
    // or header is built.
    if (sectionContent != null) {
      FormatSpec fmtSpec = sectionContent.getFormatSpec();
      if (fmtSpec != null) {
        MiscFormatProp miscFmtProp = fmtSpec.getMiscFormatProp();
        if (miscFmtProp != null && miscFmtProp.visibility == MiscFormatProp.Visibility.HIDDEN) {
          return null;
        }
        pivotView.getEdge(EdgeType.COLUMN_EDGE).isDependent();
        pivotView.getEdge(EdgeType.ROW_EDGE).isDependent();
      }
      // The four border properties are set to null after the section format is applied, so that
      // format gives the crosstab no outer border.
      applyDisplayFormat(crosstab, sectionContent, null);
      crosstab.setProperty("border-top", null);
      crosstab.setProperty("border-right", null);
      crosstab.setProperty("border-bottom", null);
      crosstab.setProperty("border-left", null);
    }

    // X7. Row Edge
    EdgeBase rowEdge = pivotView.getEdge(EdgeType.ROW_EDGE);
    if (rowEdge != null) {
      rowEdge.isShowColumnHeader();
      // XE1. Grand total
      Crosstab.TotalDisplay totalRow = Crosstab.TotalDisplay.NONE;
      // The row grand total defaults to NONE and follows the edge's grand total position when one
      // is given.
      DisplayGrandTotal displayGrandTotal = rowEdge.getDefaultDisplayGrandTotal();
      if (displayGrandTotal != null) {
        // XE1a. Grand total position
        EdgeDefn.GrandTotalPosition grandTotalPosition = displayGrandTotal.getGrandTotalPosition();
        if (grandTotalPosition != null) {
          switch (grandTotalPosition) {
            case NONE:
              totalRow = Crosstab.TotalDisplay.NONE;
              break;
            case BEFORE:
              totalRow = Crosstab.TotalDisplay.BEFORE;
              break;
            case AFTER:
              totalRow = Crosstab.TotalDisplay.AFTER;
              break;
          }
        }
      }
      // Total row labels get the header background, bold text and the localized Grand Total text
      // before the total's own formats override them.
      crosstab.setProperty(Crosstab.PROP_TOTAL_ROW, totalRow);
      crosstab.setProperty("total-row-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
      crosstab.setProperty("total-row-label-font-weight", Component.FontWeight.BOLD);
      crosstab.setProperty("total-row-label-text", NLSUtils.getString(locale, "GRAND_TOTAL", "Grand Total"));
      if (displayGrandTotal != null) {
        // XE1b. Grand total caption formatting
        CaptionDisplayFormat memberFmt = displayGrandTotal.getMemberFormat();
        // The member format styles the total label and the data body format the total values,
        // through their own property prefixes.
        if (memberFmt != null) {
          applyCaptionDisplayFormat(crosstab, memberFmt, "PROP_TOTAL_ROW_LABEL_");
        }
      }
      // XE1c. Grand total data body formatting
      crosstab.setProperty("total-row-font-weight", Component.FontWeight.BOLD);
      if (displayGrandTotal != null) {
        CaptionDisplayFormat dataBodyFmt = displayGrandTotal.getDataBodyFormat();
        if (dataBodyFmt != null) {
          applyCaptionDisplayFormat(crosstab, dataBodyFmt, "PROP_TOTAL_ROW_");
        }
      }
      // XE2. Layers
      List<LayerBase> layers = rowEdge.getLayers();
      if (layers != null) {
        // XE3. Column layer
        for (int i = 0; i < layers.size(); i++) {
          LayerBase layer = layers.get(i);
          // Only column layers become row headers; measure layers on the row edge add nothing
          // here.
          if (layer.getType() == LayerDefn.LayerDefnType.COLUMN) {
            String columnId = layer.getColumnID();
            Column column = pivotView.getReportCriteria().getColumn(columnId);
            BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);
            Crosstab.RowHeader rowHeader = new Crosstab.RowHeader(new DataElementRef(dataElement));
            crosstab.addRowHeader(rowHeader);
            applySorting(rowHeader, pivotView.getReportCriteria(), columnId);
            column.getColumnHeading();

            layer.getHeaderFormat();
            // Headers start black for numbers and in the non-number color otherwise, then the
            // column's display format and the layer's member format may override these defaults.
            rowHeader.setProperty("color", dataElement.isNumberType() ? BIEE_NUMBER_COLOR : BIEE_NON_NUMBER_COLOR);
            rowHeader.setProperty("background-color", BIEE_HEADER_BACKGROUND_COLOR);
            rowHeader.setProperty("font-weight", Component.FontWeight.NORMAL);
            rowHeader.setProperty("vertical-align", Component.VerticalAlign.TOP);

            // The column's display format is kept for the subtotal label formatting below.
            DisplayFormat columnDisplayFmt = column.getDisplayFormat();
            if (columnDisplayFmt != null) {
              applyDisplayFormat(rowHeader, columnDisplayFmt, null);
            }
            CaptionDisplayFormat memberFmt = layer.getMemberFormat();
            if (memberFmt != null) {
              applyCaptionDisplayFormat(rowHeader, memberFmt, null);
            }
            // XE4. Layer subtotals
            if (i < layers.size() - 1) {
              // XE4a. Display
              Crosstab.SubtotalDisplay subtotalDisplay = Crosstab.SubtotalDisplay.NONE;
              // Subtotals are considered for every layer but the last in the edge. Each such layer
              // rewrites the crosstab-wide PROP_SUBTOTAL_ROW, so the last one before the innermost
              // decides it.
              DisplaySubTotal displaySubTotal = layer.getDefaultDisplaySubTotal();
              if (displaySubTotal != null) {
                LevelDefn.SubTotalPosition subTotalPosition = displaySubTotal.getSubTotalPosition();
                if (subTotalPosition != null) {
                  switch (subTotalPosition) {
                    case NONE:
                      subtotalDisplay = Crosstab.SubtotalDisplay.NONE;
                      break;
                    case BEFORE:
                      subtotalDisplay = Crosstab.SubtotalDisplay.BEFORE;
                      break;
                    case AFTER:
                      subtotalDisplay = Crosstab.SubtotalDisplay.AFTER;
                      break;
                  }
                }
              }
              // Subtotal labels follow the same layering as headers: defaults, then the column
              // format, the member format and the subtotal's own member format, each under the
              // subtotal label prefix.
              crosstab.setProperty(Crosstab.PROP_SUBTOTAL_ROW, subtotalDisplay);
              rowHeader.setProperty("subtotal-row-label-color", dataElement.isNumberType() ? BIEE_NUMBER_COLOR : BIEE_NON_NUMBER_COLOR);
              rowHeader.setProperty("subtotal-row-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
              rowHeader.setProperty("subtotal-row-label-font-weight", Component.FontWeight.BOLD);
              rowHeader.setProperty("subtotal-row-label-text", NLSUtils.getString(locale, "TOTAL", "Total"));
              // XE4c. Caption formatting
              if (columnDisplayFmt != null) {
                applyDisplayFormat(rowHeader, columnDisplayFmt, "PROP_SUBTOTAL_ROW_LABEL_");
              }
              if (memberFmt != null) {
                applyCaptionDisplayFormat(rowHeader, memberFmt, "PROP_SUBTOTAL_ROW_LABEL_");
              }
              if (displaySubTotal != null) {
                CaptionDisplayFormat subtotalMemberFmt = displaySubTotal.getMemberFormat();
                if (subtotalMemberFmt != null) {
                  applyCaptionDisplayFormat(rowHeader, subtotalMemberFmt, "PROP_SUBTOTAL_ROW_LABEL_");
                }
              }
              if (displaySubTotal != null) {
                displaySubTotal.getDataBodyFormat();
              }
            }
          } else if (layer.getType() == LayerDefn.LayerDefnType.MEASURE) {
          }
        }
      }
    }
    // X8. Column Edge
    EdgeBase columnEdge = pivotView.getEdge(EdgeType.COLUMN_EDGE);
    if (columnEdge != null) {
      List<LayerBase> layers = columnEdge.getLayers();
      columnEdge.isShowColumnHeader();
      // XE1. Grand total
      Crosstab.TotalDisplay totalColumn = Crosstab.TotalDisplay.NONE;
      // The column grand total is read the same way as the row grand total.
      DisplayGrandTotal displayGrandTotal = columnEdge.getDefaultDisplayGrandTotal();
      if (displayGrandTotal != null) {
        // XE1a. Grand total position
        EdgeDefn.GrandTotalPosition grandTotalPosition = displayGrandTotal.getGrandTotalPosition();
        if (grandTotalPosition != null) {
          switch (grandTotalPosition) {
            case NONE:
              totalColumn = Crosstab.TotalDisplay.NONE;
              break;
            case BEFORE:
              totalColumn = Crosstab.TotalDisplay.BEFORE;
              break;
            case AFTER:
              totalColumn = Crosstab.TotalDisplay.AFTER;
              break;
          }
        }
      }
      // Without any column layer, the grand total column is always shown after
      if (totalColumn == Crosstab.TotalDisplay.NONE) {
        // Example: a column edge holding only the measure layer has no column layers, so a NONE
        // total becomes AFTER.
        int columnHeaderCnt = 0;
        if (layers != null) {
          for (LayerBase layer : layers) {
            if (layer.getType() == LayerDefn.LayerDefnType.COLUMN) {
              ++columnHeaderCnt;
            }
          }
        }
        if (columnHeaderCnt == 0) {
          totalColumn = Crosstab.TotalDisplay.AFTER;
        }
      }
      // Total column labels get the header background, bold text and the localized Grand Total
      // text.
      crosstab.setProperty(Crosstab.PROP_TOTAL_COLUMN, totalColumn);
      crosstab.setProperty("total-column-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
      crosstab.setProperty("total-column-label-font-weight", Component.FontWeight.BOLD);
      crosstab.setProperty("total-column-label-text", NLSUtils.getString(locale, "GRAND_TOTAL", "Grand Total"));
      if (displayGrandTotal != null) {
        // XE1b. Grand total caption formatting
        CaptionDisplayFormat memberFmt = displayGrandTotal.getMemberFormat();
        if (memberFmt != null) {
          applyCaptionDisplayFormat(crosstab, memberFmt, "PROP_TOTAL_COLUMN_LABEL_");
        }
      }
      // XE1c. Grand total data body formatting
      crosstab.setProperty("total-column-font-weight", Component.FontWeight.BOLD);
      if (displayGrandTotal != null) {
        CaptionDisplayFormat dataBodyFmt = displayGrandTotal.getDataBodyFormat();
        if (dataBodyFmt != null) {
          applyCaptionDisplayFormat(crosstab, dataBodyFmt, "PROP_TOTAL_COLUMN_");
        }
      }
      // XE2. Layers
      if (layers != null) {
        // Column layers become column headers and a measure layer becomes the measure header.
        for (int i = 0; i < layers.size(); i++) {
          LayerBase layer = layers.get(i);
          if (layer.getType() == LayerDefn.LayerDefnType.COLUMN) {
            String columnId = layer.getColumnID();
            Column column = pivotView.getReportCriteria().getColumn(columnId);
            BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);
            Crosstab.ColumnHeader columnHeader = new Crosstab.ColumnHeader(new DataElementRef(dataElement));
            crosstab.addColumnHeader(columnHeader);
            applySorting(columnHeader, pivotView.getReportCriteria(), columnId);

            layer.getHeaderFormat();
            // Column headers take the same default colors as row headers, before formats override
            // them.
            columnHeader.setProperty("color", dataElement.isNumberType() ? BIEE_NUMBER_COLOR : BIEE_NON_NUMBER_COLOR);
            columnHeader.setProperty("background-color", BIEE_HEADER_BACKGROUND_COLOR);
            columnHeader.setProperty("font-weight", Component.FontWeight.NORMAL);
            DisplayFormat columnDisplayFmt = column.getDisplayFormat();
            if (columnDisplayFmt != null) {
              applyDisplayFormat(columnHeader, columnDisplayFmt, null);
            }
            CaptionDisplayFormat memberFmt = layer.getMemberFormat();
            if (memberFmt != null) {
              applyCaptionDisplayFormat(columnHeader, memberFmt, null);
            }
            // XE4. Layer subtotals
            if (i < layers.size() - 1) {
              // XE4a. Display
              DisplaySubTotal displaySubTotal = layer.getDefaultDisplaySubTotal();
              Crosstab.SubtotalDisplay subtotalDisplay = Crosstab.SubtotalDisplay.NONE;
              if (displaySubTotal != null) {
                LevelDefn.SubTotalPosition subTotalPosition = displaySubTotal.getSubTotalPosition();
                if (subTotalPosition != null) {
                  switch (subTotalPosition) {
                    case NONE:
                      subtotalDisplay = Crosstab.SubtotalDisplay.NONE;
                      break;
                    case BEFORE:
                      subtotalDisplay = Crosstab.SubtotalDisplay.BEFORE;
                      break;
                    case AFTER:
                      subtotalDisplay = Crosstab.SubtotalDisplay.AFTER;
                      break;
                  }
                }
              }
              // As for rows, each non-last column layer rewrites the crosstab-wide
              // PROP_SUBTOTAL_COLUMN.
              crosstab.setProperty(Crosstab.PROP_SUBTOTAL_COLUMN, subtotalDisplay);
              columnHeader.setProperty("subtotal-column-label-color", dataElement.isNumberType() ? BIEE_NUMBER_COLOR : BIEE_NON_NUMBER_COLOR);
              columnHeader.setProperty("subtotal-column-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
              columnHeader.setProperty("subtotal-column-label-font-weight", Component.FontWeight.BOLD);
              columnHeader.setProperty("subtotal-column-label-text", NLSUtils.getString(locale, "TOTAL", "Total"));
              // XE4c. Caption formatting
              if (columnDisplayFmt != null) {
                applyDisplayFormat(columnHeader, columnDisplayFmt, "PROP_SUBTOTAL_COLUMN_LABEL_");
              }
              if (memberFmt != null) {
                applyCaptionDisplayFormat(columnHeader, memberFmt, "PROP_SUBTOTAL_COLUMN_LABEL_");
              }
              if (displaySubTotal != null) {
                CaptionDisplayFormat subtotalMemberFmt = displaySubTotal.getMemberFormat();
                if (subtotalMemberFmt != null) {
                  applyCaptionDisplayFormat(columnHeader, subtotalMemberFmt, "PROP_SUBTOTAL_COLUMN_LABEL_");
                }
              }
              if (displaySubTotal != null) {
                displaySubTotal.getDataBodyFormat();
              }
            }
          } else if (layer.getType() == LayerDefn.LayerDefnType.MEASURE) {
            // The measure header is set once per measure layer; total, measure and subtotal labels
            // get the header background and left alignment.
            Crosstab.MeasureHeader measureHeader = new Crosstab.MeasureHeader();
            crosstab.setMeasureHeader(measureHeader);
            // XT4a. Total
            measureHeader.setProperty("total-measure-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
            measureHeader.setProperty("total-measure-label-font-weight", Component.FontWeight.BOLD);
            measureHeader.setProperty("total-measure-label-text-align", Component.TextAlign.LEFT);
            // XT4b. Measure
            measureHeader.setProperty("measure-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
            measureHeader.setProperty("measure-label-font-weight", Component.FontWeight.NORMAL);
            measureHeader.setProperty("measure-label-text-align", Component.TextAlign.LEFT);
            CaptionDisplayFormat memberFmt = layer.getMemberFormat();
            if (memberFmt != null) {
              applyCaptionDisplayFormat(measureHeader, memberFmt, "PROP_MEASURE_LABEL_");
            }
            // XT4c. Subtotal
            if (i < layers.size() - 1) {
              // XE4a. Display
              DisplaySubTotal displaySubTotal = layer.getDefaultDisplaySubTotal();
              // Subtotal measure labels are styled only when the measure layer is not the last in
              // the edge.
              if (displaySubTotal != null) {
                displaySubTotal.getSubTotalPosition();
              }

                measureHeader.setProperty("subtotal-measure-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
                measureHeader.setProperty("subtotal-measure-label-font-weight", Component.FontWeight.BOLD);
                measureHeader.setProperty("subtotal-measure-label-text-align", Component.TextAlign.LEFT);

                if (displaySubTotal != null) {
                  CaptionDisplayFormat subtotalMemberFmt = displaySubTotal.getMemberFormat();
                  if (subtotalMemberFmt != null) {
                    applyCaptionDisplayFormat(measureHeader, subtotalMemberFmt, "PROP_SUBTOTAL_MEASURE_LABEL_");
                  }
                }
                measureHeader.setProperty("font-weight", Component.FontWeight.BOLD);
                if (displaySubTotal != null) {
                  CaptionDisplayFormat subtotalDataBodyFmt = displaySubTotal.getDataBodyFormat();
                  if (subtotalDataBodyFmt != null) {
                    applyCaptionDisplayFormat(measureHeader, subtotalDataBodyFmt, null);
                  }
                }
            }
          }
        }
      }
    }
    // X9. Measures
    List<MeasureDefn> measures = pivotView.getMeasures();
    // Each measure becomes a measure item labelled with its data element label. Label formats
    // apply in the order table heading, column heading, member format; value formats in the order
    // column format, data body format. Later calls win where they set the same property.
    if (measures != null) {
      for (MeasureDefn measure : measures) {
        String columnId = measure.getColumnID();
        Column column = pivotView.getReportCriteria().getColumn(columnId);
        // XM1. Find data element
        BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);

        // XM2. Determine Formula
        oracle.xdo.saw2bip.metadata.expression.Expression formulaExpr = null;
        FunctionCall funcCall;
        try {
          Function func = Function.SUMMATION;
          AggregationRule aggRule = measure.getAggRule();
          if (aggRule != null) {
            func = saw2bipFunction(aggRule);
          }
          funcCall = new FunctionCall(func);
          if (funcCall.getParameterCount() == 1) {
            funcCall.setParameter(0, new DataElementRef(dataElement));
          }
        } catch (UnsupportedFunctionException ex) {
          throw ex;
        } catch (Exception ex) {
          throw new UnsupportedFormulaException("Formula could not be imported.");
        }
        formulaExpr = funcCall;

        // XM3. Measure item
        Crosstab.MeasureItem measureItem = new Crosstab.MeasureItem((FunctionCall) formulaExpr);
        // The label starts as the data element label; a TEXT caption in the formats below may
        // replace it.
        measureItem.setProperty("measure-label-text", dataElement.getLabel());
        crosstab.addMeasureItem(measureItem);
        // Data formatting uses the aggregate formula's return type, so the numeric default mask
        // applies when the function returns a number.
        applyDataFormatting(measureItem, formulaExpr, column, null);
        DisplayFormat columnDisplayFmt = column.getDisplayFormat();
        if (columnDisplayFmt != null) {
          List<ConditionalFormatSpec> cfs = columnDisplayFmt.getConditionalFormatSpecs();
          if (cfs != null) {
            for (ConditionalFormatSpec cf : cfs) {
              // A conditional format that cannot be converted is skipped so the rest of the
              // crosstab still translates.
              try {
                applyConditionalFormatting(measureItem, cf);
              } catch (Exception ex) {}
            }
          }
        }
        // Heading captions go under the PROP_MEASURE_LABEL_ prefix and style the label, not the
        // values.
        CaptionDisplayFormat tableHeading = column.getTableHeading();
        if (tableHeading != null) {
          applyCaptionDisplayFormat(measureItem, tableHeading, "PROP_MEASURE_LABEL_");
        }
        CaptionDisplayFormat columnHeading = column.getColumnHeading();
        if (columnHeading != null) {
          applyCaptionDisplayFormat(measureItem, columnHeading, "PROP_MEASURE_LABEL_");
        }
        CaptionDisplayFormat memberFmt = measure.getMemberFormat();
        if (memberFmt != null) {
          applyCaptionDisplayFormat(measureItem, memberFmt, "PROP_MEASURE_LABEL_");
        }
        // The column format applied without a prefix styles the measure values.
        if (columnDisplayFmt != null) {
          applyDisplayFormat(measureItem, columnDisplayFmt, null);
        }
        CaptionDisplayFormat dataBodyFmt = measure.getDataBodyFormat();
        if (dataBodyFmt != null) {
          applyCaptionDisplayFormat(measureItem, dataBodyFmt, null);
        }

        // XM4. Row subtotals
        measureItem.setProperty("subtotal-row-font-weight", Component.FontWeight.BOLD);
        // The data body format applies to row subtotals as well as to the plain values.
        if (dataBodyFmt != null) {
          applyCaptionDisplayFormat(measureItem, dataBodyFmt, "PROP_SUBTOTAL_ROW_");
        }
        if (rowEdge != null) {
          List<LayerBase> layers = rowEdge.getLayers();
          if (layers != null) {
            // Subtotal data body formatting is applied only when exactly one column layer defines a subtotal
            DisplaySubTotal soleDisplaySubTotal = null;
            List<LayerBase> columnTypeLayers = new ArrayList<LayerBase>();
            for (LayerBase layer : layers) {
              if (layer.getType() == LayerDefn.LayerDefnType.COLUMN) {
                columnTypeLayers.add(layer);
              }
            }
            // The last column layer is left out because the innermost level has no subtotal.
            // Example: layers A, B, C with a subtotal on A only apply A's body format, while
            // subtotals on both A and B apply neither.
            for (int i = 0; i < columnTypeLayers.size() - 1; i++) {
              LayerBase columnLayer = columnTypeLayers.get(i);
              DisplaySubTotal displaySubTotal = columnLayer.getDefaultDisplaySubTotal();
              if (displaySubTotal != null) {
                if (soleDisplaySubTotal != null) {
                  soleDisplaySubTotal = null;
                  break;
                }
                soleDisplaySubTotal = displaySubTotal;
              }
            }
            if (soleDisplaySubTotal != null) {
              CaptionDisplayFormat subtotalDataBodyFmt = soleDisplaySubTotal.getDataBodyFormat();
              if (subtotalDataBodyFmt != null) {
                applyCaptionDisplayFormat(measureItem, subtotalDataBodyFmt, "PROP_SUBTOTAL_ROW_");
              }
            }
          }
        }

        // XM5. Column subtotals
        measureItem.setProperty("subtotal-column-font-weight", Component.FontWeight.BOLD);
        if (dataBodyFmt != null) {
          applyCaptionDisplayFormat(measureItem, dataBodyFmt, "PROP_SUBTOTAL_COLUMN_");
        }
        if (columnEdge != null) {
          List<LayerBase> layers = columnEdge.getLayers();
          if (layers != null) {
            DisplaySubTotal soleDisplaySubTotal = null;
            List<LayerBase> columnTypeLayers = new ArrayList<LayerBase>();
            for (LayerBase layer : layers) {
              if (layer.getType() == LayerDefn.LayerDefnType.COLUMN) {
                columnTypeLayers.add(layer);
              }
            }
            // Same single-subtotal rule for column subtotals.
            for (int i = 0; i < columnTypeLayers.size() - 1; i++) {
              LayerBase columnLayer = columnTypeLayers.get(i);
              DisplaySubTotal displaySubTotal = columnLayer.getDefaultDisplaySubTotal();
              if (displaySubTotal != null) {
                if (soleDisplaySubTotal != null) {
                  soleDisplaySubTotal = null;
                  break;
                }
                soleDisplaySubTotal = displaySubTotal;
              }
            }
            if (soleDisplaySubTotal != null) {
              CaptionDisplayFormat subtotalDataBodyFmt = soleDisplaySubTotal.getDataBodyFormat();
              if (subtotalDataBodyFmt != null) {
                applyCaptionDisplayFormat(measureItem, subtotalDataBodyFmt, "PROP_SUBTOTAL_COLUMN_");
              }
            }
          }
        }

        // XM6. Grand totals
        measureItem.setProperty("total-measure-label-color", Color.Keyword.BLACK.getColor());
        // Grand total measure labels are black on the header background and bold.
        measureItem.setProperty("total-measure-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
        measureItem.setProperty("total-measure-label-font-weight", Component.FontWeight.BOLD);
        if (columnEdge != null) {
          DisplayGrandTotal columnDisplayGrandTotal = columnEdge.getDefaultDisplayGrandTotal();
          if (columnDisplayGrandTotal != null) {
            CaptionDisplayFormat columnMemberFmt = columnDisplayGrandTotal.getMemberFormat();
            if (columnMemberFmt != null) {
              applyCaptionDisplayFormat(measureItem, columnMemberFmt, "PROP_TOTAL_COLUMN_LABEL_");
            }
          }
        }
        // Grand total values are bold, then take the column format, the data body format and the
        // column grand total body format, in that order.
        measureItem.setProperty("total-column-font-weight", Component.FontWeight.BOLD);
        if (columnDisplayFmt != null) {
          applyDisplayFormat(measureItem, columnDisplayFmt, "PROP_TOTAL_COLUMN_");
        }
        if (dataBodyFmt != null) {
          applyCaptionDisplayFormat(measureItem, dataBodyFmt, "PROP_TOTAL_COLUMN_");
        }
        if (columnEdge != null) {
          DisplayGrandTotal columnDisplayGrandTotal = columnEdge.getDefaultDisplayGrandTotal();
          if (columnDisplayGrandTotal != null) {
            CaptionDisplayFormat totalDataBodyFmt = columnDisplayGrandTotal.getDataBodyFormat();
            if (totalDataBodyFmt != null) {
              applyCaptionDisplayFormat(measureItem, totalDataBodyFmt, "PROP_TOTAL_COLUMN_");
            }
          }
        }
      }
    }

    return crosstab;
  }

	protected void translateProjectDefn(ProjectDefn defn, Container<?> parent) throws ConversionException {
		throw new UnsupportedObjectTypeException();
	}

	/**
	 * Walks every prompt in every step but produces output only for column filter prompts that set
	 * exactly one presentation variable: a text box with the label and the operator text, then a
	 * data field bound to the parameter named by that variable. Other prompt kinds add nothing.
	 */
	protected void translatePromptViewDefn(
			PromptViewDefn defn, Container<?> parent) throws ConversionException {

		PromptViewDefn promptView = defn;

		// A null collection, step list or prompt list adds nothing.
		PromptCollectionDefn promptCollection = promptView.getPromptCollection();
		if (promptCollection != null) {
			List<PromptStepDefn> promptSteps = promptCollection.getPromptSteps();
			if (promptSteps != null) {
				for (PromptStepDefn promptStep : promptSteps) {
					List<PromptDefn> prompts = promptStep.getPrompts();
					if (prompts != null) {
						for (int i = 0; i < prompts.size(); i ++) {
							PromptDefn prompt = prompts.get(i);
							
							StringBuffer label = new StringBuffer();
							String presentationVarName = null;
							
							// The label is built from the caption text and the operator's display
							// text, each followed by a space.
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
										// The operator text comes from whichever expression kind
										// the operator produces; other kinds leave it out of the
										// label.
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
								if ((setPromptVariables != null) && (setPromptVariables.size() == 1)) {
									// currently only supporting one set prompt variable
									PromptVariableDefn promptVariable = setPromptVariables.get(0);
									if (promptVariable != null) {
										// Only a presentation variable names a parameter; a
										// session variable leaves presentationVarName null, so the
										// prompt produces no output.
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

							// Output is added only when a presentation variable name was found for
							// this prompt.
							if (presentationVarName != null) {
								@SuppressWarnings("unchecked")
								Container<Component> container = (Container<Component>)parent;
								
								if (label != null) {
									TextBox labelText = new TextBox(label + " ", false);
									container.addComponent(labelText);
								}
								
								// insert a data field representing the prompt parameter
								BusinessView.DataElement parameterDataElement = findParameterDataElement(presentationVarName);
								
								// findParameterDataElement throws when no top-level data element
								// has that name, which fails the whole prompt view.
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
		
		ReportDefn reportDefn = defn;
		if (reportDefn instanceof ProjectDefn) {
			translateProjectDefn((ProjectDefn)reportDefn, parent);
		} else {
			throw new UnknownObjectTypeException();
		}
	}
	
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
		TableViewDefn tableViewDefn = defn;
		
		if (tableViewDefn instanceof PivotViewDefn) {
			
			translatePivotViewDefn((PivotViewDefn)tableViewDefn, parent);
			
		} else if (tableViewDefn instanceof HeadlineViewDefn) {
			
			translateHeadlineViewDefn((HeadlineViewDefn)tableViewDefn, parent);
			
		} else if (tableViewDefn instanceof HeatmapViewDefn) {
			
			translateHeatmapViewDefn((HeatmapViewDefn)tableViewDefn, parent);
			
		} else {
			@SuppressWarnings("unchecked")
			Container<Component> currParent = (Container<Component>)parent;
			
			// create a dummy textbox to mark where to insert components into the parent
			TextBox dummyPlaceHolder = new TextBox("", true);
			// The placeholder marks where sections and the table go, as in translateChartViewDefn.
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
						// Columns resolve against the data group of the report being translated.
						BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);
						RepeatingSection rs = new RepeatingSection(new DataElementRef(dataElement));
						applySorting(rs, ((TableView)tableViewDefn).getReportCriteria(), columnId);
						// The title for layer i lists the section columns up to i.
						LayoutGrid sectionTitle = translateTableViewDefn_SectionTitle((TableView)tableViewDefn, i);
						
						// For outer layers only a NONE subtotal wraps the placeholder in a
						// section; other positions add no section for that layer.
						if (i < layers.size() - 1) {
							DisplaySubTotal displaySubTotal = layer.getDefaultDisplaySubTotal();
							if (displaySubTotal != null) {
								LevelDefn.SubTotalPosition subTotalPosition = displaySubTotal.getSubTotalPosition();
								if (subTotalPosition != null) {
									switch (subTotalPosition) {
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

			// The placeholder's final parent is the innermost section, so the table lands there.
			@SuppressWarnings("unchecked")
			Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
			int insertPos = container.getComponentIndex(dummyPlaceHolder);
			container.removeComponent(dummyPlaceHolder);
			// A hidden table returns null, leaving only the sections and titles.
			Table table = translateTableViewDefn_Table((TableView)tableViewDefn);
			if (table != null) {
				container.addComponent(table, insertPos++);
			}
		}
	}
	
	/**
	 * Builds a grid with a row for each group of section columns. Each visible layer up to
	 * sectionIdx adds its label (when column headers are shown), a space, its value and a space; a
	 * layer marked as a new row starts another row. sectionIdx -1 produces one localized All
	 * Sections text instead. The edge's display format styles every cell.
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
			// The edge format is applied to the first cell here and to each new row's cell below.
			if (displayFmt != null) {
				applyDisplayFormat(currCell, displayFmt, null);
			}
			
			// Index -1 is reserved for the grand total summary.
			if (sectionIdx != -1) {
				List<LayerBase> layers = sectionEdge.getLayers();
				if (layers != null) {
					if (sectionIdx > layers.size()) {
						throw new IllegalArgumentException();
					}
					
					for (int i = 0; i <= sectionIdx; i ++) {
						LayerBase layer = layers.get(i);
						
						String columnId = layer.getColumnID();
						
						Column column = tableView.getReportCriteria().getColumn(columnId);
						
						BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);
						
						// SimpleTextBox gathers the heading formats as properties and is rendered
						// to HTML by toTextBox.
						SimpleTextBox headingText = new SimpleTextBox(
								dataElement.getLabel(), false);
							
						DataField dataField = new DataField(new DataElementRef(dataElement));
						
						LayerDefn.VisibilityType visibility = layer.getVisibility();
						// Hidden layers are skipped, though they still count in the index range.
						if (visibility != LayerDefn.VisibilityType.HIDDEN) {
							// start a new row?
							boolean newRow = layer.isNewRow();
							// A new row gets the edge format again because it was applied only to
							// the first cell.
							if (newRow) {
								// add row, set currCell
								layoutGrid.addComponent(new LayoutGrid.Row());
								currCell = layoutGrid.getCell(layoutGrid.getComponentCount() - 1, 0);
								
								if (displayFmt != null) {
									applyDisplayFormat(currCell, displayFmt, null);
								}
							}
							
							layer.isShowOnce();

							CaptionDisplayFormat columnHeading = column.getColumnHeading();
							if (columnHeading != null) {
								applyCaptionDisplayFormat(headingText, columnHeading, null);
							}
							
							// heading format
							CaptionDisplayFormat headerFmt = layer.getHeaderFormat();
							// The layer header format is applied after the column heading, so it
							// wins where both set a property.
							if (headerFmt != null) {
								applyCaptionDisplayFormat(headingText, headerFmt, null);
							}
							
							DisplayFormat columnDisplayFmt = column.getDisplayFormat();
							if (columnDisplayFmt != null) {
								applyDisplayFormat(dataField, columnDisplayFmt, null);
							}
							
							CaptionDisplayFormat memberFmt = layer.getMemberFormat();
							if (memberFmt != null) {
								applyCaptionDisplayFormat(dataField, memberFmt, null);
							}
							
							if (i < layers.size()) {
								if (i == sectionIdx) {
									// Only the current section's layer gets its subtotal member
									// format on the value.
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
							
							// With column headers off, only values and spacers are added.
							if (showColumnHeader) {
								currCell.addComponent(headingText.toTextBox());
								
								// use a text box to separate the label from the data value
								currCell.addComponent(new TextBox(" ", false));
							}
							// The value field is followed by a spacer so the next pair does not
							// touch it.
							currCell.addComponent(dataField);
							currCell.addComponent(new TextBox(" ", false));
						}
					}
				}
			} else {
				// The grand total's member format styles the All Sections text.
				SimpleTextBox allSectionsText = new SimpleTextBox(
						NLSUtils.getString(locale, "DASHBOARD_IMPORT_ALL_SECTIONS", "All Sections"), false);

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

  /**
   * Builds a flat table from the row edge. Non-measure columns before the first measure column
   * become grouping columns and the rest plain columns. Each column gets data cells, a header, a
   * grand total cell and, for every layer but the last, subtotal cells in the grouping columns.
   * Returns null when the section content is hidden.
   */
  private Table translateTableViewDefn_Table(TableView tableView)
      throws ConversionException {

    Table table = new Table();
    // Totals start hidden; the row edge's grand total can turn them on.
    table.setShowTotal(false);

    // Scrolling size and paging settings are read but not applied.
    boolean scrollingEnabled = tableView.getScrollingEnabled();
    if (scrollingEnabled) {
      tableView.getWidth();
      tableView.getHeight();
    } else {
      tableView.getDeckPosition();
      tableView.getRowPerPage();
    }

    // Heading display decides whether column labels keep their folder name.
    boolean showFolderName = false;
    // COLUMNS and a null or unlisted mode strip folder names from column formulas; the table
    // heading modes keep them.
    TableViewDefn.HeadingDisplay headingDisplay = tableView
        .getHeadingDisplay();
    if (headingDisplay != null) {
      switch (headingDisplay) {
      case COLUMNS:
        showFolderName = false;
        break;
      case TABLE_1_ROW:
        showFolderName = true;
        break;
      case TABLE_2_ROWS:
      case NON_UNIQUE_TABLES:
        showFolderName = true;
        break;
      default:
        break;
      }
    }

    // Green bar
    GreenBarFormat greenBarFmt = tableView.getGreenBarFormat();
    if ((greenBarFmt != null && greenBarFmt.isEnabled())) {
      // Use the alternate row color to render the green bar.
      table.setProperty(Table.PROP_ALT_ROW_COLOR,
          BIEE_GREEN_BAR_BACKGROUND_COLOR);

      // Repeat policy and format spec are read but not applied.
      greenBarFmt.isRepeat();
      greenBarFmt.getFormatSpec();
    }

    // Client events are read but not applied.
    tableView.getClientEventEnabled();
    tableView.getClientEventChannels();

    // Table section formatting
    DisplayFormat sectionContent = tableView.getSectionContent();
    // A hidden section returns before any column is built, so callers add no table.
    if (sectionContent != null) {
      FormatSpec fmtSpec = sectionContent.getFormatSpec();
      if (fmtSpec != null) {
        MiscFormatProp miscFmtProp = fmtSpec.getMiscFormatProp();
        if ((miscFmtProp != null)
            && (miscFmtProp.visibility == MiscFormatProp.Visibility.HIDDEN)) {
          // If the visibility of the table is hidden,
          // do not produce a table component.
          return null;
        }
      }

      // The section format styles the whole table.
      applyDisplayFormat(table, sectionContent, null);
    }

    // Row edge
    EdgeBase rowEdge = tableView.getEdge(EdgeType.ROW_EDGE);
    if (rowEdge != null) {

      // The grand total is shown only when it is positioned after the data.
      DisplayGrandTotal displayGrandTotal = rowEdge
          .getDefaultDisplayGrandTotal();
      if (displayGrandTotal != null) {
        boolean showTotal = (displayGrandTotal.getGrandTotalPosition() == EdgeDefn.GrandTotalPosition.AFTER);
        table.setShowTotal(showTotal);
      }

      rowEdge.isShowColumnHeader();

      // Only the non-measure columns before the first measure column
      // become grouping columns.
      boolean tableHasGroupingColumnsOnly = true;
      // nonMeasureColumnCnt decides which column carries the Grand Total label.
      int nonMeasureColumnCnt = 0;

      List<LayerBase> layers = rowEdge.getLayers();
      if (layers != null) {
        for (int i = 0; i < layers.size(); i++) {
          LayerBase layer = layers.get(i);

          String columnId = layer.getColumnID();
          Column column = tableView.getReportCriteria().getColumn(columnId);
          BusinessView.DataElement dataElement = findDataElement(
              foundReports.size() - 1, columnId);

          Table.Column newColumn = null;
          // The count runs before the hidden check, so it gives this column's position among all
          // non-measure layers, hidden ones included.
          if (!column.isMeasureColumn()) {
            nonMeasureColumnCnt++;
          }

          // Hidden layers produce no column.
          if (layer.getVisibility() != LayerDefn.VisibilityType.HIDDEN) {

            // The formula starts as empty text and stays so when the aggregation cannot be mapped.
            // This formula feeds the total and subtotal cells, while data cells use the plain data
            // element reference.
            oracle.xdo.saw2bip.metadata.expression.Expression formulaExpr = new TextLiteral("");
            try {
              // Default: if the aggregation rule is missing, use
              // SUM(column).
              Function func = Function.SUMMATION;
              AggregationRule aggRule = layer.getAggRule();
              if (aggRule != null) {
                func = saw2bipFunction(aggRule);
              }
              FunctionCall funcCall = new FunctionCall(func);
              if (funcCall.getParameterCount() == 1) {
                funcCall.setParameter(0, new DataElementRef(dataElement));
              }

              formulaExpr = funcCall;
            } catch (Exception ex) {
              // Unsupported aggregation; the formula stays empty text.
            }

            // The source formula text, without folder names when those are hidden, is passed to
            // the column.
            String s = column.getFormulaString();
            if (!showFolderName) {
              s = removeFolderNameFromFormulaString(s);
            }

            DataElementRef dataElementRef = new DataElementRef(dataElement);

            // Example: layers Region, Product, Revenue, Year give grouping columns Region and
            // Product, measure column Revenue and plain column Year, since the first measure
            // clears tableHasGroupingColumnsOnly.
            if (layer.isMeasureColumn()) {
              newColumn = new Table.Column(dataElementRef, s);
              tableHasGroupingColumnsOnly = false;
            } else if (tableHasGroupingColumnsOnly) {
              Table.GroupingColumn groupingColumn = new Table.GroupingColumn(
                  dataElementRef, s);
              // Grouping columns start with totals off; the subtotal block below turns them on for
              // an AFTER subtotal.
              groupingColumn.setShowTotals(false);
              newColumn = groupingColumn;
            } else {
              newColumn = new Table.Column(dataElementRef, s);
            }
            table.addColumn(newColumn);

            // Data cells
            applyDataFormatting(newColumn, dataElementRef, column, null);

            // Each column takes the sort direction the criteria give its id.
            applySorting(newColumn, tableView.getReportCriteria(), columnId);

            // Conditional formats that cannot be converted are skipped without failing the table.
            DisplayFormat columnDisplayFmt = column.getDisplayFormat();
            if (columnDisplayFmt != null) {
              List<ConditionalFormatSpec> cfs = columnDisplayFmt
                  .getConditionalFormatSpecs();
              if (cfs != null) {
                for (ConditionalFormatSpec cf : cfs) {
                  try {
                    applyConditionalFormatting(newColumn, cf);
                  } catch (Exception ex) {
                    // Unsupported conditional formats are skipped.
                  }
                }
              }
            }

            // Default display attributes, overridden by the column's own
            // formats below.
            newColumn.setProperty("color",
                (dataElement.isNumberType() ? BIEE_NUMBER_COLOR
                    : BIEE_NON_NUMBER_COLOR));
            newColumn.setProperty("font-weight", Component.FontWeight.NORMAL);
            newColumn.setProperty("text-align",
                (dataElement.isNumberType() ? Component.TextAlign.RIGHT
                    : Component.TextAlign.LEFT));

            // Column and member formats are applied after the defaults, so they override the
            // default color and alignment.
            if (columnDisplayFmt != null) {
              applyDisplayFormat(newColumn, columnDisplayFmt, null);
            }
            CaptionDisplayFormat memberFmt = layer.getMemberFormat();
            if (memberFmt != null) {
              applyCaptionDisplayFormat(newColumn, memberFmt, null);
            }

            // Header cells
            Table.Header header = newColumn.getHeader();

            // Headers start with the type color on the header background, then the column heading
            // and layer header formats apply in that order.
            header.setProperty("color",
                (dataElement.isNumberType() ? BIEE_NUMBER_COLOR
                    : BIEE_NON_NUMBER_COLOR));
            header.setProperty("background-color", BIEE_HEADER_BACKGROUND_COLOR);
            header.setProperty("vertical-align", Component.VerticalAlign.MIDDLE);
            header.setProperty("vertical-align", Component.VerticalAlign.TOP);

            CaptionDisplayFormat columnHeading = column.getColumnHeading();
            if (columnHeading != null) {
              applyCaptionDisplayFormat(header, columnHeading, null);
            }
            CaptionDisplayFormat headerFmt = layer.getHeaderFormat();
            if (headerFmt != null) {
              applyCaptionDisplayFormat(header, headerFmt, null);
            }

            // Grand total cell: the first non-measure column carries the
            // label, other non-measure columns stay empty.
            Table.Total total = table.getTotal(newColumn);
            // Example: with Region and Product before Revenue, the Region total shows Grand Total,
            // Product's is empty text, and Revenue's total uses its aggregate formula.
            oracle.xdo.saw2bip.metadata.expression.Expression totalFormulaExpr = formulaExpr;
            if (!layer.isMeasureColumn()) {
              if (nonMeasureColumnCnt == 1) {
                totalFormulaExpr = new TextLiteral(
                    NLSUtils.getString(locale, "GRAND_TOTAL", "Grand Total"));
              } else {
                totalFormulaExpr = new TextLiteral("");
              }
            }
            total.setFormula(totalFormulaExpr);

            // Data formatting uses the total's formula type, so text labels get no numeric mask.
            applyDataFormatting(total, totalFormulaExpr, column, null);

            total.setProperty("color",
                (dataElement.isNumberType() ? BIEE_NUMBER_COLOR
                    : BIEE_NON_NUMBER_COLOR));
            // Total cells are bold on white, aligned by value type.
            total.setProperty("background-color", Color.Keyword.WHITE.getColor());
            total.setProperty("font-weight", Component.FontWeight.BOLD);
            total.setProperty("text-align",
                (dataElement.isNumberType() ? Component.TextAlign.RIGHT
                    : Component.TextAlign.LEFT));
            total.setProperty("vertical-align", Component.VerticalAlign.TOP);

            if (columnDisplayFmt != null) {
              applyDisplayFormat(total, columnDisplayFmt, null);
            }
            // The label column takes the member and grand total member formats; measure totals
            // take the member and grand total body formats.
            if (!layer.isMeasureColumn()) {
              if (nonMeasureColumnCnt == 1) {
                if (memberFmt != null) {
                  applyCaptionDisplayFormat(total, memberFmt, null);
                }
                if (displayGrandTotal != null) {
                  CaptionDisplayFormat totalMemberFmt = displayGrandTotal
                      .getMemberFormat();
                  if (totalMemberFmt != null) {
                    applyCaptionDisplayFormat(total, totalMemberFmt, null);
                  }
                }
              }
            } else {
              if (memberFmt != null) {
                applyCaptionDisplayFormat(total, memberFmt, null);
              }
              if (displayGrandTotal != null) {
                CaptionDisplayFormat totalDataBodyFmt = displayGrandTotal
                    .getDataBodyFormat();
                if (totalDataBodyFmt != null) {
                  applyCaptionDisplayFormat(total, totalDataBodyFmt, null);
                }
              }
            }

            // Subtotals, for every layer but the last
            if (i < (layers.size() - 1)) {
              DisplaySubTotal displaySubTotal = layer
                  .getDefaultDisplaySubTotal();

              // For a grouping column, an AFTER subtotal turns its totals on and any other
              // position leaves them off.
              if (displaySubTotal != null && newColumn instanceof Table.GroupingColumn) {
                Table.GroupingColumn newGroupingColumn = (Table.GroupingColumn) newColumn;

                boolean showTotals = (displaySubTotal
                    .getSubTotalPosition() == LevelDefn.SubTotalPosition.AFTER);
                newGroupingColumn.setShowTotals(showTotals);
              }

              // Add a subtotal cell for the new column to every grouping
              // column so far; the last column carries the label.
              for (int j = 0; j < table.getColumnCount(); j++) {
                // Each grouping column holds a subtotal row with one cell per column, and this
                // sets the cell for the new column in each of them.
                Table.Column prevColumn = table.getColumn(j);
                if (prevColumn instanceof Table.GroupingColumn) {
                  Table.GroupingColumn prevGroupingColumn = (Table.GroupingColumn) prevColumn;
                  Table.Total subtotal = prevGroupingColumn
                      .getSubTotal(newColumn);
                  // For a non-measure column the cell is a label: the new column's own subtotal
                  // row, the last column so far, shows Total, and earlier rows are empty. Measure
                  // columns use their aggregate formula in every row.
                  oracle.xdo.saw2bip.metadata.expression.Expression subtotalFormulaExpr = formulaExpr;
                  if (!layer.isMeasureColumn()) {
                    if (j == (table.getColumnCount() - 1)) {
                      subtotalFormulaExpr = new TextLiteral(
                          NLSUtils.getString(locale, "TOTAL", "Total"));
                    } else {
                      subtotalFormulaExpr = new TextLiteral("");
                    }
                  }
                  subtotal.setFormula(subtotalFormulaExpr);

                  applyDataFormatting(subtotal, subtotalFormulaExpr, column,
                      null);

                  subtotal.setProperty("color",
                      (dataElement.isNumberType() ? BIEE_NUMBER_COLOR
                          : BIEE_NON_NUMBER_COLOR));
                  subtotal.setProperty("background-color",
                      Color.Keyword.WHITE.getColor());
                  subtotal.setProperty("font-weight", Component.FontWeight.BOLD);
                  subtotal.setProperty("text-align",
                      (dataElement.isNumberType() ? Component.TextAlign.RIGHT
                          : Component.TextAlign.LEFT));
                  subtotal.setProperty("vertical-align",
                      Component.VerticalAlign.TOP);

                  // Subtotal cells take the column format and the member format, like the total
                  // cells.
                  if (columnDisplayFmt != null) {
                    applyDisplayFormat(subtotal, columnDisplayFmt, null);
                  }

                  if (memberFmt != null) {
                    applyCaptionDisplayFormat(subtotal, memberFmt, null);
                  }

                  // Label cells take the subtotal member format; measure cells take the body
                  // format of the layer at index j in the row edge.
                  if (!layer.isMeasureColumn()) {
                    if (j == (table.getColumnCount() - 1)) {
                      if (displaySubTotal != null) {
                        CaptionDisplayFormat subtotalMemberFmt = displaySubTotal
                            .getMemberFormat();
                        if (subtotalMemberFmt != null) {
                          applyCaptionDisplayFormat(subtotal, subtotalMemberFmt,
                              null);
                        }
                      }
                    }
                  } else {
                    LayerBase groupingLayer = rowEdge.getLayers().get(j);
                    DisplaySubTotal groupingDisplaySubTotal = groupingLayer
                        .getDefaultDisplaySubTotal();
                    if (groupingDisplaySubTotal != null) {
                      CaptionDisplayFormat groupingDataBodyFmt = groupingDisplaySubTotal
                          .getDataBodyFormat();
                      if (groupingDataBodyFmt != null) {
                        applyCaptionDisplayFormat(subtotal, groupingDataBodyFmt,
                            null);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    return table;
  }

  protected void translateTargetListViewDefn(TargetListViewDefn defn,
      Container<?> parent) throws ConversionException {
    // Target list views are not supported.
    throw new UnsupportedObjectTypeException();
  }

  protected void translateTickerViewDefn(TickerViewDefn defn,
      Container<?> parent) throws ConversionException {
    // Ticker views are not supported.
    throw new UnsupportedObjectTypeException();
  }
  /**
   * Builds a one-cell grid holding, in order, the title, the saved view name, the logo, the
   * subtitle and the run-time text, each optional, then styles the cell with the view's display
   * format.
   */
  protected void translateTitleViewDefn(TitleViewDefn defn, Container<?> parent) throws ConversionException {
    TitleView titleView = (TitleView)defn;
    
    LayoutGrid layoutGrid = new LayoutGrid(1, 1);
    LayoutGrid.Cell cell = layoutGrid.getCell(0, 0);
    
    CaptionDisplayFormat title = titleView.getTitle();
    if (title != null) {
      String titleText = null;
      Caption caption = title.getCaption();
      if (caption != null)
        titleText = caption.getText();
      if (titleText != null) {
        SimpleTextBox titleTextBox = new SimpleTextBox(titleText, true);
        DisplayFormat displayFmt = title.getDisplayFormat();
        if (displayFmt != null)
          applyDisplayFormat(titleTextBox, displayFmt, null);
        cell.addComponent(titleTextBox.toTextBox());
      }      
    }
    // The saved name comes from the parent view and reuses the title's display format.
    if (titleView.isIncludeName()) {
      String savedNameText = null;
      NameDescr parentViewNameDescr = titleView.getParentViewNameDescr();
      if (parentViewNameDescr != null)
        savedNameText = parentViewNameDescr.displayName;
      if (savedNameText != null) {
        SimpleTextBox titleTextBox = new SimpleTextBox(savedNameText, true);
        if (title != null) {
          DisplayFormat displayFmt = title.getDisplayFormat();
          if (displayFmt != null)
            applyDisplayFormat(titleTextBox, displayFmt, null);
        }
        cell.addComponent(titleTextBox.toTextBox());
      }      
    }
    // The logo URL goes through saw2bipURL, so an unsupported scheme fails the whole title view.
    String logoURL = titleView.getLogoUrl();
    if (logoURL != null) {
      String imageURL = saw2bipURL(logoURL);
      ExternalImage extImage = new ExternalImage(imageURL);
      // The logo is sized to the image's own width and height; -1 or any exception leaves the size
      // unset.
      try {
        int width = extImage.getImageWidth();
        int height = extImage.getImageHeight();
        if ((width != -1) && (height != -1)) {
          extImage.setProperty("width", new Length(width, Length.Unit.PX));
          extImage.setProperty("height", new Length(height, Length.Unit.PX));
        }          
      }
      catch (Exception e) { }
      // The logo format is applied after the size, so a format width or height overrides it.
      DisplayFormat displayFmt = titleView.getLogoFormat();
      if (displayFmt != null)
        applyDisplayFormat(extImage, displayFmt, null);
      cell.addComponent(extImage);
    }
    // The subtitle uses its own display format, not the title's.
    CaptionDisplayFormat subTitle = titleView.getSubTitle();
    if (subTitle != null) {
      String subTitleText = null;
      Caption caption = subTitle.getCaption();
      if (caption != null)
        subTitleText = caption.getText();
      if (subTitleText != null) {
        SimpleTextBox subTitleTextBox = new SimpleTextBox(subTitleText, true);
        DisplayFormat displayFmt = subTitle.getDisplayFormat();
        if (displayFmt != null)
          applyDisplayFormat(subTitleTextBox, displayFmt, null);
        cell.addComponent(subTitleTextBox.toTextBox());
      }      
    }
    // Each choice puts date or time tokens into the {0} and {1} slots of the localized pattern, and
    // the text box renders them as inline images. A null or unlisted display type leaves the text
    // unset.
    String startedTimeText = null;
    TitleViewDefn.DisplayType startDisplay = titleView.getStartedDisplay();
    if (startDisplay != null) {
      switch (startDisplay) {
        case TIME:
          startedTimeText = NLSUtils.getString(locale, "TIME_RUN", "Time run: {0}", new Object[] {SimpleTextBox.TEXT_TIME});
          break;
        case DATE:
          startedTimeText = NLSUtils.getString(locale, "DATE_RUN", "Date run: {0}", new Object[] {SimpleTextBox.TEXT_DATE});
          break;
        case DATE_TIME:
          startedTimeText = NLSUtils.getString(locale, "DATE_TIME_RUN", "Time run: {0} {1}", new Object[] {SimpleTextBox.TEXT_DATE, SimpleTextBox.TEXT_TIME});
          break;
        default:
          break;
      }
    }   
    // A created-time caption replaces the generated run-time text.
    CaptionDisplayFormat createdTimeFmt = titleView.getCreatedTimeFormat();
    if (createdTimeFmt != null) {
      Caption caption = createdTimeFmt.getCaption();
      if (caption != null)
        startedTimeText = caption.getText();
    }
    // The run-time text box expands the date and time tokens into inline objects when rendered.
    if (startedTimeText != null) {
      SimpleTextBox startedTimeTextBox = new SimpleTextBox(startedTimeText, true);
      if (createdTimeFmt != null) {
        DisplayFormat displayFmt = createdTimeFmt.getDisplayFormat();
        if (displayFmt != null)
          applyDisplayFormat(startedTimeTextBox, displayFmt, null);
      }
      cell.addComponent(startedTimeTextBox.toTextBox());
    }
    titleView.getHelpUrl();
    
    // The view's display format styles the whole cell.
    DisplayFormat displayFmt = titleView.getDisplayFormat();
    if (displayFmt != null)
      applyDisplayFormat(cell, displayFmt, null);
    
    // The grid is appended to the parent as one component.
    @SuppressWarnings("unchecked")
    Container<LayoutGrid> container = (Container<LayoutGrid>)parent;
    container.addComponent(layoutGrid);
  }
  
  /** Translate a TreemapViewDefn object.
      @param  defn    The object to translate.
      @param  parent  The parent container.
   */
  protected void translateTreemapViewDefn(TreemapViewDefn defn, Container<?> parent) throws ConversionException {
  }
  
  /** Translate a TrellisViewDefn object.
      @param  defn    The object to translate.
      @param  parent  The parent container.
   */
  protected void translateTrellisViewDefn(TrellisViewDefn defn, Container<?> parent) throws ConversionException {
    throw new UnsupportedObjectTypeException();
  }
  
  /** Translate a ViewContainerDefn object.
      @param  defn    The object to translate.
      @param  parent  The parent container.
   */
  protected void translateViewContainerDefn(ViewContainerDefn defn, Container<?> parent) throws ConversionException {
    // Dispatches known container kinds; any other container translates its children in order into
    // the same parent.
    ViewContainerDefn containerDefn = defn;
    if (containerDefn instanceof CompoundViewDefn)
      translateCompoundViewDefn((CompoundViewDefn)containerDefn, parent);
    else if (containerDefn instanceof DashboardColumnDefn)
      translateDashboardColumnDefn((DashboardColumnDefn)containerDefn, parent);
    else if (containerDefn instanceof DashboardPageDefn)
      translateDashboardPageDefn((DashboardPageDefn)containerDefn, parent);
    else if (containerDefn instanceof DashboardSectionDefn)
      translateDashboardSectionDefn((DashboardSectionDefn)containerDefn, parent);
    else {
      // A null child list adds nothing.
      List<View> views = ((ViewContainer)containerDefn).getViewDefnChildren();
      if (views != null) {
        for (View view : views)
          translateView(view, parent);
      }
      ((ViewContainer)containerDefn).getDisplayFormat();
    }
    
  }
  
  /** Translate a general ViewDefn object.
      @param  defn    The object to translate.
      @param  parent  The parent container.
   */
  protected void translateViewDefn(ViewDefn defn, Container<?> parent) throws ConversionException {
    // Dispatches by the first matching instanceof test, in this order, so a definition matching
    // two branches goes to the earlier one. Unmatched definitions throw
    // UnknownObjectTypeException, which translateView reports.
    ViewDefn viewDefn = defn;

    if (viewDefn instanceof BaseGraphViewDefn)
      translateBaseGraphViewDefn((BaseGraphViewDefn)viewDefn, parent);
    else if (viewDefn instanceof BriefingBookDefn)
      translateBriefingBookDefn((BriefingBookDefn)viewDefn, parent);
    else if (viewDefn instanceof ColumnSelectorViewDefn)
      translateColumnSelectorViewDefn((ColumnSelectorViewDefn)viewDefn, parent);
    else if (viewDefn instanceof DashboardDefn)
      translateDashboardDefn((DashboardDefn)viewDefn, parent);
    else if (viewDefn instanceof DashboardViewDefn)
      translateDashboardViewDefn((DashboardViewDefn)viewDefn, parent);
    else if (viewDefn instanceof FilterViewDefn)
      translateFilterViewDefn((FilterViewDefn)viewDefn, parent);
    else if (viewDefn instanceof HTMLViewDefn)
      translateHTMLViewDefn((HTMLViewDefn)viewDefn, parent);
    else if (viewDefn instanceof LegendViewDefn)
      translateLegendViewDefn((LegendViewDefn)viewDefn, parent);
    else if (viewDefn instanceof MapViewDefn)
      translateMapViewDefn((MapViewDefn)viewDefn, parent);
    else if (viewDefn instanceof NarrativeViewDefn)
      translateNarrativeViewDefn((NarrativeViewDefn)viewDefn, parent);
    else if (viewDefn instanceof NestedRequestViewDefn)
      translateNestedRequestViewDefn((NestedRequestViewDefn)viewDefn, parent);
    else if (viewDefn instanceof NoResultViewDefn)
      translateNoResultViewDefn((NoResultViewDefn)viewDefn, parent);
    else if (viewDefn instanceof PromptViewDefn)
      translatePromptViewDefn((PromptViewDefn)viewDefn, parent);
    else if (viewDefn instanceof ReportDefn)
      translateReportDefn((ReportDefn)viewDefn, parent);
    else if (viewDefn instanceof SegmentViewDefn)
      translateSegmentViewDefn((SegmentViewDefn)viewDefn, parent);
    else if (viewDefn instanceof SelectionViewDefn)
      translateSelectionViewDefn((SelectionViewDefn)viewDefn, parent);
    else if (viewDefn instanceof SQLViewDefn)
      translateSQLViewDefn((SQLViewDefn)viewDefn, parent);
    else if (viewDefn instanceof TableViewDefn)
      translateTableViewDefn((TableViewDefn)viewDefn, parent);
    else if (viewDefn instanceof TargetListViewDefn)
      translateTargetListViewDefn((TargetListViewDefn)viewDefn, parent);
    else if (viewDefn instanceof TickerViewDefn)
      translateTickerViewDefn((TickerViewDefn)viewDefn, parent);
    else if (viewDefn instanceof TitleViewDefn)
      translateTitleViewDefn((TitleViewDefn)viewDefn, parent);
    else if (viewDefn instanceof TreemapViewDefn)
      translateTreemapViewDefn((TreemapViewDefn)viewDefn, parent);
    else if (viewDefn instanceof ViewContainerDefn)
      translateViewContainerDefn((ViewContainerDefn)viewDefn, parent);
    else if (viewDefn instanceof ViewRefDefn)
      translateViewRefDefn((ViewRefDefn)viewDefn, parent);
    else if (viewDefn instanceof ViewSelectorDefn)
      translateViewSelectorDefn((ViewSelectorDefn)viewDefn, parent);
    else 
      throw new UnknownObjectTypeException();
  }
  
  /** Translate a ViewRefDefn object.
      @param  defn    The object to translate.
      @param  parent  The parent container.
   */
  protected void translateViewRefDefn(ViewRefDefn defn, Container<?> parent) throws ConversionException {
    // A reference without a target view adds nothing; otherwise the target is translated in its
    // place.
    ViewRef viewRef = (ViewRef)defn;
    View view = viewRef.getRefView();
    if (view != null) {
        translateView(view, parent);
    }
  }
  
  /** Translate a ViewSelectorDefn object.
      @param  defn    The object to translate.
      @param  parent  The parent container.
   */
  protected void translateViewSelectorDefn(ViewSelectorDefn defn, Container<?> parent) throws ConversionException {
    throw new UnsupportedObjectTypeException();
  }

  /**
   * Sets ascending by default and descending only when a SimpleCriteria sort order lists this
   * column id as descending. The first matching entry wins, and criteria of other kinds keep
   * ascending.
   */
  private void applySorting(Sortable sortable, Criteria criteria, String columnId) {
    oracle.xdo.saw2bip.metadata.layout.SortOrder bipSortOrder = oracle.xdo.saw2bip.metadata.layout.SortOrder.ASCENDING;
    oracle.bi.nanserver.svs.metadata.ColumnOrder.Direction sortDirection = null;

    // Only SimpleCriteria carries a sort order here.
    if (criteria instanceof SimpleCriteria) {
      oracle.bi.nanserver.svs.metadata.SimpleCriteria simpleCriteria = (oracle.bi.nanserver.svs.metadata.SimpleCriteria)criteria;
      oracle.bi.nanserver.svs.metadata.ColumnOrder columnOrder = simpleCriteria.getSortOrder();
      if (columnOrder != null) {
        for (oracle.bi.nanserver.svs.metadata.ColumnOrder.ColumnOrderRef columnOrderRef : columnOrder.getOrderRefs()) {
          if (columnOrderRef.columnId.equals(columnId)) {
            sortDirection = columnOrderRef.direction;
            break;
          }
        }
      }
    }
    // An unlisted direction keeps ascending.
    if (sortDirection != null) {
      switch (sortDirection) {
        case ASCENDING:
          bipSortOrder = oracle.xdo.saw2bip.metadata.layout.SortOrder.ASCENDING;
          break;
        case DESCENDING:
          bipSortOrder = oracle.xdo.saw2bip.metadata.layout.SortOrder.DESCENDING;
          break;
        default:
          // do nothing
      }
    }
    
    sortable.setSortOrder(bipSortOrder);
  }

	/**
	 * Picks a default mask from the expression type, replaces it with one built from the column's
	 * data format when present, then writes style and mask to the property names formed from the
	 * prefix. A red negative type also adds a conditional format coloring values below zero red.
	 */
	private void applyDataFormatting(PropertyMapObjDefn obj, oracle.xdo.saw2bip.metadata.expression.Expression expr,
			Column column, String optPropPrefix)
	throws ConversionException {
		String propPrefix = optPropPrefix != null ? optPropPrefix : "PROP_";
		BipDataFormatting bipMask = null;
		boolean redNegativeNumber = false;
		// Numbers default to #,##0 for measures and an empty mask otherwise; dates default to
		// SHORT for date columns and SHORT_TIME for others. Other types start with no mask.
		if (expr.getReturnValueDataType() == DataType.NUMBER) {
			bipMask = new BipDataFormatting(Component.FormatStyle.MS, column.isMeasureColumn() ? "#,##0" : "");
		} else if (expr.getReturnValueDataType() == DataType.DATE) {
			bipMask = new BipDataFormatting(Component.FormatStyle.ORACLE,
					column.getRpdDataType() == oracle.bi.nanserver.svs.metadata.rpd.DataType.DATE ? "SHORT" : "SHORT_TIME");
		}
		// The column's data format, when present, replaces the default mask.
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
						// Example: separator on, min digits 2 and max digits 4 give #,##0.00##.
						// With min digits 0 no decimal part is added even when max digits is
						// larger.
						msMask.append(useThousandSeparator ? "#,##0" : "###0");
						int minDigits = numberFmt.getMinDigits();
						int maxDigits = numberFmt.getMaxDigits();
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
								// The symbol is wrapped in single quotes, doubling any single
								// quote inside, and placed before or after the number. Example: $
								// before #,##0.00 gives '$'#,##0.00.
								String escapedCurrencySymbol = "'" + currencySymbol.replaceAll("'", "''") + "'";
								if (currencyFmt.isCurrencySymbolBefore()) {
									msMask.insert(0, escapedCurrencySymbol);
								} else {
									msMask.append(escapedCurrencySymbol);
								}
							}
						} else if (numberFmt instanceof PercentFormat) {
							PercentFormat percentFmt = (PercentFormat) numberFmt;
							// The percent sign is appended as a quoted literal, giving for example
							// #,##0'%'.
							String percent = "%";
							String escapedPercent = "'" + percent.replaceAll("'", "''") + "'";
							msMask.append(escapedPercent);
						}
						NumberFormat.NegativeType negativeType = numberFmt.getNegativeType();
						if (negativeType != null) {
							switch (negativeType) {
								case RED_MINUS:
									redNegativeNumber = true;
									break;
								case PARENTHESIS:
									// PARENTHESIS repeats the mask as the negative section in
									// parentheses. Example: #,##0 becomes #,##0;(#,##0).
									msMask = new StringBuffer(String.format("%s;(%s)", msMask.toString(), msMask.toString()));
									break;
								case RED_PARANTHESIS:
									msMask = new StringBuffer(String.format("%s;(%s)", msMask.toString(), msMask.toString()));
									redNegativeNumber = true;
									break;
								// RED keeps the mask and only adds red coloring for negatives.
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
						// DATE_SHORT and DATE_LONG map to named styles and DATE_ODBC to an MS
						// pattern; other date formats keep the default mask.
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
							// An unconvertible custom mask is ignored and the default mask chosen
							// above remains.
							bipMask = saw2bipDataFormatting(sawMask);
						} catch (UnsupportedDataFormattingException ex) {
							// IGNORE
						}
					}
				}
			}
		}
		// Properties are set only when the object's class defines the constant and reports the
		// property, so one call works for columns, totals and measure items.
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
		if (redNegativeNumber && obj instanceof ConditionallyFormattable) {
			// Show negative values in red: condition "dataElement < 0"
			ConditionallyFormattable cfObj = (ConditionallyFormattable) obj;
			// The column is found again by id so the condition compares the column value itself.
			BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, column.getId());
			OperatorCall opCall = new OperatorCall(Operator.LESS);
			opCall.setOperand(0, new DataElementRef(dataElement));
			opCall.setOperand(1, new NumberLiteral(0));
			ConditionalFormatting cf = new ConditionalFormatting(opCall);
			cf.setProperty("color", Color.Keyword.RED.getColor());
			cfObj.getConditionalFormattings().add(cf);
		}
	}

	/**
	 * Uses a TEXT caption as the object's text, preferring a TEXT property, then a LABEL property,
	 * and for a table total replacing its formula with the literal text. It then applies the
	 * caption's display format with the same prefix. HTML captions set no text.
	 */
	private void applyCaptionDisplayFormat(PropertyMapObjDefn obj, CaptionDisplayFormat captionDisplayFmt, String optPropPrefix) {
		String propPrefix = optPropPrefix != null ? optPropPrefix : "PROP_";
		Caption caption = captionDisplayFmt.getCaption();
		if (caption != null && caption.getType() == Caption.CaptionType.TEXT) {
			String labelText = caption.getText();
			if (labelText != null) {
				String textPropName = toPropName(obj, propPrefix + "TEXT");
				String labelPropName = toPropName(obj, propPrefix + "LABEL");
				// Example: with prefix PROP_MEASURE_LABEL_, a measure item looks up
				// PROP_MEASURE_LABEL_TEXT first.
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
		// The format is applied even when the caption was skipped.
		DisplayFormat displayFmt = captionDisplayFmt.getDisplayFormat();
		if (displayFmt != null) {
			applyDisplayFormat(obj, displayFmt, optPropPrefix);
		}
	}

	/**
	 * Applies the format spec with the prefix, or PROP_ when none is given; a format without a
	 * spec does nothing.
	 */
	private void applyDisplayFormat(PropertyMapObjDefn obj, DisplayFormat displayFmt, String optPropPrefix) {
		String propPrefix = optPropPrefix != null ? optPropPrefix : "PROP_";
		FormatSpec fmtSpec = displayFmt.getFormatSpec();
		if (fmtSpec != null) {
			applyFormatSpec(obj, fmtSpec, propPrefix);
		}
	}

	/**
	 * Copies font, alignment, background, border sides, size and padding from the spec to the
	 * properties named by prefix plus suffix, setting only those the object defines. Example:
	 * prefix PROP_SUBTOTAL_ROW_LABEL_ with a bold font looks up
	 * PROP_SUBTOTAL_ROW_LABEL_FONT_WEIGHT.
	 */
	private void applyFormatSpec(PropertyMapObjDefn obj, FormatSpec fmtSpec, String optPropPrefix) {
		String propPrefix = optPropPrefix != null ? optPropPrefix : "PROP_";
		// Font family goes through saw2bipFontName, so unsupported families write null.
		Font font = fmtSpec.getFont();
		if (font != null) {
			if (font.family != null) {
				String fontFamilyPropName = toPropName(obj, propPrefix + "FONT_FAMILY");
				if (fontFamilyPropName != null && obj.hasProperty(fontFamilyPropName)) {
					obj.setProperty(fontFamilyPropName, saw2bipFontName(font.family));
				}
			}
			if (font.size != null) {
				// The size is taken as pixels and converted to whole points by rounding. A
				// non-numeric size throws NumberFormatException, which fails the view.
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
			// Bold and italic are set only when present, so a plain style leaves existing weight
			// and style unchanged.
			if (font.style != null) {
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
				if (font.effects == Font.FontEffects.UNDERLINE) {
					String textDecorationPropName = toPropName(obj, propPrefix + "TEXT_DECORATION");
					if (textDecorationPropName != null && obj.hasProperty(textDecorationPropName)) {
						obj.setProperty(textDecorationPropName, Component.TextDecoration.UNDERLINE);
					}
				}
			}
		}
		CellProp cellProp = fmtSpec.getCellProp();
		// Horizontal and vertical alignment map one to one; unlisted values set nothing.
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
			// The cell background color is written under the prefix's BACKGROUND_COLOR.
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
		// Each border side is built separately, so a numeric position mask can show only some
		// sides.
		oracle.bi.nanserver.svs.metadata.format.Border border = fmtSpec.getBorder();
		if (border != null) {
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
			// Width and height strings are parsed as whole pixels.
			if (geometry.width != null) {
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
			if (geometry.paddingTop != null || geometry.paddingRight != null || geometry.paddingBottom != null || geometry.paddingLeft != null) {
				// Missing padding sides default to 0px, so setting any one side still gives a full
				// padding value.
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

	/**
	 * Same pattern as applyFormatSpec with chart suffixes FONT, FONT_SIZE, FONT_COLOR, FONT_BOLD,
	 * FONT_ITALIC and FONT_UNDERLINE. Bold, italic and underline are written as explicit booleans,
	 * so a plain style writes false.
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
				// The size is written as a plain integer, without the pixel-to-point conversion
				// used for other components.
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
		// A BOLD_ITALIC style sets both bold and italic to true.
		if (font.style != null) {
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
		// Any effect other than UNDERLINE writes false to the underline property.
		if (font.effects != null) {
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
	 * Converts one rule whose condition is a comparison: the operator is mapped, each operand
	 * becomes a data element reference or a number, date or text literal, and the operand count
	 * must equal the operator's. The rule's format spec is applied to the new conditional
	 * formatting, which is appended to the object's list.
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
					// A comparison operator without a mapping throws UnsupportedOperatorException.
					if ((op = comparison.getOp()) != null) {
						bipOp = saw2bipOperator(op);
					}
					bipCondition = new OperatorCall(bipOp);
					if (bipOp.getOperandCount() > 0) {
						List<Expression> exprs = comparison.getExprList();
						if (exprs == null) {
							throw new UnsupportedConditionalFormattingException(
									"Expressions for operands not found.");
						}
						// Example: BETWEEN needs as many expressions as its operand count; a
						// different count throws.
						if (exprs.size() != bipOp.getOperandCount()) {
							throw new UnsupportedConditionalFormattingException(
									"Unexpected number of expressions for operands.");
						}
						for (int i = 0; i < exprs.size(); i++) {
							Expression expr = exprs.get(i);
							oracle.xdo.saw2bip.metadata.expression.Expression operandValue = null;
							// Column references resolve through the current report's data group.
							if (expr instanceof ColumnRefExpression) {
								ColumnRefExpression columnRefExpr = (ColumnRefExpression) expr;
								String columnId = columnRefExpr.getColumnId();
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
									// Only XMLGregorianCalendar values are accepted as dates; any
									// other date value throws.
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
									// Other value kinds are stored as their toString text, and a
									// null value as Null.NULL.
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
				// List conditions and other condition kinds throw before reaching this line.
				bipCf = new ConditionalFormatting(bipCondition);

			}
			// The rule's format spec styles the conditional formatting with the default PROP_
			// prefix.
			FormatSpec fmtSpec = formatRule.getFormatSpec();
			if (fmtSpec != null) {
				applyFormatSpec(bipCf, fmtSpec, null);
			}

			// The new formatting is appended after any already on the object.
			obj.getConditionalFormattings().add(bipCf);
		} else {
			throw new UnsupportedConditionalFormattingException(
					"Condition was not found.");
		}
	}

	/**
	 * Searches only the direct children of the data tree root for a data element with this exact
	 * name. Any failure or no match throws ConversionException with the localized
	 * invalid-parameter message.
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
	 * Takes the reportIdx-th data group among the root's children, counting only data groups, then
	 * returns the child data element whose name equals the column id. Example: root children
	 * element, group, group with reportIdx 1 picks the second group. reportIdx -1, as before any
	 * report view is entered, finds no group and throws.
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
				// currReportIdx starts at -1 and is incremented only for data groups, so data
				// elements at the root do not shift the index.
				for (TreeNode<BusinessView.DataObject> child : dataStructure
						.getChildren()) {
					if (child instanceof BusinessView.DataGroup) {
						BusinessView.DataGroup childDataGroup = (BusinessView.DataGroup) child;
						if (++currReportIdx == reportIdx) {
							dataGroup = childDataGroup;
							break;
						}

					}
				}
				// Only the chosen group's direct children are searched.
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
	 * Builds "Could not import "<name>"." followed by a reason chosen by the exception class. The
	 * name is the view's display name, prefixed by the parent view name and " - " when both exist.
	 * Only ConversionException subclasses get a reason; other exceptions give the first sentence
	 * alone.
	 */
	private String createErrorMessage(MetadataObjDefn defn, Throwable ex) {
		StringBuffer msg = new StringBuffer();
		String stmt1 = NLSUtils.getString(locale, "ERROR_COULD_NOT_IMPORT",
				"Could not import.");
		if (defn instanceof View) {
			View view = (View) defn;
			// A view without a display name gets the generic Could not import text.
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
		// The reason is chosen by exception class, checked in this order.
		if ((ex instanceof Exception) && (ex instanceof ConversionException)) {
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
					// The object type's editor value, when present, names the unsupported type in
					// the message.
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
					// The chart type name is read only from a ChartView.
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
		// A null reason leaves the message ending with the first sentence and a space.
		if (stmt2 != null) {
			msg.append(stmt2);
		}
		return msg.toString();
	}

	/**
	 * Text box that keeps plain text and style properties apart until toTextBox renders them. The
	 * formatting helpers fill the eight style properties through toPropName, and toHtml encodes
	 * the text, expands the [date/], [time/], [page_number/] and [page_total/] tokens into inline
	 * objects and wraps the result in a styled div.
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

		/**
		 * Tokens that toHtml turns into inline image objects for date, time, page number and page
		 * total.
		 */
		public static final String TEXT_DATE = "[date/]";
		public static final String TEXT_TIME = "[time/]";
		public static final String TEXT_PAGE_NUMBER = "[page_number/]";
		public static final String TEXT_PAGE_TOTAL = "[page_total/]";

		private String text = null;

		/**
		 * The parent is built with null HTML because the text is kept separately. The style
		 * properties are defined here so hasProperty accepts them when formats are applied.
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

		/**
		 * Text is required; null throws NullPointerException.
		 */
		public void setText(String text) {
			if (text == null) {
				throw new NullPointerException();
			}
			this.text = text;
		}

		/**
		 * Property names double as CSS keys, and each non-null value's toString becomes the CSS
		 * value; a value whose toString throws is left out. The declarations come from a HashMap,
		 * so their order is not fixed.
		 */
		private String toHtml() {
			String html = null;
			Map<String, String> cssStyles = new HashMap<String, String>();
			String[] dummy_props = { PROP_FONT_FAMILY, PROP_FONT_SIZE,
					PROP_FONT_STYLE, PROP_FONT_WEIGHT, PROP_COLOR,
					PROP_TEXT_DECORATION, PROP_BACKGROUND_COLOR,
					PROP_TEXT_ALIGN };
			// Only the eight style properties defined in the constructor are turned into CSS.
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

			// Empty values are skipped, so an unset property adds no declaration.
			StringBuffer styleAttr = new StringBuffer();
			for (Map.Entry<String, String> style : cssStyles.entrySet()) {
				String key = style.getKey();
				String value = style.getValue();
				if (value != null && value.length() > 0) {
					styleAttr.append(String.format("%s:%s;", key, value));
				}
			}
			// The token strings are encoded the same way before searching, so they are found in
			// the encoded text.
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

			// The style text is encoded for an attribute, so the value stays inside its quotes.
			html = String.format("<div style=\"%s\">%s</div>",
					ESAPI.encoder().encodeForHTMLAttribute(
							styleAttr.toString()), html);
			return html;
		}

		/**
		 * Produces a plain TextBox with the rendered HTML. For each property name the new box
		 * defines, it copies this box's value, nulls included.
		 */
		public TextBox toTextBox() {
			TextBox textBox = null;
			textBox = new TextBox(toHtml(), false);
			// Copying runs after the HTML is built, so styles appear both in the div and as
			// properties.
			for (String propName : textBox.getPropertyNames()) {
				Object propValue = this.getProperty(propName);
				textBox.setProperty(propName, propValue);
			}
			return textBox;
		}

	}
}
