/*
 * Loads every member of a dimension from an ADM member selection into the shared member result,
 * once, inside the constructor. fetchResult fetches all members and matches the returned property
 * columns against the UDA column and the dimension's attribute names, which it gets from the
 * connection. For each member it then reads the name, generation, UDAs and attribute values and
 * passes them to addMember. The stored spec key supplies the application, cube and dimension for
 * the attribute lookup.
 */
package oracle.xdo.das.query.impl.ADM;

import com.hyperion.ap.APErrorMessage;
import com.hyperion.ap.APException;
import com.hyperion.ap.memberquery.MemberPropertyType;
import com.hyperion.ap.memberquery.MemberSelection;
import com.hyperion.ap.memberquery.MembersProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.metadata.DimensionAttribute;
import oracle.xdo.das.query.MemberQuerySpec;
import oracle.xdo.das.query.impl.MemberQueryResultImp;

//----------------------------------------------------------------------------
//
//
//  Access Data Model Imeplementation for the MemberQueryResultImp
//----------------------------------------------------------------------------

/** 
 ADMMemberQueryResultImp
 * 
 */
public class ADMMemberQueryResultImp extends MemberQueryResultImp 
{
	public ADMMemberQueryResultImp(DASConnection conn, DASDataSource.Type type, MemberQuerySpec.SpecKey specKey,
			MemberSelection memSelection) throws DASException
	{
		// super class, initialization
		super.init();
		
    // Must come before fetchResult, which reads mSpecKey to look up the dimension's attributes.
    mSpecKey = specKey;  // keep the copy of the spec key
		
		fetchResult(conn, type, memSelection);
	}

  //---------------------------------------------------------------------------
  // private stuff
  //---------------------------------------------------------------------------
	private void fetchResult(DASConnection conn, DASDataSource.Type type, MemberSelection memSelection) throws DASException
	{
		// An APException is printed and then reaches the caller, which wraps it in a DASException.
		try
		{
			// fetch all rows
			memSelection.fetchMembers(0, -1);
			
			// With zero members, the selection is closed and the method returns without calling
			// setDataType or addMember, so the result holds no members.
			int iMemberCount = memSelection.getMemberCount();
      if (iMemberCount == 0)
      {
        // if the query result is empty.
        memSelection.close();
        return;
      }
			
			// get attributes names 
			ArrayList<DimensionAttribute> attrs = conn.getDimensionAttributes(mSpecKey.mApp, 
                                          mSpecKey.mCube, mSpecKey.mDim);
			// estabish the table
			MembersProperties rProperties = memSelection.getMembersProperties();
			int iPropertyCount = rProperties.getPropertyCount();
			MemberPropertyType[] rTypes = rProperties.getPropertyTypes();
			
			// estabish the attribute indices map, compliation
			int udaIndex = -1;
			// Stays null when the connection returns no attribute list; that null later skips
			// building per-member attribute maps.
			HashMap<String, Integer> attrMap = null; 
			
			if (attrs == null)
      {
        // not attributes dimension
      }
      else
      {
				attrMap = new HashMap<String, Integer>();
      }
			
			// get the index of the attributes
			String propName = null;
      // Defaults to column 1 when no property is called Name. If several properties match,
      // ignoring case, the last one wins.
      int NamePropIndex = 1;
			for (int i=0; i<iPropertyCount; i++)
			{
				propName = rTypes[i].getID();
				
        if (propName.equalsIgnoreCase("Name"))
          NamePropIndex = i;
        
				// A UDA column is never treated as an attribute, even if an attribute shares its
				// name.
				if (propName.equalsIgnoreCase("UDA"))
        {
					udaIndex = i;
        }
				else if (attrs == null)
        {
				}
				else
        {
					for (int j=0; j<attrs.size(); j++)
					{
						// The map key is the property ID exactly as returned, not the attribute's
						// own spelling, because matching ignores case. A repeated attribute name
						// only re-puts the same index.
						if (propName.equalsIgnoreCase(attrs.get(j).getName()))
							attrMap.put(propName, new Integer(i));
					}
				}
			}
			
			// set the metadata
			int dataType = 0;
			// The data type is always 0 here, whatever the members contain.
			super.setDataType(dataType);
			
			// set the memberinfo
			for (int i = 0; i < iMemberCount; i++)
			{
        String name = null;
        int gen = 1;
        String[] udas = null;
        // ESSBASE reads the name from the located Name column and the generation from column 3.
        // HFM uses fixed columns 1 and 4. Any other source type leaves name null and gen 1.
        // Integer.valueOf throws an unchecked NumberFormatException on non-numeric text, and the
        // APException handler does not catch it.
        if (type == DASDataSource.Type.ESSBASE)
        {
          name = rProperties.getString(i, NamePropIndex);
          gen = Integer.valueOf(rProperties.getString(i, 3));
        }
        else if (type == DASDataSource.Type.HFM)
        {
          name = rProperties.getString(i, 1);
          gen = Integer.valueOf(rProperties.getString(i, 4));          
        }
			  
			  // UDAs are read only when a UDA column exists and is array-typed; otherwise udas
			  // stays null for every member.
			  if (udaIndex != -1 && rTypes[udaIndex].isArray())
			    udas = (String[])rProperties.getStringArray(i, udaIndex);
				
			  HashMap<String, String> attrVals = null;
				// Attributes
				if (attrMap != null)
				{
					attrVals = new HashMap<String, String>();
					Iterator<String> it = attrMap.keySet().iterator();
					while (it.hasNext())
					{
						propName = it.next();
            int propIndex = attrMap.get(propName).intValue();
						String attrVal = rProperties.getString(i, propIndex);
            // Null attribute values are left out, so a member's map can hold fewer entries than
            // attrMap.
            if (attrVal != null)
						  attrVals.put(propName, attrVal);
					}
				}
        
        super.addMember(name, gen, udas, attrVals);
				
			}
			
			memSelection.close();
		}
		catch(APException e)
		{
      e.printStackTrace();
      // Moves to the first error message in the exception and prints messages to standard output
      // while stepping with next, then rethrows the same exception.
      e.first();
      do
      {
      APErrorMessage msg = e.item();
      System.out.println(msg.getErrorMessage());
      } while (!e.next()); 
      throw e;
		}
	}
	
	// hold the MemberSelection key.
	private MemberQuerySpec.SpecKey mSpecKey;
	
}//ADMMemberQueryResultImp
