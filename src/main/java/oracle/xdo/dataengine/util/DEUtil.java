package oracle.xdo.dataengine.util;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

import oracle.xdo.common.config.ConfigLocation;
import oracle.xdo.common.config.ConfigReader;
import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xml.parser.v2.XMLNode;

/**
 * This is a static utility class.  It is used by all the Data Parser classes
 */

public class DEUtil {
  /**
   * Prefix used for temporary XML file
   */
  public final static String PREFIX_TMP = "xdm-";

  /**
   * Prefix used for temporary index file
   */
  public final static String PREFIX_TMP_IDX = "xdm-idx-";

  /**
   * Cached pattern variable for "&lt;"
   */
  public static Pattern ESCAPED_LESS_THAN_PATTERN =Pattern.compile("&lt;");
  /**
   * Cached pattern variable for "&gt;"
   */
  public static Pattern ESCAPED_GREATER_THAN_PATTERN =Pattern.compile("&gt;");
  // Cached pattern variable for "&amp;"
  private static Pattern ESCAPED_AMPERSAND_PATTERN =Pattern.compile("&amp;");
  // Cached pattern variable for "&apos;"
  private static Pattern ESCAPED_APOS_PATTERN =Pattern.compile("&apos;");
  // Cached pattern variable for "&quot;"
  private static Pattern ESCAPED_QUOTE_PATTERN =Pattern.compile("&quot;");

  /**
   * Appended as a character, not a number; 0xBF is the inverted question mark that stands in for
   * each control character removed by replaceSQLJunkChars.
   */
  private static final char REPLACE_SQL_JUNK_CHAR_WITH_INVERTED_QUESTIONMARK = 0xBF;
  
  private DEUtil() {
  }

  /**
   * This API takes in a input string and replaces the occurances of the string searchString with replacementString
   * when the match is followed by a delimiter, a quote or the end of the string
   * @param str input string
   * @param searchString sub-string to be replaced
   * @param replacementString replace with string
   */
  public static String replace(String str, String searchString, String replacementString) {
      // A null input or null search string is returned unchanged. A null replacement is inserted
      // as the literal text "null".
      if(str == null || searchString == null) {
          return str;
      }
      
      if(replacementString == null)
          replacementString = "null";

      String nextChar = "";

      int start = 0;
      int end = str.indexOf(searchString, start);

      if(end == -1) {
          return str;
      }

      StringBuffer sb = new StringBuffer();

      while(end != -1) {

          // The one character after the match decides whether it is replaced. A match at the very
          // end of the string counts as a boundary.
          if(str.length() >(end + searchString.length())) {
              nextChar =
                      str.substring(end + searchString.length(), searchString.length() + end + 1);
          } else {
              nextChar = "";
          }

          // Whitespace trims to an empty string, so a match followed by a space also counts as a
          // boundary. Example: replace("ID IN (ID_NO)", "ID", "5") gives "5 IN (ID_NO)".
          nextChar = nextChar.trim();

          //A match that is only the start of a longer name is kept as is.
          //Substitution happens only in cases like
          //1. ([ID])
          //2. ID in where ID IN (12345,55555)
          //3. ID='${predef_id}' but not ID='${predef_id_no}'


          if(nextChar.equals(",") || nextChar.equals(";") || nextChar.equals(")") || nextChar.equals("]")
                  || nextChar.equals("[") || nextChar.length() == 0 || nextChar.equals("'")) {

              sb.append(str.substring(start, end)).append(replacementString);
          } else {
              sb.append(str.substring(start, end)).append(searchString);
          }

          // The search resumes after the match, so overlapping occurrences are not seen and the
          // inserted replacement text is never rescanned.
          start = end + searchString.length();
          end = str.indexOf(searchString, start);
      }

      sb.append(str.substring(start));

      return sb.toString();
  }

    /**
     * Returns the length of the leading part of buf[0..len) that ends on a whole UTF-8 character.
     */
    public static int utf8Boundary(byte[] buf, int len) {
        int i = len;
        while (i > 0 && (buf[i - 1] & 0xC0) == 0x80) i--;
        if (i == 0) return len;
        int lead = buf[i - 1] & 0xFF;
        int need = lead >= 0xF0 ? 4 : lead >= 0xE0 ? 3 : lead >= 0xC0 ? 2 : 1;
        return (len - (i - 1) < need) ? i - 1 : len;
    }

