/*
 * Opens an Excel file stored as local data for a data model and reads its sheet names through
 * ExcelDataSet. release must be called afterwards to close the data set and its stream.
 */
package oracle.xdo.servlet.ui;

import java.io.InputStream;
import java.net.URLDecoder;

import oracle.xdo.dataengine.datasource.plugin.excel.ExcelDataSet;
import oracle.xdo.servlet.data.FileDataSource;

public class ExpressReportExcelHandler
{

    private static final String ENCODING = "UTF-8";
    String mDMPath;
    String mXls;
    InputStream mIS = null;
    ExcelDataSet mExcel = null;
    /**
     * Stays an empty array when no local file stream is found.
     */
    String[] mSheets = new String[0];

    /**
     * Both arguments are trimmed and then URL-decoded as UTF-8; a null argument throws
     * NullPointerException from trim.
     */
    public ExpressReportExcelHandler(String dmPath, String xls) throws Exception
    {
        mDMPath = URLDecoder.decode(dmPath.trim(), ENCODING);
        mXls = URLDecoder.decode(xls.trim(), ENCODING);
        loadExcel();
    }

    private void loadExcel() throws Exception
    {
        mIS = FileDataSource.getLocalDataFileInputStream(mDMPath, mXls);
        
        if(mIS != null)
        {
            mExcel = new ExcelDataSet();
            mExcel.setConnection(mIS);
            mExcel.open();
            mSheets = mExcel.getSheetNames();
        }
    }

    public String updateXdm(String sheet) throws Exception
    {
        String result = "OK";
                
        return result;
    }
    
    public void release()
    {
        // Closes the data set before its underlying stream and ignores failures from either, so
        // both closes are attempted.
        if(mExcel != null)
        {
            try
            {
                mExcel.close();
            }
            catch(Exception ex)
            {
                //do nothing
            }
        }
        if(mIS != null)
        {
            try
            {
                mIS.close();
            }
            catch(Exception ex)
            {
                //do nothing
            }
        }
    }
}
