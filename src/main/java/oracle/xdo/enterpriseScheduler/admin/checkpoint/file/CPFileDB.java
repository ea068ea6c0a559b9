package oracle.xdo.enterpriseScheduler.admin.checkpoint.file;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.servlet.scheduler.Constants;

/**
 * The fetch, update, create and delete checkpoint operations described here lock the
 * checkpoint store file with FileChannel.tryLock(), a non-blocking call that is retried
 * until the lock is obtained or the wait limit is reached.
 * This serializes concurrent requests to fetch or update the checkpoint store.
 *
 * The checkpoint store RandomAccessFile is setup as follows
 * The 31 byte header is shown first. The header contains information about
 *   the number of index records in the index area followed by the number of active index records
 * The index_record_capacity will initially be 200, it grows by one record whenever
 *   no empty index record is available. Each index record is 52 bytes
 * Numbers are stored as fixed length strings, left-justified and padded with blanks.
 *   
 * 00: HEADER - index_record_capacity the total number of (index) records in the index area of the file
 *              A fixed length string stored in (10) characters.
 * 10: HEADER - index_record_total the total number of active index records
 *              A fixed length string stored in (10) characters.
 * 20: HEADER - next_data_area_ptr the pointer to the next available area in the DATA area
 *              A fixed length string stored in (10) characters.
 * 30: HEADER - file_update_in_progress Y or N will set this character to flag if updates to the file are in progress
 * ====================================================================
 * 31: INDEX RECORD-1   Queue ID CHAR(1)
 * 32:                  Key ID CHAR(20) - fixed length string stored in (20) characters.
 * 52:                  DATA record pointer CHAR(10) - fixed length string stored in (10) characters.
 * 62:                  DATA record size CHAR(10) - fixed length string stored in (10) characters.
 * 72:                  DATA record capacity allocated for updates in place CHAR(10) - fixed length string stored in (10) characters.
 * 82:                  Record update_in_progress Y or N will set this character to flag if updates to the record are in progress
 * ====================================================================
 * 83: INDEX RECORD-2   Queue ID CHAR(1)
 * 84:                  Key ID CHAR(20) - fixed length string stored in (20) characters.
 * 104:                 DATA record pointer CHAR(10) - fixed length string stored in (10) characters.
 * 114:                 DATA record size CHAR(10) - fixed length string stored in (10) characters.
 * 124:                 DATA record capacity allocated for updates in place CHAR(10) - fixed length string stored in (10) characters.
 * 134:                 Record update_in_progress Y or N will set this character to flag if updates to the record are in progress
 * ====================================================================
 * The data area follows the index area; data record pointers are relative to its start.
 */
public class CPFileDB implements JMSConstants, Constants {
  boolean bDebug = false; 
  boolean bDebugSleepSome = false; 
  int sleepSeconds = 5;
  
  static final int MAX_INTEGER_STRING_SIZE = 10;
  static final int MAX_LONG_STRING_SIZE    = 20;
  /**
   * Twenty blanks, the source of all padding; no field may be wider than this string.
   */
  static final String blanks = "                    ";

  /*
   * Fields in the header area of the cpstore file
   */
  static final int HEADER_INDEX_CAPACITY_SIZE_BYTES = MAX_INTEGER_STRING_SIZE;
  static final int HEADER_INDEX_TOTAL_SIZE_BYTES = MAX_INTEGER_STRING_SIZE;
  static final int HEADER_DATA_POINTER_SIZE_BYTES = MAX_INTEGER_STRING_SIZE;
  static final int HEADER_UPDATE_IN_PROGRESS_SIZE_BYTES = 1;
  /**
   * 31 bytes: three 10 character numbers and one flag byte.
   */
  static final int FILE_HEADER_ENTRY_SIZE_BYTES =
                          HEADER_INDEX_CAPACITY_SIZE_BYTES +
                          HEADER_INDEX_TOTAL_SIZE_BYTES +
                          HEADER_DATA_POINTER_SIZE_BYTES +
                          HEADER_UPDATE_IN_PROGRESS_SIZE_BYTES;
  static final int HEADER_INDEX_CAPACITY_OFFSET = 0;
  static final int HEADER_INDEX_TOTAL_OFFSET = HEADER_INDEX_CAPACITY_OFFSET + HEADER_INDEX_CAPACITY_SIZE_BYTES;
  static final int HEADER_DATA_POINTER_OFFSET = HEADER_INDEX_TOTAL_OFFSET + HEADER_INDEX_TOTAL_SIZE_BYTES;
  static final int HEADER_UPDATE_IN_PROGRESS_OFFSET = HEADER_DATA_POINTER_OFFSET + HEADER_DATA_POINTER_SIZE_BYTES;

  /*
   * Fields in the index area of the check point store file
   */
  static final int INDEX_QUEUE_ID_SIZE_BYTES = 1;
  static final int INDEX_KEY_ID_SIZE_BYTES = MAX_LONG_STRING_SIZE;
  static final int INDEX_DATA_POINTER_SIZE_BYTES = MAX_INTEGER_STRING_SIZE;
  static final int INDEX_DATA_RECORD_SIZE_BYTES = MAX_INTEGER_STRING_SIZE;
  static final int INDEX_DATA_RECORD_CAPACITY_SIZE_BYTES = MAX_INTEGER_STRING_SIZE;
  static final int INDEX_UPDATE_IN_PROGRESS_SIZE_BYTES = 1;
  /**
   * Also the block size used when the data area is shifted to grow the index area.
   */
  static final int MINIMUM_DATA_RECORD_SIZE_BYTES = 4096; 
  /**
   * The default index area is 200 * 52 = 10400 bytes, so the data area of a new file starts at
   * 10431.
   */
  static final int FILE_DEFAULT_KEY_AREA_ENTRIES = 200;
  /**
   * Existing stores are found by this name in the shared temp directory; renaming it leaves them
   * unused.
   */
  static final String CPSTORE_FILENAME = "BIPublisher_cpstore";

  /**
   * 52 bytes; the field offsets within a record are 0, 1, 21, 31, 41 and 51.
   */
  static final int FILE_INDEX_ENTRY_SIZE_BYTES =
    INDEX_QUEUE_ID_SIZE_BYTES +
    INDEX_KEY_ID_SIZE_BYTES +
    INDEX_DATA_POINTER_SIZE_BYTES +
    INDEX_DATA_RECORD_SIZE_BYTES +
    INDEX_DATA_RECORD_CAPACITY_SIZE_BYTES +
    INDEX_UPDATE_IN_PROGRESS_SIZE_BYTES;
  
  static final int INDEX_QUEUE_ID_OFFSET = 0;
  static final int INDEX_KEY_ID_OFFSET = INDEX_QUEUE_ID_OFFSET + INDEX_QUEUE_ID_SIZE_BYTES;
  static final int INDEX_DATA_POINTER_OFFSET =  INDEX_KEY_ID_OFFSET + INDEX_KEY_ID_SIZE_BYTES;
  static final int INDEX_DATA_RECORD_SIZE_OFFSET =  INDEX_DATA_POINTER_OFFSET + INDEX_DATA_POINTER_SIZE_BYTES;
  static final int INDEX_DATA_RECORD_CAPACITY_OFFSET = INDEX_DATA_RECORD_SIZE_OFFSET +
       INDEX_DATA_RECORD_SIZE_BYTES;
  static final int INDEX_UPDATE_IN_PROGRESS_OFFSET = INDEX_DATA_RECORD_CAPACITY_OFFSET + 
    INDEX_DATA_RECORD_CAPACITY_SIZE_BYTES;

  /**
   * These keys are written into each serialized data record; changing them makes existing records
   * read back without those values.
   */
  static final String CHECKPOINT_SEQ_NUM_KEY    = "checkpoint_seq_num";
  static final String INSTANCE_ID_KEY           = "instance_id";
  static final String JOB_PROPERTIES_KEY        = "job_properties";
  static final String CP_PROPERTIES_KEY         = "cp_properties";
  static final String CHECKPOINT_UPDATE_TIME_KEY= "checkpoint_update_time";
  static final String MESSAGE_SENT_TIME_KEY     = "message_sent_time";
  
  static final int LOCK_WAIT_INTERVAL_IN_MILLISEC = 10;
  /**
   * This is compared against the attempt count times LOCK_WAIT_INTERVAL_IN_MILLISEC.
   */
  static final int LOCK_WAIT_LIMIT = 10000;

  /**
   * These are cached from the header and reset on every header read; they match the file only
   * while the lock is held.
   */
  private int index_record_capacity = 0;
  private int index_record_total = 0;
  private long   next_data_area_ptr = 0;
  private boolean bFile_update_in_progress = false;

  /**
   * The text of the whole index area as last read; record n starts at character n * 52.
   */
  private String strIndexArea = null;
  private String cpStoreFilePath = null;
  /**
   * file_setup sets both, and file_done releases them around every public operation.
   */
  private FileChannel channel = null;
  private FileLock lock = null;

