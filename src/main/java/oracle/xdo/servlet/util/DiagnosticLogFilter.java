package oracle.xdo.servlet.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;

/**
 * Filter the diagnostic log to mask addresses, host names and system paths for privacy reason
 *
 */
public class DiagnosticLogFilter
{
  private final static String DEFAULT_LOG_CS = "UTF-8";
  /**
   * Matches a label of 1 to 63 lowercase characters followed by a three-letter suffix or two
   * two-letter parts, for example "example.com" or "example.co.uk".
   */
  private final static String REGEX_DOMAIN = "[a-z0-9\\-]{1,63}\\.([a-z]{2}\\.[a-z]{2}|[a-z]{3})";
  private final static String[] PATTERNS =
    new String[]{
        "(?<=(^|[^\\w\\.])[a-zA-Z])[\\w\\.\\-\\!]*(?=\\w@"+REGEX_DOMAIN+"($|[^\\w\\.]+))",
        "(?<=(^|[^\\w\\.])[a-zA-Z])[\\w\\.\\-\\!]*(?=\\w\\."+REGEX_DOMAIN+"($|[^\\w\\.]+|\\.[0-9]+[^\\w\\.]))",
        "(?<=(^|[^\\w\\.])[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)[0-9]{1,3}(?=($|[^\\w\\.]+))",
        "(?<=(^|[^:\\.\\w])[a-fA-F0-9]{0,4}:)([a-fA-F0-9]{3,4})(:[a-fA-F0-9]{0,4}){0,6}(?=:[a-fA-F0-9]{0,4}($|[^\\w\\.]+))"
       };
  /**
   * The order of entries matters. applyPatterns walks them in insertion order, so directories
   * become "{...}" before the generic patterns run. The instance is a LinkedHashMap.
   */
  private static HashMap<String, String> mPatterns;

  static {
    // configure path and pattern to mask
    mPatterns = new LinkedHashMap<String, String>();
    addDirectoryToMask(TemporaryStorage.getSystemTemporaryDirectory());
    addDirectoryToMask(GlobalContext.getProperty("CACHE_DIRECTORY"));
    addDirectoryToMask(SystemProperties.getProperty("APPLICATION_ROOT_PATH"));
    addDirectoryToMask(System.getProperty("XDO_FONT_DIR"));
    addDirectoryToMask(System.getProperty("java.home"));
    
    for(String pattern : PATTERNS) {
      mPatterns.put(pattern, "***");
    }
  }
  
  private static void addDirectoryToMask(String dir) {
    if(dir != null) {
      // Pattern.quote makes the path match literally, so "." or "\" in a path is not read as regex
      // syntax. A trailing separator is dropped first, so "/tmp/" matches "/tmp" with or without
      // the slash.
      String p = Pattern.quote(dir.endsWith(File.separator) ? dir.substring(0, dir.length() - 1) : dir);
      String r = "{...}";
      mPatterns.put(p, r);
      Logger.log(dir + " : "+p+"="+r, 3);
    }
  }

  /**
   * Filter the input stream for patterns and close the given streams.
   * @param in
   * @param out
   * @throws IOException
   */
  public static void filter(InputStream in, OutputStream out) throws IOException {
    DiagnosticLogFilter.filter(in, out, true, true);
  }

  /**
   * Filter the input stream for patterns.
   * Close the streams if parameters are true. 
   * @param in
   * @param out
   * @param toCloseInput
   * @param toCloseOutput
   * @throws IOException
   */
  public static void filter(InputStream in, OutputStream out, boolean toCloseInput, boolean toCloseOutput) throws IOException {
    DiagnosticLogFilter.filter(
        new InputStreamReader(in, DEFAULT_LOG_CS), 
        new OutputStreamWriter(out, DEFAULT_LOG_CS), 
        toCloseInput, toCloseOutput);
  }

  /**
   * Filter the reader for patterns and close the given streams.
   * @param reader
   * @param writer
   * @throws IOException
   */
  public static void filter(Reader reader, Writer writer) throws IOException  {
    DiagnosticLogFilter.filter(reader, writer, true, true);
  }

