package oracle.xdo.webservice.v2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.ReportDataChunk;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;

/**
 * Service logic behind the public report web service. It uploads, downloads and deletes catalog
 * objects, and moves report XML data through the shared temp folder in chunks. Failures surface as
 * InvalidParametersException or OperationFailedException.
 */
public class PublicReportServiceImpl {

	private WSUtil util = new WSUtil();

	/**
	 * Implementation of Application level logic to execute upload Report
	 * Object.
	 * 
	 * @param objectAbsolutePathURL -
	 *            The object's absolute path on BIP Catalog. This absolute path
	 *            must NOT end with the resource name suffix(.xdo/xdm/.xss).
	 * @param objectType -
	 *            identifying the Report Object's type
	 * @param objectZippedData -
	 *            The zipped File serving as Report Object's Zipped byte array.
	 * @param sess -
	 *            API server session object.
	 * 
	 * @return String - Saved Report Object's absolute path.
	 * 
	 * @throw InvalidParametersException -
	 *        when any passed-in argument is invalid, it will throw
	 *        InvalidParameteresException.
	 * @throw OperationFailedException -
	 *        when some system internal error, it will throw
	 *        OperationFailedException.
	 */
	public String uploadReportObject(String objectAbsolutePathURL,
			String objectType, byte[] objectZippedData, ServerSession sess)
			throws InvalidParametersException, OperationFailedException {
		// Surrounding blanks are dropped before the checks, so a path of only spaces counts as
		// empty.
		objectAbsolutePathURL = objectAbsolutePathURL == null ? null
				: objectAbsolutePathURL.trim();
		if (objectAbsolutePathURL == null
				|| objectAbsolutePathURL.equals("")) {
			throw new InvalidParametersException(
					"PublicReportServiceImpl::executeUploadReport Failure: "
							+ "due to empty Report ObjectAbsolutePathURL");
		}

		// Validate Report Name:
		String reportName = util.getReportObjectName(objectAbsolutePathURL);
		if (!util.validateReportName(reportName)) {
			throw new InvalidParametersException(
					"PublicReportServiceImpl::executeUploadReport Failure: "
							+ "due to Report Name contains special characters "
							+ "for report [" + reportName);
		} else if (reportName.length() > 250) {
			throw new InvalidParametersException(
					"PublicReportServiceImpl::executeUploadReport Failure: "
							+ "due to Report Name exceeds maximum length of 250 chars "
							+ "for report [" + reportName);
		}

		// Validate folder absolute path:
		String new_folderAbsolutePath = null;
		try {
			new_folderAbsolutePath = util
					.getObjectFolderPath(objectAbsolutePathURL);
		} catch (Exception e) {
			throw new InvalidParametersException(e.getMessage());
		}

		// From here objectAbsolutePathURL holds the folder path, not the full object path, which
		// is also what the scan log shows.
		objectAbsolutePathURL = new_folderAbsolutePath;

		String reportAbsolutePath = null;
		// Avoids a double "/": "/a/" and "/a" both give "/a/<name>".
		if (objectAbsolutePathURL != null
				&& objectAbsolutePathURL.endsWith("/")) {
			reportAbsolutePath = objectAbsolutePathURL + reportName;
		} else {
			reportAbsolutePath = objectAbsolutePathURL
					+ "/" + reportName;
		}

		if (reportAbsolutePath == null
				|| reportAbsolutePath.equals("")) {
			throw new InvalidParametersException(
					"PublicReportServiceImpl::executeUploadReport Failure: "
							+ "due to empty Report's Absolute Path");
		}

		// Used only in the error message that lists the accepted type names.
		String token = ResourceType.ReportZip.getExtension().trim()
				.substring(1)
				+ " / "
				+ ResourceType.DataModelZip.getExtension().trim()
						.substring(1)
				+ " / "
				+ ResourceType.StyleTemplateZip.getExtension().trim()
						.substring(1)
				+ " / "
				+ " / "
				+ ResourceType.MobileReportZip.getExtension().trim()
						.substring(1)
				+ " / "
				+ ResourceType.SubTemplateZip.getExtension().trim()
						.substring(1) 
				+ ResourceType.FolderZip.getExtension().trim()
						.substring(1);

		// objectType is matched against each extension without its first character. The path gets
		// the literal suffix, while reportName gets the full extension.
		if (ResourceType.ReportZip.getExtension().trim().substring(1)
				.equals(objectType)) {
			reportAbsolutePath += ".xdo";
			reportName = reportName
					+ ResourceType.ReportZip.getExtension().trim();
		} else if (ResourceType.MobileReportZip.getExtension().trim()
				.substring(1).equals(objectType)) {
			reportAbsolutePath += ".xma";
			reportName = reportName
					+ ResourceType.MobileReportZip.getExtension().trim();
		} else if (ResourceType.DataModelZip.getExtension().trim().substring(1)
				.equals(objectType)) {
			reportAbsolutePath += ".xdm";
			reportName = reportName
					+ ResourceType.DataModelZip.getExtension().trim();
		} else if (ResourceType.StyleTemplateZip.getExtension().trim()
				.substring(1).equals(objectType)) {
			reportAbsolutePath += ".xss";
			reportName = reportName
					+ ResourceType.StyleTemplateZip.getExtension().trim();
		} else if (ResourceType.SubTemplateZip.getExtension().trim()
				.substring(1).equals(objectType)) {
			reportAbsolutePath += ".xsb";
			reportName = reportName
					+ ResourceType.SubTemplateZip.getExtension().trim();
		} else if (ResourceType.FolderZip.getExtension().trim().substring(1)
				.equals(objectType)) {
			reportAbsolutePath += ".xdr";
			reportName = reportName
					+ ResourceType.FolderZip.getExtension().trim();
		} else {
			throw new InvalidParametersException(
					"PublicReportServiceImpl::executeUploadReport Failure: "
							+ "due to unsupported Report Object's type - ["
							+ objectType + "]. Only support types - " + token);
		}

		// An existing object is never overwritten by an upload
		if (GlobalContext.getCatalogService().exists(reportAbsolutePath,
				Exists.Object)) {
			Logger
					.log(
							"PublicReportServiceImpl::executeUploadReport Failure: Due to Report with Path ["
									+ reportAbsolutePath
									+ "] already exist!", 5);

			throw new InvalidParametersException(
					"PublicReportServiceImpl::executeUploadReport Failure: Due to Report with Path ["
							+ reportAbsolutePath + "] already exist!");
		}

		String path = "object abs path: " + objectAbsolutePathURL
			+ ", object type: " + objectType;
		// The scan runs only after the name, path and existence checks pass. A null message
		// passes, and any other code type than 1 stops the upload before the catalog is written.
		Message message = util.scan(objectZippedData, path);
		if (message != null && message.getCodeType() != 1) {
			Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
			Logger.log(this, path, 4);
			throw new OperationFailedException(message.getCode() + ": " + message.getMessage());
		}
		
		// The guard avoids building the message when level 1 is off.
		if (Logger.isEnabled(1)) {
			Logger
					.log(
							"Passed-in to CatalogServiceUtil writeZipToCatalog as reportName ["
									+ reportName + "], folderAbsolutePath=["
									+ new_folderAbsolutePath,
							1);
		}
		ByteArrayInputStream bais = null;
		try {
			bais = new ByteArrayInputStream(objectZippedData);
			// The catalog write takes the folder and the suffixed name, not reportAbsolutePath;
			// the returned path is built locally.
			CatalogServiceUtil.writeZipToCatalog(reportName, new_folderAbsolutePath,
					bais);
		} catch (IOException ioe) {
			Logger
					.log(
							"PublicReportServiceImpl::executeUploadReport Failure: for creating new report object with AbsolutePath["
									+ reportAbsolutePath
									+ "] due to " + ioe.getStackTrace(),
							5);

			throw new OperationFailedException(
					"PublicReportServiceImpl::executeUploadReport Failure: Due to unable to create new Report Object as AbsolutePath ["
							+ reportAbsolutePath
							+ "] due to "
							+ ioe);
		} finally {
			IOUtil.closeInputStream(bais);
		}

		return reportAbsolutePath;
	}

