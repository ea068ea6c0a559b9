/*
 * Builds one page of rows for the catalog browser table from a folder's children. getNextEntries
 * reads the folder path and the sort choice from the request, then asks the catalog service for
 * the sorted children. It hands them to createNodes, which cuts out the requested window and turns
 * each object into a row node through createNode. Each row carries the script attributes the
 * client table uses for selection, hover and double-click, plus a name cell with a thumbnail and a
 * last-modified cell. Backward paging is not supported, since getPreviousEntries always returns an
 * empty list.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.apps.fnd.i18n.common.text.DateFormatter;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceTypes;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Sort;

/**
 *
 * Get a particular "page" worth of rows in an html table for the catalog.
 *
 */
public class CatalogTableServlet extends TableServlet
{

  private static final long serialVersionUID = 7744344506870145753L;
  /**
   * Request parameter that carries the folder path. A missing or blank value means the root "/".
   */
  final static String PARAM_ABS_PATH = "f";
  // Column constants
  public static final String COLUMN_FILE_NAME = "columnName";
  public static final String COLUMN_TYPE = "columnType";
  public static final String COLUMN_LAST_MODIFIED = "columnLastModified";

  /**
   * The sort column defaults to the name column when it is null or blank. If the catalog service
   * throws IOException, the error is logged and an empty page is returned rather than a failure.
   */
  @Override
  public Collection<HtmlNode> getNextEntries( final int startingIndex, final int numberOfEntries, String sortColumn,
                                              final Constants.Sort sortOption,
                                              final HttpServletRequest request )
  {

    Locale locale = NLSUtils.getCurrentLocale( request );
    DateFormatter formatter = DateFormatter.getInstance( locale );

    String absPath = getAbsPath( request );
    CatalogService service = GlobalContext.getCatalogService();
    List<CatalogObject> children = null;

    if ( ( sortColumn == null ) || ( sortColumn.trim().length() == 0 ) )
    {
      sortColumn = COLUMN_FILE_NAME;
    }
    else
    {
      sortColumn = sortColumn.trim();
    }

    try
    {
      children = service.getChildren( absPath, null, new Load[] { Load.Basic }, getSort( sortColumn, sortOption ) );
    }
    catch ( IOException e )
    {
      Logger.log( e, 4 );
    }

    BipObject[] resources = null;
    if ( children == null )
    {
      resources = new BipObject[0];
    }
    else
    {
      // Copies the children into a BipObject array, and createNodes later casts each element back
      // to CatalogObject.
      resources = children.toArray(new BipObject[0]);
    }

    Collection<HtmlNode> collection = createNodes( resources, startingIndex, numberOfEntries, formatter, request );

    return collection;

  }

  /**
   * Returns the rows from startingIndex up to, but not including, min(resources.length,
   * startingIndex + numberOfEntries), each tagged with its absolute index. Example: 25 resources,
   * start 20 and count 10 give len 25 and rows 20 to 24. A start of 25 or more gives the empty
   * list.
   */
  Collection<HtmlNode> createNodes( BipObject[] resources, int startingIndex,
                                    int numberOfEntries, DateFormatter formatter,
                                    HttpServletRequest request )
  {
    // Create nodes for catalog
    Collection<HtmlNode> collection = Collections.emptyList();
    if ( resources.length > startingIndex )
    {
      int len;

      if ( resources.length < startingIndex + numberOfEntries )
      {
        len = resources.length;
      }
      else
      {
        len = startingIndex + numberOfEntries;
      }
      if ( startingIndex > resources.length )
      {
        Logger.log( "Starting index: " + startingIndex + " is greater than resources.length: "
                    + resources.length + " resetting starting index to 0", 4 );
        startingIndex = 0;
      }
      collection = new ArrayList<HtmlNode>( len - startingIndex );
      for ( int i = startingIndex; i < len; i++ )
      {
        HtmlNode node = createNode( (CatalogObject)resources[i], i, "tr", formatter, request );

        collection.add( node );
      }
    }
    return collection;
  }