    /**
     * This method returns the text with XML special characters escaped
     * @param s text to be escaped
     * @return escaped text
     */
    public static String escapeText(String s) {
        // Null becomes an empty string, so callers can write the result directly.
        if(s == null)
            return "";

        // Control characters are replaced before escaping, so they can never reach the XML output.
        s = replaceSQLJunkChars(s);

        if(s.indexOf('<') == -1 && s.indexOf('>') == -1 && s.indexOf('&') == -1 && s.indexOf('"') == -1 &&
           s.indexOf('\'') == -1)
            return s;
       
        // Entities already present are decoded first so they are not escaped a second time.
        // Example: "a &amp; b & c" becomes "a &amp; b &amp; c".
        s = ESCAPED_LESS_THAN_PATTERN.matcher(s).replaceAll("<");
        s = ESCAPED_GREATER_THAN_PATTERN.matcher(s).replaceAll(">");
        s = ESCAPED_AMPERSAND_PATTERN.matcher(s).replaceAll("&");
        s = ESCAPED_QUOTE_PATTERN.matcher(s).replaceAll("\"");
        s = ESCAPED_APOS_PATTERN.matcher(s).replaceAll("'");

        StringBuffer sb = new StringBuffer();
        // The delimiters are returned as their own one-character tokens, so each special character
        // maps to exactly one entity.
        StringTokenizer st = new StringTokenizer(s, "<>&\"'", true);
        while (st.hasMoreTokens()){
            String token = st.nextToken();
            switch (token.charAt(0)){
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            default: sb.append(token); break;
            }
        }
        return sb.toString();
    }

  /**
   * This method returns a String where the "'" and a "\" following "&amp;" is escaped
   * @param s that will report the formatted text
   * @return String that will report the formatted text
   */
  public static String escapeTextForSQL(String s) {
    if(s==null){
      return "";
    }
    StringBuffer sb = new StringBuffer();
    String prevToken = "";
    // prevToken changes only on a quote, an ampersand or a backslash. A backslash is therefore
    // rewritten whenever the last such delimiter before it was '&', even with other text in
    // between.
    StringTokenizer st = new StringTokenizer(s, "'\\&", true);
    while (st.hasMoreTokens()){
      String token = st.nextToken();
      switch (token.charAt(0)){
      // Single quotes are doubled for SQL literals. Example: "O'Brien" becomes "O''Brien".
      case '\'': sb.append("''"); prevToken = token; break;
      case '&': prevToken = token; sb.append(token); break;
      case '\\':
        if(prevToken.startsWith("&")) {
          sb.append("''\\''");
        } else {sb.append(token);} prevToken = token; break;
      default:   sb.append(token); break;
        }
    }
    return sb.toString();
  }

  public static String getTempDirectory(){
    String tmpdirpath = null;

    // A non-empty server temp directory wins. Otherwise the core config's system-temp-dir is used.
    // java.io.tmpdir is used only when no config could be read, so a config without that key
    // yields null.
    if(DataModelProps.getServerTmpDir() != null && !DataModelProps.getServerTmpDir().equals("")){
      tmpdirpath =  DataModelProps.getServerTmpDir();
    }else{
      tmpdirpath =  getXDOTempDir();  
    }
     return tmpdirpath;
  } 
    
  /**
   * This method creates a temporary XML file
   * @return path of the temporary XML file
   */
  public static String getXDOTempFile() {
    return getTempFile(PREFIX_TMP);
  }

  /**
   * This method creates a temporary XML file with the given prefix
   * @return path of the temporary XML file
   */
  public static String getXDOTempFile(String tmp_prefix) {
    return getTempFile(tmp_prefix);
  }
  public static String getXDOTempIndexFile() {
    String tmpIndexFile = getTempFile(PREFIX_TMP_IDX);
    Logger.log("DEUtil:setting tmpIndexfile..." + tmpIndexFile,1);
    return tmpIndexFile;
  }
  
  /**
   * Returns null when no temp directory is known or the file cannot be created. The caller must
   * check for this.
   */
  private static String getTempFile(String fileName) {
      String tempDir = getTempDirectory();
      try {
          //A random suffix keeps file names of concurrent callers apart.
          fileName = fileName + ThreadLocalRandom.current().nextInt(1, 9999);
          if (tempDir != null && tempDir.length() > 0) {
              return TmpFile.createTmpFile(fileName, ".tmp", tempDir).getCanonicalPath();
          }
      } catch (IOException ioEx) {
          Logger.log(ioEx, 4);
          Logger.log("Exception encounter while getting tmp file ....", 4);
      }
      return null;
  }

  private static String getXDOTempDir() {
    Properties xdoProperties = getDefaultSystemConfig();
    return ((xdoProperties != null)?
            xdoProperties.getProperty("system-temp-dir") : System.getProperty("java.io.tmpdir"));
  }

  private static Properties getDefaultSystemConfig() {
    Properties props = null;
    try {
      // read configuration here
      String defaultCoreConfigPath = ConfigLocation.getPath(0);

      if (defaultCoreConfigPath != null &&
          !"".equals(defaultCoreConfigPath)) {
        props =
            ConfigReader.read(defaultCoreConfigPath,
                              null);

      }
    } catch (Exception exc) {
      Logger.log(exc, 4);
    }
    return props;
  }

