/*
 * Deletes a file, or a folder after deleting its contents depth first, because File.delete only
 * removes empty folders.
 */
package com.lordedor.clockphonelady.utils;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 删除文件或文件夹(连同其中的所有文件)
	 * @param path
	 * @return 是否删除成功
	 */
	public static boolean DeleteFolder(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				DeleteFolder(f.getPath());
			}
		}
		// The result comes only from the top item's delete. A child that failed to delete keeps
		// the folder non-empty, so the call then returns false.
		return file.delete();
	}
}
