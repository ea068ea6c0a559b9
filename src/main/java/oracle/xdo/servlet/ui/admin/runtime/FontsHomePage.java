/*
 * Serves the font administration page and handles its actions before drawing it. On each request
 * it may first store an uploaded font file. It also runs a two-step delete: a request with
 * deleteFontMapping=Y or deleteCustomFonts=Y saves the target in session attributes and shows a
 * warning, and a later DeleteConfirmYes request reads them back and removes the mapping or file.
 * It then renders either that warning or the full page. The page has two mapping tables (types
 * FOPDF and PDFFORM), whose rows are FontMappingDO objects, and a custom-font section with upload
 * controls and a paged table of CustomFontDO rows, whose links lead back here or to the updatefont
 * servlet.
 */
package oracle.xdo.servlet.ui.admin.runtime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.message.MessageCheckBoxBean;
import oracle.cabo.ui.beans.message.MessageFileUploadBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.xdo.XDOException;
import oracle.xdo.common.config.ConfigLocation;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.config.runtime.FontMapping;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.resources.ConfigResourceMgr;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.errors.EncodingException;

/**
 * FontsHomePage class.
 * 
 * Displays a list of the font mappings configured under XDO configuration and
 * the custom font files that can be uploaded and deleted.
 * 
 */
public class FontsHomePage extends HttpServlet {
	/**
	 * These names are both request parameter names and the DataObject keys that table columns bind
	 * to, so FontMappingDO.selectValue, CustomFontDO.selectValue and doPost all rely on the same
	 * strings.
	 */
	private static final String PATH = "path";
	private static final String TYPE = "type";
	private static final String BASEFONT = "baseFont";
	private static final String STYLE = "style";
	private static final String WEIGHT = "weight";
	private static final String FILENAME = "fileName";
	/**
	 * Session attributes that carry a pending delete from the warning request to the confirming
	 * request. The path is stored URL-encoded and the other values as Base64 of their UTF-8 bytes,
	 * and the confirm branches of doPost decode them the same way.
	 */
	private static final String DELETE_FILENAME_ATTRIBUTE = "_xdo_config_delete_filename";
	private static final String DELETE_MAPPING_PATH_ATTRIBUTE = "_xdo_config_delete_mapping_path";
	private static final String DELETE_MAPPING_TYPE_ATTRIBUTE = "_xdo_config_delete_mapping_type";
	private static final String DELETE_MAPPING_BASEFONT_ATTRIBUTE = "_xdo_config_delete_mapping_basefont";
	private static final String DELETE_MAPPING_STYLE_ATTRIBUTE = "_xdo_config_delete_mapping_style";
	private static final String DELETE_MAPPING_WEIGHT_ATTRIBUTE = "_xdo_config_delete_mapping_weight";
	/**
	 * The form name is also hard-coded inside the validateFonts script as 'FontHomeForm' and is
	 * set on the upload button, so all three must stay equal.
	 */
	private static final String FONT_HOME_FORM = "FontHomeForm";
	private static final String FO_PDF_TABLE = "FOPDFTable";
	private static final String PDF_FORM_TABLE = "PDFFormTable";
	private static final String UPLOAD_FONT_TABLE = "UploadFontTable";
	/**
	 * Used as the upload prompt as is, without an NLSUtils lookup, so it is not localized.
	 */
	private static final String FONT_FILE_UPLOAD = "Upload Fonts";
	/**
	 * Name of the file upload field. handleUploadFonts matches multipart parts against it, and the
	 * validateFonts script reads document.forms[...].fontFileId, so renaming it breaks both.
	 */
	private static final String FONT_FILE_ID = "fontFileId";
	/**
	 * Number of custom font rows shown per page; getCustomFontTable only switches to paging when
	 * there are more files than this.
	 */
	private static final int TABLE_BLOCK_SIZE = 10;

	/**
	 * _bipcustom extension appended to custom fonts file names to differentiate
	 * them from default Oracle fonts
	 */
	private static final String CUSTOMFILE_EXT = "_bipcustom";
	/**
	 * Only the presence of a multipart part with this name matters: handleUploadFonts sets
	 * overwrite to true when it sees one and never reads its value.
	 */
	private static final String OVERWRITE_CHECKBOX = "overwriteChx";

	/**
	 * This enum represents the known font file types
	 */
	private enum FONT_EXT {
		/**
		 * Compared case-insensitively against an extension with its leading dot removed, so ".TTF"
		 * reduces to "TTF" and matches ttf.
		 */
		ttf, tte, ttc, pfb, pfm
	};