	/**
	 * Implementation of Application level logic to execute delete Report
	 * Object.
	 * 
	 * @param reportAbsolutePath -
	 *            the Report Object's full path.
	 * @param sess -
	 *            API server session object.
	 * 
	 * @return true -
	 *         if deleting the specified report object successfully.
	 * 
	 * @throw InvalidParametersException -
	 *        when any passed-in argument is invalid, it will throw
	 *        InvalidParameteresException.
	 * @throw OperationFailedException -
	 *        when the report doesn't exist or some system internal error
	 *        occurs, it will throw OperationFailedException.
	 */
	public boolean executeDeleteReport(String reportAbsolutePath,
			ServerSession sess) throws InvalidParametersException,
			OperationFailedException {

		if (reportAbsolutePath == null
				|| reportAbsolutePath.equals("")) {
			throw new InvalidParametersException(
					"PublicReportService::executeDeleteReport Failure: "
							+ "due to empty Report's Absolute Path");
		}
		try {
			// A missing report is an OperationFailedException rather than false; the method only
			// ever returns true.
			boolean isExist = sess.exists(reportAbsolutePath);
			if (!isExist) {
				throw new OperationFailedException(
						"PublicReportService::executeDeleteReport Failure: Unable to delete Report ["
								+ reportAbsolutePath
								+ "] Due to report doesn't exisit!");
			}
			sess.deleteReport(reportAbsolutePath);
			return true;
		} catch (ServerException se) {
			Logger.log(se, 5);
			throw new OperationFailedException(
					"PublicReportService::executeDeleteReport Failure: Unable to delete Report ["
							+ reportAbsolutePath + "] Due to " + se, se
							.getCause());
		}

	}

