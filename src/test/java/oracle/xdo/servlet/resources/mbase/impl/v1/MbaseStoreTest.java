/*
 * Tests the page store directly against a store file in a temporary folder, with no server. The
 * int and long byte encodings must round-trip negative values. An insert that would leave too
 * small a remainder must leave the page untouched. A second schema commit must keep the first
 * table's root page and store no empty index name. table builds the one-column definition both
 * store tests use.
 */
package oracle.xdo.servlet.resources.mbase.impl.v1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plain-input checks of the page store: no server, only a store file in a temporary folder.
 */
public class MbaseStoreTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void negativeNumbersSurviveEncoding()
  {
    // -300 does not fit in one byte, so it checks that the sign carries across the encoded bytes.
    assertEquals(-1, Utils.byteArrayToInt(Utils.intToByteArray(-1)));
    assertEquals(-300, Utils.byteArrayToInt(Utils.intToByteArray(-300)));
    assertEquals(-2L, Utils.byteArrayToLong(Utils.longToByteArray(-2L)));
    assertEquals(145, Utils.byteArrayToInt(Utils.intToByteArray(145)));
  }

  @Test
  public void recordTwoBytesSmallerThanTheFreeBlockIsNotPutThere() throws Exception
  {
    Persistence p = Persistence.getPersistence(new File(tmp.getRoot(), "s.mb").getPath());
    IndexedPagerImpl pager = new IndexedPagerImpl(table("T"), p);

    byte[] page = PageUtils.createEmptyPageBytes();
    byte[] before = page.clone();
    // the empty page has one free block of 2036 bytes; 2 bytes are too few for a free-block header
    assertFalse(pager.insertRecoredInPageBytes(page, new byte[2034]));
    // The page bytes must be unchanged, so a refused insert writes nothing into the page.
    assertArrayEquals(before, page);
  }

  @Test
  public void reloadKeepsRootPagesAndHasNoEmptyIndexName() throws Exception
  {
    Persistence p = Persistence.getPersistence(new File(tmp.getRoot(), "t.mb").getPath());
    SchemaHandler h = new SchemaHandler(p);
    // getTables loads the stored schema before createTable adds to it.
    h.getTables();
    h.createTable(table("T1"));
    h.commit();
    // A fresh SchemaHandler reads only what was committed, so root1 is T1's root page as stored.
    long root1 = ((TableDefinition)new SchemaHandler(p).getTables().get("T1")).rootPagePtr;

    // A second handler adds T2 on top of the stored schema; T1's root page must not move.
    SchemaHandler h2 = new SchemaHandler(p);
    h2.getTables();
    h2.createTable(table("T2"));
    h2.commit();

    HashMap tables = new SchemaHandler(p).getTables();
    TableDefinition t1 = (TableDefinition)tables.get("T1");
    assertEquals(root1, t1.rootPagePtr);
    // T2 was created with no index columns, so after reload its list must be empty rather than
    // hold one empty name.
    assertEquals(0, ((TableDefinition)tables.get("T2")).indexColumnNames.length);
  }

  private static TableDefinition table(String name)
  {
    TableDefinition t = new TableDefinition(name, new String[] {"ID"}, new String[] {"A"});
    // The value column and the key column both get type 5, and the index list is left empty.
    t.columnTypes = new int[] {5};
    t.keyColumnTypes = new int[] {5};
    t.indexColumnNames = new String[0];
    t.type = "TABLE";
    return t;
  }
}
