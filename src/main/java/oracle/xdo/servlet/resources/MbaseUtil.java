package oracle.xdo.servlet.resources;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.mbase.Key;
import oracle.xdo.servlet.resources.mbase.MBase;
import oracle.xdo.servlet.resources.mbase.MConnection;
import oracle.xdo.servlet.resources.mbase.Record;
import oracle.xdo.servlet.resources.mbase.RecordQuery;
import oracle.xdo.servlet.resources.mbase.Types;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Utility class for Mbase.
 */
final class MbaseUtil {

    /** Don't instantiate this class */
    private MbaseUtil() {
        super();
    }

    /**
     * Update mbase properties for absolute path.
     * Open a connection:
     *
     * <pre>Example:
     *   MConnection conn = MBase.getBase().open()
     *   boolean success = MbaseUtil.updateMbaseProperties(conn, 'path', mbaseMap);
     * </pre>
     *
     * @param conn mbase connection.
     * @param absPath absolute path to update.
     * @param mbaseProperties mbase properties.
     * @return true if updated.
     * @see oracle.xdo.servlet.resources.mbase.MBase#open()
     */
    static boolean updateMbaseProperties(MConnection conn, String absPath, Map<Constants.PropertyKey, String> mbaseProperties) throws IOException {
        // Only the first record matched by REAL_PATH is updated. If no record matches, a new one
        // is inserted.
        Record[] records = getRecords(conn, absPath);

        Record currRecord = records != null && records.length > 0 ? records[0] : null;
        upSertRecord(conn, absPath, mbaseProperties, currRecord);

        return true;
    }

    /**
     * Update mbase properties for absolute path.
     */
    static boolean updateMbaseProperties(String absPath, Map<Constants.PropertyKey, String> mbaseProperties) throws IOException {
        // Opens a connection from the shared base for this call.
        MConnection conn = MBase.getBase().open();
        return updateMbaseProperties(conn, absPath, mbaseProperties);
    }



    /**
     * Get mbase properties for absolute paths.
     *
     * @param conn mbase connection.
     * @param absPaths absolute paths.
     * @return an array of records
     */
    static Record[] getRecords(MConnection conn, String ... absPaths) {
        // Query failures are logged and swallowed. Null or empty paths also return null, so
        // callers must treat null as "no record".
        assert conn != null;

        if (absPaths != null && absPaths.length > 0) {
            try {
                // Matches CATALOG rows whose REAL_PATH equals any of the given paths.
                return conn.query(new RecordQuery("CATALOG", "REAL_PATH", absPaths));
            } catch (IOException e) {
                Logger.log(e, 4);
                // ignore
            }
        }

        return null;
    }

    /**
     * Copy mbase properties from source to target.
     * Pass new absPath to insert a copied record into mbase.
     *
     * @param conn mbase connection.
     * @param srcAbsPath absolute path.
     * @param destAbsPath destination absolute path.
     * @return a new record for insert
     * @throws IOException for IO error
     */
    static Record copyRecord(MConnection conn , String srcAbsPath, String destAbsPath) throws IOException  {
		// A null path on either side returns null and writes nothing.
		if (srcAbsPath == null || destAbsPath == null)
			return null;

		Record[] records = getRecords(conn,  srcAbsPath);

		// A source with no record still yields a destination record, created empty by
		// upSertRecord.
		if (records != null && records.length > 0) {
			Record r = records[0];

			if (r != null) {
				return copyRecord(conn, r, destAbsPath);
			}
		}

		// no record to copy, create a new empty one
		return MbaseUtil.upSertRecord(conn, destAbsPath, (Map<Constants.PropertyKey, String>)Collections.EMPTY_MAP, null);
	}

    /**
     * Copy mbase properties from source to target.
     * Pass new absPath to insert a copied record into mbase.
     *
     * @param conn mbase connection.
     * @param srcRecord source record.
     * @param destAbsPath destination absolute path.
     * @return a new record for insert
     * @throws IOException for IO error
     */
    static Record copyRecord(MConnection conn , Record srcRecord, String destAbsPath) throws IOException  {
        MBase mbase = MBase.getBase();
        return copyRecord(mbase, conn, srcRecord, destAbsPath);
    }

