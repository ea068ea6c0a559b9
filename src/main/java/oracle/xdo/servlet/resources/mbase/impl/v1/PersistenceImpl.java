package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Page store over one RandomAccessFile. A 1024-byte root page at offset 0 holds the head of the
 * free-page list, and every write runs while holding a FileLock on a sibling ".lock" file.
 */
public class PersistenceImpl extends Persistence
{
	protected String m_absPath; // absolute path for the base file
	protected File m_lockFile; // lock file
	protected RandomAccessFile m_baseFile; // random access file
	protected File m_baseFileMetadata; // the base file
	protected FileChannel m_handle; // NIO file handle
	
	/** track free pages
	 *  Free pages are kept in a linked list of trunk pages. Each trunk page's
	 *  length is 2K.
	 *  Trunk page layout:
	 *  The first 8 bytes store the offset pointer to the next trunk page.
	 *  The next 4 bytes store the number of free pages in this trunk.
	 *  They are followed by up to 254 free page pointers (8 bytes each).
	 */
	protected long m_freePagePtr = 0;
	protected long m_freePageCount = 0;
	
	protected long m_lastModifiedTime=0;

	protected PersistenceImpl(String path) throws IOException
	{
		if (path == null)
			throw new FileNotFoundException(path);

		m_baseFileMetadata = new File(path);
		m_absPath = m_baseFileMetadata.getAbsolutePath();
		m_lockFile = new File(m_absPath + ".lock");

		if(m_baseFileMetadata.exists()
		   && m_baseFileMetadata.canRead()
		   && m_baseFileMetadata.canWrite()) // if file is ready
		{
			m_baseFile = new RandomAccessFile(m_baseFileMetadata,
					  									"rw");
			m_handle = m_baseFile.getChannel();

			// read metadata, or write it if the file is empty
			byte[] rootPage = new byte[1024];
			int readCount = read(0, rootPage);
			// read returns -1 at end of file, so an existing but empty file gets a fresh root page
			// here. Any other short read means the file cannot hold a full root page.
			if (readCount <= 0)
			{
				rootPage = getRootPageBytes();
				write(0, rootPage);
			}
			else if (readCount != 1024)
				throw new IOException("File format is corrupted: " + path);
			parseRootPageBytes(rootPage);
		}
		else
		{
			File parent = m_baseFileMetadata.getParentFile();

			if (!parent.exists())
			{
				if (!parent.mkdirs())
				throw new FileNotFoundException(path);
			}

			if (!m_baseFileMetadata.createNewFile())
			throw new FileNotFoundException(path);

			// A new file is sized to 33792 bytes (33 × 1024) before the root page is written into
			// it.
			m_baseFile = new RandomAccessFile(m_baseFileMetadata,
				"rw");

			// set baseFile length to one block at once instead of read/write
			// one byte at a time.
			m_baseFile.setLength(33792L);
			m_handle = m_baseFile.getChannel();

			// write metadata
			byte[] rootPage = getRootPageBytes();
			write(0, rootPage);
			parseRootPageBytes(rootPage);
		}

	}

	public long getFreePagePointer() throws IOException
	{
		// With no free-list trunk, new pages are appended at the current end of file.
		if (m_freePagePtr == 0)
			return length();
	 
		// if free pages are backed up, look for a free page 		
		byte[] trunk = new byte[2048];
		int readCount = read(m_freePagePtr, trunk); // read first trunk page
		if (readCount == 2048)
		{
			long nextPtr = Utils.byteArrayToLong(trunk);
			int pageNumCount = Utils.byteArrayToInt(trunk, 8);
			if (pageNumCount > 0)  // free pages are available in this trunk
			{ // move pointer in this trunk left by one.
				// Takes the last pointer in the trunk and shrinks the count by one. For example, a
				// count of 3 reads the pointer at offset 12 + 2 × 8 = 28.
				long ptr = Utils.byteArrayToLong(trunk, 12
					+ (pageNumCount - 1) * 8);
				pageNumCount--;
				write(m_freePagePtr + 8L, Utils.intToByteArray(pageNumCount));
				return ptr;
			}
			else  // trunk has no free pages left, reuse the trunk page itself
			{
				// The emptied trunk page is itself handed out, and the list head moves to the next
				// trunk (0 ends the list), which is then persisted in the root page.
				long pagePtr = m_freePagePtr;
				m_freePagePtr = nextPtr;  // pointer to the next trunk page in linked list
	
				// reset new pointer
				writeFreePagePtr();
	
				return pagePtr;
			}
		}
		else
			throw new IOException("Wrong file format.");
	}
	
