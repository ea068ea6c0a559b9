package oracle.xdo.dataengine.perf;

import java.util.Vector;

/**
 * Pooled string list that keeps each entry as a single string.
 **/
public class XTTableStringList extends StringPoolList{

    /**
     * The StringPoolList override still runs from the base constructor, so this list shares its
     * pool and counts with StringPoolLists of the same session.
     */
    public XTTableStringList()
    {

    }

    /**
     * Each entry is a whole String, not an array, and its size is not tracked.
     */
    public void add(String str)
    {
      {
     
      String strTmp = (String)mStringPool.get(str);
      if (strTmp == null)
      {
          // If it does not exist add it to the pool
          strTmp = str;
          mStringPool.put(strTmp, strTmp);
          mReferenceCount.put(strTmp, new Integer(1));
      }
      else
      {
          // increment reference count if string exists in pool
          int refCount = ((Integer)(mReferenceCount.get(strTmp))).intValue();
          mReferenceCount.put(strTmp,new Integer(refCount+1));
      }
      str = strTmp;
      mData.addElement(str);
      }
      
    }

    public void add(String str1, String str2, String str3)
    {

      System.err.println(str1);
    }

    public void add(String str[])
    {
      System.err.println(str);

    }
    
    public Vector toVector()
    {
        return mData;
    }

    public void remove(int indexToRemove)
    {
      {
      // Entries here are Strings. Inherited removeAllElements and get reach this override and
      // reassembleStr.
      String dataToRemove = (String)(mData.elementAt(indexToRemove));
      mData.removeElementAt(indexToRemove);
      
      
          // reduce reference count
          int refCount = ((Integer)(mReferenceCount.get(dataToRemove))).intValue();

          // A count of 1 means this was the last reference, so the string leaves the pool.
          if (refCount == 1)
          {
              // if the reference count has reached 0,remove from pool
              mReferenceCount.remove(dataToRemove);
              mStringPool.remove(dataToRemove);
          }
          else
          {
              mReferenceCount.put(dataToRemove, new Integer(refCount-1));
          }
      }
      
    }

    public String reassembleStr(int index)
    {
     
      String tmpData = (String)(mData.elementAt(index));
      return tmpData;
    }
  
}
