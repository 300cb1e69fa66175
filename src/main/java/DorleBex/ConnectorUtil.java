package DorleBex;

import java.util.Vector;

public final class ConnectorUtil {
    /** Adds the records as rows to the output of the statement the executor is running. */
    public static void writeResults(Object target, QueryExecutor executor, Vector<DataRecord> records) {
        for (DataRecord record : records)
            executor.getResult().addRecord(record);
    }
}
