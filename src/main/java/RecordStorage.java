/*
 * Static helpers over MIDP record stores. Each call opens the named store, creating it if absent,
 * and closes it in a finally block whether or not the operation fails.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStorage {

	public static byte[][] readRecords(String recordStoreName) throws RecordStoreException {
		RecordStore rs;
		byte[][] result = null;
		rs = RecordStore.openRecordStore( recordStoreName, true);
		try {

			int i;
			int numRecords;

			numRecords = rs.getNumRecords();

			// Records are read by IDs 1 through the count, and result stays null for an empty
			// store.
			if ( numRecords > 0 ) {		// if save game exists
				result = new byte[ numRecords ][];
				for (i = 1; i <= numRecords; i++) {
					result[i-1] = rs.getRecord(i);
				}
			}
		}
		finally {
			rs.closeRecordStore();
		}
		return result;
	}

	public static void writeRecord(String recordStoreName, int recordLocation, byte[] data) throws RecordStoreException {
		int numRecords;
		RecordStore rs;
		rs = RecordStore.openRecordStore( recordStoreName, true);
		try {
			numRecords = rs.getNumRecords();
			// A missing slot is filled by appending copies of data until the count reaches
			// recordLocation. For example, slot 1 in an empty store takes one add.
			if (numRecords >= recordLocation)		// we are updating an existing slot
				rs.setRecord( recordLocation, data, 0, data.length);
			// append the data until the slot exists
			while (rs.getNumRecords() < recordLocation) {
				rs.addRecord( data, 0, data.length);
			}
		}
		finally {
			rs.closeRecordStore();
		}
	}

}
