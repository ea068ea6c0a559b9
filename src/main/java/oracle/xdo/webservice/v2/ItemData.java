package oracle.xdo.webservice.v2;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * structure for ItemData
 * @language Java
 * @usage general
 */
@XmlType(propOrder = {
        "absolutePath",
        "creationDate",
        "displayName",
        "fileName",
        "lastModified",
        "lastModifier",
        "owner",
        "parentAbsolutePath",
        "type",
        "description"})
public class ItemData {
    // These fields are not what JAXB writes. propOrder names the getter and setter properties, so
    // the XML element for ItemType is type, taken from getType and setType. Renaming an accessor
    // means changing its propOrder entry too.
    private String ItemType = null;
    private String DisplayName = null;
    private String FileName = null;
    private String m_absolutePath = null;
    private String m_parentAbsolutePath = null;
    // Date fields map to xs:dateTime in JAXB. The setters keep the caller's Date object, not a
    // copy.
    private Date CreationDate = null;
    private Date m_lastModified = null;
    private String LastModifier = null;
    private String Owner = null;
    private String description = null;

	// JAXB needs a no-argument constructor to create instances while unmarshalling.
	public ItemData() {
	}

	/**
	 * Sets the DisplayName
	 *
	 */
	public void setDisplayName(String displayName) {
		this.DisplayName = displayName;
	}

	/**
	 * Gets the DisplayName
	 *
	 */
	@XmlElement(nillable = true)
	public String getDisplayName() {
		// nillable makes a null DisplayName appear as an xsi:nil element rather than be left out.
		// The other annotated getters do the same.
		return this.DisplayName;
	}

	/**
	 * Sets the Filename
	 *
	 */
	public void setFileName(String fileName) {
		this.FileName = fileName;
	}

	/**
	 * Gets the Filename
	 *
	 */
    @XmlElement(nillable = true)
	public String getFileName() {
		return this.FileName;
	}

    /**
     * Sets the Absolute Path
     *
     */
    public void setAbsolutePath(String absolutePath) {
        this.m_absolutePath = absolutePath;
    }

    /**
     * Gets the Absolute Path
     *
     */
    @XmlElement(nillable = true)
    public String getAbsolutePath() {
        return this.m_absolutePath;
    }

    /**
     * Sets the Parent Absolute Path
     *
     */
    public void setParentAbsolutePath(String parentAbsolutePath) {
        this.m_parentAbsolutePath = parentAbsolutePath;
    }

    /**
     * Gets the Parent Absolute Path
     *
     */
    @XmlElement(nillable = true)
    public String getParentAbsolutePath() {
        return this.m_parentAbsolutePath;
    }

	/**
	 * Sets the Create Date
	 *
	 */
	public void setCreationDate(Date creationDate) {
		this.CreationDate = creationDate;
	}

	/**
	 * Gets the Create Date
	 *
	 */
    @XmlElement(nillable = true)
	public Date getCreationDate() {
		return this.CreationDate;
	}

    /**
     * Sets the Last Modified Date
     *
     */
    public void setLastModified(Date lastModified) {
        this.m_lastModified = lastModified;
    }

    /**
     * Gets the Last Modified Date
     *
     */
    @XmlElement(nillable = true)
    public Date getLastModified() {
        return this.m_lastModified;
    }

	/**
	 * Sets the Last Modifier
	 *
	 */
	public void setLastModifier(String lastModifier) {
		this.LastModifier = lastModifier;
	}

	/**
	 * Gets the Last Modifier
	 *
	 */
    @XmlElement(nillable = true)
	public String getLastModifier() {
		return this.LastModifier;
	}

	/**
	 * Sets the Owner
	 *
	 */
	public void setOwner( String owner ) {
		this.Owner = owner;
	}

	/**
	 * Gets the Owner
	 *
	 */
    @XmlElement(nillable = true)
	public String getOwner() {
		return this.Owner;
	}

	/**
	 * Sets the Catalog Item type of the ItemData
	 *
	 */
	public void setType( String itemtype) {
		this.ItemType = itemtype;
	}

	/**
	 * Gets the Catalog Item type of the ItemData
	 *
	 */
	@XmlElement(nillable = true)
	public String getType() {
		// Returns the ItemType field. The XML element is named type after this accessor.
		return this.ItemType;
	}

    /**
     * Sets the Description
     *
     */
    public void setDescription( String description ) {
        this.description = description;
    }

    /**
     * Gets the Description
     *
     */
    @XmlElement(nillable = true)
    public String getDescription() {
        return this.description;
    }

}