	/**
	 * execute delete Folder Object
	 * 
	 * @param folderAbsolutePath -
	 *            the Folder's full path; a leading "/" is added if missing.
	 * @param sess -
	 *            API server session object.
	 * @return true - if deleting the specified folder successfully.
	 * 
	 */
	public boolean executeDeleteFolder(String folderAbsolutePath,
			ServerSession sess) throws InvalidParametersException,
			OperationFailedException {

		if (folderAbsolutePath == null
				|| folderAbsolutePath.equals("")) {
			throw new InvalidParametersException(
					"PublicReportService::executeDeleteFolder Failure: "
							+ "due to empty Folder's Absolute Path");
		}

		// The leading "/" makes "a/b" and "/a/b" name the same folder.
		folderAbsolutePath = (folderAbsolutePath.startsWith("/") ? folderAbsolutePath
				: "/" + folderAbsolutePath);

		try {
			boolean isExist = sess.exists(folderAbsolutePath);
			if (!isExist) {
				throw new OperationFailedException(
						"PublicReportService::executeDeleteFolder Failure: Unable to delete Folder ["
								+ folderAbsolutePath
								+ "] Due to folder doesn't exisit!");
			}

			sess.deleteFolder(folderAbsolutePath);
			return true;
		} catch (ServerException se) {
			Logger.log(se, 5);
			throw new OperationFailedException(
					"PublicReportService::executeDeleteFolder Failure: Unable to delete Folder ["
							+ folderAbsolutePath + "] Due to " + se);
		}

	}

	/**
	 * execute download Report Object
	 * 
	 * @param reportAbsolutePath -
	 *            the Report Object's full path.
	 * @param sess -
	 *            API server session object.
	 * @return the zipped object, or null if nothing was read.
	 * 
	 */
	public byte[] executeDownloadReport(String reportAbsolutePath,
			ServerSession sess) throws InvalidParametersException,
			OperationFailedException {

		if (reportAbsolutePath == null
				|| reportAbsolutePath.equals("")) {
			throw new InvalidParametersException(
					"PublicReportService::executeDownloadReport Failure: "
							+ "due to empty Report's Absolute Path");
		}

		// The converted path is used for the lookup and appears in every later error message.
		reportAbsolutePath = util.convertReportAbsPath(reportAbsolutePath);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream inStream = null;
		File zipFile = null;
		try {
			CatalogObject catObj = GlobalContext.getCatalogService().get(
					reportAbsolutePath, Load.Entire);
			// A null result means the object is not in the catalog.
			if (catObj == null) {
				Logger.log("Report Object does not exist: "
						+ reportAbsolutePath, 5);
				throw new OperationFailedException(
						"PublicReportService::executeDownloadReport Failure: "
								+ "Unable to download Report for ["
								+ reportAbsolutePath
								+ "] Due to unable to find ReportObject");
			}
			zipFile = CatalogServiceUtil.createZip(catObj);
			inStream = new FileInputStream(zipFile);
			IOUtil.readWrite(inStream, out);
		} catch (FileNotFoundException e) {
			Logger.log(e, 5);
			throw new OperationFailedException(
					"PublicReportService::executeDownloadReport Failure: "
							+ "Unable to download Report for ["
							+ reportAbsolutePath
							+ "] Due to ReportObject doesn't exist! " + e);
		} catch (IOException ioe) {
			Logger.log(ioe, 5);
			throw new OperationFailedException(
					"PublicReportService::executeDownloadReport Failure: "
							+ "Unable to download Report for ["
							+ reportAbsolutePath + "] Due to " + ioe);
		} finally {
			// The stream is closed first so the temporary zip is no longer held open when it is
			// released; both happen even when reading fails.
			IOUtil.closeInputStream(inStream);
			if(zipFile != null){
				TemporaryStorage.close(zipFile);
			}
		}
		// An empty zip yields null rather than an empty array.
		return (out == null || out.size() == 0) ? null : out.toByteArray();

	}

