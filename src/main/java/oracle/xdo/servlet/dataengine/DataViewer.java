/*
 * Renders XML data as HTML. It builds a default layout from a data model stream, converts that
 * layout with RTFProcessor into a template file in temporary storage, and then has FOProcessor
 * apply the template to the data. render owns every stream it opens, closes the caller's xmlData
 * stream as well, and releases the temporary template file in its finally block.
 */
package oracle.xdo.servlet.dataengine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.dataengine.util.layout.DefaultLayout;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.template.FOProcessor;
import oracle.xdo.template.RTFProcessor;

public class DataViewer
{
	  public static void render( java.io.OutputStream HtmlOutputStream, InputStream xmlData, InputStream DataModelInputStream, String locale, java.util.Properties props)
	  throws java.io.IOException
	  {
			InputStream xsl = null;
			InputStream templateInputStream = null;

			java.io.File templateFile =  TemporaryStorage.getFile();
			java.util.Locale uiLocale = null;
			// uiLocale is set only when no locale is passed in; in that case both the locale and
			// uiLocale are taken from the user's context.
			if ((locale == null) || ("".equals(locale)))
			{
				locale = UserContextSaver.getUserContextSaver().getLocale();
				uiLocale = NLSUtils.getUILocale(locale);
			}

			ByteArrayOutputStream fos = new ByteArrayOutputStream();

			try
			{
				DefaultLayout layout = DefaultLayout.createDefaultLayout(1,1,uiLocale);
				layout.setConfig(props);
				layout.setInput(DataModelInputStream);				
				layout.writeLayout(fos);
				
				templateInputStream = new ByteArrayInputStream(fos.toByteArray());
				RTFProcessor mRTFProcessor = new RTFProcessor(templateInputStream);
				mRTFProcessor.setOutput(templateFile.getAbsolutePath());
				// The generated template is written to templateFile, which is then read back as
				// the stylesheet for process.
				mRTFProcessor.process();
				templateInputStream.close();

				xsl = new FileInputStream(templateFile.getAbsoluteFile());

				process(xmlData, xsl, locale, HtmlOutputStream);
			} // try
			catch (oracle.xdo.XDOException xdoe)
			{
				// XDOExceptions are logged and swallowed, so the caller receives only
				// IOExceptions.
				oracle.xdo.common.log.Logger.log(xdoe, 4);
			}
			finally
			{
				IOUtil.closeOutputStream(fos);
				IOUtil.closeInputStream(xsl);
				IOUtil.closeInputStream(templateInputStream );
				// The caller's data stream is closed here whether rendering succeeded or failed.
				IOUtil.closeInputStream(xmlData);
				TemporaryStorage.close(templateFile);
				if (HtmlOutputStream != null)
					HtmlOutputStream.flush();
			}
	   }


	  private static void process(InputStream xmlData, InputStream templateInputStream, String locale, OutputStream out)
	  {

	    java.util.Properties prop = new java.util.Properties();
	    String htmlTempDir = TemporaryStorage.getHtmlTempDirectory();

	    if(htmlTempDir != null)
	      prop.setProperty("html-image-dir", htmlTempDir);

	    String tempDir = TemporaryStorage.getTempDirectory();
	    if(tempDir != null)
	      prop.setProperty ("system-temp-dir", tempDir);

	    String reportTimeZone = UserContextSaver.getUserContextSaver().getReportTimeZoneId();
	    if (reportTimeZone != null)
	    {
	      	// The zone id is wrapped in single quotes so that it is passed as an XSLT string
	      	// literal; for example, UTC becomes 'UTC'.
	      	prop.setProperty("xslt._XDOTIMEZONE", "'" +reportTimeZone+"'");
	    }

	    if ((locale == null) || ("".equals(locale))) locale = UserContextSaver.getUserContextSaver().getLocale();
	    FOProcessor foProcessor = new FOProcessor();
	    foProcessor.setConfig(prop);
	    if(locale != null)
	       foProcessor.setLocale(locale);

	        foProcessor.setTemplate(templateInputStream);
	    	foProcessor.setData(xmlData);
	    	foProcessor.setOutput(out);
	    	// HTML output
	    	foProcessor.setOutputFormat((byte) 3);
	    	try {
	    	  // Generation failures are logged at level 4 and not rethrown, so out may be left
	    	  // partly written.
	    	  foProcessor.generate();
	    	}
	    	catch(oracle.xdo.XDOException xdoe)
	    	{
	    	  oracle.xdo.common.log.Logger.log(xdoe, 4);
	    	}
	  }
}
