/*
 * Keeps a list of rows that spills to temp files past a row limit, and sorts it by external merge
 * sort when it no longer fits. The limit is computed on the first add from the row's column count.
 * Whenever the in-memory part exceeds it, those rows are appended to a start file and cleared.
 * Once the total exceeds the limit, get reads rows from a file in order. sort splits the rows into
 * sorted chunk files and merges them through a priority queue of CustomObjectInputstream. close
 * deletes every temp file the list still holds.
 */
package oracle.xdo.das.excel.impl.collection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.PriorityQueue;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.das.excel.RowData;
import oracle.xdo.das.excel.exception.ScalableArrayOperationException;
import oracle.xdo.das.excel.impl.RowDataImp;
import oracle.xdo.das.excel.impl.TableDataImp;
import oracle.xdo.servlet.TemporaryStorage;

public class ScalableArrayList extends ArrayList<RowData>
{
	private static final long serialVersionUID = 8582052764154354422L;
	private  ScalableOperationProperties properties = new ScalableOperationProperties();
    private boolean calcObjectLimit = true;
    /**
     * Total rows added, including rows already written to the start file; super.size() counts only
     * rows held in memory.
     */
    private int size = 0;
    File startFile = null;
    RandomAccessFile startFileRAF = null;
    BufferedWriter writer = null;
    BufferedReader reader = null;
    int cursor = -1;
    ArrayList<File> sortFiles = null;
    File sortResultFile = null;
    RandomAccessFile sortResultFileRAF = null;
    /**
     * True until the first file-backed get, which flushes the in-memory rows into the start file
     * once.
     */
    private boolean callWrite = true;
    private TableDataImp parent;
    /**
     * Row count of each file in sortFiles, at the same index.
     */
    private ArrayList<Integer> objectCount;
    private static String tmpDir = TemporaryStorage.getTempDirectory();
    
    public ScalableArrayList(TableDataImp imp) throws ScalableArrayOperationException
    {
        super();
        this.parent = imp;
         // The start file and its writer are opened at once, so each list creates a temp file even
         // if it never spills.
         startFile = createTempFile("list", "dat");
         startFileRAF = getRAF(startFile);
         writer = getObjectWriter(startFile);
    }
    
    public int getObjectLimit()
    {
        return properties.getMaxRowsInMemory();
    }
    
    public void setObjectLimit(int objectLimit)
    {
        properties.setMaxRowsInMemory(objectLimit);
    }

    public boolean add(RowData e)
    {
        // On the first add the limit becomes getMaxMemory() / (cols * 255 * 2). With the default
        // 524288000 and 10 columns that is 524288000 / 5100 = 102801 rows.
        if(calcObjectLimit)
        {
            int cols = e.getRowData().length;
            properties.setMaxRowsInMemory(ScalableOperationProperties.getMaxMemory()/((cols * 255) * 2));
            calcObjectLimit = false;
        }			
        // Rows spill only once memory holds more than the limit, so up to limit + 1 rows stay in
        // memory before a write.
        if(super.size() > properties.getMaxRowsInMemory())
        {
            writeToFile();
        }
        size++;
        return super.add(e);
    }
        
    /**
     * Appends each in-memory row's toBuffer string to the current writer in list order, and clears
     * memory only after all are written. An IOException ends with ScalableArrayOperationException
     * and leaves the list uncleared.
     */
    private void writeToFile() throws ScalableArrayOperationException
    {
        RowData p = null;
        String msg = null;
        int i = 0;

        while(i < super.size())
        {
           try
           {
               p = super.get(i);
               writer.write(p.toBuffer().toString());
               writer.flush();
               p = null;
               parent.getExcelTimeout().checkTimeout();
               i++;
           }
          catch(IOException e)
          {
             msg = "Get IOException while writing row to file in ScalableArrayList";
             Logger.log(msg, 4);
             throw new ScalableArrayOperationException(msg, e);
          }
    }
    super.clear();
}

  /**
   * Reports all rows, not just those in memory.
   */
  public int size()
  {
      return size;
  }
  
