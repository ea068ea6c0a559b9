/*
 * Builds text by interleaving literal segments with XPath results drawn from named data sets.
 * parseInstruction cuts the instruction at each "<?${id}xpath?>" into parallel segment and flag
 * arrays plus an ordered list of data set ids. process writes the literals as UTF-8, and for each
 * XPath segment it spools the data set into a temporary file and writes the XPath selection from
 * it. getValue gathers that output into a string, while getXML streams it to the caller's output.
 */
package oracle.xdo.servlet.data.bind;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.ScalableBoundValue;
import oracle.xdo.servlet.util.XPathUtil;

import org.xml.sax.InputSource;

public class ConcatenateBoundValue implements ScalableBoundValue
{
  /**
   * m_isXPath[i] tells whether m_parsedStrings[i] is an XPath. m_dataSetIds holds one id per true
   * flag, in the same order, and process takes them with its own counter.
   */
  protected boolean[] m_isXPath;
  protected String[] m_parsedStrings;
  protected String[] m_dataSetIds;
  /**
   * Decides whether "_xrowtagchange" is set or removed on the request before each data set fetch.
   */
  private   boolean m_rowTagChange;

    private static final String INSTRUCTION_EXPRESSION_BEGIN = "<?";
    private static final String INSTRUCTION_EXPRESSION_END = "?>";

  public ConcatenateBoundValue(String instruction, boolean changeRowTag) throws DataException {
    parseInstruction(instruction);
    m_rowTagChange = changeRowTag;
  }

  @Override
  public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException
  {
    // STRING and XML both return the same UTF-8 text, and any other type throws.
    if ((type == DataTypes.STRING) || (type == DataTypes.XML))
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      process(request, ctx, out);
      try
      {
        return out.toString("UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        throw new DataException(e);
      }
    }
    else
    {
      throw new DataException("Requested data type does not match with existing data type");
    }
  }

  private void parseInstruction(String s) throws DataException
  {
    // With a null instruction the arrays stay null, so process writes nothing and getValue returns
    // "".
    if (s == null) return;

    int first = 0;
    int last = 0;
    int start = 0;

    Vector isXPath = new Vector();
    Vector list = new Vector();

    ArrayList dataSetIds = new ArrayList(5);

    // For example, "Total: <?${ds1}/a/b?> units" gives segments ["Total: ", "/a/b", " units"],
    // flags [false, true, false] and ids ["ds1"].
    while ((first = s.indexOf(INSTRUCTION_EXPRESSION_BEGIN, start)) != -1)
    {
      last = s.indexOf(INSTRUCTION_EXPRESSION_END, first);
      // An unclosed "<?" stops the scan, and everything from start, including the unclosed text,
      // becomes the final literal.
      if (last < 0) break;
      if (last > first)
      {
        // This instruction is closed.
        String xpath = s.substring(first + INSTRUCTION_EXPRESSION_BEGIN.length(), last).trim();
        // The split uses the first "}" in the expression, so the id is the text between "${" and
        // that brace, and the trimmed remainder is the XPath.
        int endIndex = xpath.indexOf("}");

        // Any instruction that does not begin with "${" and contain "}" throws, so every embedded
        // expression must name a data set.
        if ( xpath.startsWith("${") && endIndex >= 0)
        {
          String varName = xpath.substring("${".length(), endIndex);
          String rest = xpath.substring(endIndex+"}".length()).trim();

          // Plain string appearing before the instruction
          isXPath.addElement(new Boolean(false));
          list.addElement(s.substring(start, first));

          // Instruction adds XPath expression
          isXPath.addElement(new Boolean(true));
          dataSetIds.add(varName);
          // Remove the variable. This will be used to find data set.
          list.addElement(rest);
        }
        else
          throw new DataException("Invalid concatenation expression: " + xpath);
      }

      start = last + INSTRUCTION_EXPRESSION_END.length();
    }

    // Remaining plain string
    isXPath.addElement(new Boolean(false));
    // The trailing literal is always added, even when empty, so n instructions produce 2n+1
    // segments.
    list.addElement(s.substring(start));

    m_isXPath = new boolean[isXPath.size()];
    for (int i = 0; i < m_isXPath.length; i++)
    {
      m_isXPath[i] = ((Boolean)isXPath.get(i)).booleanValue();
    }

    m_parsedStrings = (String[])list.toArray(new String[0]);
    m_dataSetIds = (String[])dataSetIds.toArray(new String[0]);
  }

  private void process(ReportRequest request, ReportContext ctx, OutputStream out) throws DataException
  {
    if (m_parsedStrings != null)
    {
      int count = 0;
      for (int i = 0; i < m_parsedStrings.length; i++)
      {
        if (m_isXPath[i])
        {
          // Instruction to process XML
          String xpath = m_parsedStrings[i];
          String dataSetId = m_dataSetIds[count];
          count++;

          File tempFile = null;
          FileOutputStream tempOut = null;
          FileInputStream tempIn = null;
          try
          {
            // If no temporary file is available, the segment is skipped and contributes nothing to
            // the output.
            tempFile = TemporaryStorage.getFile();
            if (tempFile != null)
            {
              tempOut = new FileOutputStream(tempFile);

              // Set flag to change row tag if needed
              if (m_rowTagChange)
              {                
                  request.setAttribute("_xrowtagchange", "true");
              }
              else
              {
                request.removeAttribute("_xrowtagchange");
              }

              // The data set is written completely and the stream closed before the file is
              // reopened for reading, so the XPath pass sees the full content.
              ctx.getDataSet(dataSetId, request, tempOut);
              tempOut.close();

              tempIn = new FileInputStream(tempFile);
              XPathUtil.getXMLByXPath(new InputSource(tempIn), xpath, out);
            }
          }
          catch (Exception e)
          {
            // Any failure while fetching or querying is rethrown as a DataException, which aborts
            // the rest of the concatenation.
            throw new DataException(e);
          }
          finally
          {
            if (tempOut != null)
            {
              try { tempOut.close(); } catch (IOException e) {}
            }
            if (tempIn != null)
            {
              try { tempIn.close(); } catch (IOException e) {}
            }

            // Runs after both streams are closed, and releases the temporary file used by this
            // XPath segment.
            TemporaryStorage.close(tempFile);
          }
        }
        else
        {
          // New string is added
          try
          {
            out.write(m_parsedStrings[i].getBytes("UTF-8"));
          }
          catch (IOException e)
          {
            // A write failure on a literal segment is logged at level 4 and processing continues,
            // unlike failures on XPath segments.
            Logger.log(e, 4);
          }
        }
      }
    }
  }

  @Override
  public void getXML(ReportRequest request, ReportContext ctx, OutputStream out) throws DataException
  {
    process(request, ctx, out);
  }
}