  public static String getValidXmlTagName(String name) {
    return getValidColumnName(name,1);
  }

  public static String getValidXMLColumnName(String name) {
    return getValidColumnName(name,0);
  }

  /**
   * Returns null for null or empty names. A leading digit, '.' or '-' gets a '_' prefix. Example:
   * "1a b-c" becomes "_1a_b-c" with flag 1 and "_1a_b_c" with flag 0.
   */
  private static String getValidColumnName(String name,int flag) {
    if (name == null || "".equals(name))
        return null;
            
    char ch;
    StringBuffer sb = new StringBuffer(name.length());
        
    ch = name.charAt(0);
        
    if (Character.isDigit(ch) || ch == '.' || ch == '-')
        sb.append('_');
                    
    for (int i = 0; i < name.length(); i++) {
        ch = name.charAt(i);
        // A character is kept when it is a letter or digit, or when isValidCharacter returns false
        // for it. Every other character becomes '_'.
        if (Character.isLetterOrDigit(ch) || !isValidCharacter(ch,flag))
            sb.append(ch);
        else
            sb.append('_');
        }
        
        return sb.toString();
    }

    private static boolean isValidCharacter(char ch,int flag) {
        switch(flag) {
        case 1:
            // Tag names (flag 1) keep '-', '_' and '.'. Column names (flag 0) keep only '_'.
            return (ch != '-') && (ch != '_') && (ch != '.');   
        default:
            return (ch!= '_');
        }
    }

  public static String getFormattedTime(long startTime, long endTime) {

    DecimalFormat f = new DecimalFormat("#########.000");
    long timeInMs = (endTime - startTime);

    // Below one second the raw milliseconds are printed, for example 250 gives "250.000 mseconds".
    if (timeInMs < 1000) {
      return f.format(timeInMs) + " mseconds";
    }

    // Integer division drops the fractions. Example: 125000 ms gives 125 s, then "2.000 minutes".
    // Exactly 60000 ms stays "60.000 seconds".
    timeInMs = timeInMs / 1000;
    String timeStr = "";
    if (timeInMs > 60) {
      timeInMs = timeInMs / 60;
      timeStr = f.format(timeInMs) + " minutes";
    } else {
      timeStr = f.format(timeInMs) + " seconds";
    }
    return timeStr;
  }

  /**
   * Drops every "<?xml ... ?>" declaration and trims the result. Example: "<?xml
   * version=\"1.0\"?>\n<a/>" becomes "<a/>". Returns null for null.
   */
  public static String removeInstruction(String xml) {
      if (xml != null) {
          StringBuffer sb = new StringBuffer(xml.length());
          int fromIndex = 0;
          int index1 = -1;
          while ((index1 = xml.indexOf("<?xml",fromIndex)) != -1) {
              int index2 = xml.indexOf("?>",index1);
              if (index2 < 0) break;
              sb.append(xml.substring(fromIndex,index1));
              fromIndex = index2 + 2;
          }
          sb.append(xml.substring(fromIndex));
          return sb.toString().trim();
      }
      return null;
  }

  /**
   * str must not be null. Quote state is tracked only outside comments, so a quote inside a
   * comment cannot start a literal.
   */
  public static String removeSQLComments(String str) {
    StringBuffer target = new StringBuffer();

    boolean squote = false, dquote = false;
    int squoteCount = 0;
    boolean comment = false, indexComment = false, single_line_comment = false;
    for (int i = 0; i < str.length(); i++) {
      String c = str.substring(i, i + 1);
      if (!comment && !indexComment && !single_line_comment) {
        if (squoteCount == 0 && c.equals("'")) {
          squote = true;
          squoteCount++;
        } else if (squoteCount > 0 && c.equals("'")) {
          squote = false;
          squoteCount--;
        }
      }

      String c1 = "";
      if (i == str.length() - 1)
        c1 = c;
      else
        c1 = str.substring(i, i + 2);

      String c2 = "";
      if (i == 0)
        c2 = c;
      else
        c2 = str.substring(i - 1, i + 1);

      if (!squote) {
        if (c1.equals("/*")) {
          //Regards oracle hints include all characters from /* to */
          if ((str.substring(i, i + 3).equals("/*+")))
            indexComment = true;
          else
            comment = true;
        }
      }

      if (!squote) {
        if (c1.equals("--")) {
          single_line_comment = true;
        }
      }

      // The newline that ends a "--" comment is dropped along with the comment.
      if (single_line_comment && c.equals("\n")) {
        single_line_comment = false;
        c = "";
      }

      if ((!comment && !single_line_comment) &&
          (squote || !c2.equals("*/") ||
           (indexComment && !c2.equals("*/")) ||
           (indexComment && c2.equals("*/")))) {
        target.append(c);
      }

      if (c1.equals("*/")) {
        comment = false;
      }
      if (c2.equals("*/")) {
        indexComment = false;
      }
    }
    return target.toString().trim();
  }

