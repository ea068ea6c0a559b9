package oracle.xdo.dataengine.groovy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.xdo.XDOException;
import oracle.xdo.common.formula2.FPGroovyParser;
import oracle.xdo.common.formula2.FPParsedGroovy;
import oracle.xdo.common.formula2.FPParserFactory;

/**
 * This is a helper thats reads a groovy script from a file and
 * converts it to focus parsed representation which can be used
 * for subsequent operations. 
 */
public class GroovyHelper {
  private GroovyHelper() {
  }

  private static FPParsedGroovy[] getFunctionList(File file) {
    FPGroovyParser groovyp = FPParserFactory.createGroovyParser();
    FPParsedGroovy[] pgroovies = groovyp.parseGroovy(file); 
    return pgroovies; 
  }

  /**
   * The match is case-insensitive and the first hit wins. Returns null when no function has the
   * name.
   */
  public static FPParsedGroovy getFunction(FPParsedGroovy[] list, String name) {
    FPParsedGroovy pg = null;
    for (int i = 0; i < list.length; i++) {
      if (list[i].getFunctionName().equalsIgnoreCase(name)) {
        pg = list[i];
        break;
      }
    }
    return pg;
  }

  /**
   * Bits are checked in the order 4, 1, 2, 8, and the first set one decides, so a mask of 5
   * returns 4 and a mask of 10 returns 2. Bit 8 maps to 3, and no known bit gives
   * Integer.MAX_VALUE.
   */
  public static int getFunctionRetunType(FPParsedGroovy pg) {
    if ((pg.getAllValidReturnTypes() & 4) != 0) {
      return 4;
    }
    if ((pg.getAllValidReturnTypes() & 1) != 0) {
      return 1;
    }
    if ((pg.getAllValidReturnTypes() & 2) != 0) {
      return 2;
    }
    if ((pg.getAllValidReturnTypes() & 8) != 0) {
      return 3;
    }
    return Integer.MAX_VALUE;
  }

  //Cache to store parsed groovy functions cached by name of the groovy file
  private static Map s_GroovyFiles = new HashMap(20);
  private static final int CACHE_SIZE = 20;

  /**
   * Does the following things
   * (1) Reads the groovy source
   * (2) Parses the groovy source
   * (3) populates the source to parsed source in the cache
   * (4) returns the parsed groovy
   * @param source is the filename from which the groovy code could be loaded
   * @return a FPParsedGroovy[] parsed groovy if succesful, null otherwise
   * @throws XDOException if source is null
   */
  public static synchronized FPParsedGroovy[] getGroovyFunctions (String source) throws XDOException {
    FPParsedGroovy[] groovyp = null;
    if (source != null) {
      if (!s_GroovyFiles.containsKey(source)) {
        // At 20 entries the whole cache is emptied before adding, rather than evicting a single
        // file.
        if (s_GroovyFiles.size() >= CACHE_SIZE) {
          s_GroovyFiles.clear();
        }
        // Whatever the parser returns, null included, stays cached until invalidated or until the
        // cache is cleared.
        groovyp = getFunctionList(new File(source));
        s_GroovyFiles.put(source, groovyp);
      }
      return (FPParsedGroovy[]) s_GroovyFiles.get(source);
    } else {
      throw new XDOException("Error!! empty Groovy lib path  " + source);
    }
  }

  /**
   * Invalidates the cache containing the parsed groovy source
   * for the given groovy source file
   * @param source is the filename of the groovy source
   */
  public static synchronized void invalidateCachedFunctions (String source) {
    s_GroovyFiles.remove(source);
  }
}
