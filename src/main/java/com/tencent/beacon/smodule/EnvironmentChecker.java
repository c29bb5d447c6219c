/*
 * Scores the runtime environment once from five paths given on first use. The first path is read
 * as text and checked for a marker string. The other four are checked only for existence. Each hit
 * adds to a count, and the resulting flag is fixed in the constructor and cached in a singleton.
 * isSuspicious only reads that cached flag.
 */
package com.tencent.beacon.smodule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public final class EnvironmentChecker {

    private String statusFile;
    private String firstFilePath;
    private String secondFilePath;
    private String thirdFilePath;
    private String fourthFilePath;
    private boolean suspicious;
    private int failCount;
    private static EnvironmentChecker instance = null;

    // Counts failed checks; four or more mark the environment as suspicious.
    private EnvironmentChecker(String[] strArray) {
        statusFile = "";
        firstFilePath = "";
        secondFilePath = "";
        thirdFilePath = "";
        fourthFilePath = "";
        suspicious = false;
        failCount = 0;

        statusFile = strArray[0];
        firstFilePath = strArray[1];
        secondFilePath = strArray[2];
        thirdFilePath = strArray[3];
        fourthFilePath = strArray[4];

        String procText = readFile(statusFile);
        // readFile returns "" for a missing file, so an absent status file never counts. Only the
        // marker's presence adds a failure.
        if (procText.contains("0ff :")) {
            failCount++;
        }

        File firstFile = new File(firstFilePath);
        if (!firstFile.exists()) {
            failCount++;
        }

        File secondFile = new File(secondFilePath);
        if (!secondFile.exists()) {
            failCount++;
        }

        File thirdFile = new File(thirdFilePath);
        if (!thirdFile.exists()) {
            failCount++;
        }

        File fourthFile = new File(fourthFilePath);
        if (!fourthFile.exists()) {
            failCount++;
        }

        // At most five checks can fail, so four is the threshold. For example, four missing files
        // with no marker gives 4 and is suspicious; three missing files plus the marker also gives
        // 4.
        if (failCount >= 4) {
            suspicious = true;
        } else {
            suspicious = false;
        }
    }

    /**
     * Only the first call's array is used. Later calls get the cached result whatever paths they
     * pass.
     */
    public static synchronized EnvironmentChecker getInstance(String[] strArray) {
        if (instance == null) {
            instance = new EnvironmentChecker(strArray);
        }
        return instance;
    }

    /**
     * Returns "" when the path does not exist. If a read error occurs, it returns whatever lines
     * were read before the error. Every line is re-terminated with "\n".
     */
    private static String readFile(String path) {
        File filePath = new File(path);

        if (!filePath.exists()) {
            return "";
        }

        StringBuffer dataBuffer = new StringBuffer();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(new File(path)));
            String readLine = "";

            while ((readLine = reader.readLine()) != null) {
                dataBuffer.append(readLine + "\n");
            }

            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataBuffer.toString();
    }

    public final boolean isSuspicious() {
        return this.suspicious;
    }
}
