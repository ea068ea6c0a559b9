package oracle.xdo.servlet;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.util.IOUtil;

/**
  * Centralized temporary (cache) file system storage.<br>
  * This class handles all I/O interactions between the XDO Servlet and the file system
  * that permanently store/read information regarding XDO Servlet runtime data.<br>
  * The XDO Servlet data are:<br>
  * Temporary (in process) data files.<br>
  * Cache (existing persistently between sessions)<br>
  * Cached files are used for HTML and CS (client side)
  * caching modes for optimizing network traffic.<br>
  * <br>
 */
public class TemporaryStorage
{
	// settings at StartUp()
	private static String s_tempBaseDir;
	private static String s_cacheBaseDir;
	// special EBS settings for HTML caching
	private static String s_htmlTempBaseDir;
	// unique settings for caching at the client side
	private static String s_csCacheBaseDir;
	/**
	 * The HTML temp leaf name is read from the same property as s_tempDirName, so both resolve to
	 * the same leaf directory name.
	 */
	private static final String s_xdoDirName =
	SystemProperties.getProperty( "xdo-servlet-xdo-dir" );
	private static final String s_tempDirName =
	SystemProperties.getProperty( "xdo-servlet-temp-dir" );
	private static final String s_cacheDirName =
	SystemProperties.getProperty( "xdo-servlet-cache-dir" );
	private static final String s_htmlTempDirName =
	SystemProperties.getProperty( "xdo-servlet-temp-dir" );
	private static final String s_csCacheDirName =
	SystemProperties.getProperty( "xdo-servlet-cs-cache-dir" );
	private static String s_schedTempDir;
	private static final String c_schedTempDirName =
	SystemProperties.getProperty( "xdo-servlet-scheduler-temp-dir" );

	/**
	 * static constructor. this constructor will be called once XDOE Servlet service start.
	 * Initializing temporary base directory with system default temp folder.
	 * By default, the value will be used to build HTML temp links.
	 */
	static
	{
		// Runs once when the class loads, so every base directory is set before any getter or file
		// method is used.
		initializeTemporaryStorage();
	}

	/**
	 * Can be called again to recompute every base directory. Each base ends with a separator
	 * because concatPath appends one. The validate calls are made for their side effect of
	 * creating the directory; each path is kept whatever validate returns.
	 */
	public static synchronized void initializeTemporaryStorage()
	{
		// Create the temp dir under the system temporary directory
		s_tempBaseDir = getSystemTemporaryDirectory();
		s_tempBaseDir = concatPath(s_tempBaseDir, s_xdoDirName);
		validate(s_tempBaseDir);
		Logger.log("Temporary Base Directory = " + s_tempBaseDir, 1);

		//adjust the cache dir with cache.dir.
		s_cacheBaseDir = GlobalContext.getProperty( "CACHE_DIRECTORY" );
		// An unset or empty CACHE_DIRECTORY falls back to the system temporary directory.
		if ( ( s_cacheBaseDir == null ) || ( s_cacheBaseDir.length() == 0 ))
			s_cacheBaseDir = getSystemTemporaryDirectory();
		s_cacheBaseDir = concatPath(s_cacheBaseDir, s_xdoDirName);
		validate(s_cacheBaseDir);
		Logger.log("Cache Base Directory = " + s_cacheBaseDir, 1);

		//adjust html temp directory with application_root_path
		s_htmlTempBaseDir = SystemProperties.getProperty( "APPLICATION_ROOT_PATH" );
		// If APPLICATION_ROOT_PATH is null, this yields only the xdo dir name plus "/", a path
		// relative to the working directory.
		s_htmlTempBaseDir = concatPath(s_htmlTempBaseDir, s_xdoDirName);
		validate(s_htmlTempBaseDir);
		Logger.log("HTML Temporary Base Directory = " + s_htmlTempBaseDir, 1);

		// Create the cscache dir under the system temporary directory
		s_csCacheBaseDir = getSystemTemporaryDirectory();
		s_csCacheBaseDir = concatPath(s_csCacheBaseDir, s_xdoDirName);
		validate(s_csCacheBaseDir);
		Logger.log("CS Cache Base Directory = " + s_csCacheBaseDir, 1);

		// Create the scheduler temp dir under the system temporary directory
		s_schedTempDir = getSystemTemporaryDirectory();
		// The scheduler directory sits directly under the temp directory, not under the xdo dir.
		// It is never passed through resolveDirectory, so it has no service-instance subfolder.
		s_schedTempDir = concatPath(s_schedTempDir, c_schedTempDirName );
		validate(s_schedTempDir);
		Logger.log("Scheduler Temporary Directory = " + s_schedTempDir, 1);
	}
	/**
	 * Returns default temporary directory by different way based on EBS environment.
	 */
	public static String getSystemTemporaryDirectory()
	{
		// get from CssManager if it's EBS environment
		if(GlobalContext.isCssEnabled()){
			// In a CSS-enabled environment a non-null fast tmp dir is returned without being
			// validated.
			String fastTmpDir = GlobalContext.getFastTmpDir();
			if(fastTmpDir!=null) return fastTmpDir;
		}

		// Fallback order is TEMPORARY_DIRECTORY, then APPLICATION_TEMP_DIR, then java.io.tmpdir.
		// The first value validate accepts wins, and validate may create it along the way.
		String tmpDir = GlobalContext.getProperty( "TEMPORARY_DIRECTORY" );
		String org_tempDir = tmpDir;
		if (!validate(tmpDir)){
			tmpDir = SystemProperties.getProperty("APPLICATION_TEMP_DIR");
			if(!validate(tmpDir)){
				tmpDir = System.getProperty("java.io.tmpdir");
				if(!validate(tmpDir)){
					// If no candidate passes, the original TEMPORARY_DIRECTORY value is returned,
					// even when it is null.
					tmpDir = org_tempDir;
				}
			}
		}

		return tmpDir;
	}

