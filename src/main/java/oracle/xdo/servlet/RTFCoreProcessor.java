package oracle.xdo.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.FOProcessor;
import oracle.xdo.template.RTFProcessor;
import oracle.xdo.template.rtf.xliff.XLIFFUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Class for processing RTF layouts.  This class provides the base
 * implementation for all RTF template support.
 */
public class RTFCoreProcessor extends CoreProcessor
{
	/**
	 * This lock only makes the get-or-create of a per-key lock in s_xslLocks atomic. Generation
	 * itself runs under that per-key lock, so different templates build in parallel.
	 */
	private static final Object s_xslFOLock = new Object();
	// Key: XSLKey, Value: path to xslFO file
	private static Hashtable<XSLKey, String> s_xslFOs = new Hashtable<XSLKey, String>(200);
	// Key: XSLKey, Value: timestamp (a Long object)
	private static Hashtable<XSLKey, Long> s_xsoFOLastModifiedTime = new Hashtable<XSLKey, Long>(200);
	// Key: XSLKey, Value: another Object to lock
	private static Hashtable<XSLKey, Object> s_xslLocks = new Hashtable<XSLKey, Object>(200);

	/**
	 * Given reported related data and components, this method performs the
	 * RTF transformation process which writes the output to the given output stream.
	 * This formatting process utilizes RTF report templates with a style template support.
	 * This method actually does the transformation which essentially generates the
	 * output and writes it to the output stream based on the paramaters passed in.
	 *
	 * @param req the <tt>ReportRequest</tt> object of this processing.
	 * @param xmlData is the data to be used by the RTF report
	 * @param context the report information including the report and template paths used
	 * in formatting this report.
	 * @param out the output stream that is used once the RTF processing takes place.
	 */
	protected void transform(ReportRequest req, InputStream xmlData, 
	                         ReportContext context, Properties p, 
	                         LayoutTemplate template,  byte outputType,
	                         Locale locale, OutputStream out, 
	                         Map<TransformProperties, Object> transformProperties) throws DataException, 
	                                                                           XDOMemoryGuardException
	{
		// Cancellation is read from the request in transformProperties, not from req.
		ReportRequest request = (ReportRequest)transformProperties.get(TransformProperties.ReportRequest);
		
		// check if cancel is requested
		if (request != null && request.isCanceled())
		{
			Logger.log("Request is canceled before formatting.", Logger.STATEMENT);
			
			return;
		}
		
		Layout layout = template.getCatalogLayout();
		if (layout == null)
			throw new DataException("Layout not found: " + template.getFileName());
		Layout styleLayout = null;
		InputStream[] styleStreams = null;
		InputStream templateInputStream = null;
		try
		{
			// get style template if it exists
			if (!template.isMasterTemplateDisabled())
			{
				String styleTemplatePath = context.getStyleTemplatePath();
				if (styleTemplatePath != null)
				{
					CatalogService service = GlobalContext.getCatalogService();
					try
					{
						styleLayout = (Layout)service.get(styleTemplatePath, Load.Entire);
					}
					catch (IOException e)
					{
						Logger.log(this, ("Style template path: " + styleTemplatePath), 
						           Logger.EXCEPTION);
						Logger.log(this, e, Logger.EXCEPTION);
						throw new DataException(e);
					}
					if (styleLayout != null)
					{
						// get style layout streams in an array,
						// the first one is a regular template stream,
						// the second one is an optional xliff stream
						// the stream can be null if no style template is found
						styleStreams = getStyleTemplateStreams(styleLayout, locale);
						// This is only logged, and formatting continues without a style template.
						if (styleStreams == null || styleStreams.length == 0)
						{
							Logger.log(this, "Failed to read style template: " + styleTemplatePath,
							           Logger.ERROR);
						}
					}
				}
			}

			// Only RTF layouts are converted to a cached XSL-FO file; other layout types pass
			// their default template stream straight to the formatter.
			if ("rtf".equalsIgnoreCase(template.getType()))
				templateInputStream = getXSLFOFile(template, locale, p, styleLayout, styleStreams);
			else
				templateInputStream = layout.getDefaultTemplate().getInputStream();
			
			
			// This is an exact, case-sensitive match on "true". Formatting then goes through the
			// mediator instead of an in-process FOProcessor.
			if ("true".equals(p.get("EXTERNAL_JVM_ENABLED"))) 
			{
				ExternalJVMMediator mediator = new ExternalJVMMediator(req,
				                                                       templateInputStream,
				                                                       template.getType(),
				                                                       xmlData,
				                                                       p,
				                                                       outputType,
				                                                       locale,
				                                                       out);
				mediator.transform();
				
			}
			else
			{
				FOProcessor mFOProcessor = new FOProcessor();
				mFOProcessor.setConfig(p);
				// An explicit locale wins over the template's own; an empty template locale is
				// ignored.
				if (locale != null)
					mFOProcessor.setLocale(locale);
				else if (template.getLocale() != null && !"".equals(template.getLocale()))
					mFOProcessor.setLocale(template.getLocale());
	
				mFOProcessor.setTemplate(templateInputStream);
				mFOProcessor.setData(xmlData);
				mFOProcessor.setOutput(out);
				mFOProcessor.setOutputFormat(outputType);
				
				// Without a ReportRequest in transformProperties generate() runs directly; with one
				// the processor is registered with the request and skipped if it was canceled.
				if (request == null)
					mFOProcessor.generate();
				else
				{
					// check if cancel is requested
					if (request.isCanceled())
					{
						Logger.log("Request is canceled before formatting.", Logger.STATEMENT);
					}
					else
					{
						request.add(mFOProcessor);
						mFOProcessor.generate();
					}
				}
			}
		} catch (XDOMemoryGuardException mge)
		{
			// This clause comes first so memory guard failures leave unwrapped, instead of being
			// turned into DataException by the broader clauses below.
			throw mge;
		}
		catch (XDOException xdoe)
		{
			Logger.log(this, xdoe, Logger.EXCEPTION);
			throw new DataException(xdoe);
		} catch (XDORuntimeException xdore)
		{
			// pass this exception on unwrapped
			throw xdore;
		}
		catch (Exception e)
		{
			Logger.log(this, e, Logger.EXCEPTION);
			throw new DataException(e);
		}
		finally
		{
			// This method owns the streams from getStyleTemplateStreams and closes every non-null
			// one.
			IOUtil.closeInputStream(templateInputStream);
			if( styleStreams != null && styleStreams.length > 0 )
			{
				for( InputStream in : styleStreams )
					if( in != null )
						IOUtil.closeInputStream(in);
			}
		}
	}

