package oracle.xdo.das.excel.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import oracle.xdo.common.io.FileUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.ooxml.OOXML;
import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.das.DASException;
import oracle.xdo.das.excel.ExcelManager;
import oracle.xdo.das.excel.SheetData;
import oracle.xdo.das.excel.TableData;
import oracle.xdo.das.excel.TableHeader;
import oracle.xdo.das.excel.impl.XLS.XLSExcelManagerImp;
import oracle.xdo.das.excel.impl.XLSX.XLSXExcelManagerImp;

/**
 * ExcelManagerImp is the implementation of ExcelManager which
 * is the top layer interface to handle Excel file parsing and to create
 * different data type objects. It delegates to an XLS or XLSX
 * specific implementation depending on the file type.
 *
 */
public class ExcelManagerImp implements ExcelManager {
    /**
     * Chosen by loadExcel(String) from the file type. It stays null until a file has been loaded.
     */
    private ExcelManager mImpMgr = null;
    
    protected Properties mProperties = new Properties();
    protected ArrayList<TableInfo> mTblInfo = null;
    protected HashMap<String, TableHeader> mTblHeaders = new HashMap<String, TableHeader>();    
    protected String mXlsFile = null;
    /**
     * True only when mXlsFile is a temporary copy made from an InputStream. closeExcel deletes
     * that file only in this case.
     */
    private boolean mBooleanIS = false;

    /** Default constructor for ExcelManagerImp
     */
    public ExcelManagerImp() {
    }
    
    /** Implementation of interface method for setting 
     * configuration property
     * @param propName property name
     * @param propValue property value to be set
     */
    @Override
    public void setConfig(String propName,String propValue){
        mProperties.put(propName, propValue);
    }
    
    /** Implementation of interface method for setting 
     * one set of configuration property
     * @param prop property list
     */
    @Override
    public void setConfig(Properties prop){
        // The caller's Properties object itself is kept, not copied, so later setConfig(name,
        // value) calls write into it. Configuration must be set before loadExcel, because the
        // implementation receives mProperties when it is constructed.
        mProperties=prop;
    }
    
    /** Safe close of the specified input stream.
     * 
     * @param inStream The input stream which should be closed
     * @throws IOException if any error occurs during the close.
     */
    static public void safeClose(FileInputStream inStream) throws IOException {
      // Close input stream safely.
      if (inStream != null) {
        try {
          inStream.close();
        }
        catch (IOException e) {
          throw new IOException();
        }
      }
    }

    
    /** Implementation of interface method for setting 
     * configuration property with a path from property file
     * It will try to load the configuration property from 
     * the passed property file.
     * @param configFile configuration property file
     * @throws IOException if any error occurs while opening or reading the file.
     */
    @Override
    public void setConfig(String configFile) throws IOException{
        FileInputStream inStream = null;
        
        try {
            
            inStream = new FileInputStream(configFile);
            setConfig(inStream);
        } finally {
            
            // Runs even when loading fails, so the file handle is always released.
            safeClose(inStream);
        }
    }

    /** Implementation of interface method for setting 
     * configuration property with a InputStream from property file
     * It will try to load the configuration property from 
     * the passed property InputStream.
     * @param configInStream configuration property file
     * @throws IOException if any error occurs during the load.
     */
    @Override
    public void setConfig(InputStream configInStream) throws IOException{
        // load adds to the existing properties. Keys already present are overwritten, and other
        // keys are kept.
        mProperties.load(configInStream);  
    }
    
    /** Implementation of interface method to load excel file to handle the 
     *  operations on this file. After this API call, if file exists (for 
     *  both xls and xlsx format) and loaded successfully, then it 
     *  can be read for its containing information. 
     *  @param xlsFile Excel file to be loaded
     *  @throws DASException if there is any exception
     */
    @Override
    public void loadExcel(String xlsFile) throws DASException{
        
        try {
            
            File f = new File(xlsFile);
            
            // A missing file is only logged. No exception is thrown, and mImpMgr and mXlsFile keep
            // their earlier values.
            if (f.exists()) {
                
                int fileType = OOXML.checkFileType(xlsFile);
                
                // 1 denotes the OOXML (xlsx) file format
                if (fileType != OOXML.TYPE_OOXML) {
                    
                  
                  mImpMgr = new XLSExcelManagerImp(mProperties);
                  mImpMgr.loadExcel(xlsFile);
                } else {
                    mImpMgr = new XLSXExcelManagerImp(mProperties);
                    mImpMgr.loadExcel(xlsFile);
                }
                // Recorded only after the implementation has loaded the file successfully.
                mXlsFile = xlsFile; 
            } else {
                
                String msg = "The file \"" + xlsFile + "\" doesn't exist!";
                Logger.log(this, msg, 1);
            }
        } 
        catch (Exception e) {
            String msg= "Loading file " + xlsFile + "fails.";  
            Logger.log(this, msg, 4);
            throw new oracle.xdo.das.DASException(msg, e);
        }
    }
    
