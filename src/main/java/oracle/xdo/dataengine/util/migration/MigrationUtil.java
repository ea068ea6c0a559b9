/*
 * Static helpers that copy, rename and delete files and directory trees, read and write text, XML
 * and binary resources, and restructure a report catalog. makeCatalogChanges walks a directory
 * tree and, for each directory ending in .xdo, calls copyCatalogTemplates. That method picks
 * template files with TemplateFilter and moves them in through copySingleFile, which chooses a
 * UTF-8 character copy or a raw byte copy by file name. The copy helpers catch failures and report
 * them as a null path, while the XML and resource writers wrap failures in XDOException. No state
 * is shared beyond the constants.
 */
package oracle.xdo.dataengine.util.migration;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;

public class MigrationUtil {

	/**
	 * Joins directory and file names in copySingleFile and renameFileTo.
	 */
	public static final String fileSeperator = System.getProperty("file.separator");
	public static final String XML_NAMESPACE = "http://xmlns.oracle.com/oxp/xmlp";
	public static final String XDO_NAMESPACE = "http://xmlns.oracle.com/oxp/xmlp";
	public static final String XSD_NAMESPACE = "http://wwww.w3.org/2001/XMLSchema";
	public static final String DT_NAMESPACE = "";
	public static final String XDO_PREFIX = "xdo";
	public static final String XSD_PREFIX = "xsd";
	public static final String XML_PREFIX = "xmlns";
	public static final String DT_PREFIX = "dt";

	/**
	 * Only constructs an instance; no migration work runs from here.
	 */
	public static void main(String[] args) {
		new MigrationUtil();
	}

	public static String copySingleFile(File f, String targetDir, String... targetFileName) {
		String sourceFile = f.getAbsolutePath();
		String fileName = null;

		// Only the first optional name is used; with none given, the source's own name is kept.
		if (targetFileName != null && targetFileName.length > 0) {
			fileName = targetFileName[0];
		} else {
			fileName = f.getName();
		}

		File targetFile = new File(targetDir + fileSeperator + fileName);
		try {
			if (!checkTargetExists(targetDir + fileSeperator + fileName)) {

			}
			writeToLog("copySingleFile:SourceFile:" + sourceFile + ":TargetFile:" + targetFile, 1);

			// The suffix test is case-sensitive and has no dot, so "a.xml" and even "dataxml" take
			// the UTF-8 copy, while "a.XML" gets a raw byte copy.
			if (targetFile.getAbsolutePath().endsWith("xdo") || targetFile.getAbsolutePath().endsWith("xml") || targetFile.getAbsolutePath().endsWith("xlf")) {
				copySingleXMLFileInUTF8(f, targetFile);
			} else
				javaIOCopy(f, targetFile);
			// A non-null return means the copy finished; copyCatalogTemplates deletes the source
			// only in that case.
			return targetFile.getAbsolutePath();
		} catch (Exception e) {
			writeToLog(e + "", 4);
		}
		return null;
	}

	private static void copySingleXMLFileInUTF8(File sourceFile, File targetFile) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		InputStreamReader isr = null;
		OutputStreamWriter osw = null;
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(sourceFile);
			out = new FileOutputStream(targetFile);
			// Decoding and re-encoding as UTF-8 rewrites the content; the decoder replaces
			// malformed input bytes instead of failing.
			isr = new InputStreamReader(in, "UTF-8");
			osw = new OutputStreamWriter(out, "UTF-8");

