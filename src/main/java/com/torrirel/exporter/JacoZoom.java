/*
 * On Windows, copies a native DLL and a license file from the classpath into the temp directory
 * and registers the DLL with Dll.runRoyaltyFree. Two static flags control repeats: after a
 * successful registration, later calls return true without copying again. After any exception
 * during copying or registration, every later call returns false.
 */
package com.torrirel.exporter;

import com.inzoom.comjni.Dll;
import com.torrirel.log.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Register the JacoZoom library.
 */
public class JacoZoom {

    /**
     * Read from the classpath next to this class and written beside the temporary DLL under the
     * same name.
     */
    private static String licenseFileName = "21100773.LIC";

    private static long royaltyKey = 0L;

    private static boolean licenseRegistered = false;

    /**
     * Cleared only when copying or registration throws; from then on registerLib returns false
     * without trying again.
     */
    private static boolean libraryEnabled = true;

    /**
     * Register the JacoZoom library.
     */
    public static boolean registerLib() {

        if (libraryEnabled == false) {
            return false;
        }

        // On other systems, and after a successful registration, the method skips all work and
        // returns true.
        if ((licenseRegistered == false) && (System.getProperty("os.name").indexOf("Windows") != -1)) {
            // snip the dll out of the jar and add to a temp file
            InputStream in = JacoZoom.class.getResourceAsStream("izmjnicom.dll");
            // A missing resource returns false but leaves libraryEnabled set, so a later call
            // tries again.
            if (in == null) {
                LogHelper.logError(167, null, "APL", "Logger.APL.error_jacozoom_license");
                return false;
            }
            byte[] buffer = new byte[1024];
            int read = -1;
            FileOutputStream fos = null;
            InputStream input = null;
            try {
                // open path to write dll
                File tmpFile = File.createTempFile("izmjnicom", ".dll");
                fos = new FileOutputStream(tmpFile);
                while ((read = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                }
                fos.close();
                in.close();

                // add lic file to same path
                input = JacoZoom.class.getResourceAsStream(licenseFileName);
                if (input == null) {
                    LogHelper.logError(168, null, "APL", "Logger.APL.error_jacozoom_license");
                    return false;
                }
                // The license file is written into the temp DLL's parent directory so that both
                // files sit side by side.
                File myLicFile = new File(tmpFile.getParent() + File.separator + licenseFileName);
                fos = new FileOutputStream(myLicFile);
                while ((read = input.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                }
                fos.close();
                input.close();

                // register!
                Dll.runRoyaltyFree(tmpFile.getAbsolutePath(), royaltyKey);

                // cleanup on exit
                myLicFile.deleteOnExit();
                // Both temporary files are removed only when the JVM exits, not here.
                tmpFile.deleteOnExit();

                LogHelper.logInfo("APL", "Logger.APL.info_jacozoom_license");
            } catch (IOException e) {
                LogHelper.logError(169, null, "APL", "Logger.APL.error_jacozoom_license1", e.getLocalizedMessage());
                libraryEnabled = false;
                return false;
            } catch (Throwable throwable) {
                LogHelper.logError(170, null, "APL", "Logger.APL.error_jacozoom_license1", throwable.getLocalizedMessage());
                libraryEnabled = false;
                return false;
            }

            licenseRegistered = true;
            return true;
        }

        return true;
    }

}
