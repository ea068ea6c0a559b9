/*
 * Collects shared constants and static helpers for the data engine: property keys and status
 * strings, XML tag pieces and case modes, temp file creation, quiet stream flushing and closing,
 * XML text escaping, and parsing of small text formats. getRowSetNames turns a level-tagged name
 * list into VORowSet trees through VORowSet.addChild and get. populateBinds splits a
 * space-separated condition string into Bind entries. The methods keep no state between calls, and
 * getTempFile, the only synchronized one, chains getAppsTempDir, createTmpFile and
 * getRandomPrefix.
 */
package oracle.xdo.client.dataengine;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class VOUtil {
    /**
     * Every temp file name begins with this prefix followed by ten random characters from
     * getRandomPrefix.
     */
    private static final String s_TMP_PREFIX = "xdm-vo-";
    private static final String s_TMP_SUFFIX = ".tmp";
    public static final String s_DATA_CHUNK_SIZE = "ChunkSize";
    /**
     * This value also sets the length of the random prefix built by getRandomPrefix.
     */
    public static final int s_CACHE_SIZE = 10;
    public static final String s_FUSION_SECURITY_ENABLED = "fusion_security_enabled";
    public static final String s_MAX_SAMPLE_ROWS = "max_sample_rows";
    public static final String s_RESULTS_READY = "ResultsReady";
    public static final String s_CANCELLED = "Cancelled";
    public static final String s_PROCESSING = "Processing";
    public static final String s_FAILED = "Failed";
    public static final String s_XDO_EXCEPTION_NAME = "${xdo-exception:}";
    public static final String s_APPLSESSION_UTIL_CLASS =  "oracle.apps.fnd.applcore.common.ApplSessionUtil";
    public static final String s_ESS_APPLSESSION_ID = "ess_applsession_id";
    public static final String s_XDO_USER_NAME = "xdo_user_name";
    public static final String s_CONNECT_STRING = "db_connect_string";
    public static final String s_CONNECT_STRING_USER = "db_connect_string_user";
    public static final String s_CONNECT_STRING_PWD = "db_connect_string_pwd";
    public static final String s_XDO_LOG_MSG = "${xdo-log-message:}";
    public static final String s_XDO_LOG_MSG_BEGIN = "${xdo-log-message-begin:}";
    public static final String s_XDO_LOG_MSG_END = "${xdo-log-message-end:}";   
    public static final String s_VO_ROWSET_NAMES  = "vo_name_levels";  
    public static final int s_CONFIG_APP_MODULE = 1;
    public static final int s_JNDI_APP_MODULE = 2;    
    public static final String s_lazyLoad = "lazy_loading";
    public static final String s_direct_stream = "direct_stream";
    public static final String s_sql_execution = "sql_execution";
    public static final String s_xml_tag_names = "xml_tag_names";
    public static final String s_xml_tag_case = "xml_tag_case";
    public static final String s_include_group_list = "include_group_list";
     public static final String XML_TAG_LOWER_CASE = "lower";
    public static final String XML_TAG_UPPER_CASE = "upper";
    public static final String XML_TAG_AS_ARE = "as_are";
    /**
     * Case modes returned by getXMLTagCase and read by getStringCase; any value other than UPPER
     * or LOWER leaves text unchanged.
     */
    public static final int UPPER = 1;
    public static final int LOWER = 2;   
    public static final int AS_ARE = 4;
    public static final String ROWSET_TAG="LIST_";
    /**
     * Pieces for building XML tags by concatenation; for example, STRAT_OPEN_TAG + name +
     * CLOSE_NULL_TAG gives an empty element such as <name/>.
     */
    public static final String STRAT_OPEN_TAG = "<",STRAT_CLOSE_TAG=">",END_OPEN_TAG="</",CLOSE_NULL_TAG="/>",END_CLOSE_TAG=">";
public static final String XDO_ELEM_XPATH = "XDO_ELEM_PATH";
    public static final String XDO_GROUP_ELEM_NAME = "XDO_GROUP_ELEM_NAME";
    public static final String XDO_GROUP_ELEM_LABEL = "XDO_GROUP_ELEM_LABEL";
    
    public static final String XDO_GROUP_NAME = "XDO_GROUP_NAME";
    public static final String XDO_GROUP_LABEL = "XDO_GROUP_LABEL";
    
    public static final String XDO_PARENT_GROUP_NAME  = "XDO_PARENT_GROUP_NAME";
    public static final String XDO_PARENT_GROUP_LABEL  = "XDO_PARENT_GROUP_LABEL";
    
    public static final String XDO_GRAND_PARENT_GROUP_NAME = "XDO_GRAND_PARENT_GROUP_NAME";
    public static final String XDO_GRAND_PARENT_GROUP_LABEL = "XDO_GRAND_PARENT_GROUP_LABEL";
    
    public static final String XDO_PARENT_COUNT = "XDO_PARENT_COUNT";
    
    public static final String VO_LOG_MSG="VO_LOG_MESSAGE";
    public static final String VO_EXCEPTION="VO_EXCEPTION";
    public static final String VO_SQL_QUERY="VO_SQL_QUERY";
    public static final String VO_OUTPUT="VO_OUTPUT";
    public static final String VO_ERROR="VO_ERROR";
    public static final String XDO_VO_EFF = "XDO_VO_EFF_";
    public static final String XDO_VO = "XDO_VO_";

    //Defining String constants for element tags
     public static final String S_DATATYPE="dataType";
     public static final String S_VALUE="value";
     public static final String S_VIEW_DEF_NAME="viewDefName";
     public static final String S_NAME="name";
     public static final String S_SOURCE="source";
     public static final String S_VIEW_OBJ_NAME="viewObjName";
     public static final String S_FORMAT="formatMask";
     public static final String S_ROUND="round";
     public static final String S_ALIAS="alias";
     public static final String S_LABEL="label";
     public static final String S_EFFVO="effvo";
     public static final String S_SOURCE_TYPE="sourceType";
     public static final String S_GROUP="group";
     public static final String S_ELEMENT="element";
     public static final String S_COLUMN_SRC="colSrc";
     public static final String S_SQL_EXPR="sqlExpr";
     
    public static final String s_sql_query_timeout = "sql_query_timeout";
    public static final String s_xml_data_size_limit  = "xml_data_size_limit";
    public static final String XDO_VO_EFF_GROUP = "G_XDO_VO_EFF_";
    public static final String XDO_VO_GROUP = "G_XDO_VO_";

    /**
     * Reads the JVM property java.io.tmpdir and throws IOException when it is missing or blank, so
     * it never returns an empty path.
     */
    public static String getAppsTempDir() 
    throws IOException 
    {
        String tmpdir = null;
        tmpdir = System.getProperty("java.io.tmpdir");
        if ((tmpdir != null) && (!tmpdir.trim().equals("")))
            return tmpdir;
        throw new IOException("No Temp direcory found on the system. Please specify a valid directory path..");
    }   
 
    /**
     * Wraps the stream as UTF-8 with a buffer of 1,024,000 characters. If the encoding cannot be
     * set up, the error is printed and null is returned, so callers must check before writing.
     */
    public static BufferedWriter getBufferedWriter(OutputStream outStream) {
        BufferedWriter bufferedWriter = null;        
         try {
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(outStream, "UTF-8"), 1024 * 1000);
        } catch (IOException ioe) {
            System.out.println(ioe.getStackTrace());
        } 
        return bufferedWriter;
    }

    /**
     * Ignores a null writer and swallows any IOException from flushing.
     */
    public static void flushStream(BufferedWriter out) {
        if (out != null) {
            try {
                out.flush();
            } catch (IOException ioe) {
                System.out.println(ioe.getStackTrace());
            }
        }
    }
    /**
     * Flushes before closing; an IOException from either step is printed and not rethrown.
     */
    public static void closeOutputStream(OutputStream out) {
        if (out != null) {
            try {
                out.flush();
                out.close();
            } catch (IOException ioe) {
                System.out.println(ioe.getStackTrace());
            }
        }
    }
    public static void closeInputStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ioe) {
                System.out.println(ioe.getStackTrace());
            }
        }
    }
    /**
     * Writes without flushing, so callers flush through flushStream or by closing the stream. An
     * IOException is printed and not rethrown.
     */
    public static void writeToStream(String xmlString, BufferedWriter bw) {
        try {
                    
            bw.write(xmlString);
    
        } catch (IOException ioe) {
            System.out.println(ioe.getStackTrace());
        }
    }
    /**
     * Creates the file on disk in the JVM temp directory and returns its canonical path. The name
     * is xdm-vo- plus ten random characters, then File.createTempFile's own random part, then
     * .tmp.
     */
    public synchronized static String getTempFile()
    throws IOException
    {
        String tempDir = VOUtil.getAppsTempDir();
        if(tempDir != null && tempDir.length() > 0)
        {
            return VOUtil.createTmpFile(VOUtil.s_TMP_PREFIX, s_TMP_SUFFIX, tempDir).getCanonicalPath();
        }
        return null;
    }

    /**
     * Draws ten characters from a 62-character alphabet of digits and letters using a SHA1PRNG
     * SecureRandom. If that generator cannot be obtained, it falls back to Math.random: a value of
     * 0.75 gives 75 % 62 = 13, which picks d. Because 0 to 99 folds onto 62 slots, the first 38
     * characters come up twice as often.
     */
    protected static String getRandomPrefix()
    {
        String chars="0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuffer prefix = new StringBuffer();
        int pos;
        char ch;
        try{
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            for(int i=0;i<s_CACHE_SIZE;i++) {
                Integer ik = sr.nextInt(chars.length());
                pos = ik.intValue();
                ch = chars.charAt(pos);
                prefix.append(ch);
            }
        }catch(Exception e){
            for(int i=0;i<s_CACHE_SIZE;i++) {
                pos = (int)(Math.random()*100) % chars.length();
                ch = chars.charAt(pos);
                prefix.append(ch);
            }
        }
        return prefix.toString();
    }

    /**
     * A null suffix becomes .tmp, and a null dir lets File.createTempFile use its default
     * directory. The random part is appended to the caller's prefix, so the prefix passed on is
     * always at least ten characters, above the three-character minimum File.createTempFile
     * requires.
     */
    public static File createTmpFile(String prefix, String suffix, String dir) throws IOException {
        File file = null;
        File directory = null;
        if (suffix == null)
            suffix = s_TMP_SUFFIX;
        prefix = prefix+getRandomPrefix();
        if (dir != null)
            directory = new File(dir);

        file = File.createTempFile(prefix, suffix, directory);

        return file;
    }
    /**
     * Escapes the five XML special characters. Null yields "". Example: a<b & "c" becomes a&lt;b
     * &amp; &quot;c&quot;.
     */
    public static String escapeText(Object o) {
        if (o == null) return "";
        String s = String.valueOf(o).toString();
        
        // Fast path: text with none of the five special characters is returned unchanged.
        if ( (s.indexOf('<') == -1) &&
             (s.indexOf('>') == -1) &&
             (s.indexOf('&') == -1) &&
             (s.indexOf('"') == -1) &&
             (s.indexOf('\'') == -1)) {
            return s;
        }

        StringBuffer sb = new StringBuffer();
        // With returnDelims true, each special character comes back as its own one-character
        // token, while runs of other text stay whole and fall to the default branch.
        StringTokenizer st = new StringTokenizer(s, "<>&\"'", true);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            switch (token.charAt(0)) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(token);
            }
        }
        return sb.toString();
    }
    /**
     * Example: {A:1,B:2,C:3,D:2} yields one root A with children B and D, and C under B. C
     * attaches under A.get(2), which is B, and D under A.get(1), which is A itself. An entry
     * without a colon or with a non-numeric level throws. Spaces are not trimmed, so a space in a
     * name is kept and a space before a level number makes parseInt throw.
     */
    public static ArrayList getRowSetNames(String s)
    {
        ArrayList list = new ArrayList();
        StringTokenizer st = new StringTokenizer(s, "{,}");
        while(st.hasMoreTokens())
        { // e.g: xxxRowSet:1,yyyRowSet:2,...
            String n = st.nextToken(); 
            VORowSet rset = new VORowSet();
            rset.setM_name(n.substring(0,n.indexOf(":")));
            int level = Integer.parseInt(n.substring(n.indexOf(":")+1)); 
            rset.setM_level(level);
            // Every level-1 entry starts a new root, and deeper entries attach under the
            // latest root. The first entry must be level 1.
            if(level == 1)
                list.add(rset);
            else   
                ((VORowSet)list.get(list.size()-1)).get(level-1).addChild(rset);
        }
        return list;
    }
    
    /**
     * Renders the full printStackTrace output, causes included, into a string; errors while
     * closing the writers are ignored.
     */
    public static String getExceptionString(Exception e)
    {
        StringWriter sw = null;
        PrintWriter pr = null;
        String expString = "";
        
        try
        {
            sw = new StringWriter();
            pr = new PrintWriter(sw);
            e.printStackTrace(pr);
            pr.flush();
            expString = sw.toString();
        }
        finally
        {
            if(pr != null)
            {
                try{
                    pr.close();
                } catch(Exception ex){}
            }
            
            if(sw != null)
            {
               try{
                    sw.close();       
               } catch(Exception ex){}
            }
        }   
        return expString;
    }
    /**
     * Matches upper and lower ignoring case; every other value, empty included, gives AS_ARE. A
     * null value throws NullPointerException.
     */
    public static int getXMLTagCase(String value)
    {
        if(value.equalsIgnoreCase(VOUtil.XML_TAG_UPPER_CASE))
        { 
            return VOUtil.UPPER;
        }
        else if(value.equalsIgnoreCase(VOUtil.XML_TAG_LOWER_CASE))
        { 
            return VOUtil.LOWER;
        }
             return VOUtil.AS_ARE;
           
        
    }
    
    /**
     * Null input is returned as null; toUpperCase and toLowerCase use the default locale.
     */
    public static String getStringCase(String input, int property )
    {      
        if(input == null)
            return input;
        
        if(property == VOUtil.UPPER)
        { 
            return input.toUpperCase();
        }
        else if(property == VOUtil.LOWER)
        { 
            return input.toLowerCase();
        }
        return input;
    }   
  /**
   * Example: DEPT_ID = :Bind_Dept AND SAL > :Bind_Sal gives two binds. DEPT_ID becomes the column,
   * = the condition, and :Bind_Dept the value Dept once its first six characters are cut off. AND
   * stores the join and adds this bind. SAL, > and :Bind_Sal then fill a second bind, which is
   * added at the end because its column, value and condition are all set.
   */
  public static List<Bind> populateBinds(String s)
    {
        StringTokenizer st = new StringTokenizer(s, " ");
        List<Bind> m_binds = new ArrayList<Bind>();
        Bind bind = new Bind();
        while(st.hasMoreTokens())
        {
            if(bind.getColumnName() != null && bind.bindValue != null && bind.join != null){
                bind = new Bind();
            }
            String token = st.nextToken();
            // Tokens are classified by their first character only, so >= or <> also become the
            // condition, and any other word overwrites the column name.
            switch (token.charAt(0)) {
                case ' ': break;
                case '>':
                case '<':
                case '=': bind.condition = token.trim(); break;
                case ':': {
                            // The marker is found ignoring case, but six characters are always cut
                            // from the start of the token, so the marker has to open the token.
                            if(token.toUpperCase().indexOf(":BIND_") > -1)
                                    bind.bindValue = token.substring(":Bind_".length());
                        };break;
                default:{
                            // A bind is added at AND or OR whatever it holds; only the trailing
                            // bind needs all three of column, value and condition.
                            if(token.toUpperCase().equals("AND") || token.toUpperCase().equals("OR")){
                                bind.join = token.trim();
                                m_binds.add(bind);
                                bind = new Bind();
                            } else {
                                if(!token.trim().isEmpty())
                                        bind.columnName = token.trim();
                                   }     
                         }
           } //end of switch
        }
        if(bind.columnName != null && bind.bindValue != null && bind.condition != null)
            m_binds.add(bind);
        return m_binds;
    }
