/*
 * Contract for applying permission XML read from a stream to a catalog object, and for exporting
 * from a catalog object at a given path to a BipFile; I/O failures surface as IOException.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.io.InputStream;

public interface SecurityImportExportService {

	boolean imports(CatalogObject catalogObject, InputStream permissionXml) throws IOException;
	BipFile exports(CatalogObject catalogObject, String path) throws IOException;
	
}
