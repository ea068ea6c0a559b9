/*
 * Exposes one document fetched from a WCC connection as a single row with two columns: the
 * document id and the document content. The constructor fetches the stream and the content type
 * that the server reports. getString then renders the content according to the requested kind:
 * plain text, or a base64 data URI for images. next() always returns false, so callers read the
 * row directly through getString or getObject. close() releases the stream.
 */
package oracle.xdo.dataengine.datasource.plugin.ucm;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.common.io.IOUtil;
import oracle.xdo.das.excel.RowData;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.delivery.wcc.WCCConnection;

public class UCMRowSet implements RowSet {

	private String attachmentId;
	private InputStream attachmentContent;
	/**
	 * Requested kind of content; only "text" and "image" produce output in getString.
	 */
	private String contentType;
	/**
	 * Content type reported by the server with the document; it must agree with contentType before
	 * anything is rendered.
	 */
	private String responseContentType;

	private static final String DOCUMENT_ID = "DOCUMENT_ID";
	private static final String DOCUMENT = "DOCUMENT";
	/**
	 * Text content containing either of these markers is treated as a failed download and rendered
	 * as an empty string.
	 */
	private static final String errorStatusCode = "StatusCode=-16";
	private static final String statusKeyUnableToDownload = "StatusMessageKey=!csUnableToDownload";

	/**
	 * When id is null or empty, the connection is never used and every field stays null. Any
	 * exception is printed, and the object is still built with whatever fields were set before the
	 * failure.
	 */
	public UCMRowSet(String id, WCCConnection ucmConnection, String ctntType) {
		if(id != null && !id.isEmpty()){
			try {
				setAttachmentId(id);
				setContentType(ctntType);
				// The list is read positionally: index 0 is the content stream and index 1 is the
				// server's content type string.
				List<Object> docList = ucmConnection.getDocumentWithContentType(id);
				setAttachmentContent((InputStream) docList.get(0));
				setResponseContentType((String)docList.get(1));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean next() {
		return false;
	}


	@Override
	public String getString(String columnName) throws DataAccessException {
		String value = null;
		try{
			// Column names are matched exactly and are case-sensitive; any other name returns
			// null.
			if(DOCUMENT_ID.equals(columnName)){
				value = getAttachmentId();
			} else if(DOCUMENT.equals(columnName)) {
				StringBuilder sb = new StringBuilder();
				String StringFromInputStream = "";
				// Both the requested kind and the server type must match. For example, a request
				// for "image" when the server reports "text/plain" yields an empty string, not
				// null.
				if("text".equals(getContentType())) {
					String responseContentType = getResponseContentType();
					if(responseContentType != null && responseContentType.contains("text"))
					{
						StringFromInputStream = IOUtil.read(getAttachmentContent());
						if(isInValidAtachmentContent(StringFromInputStream))
							StringFromInputStream = "";
			        }
				} else if("image".equals(getContentType())) {
					String responseContentType = getResponseContentType();
					if(responseContentType != null && responseContentType.contains("image"))
					{
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						IOUtil.readWrite(getAttachmentContent(), bos);
						// For example, a server type of "image/png" yields
						// "data:image/png;base64,<encoded bytes>", which can be embedded directly
						// as an image source.
						StringFromInputStream = "data:" + responseContentType + ";base64,"
												 + Base64Util.encode(bos.toByteArray());

					}
				}
				sb.append(StringFromInputStream);
				value = sb.toString();
			}
		} catch (Exception e){
			// A failure while reading or encoding is logged at level 5 and not rethrown, so a
			// DOCUMENT read that fails returns null.
			Logger.log("Column " + columnName + " not found ... ", 5);
		}
		return value;
	}


	@Override
	public int getColumnCount() {
		// DocId and Document in this implementation
		return 2;
	}


	@Override
	public int getColumnIndex(String columnName) {
		int idx = -1;
		for(int j=0; j < getColumnCount(); j++){
			if(columnName.equals(getColumnName(j))){
				idx = j;
				break;
			}
		}
		return idx;
	}


	@Override
	public String getColumnName(int column) {
		return null;
	}


	@Override
	public String getData() {
		return null;
	}


	@Override
	public MetaData getMetaData() {
		return null;
	}


	@Override
	public Object getObject(int columnIndex) {
		return null;
	}

	@Override
	public Object getObject(String columnName)
			throws DataAccessException {
		// Delegates to getString, so only the two named columns produce values.
		return getString(columnName);
	}

	// Closes the attachment content stream

	@Override
	public void close() {
		// A failure while closing is logged at level 4 and swallowed, so close() never throws.
		try{
			if(attachmentContent != null) {
				attachmentContent.close();
			}
		} catch(Exception e){
			Logger.log(e, 4);
		}
	}

	@SuppressWarnings("unused")
	private RowData.RowElement[] getRowContent(){
		return null;
	}

	public String getAttachmentId() {
		return attachmentId;
	}


	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}


	public InputStream getAttachmentContent() {
		return attachmentContent;
	}


	public void setAttachmentContent(InputStream attachmentContent) {
		this.attachmentContent = attachmentContent;
	}


	public String getContentType() {
		return contentType;
	}


	public void setContentType(String contentType) {
		this.contentType = contentType;
	}


	public String getResponseContentType() {
		return responseContentType;
	}


	public void setResponseContentType(String responseContentType) {
		this.responseContentType = responseContentType;
	}


	@Override
	public String getString(int columnIndex) throws DataAccessException {
		return null;
	}

	private boolean isInValidAtachmentContent(String content){
		// A null content is never counted as invalid; one marker is enough to flag the content.
		if(content != null && (content.contains(errorStatusCode) || content.contains(statusKeyUnableToDownload))) {
			Logger.log("Unable to download : "+content,5);
			return true;
		}
		return false;
	}
}
