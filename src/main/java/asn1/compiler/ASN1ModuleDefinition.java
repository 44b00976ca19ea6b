/*
 * Generates Java source text from a parsed ASN.1 module: each node definition in the list becomes
 * one Java class, and the classes are returned in a map keyed by the node's variable name.
 * toJavaSourceCode fills a set of static StringBuilder buffers for one node at a time, covering
 * fields, nested classes, constructors and element set-up. buildJavaCode then joins those buffers
 * in a fixed order behind a package and import block shared by every class of the call. The
 * buffers are static, so all instances write to the same ones, and each node's pass overwrites the
 * previous node's. toString gives a plain-text listing of the module instead.
 */
package asn1.compiler;

import asn1.abstracts.enums.EClassType;
import asn1.abstracts.enums.ETagMethod;
import asn1.compiler.enums.ENotationDefinition;
import asn1.compiler.interfaces.IASN1Compiler;

import java.util.ArrayList;
import java.util.HashMap;

public class ASN1ModuleDefinition {

	/**
	 * Line separator used both in the text listing and in the generated source; it is a bare line
	 * feed whatever the platform.
	 */
	public static final String NEW_LINE = "\n";

	/**
	 * Indent strings that toString sets to one and two tabs before each node is printed; being
	 * public and static, their last values stay visible after the call.
	 */
	public static String nodeTab = null;

	/**
	 * Two-tab counterpart of nodeTab, reset alongside it for every node in toString.
	 */
	public static String compTab = null;

	/**
	 * Extra indent prefix placed before enumerated mapping lines and tag setter lines;
	 * toJavaSourceCode resets it to empty for every top-level node, so those lines start with only
	 * their fixed tabs.
	 */
	public static String innerClassTab = null;

	/**
	 * Holds the package line; built once per toJavaSourceCode call and shared unchanged by every
	 * class that call produces.
	 */
	public static StringBuilder packageCode = null;

	/**
	 * Holds the fixed import block, begun with a line break so it sits below the package line;
	 * also built once per call.
	 */
	public static StringBuilder importCode = null;

	/**
	 * Class header text of the form public class X extends Y{, rebuilt for each node; the matching
	 * closing brace comes from END_BRACE_OF_PUBLIC_CLASS in buildJavaCode.
	 */
	public static StringBuilder publicClassCode = null;

	/**
	 * Field declarations of the generated class, each on its own line with a leading tab; it
	 * starts with a line break so the first field does not sit on the header line.
	 */
	public static StringBuilder variableOfPublicClassCode = null;

	/**
	 * Source of nested classes, taken from toJavaCode of each non-enumerated nested node
	 * definition and placed after the fields.
	 */
	public static StringBuilder innerClassCode = null;

	/**
	 * Constructors, plus the wrapped-node field, its accessors and encode/decode for the
	 * constructor type, chosen by the node's class extend type.
	 */
	public static StringBuilder constructorOfPublicClassCode = null;

	/**
	 * The finished setUpElements method wrapping addElementMethodOfPublicClassCode; stays empty
	 * when that buffer has nothing.
	 */
	public static StringBuilder setUpElementMethodOfPublicClassCode = null;

	/**
	 * Body statements of setUpElements: mappings, tag settings, optional flags and
	 * super.addElement calls. Whether it is empty also decides whether a setUpElements call and
	 * method are generated at all.
	 */
	public static StringBuilder addElementMethodOfPublicClassCode = null;

	/**
	 * One setUpNode method for each component whose parameterized notation is not blank, placed
	 * after setUpElements.
	 */
	public static StringBuilder setUpNodeMethodOfPublicClassCode = null;

	/**
	 * Closes the generated class; buildJavaCode appends it last.
	 */
	public static final String END_BRACE_OF_PUBLIC_CLASS = "\n\n}//end public class";

	/**
	 * Module name; it appears in toString output but is not written into the generated source.
	 */
	private String moduleIdentifierName = "";

	/**
	 * Filled only through setNodeDefinitionList; a module with no nodes keeps it empty.
	 */
	private ArrayList<ASN1NodeDefinition> nodeDefinitionList = new ArrayList<ASN1NodeDefinition>();

	public ASN1ModuleDefinition() {

	}

	public String getModuleIdentifierName() {
		return moduleIdentifierName;
	}

	public void setModuleIdentifierName(String moduleIdentifierName) {
		this.moduleIdentifierName = moduleIdentifierName;
	}

	/**
	 * Appends one node per call despite the name. The list keeps duplicates.
	 */
	public void setNodeDefinitionList(ASN1NodeDefinition nodeDefinition) {
		this.nodeDefinitionList.add(nodeDefinition);
	}

