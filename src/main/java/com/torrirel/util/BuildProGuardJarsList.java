package com.torrirel.util;

import java.io.File;

/**
 * Gets all jars from a file/directory and creates the according construct of <archive location...> for the proguard part
 * of the ant file.
 *
 */
public class BuildProGuardJarsList {

	public static void main(String[] args) {
		File lib = new File("./lib");
		printJarEntries(lib);
	}
	
	/**
	 * Walks the tree depth first and prints one archive element for each file ending in .jar;
	 * other files are ignored.
	 */
	public static void printJarEntries(File file) {
		if (file.isDirectory()) {
			File[] content = file.listFiles();
			for (File entry : content)
				printJarEntries(entry);
		} else {
			String name = file.toString();
			int lastpoint = name.lastIndexOf(".");
			if (lastpoint==-1) return;
			// The match is case-sensitive, so files ending in .JAR are not listed.
			String extension = name.substring(lastpoint,name.length());
			if (extension.equals(".jar")) System.out.println(""+
					"      <archive location=\""+name+"\" failOnError=\"false\" />");
		}
	}
}
