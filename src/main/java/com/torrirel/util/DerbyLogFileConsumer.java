package com.torrirel.util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.log4j.Logger;

/**
 * redirects derby log file stream
 *
 */
public class DerbyLogFileConsumer {

    /**
     * initialize the log file consumer
     */
    public static void init() {
        // Derby calls this static method to get its error stream, so the property has to be set
        // before Derby boots.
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

    /**
     * collects the bytes derby writes into lines and logs each non-empty line
     * to the logger "SQL" at debug level
     */
    public static class DerbyLogOutputStream extends OutputStream {

        private final Logger logger = Logger.getLogger("SQL");
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        @Override
        public synchronized void write(int b) {
            // Bytes are collected per line; the newline itself never enters the buffer.
            if (b == '\n') {
                logLine();
            } else {
                line.write(b);
            }
        }

        @Override
        public synchronized void close() {
            // Logs a last line that was written without a trailing newline.
            logLine();
        }

        private void logLine() {
            // Decoding the whole line at once keeps multi-byte characters intact across
            // single-byte writes.
            String text = new String(line.toByteArray(), Charset.defaultCharset());
            line.reset();
            // Strips the carriage return of CRLF line ends.
            if (text.endsWith("\r")) {
                text = text.substring(0, text.length() - 1);
            }
            if (!text.trim().equals("")) {
                logger.debug(text);
            }
        }
    }
}
