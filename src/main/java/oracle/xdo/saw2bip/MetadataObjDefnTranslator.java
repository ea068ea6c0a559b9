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

/**
 * Translates BI EE metadata objects into their BI Publisher counterparts.
 */
public class MetadataObjDefnTranslator {
    private static final String ANALYTICS_CONTEXTPATH = "/analytics";
    private static final String ANALYTICS_SAWDLL_URL  = ANALYTICS_CONTEXTPATH+"/saw.dll";
    
    private static final Color BIEE_NUMBER_COLOR            = Color.valueOf("#000000");
    private static final Color BIEE_NON_NUMBER_COLOR        = Color.valueOf("#003399");
    private static final Color BIEE_HEADER_BACKGROUND_COLOR = Color.valueOf("#f3f2ea");
    private static final Color BIEE_GREEN_BAR_BACKGROUND_COLOR = Color.valueOf("#e7f2e6");
    
    private static Map<ComparisonExpression.Operator, Operator> opMap = new HashMap<ComparisonExpression.Operator, Operator>();
    private static Map<AggregationRule, Function> funcMap;
    
    private static Operator saw2bipOperator(ComparisonExpression.Operator sawOp) throws UnsupportedOperatorException {
        Operator bipOp = null;
        
        // Operators with no entry in opMap are rejected.
        bipOp = opMap.get(sawOp);
        if(bipOp == null) {
            throw new UnsupportedOperatorException("Operator not supported in BI Publisher. "+sawOp.getValue());
        }
        
        return bipOp;
    }

