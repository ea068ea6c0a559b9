/*
 * Reads rows back, one line each, from a temp file written by ScalableArrayList, serving as one
 * input of a k-way merge. It keeps one row ahead in savedObject: peek shows it, and pop returns it
 * and loads the next line. No row is loaded before the first pop, so that pop returns null and
 * only primes the stream. Once a read yields no row, empty() turns true and close deletes the
 * file.
 */
package oracle.xdo.das.excel.impl.collection;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import oracle.xdo.common.log.Logger;
import oracle.xdo.das.excel.RowData;
import oracle.xdo.das.excel.TableData;
import oracle.xdo.das.excel.impl.RowDataImp;

public class CustomObjectInputstream
{
    private RowData savedObject = null;
    private boolean empty = false;
    private File file = null;
    private RandomAccessFile raf = null;
    private BufferedReader reader = null;
    private TableData parent = null;
    private int rowCount = 0;
    private int objectCount = 0;

    public CustomObjectInputstream() throws IOException
    {
    }

    /**
     * Reads through the RandomAccessFile's descriptor. The file is also marked for deletion at JVM
     * exit in case close is not called. objectCount appears only in log messages.
     */
    public CustomObjectInputstream(File file, TableData parent, int objectCount) throws IOException
    {
        this.file = file;
        this.raf = new RandomAccessFile(file, "rw");
        file.deleteOnExit();
        this.reader = new BufferedReader(new FileReader(this.raf.getFD()));
        this.parent = parent;
        this.objectCount = objectCount;
        Logger.log("CustomObjectInputstream created with object count ="+ objectCount + " and file="+file.getAbsolutePath(), 1 );
    }

    /**
     * Null both before the first pop and after the stream has run out.
     */
    public RowData peek()
    {
        if (this.empty())
            return null;
        return savedObject;
    }

    public RowData pop()
    {
        RowData rowdata = peek();
        try {
            reload();
        } catch (IOException e1) {
            Logger.log("Exception while getting row no.="+ rowCount +" from file="+ this.file.getAbsolutePath()+",objectCount="+objectCount+" in CustomObjectInputstream",1 );
        }
        return rowdata;
    }

    private void reload() throws IOException
    {
	try {
        // A null from getRowDataImpFromString marks the stream empty; otherwise rowCount counts
        // the row just loaded.
        if((savedObject = RowDataImp.getRowDataImpFromString(reader.readLine(), parent)) == null)
        {
	    empty = true;
            savedObject = null;
            Logger.log("CustomObject empty after row no.="+ rowCount +" from file="+ this.file.getAbsolutePath()+", objectCount="+objectCount+" in CustomObjectInputstream",1 );
	}
	else
	{
	    empty = false;
	    rowCount++;
	}
    	}
	catch(EOFException oef)
	{
	    empty = true;
            savedObject = null;
            Logger.log("EOFEXxception while getting row no.="+ rowCount +" from file="+ this.file.getAbsolutePath()+" in CustomObjectInputstream",1 );
	}	
    }

    public boolean empty()
    {
        return empty;
    }

    public void close() throws IOException
    {
        // Drops the held row and the parent and deletes the backing file before closing the
        // reader.
        savedObject = null;
        parent = null;
        this.file.delete();
       	this.file = null;
       	if(this.reader != null)
       		safeClose();
    }

    private void safeClose()
    {
    	try 
    	{
			reader.close();
			reader = null;
			raf = null;
		} 
    	catch (IOException e) 
		{
            Logger.log(e, 1);
		}
    }
}
