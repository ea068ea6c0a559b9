/*
 * Turns one {$if ...$}...{$elsif ...$}...{$else$}...{$endif$} block into a string choice made at
 * request time. The constructor trims the template and works on it only when it is wrapped in the
 * logic prefix and suffix. split2 flattens that template into a token list, and init then pairs
 * each if or elsif test with the text that follows its tag and keeps the else text as a fallback.
 * At request time getValue evaluates the tests in template order through ReportUtils.evaluateBool
 * and returns the first matching branch text, else the else text, else an empty string.
 */
package oracle.xdo.servlet.data.bind;

import java.util.Vector;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.ReportUtils;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;

public class IfElseBoundValue implements BoundValue {
    /**
     * These delimiters mark both the whole block and each tag inside it; LogicBoundValue reuses
     * them, with IF and ENDIF, to find where a block starts and ends in a longer text.
     */
    public static final String LOGIC_PREFIX = "{$";
    public static final String LOGIC_SUFFIX = "$}";
    
    public static final String IF = "if";
    public static final String ENDIF = "endif";
    /**
     * Order matters for the startsWith checks in split2: elsif is tried before else, so an elsif
     * tag is not taken for else, and endif never starts with if, so it reaches its own entry; init
     * relies on indexes 0 to 2.
     */
    private String[] m_keywords = new String[] { IF, "elsif", "else", ENDIF };

    /**
     * Holds one test per if or elsif tag, in template order; the entry at the same index in
     * m_stringBoundValues is the text returned when that test holds. Both arrays stay null when
     * the template was null or not wrapped in the logic tags.
     */
    private StringBoundValue[] m_tests;
    private String[] m_stringBoundValues;

    /**
     * Holds the text after the else tag, or null when the block has no else.
     */
    private String m_defaultStringBoundValue;

    public IfElseBoundValue ( String template ) {
        if ( template != null ) {
            template = template.trim();
            // A template that does not both start with {$ and end with $} leaves every field null,
            // so getString yields an empty string.
            if ( template.startsWith(LOGIC_PREFIX) && template.endsWith(LOGIC_SUFFIX) ) {
                Vector list = this.split2(template);
                this.init(list);
            }        
        }
    }

    @Override
    public Object getValue( ReportRequest request, ReportContext ctx, int type )
            throws DataException {

        // Only string requests are served; any other type is rejected.
        switch ( type ) {
        case DataTypes.STRING:
            return getString(request, ctx);
        default:
            throw new DataException(
                "Requested data type does not match with existing data type");
        }
    }

    private String getString(ReportRequest request, ReportContext ctx)
        throws DataException {

        if ( m_tests == null ) return "";
        // The first true test wins. For example, with tests A and B, texts X and Z and else text
        // Y, the result is Z when only B holds and Y when neither does.
        for ( int i = 0; i < m_tests.length; i++ ) {
            String test = (String) m_tests[i].getValue(request, ctx,
                                                       30);
            // The test template is resolved against the request and handed to
            // ReportUtils.evaluateBool; the chosen branch text is returned as stored, without
            // resolving it.
            if ( ReportUtils.evaluateBool( (String) m_tests[i].getValue(request, ctx,
                                                       30)))
                return m_stringBoundValues[i];
        }
        if ( m_defaultStringBoundValue != null )
            return m_defaultStringBoundValue;
        
        return "";
    }
    