  /**
   * Builds a tr node whose attributes drive the client-side table. Selection and hover call the
   * fcp1 object, and the row keeps the object's type code, absolute path and display name for
   * those handlers.
   */
  private HtmlNode createNode( CatalogObject resource, int index, String type,
                               DateFormatter formatter,
                               HttpServletRequest request )
  {

    String contextPath = request.getContextPath();
    // Node
    HtmlNode row = new HtmlNode( index, type );

    short resourceType = resource.getResourceSubType().getType();
    // row attribute
    final Map<String, String> attributes = new HashMap<String, String>();
    attributes.put( "type", Short.toString( resourceType ) );

    attributes.put( "onclick", "fcp1.select(this)" );
    attributes.put( "path", resource.getAbsolutePath() );
    attributes.put( "onmouseover", "fcp1.mouseover(this)" );
    attributes.put( "onmouseout", "fcp1.mouseout(this)" );

    // Folders open their subfolder on double-click. Layout-type objects other than reports and
    // report sets download through the page's downloadform, using the current location field. Any
    // other type gets no double-click handler.
    if ( Resource.FOLDER == resourceType )
    {
      // onDoubleClick for folder
      attributes.put( "ondblclick",
                      "return parent.Catalog.selectSubFolder(\"" + escapeJs( resource.getDisplayName() )
                      + "\",\"catalogtree\")" );
    }
    else if ( Resource.REPORT != resourceType && Resource.REPORT_SET != resourceType
              && ResourceType.Layout.isChildren( resource.getResourceSubType() ) )
    {
      // onDoubleClick downloads the resource
      StringBuilder builder = new StringBuilder();
      builder.append( "var downloadForm=document.forms[\"downloadform\"];" );
      builder.append( "downloadForm.f.value = document.getElementById(\"location\").value;" );
      // Display names are escaped because they are placed inside double-quoted script strings.
      builder.append( "downloadForm.name.value = \"" ).append( escapeJs( resource.getDisplayName() ) ).
          append( "\";" );
      builder.append( "downloadForm.type.value = \"" ).append( resource.getResourceType() ).
          append( "\";" );
      builder.append( "submitForm(event, \"downloadform\");" );
      attributes.put( "ondblclick", builder.toString() );
    }
    attributes.put( "displayname", resource.getDisplayName() );
    row.setAttributes( attributes );

    // Row datas.
    HtmlNode nameColumn = new HtmlNode( index, "td" );
    final List<HtmlNode> nameColumnChildren = new ArrayList<HtmlNode>();
    HtmlNode thumbNail = new HtmlNode( 0, "img" );
    Map<String, String> thumbNailAttrs = new HashMap<String, String>();
    thumbNailAttrs.put( "style",
                        "vertical-align: middle; padding-left: 2px; padding-right: 2px;" );
    // The thumbnail file name is looked up from the resource type code, under the context-relative
    // object image folder.
    thumbNailAttrs.put( "src",
                        contextPath + "/resource/blafplus/object/"
                        + ResourceTypes.getThumbNail( resourceType ) );
    thumbNail.setAttributes( thumbNailAttrs );
    HtmlNode column = new HtmlNode( index, "span" );
    column.setValue( resource.getDisplayName() );
    nameColumnChildren.add( thumbNail );
    nameColumnChildren.add( column );
    nameColumn.setChildren( nameColumnChildren );

    HtmlNode lastModifiedColumn = new HtmlNode( index, "td" );
    // The last-modified value is taken as epoch milliseconds and formatted for the request's
    // locale.
    lastModifiedColumn.setValue( formatter.format( new Date( resource.getLastModifiedDate() ),
                                                   30 ) );

    final List<HtmlNode> children = new ArrayList<HtmlNode>( 4 );
    children.add( nameColumn );
    children.add( lastModifiedColumn );
    row.setChildren( children );

    return row;
  }

  // Escapes a value for use inside a double-quoted JavaScript string literal.
  private static String escapeJs( String value )
  {
    // Backslashes are escaped first, because escaping them later would double the backslashes
    // added for quotes. For example, the name a"b becomes a\"b. A null value is returned as null.
    if ( value == null )
    {
      return null;
    }
    return value.replace( "\\", "\\\\" ).replace( "\"", "\\\"" ).replace( "'", "\\'" )
                .replace( "\n", "\\n" ).replace( "\r", "\\r" );
  }

  /**
   * Always returns an empty list, whatever the arguments.
   */
  @Override
  public Collection<HtmlNode> getPreviousEntries( final int startingIndex,
                                                  final int numberOfEntries, final String sortColumn,
                                                  final Constants.Sort sortOption,
                                                  final HttpServletRequest request )
  {
    Collection<HtmlNode> collection = Collections.emptyList();

    return collection;
  }

  /**
   * A null or unknown column sorts by name. A null sortOption means ascending.
   */
  Sort[] getSort( String sortColumn, Constants.Sort sortOption )
  {
    boolean ascending = ( sortOption == null ) || ( sortOption == Constants.Sort.ASCENDING );

    // Example: COLUMN_LAST_MODIFIED with DESCENDING gives Sort.lastModifiedDesc. Any other column
    // text, including COLUMN_FILE_NAME, sorts by absolute path.
    if ( COLUMN_TYPE.equals( sortColumn ) )
    {
      return new Sort[] { ascending ? Sort.ResourceType : Sort.ResourceTypeDesc };
    }
    else if ( COLUMN_LAST_MODIFIED.equals( sortColumn ) )
    {
      return new Sort[] { ascending ? Sort.lastModified : Sort.lastModifiedDesc };
    }
    return new Sort[] { ascending ? Sort.AbsolutePath : Sort.AbsolutePathDesc };
  }

  String getAbsPath( HttpServletRequest request )
  {
    String absPath = request.getParameter( PARAM_ABS_PATH );
    // The parameter is trimmed before use, so " /Reports " is looked up as "/Reports".
    if ( ( absPath == null ) || ( ( absPath = absPath.trim() ).length() == 0 ) )
    {
      absPath = "/";
    }
    return absPath;
  }
}
