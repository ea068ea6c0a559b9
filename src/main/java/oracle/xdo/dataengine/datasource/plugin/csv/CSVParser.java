package oracle.xdo.dataengine.datasource.plugin.csv;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * This class parses the lines from input CSV file and give back array of values.
 * 
 */
public class CSVParser {
    protected static final String s_tablDelimiter = "\t";
    protected boolean m_firstLine = true;
    protected int m_numSampleDataRows = -1; // sample data rows for preview.
    protected int m_rowCount = 0; //Number of rows processed currently
    protected int m_currentRowNum = 0;

    private boolean mFirstLinehasNames = false;
    private String mDelimiter;

    private String mQualifier = "\"";
    protected BufferedReader mReader;
    protected List mValueArrayList = new ArrayList();
    protected String mLine = null;

    /**
     *  Constructor
     */
    public CSVParser() {
    }

    /**
     *  Returns parser object for given input stream.
     *  
     * @param in  CSV data input stream.
     * @param enc  encoding string 
     * @param csvDelimiter  CSV delimiter 
     * @throws Exception
     */
    public CSVParser(InputStream in, String enc, String csvDelimiter) throws Exception {
        mReader =
                new BufferedReader(new InputStreamReader(in, enc));
        mDelimiter = csvDelimiter;

    }
    
    /**
     * Sets sample Number of rows.
     * @param num
     */
    public void setNumSampleDataRows(int num){
        if(num>0)
            m_numSampleDataRows = num;
    }

    public void setFirstLinehasNames(boolean flag) {
        mFirstLinehasNames = flag;
    }

    /**
     * Parses the specified line and return a String array.
     * @param line  string to parse
     * @return  String array with parsed values of input line string.
     * @exception Exception
     */
    public String[] parseLine(String line) throws Exception {
        mValueArrayList.clear();
        String[] values = null;

        String value = null;
        boolean wasDelimiter = false;
        String prevToken = null;
        String tok = null;

        if (line != null) {
            // Delimiters are returned as tokens so that two delimiters in a row, or one at the
            // start of the line, can be recognised as empty fields.
            StringTokenizer st = new StringTokenizer(line, mDelimiter, true);
            try {
                while (st.hasMoreTokens()) {
                    // trim() removes tab characters, so trimming would turn a tab delimiter token
                    // into "" and it would no longer match mDelimiter.
                    if (mDelimiter.equals(s_tablDelimiter)) {
                        //do not trim the value, eg colunm1[TAB]colunmn2[TAB] etc..so avoid nextToken().trim()
                        tok = st.nextToken();
                    } else
                        tok = st.nextToken().trim();
                    int tokLen = tok.length();
                    // An opening qualifier without a closing one makes the loop join the following
                    // tokens, delimiters included, until one ends with the qualifier. For example,
                    // with a comma delimiter the tokens "a , b" are rejoined and read as a,b. If
                    // no token closes the quote, nextToken throws, and the error is reported as
                    // XDO_CSV_PARSER_ERROR.
                    if (tok.startsWith(mQualifier) && (!tok.trim().endsWith(mQualifier) || tok.trim().equals(mQualifier))) {
                        //tok starts with qualifier 
                        boolean quoteClosed = false;
                        while (!quoteClosed) {
                            tok = tok + st.nextToken();
                            if (tok.trim().endsWith(mQualifier)) {
                                quoteClosed = true;
                            }
                        }
                        tok = tok.substring(1, tok.length() - 1); //remove qualifier char
                    }
                    // A field quoted within a single token, such as "x", is reduced to x.
                    if (tok.startsWith(mQualifier) && tok.trim().endsWith(mQualifier)) {
                        tok = tok.substring(1, tok.length() - 1); //remove qualifier char
                        
                    }


                    if (tok.equals(mDelimiter)) {
                        wasDelimiter = true;
                        value = null;
                    } else {
                        value = tok;
                        wasDelimiter = false;
                    }
                    // Delimiter tokens add nothing, except when they directly follow another
                    // delimiter or open the line; those cases record an empty field. With a comma,
                    // "a,,b" gives [a, "", b] and ",a" gives ["", a], while "a," gives only [a].
                    if (tok.equals(mDelimiter) && prevToken != null &&
                        prevToken.equals(mDelimiter)) {
                        value = ""; //for opt Optional field in csv, 
                        wasDelimiter = false;
                    } else if (tok.equals(mDelimiter) && prevToken == null) {
                        value = ""; //for opt Optional field in csv, 
                        wasDelimiter = false;
                    }
                    if (value != null && !wasDelimiter) {
                        mValueArrayList.add(value);
                        wasDelimiter = false;
                    }
                    prevToken = tok;
                }
            } catch (Exception e) {
                Logger.log("Error while parsing CSV file ..." + "\n" +
                                " CSV File is either corrupted or having invalid data." + "\n" +
                                line +
                                "\n Fix: open csv file with  notepad and make sure that each line is properly terminated with line terminator enter(\\n )" +
                                "\n and column values are separated with delimiter(" + mDelimiter +
                                ")" + "\n Exception:" + e, 5);
                throw (DataAccessException)ExceptionHandler.createException(1,
                                                       "XDO_CSV_PARSER_ERROR");
            }

            // When nothing was collected, including for an empty or null line, null is returned.
            // The row set treats that as the end of the rows.
            if (mValueArrayList.size() > 0) {
                String[] ret = new String[mValueArrayList.size()];
                values = (String[])mValueArrayList.toArray(ret);
            }
        }
        return values;
    }

