/*
 * Builds the text query for a cube: a SELECT of values from the cube, then one PROJECT on EDGE
 * clause for each of the row, column, page and slice edges that has dimensions. Each clause is
 * followed by a WITH list that selects members per dimension according to its filter. A measure,
 * when set, is projected on the slicer edge. getQueryStatement drives the build, calling
 * getProjectQryStmt per edge, which calls getProjectWithQryStmt for the member clauses.
 */
package oracle.xdo.das.query.impl.ADM;

import java.util.ArrayList;

import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASHelper;
import oracle.xdo.das.filter.FilterManager;
import oracle.xdo.das.filter.FilterSpec;
import oracle.xdo.das.query.DimensionSpec;
import oracle.xdo.das.query.EdgeSpec;
import oracle.xdo.das.query.impl.DataQuerySpecImp;

public class ALEDataQuerySpecImp extends DataQuerySpecImp
{
  /**
   * Edge keywords indexed by edge number, matching the keys 0 to 3 read from mEdgeSpecs.
   */
  private static final String[]  mConstEdgeName = { "ROW", "COLUMN", "PAGE", "SLICE" };
  /**
   * One filter manager shared by all instances; it supplies the query function name for each
   * filter type.
   */
  private static FilterManager filterManager       = DASHelper.createFilterManager();
  
  public ALEDataQuerySpecImp( DASDataSource.Type sourceType, String app, String cube ) 
  {
    super.init( sourceType, app, cube );
  }

  /**
   * Returns the part after the first dot, so X.Y gives Y. A leading dot is dropped, and a name
   * with no dot is returned whole, because indexOf gives -1 and substring(0) keeps everything.
   */
  public String getDimensionName( String edgeSpecDim )
  {
    String dimName = null;
    
    int pos = edgeSpecDim.indexOf( '.' );
    if( pos != 0 )
      dimName = edgeSpecDim.substring( pos + 1, edgeSpecDim.length() );
    else
      dimName = edgeSpecDim.substring( 1, edgeSpecDim.length() );
    
    return dimName;
  }
  
  /**
   * Strips the first and last characters; the input must be at least two characters long or
   * substring throws.
   */
  public String getMeasureName( String measure )
  {
    return measure.substring( 1, measure.length()-1 );
  }
  
  public String getQueryStatement()
  {    
    // mUpdated is cleared before it is tested, so the cached statement is never returned and the
    // query is rebuilt on each call.
    this.mUpdated = false;
    if( this.mUpdated )
      return mQryStmt;
      
    StringBuffer buffer = new StringBuffer();

    buffer.append( "SELECT " );
    buffer.append( "value ");
    buffer.append( "FROM " );
    
    boolean spaceInName = false;
    // A cube name containing a space is wrapped in double quotes.
    if( this.mCube.indexOf( ' ' ) != -1 )
    {
      spaceInName = true;
      buffer.append( "\"" );
    }
    
    buffer.append( this.mCube );
    if( spaceInName )
      buffer.append( "\"" );
    buffer.append( "\n" );
    //
    // project
    //
    int projCount = 0;
    for( int i = 0; i < 4; i++ )
    {      
      // mEdgeSpecs must hold an entry for each key 0 to 3. Edges with no dimensions give null and
      // are left out; kept projections are separated by newlines.
      EdgeSpec axisSpec = this.mEdgeSpecs.get( new Integer(i) );
      String projStr = getProjectQryStmt( axisSpec.getDimensionSpecs(), i );
      if( projStr != null )
      {
        if( projCount != 0 )
          buffer.append( "\n" );
        buffer.append( projStr );
        projCount++;
      }
    }
    
    // The measure goes on the slicer edge, restricted to the single member named by mValue.
    if( this.mMeasureSpec != null )
    {
      buffer.append( "\n" );
      buffer.append( "PROJECT " );
      buffer.append( this.mMeasureSpec.mField );
      buffer.append( " on EDGE SLICER\nWITH (SELECT name FROM " );
      buffer.append( this.mMeasureSpec.mField );
      buffer.append( " WHERE Member(" );
      buffer.append( "\"" );
      buffer.append( this.mMeasureSpec.mValue );
      buffer.append( "\", " );
      buffer.append( this.mMeasureSpec.mField );
      buffer.append( "))" );
    }
    
    this.mQryStmt = buffer.toString();
    this.mUpdated = false;
    
    return this.mQryStmt;
  }

