package oracle.xdo.dataengine.optimizer;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.QueryLink;

/**
 * Reads CSV rows for one data group. With no links, lines come back in file order. With links,
 * only child rows whose link columns equal the current parent values are returned, which relies on
 * child rows being sorted by the link columns in the same order as the parent rows.
 */
@SuppressWarnings ({ "unchecked" })
public class RowProcessor {
  protected String[] currentRecord;
  protected DataGroup dataGroup;
  protected UTFRandomAccessFile lineReader;
  protected String fileName;
  protected DataHandler dataHandler;
  protected ArrayList<DataElement> parentElementList = new ArrayList<DataElement>();
  protected ArrayList<Integer> parentElementDataTypes = new ArrayList<Integer>();
  protected ArrayList<DataElement> childElementList = new ArrayList<DataElement>();
  protected boolean matchStart;
  protected LocalCache cache;
  protected boolean[] matchArray;
  protected boolean[] lessArray;
  protected int linkLength;
  protected String[] parentValue = null;

  public RowProcessor(DataGroup dataGroup, DataHandler dataHandler) {
    super();
    this.dataGroup = dataGroup;
    this.dataHandler = dataHandler;
  }

  // Builds one entry per link in the three parallel lists, looking elements up by upper-cased
  // "QUERY.COLUMN": parent query q1 and column dept_id give "Q1.DEPT_ID". It must run before
  // nextRecord because the arrays and the cache are sized here. With no links the lists stay empty
  // and nextRecord reads lines in file order.
  protected void populateLinksInfo() {
    List dataSourceLinkList = dataGroup.getDataSource().getDataSourceLink();
    if ((dataSourceLinkList != null) && !dataSourceLinkList.isEmpty()) {
      for (Object linkObj : dataSourceLinkList ) {
        QueryLink link = (QueryLink)linkObj;
        DataElement parentElement = 
          (DataElement)dataHandler.getDataContext().getAttributes().get((link.getParentQuery() + '.' + link.getParentColumn()).toUpperCase());
        parentElementList.add(parentElement);
        //If childColumnAlias exists, that should be used instead of original column name
        String childColumn = link.getChildColumnAlias() != null? link.getChildColumnAlias() : link.getChildColumn();
        parentElementDataTypes.add(DataMTypes.getDataType(parentElement.getSrcDataType()));
        DataElement childElement = 
          (DataElement)dataHandler.getDataContext().getAttributes().get((dataGroup.getName() + '.' + childColumn).toUpperCase());
        childElementList.add(childElement);
      }
    }
    linkLength = parentElementList.size();
    matchArray = new boolean[linkLength];
    lessArray = new boolean[linkLength];
    parentValue = new String[linkLength];
    cache = new LocalCache(new String[linkLength]);
  }

  public boolean nextRecord() throws SQLException {
    String record = null;

    /**
     * if relationship exists, get the next child record.
     */
    try {
      if (parentElementList.size() == 0) {
        record = lineReader.readUTFLine();
        if (record == null) {
           if (Logger.isEnabled(1))
             Logger.log(this,
                      "Processing DataGroup :: " + dataGroup.getName() + 
                      " :: \t Reached to end of CSV data", 
                      1);
        }
      } else
        record = this.nextChildRecord();
    } catch (Exception e) {
      // A read or parse failure reaches the caller instead of ending the data.
      throw new SQLException(e);
    }
    
    if (record == null) {
      currentRecord = null;
      return false;
    }

    // Values holding commas must have gone through escapeCSV. String.split also drops trailing
    // empty fields, so the array can be shorter than the column count.
    currentRecord = record.split(",");
    return true;
  }

  /**
   * iterate through child rows and if key matchs return the data.
   */
  private String nextChildRecord() throws IOException {
    try {
      
      // Start of the row about to be read, so a row that belongs to a later parent can be sought
      // back to and read again.
      long beforeReadingPointer = lineReader.getFilePointer();
      long t0 = System.currentTimeMillis();
      String childRecord;
      // Read child csv data one Record at a time
      while ((childRecord = lineReader.readUTFLine()) != null) {
        boolean match = true;
        boolean less = false;
        // The limit keeps trailing empty fields, so an empty link value in the last column is read.
        String[] childCSVArray = childRecord.split(",", -1);
        // Match parent and child record here
        for (int i = 0; i < linkLength; i++) {
          // Column indexes are 1-based.
          String detailId = childCSVArray[childElementList.get(i).getColumnIndex() - 1];
          // REVISIT -- Cached master row not required to be populated again and again. Find a more optimized way.
          parentValue[i] =  parentElementList.get(i).getOldValue();
          try {
            int result = this.compare(detailId, parentValue[i], parentElementDataTypes.get(i));
            if (result == 0) {
              matchArray[i] = true;
              lessArray[i] = false;
            } else {
              matchArray[i] = false;
              lessArray[i] = result < 0 ? true : false; 
            }
          } catch (Exception e) {
            // On failure the flags for this link keep their values from the previous row.
            Logger.log(this,"Processing DataGroup :: " + dataGroup.getName() + " :: \tException while comparing child value " + detailId + " with parent value " + parentValue[i],1);
          }          
        }
        
        // This works like a lexicographic compare over the links: the row is "less" only when the
        // first differing link is less. Child (10, 5) against parent (10, 7) is less and skipped;
        // child (11, 1) against (10, 7) is greater and stops the scan.
        for (int k = 0; k < linkLength; k++) {
          if (!matchArray[k]) {
            if (lessArray[k] && match) {
              less = true;
            }
            match = false;
          }
        }
          
        
        // The row sorts before the current parent, so skip it and keep reading.
        if (less) {
          /** Current detail id is less so the there are more details to read.
           * Need to read again.
           */
           beforeReadingPointer =  lineReader.getFilePointer();
        } else {
          // The first matching row's pointer is cached so a later parent with the same key can
          // reread these children.
          if(!matchStart && match) { //Match for the first time..caching all the data
            //Seeker
            cache.update(parentValue, beforeReadingPointer);
            matchStart= true; //Seeker Matched
          } else if(!matchStart && !match && cache.getKey() != null && Arrays.equals(parentValue,cache.getKey())) {
            //Duplicate parent key is found. So, seek the pointer back
            if (Logger.isEnabled(1))
              Logger.log(this,"Processing DataGroup :: "+dataGroup.getName() + " ::\tDuplicate parent key is found. Setting pointer back", 1);
            // A repeated parent key arrives after its children were consumed, so rewind to its
            // first child and scan again.
            lineReader.seek(cache.getPointer());
            continue;
            
          }
          if (match) {
            return childRecord;
          } else {
            // The row is greater than the parent key. Rewind so the next parent sees it first, and
            // end this parent's children.
            matchStart= false;
            lineReader.seek(beforeReadingPointer);
            
            // Reached end of the file. So seek the pointer to cached pointer.
            if(lineReader.isEOF()){
              lineReader.seek(cache.getPointer());
            }
            
            return null;
          }
        }
      }
      // Reached end of file. So seek pointer back to cached pointer. 
      // This is required for handling duplicate parent ids
      if(lineReader.isEOF()){
        lineReader.seek(cache.getPointer());
      }
    } catch (IOException e) {
      Logger.log(this, e, 4);
      throw e;
    }
    if (Logger.isEnabled(1))
      Logger.log(this, "Processing DataGroup :: " + dataGroup.getName() + " :: \tReached to end of CSV data", 1);

    return null;
  }
  