  public RowData get(int index)
  {
      // While the total fits the limit, every row is still in memory and the index is used
      // directly.
      if(size <= properties.getMaxRowsInMemory())
      {
        return super.get(index);
    }
    else
    {
        // The first file-backed call flushes the remaining memory rows and rewinds the start file.
        if(callWrite)
        {
            done();
            callWrite = false;
        }
        if(reader == null)
            getObjectReader(startFileRAF);
        // The index is not used on this path: each call returns the next line of the current file.
        // Callers therefore read in order from index 0 and call reset to start again.
        return readObject();
    }
}

private RandomAccessFile getRAF(File file)
{
    try
    {
        return new RandomAccessFile(file, "rw");
    }
    catch(FileNotFoundException e)
    {
        String msg = "Exception while getting random access file object in ScalableArrayList";
        Logger.log(msg, 4);
        throw new ScalableArrayOperationException(msg, e);
    }
}

private RowData readObject()
{
    try
    {
        // Returns null when readLine fails with an IOException.
        return RowDataImp.getRowDataImpFromString(reader.readLine(), parent);
    }
    catch(IOException e)
    {
        return null;
    }
}


private void getObjectReader(RandomAccessFile raf)
{
    try
    {
        reader = new BufferedReader(new FileReader(raf.getFD()));
    }
    catch(IOException e)
    {
        String msg = "IOException while getting buffered reader in ScalableArrayList";
        Logger.log(msg, 4);
        throw new ScalableArrayOperationException(msg, e);
    }
}


private void reset(RandomAccessFile raf)
{
    if (raf==null)
        return;
    try
    {
        raf.seek(0L);
    }
    catch(IOException e)
    {
        String msg = "Exception while reset of random access file in ScalableArrayList";
        Logger.log(msg, 4);
        throw new ScalableArrayOperationException(msg, e);
    }

}

/**
 * Rewinds the files and, if a reader exists, replaces it with a fresh one on the sorted result, or
 * else on the start file. Seeking alone would not discard text the old BufferedReader had already
 * buffered.
 */
public void reset()
{
    if(null != startFileRAF)
        reset(startFileRAF);
    if(sortResultFile != null)
        reset(sortResultFileRAF);
    if(reader != null)
        getObjectReader(sortResultFileRAF != null ? sortResultFileRAF : startFileRAF);
}

public void sort(Comparator<? super RowData> c)
{
    if(size <= properties.getMaxRowsInMemory())
    {
        super.sort(c);
    }
    else
    {
        sortFiles = new ArrayList<File>(10);
        objectCount = new ArrayList<Integer>(10);
        super.ensureCapacity(10000);
        File f = null;
        int fileCounter = 0;
        int i = 0;
        // Reads every row back in order through get, and sorts and writes each block of
        // maxRowsInMemory rows to its own chunk file. With 250 rows and a limit of 100, this gives
        // chunks of 100, 100 and 50.
        for(i = 0; i < size; i++)
        {
            // super.add bypasses the overridden add, so size is unchanged and no spill happens
            // here.
            super.add(get(i));
            // The > 0 test avoids a modulo by zero; the last row closes the final, shorter chunk.
            if(properties.getMaxRowsInMemory() > 0 && ((i + 1 )% properties.getMaxRowsInMemory() == 0 || i == size - 1))
            {
                super.sort(c);
                parent.getExcelTimeout().checkTimeout();
                f = createTempFile("sort"+(fileCounter++), "dat");
                sortFiles.add(f);
                objectCount.add(super.size());
                writer = getObjectWriter(f);
                writeToFile();
                safeCloseWriter();
            }
        }
    
        // A single chunk is already sorted, so it becomes the result file without a merge.
        if(fileCounter < 2)
        {
            swapFileToResultFile();
            return;
        }
        try 
        {
            // Fewer chunks than the file limit are merged in one pass.
            if(fileCounter < ScalableOperationProperties.getOSFileLimit())
            {
                sortResultFile = createTempFile("sort", "result");
                mergeSortedFiles(c ,sortResultFile);
                sortResultFileRAF = getRAF(sortResultFile);
                getObjectReader(sortResultFileRAF);			
            }
            else
            {
                // Otherwise chunks are merged in groups of getOSFileLimit() into intermediate
                // files, which are then merged into the final file. 250 chunks with a limit of 100
                // form groups 0-99, 100-199 and 200-249, giving 3 intermediate files.
                ArrayList<File> mergeFileList = new ArrayList<File>(sortFiles);
                ArrayList<Integer> mergeCounts = new ArrayList<Integer>(objectCount);
                ArrayList<Integer> resultCounts = new ArrayList<Integer>();
                ArrayList<File> resultFiles = new ArrayList<File>();
                int j;
                File tempFile = null;
                for(i = 0; i < fileCounter; i = j)
                {
                    sortFiles.clear();
                    j = i + ScalableOperationProperties.getOSFileLimit();
                    if(j > fileCounter)
                        j = fileCounter;
                    sortFiles.addAll(mergeFileList.subList(i, j));
                    objectCount = new ArrayList<Integer>(mergeCounts.subList(i, j));
                    int groupCount = 0;
                    for(Integer n : objectCount)
                        groupCount += n;
                    resultCounts.add(groupCount);
                    tempFile = createTempFile("sort", "dat");
                    resultFiles.add(tempFile);
                    mergeSortedFiles(c, tempFile);
                }
                sortFiles.clear();
                sortFiles = resultFiles;
                objectCount = resultCounts;
                sortResultFile = createTempFile("sortFinal", "dat");
                mergeSortedFiles(c, sortResultFile);
                // sortFiles points back to the chunk list so close can delete those files.
                sortFiles = mergeFileList;
                sortResultFileRAF = getRAF(sortResultFile);
                getObjectReader(sortResultFileRAF);
            }
        } 
        catch (IOException e)
        {
            String msg = "Exception while merging the sorted results in ScalableArrayList";
            Logger.log(msg,4);
            throw new ScalableArrayOperationException(msg, e);
        }
        // Rewinds the result so the next get starts from its first row.
        reset(sortResultFileRAF);
    }
}

private void swapFileToResultFile()
{
    sortResultFile = sortFiles.get(0);
    sortResultFileRAF = getRAF(sortResultFile);
    getObjectReader(sortResultFileRAF);
    reset();
}

private void safeCloseWriter()
{
    if(writer == null)
        return;
    try
    {
        writer.flush();
    }
    catch(IOException e)
    {
        String msg = "Exception while flushing writer in ScalableArrayList";
        Logger.log(msg, 4);
    }
    try
    {
        writer.close();
        writer = null;
    }
    catch(IOException e)
    {
        String msg = "Exception while closing writer in ScalableArrayList";
        Logger.log(msg, 4);
    }
}

/**
 * Creates files in the shared temporary directory and turns an IOException into
 * ScalableArrayOperationException.
 */
private static File createTempFile(String fileName, String ext)
{
try {
    return TmpFile.createTmpFile(fileName, ext, tmpDir);
} catch (IOException e) {
    Logger.log(e, 4);
    throw new ScalableArrayOperationException("Unable to create temp file:"+fileName, e);
}
}

private BufferedWriter getObjectWriter(File file)
{
    try
    {
        return new BufferedWriter(new FileWriter(new RandomAccessFile(file, "rw").getFD()));
    }
    catch(IOException e)
    {
        String msg = "IOException while getting bufferred reader in ScalableArrayList";
        Logger.log(msg, 4);
        throw new ScalableArrayOperationException(msg, e);
    }

}
/**
 * Merges the files in sortFiles into sortResultFile in comparator order and returns the number of
 * queue polls.
 */
public int mergeSortedFiles(Comparator<? super RowData> cmp, File sortResultFile) throws IOException
{
    Logger.log("Number of rows to sort="+size, 4);
    // Streams with no current row order before streams that have one. Each new stream is therefore
    // polled first, and its pop returns null but loads its first row. With a null comparator, rows
    // are compared by their own compareTo.
    PriorityQueue<CustomObjectInputstream> pq = new PriorityQueue<CustomObjectInputstream>(11, new Comparator<CustomObjectInputstream>(){
                                                                                    public int compare(CustomObjectInputstream stream1, CustomObjectInputstream stream2) {
                                                                                        if(stream1.peek() == null && stream2.peek() == null)
                                                                                            return 0;
                                                                                        else if(stream1.peek() != null && stream2.peek() == null)
                                                                                            return 1;
                                                                                        else if(stream1.peek() == null && stream2.peek() != null)
                                                                                            return -1;
                                                                                        return cmp == null ? stream1.peek().compareTo(stream2.peek()) : cmp.compare(stream1.peek(), stream2.peek());
                                                                                    }
});
    
                                                                                CustomObjectInputstream cois;
                                                                                for(int i=0;i<sortFiles.size();i++)
                                                                                {
                                                                                    cois = new CustomObjectInputstream(sortFiles.get(i), parent, objectCount.get(i));
                                                                                    pq.add(cois);
                                                                                    parent.getExcelTimeout().checkTimeout();
                                                                                }
                                                                                
                                                                                this.writer = getObjectWriter(sortResultFile);
                                                                                int rowcounter = 0;
                                                                                RowData r;
                                                                                try
                                                                                {
                                                                                    while(pq.size()>0){
                                                                                        cois = pq.poll();
                                                                                        // Null rows from priming pops are not written,
                                                                                        // though rowcounter still counts them.
                                                                                        r = cois.pop();
                                                                                        if(r!=null)
                                                                                            writer.write(r.toBuffer().toString());
                                                                                        rowcounter++;
                                                                                        // A drained stream is closed, which deletes its
                                                                                        // input file; otherwise it is queued again so its
                                                                                        // new head row is ordered.
                                                                                        if(cois.empty())
                                                                                            cois.close();
                                                                                        else
                                                                                            pq.add(cois);
                                                                                        parent.getExcelTimeout().checkTimeout();
                                                                                    }
                                                                                }
                                                                                finally
                                                                                {
                                                                                	safeCloseWriter();
                                                                                    // Streams still queued, as after an exception, are
                                                                                    // closed here, which deletes their files.
                                                                                    for (Iterator<CustomObjectInputstream> iterator = pq.iterator(); iterator.hasNext();) {
                                                                                        CustomObjectInputstream bfb = iterator.next();
                                                                                        bfb.close();
                                                                                    }
                                                                                }
                                                                                
                                                                                // The start file is closed and deleted after a
                                                                                // merge; later calls find it already gone.
                                                                                removeStartFile();
                                                                                return rowcounter;
}

/**
 * Flushes the in-memory rows to the start file, closes the writer and rewinds the start file for
 * reading.
 */
public void done()
{
    this.writeToFile();
    this.safeCloseWriter();
    reset(startFileRAF);
}

private void safeCloseRAF(RandomAccessFile raf)
{
    try
    {
        raf.close();
    }
    catch(IOException e)
    {
        String msg = "Exception while closing random access file object in ScalableArrayList";
        Logger.log(msg, 4);
    }
}

private void safeCloseReader()
{
    try
    {
        reader.close();
        reader = null;
    }
    catch(IOException e)
    {
        String msg = "Exception while closing reader in ScalableArrayList";
        Logger.log(msg, 4);
    }
}


protected void finalize() throws Throwable
{
    super.finalize();
    // close also runs when the object is finalized.
    this.close();
}

public void close()
{
    // Each step checks for null first, so a second call finds nothing left to release.
    if(null != writer)
        safeCloseWriter();
    if(null != reader)
        safeCloseReader();
    if(null != sortResultFileRAF)
    {
        safeCloseRAF(sortResultFileRAF);
        sortResultFileRAF = null;
    }
    if(sortFiles != null)
    {
        for(File file : sortFiles)
        {
            file.delete();
        }
        sortFiles.clear();
        sortFiles = null;
    }
    if(sortResultFile != null)
    {
        sortResultFile.delete();
        sortResultFile = null;
    }
    parent = null;
    removeStartFile();
}

private void removeStartFile()
{
    if(startFileRAF != null)
   {
       safeCloseRAF(startFileRAF);
   }
    startFileRAF = null;
    if(startFile != null)
    {
        startFile.delete();
        startFile = null;
    }
}

public void clear()
{
        super.clear();
    // Besides emptying memory, this closes the streams and deletes the temp files.
    close();
}

}
