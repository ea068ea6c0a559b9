/*
 * Supplies a commons-fileupload item factory that rejects an upload's file name when it fails the
 * catalog-path check and passes the name through cleanXss before the default factory builds the
 * item. createDiskFileUpload wires this factory into a DiskFileUpload.
 */
package oracle.xdo.servlet.ui;

import java.util.Arrays;

import org.apache.commons.fileupload.DefaultFileItemFactory;
import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;

public class XSSFileItemfactory extends DefaultFileItemFactory{
	
	/**
	 * Rejects file names with illegal characters and cleans the file name
	 * (fileName) before the item is created.
	 */
    @Override
	public FileItem createItem(String fieldName, String contentType,
			boolean isFormField, String fileName) {
    	if (fileName != null && fileName.length() > 0) {
    		if (!UIUtils.validateCatalogPath(fileName)) {
    			throw new InvalidCharacterException("Invalid characters in the file name ("
                        + Arrays.toString(UIUtils.ILLEGAL_CHARACTERS) + ")");
    		}
    	}
		// This also runs for null and empty names, which skip the validation above.
		fileName = UIUtils.cleanXss(fileName, false);
		return super.createItem(fieldName, contentType, isFormField, fileName);
	}
    
	/**
	 * Callers that parse uploads with this DiskFileUpload get every item built through createItem
	 * above.
	 */
	public static DiskFileUpload createDiskFileUpload(){
		
		DefaultFileItemFactory fileItemfactory = new XSSFileItemfactory();
		DiskFileUpload fileUpload = new DiskFileUpload(fileItemfactory);
		return fileUpload;
	}
	
}