  /**
   * Filter the reader for patterns.
   * Close the streams if parameters are true. 
   * @param reader
   * @param writer
   * @param toCloseInput
   * @param toCloseOutput
   * @throws IOException
   */
  public static void filter(Reader reader, Writer writer, boolean toCloseInput, boolean toCloseOutput) throws IOException  {
    BufferedReader br = new BufferedReader(reader);
    BufferedWriter bw = new BufferedWriter(writer);
        
    try {
      MimeMultipartMessage emailData = null;
      String line = null;
      String prevLine = null;
      
      // After a "DATA" line, a reply starting with "354" opens an email. Its lines go through
      // MimeMultipartMessage instead of the patterns until a "." line appears or the end flag is
      // set. The "354" line itself is written unmasked.
      while ((line = br.readLine()) != null) {
        if(emailData != null) { //in email
          if(".".equals(line) || emailData.isEnd()) {
            emailData = null; // end of email sending
            line = applyPatterns(line);
          } else {
            line = emailData.processLine(line);
          }
        } else if("DATA".equals(prevLine) && line.startsWith("354")) {
          // email is starting
          emailData = new MimeMultipartMessage();
        } else {
          line = applyPatterns(line);
        }
        
        // processLine returns null for body lines, so those lines are dropped from the output.
        if (line != null) {
          bw.write(line);
          bw.newLine();
        }

        // prevLine holds the line as written, after masking, so "DATA" must survive applyPatterns
        // unchanged to start email mode.
        prevLine = line;
      }
  
      // The writer is flushed even when it is left open, so nothing stays buffered for the caller.
      bw.flush();

    } finally {
      if (bw != null && toCloseOutput) IOUtil.closeCloseableIO(bw);
      if (br != null && toCloseInput)  IOUtil.closeCloseableIO(br);
    }
  }

  /**
   * Apply patterns to replace the given source
   * @param source
   * @return
   */
  private static String applyPatterns(String source) {
    String line = source;
    for(Map.Entry<String, String> pair : mPatterns.entrySet()) {
      line = line.replaceAll(pair.getKey(), pair.getValue());
    }
    return line;
  }
  
  /**
   * To identify the portion where html content is written to SMTP traffic.
   */
  private static class MimeMultipartMessage {
    /**
     * Tracks the header and body state of one MIME message. Headers pass through masked, while
     * body lines are counted and dropped. The count is written before the next boundary or "DEBUG
     * SMTP:" line.
     */
    private final static int HEADER_MODE = 0;
    private final static int BODY_MODE = 1;

    private int mMode = HEADER_MODE;
    private String mBoundary = null;
    private boolean mMultipart = false;
    private boolean mEnd = false;
    private long mBodyLen = 0;

    public String processLine(String source) {
      if (source == null) return null;
      String result = null;

      if (source.startsWith("DEBUG SMTP:")) {
        source = applyPatterns(source);
        // The count excludes line breaks, which readLine strips. For example, body lines of 60 and
        // 40 characters give "(100 characters)".
        if (mBodyLen > 0) result = "(" + mBodyLen + " characters)\n" + source;
        else
          result = source;

        mEnd = true;

        return result;
      }

      // A boundary line is "--" followed by the boundary, hence index 2. A closing boundary ends
      // with "--" and clears mBoundary.
      if (mBoundary != null && source.indexOf(mBoundary) == 2) {
        if (mBodyLen > 0) result = "(" + mBodyLen + " characters)\n" + source;
        else
          result = source;

        if (source.endsWith("--")) mBoundary = null;

        // switch to header mode
        mMode = HEADER_MODE;
      } else {
        switch (mMode) {
        case BODY_MODE:
          mBodyLen += source.length();
          break;
          
        case HEADER_MODE:
        default:
          result = source;

          // An empty line ends the headers, as in MIME, and resets the body count.
          if (source.trim().isEmpty()) {
            // switch to BODY mode
            mMode = BODY_MODE;
            mBodyLen = 0;
            break;
          }

          if (mBoundary == null && !mMultipart && source.indexOf("Content-Type") >= 0 && source.indexOf("multipart") > 0) mMultipart = true;

          if (mMultipart && source.indexOf("boundary") >= 0) {
            // Takes the text after the first "=" following "boundary" and strips the quotes, so
            // boundary="abc" gives abc. This header line is not masked.
            mBoundary = source.substring(source.indexOf("=", source.indexOf("boundary") + 8) + 1).replaceAll("\"", "");
            mMultipart = false;
          } else {
            result = applyPatterns(source);
          }
        }
      }
      return result;
    }

    public boolean isEnd() {
      return mEnd;
    }
  }
}
