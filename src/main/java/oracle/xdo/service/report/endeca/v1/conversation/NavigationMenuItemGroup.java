package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class NavigationMenuItemGroup. 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NavigationMenuItemGroup", propOrder = { "navigationMenuItem" })
public class NavigationMenuItemGroup {

	@XmlElement(name = "NavigationMenuItem")
	protected List<NavigationMenuItem> navigationMenuItem;
	// The Boolean wrapper keeps an absent attribute as null rather than false. Unboxing
	// isHasRefineableProperties directly can throw a NullPointerException.
	@XmlAttribute(name = "HasRefineableProperties")
	protected Boolean hasRefineableProperties;
	// Capitalized attribute name Name. Required only in the generated schema.
	@XmlAttribute(name = "Name", required = true)
	protected String name;

	/**
	 * Gets the navigationMenuItem property.
	 * 
	 */
	public List<NavigationMenuItem> getNavigationMenuItem() {
		// Created on first access so it is never null. There is no setter, so items are added to
		// this list.
		if (this.navigationMenuItem == null) {
			this.navigationMenuItem = new ArrayList<NavigationMenuItem>();
		}
		return this.navigationMenuItem;
	}

	/**
	 * Gets the value of the hasRefineableProperties property.
	 * 
	 */
	public Boolean isHasRefineableProperties() {
		return this.hasRefineableProperties;
	}

	/**
	 * Sets the value of the hasRefineableProperties property.
	 * 
	 */
	public void setHasRefineableProperties(Boolean value) {
		this.hasRefineableProperties = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

}