	/**
	 * Lists the module name, then each node's own toString text in list order; nodeTab and compTab
	 * are reset before every node so each node's listing starts from the same indent values.
	 */
	@Override
	public String toString() {
		StringBuilder moduleHierarchy = new StringBuilder("");
		moduleHierarchy.append("ModuleIdentifierName : ").append(this.moduleIdentifierName).append(
				ASN1ModuleDefinition.NEW_LINE);
		// Print all the component with tab
		for (ASN1NodeDefinition node : this.nodeDefinitionList) {
			nodeTab = "\t";
			compTab = "\t\t";
			moduleHierarchy.append(node.toString());
		}
		return moduleHierarchy.toString();
	}

	/**
	 * Returns one source string per node, keyed by getNodeIdentifierVarName; nodes that share a
	 * variable name overwrite each other in the map, so the last one wins. An empty node list
	 * gives an empty map, although the package and import buffers are still rebuilt.
	 * javaPackageName is written as is into package X;, so null yields package null;.
	 */
	public HashMap<String, String> toJavaSourceCode(String javaPackageName) {
		HashMap<String, String> javaClassList = new HashMap<String, String>();
		ASN1ModuleDefinition.packageCode = new StringBuilder("package ");
		ASN1ModuleDefinition.packageCode.append(javaPackageName).append(";").append(
				ASN1ModuleDefinition.NEW_LINE);

		// Build up the import code block
		ASN1ModuleDefinition.importCode = new StringBuilder(ASN1ModuleDefinition.NEW_LINE);
		// The import list is fixed and covers the runtime types the generated code names, such as
		// HashMap for enumerated mappings and the BER streams for encode and decode; it is the
		// same whatever the module holds.
		ASN1ModuleDefinition.importCode.append("import ").append("asn1.abstracts.ASN1Node;").append(
				ASN1ModuleDefinition.NEW_LINE).append("import ").append("asn1.abstracts.enums.EClassType;")
				.append(ASN1ModuleDefinition.NEW_LINE).append("import ")
				.append("asn1.abstracts.enums.ETagMethod;").append(ASN1ModuleDefinition.NEW_LINE).append("import ")
				.append("asn1.codec.BERInputStream;").append(ASN1ModuleDefinition.NEW_LINE).append("import ")
				.append("asn1.codec.BEROutputStream;").append(ASN1ModuleDefinition.NEW_LINE).append("import ")
				.append("asn1.codec.Tag;").append(ASN1ModuleDefinition.NEW_LINE).append("import ")
				.append("asn1.type.simple.*;").append(ASN1ModuleDefinition.NEW_LINE).append("import ")
				.append("asn1.type.simple.octetstring.*;").append(ASN1ModuleDefinition.NEW_LINE).append("import ")
				.append("asn1.type.simple.characterstring.*;").append(ASN1ModuleDefinition.NEW_LINE)
				.append("import ").append("asn1.type.structured.*;").append(ASN1ModuleDefinition.NEW_LINE).append(
						"import ").append("asn1.type.useful.*;").append(ASN1ModuleDefinition.NEW_LINE).append(
						"import ").append("asn1.type.useless.*;").append(ASN1ModuleDefinition.NEW_LINE).append(
						"import ").append("java.util.HashMap;").append(ASN1ModuleDefinition.NEW_LINE);

		// Each pass builds a whole class out of the static buffers, so every buffer except the
		// package and imports must be reset first; a buffer left over would carry the previous
		// node's members into this class.
		for (ASN1NodeDefinition node : this.nodeDefinitionList) {
			// Reset the code buffers for each node
			ASN1ModuleDefinition.innerClassTab = "";

			ASN1ModuleDefinition.publicClassCode = new StringBuilder("");

			ASN1ModuleDefinition.variableOfPublicClassCode = new StringBuilder(ASN1ModuleDefinition.NEW_LINE);

			ASN1ModuleDefinition.constructorOfPublicClassCode = new StringBuilder("");

			ASN1ModuleDefinition.setUpElementMethodOfPublicClassCode = new StringBuilder("");

			ASN1ModuleDefinition.addElementMethodOfPublicClassCode = new StringBuilder("");

			ASN1ModuleDefinition.setUpNodeMethodOfPublicClassCode = new StringBuilder("");

			ASN1ModuleDefinition.innerClassCode = new StringBuilder("");

			// Build up the header of Java class
			ASN1ModuleDefinition.publicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append("public class ")
					.append(node.getNodeIdentifierVarName()).append(" extends ").append(
							node.getClassNotation()).append("{");

			// If it is an enumerated class, replace the component list with the code
			if (node.getClassNotation().equals("ASN1Enumerated")) {
				// The mapping of identifier and number
				ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
						"\t\t").append(ASN1ModuleDefinition.innerClassTab).append(
						"HashMap<String,Long> ").append(node.getNodeIdentifierVarName()).append("Mapping").append(
						" = new HashMap<String,Long>();");
				// Each enumerated component is cast to ASN1Component, so a component of any other
				// type makes the cast fail. For a node Color with red numbered 0 and green
				// numbered 1 this emits ColorMapping.put("red",0L); and
				// ColorMapping.put("green",1L);, the L suffix making each number a long literal
				// for the Long values.
				for (IASN1Compiler comp : node.getComponentList()) {
					// Put the mapping in addElement method
					ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
							.append("\t\t").append(ASN1ModuleDefinition.innerClassTab).append(
									node.getNodeIdentifierVarName()).append("Mapping").append(".put(\"").append(
									((ASN1Component) comp).getIdentifierVarName()).append("\",").append(
									((ASN1Component) comp).getIdentifierMappingNumber()).append("L);");
				}
				// The mapping is passed to the class itself through setIdentifierList only after
				// all puts, so the list is complete when it is set.
				ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
						"\t\t").append(ASN1ModuleDefinition.innerClassTab).append("setIdentifierList(")
						.append(node.getNodeIdentifierVarName()).append("Mapping").append(");");
			} else {
				// A null or empty component list leaves the field and setUpElements buffers
				// untouched, so the class gets no setUpElements method.
				if (node.getComponentList() != null && node.getComponentList().size() > 0) {
					for (IASN1Compiler asn1Object : node.getComponentList()) {
						// Nested node definitions become fields of the outer class, and plain
						// components go to the ASN1Component branch; a component of any other
						// IASN1Compiler type is passed over.
						if (asn1Object instanceof ASN1NodeDefinition) {
							// Build up the variable of public class code
							String varName = node.getNodeIdentifierVarName() + "_"
									+ ((ASN1NodeDefinition) asn1Object).getNodeIdentifierVarName();
							// The node is an enumerated type
							if (((ASN1NodeDefinition) asn1Object).getClassNotation().equals("ASN1Enumerated")) {
								// An enumerated nested node keeps its own name as the field name
								// and is typed as ASN1Enumerated itself rather than as an inner
								// class, so no inner class code is generated for it.
								varName = ((ASN1NodeDefinition) asn1Object).getNodeIdentifierVarName();
								// For a nested enumeration named status this emits public
								// ASN1Enumerated status = new ASN1Enumerated ("status");.
								ASN1ModuleDefinition.variableOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
										.append("\t").append("public ").append(
												((ASN1NodeDefinition) asn1Object).getClassNotation()).append(
												" ").append(varName).append(" = new ").append(
												((ASN1NodeDefinition) asn1Object).getClassNotation()).append(" (\"")
										.append(varName).append("\");");
								// Mapping declaration for the nested enumeration; its puts follow,
								// and setIdentifierList is then called on the field rather than on
								// the outer class.
								ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
										.append("\t\t").append("HashMap<String,Long> ")
										.append(varName).append("Mapping")
										.append(" = new HashMap<String,Long>();");
								// Nested enumeration components are cast to ASN1Component just
								// like those of a top-level enumeration.
								for (IASN1Compiler comp : ((ASN1NodeDefinition) asn1Object).getComponentList()) {
									// Put the mapping in addElement method
									ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
											ASN1ModuleDefinition.NEW_LINE).append("\t\t")
											.append(ASN1ModuleDefinition.innerClassTab).append(varName).append(
													"Mapping").append(".put(\"").append(
													((ASN1Component) comp).getIdentifierVarName()).append("\",")
											.append(((ASN1Component) comp).getIdentifierMappingNumber()).append(
													"L);");
								}

								// Set the identifier list
								ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
										ASN1ModuleDefinition.NEW_LINE).append("\t\t").append(
										((ASN1NodeDefinition) asn1Object).getNodeIdentifierVarName()).append(
										".setIdentifierList(").append(varName).append("Mapping").append(");");
							} else { // Other structured types
								// The field is typed by the inner class Outer.Inner and named
								// Outer_Inner, while its constructor argument joins the ASN.1
								// identifier names with a hyphen. For outer Msg and inner hdr this
								// gives public Msg.hdr Msg_hdr = new Msg.hdr("Msg-hdr");.
								ASN1ModuleDefinition.variableOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
										.append("\t").append("public ").append(
												node.getNodeIdentifierVarName()).append(".").append(
												((ASN1NodeDefinition) asn1Object).getNodeIdentifierVarName()).append(
												" ").append(varName).append(" = new ").append(
												node.getNodeIdentifierVarName()).append(".").append(
												((ASN1NodeDefinition) asn1Object).getNodeIdentifierVarName()).append(
												"(\"").append(node.getNodeIdentifierName()).append("-")
										.append(((ASN1NodeDefinition) asn1Object).getNodeIdentifierName()).append(
												"\");");

								// The inner class text comes from the nested node itself and lands
								// after the fields, ahead of the outer class's constructors.
								ASN1ModuleDefinition.innerClassCode.append(((ASN1NodeDefinition) asn1Object)
										.toJavaCode());
							}
							// Append the tag settings of the node
							EClassType eClassType = ((ASN1NodeDefinition) asn1Object).getNodeClassType();
							String tagNumber = ((ASN1NodeDefinition) asn1Object).getNodeTagNumber();
							ETagMethod eTagMethod = ((ASN1NodeDefinition) asn1Object).getNodeTagMethod();
							// Each tag setting becomes a setter call on the field only when its
							// value is present; a null class type or tag method, or a null or
							// empty tag number, emits no call.
							if (eClassType != null) {
								ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
										ASN1ModuleDefinition.NEW_LINE).append("\t\t").append(
										varName).append(".setClassType(EClassType.").append(eClassType.name()).append(
										");");
							}
							// The tag number is copied as text into the call, so "3" gives
							// Msg_hdr.setTagNumber(3);; it must already be a valid Java argument.
							if (tagNumber != null && !tagNumber.equals("")) {
								ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
										ASN1ModuleDefinition.NEW_LINE).append("\t\t").append(
										varName).append(".setTagNumber(")
										.append(tagNumber)
										.append(");");
							}
							if (eTagMethod != null) {
								ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
										ASN1ModuleDefinition.NEW_LINE).append("\t\t").append(
										varName).append(".setTagMethod(ETagMethod.").append(eTagMethod.name()).append(
										");");
							}
							if (((ASN1NodeDefinition) asn1Object).getIsOptional()) {
								ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
										ASN1ModuleDefinition.NEW_LINE).append("\t\t").append(
										varName).append(".setOptional(true);");
							}
							// super.addElement comes after every setter for this field, so the
							// element is configured before it is added, and elements are added in
							// component order.
							ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append("super.addElement(").append(varName)
									.append(");");
						} else if (asn1Object instanceof ASN1Component) {
							// The declaration starts as public, the declare notation, the variable
							// name and the instance notation; the branches below decide whether it
							// gets an initializer, and the semicolon is added after both.
							ASN1ModuleDefinition.variableOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t").append("public ").append(
											((ASN1Component) asn1Object).getClassVarDeclareNotation()).append(
											" ").append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											((ASN1Component) asn1Object).getClassVarInstanceNotation());

							// SEQUENCE OF and SET OF components receive their ASN.1 name and a new
							// element instance through the constructor, so no setIdentifierName
							// call is emitted for them. With name items and element type Item the
							// suffix is ("items", new Item()).
							if (((ASN1Component) asn1Object).getIdentifierType().equals(
									ENotationDefinition.SEQUENCE_OF.getASN1Notation())
									|| ((ASN1Component) asn1Object).getIdentifierType().equals(
											ENotationDefinition.SET_OF.getASN1Notation())) {
								ASN1ModuleDefinition.variableOfPublicClassCode.append(" (\"").append(
										((ASN1Component) asn1Object).getIdentifierName()).append("\", new ").append(
										((ASN1Component) asn1Object).getTypeOF()).append("()").append(")");
							} else if (((ASN1Component) asn1Object).getClassVarInstanceNotation() != null
									&& !((ASN1Component) asn1Object).getClassVarInstanceNotation().equals("")) {
								// Other fields are built with no argument, since some (String)
								// constructors take a value, and get their ASN.1 name in
								// setUpElements; only when an instance notation exists. Otherwise
								// the declaration ends without an initializer.
								ASN1ModuleDefinition.variableOfPublicClassCode.append(" ()").append(
										((ASN1Component) asn1Object).getClassVarAccessNotation());
								ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
										.append("\t\t").append(((ASN1Component) asn1Object).getIdentifierVarName()).append(".setIdentifierName(\"")
										.append(((ASN1Component) asn1Object).getIdentifierName()).append("\");");
							}
							// Closes the declaration in every case, including the one left without
							// an initializer.
							ASN1ModuleDefinition.variableOfPublicClassCode.append(";");

							// Append the tag settings of the component
							EClassType eClassType = ((ASN1Component) asn1Object).getIdentifierClassType();
							String tagNumber = ((ASN1Component) asn1Object).getIdentifierTagNumber();
							ETagMethod eTagMethod = ((ASN1Component) asn1Object).getIdentifierTagMethod();

							// The data component is parameterized
							String classParameterized = ((ASN1Component) asn1Object)
									.getClassParameterizedNotation();
							// When the field is declared as asn1.abstracts.ASN1Node, the generated
							// setter call is wrapped in a null check, so it is skipped whenever
							// that field is null at run time; other field types get the bare call.
							if (eClassType != null) {
								ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
										ASN1ModuleDefinition.NEW_LINE).append("\t\t");
								if (((ASN1Component) asn1Object).getClassVarDeclareNotation().equals(
										"asn1.abstracts.ASN1Node")) {
									ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append("if(").append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											"!=null){").append(ASN1ModuleDefinition.NEW_LINE).append(
											"\t\t\t").append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											".setClassType(EClassType.").append(eClassType.name()).append(");").append(
											ASN1ModuleDefinition.NEW_LINE).append("\t\t")
											.append("}");
								} else {
									ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											".setClassType(EClassType.").append(eClassType.name()).append(");");
								}
							}
							// Same guard rule as the class type: for a field body of the abstract
							// node type and tag 2 the generated text is if(body!=null){
							// body.setTagNumber(2); }.
							if (tagNumber != null && !tagNumber.equals("")) {
								ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
										ASN1ModuleDefinition.NEW_LINE).append("\t\t");
								if (((ASN1Component) asn1Object).getClassVarDeclareNotation().equals(
										"asn1.abstracts.ASN1Node")) {
									ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append("if(").append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											"!=null){").append(ASN1ModuleDefinition.NEW_LINE).append(
											"\t\t\t").append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											".setTagNumber(").append(tagNumber).append(");").append(
											ASN1ModuleDefinition.NEW_LINE).append("\t\t")
											.append("}");
								} else {
									ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											".setTagNumber(").append(tagNumber).append(");");
								}
							}

							// Tag method follows the same pattern, emitting ETagMethod plus the
							// constant's name() text.
							if (eTagMethod != null) {
								ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
										ASN1ModuleDefinition.NEW_LINE).append("\t\t");
								if (((ASN1Component) asn1Object).getClassVarDeclareNotation().equals(
										"asn1.abstracts.ASN1Node")) {
									ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append("if(").append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											"!=null){").append(ASN1ModuleDefinition.NEW_LINE).append(
											"\t\t\t").append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											".setTagMethod(ETagMethod.").append(eTagMethod.name()).append(");")
											.append(ASN1ModuleDefinition.NEW_LINE)
											.append("\t\t").append("}");
								} else {
									ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											".setTagMethod(ETagMethod.").append(eTagMethod.name()).append(");");
								}
							}
							// The optional flag uses the same null guard for fields of the
							// abstract node type.
							if (((ASN1Component) asn1Object).getIsOptional()) {
								ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
										ASN1ModuleDefinition.NEW_LINE).append("\t\t");
								if (((ASN1Component) asn1Object).getClassVarDeclareNotation().equals(
										"asn1.abstracts.ASN1Node")) {
									ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append("if(").append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											"!=null){").append(ASN1ModuleDefinition.NEW_LINE).append(
											"\t\t\t").append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											".setOptional(true);").append(ASN1ModuleDefinition.NEW_LINE).append(
											"\t\t").append("}");
								} else {
									ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(
											".setOptional(true);");
								}
							}

							// The field is added with no guard, so the added value is whatever the
							// field holds when setUpElements runs.
							ASN1ModuleDefinition.addElementMethodOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append("super.addElement(").append(
											((ASN1Component) asn1Object).getIdentifierVarName()).append(");");

							// Setup the instance parameterized by method
							if (classParameterized != null && !classParameterized.trim().equals("")) {
								// Names the method setUpNode plus the notation with its first
								// letter upper-cased: notation payload gives setUpNodePayload
								// taking the declare type. The body assigns the field, then calls
								// resetNodeList and setUpElements in that order, so setUpElements
								// reads the newly assigned field.
								ASN1ModuleDefinition.setUpNodeMethodOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
										.append(ASN1ModuleDefinition.NEW_LINE).append("\t")
										.append("public void setUpNode").append(
												Character.toUpperCase(classParameterized.charAt(0))).append(
												classParameterized.substring(1)).append("(").append(
												((ASN1Component) asn1Object).getClassVarDeclareNotation()).append(
												" ").append(classParameterized).append(") {")
										.append(ASN1ModuleDefinition.NEW_LINE).append("\t\t")
										.append("this.").append(classParameterized).append("=").append(
												classParameterized).append(";").append(ASN1ModuleDefinition.NEW_LINE)
										.append("\t\t").append("this.resetNodeList();")
										.append(ASN1ModuleDefinition.NEW_LINE).append("\t\t")
										.append("this.setUpElements();");
								// Set the optional of node
								if (((ASN1Component) asn1Object).getIsOptional()) {
									// The optional flag is set again on the field after
									// setUpElements has run, and only for optional components.
									ASN1ModuleDefinition.setUpNodeMethodOfPublicClassCode.append(
											ASN1ModuleDefinition.NEW_LINE).append("\t\t")
											.append("this.").append(classParameterized).append(".setOptional(true);");
								}
								// End of the setup method
								ASN1ModuleDefinition.setUpNodeMethodOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
										.append("\t").append("}//end method setUpNode").append(
												Character.toUpperCase(classParameterized.charAt(0))).append(
												classParameterized.substring(1));
							}
						}
					}
				}
			}

			// Set up constructor of public class inherited of ASN1Node
			switch (node.getClassExtendType()) {
				// The class wraps another node: a private asn1Node field with getter and setter,
				// the template constructors, and encode and decode that forward to that node.
				case CONSTRUCTOR_TYPE:
					// Define the asn1Node as a private instance
					ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
							"\t").append("private ASN1Node asn1Node = null;");
					ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
							"\t").append("public ASN1Node getAsn1Node() {").append(
							ASN1ModuleDefinition.NEW_LINE).append("\t\t").append(
							"return asn1Node;").append(ASN1ModuleDefinition.NEW_LINE).append("\t")
							.append("}");

					// The generated setter reads the wrapped node's identifier tag before storing
					// it, so passing null fails on that first call.
					ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
							"\t").append("public void setAsn1Node(ASN1Node asn1Node) {").append(
							ASN1ModuleDefinition.NEW_LINE).append("\t\t").append(
							"this.setIdentifierTag(asn1Node.getIdentifierTag());").append(ASN1ModuleDefinition.NEW_LINE)
							.append("\t\t").append("this.asn1Node = asn1Node;").append(
									ASN1ModuleDefinition.NEW_LINE).append("\t").append(
									"}");

					// Arg list and code list are read in parallel by index: each arg entry is
					// appended straight after the class name, so it carries its own parentheses,
					// and the code entry at the same index supplies the body lines. The code list
					// needs at least as many entries as the arg list.
					for (int argsIndex = 0; argsIndex < node.getClassExtendType().getConstructorArgList().length; argsIndex++) {
						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								ASN1ModuleDefinition.NEW_LINE).append("\t").append("public ")
								.append(node.getNodeIdentifierVarName()).append(
										node.getClassExtendType().getConstructorArgList()[argsIndex]).append(
										"{");
						for (String code : node.getClassExtendType().getConstructorCodeList()[argsIndex]) {
							ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append(code);
						}
						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								"\t").append("}//end constructor : ASN1_CONSTRUCTOR_TYPE");
					}

					// Delegate encode and decode to the wrapped node
					ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
							ASN1ModuleDefinition.NEW_LINE).append("\t").append(
							"public void encode(BEROutputStream out) throws Exception {").append(
							ASN1ModuleDefinition.NEW_LINE).append("\t\t").append(
							"this.asn1Node.writeElement(out);").append(ASN1ModuleDefinition.NEW_LINE).append(
							"\t").append("}");

					// Encode and decode both dereference asn1Node, which starts as null, so
					// setAsn1Node must run before either is called on a generated instance.
					ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
							"\t").append("public void decode(BERInputStream in) throws Exception {")
							.append(ASN1ModuleDefinition.NEW_LINE).append("\t\t").append(
									"this.asn1Node.readElement(in);").append(ASN1ModuleDefinition.NEW_LINE).append(
									"\t").append("}");
					break;
				// Only the template constructors are emitted, with no extra statements.
				case CLASS_INHERITE_TYPE:
					for (int argsIndex = 0; argsIndex < node.getClassExtendType().getConstructorArgList().length; argsIndex++) {
						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								ASN1ModuleDefinition.NEW_LINE).append("\t").append("public ")
								.append(node.getNodeIdentifierVarName()).append(
										node.getClassExtendType().getConstructorArgList()[argsIndex]).append(
										"{");
						for (String code : node.getClassExtendType().getConstructorCodeList()[argsIndex]) {
							ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append(code);
						}
						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								"\t").append("}//end constructor : CLASS_INHERITE_TYPE");
					}
					break;
				case BUILTIN_TYPE:
					for (int argsIndex = 0; argsIndex < node.getClassExtendType().getConstructorArgList().length; argsIndex++) {
						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								ASN1ModuleDefinition.NEW_LINE).append("\t").append("public ")
								.append(node.getNodeIdentifierVarName()).append(
										node.getClassExtendType().getConstructorArgList()[argsIndex]).append(
										"{");
						for (String code : node.getClassExtendType().getConstructorCodeList()[argsIndex]) {
							ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append(code);
						}

						// After the template lines, the node's own class type, tag number and tag
						// method are applied inside every constructor body, then setUpElements is
						// called.
						EClassType eClassType = node.getNodeClassType();
						String tagNumber = node.getNodeTagNumber();
						ETagMethod eTagMethod = node.getNodeTagMethod();
						if (eClassType != null) {
							ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append(ASN1ModuleDefinition.innerClassTab)
									.append("setClassType(EClassType.").append(eClassType.name()).append(");");
						}
						if (tagNumber != null && !tagNumber.equals("")) {
							ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append(ASN1ModuleDefinition.innerClassTab)
									.append("setTagNumber(").append(tagNumber).append(");");
						}
						if (eTagMethod != null) {
							ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append(ASN1ModuleDefinition.innerClassTab)
									.append("setTagMethod(ETagMethod.").append(eTagMethod.name()).append(");");
						}

						// Uses the same test as the block after the switch that emits
						// setUpElements, so the call is generated only when that method will
						// exist; the buffer was reset for this node, so the null test always
						// passes here.
						if (ASN1ModuleDefinition.addElementMethodOfPublicClassCode != null
								&& !ASN1ModuleDefinition.addElementMethodOfPublicClassCode.toString().equals("")) {
							ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append(ASN1ModuleDefinition.innerClassTab)
									.append("setUpElements();");
						}

						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								"\t").append("}//end constructor : BUILTIN_TYPE");
					}
					break;
				case SEQUENCE_AND_SET_OF:
					for (int argsIndex = 0; argsIndex < node.getClassExtendType().getConstructorArgList().length; argsIndex++) {
						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								ASN1ModuleDefinition.NEW_LINE).append("\t").append("public ")
								.append(node.getNodeIdentifierVarName()).append(
										node.getClassExtendType().getConstructorArgList()[argsIndex]).append(
										"{");

						// Template lines may hold the placeholders @ref-name and @ref-id-name, and
						// both are replaced with the node's reference name. replaceAll takes
						// regular expressions, hence the escaped @ and -; with reference name
						// Item, a line new @ref-name() would become new Item().
						for (String code : node.getClassExtendType().getConstructorCodeList()[argsIndex]) {
							ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append(
											code.replaceAll("\\@ref\\-name", node
													.getNodeReferenceName()).replaceAll(
													"\\@ref\\-id\\-name",
													node.getNodeReferenceName()));
						}
						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								"\t").append("}//end constructor :SEQUENCE_AND_SET_OF");
					}
					break;
				case REFERENCE_TYPE:
					for (int argsIndex = 0; argsIndex < node.getClassExtendType().getConstructorArgList().length; argsIndex++) {
						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								ASN1ModuleDefinition.NEW_LINE).append("\t").append("public ")
								.append(node.getNodeIdentifierVarName()).append(
										node.getClassExtendType().getConstructorArgList()[argsIndex]).append(
										"{");

						for (String code : node.getClassExtendType().getConstructorCodeList()[argsIndex]) {
							ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append(code);
							// Set the tag information for all types of reference
							EClassType eClassType = node.getNodeClassType();
							String tagNumber = node.getNodeTagNumber();
							ETagMethod eTagMethod = node.getNodeTagMethod();
							if (eClassType != null) {
								ASN1ModuleDefinition.constructorOfPublicClassCode.append(
										ASN1ModuleDefinition.NEW_LINE).append("\t\t").append(
										ASN1ModuleDefinition.innerClassTab).append("setClassType(EClassType.").append(
										eClassType.name()).append(");");
							}
							if (tagNumber != null && !tagNumber.equals("")) {
								ASN1ModuleDefinition.constructorOfPublicClassCode.append(
										ASN1ModuleDefinition.NEW_LINE).append("\t\t").append(
										ASN1ModuleDefinition.innerClassTab).append("setTagNumber(").append(tagNumber)
										.append(");");
							}
							if (eTagMethod != null) {
								ASN1ModuleDefinition.constructorOfPublicClassCode.append(
										ASN1ModuleDefinition.NEW_LINE).append("\t\t").append(
										ASN1ModuleDefinition.innerClassTab).append("setTagMethod(ETagMethod.").append(
										eTagMethod.name()).append(");");
							}
						}

						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								"\t").append("}//end constructor : REFERENCE_TYPE");
					}
					break;
				case REFERENCE_AND_ASSIGN_VALUE_TYPE:
					for (int argsIndex = 0; argsIndex < node.getClassExtendType().getConstructorArgList().length; argsIndex++) {
						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								ASN1ModuleDefinition.NEW_LINE).append("\t").append("public ")
								.append(node.getNodeIdentifierVarName()).append(
										node.getClassExtendType().getConstructorArgList()[argsIndex]).append(
										"{");

						// Each @arg-value placeholder is replaced with the node's reference value
						// text, copied verbatim into the generated statement.
						for (String code : node.getClassExtendType().getConstructorCodeList()[argsIndex]) {
							ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append(
											code.replaceAll("\\@arg\\-value",
													node.getNodeReferenceValue()));
						}
						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								"\t").append("}//end constructor : REFERENCE_AND_ASSIGN_VALUE_TYPE");
					}
					break;
				case REFERENCE_CHOICE_TYPE:
					for (int argsIndex = 0; argsIndex < node.getClassExtendType().getConstructorArgList().length; argsIndex++) {
						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								ASN1ModuleDefinition.NEW_LINE).append("\t").append("public ")
								.append(node.getNodeIdentifierVarName()).append(
										node.getClassExtendType().getConstructorArgList()[argsIndex]).append(
										"{");

						// @arg-name becomes the reference choice name and @arg-value the reference
						// value, with the name replaced first.
						for (String code : node.getClassExtendType().getConstructorCodeList()[argsIndex]) {
							ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
									.append("\t\t").append(
											code.replaceAll("\\@arg\\-name",
													node.getNodeReferenceChoiceName()).replaceAll(
													"\\@arg\\-value",
													node.getNodeReferenceValue()));
						}
						ASN1ModuleDefinition.constructorOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE).append(
								"\t").append("}//end constructor : REFERENCE_CHOICE_TYPE");
					}
					break;
				// Any other extend type gets no constructor and no wrapper members.
				default:
					break;
			}// End of : switch (node.getClassExtendType()) {

			// Add the set up element method
			if (ASN1ModuleDefinition.addElementMethodOfPublicClassCode != null
					&& !ASN1ModuleDefinition.addElementMethodOfPublicClassCode.toString().equals("")) {
				// Integrate two variables namely setUpElementMethodOfPublicClassCode and
				// addElementMethodOfPublicClassCode
				ASN1ModuleDefinition.setUpElementMethodOfPublicClassCode.append(ASN1ModuleDefinition.NEW_LINE)
						.append(ASN1ModuleDefinition.NEW_LINE).append("\t").append(
								"protected void setUpElements() {").append(
								ASN1ModuleDefinition.addElementMethodOfPublicClassCode).append(
								ASN1ModuleDefinition.NEW_LINE).append("\t").append(
								"}//end method setUpElement");
			}

			// Build up the node source code
			javaClassList.put(node.getNodeIdentifierVarName(), buildJavaCode());
		}
		// Only the map is returned; the static buffers keep the last node's pieces until the next
		// call resets them.
		return javaClassList;
	}

	/**
	 * Joins the current buffers in a fixed order: package, imports, class header, fields, inner
	 * classes, constructors, setUpElements, setUpNode methods and the closing brace. It reads the
	 * statics directly, so it must run right after a node's pass and before the next node resets
	 * them. The leading empty string makes each + a string concatenation that calls toString on
	 * each builder.
	 */
	private String buildJavaCode() {
		String javaCode = "" + ASN1ModuleDefinition.packageCode + ASN1ModuleDefinition.importCode
				+ ASN1ModuleDefinition.publicClassCode + ASN1ModuleDefinition.variableOfPublicClassCode
				+ ASN1ModuleDefinition.innerClassCode + ASN1ModuleDefinition.constructorOfPublicClassCode
				+ ASN1ModuleDefinition.setUpElementMethodOfPublicClassCode
				+ ASN1ModuleDefinition.setUpNodeMethodOfPublicClassCode + ASN1ModuleDefinition.END_BRACE_OF_PUBLIC_CLASS;
		return javaCode;
	}
}
