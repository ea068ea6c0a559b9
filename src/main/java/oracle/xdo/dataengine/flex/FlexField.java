/*
 * Abstract base that describes one flexfield call: its name, label, type, PL/SQL call text,
 * resulting expression, output group name and label, and an ordered list of bind parameters.
 * Subclasses supply executeFlexCall, which runs the call on a JDBC connection for a DataHandler.
 * Callers such as Flex add parameters before running the call and read getFlexExpression
 * afterwards.
 */
package oracle.xdo.dataengine.flex;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataHandler;

public abstract class FlexField {
    /**
     * A raw list of BindAttribute objects, created empty by the constructor. addParameter appends
     * to it, so list order follows call order.
     */
    protected ArrayList parameters = null;
    protected String name = null;
    protected String label = null;
    protected String type = null;
    protected String plSqlCall = null;
    protected String flexExpression = null;
    protected boolean multiParse = false;
    protected FlexExecutor m_executor = null;
    protected String vdate = null;
    protected String groupName = null;
    protected String groupLabel = null;
	protected boolean dff = false;
	/**
	 * active starts true; dff and multiParse start false. In this class they are only stored and
	 * returned.
	 */
	protected boolean active = true;

    public FlexField() {
        this.setParameters(new ArrayList());
    }

    /**
     * Builds a BindAttribute that points back to this flex as its source. index is the position
     * chosen by the caller (Flex numbers its five outputs 1 to 5), and dataType is a
     * java.sql.Types code such as Types.VARCHAR. Duplicate names or indexes are not checked.
     */
    public void addParameter(String name, String type, int index,
                             int dataType) {
        BindAttribute para = new BindAttribute();
        para.setName(name);
        para.setType(type);
        para.setSource(this);
        para.setIndex(index);
        para.setDataType(dataType);
        this.getParameters().add(para);
    }

    public ArrayList getParameters() {
        return parameters;
    }

    public void setParameters(ArrayList parameters) {
        this.parameters = parameters;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlSqlCall() {
        return plSqlCall;
    }

    public void setPlSqlCall(String plSqlCall) {
        this.plSqlCall = plSqlCall;
    }

    public String getFlexExpression() {
        return flexExpression;
    }

    public void setFlexExpression(String flexExpression) {
        this.flexExpression = flexExpression;
    }

    public boolean isMultiParse() {
        return multiParse;
    }

    public void setMultiParse(boolean multiParse) {
        this.multiParse = multiParse;
    }

    /**
     * Flex passes a DataHandler over a new DataContext, while DFFSynchronizer passes its own m_dh.
     */
    public abstract void executeFlexCall(Connection conn, DataHandler dh) throws XDOException;

    public String getVdate() {
        return vdate;
    }

    public void setVdate(String vdate) {
        this.vdate = vdate;
    }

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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

	public boolean isDff() {
		return dff;
	}

	public void setDff(boolean dff) {
		this.dff = dff;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