    /**
     * See copyRecord(MConnection conn, Record srcRecord, String destAbsPath).
     */
    static Record copyRecord(MBase mbase, MConnection conn , Record srcRecord, String destAbsPath) throws IOException  {
        assert conn != null;
        assert destAbsPath != null;
        assert mbase != null;

        // A null source returns null and nothing is inserted.
        if (srcRecord == null) return null; // no need to copy

        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();

        // The copy gets a fresh random UID key, so it never collides with the source record.
        String uid = UUID.randomUUID().toString();
        Key key = mbase.createKey("CATALOG");
        key.set("UID", uid);

        Record r = mbase.createRecord("CATALOG");
        r.setKey(key);

        // Set properties to new record.
        Constants.PropertyKey[] keys = Constants.PropertyKey.values();
        // Copies only mbase-typed keys that are not in filterSet. Null source values are skipped.
        for (int i=0, len=keys.length; i<len;i++) {
            if( !Constants.PropertyKey.filterSet.contains(keys[i]) &&
                keys[i].getKeyType() == Constants.PropertyKeyType.mbase) {
                String mbaseKey = keys[i].getKey();
                Object mbaseValue = srcRecord.get(mbaseKey);

                if (mbaseValue != null) {
                    r.set(mbaseKey, mbaseValue);
                }
            }
        }

        // Path, authorship and timestamps come from the destination and the current user, not from
        // the source.
        r.set("REAL_PATH", destAbsPath);
        r.set("PATH", destAbsPath);
        r.set("AUTHOR", user.getName());
        r.set("OWNER", user.getName());

        Date currDate = new Date();
        r.set("CREATED", currDate);
        r.set("MODIFIED", currDate);

        // Always an insert, committed immediately.
        conn.insert(r);
        conn.commit();

        return r;
    }

    static Record upSertRecord(MConnection conn, String absPath, Map<Constants.PropertyKey, String> properties, Record currRecord)
    throws IOException {
        MBase mbase = MBase.getBase();
        return upSertRecord(mbase, conn, absPath, properties, currRecord);
    }
    /**
     * Insert or update a new record.
     *
     * @param conn mbase connection.
     * @param absPath absolute path.
     * @param properties mbase properties.
     * @return a new record for insert
     * @throws IOException for IO error
     */
    static Record upSertRecord(MBase mbase, MConnection conn, String absPath, Map<Constants.PropertyKey, String> properties, Record currRecord)
    throws IOException  {
        assert conn != null;
        assert absPath != null && absPath.length() > 0;
        assert mbase != null;

        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();

        Record r;
        Key key;
        // An existing record keeps its key, PATH, OWNER and CREATED. Only REAL_PATH, AUTHOR and
        // MODIFIED are refreshed.
        if (currRecord != null) {
            r = currRecord;
            key = r.getKey();
            if (absPath != null) {
                r.set("REAL_PATH", absPath);
            }

            r.set("AUTHOR", user.getName());
            r.set("MODIFIED", new Date());
        } else {
            String uid = UUID.randomUUID().toString();
            key = mbase.createKey("CATALOG");
            key.set("UID", uid);

            r = mbase.createRecord("CATALOG");
            r.setKey(key);

            r.set("REAL_PATH", absPath);
            r.set("PATH", absPath);
            r.set("AUTHOR", user.getName());
            // The root path "/" is owned by "System"; every other new record is owned by the
            // current user.
            r.set("OWNER", absPath.equals("/")?"System":user.getName());

            Date currDate = new Date();
             r.set("CREATED", currDate);
            r.set("MODIFIED", currDate);
            // new item: set the CatalogObjectType
            String extension = properties.get(Constants.PropertyKey.CatalogObjectType);
            if (extension != null && extension.length() > 0) {
                r.set(Constants.PropertyKey.CatalogObjectType.getKey(),extension);
            }
        }

        // Set properties to new record.
        Constants.PropertyKey[] keys = Constants.PropertyKey.values();
        for (int i=0, len=keys.length; i<len;i++) {
            if( !Constants.PropertyKey.filterSet.contains(keys[i]) &&
                keys[i].getKeyType() == Constants.PropertyKeyType.mbase) {
                String value = properties.get(keys[i]);

                if (value != null) {
                    // Type 5 is stored as a string, 2 as a boolean and 4 as an int. Values of
                    // other types are ignored. parseBoolean turns anything but "true"
                    // (case-insensitive) into false.
                    int dataType = keys[i].getMbaseDataType();
                    if (dataType == Types.TEXT) {
                        r.set(keys[i].getKey(), value);
                    } else if (dataType == Types.BOOLEAN) {
                        r.set(keys[i].getKey(), Boolean.parseBoolean(value));
                    } else if (dataType == Types.INTEGER) {
                        try {
                            r.set(keys[i].getKey(), Integer.parseInt(value));
                        } catch (NumberFormatException e) {
                            // An unparsable int is logged and skipped, and the rest of the record
                            // is still written.
                            Logger.log(e.getMessage() + ", value: " + value, 4);
                        }
                    }
                }
            }
        }

        // check if record exists
        boolean isExist = conn.exists("CATALOG", key) ;
        if (Logger.isEnabled(1)) {
            Logger.log("----- upSert start -----", 1);
            Logger.log("Update or Insert? " + (isExist ? "Update":"Insert"), 1);
        }
        if (isExist) {
            conn.update(r);
        } else {
            conn.insert(r);
        }
        // Each upsert is committed on its own.
        conn.commit();
        if (Logger.isEnabled(1)) {
            Logger.log("Is absPath " + r.get("REAL_PATH") +
                       " exists in metadata? conn.exists(r): " + conn.exists(r) +
                       ", conn.exists(table, key): " + conn.exists("CATALOG", key)
                       , 1);
            Logger.log("----- upSert end -----", 1);
        }
        return r;
    }