	/**
	 * The service method for HTTP GET requests. Deferred to post
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// GET and POST share one code path, so delete links (plain GET URLs) and the multipart
		// upload form both land in doPost.
		doPost(request, response);
	}

	/**
	 * The service method for HTTP POST requests. This method renders the page
	 * using the parameters (if necessary) to determine which font mapping to
	 * delete.
	 * 
	 * @param request
	 *            Parameters of the request are interpreted for possible font
	 *            type and font mapping.
	 * @param response
	 *            Our response writer is passed down to the render method
	 *            which will send the message as markup via this response.
	 * @exception ServletException
	 *                If a problem occurs creating or writing to the response
	 *                writer or if an error is thrown while rendering the page.
	 * @exception IOException
	 *                If a problem occurs creating or writing to the response
	 *                writer
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// get the name of the report for this property sheet
		String path = request.getParameter(PATH);
		// A request counts as an upload when its content type contains multipart/form-data in any
		// letter case; the page form posts that way because it is built with setUsesUpload(true).
		boolean isUpload = request.getContentType() != null
				&& request.getContentType().toLowerCase().indexOf(
						"multipart/form-data") > -1;

		// The access and session check runs only for uploads or when no report path is given; if
		// it returns false, the method returns without rendering anything itself.
		if (isUpload || null == path || 0 == path.length()) {
			if (!AdminUtils.checkAccessAndValidateSession(request, response)) {
				return;
			}
			// Runs only after the access check has passed.
			AdminUtils.setFromSessionId(request);
		}

		// handle font file uploads
		if (isUpload)
			handleUploadFonts(request, response);

		// The same session holds the pending-delete attributes between the warning request and the
		// confirm request.
		HttpSession session = request.getSession();
		// create session token
		String sessionToken = AdminUtils.handleSetToken(request);
		// Records the current session id under _fromsession on every request, whichever branch
		// follows.
		session.setAttribute("_fromsession", session.getId());
		// Remains null unless a delete warning is built; a null body later means the normal page
		// is rendered instead.
		BaseWebBean body = null;

		// see if the user is asking to delete a mapping
		if ("Y".equals(request.getParameter("deleteFontMapping"))) {
			// deleting, figure out which one they want to delete

			String type = request.getParameter(TYPE);
			// These key values are the ones the delete links from FontMappingDO put into the URL;
			// together with the type they identify the mapping.
			String deleteName = request.getParameter(BASEFONT);
			String deleteStyle = request.getParameter(STYLE);
			String deleteWeight = request.getParameter(WEIGHT);
			// This block of code adds _xmode=2 to the url when
			// request.getParameter("_xmode") is 2
			String paramMode = request.getParameter("_xmode");
			// The _xmode suffix starts with "&" when a path parameter exists and with "?" when
			// path is null, because returnPath only gets its own "?" from the path.
			String addParam = "";
			if (paramMode != null && "2".equals(paramMode)) {
				if (path != null) {
					addParam = "&_xmode=2";
				} else {
					addParam = "?_xmode=2";
				}
			}

			// construct the secondary identifier
			String identifier = null;
			// FOPDF mappings are keyed by name, style and weight, so the warning shows all three
			// localized; for example baseFont=Arial, style=italic, weight=normal yields "Arial,
			// Italic, Normal" with English strings. Other types show only the base font name.
			if ("FOPDF".equals(type)) {
				Locale locale = NLSUtils.getCurrentLocale(request);
				// build a localized style string
				String displayStyle = null;
				// Any style other than "italic", null included, is shown as Normal, matching how
				// FontMappingDO displays it.
				if ("italic".equals(deleteStyle)) {
					displayStyle = NLSUtils.getString(locale,
							"FONT_STYLE_ITALIC", "Italic");
				} else {
					displayStyle = NLSUtils.getString(locale,
							"FONT_STYLE_NORMAL", "Normal");
				}
				// build a localized weight string
				String displayWeight = null;
				if ("bold".equals(deleteWeight)) {
					displayWeight = NLSUtils.getString(locale,
							"FONT_WEIGHT_BOLD", "Bold");
				} else {
					displayWeight = NLSUtils.getString(locale,
							"FONT_WEIGHT_NORMAL", "Normal");
				}
				identifier = deleteName + ", " + displayStyle + ", "
						+ displayWeight;
			} else {
				identifier = deleteName;
			}

			// store away the parameters so we don't lose them
			try {
				// If encoding fails, the exception is logged and the path attribute is not set, so
				// the confirm step later decodes whatever value that attribute already holds.
				session
						.setAttribute(DELETE_MAPPING_PATH_ATTRIBUTE,
								ESAPI.encoder().encodeForURL(path));
			} catch (EncodingException e) {
				Logger.log(e, 5);
			}
			// Each key value is stored as unwrapped Base64 (false means no line breaks) of its
			// UTF-8 bytes, and null parameters are stored as null. The DeleteConfirmYes branch
			// decodes each non-null value back the same way.
			session
					.setAttribute(
							DELETE_MAPPING_TYPE_ATTRIBUTE,
							(type != null) ? ESAPI.encoder()
									.encodeForBase64(
											type.getBytes("UTF-8"), false)
									: null);
			session
					.setAttribute(
							DELETE_MAPPING_BASEFONT_ATTRIBUTE,
							(deleteName != null) ? ESAPI
									.encoder()
									.encodeForBase64(
											deleteName.getBytes("UTF-8"),
											false) : null);
			session
					.setAttribute(
							DELETE_MAPPING_STYLE_ATTRIBUTE,
							(deleteStyle != null) ? ESAPI
									.encoder()
									.encodeForBase64(
											deleteStyle.getBytes("UTF-8"),
											false) : null);
			session
					.setAttribute(
							DELETE_MAPPING_WEIGHT_ATTRIBUTE,
							(deleteWeight != null) ? ESAPI
									.encoder()
									.encodeForBase64(
											deleteWeight.getBytes("UTF-8"),
											false) : null);

			// build a cancel redirect url
			String returnPath = "/servlet/adm/config/fonthome";
			// The cancel target keeps the report path so that cancelling returns to the same
			// scoped list.
			if (path != null && path.length() > 0)
				returnPath += "?" + RuntimeAdminUtil.encodePathParam(path);
			returnPath += addParam;

			// The warning bean replaces the normal body, and render selects no tab for it. An
			// XDOException from building it sends the user to deny.jsp and skips rendering.
			try {
				// get a delete warning
				body = AdminUtils.getDeleteWarning(request, returnPath,
						identifier, sessionToken);
			} catch (XDOException ex) {
				Logger.log(ex.getMessage(), 5);
				response.sendRedirect(request.getContextPath() + "/deny.jsp");
				return;
			}
		}

		else if ("Y".equals(request.getParameter("deleteCustomFonts"))) {
			// deleting, figure out which one they want to delete
			String deleteName = request.getParameter(FILENAME);

			// store away the parameters so we don't lose them
			try {
				// The same attribute carries the path for custom-font deletes, and the custom-font
				// confirm branch removes it again.
				session
						.setAttribute(DELETE_MAPPING_PATH_ATTRIBUTE,
								ESAPI.encoder().encodeForURL(path));
			} catch (EncodingException e) {
				Logger.log(e, 5);
			}
			// The pending file name's presence in the session is what makes the next
			// DeleteConfirmYes request be treated as a custom-font delete and not a mapping
			// delete.
			session
					.setAttribute(DELETE_FILENAME_ATTRIBUTE,
							(deleteName != null) ? ESAPI
									.encoder()
									.encodeForBase64(
											deleteName.getBytes("UTF-8"),
											false) : null);

			// build a cancel redirect url
			String returnPath = "/servlet/adm/config/fonthome";
			// Unlike the mapping branch, no _xmode suffix is added to the cancel target here.
			if (path != null && path.length() > 0)
				returnPath += "?" + RuntimeAdminUtil.encodePathParam(path);

			try {
				// get a delete warning
				body = AdminUtils.getDeleteWarning(request, returnPath,
						deleteName, sessionToken);
			} catch (XDOException ex) {
				// An XDOException while building the warning redirects to deny.jsp, and nothing
				// else is rendered.
				Logger.log(ex.getMessage(), 5);
				response.sendRedirect(request.getContextPath() + "/deny.jsp");
				return;
			}
		} else if (request.getParameter("DeleteConfirmYes") != null
				&& session.getAttribute(DELETE_FILENAME_ATTRIBUTE) != null) {
			// the user has confirmed that they want to delete this custom
			// font file
			// retrieve the font file name
			String deleteName = (String) session
					.getAttribute(DELETE_FILENAME_ATTRIBUTE);
			// decode the stored parameters
			try {
				// The path used from here on comes from the session, not the request, so the
				// delete applies to the scope saved when the warning was shown.
				path = ESAPI.encoder().decodeFromURL(
						(String) session.getAttribute(
								DELETE_MAPPING_PATH_ATTRIBUTE));
				// The stored name is Base64 of UTF-8 bytes and is turned back into the original
				// file name before the reference lookup.
				if (deleteName != null) {
					deleteName = new String(ESAPI.encoder().decodeFromBase64(
							deleteName), "UTF-8");

				}
			} catch (EncodingException e) {
				Logger.log(e, 5);
			}

			// check if it is referenced in some other font mappings
			String fontReferences = XDOCfgHelper.getCustomFontReferences(path,
					deleteName);
			// A font that some mapping still names is kept, and the session message lists those
			// mappings ([{0}] is the string returned by getCustomFontReferences). Otherwise
			// deleteCustomFontMapping removes the file.
			if (!fontReferences.isEmpty()) {
				// font is still being referenced in some font mappings
				session
						.setAttribute(
								"_xdo_admin_message",
								NLSUtils.getString(
										request,
										"CUSTOM_FONT_REFERENCE_EXISTS",
										"Custom font file is referenced in font mapping(s) [{0}]. Please delete the references and retry.",
										new String[] { fontReferences }));
			} else
				XDOCfgHelper.deleteCustomFontMapping(deleteName);
			// remove the session attribute that holds our parameter
			session.removeAttribute(DELETE_MAPPING_PATH_ATTRIBUTE);
			// Both attributes are removed whether or not the delete happened, so a repeated
			// confirm cannot act on a stale file name.
			session.removeAttribute(DELETE_FILENAME_ATTRIBUTE);
		}

		// check if deleting has been confirmed
		else if (request.getParameter("DeleteConfirmYes") != null) {
			// the user has confirmed that they want to delete this mapping
			// retrieve the font mapping key parameters
			String deleteName = (String) session
					.getAttribute(DELETE_MAPPING_BASEFONT_ATTRIBUTE);
			// This branch is reached only when no pending file name is in the session, because the
			// custom-font confirm branch is tested first; the order of the two else-if tests
			// decides which kind of delete is confirmed.
			String deleteType = (String) session
					.getAttribute(DELETE_MAPPING_TYPE_ATTRIBUTE);
			String deleteStyle = (String) session
					.getAttribute(DELETE_MAPPING_STYLE_ATTRIBUTE);
			String deleteWeight = (String) session
					.getAttribute(DELETE_MAPPING_WEIGHT_ATTRIBUTE);

			// decode the stored parameters
			try {
				// Each stored value is decoded only if present; an EncodingException is logged and
				// the values not yet decoded stay in their stored form.
				path = ESAPI.encoder().decodeFromURL(
						(String) session.getAttribute(
								DELETE_MAPPING_PATH_ATTRIBUTE));
				if (deleteName != null) {
					deleteName = new String(ESAPI.encoder().decodeFromBase64(
							deleteName), "UTF-8");

				}
				if (deleteType != null) {
					deleteType = new String(ESAPI.encoder().decodeFromBase64(
							deleteType), "UTF-8");

				}
				if (deleteStyle != null) {
					deleteStyle = new String(ESAPI.encoder().decodeFromBase64(
							deleteStyle), "UTF-8");

				}
				if (deleteWeight != null) {
					deleteWeight = new String(ESAPI.encoder().decodeFromBase64(
							deleteWeight), "UTF-8");

				}
			} catch (EncodingException e) {
				Logger.log(e, 5);
			}

			// The decoded type, base font, style and weight, together with the path, select the
			// mapping to remove.
			XDOCfgHelper.deleteFontMapping(path, deleteType, deleteName,
					deleteStyle, deleteWeight);
			// remove the session attribute that holds our parameter
			session.removeAttribute(DELETE_MAPPING_PATH_ATTRIBUTE);
			// All pending-delete attributes are cleared, so a later DeleteConfirmYes without a new
			// warning does not delete the same mapping again.
			session.removeAttribute(DELETE_MAPPING_TYPE_ATTRIBUTE);
			session.removeAttribute(DELETE_MAPPING_BASEFONT_ATTRIBUTE);
			session.removeAttribute(DELETE_MAPPING_STYLE_ATTRIBUTE);
			session.removeAttribute(DELETE_MAPPING_WEIGHT_ATTRIBUTE);
		}
		// After an upload, a confirmed delete or a plain view, the full page is built; only the
		// two warning branches supply their own body.
		if (body == null) {
			// render the page body
			body = renderBody(request, path, sessionToken);
		}
		// The path given here is either the request parameter or, after a confirmed delete, the
		// value restored from the session.
		render(request, response, body, path, sessionToken);
	}

	/**
	 * This method writes the body passed to it as markup via the response
	 * parameter.
	 * 
	 * @param req
	 *            This request must be passed to the rendering context for i18n
	 *            issues.
	 * @param res
	 *            The response the page is written to.
	 * @param body
	 *            This page's body web bean.
	 * @exception IOException
	 *                If a problem occurs creating or writing to the response
	 *                writer or if an error is thrown while rendering the page.
	 */
	protected void render(HttpServletRequest req, HttpServletResponse res,
			BaseWebBean body, String path, String sessionToken)
			throws IOException {
		// A new rendering context is created for each request and tied to this servlet's config.
		ServletRenderingContext context = new ServletRenderingContext(req, res,
				getServletConfig());
		// Uses the same locale that NLSUtils uses for the page strings, so bean-rendered text
		// matches.
		context.setLocaleContext(new LocaleContext(NLSUtils
				.getCurrentLocale(req)));
		// The response is prepared as UTF-8 before any bean is rendered, and finishResponse closes
		// it at the end.
		context.prepareResponse("UTF-8", true);
		// prepare the breadcrumbs
		// first get the name of this page
		String pageTitle = NLSUtils.getString(req, "FONT_MAPPINGS_HOME_TITLE",
				"Font Mappings");
		// build breadcrumbs
		Vector breadcrumbs = new Vector();
		// Each breadcrumb entry is a String array; this page adds a single entry holding only its
		// localized title.
		String[] currentPageBC = { pageTitle };
		breadcrumbs.addElement(currentPageBC);

		// no tab is selected while a delete warning is shown
		if (!"Y".equals(req.getParameter("deleteFontMapping"))
				&& !"Y".equals(req.getParameter("deleteCustomFonts")))
			RuntimeAdminUtil.renderBody(req, context, body,
					1, breadcrumbs, path,
					sessionToken);
		else
			RuntimeAdminUtil.renderBody(req, context, body,
					-1, breadcrumbs, path, sessionToken);
		// Must run after renderBody so that the markup written into the context is completed.
		context.finishResponse();
	}

