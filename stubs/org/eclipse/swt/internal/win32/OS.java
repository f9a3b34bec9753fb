// Stand-in for SWT's win32 OS (org.eclipse.swt.internal.win32), only its registry calls, read from
// the RegistryStore file instead of the Windows registry. Return codes as on Windows: 0 = success,
// 2 = key/value not found, 6 = invalid handle, 234 = buffer too small (sizes in bytes, 2 per char).
package org.eclipse.swt.internal.win32;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves registry key opens, value reads and closes from RegistryStore. Unlike Windows, every
 * value found is typed REG_SZ, and roots other than the classes-root and current-user ones, such
 * as HKEY_LOCAL_MACHINE, give error 6.
 */
public class OS {

	public static final int HKEY_CLASSES_ROOT = 0x80000000;
	public static final int HKEY_CURRENT_USER = 0x80000001;
	public static final int KEY_READ = 0x20019;

	private static final int ERROR_FILE_NOT_FOUND = 2;
	private static final int ERROR_INVALID_HANDLE = 6;
	private static final int ERROR_MORE_DATA = 234;
	private static final int REG_SZ = 1;

	private static final Map<Integer, String> openKeys = new HashMap<>();
	private static int nextHandle = 1;

	private static String path(int hKey) {
		return switch (hKey) {
			case HKEY_CLASSES_ROOT -> "HKEY_CLASSES_ROOT";
			case HKEY_CURRENT_USER -> "HKEY_CURRENT_USER";
			default -> openKeys.get(hKey);
		};
	}

	public static synchronized int RegOpenKeyEx(int hKey, TCHAR lpSubKey, int ulOptions, int samDesired,
			int[] phkResult) {
		String parent = path(hKey);
		if (parent == null) {
			return ERROR_INVALID_HANDLE;
		}
		String subKey = lpSubKey.toString(0, lpSubKey.strlen());
		String key = subKey.isEmpty() ? parent : parent + "\\" + subKey;
		if (!RegistryStore.keyExists(key)) {
			return ERROR_FILE_NOT_FOUND;
		}
		phkResult[0] = nextHandle++;
		openKeys.put(phkResult[0], key);
		return 0;
	}

	public static synchronized int RegQueryValueEx(int hKey, TCHAR lpValueName, int lpReserved, int[] lpType,
			TCHAR lpData, int[] lpcbData) {
		String key = path(hKey);
		if (key == null) {
			return ERROR_INVALID_HANDLE;
		}
		String value = RegistryStore.value(key, lpValueName.toString(0, lpValueName.strlen()));
		if (value == null) {
			return ERROR_FILE_NOT_FOUND;
		}
		if (lpType != null) {
			lpType[0] = REG_SZ;
		}
		int needed = (value.length() + 1) * 2;
		boolean fits = needed <= lpcbData[0] && value.length() < lpData.chars.length;
		lpcbData[0] = needed;
		if (!fits) {
			return ERROR_MORE_DATA;
		}
		value.getChars(0, value.length(), lpData.chars, 0);
		lpData.chars[value.length()] = 0;
		return 0;
	}

	public static synchronized int RegCloseKey(int hKey) {
		return openKeys.remove(hKey) != null ? 0 : ERROR_INVALID_HANDLE;
	}
}
