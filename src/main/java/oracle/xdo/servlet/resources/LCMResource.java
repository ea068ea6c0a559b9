/*
 * Describes one file held in the LCM store as a writable, non-folder resource. The constructor
 * derives the parent path, display name and resource type from the absolute path. Content comes
 * from the stream passed in, and the last-modified value is the store's version for that path.
 */
package oracle.xdo.servlet.resources;

import java.io.InputStream;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgr;
import oracle.xdo.servlet.security.AccessPermission;
import oracle.xdo.servlet.security.DummyAccessPermission;

public class LCMResource implements TranslatableResource {
	private String m_absPath;
	private String m_parentPath;
	private String m_displayName;
	private short m_resourceType;
	private Resource m_translation;

	private Metadata metadata;
	private InputStream m_in;

	private LCMConfigServiceMgr m_ConfigServiceMgr;
	private AccessPermission permission = new DummyAccessPermission();

	/**
	 * 
	 * @param absPath
	 * @param in
	 * @param configServiceMgr
	 */
	public LCMResource(String absPath, InputStream in,
			LCMConfigServiceMgr configServiceMgr) {
		m_absPath = absPath;
		m_in = in;
		m_ConfigServiceMgr = configServiceMgr;

		// An empty path is treated as the root, which has no parent.
		if (m_absPath.length() == 0) {
			m_absPath = "/";
			m_parentPath = "";
		} else {
			int i = m_absPath.lastIndexOf("/");
			// A last slash at index 0 marks a top-level entry whose parent is the root:
			// /Resource/Fonts/a.ttf gives /Resource/Fonts, while /a.ttf gives /.
			m_parentPath = (i == 0) ? "/" : m_absPath.substring(0, i);
		}

		/**
		 * DisplayName
		 */
		m_displayName = m_absPath;
		// The extension is taken from a lower-cased copy, so the type lookup ignores case while
		// the display name keeps its original case.
		String displayName = m_displayName.toLowerCase();
		int lastDot = displayName.lastIndexOf(".");
		String extension = (lastDot > -1) ? displayName
				.substring(lastDot) : "";
		m_resourceType = ResourceTypes.getType(extension);
		// The display name is the whole path minus its extension: /Resource/Fonts/a.TTF gives
		// /Resource/Fonts/a, and its type is looked up with .ttf.
		m_displayName = (lastDot > -1) ? m_displayName.substring(0,
				lastDot) : m_displayName;

	}

	/**
	 * getDisplayName
	 * 
	 * @return
	 */
	public String getDisplayName() {
		return m_displayName;
	}

	/**
	 * display name
	 * @param name
	 */
	public void setDisplayName(String name)
	{
		m_displayName = name;
	}
		
	
	public String getFileName() {
		return m_absPath;
	}

	public String getAbsolutePath() {
		return m_absPath;
	}

	public InputStream getInputStream() {
		return m_in;
	}

	public long getCreationDate() {
		// No creation date is tracked for stored files, so -1 is returned.
		return -1;
	}

	public long lastModified() {
		String siKey = GlobalContext.getServiceInstanceKey();
		// This is the store's version number, not a timestamp; the config resource manager treats
		// a negative version as an absent entry.
		return m_ConfigServiceMgr.getVersion(siKey, m_absPath);
	}

	public String getLastModifier() {
		return "" ;
	}

	public String getOwner() {
		return "";
	}

	public boolean isFolder() {
		return false;
	}

	/**
	 * 
     * @return short
	 */
	public short getResourceType() {
		return m_resourceType;
	}

	public String getParentPath() {
		return m_parentPath;
	}

	public Resource getTranslation() {
		return m_translation;
	}

	/**
	 * 
	 * @param translation
	 */
	public void setTranslation(Resource translation) {
		m_translation = translation;
	}

	public Metadata getMetadata() {
		return metadata;
	}

	/**
	 * Sets the metadata of this resource.
	 * 
	 * @param metadata
	 *            the metadata.
	 */
	void setMetadata(Metadata metadata) {
		this.metadata = metadata;
	}

	/**
	 * Denotes whether the resource is a read-only object. This flag should be
	 * used to protect APIs from clients.
	 * 
	 * @return <code>true</code> if the resource is read-only; or
	 *         <code>false</code> if not.
	 */
	public boolean isReadOnly() {
		return false;
	}

	/**
	 * 
	 * @return AccessPermission
	 */
	public AccessPermission getAccessPermission() {
		return permission;
	}
}
