/*
 * Defines a layout type whose hooks all do nothing: createLayoutDocument returns null and
 * writeLayout(OutputStream) writes nothing. As a result, writeLayout(String) only creates or
 * truncates the named file and closes it, wrapping any failure in XDOException.
 */
package oracle.xdo.dataengine.util.layout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import oracle.xdo.XDOException;
import oracle.xml.parser.v2.XMLDocument;

public class XPTLayout extends DefaultLayout
{
  public XPTLayout(int schemaType)
  {
    // Passes 2 as the first argument to the base constructor, where RTFLayout passes 1.
    super(2, schemaType);
  }

  protected XMLDocument createLayoutDocument()
  {
    return null;
  }

  public void writeLayout(OutputStream outStream)
  {
  }

  protected void getColorLevels(int type)
  {

  }

  protected void addHeader()
  {

  }

  protected void addBody()
  {

  }

  protected void addEndOfReport()
  {

  }

  public void writeLayout(String outfile) throws XDOException
  {
    OutputStream out = null;

    try
    {
      out = new FileOutputStream(outfile);
      writeLayout(out);
      out.flush();
      out.close();
    }
    catch(Exception e)
    {
      throw new XDOException(e);
    }
    finally
    {
      try
      {
        // Closes the stream if opening or writing failed. An IOException from close is ignored, so
        // it cannot replace the XDOException already thrown.
        if(out != null)
        {
          out.close();
        }
      }
      catch(IOException e)
      {

      }
    }
  }

  protected void setLocale(Locale locale)
  {

  }
}
