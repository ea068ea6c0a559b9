/*
 * Serves configuration files from an admin folder on the local file system: fixed delivery and
 * security files, paths relative to the folder, temporary files given by full path, and a
 * data-source configuration parsed from XML. Plain writes go through writeTempResource, which
 * writes a randomly suffixed sibling file and renames it over the target. Locks are sidecar
 * ".lock" files held with NIO tryLock in retry loops. The FileLock overloads of getTempInputStream
 * and writeTempResource read and rewrite through the locked channel, so callers take the lock
 * first, read, write, then release it.
 */
package oracle.xdo.servlet.resources;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.config.DataConnHandler;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * This class provides access to server resources in the Admin folder. It
 * initializes itself from a given folder.
 */
public class FileConfigProvider implements ConfigProvider
{
  /**
   * lastModified value of the data-source file last parsed successfully; -1 means none yet or the
   * last parse failed.
   */
  protected long               m_dataSourceTimestamp   = -1;
  /**
   * Wall-clock millis of the last freshness check; -1 makes the first getDataSourceConfig call
   * always check.
   */
  protected long               m_dataSourceLastRead    = -1;
  /**
   * Replaced as a whole by readDataSource, never built up in place, so a returned reference stays
   * consistent.
   */
  protected FileDataSourceConfig    m_dataSourceConfig;

  protected FileCUPSConfig m_cupsConfig;
  protected FilePKIConfig m_pkiConfig;
  protected FileConfigResourceMgr m_fileConfigResourceMgr;

  private String adminFolder = null;
  private String toolFolder = null;

  public FileConfigProvider()
  {
    this(GlobalContext.getAdminFolder(), GlobalContext.getToolFolder());
  }

  /**
   * Create an instance of this class using a given admin and tool path
   * that will read configuration files from this folder.
   */
  public FileConfigProvider(String adminFolder, String toolFolder)
  {
    // Every path below is built by appending to the admin folder, so it must be non-null;
    // toolFolder is stored without any check.
    if (adminFolder == null)
    {
      throw new NullPointerException
          ("Admin folder path is null");
    }
    this.adminFolder = adminFolder;
    this.toolFolder = toolFolder;
    // These helpers receive the same admin folder and are built once here; the getters return
    // these instances.
    m_cupsConfig = new FileCUPSConfig(this.adminFolder);
    m_pkiConfig = new FilePKIConfig(this.adminFolder);
    m_fileConfigResourceMgr = new FileConfigResourceMgr(this.adminFolder);
  }

  @Override
  public InputStream getDeliveryConfig() throws ResourceNotFoundException
  {
    // Forward slashes are accepted by java.io.File on every platform, so the fixed suffixes work
    // as written.
    File f = new File(this.adminFolder
                       + "/Delivery/xdodelivery.cfg");
    if (f.exists() && f.isFile() && f.canRead())
    {
      try
      {
        return new FileInputStream(f);
      }
      catch (FileNotFoundException e)
      {
        // The file can vanish between the checks and the open; that case is logged and reported as
        // ResourceNotFoundException below.
        Logger.log(e, 4);
      }
    }
    throw new ResourceNotFoundException(this.adminFolder
                                         + "/Delivery/xdodelivery.cfg");
  }

  @Override
  synchronized public DataSourceConfig getDataSourceConfig()
  {
    return getDataSourceConfig(false);
  }
  @Override
  synchronized public DataSourceConfig getDataSourceConfig(boolean refresh)
  {
    long current = System.currentTimeMillis();
    // Results are cached for 30 seconds: a call at 20000 ms after the last check returns the
    // cached config, one at 31000 ms checks again. Even then readDataSource only reparses when the
    // file's timestamp changed.
    if (refresh || current - m_dataSourceLastRead > 30000)
    {
      readDataSource(refresh);
      m_dataSourceLastRead = current;
    }
    return m_dataSourceConfig;
  }

  @Override
  public CUPSConfig getCUPSConfig() {
      return m_cupsConfig;
  }

  @Override
  public PKIConfig getPKIConfig() {
      return m_pkiConfig;
  }