	private static String getServiceInstanceKey(){
		return GlobalContext.getServiceInstanceKey();
	}

	/**
	 * With a service instance key the result is base/key/leaf/, otherwise base/leaf/. For example,
	 * ("/tmp/xdo/", "si1", "tmp") gives "/tmp/xdo/si1/tmp/". If that path fails validate, baseDir
	 * itself is returned.
	 */
	private static String resolveDirectory(String baseDir, String leafDir){
		String siKey = getServiceInstanceKey();
		if ( siKey == null ){
			String siDir = concatPath(  baseDir, leafDir );
			if(validate(siDir)){
				return siDir;
			} else{
				return baseDir;
			}
		}
		else
		{
			String siDir =  concatPath( baseDir, siKey );
			siDir = concatPath( siDir, leafDir );
			if (validate( siDir )){
				return siDir;
			}
			else{
				return baseDir;
			}
		}
	}

	/**
	 * get temporary file.
	 * @return temporary file.
	 */
	public static File getFile() throws IOException
	{
		File tmpDirFile = null;
		if ( s_tempBaseDir != null )
		{
			tmpDirFile = new File( resolveDirectory( s_tempBaseDir, s_tempDirName ) );
		}

		// A null directory makes createTempFile use the JVM default temp directory.
		File tmpFile = File.createTempFile("xmlp", "tmp", tmpDirFile);

		Logger.log("temp file is created: " + tmpFile.getAbsolutePath(), 1);

		return tmpFile;
	}

  /**
   * get cache file.
   * @return cache file.
   */
	public static File getCacheFile( Object key ) throws IOException
	{
		File cacheDirFile = null;
		if ( s_cacheBaseDir != null )
		{
			if( key != null ){
				//Generate a bucket from the key's hash and use it as a sub directory
				int h = Math.abs( key.hashCode() );
				// Bucket is 0..255 in unpadded hex, e.g. hash 1000 -> 1000 % 256 = 232 -> "e8".
				// Math.abs(Integer.MIN_VALUE) stays negative, but its % 256 is 0, so the range
				// still holds.
				String code = Integer.toHexString(h%256);

				// The resolved directory ends with "/", so the bucket becomes a subdirectory, e.g.
				// ".../cache/e8".
				cacheDirFile = new File(resolveDirectory( s_cacheBaseDir, s_cacheDirName )+code);
			} else {
				cacheDirFile = new File ( resolveDirectory( s_cacheBaseDir, s_cacheDirName ) );
			}

			// The mkdirs result is not checked. If the directory is still missing, createTempFile
			// throws IOException.
			if ( !cacheDirFile.exists() ) {
				cacheDirFile.mkdirs();
			}
		}
		File cacheFile = File.createTempFile("xmlp", ".tmp", cacheDirFile);
		Logger.log( "cache file is created: " + cacheFile.getAbsolutePath(), 
	                1);
		return cacheFile;
	}

