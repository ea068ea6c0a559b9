/*
 * Holds a report request in memory for the burster in place of a servlet request. Attributes,
 * parameters, data sets and value sets sit in hashtables, while the report path and temporary
 * directory are plain fields. Parameters are kept as String arrays, so single and multi-valued
 * parameters share one map.
 */
package oracle.xdo.servlet.burst;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.server.DataSet;
import oracle.xdo.servlet.data.server.ValueSet;

/**
 * This request object is for the report burster.
 */
public class BurstRequest extends ReportRequest {

	public final static String BURST_PARAMETER_NAME   = "xdo.burst.param";

	/**
	 * Hashtable rejects null keys and values, so setAttribute with a null name or value throws
	 * NullPointerException.
	 */
	private Hashtable m_attributes = new Hashtable();
	private Hashtable m_parameters = new Hashtable();
	private Hashtable m_dataSets = new Hashtable(5);
	protected Hashtable m_valueSets = new Hashtable(5);
	private String    m_reportAbsPath;
	private String    m_tempDir;

	public String getReportAbsPath() {
		return m_reportAbsPath;
	}

	public String getTempDirectory () {
		return m_tempDir;
	}

	public void setTempDirectory (String tempDir) {
		m_tempDir = tempDir;
	}

	public void setReportAbsPath(String reportAbsPath) {
		m_reportAbsPath = reportAbsPath;
	}

	public Object getAttribute(String name) {
		return m_attributes.get(name);
	}

	public Enumeration getAttributeNames() {
		return m_attributes.keys();
	}

	/**
	 * The temporary directory must be set first, because Properties.setProperty throws on a null
	 * value.
	 */
	public void getCoreProperties(Properties p) {
		// Both the system temporary directory and the HTML image directory use the burst temporary directory.
		p.setProperty("system-temp-dir"              , getTempDirectory());
		p.setProperty("html-image-dir" , getTempDirectory());
		p.setProperty("html-image-base-uri" , "");
	}

	/**
	 * Returns the first stored value, or null when the name is absent or its array is empty.
	 */
	public String getParameter(String name) {
		String[] values = (String[]) m_parameters.get(name);
		return (values != null && values.length > 0) ? values[0] : null;
	}

	public Enumeration getParameterNames() {
		// The keys are copied into a Vector, so the returned enumeration does not follow later
		// changes to the map.
		Vector v = new Vector(m_parameters.size());
		v.addAll(m_parameters.keySet());
		return v.elements();
	}

	public String[] getParameterValues(String name) {
		return (String[]) m_parameters.get(name);
	}

	public void setParameter(String name, String value) {
		if (name != null) {
			// The value is wrapped in a one-element array, so a null value is allowed while a null
			// name is ignored.
			m_parameters.put(name, new String[] { value });
		}
	}

	public void setParameters(String name, String[] value) {
		if (name != null) {
			m_parameters.put(name, value);
		}
	}

	public void removeAttribute(String name) {
		m_attributes.remove(name);
	}

	public void removeParameter(String name) {
		if (name != null) {
			m_parameters.remove(name);
		}
	}

	public void setAttribute(String name, Object value) {
		m_attributes.put(name, value);
	}

	public void populateDynamicParameters() {

	}


	/**
	 * A null name returns null rather than reaching Hashtable, which would throw on a null key.
	 */
	protected DataSet getDataSet(String name) {
		if (name != null) {
			return (DataSet) m_dataSets.get(name);
		}
		return null;
	}

	protected void setDataSet(String name, DataSet dataSet) {
		// A null name or null data set is silently ignored rather than stored.
		if (name != null && dataSet != null) {
			m_dataSets.put(name, dataSet);
		}
	}

	protected ValueSet getValueSet(String valueSetId) {
		if (valueSetId != null) {
			return (ValueSet) m_valueSets.get(valueSetId);
		}
		return null;
	}

	protected void setValueSet(String id, ValueSet valueSet) {
		if (id != null && valueSet != null) {
			m_valueSets.put(id, valueSet);
		}
	}


}
