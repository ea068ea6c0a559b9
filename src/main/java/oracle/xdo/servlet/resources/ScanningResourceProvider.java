/*
 * Wraps another ResourceProvider so that each method taking an InputStream of content (data
 * models, reports, report sets, templates and plain resources) first copies the stream to a
 * temporary file and runs it through a Scanner. All other calls are forwarded unchanged. The
 * public create and write methods reject a null path or stream by logging and returning false.
 * Otherwise they hand a matching Operator from the static table to the private scan method. That
 * method spools the content, asks the scanner for a Message, throws ScanRuntimeException on any
 * result whose code type is not good, and otherwise lets the Operator call the wrapped provider
 * with a fresh stream over the temporary file; with no scanner set, content is stored unscanned.
 */
package oracle.xdo.servlet.resources;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.client.scan.Scanner;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.scan.ScanRuntimeException;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;

public class ScanningResourceProvider implements ResourceProvider {

  /**
   * The wrapped provider that receives every call: directly for reads, deletes, renames and
   * copies, and through an Operator after a passed scan for content writes.
   */
  private ResourceProvider provider = null;
  /**
   * Null until setScanner is called; while null, scan(File) returns null and content is written
   * without being checked.
   */
  private Scanner scanner = null;

  /**
   * Indexes into the operator table below; each value must equal the position of its Operator
   * there, so adding or reordering one needs the other changed too. For example CREATE_TEMPLATE is
   * 3 and the fourth entry is CreateTemplate.
   */
  private static final int
        CREATE_REPORT = 0,
        CREATE_DATAMODEL= 1,
        CREATE_REPORTSET = 2,
        CREATE_TEMPLATE = 3,
        WRITE_RESOURCE = 4,
        WRITE_RESOURCE_LOCALE = 5,
        CREATE_REPORT_AND_PROPERTIES = 6,
        CREATE_DATAMODEL_AND_PROPERTIES = 7,
        CREATE_REPORTSET_AND_PROPERTIES = 8;

  /**
   * One shared instance per write kind; the implementations hold no fields, so a single static
   * array serves every ScanningResourceProvider instance.
   */
  private static final Operator[] operator = {
      new CreateReport(),
      new CreateDataModel(),
      new CreateReportSet(),
      new CreateTemplate(),
      new WriteResource(),
      new WriteResourceLocale(),
      new CreateReportAndProperties(),
      new CreateDataModelAndProperties(),
      new CreateReportSetAndProperties()
  };

  public ScanningResourceProvider(ResourceProvider provider) {
    this.provider = provider;
  }

  /**
   * Can be set after construction; each later write reads the current value, and passing null
   * turns scanning off.
   */
  public void setScanner(Scanner scanner) {
    this.scanner = scanner;
  }

  /**
   * Defers the choice of provider method until after scanning, so the one scan routine can serve
   * every write kind. Every implementation gets the same five arguments and uses only the ones its
   * provider method takes; the rest are ignored.
   */
  private interface Operator {
    public boolean exe(ResourceProvider provider, String absPath, InputStream content,
                       Locale locale, Map<Constants.PropertyKey, String> properties)
      throws SecurityException, IOException;
  }


  private static class CreateDataModel implements Operator {
    public boolean exe(ResourceProvider provider, String absPath, InputStream content,
                       Locale locale, Map<Constants.PropertyKey, String> properties)
      throws SecurityException, IOException {
      return provider.createDataModel(absPath, content);
    }
  }

  private static class CreateDataModelAndProperties implements Operator {
    public boolean exe(ResourceProvider provider, String absPath, InputStream content,
                       Locale locale, Map<Constants.PropertyKey, String> properties)
      throws SecurityException, IOException {
      return provider.createDataModel(absPath, content, properties);
    }
  }

  private static class CreateReportSetAndProperties implements Operator {
    public boolean exe(ResourceProvider provider, String absPath, InputStream content,
                       Locale locale, Map<Constants.PropertyKey, String> properties)
      throws SecurityException, IOException {
      return provider.createReportSet(absPath, content, properties);
    }
  }

