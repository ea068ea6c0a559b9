/*
 * Walks the report catalog, finds templates of two XPT subtypes and rewrites those whose stored
 * version equals fromVersion. convertAll visits the root and user home folders, convertFolder
 * recurses into subfolders before reports, and convertReport checks each layout's default
 * template. processXpt reads the archive and unpacks it into a name-sorted map of in-memory
 * caches. It then lets processFileInXpt rewrite version.txt and pass each XML entry to the
 * subclass's convertXml, and repacks and writes back only if something changed. Each level logs
 * and swallows its own exceptions and returns false, so one bad item does not stop the rest.
 */
package oracle.xdo.mobile.online.converter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheInputStream;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Sort;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.ui.UIUtils;

import org.w3c.dom.Document;

abstract class AbstractXptConverter {
	/**
	 * Text written into version.txt of every archive this converter rewrites.
	 */
	String toVersion = "";
	/**
	 * Compared exactly with the content of version.txt; only archives whose version matches are
	 * converted.
	 */
	String fromVersion = "";

	AbstractXptConverter(String fromVersion, String toVersion) {
		this.fromVersion = fromVersion;
		this.toVersion = toVersion;
	}

	/**
	 * Returns true only if every folder tree converted without error. The &= keeps the loops going
	 * after a failure, so later folders are still tried. Only a failure while listing the root or
	 * home folders reaches the catch below.
	 */
	boolean convertAll() {
		boolean ok = true;

		try {
			Logger.log(String.format(
					"Starting XPT file conversion from version %s to %s.",
					this.fromVersion, this.toVersion), 3);

			CatalogService service = GlobalContext.getCatalogService();

			// The empty path lists the catalog's top-level folders, and the cast below relies on
			// this call asking only for ResourceType.Folder.
			List<CatalogObject> rootFolders = service.getChildren(
					"",
					new ResourceType[] { ResourceType.Folder },
					new Load[] { Load.Basic },
					new Sort[] { Sort.ResourceType });
			for (int i = 0; i < rootFolders.size(); i++) {
				Folder rootFolder = (Folder) rootFolders.get(i);
				ok &= convertFolder(rootFolder);
			}
			// User home folders get their own pass after the root tree.
			List<Folder> userHomeFolders = service.getUserHomeFolders();
			for (int i = 0; i < userHomeFolders.size(); i++) {
				Folder userHomeFolder = userHomeFolders.get(i);
				ok &= convertFolder(userHomeFolder);
			}

			Logger.log(String.format(
					"Finished XPT file conversion from version %s to %s.",
					this.fromVersion, this.toVersion), 3);
		} catch (Exception ex) {
			ok = false;
			Logger.log("Failed to convert XPT files.", 4);
			Logger.log("Error stack.", ex);
		}

		return ok;
	}

	/**
	 * Depth-first: all subfolders are converted before this folder's own reports, and recursion
	 * stops at folders with no subfolders. A failure in one subfolder is logged there and only
	 * clears the returned flag.
	 */
	boolean convertFolder(Folder folder) {
		boolean ok = true;

		try {
			CatalogService service = GlobalContext.getCatalogService();

			List<CatalogObject> subFolders = service.getChildren(folder,
					new ResourceType[] { ResourceType.Folder },
					new Load[] { Load.Basic }, new Sort[] { Sort.ResourceType });
			for (int i = 0; i < subFolders.size(); i++) {
				Folder subFolder = (Folder) subFolders.get(i);
				ok &= convertFolder(subFolder);
			}
			List<CatalogObject> reports = service.getChildren(folder,
					new ResourceType[] { ResourceType.Report },
					new Load[] { Load.Entire }, new Sort[] { Sort.ResourceType });
			for (int i = 0; i < reports.size(); i++) {
				Report report = (Report) reports.get(i);
				ok &= convertReport(report);
			}
		} catch (Exception ex) {
			ok = false;
			Logger.log(String.format("Failed to access to a folder. %s",
					folder.getAbsolutePath()), 4);
			Logger.log("Error stack.", ex);
		}

		return ok;
	}

	/**
	 * Only each layout's default template is checked; any other templates of a layout are not
	 * looked at.
	 */
	boolean convertReport(Report report) {
		boolean ok = true;

		try {
			List<Layout> layouts = report.getLayouts();
			for (int i = 0; i < layouts.size(); i++) {
				Layout layout = layouts.get(i);
				Template template = layout.getDefaultTemplate();
				short resourceSubType = template.getResourceSubType().getType();
				// only XPT template subtypes are converted
				if ((resourceSubType == 19) || (resourceSubType == 20)) {
					ok &= processXpt(report, template);
				}
			}
		} catch (Exception ex) {
			ok = false;
			Logger.log(String.format("Failed to access to a report. %s",
					report.getAbsolutePath()), 4);
			Logger.log("Error stack.", ex);
		}

		return ok;
	}

