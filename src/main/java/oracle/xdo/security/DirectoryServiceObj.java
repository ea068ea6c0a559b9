/*
 * Base for directory-backed user services: subclasses open a JNDI DirContext into mInitialContext
 * and answer the getRoles lookups, while this class holds the configuration Properties and a list
 * of built-in roles. loadDefaultBuildinRoles fills that list with six roles, where the admin role
 * lists the other five as parents, and isCyclic checks any role list for loops in those parent
 * links. The static string helpers pull a plain name out of a DN, compare DNs component by
 * component and strip filter-special characters, so that names read from the directory can be
 * matched and reused.
 */
package oracle.xdo.security;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.directory.DirContext;

/**
 * This class provides a contract of directory service for application to verify username and password /
 * get the roles to which a user belongs to.
 */
public abstract class DirectoryServiceObj implements DirectoryService {
  /**
   * Directory connection assigned by subclasses; getInitialContext returns null until one is set.
   */
  protected DirContext mInitialContext;
  /**
   * Read by getProperty and getPropertyAsInt; it may be null, in which case every lookup yields
   * its default.
   */
  protected Properties mProperties;

  private Vector mBuiltinRoles;
  {
    // Created in an instance initializer, so the list exists before any constructor body runs,
    // which setBuiltinRoles(null) relies on to clear it.
    mBuiltinRoles = new Vector(10);
  }
  public static final String DEFAULT_ADMIN_ROLENAME = "XMLP_ADMIN";
  public static final String DEFAULT_ADMIN_ROLEDESC = "BI Publisher Administrator"; 
  public static final String DEFAULT_DEVELOPER_ROLENAME = "XMLP_DEVELOPER";
  public static final String DEFAULT_DEVELOPER_ROLEDESC = "BI Publisher Developer";
  public static final String DEFAULT_SCHEDULER_ROLENAME = "XMLP_SCHEDULER";
  public static final String DEFAULT_SCHEDULER_ROLEDESC = "BI Publisher Scheduler"; 
  public static final String DEFAULT_ANALYZER_ONLINE = "XMLP_ANALYZER_ONLINE";
  public static final String DEFAULT_ANALYZER_ONLINE_DESC = "BI Publisher Online Analyzer";
  public static final String DEFAULT_TEMPLATE_ONLINE = "XMLP_TEMPLATE_ONLINE";
  public static final String DEFAULT_TEMPLATE_ONLINE_DESC = "BI Publisher Online Template";
  public static final String DEFAULT_ANALYZER_EXCEL = "XMLP_ANALYZER_EXCEL";
  public static final String DEFAULT_ANALYZER_EXCEL_DESC = "BI Publisher Excel Analyzer";
  public static final String DEFAULT_TEMPLATE_DESIGNER = "XMLP_TEMPLATE_DESIGNER";
  public static final String DEFAULT_TEMPLATE_DESIGNER_DESC = "BI Publisher Template Designer";

  public DirectoryServiceObj() {
    this(new Properties());
  }
  public DirectoryServiceObj(Properties props) {
    setProperties(props);
  }
  public void setProperties(Properties props) {
    mProperties = props;
  }
  /**
   * Returns the live list, not a copy, so a caller's edits change this object's roles.
   */
  public Vector getBuiltinRoles() {
    return mBuiltinRoles;
  }
  /**
   * A non-null argument becomes the list itself, shared with the caller; null empties the current
   * list in place, which also empties any Vector earlier returned by getBuiltinRoles.
   */
  public void setBuiltinRoles(Vector buildinRoles) {
    if(buildinRoles != null) {
      mBuiltinRoles = buildinRoles;
    } else {
      mBuiltinRoles.removeAllElements();        
    }    
  }