	/**
	 * Copy the input stream into a new temporary file.
	 * @param inputStream input stream
	 * @return the temporary file
	 */
	public static File getFile(InputStream inputStream) throws IOException
	{
		// A null stream is rejected before any file is created.
		if (inputStream == null)
			throw new NullPointerException("InputStream is null");

		File tempFile = getFile();

		if (tempFile != null)
		{
			OutputStream out = new FileOutputStream(tempFile);

			BufferedInputStream in = new BufferedInputStream(inputStream);

			byte[] buffer = new byte[8192];
			int read = 0;

			try
			{
				// The caller's stream is read to end of stream but not closed, so the caller keeps
				// ownership of it.
				while ((read = in.read(buffer)) > -1)
				{
					out.write(buffer, 0, read);
				}
			}
			finally
			{
				// The output is flushed and closed even when reading fails. A partly written file
				// then stays on disk and the exception propagates.
				out.flush();
				IOUtil.closeOutputStream( out );
			}
		}

		return tempFile;
	}

	/**
	 * Get the temporary file with the given name.
	 * @param fileName name of the file in the temporary directory
	 * @return the temporary file, or null if there is no temporary base directory
	 */
	public static File getFile(String fileName)
	{
		// fileName is taken relative to the resolved temp directory.
		if (s_tempBaseDir != null)
			return new File(resolveDirectory( s_tempBaseDir, s_tempDirName ), fileName);
		else
			return null;
	}

	public static InputStream getInputStream(String fileName)
	{
		InputStream in = null;

		if (s_tempBaseDir != null)
		{
			File f = getFile(fileName);

			// Returns null when the file is missing, unreadable or cannot be opened. The caller
			// must close any stream returned.
			if (f.exists() && f.canRead())
			{
				try
				{
					in = new FileInputStream(f);
				}
				catch (FileNotFoundException e)
				{
					in = null;
				}
			}
		}

		return in;
	}

	/**
	 * Delete specified temporary file.
	 * @param f the temporary file
	 */
	public static void close(File f)
	{
		if (f != null)
		{
			// The delete result is ignored, so a missing file is silently accepted.
			f.delete();
		}
	}

	/**
	 * Delete specified temporary file.
	 * @param fileName name of the temporary file
	 */
	public static void close(String fileName)
	{
		if (s_tempBaseDir == null)
			return;

		File f = getFile(fileName);

		close(f);
	}

	/**
	 * return the xdo temporary directory.
	 * @return the string contains XDO temporary directory path.
	 */
	public static String getTempDirectory()
	{
		String tempDirectory;
		

		tempDirectory = resolveDirectory( s_tempBaseDir, s_tempDirName );

		return tempDirectory;
	}

  /**
   * return the xdo cache directory.
   * @return the string contains XDO cache directory path.
   */
	public static String getCacheDirectory()
	{
		String cacheDir;
		
	    cacheDir = resolveDirectory( s_cacheBaseDir, s_cacheDirName );

		return cacheDir;
	}

    /**
     * return the xdo cache directory for HTML temporary file location .
     * @return the string contains XDO HTML temp directory path.
     */
	public static String getHtmlTempDirectory()
	{
		String htmlTempDir;

		htmlTempDir = resolveDirectory( s_htmlTempBaseDir, s_htmlTempDirName );

		return htmlTempDir;
	}

	/**
	 * return the xdo cache directory for client side cache.
	 * @return the string contains XDO CS cache directory path.
	 */
	public static String getCsCacheDirectory()
	{
		String csCacheDir;
		csCacheDir = resolveDirectory( s_csCacheBaseDir, s_csCacheDirName );
		return csCacheDir;
	}

	/**
	 * return the xdo scheduler temporary directory.
	 * @return the string contains XDO scheduler temporary directory path.
	 */
	public static String getSchedulerTempDirectory()
	{
		// Returned as set at startup, with no service-instance resolution.
		return s_schedTempDir;
	}

	public static String getTempDirectoryName()
	{
		// These names are resolved relative to the xdo dir name, e.g. "xdo", no key, "tmp" ->
		// "xdo/tmp/" -> "xdo/tmp". validate may create that relative path under the working
		// directory. If it fails, only the xdo dir name is returned.
		return removeSurroundingPathSeparators(resolveDirectory( s_xdoDirName, s_tempDirName ));
	}

	public static String getCacheDirectoryName()
	{
		return removeSurroundingPathSeparators(resolveDirectory( s_xdoDirName, s_cacheDirName ));
	}

	public static String getHtmlTempDirectoryName()
	{
		return removeSurroundingPathSeparators(resolveDirectory( s_xdoDirName, s_htmlTempDirName ));
	}