	/**
	 * Example: with fromVersion "2.2.1", an archive whose version.txt reads "2.2.1" is converted.
	 * An archive with any other version is skipped and still counts as success, so only exceptions
	 * return false.
	 */
	boolean processXpt(Report report, Template xptTemplate) {
		boolean ok = true;

		try {
			Cache xptCache = readResourceFromCatalog(xptTemplate);
			// getVersion unpacks the archive once just to read version.txt; the full unpack below
			// happens only when the version matches.
			String version = getVersion(xptCache);
			if (this.fromVersion.equals(version)) {
				SortedMap<String, Cache> entries = decompress(xptCache);
				boolean changed = false;
				// Names are copied to an array first because processFileInXpt puts entries back
				// into the map inside this loop.
				String[] fileNanes = entries.keySet()
						.toArray(new String[] {});
				for (int i = 0; i < fileNanes.length; i++) {
					String fileNane = fileNanes[i];
					changed |= processFileInXpt(fileNane, entries);
				}
				// Archives with no changed entry are neither repacked nor written back to the
				// catalog.
				if (changed) {
					xptCache = compress(entries);
					writeResourceToCatalog(report, xptTemplate, xptCache);

					Logger.log(String.format("Done. %s : %s",
							report.getAbsolutePath(),
							xptTemplate.getFilename()), 3);
				}
			}
		} catch (Exception ex) {
			ok = false;
			Logger.log(String.format("Failed to convert XPT file. %s : %s",
					report.getAbsolutePath(), xptTemplate.getFilename()),
					4);
			Logger.log("Error stack.", ex);
		}

		return ok;
	}

	/**
	 * Throws for a zip archive lacking version.txt, which processXpt catches and logs as a failed
	 * conversion.
	 */
	String getVersion(Cache zipCache) throws IOException {
		if (!isZipFile(zipCache)) {
			// non-zip XPT files are treated as version 1.0.0
			return "1.0.0";
		}
		SortedMap<String, Cache> entries = decompress(zipCache);
		if (!entries.containsKey("version.txt")) {
			throw new RuntimeException("XPT file version unknown.");
		}
		Cache versionTxt = entries.get("version.txt");
		// The text is returned as read, so it must equal fromVersion exactly, including any
		// whitespace, to match.
		return readStringFromCache(versionTxt);
	}

	/**
	 * Returns true if this entry's content was replaced. version.txt is set to toVersion, names
	 * ending in .xml are parsed and re-serialized only if convertXml reports a change, and all
	 * other entries keep their bytes. When fromVersion and toVersion differ, version.txt alone
	 * marks every matching archive as changed.
	 */
	boolean processFileInXpt(String fileName, SortedMap<String, Cache> entries)
			throws Exception {
		boolean changed = false;
		Cache content = entries.get(fileName);
		if (fileName.equals("version.txt")) {
			String oldVersionStr = readStringFromCache(content);
			String newVersionStr = this.toVersion;
			changed = !oldVersionStr.equals(newVersionStr);
			if (changed) {
				content = writeStringToCache(newVersionStr);
			}
		} else if (fileName.endsWith(".xml")) {
			Document doc = parseDOM(content);
			changed = convertXml(fileName, doc);
			if (changed) {
				content = transformDOM(doc);
			}
		}
		// Putting an existing key replaces its value without adding a key.
		entries.put(fileName, content);

		return changed;
	}

	/**
	 * Subclass hook: edits doc in place and returns true if it changed anything. The file name
	 * lets it choose which entries to touch.
	 */
	abstract boolean convertXml(String fileName, Document doc);

	/**
	 * Peeks at the first two bytes. An empty or one-byte cache gives -1 for the missing bytes and
	 * counts as not a zip, so getVersion reports it as 1.0.0.
	 */
	boolean isZipFile(Cache cache) throws IOException {
		int firstByte = 0;
		int secondByte = 0;
		InputStream is = null;
		try {
			is = new BufferedInputStream(new CacheInputStream(cache));
			is.mark(2);
			firstByte = is.read();
			secondByte = is.read();
			is.reset();
		} finally {
			if (is != null) {
				is.close();
			}
		}
		// 0x50 0x4b is the signature that zip local file headers begin with.
		return (firstByte == 0x50) && (secondByte == 0x4b);
	}