  /**
   * Retrieves all checkpoints from the checkpoint store.
   * 
   * 1. Checkpoint Store workflow
   * 
   * 2. Read header record. The first 31 bytes of the file are expected
   *    to contain the following information as fixed length character strings
   *    - index_record_capacity (10 bytes)
   *    - index_record_total (10 bytes)
   *    - next_data_area_ptr (10 bytes)
   *    - file_update_in_progress (character (1, Y or N))
   *    Note: index_record_capacity gives us the number of 52 byte index_records 
   *    following the header record. Each of these 52 length records contain the
   *    following fields as fixed length character strings
   *    - queue_id (1 byte)
   *    - key_id (20 bytes)
   *    - data_pointer (10 bytes)
   *    - data_record_length (10 bytes)
   *    - data_record_capacity (10 bytes)
   *    - index_record_update_in_progress (character (1, Y or N))
   *
   * 3. Read the index_record_total number of index records
   *    and retrieve the data_pointer and data_record_length
   *    to find the actual data for each CPInfo
   *
   * 4. Read the data for the length of data_record_length from location
   *    header record (31 bytes) +  current_index_record_capacity * length of each index
   *    record (52 bytes) + data_pointer.
   * 5. The data read will be in the following format 
   *      [CHECKPOINT_SEQ_NUM_KEY, Integer.toString(cpInfo.getCheckPointSeqNum())],
   *      [INSTANCE_ID_KEY, instanceID] if the current cp is in the ready state.
   *      [JOB_PROPERTIES_KEY, properties] and/or [CP_PROPERTIES_KEY, properties]
   */
  public synchronized Vector<CheckpointInfo> file_fetchAllCPInfos(
    String instanceID) throws Exception
  {
    CheckpointInfo cpInfo = null;
    Vector<CheckpointInfo> cpInfos = new Vector<CheckpointInfo>();
    boolean bFetchAll = true;

    if(instanceID != null)
    {
      bFetchAll = false;
    }

    try
    {
      file_setup(false);

      file_readIndexArea();

      int recPos = 0;
      for(int i = 0; i < index_record_total; i++)
      {
        // Each record of the index area
        //
        char cpCharQueueId = strIndexArea.charAt(recPos+INDEX_QUEUE_ID_OFFSET);
        String strKeyId = strIndexArea.substring(recPos+INDEX_KEY_ID_OFFSET,
          recPos+INDEX_KEY_ID_OFFSET+INDEX_KEY_ID_SIZE_BYTES);
        long cpKeyId = Long.parseLong(strKeyId.trim());

        String strDataPtr = strIndexArea.substring(recPos+INDEX_DATA_POINTER_OFFSET,
          recPos+INDEX_DATA_POINTER_OFFSET+INDEX_DATA_POINTER_SIZE_BYTES);
        int dataPtr = Integer.parseInt(strDataPtr.trim());

        String strRecLength = strIndexArea.substring(recPos+INDEX_DATA_RECORD_SIZE_OFFSET,
          recPos+INDEX_DATA_RECORD_SIZE_OFFSET+INDEX_DATA_RECORD_SIZE_BYTES);
        int recLength = Integer.parseInt(strRecLength.trim());
        // A zero length leaves nothing for file_populateCPInfo to deserialize, so such records are
        // logged and skipped.
        if (recLength == 0)
        {
          Logger.log("recLength is zero.", 5);
          Logger.log("cpCharQueueId=" + cpCharQueueId +
                     " cpKeyId=" + cpKeyId +
                     " dataPtr=" + dataPtr +
                     " recLength=" + recLength, 5);
          recPos += FILE_INDEX_ENTRY_SIZE_BYTES;
          continue; //skip these
        }

        char chRecUpdateInProgress = strIndexArea.charAt(recPos+INDEX_UPDATE_IN_PROGRESS_OFFSET);
        boolean bRecUpdateInProgress = (chRecUpdateInProgress == 'Y');

        cpInfo = file_populateCPInfo(cpCharQueueId, cpKeyId,
          dataPtr, recLength, bRecUpdateInProgress);

        // If instanceID is null that means see all entries
        // otherwise match the CPs instanceID to the id specified
        // in the query
        //
        String cpInstanceID = cpInfo.getInstanceId();
        // A null instanceID fetches everything. Otherwise only records whose stored instance ID
        // equals it are kept, so records without one are left out.
        if(bFetchAll
           ||
           (cpInstanceID != null && instanceID.equals(cpInstanceID)))
        {
          cpInfos.add(cpInfo);
        }
        recPos += FILE_INDEX_ENTRY_SIZE_BYTES;
      } 
    }
    catch(Exception e)
    {
      ProcessorUtil.logException("CPFileDB.file_fetchAllCPInfos", "Exception occurred during fetch from " + "Checkpoint Store. " + e.getMessage() + " : " + ProcessorUtil.getStackTrace(e));
      throw e;
    } 
    finally
    {
      // Unlock the checkpoint file
      //
      Logger.log(this, "Releasing lock " + lock + " after fetching checkpoint entries. ", 3);
      file_done();
    }
    if (cpInfos != null)
    {
      Logger.log(this, "Fetched " + cpInfos.size() + " checkpoint entries from CPStore.", 3);
    }
    return cpInfos;
  }
  
  /**
   * Setup is called to open the checkpoint store file and obtain a lock.
   * 
   * @param bForceCreation
   * @throws Exception
   */
  public synchronized void file_setup(boolean bForceCreation) throws Exception
  {
    try
    {
      // If the channel is already open implies this is a re-entrant call
      // and so the file should not be re-opened
      //
      if(channel == null
         ||
         !channel.isOpen())
      {
        // file_done closes the channel after every public operation, so each operation normally
        // reopens the file here.
        String tempDir = null;
        if (cpStoreFilePath == null)
        {
          tempDir = StorageManager.getSharedTempDirectory();
          if (tempDir==null || tempDir.length()==0)
          {
            tempDir = System.getProperty("java.io.tmpdir");
          }
        }
        File file = new File(tempDir, CPSTORE_FILENAME);
  
        RandomAccessFile raf = null;
        // Mode "rw" creates the file if it is missing, so file.exists() is true below; the length
        // check is what detects a new file.
        raf = new RandomAccessFile(file, "rw");
        this.channel = raf.getChannel();
    
        // If the file doesn't exist or has length zero,
        // force creation of an empty file.
        //
        if(!file.exists()
          ||
          file.length() == 0)
        {
          bForceCreation = true;
        }
      }

      // Try acquiring the lock
      //
      if (channel != null)
      {
        int waitTime = 0;
        // tryLock returns null while another process holds the lock, and throws
        // OverlappingFileLockException while this JVM holds it through another channel; both cases
        // retry. Synchronized methods serialize threads using this object, and the file lock
        // serializes processes.
        while(lock == null || !lock.isValid())
        {
          // Make the caller  wait on the lock if the requestor fails to obtain one
          //
          if(waitTime > 0)
          {
            if(waitTime > LOCK_WAIT_LIMIT)
            {
              Logger.log(this, "Could not acquire lock after " + waitTime + " ms", 3);
              throw new Exception("Could not acquire checkpoint file lock after " + waitTime + " ms");
            }
            Thread.sleep(LOCK_WAIT_INTERVAL_IN_MILLISEC);
          }
          try
          {
            lock = channel.tryLock();
            if ((lock != null) && lock.isValid())
              Logger.log(this, "Acquired checkpoint file lock " + lock + " after " + waitTime + " ms.", 3);
          }
  
          catch(Exception tryExc)
          {
          }
          // waitTime counts attempts times 10 ms, so the limit is about 1000 attempts. Time spent
          // inside tryLock is not counted.
          waitTime += LOCK_WAIT_INTERVAL_IN_MILLISEC;
        }
  
        // Creation runs after the lock loop, so only one holder at a time initializes an empty
        // file.
        if(bForceCreation)
        {
          file_createEmptyDatabaseFile();
        }
      }
    } 
    catch(Exception e)
    {
      // Closing the channel also releases any lock it holds.
      if(channel != null)
      {
        channel.close();
      }     
      String err = "An error occured during setup to access Checkpoint Store file:";
      ProcessorUtil.logException("CPFileDB.file_setup", err + " " + e.getMessage() + " : " + ProcessorUtil.getStackTrace(e));
      throw e;
    }
    return;
  }
  
  /**
   * Reads the header and the index area for the CP Store file and keeps
   * the index area as a string
   * 
   * @return Number of bytes read from the index area
   * @throws Exception
   */
  private synchronized long file_readIndexArea() throws Exception
  {
    if(!channel.isOpen())
    {
      Logger.log(this, "Checkpoint file channel is not open. Returning.", 3);
      return 0;
    }

    file_readCPHeaderInfo();

    // With the default capacity this reads 200 * 52 = 10400 bytes from offset 31 in a single call.
    // A short read throws rather than leaving strIndexArea partly filled.
    int indexAreaSize = FILE_INDEX_ENTRY_SIZE_BYTES*index_record_capacity;
    ByteBuffer recordIndexAreaBuf = ByteBuffer.allocate(indexAreaSize);
    long bytesRead = channel.read(recordIndexAreaBuf, FILE_HEADER_ENTRY_SIZE_BYTES);
    if(bytesRead != indexAreaSize)
    {
      String err = "An unexpected error occured " + "trying to read index area in Checkpoint Store file:";
      ProcessorUtil.logException("CPFileDB.file_readIndexArea", err);
      throw new Exception(err);
    }
    // Character offsets are used as byte offsets throughout, which holds only while every stored
    // character is a single byte in UTF-8.
    strIndexArea = new String(recordIndexAreaBuf.array(),"UTF-8");
    if(Logger.isEnabled(1))
    {
      Logger.log(this, "Read " + bytesRead + " bytes from index area. ", 1);
    }
    // The count equals capacity * 52, and callers use it as the offset of the data area after the
    // header.
    return bytesRead;
  }