  /**
   * Returns 1 for "upper" and 2 for "lower", ignoring case, and 4 for anything else. value must
   * not be null.
   */
  public static int getXMLTagCase(String value) {
    if (value.equalsIgnoreCase("upper"))
      return 1;
    else if (value.equalsIgnoreCase("lower"))
      return 2;
    else
      return 4;
  }

  /**
   * Any property other than 1 or 2 returns the input unchanged.
   */
  public static String getStringCase(String input, int property) {
    if (input == null)
      return input;
    if (property == 1) {
      return input.toUpperCase();
    } else if (property == 2) {
      return input.toLowerCase();
    }
    return input;
  }

  public static String XmlNode2String(XMLNode n, String type) {
    String str = null;
    StringWriter sw = new StringWriter();
    try {
      n.print(sw);
      str = new StringBuffer().append(sw.getBuffer()).toString();
      sw.flush();
      sw.close();

      // For SOAP requests, only the text from "<soap:Envelope" through "/soap:Envelope>" is kept.
      // Errors are logged and the method returns whatever str holds at that point.
      if (type.equals("soapRequest")) {
        String begStr = "<soap:Envelope";
        String endStr = "/soap:Envelope>";
        int startIndx = str.indexOf(begStr);
        int endIndx = str.indexOf(endStr) + endStr.length();
        str = str.substring(startIndx, endIndx);
      }

    } catch (Exception e) {
        Logger.log(e, 4);
    }
    return str;
  }

  public static String startXmlTag(String name) {

    return "<" + name + ">";
  }

  public static String endXmlTag(String name) {
    return "</" + name + ">";
  }

  /**
   * Every element, the last included, is followed by a comma. Example: ["a","b"] gives "a,b,". An
   * empty array gives "".
   */
  public static String arrayToCommaseparatedString(Object[] list) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < list.length; i++) {
      sb.append(escapeText(String.valueOf(list[i]))).append(",");
    }
    return sb.toString();
  }
  public static String arrayToCommaseparatedStringNoEscape(Object[] list) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < list.length; i++) {
      sb.append(String.valueOf(list[i])).append(",");
    }
    return sb.toString();
  }
  public static boolean isNull(String s) {
    return ((s == null) || (s.length() == 0));
  }
  
  /**
   * Relative paths get a leading separator. Example on Unix: "tmp/x" becomes "/tmp/x". Null is
   * returned as is.
   */
  public static String getPath(String path) {
      String filePath = path;
      if (filePath != null && !filePath.startsWith("/")
           && !filePath.startsWith(File.separator)) {
          filePath = File.separator + filePath;
      }
      return filePath;  
  }

    /**
     * replaceSQLJunkChars
     *
     * Replaces invalid junk characters with an inverted question mark
     *
     * @param str
     * @return String [string with replaced junk chars]
     */
    private static String replaceSQLJunkChars(String str) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
			//Replace all characters in the range of 0x0 - 0x1F except tab, LF and CR, and 0xFFFF
            if (   (c == 0x0 )
                || (c == 0x1 )
                || (c == 0x2 )
                || (c == 0x3 )
                || (c == 0x4 )
                || (c == 0x5 )
                || (c == 0x6 )
                || (c == 0x7 )
                || (c == 0x8)  // ^H Backspace
                || (c == 0x5)
                || (c == 0x6)
                || (c == 0x7)
                || (c == 0x8)
                || (c == 0xB)
                || (c == 0xC)
                || (c == 0xE)
                || (c == 0xF)
                || (c == 0x10)
                || (c == 0x11)
                || (c == 0x12)
                || (c == 0x13)
                || (c == 0x14)
                || (c == 0x15)
                || (c == 0x16)
                || (c == 0x17)
                || (c == 0x18)
                || (c == 0x19)
                || (c == 0x1A)
                || (c == 0x1B)
                || (c == 0x1C)
                || (c == 0x1D)
                || (c == 0x1E)
                || (c == 0x1F)
				|| (c == 0xFFFF)
                ) {
                Logger.log("Replacing Invalid junk char with inverted question mark:" + c +
                                              "[CHR(" + (int)c + ")][Hex:0x" +
                                               String.format("%04x", (int)c).toUpperCase() + "]" + "->" +
                                               REPLACE_SQL_JUNK_CHAR_WITH_INVERTED_QUESTIONMARK, 3);
                sb.append(REPLACE_SQL_JUNK_CHAR_WITH_INVERTED_QUESTIONMARK);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
