/*
 * Runs a SELECT through the connection's query executor and copies each result row into a new
 * DataRecord, keyed by column name, in row order.
 */
package DorleBex;

import java.util.Vector;

public final class QueryRunner {
    /** Runs a SELECT on the connection's driver and gives its rows as records. */
    public static DataRecord[] select(String sql, ConnectionSettings connection) throws QueryException {
        try {
            QueryResult result = connection.getQueryExecutor().executeQuery(sql);
            Vector<DataRecord> records = new Vector<DataRecord>();
            while (result.next()) {
                DataRecord record = RecordFactory.create();
                // getString numbers columns from 1, hence i + 1 for the zero-based name index.
                for (int i = 0; i < result.getColumnNames().length; i++)
                    record.set(result.getColumnNames()[i], result.getString(i + 1));
                records.add(record);
            }
            return records.toArray(new DataRecord[0]);
        } catch (Exception ex) {
            // Any failure, including a checked exception from executeQuery, is rethrown as what
            // ErrorFactory.wrap returns.
            throw ErrorFactory.wrap(ex);
        }
    }
}