  private static class CreateReport implements Operator {
    public boolean exe(ResourceProvider provider, String absPath, InputStream content,
                       Locale locale, Map<Constants.PropertyKey, String> properties)
      throws SecurityException, IOException {
      return provider.createReport(absPath, content);
    }
  }

  private static class CreateReportAndProperties implements Operator {
    public boolean exe(ResourceProvider provider, String absPath, InputStream content,
                       Locale locale, Map<Constants.PropertyKey, String> properties)
      throws SecurityException, IOException {
      return provider.createReport(absPath, content, properties);
    }
  }

  private static class CreateReportSet implements Operator {
    public boolean exe(ResourceProvider provider, String absPath, InputStream content,
                       Locale locale, Map<Constants.PropertyKey, String> properties)
      throws SecurityException, IOException {
      return provider.createReportSet(absPath, content);
    }
  }

  /**
   * The only operator that forwards both the locale and the properties map.
   */
  private static class CreateTemplate implements Operator {
    public boolean exe(ResourceProvider provider, String absPath, InputStream content,
                       Locale locale, Map<Constants.PropertyKey, String> properties)
      throws SecurityException, IOException {
      return provider.createTemplate(absPath, content, locale, properties);
    }
  }

  private static class WriteResource implements Operator {
    public boolean exe(ResourceProvider provider, String absPath, InputStream content,
                       Locale locale, Map<Constants.PropertyKey, String> properties)
      throws SecurityException, IOException {
      return provider.writeResource(absPath, content);
    }
  }

  /**
   * Forwards the locale but not the properties, which writeResource passes as an empty map for
   * this operator.
   */
  private static class WriteResourceLocale implements Operator {
    public boolean exe(ResourceProvider provider, String absPath, InputStream content,
                       Locale locale, Map<Constants.PropertyKey, String> properties)
      throws SecurityException, IOException {
      return provider.writeResource(absPath, content, locale);
    }
  }


  /**
   * Copies go straight to the wrapped provider without scanning, since no content stream is passed
   * in.
   */
  public void copy(String srcAbsPath, String destFolderAbsPath)
      throws IOException, SecurityException {
    provider.copy(srcAbsPath, destFolderAbsPath);
  }

  public void copy(String srcAbsPath, String destFolderAbsPath, String newName)
      throws IOException, SecurityException {
    provider.copy(srcAbsPath, destFolderAbsPath, newName);
  }