  @Override
  public Resource getResource( String absPath )
  {
    if (absPath == null)
    {
      return null;
    }
    // No separator is inserted here, so the caller must pass a leading one: "/Delivery/x.cfg"
    // gives adminFolder + "/Delivery/x.cfg". Directories also pass, since isFile is not tested.
    absPath = absPath.trim();

    File f = new File(adminFolder + absPath);
    if (f.exists() && f.canRead())
    {
      FileResource r = new FileResource(f);
      return r;
    }
    return null;
  }

    @Override
  public boolean deleteResource(String absPath)
  {
    if (absPath == null)
    {
      return false;
    }
    absPath = absPath.trim();
    // Empty or "/" would resolve to the admin folder itself, so deletion is refused for both.
    if ((absPath.length() == 0)
        || absPath.equals("/"))
    {
      return false;
    }

    File f = new File( adminFolder + absPath);
    if (f.exists())
    {
      return f.delete();
    }
    // A missing file counts as success, so repeated deletes return true.
    return true; //already deleted
  }

  @Override
  public boolean writeTempResource( String absPath,
                                    InputStream content )
  {
    // absPath here is a full file-system path, not one relative to the admin folder.
    File f = new File( absPath );
    File parentDir = new File(f.getParent());
    if(!parentDir.exists()){
      if(!parentDir.mkdirs()){
        Logger.log(this, new IOException("Failed to create folder: "+parentDir.getAbsolutePath()), 4);
        return false;
      }
    }else{
      if(!parentDir.isDirectory()){
        Logger.log(this, new IOException("Failed to create folder: "+parentDir.getAbsolutePath()), 4);
        return false;
      }
    }
    // A random suffix of 0 to 999999 is appended, e.g. "/x/a.xml" becomes "/x/a.xml48213". Only
    // names that already exist count toward the limit of 20.
    boolean isSucess = false;
    int limit = 0;
    File tempFile = null;
    while(!isSucess && limit < 20){
      int suffix = (int) (Math.random() * 1000000);
      String tempPath = absPath + suffix;
      tempFile = new File(tempPath);

      if (!tempFile.exists()) {
        FileOutputStream out = null;
        try
        {
          // createNewFile reserves the name atomically. Null content leaves an empty file that
          // still replaces the target.
          isSucess = tempFile.createNewFile();
          if(content != null){
            out = new FileOutputStream( tempFile );
            IOUtil.readWrite( content, out );
          }
        }
        catch( IOException ioe )
        {
          // Removing the partial temp file leaves the target untouched when copying fails.
          Logger.log(this, ioe, 4);
          IOUtil.closeOutputStream( out );
          if( tempFile.exists() ){
            tempFile.delete();
          }
          return false;
        }
        finally
        {
          IOUtil.closeOutputStream( out );
        }

      } else{
        //already exist, let's try again
        limit++;
      }
    }
    // The old target is deleted first because File.renameTo can fail onto an existing file on some
    // platforms. A failed delete is only logged; renameTo then decides the result.
    if(isSucess){
      if( f.exists() )
      {
        if ( !f.delete() )
        {
          Logger.log(this, "Failed to delete " + f.getAbsolutePath(), 5);
        }
      }
      if(tempFile.renameTo(f)){

        return true;
      }else{

        // A failed rename removes the temp file so no suffixed leftovers remain.
        if(tempFile.exists()){
          //clean out
          if(tempFile.delete()){

          }
        }
        return false;
      }
    } else {
      return false;
    }

  }
  @Override
  public boolean writeResource( String absPath,
                                InputStream content )
  {
    // The resource root must exist even though the write itself goes under the admin folder.
    String rootPath = GlobalContext.getResourceRootPath();
    if(rootPath == null){
      return false;
    }
    File rep = new File(rootPath);
    if(!rep.exists()){
      // checking if the base location exists
      return false;
    }

    // make sure there is a leading slash before appending to folder path
    if (absPath != null && !absPath.startsWith(File.separator)
        && !absPath.startsWith("/")){
      // "a/b.xml" becomes "/a/b.xml", so concatenation yields adminFolder + "/a/b.xml" rather than
      // a name glued onto the folder.
      absPath = "/"+absPath;
    }
    return writeTempResource( adminFolder + absPath, content );
  }

