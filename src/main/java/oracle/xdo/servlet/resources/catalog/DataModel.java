/*
 * Catalog data model offering its content as a stream and a file name, plus lists of sample data,
 * schema and model data files.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;
import java.util.List;

public interface DataModel extends CatalogObject {
        
    public InputStream getInputStream();

    public void setInputStream(InputStream in);
    
    public void setFilename(String fileName);
    
    public List<BipFile> getSampleData();
    
    public BipFile getSampleXMLFile();
    
    public List<BipFile> getSchemas();
    
    public List<BipFile> getModelData();
}
