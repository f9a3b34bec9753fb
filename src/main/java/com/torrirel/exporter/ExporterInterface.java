/*
 * Declares the methods an exporter provides: opening and closing the whole export and, for each
 * command, resource allocation, start position, header, data rows and element close.
 */
package com.torrirel.exporter;

import com.torrirel.data.Command;
import com.torrirel.data.ExportData;
import com.torrirel.data.SqlJob;
import com.torrirel.kernel.TorriRelCompiler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Pattern;

import javax.script.Bindings;

public interface ExporterInterface {

    public abstract void open();

    public abstract void openElement(Command command);

    public abstract boolean allocateResources(Command iCommand);

    public abstract void deallocateResources(Command iCommand);

    public abstract void setStartPosition(Command command, ExportData e, TorriRelCompiler compiler, SqlJob job, Pattern delim);

    /**
     * Implementations may throw SQLException here; the POI exporter's version throws none.
     */
    public abstract void writeHeader(Command command, boolean b) throws SQLException;

    public abstract void writeData(Command command, ResultSet rs, String[] aValues, Bindings binding);

    public abstract void closeElement(Command command);

    public abstract void close();

    public abstract void release();

}
