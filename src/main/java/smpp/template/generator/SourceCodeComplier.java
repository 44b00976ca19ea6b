/*
 * Generates Java source files from a dictionary written as XML-like text, reading it with regular
 * expressions rather than an XML parser. execute reads the file and records each operation with
 * its commands and their mandatory and optional parameter names. It then cuts the operations out
 * of the text and reads the top-level mandatory and optional declaration blocks, storing
 * everything in smppDocument. The document returns source text per class, and createJavaFile
 * writes each text under the target directory. execute sets the directory and package fields that
 * createJavaFile reads, so it must run first.
 */
package smpp.template.generator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import smpp.interfaces.IParameters;
import smpp.template.structure.Bitmask;
import smpp.template.structure.Cmd;
import smpp.template.structure.Document;
import smpp.template.structure.Mandatory;
import smpp.template.structure.Operation;
import smpp.template.structure.Optional;
import smpp.template.structure.Parameter;

public class SourceCodeComplier {
	
	private Document smppDocument = new Document();

	private String javaSourceCodeDir = null;
	
	private String initialPackageName = null;
	
	private String templateFile = null;

	public void execute(String _javaSourceCodeDir,String _initialPackageName,String _templateFile) {

		javaSourceCodeDir = _javaSourceCodeDir;
		
		initialPackageName = _initialPackageName;
		
		this.templateFile = _templateFile;

		InputStream in = null;
		BufferedReader reader = null;

		try {
			in = new FileInputStream(new File(this.templateFile));
			reader = new BufferedReader(new InputStreamReader(in));
			String line;
			StringBuilder templateSpecDeclared = new StringBuilder("");

			// Lines are joined with no separator, so the patterns below search one string without
			// line breaks.
			while ((line = reader.readLine()) != null) {
				templateSpecDeclared.append(line);
			}

			// Copy from which each parsed operation is cut, leaving only the declaration blocks.
			String templateMandatoryDeclared = templateSpecDeclared.toString();
			
			// Each match runs from an operation tag with at least one attribute to the nearest
			// closing operation tag.
			Pattern pOperationTag = Pattern.compile("(?is)<operation\\s{1,}.*?>.*?</operation>");
			Matcher mOperationTag = pOperationTag.matcher(templateSpecDeclared);
			
			while(mOperationTag.find()) {
				String operationString = mOperationTag.group();
				String operationName = getAttributeValue(operationString, "operation", "name");
				String operationId = getAttributeValue(operationString, "operation", "id");
				
				//Create Object Operation
				Operation operationObj = new Operation();
				operationObj.setName(operationName);
				operationObj.setId(operationId);
				
				Pattern pCmd = Pattern.compile("(?is)<cmd\\s{1,}.*?>.*?</cmd>");
				Matcher mCmd = pCmd.matcher(operationString);
			
				while(mCmd.find()) {
					
					String cmdString = mCmd.group();
					
					String cmdType = getAttributeValue(cmdString, "cmd", "type");
					
					Cmd cmdObj = new Cmd();
					cmdObj.setType(cmdType);
					
					Pattern pMandatory = Pattern.compile("(?is)<mandatory>.*?</mandatory>");
					Matcher mMandatory = pMandatory.matcher(cmdString);
					// Only the first mandatory and the first optional block of a command are read;
					// a command lacking one leaves that field unset.
					if(mMandatory.find()) {
						String mandatoryString = mMandatory.group();
						
						Mandatory mandatoryObj = new Mandatory();
						
						// Parameter references must be self-closing and start with name=; their
						// declarations are read later from the top-level blocks.
						Pattern pParam = Pattern.compile("(?is)<param\\s{1,}name=\".*?\"\\s{0,}/>");
						Matcher mParam = pParam.matcher(mandatoryString);
						while(mParam.find()) {
							
							String paramString = mParam.group();
							
							String paramName = getAttributeValue(paramString, "param", "name");
							
							mandatoryObj.setParamList(paramName);
						}
						
						cmdObj.setMandatory(mandatoryObj);
					}
					
					Pattern pOptional = Pattern.compile("(?is)<optional>.*?</optional>");
					Matcher mOptional = pOptional.matcher(cmdString);
					if(mOptional.find()) {
						String optionalString = mOptional.group();
						
						Optional optionalObj = new Optional();
						
						Pattern pParam = Pattern.compile("(?is)<param\\s{1,}name=\".*?\"\\s{0,}/>");
						Matcher mParam = pParam.matcher(optionalString);
						while(mParam.find()) {
							String paramString = mParam.group();
							
							String paramName = getAttributeValue(paramString, "param", "name");
							
							optionalObj.setParamList(paramName);
						}
						
						cmdObj.setOptional(optionalObj);
						
					}
					
					operationObj.setCmdList(cmdObj);
				}
				
				smppDocument.setOperationDeclaredList(operationObj);
				
				// Cutting operations out first keeps the mandatory and optional blocks inside
				// commands from being read as declaration blocks below; replace removes every
				// identical copy.
				templateMandatoryDeclared = templateMandatoryDeclared.replace(operationString, "");
			}


			// The mandatory pass returns the text without its block, and the optional pass
			// searches that remainder.
			String templateOptionalDeclared = parseParameterDeclared(templateMandatoryDeclared, IParameters.MANDATORY_DECLARED);
			
			parseParameterDeclared(templateOptionalDeclared, IParameters.OPTIONAL_DECLARED);

			System.out.println(smppDocument.toString());
			
			LinkedHashMap<String, StringBuilder> operationSrcCodeList = smppDocument
					.toOperationDeclaredSourceCode(initialPackageName);
			System.out.println("Generate OperationDeclaredSourceCode :"
					+ operationSrcCodeList.size() + " file.");

			LinkedHashMap<String, StringBuilder> mandatorySrcCodeList = smppDocument
					.toParameterDeclaredSourceCode(initialPackageName,IParameters.MANDATORY_DECLARED);
			System.out.println("Generate MandatoryDeclaredSourceCode :"
					+ mandatorySrcCodeList.size() + " file.");

			LinkedHashMap<String, StringBuilder> optionalSrcCodeList = smppDocument
					.toParameterDeclaredSourceCode(initialPackageName,IParameters.OPTIONAL_DECLARED);
			System.out.println("Generate OptionalDeclaredSourceCode :"
					+ optionalSrcCodeList.size() + " file.");

			// Files are written in this order, and since each file is deleted before writing, a
			// class key present in two maps ends with the later content.
			createJavaFile(operationSrcCodeList);
			createJavaFile(mandatorySrcCodeList);
			createJavaFile(optionalSrcCodeList);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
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
	}

	/**
	 * Reads the first block named declaredType and turns each param in it into a Parameter stored
	 * in smppDocument under its name. Parameters of type Enumerated, Bitmask or Grouped have a
	 * body whose children are read; all other types are plain tags. Returns the input with that
	 * block removed and trimmed, or the input unchanged when the block is missing.
	 */
	private String parseParameterDeclared(String templateDeclared, String declaredType) {

		String templateDeclaredRemain = templateDeclared;

		Pattern pTemplateDeclared = Pattern.compile("(?is)<" + declaredType + ">.*?</" + declaredType + ">");
		Matcher mTemplateDeclared = pTemplateDeclared.matcher(templateDeclared);

		if (mTemplateDeclared.find()) {
			String declaredString = mTemplateDeclared.group();

			// Each pass must remove the text of the param it read. The loop ends when no param
			// remains.
			while (!declaredString.trim().equals("")) {

				// The block's own wrapper tags stay in declaredString, so the loop ends through
				// the break below rather than the empty check. This matches the first param tag up
				// to its first '>', self-closing or not, which is the outermost param still left.
				Pattern pParam = Pattern.compile("(?is)<param\\s{1,}.*?/?>");
				Matcher mParam = pParam.matcher(declaredString);

				if (mParam.find()) {
					String paramString = mParam.group();
					
					String paramName = getAttributeValue(paramString, "param", "name");

					// A param with no type leaves paramType null; the trim below then throws
					// inside the try, and the catch handles it.
					String paramType = getAttributeValue(paramString, "param", "type");

					String paramLength = getAttributeValue(paramString, "param", "length");

					String paramTag = getAttributeValue(paramString, "param", "tag");

					Parameter parameterObj = new Parameter();

					parameterObj.setName(paramName);
					parameterObj.setType(paramType);
					

					if (paramLength != null) {
						parameterObj.setLength(paramLength);
					}

					if (paramTag != null) {
						parameterObj.setTag(paramTag);
					}
		
					
					// Kept to tell below whether the branch removed any text.
					String declaredBefore = declaredString;
					try {
						if (paramType.trim().equals("Enumerated")) {
							
							// Finds this parameter's whole element: name may follow other
							// attributes in the same tag, must be preceded by whitespace, and is
							// quoted so its characters match literally; the match ends at the
							// first closing param tag. Example: <param type="Enumerated"
							// name="x"><enum name="A" value="0"/></param> gives one entry A with
							// value 0.
							Pattern pParamEnum = Pattern.compile("(?is)<param\\s{1,}(?:[^>]*?\\s)?name\\s{0,}=\\s{0,}\"" + Pattern.quote(paramName) +"\".*?>.*?</param>");
							Matcher mParamEnum = pParamEnum.matcher(declaredString);
							
							if (mParamEnum.find()) {
								
								String paramEnumString = mParamEnum.group();
								
								Pattern pEnum = Pattern.compile("(?is)<enum\\s{1,}.*?/>");
								Matcher mEnum = pEnum.matcher(paramEnumString);

								while (mEnum.find()) {
									
									String enumString = mEnum.group();
									
									String enumName = getAttributeValue(enumString, "enum", "name");
									
									String enumValue = getAttributeValue(enumString, "enum", "value");
					
									parameterObj.setEnumeratedList(enumName, enumValue);

								}
								
								// The whole element goes, body and closing tag included, so the
								// next pass starts at the following param.
								declaredString = declaredString.replace(paramEnumString, "");
							}

						} else if (paramType.trim().equals("Bitmask")) {
							
							Pattern pParamBitmask = Pattern.compile("(?is)<param\\s{1,}(?:[^>]*?\\s)?name\\s{0,}=\\s{0,}\"" + Pattern.quote(paramName) +"\".*?>.*?</param>");
							Matcher mParamBitmask = pParamBitmask.matcher(declaredString);
							
							if (mParamBitmask.find()) {
								
								String paramBitmaskString = mParamBitmask.group();
								
								// Each bit needs a body; its self-closing val children become
								// name-value pairs of the Bitmask, which is stored under the bit
								// name.
								Pattern pBitmask = Pattern.compile("(?is)<bit\\s{1,}.*?>.*?</bit>");
								Matcher mBitmask = pBitmask.matcher(paramBitmaskString);

								while (mBitmask.find()) {
									String bitmaskString = mBitmask.group();
									
									String bitName = getAttributeValue(bitmaskString, "bit", "name");
									
									String bitOffset = getAttributeValue(bitmaskString, "bit", "offset");
									
									String bitLength = getAttributeValue(bitmaskString, "bit", "length");
									
									Bitmask bitmaskObj = new Bitmask();
									
									bitmaskObj.setName(bitName);
									bitmaskObj.setOffset(bitOffset);
									bitmaskObj.setLength(bitLength);
									
									Pattern pParamBitmaskVal = Pattern.compile("(?is)<val\\s{1,}.*?/>");
									Matcher mParamBitmaskVal = pParamBitmaskVal.matcher(bitmaskString);
									while(mParamBitmaskVal.find()) {
										String bitmaskValString = mParamBitmaskVal.group();
										
										String valName = getAttributeValue(bitmaskValString, "val", "name");
										
										String valValue = getAttributeValue(bitmaskValString, "val", "value");
										
										bitmaskObj.setValList(valName, valValue);
									}
									
									parameterObj.setBitmaskList(bitName, bitmaskObj);
								}
								
								declaredString = declaredString.replace(paramBitmaskString, "");
							}

						}else if (paramType.trim().equals("Grouped")) {

							// A Grouped element may be a param or an alternative, and the match
							// ends at the first closing param or alternative tag.
							Pattern pParamGrouped = Pattern.compile("(?is)<(param|alternative)\\s{1,}(?:[^>]*?\\s)?name\\s{0,}=\\s{0,}\"" + Pattern.quote(paramName) +"\".*?>.*?</(param|alternative)>");
							Matcher mParamGrouped = pParamGrouped.matcher(declaredString);
							
							if (mParamGrouped.find()) {
								
								String groupedString = mParamGrouped.group();
								
								// Strips the outer opening tag and every closing tag, leaving only
								// the self-closing children.
								String paramOfGroupedString = groupedString.replaceAll("(?is)<(param|alternative)\\s{1,}(?:[^>]*?\\s)?name\\s{0,}=\\s{0,}\"" + Pattern.quote(paramName) + "\".*?>|</(param|alternative)>", "");
								
								Pattern pElementOfGroup = Pattern.compile("(?is)<(param|alternative)\\s{1,}.*?/>");
								Matcher mElementOfGroup = pElementOfGroup.matcher(paramOfGroupedString);

								while (mElementOfGroup.find()) {
									
									String elementOfGroupString = mElementOfGroup.group();
									
									// For an alternative child the param lookup finds no match and
									// returns null, so the name is read as an alternative
									// attribute instead.
									String elementName = getAttributeValue(elementOfGroupString, "param", "name");
									if(elementName==null || elementName.equals("")) {
										elementName = getAttributeValue(elementOfGroupString, "alternative", "name");
									}
									
									// Only child names are kept, used as both key and value.
									parameterObj.setGroupedList(elementName, elementName);

								}
								declaredString = declaredString.replace(groupedString, "");

							}
						}else {

							// Plain types have no body, so only the tag itself is removed.
							declaredString = declaredString.replace(paramString, "");

						}

					} catch (Exception ex) {
						// On failure the parameter is still stored below, with whatever fields
						// were set before the error, and its tag is removed below.
						ex.printStackTrace();
					}

					// A body that was not found, as for a self-closing Enumerated or after an
					// error, is removed by its tag alone, so each pass removes text.
					if (declaredString.equals(declaredBefore)) {
						declaredString = declaredString.replace(paramString, "");
					}

					if (declaredType.equals(IParameters.MANDATORY_DECLARED)) {
						smppDocument.setMandatoryDeclaredList(paramName,
								parameterObj);
					} else if (declaredType
							.equals(IParameters.OPTIONAL_DECLARED)) {
						smppDocument.setOptionalDeclaredList(paramName,
								parameterObj);
					}

				} else {
					// No param is left, so any other text in the block is not read.
					break;
				}
			}

			// group() still gives the block found before the loop, because the matcher ran on the
			// unchanged input; replace cuts every identical copy.
			templateDeclaredRemain = templateDeclaredRemain.replace(mTemplateDeclared.group(),"").trim();
		}
		
		return templateDeclaredRemain;
	}
	
	/**
	 * Returns the value of attributeName on the first elementName tag that has it, or null,
	 * ignoring case. The lazy match before the attribute can pass over other attributes, and the
	 * removal pattern strips that prefix and every double quote. Example: '<param name="x"
	 * type="String"/>' with type matches '<param name="x" type="String"', which strips to String.
	 */
	private String getAttributeValue(String xmlString, String elementName, String attributeName) {
		
		String attributeValue = null;
		
		String attrPattern = "(?is)<"+elementName+"\\s{1,}.*?" + attributeName + "\\s{0,}=\\s{0,}\".*?\"";
		Pattern pAttribute = Pattern.compile(attrPattern);
		Matcher mAttribute = pAttribute.matcher(xmlString);
		
		if(mAttribute.find()) {
			attributeValue = mAttribute.group().replaceAll("(?is)<"+elementName+"\\s{1,}.*?" + attributeName + "\\s{0,}=\\s{0,}\"|\"", "");
		}
		
		return attributeValue;
	}

	private void createJavaFile(
			LinkedHashMap<String, StringBuilder> sourceCodeList) {

		String fqcn = "";
		String packageName = "";
		String className = "";
		String sourceCode = "";
		String packageDir = "";

		try {
			System.out.println("create java class = " + sourceCodeList.size() + " file...");
			
			Iterator<Map.Entry<String, StringBuilder>> i  = sourceCodeList.entrySet().iterator();
			
			while(i.hasNext()) {
				Map.Entry<String, StringBuilder> entry = i.next();
				
				fqcn = entry.getKey();

				// Splits the key at its last dot: with prefix p and key a.b.C, the package is
				// p.a.b and the class C, written to target/p/a/b/C.java. A key with no dot makes
				// substring throw, and the outer catch then skips the rest of this map.
				packageName = initialPackageName	+ "."	+ fqcn.substring(0, fqcn.lastIndexOf("."));

				className = fqcn.substring(fqcn.lastIndexOf(".") + 1);

				sourceCode = entry.getValue().toString();

				packageDir = javaSourceCodeDir
						+ File.separator
						+ packageName.replace(".",File.separator);

				System.out.println("#### Generate Java source code packageName : {" + packageName + "},className : [" +className+ "] java source code is : ");
				System.out.println(sourceCode);

				BufferedWriter out = null;

				File dir = new File(packageDir);
				File file = new File(packageDir + File.separator + className	+ ".java");

				if (!dir.exists()) {
					dir.mkdirs();
				}

				// Deleting and recreating the file lets the append-mode writer below start empty,
				// so the file holds only the new source.
				if (file.exists()) {
					file.delete();
				}

				file.createNewFile();

				out = new BufferedWriter(new FileWriter(packageDir + File.separator + className	+ ".java", true));

				try {
					out.write(sourceCode);
					System.out.println("#### Generate Java source code packageName : "+ packageName+ ",className : "	+ className	+ " Complete...");
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					// Closing in finally flushes the buffered text even when write throws;
					// FileWriter uses the platform default encoding.
					out.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
