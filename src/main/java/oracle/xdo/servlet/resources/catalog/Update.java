/*
 * Lists the four kinds of change that an UpdateRequest carries through getUpdate.
 */
package oracle.xdo.servlet.resources.catalog;

public enum Update
{
	Remove, Add, UpdateObject, UpdateProperties;
}