	/**
	 * This method generates the XSL FO for the given RTF layout template.
	 * It keeps track of the generated XSL files and re-uses an existing one
	 * when the template, xliff and style template have not been modified.
	 *
	 * @param template the RTF layout upon which the XSL FO file will be generated from
	 * @param p the properties to be used
	 * @return the XSLFO compatible definition file
	 */
	protected InputStream getXSLFOFile(LayoutTemplate template, Locale locale, Properties p,
	                                   Layout styleLayout, InputStream[] styleStreams) throws DataException
	{
		assert (template != null);
	
		Layout layout = template.getCatalogLayout();
		String cachedTemplatePath = null;
		InputStream in = null;
		InputStream tin = null;
		Template t = null;
		Xliff x = null;
	
		// first check if there are localized template/xliff along with the basetemplate 
		if( locale != null )
		{
			// A matching default locale gives the default template, and a matching base locale the
			// base template; otherwise a localized template, else the base template plus an XLIFF
			// for the locale. With none of these, the default template is used below.
			if( locale.equals(layout.getDefaultLocale()) )
				t = layout.getDefaultTemplate();
			else if( locale.equals(layout.getBaseTemplateLocale()) )
				t = layout.getBaseTemplate();
			else
			{
				t = layout.getLocalizedTemplate(locale);
				// i18nNote: localized template may no exist in baseTemplate, but they may
				// exist in localized xliff, so try them here
				if( t == null )
				{
					t = layout.getBaseTemplate();
					if( t != null )
					{
						x = t.getXliff(locale);
						if( x == null )  // no localized templates and no localized xliff files
							t = null;
					}
				}
				else
				{
					// A localized template whose locale is not exactly the requested one gives way
					// to the base template plus XLIFF, but only when that XLIFF's locale matches
					// exactly.
					if( !locale.equals(t.getLocale()) )
					{
						// use base template and xliff instead
						Template base = layout.getBaseTemplate();
						if( base != null )
						{
							Xliff xliff = base.getXliff(locale);
							if( xliff != null && locale.equals(xliff.getLocale()) )
							{
								t = base;
								x = xliff;
							}
						}
					}
				}
			}
		}
	
		if( t == null )
			t = layout.getDefaultTemplate();
	
		// lastModified is a sum of the template, XLIFF and style layout timestamps, used only as a
		// change marker. For example 1000 + 200 + 50 gives 1250, and touching any of the three
		// changes the total, so the cached FO is rebuilt.
		long lastModified = t.getObjectModifiedDate();
	
		try
		{
			XSLKey key = new XSLKey();
			// All four key fields must match for a cached FO to be reused. mXslPath is never null
			// here, since string concatenation always yields a string.
			key.mXslPath = template.getReportAbsPath() + ";;" + layout.getFilename();
	
			boolean useXLIFF = false;
			if( x != null ) // we have a localized template xliff file
			{
				key.mXliffPath = x.getFilename();
				lastModified += x.getObjectModifiedDate();
				useXLIFF = true;
			}
	
			if( styleLayout != null )
			{
				key.mMasterTemplatePath = styleLayout.getAbsolutePath();
				lastModified += styleLayout.getObjectModifiedDate();
			}
	
			// The locale is part of the key even without XLIFF, because its language and country
			// are passed to the RTF translation.
			if( locale != null )
				key.mLocale = locale.toString();
	
			// This is an unlocked first check. On a miss, the same check is repeated under the
			// per-key lock below, so only one thread regenerates a given key and the others then
			// reuse its file.
			cachedTemplatePath = s_xslFOs.get(key);
			File f = (cachedTemplatePath == null) ? null : new File(cachedTemplatePath);
	
			// if the template is found in the cache and has not been modified since
			// then re-use the fo
			if( cachedTemplatePath != null &&
				Long.valueOf(lastModified).equals(s_xsoFOLastModifiedTime.get(key)) &&
				(f != null && f.exists()) )
			{
				in = new FileInputStream(cachedTemplatePath);
			}
			else
			{
				// lock per template
				Object lock;
				synchronized (s_xslFOLock)
				{
					lock = s_xslLocks.get(key);
					if (lock == null)
					{
						lock = new Object();
						s_xslLocks.put(key, lock);
					}
				}
				synchronized (lock)
				{
					cachedTemplatePath = s_xslFOs.get(key);
					f =
!(cachedTemplatePath == null) ? new File(cachedTemplatePath) : null;
		
					// if the template is found in the cache and has not been modified since
					// then re-use the fo
					if (cachedTemplatePath != null &&
							lastModified == s_xsoFOLastModifiedTime.get(key) &&
							(f != null && f.exists()))
					{
						in = new FileInputStream(cachedTemplatePath);
					}
					else
					{
						// if the cached template path is not null, remove the object otherwise
						// we'll get duplicates in our cache
						if (cachedTemplatePath != null)
						{
							// The path is removed first, so a later unlocked reader misses it; one
							// that read the path just before finds no timestamp and takes the lock.
							s_xslFOs.remove(key);
							s_xsoFOLastModifiedTime.remove(key);
						}
			
						cachedTemplatePath = TemporaryStorage.getCacheFile(key).getAbsolutePath();
			
						tin = t.getInputStream();
		
						// useXLIFF implies x is set, which only happens when locale is non-null,
						// so locale can be dereferenced here.
						if( useXLIFF )
						{
							// translateRTFTemplate closes the output stream it is given, so the
							// cache file is complete before it is reopened for reading below.
							translateRTFTemplate(tin, x.getInputStream(), 
							                     new FileOutputStream(cachedTemplatePath), 
							                     locale.getLanguage(), 
							                     locale.getCountry(), styleStreams, p);
						}
						else
						{
							translateRTFTemplate(tin, null, 
							                     new FileOutputStream(cachedTemplatePath), 
							                     locale != null ? locale.getLanguage() : null,
							                     locale != null ? locale.getCountry() : null, styleStreams, p);
						}
			
						// The timestamp is stored before the path. A thread on the unlocked check
						// that sees the path then also finds its timestamp.
						s_xsoFOLastModifiedTime.put(key, lastModified);
						s_xslFOs.put(key, cachedTemplatePath);
						in = new FileInputStream(cachedTemplatePath);
					}
				}
			}
		}
		catch (IOException ioe)
		{
			Logger.log(this, ioe, Logger.EXCEPTION);
			throw new DataException(ioe);
		}
		finally
		{
			// Only tin is closed here. The returned stream stays open and is closed in the finally
			// block of transform.
			IOUtil.closeInputStream(tin);
		}
	
		if( in == null )
			throw new DataException("Unable to generate XSL: " + layout.getAbsolutePath());
	
		return in;
	}
	