  /**
   * Appends rather than replaces, so a second call leaves two sets of the six roles in the list.
   */
  protected void loadDefaultBuildinRoles() {
    XdoSARole adminRole = new XdoSARole(DEFAULT_ADMIN_ROLENAME, DEFAULT_ADMIN_ROLEDESC);
    // XMLP_DEVELOPER <--- XMLP_ADMIN: XMLP_ADMIN includes XMLP_DEVELOPER
    XdoSARole developerRole = new XdoSARole(DEFAULT_DEVELOPER_ROLENAME, DEFAULT_DEVELOPER_ROLEDESC);
    XdoSARole schedulerRole = new XdoSARole(DEFAULT_SCHEDULER_ROLENAME, DEFAULT_SCHEDULER_ROLEDESC);
    XdoSARole aonlineRole = new XdoSARole(DEFAULT_ANALYZER_ONLINE, DEFAULT_ANALYZER_ONLINE_DESC);
    XdoSARole aexcelRole = new XdoSARole(DEFAULT_ANALYZER_EXCEL, DEFAULT_ANALYZER_EXCEL_DESC);
    XdoSARole designerRole = new XdoSARole(DEFAULT_TEMPLATE_DESIGNER, DEFAULT_TEMPLATE_DESIGNER_DESC);

    // Admin links the other five roles as parents, and isCyclic reads each of these links as an
    // edge from admin to that role.
    adminRole.addParentRole(developerRole);
    adminRole.addParentRole(schedulerRole);
    adminRole.addParentRole(aonlineRole);
    adminRole.addParentRole(aexcelRole);
    adminRole.addParentRole(designerRole);

    mBuiltinRoles.addElement(adminRole);
    mBuiltinRoles.addElement(developerRole);
    mBuiltinRoles.addElement(schedulerRole);
    mBuiltinRoles.addElement(aonlineRole);
    mBuiltinRoles.addElement(aexcelRole);
    mBuiltinRoles.addElement(designerRole);

  }
  /**
   * Takes the value of the first RDN: it cuts at the first comma not preceded by a backslash,
   * keeps what follows the first '=', trims, then normalizes. Example: in "cn=Smith\, J,ou=People"
   * the comma at 9 is escaped, so the scan jumps to the comma at 12, cuts to "cn=Smith\, J" and
   * returns "Smith\, J". Null yields "".
   */
  protected static final String getValidName(String s) {
    String cn = s;
    if(cn != null) {
      boolean prevCharIsEscape = true;
      int firstCommaIdx = cn.indexOf(',');
      while(prevCharIsEscape &&  firstCommaIdx != -1) { 
        String prevChar = cn.substring(firstCommaIdx-1, firstCommaIdx);
        if(prevChar.equals("\\")) {
          prevCharIsEscape = true;
          String newDN = cn.substring(firstCommaIdx + 1,cn.length());
          int nextIdx = newDN.indexOf(",");
          // An escaped comma with no later comma means the whole string is the first RDN.
          if(nextIdx == -1) {
            firstCommaIdx = cn.length();
            break;
          } else {
            // nextIdx counts from just after the escaped comma, hence the +1 to map it back into
            // cn.
            firstCommaIdx = firstCommaIdx + nextIdx + 1;
          }
        } else {
          prevCharIsEscape = false;
        }
      }
      int i = firstCommaIdx;
      if (i >= 0){
        cn = cn.substring(0,i);
      }
      i = cn.indexOf("=");
      if(i >= 0) { 
        cn = cn.substring(i+1, cn.length()).trim();
      }
    } else {
      cn = "";
    }

    return getNormalizedName(cn);
  }

  /**
   * Null on either side never matches. Otherwise it compares comma-separated components pairwise,
   * trimmed and ignoring case, until one DN runs out, so "cn=a, ou=b" matches "CN=A,OU=B" and also
   * "cn=a".
   */
  protected static final boolean isSameDN( String dn1, String dn2 ) {
    if ( dn1 == null || dn2 == null) {
      return false;
    } else if ( dn1.equalsIgnoreCase(dn2) ) {
      return true;
    } else {
      StringTokenizer st1 = new StringTokenizer( dn1, "," );
      StringTokenizer st2 = new StringTokenizer( dn2, "," );

      while( st1.hasMoreTokens() && st2.hasMoreTokens() ) {
        String n1 = st1.nextToken().trim();
        String n2 = st2.nextToken().trim();
        if( ! n1.equalsIgnoreCase( n2 ) )
          return false;
      }
      return true;
    }
  }
  /**
   * Drops ',', '=', '*', '?', '(' and ')', but keeps a comma that directly follows a backslash;
   * backslashes are always kept. '_' stands in for the missing neighbour at either end. Example:
   * "a(b)=c*" gives "abc", while "x\,y" stays "x\,y".
   */
  protected static final String getNormalizedName(String s) {
    if(s == null) return null;
    
    int l = s.length();
    StringBuffer sb = new StringBuffer(l);
    char[] cs = s.toCharArray();
    for(int i=0; i<l; i++) {
      char cnext,cprev,c;
      c = cs[i]; 
      if(i<l-1) {
        cnext = cs[i+1];
      } else {
        cnext='_';
      }
      if(0<i)  {
        cprev = cs[i-1];
      } else {
        cprev = '_';
      }
      if( (cprev == '\\' && c == ',') ||
          (c == '\\' && cnext == ',') ||
          (c != ',' && c != '=' && c != '*' && c != '?' && c != '(' && c != ')')) {
          sb.append(c);
      }
    }

    return sb.toString();
  }

