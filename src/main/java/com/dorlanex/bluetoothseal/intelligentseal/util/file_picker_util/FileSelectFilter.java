/*
 * Accepts every directory, and accepts a file only if its name ends with one of the given
 * suffixes; a null or empty suffix array lets every file through.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util.file_picker_util;

import java.io.File;
import java.io.FileFilter;

public class FileSelectFilter implements FileFilter {

	private String[] mTypes = null;
	
	public FileSelectFilter(String[] types) {
		this.mTypes = types;
	}

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}

		// A suffix matches only in its all-lowercase or all-uppercase form, e.g. type "txt"
		// accepts a.txt and A.TXT but not a.Txt.
		if(mTypes!=null && mTypes.length>0) {
			for (int i = 0; i < mTypes.length; i++) {
				if (f.getName().endsWith(mTypes[i].toLowerCase())
						|| f.getName().endsWith(mTypes[i].toUpperCase()))
					return true;
			}
			return false;
		}

		return true;
	}
}