	protected void translateRTFTemplate(InputStream rtfStream,
	                                    InputStream localXliffStream, OutputStream out, 
	                                    String lang, String country, InputStream[] styleStreams, Properties p) throws DataException
	{
		File tempFile1 = null;
		File tempFile2 = null;
		OutputStream tempOut1 = null;
		OutputStream tempOut2 = null;
		InputStream xslStream = null;
		InputStream styleXliffStream = null;
	
		try
		{
			// -- if there is no local xliff and no style xliff,
			// process the RTF template directly
			if( (localXliffStream == null) &&
				(styleStreams == null || styleStreams.length < 2) )
			{
				if (Logger.isEnabled(Logger.STATEMENT))
				{
					Logger.log(this, "RTFCoreProcessor: no xliff translation", Logger.STATEMENT);
				}

				RTFProcessor rtfProcessor = new RTFProcessor(rtfStream);
				if( styleStreams != null && styleStreams.length > 0 )
					rtfProcessor.setStyleTemplate(styleStreams[0]);
				rtfProcessor.setOutput(out);
				rtfProcessor.setConfig(p);
				rtfProcessor.process();
			}
			else
			{
				// create two temp files
				tempFile1 = TemporaryStorage.getFile();
				tempFile2 = TemporaryStorage.getFile();
	
	
				tempOut1 = new FileOutputStream(tempFile1);
				tempOut2 = new FileOutputStream(tempFile2);
	
				RTFProcessor rtfProcessor = new RTFProcessor(rtfStream);
				if(styleStreams!=null&&styleStreams.length>0&&styleStreams[0]!=null) 
					rtfProcessor.setStyleTemplate(styleStreams[0]);
				rtfProcessor.setExtractXLIFF(true);
				rtfProcessor.setXLIFFOutput(tempOut1);
				rtfProcessor.setOutput(tempOut2);
				rtfProcessor.setConfig(p);
				rtfProcessor.process();
	
				// These are closed before tempFile2 is read, so everything the processor wrote is
				// on disk when it is parsed.
				rtfStream.close(); 
				tempOut1.close();
				tempOut2.close();
	
				DOMParser  parser = new DOMParser();
				xslStream = new FileInputStream(tempFile2);
				parser.parse(xslStream);
				XMLDocument xsl = (XMLDocument)parser.getDocument(); 
	
				XMLDocument xliff = null;
				if( localXliffStream != null )
				{
					parser = new DOMParser();
					parser.parse(localXliffStream);
					xliff = (XMLDocument)parser.getDocument(); 
				}
	
				// if there are two localization files, merge them and then apply xliff
				styleXliffStream = 
					(styleStreams == null || styleStreams.length <= 1 || styleStreams[1] == null) ?
					    null : styleStreams[1];
				
				// Style XLIFF alone, report XLIFF alone, or both merged (style first, report
				// second) are applied. With neither, the XSL is printed untranslated.
				if( styleXliffStream != null )
				{
					parser = new DOMParser();
					parser.parse(styleXliffStream);
					XMLDocument stylexliff = (XMLDocument)parser.getDocument(); 
	
					if( xliff == null )
					{
						// only one to use
						XLIFFUtil.applyXLIFF(xsl, stylexliff, lang, country);
					}
					else
					{
						// merge first
						XMLDocument mergedxliff = XLIFFUtil.mergeXliff(stylexliff, xliff);
						XLIFFUtil.applyXLIFF(xsl, mergedxliff, lang, country);
					}	
				}
				else if( xliff != null )
				{
					XLIFFUtil.applyXLIFF(xsl, xliff, lang, country);
				}
	
				xsl.print(out);
			}
			
		}
		catch (Exception e)
		{
			Logger.log(this, e, Logger.EXCEPTION);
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
			// Every stream passed in is closed, including out and rtfStream, and both temp files
			// are released; callers must not use them afterwards.
			IOUtil.closeOutputStream(out);
			TemporaryStorage.close(tempFile1);
			TemporaryStorage.close(tempFile2);
		}
	}
	
