/*
 * Wraps a TranslatableResource stored in the current user's temporary folder, adding to it the
 * same view that TemporaryResource adds to a plain resource. getAbsolutePath strips the temporary
 * prefix and isReadOnly always reports false. Every other accessor, including the translation
 * getter and setter, forwards to the wrapped resource.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;

import oracle.xdo.servlet.resources.Metadata;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.TranslatableResource;
import oracle.xdo.servlet.security.AccessPermission;

public class TemporaryTranslatableResource implements TranslatableResource {

	private TranslatableResource resource = null;

    public TemporaryTranslatableResource( TranslatableResource resource )
    {
	this.resource = resource;
    }

    /**
     * The path returned is the temporary path, it is a relative path starting
     * with &#39;/&#39;
     */
    @Override
    public String getAbsolutePath()
    {
	// The prefix comes from whichever user is bound to the thread when this is called. For
	// example, if getParent() returns "/~u1/T", then "/~u1/T/x/t" becomes "/x/t".
	final String absPath = resource.getAbsolutePath();
	final String parent = TemporaryUtil.getParent();
	// remove the temporary folder from the path
	return absPath.substring( parent.length() );
    }

    @Override
    public long getCreationDate()
    {
	return resource.getCreationDate();
    }

    @Override
    public String getDisplayName()
    {
	return resource.getDisplayName();
    }

    @Override
    public String getFileName()
    {
	return resource.getFileName();
    }

    @Override
    public InputStream getInputStream()
    {
	return resource.getInputStream();
    }

    @Override
    public String getLastModifier()
    {
	return resource.getLastModifier();
    }

    @Override
    public Metadata getMetadata()
    {
	return resource.getMetadata();
    }

    @Override
    public String getOwner()
    {
    	return resource.getOwner();
    }

    @Override
    public String getParentPath()
    {
	// The parent path is forwarded unchanged, so it still starts with the temporary folder, unlike
	// getAbsolutePath.
	return resource.getParentPath();
    }

    @Override
    public short getResourceType()
    {
	return resource.getResourceType();
    }

    @Override
    public boolean isFolder()
    {
	return resource.isFolder();
    }

    @Override
    public long lastModified()
    {
	return resource.lastModified();
    }

	@Override
	public Resource getTranslation()
	{
		return resource.getTranslation();
	}

	@Override
	public void setTranslation( Resource translation )
	{
		// The translation is stored on the wrapped resource itself, so it is also visible to
		// anyone else holding that resource directly.
		resource.setTranslation(translation);
	}
	@Override
	public boolean isReadOnly()
	{
		// resources in the temporary folder are always writable
		return false;
	}

	@Override
	public AccessPermission getAccessPermission() {
		return resource.getAccessPermission();
	}
}
