package oracle.xdo.servlet.ui.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Constants {
    public static final String
        VERIFICATION_CODE = "verification.code";

    public static final String
        CONFIRMATION_CODE = "confirmCode";

    private Constants() {
    }

    /**
     * Shared by all requests in this JVM. Every access below locks this map because HashMap is not
     * thread-safe. An entry stays until removeData is called for its key.
     */
    private static Map<String, String[]> dataMap = new HashMap<String, String[]>();

    /**
     * Stores the data under a newly generated unique key.
     *
     * @param data
     * @return the key under which the data was stored
     */
    public static String saveData(String[] data) {
        String uuid = UUID.randomUUID().toString();
        synchronized (dataMap) {
            // Draws another key on a collision, so an existing entry is never overwritten and each
            // returned key maps to exactly this data.
            while (dataMap.containsKey(uuid)) {
                uuid = UUID.randomUUID().toString();
            }

            dataMap.put(uuid, data);
        }
        return uuid;
    }

    /**
     * @param uuid
     * @return the data stored under the key, or null
     */
    public static String[] getData(String uuid) {
        String[] result = null;
        synchronized (dataMap) {
            result = dataMap.get(uuid);
        }
        return result;
    }

    /**
     * Removes the data stored under the key.
     *
     * @param uuid
     * @return the removed data, or null
     */
    public static String[] removeData(String uuid) {
        String[] result = null;
        synchronized (dataMap) {
            result = dataMap.remove(uuid);
        }
        return result;
    }
}