  /**
   * Recreates an empty checkpoint store if the header shows no active
   * index records, i.e., index_record_total is zero.
   * 
   * @return true if the checkpoint store was reset
   * @throws Exception
   */
  public synchronized boolean file_resetIfEmpty() throws Exception
  {
    boolean bResetOccurred = false;
    try
    {
      file_setup(false);
      file_readCPHeaderInfo();
      // Recreating writes 200 empty index records and sets the data pointer to 0, so all earlier
      // data areas become free space again.
      if(index_record_total == 0)
      {
        bResetOccurred = true;
          file_createEmptyDatabaseFile();
      }
    }
    catch(Exception e)
    {
      ProcessorUtil.logException("CPFileDB.file_resetIfEmpty()", "Exception occurred while resetting the Checkpoint Store. " + "Reset Occurred: " + bResetOccurred + " " + e.getMessage() + " : " + ProcessorUtil.getStackTrace(e));
      throw e;
    }
    finally
    {
      Logger.log(this, "Releasing checkpoint file lock.", 3);
      file_done();
    }
    return bResetOccurred;
  }

  /**
   * Writes the default number of empty index records into the
   * checkpoint store file followed by an empty header
   * 
   * @throws Exception
   */
  private synchronized void file_createEmptyDatabaseFile() throws Exception
  {
    // The header flag goes to Y before the index area is rewritten, and the closing header write
    // sets it back to N, so a Y stays on disk if creation stops part way.
    file_setFileUpdateInProgressFlag(true);

    StringBuffer buf = new StringBuffer();

    // Write the queue id (blank)
    //
    buf.append(' ').append(blanks.substring(0,0));

    // Write the key id
    //
    buf.append('0').append(blanks.substring(0,MAX_LONG_STRING_SIZE-1));

    // Write the data pointer
    //
    buf.append("-1").append(blanks.substring(0,MAX_INTEGER_STRING_SIZE-2));

    // Write the data record length
    //
    buf.append('0').append(blanks.substring(0,MAX_INTEGER_STRING_SIZE-1));

    // Write the data record capacity
    //
    buf.append('0').append(blanks.substring(0,MAX_INTEGER_STRING_SIZE-1));

    // Write the record update in progress flag
    //
    buf.append('N').append(blanks.substring(0,1));

    ByteBuffer byteBuf = ByteBuffer.wrap(buf.toString().getBytes("UTF-8"));

    // wrap() leaves position 0 and limit 53, and flip() then sets the limit to that position, 0.
    // The limit call below is what opens a 52 byte window. The text is 53 characters because of
    // the blank after 'N', and that trailing blank is never written.
    byteBuf.flip();

    // Position the file channel to write the first index record
    // 
    channel.position(FILE_HEADER_ENTRY_SIZE_BYTES);

    // Reset the limit
    //
    byteBuf.limit(FILE_INDEX_ENTRY_SIZE_BYTES);

    // Relative writes advance the channel position, so the 200 copies land back to back from
    // offset 31; rewind resets only the buffer position and keeps the 52 limit. The index area
    // ends at 31 + 200 * 52 = 10431, where the data area starts.
    for(int i = 0; i < FILE_DEFAULT_KEY_AREA_ENTRIES; i++)
    {
      while(byteBuf.hasRemaining())
      {
        channel.write(byteBuf);        
      }
        byteBuf.rewind();
    }

    byteBuf.clear();
    index_record_capacity = FILE_DEFAULT_KEY_AREA_ENTRIES;
    index_record_total = 0;
    next_data_area_ptr = 0;

    // This is written last, so the header claims capacity 200, total 0 and data pointer 0 only
    // once all empty records are in place. Bytes past the index area are not truncated; with the
    // pointer at 0 they are simply reused.
    file_writeCPHeaderInfo(false);
    
    Logger.log(this, "Created empty checkpoint file.", 3);
  }

  /**
   * Writes the passed in cp data into the checkpoint store file
   * 
   * 1. Read the header record and the index area (see the class description
   *    for the layout of the header and of the 52 byte index records)
   * 2. Read the index_record_total number of index records to find a match
   *    for the supplied CPInfo on queue_id and key_id
   *    a. If a match is found and the new data fits into the data record capacity,
   *       overwrite the data in place and update the record length if it changed.
   *    b. If a match is found but the new data does not fit, find an empty index
   *       record (allocating a new index record and/or space in the data area if needed),
   *       write the data there, point the matching index record to it and hand the
   *       old data area over to the empty index record.
   *    c. If no match is found, find an empty index record the same way, write the
   *       data and add a new active index record at position index_record_total.
   * 3. If a file update was flagged, rewrite the header with the flag reset.
   *
   *    All fetch, insert, update operations lock the checkpoint file using a
   *    non-blocking file lock.
   */
  public synchronized void file_updateCPInfo(CheckpointInfo cpInfo) throws Exception
  {
    int recPos = 0;
    boolean bRecordFound = false;

    try
    {
      // Only the first character of the queue id is stored, so ids sharing a first character map
      // to the same records. An empty queue id fails here, before any lock is taken, and the
      // finally block still calls file_done.
      char charQueueId = cpInfo.getQueueId().charAt(0);
      long keyId = cpInfo.getKeyId();
      // Serializing before file_setup keeps that work outside the lock. It also stamps the update
      // time onto cpInfo.
      byte[] dataBytes = file_createByteDataFromCPInfo(cpInfo);

      int newDataLen = dataBytes.length;
      ByteBuffer dataBuf = ByteBuffer.allocate(newDataLen);
      dataBuf.clear();
      dataBuf.put(dataBytes);
      dataBuf.flip();
      dataBuf.limit(newDataLen);
      
      if(bDebug)
      {
        System.out.println("CPFileDB.file_updateCPInfo: newDataLen=" + newDataLen + " queueId=" + charQueueId + " keyId=" + keyId + " " 
                             + "sequence=" + cpInfo.getCheckPointSeqNum() + "\n" 
                             + "     jobProps=" + cpInfo.getJobProperties().toString() + "\n"
                             + "     CP_Specific_Properties=" + cpInfo.getCPSpecificProperties());
      }
      if(Logger.isEnabled(1))
      {
        Logger.log(this, "CPFileDB.file_updateCPInfo: newDataLen=" + newDataLen + " queueId=" + charQueueId + " keyId=" + keyId + " " 
                             + "sequence=" + cpInfo.getCheckPointSeqNum() + "\n" 
                             + "     jobProps=" + cpInfo.getJobProperties().toString() + "\n"
                             + "     CP_Specific_Properties=" + cpInfo.getCPSpecificProperties(), 1);
      }

      file_setup(false);
      // Get the byte length of the index records
      //
      long indexAreaLengthBytes = file_readIndexArea();

      // Matching compares the queue character and the parsed key number, so padding in the key
      // field plays no part. Only the first match among the active records is updated.
      for(int i = 0; i < index_record_total; i++, recPos += FILE_INDEX_ENTRY_SIZE_BYTES)
      {
        // Each record of the index area
        //
        char cpCharQueueId = strIndexArea.charAt(recPos+INDEX_QUEUE_ID_OFFSET);
        String strKeyId = strIndexArea.substring(recPos+INDEX_KEY_ID_OFFSET,
          recPos+INDEX_KEY_ID_OFFSET+INDEX_KEY_ID_SIZE_BYTES);
        long cpKeyId = Long.parseLong(strKeyId.trim());

        // Skip index records that don't match
        //
        if(cpCharQueueId != charQueueId
           ||
           cpKeyId != keyId)
        {
          continue;
        }
        bRecordFound = true;
        if(Logger.isEnabled(1))
        {
          Logger.log(this, "queueId=" + charQueueId + " keyId=" + keyId + " " 
                   + "sequence=" + cpInfo.getCheckPointSeqNum()
                   + "Record found= " + bRecordFound, 1);
        }

        String strDataPtr = strIndexArea.substring(recPos+INDEX_DATA_POINTER_OFFSET,
          recPos+INDEX_DATA_POINTER_OFFSET+INDEX_DATA_POINTER_SIZE_BYTES);

        int dataPtr = Integer.parseInt(strDataPtr.trim());

        String strRecLength = strIndexArea.substring(recPos+INDEX_DATA_RECORD_SIZE_OFFSET,
          recPos+INDEX_DATA_RECORD_SIZE_OFFSET+INDEX_DATA_RECORD_SIZE_BYTES);

        int recLength = Integer.parseInt(strRecLength.trim());

        String strRecCapacity = strIndexArea.substring(recPos+INDEX_DATA_RECORD_CAPACITY_OFFSET,
          recPos+INDEX_DATA_RECORD_CAPACITY_OFFSET+INDEX_DATA_RECORD_CAPACITY_SIZE_BYTES);
        int recCapacity = Integer.parseInt(strRecCapacity.trim());

        // Check if the passed in data record length (ie the new checkpoint data)
        // fits into the recCapacity
        //
        if(newDataLen <= recCapacity)
        {
          // The new data fits into the allocated capacity so update in place
          file_setRecordUpdateInProgressFlag(i, true);
          // The record is already flagged Y above, so a write interrupted here leaves the index
          // record marked in progress. Positional writes do not move the channel position.
          while(dataBuf.hasRemaining())
          {
            // indexAreaLengthBytes is the byte count of the index area just read, capacity * 52,
            // so this is the same data position file_populateCPInfo computes.
            channel.write(dataBuf, FILE_HEADER_ENTRY_SIZE_BYTES + indexAreaLengthBytes + dataPtr);
          }
          Logger.log(this, "Updated checkpoint on the same location. queueId=" + charQueueId + " keyId=" + keyId + " " 
                   + "sequence=" + cpInfo.getCheckPointSeqNum()
                   + "Record found= " + bRecordFound, 3);
          // Rewriting the index record with the new length also writes its flag back as N. When
          // the length is unchanged, only the flag byte needs resetting.
          if(recLength != newDataLen)
          {
            file_writeCPIndexRecord(i, cpCharQueueId, cpKeyId, dataPtr, newDataLen, recCapacity, false);
          }
          else
          {
            file_setRecordUpdateInProgressFlag(i, false);
          }
        }
        else
        {
          // The new checkpoint data doesn't fit
          // so allocate a new slot in the data area, update the file with it
          // point to the old data pointer for reuse
          //
          file_setFileUpdateInProgressFlag(true);
          // This may grow the index area by one record, which shifts the whole data area 52 bytes
          // up, so the data offset is recomputed below. The old dataPtr read above is relative to
          // the data area start and stays valid after the shift.
          long [] results = file_findEmptyIndexRecord(newDataLen);

          // Calculate where the first data record begins
          //
          indexAreaLengthBytes = index_record_capacity * FILE_INDEX_ENTRY_SIZE_BYTES;
          int newRecCapacity = (int) results[0];
          int newDataPtr = (int) results[1];
          int newRecIndex = (int) results[2];

          while(dataBuf.hasRemaining())
          {
            channel.write(dataBuf, FILE_HEADER_ENTRY_SIZE_BYTES + indexAreaLengthBytes + newDataPtr);
          }
          Logger.log(this, "Updated checkpoint in a new empty area. queueId=" + charQueueId + " keyId=" + keyId + " " 
                   + "sequence=" + cpInfo.getCheckPointSeqNum()
                   + "Record found= " + bRecordFound, 3);

          // The matching record keeps slot i and now points at the new area. The empty record
          // takes over the old area with length 0, so a later allocation can reuse its capacity.
          // When the empty record came with its own capacity, the two records swap data areas.
          file_writeCPIndexRecord(i, cpCharQueueId, cpKeyId, newDataPtr, newDataLen, newRecCapacity);
          file_writeCPIndexRecord(newRecIndex, ' ', 0, dataPtr, 0, recCapacity);
        }
        break;
      }

      // Did the earlier operations result in the record being updated
      // If not then a new entry must occur
      //
      if(!bRecordFound)
      {
        file_setFileUpdateInProgressFlag(true);
      // As in the relocation branch, this may grow the index area, so the data offset is
      // recomputed below.
      long [] results = file_findEmptyIndexRecord(newDataLen);

        int recCapacity = (int) results[0];
        int dataPtr = (int) results[1];
        int recIndex = (int) results[2];

        // Calculate where the first data record begins
        //
        indexAreaLengthBytes = index_record_capacity * FILE_INDEX_ENTRY_SIZE_BYTES;

        while(dataBuf.hasRemaining())
        {
          channel.write(dataBuf, FILE_HEADER_ENTRY_SIZE_BYTES + indexAreaLengthBytes + dataPtr);
        }
          Logger.log(this, "Updated checkpoint in a new empty area. queueId=" + charQueueId + " keyId=" + keyId + " " 
                   + "sequence=" + cpInfo.getCheckPointSeqNum()
                   + "Record found= " + bRecordFound, 3);


        // The new entry is written at position index_record_total. If the
        // empty index record that was used lies elsewhere, hand the data area
        // of the entry at index_record_total over to it so it isn't lost
        //
        if(recIndex != index_record_total)
        {
          // Get the first unused index record
          //
          int firstEmptyRecPtr = index_record_total * FILE_INDEX_ENTRY_SIZE_BYTES;

          // strIndexArea was read before file_findEmptyIndexRecord. It still gives the right
          // values because index growth only appends a record at the end and never moves existing
          // ones.
          String strDataPtr = strIndexArea.substring(firstEmptyRecPtr+INDEX_DATA_POINTER_OFFSET,
            firstEmptyRecPtr+INDEX_DATA_POINTER_OFFSET+INDEX_DATA_POINTER_SIZE_BYTES);
          int dataPtrOrg = Integer.parseInt(strDataPtr.trim());

          String strRecCapacity = strIndexArea.substring(firstEmptyRecPtr+INDEX_DATA_RECORD_CAPACITY_OFFSET,
            firstEmptyRecPtr+INDEX_DATA_RECORD_CAPACITY_OFFSET+INDEX_DATA_RECORD_CAPACITY_SIZE_BYTES);

          int recCapacityOrg = Integer.parseInt(strRecCapacity.trim());

          file_writeCPIndexRecord(recIndex, ' ', 0, dataPtrOrg, 0, recCapacityOrg);
        }
        // New active entries are always written at index_record_total, which keeps active records
        // packed from index 0.
        file_writeCPIndexRecord(index_record_total, charQueueId, keyId, dataPtr, newDataLen, recCapacity);
        // The incremented total reaches the file only through the header rewrite below. This
        // branch set the update flag, so that rewrite always runs.
        index_record_total++;
      }
      // Data and index writes are forced to disk before the header goes back to N.
      channel.force(true);
      // The field also comes from the header read earlier, so a Y left by an interrupted earlier
      // operation is cleared here too. An in-place update raises no file flag and leaves the
      // header alone otherwise.
      if(bFile_update_in_progress)
      {
        file_writeCPHeaderInfo(false);
      }
      Logger.log(this, "Update checkpoint completed successfully. queueId=" + charQueueId + " keyId=" + keyId + " " 
               + "sequence=" + cpInfo.getCheckPointSeqNum()
               + "Record found= " + bRecordFound, 3);
    }
    catch(Exception e)
    {
      ProcessorUtil.logException("CPFileDB.file_updateCPInfo", "Exception occurred during update of record in " + "Checkpoint Store. " + e.getMessage() + " : " + ProcessorUtil.getStackTrace(e));
      throw e;
    }
    finally
    {
      Logger.log(this, "Releasing lock." + lock
                   + " queueId=" + cpInfo.getQueueId() + " keyId=" + cpInfo.getKeyId() + " " 
                       + "sequence=" + cpInfo.getCheckPointSeqNum()
                       + "Record found= " + bRecordFound, 3);
      file_done();
      if (bDebugSleepSome)
      {
        // This runs after file_done, so the lock is not held while sleeping.
        debugSleepSome(cpInfo);
      }
    }
  }

