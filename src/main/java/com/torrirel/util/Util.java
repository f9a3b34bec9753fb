package com.torrirel.util;

import com.torrirel.data.Command;
import com.torrirel.data.FileAssociation;
import com.torrirel.data.Preferences;
import com.torrirel.log.LogHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * small file and text helpers used when running a job
 */
public class Util {

	/**
	 * Writes the text of a command (or a generated script) into a file. A relative file
	 * name is taken relative to the data folder. Errors are logged against the command.
	 */
	public static void exportCommand(Command cmd, String fileName, String dataDir, String text) {
		File file = new File(resolvePath(fileName, dataDir));
		try {
			FileUtils.writeStringToFile(file, text, Charset.defaultCharset());
			LogHelper.logInfo("FLE", "Logger.FLE.info_file_saved", describeFile(file));
		} catch (IOException e) {
			LogHelper.logError(146, cmd, "FLE", "Logger.FLE.error_io_save_file", cmd.getId(), describeFile(file), e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Splits a result line at the delimiter; empty fields, also trailing ones, are kept.
	 */
	public static String[] splitLine(String line, String delimiter) {
		if (delimiter == null || delimiter.equals("")) {
			return new String[] { line };
		}
		return line.split(Pattern.quote(delimiter), -1);
	}

	/**
	 * Returns a path relative to the data folder of the job; absolute paths are returned unchanged.
	 */
	public static String resolvePath(String path, String dataDir) {
		if (path == null || dataDir == null || dataDir.equals("") || new File(path).isAbsolute()) {
			return path;
		}
		return new File(dataDir, path).getPath();
	}

	/**
	 * Returns a SQL text as one log line: trimmed, each line break with the blanks around it
	 * becomes a single space.
	 */
	public static String formatSql(String sql) {
		if (sql == null) {
			return "";
		}
		return sql.trim().replaceAll("\\s*\\R\\s*", " ");
	}

	/**
	 * Formats a duration in seconds as h:mm:ss; a negative (unknown) duration gives "?".
	 */
	public static String formatDuration(int seconds) {
		if (seconds < 0) {
			return "?";
		}
		return String.format("%d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
	}

	/**
	 * Returns the file (relative names taken relative to the data folder) if it does not
	 * exist yet, otherwise the first not existing file name_1.ext, name_2.ext, ...
	 */
	public static File getUniqueFile(File file, String dataDir) {
		File resolved = new File(resolvePath(file.getPath(), dataDir));
		if (!resolved.exists()) {
			return resolved;
		}
		String name = resolved.getName();
		int dot = name.lastIndexOf('.');
		String base = (dot > 0) ? name.substring(0, dot) : name;
		String extension = (dot > 0) ? name.substring(dot) : "";
		for (int i = 1;; i++) {
			File candidate = new File(resolved.getParentFile(), base + "_" + i + extension);
			if (!candidate.exists()) {
				return candidate;
			}
		}
	}

	/**
	 * Returns the path of the file relative to the base folder, or its absolute path
	 * if it does not lie below the base folder.
	 */
	public static String getRelativePath(File file, String baseDir) {
		if (baseDir == null || baseDir.equals("")) {
			return file.getPath();
		}
		Path base = new File(baseDir).toPath().toAbsolutePath().normalize();
		Path path = file.toPath().toAbsolutePath().normalize();
		if (path.startsWith(base)) {
			return base.relativize(path).toString();
		}
		return path.toString();
	}

	/**
	 * Adds the file to the zip archive fileName (made if it doesn't exist); entries added before
	 * stay, an entry of the same name is replaced. The file itself is kept.
	 */
	public static synchronized void zipFile(File file, Preferences preferences, String fileName) throws IOException {
		try (FileSystem zip = FileSystems.newFileSystem(new File(fileName).toPath(), Map.of("create", "true"))) {
			Files.copy(file.toPath(), zip.getPath(file.getName()), StandardCopyOption.REPLACE_EXISTING);
		}
		LogHelper.logInfo("FLE", "Logger.FLE.info_file_saved", describeFile(new File(fileName)));
	}

	/**
	 * Opens the file with the program of the file association for its extension: an explicit
	 * association runs its program with its command line (%0 the program, %1 the file), otherwise
	 * the open command of the Windows registry is run.
	 *
	 * @param charset not used, file names need no conversion in Java
	 */
	public static void openFile(File file, Preferences preferences, String charset) throws IOException {
		FileAssociation association = findFileAssociation(file, preferences);
		if (association != null && association.isTypeExplicit()) {
			String program = association.getFile().getPath();
			String cmd = (association.getCmd() == null || association.getCmd().trim().equals("")) ? "%0 %1" : association.getCmd().trim();
			List<String> command = new ArrayList<String>();
			for (String part : cmd.split("\\s+")) {
				command.add(part.replace("%0", program).replace("%1", file.getAbsolutePath()));
			}
			new ProcessBuilder(command).start();
		} else {
			String command = RegistryInfo.getInstance().getOpenCommand(file);
			if (command == null || command.equals("")) {
				throw new IOException("no program registered to open " + describeFile(file));
			}
			Runtime.getRuntime().exec(command);
		}
	}

	/** the file association whose id (*.ext) matches the end of the file name, or null */
	private static FileAssociation findFileAssociation(File file, Preferences preferences) {
		if (preferences == null) {
			return null;
		}
		String name = file.getName().toLowerCase();
		for (Iterator i = preferences.getFileAssociation().iterator(); i.hasNext();) {
			FileAssociation association = (FileAssociation) i.next();
			String extension = (association.getId() == null) ? "" : association.getId().trim().toLowerCase();
			if (extension.startsWith("*")) {
				extension = extension.substring(1);
			}
			if (!extension.startsWith(".")) {
				extension = "." + extension;
			}
			if (extension.length() > 1 && name.endsWith(extension)) {
				return association;
			}
		}
		return null;
	}

	/**
	 * Copies a file (e.g. a template to the output file), replacing the target.
	 */
	public static void copyFile(File source, File target, boolean preserveFileDate) throws IOException {
		FileUtils.copyFile(source, target, preserveFileDate);
	}

	/** the text naming a written file in a log line: that of the file (fileName: the name it is packed under or was given) */
	public static String describeFile(String file, String fileName) {
		return describeFile(new File(file), fileName);
	}

	public static String describeFile(File file, String fileName) {
		return describeFile(file);
	}

	/** writes a generated script into the file at path, as a command's text (fileName: the output it belongs to) */
	public static void writeScriptFile(Command cmd, String path, String fileName, String script) {
		exportCommand(cmd, path, "", script);
	}

	/**
	 * Returns the text naming a file in a log line: its absolute path.
	 */
	public static String describeFile(File file) {
		if (file == null) {
			return "";
		}
		return file.getAbsolutePath();
	}

	/**
	 * Appends pad to the text until it is at least length characters long.
	 */
	public static String padRight(String text, String pad, int length) {
		StringBuilder result = new StringBuilder(text == null ? "" : text);
		if (pad == null || pad.equals("")) {
			return result.toString();
		}
		while (result.length() < length) {
			result.append(pad);
		}
		return result.toString();
	}
}
