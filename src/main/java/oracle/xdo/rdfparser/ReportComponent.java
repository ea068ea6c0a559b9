/*
 * Serves as a named node in a report tree, holding an ordered list of child components and
 * per-node layout properties such as source, orientation, size, location, alignment, text, type,
 * format trigger and display format. Children are added with addComponent and read back in
 * insertion order through iterator or getComponentsList. Every property is set by plain setters
 * and starts at null, zero, a fresh GeometryInfo, or location (0.0, 0.0).
 */
package oracle.xdo.rdfparser;

import java.util.ArrayList;
import java.util.Iterator;

public class ReportComponent {


	/**
	 * Untyped list of child ReportComponent objects in insertion order. The list is created empty
	 * in the constructor, and addComponent is the only method shown that fills it.
	 */
	protected ArrayList _objects;
	public ReportComponent(String name)
	{
		_name = name;
		_objects = new ArrayList();

	}
	public void addComponent(ReportComponent rc)
	{
		_objects.add(rc);
	}
	public Iterator iterator()
	{
		return _objects.iterator();
	}
	/**
	 * Hands out the live list rather than a copy, so changes a caller makes to it change this
	 * component's children.
	 */
	public ArrayList getComponentsList()
	{
		return _objects;
	}
	public GeometryInfo getGeometryInfo()
	{
		return _geometryInfo;
	}
	public String getSource()
	{
		return _source;
	}
	public void setSource(String source)
	{
		_source = source;
	}
	public String getOrientation()
	{
		return _orientation;
	}
	public void setOrientation(String orientation)
	{
		_orientation = orientation;
	}
	public void setHeight(double height)
	{
		_height = height;
	}

	public double getWidth()
	{
		return _width;
	}
	public void setWidth(double width)
	{
		_width = width;
	}


	public void setLocation(Location l)
	{
		_location = l;
	}
	public Location getLocation()
	{

		return _location;
	}
	public String getText()
	{
		return _cDATA;
	}
	public void setText(String cData)
	{
		_cDATA = cData;
	}

	public void setType(String type)
	{
		_type = type;
	}
	public String getType()
	{
		return _type;
	}
	public String getName()
	{
		return _name;
	}
	public String getAllignment()
	{

		return _allignment;
	}
	public void setAllignment(String allignment)
	{
		_allignment = allignment;
	}
	public String getFormatTrigger()
	{
		return _formatTrigger;
	}
	public void setFortmatTrigger(String formatTrigger)
	{
		_formatTrigger = formatTrigger;
	}
	public String getDisplayFormat()
	{
		return _displayFormat;
	}
	public void setDisplayFortmat(String displayFormat)
	{
		this._displayFormat = displayFormat;
	}
	/**
	 * Each instance gets its own GeometryInfo, so getGeometryInfo never returns null unless a
	 * subclass reassigns the field.
	 */
	protected GeometryInfo _geometryInfo = new GeometryInfo();
	protected String _source = null;
	protected String _name = null;
	protected String _printDirection = null;
	/**
	 * These two use Integer rather than int, so null can mean "not set", unlike the primitive
	 * fields below, which default to zero.
	 */
	protected Integer _maxRecordsPerPage = null;
	protected Integer _minWidowRecords = null;
	protected String _columnMode = null;
	protected double _horizSpaceBetweenFrames;
	protected double _vertSpaceBetweenFrames;
	protected int _widthInChar;
	protected int _heightInChar;
	protected String _orientation = null;
	protected int _horizontalPanelPerPage;
	protected int _verticalPanelPerPage;
    protected double _height;
    protected double _width;
    /**
     * Starts at (0.0, 0.0), so getLocation returns that origin until setLocation is called.
     */
    private Location _location = new Location(0.0, 0.0);
    protected String _allignment = null;
    protected String _cDATA;
    protected String _type;
    protected String _formatTrigger;
    protected String _displayFormat;

}
