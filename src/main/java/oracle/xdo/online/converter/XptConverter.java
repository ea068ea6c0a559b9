package oracle.xdo.online.converter;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.Template;

/**
 * Each entry point throws XptConversionException before reading any template if GlobalContext is
 * not initialized. XptConverterTo222 always runs before XptConverterTo223. &= keeps the second
 * step running after the first fails, and the result is false if either failed.
 */
public class XptConverter
{
  /**
   * Convert all XPT files in the repository. 
   */
  public static boolean convertAll() throws XptConversionException
  {
    boolean success = true;

    if (!GlobalContext.isInitilized())
    {
      throw new XptConversionException("Repository not ready.");
    }

    success &= new XptConverterTo222().convertAll();
    success &= new XptConverterTo223().convertAll();
    
    return success;
  }
  
  /**
   * Convert all XPT files which are stored in the specified report.
   */
  public static boolean convertReport(Report report) throws XptConversionException
  {
    boolean success = true;

    if (!GlobalContext.isInitilized())
    {
      throw new XptConversionException("Repository not ready.");
    }

    success &= new XptConverterTo222().convertReport(report);
    success &= new XptConverterTo223().convertReport(report);

    return success;
  }

  /**
   * Convert the specified XPT file. The XPT file must be stored in the specified report.
   */
  public static boolean convert(Report report, Template xptTemplate) throws XptConversionException
  {
    boolean success = true;

    if (!GlobalContext.isInitilized())
    {
      throw new XptConversionException("Repository not ready.");
    }
    
    success &= new XptConverterTo222().processXpt(report, xptTemplate);
    success &= new XptConverterTo223().processXpt(report, xptTemplate);

    return success;
  }
}
