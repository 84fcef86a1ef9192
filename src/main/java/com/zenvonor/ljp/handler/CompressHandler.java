/*
 * Unpacks a zip file entry by entry into a folder and rebuilds its folder tree. One 8 KB buffer is
 * shared by all entries, and the streams are closed in finally blocks, so an error partway through
 * still releases them.
 */
package com.zenvonor.ljp.handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts the voice packs' zip files.
 */
public class CompressHandler {

	/**
	 * Extracts every entry of the zip under destPath, keeping the entries' folders. Errors are
	 * only printed; the files extracted before the error stay.
	 * @param zipFile the zip to extract
	 * @param destPath the folder the entries' paths start from
	 */
	public static void uncompress(File zipFile, String destPath) {
		byte[] buffer = new byte[8192];
		try {
			ZipInputStream input = new ZipInputStream(new FileInputStream(zipFile));
			try {
				ZipEntry entry;
				while ((entry = input.getNextEntry()) != null) {
					// An entry named "JLPT_N5/いぬ.mp3" lands at destPath/JLPT_N5/いぬ.mp3.
					File file = new File(destPath, entry.getName());
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					// Parent folders are made for every file because a zip need not hold a
					// directory entry before the files inside it.
					file.getParentFile().mkdirs();
					FileOutputStream output = new FileOutputStream(file);
					try {
						int count;
						// read returns -1 at the end of the current entry, not of the whole zip,
						// so each file gets only its own bytes.
						while ((count = input.read(buffer)) != -1) {
							output.write(buffer, 0, count);
						}
					} finally {
						output.close();
					}
				}
			} finally {
				input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