    /**
     * Consumes the split2 list front to back. An if or elsif token is always followed by its test,
     * and a $then marker by the text that ran up to the next tag, so adding both in order keeps
     * tests and texts index-aligned. Other tokens, such as the leading text, endif and the
     * trailing text, are dropped.
     */
    private void init( Vector list ) {
        
        Vector tests = new Vector();
        Vector stringProcesses = new Vector();
        while ( list.size() > 0 ) {
            String nextToken = (String) list.remove(0);
            if (nextToken.equals(m_keywords[0]) ||
                nextToken.equals(m_keywords[1]) ) {
                String value = (String) list.remove(0);
                StringBoundValue test = 
                    new StringBoundValue(value);
                tests.add(test);
            } else if ( nextToken.equals("$then") ) {
                String value = (String) list.remove(0);
                stringProcesses.add(value);
            } else if ( nextToken.equals(m_keywords[2] )){
             // for the else statement
                String value = (String) list.remove(0);
                m_defaultStringBoundValue = value;
                // Anything after the else text, including endif and trailing text, is ignored.
                break;
            }
        }
        // With no tests the arrays are empty rather than null, so getString falls straight to the
        // else text or an empty string.
        m_tests = (StringBoundValue[])tests.toArray(new StringBoundValue[0]);
        m_stringBoundValues = (String[])stringProcesses.toArray(new String[0]);
    }
    private Vector split(String input) {

        Vector list = new Vector();
        if ( input == null ) return list;
        input = input.replace('\t', ' ');
        input = input.replace('\n', ' ');
        input = input.replace('\r', ' ');
        input = input.trim();
        StringBuffer sb = new StringBuffer();

        for ( int i = 0; i < input.length(); i++ ) {
            if ( input.charAt(i) == '$' ) {
                int j = 0;
                for ( j = 0; j < m_keywords.length; j++ ) {
                    String keyword = null;
                    if ( (i + m_keywords[j].length()) < input.length() ) 
                        keyword = input.substring(i, i+m_keywords[j].length());
                    else
                        keyword = input.substring(i);
                    if ( m_keywords[j].equalsIgnoreCase(keyword) ) {
                        String text = sb.toString().trim();
                        list.add(text);
                        sb = new StringBuffer();
                        list.add(m_keywords[j]);
                        i += m_keywords[j].length();
                        if ( j == 0 || j == 1) {
                            int testEnd = i;
                            boolean nonBlankSeen = false;
                            while (true) {
                                if (nonBlankSeen) {
                                    if (input.charAt(testEnd) == ' ')
                                      break;
                                }
                                else
                                if (input.charAt(testEnd) != ' ')
                                    nonBlankSeen = true;

                                testEnd++;
                            }
                            list.add(input.substring(i, testEnd).trim());
                            list.add("$then");
                            i = testEnd;
                        }
                        break;
                    }
                }
                if ( j == m_keywords.length )
                    sb.append(input.charAt(i));
            } else {
                sb.append(input.charAt(i));
            }
        }
        String text = sb.toString().trim();
        list.add(text);
        return list;
    }

    /**
     * Splits the template into text parts, keywords, tests and "$then" markers
     * by scanning for the {$ ... $} logic tags.
     * 
     * @param input
     * @return
     */
    private Vector split2(String input)
    {
        Vector list = new Vector();
        if (input == null)
            return list;
        input = input.replace('\t', ' ');
        input = input.replace('\n', ' ');
        input = input.replace('\r', ' ');
        input = input.trim();
        
        int startIndex = 0;
        int index = -1;
        int index2 = -1;
        // For {$if A$}X{$else$}Y{$endif$} the list becomes "", if, A, $then, X, else, Y, endif,
        // "". Each keyword tag first adds the trimmed text since the previous tag, then its
        // keyword, and for if or elsif also the test and a $then marker.
        while ( ( index = input.indexOf(LOGIC_PREFIX,startIndex)) != -1 ) {
            // The suffix is searched from the prefix position, so the first $} after this {$
            // closes the tag.
            index2 = input.indexOf(LOGIC_SUFFIX,index);
            if ( index2 > index) {
                String content = input.substring(index+LOGIC_PREFIX.length(), index2).trim();
                for (int j = 0; j < m_keywords.length; j++) {
                    if (content.startsWith(m_keywords[j])) {
                        list.addElement(input.substring(startIndex, index).trim());
                        list.addElement(m_keywords[j]);
                        if (j == 0 || j == 1) {
                            // The test is what follows the keyword inside the tag, trimmed; a tag
                            // elsif ${x}='y' gives ${x}='y'.
                            list.addElement(content.substring(m_keywords[j].length()).trim());
                            list.addElement("$then");
                        }
                        break;
                    }
                }
            }
            // Scanning resumes after this tag whether or not a keyword matched.
            startIndex = index2 + LOGIC_SUFFIX.length();
        }
        list.addElement(input.substring(startIndex));
        return list;
    }

    /**
     * Builds an instance from a sample template with if, elsif and an empty else; nothing is
     * printed.
     */
    public static void main(String[] args) throws Exception {
        String s = "{$if\n${bugType}='bug'$}\n {$ elsif ${bugType}='enh' $} and status in (15,19,20,21,22,23,82,94,97,98)  {$else $}{$endif$}";
        new IfElseBoundValue(s);
    }
}