  @Override
  public FileLock getLock(String absPath)
  {
    if ((absPath == null) || ((absPath = absPath.trim()).length() < 1))
    {
      return null;
    }
    if (absPath != null && !absPath.startsWith(File.separator)
        && !absPath.startsWith("/")){
      absPath = "/"+absPath;
    }
    // use one retry search loop to "lock" unless timeout
    File f = new File(adminFolder + absPath + ".lock");
    File parentDir = f.getParentFile();
    if(!parentDir.exists()){
      if(!parentDir.mkdirs()){
        Logger.log(this, new IOException("Failed to create folder: "+parentDir.getAbsolutePath()), 4);
        return null;
      }
    }else{
      if(!parentDir.isDirectory()){
        Logger.log(this, new IOException("Failed to create folder: "+parentDir.getAbsolutePath()), 4);
        return null;
      }
    }
    boolean caughtException = false;
    RandomAccessFile raf = null;
    FileChannel fileChannel = null;
    java.nio.channels.FileLock fl = null;
    try
    {
      if (!f.exists())
      {
        f.createNewFile();
      }
      if (f.exists())
      {

        // now implementing the retry loop
        for (int n = 0; n < 100; n++)
        {
          raf = new RandomAccessFile( f , "rw" );
          fileChannel = raf.getChannel();

          // now try to lock filechannel, if can't lock, another thread acquired
          try
          {
            // tryLock returns null when another process holds the lock and throws
            // OverlappingFileLockException when this JVM already holds one on the file; both lead
            // to a retry.
            fl = fileChannel.tryLock();
          }
          catch( OverlappingFileLockException e )
          {
            if( Logger.isEnabled( 1 ) )
            {
              Logger.log(this, e.getMessage(), 1);
            }
          }
          if( fl != null )
          {
            // The file, channel and lock now belong to the FileLockImpl and stay open until the
            // caller releases it; the finally block closes nothing because no exception was
            // caught.
            return new FileLockImpl(absPath, raf, fileChannel, fl);
          }
          IOUtil.close(fileChannel);
          IOUtil.close( raf );

          if( Logger.isEnabled( 1 ) )
          {
            Logger.log(this, "Waiting for lock on "+ absPath, 1);
          }
          try {
            // An interrupt is swallowed and the wait continues.
            Thread.sleep( 300 );
          } catch (InterruptedException e) {
            // do nothing
          }
        }
      }
    }
    catch (IOException ioe)
    {
      Logger.log(ioe, 4);
      caughtException = true;
    }
    finally
    {
      // Only the exception path needs closing here; after the loop runs out, each attempt has
      // already closed its own file and channel.
      if (caughtException)
      {
        IOUtil.close(fl);
        IOUtil.close(fileChannel);
        IOUtil.close(raf);
      }
    }
    // unable to get lock within the timeout
    Logger.log(this, "Server failed to obtain lock for "+absPath+" in 30 seconds.", 5);
    // return
    return null;
  }

@Override
  public InputStream getPrincipalConfig() throws ResourceNotFoundException
  {
    File f = new File(this.adminFolder
                                  + "/Security/principals.xml");
    if (f.exists() && f.isFile() && f.canRead())
    {
      try
      {
        return new FileInputStream(f);
      }
      catch (FileNotFoundException e)
      {
        Logger.log(this, e, 4);
      }
    }
    throw new ResourceNotFoundException(this.adminFolder
                                         + "/Security/principals.xml");
  }
  @Override
  public InputStream getPolicyConfig() throws ResourceNotFoundException
  {
    File f = new File(this.adminFolder
                                  + "/Security/security.xml");
    if (f.exists() && f.isFile() && f.canRead())
    {
      try
      {
        return new FileInputStream(f);
      }
      catch (FileNotFoundException e)
      {
        Logger.log(this, e, 4);
      }
    }
    throw new ResourceNotFoundException(this.adminFolder
                                         + "/Security/security.xml");
  }

