/*
 * Declares the open, read, write and close cycle for job files that SqlJobFileManager drives.
 * FileJobStorage implements it on one path: createFile or openFile starts a session and close ends
 * it.
 */
package app.storage;

import java.io.IOException;
import java.nio.charset.Charset;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface JobStorage {

    public void createFile(String filename) throws FileExistsException, IOException;

    public void openFile(String filename) throws IOException;

    // returns the read object
    public Object read() throws IOException, ParserConfigurationException, SAXException;

    public void write(Object job) throws IOException;

    public void saveAs(String filename, Object job) throws FileExistsException, IOException;

    public void close();
    
    public boolean isOpen();
    
    public void setEncoding(Charset encoding);
    
}
