/*
 * Wraps a catalog Resource stored in the current user's temporary folder so that callers see its
 * path relative to that folder. Every accessor forwards to the wrapped resource, except
 * getAbsolutePath, which strips the temporary prefix, and isReadOnly, which always reports false.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;

import oracle.xdo.servlet.resources.Metadata;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.security.AccessPermission;

public class TemporaryResource implements Resource
{
	private Resource resource = null;

	public TemporaryResource(Resource resource)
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
		// The prefix is computed from the user bound to the thread at call time, so the wrapped
		// path must start with that user's temporary folder. For example, if getParent() returns
		// "/~u1/T", then "/~u1/T/a/r" becomes "/a/r".
		String absPath = resource.getAbsolutePath();
		String parent = TemporaryUtil.getParent();
		// remove the temporary folder from the path
		return absPath.substring(parent.length());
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
		// The parent path is forwarded unchanged, so unlike getAbsolutePath it still includes the
		// temporary folder.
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
	public boolean isReadOnly()
	{
		// resources in the temporary folder are always writable
		return false;
	}

	@Override
	public AccessPermission getAccessPermission()
	{
		return resource.getAccessPermission();
	}

}
