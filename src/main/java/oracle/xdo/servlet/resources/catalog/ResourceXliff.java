/*
 * Presents a catalog Resource as a NewXliff: the constructor copies locale, file name, owner, last
 * modifier and both dates from the resource's metadata into the superclass, so xliff must be
 * non-null. getInputStream prefers content already set on the superclass and falls back to the
 * resource's own stream.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;
import java.util.Locale;

import oracle.xdo.servlet.resources.Resource;

public class ResourceXliff extends NewXliff {

	private Resource xliff = null;
	
	ResourceXliff(Resource xliff, Locale locale) {
		this.xliff = xliff;
		super.setLocale(locale);
		super.setFilename(xliff.getFileName());
		Metadata meta = new ResourceMetadataImpl(xliff);
		super.setOwner(meta.getOwner());
		super.setLastModifier(meta.getLastModifier());
		super.setCreationDate(meta.getCreationDate());
		super.setLastModifiedDate(meta.getLastModifiedDate());
	}
	
	@Override
	public InputStream getInputStream() {
		InputStream inStream = super.getInputStream();
		return (inStream != null) ? inStream : xliff.getInputStream();
	}
}
