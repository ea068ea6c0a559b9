/*
 * Gives a data model's stored Excel file as a stream: getLocalConnection passes the data model
 * path and file name to the inherited catalog lookup once both are set, and returns null
 * otherwise.
 */
package oracle.xdo.servlet.data;

import java.io.InputStream;

public class ExcelDataSource extends FileDataSource{    
    
    private String m_xdmPath;
    private String m_excelFileName;
    
    public ExcelDataSource() {
    }
    
    public InputStream getLocalConnection() {  
        return (m_xdmPath != null && m_excelFileName != null) ? getLocalDataFileInputStream(m_xdmPath, m_excelFileName) : null;   
    }
    
    public void setDataModelPath(String dataModelPath) {
        m_xdmPath = dataModelPath;    
    }

    
    public void setExcelFileName(String excelFileName) {
        m_excelFileName = excelFileName;
    }
}