  @Override
  public OutputStream getDeliveryConfigOutputStream()
    throws ResourceNotFoundException
  {
    return getOutputStream("/Delivery/xdodelivery.cfg");
  }

  @Override
  public OutputStream getPolicyConfigOutputStream()
    throws ResourceNotFoundException
  {
    return getOutputStream("/Security/security.xml");
  }
   @Override
  public InputStream getConfigInputStream( String absPath )
    throws ResourceNotFoundException
  {
    // make sure there is a leading slash before appending to folder path
    if (absPath != null && !absPath.startsWith(File.separator)
        && !absPath.startsWith("/")){
      absPath = "/"+absPath;
    }
    File f = new File(this.adminFolder + absPath);
    if( f.exists() && f.isFile() && f.canRead() )
    {
      try
      {
        Logger.log("Reading config from file : "+absPath,1);
        return new FileInputStream( f );
      }
      catch( FileNotFoundException e )
      {
        Logger.log(this, e, 4);
      }
    }
    throw new ResourceNotFoundException( this.adminFolder
                                         + absPath );
  }

  @Override
  public OutputStream getConfigOutputStream( String absPath )
    throws ResourceNotFoundException
  {
    // make sure there is a leading slash before appending to folder path
    if (absPath != null && !absPath.startsWith(File.separator)
        && !absPath.startsWith("/")){
      absPath = "/"+absPath;
    }
    return getOutputStream(absPath);
  }

  @Override
  public OutputStream getPrincipalConfigOutputStream()
    throws ResourceNotFoundException
  {
    return getOutputStream("/Security/principals.xml");
  }

  /**
   * Unlike writeTempResource, this opens the target directly, truncating any existing content at
   * once. Missing parent folders are created. The caller must close the returned stream.
   */
  public OutputStream getOutputStream( String absPath )
    throws ResourceNotFoundException
  {
    File f = new File(this.adminFolder+absPath);
    File parentDir = new File(f.getParent());

    if(!parentDir.exists()){
      if(!parentDir.mkdirs()){
        throw new ResourceNotFoundException("Failed to create folder: "+parentDir.getAbsolutePath());
        
      }
    }else{
      if(!parentDir.isDirectory()){
        throw new ResourceNotFoundException("Failed to create folder: "+parentDir.getAbsolutePath());
      }
    }
    
    try
    {
      return new BufferedOutputStream(new FileOutputStream(f));
    }
    catch (FileNotFoundException e)
    {
      throw new ResourceNotFoundException(this.adminFolder+absPath);
    }
  }