  /**
   * Returns an array containing the new record capacity, 
   * the new record data pointer and the new record index
   * of an empty index record whose data area is unallocated
   * or large enough for the data
   * @param bytesNeeded incoming number of bytes to alloc
   * @return long[]  containing 0 as the record capacity ie number of bytes
   * 1 as the next data pointer ie offset from index area
   * 2 as the index of the empty index record
   * @throws Exception
   */
  private long[] file_findEmptyIndexRecord(int bytesNeeded) throws Exception
  {
    long [] results = new long[3];

    int recPos = 0;
    int newRecIndex = -1;
    int curDataPtr = -1;
    int curRecCapacity = 0;
    String strCurRecCapacity = null;
    String strCurDataPtr = null;

    // Skip over the active records
    //
    recPos = index_record_total * FILE_INDEX_ENTRY_SIZE_BYTES;

    // Only the inactive records beyond index_record_total are candidates. The first one with no
    // data area (capacity 0) or enough capacity wins; a smaller area is skipped, not split.
    for(int i = index_record_total; i < index_record_capacity; i++)
    {
      strCurDataPtr = strIndexArea.substring(recPos+INDEX_DATA_POINTER_OFFSET,
        recPos+INDEX_DATA_POINTER_OFFSET+INDEX_DATA_POINTER_SIZE_BYTES);
      curDataPtr = Integer.parseInt(strCurDataPtr.trim());

      strCurRecCapacity = strIndexArea.substring(recPos+INDEX_DATA_RECORD_CAPACITY_OFFSET,
        recPos+INDEX_DATA_RECORD_CAPACITY_OFFSET+INDEX_DATA_RECORD_CAPACITY_SIZE_BYTES);
      curRecCapacity = Integer.parseInt(strCurRecCapacity.trim());

      // If the record capacity is 0 then no data area is allocated yet
      // OR if the data_rec_capacity is >= the bytes to be added then the data fits
      //
      if((curRecCapacity == 0) || (bytesNeeded <= curRecCapacity))
      {
        newRecIndex = i;
        break;
      }
      recPos += FILE_INDEX_ENTRY_SIZE_BYTES;
    }

    // If no empty index positions or match is found then allocate one at the end of the index areas
    //
    if(newRecIndex == -1)
    {
      file_allocateNewIndexRecord();

      // The record appended by file_allocateNewIndexRecord is at the last index and has capacity
      // 0, so it always gets a fresh data area below.
      newRecIndex = index_record_capacity-1;
      curRecCapacity = 0;
    }

    // If the record index has no capacity then all of this is 'new'
    //
    if(curRecCapacity == 0)
    {
      long [] alloc_results = file_allocateRecordInDataArea(bytesNeeded);
      curRecCapacity = (int) alloc_results[0];
      curDataPtr = (int) alloc_results[1];
    }
    results[0] = curRecCapacity;
    results[1] = curDataPtr;
    results[2] = newRecIndex;
    if(Logger.isEnabled(1))
    {
      Logger.log(this, "Found new empty index record in checkpoint file at " + newRecIndex + " with " + curRecCapacity + " and pointer: " + curDataPtr, 1);
    }

     return results;
  }