	public static String getCsCacheDirectoryName()
	{
		return removeSurroundingPathSeparators(resolveDirectory( s_xdoDirName, s_csCacheDirName ));
	}

	/**
	 *  Clean up all exist cache folder and files.
	 */
	public static void cleanAll()
	{
		// generate the clean up caches dir list
		cleanCacheDirs(listDirectories(s_tempBaseDir, s_tempDirName));
		// Each directory is emptied but the leaf directories themselves remain.
		cleanCacheDirs(listDirectories(s_cacheBaseDir, s_cacheDirName));
		cleanCacheDirs(listDirectories(s_csCacheBaseDir, s_csCacheDirName));
		cleanCacheDirs(listDirectories(s_htmlTempBaseDir, s_htmlTempDirName));
	}

	// This method checks each sub directory of baseDir and finds directories named "leafDirName"
	private static String[] listDirectories( String baseDir, String leafDirName )
	{
		ArrayList list = new ArrayList();
		// Trailing separator removed so the name can match File.getName().
		leafDirName = removeTrailingPathSeparator(leafDirName); // in case it ends with a "/"

		File base = new File(baseDir);

		if ( base.exists() && base.isDirectory() )
		{
			File[] msiDirs = base.listFiles();

			// Iterate msiDirs
			for ( int i=0; i<msiDirs.length; i++ )
			{
				File msiDir = msiDirs[i];

				if ( msiDir.isDirectory() )
				{
					if ( msiDir.getName().equals( leafDirName ) )
					{
						list.add( msiDir.getAbsolutePath() );
					}

					File[] dirs = msiDir.listFiles();

					for ( int j=0; j<dirs.length; j++ )
					{
						File dir = dirs[j];

						if ( dir.isDirectory() && dir.getName().equals( leafDirName ) )
						{
							list.add( dir.getAbsolutePath() );
						}
					}
				}
			}
		}

		return (String[])list.toArray( new String[0] );
	}

	private static void cleanCacheDirs( String[] cacheDirs ) 
	{

		for(int i=0; i<cacheDirs.length; i++)
		cleanCache( cacheDirs[i] );
	}


	// Recursively deletes the contents of the directory, ignoring any error
	private static void cleanCache( String cachePath ) 
	{
		// Any failure silently ends the walk of this directory. Remaining entries stay.
		try {
	      File f = new File( cachePath );
	      if( f.exists() && f.isDirectory() && f.canWrite() ){
	        File[] caches = f.listFiles();

	        for( int k=0; k<caches.length; k++) {
	            if( caches[k].isFile() ){
	                caches[k].delete();
	            } else if(caches[k].isDirectory()) {
	                // Children are removed first so the directory is empty before it is deleted.
	                cleanCache( caches[k].getAbsolutePath() );
	                caches[k].delete();
	            }
	        }
	      }
		} catch (Throwable t) {}
	}

	/**
	 * This method will create the dir if it does not already exist, or check if it is writable if it already exists.
	 *
	 * @param cachePath String dir
	 *
	 * @return boolean return true if dir is writable.
	 */
	private static boolean validate( String cachePath )
	{
        // A null path is invalid. An existing path must be writable. A missing one counts as valid
        // only if mkdirs leaves it as a directory.
        if (cachePath == null)
          return false;
		File f = new File( cachePath );

		if ( f.exists() )
		{
			if ( f.canWrite() == false )
			{
				Logger.log("Can not write to temporary directory: " + cachePath, 5);
				return false;
			}
		}
		else
		{
			try
			{
				if ( !f.mkdirs() && !f.isDirectory() )
				{
					Logger.log("Can not create directory: " + cachePath, 5);
					return false;
				}
			}
			catch ( Exception e )
			{
				Logger.log("Can not create directory: " + cachePath, 5);
				return false;
			}
		}

		return true;
	}

	/**
	 * A non-null result always ends with a separator, e.g. ("/tmp", "/xdo") -> "/tmp/xdo/".
	 * Returns null only when both parts are null.
	 */
	private static String concatPath( String path1, String path2 )
	{
		String path = null;

		if ( path1 == null )
		{
			if ( path2 == null )
			{
				return null;
			}
			else
			{
				path = path2;
			}
		}
		else
		{
			if ( path2 == null )
			{
				path = path1;
			}
			else
			{
				path1 = addFileSeparator( path1 );
				path2 = removeLeadingPathSeparator( path2 );
				path = path1 + path2;
			}
		}

		return addFileSeparator( path );
	}

