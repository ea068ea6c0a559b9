/*
 * Storage operations for one table. MConnectionImpl looks up a Pager by table name and forwards
 * create, query, existence checks, delete by key or matcher, update and analyze to it.
 */
package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.io.IOException;

import oracle.xdo.servlet.resources.mbase.Key;
import oracle.xdo.servlet.resources.mbase.Record;
import oracle.xdo.servlet.resources.mbase.RecordMatcher;

public interface Pager
{
  public void create(Record r) throws IOException;
  public Record[] query(RecordMatcher matcher) throws IOException;
  public boolean recordExists(Key key) throws IOException;
  public boolean recordExists(Record r) throws IOException;
  public void delete(Key key) throws IOException;
  public void delete(RecordMatcher matcher) throws IOException;
  public void update(Record r) throws IOException;
  public boolean analyze() throws IOException;
}