	/**
	 * This method provides the body content to be output back to the user
	 * 
	 * @param req
	 *            Used by the various NLSUtils calls.
	 * @return The FormBean containing the list of fonts
	 */
	protected BaseWebBean renderBody(HttpServletRequest req, String path,
			String sessionToken) throws IOException {
		// create spacers used to layout the page
		SpacerBean leftSpace = new SpacerBean();
		// The 10-pixel spacer indents each table row from the left edge.
		leftSpace.setWidth(10);

		SpacerBean smallVertSpace = new SpacerBean();
		smallVertSpace.setHeight(10);

		// create a cell format for the spacer
		CellFormatBean spacerCell = new CellFormatBean();
		spacerCell.setVAlign("top");
		spacerCell.setHAlign("left");
		// A single spacerCell instance is added to all three row layouts below.
		spacerCell.addIndexedChild(leftSpace);

		// *** FO/PDF TABLE ***
		// build an FO/PDF table header
		StyledTextBean foHeader = new StyledTextBean();
		foHeader.setText(NLSUtils.getString(req, "FO_PDF_HEADER",
				"RTF Templates"));
		foHeader.setStyleClass("OraHeaderSub");

		// create the fonts table for FO/PDF fonts
		StackLayoutBean foStack = new StackLayoutBean();
		foStack.addIndexedChild(foHeader);
		// The FOPDF table and the PDFFORM table come from the same builder and differ only in the
		// type string, which decides whether Style and Weight columns appear.
		foStack.addIndexedChild(getFontTable(req, "FOPDF", path, sessionToken));

		CellFormatBean foTableCell = new CellFormatBean();
		foTableCell.addIndexedChild(foStack);

		// *** PDF FORM TABLE ***
		// build a PDF form table header
		StyledTextBean pdfHeader = new StyledTextBean();
		pdfHeader.setText(NLSUtils.getString(req, "PDF_FORM_FONT_HEADER",
				"PDF Templates"));
		pdfHeader.setStyleClass("OraHeaderSub");

		// create the fonts table for PDF forms
		StackLayoutBean pdfStack = new StackLayoutBean();
		pdfStack.addIndexedChild(pdfHeader);
		// The PDFFORM table has no style or weight columns, so its rows show family, target type,
		// target font and delete only.
		pdfStack
				.addIndexedChild(getFontTable(req, "PDFFORM", path, sessionToken));

		CellFormatBean pdfTableCell = new CellFormatBean();
		pdfTableCell.addIndexedChild(pdfStack);

		// *** Custom FONTS TABLE
		// create the table for the custom fonts

		// file upload bean
		MessageFileUploadBean uploadBean = new MessageFileUploadBean();
		// The field's name must be FONT_FILE_ID, since that is both the multipart part name and
		// the element the script validates.
		uploadBean.setPrompt(FONT_FILE_UPLOAD);
		// Named fontFileId so the multipart part can be found in handleUploadFonts.
		uploadBean.setName(FONT_FILE_ID);

		// build a Custom Font table header
		StyledTextBean customFontHeader = new StyledTextBean();
		customFontHeader.setText(NLSUtils.getString(req, "CUSTOM_FONT_HEADER",
				"Manage Custom Fonts"));
		customFontHeader.setStyleClass("OraHeaderSub");

		// create the table for custom fonts
		StackLayoutBean customFontStack = new StackLayoutBean();
		customFontStack.addIndexedChild(customFontHeader);
		customFontStack.addIndexedChild(smallVertSpace);
		// The custom-font block stacks a header, the file field, the checkbox and upload button
		// row, then the paged file table, with the small spacer reused between them.
		customFontStack.addIndexedChild(uploadBean);
		customFontStack.addIndexedChild(smallVertSpace);
		// The "table" returned here is really the overwrite checkbox and upload button row; the
		// actual file table follows it.
		customFontStack.addIndexedChild(buildCustomFontTable(req, sessionToken));
		customFontStack.addIndexedChild(getCustomFontTable(req, sessionToken));

		CellFormatBean customTableCell = new CellFormatBean();
		customTableCell.addIndexedChild(customFontStack);

		// wrap the table and the spacer in a row layout
		RowLayoutBean forowLayout = new RowLayoutBean();
		forowLayout.addIndexedChild(spacerCell);
		forowLayout.addIndexedChild(foTableCell);

		RowLayoutBean pdfrowLayout = new RowLayoutBean();
		pdfrowLayout.addIndexedChild(spacerCell);
		pdfrowLayout.addIndexedChild(pdfTableCell);

		RowLayoutBean customrowLayout = new RowLayoutBean();
		customrowLayout.addIndexedChild(spacerCell);
		customrowLayout.addIndexedChild(customTableCell);

		// separate the tables with a vert spacer
		SpacerBean vertSpace = new SpacerBean();
		// A single 50-pixel spacer instance separates the three sections.
		vertSpace.setHeight(50);

		StackLayoutBean mainLayout = new StackLayoutBean();
		mainLayout.addIndexedChild(forowLayout);
		mainLayout.addIndexedChild(vertSpace);
		mainLayout.addIndexedChild(pdfrowLayout);
		mainLayout.addIndexedChild(vertSpace);
		mainLayout.addIndexedChild(customrowLayout);
		// add some javascript help for file path
		ScriptBean script = new ScriptBean();
		// Both localized messages are pasted inside single-quoted JavaScript strings in the script
		// below.
		String fontReqMsg = NLSUtils.getString(req, "FONT_FILE_REQUIRED",
				"Please provide the required information for font file path.");
		// {0} becomes the list of the five accepted extensions.
		String invalidFontType = NLSUtils.getString(req, "INVALID_FONT_TYPE",
				"File name must end with {0}, please retry.",
				new String[] { ".ttf/.tte/.ttc/.pfb/.pfm" });
		// validateFonts blocks the submit when the field is empty or when the lower-cased name
		// contains none of the five extensions anywhere; it tests containment, not the ending.
		// When the name passes it returns undefined, which does not cancel the click.
		// handleUploadFonts checks the extension again on the server.
		script.setText(new StringBuilder()
				.append(
						"function validateFonts() { var fileName = document.forms['FontHomeForm'].fontFileId.value;  if (fileName == null || fileName == '') {  MessageDialog.showError ('")
				.append(fontReqMsg).append("');")
				.append("return false;} ")
				.append(
						" else if(fileName.toLowerCase().indexOf('.ttf') < 0 && fileName.toLowerCase().indexOf('.tte') < 0 && fileName.toLowerCase().indexOf('.ttc') < 0")
				.append(
						" && fileName.toLowerCase().indexOf('.pfb') < 0 && fileName.toLowerCase().indexOf('.pfm') < 0) {")
				.append(" MessageDialog.showError ('").append(invalidFontType)
				.append("');").append("return false;} ").append("}")
				.toString());

		// finally set up a form for the table to be a part of
		FormBean form = new FormBean();
		form.setName(FONT_HOME_FORM);
		form.setID(FONT_HOME_FORM);
		// The upload flag makes the form post as multipart/form-data, which is exactly what doPost
		// treats as an upload.
		form.setUsesUpload(true);
		form.setMethod("POST");
		// The session token travels as hidden field _sTkn on every form post.
		FormValueBean sessionTokenFV = new FormValueBean();
		sessionTokenFV.setID("_sTkn");
		sessionTokenFV.setName("_sTkn");
		sessionTokenFV.setValue(sessionToken);
		form.addIndexedChild(sessionTokenFV);
		// The script sits inside the form so that validateFonts exists before the upload button's
		// onclick can call it.
		form.addIndexedChild(script);
		form.addIndexedChild(mainLayout);

		return form;
	}