  /**
   * Clears the instance ID of the stored checkpoint if it matches the
   * instance ID of the passed in CPInfo.
   *
   * @param cpInfo - The CPInfo object we are trying to update
   * @return number of updated CP Info (either 0 or 1)
   */
  public synchronized int file_updateCPInfoInstanceID(CheckpointInfo cpInfo) throws Exception
  {
    int numUpdatedRecords = 0;

    if(cpInfo == null)
    {
      return 0;
    }
    String queueId = cpInfo.getQueueId();
    long keyId = cpInfo.getKeyId();
    // The fetch and the update below each take and release the lock, so the store may change
    // between them.
    CheckpointInfo cpInfoFetched = file_fetchCPInfo(queueId, Long.toString(keyId));

    if (cpInfoFetched == null)
    {
      return 0;
    }

    String instanceId = cpInfo.getInstanceId();
    String fetchedInstanceId = cpInfoFetched.getInstanceId();

    // The ID is cleared only when both IDs are non-empty and equal.
    if(instanceId != null
       &&
       instanceId.length() > 0
       &&
       fetchedInstanceId != null
       &&
       fetchedInstanceId.length() > 0
       &&
       (instanceId.equals(cpInfoFetched.getInstanceId())))
    {
      cpInfo.setInstanceId(null);
      // The caller's cpInfo, not the fetched one, is written back, so all its other fields replace
      // the stored ones; cpInfo is changed in place.
      file_updateCPInfo(cpInfo);
      numUpdatedRecords = 1;
    }
    if(Logger.isEnabled(1))
    {
      Logger.log(this, "Updated CPInfo instance ID " + cpInfo.getInstanceId() + " for " + cpInfo.getQueueId() + " with key ID: " + cpInfo.getKeyId(), 1);
    }
    return numUpdatedRecords;
  }

  /**
   * Returns an array of longs contains the new record capacity on the first
   * position of the array and the data pointer on the second element of the array
   * @param numBytes incoming number of bytes to alloc
   * @return long[]  containing 0 as the record capacity ie number of bytes
   * 1 as the next data pointer ie offset from index area
   *
   * next_data_area_ptr is the first free byte of the data area
   *
   * @throws Exception
   */
  private long[] file_allocateRecordInDataArea(int numBytes) throws Exception
  {
    /* Round up to the next 1k and add 1k to the data slot so that
     * the data can grow without requiring reallocation
     */
    long [] results = new long[2];
    // Examples: 100 bytes get 4096; 5000 bytes get 5000 + (1024 - 904) + 1024 = 6144; an exact
    // multiple such as 5120 still gets 1024 + 1024 more, giving 7168.
    if(numBytes < MINIMUM_DATA_RECORD_SIZE_BYTES)
    {
      numBytes = MINIMUM_DATA_RECORD_SIZE_BYTES;
    }
    else
    {
      int remainder = numBytes%1024;
      numBytes += (1024 - remainder) + 1024;
    }
    results[0] = numBytes;
    results[1] = next_data_area_ptr;
    // The pointer is stored in a 10 character header field and parsed back as an int, so it must
    // stay within int range.
    next_data_area_ptr += numBytes;

    // The header is written with Y and the advanced pointer right away, so the claimed space is
    // recorded before any data goes into it. This does not change bFile_update_in_progress; the
    // callers set that to true first.
    file_writeCPHeaderInfo(true);
    if(Logger.isEnabled(1))
    {
      Logger.log(this, "Allocated record of " + numBytes + " bytes at " + next_data_area_ptr + " in the data area", 1);
    }
    return results;
  }

  /**
   * Deletes the entry matching the passed in CPInfo cp ID
   *
   * @param cpInfo - with the cp ID
   */
  public synchronized void file_deleteCPInfo(CheckpointInfo cpInfo) throws Exception
  {
    int curDataPtr = -1;
    int curRecCapacity = 0;
    String strCurRecCapacity = null;
    String strCurDataPtr = null;

    if (cpInfo == null)
    {
      return;
    }

    String cpId_to_delete = cpInfo.getCPId();
    // A null or empty CP ID deletes nothing and does not open the file.
    if (cpId_to_delete != null && cpId_to_delete.length() > 0)
    {
      if(Logger.isEnabled(1))
      {
        Logger.log(this, "Trying to delete CPInfo with CP ID: " + cpId_to_delete + " instance ID: " + cpInfo.getInstanceId() + " queueID: " + cpInfo.getQueueId() + " and key ID: " + cpInfo.getKeyId(), 1);
      }
  
      try
      {
        file_setup(false);
  
        file_readIndexArea();
  
        String cpId = null;
  
        int recPos = 0;
        for(int i = 0; i < index_record_total; i++)
        {
          // Each record of the index area
          //
          cpId = (strIndexArea.charAt(recPos+INDEX_QUEUE_ID_OFFSET) + strIndexArea.substring(recPos+INDEX_KEY_ID_OFFSET,
            recPos+INDEX_KEY_ID_OFFSET+INDEX_KEY_ID_SIZE_BYTES)).trim();
  
          // The CP ID must be the queue character followed directly by the key digits. The stored
          // key is left-justified and trimmed, so no padding takes part in the comparison.
          if(cpId_to_delete.equals(cpId))
          {
            // Decremented first so it names the last active record, which is both the record moved
            // into slot i and the slot that becomes empty.
            index_record_total--;
  
            // Get the current data ptr and capacity so the data area
            // can be kept with an empty index record
            //
            strCurDataPtr = strIndexArea.substring(recPos+INDEX_DATA_POINTER_OFFSET,
              recPos+INDEX_DATA_POINTER_OFFSET+INDEX_DATA_POINTER_SIZE_BYTES);
            curDataPtr = Integer.parseInt(strCurDataPtr.trim());
  
            strCurRecCapacity = strIndexArea.substring(recPos+INDEX_DATA_RECORD_CAPACITY_OFFSET,
              recPos+INDEX_DATA_RECORD_CAPACITY_OFFSET+INDEX_DATA_RECORD_CAPACITY_SIZE_BYTES);
            curRecCapacity = Integer.parseInt(strCurRecCapacity.trim());
  
            // If the current record isn't the last one in an active index
            //
            if(i != index_record_total)
            {
              // swap with the last index record
              int lastRecPos = index_record_total * FILE_INDEX_ENTRY_SIZE_BYTES;
              String lastRecord = strIndexArea.substring(lastRecPos,
                lastRecPos+FILE_INDEX_ENTRY_SIZE_BYTES);
  
              // Update header record to flag an update
              //
              file_setFileUpdateInProgressFlag(true);
  
              // The last record's text is copied unchanged, including its update flag.
              file_writeCPIndexRecord(i, lastRecord);
            }
            // The freed slot keeps the deleted record's data pointer and capacity with length 0,
            // so file_findEmptyIndexRecord can reuse that space.
            file_writeCPIndexRecord(index_record_total, ' ' , 0, curDataPtr, 0, curRecCapacity);
            // This writes the decremented total and resets the flag. When the deleted record was
            // already last, no flag was raised before this write.
            file_writeCPHeaderInfo(false);
            
            Logger.log(this, "Deleted CPInfo with cp ID: " + cpId + " instance ID: " + cpInfo.getInstanceId() + ", queueID: " + cpInfo.getQueueId() + " and key ID: " + cpInfo.getKeyId(), 3);
  
            break;
          }
          recPos+=FILE_INDEX_ENTRY_SIZE_BYTES;
        }
      }
      catch(Exception e)
      {
        ProcessorUtil.logException("CPFileDB.file_deleteCPInfo", "Exception occurred during record delete from " + "Checkpoint Store. " + e.getMessage() + " : " + ProcessorUtil.getStackTrace(e));
        throw e;
      }
      finally
      {
        Logger.log(this, "Releasing lock " + lock + ". cp ID: " + cpId_to_delete + " instance ID: " + cpInfo.getInstanceId() + ", queueID: " + cpInfo.getQueueId() + " and key ID: " + cpInfo.getKeyId(), 3);
        file_done();
      }
    }
    return;
  }


