/*
 * Builds descriptive flexfield SQL fragments for reports. Each public static entry point fills a
 * DFFFlexField through getDFFDetails, which checks the requested type, gets PL/SQL text from
 * DFFParser, registers five output parameters and runs the call on the given connection. The
 * order-by and group-by entry points return the resulting expression directly. getDFFSelect copies
 * the expression, the group name and label, and one Metadata per flex element into a new Flex.
 * Metadata is an inner class, so each instance belongs to the Flex that created it.
 */
package oracle.xdo.dataengine.flex;

import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataContext;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.util.DEUtil;

public class Flex {
    /**
     * Filled only by getDFFSelect. getData and getMetadata both return this same list rather than
     * a copy.
     */
    List<Metadata> m_data = new ArrayList<Metadata>();
    /**
     * Stays empty when the flex call yields a null or empty expression.
     */
    protected String m_sqlExpr = "";
    protected String groupName = null;
    protected String groupLabel = null;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String name) {
        this.groupName = name;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public void setGroupLabel(String name) {
        this.groupLabel = name;
    }

    /**
     * Works the same as getDFFGroupBy: the type argument, not the method chosen, decides whether
     * the flex runs as order-by or group-by. The expression is returned as is and may be null.
     */
    public static String getDFFOrderBy(Connection conn, String name, String label,
		String appShortName, String type, String idFlexCode, String idFlexNum,
		String tableAlias, String vdate, List<String[]> parameters) throws XDOException {
		FlexField flex = getDFFDetails(conn, name, label, appShortName, type, idFlexCode,
				idFlexNum, tableAlias, vdate, parameters);
		return flex.getFlexExpression();
	}

	public static String getDFFGroupBy(Connection conn, String name, String label,
			   	String appShortName, String type, String idFlexCode, String idFlexNum,
				String tableAlias, String vdate, List<String[]> parameters) throws XDOException {
		FlexField flex = getDFFDetails(conn, name, label, appShortName, type, idFlexCode,
				idFlexNum, tableAlias, vdate, parameters);
		return flex.getFlexExpression();
	}

    /**
     * The type must be one of the three recognised strings or getDFFDetails throws. The casts to
     * DFFFlexField hold because getDFFDetails always creates one.
     */
    public static Flex getDFFSelect(Connection conn, String name, String label,
		String appShortName, String type, String idFlexCode, String idFlexNum,
        String tableAlias, String vdate, List<String[]> parameters) throws XDOException {
        Metadata md = null;
        Flex dflex = new Flex();
		FlexField flex = getDFFDetails(conn, name, label, appShortName, type, idFlexCode,
						idFlexNum, tableAlias, vdate, parameters);

        if (((DFFFlexField) flex).getFlexExpression() != null &&
            !((DFFFlexField) flex).getFlexExpression().equals("")) {
            dflex.m_sqlExpr = ((DFFFlexField) flex).getFlexExpression();

        }
        dflex.groupName = flex.getGroupName();
        dflex.groupLabel = flex.getGroupLabel();

        List<FlexElement> flxElmts = ((DFFFlexField) flex).getFlexExprElements();
        for (int i = 0; i < flxElmts.size(); i++) {
            md = dflex.new Metadata();
            md.setXmlTagName(flxElmts.get(i).getXmlTagName());
            // The name is copied from the XML tag name, so both getters return the same text.
            md.setName(md.getXmlTagName());
            md.setValue(flxElmts.get(i).getValue());
            md.setDataType(flxElmts.get(i).getDataType());
            md.setLabel(flxElmts.get(i).getLabel());
            // Only the SQL expression is passed through DEUtil.escapeText; the other fields are
            // copied unchanged.
            md.setExpr(DEUtil.escapeText(flxElmts.get(i).getSqlExpr()));
            dflex.m_data.add(md);
        }

        return dflex;
    }

    /**
     * Builds and runs one DFF call and returns the filled flex, whose expression and elements the
     * public entry points then read.
     */
    private static FlexField getDFFDetails(Connection conn, String name, String label,
		String appShortName, String type, String idFlexCode, String idFlexNum,
		String tableAlias, String vdate, List<String[]> parameters) throws XDOException {

        FlexField flex = new DFFFlexField();

		// Type strings are compared exactly: oracle.apps.fnd.flex.dff.order_by becomes
		// dff_order_by, while anything else, including the same text in a different case, throws
		// XDOException.
		if(type.equals("oracle.apps.fnd.flex.dff.select")){
			flex.setType("dff_select");
		} else if (type.equals("oracle.apps.fnd.flex.dff.order_by")){
			flex.setType("dff_order_by");
		} else if (type.equals("oracle.apps.fnd.flex.dff.group_by")){
			flex.setType("dff_group_by");
		} else {
			throw new XDOException("Invalid DFF Flex type...!!!");
		}

		String pls = DFFParser.createPlsqlString(name, appShortName, idFlexCode, idFlexNum, tableAlias, vdate, parameters);

        // The label falls back to the given name when it is null or empty. The stored name is
        // upper-cased.
        flex.setLabel(label!=null && !label.isEmpty()? label: name);
        flex.setName(name.toUpperCase());
        flex.setPlSqlCall(pls);
        // Add parameters
        int index = 1;
		try {
			if(flex.getType().equals("dff_select") || flex.getType().equals("dff_order_by")
					|| flex.getType().equals("dff_group_by")){
					// The five outputs take positions 1 to 5 in this order, all as VARCHAR.
					flex.addParameter("x_select_expression1", "O", index++, Types.VARCHAR);
					flex.addParameter("x_select_expression2", "O", index++, Types.VARCHAR);
					flex.addParameter("x_select_expression3", "O", index++, Types.VARCHAR);
					flex.addParameter("x_select_expression4", "O", index++, Types.VARCHAR);
					flex.addParameter("x_select_expression5", "O", index++, Types.VARCHAR);
					// Runs with a DataHandler built on a new DataContext instead of one supplied
					// by the caller.
					flex.executeFlexCall(conn, new DataHandler(new DataContext()));
			}
		} catch (Exception e) {
			// Every exception from this block, XDOException included, is wrapped in a new
			// XDOException.
			throw new XDOException(e);
		}

        return flex;
    }

    public List<Metadata> getData() {
        return m_data;
    }

    public String getSqlExpr() {
        return m_sqlExpr;
    }

    public List<Metadata> getMetadata() {
        return m_data;
    }

    /**
     * Because this is an inner class, instances are created through an existing Flex, as
     * getDFFSelect does with dflex.new Metadata().
     */
    public class Metadata {


        protected String name;
        protected String value;
        protected String label;
        protected String dataType;
        protected String xmlTagname;
        protected String expr;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getXmlTagName() {
            return xmlTagname;
        }

        public void setXmlTagName(String xmlTagname) {
            this.xmlTagname = xmlTagname;
        }

        public String getExpr() {
            return expr;
        }

        public void setExpr(String expr) {
            this.expr = expr;
        }
    }
}