    /**
     * Returns true if the input line string is empty. 
     * 
     * @param lineStr String to parse
     * @return True if empty string.
     */

    public boolean emptyOfLine(String lineStr) {
        if ("".equals(lineStr)) {
            return true;
        }
        return false;
    }

    /***
     * Returns each lines on each call. Ignores 'empty ie. no words' .
     * 
     * @return
     * @throws Exception
     */
    protected String getLine() throws Exception {


        // Once the sample limit is reached, "" is returned instead of reading further. parseLine
        // turns "" into null, which ends the row set.
        if(m_numSampleDataRows > 0){
            if(m_rowCount == m_numSampleDataRows){
                return "";
            }
        }
        
        String line = mReader.readLine();

        // Only the first line is checked for a UTF-8 byte order mark. The line is re-encoded and,
        // if it starts with EF BB BF, those three bytes are dropped before decoding again.
        if (m_firstLine && line != null) {
            byte[] buf = line.getBytes("UTF-8");
            int offset = getBOMIndex(line.getBytes("UTF-8"));
            if (offset != 0) {
                line = new String(buf, offset, buf.length - offset, "UTF-8");
            }
            m_firstLine = false;
        }

        //skip blank lines
        while (emptyOfLine(line)) {
            line = mReader.readLine();
        }

        m_currentRowNum++;
        //if column header option, increment rown count from second row of the data.
        //m_currentRow num cintains the heade so, increment while reading second row
       if((m_numSampleDataRows > 0 && ( (mFirstLinehasNames && m_currentRowNum > 1) || !mFirstLinehasNames )))    
            m_rowCount++;
        return line;
    }

    /**
     *   Retruns array of values from each line.
     *
     * @return
     * @throws Exception
     */
    public String[] getLineValues() throws Exception {
        try {
            String line = getLine();
            String[] lineValues = parseLine(line);
            return lineValues;
        } catch (Exception e) {
            // Any failure from reading or parsing is wrapped in a plain Exception.
            throw new Exception(e);
        }
    }

    /**
     * Close the input CSV stream.
     */
    void dispose() {
        try {
            if (mReader != null)
                mReader.close();
        } catch (Exception e) {
            // The reader is cleared only when closing it fails.
            mReader = null;
            Logger.log(e);
        }
    }

    /**
     * Returns 3 when the bytes start with the UTF-8 byte order mark, otherwise 0.
     */
    public static int getBOMIndex(byte[] bom) {
        int n = 0;
        // UTF-8 byte order mark: EF BB BF
        if (bom.length >= 3 && bom[0] == (byte) 0xef && bom[1] == (byte) 0xbb && bom[2] == (byte) 0xbf) {
            n = 3;
        }
        return n;
    }

}
