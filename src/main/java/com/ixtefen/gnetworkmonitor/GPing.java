package com.ixtefen.gnetworkmonitor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system's ping and reads the round-trip times from its replies.
 */
public class GPing {
    private static final Pattern TIME = Pattern.compile("time=([0-9.]+)");
    private static final int COUNT = 3;

    /** The round-trip times in ms, one per answered request; empty when none was answered. */
    public List<Float> exec(String ip) {
        List<Float> times = new ArrayList<Float>();
        try {
            for (String line : run("ping", "-n", "-c", String.valueOf(COUNT), "-i", "0.2", "-W", "2", ip)) {
                Matcher matcher = TIME.matcher(line);
                if (matcher.find())
                    times.add(Float.valueOf(matcher.group(1)));
            }
        } catch (IOException e) {
            GUtility.logi("ping " + ip + ": " + e);
        }
        return times;
    }

    /** The output lines of a command, once it has ended. */
    static List<String> run(String... command) throws IOException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            for (String line; (line = reader.readLine()) != null; )
                lines.add(line);
        } finally {
            reader.close();
            process.destroy();
        }
        return lines;
    }
}
