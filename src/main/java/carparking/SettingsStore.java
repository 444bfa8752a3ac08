package carparking;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one text value per key, in a record store named by the key that holds a single record.
 */
public final class SettingsStore {

    /** The stored text, or "" when there is none. */
    public static String read(String key) {
        byte[] data = OverlayPanel.readRecord(key);
        return data == null ? "" : new String(data);
    }

    public static void write(String key, String value) {
        try {
            RecordStore.deleteRecordStore(key);
        } catch (RecordStoreException e) {
        }
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            try {
                store.addRecord(data, 0, data.length);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            System.out.println("Settings Write Error " + e);
        }
    }
}