  /**
   * Fetches checkpoint match for the supplied queue_id and key_id
   * 
   * 1. Checkpoint Store workflow
   * 
   * 2. Read header record. The first 31 bytes of the file are expected
   *    to contain the following information as fixed length character strings
   *    - index_record_capacity (10 bytes)
   *    - index_record_total (10 bytes)
   *    - next_data_area_ptr (10 bytes)
   *    - file_update_in_progress (1 byte)
   *    Note: index_record_capacity gives us the number of 52 byte index_records 
   *    following the header record. Each of these 52 length records contain the
   *    following fields as fixed length character strings
   *    - queue_id (1 byte)
   *    - key_id (20 bytes)
   *    - data_pointer (10 bytes)
   *    - data_record_length (10 bytes)
   *    - data_record_capacity (10 bytes)
   *    - index_record_update_in_progress (1 byte)
   *
   * 3. Read the index_record_total number of index records to find a match
   *    for the supplied CPInfo and retrieve the data_pointer and data_record_length
   *    to find the actual data for the CPInfo
   *
   * 4. Read the data for the length of data_record_length from location
   *    header record (31 bytes) +  current_index_record_capacity * length of each index
   *    record (52 bytes) + data_pointer.
   * 5. The data read will be in the following format 
   *      [CHECKPOINT_SEQ_NUM_KEY, Integer.toString(cpInfo.getCheckPointSeqNum())],
   *      [INSTANCE_ID_KEY, instanceID] if the current cp is in the ready state.
   *      [JOB_PROPERTIES_KEY, properties] and/or [CP_PROPERTIES_KEY, properties]
   * 6. Return when a match is found.
   * 
   *     At this point, the way concurrency has been handled is for ALL
   *     fetch operations to lock the checkpoint file using a non-blocking file lock
   */
  public synchronized CheckpointInfo file_fetchCPInfo(String queueId, String keyId) throws Exception
  {
    CheckpointInfo cpInfo = null;

    // A null queueId or keyId returns null without touching the file.
    if(queueId != null
       &&
       keyId != null)
    {
      String cpId = null;
      String cpId_to_fetch = (queueId + keyId).trim();
      char charQueueId = queueId.charAt(0);
      // A non-numeric keyId throws NumberFormatException here, before the file is opened or
      // locked.
      long longKeyId = Long.parseLong(keyId);

      if(Logger.isEnabled(1))
      {
        Logger.log(this, "Trying to fetch CPInfo for CP ID: " + cpId_to_fetch + " queueID: " + queueId + " and key ID: " + keyId, 1);
      }
      try
      {
        file_setup(false);

        file_readIndexArea();

        int recPos = 0;

        for(int i = 0; i < index_record_total; i++)
        {
          // Each record of the index area
          //
          cpId = (strIndexArea.charAt(recPos+INDEX_QUEUE_ID_OFFSET) + strIndexArea.substring(recPos+INDEX_KEY_ID_OFFSET,
            recPos+INDEX_KEY_ID_OFFSET+INDEX_KEY_ID_SIZE_BYTES)).trim();

          // Same CP ID rule as in file_deleteCPInfo: queue character then key digits, with padding
          // trimmed.
          if(cpId_to_fetch.equals(cpId))
          {
              String strDataPtr = strIndexArea.substring(recPos+INDEX_DATA_POINTER_OFFSET,
                recPos+INDEX_DATA_POINTER_OFFSET+INDEX_DATA_POINTER_SIZE_BYTES);

              int dataPtr = Integer.parseInt(strDataPtr.trim());

              String strRecLength = strIndexArea.substring(recPos+INDEX_DATA_RECORD_SIZE_OFFSET,
                recPos+INDEX_DATA_RECORD_SIZE_OFFSET+INDEX_DATA_RECORD_SIZE_BYTES);

              int recLength = Integer.parseInt(strRecLength.trim());

              char chRecUpdateInProgress = strIndexArea.charAt(recPos+INDEX_UPDATE_IN_PROGRESS_OFFSET);
              boolean bRecUpdateInProgress = chRecUpdateInProgress == 'Y';

            cpInfo = file_populateCPInfo(charQueueId, longKeyId,
              dataPtr, recLength, bRecUpdateInProgress);
            Logger.log(this, "Fetched CPInfo with CP ID: " + cpId + " instance ID: " + cpInfo.getInstanceId() + " queueID: " + cpInfo.getQueueId() + " and key ID: " + cpInfo.getKeyId(), 3);
            // Returning inside try still runs finally, so the lock is released and the channel
            // closed.
            return cpInfo;
          }
          recPos += FILE_INDEX_ENTRY_SIZE_BYTES;
        }
      }
      catch(Exception e)
      {
        ProcessorUtil.logException("CPFileDB.file_fetchCPInfo", "Exception occurred during fetch from " + "Checkpoint Store. " + e.getMessage() + " : " + ProcessorUtil.getStackTrace(e));
        throw e;
      } 
      finally
      {
        Logger.log(this, "Releasing lock " + lock + " with CP ID: " + cpId_to_fetch, 3);
        file_done();
      }
    }
    return null;
  }
  
  /**
   * Reads a data record and populates a CPInfo from it.
   * The data read will be a serialized map in the following format 
   *      [CHECKPOINT_SEQ_NUM_KEY, Integer.toString(cpInfo.getCheckPointSeqNum())],
   *      [INSTANCE_ID_KEY, instanceID] if the current cp is in the ready state.
   *      [JOB_PROPERTIES_KEY, properties] and/or [CP_PROPERTIES_KEY, properties]
   *      
   * @param queueId the queue id
   * @param keyId   the key id
   * @param dataPtr the data ptr
   * @param recLength the length of the data record
   * @param bRecUpdateInProgress  whether the record update is in prog
   * @return The populated cp info
   * @throws java.lang.Exception
   */
  private CheckpointInfo file_populateCPInfo(char queueId, long keyId,
    int dataPtr, int recLength, boolean bRecUpdateInProgress) throws Exception
  {
    CheckpointInfo cpInfo = new CheckpointInfo();
    cpInfo.setQueueId(queueId+"");
    cpInfo.setKeyId(keyId);
    cpInfo.setRecUpdateInProgress(bRecUpdateInProgress);

    ByteBuffer dataBuf = ByteBuffer.allocate(recLength);
    // Data pointers are relative to the data area, which starts after the header and the whole
    // index area. With capacity 200 and dataPtr 4096 the record is read from 31 + 10400 + 4096 =
    // 14527.
    int dataPos = FILE_HEADER_ENTRY_SIZE_BYTES +
                  (index_record_capacity * FILE_INDEX_ENTRY_SIZE_BYTES) +
                  dataPtr;
    channel.read(dataBuf, dataPos);
    dataBuf.flip();
    byte [] byteData = dataBuf.array();

    Map<String, Object> map = new HashMap<String, Object>();
    if(byteData != null)
    {
      // Deserialization is limited to HashMap and String. Any other class in a record, such as a
      // non-String property value, fails with InvalidClassException.
      ObjectInputStream ois = file_createMapInputStream(
            new ByteArrayInputStream(byteData));

      map = (Map) ois.readObject();
      ois.close();
    }
    String checkPointSeqNumStr = (String) map.get(CHECKPOINT_SEQ_NUM_KEY);
    if(checkPointSeqNumStr != null)
    {
      cpInfo.setCheckPointSeqNum(Integer.parseInt(checkPointSeqNumStr));
    }
    String instanceIdStr = (String) map.get(INSTANCE_ID_KEY);
    cpInfo.setInstanceId(instanceIdStr);

    // Load the job properties from the data read
    //
    Properties tempProps = null;
    Map<String, Object> hm = (Map) map.get(JOB_PROPERTIES_KEY);
    // An empty stored map comes back as null properties, the same as a missing one.
    if(hm != null
       &&
       !hm.isEmpty())
    {
      tempProps = new Properties();
      tempProps.putAll(hm);
    }
    cpInfo.setJobProperties(tempProps);

    // Load the cp specific properties from the data read
    //
    tempProps = null;
    hm = (Map) map.get(CP_PROPERTIES_KEY);
    if(hm != null
       &&
       !hm.isEmpty())
    {
      tempProps = new Properties();
      tempProps.putAll(hm);
    }
    cpInfo.setCPSpecificProperties(tempProps);

    String timeStr = (String) map.get(CHECKPOINT_UPDATE_TIME_KEY);
    if(timeStr != null)
    {
      cpInfo.setCheckpointUpdateTime(Long.parseLong(timeStr));
    }
    timeStr = (String) map.get(MESSAGE_SENT_TIME_KEY);
    if(timeStr != null)
    {
      cpInfo.setMessageSentTime(Long.parseLong(timeStr));
    }
    // Populating information from the file means
    // these entries existed in the CPStore
    //
    cpInfo.setCheckPointExistsInCPStore(true);

    if(Logger.isEnabled(1))
    {
      Logger.log(this, "Populated CPInfo with CP ID: " + cpInfo.getCPId() + " instance ID: " + cpInfo.getInstanceId() + " queueID: " + cpInfo.getQueueId() + " and key ID: " + cpInfo.getKeyId(), 1);
    }
    return cpInfo;
  }

  /**
   * Creates an object stream that only resolves the classes written by
   * file_createByteDataFromCPInfo (maps of strings).
   *
   * @param in the serialized data record
   * @return the object stream
   * @throws IOException
   */
  private static ObjectInputStream file_createMapInputStream(InputStream in) throws IOException
  {
    return new ObjectInputStream(in)
    {
      protected Class<?> resolveClass(ObjectStreamClass desc)
        throws IOException, ClassNotFoundException
      {
        String name = desc.getName();
        // A record written by file_createByteDataFromCPInfo needs only HashMap and String, as long
        // as property keys and values are strings.
        if(!HashMap.class.getName().equals(name)
           &&
           !String.class.getName().equals(name))
        {
          throw new InvalidClassException(name, "Unexpected class in checkpoint record");
        }
        return super.resolveClass(desc);
      }
    };
  }

  /**
   * Reads the header info for the CP Store file and updates the global
   * HEADER level values indicating the current index_record_capacity and the
   * current total index_record_total
   * 
   * 1. Checkpoint Store workflow
   * 
   * 2. Read header record.
   *
   * @return The total active index records
   * @throws Exception
   */
  private long file_readCPHeaderInfo() throws Exception
  {
    // Fields are zeroed first, so an empty or closed file reads as capacity 0 and total 0, which
    // makes file_resetIfEmpty recreate it.
    index_record_capacity = 0;
    index_record_total = 0;
    next_data_area_ptr = 0;
    bFile_update_in_progress = false;
    long fileSize = 0;
    if(channel.isOpen())
    {
      fileSize = channel.size();
    }
    if(fileSize > 0)
    {
      ByteBuffer byteBuf = ByteBuffer.allocate(FILE_HEADER_ENTRY_SIZE_BYTES);
      long bytesRead = channel.read(byteBuf, 0);
      if(bytesRead != FILE_HEADER_ENTRY_SIZE_BYTES)
      {
        String err = "An unexpected error (invalid length) " + "occured trying to read header area from Checkpoint Store file:";
        ProcessorUtil.logException("CPFileDB.file_readCPHeaderInfo", err);
        throw new Exception(err);
      }
 
      String strHeaderArea = new String(byteBuf.array(),"UTF-8");
      // The end index equals the size only because this field starts at offset 0.
      String str = strHeaderArea.substring(HEADER_INDEX_CAPACITY_OFFSET, 
        HEADER_INDEX_CAPACITY_SIZE_BYTES);
        index_record_capacity = Integer.parseInt(str.trim());

      str = strHeaderArea.substring(HEADER_INDEX_TOTAL_OFFSET, 
        HEADER_INDEX_TOTAL_OFFSET+HEADER_INDEX_TOTAL_SIZE_BYTES);
        index_record_total = Integer.parseInt(str.trim());

      str = strHeaderArea.substring(HEADER_DATA_POINTER_OFFSET, 
        HEADER_DATA_POINTER_OFFSET+HEADER_DATA_POINTER_SIZE_BYTES);
      // Held as a long but parsed as an int, so values beyond int range can't be read back.
      next_data_area_ptr = Integer.parseInt(str.trim());

      str = strHeaderArea.substring(HEADER_UPDATE_IN_PROGRESS_OFFSET, 
        HEADER_UPDATE_IN_PROGRESS_OFFSET + HEADER_UPDATE_IN_PROGRESS_SIZE_BYTES);
        // Only an exact Y counts as an update in progress.
        bFile_update_in_progress = "Y".equals(str.trim());
    }
    if(Logger.isEnabled(1))
    {
      Logger.log(this, "Read CP Header Info. Total records: " + index_record_total, 1);
    }
    return index_record_total;
  }