/*
 * converts a list of vectors to a 2-dimensional String array
 * */
public static String[][] to2DimStringArray(List v)
    {
        // Each row takes the length of its own Vector, so rows can differ in length. An element
        // that is not a Vector throws ClassCastException, and a non-String entry throws
        // ArrayStoreException.
        String[][] out = new String[v.size()][0];
        for(int i = 0; i<out.length; i++)
            out[i] = (String[])((Vector)v.get(i)).toArray(new String[0]);
        return out;
    }
/**
 * Example: 1st-col.name becomes _1st_col_name. A leading digit, dot or hyphen gets an extra
 * underscore in front, then every character that is not a letter, a digit or an underscore is
 * replaced by one. Null or empty input returns null.
 */
public static String getValidColumnName(String name) {
    if(name == null || "".equals(name)){
        return null;
    }
    StringBuffer sb = new StringBuffer(name.length());
    char ch = name.charAt(0);
    if (Character.isDigit(ch) || ch=='.' || ch=='-') sb.append('_');
    for (int i=0; i < name.length(); i++) {
        ch = name.charAt(i);
        if (!Character.isLetterOrDigit(ch) && isValidCharacter(ch, 0)) {
            sb.append('_');
        }
        else {
            sb.append(ch);
        }
    }
    return sb.toString();
  }


/**
 * With flag 0, as getValidColumnName passes, this is true for every character except the
 * underscore; flag 1 also excludes hyphen and dot.
 */
private static boolean isValidCharacter(char ch, int flag) {
    if (flag == 1) 
        return (ch!='-' && ch!='_' && ch!='.');

    return (ch!='_');
  }
  public static void main(String[] args) {
  }
}