    /** Implementation of interface method to load excel file to handle the 
     *  operations on this file. After this API call, if file exists (for 
     *  both xls and xlsx format) and loaded successfully, then it 
     *  can be read for its containing information. If any exception occurs,
     *  a DASException will be thrown to the caller
     *  @param in InputStream for excel file to be loaded
     *  @throws DASException if there is any exception
     */
	@Override
	public void loadExcel(InputStream in) throws DASException {
	    String tmpDir = mProperties.getProperty("system-temp-dir");
	    // Falls back to the JVM temporary directory and stores it back in mProperties, so the XLS
	    // or XLSX implementation created later sees the same directory.
	    if (tmpDir == null || tmpDir.length() == 0) {
	      tmpDir = System.getProperty("java.io.tmpdir");
	      mProperties.put("system-temp-dir", tmpDir);
	    }
		
	    loadExcel(in, tmpDir);
	} // loadExcel(InputStream)
	
	
    private void loadExcel(InputStream in, String tmpDir) throws DASException {
        // create a temporary file by using the input stream
        try {
            // Gives a prefix such as "417xslDS" in the range 0..999. The ".xls" suffix does not
            // choose the handler; loadExcel(String) decides from the file contents.
            int rand = (int)(Math.random()*1000);
            String randStr = Integer.toString(rand);
            String prefix = randStr + "xslDS";
            File xlsTmpFile=TmpFile.createTmpFile(prefix, ".xls", tmpDir);
            FileUtil.writeFile(in, xlsTmpFile);
            this.mXlsFile = xlsTmpFile.getAbsolutePath();
            loadExcel(mXlsFile);
            // Set only after the load succeeds. DASException from loadExcel(String) is not caught
            // here and reaches the caller unchanged.
            mBooleanIS = true;
        } catch (IOException e) {
            String msg = "Create temporary file from input stream fails.";
            Logger.log(this, msg, 4);
            throw new DASException(msg, e);            
        }
    } 
	
	
    /** Implementation of interface method to close the excel file. 
     *  Basically closing file will release all the resources related and 
     *  after closing file, might need to reload it to perform other related 
     *  operations.
     *  @throws DASException if there is any exception
     */
    @Override    
    public void closeExcel() throws DASException{
        
        // Nothing to release if no file was ever loaded.
        if(mImpMgr==null) return;
        
        mImpMgr.closeExcel();
        
        // Clears cached table data so that a later load does not see tables from this workbook.
        mTblInfo = null;
        mTblHeaders.clear();

        if (mBooleanIS && this.mXlsFile != null) {
                File file = new File(mXlsFile);
                file.delete();
        }
        mBooleanIS = false;
    }

    /** Implementation of interface method to return tables names inside 
     * Excel file in an ArrayList
     * @return tables defined in this workbook
     */
    @Override
    public ArrayList<TableInfo> getTableInfo(){
        ArrayList<TableInfo> tblInfo = null;
        
        // Returns null until a file has been loaded.
        if(mImpMgr!=null){
          tblInfo =mImpMgr.getTableInfo();
        }
        return tblInfo;
    }
    
    
    /** Implementation of interface method to return worksheet names inside Excel file in an Array of String
     * @return worksheets defined in this workbook
     */
    @Override
    public String[] getSheetNames(){
        String[] sNames = null;
        
        if(mImpMgr!=null){
            sNames = mImpMgr.getSheetNames();
        }
        return sNames;
    }
    
    
    @Override
    public SheetData getSheetData(String sheetName) {
        // Requires a successful loadExcel first, because mImpMgr is used without a null check.
        SheetData sData = mImpMgr.getSheetData(sheetName);
        
        return sData;
    }
    


    
    /** Implementation of interface method to get table header 
     * definition by using table information which contains 
     * sheet name and table name. Currently the implementation 
     * is based on Named Range, in XLS, the named range should 
     * only be created and used for TABLE, DASManagerImp will 
     * not leverage it for other purpose. Current the only implementer 
     * is DASManagerImp. 
     * @param table TableInfo for the table information
     * @return TableHeader all the header information in an object
     * @throws DASException if there is exception
     */
    @Override
    public TableHeader getTableHeader(TableInfo table)
      throws DASException{
        // Requires a successful loadExcel first, because mImpMgr is used without a null check.
        TableHeader tblHdr = mImpMgr.getTableHeader(table);
        return tblHdr;
    }
    
    /** Implementation of interface method to get table data by using sheet 
     *  name, table name and column range. The implementation is based on 
     *  Named Range, in XLS, the named range should only be created and 
     *  used for TABLE, DASManagerImp will not leverage it for other purpose.
     * @param table TableInfo for the table information
     * @return TableData all the data row information in an object
     * @throws DASException if there is exception
     */
    @Override
    public TableData getTableData(TableInfo table) throws DASException{
        // Requires a successful loadExcel first, because mImpMgr is used without a null check.
        TableData tblData = mImpMgr.getTableData(table);
        return tblData;
    }
}
