package asn1.compiler;

import asn1.abstracts.enums.EClassType;
import asn1.abstracts.enums.ETagMethod;
import asn1.compiler.enums.EClassExtendType;
import asn1.compiler.enums.EModuleTagged;
import asn1.compiler.enums.ENotationDefinition;
import asn1.compiler.interfaces.IASN1Compiler;
import asn1.compiler.interfaces.IASN1Notation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class use to generate JAVA source code from ASN1 notation file.
 */

public class JavaClassBuilder implements IASN1Notation {

	private String javaSourceCodeDir = null; // directory for generate java source file to save
	private String initialModule = null; // module name (define in file properties)
	private String asn1FileDir = null; // asn1-notation directory
	private String javaPackageName = null; // java-package-name (define in file properties)
	private HashMap<String, String> hmCompilerProperties = new HashMap<String, String>();// asn1-compiler properies
	/**
	 * A non-null value means the module was found in an IMPORTS clause and is waiting to be
	 * generated. The initial module is put with null, and execute sets each entry to null once
	 * picked, so each module is generated at most once per run.
	 */
	private HashMap<String, String[]> hmASN1ImportList = null; // import list key=(module), value=(nodeList)
	/**
	 * Key is the imported symbol as written; value is "<package of its module>.<symbol>". Symbols
	 * of a module without a .packagename property are never added, so references to them keep
	 * their bare name. It is rebuilt for each module.
	 */
	private HashMap<String, String> hmImportClassList = new HashMap<String, String>();// node list use in import list (from)
	/**
	 * Reset at each module header and assigned when the header has a TAGS clause, so a header
	 * without one gets null, the explicit default.
	 */
	private EModuleTagged eModuleTagged = null; // Automatic tags, explicit tags, implicit tags 

	/**
	 * generate java source code for the initial module and all modules imported by it
	 * @param _asn1CompilerPropertiesDir (File path of ASN1 compiler properties)
	 * @param _javaSourceCodeDir (java source code directory)
	 */
	public void execute(String _asn1CompilerPropertiesDir, String _javaSourceCodeDir) {

		// create new JavaClassBuilder
		JavaClassBuilder javaClassBuilder = new JavaClassBuilder();

		// get java source code directory from parameter 
		javaClassBuilder.javaSourceCodeDir = _javaSourceCodeDir;

		// load asn1-compiler properties dir
		javaClassBuilder.loadAsn1CompilerProperties(_asn1CompilerPropertiesDir);

		// get asn1 compiler properties by keys
		if (javaClassBuilder.hmCompilerProperties != null
				&& javaClassBuilder.hmCompilerProperties.size() > 0) {
			// get source code dir
			if (javaClassBuilder.hmCompilerProperties
					.containsKey("initial.sourcecode.dir")) {
				// assign for source code dir
				javaClassBuilder.javaSourceCodeDir = javaClassBuilder.hmCompilerProperties
						.get("initial.sourcecode.dir");
			}

			// get initial module
			if (javaClassBuilder.hmCompilerProperties
					.containsKey("initial.module")) {
				// Without initial.module, initialModule stays null, the lookups below use
				// "null.dir" and "null.packagename", and nothing is generated.
				javaClassBuilder.initialModule = javaClassBuilder.hmCompilerProperties
						.get("initial.module");
			}

			// get asn1 module dir
			if (javaClassBuilder.hmCompilerProperties
					.containsKey(javaClassBuilder.initialModule + ".dir")) {
				javaClassBuilder.asn1FileDir = javaClassBuilder.hmCompilerProperties
						.get(javaClassBuilder.initialModule + ".dir");
			} else {
				// With no .dir or .packagename the first pass parses nothing. Imports are only
				// found while parsing, so no other module is generated either.
				System.err.println("Not found initial module "
						+ javaClassBuilder.initialModule + ".dir");
			}

			// get java package name
			if (javaClassBuilder.hmCompilerProperties
					.containsKey(javaClassBuilder.initialModule
							+ ".packagename")) {
				// assign for java package name
				javaClassBuilder.javaPackageName = javaClassBuilder.hmCompilerProperties
						.get(javaClassBuilder.initialModule + ".packagename");
			} else {
				System.err.println("Not found initial module "
						+ javaClassBuilder.initialModule + ".packagename");
			}

		}

		// check java source code directory
		if (javaClassBuilder.javaSourceCodeDir != null
				&& !javaClassBuilder.javaSourceCodeDir.equals("")) {

			// check initial module
			if (javaClassBuilder.initialModule != null
					&& !javaClassBuilder.initialModule.equals("")) {

				// create new HashMap
				javaClassBuilder.hmASN1ImportList = new HashMap<String, String[]>();
				// put initial module in Hash Map
				javaClassBuilder.hmASN1ImportList.put(
						javaClassBuilder.initialModule, null);

				// set conditional loop
				boolean isExecute = true;
				// Each pass generates the module held in asn1FileDir/javaPackageName, and the
				// finally block picks the next pending one. Modules imported by imported modules
				// are covered too, in HashMap order rather than import order. The loop ends when
				// no pending module has both properties.
				while (isExecute) {
					try {

						if (javaClassBuilder.asn1FileDir != null
								&& !javaClassBuilder.asn1FileDir.equals("")
								&& javaClassBuilder.javaPackageName != null
								&& !javaClassBuilder.javaPackageName
										.equals("")) {

							// the imported symbols of this module only
							javaClassBuilder.hmImportClassList = new HashMap<String, String>();

							// execute for get asn1 notation list
							ArrayList<String> nodeList = javaClassBuilder
									.executeAsn1NotationFile(
											javaClassBuilder.asn1FileDir,
											javaClassBuilder.javaPackageName);

							// create ASN1ModuleDefinition
							ASN1ModuleDefinition moduleDef = javaClassBuilder
									.executeASN1ModuleDefinition(nodeList);

							// create java class file
							javaClassBuilder.createJavaFile(moduleDef,
									javaClassBuilder.javaPackageName);
						}

					} catch (Exception e) {
						// A failure in one module is printed and does not stop the loop. Modules
						// it registered as imports before failing are still generated.
						e.printStackTrace();
					} finally {

						// Stays false unless a pending module with both a .dir and a .packagename
						// property is found below.
						isExecute = false;

						javaClassBuilder.asn1FileDir = null;
						javaClassBuilder.javaPackageName = null;

						// pick the next imported module which is not generated yet
						for (Map.Entry<String, String[]> entry : javaClassBuilder.hmASN1ImportList
								.entrySet()) {

							// key=(module), value=(nodeList)
							if (entry.getValue() != null) {

								// A pending module missing either property keeps its non-null
								// value and is checked again on every later pass, but is never
								// generated.
								if (javaClassBuilder.hmCompilerProperties
										.containsKey(entry.getKey() + ".dir")
										&& javaClassBuilder.hmCompilerProperties
												.containsKey(entry.getKey()
														+ ".packagename")) {

									javaClassBuilder.asn1FileDir = javaClassBuilder.hmCompilerProperties
											.get(entry.getKey() + ".dir");

									javaClassBuilder.javaPackageName = javaClassBuilder.hmCompilerProperties
											.get(entry.getKey()
													+ ".packagename");

									// mark module as generated
									entry.setValue(null);

									isExecute = true;
									break;
								}
							}
						}
					}
				}
			}
		}

		// Printed even when nothing was generated or every module failed.
		System.out
				.println("\n\n#==== ASN1 to Java source code generate complete... ====#");
	}

