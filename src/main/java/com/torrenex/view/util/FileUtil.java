package com.torrenex.view.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

	/**
	 * Returns null when the file cannot be read.
	 */
	public static byte[] readFile(String path) {
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Deletes the files in the folder and keeps the folder. A missing folder is left as it is.
	 */
	public static void delFiles(String path) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}
}
