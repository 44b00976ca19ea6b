/*
 * Reads an XML template, serializes it back to a string without its Private-Message wrapper tags,
 * and scans that string with index arithmetic to emit the Java source of a message class. execute
 * parses and flattens the template, then toElements walks the top-level tags: each self-closing
 * tag becomes a set method, and each opening tag becomes an addElement method whose parameters
 * setElements collects from the group's children into two shared list fields. The StringBuilder
 * fields gather code fragments, which toElements joins and createJavaFile writes under the package
 * directory. None of this state is ever reset, so each instance should run execute only once.
 */
package diameter.template.generator;

import diameter.dictionary.abstracts.Elements;
import diameter.dictionary.abstracts.GroupAVP;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class CustomMessage {
	/**
	 * Flattened template text set by execute and scanned by toElements.
	 */
	private String xmlMessage = null;
	/**
	 * Prefix joined to a derived tag name so Class.forName can load the matching group AVP class.
	 */
	private final String gavpPackage = "diameter.dictionary.gavp.";
	private String templatePath = null;
	private String javaSourceCodePath = null;
	private final String packageName = "diameter.custom.message";
	/**
	 * Name of the generated class and of its .java file; toElements and setElements shadow it with
	 * a local holding the current tag's name.
	 */
	private String className = "";

	/**
	 * Only stores the paths and the name; nothing is read or written until execute.
	 */
	public CustomMessage(String templatePath, String javaSourceCodePath, String className) {
		this.templatePath = templatePath;
		this.javaSourceCodePath = javaSourceCodePath;
		this.className = className;
	}

	public void execute() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Without this, comment nodes would be serialized as "<!--...-->" and the scanner
			// would take them for tags.
			factory.setIgnoringComments(true);
			// do not resolve external entities from the template
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(this.templatePath);
			document.getDocumentElement().normalize();
			if (document != null) {
				try {
					TransformerFactory transfac = TransformerFactory.newInstance();
					Transformer trans = transfac.newTransformer();
					trans.setOutputProperty(OutputKeys.INDENT, "yes");
					// The "<?xml ...?>" declaration would otherwise be the first tag toElements
					// reads.
					trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

					StringWriter sw = new StringWriter();
					StreamResult result = new StreamResult(sw);
					DOMSource source = new DOMSource(document);
					trans.transform(source, result);
					// Dropping both the opening and closing root tags makes the template's
					// top-level children the first level of tags the scanner sees.
					xmlMessage = sw.toString().replaceAll("</?Private-Message>", "").trim();
					toElements();

				} catch (TransformerConfigurationException e) {
					e.printStackTrace();
				} catch (TransformerException e) {
					e.printStackTrace();
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the start of the closing tag that matches the current opening tag. It walks the
	 * closings of that name after startTag and picks the first one that closes as many tags as
	 * were opened since startTag, which handles same-named nesting. Example: in
	 * "<A><A></A><A></A></A>" the third "</A>" is returned, and -1 when none matches. The element
	 * text is compiled as a regular expression.
	 */
	public static int findEndIndex(String _xmlString, String element, int startTag) {

		ArrayList<Integer> startIndexList = new ArrayList<Integer>();
		ArrayList<Integer> endIndexList = new ArrayList<Integer>();

		int endIndex = -1;
		try {

			Pattern pOpeningTag = Pattern.compile(element);
			Matcher mOpeningTag = pOpeningTag.matcher(_xmlString);

			while (mOpeningTag.find()) {
				startIndexList.add(mOpeningTag.start());
			}

			// Inserts "/" after "<", so "<A>" becomes the closing pattern "</A>".
			Pattern pClosingTag = Pattern.compile(element.replace("<", "</"));
			Matcher mClosingTag = pClosingTag.matcher(_xmlString);
			while (mClosingTag.find()) {
				endIndexList.add(mClosingTag.start());
			}
			// Closings before startTag belong to earlier siblings of the same name.
			int closed = 0;
			for (int closing : endIndexList) {
				if (closing < startTag) {
					continue;
				}
				int opened = 0;
				for (int opening : startIndexList) {
					if (opening >= startTag && opening < closing) {
						opened++;
					}
				}
				// closed counts the closings met at or after startTag. For "<A><A></A></A>" with
				// startTag 0, the closing at 6 sees opened 2 against closed 1, and the one at 10
				// sees 2 against 2, so 10 is returned.
				if (opened == ++closed) {
					endIndex = closing;
					break;
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return endIndex;
	}

	/**
	 * Keys are the names already given a method, so a repeated top-level tag emits only one
	 * method. The value records whether it was a plain or a group AVP.
	 */
	private LinkedHashMap<String, String> classFilterList = new LinkedHashMap<String, String>();
	/**
	 * javaCode is assembled after the scan from the builders below, in this order: package,
	 * imports, class header, field, constructor, getRawDataMessage, set methods, addElement
	 * methods.
	 */
	private StringBuilder javaCode = new StringBuilder("");
	private StringBuilder packageCode = new StringBuilder("");
	private StringBuilder importCode = new StringBuilder("");
	private StringBuilder instanceVariableCode = new StringBuilder("");
	private StringBuilder constructorCode = new StringBuilder("");
	private StringBuilder getRawDataMessageCode = new StringBuilder("");
	private StringBuilder methodsSetCode = new StringBuilder("");
	private StringBuilder methodsAddElementCode = new StringBuilder("");

	/**
	 * Scans xmlMessage tag by tag from offset, emits one method per distinct top-level name,
	 * writes the file, and always returns null. Nested tags are consumed by jumping offset past
	 * the matching closing tag.
	 */
	@SuppressWarnings( { "unused", "null" })
	private LinkedList<Elements> toElements() {
		boolean hasElement = true;
		String element = "";
		int offset = 0;
		String className = "";
		int indexOfRootX = 0;

		packageCode.append("package ").append(packageName).append(";");
		importCode.append("\nimport diameter.dictionary.avp.*;").append("\nimport diameter.dictionary.gavp.*;").append("\nimport diameter.message.DiameterBuilder;");
		instanceVariableCode.append("\n\tprivate DiameterBuilder rawData= diameter.message.DiameterMessageFactory.createDiameterBuilder();");
		constructorCode.append("\n\tpublic ").append(this.className).append("() {").append("\n\t}//end constructor");
		// The method is opened here and closed after the loop.
		getRawDataMessageCode.append("\n\tpublic String getRawDataMessage() {");

		while (hasElement) {
			int startTag = xmlMessage.indexOf("<", offset);
			// Only whitespace separates tags, so this finds the ">" of the tag that starts at
			// startTag. The loop stops once either bracket is missing.
			int endTag = xmlMessage.indexOf(">", offset);

			if (startTag >= 0 && endTag >= 0) {
				element = xmlMessage.substring(startTag, endTag + 1);

				indexOfRootX++;

				if (element.contains("/>")) {
					className = element.replaceAll("<|/>", "").replaceAll("\\-", "_").trim();
					className = DiameterDictionary.getNumberWording(className);
					try {
						if (classFilterList != null && !classFilterList.containsKey(className)) {
							// For "<Session-Id/>" this emits setSession_Id(String
							// valueOfSession_Id), which builds new Session_Id(valueOfSession_Id)
							// and adds it to rawData.
							methodsSetCode.append("\n\t").append("public void set").append(className).append("(String valueOf").append(className).append("){").append("\n\t\t")
									.append(className).append(" avp").append(className).append("= new ").append(className).append("(valueOf").append(className).append(");").append("\n\t\t")
									.append("this.rawData.addElement(avp").append(className).append(");").append("\n\t}//end method set...");
							classFilterList.put(className, "AVP");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					offset = endTag + 1;
				} else if (element.contains(">")) {

					startTag = xmlMessage.indexOf(element, offset);
					endTag = CustomMessage.findEndIndex(xmlMessage, element, startTag);
					className = element.replaceAll("<|>", "").replaceAll("\\-", "_").trim();
					className = DiameterDictionary.getNumberWording(className);
					// The closing tag is one character longer than the opening tag because of "/".
					// With "<G>" (length 3), "</G>" starts at endTag, so endTag + 3 + 1 lands just
					// past it.
					offset = endTag + element.length() + 1;
					// Inner text between the opening and closing tags, handed to setElements.
					element = xmlMessage.substring(startTag + element.length(), endTag);
					GroupAVP gavpClass;
					try {
						if (classFilterList != null && !classFilterList.containsKey(className)) {

							// Needs a class of exactly this name with a no-argument constructor in
							// the gavp package. Otherwise the exception below is printed and no
							// method is emitted for this group.
							gavpClass = (GroupAVP) Class.forName(gavpPackage + className).newInstance();

							methodsAddElementCode.append("\n\t").append("public void addElement").append(className);
							// Must run before the parameter list is written, because it fills
							// argsOfMethodCodeList and methodSetCodeList.
							setElements(indexOfRootX, String.valueOf(indexOfRootX), gavpClass, element);
							methodsAddElementCode.append("(");
							for (int argIndex = 0; argIndex < argsOfMethodCodeList.size(); argIndex++) {
								if (argIndex > 0)
									methodsAddElementCode.append("\n\t\t\t,");
								methodsAddElementCode.append(argsOfMethodCodeList.get(argIndex));
							}
							methodsAddElementCode.append("){");

							methodsAddElementCode.append("\n\t\t").append(className).append(" gAVP").append(className).append("=").append("new ").append(className)
									.append("();");

							for (int argIndex = 0; argIndex < methodSetCodeList.size(); argIndex++) {
								methodsAddElementCode.append("\n\t\t").append(methodSetCodeList.get(argIndex));
							}
							methodsAddElementCode.append("\n\t\t").append("this.rawData.addElement(gAVP").append(className).append(");").append("\n\t}//end method addElement...");

							// clear memory...
							argsOfMethodCodeList = new ArrayList<String>();
							methodSetCodeList = new ArrayList<String>();
							classFilterList.put(className, "GroupAVP");
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			} else {
				hasElement = false;
			}
		}
		getRawDataMessageCode.append("\n\t\t").append("return rawData.buildMessage();").append("\n\t").append("}//end method getRawDataMessageCode...");

		// The builders are joined in a fixed order, so set methods always precede addElement
		// methods regardless of template order.
		javaCode.append(packageCode).append(importCode).append("\npublic class ").append(this.className).append(" {").append(instanceVariableCode).append(constructorCode)
				.append(getRawDataMessageCode).append(methodsSetCode).append(methodsAddElementCode).append("\n}//end class");

		createJavaFile();

		System.out.println("create PrivateMessage class finish...");
		return null;
	}

	/**
	 * Parameter declarations and body statements for the addElement method being built;
	 * setElements fills them and toElements consumes and resets them.
	 */
	private ArrayList<String> argsOfMethodCodeList = new ArrayList<String>();
	private ArrayList<String> methodSetCodeList = new ArrayList<String>();

	/**
	 * Looks only at the group's direct children. Each leaf child adds a String parameter and a set
	 * call on gAVP<group>. Each nested group adds a LinkedList parameter and a loop calling
	 * addElement, and its own children are skipped.
	 */
	@SuppressWarnings( { "unused" })
	private void setElements(int indexOfRootX, String tagNumber, GroupAVP gavpClass, String _xmlString) {

		boolean hasElement = true;
		String element = "";
		int offset = 0;
		// Uses the loaded group's element name, transformed as tag names are, so the emitted
		// statements match the gAVP variable declared in toElements when that name equals the tag.
		String gavpClassName = gavpClass.getElementName().replaceAll("\\-", "_").trim();
		gavpClassName = DiameterDictionary.getNumberWording(gavpClassName);
		String className = "";
		int indexOfRootY = 0;
		while (hasElement) {
			int startTag = _xmlString.indexOf("<", offset);
			int endTag = _xmlString.indexOf(">", offset);

			if (startTag >= 0 && endTag >= 0) {
				element = _xmlString.substring(startTag, endTag + 1);
				indexOfRootY++;
				tagNumber += "." + indexOfRootY;

				if (element.contains("/>")) {
					className = element.replaceAll("<|/>", "").replaceAll("\\-", "_").trim();
					className = DiameterDictionary.getNumberWording(className);
					try {
						// A repeated child shares the parameter of its first occurrence.
						if (!argsOfMethodCodeList.contains("String valueOf" + className)) {
							argsOfMethodCodeList.add("String valueOf" + className);
							methodSetCodeList.add("gAVP" + gavpClassName + ".set" + className + "(valueOf" + className + ");");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					offset = endTag + 1;
				}

				else if (element.contains(">")) {

					startTag = _xmlString.indexOf(element, offset);
					endTag = CustomMessage.findEndIndex(_xmlString, element, startTag);
					className = element.replaceAll("<|>", "").replaceAll("\\-", "_").trim();
					className = DiameterDictionary.getNumberWording(className);
					// Jumping past the nested group's closing tag keeps its children out of this
					// method's parameters.
					offset = endTag + element.length() + 1;
					element = _xmlString.substring(startTag + element.length(), endTag);

					try {

						tagNumber = tagNumber.substring(0, tagNumber.lastIndexOf("."));

						// A repeated nested group shares one list parameter and one loop.
						if (!argsOfMethodCodeList.contains("java.util.LinkedList<" + className + "> listOf" + className)) {
							argsOfMethodCodeList.add("java.util.LinkedList<" + className + "> listOf" + className);
							methodSetCodeList.add("for(" + className + " element" + className + " : listOf" + className + "){");
							methodSetCodeList.add("\t" + "gAVP" + gavpClassName + ".addElement(element" + className + ");");
							methodSetCodeList.add("}");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			} else {
				hasElement = false;
			}
		}

	}

	/**
	 * Writes javaCode to <javaSourceCodePath>/diameter/custom/message/<className>.java, creating
	 * missing directories.
	 */
	public void createJavaFile() {
		String packageDir = javaSourceCodePath + File.separator + packageName.replace(".", File.separator) + File.separator;
		try {
			File dir = new File(packageDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			BufferedWriter out = null;

			File file = new File(packageDir + className + ".java");

			if (!file.exists()) {

				file.createNewFile();
			} else {
				// The writer below opens in append mode, so an existing file is deleted first;
				// otherwise the new source would be added after the old.
				file.delete();
				file.createNewFile();
			}
			out = new BufferedWriter(new FileWriter(packageDir + className + ".java", true));
			try {
				// Write the generated class source
				out.write(javaCode.toString());

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Closing flushes the buffered source to disk.
				out.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
