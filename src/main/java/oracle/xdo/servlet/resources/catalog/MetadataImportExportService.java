/*
 * Exports a catalog object for a given user name as a BipFile, and imports stream content into a
 * catalog object, returning a catalog object.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.io.InputStream;

public interface MetadataImportExportService {

    public BipFile exports(final CatalogObject object, final String userName) throws IOException;
    
    public CatalogObject imports(final CatalogObject object, final InputStream in) throws IOException;
}
