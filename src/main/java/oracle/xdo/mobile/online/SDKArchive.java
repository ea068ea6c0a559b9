/*
 * Builds a new zip on the given stream by walking the entries of a template zip. Entries ending in
 * plugin.tmpl or config.tmpl are rendered through JSTemplate with the shared form info table, and
 * all other entries are copied byte for byte. A sample-data CSV is appended last when the table
 * holds one. Errors are logged rather than thrown.
 */
package oracle.xdo.mobile.online;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import oracle.xdo.common.log.Logger;

public class SDKArchive {

	private Hashtable<String, Object> _formInfo;
	static final String DEFAULT_PLUGIN_FILENAME = "Plugin";

	public SDKArchive(Hashtable<String, Object> formInfo) {
		_formInfo = formInfo;
	}

	/**
	 * Returns null when the file cannot be opened as a zip, after printing the stack trace.
	 */
	public ZipFile loadTemplate(File templateZip) {
		try {
			return new ZipFile(templateZip);
		} catch (ZipException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * Generate the archive of template replaced with forminfo
	 */
	public void generateArchive(File templateZip, OutputStream os) {
		ZipFile template = loadTemplate(templateZip);
		// An unreadable template writes nothing to the stream and leaves it open.
		if (template == null) return;
		ZipOutputStream zos = new ZipOutputStream(os);

		Enumeration<? extends ZipEntry> entries = template.entries();

		try {
			while (entries.hasMoreElements()) {

				ZipEntry entry = (ZipEntry) entries.nextElement();
				String name = entry.getName();
				if (name.endsWith("plugin.tmpl")) {
					// special templated entries
					createPluginEntry(zos, template, entry);
				} else if (name.endsWith("config.tmpl")) {
					createConfigEntry(zos, template, entry);
				} else {
					// regular entries
					InputStream is = template.getInputStream(entry);
					outputEntry(zos, name, is);
					is.close();
				}
			}
			// Runs after the loop, so the CSV is the last entry; a template entry with the same
			// name would make ZipOutputStream throw, which is logged below.
			outData(zos);
		} catch (IOException e) {
			Logger.log(e, 5);
		} finally {
			try {
				// Closing the zip stream also closes the caller's stream.
				zos.close();
				template.close();
			} catch (Exception e) {
			}
		}

	}

	private String readTemplateEntry(ZipFile zipFile, ZipEntry entry)
			throws IOException {

		InputStream is = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream((int) entry
				.getSize());
		try {
			is = zipFile.getInputStream(entry);
			byte[] buf = new byte[8192];
			int length = 0;
			// The loop stops on a read of 0 or -1 bytes; the collected bytes are decoded as UTF-8.
			while ((length = is.read(buf)) > 0) {
				baos.write(buf, 0, length);
			}
		} finally {
			baos.close();
			if (is != null) {
				is.close();
			}
		}
		return new String(baos.toByteArray(), Charset.forName("UTF-8"));
	}

	public String getPluginName() {
		String pluginName = (String) _formInfo.get("pluginName");
		// \W strips every character outside letters, digits and underscore, so "my-plugin 2"
		// becomes "myplugin2" and "???" becomes "" and then "Plugin". Expects a String under
		// pluginName; a missing key fails on this call.
		pluginName = pluginName.replaceAll("\\W", ""); //trim out unnecessary nonroman chars
		if (pluginName.length() == 0) {
			pluginName = DEFAULT_PLUGIN_FILENAME;
		}
		return pluginName;
	}

	private void createPluginEntry(ZipOutputStream zos, ZipFile zipFile,
			ZipEntry entry) throws IOException {
		String name = entry.getName();
		// For "src/plugin.tmpl" the parent is "src", giving "src/myplugin2.js"; a root-level entry
		// has no parent and yields "/myplugin2.js".
		String path = new File(name).getParent();
		if (path == null) {
			path = "";
		}

		String templateStr = this.readTemplateEntry(zipFile, entry);
		JSTemplate pr = new JSTemplate();
		String handledTemplate = pr.applyTemplate(templateStr, _formInfo, false);

		String pluginName = getPluginName();

		InputStream is = new ByteArrayInputStream(handledTemplate.getBytes(Charset.forName("UTF-8")));
		outputEntry(zos, path + "/" + pluginName + ".js", is);

		is.close();

	}

	private void createConfigEntry(ZipOutputStream zos, ZipFile zipFile,
			ZipEntry entry) throws IOException {
		String name = entry.getName();
		String path = new File(name).getParent();
		if (path == null) {
			path = "";
		}

		String templateStr = this.readTemplateEntry(zipFile, entry);		
		JSTemplate pr = new JSTemplate();

		//Translate formInfo for config.js
		Hashtable<String, Object> infoForGrunt = new Hashtable<String, Object>();
		
		// Copies the table and sanitizes pluginName exactly as getPluginName does, so config.js
		// names the same file that createPluginEntry writes.
		Enumeration<String> keys = _formInfo.keys();
		while(keys.hasMoreElements()){
			String key = keys.nextElement();
			Object value = _formInfo.get(key);
			if("pluginName".equals(key)){
				value = ((String)value).replaceAll("\\W", ""); //trim out unnecessary nonroman chars
				if (((String)value).length() == 0) {
					value = DEFAULT_PLUGIN_FILENAME;
				}
			}
			infoForGrunt.put(key, value);
		}
		String handledTemplate = pr.applyTemplate(templateStr, infoForGrunt, false);

		InputStream is = new ByteArrayInputStream(handledTemplate.getBytes(Charset.forName("UTF-8")));
		outputEntry(zos, path + "/" + "config.js", is);

		is.close();

	}

	private void outputEntry(ZipOutputStream zos, String entryName,
			InputStream is) throws IOException {
		zos.putNextEntry(new ZipEntry(entryName));

		try {
			byte[] buf = new byte[8192];
			int length = 0;
			while ((length = is.read(buf)) > 0) {
				zos.write(buf, 0, length);
			}
		} catch (IOException e) {
			throw e;
		} finally {
			// Closing the entry in finally ends it even when copying fails; the caller still owns
			// and closes the input stream.
			zos.closeEntry();
		}
	}

	private void outData(ZipOutputStream zos) throws IOException {
		String data = (String) _formInfo.get("sampleData");
		if (data != null && data.length() > 0) {
			InputStream is = new ByteArrayInputStream(data.getBytes(Charset.forName("UTF-8")));
			outputEntry(zos, "bimadplugin/data/data01.csv", is);
			is.close();
		}
	}

}