	private static String addFileSeparator( String path )
	{
		if ( path == null )
		{
			return null;
		}

		// Either the platform separator or "/" counts as a trailing separator, but "/" is what
		// gets appended, e.g. "C:\temp" -> "C:\temp/".
		if ( path.endsWith( System.getProperty( "file.separator" ) ) || path.endsWith( "/" ) )
		{
			return path;
		}
		else
		{
			return path + "/";
		}
	}

	private static String removeLeadingPathSeparator( String path )
	{
		if ( path == null )
		{
			return null;
		}

		// Only one leading separator is removed, e.g. "//x" -> "/x".
		if ( path.startsWith( System.getProperty( "file.separator" ) ) || path.startsWith( "/" ) )
		{
			return path.substring( 1 );
		}
		else
		{
			return path;
		}
	}

	private static String removeTrailingPathSeparator( String path )
	{
		if ( path == null )
		{
			return null;
		}

		if ( path.endsWith( System.getProperty( "file.separator" ) ) || path.endsWith( "/" ) )
		{
			return path.substring( 0, path.length()-1 );
		}
		else
		{
			return path;
		}
	}

	private static String removeSurroundingPathSeparators( String path )
	{
		if ( path == null )
		{
			return null;
		}

		path = removeLeadingPathSeparator( path );

		if ( path.endsWith( System.getProperty( "file.separator" ) ) || path.endsWith( "/" ) )
		{
			return path.substring( 0, path.length()-1 );
		}
		else
		{
			return path;
		}
	}

	/**
	 * Cleanup all older temporary files
	 * @param cleanUpTime Calendar object
	 */
	public static void cleanAllOlderFiles(Calendar cleanUpTime)
	{
		// generate the clean up caches dir list
		cleanCacheOlderDirs(listDirectories(s_tempBaseDir, s_tempDirName), cleanUpTime);
		cleanCacheOlderDirs(listDirectories(s_cacheBaseDir, s_cacheDirName), cleanUpTime);
		cleanCacheOlderDirs(listDirectories(s_csCacheBaseDir, s_csCacheDirName), cleanUpTime);
		cleanCacheOlderDirs(listDirectories(s_htmlTempBaseDir, s_htmlTempDirName), cleanUpTime);
	}

	/**
	 * Method to recurse directories to find and cleanup older files
	 * @param cacheDirs directories to clean up
	 * @param cleanUpTime Calendar object
	 */
	private static void cleanCacheOlderDirs( String[] cacheDirs, Calendar cleanUpTime )
	{

		for(int i=0; i<cacheDirs.length; i++)
			cleanCacheOlder( cacheDirs[i], cleanUpTime );
	}

	// Recursively deletes files and directories older than cleanUpTime, logging failures
	private static void cleanCacheOlder( String tempPath, Calendar cleanUpTime )
	{

		try {
	      File f = new File( tempPath );

	      if( f.exists() && f.isDirectory() && f.canWrite() ){
	        File[] caches = f.listFiles();

	        for( int k=0; k<caches.length; k++ ) {
	            // The cutoff is inclusive: a file modified exactly at cleanUpTime is deleted.
	            if( caches[k].isFile() && caches[k].lastModified() <= cleanUpTime.getTimeInMillis() )
	            {
	                if(!(caches[k].delete())) {
	                    Logger.log("TemporaryStorage.cleanCacheOlder: " +
	                        "Could not delete file: " + caches[k].getAbsolutePath(), 4);
	                }
	            }
	            else if(caches[k].isDirectory())
	            {
	                // Children are cleaned first. A directory is then deleted if it is empty or
	                // itself older than the cutoff. Deleting a non-empty directory fails and is
	                // only logged.
	                cleanCacheOlder( caches[k].getAbsolutePath(), cleanUpTime );
	                // Deletes the directory if empty
	                // Or if directory was last modified older than the CleanUp period
	                if( caches[k].list().length == 0 || caches[k].lastModified() <= cleanUpTime.getTimeInMillis() ){
	                    if(!(caches[k].delete())) {
	                        Logger.log("TemporaryStorage.cleanCacheOlder: " +
	                            "Could not delete directory: " + caches[k].getAbsolutePath(), 4);
	                    }
	                }
	            }
	        }
	      }
		} catch (Throwable t) {
				// Logs and abandons the rest of this directory. Other directories are still
				// processed.
				Logger.log("Exception in TemporaryStorage.cleanCacheOlder:  " + t.getMessage(), 4);
		}
	}

}