	/**
	 * Copies the template's stream into a new cache in 2 KB chunks, so the content can be read
	 * several times by getVersion and decompress.
	 */
	Cache readResourceFromCatalog(Template xptTemplate) throws IOException {
		Cache cache = new Cache();
		InputStream is = null;
		OutputStream os = null;
		try {
			is = xptTemplate.getInputStream();
			os = new CacheOutputStream(cache);
			int bytes = 0;
			byte[] buffer = new byte[1024 * 2];
			while ((bytes = is.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, bytes);
			}
		} finally {
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}
		}
		return cache;
	}

	/**
	 * The stream is closed only after service.update returns, because the update reads the new
	 * template content from it.
	 */
	void writeResourceToCatalog(Report report, Template xptTemplate,
			Cache cache) throws IOException {
		CatalogService service = GlobalContext.getCatalogService();
		InputStream is = null;
		try {
			is = new CacheInputStream(cache);
			xptTemplate.setInputStream(is);
			UpdateRequest uReq = BipObjectFactory.getInstance()
					.createUpdateObject();
			uReq.setBipObjects(xptTemplate);
			uReq.setUpdate(Update.UpdateObject);

			service.update(report, uReq);
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	/**
	 * Decodes with the platform default charset, the same one writeStringToCache encodes with, so
	 * the version text survives a round trip.
	 */
	static String readStringFromCache(Cache cache) throws IOException {
		Reader rd = null;
		Writer wr = null;
		try {
			rd = new InputStreamReader(new CacheInputStream(cache));
			wr = new StringWriter();
			int chars = 0;
			char[] buffer = new char[1024 * 2];
			while ((chars = rd.read(buffer, 0, buffer.length)) != -1) {
				wr.write(buffer, 0, chars);
			}
		} finally {
			if (rd != null) {
				rd.close();
			}
			if (wr != null) {
				wr.close();
			}
		}
		return (wr != null) ? wr.toString() : null;
	}

	static Cache writeStringToCache(String string) throws IOException {
		Cache cache = new Cache();
		Reader rd = null;
		Writer wr = null;
		try {
			rd = new StringReader(string);
			wr = new OutputStreamWriter(new CacheOutputStream(cache));
			int chars = 0;
			char[] buffer = new char[1024 * 2];
			while ((chars = rd.read(buffer, 0, buffer.length)) != -1) {
				wr.write(buffer, 0, chars);
			}
		} finally {
			if (rd != null) {
				rd.close();
			}
			if (wr != null) {
				wr.close();
			}
		}
		return cache;
	}

	/**
	 * Uses the shared builder from UIUtils; a parse error propagates and makes processXpt fail the
	 * whole archive.
	 */
	static Document parseDOM(Cache cache) throws Exception {
		Document doc = null;
		InputStream is = null;
		try {
			is = new CacheInputStream(cache);
			DocumentBuilder builder = UIUtils.getDocumentBuilder();
			doc = builder.parse(is);
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return doc;
	}

	/**
	 * A transformer made without a stylesheet copies the DOM unchanged, serializing it back into
	 * bytes.
	 */
	static Cache transformDOM(Document doc) throws Exception {
		Cache cache = new Cache();
		OutputStream os = null;
		try {
			os = new CacheOutputStream(cache);
			TransformerFactory transFactory = TransformerFactory.newInstance();
			Transformer transformer = transFactory.newTransformer();
			transformer.transform(new DOMSource(doc), new StreamResult(os));
		} finally {
			if (os != null) {
				os.close();
			}
		}
		return cache;
	}

	/**
	 * Keys are entry names in TreeMap order. Names ending in / are directories and map to null,
	 * which compress writes back as entries without data.
	 */
	static SortedMap<String, Cache> decompress(Cache zipCache)
			throws IOException {
		SortedMap<String, Cache> entries = new TreeMap<String, Cache>();
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(new CacheInputStream(zipCache));
			while (true) {
				ZipEntry entry = zis.getNextEntry();
				if (entry == null) {
					break;
				}
				String name = entry.getName();
				Cache entryCache = null;
				if (!name.endsWith("/")) {
					entryCache = new Cache();
					OutputStream os = null;
					try {
						os = new CacheOutputStream(entryCache);
						int bytes = 0;
						byte[] buffer = new byte[1024 * 2];
						// read returns -1 at the end of the current entry, not of the whole
						// archive, so this loop copies exactly one entry.
						while ((bytes = zis.read(buffer, 0, buffer.length)) != -1) {
							os.write(buffer, 0, bytes);
						}
					} finally {
						if (os != null) {
							os.close();
						}
					}
				}
				entries.put(name, entryCache);
			}
		} finally {
			if (zis != null) {
				zis.close();
			}
		}
		return entries;
	}

	/**
	 * Entries are written in the map's sorted key order, which may differ from the order in the
	 * source archive.
	 */
	static Cache compress(SortedMap<String, Cache> entries) throws IOException {
		Cache zipCache = new Cache();
		ZipOutputStream zos = null;
		try {
			zos = new ZipOutputStream(new CacheOutputStream(zipCache));
			Iterator<String> keyItr = entries.keySet().iterator();
			while (keyItr.hasNext()) {
				String key = keyItr.next();
				Cache entryCache = entries.get(key);
				ZipEntry entry = new ZipEntry(key);
				zos.putNextEntry(entry);
				if (entryCache != null) {
					InputStream is = null;
					try {
						is = new CacheInputStream(entryCache);
						int bytes = 0;
						byte[] buffer = new byte[1024 * 2];
						while ((bytes = is.read(buffer, 0, buffer.length)) != -1) {
							zos.write(buffer, 0, bytes);
						}
					} finally {
						if (is != null) {
							is.close();
						}
					}
				}
				// Each entry is closed before the next putNextEntry; a null cache yields an entry
				// with no data.
				zos.closeEntry();
			}
		} finally {
			if (zos != null) {
				zos.close();
			}
		}
		return zipCache;
	}

}