	/**
	 *
	 * @return an array of style template streams
	 * The first InputStream is a regular RTF template InputStream
	 * The second InputStream is an optional XLIFF InputStream
	 */
	protected InputStream[] getStyleTemplateStreams(Layout styleLayout, Locale locale)
	{
		// Returns one stream (template) or two (base template plus XLIFF for the locale). It is
		// never null or empty, since the default template is the last fallback. The caller closes
		// the streams.
		InputStream[] ret = null;
	
		assert (styleLayout != null);
	
		if (Logger.isEnabled(Logger.STATEMENT)) {
			if (styleLayout != null) {
				Logger.log(this, "RTFCoreProcessor: style layout path = " + styleLayout.getAbsolutePath(), Logger.STATEMENT);
			}
			
			Logger.log(this, "RTFCoreProcessor: style layout locale = " + locale, Logger.STATEMENT);
		}
		
		if( locale != null )
		{
			Template localizedTemplate = styleLayout.getLocalizedTemplate(locale);
			if( localizedTemplate != null )
				ret = new InputStream[] { localizedTemplate.getInputStream() };
			else
			{
				// if style template is not specified in the right locale, use the base template instead
				Template baseTemplate = styleLayout.getBaseTemplate();
				if( baseTemplate != null )
				{
					// A base template already in the requested locale needs no XLIFF.
					if( locale.equals(baseTemplate.getLocale()) )
						ret = new InputStream[] { baseTemplate.getInputStream() };
					else
					{
						Xliff xliff = baseTemplate.getXliff(locale);
						if( xliff != null )
							ret = new InputStream[] { baseTemplate.getInputStream(), 
							                          xliff.getInputStream() };
					}
				}
			}
		}
		if( ret == null )
			ret = new InputStream[] { styleLayout.getDefaultTemplate().getInputStream() };
	
		return ret;
	}

