package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;

/** 
 * The ReportSet object defines the base interface that any report set object
 * is expected to expose.
 *
 * @see NewReportSet
 * 
 */
public interface ReportSet extends CatalogObject {
	/**
	 * A report set carries only stream accessors here, with no data model, layouts or
	 * configuration.
	 */
	public InputStream getInputStream();
	public void setInputStream(InputStream inStream);
	
}