	/**
	 * Keys and values are trimmed. If the file cannot be read, the error is printed and the map
	 * stays empty. execute then keeps the directory argument and, having no initial.module,
	 * generates nothing.
	 */
	private void loadAsn1CompilerProperties(String _fileDirectory) {
		try (FileInputStream file = new FileInputStream(new File(_fileDirectory))) {
			// load asn1-compiler properties
			Properties prop = new Properties();
			prop.load(file);
			// loop to get all key value from properties
			for (Map.Entry<Object, Object> entry : prop.entrySet()) {
				hmCompilerProperties.put(entry.getKey().toString().trim(),
						(entry.getValue().toString().trim()));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * execute asn1 notation
	 * 
	 * @param asn1FileDir
	 *            (asn1 notation file directory)
	 * @return {@link ArrayList}
	 */
	public ArrayList<String> executeAsn1NotationFile(String asn1FileDir,
			String javaPackageName) {
		// new array list
		ArrayList<String> nodeList = new ArrayList<String>();
		
		InputStream in = null;
		BufferedReader reader = null;
		
		// read the asn1 file line by line
		try {
			// input stream
			in = new FileInputStream(new File(asn1FileDir));
			// buffered
			reader = new BufferedReader(new InputStreamReader(in));

			// create string builder
			StringBuilder currentNode = new StringBuilder("");
			boolean ismulitLineComment = false;

			String line;
			// loop to read
			while ((line = reader.readLine()) != null) {

				// replace all space and line feed in the line
				line = line.replaceAll("\t|\r|\n|\\s+", " ");

				// check if current line contains end of multi-line comment
				// symbol
				if (line.contains("*/")) {
					// last multi line comment has finished
					ismulitLineComment = false;
					// keep the code after the */ symbol, and the code before a /* that opens
					// the comment on this same line
					line = (line.indexOf("/*") >= 0 && line.indexOf("/*") < line.indexOf("*/") ? line.substring(0, line.indexOf("/*")) : "")
							+ line.substring(line.indexOf("*/") + 2);
				}

				// only need to continue until our comment is over
				if (ismulitLineComment) {
					continue;
				}

				// check if next line contains multi-line comment symbol
				if (line.contains("/*")) {
					// new multi-line comment detect; the code before it on this line is kept
					ismulitLineComment = true;
					line = line.substring(0, line.indexOf("/*"));
				}

				// check one line comment
				if (line.contains("--")) {
					// remove comment from current line
					line = line.substring(0, line.indexOf("--"));
				}

				// check if line is empty, add space to remove any unwanted
				// join with other word
				if (line.trim().equals("")) {
					line = line + " ";
				} else {
					// The leading space keeps words of joined lines apart: " X ::= INTEGER"
					// followed by " (0..7)" joins as " X ::= INTEGER (0..7)".
					line = " " + line;
				}

				// check if the line belongs to new node
				if (line.contains("::=")) {
					// save the previous node
					currentNode.append(line);
					// add to final array
					nodeList.add(currentNode.toString());
					// start a new node
					currentNode = new StringBuilder("");
				} else {
					// this line should be the continuation of the line above
					// check if arrayList has previous line add to that
					if (nodeList.size() > 0) {
						// A node starts at each line holding "::=" and takes every following line
						// up to the next one. Text before the first "::=", such as a header split
						// over lines, is prefixed to the first node. IMPORTS and EXPORTS follow
						// BEGIN, so they land inside the header node.
						String previousNode = nodeList.get(nodeList.size() - 1);
						previousNode = previousNode + line;
						nodeList.set(nodeList.size() - 1, previousNode);
					} else {
						// else add to current line
						currentNode.append(line);
					}
				}
			}

			String strWithoutImportExport = "";
			for (int ii = 0; ii < nodeList.size(); ii++) {

				// "(?is)" comes after the keyword, so EXPORTS and IMPORTS themselves must be upper
				// case while the rest matches across lines in any case. ".*?;" stops at the first
				// semicolon, which ends the clause.
				Pattern pExport = Pattern.compile("EXPORTS(?is).*?;");
				Matcher mExport = pExport.matcher(nodeList.get(ii));

				strWithoutImportExport = nodeList.get(ii);

				if (mExport.find()) {
					strWithoutImportExport = strWithoutImportExport.replaceAll(
							"EXPORTS(?is).*?;", ""); //only where exports syntax is there
				}

				Pattern pImport = Pattern
						.compile("IMPORTS(?is).*?FROM.*?;");
				// The match runs on the node before EXPORTS was cut. ".*?FROM.*?;" ends at the
				// first ";" after the first FROM, which closes the whole list, so "IMPORTS A FROM
				// M1 B FROM M2;" matches in full.
				Matcher mImport = pImport.matcher(nodeList.get(ii));

				// find if node contains imports
				if (mImport.find()) {
					strWithoutImportExport = strWithoutImportExport.replaceAll(
							"IMPORTS(?is).*?FROM.*?;", "");

					System.out.println(mImport.group());

					// get imports list
					getImportsList(mImport.group());
				}

				// A space before every "(" lets later patterns that expect whitespace before "("
				// match; "INTEGER(0..7)" becomes "INTEGER (0..7)".
				strWithoutImportExport = strWithoutImportExport.replaceAll(
						"(?s)\\(", " (");
				// The same for "[", so "a[0] SEQUENCE" reads as "a [0] SEQUENCE" and its type is
				// found.
				strWithoutImportExport = strWithoutImportExport.replaceAll(
						"(?s)\\[", " [");
				strWithoutImportExport = strWithoutImportExport.replaceAll(
						"(?s)\\s+", " ");
				nodeList.set(ii, strWithoutImportExport.trim());
			}

		} catch (FileNotFoundException e) {
			// On any failure the error is printed and the list built so far is returned. If
			// reading failed, those nodes still hold IMPORTS/EXPORTS and no imports were
			// registered.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// close input stream
				if (in != null) {
					in.close();
				}
				if (reader != null) {
					reader.close();
				}

			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		// return array of string
		return nodeList;

	}

	// get import list
	private void getImportsList(String importsNotation) {
		
		// Turns one IMPORTS clause into module-to-symbols entries. "IMPORTS A , B FROM M1 {1 2} C
		// FROM M2;" is reduced to "A,B FROM M1  C FROM M2", then "A,B FROM M1" and "C FROM M2" are
		// handled in turn: M1 maps to [A,B] and M2 to [C].
		String importStr = importsNotation.replaceAll("\r|\n|\t|\\s+", " ");

		importStr = importStr.replaceAll("IMPORTS ", "");
		importStr = importStr.replaceAll("\\;", "");

		// remove {value}
		importStr = importStr.replaceAll("(?is)\\{.*?\\}", "");

		// Spaces beside commas go so that splitting on "," gives bare names; "A , B" becomes
		// "A,B".
		importStr = importStr.replaceAll("(?is)(\\s?\\,\\s?)", ",");

		// create
		String keyWord = " FROM ";

		int se = 0;// start end
		while (importStr.contains(keyWord)) {
			
			se = importStr.indexOf(keyWord);
			se = importStr.indexOf(" ", (se + keyWord.length()));
			// se ends right after the module name: the first space after " FROM <module>", or the
			// end of the text for the last clause.
			se = (se == -1) ? importStr.length() : se;
			System.out.println("\t" + importStr.substring(0, se));

			String[] keyAndValue = importStr.substring(0, se)
					.split(keyWord);

			String[] values = keyAndValue[0].split(",");

			// assign key value to import list
			if (!hmASN1ImportList.containsKey(keyAndValue[1])) {
				// An existing key is not replaced, so a module already generated (value null) or
				// already pending is never queued again.
				hmASN1ImportList.put(keyAndValue[1], values);
			}

			// Symbols get qualified names only when their module has a non-empty .packagename
			// property.
			String packageName = hmCompilerProperties
					.get((keyAndValue[1]) + ".packagename");
			if (packageName != null && !packageName.equals("")) {
				for (String nodeRefName : values) {
					if (!hmImportClassList.containsKey((packageName + "." + nodeRefName))) {
						hmImportClassList.put((nodeRefName), (packageName + "." + nodeRefName));
					}
				}
			}
			// Cuts the handled clause; the loop ends when no " FROM " remains.
			importStr = importStr.substring(se).trim();
			System.out.println("after : " + importStr);

		}
		
	}

	/**
	 * Splits "Name ::= Type" into {name, type}. The node must contain "::=", or reading [1]
	 * throws; text after a second "::=" is dropped.
	 */
	private String[] getNodeStructure(String strNodeNotation) {
		String[] nodeStructure = strNodeNotation.split("::=");
		String nodeIdentifierName = nodeStructure[0].trim();
		String nodeIdentifierNotation = nodeStructure[1].trim();

		// Greedy, from the first "{" to the last "}" of the name, so a parameter list such as "Foo
		// {T}" leaves "Foo".
		nodeIdentifierName = nodeIdentifierName.replaceAll("\\{.*\\}", "");

		// we don't want body....
		// ex:AttributeType ::= OBJECT IDENTIFIER WITH SYNTAX { WITH SYNTAX{DirectoryString
		// {ub-attribute-type}} EQUALITY MATCHING RULE objectIdentifierMatch SUBSTRINGS MATCHING RULE objectIdentifierFirstComponentMatch}
		nodeIdentifierNotation = nodeIdentifierNotation.replaceAll("(?is)\\s{1,}WITH\\s{1,}SYNTAX\\s{0,}\\{.*?\\}","");
		
		// we don't want below syntax
		//  OCTET STRING (SIZE(bufferSize(0))) (CONSTRAINED BY {-- shall be a value in the last seen OCTET STRING  })
		//  OCTET STRING (SIZE(bufferSize(0))) (WITH COMPONENTS {..., encoding UTCTime})
		nodeIdentifierNotation = nodeIdentifierNotation
				.replaceAll("\\(\\s{0,}CONSTRAINED\\s{1,}BY.*?\\)","")
				.replaceAll("\\(\\s{0,}(WITH\\s{1,}COMPONENTS\\s{0,}\\{.*?\\}(\\s{0,}\\|?\\s{0,}))+\\s{0,}\\)","")
				.replaceAll("\\s+END$","");

		// remove extension markers
		nodeIdentifierNotation = nodeIdentifierNotation.replaceAll("\\,?\\s{0,}(\\.\\.\\.)\\s{0,}","");
		
		// remove parameters of information object class fields (.&field (...))
		Pattern pClassParam = Pattern.compile("(?:\\.\\&\\w+\\s{0,})(\\(.*?\\))");
		Matcher mClassParam = pClassParam.matcher(nodeIdentifierNotation);
		String clsParamRegexPattern ="";
		// The matcher keeps scanning the text as it was before the removals below.
		while(mClassParam.find()){
			// it is required because InformationObjectName may contain "[" or "]"
			clsParamRegexPattern = mClassParam.group(1);
			clsParamRegexPattern = clsParamRegexPattern.replaceAll("\\{", "\\\\{").replaceAll("\\}", "\\\\}");
			clsParamRegexPattern = clsParamRegexPattern.replaceAll("\\[", "\\\\[").replaceAll("\\]", "\\\\]");
			clsParamRegexPattern = clsParamRegexPattern.replaceAll("\\(", "\\\\(").replaceAll("\\)", "\\\\)");
			// The group is used as a pattern, so every occurrence of it is removed, not only the
			// one found.
			nodeIdentifierNotation = nodeIdentifierNotation.replaceAll(clsParamRegexPattern, "");
		}
		
		// removeBrace must run before the markers are turned back into braces, because the markers
		// are what let its loop end once a built-in body is found.
		nodeIdentifierNotation = removeBrace(nodeIdentifierNotation);
		
		nodeStructure[0] = nodeIdentifierName.trim();

		// restore braces of built-in type bodies
		nodeIdentifierNotation = nodeIdentifierNotation.replaceAll("<@SB>", "{").replaceAll("<@EB>", "}");
		
		nodeStructure[1] = nodeIdentifierNotation.trim();

		return nodeStructure;
	}
	
	/**
	 * Remove braces from body definition which does not belong to a built-in type.
	 * Braces of a built-in type body are kept and marked as <@SB> and <@EB>.
	 * 
	 * @return : replaced String
	 */
	private String removeBrace(String nodeIdentifierNotation) {
		
		// Repeatedly takes the innermost "{...}". If a listed type keyword stands right before it,
		// all braces become markers and the loop ends; otherwise that body is cut out and the scan
		// restarts. With SEQUENCE listed, "SEQUENCE { a Foo {T} }" first loses "{T}" and then
		// keeps "SEQUENCE { a Foo  }" as markers.
		ArrayList<Integer> startIndex = null;
		ArrayList<Integer> endIndex = null;
		String strNodeStructure="";
		String builtinPattern ="";
		try{
			while(nodeIdentifierNotation.contains("{")){
				
				startIndex = new ArrayList<Integer>();
				endIndex = new ArrayList<Integer>();
				
				Pattern pleftBrace = Pattern.compile("(\\{)");
				Matcher mleftBrace = pleftBrace.matcher(nodeIdentifierNotation);
				while(mleftBrace.find()){
					startIndex.add(Integer.valueOf(mleftBrace.start()));
				}
				
				Pattern pRBrace = Pattern.compile("(\\})");
				Matcher mRBrace = pRBrace.matcher(nodeIdentifierNotation);
				while(mRBrace.find()){
					endIndex.add(Integer.valueOf(mRBrace.start()));
				}
				
				boolean isBuiltinType = false;
				// Unequal or zero counts of "{" and "}" return the text unchanged from here,
				// keeping any markers already set.
				if(startIndex.size() > 0 && endIndex.size() > 0 && startIndex.size() == endIndex.size()){
					
					int si = 0;
					while(startIndex.size()>0){
						
						// The walk finds the innermost pair, which is the last "{" before the
						// first "}". si moves right while that "{" precedes the first "}" and more
						// openings remain; an overshoot steps back one. For "{a{b}c}" (openings 0
						// and 2, closing 4) the body is "{b}". For "{a}{b}" (openings 0 and 3,
						// closing 2) it is "{a}".
						int siv = startIndex.get((si > startIndex.size())? startIndex.size()-1:si);
						
						int eiv = endIndex.get(0);
						
						if(eiv<siv){
							// If the first "}" comes before every "{", si becomes -1 and the get
							// below throws. The exception is printed and the text is returned as
							// it stood.
							si--;
						}
						else if(eiv>siv && si<startIndex.size()-1){// nested case {{}}
							si++;
							continue;
						}
						
						siv = startIndex.get(si);
						
						// get innermost brace body
						strNodeStructure = nodeIdentifierNotation.substring(siv,eiv+1);
						System.out.println("strNodeStructure eligible ?  : "+strNodeStructure);						

						String strLeftSide = nodeIdentifierNotation.substring(0,siv);
						
						// escape braces for regex
						String nodeRegexPattern = strNodeStructure.replaceAll("\\{", "\\\\{").replaceAll("\\}", "\\\\}");
						nodeRegexPattern = nodeRegexPattern.replaceAll("\\[", "\\\\[").replaceAll("\\]", "\\\\]");
						nodeRegexPattern = nodeRegexPattern.replaceAll("\\(", "\\\\(").replaceAll("\\)", "\\\\)");
						
						for(String typeDefinition : IASN1Notation.typeDefinitionList){
							// The keyword must be followed, with optional spaces only, by this
							// exact body text.
							builtinPattern = "("+typeDefinition+"\\s{0,})("+nodeRegexPattern+")";
							
							Pattern pNodeNotation = Pattern.compile(builtinPattern);
							Matcher mNodeNotation = pNodeNotation.matcher(strLeftSide+strNodeStructure);
							
							if(mNodeNotation.find()){
								System.out.println(nodeIdentifierNotation);
								// mark all braces of the built-in type body
								nodeIdentifierNotation=nodeIdentifierNotation.replaceAll("\\{", "<@SB>").replaceAll("\\}", "<@EB>");
								System.out.println("After is Built-inType  : "+nodeIdentifierNotation);
								
								isBuiltinType = true;
								break;
							}else{continue;}
						}
						
						if(!isBuiltinType){// remove the brace body
							String strRightSide = nodeIdentifierNotation.substring(eiv+1);
							
							nodeIdentifierNotation=strLeftSide+strRightSide;
							System.out.println("After is NOT Built-inType :"+nodeIdentifierNotation);
						}
						
						// Only one pair is handled per pass; positions are collected again because
						// the text changed.
						break;
					}
					
				}else{
					return nodeIdentifierNotation;
				}
				
			}

			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return nodeIdentifierNotation;
	}

	
	/**
	 * create ASN1ModuleDefinition ojbect
	 * 
	 * @param nodeDefinitionList
	 * @return {@link ASN1ModuleDefinition}
	 * @throws Exception
	 */
	private ASN1ModuleDefinition executeASN1ModuleDefinition(
			ArrayList<String> nodeDefinitionList) throws Exception {
		// create ojbect
		ASN1ModuleDefinition moduleDef = new ASN1ModuleDefinition();

		// loop for list
		for (String strNode : nodeDefinitionList) {
			// strNode->["PKIXImplicit88 { 1 3 6 1 5 5 7 0 19 } DEFINITIONS IMPLICIT TAGS ::=
			// BEGIN"]

			System.out.println("\nNodeDefinitionList is : " + strNode);

			// check definition notation XXX DEFINITIONS
			Pattern pModule = Pattern
					.compile("(?s)\\w+\\s+.*?DEFINITIONS.*?::=.*?(BEGIN)?");
			// Any node containing "DEFINITIONS" followed by "::=" is taken as the module header;
			// the optional BEGIN group does not affect the match.
			Matcher mModule = pModule.matcher(strNode);

			// get attribute of module name
			if (mModule.find()) {

				// remove module identifier number part
				strNode = strNode.replaceAll("\\{.*\\}", "");
				eModuleTagged = null;

				// check module is AUTOMATIC TAG or not
				Pattern pAutomaticTag = Pattern
						.compile("(?is)\\s+AUTOMATIC\\s+TAGS\\s+");
				// The three TAGS checks run in this order, and each one found overwrites
				// eModuleTagged, so the last found wins. Each pattern needs whitespace on both
				// sides.
				Matcher mAutomaticTag = pAutomaticTag.matcher(strNode);

				if (mAutomaticTag.find()) {
					strNode = strNode.replaceAll(
							"(?is)\\s+AUTOMATIC\\s+TAGS\\s+", "");
					// set AUTOMATIC TAGS for module default tagging method
					eModuleTagged = EModuleTagged.AUTOMATIC_TAGS;
				}

				// check module is IMPLICIT TAG or not
				Pattern pImplicitTag = Pattern
						.compile("(?is)\\s+IMPLICIT\\s+TAGS\\s+");
				Matcher mImplicitTag = pImplicitTag.matcher(strNode);

				if (mImplicitTag.find()) {
					strNode = strNode.replaceAll(
							"(?is)\\s+IMPLICIT\\s+TAGS\\s+", "");
					// set IMPLICIT TAGS for module default tagging method
					eModuleTagged = EModuleTagged.IMPLICIT_TAGS;
				}

				// check module is EXPLICIT TAG or not
				Pattern pExplicitTag = Pattern
						.compile("(?is)\\s+EXPLICIT\\s+TAGS\\s+");
				Matcher mExplicitTag = pExplicitTag.matcher(strNode);
				if (mExplicitTag.find()) {
					strNode = strNode.replaceAll(
							"(?is)\\s+EXPLICIT\\s+TAGS\\s+", "");
					// set EXPLICIT TAGS for module default tagging method
					eModuleTagged = EModuleTagged.EXPLICIT_TAGS;
				}

				// set module identifier name
				moduleDef.setModuleIdentifierName(strNode.split("DEFINITIONS")[0].trim());

			} else {

				// create ASN1NodeDefinition object
				ASN1NodeDefinition nodeDef = new ASN1NodeDefinition();

				// strNode->["asn1notation ::= [ APPLICATION 0 ] IMPLICIT BIT	STRING"]
				// strNode->["SnmpError ::= INTEGER {	noError (0), tooBig (1)	}"]
				// strNode->["Version ::= [0] EXPLICIT INTEGER {v1(0), v2(1), v3(2)}"]
				// strNode->["NumericString ::= [UNIVERSAL 18] IMPLICIT NumericString (SIZE (1..3))"]

				// get node structure as string array
				String[] nodeStructure = getNodeStructure(strNode);
				// get node structure
				String nodeStrName = nodeStructure[0].trim();// <Version>
				String nodeStrType = nodeStructure[1].trim();// <[0] EXPLICIT INTEGER {v1(0), v2(1), v3(2)}>

				String nodeIdentifierBuiltinType = "";
				String[] nodeRangeAndSize = null;

				// strNode = "Version ::= [0] EXPLICIT INTEGER {v1(0), v2(1), v3(2)}"
				strNode = nodeStrName + " " + "::=" + " " + nodeStrType;

				System.out.println("strNode is : " + strNode);

				// check node is CLASS or not
				if (nodeStrType.equals("CLASS")) {
					// set node identifier name
					nodeDef.setNodeIdentifierName(nodeStrName);
					// set node identifier type (definition notation )
					nodeDef.setNodeIdentifierType("");
					// set class extend short notation
					nodeDef.setClassNotation("asn1.abstracts.ASN1Constructor");
					// set tag notation
					nodeDef.setTagNotation("");
					// set class extend type
					nodeDef.setClassExtendType(EClassExtendType.CONSTRUCTOR_TYPE);
					// set node reference name
					nodeDef.setNodeReferenceName(nodeStrType);

					// add nodeDef to module
					moduleDef.setNodeDefinitionList(nodeDef);

				} else {

					// The first listed keyword that fits after an optional "[APPLICATION|PRIVATE
					// n]" tag and IMPLICIT/EXPLICIT wins. The pattern is not anchored after the
					// keyword, so list order decides between keywords where one starts the other.
					// A "[UNIVERSAL n]" tag does not fit this tag form.
					for (String typeDefinition : IASN1Notation.typeDefinitionList) {
						String typeDefinitionPattern = "(?s)\\w+\\s{0,}::=\\s{0,}(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}(IMPLICIT|EXPLICIT)?\\s{0,}"+typeDefinition;
						Pattern pNode = Pattern.compile(typeDefinitionPattern);
						Matcher mNode = pNode.matcher(strNode);

						// find if node is built-in type
						if (mNode.find()) {

							// set node identifier type (definition notation )
							nodeIdentifierBuiltinType = typeDefinition;

							// execute regex pattern to get all type definitions
							String bodyDefinitionPattern = "";

							switch (typeDefinition) {
							case "INTEGER":
							case "REAL": {
								String typeHasSizePattern = "(?s)\\w+\\s{0,}::=\\s{0,}(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}(IMPLICIT|EXPLICIT)?\\s{0,}"+typeDefinition+"\\s+((\\(\\s{0,}(\\d+|MIN|\\w+)\\.\\.(\\d+|MAX|\\w+)\\s{0,}\\))|(\\(\\s{0,}\\d+\\s{0,}\\)))";
								Pattern pHasSize = Pattern.compile(typeHasSizePattern);
								Matcher mHasSize = pHasSize.matcher(strNode);

								if (mHasSize.find()) {
									bodyDefinitionPattern = typeDefinition
											+ "\\s+((\\(\\s{0,}(\\d+|MIN|\\w+)\\.\\.(\\d+|MAX|\\w+)\\s{0,}\\))|(\\(\\s{0,}\\d+\\s{0,}\\)))";
									nodeRangeAndSize = getRangeAndSize(
											nodeStrType, typeDefinition);
								} else {

									bodyDefinitionPattern = typeDefinition;
								}
								break;
							}
							case "BIT STRING":
							case "OCTET STRING":
							case "CHARACTER STRING":
							case "UTF8String": {
								// e.g. SnmpBer1 ::= [PRIVATE 13] IMPLICIT BIT STRING (SIZE (12))
								String typeHasSizePattern = "(?s)\\w+\\s{0,}::=\\s{0,}(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}(IMPLICIT|EXPLICIT)?\\s{0,}"+typeDefinition+"\\s+(\\(\\s{0,}SIZE\\s{0,}\\(\\d+\\.\\.\\d+\\s{0,}\\)\\s{0,}\\))|(\\(\\s{0,}SIZE\\s{0,}\\(\\s{0,}\\d+\\s{0,}\\)\\s{0,}\\))";
								Pattern pHasSize = Pattern.compile(typeHasSizePattern);
								Matcher mHasSize = pHasSize.matcher(strNode);

								if (mHasSize.find()) {
									// Build extend short notation
									bodyDefinitionPattern = typeDefinition
											+ "\\s+(\\(\\s{0,}SIZE\\s{0,}\\(\\d+\\.\\.\\d+\\s{0,}\\)\\s{0,}\\))|(\\(\\s{0,}SIZE\\s{0,}\\(\\s{0,}\\d+\\s{0,}\\)\\s{0,}\\))";
									nodeRangeAndSize = getRangeAndSize(nodeStrType, typeDefinition);
								} else {
									// Build extend short notation
									bodyDefinitionPattern = typeDefinition;
								}

								break;
							}
								// SET , SEQUENCE (Composite Types)
							case "SEQUENCE":
							case "SET": {
								// e.g. SUB-ATTRIBUTES ::= SET SIZE(1..MAX) OF SubAttribute
								Pattern pSequenceWithSize = Pattern.compile("(?s)\\w+\\s{0,}::=\\s{0,}(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}(IMPLICIT|EXPLICIT)?\\s{0,}"+typeDefinition+"\\s+(\\s{0,}SIZE\\s{0,}\\((\\d+|MIN|\\w+)\\.\\.(\\d+|MAX|\\w+)\\s{0,}\\))|(\\s{0,}SIZE\\s{0,}\\(\\s{0,}\\d+\\s{0,}\\))\\s+OF\\s+\\w+");
								Matcher mSequenceWithSize = pSequenceWithSize.matcher(strNode);

								if (mSequenceWithSize.find()) {
									// Build extend short notation
									nodeIdentifierBuiltinType = typeDefinition+ " OF";
									bodyDefinitionPattern = typeDefinition
											.replace("OF", "\\s+(\\s{0,}SIZE\\s{0,}\\((\\d+|MIN|\\w+)\\.\\.(\\d+|MAX|\\w+)\\s{0,}\\))|(\\s{0,}SIZE\\s{0,}\\(\\s{0,}\\d+\\s{0,}\\))")
											+ ".*?OF";
									
									nodeRangeAndSize = getRangeAndSize(nodeStrType, nodeIdentifierBuiltinType);

								} else {
									// Build extend short notation
									bodyDefinitionPattern = typeDefinition+ "\\s{0,}\\w+";
								}

								break;
							}
							default: {
								Pattern pNoBody = Pattern
										.compile("(?s)\\w+\\s{0,}::=\\s{0,}(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}(IMPLICIT|EXPLICIT)?\\s{0,}"
												+ typeDefinition
												+ ("(" + "\\s{0,}\\w+" + "|" + "\\s{0,}\\{.*\\}" + ")"));
								Matcher mNoBody = pNoBody.matcher(strNode);

								if (mNoBody.find()) {
									bodyDefinitionPattern = typeDefinition+ "\\s{0,}\\w+";
								} else {
									bodyDefinitionPattern = typeDefinition;
								}
								break;
							}
							}// end switch

							Pattern pNoBody = Pattern.compile("(?s)\\w+\\s{0,}::=\\s{0,}(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}(IMPLICIT|EXPLICIT)?\\s{0,}"+ bodyDefinitionPattern);
							Matcher mNoBody = pNoBody.matcher(strNode);

							// Bodiless node: the tag, reference and range are taken from the whole
							// type text. If this shape does not fit, the node must have a "{...}"
							// body, or the module is rejected by the exception below.
							if (mNoBody.find()) {

								// get node properties
								EClassType eNodeClassType = getClassType(nodeStrType);
								String nodeTagNumber = getTagNumber(nodeStrType);
								ETagMethod eNodeTagMethod = getTagMethod(nodeStrType);

								// set node identifier name
								nodeDef.setNodeIdentifierName(nodeStrName);
								// set node identifier type (definition notation )
								nodeDef.setNodeIdentifierType(nodeIdentifierBuiltinType);
								// check built-in type and set class notation
								nodeDef.setClassNotation(getClassNotation(nodeIdentifierBuiltinType));

								if (nodeDef.getClassNotation()
										.equals(ENotationDefinition.SEQUENCE_OF
												.getClassNotation())
										|| nodeDef
												.getClassNotation()
												.equals(ENotationDefinition.SET_OF
														.getClassNotation())) {
									// set class extend type for SEQUENCE OF and SET OF
									nodeDef.setClassExtendType(EClassExtendType.SEQUENCE_AND_SET_OF);
								}

								// set tag notation
								nodeDef.setTagNotation(getTagNotation(nodeIdentifierBuiltinType));

								// setTaggingAlignment
								nodeDef.setTaggingAlignment(eNodeClassType,
										nodeTagNumber, eNodeTagMethod,
										eModuleTagged);

								// For OF types the reference is the element type: "[1] IMPLICIT
								// SEQUENCE OF Entry" gives "Entry".
								String nodeReferenceType = null;
								if (nodeIdentifierBuiltinType.equals("SEQUENCE OF")
										|| nodeIdentifierBuiltinType.equals("SET OF")) {
									// reference = "[1] IMPLICIT SEQUENCE OF Entry"
									nodeReferenceType = nodeStrType
											.replaceAll(
													"(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}(IMPLICIT|EXPLICIT)?\\s{0,}(SEQUENCE|SET).*?OF",
													"").trim();
								} else {
									// Without any "(" nothing is removed and the reference stays
									// the whole type text, so getClassNotation below may turn it
									// into the built-in class.
									nodeReferenceType = nodeStrType
											.replaceAll(
													"(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}(IMPLICIT|EXPLICIT)?\\s{0,}"
															+ nodeIdentifierBuiltinType + ".*?\\(.*?\\)\\)?",
													"").trim();
								}

								String[] refernceSizePattern = {// Size Constraint
										"\\(\\s{0,}SIZE\\s{0,}\\(\\s{0,}(\\d+|MIN|\\w+)\\s{0,}\\)\\s{0,}\\)",
										// Size Constraint
										"\\(\\s{0,}SIZE\\s{0,}\\(\\s{0,}(\\d+|MIN|\\w+)\\s{0,}\\.\\.\\s{0,}(\\d+|MAX|\\w+)\\s{0,}\\)\\s{0,}\\)",
										// Value Range
										"\\(\\s{0,}(\\d+|MIN|\\w+)\\s{0,}\\.\\.\\s{0,}(\\d+|MAX|\\w+)\\s{0,}\\)" };

								// '-' becomes '_', so "ub-name" reads "ub_name". The size and
								// range search runs on this form, and its result replaces
								// nodeReferenceType only when one pattern matches; otherwise the
								// dashes stay.
								String nodeReferenceTypeWithSize = nodeReferenceType
										.replaceAll("\\-", "_");
								for (String refPtt : refernceSizePattern) {
									// check reference type has size or not
									Pattern pRemoveRefernceSize = Pattern.compile(refPtt);
									Matcher mRemoveRefernceSize = pRemoveRefernceSize.matcher(nodeReferenceTypeWithSize);

									// remove size constrain
									if (mRemoveRefernceSize.find()) {
										nodeReferenceType = nodeReferenceTypeWithSize.replaceAll(refPtt, "").trim();
										break;
									}
								}
								
								// getClassNotation returns its argument when no
								// ENotationDefinition matches, so this only swaps built-in
								// notations for their class.
								String refBuiltIn = getClassNotation(nodeReferenceType);
								if(refBuiltIn!=null && !refBuiltIn.trim().equals("")){
									nodeReferenceType=refBuiltIn;
								}
								
								// check if nodeReference has import list 
								// set node reference name
								if (nodeReferenceType != null && !nodeReferenceType.equals("")) {
									if (hmImportClassList.containsKey(nodeReferenceType)) {									
										// set reference name as import list
										nodeDef.setNodeReferenceName(hmImportClassList.get(nodeReferenceType));
									} else {	
										// set reference name own list
										nodeDef.setNodeReferenceName(nodeReferenceType);
									}

								}

								// if node contains has range and size
								if (nodeRangeAndSize != null
										&& nodeRangeAndSize.length > 0) {
									// set MIN range and size
									nodeDef.setNodeMinRangeAndSize(nodeRangeAndSize[0]);
									// set MAX range and size
									nodeDef.setNodeMaxRangeAndSize(nodeRangeAndSize[1]);
								}

							} else {

								// definition having body {}
								String hasBodyPattern = "(?s)\\w+\\s{0,}::=\\s{0,}(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}(IMPLICIT|EXPLICIT)?\\s{0,}"+ typeDefinition + "\\s{0,}\\{.*\\}";
								Pattern pHasBody = Pattern.compile(hasBodyPattern);
								Matcher mHasBody = pHasBody.matcher(strNode);

								if (mHasBody.find()) {

									// part before the body
									String nodeTypeHeader = nodeStrType.substring(0,
											nodeStrType.indexOf("{"));

									// get node properties
									EClassType eNodeClassType = getClassType(nodeTypeHeader);
									String nodeTagNumber = getTagNumber(nodeTypeHeader);
									ETagMethod eNodeTagMethod = getTagMethod(nodeTypeHeader);

									// set node identifier name
									nodeDef.setNodeIdentifierName(nodeStrName);
									// set node identifier type (definition notation )
									nodeDef.setNodeIdentifierType(nodeIdentifierBuiltinType);
									// check built-in type and set class notation
									nodeDef.setClassNotation(getClassNotation(nodeIdentifierBuiltinType));

									if (nodeDef
											.getClassNotation()
											.equals(ENotationDefinition.SEQUENCE_OF
													.getClassNotation())
											|| nodeDef
													.getClassNotation()
													.equals(ENotationDefinition.SET_OF
															.getClassNotation())) {
										// set class extend type
										nodeDef.setClassExtendType(EClassExtendType.SEQUENCE_AND_SET_OF);
									}

									// set tag notation
									nodeDef.setTagNotation(getTagNotation(nodeIdentifierBuiltinType));

									// setTaggingAlignment
									nodeDef.setTaggingAlignment(eNodeClassType,
											nodeTagNumber, eNodeTagMethod,
											eModuleTagged);

									// body of the node
									String tmpStrNode = strNode.substring(
											strNode.indexOf("{") + 1,
											strNode.lastIndexOf("}"));

									// Nested bodies are cut out first so the comma split below
									// never breaks inside them. "a INTEGER, b SEQUENCE { c BOOLEAN
									// }" gives slot 0 "a INTEGER, b SEQUENCE <innerNode1>" and
									// slot 1 " c BOOLEAN ".
									String[] innerNodes = getInnerNode(tmpStrNode);

									if (innerNodes == null
											|| innerNodes.length < 1) {
										// getInnerNode returns null when the body has no nested
										// "{", so the whole body is then used as one slot.
										innerNodes = new String[] { tmpStrNode };
									}

									// Slot 0 is handled first. A nested slot is nulled when its
									// marker is consumed, so this null check stops it being read
									// again as top-level components.
									for (String stNode : innerNodes) {
										if (stNode != null && !stNode.trim().equals("")) {

											// split string and loop for comma
											String[] strCompList = stNode.trim().split(",");
											for (String strComp : strCompList) {

												// inner node is marked as <innerNodeX>
												Pattern pInnerNode = Pattern
														.compile("\\<innerNode\\d+\\>");
												Matcher mInnerNode = pInnerNode.matcher(strComp);
												
												// get eClassType
												EClassType eClassType = getClassType(strComp);
												// get string of tag
												String tagNumber = getTagNumber(strComp);
												// get ETagMethod
												ETagMethod eTagMethod = getTagMethod(strComp);

												// get identifier type from component
												String identiferType = getIdentifierType(strComp);

												String typeOF = null;

												if (identiferType != null) {
													if (identiferType
															.equals(ENotationDefinition.SEQUENCE
																	.getASN1Notation())
															|| identiferType
																	.equals(ENotationDefinition.SET
																			.getASN1Notation())) {
														
														Pattern pSequenceWithSize = Pattern.compile("\\w+\\s+(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}(IMPLICIT|EXPLICIT)?\\s{0,}"+ identiferType+ "\\s+(\\s{0,}SIZE\\s{0,}\\((\\d+|MIN|\\w+)\\.\\.(\\d+|MAX|\\w+)\\s{0,}\\))|(\\s{0,}SIZE\\s{0,}\\(\\s{0,}\\d+\\s{0,}\\))\\s+OF\\s+\\w+");
														Matcher mSequenceWithSize = pSequenceWithSize.matcher(strComp);
														if (mSequenceWithSize.find()) {
															// SEQUENCE (SIZE(0..127)) OF ReportDelivery
															typeOF = strComp.replaceAll(".*?\\sOF\\s", "").split(" ")[0];
															identiferType = identiferType+ " OF";
														}
													} else if (identiferType
															.equals(ENotationDefinition.SEQUENCE_OF
																	.getASN1Notation())
															|| identiferType
																	.equals(ENotationDefinition.SET_OF
																			.getASN1Notation())) {
														// e.x OnceWeekdays [PRIVATE 1] IMPLICIT SEQUENCE OF OnceDay
														typeOF = strComp.replaceAll(".*?\\sOF\\s", "").split(" ")[0];
													}
												}

												// Imported element types get their qualified name.
												// getClassNotation maps built-ins and returns
												// anything else, including null, unchanged.
												if (hmImportClassList
														.containsKey(typeOF)) {
													typeOF = hmImportClassList
															.get(typeOF);
												} else {
													typeOF = getClassNotation(typeOF);
												}

												String mappingNumber = null;
												// Only components with no listed type are read as
												// named numbers; "noError (0)" gives "0".
												if (identiferType == null) {
													// get id-mapping number
													mappingNumber = getMappingNumber(strComp);
												}

												String[] identifierRangeAndSize = getRangeAndSize(strComp,identiferType);

												if (eClassType != null) {
													strComp = strComp.replaceAll(eClassType.getPattern(),"");
												}
												if (eTagMethod != null) {
													strComp = strComp
															.replaceAll(eTagMethod
																	.getPattern(), "");
												}

												// replace identifier mapping numbers
												if (mappingNumber != null) {
													// Putting the word in place of "(0)" gives the
													// component a second token. "noError (0)" becomes
													// "noError mapping-number", and the reference branch
													// below reads "mapping-number" as its type.
													strComp = strComp
															.replaceAll(
																	"\\(\\s{0,}\\d+\\s{0,}\\)",
																	" mapping-number ");
												}

												strComp = strComp.replaceAll(
														"\\s+", " ").trim();

												// Get inner node
												if (mInnerNode.find()) {

													// The digits of "<innerNodeN>" index the slot that
													// getInnerNode filled with this body.
													String index = mInnerNode.group();// <innerNodeX>
													String[] strNodeList = strComp.trim().split(" ");

													// create new object of inner node
													ASN1NodeDefinition innerNode = new ASN1NodeDefinition();
													innerNode.setNodeIdentifierName(strNodeList[0].trim());
													innerNode.setNodeIdentifierType(identiferType);
													innerNode.setClassNotation(getClassNotation(identiferType));
													if (innerNode.getClassNotation()
															.equals(ENotationDefinition.SEQUENCE_OF
																	.getClassNotation())
															|| innerNode.getClassNotation()
																	.equals(ENotationDefinition.SET_OF
																			.getClassNotation())) {
														innerNode.setClassExtendType(EClassExtendType.SEQUENCE_AND_SET_OF);
														innerNode.setNodeReferenceName(typeOF);
													}
													innerNode.setTagNotation(getTagNotation(identiferType));
													innerNode.setTaggingAlignment(eClassType,
															tagNumber, eTagMethod,
															eModuleTagged);
													innerNode.setIsOptional(getOptionNotation(strComp));

													nodeDef.setComponentList(getInnerNode(innerNode, innerNodes,
															Integer.valueOf(index.replaceAll("<innerNode|>", "")).intValue()));
													System.out.println(index + " used...");
													// mark inner node as used
													innerNodes[Integer.valueOf(index.replaceAll("<innerNode|>", "")).intValue()] = null;
												} else {
													String[] compWords = strComp.trim().split(" ");
													
													// create new object of ASN1Component
													ASN1Component comp = new ASN1Component();
													// set identifier name
													comp.setIdentifierName(compWords[0].trim());
													// set is optional
													comp.setIsOptional(getOptionNotation(strComp));
													
													if (identiferType != null) {
														comp.setIdentifierType(identiferType);
														
														// check built-in type and set class declare notation
														String clsNotation = getClassNotation(identiferType);
														comp.setClassVarDeclareNotation(clsNotation);
														// check built-in type and set class var instant notation
														comp.setClassVarInstanceNotation(clsNotation);

														// check built-in type and set tag notation
														comp.setTagNotation(getTagNotation(identiferType));

														if (identiferType.equals(ENotationDefinition.SEQUENCE_OF
																.getASN1Notation())
																|| identiferType
																		.equals(ENotationDefinition.SET_OF
																				.getASN1Notation())) {
															comp.setTypeOF(typeOF);
														}

													} else {

														// A component with a single word has no second
														// token. The exception is rethrown with its message
														// only and ends generation of this module.
														try {
															// reference type
															comp.setIdentifierType(compWords[1].trim());

															if (strComp.contains("<")) {// parameterized class
																// Needs whitespace on both sides of "<"; the word
																// after it becomes the instance notation, which
																// stays empty when none is found.
																Pattern pClassParam = Pattern.compile("(?:\\s{1,}\\<\\s{1,})(\\w+)");
																Matcher mClassParam = pClassParam.matcher(strComp.trim());
	
																String varInstanceNotation = "";
																if(mClassParam.find()){
																	varInstanceNotation = mClassParam.group(1);
																}
																
																// class var declare notation
																comp.setClassVarDeclareNotation("asn1.abstracts.ASN1Node");
																// class var instance notation
																comp.setClassVarInstanceNotation(varInstanceNotation.trim());
																// class var access notation
																comp.setClassVarAccessNotation("."+ compWords[1].trim());

															} else if (strComp.contains(".&")) {// information object class field
																// class var declare notation
																comp.setClassVarDeclareNotation("asn1.abstracts.ASN1Node");
																comp.setClassParameterizedNotation(compWords[0]);
																// class var instance notation
																comp.setClassVarInstanceNotation("");
																
															} else if (hmImportClassList.containsKey(compWords[1].trim())) {
																// reference from import list
																comp.setClassVarDeclareNotation(hmImportClassList.get(compWords[1].trim()));
																comp.setClassVarInstanceNotation(hmImportClassList.get(compWords[1].trim()));
															} else {
																// reference defined in own module
																comp.setClassVarDeclareNotation(compWords[1].trim());
																comp.setClassVarInstanceNotation(compWords[1].trim());
															}

														} catch (Exception ex) {
															System.out.println("Error !!! strComp is : " + strComp);
															throw new Exception(ex.getMessage());
														}

													}

													comp.setTagNotation(null);

													// create node tag alignment
													comp.setTaggingAlignment(eClassType,
															tagNumber, eTagMethod,
															eModuleTagged);

													// set identifier mapping number
													comp.setIdentifierMappingNumber(mappingNumber);

													// set identifier MIN Range and Size
													if (identifierRangeAndSize != null
															&& identifierRangeAndSize.length > 0) {
														// set MIN
														comp.setIdentifierMinRangeAndSize(identifierRangeAndSize[0]);
														// set MAX
														comp.setIdentifierMaxRangeAndSize(identifierRangeAndSize[1]);
													}

													// add component to node
													nodeDef.setComponentList(comp);
												}
											}// for (String strComp : strCompList) End
										}
									}// for (String stNode : innerNodes) End
								} else {
									System.out.println("Under construction...");
									// This aborts the whole module; execute prints it and moves on
									// to the next pending module.
									throw new Exception("ASN.1 File Not well-formed...");
								}
							}

							// add nodeDef to module
							moduleDef.setNodeDefinitionList(nodeDef);
							break;
						}

					}

					if (nodeIdentifierBuiltinType == null
							|| nodeIdentifierBuiltinType.trim().equals("")) {

						System.out.println(" It's reference type or assignment notation... strNode is : "
										+ strNode
										+ " [ It's reference type or assingnment notation ]");

						nodeStrName = nodeStrName.replaceAll("\\s+", " ").trim();
						String[] strRefAndAssign = nodeStrName.split(" ");
						
						// reference name without tags and size constraints
						String nodeReferenceName = nodeStrType.replaceAll("\\-","_")
								.replaceAll("(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}","")
								.replaceAll("(IMPLICIT|EXPLICIT)?\\s{0,}","")
								.replaceAll("\\(\\s{0,}SIZE\\s{0,}\\(\\s{0,}(\\d+|MIN|\\w+)\\s{0,}\\)\\s{0,}\\)","")
								.replaceAll("\\(\\s{0,}SIZE\\s{0,}\\(\\s{0,}(\\d+|MIN|\\w+)\\.\\.(\\d+|MAX|\\w+)\\s{0,}\\)\\s{0,}\\)","");

						// nodeReferenceName above has lost all whitespace, because the optional
						// IMPLICIT|EXPLICIT group followed by \s{0,} also matches bare spaces. So
						// "Foo (SIZE (1..8))" becomes "Foo(SIZE(1..8))", and the range pattern
						// then cuts it to "Foo". Two words before "::=" mean a typed value
						// assignment: "maxLen INTEGER ::= 64" gives name maxLen, type INTEGER and
						// value "64".
						if (strRefAndAssign.length >= 2) {// left and right

							String nodeReferenceValue = nodeStrType;
							nodeStrName = strRefAndAssign[0];
							nodeStrType = strRefAndAssign[1];

							// get node properties
							EClassType eNodeClassType = getClassType(nodeStrType);
							String nodeTagNumber = getTagNumber(nodeStrType);
							ETagMethod eNodeTagMethod = getTagMethod(nodeStrType);

							// set node identifier name
							nodeDef.setNodeIdentifierName(nodeStrName);
							// set type empty for reference and assign value
							nodeDef.setNodeIdentifierType("");
							// check import list and set class notation
							if (hmImportClassList.containsKey(nodeStrType)) {
								nodeDef.setClassNotation(this.hmImportClassList.get(nodeStrType));
							} else {
								nodeDef.setClassNotation(getClassNotation(nodeStrType));
							}
							// set tag notation
							nodeDef.setTagNotation("");

							// setTaggingAlignment
							nodeDef.setTaggingAlignment(eNodeClassType,
									nodeTagNumber, eNodeTagMethod,
									eModuleTagged);

							// A ":" in the value marks a choice value. The part before the first
							// ":" is the alternative and the part after is the value, neither
							// trimmed; "alt : 5" gives "alt " and " 5".
							if (nodeReferenceValue.contains(":")) {
								// set class extend type
								nodeDef.setClassExtendType(EClassExtendType.REFERENCE_CHOICE_TYPE);
								// set node reference choice name
								nodeDef.setNodeReferenceChoiceName(nodeReferenceValue.split(":")[0]);
								// set node reference value
								nodeDef.setNodeReferenceValue(nodeReferenceValue.split(":")[1]);

							} else if (nodeReferenceValue != null && !nodeReferenceValue.equals("")) {
								// set class extend type
								nodeDef.setClassExtendType(EClassExtendType.REFERENCE_AND_ASSIGN_VALUE_TYPE);
								// set node reference name
								nodeDef.setNodeReferenceName(nodeReferenceName);
								// set node reference value
								nodeDef.setNodeReferenceValue(nodeReferenceValue);

							} else {
								// set ClassInherite
								nodeDef.setClassExtendType(EClassExtendType.CLASS_INHERITE_TYPE);

								if (this.hmImportClassList.containsKey(nodeStrType)) {
									nodeDef.setClassNotation(this.hmImportClassList.get(nodeStrType));
								} else {
									nodeDef.setClassNotation(nodeStrType);
								}
							}

						} else {
							// reference type

							// get node properties
							EClassType eNodeClassType = getClassType(nodeStrType);
							String nodeTagNumber = getTagNumber(nodeStrType);
							ETagMethod eNodeTagMethod = getTagMethod(nodeStrType);

							// set node identifier name
							nodeDef.setNodeIdentifierName(nodeStrName);
							// set type empty for reference type
							nodeDef.setNodeIdentifierType("");

							// Uses the REFERENCE_TYPE rule of getRangeAndSize: "Bar (SIZE (1..8))"
							// gives {"1","8"} and "Bar (1..7)" gives {"1","7"}.
							String[] identifierRangeAndSize = getRangeAndSize(nodeStrType,
									EClassExtendType.REFERENCE_TYPE.name());

							if (identifierRangeAndSize != null
									&& identifierRangeAndSize.length > 0) {
								// Only SIZE forms are cut here; a plain range such as "(1..7)"
								// stays in nodeStrType.
								nodeStrType = nodeStrType.replaceAll(
										"\\(SIZE.*?\\(.*?\\)\\)", "").trim();
							}

							// check import list
							if (hmImportClassList.containsKey(nodeStrType)) {
								nodeDef.setClassNotation(hmImportClassList
										.get(nodeStrType));
							} else {
								// nodeReferenceName has no spaces left, so the split keeps it
								// whole.
								nodeDef.setClassNotation(nodeReferenceName
										.replaceAll("\\s+", " ").split(" ")[0]);
							}

							// set tag notation
							nodeDef.setTagNotation("");

							// setTaggingAlignment
							nodeDef.setTaggingAlignment(eNodeClassType,
									nodeTagNumber, eNodeTagMethod,
									eModuleTagged);

							if (identifierRangeAndSize != null && identifierRangeAndSize.length > 0) {
								// set MIN range and size
								nodeDef.setNodeMinRangeAndSize(identifierRangeAndSize[0]);
								// set MAX range and size
								nodeDef.setNodeMaxRangeAndSize(identifierRangeAndSize[1]);
							}

							// set class extend type
							nodeDef.setClassExtendType(EClassExtendType.REFERENCE_TYPE);
							// set node reference name
							nodeDef.setNodeReferenceName(nodeReferenceName);
						}

						// add nodeDef to module
						moduleDef.setNodeDefinitionList(nodeDef);
					}
				}
			}// end of else

		}
		
		return moduleDef;
	}

	/**
	 * Create java source code file from ASN1 Module definition and save in
	 * java_source_code directory
	 * 
	 * @param asn1ModuleDefinition
	 *            {@link ASN1ModuleDefinition}
	 * @param _javaPackageName
	 */
	private void createJavaFile(ASN1ModuleDefinition asn1ModuleDefinition,
			String _javaPackageName) {

		// declare class name
		String className = "";
		// declare java code
		String javaCode = "";

		// java source code dir
		String packageDir = javaSourceCodeDir + File.separator
				+ _javaPackageName.replace(".", File.separator) + File.separator;

		// With source dir "src" and package "a.b", packageDir is "src/a/b/" using File.separator.
		try {
			// get java source code from asn1 notation
			HashMap<String, String> jsrcList = asn1ModuleDefinition.toJavaSourceCode(_javaPackageName);
			System.out.println("create java class = " + jsrcList.size() + " file...");

			// loop for java source code
			for (Map.Entry<String, String> entry : jsrcList.entrySet()) {
				// get class name
				className = entry.getKey();
				// get java code
				javaCode = entry.getValue();

				System.out.println("className : " + className + " java source code is : ");
				System.out.println(javaCode);

				// create file
				BufferedWriter out = null;

				// make directory
				File dir = new File(packageDir);
				// declare file
				File file = new File(packageDir + className + ".java");

				// check if folder has creat or not
				if (!dir.exists()) {
					// create directory
					dir.mkdirs();
				}
				// check if file has exits
				if (file.exists()) {
					// The writer below opens in append mode; deleting first keeps a rerun from
					// appending a second copy to the old file.
					file.delete();
				}

				// create file
				file.createNewFile();

				// java source path
				out = new BufferedWriter(new FileWriter(packageDir + className+ ".java", true));
				// A write failure is printed and the stream is still closed. Any other exception
				// in the loop skips the remaining classes of this module.
				try {
					// write file
					out.write(javaCode);
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					// close stream
					out.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private EClassType getClassType(String strComponent) {

		// Returns the first EClassType whose pattern is found anywhere in the text, or null. Types
		// with a null pattern are never returned.
		EClassType eClassType = null;
		for (EClassType e : EClassType.values()) {
			if (e.getPattern() != null) {
				Pattern pClassType = Pattern.compile(e.getPattern());
				Matcher mClassType = pClassType.matcher(strComponent);

				if (mClassType.find()) {
					eClassType = e;
					break;
				}
			}
		}
		return eClassType;
	}

	private String getTagNumber(String strComponent) {
		// Digits of the first matching class-type text, so a match such as "[APPLICATION 12]"
		// gives "12". Null when no pattern matches.
		String tagNumber = null;
		for (EClassType e : EClassType.values()) {
			if (e.getPattern() != null) {
				Pattern pClassType = Pattern.compile(e.getPattern());
				Matcher mClassType = pClassType.matcher(strComponent);

				if (mClassType.find()) {
					
					Pattern pTagNumber = Pattern.compile(e.getPattern());
					Matcher mTagNumber = pTagNumber.matcher(strComponent);

					if (mTagNumber.find()) {
						tagNumber = mTagNumber.group().replaceAll("\\D+", "");
					}
					break;
				}
			}
		}
		return tagNumber;
	}

	private String getIdentifierType(String strComponent) {
		// Needs a word and whitespace before the optional tag and the keyword, as in "name [1]
		// IMPLICIT INTEGER". The keyword is not anchored at its end, so list order decides between
		// overlapping keywords.
		String identiferType = null;
		for (String id : IASN1Notation.typeDefinitionList) {
			String compPattern = "\\w+\\s+(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}(IMPLICIT|EXPLICIT)?\\s{0,}"+ id;
			Pattern pComp = Pattern.compile(compPattern);
			Matcher mComp = pComp.matcher(strComponent);

			if (mComp.find()) {
				identiferType = id;
				break;
			}
		}
		return identiferType;
	}

	private ETagMethod getTagMethod(String strComponent) {
		// First ETagMethod with a non-null pattern that is found, or null.
		ETagMethod eTagMethod = null;
		for (ETagMethod e : ETagMethod.values()) {
			if (e.getPattern() != null) {
				Pattern pTagMethod = Pattern.compile(e.getPattern());
				Matcher mTagMethod = pTagMethod.matcher(strComponent);

				if (mTagMethod.find()) {
					eTagMethod = e;
					break;
				}
			}
		}
		return eTagMethod;
	}

	private String getMappingNumber(String strComponent) {
		// Only a single integer in parentheses counts; "(1..5)" gives null.
		String mappingNumber = null;

		Pattern pMappingNumber = Pattern.compile("\\(\\s{0,}\\d+\\s{0,}\\)");
		Matcher mMappingNumber = pMappingNumber.matcher(strComponent);

		if (mMappingNumber.find()) {
			mappingNumber = mMappingNumber.group().replaceAll("\\(|\\)", "");
		}

		return mappingNumber;
	}

	private String getClassNotation(String asn1Notation) {

		// Returns the input unchanged when no ENotationDefinition has exactly this ASN.1 notation,
		// so null gives null.
		ENotationDefinition eNotationDefinition = null;

		for (ENotationDefinition e : ENotationDefinition.values()) {

			if (e.getASN1Notation().equals(asn1Notation)) {
				eNotationDefinition = e;
				break;
			}
		}

		// check node type definition is built-in type
		return (eNotationDefinition != null) ? eNotationDefinition.getClassNotation()
				: asn1Notation;
	}

	private String getTagNotation(String asn1Notation) {

		// Unlike getClassNotation, returns null for anything that is not a defined notation.
		ENotationDefinition eNotationDefinition = null;

		for (ENotationDefinition e : ENotationDefinition.values()) {
			if (e.getASN1Notation().equals(asn1Notation)) {
				eNotationDefinition = e;
				break;
			}
		}

		// check node type definition has tag notation or not
		return (eNotationDefinition != null) ? eNotationDefinition.getTagNotation()
				: null;
	}

	private boolean getOptionNotation(String asn1Notation) {

		// DEFAULT also counts as optional. Both words are case-sensitive and found anywhere in the
		// text.
		Pattern pCompOption = Pattern
				.compile("\\s{0,}OPTIONAL|DEFAULT\\s{0,}");
		Matcher mCompOption = pCompOption.matcher(asn1Notation);

		if (mCompOption.find()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * replace nested brace bodies with <innerNodeX> markers
	 * 
	 * @param strNode
	 * @return array of inner node bodies; index 0 holds the replaced node
	 */
	private String[] getInnerNode(String strNode) {
		// Replaces nested bodies innermost-first with "<innerNodeN>", N counting down from the
		// number of "{" in the input. Slot N holds that body without its braces, and slot 0 the
		// input after all replacements. Returns null when there is no "{".
		String tempStrNode = strNode;
		String[] innerNodeList = null;

		ArrayList<Integer> startIndex = null;
		ArrayList<Integer> endIndex = null;
		int innerNodeLevel = -1;

		while (tempStrNode.contains("{")) {
			startIndex = new ArrayList<Integer>();
			endIndex = new ArrayList<Integer>();

			Pattern pleftBrace = Pattern.compile("(\\{)");
			Matcher mleftBrace = pleftBrace.matcher(tempStrNode);
			while (mleftBrace.find()) {
				startIndex.add(mleftBrace.start());
			}

			Pattern pRBrace = Pattern.compile("(\\})");
			Matcher mRBrace = pRBrace.matcher(tempStrNode);
			while (mRBrace.find()) {
				endIndex.add(mRBrace.start());
			}

			// create array list for inner node
			if (innerNodeLevel < 0) {
				innerNodeLevel = startIndex.size();
				// create new array
				innerNodeList = new String[innerNodeLevel + 1];
			}

			String inNode = "";
			if (startIndex.size() > 0 && endIndex.size() > 0
					&& startIndex.size() == endIndex.size()) {

				int si = 0;
				int ei = 0;
				while (startIndex.size() > 0) {
					int s = startIndex.get(si);
					int sn = startIndex
							.get((si >= (startIndex.size() - 1)) ? startIndex
									.size() - 1 : (si + 1));
					int e = endIndex.get(ei);
					// move to the innermost brace
					if (sn > s && sn < e) {
						si++;
						continue;
					}
					inNode = tempStrNode.substring(startIndex.get(si),
							endIndex.get(ei) + 1);

					String inNodeRegEx = inNode.replaceAll("\\{", "\\\\{")
							.replaceAll("\\}", "\\\\}");
					inNodeRegEx = inNodeRegEx.replaceAll("\\[", "\\\\[")
							.replaceAll("\\]", "\\\\]");
					inNodeRegEx = inNodeRegEx.replaceAll("\\(", "\\\\(")
							.replaceAll("\\)", "\\\\)");

					Pattern pInnerNodeReplace = Pattern.compile(inNodeRegEx);
					Matcher mInnerNodeReplace = pInnerNodeReplace
							.matcher(tempStrNode);

					// The body is searched again from the start of the text, and its first
					// occurrence is replaced.
					if (mInnerNodeReplace.find()) {
						System.out.println(mInnerNodeReplace.start() + "-"+ mInnerNodeReplace.end());
						tempStrNode = tempStrNode.substring(0,
								mInnerNodeReplace.start())
								+ "<innerNode" + innerNodeLevel + ">"
								+ tempStrNode.substring(mInnerNodeReplace.end());
					}
					System.out.println(tempStrNode);

					inNode = inNode.substring(inNode.indexOf("{") + 1,
							inNode.lastIndexOf("}"));

					System.out.println("innerNodeLevel-" + innerNodeLevel+ " : " + inNode);

					// Rewritten on every pass, so slot 0 ends as the fully replaced text.
					innerNodeList[0] = tempStrNode;

					innerNodeList[innerNodeLevel] = inNode;

					innerNodeLevel--;

					startIndex.remove(si);
					endIndex.remove(ei);

					si = 0;
					ei = 0;
					break;
				}

			}
		}
		return innerNodeList;
	}

	/**
	 * add the components of an inner node body to the given node
	 * @param innerNode
	 * @param innerNodeList
	 * @param index
	 * @return
	 */
	private IASN1Compiler getInnerNode(IASN1Compiler innerNode,
			String[] innerNodeList, int index) {

		// innerNode must be an ASN1NodeDefinition because of the cast at the end. A null or blank
		// slot returns the node without components.
		String tmpStrNode = innerNodeList[index];

		if (!(tmpStrNode == null || tmpStrNode.trim().equals(""))) {
			String[] componentList = tmpStrNode.split(",");

			for (String strCompInner : componentList) {
				Pattern pInnerNode = Pattern.compile("\\<innerNode\\d+\\>");
				Matcher mInnerNode = pInnerNode.matcher(strCompInner);
				IASN1Compiler compInner = new ASN1Component();
				// get node tag alignment
				EClassType eClassType = getClassType(strCompInner);
				String tagNumber = getTagNumber(strCompInner);
				ETagMethod eTagMethod = getTagMethod(strCompInner);
				String identiferType = getIdentifierType(strCompInner);
				String typeOF = null;
				if (identiferType != null) {
					if (identiferType
							.equals(ENotationDefinition.SEQUENCE
									.getASN1Notation())
							|| identiferType
									.equals(ENotationDefinition.SET
											.getASN1Notation())) {
						Pattern pSequenceWithSize = Pattern
								.compile("\\w+\\s+(\\[\\s{0,}(APPLICATION|PRIVATE)?\\s{0,}\\d+\\s{0,}\\])?\\s{0,}(IMPLICIT|EXPLICIT)?\\s{0,}"
										+ identiferType
										+ "\\s+(\\s{0,}SIZE\\s{0,}\\((\\d+|MIN|\\w+)\\.\\.(\\d+|MAX|\\w+)\\s{0,}\\))|(\\s{0,}SIZE\\s{0,}\\(\\s{0,}\\d+\\s{0,}\\))\\s+OF\\s+\\w+");
						Matcher mSequenceWithSize = pSequenceWithSize.matcher(strCompInner);

						if (mSequenceWithSize.find()) {
							typeOF = strCompInner.replaceAll(
									".*?\\sOF\\s", "").split(" ")[0];
							identiferType = identiferType + " OF";
						}
					} else if (identiferType.equals(ENotationDefinition.SEQUENCE_OF.getASN1Notation())
							|| identiferType.equals(ENotationDefinition.SET_OF.getASN1Notation())) {
						// get type of OF
						typeOF = strCompInner.replaceAll(".*?\\sOF\\s", "").split(" ")[0];
					}
				}

				if (hmImportClassList.containsKey(typeOF)) {
					typeOF = hmImportClassList.get(typeOF);
				} else {
					typeOF = getClassNotation(typeOF);
				}

				// get identifier mapping number
				String mappingNumber = ((identiferType == null) ? getMappingNumber(strCompInner)
						: null);

				String[] rangeAndSize = getRangeAndSize(strCompInner,
						identiferType);

				if (eClassType != null) {
					strCompInner = strCompInner.replaceAll(
							eClassType.getPattern(), "");
				}

				if (eTagMethod != null) {
					strCompInner = strCompInner.replaceAll(eTagMethod
							.getPattern(), "");
				}

				if (mappingNumber != null) {
					strCompInner = strCompInner.replaceAll(
							"\\(\\s{0,}\\d+\\s{0,}\\)",
							" mapping-number ");
					// Any type is replaced by this marker string, which getClassNotation returns
					// as is unless an ENotationDefinition has exactly this notation.
					identiferType = " mapping-number ";
				}

				// replace back duplicate spaces to single space
				strCompInner = strCompInner.replaceAll("\\s+", " ").trim();

				// Get inner node
				if (mInnerNode.find()) {

					String innerNodeMarker = mInnerNode.group();// <innerNodeX>
					ASN1NodeDefinition childNode = new ASN1NodeDefinition();

					String[] strNodeList = strCompInner.trim().split(
							" ");
					// With a single word there is no type, so the node gets no name or tags but is
					// still filled and added.
					if (strNodeList.length > 1) {
						childNode.setNodeIdentifierName(strNodeList[0]);
						childNode.setNodeIdentifierType(identiferType);
						childNode.setClassNotation(getClassNotation(identiferType));
						childNode.setTagNotation(getTagNotation(identiferType));
						childNode.setTaggingAlignment(eClassType,
								tagNumber, eTagMethod,
								eModuleTagged);
						childNode.setIsOptional(getOptionNotation(strCompInner));
					}

					// fill the sub node recursively
					compInner = getInnerNode(childNode, innerNodeList,
							Integer.valueOf(
									innerNodeMarker.replaceAll("<innerNode|>",
											"")).intValue());

					System.out.println(innerNodeMarker+" used...");

					// mark inner node as used
					innerNodeList[Integer.valueOf(
							innerNodeMarker.replaceAll("<innerNode|>", "")).intValue()] = null;

				} else {
					String[] compWords = strCompInner.trim().split(" ");

					((ASN1Component) compInner)
							.setIdentifierName(compWords[0].trim());
					((ASN1Component) compInner)
							.setIdentifierType(identiferType);
					((ASN1Component) compInner)
							.setIsOptional(getOptionNotation(strCompInner));
					String clsNotation = getClassNotation(identiferType);

					if (strCompInner.contains("<")) {// parameterized class
						Pattern pClassParam = Pattern
								.compile("(?:\\s{1,}\\<\\s{1,})(\\w+)");
						Matcher mClassParam = pClassParam
								.matcher(strCompInner);

						String varInstanceNotation = "";
						if(mClassParam.find()){
							varInstanceNotation = mClassParam.group(1);
						}

						// class var declare notation
						((ASN1Component) compInner).setClassVarDeclareNotation("asn1.abstracts.ASN1Node");
						// class var instance notation
						((ASN1Component) compInner).setClassVarInstanceNotation(varInstanceNotation.trim());
						// class var access notation
						((ASN1Component) compInner).setClassVarAccessNotation("." + compWords[1].trim());

					} else if (strCompInner.contains(".&")) {// information object class field
						// class var declare notation
						((ASN1Component) compInner).setClassVarDeclareNotation("asn1.abstracts.ASN1Node");
						((ASN1Component) compInner).setClassParameterizedNotation(compWords[0]);
						// class var instance notation
						((ASN1Component) compInner).setClassVarInstanceNotation("");

					} else if (clsNotation != null) {
						((ASN1Component) compInner).setClassVarDeclareNotation(clsNotation);
						((ASN1Component) compInner).setClassVarInstanceNotation(clsNotation);
					} else if (hmImportClassList.containsKey(compWords[1].trim())) {
						((ASN1Component) compInner).setClassVarDeclareNotation(this.hmImportClassList.get(compWords[1].trim()));
						((ASN1Component) compInner).setClassVarInstanceNotation(this.hmImportClassList.get(compWords[1].trim()));
					} else {// reference defined in own module
						((ASN1Component) compInner).setClassVarDeclareNotation(compWords[1].trim());
						((ASN1Component) compInner).setClassVarInstanceNotation(compWords[1].trim());
					}

					// set tag notation
					((ASN1Component) compInner).setTagNotation(getTagNotation(identiferType));

					if (identiferType != null) {
						if (identiferType
								.equals(ENotationDefinition.SEQUENCE_OF
										.getASN1Notation())
								|| identiferType
										.equals(ENotationDefinition.SET_OF
												.getASN1Notation())) {
							((ASN1Component) compInner).setTypeOF(typeOF);
						}
					}

					// create node tag alignment
					((ASN1Component) compInner).setTaggingAlignment(eClassType,tagNumber, eTagMethod, eModuleTagged);

					// set identifier mapping number
					((ASN1Component) compInner).setIdentifierMappingNumber(mappingNumber);

					// set identifier MIN Range and Size
					if (rangeAndSize != null
							&& rangeAndSize.length > 0) {
						// set MIN
						((ASN1Component) compInner).setIdentifierMinRangeAndSize(rangeAndSize[0]);
						// set MAX
						((ASN1Component) compInner).setIdentifierMaxRangeAndSize(rangeAndSize[1]);
					}

				}

				((ASN1NodeDefinition) innerNode).setComponentList(compInner);
			}
		}

		return innerNode;
	}

	/**
	 * get Range and Size of asn1 definition notation
	 * 
	 * @param strDefinition
	 *            (asn1 notation definition)
	 * @param typeDefinition
	 *            (asn1 notation type definition)
	 * @return {@link String[]}
	 */
	private String[] getRangeAndSize(String strDefinition, String typeDefinition) {
		// CHARACTER STRING(SIZE(0..MAX)), BIT STRING SIZE(12),
		// OCTET STRING (SIZE(2..MAX)), numbers (SIZE (8))

		String[] rangeAndSize = null;
		// Returns null unless the text has "(" and ")" and the type is INTEGER, REAL, BIT STRING,
		// OCTET STRING, CHARACTER STRING, SEQUENCE OF, SET OF or the REFERENCE_TYPE name. Only the
		// text between the first "(" and the first ")" is used.
		String[] valueRangeAndSize = null;
		if (strDefinition != null && !strDefinition.trim().equals("")
				&& strDefinition.contains("(") && strDefinition.contains(")")

				&& typeDefinition != null
				&& !typeDefinition.trim().equals("")) {
			
			if (typeDefinition.equals("INTEGER")
					|| typeDefinition.equals("REAL")) {

				// create new size object
				rangeAndSize = new String[2];

				// it has range and value
				// (42 .. 56) , (49.. 70)
				valueRangeAndSize = strDefinition
						.substring(strDefinition.indexOf("(") + 1,
								strDefinition.indexOf(")"))
						.split("\\.\\.");

			} else if (typeDefinition.equals("BIT STRING")
					|| typeDefinition.equals("OCTET STRING")
					|| typeDefinition.equals("CHARACTER STRING")) {

				// create new size object
				rangeAndSize = new String[2];

				// (SIZE (42)) , (SIZE (2..MAX))
				// --got only size
				valueRangeAndSize = strDefinition
						.substring(strDefinition.indexOf("(") + 1,
								strDefinition.indexOf(")"))
						.replaceAll("SIZE.*?\\(", "").split("\\.\\.");

			} else if (typeDefinition.equals("SEQUENCE OF")
					|| typeDefinition.equals("SET OF")) {

				// create new size object
				rangeAndSize = new String[2];

				// SIZE (1..MAX) OF
				valueRangeAndSize = strDefinition
						.substring(strDefinition.indexOf("(") + 1,
								strDefinition.indexOf(")"))
						.split("\\.\\.");

			} else if (typeDefinition
					.equals(EClassExtendType.REFERENCE_TYPE.name())) {
				// create new size object
				rangeAndSize = new String[2];

				// (SIZE (42)) , (1..7)
				valueRangeAndSize = strDefinition
						.substring(strDefinition.indexOf("(") + 1,
								strDefinition.indexOf(")"))
						.replaceAll("SIZE.*?\\(", "")
						.split("\\.\\.");

			}

			// check if value range
			if (valueRangeAndSize != null) {

				// A single value sets both bounds: "(SIZE (8))" gives {"8","8"}. Values are not
				// trimmed, so "(1 .. 7)" gives {"1 "," 7"}.
				if (valueRangeAndSize.length == 1) {
					// this is size
					rangeAndSize[0] = valueRangeAndSize[0];
					rangeAndSize[1] = valueRangeAndSize[0];

				} else if (valueRangeAndSize.length >= 2) {
					// assign min to index 0
					rangeAndSize[0] = valueRangeAndSize[0];
					// assign max to index 1
					rangeAndSize[1] = valueRangeAndSize[1];
				}
			}
		}
		return rangeAndSize;
	}
}