  /**
   * Writes the header info to the checkpoint store file
   * 
   * @param bUpdateInProgress flag indicating the file has an update in progress
   * @throws IOException
   */
  private int file_writeCPHeaderInfo(boolean bUpdateInProgress) throws IOException
  {
    int count = 0;
    if(channel.isOpen())
    {
      ByteBuffer headerBuf = ByteBuffer.allocate(FILE_HEADER_ENTRY_SIZE_BYTES);
      headerBuf.clear();

      StringBuffer buf = new StringBuffer();

      // Write the index_record_capacity
      //
      String str = index_record_capacity+"";
      // Each value is left-justified and padded to 10 characters; a longer value makes substring
      // throw StringIndexOutOfBoundsException. For example, capacity 201 is written as "201"
      // followed by 7 blanks.
      buf.append(str).append(blanks.substring(0,(HEADER_INDEX_CAPACITY_SIZE_BYTES-str.length())));

      // Write the index_record_total
      //
      str = index_record_total+"";
      buf.append(str).append(blanks.substring(0,(HEADER_INDEX_TOTAL_SIZE_BYTES-str.length())));

      // Write the next_data_area_ptr (this is the next empty area that can be used to write into the data area portion of the file)
      //
        str = next_data_area_ptr+"";
      buf.append(str).append(blanks.substring(0,(HEADER_DATA_POINTER_SIZE_BYTES-str.length())));

      // Write the file update in progress flag
      //
      buf.append((bUpdateInProgress?"Y":"N"));

      headerBuf = ByteBuffer.wrap(buf.toString().getBytes("UTF-8"));

      // flip() on a fresh wrap sets the limit to 0, and the limit call restores the full 31 bytes.
      headerBuf.flip();
      headerBuf.limit(FILE_HEADER_ENTRY_SIZE_BYTES);

      while(headerBuf.hasRemaining())
      {
        // count keeps only the last write's result.
        count = channel.write(headerBuf, 0);
      }
      channel.force(true);
    }
    if(Logger.isEnabled(1))
    {
      Logger.log(this, "Wrote " + count + "bytes into CP header info.", 1);
    }

    return count;
  }

  /**
   * Sets the update_in_progress_flag in the header to flag 
   * the fact that an update to the cpStore is in progress
   * @param bUpdateInProgress true to set or false to reset update in progress
   * @throws IOException
   */
  private void file_setFileUpdateInProgressFlag(boolean bUpdateInProgress) throws IOException
  {
    // The field is set along with the byte at offset 30. file_updateCPInfo uses the field to
    // decide whether the header must be rewritten.
    bFile_update_in_progress = bUpdateInProgress;

    ByteBuffer buf = ByteBuffer.allocate(HEADER_UPDATE_IN_PROGRESS_SIZE_BYTES);
    buf.clear();
    String YorN = (bUpdateInProgress?"Y":"N");
    buf = ByteBuffer.wrap(YorN.getBytes("UTF-8"));
    buf.flip();
    buf.limit(HEADER_UPDATE_IN_PROGRESS_SIZE_BYTES);

    while(buf.hasRemaining())
    {
      channel.write(buf, HEADER_UPDATE_IN_PROGRESS_OFFSET);
    }
    channel.force(true);

    if(Logger.isEnabled(1))
    {
      Logger.log(this, "Complete setting file update in progress flag " + "to " + bUpdateInProgress, 1);
    }
  }

  /**
   * Sets the record_update_in_progress_flag for the given record index
   * @param rec_index the index of the record to be flagged for update status
   * @param bUpdateInProgress true to set or false to reset update in progress
   * @throws IOException
   */
  private void file_setRecordUpdateInProgressFlag(int rec_index, boolean bUpdateInProgress) throws IOException
  {
    ByteBuffer buf = ByteBuffer.allocate(INDEX_UPDATE_IN_PROGRESS_SIZE_BYTES);
    buf.clear();
    String YorN = (bUpdateInProgress?"Y":"N");
    buf = ByteBuffer.wrap(YorN.getBytes("UTF-8"));
    buf.flip();
    buf.limit(INDEX_UPDATE_IN_PROGRESS_SIZE_BYTES);

    while(buf.hasRemaining())
    {
      // This is the offset of the flag byte: 31 + rec_index * 52 + 51. Record 0 gives 82 and
      // record 1 gives 134, matching the layout above.
      channel.write(buf, FILE_HEADER_ENTRY_SIZE_BYTES + (rec_index*FILE_INDEX_ENTRY_SIZE_BYTES)+INDEX_UPDATE_IN_PROGRESS_OFFSET);
    }
    channel.force(true);
    if(Logger.isEnabled(1))
    {
      Logger.log(this, "Completed setting record update in progress flag to " + bUpdateInProgress, 1);
    }

    return;
  }

  /**
   * Obtains a channel and lock on the cPStore file and returns true if an update is in progress
   *    
   * @return true of file_update_in_progress as per the header record or false
   * @throws Exception
   */
  public synchronized boolean file_isUpdateInProgress() throws Exception
  {
    try
    {
      file_setup(false);
      file_readCPHeaderInfo();
    }
    catch(Exception e)
    {
      throw e;
    }
    finally
    {
      Logger.log(this, "Releasing lock " + lock
          + " after checking isUpdateInProgress." + bFile_update_in_progress, 3);
      file_done();
    }
    return bFile_update_in_progress;
  }


  /**
   * Writes an index record using the following values
   * 
   * @param rec_index index of the record being written to
   * @param queue_id queue id
   * @param key_id key id
   * @param data_ptr Current data pointer
   * @param rec_length  Current record length 
   * @param rec_capacity Current record capacity
   * @throws Exception
   */
  private int file_writeCPIndexRecord(int rec_index, char queue_id, long key_id,
    int data_ptr, int rec_length, int rec_capacity) throws Exception
  {
    int count = file_writeCPIndexRecord(rec_index,
                                     queue_id,
                                     key_id,
                                     data_ptr,
                                     rec_length,
                                     rec_capacity,
                                     false);
    return count;
  }

  /**
   * Writes an index record using the following values
   * @param rec_index index of the record being written to
   * @param queue_id queue id
   * @param key_id key id
   * @param data_ptr Current data pointer
   * @param rec_length  Current record length 
   * @param rec_capacity Current record capacity
   * @param bRecordUpdateInProgress if this record has an update in progress
   * @throws Exception
   */
  private int file_writeCPIndexRecord(int rec_index, char queue_id, long key_id,
    int data_ptr, int rec_length, int rec_capacity,
    boolean bRecordUpdateInProgress) throws Exception
  {
    StringBuffer buf = new StringBuffer();

    // Write the Queue ID CHAR(1)
    buf.append(queue_id);

    // Write the Key ID CHAR(20)
    String str = Long.toString(key_id);
    // Key ids take up to 20 characters (a negative long has at most 20) and the other numbers up
    // to 10. Longer text makes the padding substring throw.
    buf.append(str).append(blanks.substring(0,(INDEX_KEY_ID_SIZE_BYTES-str.length())));

    // Write the Data Pointer CHAR(10)
    str = Integer.toString(data_ptr);
    buf.append(str).append(blanks.substring(0,(INDEX_DATA_POINTER_SIZE_BYTES-str.length())));

    // Write the Data Record length CHAR(10)
    str = Integer.toString(rec_length);
    buf.append(str).append(blanks.substring(0,(INDEX_DATA_RECORD_SIZE_BYTES-str.length())));

    // Write the Data Record capacity CHAR(10)
    str = Integer.toString(rec_capacity);
    buf.append(str).append(blanks.substring(0,(INDEX_DATA_RECORD_CAPACITY_SIZE_BYTES-str.length())));

    // Write the update in progress flag CHAR(1)
    buf.append((bRecordUpdateInProgress?"Y":"N"));

    int count = file_writeCPIndexRecord(rec_index, buf.toString());

    if(Logger.isEnabled(1))
    {
      Logger.log(this, "Completed writing CP index record with " + count + "bytes", 1);
    }

    return count;
  }

