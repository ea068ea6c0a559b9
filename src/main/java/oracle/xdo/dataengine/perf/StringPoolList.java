/*
 * Stores each entry as an array of string pieces. Each piece is replaced by the equal instance
 * kept in a pool, and a count records how many pieces across entries refer to it; get joins the
 * pieces back together. The pool and count tables are created once per session when the base
 * constructor calls initSessionIfNecessary. Every list of that session then reads them from the
 * session state, so all such lists share them.
 */
package oracle.xdo.dataengine.perf;

import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;

/**
* String list that shares equal strings through a reference counted pool.
**/

public class StringPoolList extends StringList {
    public static final String RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/perf/StringPoolList.java /main/15 2016/04/12 21:11:21 jdoe Exp $";

    // --- PRIVATE CONSTANTS -------------------------------------------------------
    private final static String STRING_POOL_KEY = "STRING_POOL";
    private final static String REFERENCE_COUNT_KEY = "REFERENCE_COUNT";

    // --- PROTECTED DATA ----------------------------------------------------------
    protected Vector mData;
    // The Hashtable is of type<String,String>
    protected Hashtable mStringPool;
    // The Hashtable is of type<String,Integer>
    protected Hashtable mReferenceCount;

    // --- CONSTRUCTORS ------------------------------------------------------------
    public StringPoolList() {
        mData = new Vector();
        // These tables are shared with every other list of the same session, not owned by this
        // instance.
        mStringPool = (Hashtable)getSessionValue(STRING_POOL_KEY);
        mReferenceCount = (Hashtable)getSessionValue(REFERENCE_COUNT_KEY);
        m_xmlSizeTracker = (XmlSizeTracker)getSessionValue(XML_DATA_SIZE_TACKER);
    }
    
    protected boolean initSessionIfNecessary()
    {
      if(super.initSessionIfNecessary()){
        putSessionValue(STRING_POOL_KEY, new Hashtable());
        putSessionValue(REFERENCE_COUNT_KEY, new Hashtable());
        return true;
      }
      else
        return false;
    }

    /**
     * Clearing the shared tables empties the pool for every list of this session before the
     * session state is dropped.
     */
    public void cleanup()
    {
      if(mStringPool!=null){
        mStringPool.clear();
      }
      if(mReferenceCount!=null){
        mReferenceCount.clear();
      }
      //Remove your Values from the Session
      removeSession();
    }

    // --- PUBLIC METHODS ----------------------------------------------------------
    public void add(String str) throws XDOException
    {
        String[] strss = new String[1];
        strss[0] = str;
        add(strss);
    }

    public void add(String str, String str2, String str3) throws XDOException
    {
        String[] strss = new String[3];
        strss[0] = str;
        strss[1] = str2;
        strss[2] = str3;
        add(strss);
    }

    public void add(String str[]) throws XDOException
    {
       for (int i = 0; i < str.length; i++ )
       {
           // Size is measured in bytes of the platform default charset.
           trackXmlSize(str[i].getBytes().length);
            
           // Look this string up in the pool.
           String strTmp = (String)mStringPool.get(str[i]);
           // A null result means no equal string is pooled yet.
           if (strTmp == null)
           {
               // If it does not exist add it to the pool
               strTmp = str[i];
               mStringPool.put(strTmp, strTmp);
               mReferenceCount.put(strTmp, new Integer(1));
           }
           else
           {
               // increment reference count if string exists in pool
               int refCount = ((Integer)(mReferenceCount.get(strTmp))).intValue();
               mReferenceCount.put(strTmp,new Integer(refCount+1));
           }
           // The caller's array is changed in place, and that same array is stored, so equal
           // pieces share one pooled object. For example, adding "a", "b", "a" stores
           // ["a","b","a"] with counts a=2 and b=1.
           str[i] = strTmp;
       }
       // There is one element per add call, so size counts calls, not pieces.
       mData.addElement(str);
    }

    public Vector toVector()
    {
        return mData;
    }

    public void addAll(StringList anotherList) throws XDOException
    {
      // The entry arrays are appended by reference. The pool and counts are left as they are.
      Vector anotherVector = ((StringPoolList)anotherList).toVector();
      int anotherVectorSize =anotherVector.size();
      for (int i = 0; i < anotherVectorSize; i++)
      {
         mData.addElement(anotherVector.elementAt(i));
      }
    }

    public void removeAllElements() throws XDOException
    {
        // Delete all the elements
        int tmpSize = size();
        // The size is read once before the loop, and index 0 is removed each time, so every entry
        // goes without skipping any.
        for (int i = 0; i < tmpSize; i++ )
        {
            remove(0);
        }
    }

    public void remove(int indexToRemove) throws XDOException
    {
        // The entry is read before it is removed so its pieces can be released afterwards.
        String [] dataToRemove = (String[])(mData.elementAt(indexToRemove));
        mData.removeElementAt(indexToRemove);

        for (int i = 0; i < dataToRemove.length; i++ )
        {
            // reduce reference count
            int refCount = ((Integer)(mReferenceCount.get(dataToRemove[i]))).intValue();

            // A count of 1 means this is the last reference. Removing ["a","b","a"] with a=2 and
            // b=1 lowers a to 1, drops b, then drops a.
            if (refCount == 1)
            {
                // if the reference count has reached 0,remove from pool
                mReferenceCount.remove(dataToRemove[i]);
                mStringPool.remove(dataToRemove[i]);
            }
            else
            {
                mReferenceCount.put(dataToRemove[i], new Integer(refCount-1));
            }
        }
    }

    public int size()
    {
        return mData.size();
    }

    /**
     * Joins the pieces in order, so ["a","b","a"] gives "aba".
     */
    public String reassembleStr(int index)
    {
        String[] tmpData = (String[])(mData.elementAt(index));
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tmpData.length; i++ )
        {
            sb.append(tmpData[i]);
        }

        return sb.toString();
    }

    public String get(int i)
    {
        return reassembleStr(i);
    }
}
