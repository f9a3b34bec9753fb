package com.torrirel.util;

import java.io.OutputStream;

/**
 * redirects derby log file stream
 *
 */
public class DerbyLogFileConsumer {

    /**
     * initialize the log file consumer
     */
    public static void init() {
        System.setProperty("derby.stream.error.method",
                "com.torrirel.util.DerbyLogFileConsumer.consume");
   }

    /**
     * consume the stream
     * @return stream receiving the derby log
     */
    public static OutputStream consume() {
        return new DerbyLogOutputStream();
    }
}