  /**
   * Writes an index record using the passed in record as is (fixed length)
   * 
   * @param rec_index index of the record being written to
   * @param indexRec the index record to be written
   * @throws Exception
   */
  private int file_writeCPIndexRecord(int rec_index, String indexRec) throws Exception
  {
    int count = 0;

    if(channel.isOpen())
    {
      // The check counts characters, so it matches the on-disk size only for single-byte text.
      if(indexRec.length() != FILE_INDEX_ENTRY_SIZE_BYTES)
      {
        String err = "An unexpected error (invalid length) occured " + "trying to write index area in Checkpoint Store file:";
        ProcessorUtil.logException("CPFileDB.file_writeCPIndexArea", err);
        throw new Exception(err);
      }
      
      ByteBuffer indexRecBuf = ByteBuffer.allocate(FILE_INDEX_ENTRY_SIZE_BYTES);
      indexRecBuf.clear();
      indexRecBuf.limit(FILE_INDEX_ENTRY_SIZE_BYTES);

      indexRecBuf = ByteBuffer.wrap(indexRec.getBytes("UTF-8"));


      indexRecBuf.flip();
      indexRecBuf.limit(FILE_INDEX_ENTRY_SIZE_BYTES);

      while(indexRecBuf.hasRemaining())
      {
        // Record n starts at 31 + n * 52; record 199, the last default one, starts at 10379.
        count = channel.write(indexRecBuf, (FILE_HEADER_ENTRY_SIZE_BYTES + (rec_index * FILE_INDEX_ENTRY_SIZE_BYTES)));
      }
      channel.force(true);
    }
    if(Logger.isEnabled(1))
    {
      Logger.log(this, "Completed writing CP index record with " + count + "bytes into " + rec_index + " indexRec: " + indexRec, 1);
    }
    return count;
  }

  /**
   * Grows the index area by one index record. The whole data area is moved
   * one index record length towards the end of the file, block by block
   * starting from its end, and an empty index record is written into the
   * freed space. Data record pointers are relative to the start of the data
   * area and so stay valid.
   * 
   * @throws Exception
   */
  private void file_allocateNewIndexRecord() throws Exception
  {
    ByteBuffer tempBuf = ByteBuffer.allocate(MINIMUM_DATA_RECORD_SIZE_BYTES);

    // The copy starts at the first byte past the used data area, and each pass steps back by
    // byte_count before reading. With capacity 200 and next_data_area_ptr 10000 the start is 31 +
    // 10400 + 10000 = 20431.
    long dataPtr = FILE_HEADER_ENTRY_SIZE_BYTES + (index_record_capacity * FILE_INDEX_ENTRY_SIZE_BYTES) + next_data_area_ptr;

    // Read and write from the bottom of the file upwards
    //
    long bytes_remaining = next_data_area_ptr;
    int byte_count = tempBuf.capacity();
    // The copy runs backwards from the end because each target lies 52 bytes above its source;
    // copying forwards would overwrite bytes not yet moved. With next_data_area_ptr 10000 the
    // chunks are 4096, 4096 and 1808 bytes.
    while(bytes_remaining > 0)
    {
      if(bytes_remaining < MINIMUM_DATA_RECORD_SIZE_BYTES)
      {
        tempBuf = ByteBuffer.allocate((int)bytes_remaining);
        byte_count = (int)bytes_remaining;
      }
      tempBuf.clear();
        dataPtr = dataPtr - byte_count;
      channel.read(tempBuf, dataPtr);
      tempBuf.flip();
      tempBuf.limit(byte_count);
      while(tempBuf.hasRemaining())
      {
        channel.write(tempBuf, dataPtr + FILE_INDEX_ENTRY_SIZE_BYTES);
      }
      bytes_remaining = bytes_remaining - byte_count;
    }

    // add the new record to the index_record_capacity
    //
    index_record_capacity++;

    // The header is written with the flag Y and the grown capacity before the new index record, so
    // a growth that stops part way is visible in the header.
    file_writeCPHeaderInfo(true);
    // The new record lands at the old start of the data area, which now holds only a stale copy of
    // bytes already moved up. Existing index records keep their positions, so record indexes held
    // by callers and the cached strIndexArea still line up.
    file_writeCPIndexRecord(index_record_capacity-1, ' ', 0, -1, 0, 0);
    channel.force(true);
    if(Logger.isEnabled(1))
    {
      Logger.log(this, "Allocated new CP index record with " + index_record_capacity, 1);
    }
  }

  /**
   * Release the lock and close the channel on the checkpoint file 
   */
  public synchronized void file_done()
  {
    try
    {
      // lock is cleared only on a successful release. Closing the channel below releases it
      // anyway, and the next file_setup then sees it as invalid.
      if (lock != null && lock.isValid())
      {
        lock.release();
        Logger.log(this, "Lock " + lock + " released successfully.", 3);
        lock = null;
      }
    } 
    catch (Exception e)
    {
      Logger.log(this, "Exception while releasing the checkpoint file lock" + lock, 3);
      Logger.log(this, e, 3);
    }
    try 
    {
      // Closing after every operation means no handle stays open between calls. A null channel
      // ends up in the catch below and is only logged.
      channel.close(); 
      Logger.log(this, "Channel " + channel + " closed successfully.", 3);
    }
    catch (Exception e)
    {
      Logger.log(this, "Exception while closing checkpoint file channel", 3);
      Logger.log(this, e, 3);
    }
  }

  /**
   * Serializes the checkpoint data into the bytes stored in the checkpoint store.
   * 
   * @param cpInfo The Checkpoint Info object.
   */
  private byte[] file_createByteDataFromCPInfo(CheckpointInfo cpInfo)
                                               throws Exception
  {
    byte[] propBytes = null;
    Map<String, Object> dataProps = new HashMap<String, Object>();
    dataProps.put(CHECKPOINT_SEQ_NUM_KEY,
                  Integer.toString(cpInfo.getCheckPointSeqNum()));

    // The instance ID is only stored if it is set
    //
    String instanceId = cpInfo.getInstanceId();
    // An absent instance ID is stored as no entry and reads back as null;
    // file_updateCPInfoInstanceID relies on this to clear it.
    if(instanceId != null)
    {
      dataProps.put(INSTANCE_ID_KEY, instanceId);
    }
    long time = cpInfo.getMessageSentTime();
    // Times are stored as decimal strings, and a sent time of 0 or less is left out.
    if(time > 0)
    {
      dataProps.put(MESSAGE_SENT_TIME_KEY, Long.toString(time));
    }

    // The update time is taken at serialization and written back to cpInfo, so the caller sees the
    // stored value.
    time = new Date().getTime();
    dataProps.put(CHECKPOINT_UPDATE_TIME_KEY, Long.toString(time));
    cpInfo.setCheckpointUpdateTime(time);

    // First set the job properties if any exists
    //
    Properties props = cpInfo.getJobProperties();
    if(props != null)
    {
      Map<String, Object> jobMap = new HashMap<String, Object>();
      jobMap = loadMapFromProperties(props);
      dataProps.put(JOB_PROPERTIES_KEY, jobMap);
    }
    // Now set the CP Specific properties if any exists
    //
    props = cpInfo.getCPSpecificProperties();
    if(props != null)
    {
      Map<String, Object> cpMap = new HashMap<String, Object>();
      cpMap = loadMapFromProperties(props);
      dataProps.put(CP_PROPERTIES_KEY, cpMap);
    }

    // Now write the entire map to bytes
    //
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream objOstream = new ObjectOutputStream(baos);
    objOstream.writeObject(dataProps);
    objOstream.flush();
    objOstream.close();  
    propBytes = baos.toByteArray();
    
    return propBytes;
  }

  /**
   * Returns a HashMap created from the passed in properties object.
   * @param props The properties for which a map needs to be created.
   * @return Map the created map.
   */
  private Map<String, Object> loadMapFromProperties(Properties props) 
  {
    Map<String, Object> hm = null;
    if(props != null)
    {
      String key = null;
      Object value = null;
      hm = new HashMap<String, Object>();
      // entrySet covers only entries set directly, not the defaults of the Properties. Keys must
      // be Strings or the cast throws ClassCastException.
      Set set = props.entrySet();
      Iterator i = set.iterator();
      while(i.hasNext())
      {
        Map.Entry me = (Map.Entry)i.next();
        key = (String)me.getKey();
        value = me.getValue();
        hm.put(key, value);
      }
    }
    return hm;
  }

  /**
   * Parses instance ID to get node name which is the prelude to the first '.'.
   * Example, for nodeName1.ESCluster/sub-component5.job42, nodeName1 is 
   * node name. Another example, for nodeName2.ess-server, nodeName2 is 
   * node name. Another example, for nodeName2, nodeName2 is the only token so 
   * parse does not happen and returns nodeName2 only
   * @param instanceId The instance ID to parse.
   * @return node name
   */
  private String getNodeName(String instanceId)
  {
    String nodeName = null;
    
    if(instanceId != null)
    {
      int periodPos = instanceId.indexOf('.');
      
      if(periodPos != -1)
      {
        nodeName = instanceId.substring(0,periodPos);
      }
      else
      {
        nodeName = instanceId; 
      }
    }
    return nodeName;
  }
  
  public void debugSleepSome(CheckpointInfo cpInfo)
  {
    // For debugging purpose
    String queueID = cpInfo.getQueueId();
    String processor = null;
    if ("J".equalsIgnoreCase(queueID))
    {
       processor =  "BurstingJobProcessor/BurstingDataProcessor";
    }
    else if ("R".equalsIgnoreCase(queueID))
    {
       processor = "BurstingReportProcessor";
    }
    else if ("D".equalsIgnoreCase(queueID))
    {
       processor = "BurstingDeliveryProcessor";
    }
    else
    {
      processor = "Unknown Processor";
    }

    try
    {
      System.out.println("Sleeping..." + processor + " at " + cpInfo.getCheckPointSeqNum());
      Properties props = cpInfo.getCPSpecificProperties();
        if (props != null)
      {
        Enumeration e = props.propertyNames();
        for (int i = 0; e.hasMoreElements(); )
        {
          if (i==0)
          {
            System.out.println("  cpSpecificProperties =");
          }
          i++;
          String key= (String)e.nextElement();
            System.out.println("    "+i+") " + key + " -- "+props.getProperty(key));
        }
      }
      // sleep is static and pauses the current thread for sleepSeconds, 5 by default.
      Thread.currentThread().sleep(sleepSeconds * 1000);
    }
    catch (Exception ie){}
  }
}
