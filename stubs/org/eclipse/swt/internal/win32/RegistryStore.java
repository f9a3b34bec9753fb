// Stand-in for the Windows registry, shared by the OS (SWT win32) and com.cfgedit stand-ins.
// The registry is a UTF-8 text file named by the system property "torrirel.registry" (not set or no
// such file: an empty registry), one value per line as key@valueName=value, e.g.
//   HKEY_CURRENT_USER\Software\Microsoft\Windows\CurrentVersion\Explorer\Shell Folders@Programs=/tmp/programs
//   HKEY_CLASSES_ROOT\TorriRel\shell\open\command@="C:\appls\sqlsurfer\sq.exe" "%1"
// An empty valueName is the key's default value. Lines are read literally (no escapes; backslashes
// and spaces as they are), the first '=' ends the name, the last '@' before it starts the valueName.
// Blank lines and lines starting with '#' are skipped. Keys and value names ignore case, as on
// Windows; a key exists when it or one of its subkeys holds a value.
package org.eclipse.swt.internal.win32;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class RegistryStore {

	public static final String FILE_PROPERTY = "torrirel.registry";

	private static Map<String, String> values;

	private RegistryStore() {
	}

	public static synchronized boolean keyExists(String key) {
		String prefix = key.toLowerCase(Locale.ROOT);
		for (String name : values().keySet()) {
			if (name.startsWith(prefix + "@") || name.startsWith(prefix + "\\")) {
				return true;
			}
		}
		return false;
	}

	/** The value, or null if the key or the value is missing. */
	public static synchronized String value(String key, String valueName) {
		return values().get((key + "@" + valueName).toLowerCase(Locale.ROOT));
	}

	/**
	 * The file is read once and cached, so later edits to it or to the property are not seen,
	 * unlike in the live registry.
	 */
	private static Map<String, String> values() {
		if (values == null) {
			values = new HashMap<>();
			String file = System.getProperty(FILE_PROPERTY);
			if (file != null && Files.isRegularFile(Path.of(file))) {
				try {
					for (String line : Files.readAllLines(Path.of(file), StandardCharsets.UTF_8)) {
						int eq = line.indexOf('=');
						if (line.isBlank() || line.startsWith("#") || eq < 0) {
							continue;
						}
						String name = line.substring(0, eq);
						if (name.lastIndexOf('@') < 0) {
							name += "@";
						}
						values.put(name.toLowerCase(Locale.ROOT), line.substring(eq + 1));
					}
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		}
		return values;
	}
}
