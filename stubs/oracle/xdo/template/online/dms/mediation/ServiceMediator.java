// Stand-in for the interactive engine's entry point (oracle.xdo.template.online.dms.mediation
// .ServiceMediator). Data sets are XML files: the data services hold the file for the component
// renderer, which transforms it with the JDK's XSLT; a file that is not XML (the engine's binary
// cache) is refused. The reporting service renders a template over a data file through the FO
// stand-in: a zipped XPT design becomes the interactive engine's stylesheet of its layout (see
// OnlineReportProcessor), any other template is XSL(-FO).
package oracle.xdo.template.online.dms.mediation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.template.FOProcessor;
import oracle.xdo.template.OnlineReportProcessor;
import oracle.xdo.template.online.dms.api.IDataServices;
import oracle.xdo.template.online.dms.api.IDataSetContext;
import oracle.xdo.template.online.dms.api.IReportingService;
import oracle.xdo.template.online.dms.common.IData;
import oracle.xdo.template.online.dms.common.XDODmsException;

public class ServiceMediator
{
  private static final ServiceMediator s_instance = new ServiceMediator();

  /** A data file; its XML is read as it is, so data types, locale and time zone are not kept. */
  public static class DataSetContext implements IDataSetContext
  {
    public final File file;

    protected DataSetContext(File file, Map<String, String> dataTypes, Locale locale, String timeZoneId)
    {
      this.file = file;
    }
  }

  /** The data of a data set context, checked to be XML by loadData. */
  public static class DataServices implements IDataServices
  {
    private final DataSetContext m_context;

    protected DataServices(DataSetContext context)
    {
      m_context = context;
    }

    public void loadData() throws XDOException
    {
      if (!m_context.file.isFile())
        throw new XDOException("Data file not found: " + m_context.file);
      try
      {
        if (isBinaryData(m_context.file))
          throw new XDOException("The binary data cache is not readable by this engine: " + m_context.file);
      }
      catch (IOException e)
      {
        throw new XDOException(e);
      }
    }

    public File getDataFile()
    {
      return m_context.file;
    }

    /** A component is rendered in one transformation, so there is nothing to stop. */
    public void setComponentCancelStatus(String componentId, boolean cancelled)
    {
    }
  }

  public static ServiceMediator instance()
  {
    return s_instance;
  }

  /** Formulas are not evaluated by this stand-in, old or new. */
  public ServiceMediator setUseNewFormula(boolean useNewFormula)
  {
    return this;
  }

  public IDataSetContext createDataSetContext(File file, Map<String, String> dataTypes, Locale locale, String timeZoneId)
  {
    return new DataSetContext(file, dataTypes, locale, timeZoneId);
  }

  public IDataServices createDataServices(IDataSetContext context)
  {
    return new DataServices((DataSetContext) context);
  }

  /** True when the file does not start (after a byte order mark and blanks) with '<'. */
  public static boolean isBinaryData(File file) throws IOException
  {
    try (InputStream in = new FileInputStream(file))
    {
      for (int c; (c = in.read()) >= 0; )
        if (c != 0xEF && c != 0xBB && c != 0xBF && !Character.isWhitespace(c))
          return c != '<';
      return false;
    }
  }

  public IReportingService createReportingService(InputStream template, File data, Locale locale,
                                                  String timeZoneId, Properties config) throws XDODmsException
  {
    try
    {
      byte[] bytes = template.readAllBytes();
      if (bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K')
      {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        OnlineReportProcessor.instance().createReportEngine(null)
          .convertXmlDesignToXslfo(new ByteArrayInputStream(bytes)).print(b);
        bytes = b.toByteArray();
      }
      final byte[] xsl = bytes;
      final FOProcessor fo = new FOProcessor();
      fo.setConfig(config);
      fo.setLocale(locale);
      return new IReportingService()
      {
        public void loadData() throws XDODmsException
        {
          if (!data.isFile())
            throw new XDODmsException("Data file not found: " + data, null);
        }

        public void generateReport(OutputStream out, IData.FORMAT format) throws XDODmsException
        {
          fo.setTemplate(new ByteArrayInputStream(xsl));
          fo.setData(data.getAbsolutePath());
          fo.setOutput(out);
          fo.setOutputFormat(format.getOutputType());
          try
          {
            fo.generate();
          }
          catch (XDOException e)
          {
            throw new XDODmsException(e.getMessage(), e);
          }
        }

        public void cleanUp()
        {
        }

        public void cancelProcess()
        {
          fo.cancelProcess();
        }
      };
    }
    catch (IOException | XDOException e)
    {
      throw new XDODmsException("Cannot read the template", e);
    }
  }
}