	/**
	 * Returns a font mapping table for the given font type
	 */
	private TableBean getFontTable(HttpServletRequest req, String fontType,
			String path, String sessionToken) {
		// create the table
		TableBean table = new TableBean();
		// Both mapping tables share this builder; the ID and summary depend on whether fontType is
		// FOPDF.
		table.setWidth("90%");
		// set the table ID according to the font type
		table.setID("FOPDF".equals(fontType) ? FO_PDF_TABLE : PDF_FORM_TABLE);
		// set the table summary
		final String pdfTemp = NLSUtils.getString(req, "PDF_FORM_FONT_HEADER",
				"PDF Templates");
		final String rtfTemp = NLSUtils.getString(req, "FO_PDF_HEADER",
				"RTF Templates");
		// The summary reuses the section header string, so it reads "RTF Templates" for FOPDF and
		// "PDF Templates" otherwise.
		table.setSummary("FOPDF".equals(fontType) ? rtfTemp : pdfTemp);
		// set the table to use row banding
		table.setTableFormat(new DataObject() {
			// Only the tableBanding key gets a value; returning null for every other key leaves
			// the other format settings at their defaults.
			public Object selectValue(RenderingContext ctx, Object key) {
				if ("tableBanding".equals(key))
					return "rowBanding";
				return null;
			}
		});

		// keep the report path and BIEE mode on the generated links
		String pathSuffix = "";
		// The suffix is used only on the Add button link; each row builds its own suffix in
		// FontMappingDO.
		if (path != null && path.length() > 0)
			pathSuffix = "&" + RuntimeAdminUtil.encodePathParam(path);

		// The Add button decides the BIEE flag through AdminUtils.isBIEEmode, while
		// getFontMappings decides it for row links from the _xmode parameter.
		boolean isBIEE = AdminUtils.isBIEEmode(req);
		// when isBIEE is true, _xmode = 2

		req.getParameter("_xmode");
		String addParam = "";
		if (isBIEE) {
			addParam = "&_xmode=2";
		}

		// Build the ColumnFormats from the data
		Vector headers = new Vector();
		Vector formats = new Vector();

		// Headers and formats are appended in pairs, and their order must match the order of the
		// child beans added later: family, style and weight (FOPDF only), target type, target
		// font, delete. That gives six columns for FOPDF and four for PDFFORM.
		headers.addElement(new ColumnHeader(NLSUtils.getString(req,
				"FONT_FAMILY", "Font Family")));
		formats.addElement(new ColumnFormat("textFormat", "200"));

		// Style and weight are only relevant to FO/PDF fonts
		if ("FOPDF".equals(fontType)) {
			headers.addElement(new ColumnHeader(NLSUtils.getString(req,
					"FONT_STYLE", "Style")));
			formats.addElement(new ColumnFormat("textFormat", "200"));
			headers.addElement(new ColumnHeader(NLSUtils.getString(req,
					"FONT_WEIGHT", "Weight")));
			formats.addElement(new ColumnFormat("textFormat", "200"));
		}

		headers.addElement(new ColumnHeader(NLSUtils.getString(req,
				"TARGET_FONT_TYPE", "Target Font Type")));
		formats.addElement(new ColumnFormat("textFormat", "200"));

		headers.addElement(new ColumnHeader(NLSUtils.getString(req,
				"TARGET_FONT", "Target Font")));
		formats.addElement(new ColumnFormat("textFormat", "200"));
		headers.addElement(new ColumnHeader(NLSUtils.getString(req, "DELETE",
				"Delete")));
		// The last column holds the delete icon, so it uses an icon format with a narrower width
		// than the text columns.
		formats.addElement(new ColumnFormat("iconButtonFormat", "150"));

		// add the headers and formats to the table
		table.setColumnHeaderData(new ArrayDataSet((ColumnHeader[]) headers
				.toArray(new ColumnHeader[0])));
		table.setColumnFormats(new ArrayDataSet((ColumnFormat[]) formats
				.toArray(new ColumnFormat[0])));

		// create a custom column header stamp to prevent stamping icons
		// the default column header stamp is not designed to do this
		StyledTextBean tableHeader = new StyledTextBean();
		// Binds header text to col_header on each ColumnHeader in place of the default header
		// stamp.
		tableHeader.setTextBinding("col_header");
		table.setColumnHeaderStamp(tableHeader);

		// create the button to add a new font mapping
		ButtonBean createButton = new ButtonBean();
		createButton.setText(NLSUtils.getString(req, "ADD_FONT_MAPPING",
				"Add Font Mapping"));
		// For example, type FOPDF with no path in BIEE mode gives
		// /ctx/servlet/adm/config/updatefont?mode=CREATE&type=FOPDF&_xmode=2&_sTkn=token.
		createButton.setDestination(req.getContextPath()
				+ "/servlet/adm/config/updatefont?mode=CREATE&type=" + fontType
				+ pathSuffix + addParam + "&_sTkn=" + sessionToken);
		createButton.setShortDesc(NLSUtils.getString(req, "ADD_FONT_MAPPING",
				"Add Font Mapping"));
		table.setTableActions(createButton);

		// build a link to edit basefont name
		LinkBean baseFont = new LinkBean();
		// Each binding name is a key looked up through FontMappingDO.selectValue for the row being
		// drawn.
		baseFont.setTextBinding(BASEFONT);
		// Inherited mappings return null for updateURL, so their names get no edit destination.
		baseFont.setDestinationBinding("updateURL");
		baseFont.setStyleClass("OraLinkText");
		table.addIndexedChild(baseFont);

		// only include Style and Weight for FOPDF fonts
		if ("FOPDF".equals(fontType)) {
			StyledTextBean style = new StyledTextBean();
			style.setTextBinding(STYLE);
			style.setStyleClass("OraTableCellText");
			// Cell text longer than 100 characters is truncated.
			style.setTruncateAt(100);
			table.addIndexedChild(style);

			StyledTextBean weight = new StyledTextBean();
			weight.setTextBinding(WEIGHT);
			weight.setStyleClass("OraTableCellText");
			weight.setTruncateAt(100);
			table.addIndexedChild(weight);
		}

		StyledTextBean targetFontType = new StyledTextBean();
		targetFontType.setTextBinding("targetFontType");
		targetFontType.setStyleClass("OraTableCellText");
		targetFontType.setTruncateAt(100);
		table.addIndexedChild(targetFontType);

		StyledTextBean targetFont = new StyledTextBean();
		targetFont.setTextBinding("targetFont");
		targetFont.setStyleClass("OraTableCellText");
		targetFont.setTruncateAt(100);
		table.addIndexedChild(targetFont);

		// create an image to act as a delete icon
		ImageBean deleteIcon = new ImageBean();
		// The icon image and its destination both come from the row: inherited mappings get the
		// disabled image and a null delete URL.
		deleteIcon.setSourceBinding("deleteIcon");
		deleteIcon.setAttributeValue(UIConstants.DESTINATION_ATTR,
				new DataBoundValue("deleteURL"));
		deleteIcon.setShortDesc(NLSUtils.getString(req, "DELETE", "Delete"));
		table.addIndexedChild(deleteIcon);

		// retrieve the font mappings for this font type and path
		FontMappingDO[] data = getFontMappings(req, req.getContextPath(),
				fontType, path, sessionToken);

		// insert this data into the table
		table.setTableData(new ArrayDataSet(data));

		// The table's data set is whatever getFontMappings returned, which is null when the
		// configuration returns no mappings for this type and path.
		return table;
	}

