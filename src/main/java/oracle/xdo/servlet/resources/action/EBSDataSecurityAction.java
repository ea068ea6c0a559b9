/*
 * Handles two EBS data-security requests, chosen by the type parameter. Both first set the
 * security context for the current user and the defaultRole parameter. getOrgs then opens a
 * connection, and if isMOEabledProduct holds for the user's current application, it loads that
 * application's organizations and writes them as an XML list sorted by name. reset stores the
 * EBS_CURRENT_ORG parameter on the user, and any other type does nothing beyond setting the
 * context. Failures are only logged, and the connection is closed in finally whenever one was
 * opened.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.EBSDataSource;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.UIUtils;

import org.owasp.esapi.ESAPI;

public final
    class EBSDataSecurityAction extends Action
{
	private static final String CONTENTTYPE = "text/xml;charset=UTF-8";
	private static final String XMLDECLARE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	private static final String ORGSBEGIN = "<orgs>";
	private static final String ORGSEND = "</orgs>";
	private static final String DEFAULT_ROLE = "defaultRole";
	private static final String TYPE = "type";
	private static final String TYPE_GET_ORGS = "getOrgs";
	private static final String TYPE_RESET = "reset";

	EBSDataSecurityAction()
	{
		m_actionName = "_ebs";
	}


	/**
	 * Wraps the response output stream in a UTF-8 writer with auto-flush; if that fails, it falls
	 * back to the container's own writer.
	 */
	private PrintWriter getPrintWriter(HttpServletResponse response) throws IOException {
		try {
			return new PrintWriter(
					new OutputStreamWriter(
							response.getOutputStream(),
							"UTF8"),
							true);
		} catch (UnsupportedEncodingException e) {
			Logger.log(this, e, 5);
		} catch (IOException e) {
			Logger.log(this, e, 5);
		}
		return response.getWriter();
	}
	
	/**
	 * Called before any output is obtained so the content type and charset are set first.
	 */
	private void initResponse(HttpServletResponse response, String contentType, String encoding) {
		response.setContentType(contentType);
		response.setCharacterEncoding(encoding);
	}
	
	private void returnOrganizations(Hashtable<Integer, String> table, 
					HttpServletResponse response) {
		initResponse(response, CONTENTTYPE, "UTF-8");
		// A null table, as when the application is not MO-enabled, leaves the response with
		// headers only and no XML body.
		if (table != null) {
			PrintWriter out = null;
			try {
				out = getPrintWriter(response);
				out.println(XMLDECLARE);
				out.println(ORGSBEGIN);
				ArrayList<Map.Entry<Integer, String>> list = 
						new ArrayList<Map.Entry<Integer, String>>(table.entrySet());
				// Entries are ordered by organization name ignoring case, not by id; e.g. names
				// "beta" and "Alpha" come out Alpha then beta.
				Collections.sort(list, new Comparator< Map.Entry<Integer, String> > () {
					public int compare(Map.Entry<Integer, String> o1,
							Map.Entry<Integer, String> o2) {
						return o1.getValue().compareToIgnoreCase(o2.getValue());
					}
				});
				Iterator<Map.Entry<Integer, String>> itr = list.iterator();
				while(itr.hasNext()) {
					Map.Entry<Integer, String> entry = itr.next();
					int key = entry.getKey();
					String value = entry.getValue();
					// The id is an int and needs no escaping, while the name is encoded for an XML
					// attribute because it sits inside single quotes.
					out.println("<org id='" + key + "' value='" + ESAPI.encoder().encodeForXMLAttribute(value)
							+"'/>");
				}
				out.println(ORGSEND);
				out.flush();
			} catch (IOException e) {
				Logger.log(this, e, 5);
			} finally {
				if (out != null) {
					out.close();
				}
			}
		}
	}
	
	@Override
	public void execute(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		String roleName = UIUtils.cleanXss(request.getParameter(DEFAULT_ROLE));
		String type = UIUtils.cleanXss(request.getParameter(TYPE));
		XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
		Connection conn = null;
		Hashtable<Integer, String> orgs = null;
		try {
			// The context is set before the type is checked, so it applies to both branches and to
			// unknown types.
			EBSDataSource.setSecurityContext(user, roleName);
			if(TYPE_GET_ORGS.equals(type)) {
				conn = EBSDataSource.getInstance().getConnection(user);
				String currentAppName =	user.getProperty("EBS_CURRENT_APP_NAME");
				if (EBSDataSource.isMOEabledProduct(conn, currentAppName)) {
					EBSDataSource.initMO(conn, currentAppName);
					orgs = EBSDataSource.getOrganizations(conn);
				}
				// Called even when orgs stays null, which writes only the headers.
				returnOrganizations(orgs, response);
			} else if(TYPE_RESET.equals(type)) {
				String orgId = UIUtils.cleanXss(request.getParameter("EBS_CURRENT_ORG"));
				user.setProperty("EBS_CURRENT_ORG", orgId);
			}
		} catch (Exception ex) {
			// Exceptions from any step are only logged; the client receives whatever was written
			// before the failure.
			Logger.log(this, ex, 5);
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e ) {
					Logger.log(this, e, 5);
				}
			}
		}
	}

	@Override
	public String getName()
	{
		return m_actionName;
	}
}
