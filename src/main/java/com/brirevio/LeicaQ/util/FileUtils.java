package com.brirevio.LeicaQ.util;

import java.io.File;

public class FileUtils {

	/**
	 * check if the file of the path exists or not
	 * @return true if the file exist
	 */
	public static boolean fileExists(String path) {
		File file = new File (path);
		return file.exists();
	}

	/**
	 * find a file path that does not exist
	 * @return new file path
	 */
	public static String uniqueFileName(String path){
		// Returns path unchanged when it is free. Otherwise it tries name(0).ext, name(1).ext and
		// so on in the same directory.
		String newPath = path;
		if( fileExists( path ) ){

			File fp = new File(path);
			String name = fp.getName();
			String name1;
			String ext = null;
			// Only the last dot splits, so "a.tar.gz" becomes "a.tar(0).gz".
			int n = name.lastIndexOf('.');
			if( n >= 0 ){
				name1 = name.substring(0,n);
				ext = name.substring(n+1);
			} else {
				name1 = name;
			}

			for( int i=0; i<Integer.MAX_VALUE; i++){
				if( ext != null ){
					newPath = String.format("%s/%s(%d).%s",fp.getParent(),name1,i,ext);
				} else {
					newPath = String.format("%s/%s(%d)",fp.getParent(),name1,i);
				}
				if( !fileExists(newPath) ){
					break;
				}
			}

		}
		return newPath;
	}
}