	/**
	 * Returns a list of the font mappings that match the font type, report path
	 * values passed in.
	 */
	private FontMappingDO[] getFontMappings(HttpServletRequest request,
			String contextPath, String fontType, String reportPath,
			String sessionToken) {
		// get the raw mapping data
		FontMapping[] mappings = XDOCfgHelper.getFontMappings(reportPath,
				fontType);
		// Stays null when XDOCfgHelper returns null, and the caller passes that null to
		// ArrayDataSet unchanged.
		FontMappingDO[] results = null;
		// Only _xmode=2 sets the BIEE flag for row links; any other value, or none, leaves it
		// false.
		String paramMode = request.getParameter("_xmode");
		boolean isBIEE = false;
		if (paramMode != null && "2".equals(paramMode)) {
			isBIEE = true;
		}

		// make sure there are mappings
		if (null != mappings) {
			// One row object per mapping, in the order the configuration returns them; the rows
			// are not sorted here even though FontMappingDO is Comparable.
			results = new FontMappingDO[mappings.length];

			// get the user's current prefered locale
			Locale locale = NLSUtils.getCurrentLocale(request);

			// create a FontMappingDO object for each mapping in the array
			for (int i = 0; i < mappings.length; ++i)
				results[i] = new FontMappingDO(contextPath, mappings[i],
						reportPath, locale, isBIEE, sessionToken);
		}
		return results;
	}

	/**
	 * private inner class to wrap FontMapping objects for presentation by the
	 * table bean
	 */
	private class FontMappingDO implements DataObject, Comparable {
		/**
		 * The mapping this object will ultimately be representing
		 */
		private FontMapping m_mapping;

		/**
		 * The servlet's context path
		 */
		private String m_contextPath;

		/**
		 * The report path, if any, to append to any URLs
		 */
		private String m_pathSuffix = "";

		/**
		 * The locale to use when getting strings for presentation
		 */
		private Locale m_locale;

		/**
		 * Indicates if we are running within BI Publisher or not
		 */
		private boolean m_isBIEE;

		/**
		 * Appended as _sTkn to both the update and the delete link of the row.
		 */
		private String m_sessionToken;

		/**
		 * Create this data object to be used in the table
		 */
		public FontMappingDO(String contextPath, FontMapping mapping,
				String path, Locale locale, boolean isBIEE, String sessionToken) {
			// keep track of the mapping associated with this object
			m_mapping = mapping;
			// store away the context path
			m_contextPath = contextPath;
			// create the path suffix
			if (path != null && path.length() > 0)
				m_pathSuffix = "&" + RuntimeAdminUtil.encodePathParam(path);
			// keep track of the locale
			m_locale = locale;
			// When true, both row links carry _xmode=2.
			m_isBIEE = isBIEE;
			this.m_sessionToken = sessionToken;
		}

		/**
		 * Compares this object with the specified object for order.
		 * 
		 * @param o
		 *            the Object to be compared to this
		 * @return the int 0 if this == o
		 */
		public int compareTo(Object o) {
			// see if this is self
			if (this == o)
				return 0;

			// sort alphabetically on base font name
			String thisName = this.m_mapping.getBaseFont();
			// Ordering is by base font name using case-sensitive String.compareTo, so "Arial"
			// sorts before "arial". Comparing with an object that is not a FontMappingDO throws
			// ClassCastException.
			String anotherName = ((FontMappingDO) o).m_mapping.getBaseFont();
			return thisName.compareTo(anotherName);
		}