  /**
   * Returns false without touching the provider when path or stream is null; the log message is
   * built only when level-1 logging is on. Otherwise the result is whatever the wrapped provider
   * returns after a passed scan.
   */
  public boolean createDataModel(String absPath, InputStream content)
      throws IOException, SecurityException {
    if (absPath != null && content != null) {
      // CreateDataModel ignores this map; the empty map only fills the shared Operator signature.
      Map<Constants.PropertyKey, String> properties = Collections.<Constants.PropertyKey, String>emptyMap();
      return scan(absPath, content, null, properties, operator[CREATE_DATAMODEL]);
    } else {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "abs path: "+absPath+", content: "+content, 1);
      }
    }
    return false;
  }

  /**
   * Same null checks as the two-argument form, but the caller's properties map reaches the
   * provider unchanged.
   */
  public boolean createDataModel(String absPath, InputStream content, 
                                 Map<Constants.PropertyKey, String> properties)
      throws IOException, SecurityException {
    if (absPath != null && content != null) {
      return scan(absPath, content, null, properties, operator[CREATE_DATAMODEL_AND_PROPERTIES]);
    } else {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "abs path: "+absPath+", content: "+content, 1);
      }
    }
    return false;
  }

  /**
   * Content passes through in this order: spool to a temporary file, open a new stream on it, scan
   * the file, check the result, then call the operator with the new stream. The original stream is
   * read to its end while spooling, so the file-backed stream is what the provider reads.
   */
  private boolean scan(String absPath, InputStream content, Locale locale,
                       Map<Constants.PropertyKey, String> properties, Operator operator)
      throws IOException, ScanRuntimeException {
    // These checks run only when assertions are enabled; the public callers already screen out a
    // null path or content.
    assert absPath != null;
    assert content != null;
    assert operator != null;

    // The temporary file is handed back through TemporaryStorage.close in the finally block below,
    // whatever the outcome.
    File tempFile = TemporaryStorage.getFile();
    InputStream newContent = null;
    Message message = null;
       
    try {
      toTemporaryFile(content, tempFile);
      // Opened before the scan, but nothing reads it until the operator runs, so the provider gets
      // the content from its first byte.
      newContent = new  FileInputStream(tempFile);
      // Null when no scanner is set, which the check below treats the same as a good result.
      message    = scan(tempFile);
      
      // Any non-good code type aborts the write: it is logged at level 4 with the path and raised
      // as ScanRuntimeException carrying the code and message, so the provider is not called.
      if (message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
        Logger.log(this, message.getCode() + ": " + message.getLogMessage() +
                   ", abs path: " + absPath, 4);
        throw new ScanRuntimeException(message.getCode(), message.getMessage());
      } else {
        // If the temporary file no longer exists after the scan, the write is refused with an
        // IOException rather than passed to the provider.
        if (!tempFile.exists()) {
          Logger.log(this, "Temporary file ("+tempFile.getAbsolutePath()
                     + ") for path "+ absPath + " is missing", 5);
          throw new IOException("Temporary file for path: "+ absPath + " is missing");
        }
        // The boolean result comes straight from the wrapped provider's method.
        return operator.exe(provider, absPath, newContent, locale, properties);
      }
    } catch (ScanException e) {
      throw new ScanRuntimeException(e);
    } catch (IOException ie) {
      Logger.log(this, ie, 4);
      throw ie;
    } finally {
      // Runs on every path, including the throws above, so the file stream is closed before the
      // temporary file is handed back to TemporaryStorage.
      if (tempFile != null) {
        IOUtil.closeInputStream(newContent);
        TemporaryStorage.close(tempFile);
      }
    }
  }

  /**
   * Copies the whole stream into the file in 1024-byte chunks; for example 2500 bytes take writes
   * of 1024, 1024 and 452 bytes. The caller's stream is read to its end but not closed here.
   */
  private void toTemporaryFile(InputStream content, File tempFile) throws IOException {
    assert content != null;
    assert tempFile != null;

    OutputStream out = new FileOutputStream(tempFile);
    BufferedInputStream in = new BufferedInputStream(content);
    byte[] buffer = new byte[1024]; int read = 0;
    try {
      // read returns -1 only at end of stream; a 0-byte read keeps the loop going.
      while  ((read = in.read(buffer)) > -1) {
        out.write(buffer, 0, read);
      }
    } finally {
    // Flushed and closed in finally, so the output stream is also released when a read throws.
    out.flush();
    IOUtil.closeOutputStream(out);
    }
  }

  /**
   * Scans with the current user's UI locale, read from the USER_UI_LOCALE property of the
   * principal held by GlobalUser, falling back to Locale.US when that property is absent.
   */
  private Message scan(File file) throws ScanException {
    if (scanner != null) {
      // GlobalUser.get() must hold an XDOPrincipal here, or the cast throws ClassCastException.
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      String localeStr = user.getProperty("USER_UI_LOCALE");
      Locale     locale = localeStr != null ? ResourceServiceUtil.toLocale(localeStr) : Locale.US;
      return scanner.scan(file, locale);
    }
    return null;
  }

  /**
   * Folder creation carries no content, so it is forwarded without a scan.
   */
  public void createFolder(String folderAbsPath) throws SecurityException, IOException, IllegalArgumentException {
    provider.createFolder(folderAbsPath);
  }

  public void createFolder(String folderAbsPath, Map<Constants.PropertyKey, String> properties)
      throws SecurityException, IOException, IllegalArgumentException {
    provider.createFolder(folderAbsPath, properties);
  }

  /**
   * Same null handling as createDataModel: either null argument is logged when level 1 is enabled
   * and yields false.
   */
  public boolean createReport(String absPath, InputStream content)
      throws IOException, SecurityException {
    if (absPath != null && content != null) {
      Map<Constants.PropertyKey, String> properties = Collections.<Constants.PropertyKey, String>emptyMap();
      return scan(absPath, content, null, properties, operator[CREATE_REPORT]);
    } else {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "abs path: "+absPath+", content: "+content, 1);
      }
    }
    return false;
  }

  public boolean createReport(String absPath, InputStream content,
                              Map<Constants.PropertyKey, String> properties)
      throws IOException, SecurityException {
    if (absPath != null && content != null) {
      return scan(absPath, content, null, properties, operator[CREATE_REPORT_AND_PROPERTIES]);
    } else {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "abs path: "+absPath+", content: "+content, 1);
      }
    }
    return false;
  }

  public boolean createReportSet(String absPath, InputStream content)
      throws IOException, SecurityException {
    if (absPath != null && content != null) {
      Map<Constants.PropertyKey, String> properties = Collections.<Constants.PropertyKey, String>emptyMap();
      return scan(absPath, content, null, properties, operator[CREATE_REPORTSET]);
    } else {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "abs path: "+absPath+", content: "+content, 1);
      }
    }
    return false;
  }

  public boolean createReportSet(String absPath, InputStream content,
                                 Map<Constants.PropertyKey, String> properties)
      throws IOException, SecurityException {
    if (absPath != null && content != null) {
      return scan(absPath, content, null, properties, operator[CREATE_REPORTSET_AND_PROPERTIES]);
    } else {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "abs path: "+absPath+", content: "+content, 1);
      }
    }
    return false;
  }

  /**
   * The one create method that forwards a caller-supplied locale; the other creates pass null.
   */
  public boolean createTemplate(String absPath, InputStream content, Locale locale,
                                Map<Constants.PropertyKey, String> properties)
      throws IOException, SecurityException {
    if (absPath != null && content != null) {
      return scan(absPath, content, locale, properties, operator[CREATE_TEMPLATE]);
    } else {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "abs path: "+absPath+", content: "+content, 1);
      }
    }
    return false;
  }

  /**
   * The deletes, reads, renames and existence checks below forward directly to the wrapped
   * provider with their arguments unchanged.
   */
  public void deleteDataModel(String dataModelAbsPath) throws IOException, SecurityException {
    provider.deleteDataModel(dataModelAbsPath);
  }

  public void deleteReport(String reportAbsPath) throws IOException, SecurityException {
    provider.deleteReport(reportAbsPath);
  }

  public void deleteReportSet(String reportSetAbsPath) throws IOException, SecurityException {
    provider.deleteReportSet(reportSetAbsPath);
  }

  public void deleteResource(String absPath) throws IOException, SecurityException {
    provider.deleteResource(absPath);
  }

  public void deleteTemplate(String templateAbsPath) throws IOException, SecurityException {
    provider.deleteTemplate(templateAbsPath);
  }

  public Resource[] getAllDataModelResources(String absPath, Constants.Option... options) {
    return provider.getAllDataModelResources(absPath, options);
  }

  public String[] getAllFolderPathes() {
    return provider.getAllFolderPathes();
  }

  public Resource[] getAllReportResources(String reportAbsPath, Constants.Option... options) {
    return provider.getAllReportResources(reportAbsPath, options);
  }

  public Resource[] getAllReportSetResources(String absPath, Constants.Option... options) {
    return provider.getAllReportSetResources(absPath, options);
  }

  public Resource[] getAllTemplateResources(String absPath, Constants.Option... options) {
    return provider.getAllTemplateResources(absPath, options);
  }

  public Resource[] getChildren(String folderAbsPath, short[] types) throws SecurityException {
    return provider.getChildren(folderAbsPath, types);
  }

  public Resource[] getChildren(String folderAbsPath, short[] types,
                                int num, Constants.Option... options) throws SecurityException {
    return provider.getChildren(folderAbsPath, types, num, options);
  }

  public Resource[] getDescendantReports(String folderAbsPath, int depth) throws SecurityException {
    return provider.getDescendantReports(folderAbsPath, depth);
  }

  public Resource getIcon(String iconAbsPath) throws SecurityException {
    return provider.getIcon(iconAbsPath);
  }

  public Resource getLayoutTemplate(String reportAbsPath, String templateName)
      throws SecurityException {
    return provider.getLayoutTemplate(reportAbsPath, templateName);
  }

  public Resource[] getLayoutTemplate(String reportAbsPath,
                                      String templateName, Locale locale) throws SecurityException {
    return provider.getLayoutTemplate(reportAbsPath, templateName, locale);
  }

  public Resource getResource(String absPath, Constants.Option... options) throws SecurityException {
    return provider.getResource(absPath, options);
  }

  public Resource[] getStartFolders() {
    return provider.getStartFolders();
  }

  public Resource[] getUserHomeFolders() {
    return provider.getUserHomeFolders();
  }

  public void renameDataModel(String dataModelAbsPath, String newDataModelName)
      throws IOException, SecurityException {
    provider.renameDataModel(dataModelAbsPath, newDataModelName);
  }

  public String renameFolder(String folderAbsPath, String newFolderName)
      throws IOException, SecurityException {
    return provider.renameFolder(folderAbsPath, newFolderName);
  }

  public void renameReport(String reportAbsPath, String newReportName)
      throws IOException, SecurityException {
    provider.renameReport(reportAbsPath, newReportName);
  }

  public void renameReportSet(String reportSetAbsPath, String newReportSetName)
      throws IOException, SecurityException {
    provider.renameReportSet(reportSetAbsPath, newReportSetName);
  }

  public void renameResource(String absPath, String newName) throws IOException, SecurityException{
    provider.renameResource(absPath, newName);
  }

  public void renameTemplate(String templateAbsPath, String newTemplateName)
      throws IOException, SecurityException {
    provider.renameTemplate(templateAbsPath, newTemplateName);
  }

  public boolean resourceExists(String absPath) {
    return provider.resourceExists(absPath);
  }

  public boolean resourceExists(String absPath, Constants.ExistOption option) {
    return provider.resourceExists(absPath, option);
  }

  public SearchResult searchInPath(String keyword, String path,
                                   boolean caseSensitive,
                                   short[] types, 
                                   Map<Constants.SearchProperty, String> properties) {
    return provider.searchInPath(keyword, path, caseSensitive, types, properties);
  }

  /**
   * Only properties change here, with no content stream, so nothing is scanned.
   */
  public boolean updateProperties(String absPath, Map<Constants.PropertyKey, String> properties)
      throws IOException, SecurityException {
    return provider.updateProperties(absPath, properties);
  }

  /**
   * Passes null as the locale, which WriteResource does not use.
   */
  public boolean writeResource(String absPath, InputStream content)
      throws IOException, SecurityException {
    if (absPath != null && content != null) {
      Map<Constants.PropertyKey, String> properties = Collections.<Constants.PropertyKey, String>emptyMap();
      return scan(absPath, content, null, properties, operator[WRITE_RESOURCE]);
    } else {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "abs path: "+absPath+", content: "+content, 1);
      }
    }
    return false;
  }

  /**
   * The locale goes only to the provider call; the scan itself still uses the user's UI locale,
   * not this one.
   */
  public boolean writeResource(String absPath, InputStream content, Locale locale)
      throws IOException, SecurityException {
    if (absPath != null && content != null) {
      Map<Constants.PropertyKey, String> properties = Collections.<Constants.PropertyKey, String>emptyMap();
      return scan(absPath, content, locale, properties, operator[WRITE_RESOURCE_LOCALE]);
    } else {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "abs path: "+absPath+", content: "+content, 1);
      }
    }
    return false;
  }

  /**
   * Batch lookup forwarded unchanged, like the other reads.
   */
  public Resource[] getResources(String[] paths, Constants.Option... options) throws SecurityException {
    return provider.getResources(paths, options);
  }

}
