// Stand-in for the outside view-object framework (oracle.jbo.server): the JDBC side of an
// application module's transaction.
package oracle.jbo.server;

import java.sql.Statement;

import oracle.jbo.Transaction;

public interface DBTransaction extends Transaction {
  Statement createStatement(int fetchSize);
}