		/**
		 * Each key matches a binding in getFontTable; keys not handled here return null, which
		 * leaves that cell or attribute empty.
		 */
		public Object selectValue(RenderingContext renderingContext, Object key) {

			if (BASEFONT.equals(key)) {
				// return the name of the base font
				return m_mapping.getBaseFont();
			} else if (STYLE.equals(key)) {
				// Only the exact value "italic" shows Italic; every other value, null included,
				// shows Normal.
				if ("italic".equals(m_mapping.getStyle())) {
					return NLSUtils.getString(m_locale, "FONT_STYLE_ITALIC",
							"Italic");
				} else {
					return NLSUtils.getString(m_locale, "FONT_STYLE_NORMAL",
							"Normal");
				}
			} else if (WEIGHT.equals(key)) {
				// Only the exact value "bold" shows Bold; every other value shows Normal.
				if ("bold".equals(m_mapping.getWeight())) {
					return NLSUtils.getString(m_locale, "FONT_WEIGHT_BOLD",
							"Bold");
				} else {
					return NLSUtils.getString(m_locale, "FONT_WEIGHT_NORMAL",
							"Normal");
				}
			} else if ("targetFont".equals(key)) {
				return m_mapping.getTargetFont();
			} else if ("targetFontType".equals(key)) {

				// Anything other than "truetype" is shown as Type 1.
				if ("truetype".equals(m_mapping.getTargetFontType())) {
					return NLSUtils.getString(m_locale, "TRUETYPE_FONT",
							"Truetype");
				} else {
					return NLSUtils.getString(m_locale, "TYPE1_FONT", "Type 1");
				}
			} else if ("updateURL".equals(key)) {
				// A null destination leaves the base font name unlinked for mappings inherited
				// from a higher level.
				if (m_mapping.isInherited()) {
					// don't provide an update link for an inherited mapping
					return null;
				}

				// get the fully qualified link to update this mapping
				String destination = null;
				try {
					// Only the base font is URL-encoded; type, style and weight go in raw. For
					// example FOPDF, "Times New Roman", italic, bold gives
					// type=FOPDF&baseFont=Times+New+Roman&style=italic&weight=bold.
					Object[] tokens = { m_mapping.getType(),
							URLEncoder.encode(m_mapping.getBaseFont(), "UTF-8"),
							m_mapping.getStyle(), m_mapping.getWeight() };
					// The path suffix, BIEE flag and token are appended after the formatted part,
					// so the update page gets the same scope and token as this page.
					destination = m_contextPath
							+ MessageFormat
									.format(
											"/servlet/adm/config/updatefont?mode=UPDATE&type={0}&baseFont={1}&style={2}&weight={3}",
											tokens)
							+ m_pathSuffix + (m_isBIEE ? "&_xmode=2" : "")
							+ "&_sTkn=" + m_sessionToken;
				} catch (UnsupportedEncodingException ue) {
					// this exception should never happen, log it if it does
					Logger.log(ue, 4);
				}
				return destination;
			} else if ("deleteIcon".equals(key)) {
				// Inherited mappings still show an icon, but the disabled one, and they have no
				// delete URL.
				if (m_mapping.isInherited()) {
					// inherited mappings cannot be deleted here
					return Utils
							.getStaticContentPath(m_contextPath,
									"/xdo/images/deleteicon_disabled.gif");
				} else {
					return Utils.getStaticContentPath(m_contextPath,
							"/xdo/images/deleteicon_enabled.gif");
				}
			} else if ("deleteURL".equals(key)) {
				if (m_mapping.isInherited()) {
					// don't provide a delete link for an inherited mapping
					return null;
				}

				// get the fully qualified link to delete this mapping
				String destination = null;
				try {
					// Same tokens as the update link; doPost reads type, baseFont, style and
					// weight from this URL and stores them in the session for the confirmation
					// step.
					Object[] tokens = { m_mapping.getType(),
							URLEncoder.encode(m_mapping.getBaseFont(), "UTF-8"),
							m_mapping.getStyle(), m_mapping.getWeight() };
					// Points back to this servlet with deleteFontMapping=Y, which makes doPost
					// show the delete warning rather than delete at once.
					destination = m_contextPath
							+ MessageFormat
									.format(
											"/servlet/adm/config/fonthome?deleteFontMapping=Y&type={0}&baseFont={1}&style={2}&weight={3}",
											tokens)
							+ m_pathSuffix + (m_isBIEE ? "&_xmode=2" : "")
							+ "&_sTkn=" + m_sessionToken;
				} catch (UnsupportedEncodingException ue) {
					// this exception should never happen, log it if it does
					Logger.log(ue, 4);
				}
				return destination;
			}

			// Reached for any key not handled above, such as col_header.
			return null;
		}
	}

	/**
	 * Returns the table of custom font files
	 */
	private TableBean getCustomFontTable(HttpServletRequest req,
			String sessionToken) {
		// create the table
		TableBean table = new TableBean();
		// Unlike the mapping tables, the ID and summary here are fixed strings and are not
		// localized.
		table.setID("CFONTTABLE");
		// set the table summary
		table.setSummary("Manage Custom Fonts");
		// set the table to use row banding
		table.setTableFormat(new DataObject() {
			// Gives the custom font table the same row banding as the mapping tables.
			public Object selectValue(RenderingContext ctx, Object key) {
				if ("tableBanding".equals(key))
					return "rowBanding";
				return null;
			}
		});

		boolean isBIEE = AdminUtils.isBIEEmode(req);
		req.getParameter("_xmode");
		String addParam = "";
		if (isBIEE) {
			addParam = "&_xmode=2";
		}
		// Build the ColumnFormats from the data
		Vector headers = new Vector();
		Vector formats = new Vector();

		// Two columns, file name and delete icon, matching the two children added below in the
		// same order.
		headers.addElement(new ColumnHeader(NLSUtils.getString(req,
				"FONTFILE_NAME", "Font File")));
		formats.addElement(new ColumnFormat("textFormat", "200"));
		headers.addElement(new ColumnHeader(NLSUtils.getString(req, "DELETE",
				"Delete")));
		formats.addElement(new ColumnFormat("iconButtonFormat", "150"));

		// add the headers and formats to the table
		table.setColumnHeaderData(new ArrayDataSet((ColumnHeader[]) headers
				.toArray(new ColumnHeader[0])));
		table.setColumnFormats(new ArrayDataSet((ColumnFormat[]) formats
				.toArray(new ColumnFormat[0])));

		// create a custom column header stamp to prevent stamping icons
		// the default column header stamp is not designed to do this
		StyledTextBean tableHeader = new StyledTextBean();
		tableHeader.setTextBinding("col_header");
		table.setColumnHeaderStamp(tableHeader);

		StyledTextBean style = new StyledTextBean();
		// Binds to FILENAME, which CustomFontDO answers with the stored file name or resource name
		// as it was given.
		style.setTextBinding(FILENAME);
		style.setStyleClass("OraTableCellText");
		style.setTruncateAt(100);
		table.addIndexedChild(style);

		// create an image to act as a delete icon
		ImageBean deleteIcon = new ImageBean();
		// Every custom font row shows the enabled delete icon, since CustomFontDO never disables
		// it.
		deleteIcon.setSourceBinding("deleteIcon");
		deleteIcon.setAttributeValue(UIConstants.DESTINATION_ATTR,
				new DataBoundValue("deleteURL"));
		deleteIcon.setShortDesc(NLSUtils.getString(req, "DELETE", "Delete"));
		table.addIndexedChild(deleteIcon);

		// retrieve the custom font files

		CustomFontDO[] data = getCustomFontMappings(req, req.getContextPath(),
				null, null, sessionToken);
		// When there are no custom fonts no data set is attached, so the table shows no rows.
		if (data != null && data.length != 0) {
			int tableStartValue = 1;
			String eventName = req.getParameter("event");
			// A goto event carries a 1-based start row in value; without it the first page is
			// shown.
			if ((eventName != null) && (eventName.equals("goto")))
				tableStartValue = Integer.parseInt(req.getParameter("value"));
			// show the files one block at a time
			if (data.length > TABLE_BLOCK_SIZE) {
				// Paging turns on only above TABLE_BLOCK_SIZE; setValue and setMaxValue let the
				// table draw its navigation over the full count.
				table.setBlockSize(TABLE_BLOCK_SIZE);
				table.setValue(tableStartValue);
				table.setMaxValue(data.length);
				int displayLength = TABLE_BLOCK_SIZE;
				// The last page may be short. With 23 files and start 21, 23 < 31, so
				// displayLength is 23 - 21 + 1 = 3 and rows at indices 20 to 22 are shown; with
				// start 11 it stays 10 and shows indices 10 to 19.
				if (data.length < (tableStartValue + TABLE_BLOCK_SIZE))
					displayLength = (data.length - tableStartValue) + 1;
				java.util.Vector displayData = new java.util.Vector();
				// The start value is 1-based, so the loop starts at index tableStartValue - 1.
				for (int i = tableStartValue - 1; i < tableStartValue
						+ displayLength - 1; i++)
					displayData.addElement(data[i]);
				CustomFontDO[] dd = (CustomFontDO[]) displayData
						.toArray(new CustomFontDO[0]);

				table.setTableData(new ArrayDataSet(dd));
			} else {
				// Ten files or fewer are shown all at once, with no block size set.
				table.setTableData(new ArrayDataSet(data));
			}
		}
		return table;
	}

