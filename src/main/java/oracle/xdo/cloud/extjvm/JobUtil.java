package oracle.xdo.cloud.extjvm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class JobUtil {
    private static String FSEP = File.separator;
    /**
     * Job directories live under <temp>/extjvm/jobs/<jobId>.
     */
    private static String JOBS_DIR = "extjvm" + FSEP + "jobs";

    private static long mLastJobTime;
    private static SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    private String mTempDir;
    private String mSystemLevelXdoDebugDir;

    /**
     * The temp dir comes from "system-temp-dir", falling back to java.io.tmpdir.
     */
    public JobUtil(Properties p) {
        mTempDir = p.getProperty("system-temp-dir");
        if (mTempDir == null) {
            mTempDir = System.getProperty("java.io.tmpdir");
        }
        mSystemLevelXdoDebugDir = mTempDir + FSEP + "xdodebug"; 
    }

    public File newJobDirectory() {
        // SimpleDateFormat is not thread-safe and mLastJobTime is shared by all instances, so both
        // are used under the class lock. The id is "job" followed by 17 digits in yyyyMMddHHmmssSSS
        // form.
        String jobId;
        synchronized (JobUtil.class) {
            long now = Math.max(System.currentTimeMillis(), mLastJobTime + 1);
            mLastJobTime = now;
            jobId ="job" + SDF.format(new Date(now));
        }
        File jobdir = new File(mTempDir + FSEP + JOBS_DIR + FSEP  + jobId);
        // An existing directory with the same id is deleted, so the returned directory starts
        // empty.
        if (jobdir.exists()) {
            deleteFileOrDir(jobdir);
        }
        jobdir.mkdirs();       
        return jobdir;
    }
    
    /**
     * If <jobdir>/xdodebug exists, its xdo.log is moved up into the job directory, the xdodebug
     * subdirectory is removed, and the job directory is moved to <temp>/xdodebug/<jobname>.
     * Otherwise the job directory is deleted. A path that is not a directory is ignored.
     */
    public void deleteJobDirectory(File jobdir) {
        if (jobdir.isDirectory()) {
            // Check if the user chose keeping debug files by checking a xdodebug directory
            String jobLevelXdoDebugDir = jobdir.getAbsolutePath() + FSEP + "xdodebug";
            
            if (new File(jobLevelXdoDebugDir).exists()) {
                // The user wants to keep debugging files. Move xdo.log to $JOBDIR and
                // delete $JOBDIR/xdodebug directory. Then move $JOBDIR to the
                // system-level "xdodebug" directory under the temp directory.
                new File(jobLevelXdoDebugDir + FSEP + "xdo.log").renameTo(new File(jobdir.getAbsolutePath() + FSEP + "xdo.log"));
                
                deleteFileOrDir(new File(jobLevelXdoDebugDir));
                new File(mSystemLevelXdoDebugDir).mkdirs();
                jobdir.renameTo(new File(mSystemLevelXdoDebugDir + FSEP + jobdir.getName()));
                
            } else {
                // The user doesn't want to keep debugging files. Delete job directory.
                deleteFileOrDir(jobdir);
            }
        }
    }
    
    /**
     * Children are deleted before their parent because File.delete removes only empty directories.
     * Delete results are ignored.
     */
    public static void deleteFileOrDir(File f) {
        if (!f.exists()) {
            return;
        }
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFileOrDir(files[i]);
            }
            f.delete();
        }
    }

    /**
     * Failures are logged, not thrown. The stream is closed whenever it was opened.
     */
    public static void store(Object obj, String dumpPath) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(dumpPath));
            oos.writeObject(obj);
        } catch (Exception e) {
            oracle.xdo.common.log.Logger.log(e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    oracle.xdo.common.log.Logger.log(e);
                }
            }
        }
    }

    /**
     * Returns null on any failure, so a failure cannot be told apart from a stored null.
     */
    public static Object load(String dumpPath) {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(dumpPath));
            return ois.readObject();
        } catch (Exception e) {
            oracle.xdo.common.log.Logger.log(e);
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    oracle.xdo.common.log.Logger.log(e);
                }
            }
        }
    }
}