			char buffer[] = new char[32768];
			for (int bytesRead; (bytesRead = isr.read(buffer)) != -1;)
				osw.write(buffer, 0, bytesRead);
		} finally {
			// The writer is closed before the raw output stream so that its buffered characters
			// are encoded and written first.
			try {
				if (isr != null)
					isr.close();
			} catch (IOException ioe) {
			}
			try {
				if (osw != null)
					osw.close();
			} catch (IOException ioe) {
			}
			try {
				if (out != null)
					out.close();
			} catch (IOException ioe) {
			}
			try {
				if (in != null)
					in.close();
			} catch (IOException ioe) {
			}
		}
	}

	/**
	 * Unlike the File overload, this overload always does a byte copy, and it reports a failure by
	 * printing the stack trace and returning null.
	 */
	public static String copySingleFile(String source, String target) {
		File sourceFile = new File(source);
		File targetFile = new File(target);

		try {
			if (!checkTargetExists(targetFile.getAbsolutePath())) {

			}
			Logger.log("SourceFile:" + sourceFile.getAbsolutePath() + ":TargetFile:" + targetFile.getAbsolutePath(), 1);
			javaIOCopy(sourceFile, targetFile);
			return targetFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void javaIOCopy(File source, File dest) throws IOException {
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(dest);

			// Copies in 32 KB chunks; FileOutputStream creates or truncates dest, so an existing
			// target is overwritten.
			byte buffer[] = new byte[32768];
			for (int bytesRead; (bytesRead = in.read(buffer)) != -1;)
				out.write(buffer, 0, bytesRead);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException ioe) {
			}
			try {
				if (out != null)
					out.close();
			} catch (IOException ioe) {
			}
		}
	}

	/**
	 * The target stays in the source's own directory, and the boolean from renameTo is not passed
	 * back to callers.
	 */
	public static void renameFileTo(File source, String renameTo) {

		File targetFile = new File(source.getParentFile().getAbsolutePath() + fileSeperator + renameTo);
		source.renameTo(targetFile);
	}

	public static boolean checkTargetExists(String fileName) {
		if (new File(fileName).exists()) {
			return true;
		}
		return false;
	}

	public static void writeToLog(String log, int level) {
		Logger.getLog().write(log, level);
	}

	public static void cleanUpLog(String filename) {
		try {
			File f = new File(filename);
			if (f.exists())
				f.delete();
		} catch (Exception e) {
		}
	}

	public static boolean isDirectory(String source) {
		File f = new File(source);
		if (!f.isDirectory()) {
			return false;
		}
		return true;

	}

	/**
	 * Works depth-first, deleting contents before the directory itself, because File.delete does
	 * not remove a non-empty directory; dir must be a listable directory, since the listing is
	 * indexed directly.
	 */
	public static void removeDirectory(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				removeDirectory(files[i]);
			} else {
				files[i].delete();
			}
		}
		dir.delete();
	}

	/**
	 * Handles each child directory in one of three ways: an empty one is deleted, one with a
	 * sibling file of the same name plus ".xdm" is deleted with all its contents, and any other is
	 * scanned recursively. Example: "Sales" next to "Sales.xdm" is removed entirely.
	 */
	public static void removeEmptyDirectory(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				if (files[i].list().length == 0) {
					files[i].delete();
				} else {
					if (new File(files[i].getAbsolutePath() + ".xdm").exists()) {
						deleteRecursive(files[i]);
					} else {
						removeEmptyDirectory(files[i]);
					}

				}
			}
		}
		// Tested against the listing taken at entry, so a directory emptied during this pass is
		// removed only by a later call.
		if (files.length == 0)
			dir.delete();
	}

	/**
	 * Deletes every file and subdirectory beneath file, then file itself.
	 */
	public static void deleteRecursive(File file) {
		File[] files = file.listFiles();
		for (File tempFile : files) {
			if (tempFile.isDirectory()) {
				deleteRecursive(tempFile);
				tempFile.delete();
			} else {
				tempFile.delete();
			}
		}
		file.delete();
	}

	public static XMLDocument parseDocument(String srcFile) throws XDOException {
		FileInputStream input = null;
		try {
			input = new FileInputStream(srcFile);
			DOMParser parser = new DOMParser();
			// Keeps CDATA sections as CDATA nodes instead of merging them into text.
			parser.retainCDATASection(true);
			parser.parse(input);
			XMLDocument xdodoc = new XMLDocument();
			xdodoc = parser.getDocument();
			parser.reset();
			return xdodoc;
		} catch (Exception e) {
			writeToLog(e + "", 4);
			throw new XDOException(e);
		} finally {
			if (input != null)
				try {
					input.close();
				} catch (IOException ioe) {
				}
		}
	}

	/**
	 * Returns a new resolver on each call; it knows only the xdo, xsd, xmlns and dt prefixes.
	 */
	public static NSResolver getNSResolver() {
		NameSpaceResolver ns = new NameSpaceResolver();
		return ns;
	}

	public static class NameSpaceResolver implements NSResolver {
		/**
		 * Unknown prefixes resolve to null; dt maps to the empty string, and xdo and xmlns share
		 * one namespace.
		 */
		public String resolveNamespacePrefix(String prefix) {
			if (prefix.equals("xdo")) {
				return "http://xmlns.oracle.com/oxp/xmlp";
			}
			if (prefix.equals("xsd")) {
				return "http://wwww.w3.org/2001/XMLSchema";
			}
			if (prefix.equals("xmlns")) {
				return "http://xmlns.oracle.com/oxp/xmlp";
			}
			if (prefix.equals("dt")) {
				return "";
			}
			return null;
		}
	}

	/**
	 * Uses FileWriter, so text is written in the platform default charset, unlike writeXMLToFile,
	 * which forces UTF-8.
	 */
	public static void writeFile(String absPath, StringBuilder builder) throws IOException {
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		try {
			fileWriter = new FileWriter(absPath);
			bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.write(builder.toString());
			// The flush has to happen here because the finally block closes the FileWriter before
			// the BufferedWriter.
			bufferedWriter.flush();
		} finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (IOException e) {
			}
			try {
				if (bufferedWriter != null) {
					bufferedWriter.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * readLine drops line terminators and lines are appended with nothing between them, so "a\nb"
	 * comes back as "ab"; the default charset is used.
	 */
	public static StringBuilder readFileInString(String absPath) throws FileNotFoundException, IOException {
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		StringBuilder builder = null;
		try {
			fileReader = new FileReader(absPath);
			bufferedReader = new BufferedReader(fileReader);
			builder = new StringBuilder();
			String line = bufferedReader.readLine();
			while (line != null) {
				builder.append(line);
				line = bufferedReader.readLine();
			}
			return builder;
		} finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException e) {
			}
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Serializes doc as UTF-8 bytes; errors are logged and rethrown as XDOException.
	 */
	public static void writeXMLToFile(String fullFilePath, XMLDocument doc) throws XDOException {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fullFilePath), "UTF-8"));
			doc.print(writer);
			writer.flush();
		} catch (Exception e) {
			writeToLog(e + "", 4);
			throw new XDOException(e);
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (IOException e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * Used by EncryptPasswordTo11g to write its key file; creates or overwrites absPath with the
	 * content stream, and logs and wraps any failure in XDOException so that callers can react.
	 */
	public static void writeResource(String absPath, InputStream content) throws XDOException {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(absPath));
			IOUtil.readWrite(content, out);
			out.flush();
		} catch (Exception e) {
			writeToLog(e + "", 4);
			throw new XDOException(e);
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {

			}
		}
	}

	/**
	 * mkdir creates only the last path segment, so the parent must already exist; an existing
	 * path, whether file or directory, is left alone.
	 */
	public static void createDirectory(String dname) {
		if (!checkTargetExists(dname)) {
			File sourceFile = new File(dname);
			sourceFile.mkdir();
		}
	}

	/**
	 * Recurses into subdirectories until it meets one whose name ends in .xdo in any case, and
	 * does not descend into that one. With createSeperateFolders false, templates come from the
	 * sibling folder of the same name without the suffix; with true, they come from the .xdo
	 * folder's parent. Example: Reports/Sales.xdo draws from Reports/Sales or from Reports
	 * respectively. Sources are deleted after each successful copy.
	 */
	public static void makeCatalogChanges(String sourceDir, boolean createSeperateFolders) {
		File f = new File(sourceDir);
		File[] files = f.listFiles(new DirectoryFilter());
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory() && files[i].getAbsolutePath().toUpperCase().endsWith(".XDO")) {
					File parent = null;
					if (createSeperateFolders) {
						parent = files[i].getParentFile();
					} else {
						// lastIndexOf is taken on the lower-cased path, which has the same length,
						// so the cut also works for ".XDO".
						parent = new File(files[i].getAbsolutePath().substring(0, files[i].getAbsolutePath().toLowerCase().lastIndexOf(".xdo")));
					}
					copyCatalogTemplates(parent, files[i], createSeperateFolders, true);
				} else {
					makeCatalogChanges(files[i].getAbsolutePath(), createSeperateFolders);
				}
			}
		}
	}

	public static void copyCatalogTemplates(File parent, File child, boolean createSeperateFolders, boolean deleteFile) {
		File[] files = parent.listFiles(new TemplateFilter());
		if (files != null && files.length > 0) {
			String absolutePath = null;
			for (int i = 0; i < files.length; i++) {
				absolutePath = copySingleFile(files[i], child.getAbsolutePath());
				if (deleteFile && absolutePath != null) {
					files[i].delete();
				}
			}
			// The source folder is removed only when createSeperateFolders is false and the folder
			// has no entries of any kind left.
			if (!createSeperateFolders && parent.listFiles().length == 0) {
				parent.delete();
			}
		}
	}

	/**
	 * Accepts regular files whose names end, in any case, in .rtf, .xlf, .pdf, .cfg, .swf, .xpa,
	 * .xls, .xsl, .png, .gif, .jpg or .jpeg; directories never match.
	 */
	protected static class TemplateFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			if (pathname.isFile()
					&& (pathname.getAbsolutePath().toUpperCase().endsWith(".RTF") || pathname.getAbsolutePath().toUpperCase().endsWith(".XLF")
							|| pathname.getAbsolutePath().toUpperCase().endsWith(".PDF") || pathname.getAbsolutePath().toUpperCase().endsWith(".CFG") || pathname
							.getAbsolutePath().toUpperCase().endsWith(".SWF"))) {
				return true;
			} else if (pathname.isFile()
					&& (pathname.getAbsolutePath().toUpperCase().endsWith(".XPA") || pathname.getAbsolutePath().toUpperCase().endsWith(".XLS")
							|| pathname.getAbsolutePath().toUpperCase().endsWith(".XSL") || pathname.getAbsolutePath().toUpperCase().endsWith(".PNG")
							|| pathname.getAbsolutePath().toUpperCase().endsWith(".GIF") || pathname.getAbsolutePath().toUpperCase().endsWith(".JPG") || pathname
							.getAbsolutePath().toUpperCase().endsWith(".JPEG"))) {
				return true;
			}
			return false;
		}
	}

	public static class DirectoryFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			if (pathname.isDirectory()) {
				return true;
			}
			return false;
		}
	}
}