  /**
   * If the stored value fails to parse, the result falls back to defaultValue, which must itself
   * be a valid int string because that second parse is not caught.
   */
  protected final int getPropertyAsInt(String name, String defaultValue) {
    int result;
    
    try {
        result = Integer.parseInt(getProperty(name, defaultValue));
    } catch (Exception e) {
        result = Integer.parseInt(defaultValue);
    }
    return result;
  }
  protected final String getProperty(String name, String defaultValue) {
    return getProperty(mProperties, name, defaultValue);
  }

  /**
   * A present key wins even when its value is empty; a null props or an absent key gives
   * defaultValue.
   */
  protected static final String getProperty(Properties props, String name, String defaultValue) {
    if(props != null && props.containsKey(name)) {
      return (String)props.get(name);
    } else {
      return defaultValue;
    }
  }
  public DirContext getInitialContext() {
    return mInitialContext;
  }
  
  /**
   * Get Roles of the user who has specified username.
   */
  @Override
  public abstract Vector getRoles(String username) throws ValidateException;
  /**
   * Get Roles of the user who has specified userRDN.
   * userContext and userScope
   */
  @Override
  public abstract Vector getRoles(String userRDN, String userContext, String userScope) throws ValidateException;

  /**
   * Every exception, including one from a null context, is caught, so close never actually throws.
   */
  public void close() throws ValidateException {
    try {
      mInitialContext.close();
    } catch(Exception e) {}
  }
  /*
   * Each role in roles must have its parents.
   */
  protected static final boolean isCyclic(Vector roles) {
    // am[i][j] is true when role i lists role j as a parent, making am the adjacency matrix of the
    // parent graph; every element must be an XdoSARole.
    int size = roles.size();
    boolean[][] am = new boolean[size][size];

    for(int i=0; i<size; i++) {
      for(int j=0; j<size; j++) {
        XdoSARole r1 = (XdoSARole)roles.elementAt(i);
        XdoSARole r2 = (XdoSARole)roles.elementAt(j);
        am[i][j] = r1.hasParent(r2);
      }
    }
    return CycleDetector.isCyclic(am);
  }
  /**
   * Decides whether a directed graph, given as an adjacency matrix, has a cycle by repeatedly
   * peeling off nodes that cannot lie on one.
   */
  static class CycleDetector {
    private static boolean isCyclic(boolean[][] am) {
      int n = am.length;
      // wrow counts each node's outgoing edges and wcol its incoming ones; -1 marks a node already
      // removed.
      int[] wrow = new int[n];
      int[] wcol = new int[n];
      for (int i = 0; i < n; i++) {
        boolean[] row = am[i];
        for (int j = 0; j < n; j++) {
          if (row[j]) {
            wrow[i]++;
            wcol[j]++;
          }
        }
      }
      boolean done;
      // Each pass removes nodes with no outgoing edges, decrementing their predecessors' wrow, or
      // no incoming edges, decrementing their successors' wcol, and it repeats while a pass freed
      // an edge. Example: with A→B only, A goes as a source, then B goes; with A→B and B→A,
      // nothing is removed.
      do {
        done = true;
        for (int i = 0; i < n; i++) {
          if (wrow[i] == 0) {
            if (wcol[i] > 0) {
              for (int j = 0; j < n; j++) {
                if (am[j][i]) {
                  wrow[j]--;
                }
              }

              done = false;
            }
            // An isolated node is marked removed without forcing another pass, since it frees no
            // edges.
            wrow[i] = -1;
            wcol[i] = -1;
          } else if (wcol[i] == 0) {
            for (int j = 0; j < n; j++) {
              if (am[i][j]) {
                wcol[j]--;
              }
            }

            done = false;

            wrow[i] = -1;
            wcol[i] = -1;
          }
        }
      } while (!done);
      // A node still holding incoming edges survived every removal, which happens only on a cycle.
      for (int i = 0; i < n; i++) {
        if (wcol[i] > 0)
          return true;
      }
      return false;
    }
  }
  /**
   * Replaces every non-overlapping occurrence of pat, scanning left to right; an empty pat returns
   * src unchanged. Example: for ("aXbXc", "X", "--") it appends "a--" then "b--", finds no X from
   * index 4 and appends "c", giving "a--b--c".
   */
  protected static final String replaceStr(String src, String pat, String to) {
    int i=0,j=0;
    StringBuffer sb = new StringBuffer(src.length() * 2);

    int l = src.length();
    int patl = pat.length();
    if(patl == 0) return src;

    for( i=0; i<l; i = j + patl) {
      j = src.indexOf(pat, i);
      if(j<0) break;

      sb.append(src.substring(i,j));
      sb.append(to);
    }
    // Copies the text after the last match; this is skipped when a match ended the string.
    if(i<l) sb.append(src.substring(i,l));
    return sb.toString();

  }
}