	public void addFreePagePointer(long ptr) throws IOException
	{
		// The first freed page becomes the only trunk page, with no next pointer and no entries.
		if (m_freePagePtr == 0)
		{
			m_freePagePtr = ptr;
			initFreeTrunkPage(ptr);
			writeFreePagePtr();
		}
		else
			linkFreePage(m_freePagePtr, ptr);
	}
	
	/**
	 * Data backup and rolling
	 * @see Persistence
	 */
	public void backup()
	{
		if (m_handle == null)
			return;
			
		RandomAccessFile raf = null;    // RandomAccessFile for .lock file
		FileChannel fileChannel = null; // FileChannel for .lock file
		FileLock lock = null;           // Lock for .lock file
		
		try
		{
			// Get lock first
			if (!m_lockFile.exists())
				m_lockFile.createNewFile();
			
			// fileChannel.lock() blocks until no other process holds a lock on the file.
			if (m_lockFile.exists())
			{
				raf = new RandomAccessFile(m_lockFile, "rw");
				fileChannel = raf.getChannel();
				lock = fileChannel.lock();
			}
			
			if (lock != null)
			{
				if (Logger.isEnabled(1))
					Logger.log("Lock is obtained on "+m_absPath+".lock", 
							   1);
				// Backup if backup file does not exist only
				SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd", 
																   Locale.US);
				Date currentDate = new Date();
				long oneMonth = 14 * 24 * 60 * 60 * 1000;
				Date oneMonthAgo = new Date(currentDate.getTime() - oneMonth);
				
				String timeStr = formatter.format(currentDate);
				
				File bakFile = new File(m_absPath + "."+timeStr);
				
				// At most one backup per calendar day. Later calls on the same date keep the first
				// copy.
				if (!bakFile.exists())
				{
					copyFile(new File(m_absPath), 		  
		 			   bakFile);
				}
				
				// Delete all out-of-date backups
				// X.mb.160301
				File dir = bakFile.getParentFile();	
				File[] list = dir.listFiles();
				
				if (list != null && list.length > 0)
				{
					// Stack to hold out-of-date backup files
					Stack<File> stack = new Stack<File>();
					int keepCount = 0; // file count kept
					for (File file: list)
					{
						String path = file.getAbsolutePath();
						
						// Only names exactly seven characters longer than the base path count as
						// backups, matching the "." + yyMMdd suffix built above. Other files in
						// the directory are left alone.
						if (path.startsWith(m_absPath) && 
			                path.length()-m_absPath.length() == 7)
						{
							Date date = formatter.parse(
								path.substring(m_absPath.length()+1));
							
							if (date.before(oneMonthAgo))
								stack.push(file);
							else
								keepCount++;
						} 
					}
		
					// Expired backups are removed only when more than two newer ones are kept, so
					// older copies survive while there are few recent ones.
					if (keepCount > 2)
					{
						File file;
						while (!stack.empty())
						{		
							file = stack.pop();
							if (file != null)
							{
								if (Logger.isEnabled(1))
									Logger.log("Deleting "+ 
							   			   file.getAbsolutePath(), 1);
								file.delete();
							}
						}
					}
				}
			}
		}
		catch (Throwable ioe)
		{
			Logger.log(ioe, 4);
		}
		finally
		{
			// Release the lock before closing its channel and file.
			if (lock != null)
				try {lock.release();}catch (IOException ioe){Logger.log(ioe, 4);};
			if (fileChannel != null)
				try {fileChannel.close();}catch (IOException ioe){Logger.log(ioe, 4);}
			if (raf != null)
				try {raf.close();}catch (IOException ioe){Logger.log(ioe, 4);}
		}
			
	}
	
	protected void linkFreePage(long currTrunkPtr, long ptr) throws IOException
	{
		// Each trunk holds at most 254 pointers: 12 + 254 × 8 = 2044 bytes, which fits in a
		// 2048-byte trunk.
		int limit = 254;
		
		byte[] trunk = new byte[2048];
		int readCount = read(currTrunkPtr, trunk);
		if (readCount == 2048)
		{
			long nextPtr = Utils.byteArrayToLong(trunk);
			int pageNumCount = Utils.byteArrayToInt(trunk, 8);
			if (pageNumCount < limit)  // new free page is added to this trunk
			{
				// Appends at slot n. For example, n = 0 writes at trunk offset 12. The count is
				// updated after the pointer, and the freed page is then overwritten with empty
				// page bytes.
				write(currTrunkPtr + 12 + pageNumCount * 8,
					  Utils.longToByteArray(ptr));
				pageNumCount++;
				write(currTrunkPtr + 8, Utils.intToByteArray(pageNumCount));
				
				// create fake Page object
				byte[] page = PageUtils.createEmptyPageBytes();
				write(ptr, page);
			}
			else
			{
				// A full trunk passes the page down the chain. Recursion depth grows with the
				// number of trunks.
				if (nextPtr > 0)
				linkFreePage(nextPtr, ptr);
				else  // allocate new trunk page in link
				{
				// At the tail, the freed page becomes a new trunk and is linked from the current
				// trunk's first 8 bytes.
				write(currTrunkPtr, Utils.longToByteArray(ptr));
				initFreeTrunkPage(ptr);
				}
			}
		}
		else
			throw new IOException("Wrong file format.");

	}
	
	/**
	 * Initializes an empty free trunk page at the given position: no next
	 * trunk pointer and no free pages.
	 */
	protected void initFreeTrunkPage(long ptr) throws IOException
	{
		ByteBuffer buf = ByteBuffer.allocate(12);
		buf.put(Utils.longToByteArray(0));
		buf.put(Utils.intToByteArray(0));
			
		buf.rewind();
		byte[] bytes = new byte[12];
		buf.get(bytes);
		write(ptr, bytes);
	}
	
	public long length() throws IOException
	{
		return m_handle.size();
	}

	public int read(long pos, byte[] b) throws IOException
	{
		if (b == null)
			return 0;

		// Reopens the channel from the same RandomAccessFile when it has been closed.
		if (!m_handle.isOpen())
		{
			try {m_handle.close();}catch (IOException ioe){Logger.log(ioe, 4);};
			m_handle = m_baseFile.getChannel();
		}
			
		// The buffer starts zero-filled, so on a short read the tail of b beyond bytesRead is
		// zeros. At end of file, -1 is returned.
		ByteBuffer buf = ByteBuffer.allocate(b.length);
		int bytesRead = m_handle.read(buf, pos);
		buf.rewind();
		buf.get(b);
		
		return bytesRead;
	}
	
	public void write(long pos, byte[] b) throws IOException
	{
		if (b == null)
			return;
		
		if (!m_handle.isOpen())
		{
			try {m_handle.close();}catch (IOException ioe){Logger.log(ioe, 4);};
			m_handle = m_baseFile.getChannel();
		}
		
		RandomAccessFile raf = null;    // RandomAccessFile for .lock file
		FileChannel fileChannel = null; // FileChannel for .lock file
		FileLock lock = null;           // Lock for .lock file
		
		try
		{
			// Get lock first
			synchronized(m_lockFile)
			{
				if (!m_lockFile.exists())
					m_lockFile.createNewFile();
				
				if (m_lockFile.exists())
				{
					raf = new RandomAccessFile(m_lockFile, "rw");
					fileChannel = raf.getChannel();
					lock = fileChannel.lock();
	
					// Write only when the lock is obtained successfully.
					ByteBuffer buf = ByteBuffer.allocate(b.length);
					buf.put(b);
					buf.flip();
					
					// If the database file and its metadata are in sync,
					// update metadata file's record about the time of last status of the
					// database file. 
					boolean isInSync = false;
					// The sync check must come before the write, because the write itself changes
					// the file's modification time.
					if (getLastModifiedTime() == getRecordedLastModifiedTime())
						isInSync = true;
				
					m_handle.write(buf, pos);
					// force(true) flushes both content and file metadata before the lock is
					// released.
					m_handle.force(true);
					
					if (isInSync)
						syncLastModifiedTime();
				}	
			}
		}
		catch (IOException ioe)
		{
			throw ioe;
		}
		catch (Throwable e)
		{
			Logger.log(e, 4);
		}
		finally
		{
			if (lock != null)
				try {lock.release();}catch (IOException ioe){Logger.log(ioe, 4);}
			if (fileChannel != null)
				try {fileChannel.close();}catch (IOException ioe){Logger.log(ioe, 4);}
			if (raf != null)
				try {raf.close();}catch (IOException ioe){Logger.log(ioe, 4);}
		}
	}

	public void dispose() throws IOException
	{
		if (Logger.isEnabled(1))
			Logger.log("Closing metadata file channel.", 1);
				
		m_handle.close();
		m_baseFile.close();
	}
	
	// Field 1: HEADER, 00-03
	protected final static byte[] HEADER = {(byte)'g',(byte)'u',(byte)'o'};
	
	/** Gets root page bytes.
	 * 
	 * @return root page of 1024 bytes
	 */
	protected static byte[] getRootPageBytes()
	{
		// Format of root page
		// Field 1: HEADER, 00-03
		// Field 2: VERSION, 04-29
		// Field 3: Pointer to free page, 30-37
		// Field 4: Number of free pages, 38-45
		// so root page will take 46 bytes
		byte[] page = new byte[1024];
		
		// Set 00-03, Header
		page[0] = HEADER[0];
		page[1] = HEADER[1];
		page[2] = HEADER[2];
		
		//1. Header: [00-03]
		System.arraycopy(HEADER, 0, page, 0,
						 HEADER.length);
		
		//2. Version: [04-29]
		try
		{
			// The version string is 9 UTF-8 bytes in the 26-byte field 04-29. The rest stays zero.
			byte[] ba = "MBase 1.0".getBytes("UTF-8");
			System.arraycopy(ba, 0, page, 4, ba.length);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		//3. Set the starting pointer of free pages: [30-37]
		byte[] ptr = Utils.longToByteArray(0L);
		System.arraycopy(ptr, 0, page, 30, 
						 ptr.length);
		
		//4. Set the count of free pages: [38-45]
		byte[] count = Utils.longToByteArray(0L);
		System.arraycopy(count, 0, page, 38, 
						 count.length);
		
		return page;
	}
	
	/** Parses root page pointers.
	 * 
	 * @param b 1024 bytes
	 */
	protected void parseRootPageBytes(byte[] b)
	{
		// Reads the two 8-byte fields at offsets 30 and 38 written by getRootPageBytes.
		m_freePagePtr = Utils.byteArrayToLong(b, 30);
		
		// count of free pages, not used yet
		m_freePageCount = Utils.byteArrayToLong(b, 38);
	}
	
	/** Writes metadata of free page linked list. First free page pointer and
	 *  count of free pages;
	 * 
	 * @throws IOException
	 */
	protected void writeFreePagePtr() throws IOException
	{
		write(30, 
			  Utils.longToByteArray(m_freePagePtr));
		write(38, 
			  Utils.longToByteArray(m_freePageCount));
	}

	//copy a file from source to dest
	private void copyFile(File source, File dest)
	throws IOException
	{
		if (!dest.exists())
		{
			dest.createNewFile();
		}
		FileInputStream in = null;
		FileOutputStream out = null;
		FileChannel srcChannel = null;
		FileChannel destChannel = null;
		try
		{
			in = new FileInputStream(source);
			out = new FileOutputStream(dest);
			srcChannel = in.getChannel();
			destChannel = out.getChannel();

			// Copies the whole source from position 0 in one transfer.
			destChannel.transferFrom(srcChannel, 0, srcChannel.size());
			
		} finally
		{
			if (srcChannel != null)
			{
				try
				{
				srcChannel.close();
				}
				catch(IOException ioe) {}
			}
			if (destChannel != null)
			{
				try
				{
				destChannel.close();
				}
				catch(IOException ioe) {}
			}
			IOUtil.closeInputStream(in);
			IOUtil.closeOutputStream(out);
		}
	}

	public long getLastModifiedTime()
	{
		return m_baseFileMetadata.lastModified();
	}
	
	public long getRecordedLastModifiedTime()
	{
		return m_lastModifiedTime;
	}
	
	public boolean isInSync()
	{
		return m_baseFileMetadata.lastModified() == m_lastModifiedTime;
	}
	
	public void syncLastModifiedTime()
	{
		m_lastModifiedTime = getLastModifiedTime();
	}
}
