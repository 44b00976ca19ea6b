/*
 * Command-line entry point that checks the arguments and hands the properties path and the
 * optional target directory to JavaClassBuilder.execute. It exits with status 0 on both paths once
 * they return.
 */
package asn1.generator;

import asn1.compiler.JavaClassBuilder;

public class ASN1Generator {
	
	/**
	 * Arguments are the compiler properties file and, optionally, the target directory; the
	 * properties key initial.sourcecode.dir overrides the directory. No argument prints usage and
	 * exits with status 0.
	 */
	public static void main(String args[]) {
		if(args.length<1) {
			System.out.println("Proper Usage is: command <properties file> [target directory]");
			System.exit(0);
		} else {
			String propertiesPath = args[0];
			String javaSourceCodePath = (args.length > 1) ? args[1] : null;

			// javaSourceCodePath is null when the command line gives no directory.
			new JavaClassBuilder().execute(propertiesPath,javaSourceCodePath);
			System.exit(0);
		}

	}

}
