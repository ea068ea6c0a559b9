/*
 * Expands filter parameter values into every combination of one value per parameter, then hands
 * the combinations out one at a time as Index search keys. create maps each FilterColumn to a type
 * code, ascending and filter flags and a format, and wraps its value or value array in a
 * MultiValue list. It then calls denorm, which uses findNext to fill mDenormValues with one
 * Object[] row per combination. Call create before next, and next before getKey, which returns the
 * key built by the latest next.
 */
package oracle.xdo.dataengine.sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.structure.Index;

public class SearchKey {
  protected List<Index> mSearchKeys = new ArrayList<Index>();
  protected int counter = 0;
  /**
   * Depth into multiValArry during the recursive expansion: denorm resets it to 1 for each
   * first-parameter value, and findNext moves it up and down.
   */
  protected int fltrIndx = -1;
  protected List<FilterColumn> mFilter;
  protected List<MultiValue> multiValArry = new ArrayList<MultiValue>();
  protected List<Object[]> mDenormValues = new ArrayList<Object[]>();
  protected Object[] val;
  protected boolean[] asc;
  protected String[] format;

  protected boolean[] filter;
  protected short[] datatype;

  protected int mCurrentRowIndex = 0;

  protected Index mSearchKey;

  public SearchKey() {
    super();
  }

  public void create(List<FilterColumn> m_filter) throws XDOException {
    mFilter = m_filter;
    if (m_filter.size() > 0) {
      val = new Object[m_filter.size()];
      asc = new boolean[m_filter.size()];
      format = new String[m_filter.size()];
      filter = new boolean[m_filter.size()];
      datatype = new short[m_filter.size()];

      for (int i = 0; i < m_filter.size(); i++) {
        // 1 = string, 2 = numeric, 3 = date
        if (m_filter.get(i).datatype.equals("xsd:string")) {
          datatype[i] = 1;
        } else if (m_filter.get(i).datatype.equals("xsd:integer") ||
                   m_filter.get(i).datatype.equals("xsd:double") ||
                   m_filter.get(i).datatype.equals("xsd:float") ||
                   m_filter.get(i).datatype.equals("xsd:long")) {
          datatype[i] = 2;
        } else {
          // A datatype not matched above or here keeps the default code 0.
          if (m_filter.get(i).datatype.equals("xsd:date")) {
            datatype[i] = 3;
          }
        }
        asc[i] = true;
        filter[i] = true;
        format[i] = m_filter.get(i).format;
        MultiValue pmv = new MultiValue();
        pmv.mParamIndex = i;
              if (m_filter.get(i).value instanceof Object[]) {
                // Arrays longer than 100 values are rejected before this parameter is stored, and
                // a scalar value becomes a one-element list.
                if(((Object[])m_filter.get(i).value).length > 100 )
                {
                  throw new XDOException("Too many bind values for parameter:" + m_filter.get(i).getName() + ". Number of bind valuds exceeds limit of 100. Limit parameter values to 100.");
                }
                if(((Object[])m_filter.get(i).value).length == 1 )
                {
                  List lv = new ArrayList()  ;
                  lv.add(((Object[])m_filter.get(i).value)[0]);
                  pmv.mParamValue = lv;
                  pmv.mNumElemnts = 1;
                }
                else
                {
                  List lv = new ArrayList()  ;
                  for (int k = 0; k < ((Object[])m_filter.get(i).value).length; k++) {
                    lv.add(((Object[])m_filter.get(i).value)[k]);
                  }
                  pmv.mParamValue = lv;
                  pmv.mNumElemnts = ((Object[])m_filter.get(i).value).length ;
                }
              } 
              else
              {
                      List lv = new ArrayList()  ;
                      lv.add(m_filter.get(i).value);
                      pmv.mParamValue = lv;
                      pmv.mNumElemnts = 1;
              }
              multiValArry.add(pmv);
            }

            // Reached only when there is at least one filter column; with an empty list nothing is
            // expanded, and next returns false at once.
            denorm();
          }        

  }

  public boolean next() {
    if (mCurrentRowIndex < mDenormValues.size()) {
      mSearchKey = new Index(mFilter.size());
      val = mDenormValues.get(mCurrentRowIndex);
      mSearchKey.initSearch(val, datatype, asc, format, filter);
      mCurrentRowIndex++;
      return true;
    }
    return false;
  }

  public Index getKey() {
    return mSearchKey;
  }

   /**
    * Worked example from main: values [10,20] and [Scott,Smith,Adam] give six rows, [10,Scott],
    * [10,Smith], [10,Adam], [20,Scott], [20,Smith] and [20,Adam]. With a single parameter, each
    * value becomes its own one-element row.
    */
   public void denorm() {
    List rowValue = new ArrayList();
    List mv = multiValArry.get(0).mParamValue;
    for (int j = 0; j < mv.size(); j++) {
      rowValue.add(mv.get(j));
      if (multiValArry.size() == 1) {
        mDenormValues.add(rowValue.toArray());
      } else {
        fltrIndx = 1;
        if (fltrIndx < multiValArry.size())
          findNext(multiValArry.get(fltrIndx).mParamValue, rowValue);
      }
      rowValue.clear();
    }
  }

  public void findNext(List child, List rowValue) {
    for (int j = 0; j < child.size(); j++) {
      rowValue.add(child.get(j));

      if (fltrIndx + 1 < multiValArry.size()) {
        fltrIndx++;
        findNext(multiValArry.get(fltrIndx).mParamValue, rowValue);
      }
      // At the last parameter the finished row is copied out, and its last value is removed so the
      // next sibling value can take its place.
      if (fltrIndx + 1 == multiValArry.size()) {
        counter++;
        mDenormValues.add(rowValue.toArray());
        rowValue.remove(rowValue.size() - 1);
      }
      if (j == child.size() - 1) {
        fltrIndx--;
      }
    }
    // Drops the value the caller added for the parent parameter, so in the two-parameter case
    // rowValue is already empty when denorm clears it.
    rowValue.remove(rowValue.size() - 1);
  }

  public static void main(String[] args) {
    SearchKey sk = new SearchKey();
    MultiValue pmv=new MultiValue();
    pmv.mParamIndex=1;
    pmv.mParamValue=Arrays.asList(10,20);
    pmv.mNumElemnts=2;
    sk.multiValArry.add(pmv);
    MultiValue pmv2=new MultiValue();
    pmv2.mParamIndex=2;
    pmv2.mParamValue=Arrays.asList("Scott","Smith","Adam");
    pmv2.mNumElemnts=3;
    sk.multiValArry.add(pmv2);
    sk.denorm();
  }


}