    private static Function saw2bipFunction(AggregationRule aggregationRule) throws UnsupportedFunctionException {
        Function bipFunc = null;
        
        // funcMap has no initialiser and must be assigned before first use.
        bipFunc = funcMap.get(aggregationRule);
        if(bipFunc == null) {
            throw new UnsupportedFunctionException("Aggregation rule not supported in BI Publisher. "+aggregationRule.getValue());
        }
        
        return bipFunc;
    }
    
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
    private static Map<String,BipDataFormatting> maskMap;
    private static BipDataFormatting saw2bipDataFormatting(String sawMask) throws UnsupportedDataFormattingException {
        BipDataFormatting bipMask = null;
        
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
        StringBuffer sawMaskBuffer = new StringBuffer(sawMask);
        // Each pass removes at least one character or throws, so the loop ends.
        while(sawMaskBuffer.length() > 0) {
            SawMaskToken token = null;
            
            if(token == null) {
                // The literal is tried first so that mask letters inside quotes are not tokenised.
                // The content must be at least two characters long, and its last character must
                // not be a backslash. Shorter quoted text falls through to the later patterns.
                Pattern ptn = Pattern.compile("\".+?[^\\\\]\""); // ".+?[^\\]"  a quoted literal whose closing quote is not escaped
                Matcher mtc = ptn.matcher(sawMaskBuffer);
                if( mtc.lookingAt() ) {
                    String matched = mtc.group();
                    sawMaskBuffer.delete(0, mtc.end());
                    // Remove the first and last double-quotes, and unescape double-quotes.
                    String literal = matched.substring(1, matched.length()-1).replace("\\\"", "\"");
                    token = new SawMaskToken("literal", literal);
                }
            }
            
            // [ s|m|h|p|C|k|y|M|d|b|B|w|W ]
            if(token == null) {
                Pattern ptn = Pattern.compile("\\[.+?\\]");
                Matcher mtc = ptn.matcher(sawMaskBuffer);
                if( mtc.lookingAt() ) {
                    String matched = mtc.group();
                    sawMaskBuffer.delete(0, mtc.end());
                    token = new SawMaskToken("mask", matched);
                }
            }
            
            if(token == null) {
                Pattern ptn = Pattern.compile("Y+|y+|M+|m+|D+|d+|H+|h+|s+|t+|g+|\\.|0|#");
                Matcher mtc = ptn.matcher(sawMaskBuffer);
                if( mtc.lookingAt() ) {
                    String matched = mtc.group();
                    sawMaskBuffer.delete(0, mtc.end());
                    token = new SawMaskToken("mask", matched);
                }
            }
            
            if(token == null) {
                Pattern ptn = Pattern.compile(".");
                Matcher mtc = ptn.matcher(sawMaskBuffer);
                if( mtc.lookingAt() ) {
                    String matched = mtc.group();
                    sawMaskBuffer.delete(0, mtc.end());
                    token = new SawMaskToken("char", matched);
                }
            }
            
            // Reached only when "." cannot match, which is the case for a line terminator.
            if(token == null) {
                throw new UnsupportedDataFormattingException("Could not parse formatting mask. "+sawMask);
            }
            tokens.add(token);
        }
        
        List<BipDataFormatting> bipTokens = new ArrayList<BipDataFormatting>();
        for(SawMaskToken token : tokens) {
            BipDataFormatting bipToken = null;
            if( token.type.equals("mask") ) {
                // maskMap has no initialiser and must be assigned before this method runs.
                // Unmapped tokens stay null and are rejected below.
                bipToken = maskMap.get(token.value);
                
                // 秒コンテキストの判定
                if( token.value.equals("0") || token.value.equals("#") ) {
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
                // A literal holding a double quote but no single quote is wrapped in single
                // quotes, so a"b becomes 'a"b'. Any other literal is wrapped in double quotes.
                // Backslashes are escaped before quotes so the added escapes are not doubled:
                // a\"b' becomes "a\\\"b'".
                if( (token.value.indexOf("\"")!=-1) && (token.value.indexOf("'")==-1) ) {
                    bipToken = new BipDataFormatting(Component.FormatStyle.MS,  "'"+token.value+"'"); // Oracle Official MS format
                }
                else {
                    bipToken = new BipDataFormatting(Component.FormatStyle.MS,  "\""+token.value.replace("\\","\\\\").replace("\"","\\\"")+"\""); // Oracle Official MS format
                }
            }
            else if( token.type.equals("char") ) {
                bipToken = new BipDataFormatting(Component.FormatStyle.MS,  token.value);
            }
            if(bipToken == null) {
                throw new UnsupportedDataFormattingException( String.format("Formatting mask '%s' is not supported by BIP.", token.value) );
            }
            bipTokens.add(bipToken);
        }
        
        if(bipTokens.size() > 0) {
            Component.FormatStyle formatStyle = bipTokens.get(0).style;
            StringBuffer formatMask = new StringBuffer();
            for(BipDataFormatting bipToken : bipTokens) {
                // Every token must share the style of the first one. A mask that mixes MS and
                // non-MS pieces is rejected, not partly converted.
                if(bipToken.style != formatStyle) {
                    throw new UnsupportedDataFormattingException("Cannot convert to either Microsoft or Oracle data formatting. "+sawMask);
                }
                formatMask.append(bipToken.mask);
            }
            bipMask = new BipDataFormatting(formatStyle, formatMask.toString());
        }
        
        return bipMask;
    }
    
    private static Color saw2bipColor(oracle.bi.nanserver.svs.metadata.format.Color bieeColor) {
        Color bipColor = null;
        // A colour with a null value maps to null.
        if( bieeColor.value != null ) {
            bipColor = Color.valueOf(bieeColor.value);
        }
        return bipColor;
    }

    private static String saw2bipFontName(String bieeFont) {
        // Only Arial, Courier New, Times New Roman and Tahoma pass through. Every other name, and
        // null, yields null.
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
            // Any other position string leaves the border shown.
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
            
            // Bit flags per side: top 0x02, right 0x04, bottom 0x08, left 0x10. For example, 0x0A
            // shows top and bottom. A null or unknown side gives mask 0, so that border is never
            // shown.
            showBorder = (border.positionNumber.value & customBorderMask) != 0;
        }
        // A hidden border, or a null style, keeps width 0 and style NONE. The colour is still
        // carried over.
        if(showBorder) {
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
        if( border.color != null ) {
            color = saw2bipColor(border.color);
        }
        bipBorder = new Component.Border(width, style, color);
        return bipBorder;
    }
    
    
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
    
    
    private static String saw2bipURL(String sawURL) throws InvalidURLException {
        String bipURL = null;
        try {
            bipURL = new URL(sawURL).toString();
        }
        catch (MalformedURLException ex) {
            // Text starting with word characters and a colon is taken as a scheme that URL
            // rejected, so it is an error rather than a relative path.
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
                // Relative paths are resolved under the analytics context path, for example
                // img/x.png becomes /analytics/img/x.png.
                bipURL = "/analytics/" + sawURL;
            }
        }
        return bipURL;
    }
    
    
    private static String removeFolderNameFromFormulaString(String formulaStr) {
        StringBuffer buffer = new StringBuffer();
        
        // "Folder"."Column" => Column
        Pattern ptn = Pattern.compile("\"([^\"]+)\"\\.\"([^\"]+)\"");
        Matcher mtc = ptn.matcher(formulaStr);
        while (mtc.find()) {
            String columnName = mtc.group(2);
            // quoteReplacement keeps any $ or \ in a column name literal.
            mtc.appendReplacement(buffer, Matcher.quoteReplacement(columnName));
        }
        mtc.appendTail(buffer);
        
        return buffer.toString();
    }

    private static String toPropName(PropertyMapObjDefn obj, String propKey) {
        String propName = null;
        try {
            Class objClass = obj.getClass();
            // getField finds public fields only, including inherited ones. A missing field returns
            // null.
            Field propKeyField = objClass.getField(propKey);
            // The Class object is passed as the instance, which works only for static fields. An
            // instance field or a non-String value ends in a RuntimeException.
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
            // Arguments are key/value pairs, and an odd trailing key is dropped. A null value
            // emits the key without "=". For example, ("a","x y","b",null) gives a=x+y&b.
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

    private BusinessView businessView = null;
    private Locale locale = null;
    private List<Exception> handledExceptions = new ArrayList<Exception>();
    private List<String> foundReports = new ArrayList<String>();
}
