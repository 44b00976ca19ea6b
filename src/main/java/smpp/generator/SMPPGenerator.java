/*
 * Command-line entry that needs a dictionary file, a target directory and a package name; it
 * passes them to SourceCodeComplier.execute as target, package, dictionary, then exits with status
 * 0.
 */
package smpp.generator;

import smpp.template.generator.SourceCodeComplier;

public class SMPPGenerator {
	
	public static void main(String args[]) {
		if(args.length<3) {
			System.out.println("Proper Usage is: command <dictionary file> <target directory> <package name>");
			System.exit(0);
		} else {
			String templatePath = args[0];
			String javaSourceCodePath = args[1];
			String initialPackageName = args[2];

			new SourceCodeComplier().execute(javaSourceCodePath,initialPackageName,templatePath);
			System.exit(0);
		}

			

	}

}