  // Commas become "$$@@@" and line separators become "$$NEW_LINE" so one value stays one field on
  // one line: "a,b" becomes "a$$@@@b". unEscapeCSV reverses this, and null passes through.
  protected String escapeCSV(String string) {
    
    // Do not escape backslash
    string = string != null ? string.replaceAll(",", "\\$\\$@@@"):null;
    string = string != null ? string.replaceAll(System.lineSeparator(), "\\$\\$NEW_LINE"):null;
    
    return string;
  }
  
  protected String unEscapeCSV(String string) {
    
    string = string != null ? string.replaceAll("\\$\\$@@@", ","):null;
    string = string != null ? string.replaceAll("\\$\\$NEW_LINE", System.lineSeparator()):null;
    
    return string;
  }
  
  // Null and "$$null" map to each other so nulls survive the CSV file.
  protected String escapeNull(String string) {
    return string == null ? "$$null" : string;
  }
  
  protected String unEscapeNull(String string) {
    return "$$null".equals(string) ? null : string;
  }

  // Returns the sign of detail versus master, and a null ranks below every non-null value. For any
  // type other than 1, 50, 2 or 3, it tries number, then date, then text: "10" against "9" gives 1
  // as numbers but -1 as text.
  protected int compare(String detail, String master, int dataType) {
    master = unEscapeNull(master); //Replace '$$null' with real null
    detail = unEscapeNull(detail); //Replace '$$null' with real null
    if (master == null && detail != null) { // master being null is treated with highest priority 
      // i.e. detail record is later than master record
      return 1;
    } else if (detail == null) { // detail being null is treated with highest priority
      // i.e. detail record is earlier than master record; a null key matches nothing, as in SQL
      return -1;
    }
    int result = 0;
    switch (dataType) {
    case DataMTypes.DATATYPE_NUMBER:
    case DataMTypes.DATATYPE_INTEGER:
      result = new Double(detail).compareTo(new Double(master));
      break;
    case DataMTypes.DATATYPE_STRING:
      result = detail.compareTo(master);
      break;
    case DataMTypes.DATATYPE_DATETIME:
      result = this.formatDate(detail).compareTo(this.formatDate(master));
      break;
    default: // if we dont get the type
      try {
        result = new Double(detail).compareTo(new Double(master));
        break;
      } catch (Exception e) {}
      try {
        result = this.formatDate(detail).compareTo(this.formatDate(master));
        break;
      } catch (Exception e) {}
      result = detail.compareTo(master); // just compare text as last option
      break;
    }
    return result;
  }

  // Strings of up to 10 characters get a format detected from the value. Longer strings with a "T"
  // after the first character use the XML dateTime pattern; anything else must fit
  // Timestamp.valueOf.
  protected Timestamp formatDate( String dateStr ) {
    if ( dateStr.length() <= 10 ) { //The string is a Date-Only string
      String formatStr = Format.getDateFormatStr( dateStr);
      return Format.getDateObject( formatStr, dateStr);
    } else {  //Well, haven't implemented real date/time/datetime formatter yet.
      if (dateStr.indexOf("T") > 0) //We recognize this is XML dateTime format
        return Format.getDateObject("YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM", dateStr);
      return Timestamp.valueOf(dateStr);
    }
  }

  // Remembers the last matched parent key and the file pointer of its first child row.
  protected class LocalCache {

    private long pointer;
    private String[] key;

    public LocalCache(String[] k) {
      super();
      this.key = k;
    }

    public void update(String[] k, long p) {
      // The key is copied into the cache's own array, so later writes to parentValue don't change
      // it. A repeated key leaves the pointer at its first occurrence.
      if (!Arrays.equals(k, key)) {
        System.arraycopy(k, 0, this.key, 0, linkLength);
        this.pointer = p;
      }
    }

    public String[] getKey() {
      return key;
    }

    public long getPointer() {
      return pointer;
    }
  }
}
