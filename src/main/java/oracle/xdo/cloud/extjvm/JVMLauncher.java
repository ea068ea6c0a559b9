/*
 * Starts a separate Java process that runs a given main class with a heap limit, the parent's time
 * zone and selected parent system properties. Its classpath is taken from this class's loader
 * chain. The child's stderr is merged into stdout and copied line by line to the caller's writer
 * by a StreamReaderThread, which is joined before waiting for the process to exit. start returns
 * the child's exit code, or -1 if starting or waiting fails. The executable, classpath and copied
 * properties are read once, at class load.
 */
package oracle.xdo.cloud.extjvm;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class JVMLauncher {
    private static String FSEP = System.getProperty("file.separator");
    private static String JAVAHOME = System.getProperty("java.home");
    /**
     * For example, a java.home of "/opt/jdk/jre" or "/opt/jdk" gives "/opt/jdk/bin/java".
     */
    private static String JAVAEXEC = new File(JAVAHOME.replaceAll("jre$", ""), "bin" + FSEP + "java").getPath();
    /**
     * Flattens this class's loader chain with ancestors first; the result reaches the child
     * through the CLASSPATH environment variable, not through a -cp option.
     */
    private static String CLASSPATH = ClassPathUtil.flattenClassPath(JVMLauncher.class.getClassLoader());
    /**
     * Passed as -Duser.timezone so the child uses the parent's default zone ID.
     */
    private static String TIMEZONE = TimeZone.getDefault().getID();

    /**
     * These System.properties from the parent JVM are passed to the external JVM.
     */
    private static String HTTPPROXYHOST = System.getProperty("http.proxyHost");        
    private static String HTTPPROXYPORT = System.getProperty("http.proxyPort");
    private static String XDO_SERVER_CONFIG_DIR = System.getProperty("xdo.server.config.dir");
    private static String XDO_FONT_DIR = System.getProperty("XDO_FONT_DIR");
    
    /**
     * Drains one stream to the writer until end of stream, that is, until the child closes its
     * output.
     */
    private static class StreamReaderThread extends Thread {
        private InputStream in;
        private PrintWriter out;

        public StreamReaderThread(InputStream in, PrintWriter out) {
            this.in = in;
            this.out = out;
        }

        @Override
        public void run() {
            String line;
            BufferedReader br;
            try {
                br = new BufferedReader(new InputStreamReader(in));
                while ((line = br.readLine()) != null) {
                    out.println(line);
                }
                out.flush();
                br.close();
            } catch (IOException e) {
                oracle.xdo.common.log.Logger.log(e);
            }
        }
    }

    public static int start(String xmx, String mainClass, String[] args, PrintWriter out, File curDir) {
        List<String> command = new ArrayList<String>();
        command.add(JAVAEXEC);
        // xmx is used verbatim, so "512m" gives -Xmx512m.
        command.add("-Xmx" + xmx);
        command.add("-Duser.timezone=" + TIMEZONE);
        if (HTTPPROXYHOST != null) {
            command.add("-Dhttp.proxyHost=" + HTTPPROXYHOST);
        }
        if (HTTPPROXYPORT != null) {
            command.add("-Dhttp.proxyPort=" + HTTPPROXYPORT);
        }
        if (XDO_SERVER_CONFIG_DIR != null) {
            command.add("-Dxdo.server.config.dir=" + XDO_SERVER_CONFIG_DIR);
        }
        if (XDO_FONT_DIR != null) {
            command.add("-DXDO_FONT_DIR=" + XDO_FONT_DIR);
        }
        
        // Options must come before the main class; everything after it reaches the child as
        // program arguments.
        command.add(mainClass);
        if (args != null) {
            for (String arg : args) {
                command.add(arg);
            }
        }
        
        try {
            ProcessBuilder pb = new ProcessBuilder(command);
            pb.directory(curDir);
            Map<String, String> envmap = pb.environment();
            envmap.put("CLASSPATH", CLASSPATH);
            // Merging stderr into stdout lets one reader thread drain both, so the child cannot
            // stall on a full error pipe.
            pb.redirectErrorStream(true);
            
            StringBuffer cmdsb = new StringBuffer();
            cmdsb.append("### external jvm command line ###\n");
            for (String e : command) {
                cmdsb.append(e + " ");
            }
            oracle.xdo.common.log.Logger.log(cmdsb.toString(), 3);

            Process proc = pb.start();
            
            /* Copy the output of the worker JVM to the given writer */
            out.println("######## Output from external JVM ########");
            InputStream stdIn;
            Thread th;
            stdIn = proc.getInputStream();
            th = new StreamReaderThread(stdIn, out);
            th.start();
            // Joining first makes sure all child output is written before the end banner.
            th.join();

            // Wait for worker JVM end processing
            int ret = proc.waitFor();
            out.println("######## End of Output from external JVM ########");
            out.println("retunrCode=" + ret);
            return ret;

        } catch (Exception e) {
            oracle.xdo.common.log.Logger.log(e);
            // -1 reports a failure to start, read or wait.
            return -1;
        }
    }
}
