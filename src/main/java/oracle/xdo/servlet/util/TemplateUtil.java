/*
 * Turns an RTF layout template into its XSL form, optionally applying XLIFF translations, and
 * picks the template streams for a layout and locale. getTemplateStreams returns one or two
 * streams, template first and XLIFF second, matching the order in which translateRTFTemplate reads
 * its styleStreams array. translateRTFTemplate either converts straight to the output or, when any
 * XLIFF is present, converts through temporary files, parses the XSL into a DOM, applies the XLIFF
 * and prints the result.
 */
package oracle.xdo.servlet.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.template.RTFProcessor;
import oracle.xdo.template.rtf.xliff.XLIFFUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

/**
 * This class contains utility methods to deal with translations of RTF templates and fetching
 * template streams from XDO layouts.
 *  
 */
public class TemplateUtil
{
  public TemplateUtil()
  {
    super();
  }

  /**
   * Closes rtfStream, localXliffStream, out and styleStreams[1] when present, but not
   * styleStreams[0]. Any failure is logged at level 4 and rethrown as DataException, and both
   * temporary files are released in finally.
   */
  public void translateRTFTemplate(InputStream rtfStream, 
                                   InputStream localXliffStream,
                                   OutputStream out,
                                   String lang, 
                                   String country,
                                   InputStream[] styleStreams, 
                                   Properties p) throws DataException
  {
    File tempFile1 = null;
    File tempFile2 = null;
    OutputStream tempOut1 = null;
    OutputStream tempOut2 = null;
    InputStream xslStream = null;
    InputStream styleXliffStream = null;

    try
    {
      // The direct path is taken only with no local XLIFF and at most one style stream; an array
      // of length two whose second entry is null still takes the XLIFF path, which then applies
      // nothing and just prints the parsed XSL.
      if (localXliffStream == null &&
          (styleStreams == null || styleStreams.length < 2))
      {
        // There is no control with xliff, just output the style template with template
        if (Logger.isEnabled(1))
          Logger.log(this, "TemplateUtil: no xliff translation", 
                     1);
        RTFProcessor rtfProcessor = new RTFProcessor(rtfStream);
        if (styleStreams != null && styleStreams.length > 0)
          rtfProcessor.setStyleTemplate(styleStreams[0]);
        rtfProcessor.setOutput(out);
        rtfProcessor.setConfig(p);
        rtfProcessor.process();
      }
      else
      {
        // tempFile1 receives the extracted XLIFF and tempFile2 the generated XSL; only tempFile2
        // is read back below.
        tempFile1 = TemporaryStorage.getFile();
        tempFile2 = TemporaryStorage.getFile();
        tempOut1 = new FileOutputStream(tempFile1);
        tempOut2 = new FileOutputStream(tempFile2);

        // Extract xliff from RTF first
        RTFProcessor rtfProcessor = new RTFProcessor(rtfStream);
        if (styleStreams != null && styleStreams.length > 0 && 
            styleStreams[0] != null)
          rtfProcessor.setStyleTemplate(styleStreams[0]);
        rtfProcessor.setExtractXLIFF(true);
        rtfProcessor.setXLIFFOutput(tempOut1);
        rtfProcessor.setOutput(tempOut2);
        rtfProcessor.setConfig(p);
        rtfProcessor.process();
        // The outputs are closed before tempFile2 is reopened so the parser sees the complete XSL.
        rtfStream.close();
        tempOut1.close();
        tempOut2.close();

        DOMParser p1 = new DOMParser();
        xslStream = new FileInputStream(tempFile2);
        p1.parse(xslStream);

        XMLDocument xsl = p1.getDocument();

        XMLDocument xliff = null;
        if (localXliffStream != null)
        {
          DOMParser p2 = new DOMParser();
          p2.parse(localXliffStream);
          xliff = p2.getDocument();
        }

        styleXliffStream = 
            (styleStreams != null && styleStreams.length > 1 && 
             styleStreams[1] != null) ? styleStreams[1] : null;
        // When both the style XLIFF and the local XLIFF exist they are merged before applying;
        // otherwise whichever one exists is applied alone.
        if (styleXliffStream != null)
        {
          DOMParser p3 = new DOMParser();
          p3.parse(styleXliffStream);
          XMLDocument stylexliff = p3.getDocument();

          if (xliff == null)
          {
            XLIFFUtil.applyXLIFF(xsl, stylexliff, lang, country);
          }
          else
          {
            XMLDocument mergedxliff = 
              XLIFFUtil.mergeXliff(stylexliff, xliff);
            XLIFFUtil.applyXLIFF(xsl, mergedxliff, lang, country);
          }
        }
        else if (xliff != null)
        {
          XLIFFUtil.applyXLIFF(xsl, xliff, lang, country);
        }

        // Writes the translated XSL DOM, not rendered RTF output, to the caller's stream.
        xsl.print(out);
      }
    }
    catch (Exception e)
    {
      Logger.log(this, e, 4);
      throw new DataException(e);
    }
    finally
    {
      IOUtil.closeOutputStream(tempOut1);
      IOUtil.closeOutputStream(tempOut2);
      IOUtil.closeInputStream(xslStream);
      IOUtil.closeInputStream(rtfStream);
      IOUtil.closeInputStream(localXliffStream);
      IOUtil.closeInputStream(styleXliffStream);
      IOUtil.closeOutputStream(out);
      TemporaryStorage.close(tempFile1);
      TemporaryStorage.close(tempFile2);
    }
  }

  public InputStream[] getTemplateStreams(Layout templateLayout, 
                                          Locale locale)
  {
    // The assert fires only with assertions enabled, which is why the logging below still checks
    // for null.
    assert templateLayout != null;

    if (Logger.isEnabled(1))
    {
      if (templateLayout != null)
        Logger.log(this, "TemplateUtil: style layout path = " + 
                         templateLayout.getAbsolutePath(), 1);
      Logger.log(this, "TemplateUtil: style layout locale = " + locale, 
                 1);
    }

    // A null locale skips straight to the default template.
    if (locale != null)
    {
      Template t = templateLayout.getLocalizedTemplate(locale);

      if (t != null)
      {
        return new InputStream[] { t.getInputStream() };
      }

      // Lookup order after a localized template: the base template if it is already in the locale,
      // then the base template paired with its XLIFF. For example, an English base template with a
      // French XLIFF yields {base, French XLIFF} for Locale.FRENCH.
      t = templateLayout.getBaseTemplate();
      if (t != null)
      {
        if (locale.equals(t.getLocale()))
        {
          return new InputStream[] { t.getInputStream() };
        }
        else
        {
          Xliff xliff = t.getXliff(locale);
          if (xliff != null)
          {
            return new InputStream[] { t.getInputStream(), 
                                       xliff.getInputStream() };
          }
        }
      }
    }

    // Final fallback when no locale was given or nothing matched.
    return new InputStream[] { templateLayout.getDefaultTemplate().getInputStream() };
  }
}