  private String getProjectQryStmt( ArrayList<DimensionSpec> edgeSpec, int edgeType )
  {
    // An empty edge yields null, so getQueryStatement skips it.
    if( edgeSpec.size() == 0 )
      return null;
    
    StringBuffer buffer = new StringBuffer();
    
    //
    // Project statement
    //
    buffer.append( "PROJECT " );
    for( int i = 0; i < edgeSpec.size(); i++ )
    {
      if( i != 0 )
        buffer.append( ", " );
      
      String ddim = getDimensionName(edgeSpec.get(i).getName());
      buffer.append( ddim );
    }
    buffer.append( " on EDGE " );
    buffer.append( mConstEdgeName[edgeType] );
    buffer.append( "\n" );
    
    buffer.append( getProjectWithQryStmt( edgeSpec ) );
    
    return buffer.toString();
  }
  
  /**
   * Builds one parenthesized SELECT per dimension, separated by a comma and newline. Example:
   * dimensions A and B with no filters give (SELECT * FROM A WHERE name=A), then (SELECT * FROM B
   * WHERE name=B).
   */
  private String getProjectWithQryStmt( ArrayList<DimensionSpec> edgeSpec )
  {
    StringBuffer buffer = new StringBuffer();
    
    //
    // WITH statement 
    //
    buffer.append( "WITH " );
    for( int i = 0; i < edgeSpec.size(); i++ )
    {
      String dimID   = edgeSpec.get(i).getID();
      String dimName = getDimensionName(edgeSpec.get(i).getName());
        
      // Filters are keyed by dimension ID, not by name.
      FilterSpec filterSpec = this.mFilterSpecs.get( dimID );
      
      buffer.append( "(SELECT * FROM " );
      buffer.append( dimName );
      if( filterSpec != null )
      {
        int filterType = filterSpec.getType();
        // The function name is looked up for the HFM source type, whatever the spec's own source
        // type.
        String filterName = filterManager.getFilterTypeName( DASDataSource.Type.HFM, filterType );
        buffer.append( " WHERE " );
        if( filterType == FilterManager.TYPE_ALLMEMBERS )
        {
          buffer.append( filterName );
          buffer.append( "(" );
          buffer.append( dimName );
          buffer.append( ")" );
        }
        else if( filterType == FilterManager.TYPE_CHILDREN )
        {
          buffer.append( filterName );
          buffer.append( "(" );
          buffer.append( dimName );
          buffer.append( ", ");
          buffer.append( dimName );
          buffer.append( ", true)" );
        }
        else if( filterType == FilterManager.TYPE_MEMBER )
        {
          // Each listed member becomes its own function call inside the one WHERE, joined by a
          // comma and newline.
          ArrayList<String> mbrs = filterSpec.getMembers();          
          for( int iMbr = 0; iMbr < mbrs.size(); iMbr++ )
          {
            if( iMbr != 0 ) 
              buffer.append( ",\n" );
            buffer.append( filterName );
            buffer.append( "(\"" );
            buffer.append( mbrs.get( iMbr ) );
            buffer.append( "\", ");
            buffer.append( dimName );
            buffer.append( ")" );
          }
        }
        else if( filterType == FilterManager.TYPE_SYSTEMMEMBERLIST )
        {
          ArrayList<FilterSpec.SystemMemberList> mbrLists = filterSpec.getSystemMemberLists();
          for( int j = 0; j < mbrLists.size(); j++ )
          {
            // The first member list is preceded by SortHierarchy(); later lists are joined with
            // OR.
            if( j == 0 )
              buffer.append( "SortHierarchy(), " );
            else
              buffer.append( " OR ");
            buffer.append( filterName );
            buffer.append( "(\"" );
            buffer.append( mbrLists.get(j).mGenObj.mName );
            buffer.append( "\", \"" );
            buffer.append( mbrLists.get(j).mHierName );
            buffer.append( "\")" );
          }
        }
        // Closes the SELECT opened above for any filter type.
        buffer.append( ")" );
      }
      else
      {
        //
        // no filter spec
        //
        buffer.append( " WHERE name=" );
        buffer.append( dimName );
        buffer.append( ")" );
      }
      if( i != edgeSpec.size() - 1 )
        buffer.append( ",\n" );
    }
    
    return buffer.toString();
  }
}