    /**
     * Delete mbase properties for absolute paths.
     *
     * @param conn mbase connection.
     * @param absPaths absolute paths.
     * @return true if no error occurs.
     * @throws IOException for IO error.
     */
    static boolean deleteRecords(MConnection conn, String[] absPaths) throws IOException {
        assert conn != null;

        // Null or empty paths delete nothing and still return true.
        if (absPaths != null && absPaths.length > 0) {
            if (Logger.isEnabled(1)) {
                for(String s : absPaths) {
                    Logger.log("deleting path: " + s, 1);
                }
            }
            RecordQuery query = new RecordQuery("CATALOG", "REAL_PATH", absPaths);
            // Deletes every record whose REAL_PATH matches any of the given paths.
            conn.delete(query);
            conn.commit();
        }

        return true;
    }


    /**
     * Rename mbase property for a source path and new path.
     *
     * @param conn mbase connection.
     * @param absPath absolute path.
     * @param newAbsPath new absolute path to rename.
     * @throws IOException for IO error.
     */
    static void renameRecord(MBase mbase, MConnection conn, String absPath, String newAbsPath) throws IOException {
        assert conn != null;
        assert absPath != null;
        assert newAbsPath != null;

        // Only the first matching record is renamed. If none matches, a new record is created at
        // newAbsPath.
        Record[] records = getRecords(conn, absPath);

        // debug info
        if (Logger.isEnabled(1)) {
            Logger.log("----- Rename start -----", 1);
            Logger.log("Rename record - from: " + absPath +
                       " to " + newAbsPath +
                       ", records found: " + (records != null ? records.length : 0), 1);
        }

        Record record = null;
        if (records != null && records.length > 0) {
            record = records[0];
            // PATH is set here; upSertRecord then sets REAL_PATH, AUTHOR and MODIFIED.
            record.set("PATH", newAbsPath); // use upSertRecord to insert if new absPath doesn't exist in metadata

        }

        // The empty map means no other property is overwritten.
        upSertRecord(mbase, conn, newAbsPath, (Map<Constants.PropertyKey, String>)Collections.EMPTY_MAP, record);
        
        if (Logger.isEnabled(1)) {
          Logger.log("----- Rename end -----", 1);
        }
    }
}
