/*
 * Reads Windows registry values through SWT's win32 bindings and uses them to build a shell open
 * command for a file and to manage start-menu internet shortcuts. A single lazily created instance
 * reads the current user's desktop, local application data and programs folder paths when it is
 * constructed. readClassesRootValue and readCurrentUserValue each open a key, query one value into
 * a 256-character buffer and close the key. createShortcuts uses the programs path and clears the
 * old shortcut folder before writing new .url files.
 */
package com.torrirel.util;

import com.cfgedit.CfgEditLoggingInterface;

import java.io.File;
import java.io.FileWriter;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;

/**
 * provides access to some windows registry values via native calls
 * which are only available on windows os.
 * 
 */
public class RegistryInfo implements CfgEditLoggingInterface {

	private String desktopPath;
	private String localAppDataPath;
	private String programsPath;

	/** provide testing interface */
	public static void main(String[] args) {
		getInstance().getOpenCommand(new File("hallo.ini"));
		getInstance().initProgramsPath();
		getInstance().createShortcuts("c:\\appls\\sqlsurfer");

		Preferences userRoot = Preferences.systemRoot();
		try {
			String[] keys = userRoot.childrenNames();
			for (int i = 0; i < keys.length; i++) {
				System.out.println("key=" + keys[i]
						+ userRoot.get(keys[i], ""));
			}

		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves the handler in two registry steps. The value under the extension key, such as .ini
	 * for hallo.ini, names a file type, and that type's shell\open\command value is the command
	 * template. The file name must contain a dot, because without one substring starts at -1 and
	 * throws.
	 */
	public String getOpenCommand(File file) {
		int lastPointPos = file.toString().lastIndexOf(".");
		String key = file.toString().substring(lastPointPos,
				file.toString().length());
		String command = getInstance().readClassesRootValue(key, "");
		command = getInstance().readClassesRootValue(
				command + "\\shell\\open\\command", "");
		if (command == null || command.equals(""))
			return "";
		String fileName = file.getAbsoluteFile().toString();
		// Doubles every backslash, so C:\a\b.ini becomes C:\\a\\b.ini. Then the first %1
		// placeholder is removed and the path is appended after a space.
		fileName = fileName.replaceAll("\\\\", "\\\\\\\\");
		command = command.replaceFirst("%1", "");
		command = command.replaceFirst("%SystemRoot%", "C:\\\\windows\\\\");

		return command + " " + fileName;

	}

	/**
	 * The first call builds the instance, which reads the three folder paths once; later calls
	 * return the same object.
	 */
	public static RegistryInfo getInstance() {
		if (instance == null)
			instance = new RegistryInfo();
		return instance;
	}

	/**
	 * singleton class
	 *  
	 */
	private RegistryInfo() {
		super();
		initDesktopPath();
		initLocalAppDataPath();
		initProgramsPath();
	}

	/**
	 * get value of key
	 * 
	 * @param path
	 *            path of key
	 * @param name
	 *            name of value
	 * @return string value
	 */
	private String readClassesRootValue(String path, String name) {

		String pathStr = path;
		String nameStr = name;

		TCHAR lpSubKey = new TCHAR(0, pathStr, true);

		int[] phkResult = new int[1];
		// A key that cannot be opened yields an empty string. Otherwise the key is closed before
		// the buffer is read up to its first zero character.
		if (OS.RegOpenKeyEx(OS.HKEY_CLASSES_ROOT, lpSubKey, 0, OS.KEY_READ,
				phkResult) != 0) {
			return "";
		}
		int[] lpcbData = new int[] { 256 };
		TCHAR value = new TCHAR(0, lpcbData[0]);
		OS.RegQueryValueEx(phkResult[0], new TCHAR(0, nameStr, true), 0, null,
				value, lpcbData);
		OS.RegCloseKey(phkResult[0]);
		return value.toString(0, value.strlen());
	};

	/**
	 * get value of key
	 * 
	 * @param path
	 *            path of key
	 * @param name
	 *            name of value
	 * @return string value
	 */
	private String readCurrentUserValue(String path, String name) {

		String pathStr = path;
		String nameStr = name;

		TCHAR lpSubKey = new TCHAR(0, pathStr, true);

		int[] phkResult = new int[1];
		// Same steps as readClassesRootValue, but under the current user's hive, which holds the
		// shell folder paths.
		if (OS.RegOpenKeyEx(OS.HKEY_CURRENT_USER, lpSubKey, 0, OS.KEY_READ,
				phkResult) != 0) {
			return "";
		}
		int[] lpcbData = new int[] { 256 };
		TCHAR value = new TCHAR(0, lpcbData[0]);
		OS.RegQueryValueEx(phkResult[0], new TCHAR(0, nameStr, true), 0, null,
				value, lpcbData);
		OS.RegCloseKey(phkResult[0]);
		return value.toString(0, value.strlen());
	};

	private void initDesktopPath() {
		desktopPath = readCurrentUserValue(
				"Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders",
				"Desktop");
	}

	private void initLocalAppDataPath() {
		localAppDataPath = readCurrentUserValue(
				"Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders",
				"Local AppData");
	}

	public String getProgramsPath() {
		return programsPath;
	}

	private void initProgramsPath() {
		programsPath = readCurrentUserValue(
				"Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders",
				"Programs");
	}
	/**
	 * Deletes only the direct children of the program folder under the programs path, then the
	 * folder itself. File.delete leaves the folder in place if anything inside it was not removed.
	 */
	public void removeShortcuts() {
		String startmenu = getInstance().getProgramsPath();
		String fullPath = startmenu + "\\TorriRel";

		File delModel = new File(fullPath);
		if (delModel.exists()) {
			File[] filesToDelete = delModel.listFiles();
			for (int i = 0; i < filesToDelete.length; i++) {
				filesToDelete[i].delete();
			}
			delModel.delete();
		}

	}
	public void createShortcuts(String path) {

		try {
			// create startmenu programm
			String startmenu = getInstance().getProgramsPath();
			String fullPath = startmenu + "\\TorriRel";

			
			// Clearing first leaves exactly the three .url files written below; mkdir then
			// recreates the folder.
			removeShortcuts();

			new File(fullPath).mkdir();
			FileWriter fw = new FileWriter(fullPath + "\\TorriRel.url");
			fw.write("[InternetShortcut]\n");
			fw.write("URL=file://" + path.toString() + "\\sq.exe\n");
			fw.write("WorkingDirectory=" + path.toString() + "\n");
			fw.close();

			FileWriter fhb = new FileWriter(fullPath
					+ "\\TorriRel Handbuch.url");
			fhb.write("[InternetShortcut]\n");
			fhb.write("URL=file://" + path.toString() + "\\sqlsurfer.pdf\n");
			fhb.write("WorkingDirectory=" + path.toString() + "\n");
			fhb.close();

			FileWriter fw2 = new FileWriter(fullPath + "\\TorriRel Website.url");
			fw2.write("[InternetShortcut]\n");
			fw2.write("URL=http://www.vendor-site.example\n");
			fw2.close();

		} catch (Throwable t) {
			// Any failure, including an IOException from the writers, propagates unchanged even
			// though the method declares no exceptions.
			throw RegistryInfo.<RuntimeException>sneakyThrow(t);
		}

	}

	private static RegistryInfo instance = null;

	public void log(String str, int kind) {
		System.out.println(str);
	}

	// rethrows the original exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