	/**
	 * Returns the custom font files, both local ones and those of the config
	 * resource manager.
	 * 
	 * @param request
	 * @param contextPath
	 * @param fontType
	 * @param reportPath
	 * @param sessionToken
	 * @return the custom fonts, or null if there are none
	 */
	private CustomFontDO[] getCustomFontMappings(HttpServletRequest request,
			String contextPath, String fontType, String reportPath,
			String sessionToken) {
		// Local files come first, sorted by name, and config resource manager fonts are appended
		// after them in the order that manager returns.
		List<CustomFontDO> results = new ArrayList<CustomFontDO>();
		// check folder for any custom font files
		String fileNames[] = XDOCfgHelper.getCustomFontFileNames();
		// make sure there are files
		if (fileNames != null && fileNames.length != 0) {
			// Sorting the names orders the locally stored part of the list.
			Arrays.sort(fileNames);
			for (int i = 0; i < fileNames.length; ++i) {
				// skip file if it is not a custom font file
				String fileName = ResourceServiceUtil
						.getNameFromPath(fileNames[i]);
				// Only names whose getNameFromPath result ends with CUSTOMFILE_EXT are listed; the
				// rest of the font directory is left out, so the built-in fonts do not appear
				// here.
				if (fileName.endsWith(CUSTOMFILE_EXT)) {
					// create a CustomFontDO object for each custom font file
					results.add(new CustomFontDO(contextPath, sessionToken,
							fileNames[i]));
				}
			}
		}

		// retrieve font files from the config resource manager
		ConfigResourceMgr resmgr = GlobalContext.getConfigProvider()
				.getConfigResourceMgr();
		// When the configuration provides a resource manager, every font file it lists is added
		// without the suffix filter.
		if (resmgr != null) {
			List<String> fonts = resmgr
					.getFiles(ConfigResourceMgr.FileType.Font);
			for (String font : fonts)
				results.add(new CustomFontDO(contextPath, sessionToken, font));
		}

		// null, not an empty array, means no custom fonts; getCustomFontTable then leaves the
		// table without data.
		if (results.size() > 0)
			return results.toArray(new CustomFontDO[0]);
		else
			return null;
	}

	/**
	 * Build the row of upload button and overwrite checkbox
	 * 
	 * @param req
	 * @return the row layout
	 */
	private RowLayoutBean buildCustomFontTable(HttpServletRequest req,
			String sessionToken) {
		// Submit File For Upload button
		SubmitButtonBean uploadButton = new oracle.cabo.ui.beans.form.SubmitButtonBean();
		// Ties the button to the page form so the chosen file and the checkbox are posted with it.
		uploadButton.setFormName(FONT_HOME_FORM);
		uploadButton.setName("Upload Button");
		// The button's onclick runs validateFonts, which is defined in the script bean inside the
		// same form.
		uploadButton.setOnClick("return validateFonts();");
		uploadButton.setText(NLSUtils.getString(req, "UPLOAD_BUTTON", "Upload"));
		uploadButton.setShortDesc(NLSUtils.getString(req, "UPLOAD_BUTTON",
				"Upload"));
		// The session token is added to the button's destination as _sTkn.
		uploadButton.setDestination(req.getContextPath()
				+ "/servlet/adm/config/updatefont?mode=UPLOAD"
				+ "&_sTkn=" + sessionToken);

		// When checked, the checkbox's part appears in the multipart post and handleUploadFonts
		// sets overwrite to true.
		MessageCheckBoxBean overwriteChkbox = new MessageCheckBoxBean();
		overwriteChkbox.setPrompt(NLSUtils.getString(req, "OVERWRITE_FONTS",
				"Overwrite"));
		overwriteChkbox.setLabeledNodeID(OVERWRITE_CHECKBOX);
		overwriteChkbox.setName(OVERWRITE_CHECKBOX);
		overwriteChkbox.setID(OVERWRITE_CHECKBOX);
		SpacerBean leftSpace = new SpacerBean();
		leftSpace.setWidth(10);
		// The checkbox is placed left of the upload button, with a 10-pixel gap.
		RowLayoutBean uploadFileRowLayout = new RowLayoutBean();
		uploadFileRowLayout.addIndexedChild(overwriteChkbox);
		uploadFileRowLayout.addIndexedChild(leftSpace);
		uploadFileRowLayout.addIndexedChild(uploadButton);

		RowLayoutBean uploadRow = new RowLayoutBean();
		CellFormatBean uploadCell = new CellFormatBean();
		uploadCell.addIndexedChild(uploadFileRowLayout);
		uploadRow.addIndexedChild(uploadCell);
		return uploadRow;
	}

	/**
	 * private inner class to wrap fileName objects for presentation by the
	 * table bean
	 */
	private class CustomFontDO implements DataObject, Comparable {
		/**
		 * The fileName this object will ultimately be representing
		 */
		private String m_fontFileName;

		/**
		 * The servlet's context path
		 */
		private String m_contextPath;

		/**
		 * Appended as _sTkn to the delete link.
		 */
		private String m_sessionToken;

		/**
		 * Create this data object to be used in the table
		 */
		public CustomFontDO(String contextPath, String sessionToken,
				String fontFileName) {
			// store away the fontFileName
			m_fontFileName = fontFileName;
			// store away the context path
			m_contextPath = contextPath;
			// store away the session token
			m_sessionToken = sessionToken;
		}

		public Object selectValue(RenderingContext renderingContext, Object key) {

			if (FILENAME.equals(key)) {
				// return the fileName of the font
				return m_fontFileName;
			} else if ("deleteIcon".equals(key)) {
				// All listed custom fonts can be deleted here, so the enabled icon is returned
				// every time.
				return Utils.getStaticContentPath(m_contextPath,
						"/xdo/images/deleteicon_enabled.gif");
			} else if ("deleteURL".equals(key)) {
				// get the fully qualified link to delete this font file
				String destination = null;
				try {
					// The file name is URL-encoded, so spaces and other reserved characters
					// survive the round trip into doPost's FILENAME parameter.
					Object[] tokens = { URLEncoder
							.encode(m_fontFileName, "UTF-8") };
					// Unlike mapping links, this URL carries neither the report path nor _xmode,
					// only deleteCustomFonts=Y, the file name and the token.
					destination = m_contextPath
							+ MessageFormat
									.format(
											"/servlet/adm/config/fonthome?deleteCustomFonts=Y&fileName={0}",
											tokens) + "&_sTkn=" + m_sessionToken;
				} catch (UnsupportedEncodingException ue) {
					// this exception should never happen, log it if it does
					Logger.log(ue, 4);
				}
				// Stays null only if UTF-8 encoding throws.
				return destination;
			}

			return null;
		}

		/**
		 * Lets compareTo read another row's file name.
		 */
		public String getFontFileName() {
			return m_fontFileName;
		}

		/**
		 * Compares this object with the specified object for order.
		 * 
		 * @param o
		 *            the Object to be compared to this
		 * @return the int 0 if this == o
		 */
		public int compareTo(Object o) {
			// see if this is self
			if (this == o)
				return 0;

			// Orders rows by file name, case-sensitively; a non-CustomFontDO argument throws
			// ClassCastException.
			return this.m_fontFileName
					.compareTo(((CustomFontDO) o).getFontFileName());
		}
	}