	/**
	 * Cache key for generated XSL-FO files. equals treats two null fields as equal, but a key with
	 * a null mXslPath equals nothing, not even itself.
	 */
	private static class XSLKey
	{
		String mXslPath;
		String mXliffPath;
		String mMasterTemplatePath;
		String mLocale;

		public boolean equals(Object obj)
		{
			boolean ret = false;

			if (obj instanceof XSLKey)
			{
				XSLKey key = (XSLKey)obj;
				if( mXslPath != null && key.mXslPath != null &&
					mXslPath.equals(key.mXslPath) &&
					((mXliffPath == null && key.mXliffPath == null) ||
					 (mXliffPath != null && mXliffPath.equals(key.mXliffPath))) &&
					((mMasterTemplatePath == null && key.mMasterTemplatePath == null) ||
					 (mMasterTemplatePath != null &&
					  mMasterTemplatePath.equals(key.mMasterTemplatePath))) &&
					((mLocale == null && key.mLocale == null) ||
					 (mLocale != null && mLocale.equals(key.mLocale))) )
				{
					ret = true;
				}
			}

			return ret;
		}

		public int hashCode()
		{
			if (mXslPath != null)
			{
				// Fields are joined without separators, so equal keys hash alike, while distinct
				// keys can collide. For example, XLIFF "ab" with style "c" and XLIFF "a" with
				// style "bc" share a hash, and equals tells them apart.
				StringBuilder builder = new StringBuilder(mXslPath);
				if( mXliffPath != null )
					builder.append(mXliffPath);
				if( mMasterTemplatePath != null )
					builder.append(mMasterTemplatePath);
				if( mLocale != null )
					builder.append(mLocale);
				int hashCode = builder.toString().hashCode();

				// This runs on every Hashtable lookup, so statement logging adds a line per cache
				// access.
				if (Logger.isEnabled(Logger.STATEMENT))
					Logger.log(this, "hash code: " + hashCode, Logger.STATEMENT);
				return hashCode;
			}

			// The identity hash for a null mXslPath matches equals, which never matches such a
			// key.
			return super.hashCode();
		}
	} //---class XSLKey

}//---class RTFCoreProcessor
