/*
 * Stores named, typed properties for a layout object. defineProperty records a name's type and
 * required flag and then stores its default through setProperty, so every default is checked like
 * any other value. A required property with a null default makes defineProperty throw. setProperty
 * accepts only names defined earlier, because both of its checks look up the definition.
 * Redefining a name replaces its definition and resets its value.
 */
package oracle.xdo.saw2bip.metadata.layout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.xdo.saw2bip.metadata.MetadataObjDefn;

public abstract class PropertyMapObjDefn implements MetadataObjDefn
{
	private Map<String, PropertyDefn> propertyDefns = null;
	private Map<String, Object> properties = null;

	public PropertyMapObjDefn()
	{
		this.propertyDefns = new HashMap<String, PropertyDefn>();
		this.properties = new HashMap<String, Object>();
	}

	/**
	 * Type and required flag are recorded before setProperty runs, because setProperty's
	 * validation reads that definition.
	 */
	protected void defineProperty(String name, Class<?> type, boolean required, Object defaultValue)
	{
		if (name == null)
			throw new NullPointerException("Name cannot be null.");

		if (type == null)
			throw new NullPointerException("Type cannot be null.");

		propertyDefns.put(name, new PropertyDefn(type, required));

		setProperty(name, defaultValue);
	}

	public Class<?> getPropertyType(String name)
	{
		if (name == null)
			throw new NullPointerException("Name cannot be null.");

		PropertyDefn propDefn = propertyDefns.get(name);
		if (propDefn == null)
			throw new IllegalArgumentException("Invalid property name. " + name);

		return propDefn.type;
	}

	public boolean isRequiredProperty(String name)
	{
		if (name == null)
			throw new NullPointerException("Name cannot be null.");

		PropertyDefn propDefn = propertyDefns.get(name);
		if (propDefn == null)
			throw new IllegalArgumentException("Invalid property name. " + name);

		return propDefn.required;
	}

	/**
	 * Returns the key set of the value map; every defined name has an entry there, even when its
	 * value is null.
	 */
	public Set<String> getPropertyNames()
	{
		return properties.keySet();
	}

	public boolean hasProperty(String name)
	{
		if (name == null)
			throw new NullPointerException("Name cannot be null.");

		return properties.containsKey(name);
	}

	public Object getProperty(String name)
	{
		if (name == null)
			throw new NullPointerException("Name cannot be null.");

		if (!properties.containsKey(name))
			throw new IllegalArgumentException("Invalid property name. " + name);

		return properties.get(name);
	}

	public void setProperty(String name, Object value)
	{
		if (name == null)
			throw new NullPointerException("Name cannot be null.");

		// isAssignableFrom lets subclasses of the declared type through, so a property declared as
		// Object would accept any value.
		if (value != null)
		{
			// validate property value type
			Class<?> type = getPropertyType(name);
			if (!type.isAssignableFrom(value.getClass()))
				throw new IllegalArgumentException("Property value is not valid type.");
		}
		else if (isRequiredProperty(name))
		{
			// required property cannot be set to null
			throw new IllegalArgumentException("Property value cannot be null. " + name);
		}

		properties.put(name, value);	// ok to set value for non-required property to null
	}

	private class PropertyDefn
	{
		private final Class<?> type;
		private final boolean required;

		PropertyDefn(Class<?> type, boolean required)
		{
			this.type = type;
			this.required = required;
		}
	}
}
