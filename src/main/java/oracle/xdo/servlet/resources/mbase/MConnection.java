/*
 * Per-connection table operations: query, delete, exists, insert, update and analyze. Each of them
 * may throw IOException; commit declares no exception.
 */
package oracle.xdo.servlet.resources.mbase;

import java.io.IOException;

public interface MConnection {
  public void commit();


  public Record[] query(RecordMatcher r) throws IOException;

  public void delete(String tableName, Key r) throws IOException;

  public void delete(RecordMatcher r) throws IOException;

  public boolean exists(String tableName, Key r) throws IOException ;

  public boolean exists(Record r) throws IOException ;


  public void insert(Record r) throws IOException;

  public void update(Record r) throws IOException;


  public boolean analyze(String tableName) throws IOException;
}