	/**
	 * Implementation of Application level logic to upload Report XML data.
	 * 
	 * @param fileID -
	 *            The previous uploaded file serving as reference for uploaded
	 *            report data chunk; empty for the first chunk.
	 * @param reportDataChunk -
	 *            The Report XML dataChunk for new report object generation.
	 * @param reportRawDataChunk -
	 *            The Report XML dataChunk as text; written instead of
	 *            reportDataChunk when not empty.
	 * 
	 * @return String - uploaded a Report Data uploaded File with fileID.
	 * 
	 * @throws OperationFailedException -
	 *             when some system internal error, it will throw
	 *             OperationFailedException.
	 * 
	 */
	public String executeUploadReportDataChunk(String fileID,
			byte[] reportDataChunk, String reportRawDataChunk)
			throws AccessDeniedException, OperationFailedException {

		File file = null;
		String fileName = null;

		// Shared temp folder
		String s_tempDir = StorageManager.getSharedTempDirectory();

		// A non-empty fileID continues an earlier upload. The file must already exist, because
		// continuing never creates one.
		if (fileID != null && !fileID.equals("")) {
			// Only accept file IDs of the expected form
			String fileIDSubstr = util.getFileIdSubStr(fileID);
			if (!util.validateFileName(fileIDSubstr)
					|| !isInsideDirectory(s_tempDir, fileID)) {
				Logger
						.log(
								"PublicReportServiceImpl::executeUploadReportDataChunk Failed: due to invalid fileID ["
										+ fileID + "]", 4);
				throw new OperationFailedException(
						"PublicReportServiceImpl::executeUploadReportDataChunk Failed: due to invalida fileID ["
								+ fileID + "]");
			}

			fileName = fileID;
			Logger
					.log(
							"PublicReportServiceImpl::executeUploadReportDataChunk countinuing uploading XML Report Data Chunk",
							1);

			// Check if the file exist
			File f = new File(s_tempDir + File.separator + fileName);
			if (!f.exists()) {
				Logger
						.log(
								"PublicReportServiceImpl::executeUploadReportDataChunk Failed: due to upload destination file doesn't exist ["
										+ s_tempDir + fileName + "]",
								1);

				throw new OperationFailedException(
						"PublicReportServiceImpl::executeUploadReportDataChunk Failed: due to upload destination file doesn't exist ["
								+ fileName + "]");
			}

		} else {
			try {
				// The first chunk gets a new file from StorageManager. fileName is the data
				// directory plus that file's name, relative to the shared temp folder, and callers
				// pass it back as fileID for later chunks.
				file = StorageManager.getFile(
						WSConstants.WS_SCHEDULE_DATA_DIR, true);
				fileName = WSConstants.WS_SCHEDULE_DATA_DIR
						+ File.separator + file.getName();
				Logger
						.log(
								"PublicReportServiceImpl::executeUploadReportDataChunk the first chunk of XML Report Data",
								1);
			} catch (IOException ioe) {
				Logger.log(
						"PublicReportServiceImpl::executeUploadReportDataChunk Failed: "
								+ ioe, 5);
				throw new OperationFailedException(ioe);
			}
		}

		String path = "object abs path: " + fileName;
		try {
			// The chunk is scanned before anything is written; a null message or code type 1 lets
			// the write go on.
			Message message = util.scan(reportDataChunk, path);
			if (message != null && message.getCodeType() != 1) {
				Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
				Logger.log(this, path, 4);
				throw new OperationFailedException(message.getCode() + ": " + message
						.getMessage());
			}
		} catch (OperationFailedException e) {
			Logger.log(this, e.getMessage(), 4);
			throw new OperationFailedException(e.getMessage());
		}

		if (Logger.isEnabled(1)) {
			Logger.log("Passed-in to zip reportDataChunk", 1);
		}

		FileOutputStream fout = null;
		try {
			// Append mode puts each chunk after the earlier ones, so chunks must arrive in order.
			fout = new FileOutputStream(s_tempDir + File.separator + fileName,
					true);

			if (fout != null) {
				// Non-empty text wins over the byte array and is written as UTF-8. When both are
				// empty nothing is appended, but fileName is still returned.
				if (reportRawDataChunk != null
						&& !reportRawDataChunk.equals("")) {
					fout.write(reportRawDataChunk.getBytes("UTF-8"));
				} else if (reportDataChunk != null && reportDataChunk.length > 0) {
					fout.write(reportDataChunk);
				}
				fout.flush();
				fout.close();
			}
		} catch (IOException ioe) {
			Logger.log(
					"PublicReportServiceImpl::executeUploadReportDataChunk Failed: "
							+ ioe, 5);
			throw new OperationFailedException(ioe);
		} finally {
			IOUtil.closeOutputStream(fout);
		}

		return fileName;
	}

