/*
 * Turns an incoming servlet or report request into a search over a report's parameter values. Each
 * entry point reads the "_xdo" request parameter, loads a report (".xdo") or data model (".xdm")
 * from ReportRepository, and takes that report's ReportContext. initSearchRequest then reads the
 * searchColName, paramName, paramValue, searchOption and matchCase parameters and passes them to
 * createRequest, which builds an SqlSearch or a DssSearch. The process overloads resolve the same
 * context and end in process(ReportRequest, ReportContext[, Hashtable]), which return null in this
 * class. validate rejects missing criteria and a lone value that starts with a wildcard.
 */
package oracle.xdo.servlet.dataengine.search;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.XDOException;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.dataengine.ValueSetBoundValue;

public class SearchRequestImpl extends ValueSetBoundValue implements
		SearchRequest {

	/**
	 * Prefixes that validate refuses when exactly one search value is given; a space counts as
	 * well, so " abc" is rejected.
	 */
	protected static final String[] sWildCars = { "%", "*", ":", "?", " " };
	protected static final int S_LOV_SEARCH = 1;
	protected static final int S_TEXT_PARAM_SEARCH = 2;

	/**
	 * Passes a null data set id to the parent.
	 */
	public SearchRequestImpl() {
		super(null);
	}

	public SearchRequestImpl(String dataSetId) {
		super(dataSetId);
	}

	/**
	 * Returns null for every column index.
	 */
	public Object getValue(ReportRequest request, ReportContext ctx,
			int colIndex) throws DataException {
		return null;
	}

	/**
	 * Picks the search type: SQL builds an SqlSearch and DSS builds a DssSearch, each given the
	 * same arguments; any other value, null included, fails both comparisons and throws.
	 */
	public static SearchRequest createRequest(ReportRequest request,
			ReportContext reportContext, String searchColumnName,
			String parameterName, String[] parameterValues, boolean matchCase,
			SearchOption[] option, SearchType searchType) throws XDOException {
		if (searchType == SearchType.SQL) {
			SqlSearch search = new SqlSearch();
			search.initSearchParams(request, reportContext, searchColumnName,
					parameterName, parameterValues, matchCase, option,
					searchType);
			return search;

		} else if (searchType == SearchType.DSS) {
			DssSearch search = new DssSearch();
			search.initSearchParams(request, reportContext, searchColumnName,
					parameterName, parameterValues, matchCase, option,
					searchType);
			return search;
		}

		throw new XDOException("Invalid search type requested.");
	}

	public ValueSet process(ReportRequest request, ReportContext ctx,
			Hashtable<String, String[]> valuesetParameterValues)
			throws XDOException {
		return null;
	}

	public ValueSet process(ReportRequest request, ReportContext ctx)
			throws XDOException {
		return null;
	}

	/**
	 * Returns null when the request has no "_xdo" parameter, so callers must allow for a missing
	 * search.
	 */
	public static SearchRequest initSearchRequest(HttpServletRequest req,
			SearchType searchType) throws XDOException {
		String _xdo = req.getParameter("_xdo");
		ReportRequest reportRequest = null;
		ReportContext reportContext = null;
		Report report = null;

		if (_xdo != null) {
			try {
				if (_xdo.endsWith(".xdo")) {
					report = ReportRepository.getReport(_xdo);
				} else if (_xdo.endsWith(".xdm")) {
					report = ReportRepository.getReportModel(_xdo);
				}
			} catch (CreateException e) {
				throw new XDOException(e);
			}
			reportContext = report.getReportContext();
			// Wraps the servlet request so that createRequest receives the ReportRequest form.
			reportRequest = new HttpReportRequest(req);

			String searchColumnName = req.getParameter("searchColName");
			String searchParameterName = req.getParameter("paramName");

			// paramValue may repeat, giving several values, and is null when it is absent.
			String[] searchParameterValues = req
					.getParameterValues("paramValue");
			String[] searchOptions = req.getParameterValues("searchOption");

			String matchCase = req.getParameter("matchCase");
			boolean matchCaseBoolean = false;
			// A missing or blank matchCase means false; Boolean.valueOf ignores case, so "TRUE"
			// gives true and "yes" gives false.
			if (matchCase != null && matchCase.trim().length() > 0) {
				matchCaseBoolean = Boolean.valueOf(matchCase).booleanValue();
			}

			SearchOption[] option = null;
			// no search option given: match from the start
			if (searchOptions == null) {
				option = new SearchOption[] { SearchOption.Start };
			} else {
				// Keeps one option per searchOption value, in order, and reads only the first
				// character, so "1" and "13" both map to Start.
				option = new SearchOption[searchOptions.length];
				int i = 0;
				for (String s : searchOptions) {
					char c = s.charAt(0);
					switch (c) {
					case '1':
						option[i] = SearchOption.Start;
						break;
					case '2':
						option[i] = SearchOption.End;
						break;
					case '3':
						option[i] = SearchOption.Contains;
						break;

					default:
						// Any other leading character, for example "4", fails the whole request
						// rather than skipping that option.
						throw new XDOException("Invalid Search Option..");
					}
					i++;
				}
			}

			return createRequest(reportRequest, reportContext,
					searchColumnName, searchParameterName,
					searchParameterValues, matchCaseBoolean, option, searchType);

		}

		return null;
	}

	/**
	 * By default there are no value-set parameters; each call returns a new empty list.
	 */
	@Override
	public List<String> getValueSetParameters() {
		return new ArrayList<String>();
	}

	/**
	 * Copies the caller's values into a new table so that expanding "*" changes only the copy. The
	 * loop walks the original map while handleSelectAll edits the copy, which avoids changing a
	 * map during its own iteration.
	 */
	public ValueSet process(HttpServletRequest req,
			Hashtable<String, String[]> valuesetParameterValues)
			throws XDOException {
		String _xdo = req.getParameter("_xdo");
		ReportRequest reportRequest = null;
		ReportContext reportContext = null;
		Report report = null;

		if (_xdo != null) {
			try {
				if (_xdo.endsWith(".xdo")) {
					report = ReportRepository.getReport(_xdo);
				} else if (_xdo.endsWith(".xdm")) {
					report = ReportRepository.getReportModel(_xdo);
				}
			} catch (CreateException e) {
				throw new XDOException(e);
			}
			reportContext = report.getReportContext();
			reportRequest = new HttpReportRequest(req);
			try {
				Hashtable<String, String[]> table = new Hashtable<String, String[]>();
				if (valuesetParameterValues != null
						&& valuesetParameterValues.size() > 0) {
					table.putAll(valuesetParameterValues);
					Set<Map.Entry<String, String[]>> set = valuesetParameterValues
							.entrySet();
					for (Map.Entry<String, String[]> entry : set) {
						if (entry != null) {
							String key = entry.getKey();
							String[] values = entry.getValue();
							// "*" selects all values of a menu parameter
							if (values != null && "*".equals(values[0])) {
								ParameterDefinition parameter = reportContext
										.getParameterDefinition(key);
								// Parameters that are not menus keep the literal "*".
								if (parameter.getParamType() == ParameterDefinition.ParamType.MENU) {
									SelectParameterDefinition selectParameter = (SelectParameterDefinition) parameter;

									handleSelectAll(reportContext,
											reportRequest, selectParameter,
											table);
								}
							}

						}
					}
				}

				// Passes the expanded table to the three-argument process, which in this class
				// returns null.
				return process(reportRequest, reportContext, table);
			} catch (Exception e) {
				throw new XDOException("abs path: " + _xdo + "; "
						+ e.getMessage(), e);
			}
		}

		return null;
	}

	/**
	 * Replaces a "*" choice in the table. If the parameter uses null for all, its key is removed,
	 * so no value is sent. Otherwise the key gets every value the select parameter lists, and a
	 * null list is an error.
	 */
	private void handleSelectAll(ReportContext reportContext,
			ReportRequest reportRequest,
			SelectParameterDefinition selectParameter,
			Hashtable<String, String[]> table) throws DataException,
			XDOException {
		String paramName = selectParameter.getName();

		if (selectParameter.useNullForAll()) {
			table.remove(paramName);
		} else {
			String[] allValues = selectParameter.getValues(reportRequest,
					reportContext);
			if (allValues == null) {
				throw new XDOException("No value is found for " + paramName);
			}

			table.put(paramName, allValues);
		}
	}

	/**
	 * Same report lookup without a parameter table; returns null when "_xdo" is absent.
	 */
	public ValueSet process(HttpServletRequest req) throws XDOException {
		String _xdo = req.getParameter("_xdo");
		ReportRequest reportRequest = null;
		ReportContext reportContext = null;
		Report report = null;

		if (_xdo != null) {
			try {
				if (_xdo.endsWith(".xdo")) {
					report = ReportRepository.getReport(_xdo);
				} else if (_xdo.endsWith(".xdm")) {
					report = ReportRepository.getReportModel(_xdo);
				}
			} catch (CreateException e) {
				throw new XDOException(e);
			}
			reportContext = report.getReportContext();
			reportRequest = new HttpReportRequest(req);
			return process(reportRequest, reportContext);
		}

		return null;
	}

	/**
	 * Same as the servlet overload, but reuses the given ReportRequest instead of wrapping one.
	 */
	public ValueSet process(ReportRequest req) throws XDOException {
		ReportContext reportContext = null;
		Report report = null;
		String _xdo = req.getParameter("_xdo");
		if (_xdo != null) {
			try {
				if (_xdo.endsWith(".xdo")) {
					report = ReportRepository.getReport(_xdo);
				} else if (_xdo.endsWith(".xdm")) {
					report = ReportRepository.getReportModel(_xdo);
				}
			} catch (CreateException e) {
				throw new XDOException(e);
			}
			reportContext = report.getReportContext();
			return process(req, reportContext);
		}
		return null;
	}

	/**
	 * Mirrors the servlet version of initSearchRequest, but passes req to createRequest directly
	 * with no wrapper.
	 */
	public static SearchRequest initSearchRequest(ReportRequest req,
			SearchType searchType) throws XDOException {
		String _xdo = req.getParameter("_xdo");
		ReportContext reportContext = null;
		Report report = null;
		if (_xdo != null) {
			try {
				if (_xdo.endsWith(".xdo")) {
					report = ReportRepository.getReport(_xdo);
				} else if (_xdo.endsWith(".xdm")) {
					report = ReportRepository.getReportModel(_xdo);
				}
			} catch (CreateException e) {
				throw new XDOException(e);
			}
			reportContext = report.getReportContext();
			String searchColumnName = req.getParameter("searchColName");
			String searchParameterName = req.getParameter("paramName");

			String[] searchParameterValues = req
					.getParameterValues("paramValue");
			String[] searchOptions = req.getParameterValues("searchOption");

			String matchCase = req.getParameter("matchCase");
			boolean matchCaseBoolean = false;
			if (matchCase != null && matchCase.trim().length() > 0) {
				matchCaseBoolean = Boolean.valueOf(matchCase).booleanValue();
			}

			SearchOption[] option = null;

			// no search option given: match from the start
			if (searchOptions == null) {
				option = new SearchOption[] { SearchOption.Start };
			} else {
				option = new SearchOption[searchOptions.length];
				int i = 0;
				for (String s : searchOptions) {
					char c = s.charAt(0);
					switch (c) {
					case '1':
						option[i] = SearchOption.Start;
						break;
					case '2':
						option[i] = SearchOption.End;
						break;
					case '3':
						option[i] = SearchOption.Contains;
						break;

					default:
						throw new XDOException("Invalid Search Option..");
					}
					i++;
				}
			}

			return createRequest(req, reportContext, searchColumnName,
					searchParameterName, searchParameterValues, matchCaseBoolean,
					option, searchType);
		}

		return null;

	}

	/**
	 * A null array fails with key XDO_SEARCH_MISSING_CRITERIA. The message is also stored as the
	 * exception message, so both fields carry the same text.
	 */
	protected void validate(String[] searchForValues) throws XDOException {
		if (searchForValues == null) {
			XDOException dpe = new XDOException(
					"Search criteria is missing. Enter some criteria to filter results");
			dpe.setExceptionKey("XDO_SEARCH_MISSING_CRITERIA");
			dpe.setExceptionMsg(dpe.getMessage());
			throw dpe;
		}

		// The wildcard check applies only to a single value and only to its start: {"%ab"} is
		// rejected, while {"ab%"} and {"%ab", "x"} pass.
		if (searchForValues.length == 1) {
			for (String s : sWildCars) {
				if (searchForValues[0].startsWith(s)) {
					XDOException dpe = new XDOException(
							"Search based on wild chars such as %,*, space, & etc,. are not supported");
					dpe.setExceptionKey("XDO_SEARCH_WILD_CHARS");
					dpe.setExceptionMsg(dpe.getMessage());
					throw dpe;
				}
			}
		}
	}

	/**
	 * Returns an empty column list in this class.
	 */
	public List<SearchColumn> getMetaData(ReportRequest req)
			throws XDOException {
		return new ArrayList<SearchColumn>();

	}

	/**
	 * Resolves only the context from "_xdo", the same way as the process overloads; null when the
	 * parameter is absent.
	 */
	protected ReportContext getReportContext(ReportRequest req)
			throws XDOException {
		String _xdo = req.getParameter("_xdo");
		ReportContext ctx = null;
		Report report = null;

		if (_xdo != null) {
			try {
				if (_xdo.endsWith(".xdo")) {
					report = ReportRepository.getReport(_xdo);
				} else if (_xdo.endsWith(".xdm")) {
					report = ReportRepository.getReportModel(_xdo);
				}
			} catch (CreateException e) {
				throw new XDOException(e);
			}
			ctx = report.getReportContext();
			return ctx;
		}

		return null;
	}

	/**
	 * Wraps the request and delegates, so an override of the ReportRequest overload covers both.
	 */
	public List<SearchColumn> getMetaData(HttpServletRequest req)
			throws XDOException {
		return getMetaData(new HttpReportRequest(req));
	}
}
