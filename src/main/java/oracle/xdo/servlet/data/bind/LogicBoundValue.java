/*
 * Splits a longer text, such as a SQL statement, into plain pieces and embedded if/endif blocks,
 * and rebuilds it per request. parseStatement finds each block with getIfElseStartIndex and
 * getIfElseEndIndex, wraps it in an IfElseBoundValue, and records in a parallel flag array which
 * pieces are blocks. getValue concatenates the pieces in order, replacing each block with the
 * branch text it chooses for the request.
 */
package oracle.xdo.servlet.data.bind;

import java.util.Vector;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;

/*!
 * LogicBoundValue provides Logic in between getting value
 * It assumes the actual logic is in format like this:
 * {$if...$}....{$elsif ...$}...{$else ...$}..{$endif$}
 */
public class LogicBoundValue implements BoundValue {

    /**
     * Parallel to m_parsedObjects: true marks an IfElseBoundValue, false a plain String.
     */
    private boolean[] m_isBindVar;
    private Object[] m_parsedObjects;

    public LogicBoundValue(String statement) {
        // A null statement leaves both arrays null, so getString returns an empty string.
        if (statement != null) {
            parseStatement(statement);
        }
    }

    @Override
    public Object getValue(ReportRequest request, ReportContext ctx, int type)
            throws DataException {
        switch ( type ) {
        case DataTypes.STRING:
            return getString(request, ctx);
        default:
            throw new DataException(
                "Requested data type does not match with existing data type");
        }
    }

    /**
     * Each found block adds the plain text since the previous block, then the block, and the text
     * after the last block is added at the end. The arrays therefore hold an odd count, starting
     * and ending with text that may be empty; 'A {$if x$}B{$endif$} C' gives 'A ', a block and '
     * C'.
     */
    private void parseStatement(String text) {
        int index1 = 0;
        int index2 = 0;
        int fromIndex = 0;
        Vector isBindVarList = new Vector();
        Vector list = new Vector();
        while ( ( index1 = getIfElseStartIndex(text, fromIndex)) != -1 ) {
            index2 = getIfElseEndIndex(text, index1);
            if ( index2 > index1 ) {
                String ifelseLogic = text.substring(index1, index2);
                isBindVarList.add(new Boolean(false));
                list.add(text.substring(fromIndex, index1));

                isBindVarList.add(new Boolean(true));
                list.add(new IfElseBoundValue(ifelseLogic));
            } else {
                // no matching endif: keep the rest as plain text
                break;
            }
            // Searching resumes just past the block's closing $}.
            fromIndex = index2;
        }
        isBindVarList.add(new Boolean(false));
        list.add(text.substring(fromIndex));

        m_isBindVar = new boolean[isBindVarList.size()];
        for (int i=0; i<m_isBindVar.length; i++)
            m_isBindVar[i] = ((Boolean)isBindVarList.get(i)).booleanValue();
        m_parsedObjects = list.toArray(new Object[0]);
    }
    
    /**
     * Returns the position of the next {$ whose next non-blank text is if. The first if after a
     * prefix is found and accepted only when whitespace alone lies between them, so {$elsif and
     * {$endif are skipped because letters precede their if. Returns -1 when no such prefix
     * remains.
     */
    private int getIfElseStartIndex(String text, int fromIndex) {
        int index, index2;
        while ( (index = text.indexOf(IfElseBoundValue.LOGIC_PREFIX, fromIndex))!=-1  &&  ((index2=text.indexOf(IfElseBoundValue.IF, index)) > index)) 
            if ( text.substring(index+IfElseBoundValue.LOGIC_PREFIX.length(), index2).trim().length()==0 ) 
                return index;
            else 
                fromIndex = index + IfElseBoundValue.LOGIC_PREFIX.length();
        return -1;
    }
    
    /**
     * Takes the next endif and accepts it only when the nearest {$ before it and the first $}
     * after it have only whitespace between them and endif. It then returns the position just past
     * that $}, so the first well-formed endif closes the block and blocks do not nest. It returns
     * -1 when no endif remains, or when an endif has no {$ before it or no $} after it.
     */
    private int getIfElseEndIndex(String text, int fromIndex) {
        int index2, index, index3;
        while ( (index2 = text.indexOf(IfElseBoundValue.ENDIF, fromIndex)) > -1 ) {
            if ( ((index = text.lastIndexOf(IfElseBoundValue.LOGIC_PREFIX, index2)) > -1)&& ((index3=text.indexOf(IfElseBoundValue.LOGIC_SUFFIX, index2)) > index2) )
                    if ( text.substring(index+IfElseBoundValue.LOGIC_PREFIX.length(), index2).trim().length()==0 &&
                    text.substring(index2+IfElseBoundValue.ENDIF.length(), index3).trim().length()==0)
                        return index3+IfElseBoundValue.LOGIC_SUFFIX.length();
                    else 
                        fromIndex = index2 + IfElseBoundValue.ENDIF.length();
            else return -1;
        }
        return -1;
    }
    
    private String getString(ReportRequest request, ReportContext ctx)
        throws DataException {
        
        if ( m_parsedObjects != null ) {
            StringBuffer sb = new StringBuffer();
            for ( int i=0; i<m_parsedObjects.length; i++ ) {
                // Plain pieces are appended as stored; each block contributes the branch text it
                // selects for this request.
                if ( m_isBindVar[i] ) {
                    IfElseBoundValue ifbv = (IfElseBoundValue)m_parsedObjects[i];
                    String varValue = (String)ifbv.getValue(request, ctx, DataTypes.STRING);
                    sb.append(varValue);
                } else 
                    sb.append(m_parsedObjects[i]);
            }
            return sb.toString();
        }
        return "";
    }

    public static void main(String[] args) {
        String s, s2;

        s = "select rptno, cs_priority as sev, status as st, category as comp, utility_version as CompVer, convert(subject, 'US7ASCII') as subject, do_by_release as fix_by, version_fixed as fixed, programmer as assignee, rptd_by, rptdate\n" +
"             from rpthead\n" +
"             where product_id = :prodId\n" +
"             {$ if ${bugType}='bug' $}\n" +
"               and status in (11,13,14,16,30,31,32,33,35,36,37,39,40,43,44,45,51,52,53,60,66,70,71,72,73,74,80,81,83,84,87,90,91,92,93,95,96)\n" +
"             {$elseif ${bugType}='enh' $}\n" +
"               and status in (15,19,20,21,22,23,82,94,97,98)\n" +
"             {$else $}\n" +
"             {$endif $}\n" +
"             {$if ${subject}='' $}\n" +
"             {$else $}\n" +
"               and subject like ':subject'\n" +
"             {$    endif $}\n" +
"             order by rptdate desc, comp, sev, status, fix_by";

        s2 = "{$if ${jobtitle}='*' $}\n" + 
"SELECT DISTINCT(D.DNAME), D.DEPTNO FROM DEPT D ORDER BY DNAME\n" + 
"{$else $}\n" + 
"SELECT DISTINCT(D.DNAME), D.DEPTNO FROM DEPT D, EMP E WHERE D.DEPTNO = E.DEPTNO AND E.JOB = :jobtitle ORDER BY DNAME\n" + 
"{$endif $}";
        // Parses a sample statement whose whole text is one if/else block choosing between two
        // queries.
        new LogicBoundValue(s2);
    }
}
