/*
 * Defines a search-type report parameter. renderHTML writes a text input and, depending on the
 * bound value set, a SQL or DSS search link that opens a dialog through Widgets.showSearchDialog;
 * getValue turns the definition into a ParameterSearch for a request. The value set id links the
 * parts: its bound value picks the search type, and for DSS its values supply the data set and
 * column names. For SQL the label and value columns come from searchColumns, which are filled from
 * query metadata the first time they are missing and kept on the definition afterwards.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.bind.DSSBoundValue;
import oracle.xdo.servlet.data.bind.SQLBoundValue11;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.dataengine.search.SearchRequest;
import oracle.xdo.servlet.dataengine.search.SearchRequestImpl;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.UIUtils;

import org.owasp.esapi.ESAPI;

public class ParameterSearchDefinition extends ParameterDefinition {
    private static final long serialVersionUID = 1542812916588399099L;

    /**
     * Id of the value set looked up on the context; the class of its bound value selects DSS or
     * SQL search.
     */
    private String valueSetId;

    /**
     * Element 0 describes the label column and element 1 the value column, each as a display name
     * plus a column name. The field is null until it is set or filled by getSQLSearchButton.
     */
    protected SearchColumn[] searchColumns;

    public ParameterSearchDefinition() {
        // The type is set to DSS even when the value set later resolves to SQL.
        m_paramType = ParamType.DSS;
    }

    @Override
    public int getUIType() {
        return ParameterDefinition.UITYPE_SEARCH_PARAM;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public Parameter getValue(ReportRequest request,
                              ReportContext ctx) throws DataException {
        // Prompt and default value both come from ctx.getString with the parameter name, so the
        // returned ParameterSearch holds the same string in each.
        ParameterSearch p = new ParameterSearch();
        p.setName(this.m_name);
        p.setPrompt(ctx.getString(this.getName(), request));
        p.setSearchColumns(this.searchColumns);
        p.m_defaultValue = ctx.getString(this.m_name, request);
        p.m_dataType = m_dataType;
        return p;
    }

    @Override
    public void renderHTML(PrintWriter out, ReportRequest request,
                           ReportContext ctx, HttpServletRequest req,
                           XDOPrincipal currentUser, Properties prop,
                           boolean isRepublish) throws IOException {

        String prompt;
        String value = null;

        // On republish the value submitted in the request takes precedence; otherwise, or when the
        // request lacks it, the context's value is used. A DataException becomes an IOException
        // naming the parameter.
        try {
            prompt = this.getPrompt();
            if (isRepublish)
                value = request.getParameter(this.getName());
            if (value == null)
                value = ctx.getString(this.getName(), request);
        } catch (DataException e) {
            throw new IOException("Parameter name: " + this.getName() + " " +
                                  e.getMessage());
        }

        // This id serves as the input's id and name and as the target of the search link.
        String name = super.getHtmlParameterId(prop);

        String searchType = "UNKNOWN";

        // Any failure while resolving the bound value is logged at level 4 and leaves the type
        // UNKNOWN, in which case no search link is added.
        try {
            BoundValue bv = ctx.getValueSetBoundValue(this.valueSetId);
            if (bv instanceof DSSBoundValue)
                searchType = "DSS";
            else if (bv instanceof SQLBoundValue11)
                searchType = "SQL";
        } catch (Exception ex) {
            Logger.log("ParameterSearchDefinition.renderHTML failed to get searchType.", 4);
        }

        Logger.log("DSSSearchParameterDefinition.renderHTML():::searchType=" +
              searchType, 1);

        // A null value becomes empty so the input renders value="".
        if (value == null)
            value = "";

        // Special characters are restored before attribute encoding, so the encoded value
        // attribute carries the restored text.
        value = oracle.xdo.servlet.ui.UIUtils.restoreSpecialCharacters(value);

        String escapedValue = ESAPI.encoder().encodeForHTMLAttribute(value);

        StringBuilder sb = new StringBuilder();
        sb.append("<input id=\"" + attr(name) + "\" name=\"" + attr(name) +
                  "\" type=\"text\" class=\"inputbox\" value=\"" +
                  escapedValue + "\" ");

        if (isRepublish) {
            sb.append(" disabled");
        }

        if (this.isMandatory())
            sb.append(" required " );

        // Built in function mode. For a search input on the Apply path with submit-on-change and
        // without getXmlPageParams, this yields onParameterChange('name').
        CharSequence cascadeHandler =
            ParameterDefinitionUtil.buildCascadeHandler(this, ctx, prop,
                                                        ParameterDefinitionUtil.CASCADE_HANDLER_AS_FUNC);
        sb.append(" onchange=\"").append(cascadeHandler).append("\"");

        sb.append("/>");

        if (searchType.equals("SQL"))
            sb.append(getSQLSearchButton(name, prompt, request, req));
        else if (searchType.equals("DSS"))
            sb.append(getDSSSearchButton(name, prompt, request, ctx));

        // The mandatory flag reaches the layout code through the shared prop and is removed right
        // after printing, so the next parameter rendered with the same Properties does not inherit
        // the asterisk.
        if ((this.isMandatory())) {
            prop.put("mandatory","true");
        }

        out.print(ParameterDefinitionUtil.displayParameter(ctx, req, name,
                                                           prompt,
                                                           sb.toString(),
                                                           isRepublish, prop));

        prop.remove("mandatory");

    }

    /**
     * Value set values are read by position: data set name at index 0, label column at index 1,
     * value column at index 2. If the lookup fails, the stack trace is printed and the link is
     * still written with those three names left null.
     */
    private String getDSSSearchButton(String name, String prompt,
                                      ReportRequest request,
                                      ReportContext ctx) {
        String dataSetName = null;
        String labelColumn = null;
        String valueColumn = null;

        try {
            ValueSet vs = ctx.getValueSet(this.valueSetId, request);
            String[] vals = vs.getValues();
            dataSetName = vals[0];
            labelColumn = vals[1];
            valueColumn = vals[2];
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("<a id=\"searchDSS_" + attr(this.valueSetId) + "\" href=\"javascript:void(0);\" ");
        sb.append(" data-dsname='" + attr(dataSetName) + "' ");
        sb.append(" data-labelcolumnname='" +  attr(labelColumn) + "' ");
        sb.append(" data-labelcolumnvalue='" + attr(labelColumn) + "' ");
        sb.append(" data-valuecolumnname='" + attr(valueColumn) + "' ");
        sb.append(" data-valuecolumnvalue='" + attr(valueColumn) + "' ");
        sb.append(" data-targetid='" + attr(name) + "' ");
        sb.append(" data-paramdisplaylabel='" + attr(prompt) + "' ");
        sb.append(" data-paramname='" + attr(this.getName()) + "' ");
        sb.append(" data-searchtype='DSS' class=\"searchButton\" ");
        sb.append(" style='vertical-align:middle; margin-left:3px;' ");
        sb.append(" onclick=\"Widgets.showSearchDialog(event);\"></a>");
        return sb.toString();
    }

    /**
     * Produces the SQL search link; the dialog receives the label and value column names and
     * display names as data attributes.
     */
    private String getSQLSearchButton(String name, String prompt,
                                      ReportRequest request,
                                      HttpServletRequest req) {
        try {
            if (this.searchColumns == null) {
                // no columns defined: take label and value columns from the query metadata
                request.setParameter("paramName", this.getName());
                SearchRequest searchRequest =
                    SearchRequestImpl.initSearchRequest(request,
                                                        SearchRequest.SearchType.SQL);
                searchRequest.getValueSetParameters();
                List<oracle.xdo.servlet.dataengine.search.SearchColumn> scList =
                    searchRequest.getMetaData(request);
                // The first two metadata columns become the label and value entries, each taking
                // the column label as its name and the column name as its value, so the metadata
                // must hold at least two columns. The array stays on this definition, so later
                // renderings skip the lookup.
                this.searchColumns = new SearchColumn[2];
                this.searchColumns[0] = new SearchColumn();
                this.searchColumns[0].setName(scList.get(0).getMColLabel());
                this.searchColumns[0].setValue(scList.get(0).getMColName());
                this.searchColumns[1] = new SearchColumn();
                this.searchColumns[1].setName(scList.get(1).getMColLabel());
                this.searchColumns[1].setValue(scList.get(1).getMColName());
            }
            Logger.log("searchColumns 0:" + this.searchColumns[0].getName() +
                  ", " + this.searchColumns[0].getValue(), 1);
            Logger.log("searchColumns 1:" + this.searchColumns[1].getName() +
                  ", " + this.searchColumns[1].getValue(), 1);
        } catch (XDOException e) {
            // On XDOException the link is dropped only when no columns exist; columns that were
            // already set are still used.
            e.printStackTrace();
            Logger.log("Failed to get the search columns for SQL Search Parameter",
                  e, 4);
            if (this.searchColumns == null)
                return "";
        }
        StringBuilder sb = new StringBuilder(512);
        sb.append("<a id=\"searchSQL_" + attr(this.valueSetId) + "\" href=\"javascript:void(0);\"");
        sb.append(" data-targetid='" + attr(name) + "' data-paramdisplaylabel='" + attr(prompt) +
              "' ");
        sb.append(" data-paramname='" + attr(this.getName()) +
              "' data-searchtype='SQL' ");
        sb.append(" data-labelcolumnname='" +
              attr(this.searchColumns[0].getName()) + "' ");
        sb.append(" data-labelcolumnvalue='" +
              attr(this.searchColumns[0].getValue()) + "' ");
        sb.append(" data-valuecolumnname='" +
              attr(this.searchColumns[1].getName()) + "' ");
        sb.append(" data-valuecolumnvalue='" +
              attr(this.searchColumns[1].getValue()) + "' ");
        sb.append(" data-ismultiple='false' ");
        sb.append(" class=\"searchButton\" style='vertical-align:middle; margin-left:3px;' ");
        sb.append(" onclick=\"Widgets.showSearchDialog(event);\"></a>");

        return sb.toString();
    }

    /**
     * Encodes for an HTML attribute; null passes through.
     */
    private static String attr(String s) {
        return s == null ? null : ESAPI.encoder().encodeForHTMLAttribute(s);
    }


    public String getValueSetId() {
        return valueSetId;
    }

    public void setValueSetId(String valueSetId) {
        this.valueSetId = valueSetId;
    }

    public SearchColumn[] getSearchColumns() {
        return searchColumns;
    }

    public void setSearchColumns(SearchColumn[] searchColumns) {
        this.searchColumns = searchColumns;
    }

}
