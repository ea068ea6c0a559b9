/*
 * Builds a list of values for one subject-area column, mPath, by previewing the report's semantic
 * data model with filters taken from the other parameters in the request. getValue gathers
 * session-based context (transaction id, time zone, locale) and looks up which request parameters
 * have data types in a mobile or online data type cache. It turns those parameters' selections
 * into a filter map, then passes the model stream, available connections, mPath and the filter to
 * the previewer. The resulting strings serve as both the labels and the values of the returned
 * value set.
 */
package oracle.xdo.servlet.data.bind;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.mobile.online.DataTypeCache;
import oracle.xdo.mobile.online.DataTypeCacheContext;
import oracle.xdo.mobile.online.JsUtil;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.server.ValueSetImpl;
import oracle.xdo.servlet.dataengine.SemanticCatalogUtil;
import oracle.xdo.servlet.dataengine.SemanticDataPreviewer;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * Obtains subject area data for display within a list of values
 */
public class SemanticBoundValue implements BoundValue {

	private static final long serialVersionUID = 1L;
	private String mId = null;
	private String mPath = null;

	public SemanticBoundValue(String id, String path) {
		mId = id;
		mPath = path;
	}

	public Object getValue(ReportRequest request,
			ReportContext rctx, int type)
			throws DataException {
		// Only DataTypes.VALUESET is supported; any other type is rejected below.
		if (type == DataTypes.VALUESET) {
			InputStream is = null;

			try {
				// The servlet request arrives as the "_xservreq" attribute. When it is absent, the
				// transaction id stays "" and the JVM default time zone and locale are used.
				HttpServletRequest servletRequest = (request
						.getAttribute("_xservreq") != null) ? (HttpServletRequest) request
						.getAttribute("_xservreq") : null;
				String tid = "";
				String tzId = TimeZone.getDefault().getID();
				Locale userLocale = Locale.getDefault();
				// Mobile mode holds only when the MOBILE_MODE system property equals "true"
				// exactly.
				boolean mobileMode = ((SystemProperties
						.getProperty("MOBILE_MODE") != null) && "true"
						.equals(SystemProperties.getProperty("MOBILE_MODE")));
				boolean isReportParamRenderingAction = false;
				boolean isFilterEnabled = false;

				if (servletRequest != null) {
					tid = servletRequest.getSession().getId();
					if (servletRequest.getSession().getAttribute("_xtz") != null) {
						tzId = (String) servletRequest.getSession()
								.getAttribute("_xtz");
					}
					// An explicit "locale" request parameter takes precedence over the locale
					// NLSUtils reports, and it is unmarshalled with the mobile or online JsUtil to
					// match the mode.
					if (servletRequest.getParameter("locale") != null) {
						if (mobileMode) {
							userLocale = (Locale) JsUtil.unmarshalData(
									"locale", servletRequest
											.getParameter("locale"));
						}else {
							userLocale = (Locale) oracle.xdo.online.JsUtil
							.unmarshalData("locale", servletRequest
									.getParameter("locale"));
						}
					} else if (NLSUtils.getCurrentLocale(servletRequest) != null) {
						userLocale = NLSUtils
								.getCurrentLocale(servletRequest);
					}

					if (servletRequest.getParameter("action") != null) {
						if ("reportparameters".equals(servletRequest
								.getParameter("action"))) {
							isReportParamRenderingAction = true;
						}
					}
				}

				isFilterEnabled = (request.getAttribute("submitOnChange") != null && "true"
						.equals((String) request.getAttribute("submitOnChange")));

				Map<String, String> dataTypes = null;

				// Both caches take the same context fields; only request parameters present in the
				// returned map can become filters.
				if (mobileMode) {
					DataTypeCacheContext cctx = new DataTypeCacheContext();
					cctx.setSerlvetRequest(servletRequest);
					cctx.setReportPath(rctx.getReportAbsPath());
					cctx.setTransactionId(tid);
					cctx.setLocale(userLocale);
					cctx.setTimeZoneId(tzId);
					dataTypes = DataTypeCache.getDataTypeMap(cctx);
				}else {
					oracle.xdo.online.DataTypeCacheContext cctx = new oracle.xdo.online.DataTypeCacheContext();
					cctx.setSerlvetRequest(servletRequest);
					cctx.setReportPath(rctx.getReportAbsPath());
					cctx.setTransactionId(tid);
					cctx.setLocale(userLocale);
					cctx.setTimeZoneId(tzId);
					dataTypes = oracle.xdo.online.DataTypeCache
							.getDataTypeMap(cctx);

				}

				Map<String, String[]> filter = new HashMap<String, String[]>();

				Enumeration e = request.getParameterNames();
				while (e.hasMoreElements()) {
					String name = (String) e.nextElement();
					// Example: with mPath "P2" and request values P1=["*"], P2=["A"] and
					// P3=["X","Y"], all typed in the cache, P1 is skipped as select-all and P2 is
					// skipped as the column being listed, so the filter holds only P3.
					String dataType = dataTypes.get(name);
					if (dataType != null) {
						String[] values = request.getParameterValues(name);

						List<String> valueList = Arrays.asList(values);

						// An empty single value or any "*" value means the
						// user chose all values, so the parameter does not
						// filter the list.
						if ((values.length == 1 && values[0].equals(""))
								|| (values.length > 0 && valueList
										.contains("*"))) {
							Logger.log("Parameter [" + name + "] has value ["
									+ values[0]
									+ "] so we treat it as 'select all'. ", 1);
						}
						// Do not filter on the parameter whose list of
						// values is being built.
						else if (!mPath.equals(name)) {
							filter.put(name, values);
						}
					}
				}
				is = SemanticCatalogUtil.getDataModel(rctx.getReportAbsPath());
				List<String> lov = SemanticDataPreviewer
						.generateLovData(is, SemanticCatalogUtil
								.getAvailableConnections(), mPath, filter,
								servletRequest);
				ValueSetImpl valueSet = new ValueSetImpl();
				String[] arr = lov.toArray(new String[0]);
				valueSet.setLabels(arr);
				valueSet.setValues(arr);
				return valueSet;
			} catch (Exception e) {
				throw new DataException(e);
			} finally {
				IOUtil.closeInputStream(is);
			}
		} else {
			throw new DataException("Invalid data type requested.");
		}
	}

}