  /**
   * Read and process data source file to map xml data into in-memory java datastructures
   */
  protected void readDataSource(boolean refresh)
  {
    // With no data-source file, an empty config is installed and the timestamp is left unchanged.
    if (!FileDataSourceConfig.fileExists(this.adminFolder))
    {
      FileDataSourceConfig config;
      config = new FileDataSourceConfig(this.adminFolder);
      m_dataSourceConfig = config;
      return;
    }
    long lastModified;
    lastModified = FileDataSourceConfig.lastModified(this.adminFolder);
    // Reads as refresh || (lastModified > 0 && changed). A lastModified of 0 keeps the current
    // config unless refresh is forced.
    if (refresh || lastModified > 0 && lastModified != m_dataSourceTimestamp)
    {
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Data sources changed, updating ...", 1);
      }
      InputStream inputStream = null;
      try
      {
        FileDataSourceConfig config;
        config = new FileDataSourceConfig(this.adminFolder);

        inputStream = config.getInputStream();

        DataConnHandler handler;
        handler = new DataConnHandler(config);

        // DataConnHandler receives the SAX events and fills config; namespace processing is
        // switched on before parsing.
        XMLReader parser = new SAXParser();
        parser.setContentHandler(handler);
        parser.setErrorHandler(handler);
        parser.setFeature("http://xml.org/sax/features/namespaces", true);
        parser.setFeature("http://xml.org/sax/features/namespace-prefixes",
                          true);
        parser.parse(new InputSource(inputStream));
        // if we get this far, make this new config the current one
        m_dataSourceConfig = config;
        m_dataSourceTimestamp = lastModified;
        if (Logger.isEnabled(1))
        {
          Logger.log(this, "Data sources updated.", 1);
        }
      }
      catch (Exception e)
      {
        Logger.log(this, e, 4);
        // After a failure the timestamp goes back to -1, so the next check reparses even if the
        // file has not changed.
        m_dataSourceConfig = new FileDataSourceConfig(this.adminFolder);
        m_dataSourceTimestamp = -1;
      }
      finally
      {
        if (inputStream != null)
        {
          try
          {
            inputStream.close();
          }
          catch (IOException ioe)
          {
            // ignore
          }
        }
      }
    }
  }

  @Override
  public InputStream getTempInputStream( String absPath )
  {
    // Missing or unreadable files return null instead of throwing, unlike getConfigInputStream.
    File f = new File(absPath);
    if( f.exists() && f.isFile() && f.canRead() )
    {
      try
      {
        Logger.log("Reading temporary file : "+absPath,1);
        return new FileInputStream( f );
      }
      catch( FileNotFoundException e )
      {
        Logger.log(this, e, 4);
      }
    }
    return null;
  }

  @Override
  /**
   * Seed source of counter data. For local implementation copes with pre-
   * existing and non-existent file.
   */
  public InputStream getTempInputStream(String absPath, FileLock fl)
  {
    InputStream is = null;
    FileChannel channel = null;
    // With a FileLockImpl, the data is read through the locked channel instead of reopening the
    // file. An empty file returns null. Reading starts at the channel's current position. The bytes
    // are copied, so closing the stream leaves the channel open for writeTempResource.
    if(fl != null && fl instanceof FileLockImpl)
    {
      FileLockImpl fli = (FileLockImpl)fl;
      channel = fli.getFileChannel();
      try
      {
        // A size of 0, or a closed or null channel, leaves is null, so the caller sees no data.
        long fileSize = 0;
        if(channel != null && channel.isOpen())
        {
          fileSize = channel.size();
        }
        if( fileSize > 0)
        {
          is = new java.io.ByteArrayInputStream( Channels.newInputStream( channel ).readAllBytes() );
        }
      }
      catch(Exception e)
      {
        Logger.log("Read temp counter file failed: " + e.getMessage(),4);
        try
        {
          IOUtil.closeInputStream( is );
        }
        catch (Exception ee1)
        {
          // cleanup anyway
        }
      }
      return is;
    }
    // A null lock or another FileLock type falls back to opening the file by path.
    return getTempInputStream(absPath);
  }

  @Override
  public boolean deleteTempResource(String absPath)
  {
    if (absPath == null)
    {
      return false;
    }
    absPath = absPath.trim();
    // Rejects the same empty and "/" inputs as deleteResource, but absPath is a full path here.
    if ((absPath.length() == 0)
        || absPath.equals("/"))
    {
      return false;
    }

    File f = new File( absPath );
    if (f.exists())
    {
      return f.delete();
    }
    return true; //already deleted
  }

  /**
   * Get a lock for the scheduler.
   * @param absPath path of the lock file
   * @return the lock, or null if it could not be obtained within five minutes
   */
  @Override
  public FileLock getSchedulerLock(String absPath)
  {
    // init
    File f = null;
    RandomAccessFile raf = null;
    FileChannel fileChannel = null;
    java.nio.channels.FileLock fl = null;

    boolean caughtException = false;

    // now try to lock filechannel in loop, if can't lock, another thread acquired
    try
    {
      // absPath is a full path and its parent folder must already exist. Unlike getLock, one
      // channel is opened once and reused for every attempt.
      f = new File(absPath);
      if (!f.exists())
      {
        f.createNewFile();
      }
      raf = new RandomAccessFile( f , "rw" );
      fileChannel = raf.getChannel();
      if(fileChannel != null) {

        int iteration=0;
        // iteration counts the milliseconds slept, rising by 5 per 5 ms sleep: 300000 / 5 = 60000
        // attempts, about five minutes plus the time spent in tryLock.
        while(iteration < 300000) // use simple counter
        {
          if (iteration > 0 )
          {
            // opportunity for timeout...
            if (iteration > 300000)
            {
              break;
            }
            try {
              Thread.sleep( 5 );
            } catch (InterruptedException e) {
              // do nothing
            }
          }
          // try to obtain nio lock...
          try
          {
            // Catching Exception covers OverlappingFileLockException, which is raised while
            // another thread of this JVM holds the lock.
            fl = fileChannel.tryLock();
          }
          catch( Exception e )
          {
            // NOTE: exception not necessarily critical
            // OverlappingFileLockException is normal if already locked
            if( Logger.isEnabled( 1 ) )
            {
              Logger.log(this, e.getMessage(), 1);
            }
          }
          if( fl != null )
          {
            break;
          }
          if( Logger.isEnabled( 1 ) )
          {
            Logger.log(this, "Waiting for lock on "+ absPath, 1);
          }
          iteration = iteration + 5;
        }
        if( fl != null )
        {
          Logger.log(this, "Acquired scheduler lock after "+iteration, 1);
          // The logged count is the approximate wait in milliseconds. Ownership of the file,
          // channel and lock passes to the FileLockImpl.
          return new FileLockImpl(absPath, raf, fileChannel, fl);
        }
      }
    }
    catch (Exception e)
    {
      Logger.log(e, 4);
      caughtException = true;
    }
    finally
    {
      // On timeout fl is null, so the file and channel opened above are closed here as well.
      if (caughtException || fl == null)
      {
        // release everything if an exception occurred above or no lock was obtained
        IOUtil.close(fl);
        IOUtil.close(fileChannel);
        IOUtil.close(raf);
      }
    }
    // unable to get lock within the timeout
    Logger.log(this, "Server failed to obtain lock for "+absPath+" in five minutes.", 5);
    // return
    return null;
  }

  /**
   * Stores the counter properties through the channel of the given lock.
   */
  @Override
  public boolean writeTempResource(String absPath, InputStream content, FileLock fl)
  {
    FileChannel channel = null;
    if (fl != null && fl instanceof FileLockImpl)
    {
      FileLockImpl fli = (FileLockImpl)fl;
      channel = fli.getFileChannel();
      if(channel != null && channel.isOpen())
      {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try
        {
          // The content is loaded as Properties and stored again, so the file always holds
          // Properties.store output, including its header comment line.
          Properties counterProps = new Properties();
          counterProps.load( content );
          counterProps.store(bos, "temp file control");


          byte[] dataBytes    = bos.toByteArray();
          int len             = dataBytes.length;
          // Writing starts at offset 0. Example: old content of 120 bytes, new of 90; bytes 0 to
          // 89 are overwritten and the truncate below drops bytes 90 to 119.
          channel.position(0);
          ByteBuffer byteBuf  = ByteBuffer.allocate( len );
          byteBuf.clear();
          byteBuf.put( dataBytes );
          byteBuf.flip();
          byteBuf.limit( len );

          // A channel write may take only part of the buffer, so it is repeated until the buffer
          // is empty.
          while( byteBuf.hasRemaining() )
          {
            channel.write( byteBuf );
          }
          // drop leftover bytes of a longer previous content
          channel.truncate( len );
          // force(true) flushes both data and metadata before success is reported.
          channel.force( true ); // force write
          return true;
        }
        catch ( IOException oe )
        {
          Logger.log( "error storing counter properties to temp counter file. fileName= "+absPath, 4 );
        }
        finally
        {
          IOUtil.closeOutputStream( bos );
        }
      }
      // A closed channel or an IO failure returns false; the lock and channel stay open for the
      // caller to release.
      return false;
    }
    // Without a FileImpl-style lock the replace-by-rename path is used instead.
    return writeTempResource( absPath, content );

  }

  @Override
  public ConfigResourceMgr getConfigResourceMgr () {	
      final String dc = "CLOUD_ENABLED";
      // The manager is returned only when the CLOUD_ENABLED property equals "true" in any case;
      // otherwise callers get null and must handle it.
      final boolean enabled = "true".equalsIgnoreCase(GlobalContext.getProperty(dc));
      
    return enabled ? m_fileConfigResourceMgr : null;
  }
    
}