	/**
	 * Handle upload FO/PDF fonts file
	 * 
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	private void handleUploadFonts(HttpServletRequest request,
			HttpServletResponse response) throws IOException {

		// Uploaded file names
		String fileNameWithExt = null;
		// The name part from getNameFromPath, combined with CUSTOMFILE_EXT and the extension to
		// form the stored local name.
		String fileName = null;
		String extension = null;
		// Filled only when no config resource manager exists, in which case the file is written
		// straight into the font directory.
		StringBuilder customFileName = new StringBuilder();

		// Get path
		String path = null;

		// Local variables
		InputStream is = null;
		InputStream tempIs = null;
		// Stays false unless an overwrite checkbox part arrives, whether before or after the file
		// part.
		boolean overwrite = false;
		File tempFile = null;

		// Session variables
		HttpSession session = request.getSession();

		// Handle ID
		boolean isBIEE = AdminUtils.isBIEEmode(request);
		// The token for the redirect is produced here, separately from the one doPost creates
		// after this method returns.
		String sessionToken = AdminUtils.handleSetToken(request);

		try {
			// Reads the multipart body, so getParameter cannot be used for these fields.
			MultipartFormHandler uploadHandler = new MultipartFormHandler(
					request);

			// Loop through all posted items
			MultipartFormItem item = uploadHandler.getNextPart();
			// All parts are walked before any check on the file content, so the overwrite flag is
			// known by the time the file is stored.
			while (item != null) {
				if (FONT_FILE_ID.equals(item.getName())) {
					// The client-supplied file name is used both for the extension check and for
					// the stored name.
					fileNameWithExt = item.getFilename();
					fileName = ResourceServiceUtil
							.getNameFromPath(fileNameWithExt);

					// Create the new fileName (with the custom file
					// specifier
					extension = ResourceServiceUtil
							.getExtension(fileNameWithExt);
					// Rejects extensions outside FONT_EXT with an AdminException, which the catch
					// block turns into a localized session message.
					if (!isValidFontType(extension)) {
						Logger.log("Invalid font type", 4);
						throw new AdminException("INVALID_FONT_TYPE",
								"File name must end with {0}, please retry.", 0,
								new String[] { ".ttf/.tte/.ttc/.pfb/.pfm" });
					}
					is = item.getInputStream();
					// Copies the upload to temporary storage so it can be scanned, validated and
					// read again when stored.
					tempFile = TemporaryStorage.getFile(is);
					// With no font directory configured, the upload fails with a localized
					// IOException message.
					path = ConfigLocation.getXDOFontDir();
					if (path == null)
						throw new IOException(
								NLSUtils
										.getString(
												request,
												"CUSTOMFONT_DIR_NOTEXIST",
												"Custom Fonts directory not configured, please check the configuration."));
				} else if (OVERWRITE_CHECKBOX.equals(item.getName()))
					overwrite = true;
				item = uploadHandler.getNextPart();
			}

			// The temporary file is scanned first; any result other than CODETYPE_GOOD logs the
			// log message and fails the upload with the code and user message.
			Message message = ScanUtils.scan(tempFile);
			if (message != null && message.getCodeType() != Message.CODETYPE_GOOD) {
				// the file failed the scan
				Logger.log(this, message.getCode() + ": "
						+ message.getLogMessage(), 4);
				throw new ScanException(message.getCode() + ": "
						+ message.getMessage());
			}
			// Check if the file is truetype
			if (!XDOCfgHelper.validateTrueTypeFont(tempFile)) {
				throw new AdminException(
						"UPLOAD_INVALID_FILE",
						"Failed to upload file {0}.  The file is not a valid {1} file.",
						0,
						new String[] { fileNameWithExt,
								NLSUtils.getString(request, "FONT", "Font") });
			}

			// The directory is created if missing; mkdir creates only the last level, so its
			// parent must already exist.
			File customDir = new File(path);
			if (!customDir.exists())
				customDir.mkdir();

			ConfigResourceMgr resmgr = GlobalContext.getConfigProvider()
					.getConfigResourceMgr();
			// With a resource manager, a name already in the local font directory (ignoring letter
			// case) is always refused, whatever the overwrite flag. Otherwise the file goes to the
			// manager under its uploaded name, and the flag is passed on to it.
			if (resmgr != null) {
				String[] existingFiles = customDir.list();
				// check if the file exists
				if (existingFiles != null)
					for (int i = 0; i < existingFiles.length; i++) {
						if (fileNameWithExt.toString().equalsIgnoreCase(
								existingFiles[i])) {
							throw new IOException(
									NLSUtils
											.getString(
													request,
													"FONT_FILE_EXISTS",
													"Font file already exists, please choose a different file for upload."));
						}
					}
				resmgr.createFile(ConfigResourceMgr.FileType.Font,
						fileNameWithExt, new FileInputStream(tempFile),
						overwrite);
			} else {
				// Locally the name becomes name part + "_bipcustom" + extension, so a name part
				// Arial with extension .ttf gives Arial_bipcustom.ttf, which getCustomFontMappings
				// then recognizes as custom.
				customFileName.append(fileName).append(CUSTOMFILE_EXT).append(
						extension);
				// Without overwrite, an exact, case-sensitive match in the directory listing
				// rejects the upload; with overwrite, the existing file is replaced.
				if (!overwrite) {
					String[] existingFiles = customDir.list();
					// check if the file exists
					if (existingFiles != null)
						for (int i = 0; i < existingFiles.length; i++) {
							if (customFileName.toString().equals(
									existingFiles[i])) {
								throw new IOException(
										NLSUtils
												.getString(
														request,
														"FONT_FILE_EXISTS",
														"Font file already exists, please choose a different file for upload."));
							}
						}
				}
				// No separator is inserted between path and name, so the configured font directory
				// string must end with one for the file to land inside it.
				File f = new File(path + customFileName.toString());
				FileOutputStream out = new FileOutputStream(f);
				tempIs = new FileInputStream(tempFile);
				// Copies the temporary file's bytes into the final file.
				IOUtil.readWrite(tempIs, out);
			}

			// The success message and its confirmation type are put in the session for the page
			// drawn after the redirect.
			session
					.setAttribute(
							"_xdo_admin_message",
							NLSUtils
									.getString(request,
											"UPLOAD_FONT_FILE_SUCCESSFUL",
											"Font file uploaded successfully."));
			session.setAttribute("_xdo_admin_message_type",
					"confirmation");
			// Redirects back to the font page, keeping the token and the BIEE flag.
			response.sendRedirect(request.getContextPath()
					+ "/servlet/adm/config/fonthome" + "?_sTkn=" + sessionToken
					+ (isBIEE ? "&_xmode=2" : ""));
		} catch (Exception e) {
			// Every failure, whether scan, validation, duplicate name or I/O, ends here.
			// AdminException messages are localized for the request, others are shown as their raw
			// message, and no confirmation type is set, so the message is not styled as a success.
			if (e instanceof AdminException) {
				session.setAttribute("_xdo_admin_message",
						((AdminException) e).getMessage(request));
			} else {
				session.setAttribute("_xdo_admin_message",
						e.getMessage());
			}
			// Failures redirect to the same URL as success, so the page shows whichever message
			// was set.
			response.sendRedirect(request.getContextPath()
					+ "/servlet/adm/config/fonthome" + "?_sTkn=" + sessionToken
					+ (isBIEE ? "&_xmode=2" : ""));
		}
	}

	/**
	 * Determines if the given extension matches a known FO FONT EXT
	 * 
	 * @param extension
	 *            the extension to vet
	 * @return true if this extension matches an know font type, false otherwise
	 */
	private boolean isValidFontType(String extension) {
		// A missing extension is never a valid font type.
		if (extension == null)
			return false;
		// strip the "." from the extension
		extension = extension.substring(1);
		// For example ".PFB" becomes "PFB" and matches pfb ignoring case; ".otf" matches no
		// constant and returns false.
		for (FONT_EXT ext : FONT_EXT.values()) {
			if (ext.name().equalsIgnoreCase(extension))
				return true;
		}
		return false;
	}
}
