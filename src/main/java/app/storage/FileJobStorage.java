/*
 * Keeps one current file path and loads or saves jobs there through the injected StatStore. A path
 * must first be set with createFile or openFile. Both refuse while a path is held. read, write and
 * saveAs refuse while none is held, and close drops the path. Before each save, the job is
 * formatted and its own encoding name replaces the stored charset.
 */
package app.storage;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.SqlJob;

import app.persistence.JobFormatter;
import app.persistence.SqlJobXmlHandler;
import app.persistence.StatStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class FileJobStorage implements JobStorage {

    /**
     * Null means closed. createFile and openFile assign it before their existence checks, so it
     * stays set even when they throw.
     */
    File file = null;
    Charset encoding;
    StatStore serializer;
    Class jobClass;
    ActionStateUpdater xmlFactory;

    // Constructor
    public FileJobStorage(StatStore serializer, Class jobClass,
            ActionStateUpdater xmlFactory, Charset encoding) {
        this.encoding = encoding;
        this.serializer = serializer;
        this.jobClass = jobClass;
        this.xmlFactory = xmlFactory;
    }

    public void setEncoding(Charset encoding) {
        this.encoding = encoding;
    }

    public void createFile(String filename) throws FileExistsException, IOException {
        if (file != null) throw new IOException("file is allready opened");
        file = new File(filename);
        if (file.exists()) throw new FileExistsException(filename);
    }

    public void openFile(String filename) throws IOException {
        if (file != null) throw new IOException("file is allready opened");
        file = new File(filename);
        if (!file.exists()) throw new FileNotFoundException(filename);
    }

    // returns the read object
    public Object read() throws IOException, ParserConfigurationException, SAXException {
        if (file == null) throw new IOException("file not opened"); 
        return serializer.load(file.toString(), jobClass, xmlFactory);
    }

    public void write(Object job) throws IOException {
        if (file == null) throw new IOException("file not opened");
        // Both casts throw ClassCastException unless the serializer is a SqlJobXmlHandler and the
        // job is a SqlJob.
        JobFormatter.applyFormats((SqlJobXmlHandler) serializer, (SqlJob) job);
        // take the encoding from the job
        setEncoding(Charset.forName(((SqlJob)job).getEncoding_asString()));
        serializer.save(job, file.toString(), encoding);
    }

    public void saveAs(String filename, Object job) throws FileExistsException, IOException {
        if (file == null) throw new IOException("file not opened");
        File newFile = new File(filename);
        // Any existing target is refused, including the current file. To overwrite, a caller must
        // reopen that path and use write.
        if (newFile.exists()) throw new FileExistsException(filename);
        JobFormatter.applyFormats((SqlJobXmlHandler) serializer, (SqlJob) job);
        setEncoding(Charset.forName(((SqlJob)job).getEncoding_asString()));
        serializer.save(job, newFile.toString(), encoding);
        // The path switches only after save returns, so a failed save leaves the old file current.
        file = newFile;
    }
    
    public void close() {
        file = null;
    }
    
    protected void finalize() {
        close();
    }
    
    public boolean isOpen() {
        if (file != null) return true;
        return false;
    }
}