	/**
	 * Implementation of Application level logic to download Report XML data.
	 * 
	 * @param fileID -
	 *            The previous uploaded file serving as reference for downloaded
	 *            report data chunk.
	 * @param beginIdx -
	 *            current index/offset for downloading report data chunk
	 * @param size -
	 *            number of bytes to download
	 * 
	 * @return ReportDataChunk - the downloaded chunk with the next offset, or
	 *         -1 as offset when the last chunk was read
	 * 
	 */
	public ReportDataChunk executeDownloadReportDataChunk(
			String fileID, int beginIdx, int size)
			throws AccessDeniedException, OperationFailedException {
		FileInputStream fin = null;

		// Shared temp folder
		String s_tempDir = StorageManager.getSharedTempDirectory();

		// Only accept file IDs of the expected form
		String fileIDSubstr = util.getFileIdSubStr(fileID);
		// fileID must match the expected name form and resolve inside the shared temp folder
		// before any file is opened.
		if (!util.validateFileName(fileIDSubstr)
				|| !isInsideDirectory(s_tempDir, fileID)) {
			Logger
					.log(
							"PublicReportServiceImpl::executeDownloadReportDataChunk Failed: due to invalid fileID ["
									+ fileID + "]", 4);
			throw new OperationFailedException(
					"PublicReportServiceImpl::executeDownloadReportDataChunk Failed: due to invalida fileID ["
							+ fileID + "]");
		}

		ReportDataChunk dataChunk = new ReportDataChunk();
		dataChunk.setReportDataFileID(fileID);

		try {
			fin = new FileInputStream(s_tempDir + File.separator
					+ fileID);
			// An empty file ends at once with a null chunk and offset -1; the file is not deleted
			// on this path.
			if (fin.available() == 0) {
				dataChunk.setReportDataChunk(null);
				dataChunk.setReportDataOffset(-1L);
				return dataChunk;
			}

			fin.skip(beginIdx);
			// The buffer is the smaller of the bytes left after skipping and size. Example: a
			// 250-byte file read with size 100 gives offsets 100, then 200, then -1 with a 50-byte
			// last chunk.
			byte[] fbuffer = new byte[fin.available() < size ? fin
					.available() : size];
			int count = fin.read(fbuffer);

			dataChunk.setReportDataChunk(fbuffer);
			fin.close();

			if (count == -1) {
				// EOF
				dataChunk.setReportDataOffset(-1L);
			} else if (count < size) {
				// reading the last chunk
				dataChunk.setReportDataOffset(-1L);

				if (fileID != null
						&& !fileID.equals("")) {
					// Delete the System generate report file
					StorageManager.deleteFile(s_tempDir + File.separator
							+ fileID);
				}
			} else {
				// The next offset assumes a full chunk was read, so it advances by exactly size.
				dataChunk.setReportDataOffset(beginIdx + size);
			}

			return dataChunk;

		} catch (FileNotFoundException fne) {
			fne.printStackTrace();
			throw new OperationFailedException(
					"PublicReportServiceImpl::executeDownloadReportDataChunk Failed: due to File ["
							+ fileID + "] Not Found - ", fne);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new OperationFailedException(
					"PublicReportServiceImpl::executeDownloadReportDataChunk Failed: due to ",
					ioe);
		} finally {
			IOUtil.closeInputStream(fin);
		}
	}

	/**
	 * Both paths are resolved for "..", "." and symbolic links before comparing, so a fileID such
	 * as "../x" that leaves baseDir is rejected. An IOException during resolution counts as
	 * outside.
	 */
	private static boolean isInsideDirectory(String baseDir, String fileName) {
		try {
			String base = new File(baseDir + File.separator).getCanonicalPath();
			String target = new File(baseDir + File.separator + fileName)
					.getCanonicalPath();
			// The trailing separator stops a sibling such as "/tmp/shared2/f" from matching base
			// "/tmp/shared". Only entries strictly below base pass; base itself does not.
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			return target.startsWith(prefix);
		} catch (IOException ioe) {
			return false;
		}
	}
}
