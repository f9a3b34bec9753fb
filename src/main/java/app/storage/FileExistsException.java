/*
 * Checked exception whose message is the filename that already exists.
 */
package app.storage;

@SuppressWarnings("serial")
public class FileExistsException extends Exception {

    public FileExistsException(String filename) {
        super(filename);
    }
}
