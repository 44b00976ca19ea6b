/*
 * Holds one parsed ASN.1 type definition: its name, tagging, reference, range and optional flag,
 * plus an ordered list of child nodes and components. It renders that tree either as an indented
 * text dump (toString) or as Java source for a nested inner class (toJavaCode). A parser fills the
 * fields through the setters, and setComponentList appends children one at a time. Both renderers
 * then walk the children recursively. Indentation for both outputs lives in static strings on
 * ASN1ModuleDefinition, which each level lengthens by a tab before descending and shortens
 * afterwards. Concurrent renders therefore share that state, and a render that throws leaves the
 * indentation altered.
 */
package asn1.compiler;

import asn1.abstracts.enums.EClassType;
import asn1.abstracts.enums.ETagMethod;
import asn1.compiler.enums.EClassExtendType;
import asn1.compiler.enums.EModuleTagged;
import asn1.compiler.enums.ENotationDefinition;
import asn1.compiler.interfaces.IASN1Compiler;

import java.util.ArrayList;

/**
 * Description<br>
 *     ASN.1 노드 정의 클래스<br> 
 */
public class ASN1NodeDefinition implements IASN1Compiler {

	/**
	 * 노드 이름 
	 */
	private String nodeIdentifierName = null;
	/**
	 * Printed by toString only; nothing else in this class reads it.
	 */
	private String nodeIdentifierType = null;
	
	/**
	 * 태깅 관련
	 */
	private EClassType nodeClassType = null;
	/**
	 * Set only through setTaggingAlignment, which may fill it with a default when the caller
	 * passes null.
	 */
	private ETagMethod nodeTagMethod = null;
	/**
	 * Kept as text and pasted verbatim into generated calls such as setTagNumber(<value>), so it
	 * must already read as a valid Java argument.
	 */
	private String nodeTagNumber = null;
	
	/**
	 * Stored with hyphens already turned into underscores by its setter; toJavaCode substitutes it
	 * into constructor templates of SEQUENCE_AND_SET_OF nodes.
	 */
	private String nodeReferenceName = null;
	/**
	 * May hold a quoted literal; the getter strips one pair of surrounding double quotes.
	 */
	private String nodeReferenceValue = null;
	private String nodeReferenceChoiceName = null;
	/**
	 * Minimum and maximum are shown by toString as "(min..max)", with "null" for an unset bound.
	 */
	private String nodeMinRangeAndSize = null;
	private String nodeMaxRangeAndSize = null;
	
	/**
	 * 상속 관련
	 */
	private EClassExtendType eClassExtendType = EClassExtendType.BUILTIN_TYPE;
	/**
	 * Used as the superclass name of the generated inner class and to detect ASN1Enumerated
	 * children. The extend type above defaults to BUILTIN_TYPE, which selects the constructor
	 * templates.
	 */
	private String classNotation = null;
	/**
	 * Only stored and returned here; no renderer in this class reads it.
	 */
	private String tagNotation = null;

	/**
	 * Optional
	 */
	private boolean isOptional = false;
	
	/**
	 * 하위 노드 및 컴포넌트 목록
	 */
	private ArrayList<IASN1Compiler> componentList = null;
	/**
	 * 생성자
	 */
	public ASN1NodeDefinition() {
	}
	
	/**
	 * identifier 이름 반환
	 * 
	 * @return
	 */
	public String getNodeIdentifierName() {
		
		// Returned exactly as parsed, hyphens included; use getNodeIdentifierVarName for a Java
		// name.
		return this.nodeIdentifierName;
	}	
	/**
	 * identifier 이름 설정
	 * @param nodeIdentifierName
	 */
	public void setNodeIdentifierName(String nodeIdentifierName) {
		
		this.nodeIdentifierName = nodeIdentifierName;
	}
	/**
	 * identifier var 명 반환
	 * Java 식별자 규칙에 따라 하이픈을 언더바로 치환
	 */
	public String getNodeIdentifierVarName() {
		
		// String.replaceAll treats "-" as a literal hyphen, so "my-node" becomes "my_node". The
		// name must be set first, or this call throws NullPointerException.
		return nodeIdentifierName.replaceAll("-", "_");
	}
	/**
	 * identifier 타입 반환 
	 * @return
	 */
	public String getNodeIdentifierType() {
		
		return this.nodeIdentifierType;
	}	
	/**
	 * identifier 타입 설정
	 * @param nodeIdentifierType
	 */
	public void setNodeIdentifierType(String nodeIdentifierType) {
		
		this.nodeIdentifierType = nodeIdentifierType;
	}
	/**
	 * 클래스 확장 타입 반환
	 * @return
	 */
	public EClassExtendType getClassExtendType() {
		
		// Chooses which constructor signatures and template bodies toJavaCode writes.
		return this.eClassExtendType;
	}
	/**
	 * 클래스 확장 타입 설정
	 * @param eClassExtendType
	 */
	public void setClassExtendType(EClassExtendType eClassExtendType) {
		
		this.eClassExtendType = eClassExtendType;
	}
	/**
	 * 클래스 노테이션 반환
	 * Java 식별자 규칙에 따라 하이픈을 언더바로 치환
	 */
	public String getClassNotation() {
		
		// Null yields "" rather than null, so callers can call equals on the result without a null
		// check.
		return this.classNotation == null ? "" : this.classNotation.replaceAll("-", "_"); 
	}
	/**
	 * 클래스 노테이션 설정
	 * @param classNotation
	 */
	public void setClassNotation(String classNotation) {
		
		this.classNotation = classNotation;
	}
	/**
	 * isOptional 반환
	 * @return
	 */
	public boolean getIsOptional() {
		
		// When true, both renderers mark the entry: toString adds " {OPTION}" and toJavaCode emits
		// setOptional(true).
		return this.isOptional;
	}
	/**
	 * isOptional 설정
	 * @param isOptional
	 */
	public void setIsOptional(boolean isOptional) {
		
		this.isOptional = isOptional;
	}
	/**
	 * TagNotation 반환
	 * @return
	 */
	public String getTagNotation() {
		
		return this.tagNotation;
	}
	/**
	 * TagNotation 설정
	 * @param tagNotation
	 */
	public void setTagNotation(String tagNotation) {
		
		this.tagNotation = tagNotation;
	}
	/**
	 * Tagging Alignment
	 * @param eClassType
	 * @param tagNumber
	 * @param eTagMethod
	 * @param eModuleTagged
	 */
	public void setTaggingAlignment(EClassType eClassType, String tagNumber, ETagMethod eTagMethod, EModuleTagged eModuleTagged) {
				
		// All three inputs are stored as given before any defaulting, so an explicit tag method is
		// never overridden.
		this.nodeClassType = eClassType;
		this.nodeTagMethod = eTagMethod;
		this.nodeTagNumber = tagNumber;
		
		/**
		 * Tag Method가 없는 경우 - Module Definition에 정의되어 있는 Tagged Method를 확인 
		 */
		if((this.nodeClassType != null && this.nodeClassType != EClassType.UNIVERSAL) && this.nodeTagMethod == null) {
			// Default applies only when a non-UNIVERSAL class is present but no method was given.
			// For example, a tagged node with a null method and IMPLICIT_TAGS ends up IMPLICIT. A
			// null module mode or any other value leaves it EXPLICIT. A null or UNIVERSAL class
			// leaves the method null.
			this.nodeTagMethod = ETagMethod.EXPLICIT;
			if(eModuleTagged != null) {
				switch(eModuleTagged){
				case IMPLICIT_TAGS:
					this.nodeTagMethod = ETagMethod.IMPLICIT;
					break;
				case EXPLICIT_TAGS:
					this.nodeTagMethod = ETagMethod.EXPLICIT;
					break;
				default:
					break;
				}					
			}
		}
	}
	/**
	 * Class Type
	 * @return
	 */
	public EClassType getNodeClassType() {
		// May be null when the node carries no tag; toJavaCode then writes no setClassType call.
		return this.nodeClassType;
	}
	/**
	 * Tag Method
	 * @return
	 */
	public ETagMethod getNodeTagMethod() {
		return nodeTagMethod;
	}
	/**
	 * Tag Number
	 * @return
	 */
	public String getNodeTagNumber() {
		return nodeTagNumber;
	}
	/**
	 * 참조값 반환
	 */
	public String getNodeReferenceName() {
		
		return this.nodeReferenceName;
	}
	/**
	 * 참조값 설정 
	 * Java 식별자 규칙에 따라 하이픈을 언더바로 치환
	 * @param nodeReferenceName
	 */
	public void setNodeReferenceName(String nodeReferenceName) {
		
		// Requires a non-null argument; hyphens become underscores here, at set time, so the
		// stored value is already Java-safe.
		this.nodeReferenceName = nodeReferenceName.replaceAll("-", "_");
	}
	/**
	 * 참조 값(명사 or 값) 반환
	 * @return
	 */
	public String getNodeReferenceChoiceName() {
		
		return this.nodeReferenceChoiceName;
	}
	/**
	 * 참조 값(명사 or 값) 설정
	 * @param nodeReferenceChoiceName
	 */
	public void setNodeReferenceChoiceName(String nodeReferenceChoiceName) {
		
		this.nodeReferenceChoiceName = nodeReferenceChoiceName;
	}
	/**
	 * 선언된 값(String,Integer,...) 반환 
	 * @return
	 */
	public String getNodeReferenceValue() {
		
		// Throws NullPointerException if no value was set. The stripped result is written back to
		// the field, so every call removes another surrounding pair if one is present. For
		// example, "\"abc\"" becomes "abc" on the first call.
		if (this.nodeReferenceValue.startsWith("\"") && this.nodeReferenceValue.endsWith("\"")) {
			this.nodeReferenceValue = this.nodeReferenceValue.substring(1, this.nodeReferenceValue.length()-1);
		}
		
		return this.nodeReferenceValue;
	}
	/**
	 * 선언된 값(String,Integer,...) 설정
	 * @param nodeReferenceValue
	 */
	public void setNodeReferenceValue(String nodeReferenceValue) {
		
		this.nodeReferenceValue = nodeReferenceValue;
	}
	/**
	 * Minimum Range and Size 반환
	 * @return
	 */
	public String getNodeMinRangeAndSize() {
		
		return this.nodeMinRangeAndSize;
	}
	/**
	 * Minimum Range and Size 설정
	 * @param nodeMinRangeAndSize
	 */
	public void setNodeMinRangeAndSize(String nodeMinRangeAndSize) {
		
		this.nodeMinRangeAndSize = nodeMinRangeAndSize;
	}	
	/**
	 * Maximum Range and Size 반환
	 * @return
	 */
	public String getNodeMaxRangeAndSize() {
	
		return this.nodeMaxRangeAndSize;
	}
	/**
	 * Maximum Range and Size 설정
	 * @param nodeMaxRangeAndSize
	 */
	public void setNodeMaxRangeAndSize(String nodeMaxRangeAndSize) {
	
		this.nodeMaxRangeAndSize = nodeMaxRangeAndSize;
	}
	/**
	 * Node Component 반환
	 * @return
	 */
	public ArrayList<IASN1Compiler> getComponentList() {
		// Null until the first child is added, not an empty list; callers must check.
		return componentList;
	}
	/**
	 * Node Component 추가
	 * @param component
	 */
	public void setComponentList(IASN1Compiler component) {

		// The list is created lazily, so a node that never gets children keeps a null list.
		if (this.componentList == null) {
			this.componentList = new ArrayList<IASN1Compiler>();
		}
		// Appends rather than replaces, and keeps insertion order, which is the order children are
		// printed and added as elements.
		this.componentList.add(component);
	}
	/**
	 * 모듈로 부터 만들어진 객체 정보를 출력 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		
		// Prints this node on one line, then its children beneath it. For example: "|=== name type
		// [CLASS 3] IMPLICIT ref:X (1..10)".
		StringBuilder nodeHierarchy = new StringBuilder("");
		nodeHierarchy
		.append(ASN1ModuleDefinition.nodeTab)
		.append("|=== ").append(this.nodeIdentifierName)
		.append(" ").append(this.nodeIdentifierType)
		.append(" [")
		.append((this.nodeClassType != null ? this.nodeClassType.name() : "null")).append(" ")
		.append((this.nodeTagNumber != null ? this.nodeTagNumber : "null"))
		.append("]")
		.append(" ").append((this.nodeTagMethod != null ? this.nodeTagMethod.name() : "null"))
		.append(" ref:").append((this.nodeReferenceName != null ? this.nodeReferenceName : "null"))
		.append(" (").append((this.nodeMinRangeAndSize != null ? this.nodeMinRangeAndSize : "null"))
		.append("..").append((this.nodeMaxRangeAndSize != null ? this.nodeMaxRangeAndSize : "null"))
		.append(")")
		.append((this.isOptional ? " {OPTION}" : ""))
		.append("\n");
		
		if (this.componentList != null && this.componentList.size() > 0) {
			for(IASN1Compiler node : this.componentList) {
				if(node instanceof ASN1NodeDefinition) {
					// Both static indents grow by one tab for the nested node's output and drop
					// one tab afterwards. replaceFirst removes a single tab, which restores the
					// previous level.
					ASN1ModuleDefinition.nodeTab = ASN1ModuleDefinition.nodeTab + "\t";
					ASN1ModuleDefinition.compTab = ASN1ModuleDefinition.compTab + "\t";
					nodeHierarchy.append(node.toString());
					ASN1ModuleDefinition.nodeTab = ASN1ModuleDefinition.nodeTab.replaceFirst("\t", "");
					ASN1ModuleDefinition.compTab = ASN1ModuleDefinition.compTab.replaceFirst("\t", "");
				} 
				else if(node instanceof ASN1Component) {
					// Components are printed without changing the indentation at this level.
					nodeHierarchy.append(node.toString());
				}
			}
		}		
		
		return nodeHierarchy.toString();
	}	
	/**
	 * 모듈로부터 만들어진 객체를 기반으로 자바 코드를 생성한다.
	 * @return
	 */
	public String toJavaCode() {
		
		// Output is assembled in buffer order L1, L2, L3, L4, L5, L7. L6 is never appended
		// directly; it becomes the body of setUpElements inside L4. A node without children
		// therefore returns just "\n".
		StringBuilder javaCodeL1_innerClassNode = new StringBuilder("");
		StringBuilder javaCodeL2_variableOfInnerClassCode = new StringBuilder("\n");
		StringBuilder javaCodeL3_constructorOfInnerClassCode = new StringBuilder("");
		StringBuilder javaCodeL4_setUpElementMethodOfInnerClassCode = new StringBuilder("");
		StringBuilder javaCodeL5_setUpNodeMethodOfPublicClassCode = new StringBuilder("");
		StringBuilder javaCodeL6_addElementMethodOfInnerClassCode = new StringBuilder("");
		StringBuilder javaCodeL7_endBraceOfInnerClass = new StringBuilder("");		
		
		if (this.componentList != null && this.componentList.size() > 0) {
			
			// One tab deeper for this inner class; the matching removal follows the closing brace,
			// so nested recursive calls indent further and unwind in order.
			ASN1ModuleDefinition.innerClassTab = ASN1ModuleDefinition.innerClassTab + "\t";
			
			/**
			 * Inner Java Code
			 */
			javaCodeL1_innerClassNode
			.append("\n\n")
			.append(ASN1ModuleDefinition.innerClassTab)
			.append("public class ").append(this.getNodeIdentifierVarName()).append(" extends ").append(this.getClassNotation()).append("{");
			for(IASN1Compiler asn1Object : this.componentList) {
				
				if(asn1Object instanceof ASN1NodeDefinition) {
					
													// Default field name joins the parent and child
													// names. For example, parent "my-node" and child
													// "inner-x" give "my_node_inner_x".
													String varName = this.getNodeIdentifierVarName()+"_"+((ASN1NodeDefinition) asn1Object).getNodeIdentifierVarName();
					
					// Enumerated children get a plain field named after the child and a
					// name-to-number map instead of their own inner class.
					if (((ASN1NodeDefinition) asn1Object).getClassNotation().equals("ASN1Enumerated")) {
													varName = ((ASN1NodeDefinition) asn1Object).getNodeIdentifierVarName();
						javaCodeL2_variableOfInnerClassCode
						.append("\n\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append("public ").append(((ASN1NodeDefinition) asn1Object).getClassNotation())
						.append(" ").append(((ASN1NodeDefinition) asn1Object).getNodeIdentifierVarName())
						.append(" = new ").append(((ASN1NodeDefinition) asn1Object).getClassNotation())
						.append(" (\"").append(((ASN1NodeDefinition) asn1Object).getNodeIdentifierName()).append("\");");
						
						// The map is filled in setUpElements. For example, an enum child "color"
						// yields "HashMap<String,Long> colorMapping = new
						// HashMap<String,Long>();".
						javaCodeL6_addElementMethodOfInnerClassCode
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append("HashMap<String,Long> ").append(varName).append("Mapping").append(" = new HashMap<String,Long>();");
						
						// Requires the enumerated child to have a non-null component list whose
						// entries are all ASN1Component, or the loop or cast fails. Each entry
						// becomes a put with its mapping number as a long literal, e.g.
						// colorMapping.put("red",0L);.
						for (IASN1Compiler comp : ((ASN1NodeDefinition) asn1Object).getComponentList()) {
							javaCodeL6_addElementMethodOfInnerClassCode
							.append("\n\t\t")
							.append(ASN1ModuleDefinition.innerClassTab)
							.append(varName).append("Mapping").append(".put(\"").append(((ASN1Component) comp).getIdentifierVarName()).append("\",").append(((ASN1Component) comp).getIdentifierMappingNumber()).append("L);");
						}
						javaCodeL6_addElementMethodOfInnerClassCode
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append(((ASN1NodeDefinition) asn1Object).getNodeIdentifierVarName())
						.append(".setIdentifierList(").append(varName).append("Mapping").append(");");
					}
					else {
						// The field's type is the nested class this.child, built with the
						// hyphenated "parent-child" name. For example: public my_node.inner_x
						// my_node_inner_x = new my_node.inner_x("my-node-inner-x");.
						javaCodeL2_variableOfInnerClassCode
						.append("\n\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append("public ").append(this.getNodeIdentifierVarName()).append(".").append(((ASN1NodeDefinition) asn1Object).getNodeIdentifierVarName())
						.append(" ").append(varName)
						.append(" = new ").append(this.getNodeIdentifierVarName()).append(".").append(((ASN1NodeDefinition) asn1Object).getNodeIdentifierVarName())
						.append("(\"").append(this.nodeIdentifierName)
						.append("-").append(((ASN1NodeDefinition) asn1Object).nodeIdentifierName)
						.append("\");");
						// Recursing here appends the child's whole inner class into L1, so nested
						// classes precede this class's fields in the output.
						javaCodeL1_innerClassNode
						.append(ASN1ModuleDefinition.innerClassTab)
						.append(((ASN1NodeDefinition) asn1Object).toJavaCode());
					}
					
					// Tagging is read from the child itself and replayed as setter calls on its
					// field inside setUpElements.
					EClassType eClassType = ((ASN1NodeDefinition) asn1Object).getNodeClassType();
					String tagNumber = ((ASN1NodeDefinition) asn1Object).getNodeTagNumber();
					ETagMethod eTagMethod = ((ASN1NodeDefinition) asn1Object).getNodeTagMethod();
					
					if (eClassType != null) {
						javaCodeL6_addElementMethodOfInnerClassCode
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append(varName).append(".setClassType(EClassType.").append(eClassType.name()).append(");");
					}
					
					if(tagNumber != null && !tagNumber.equals("")) {
						javaCodeL6_addElementMethodOfInnerClassCode
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append(varName).append(".setTagNumber(").append(tagNumber).append(");");						
					}

					if (eTagMethod != null) {
						javaCodeL6_addElementMethodOfInnerClassCode
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append(varName).append(".setTagMethod(ETagMethod.").append(eTagMethod.name()).append(");");						
					}
					
					if (((ASN1NodeDefinition) asn1Object).getIsOptional() == true) {
						javaCodeL6_addElementMethodOfInnerClassCode
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append(varName).append(".setOptional(true);");						
					}
					
					// addElement runs after the tag and optional setters, so each element is
					// registered already configured.
					javaCodeL6_addElementMethodOfInnerClassCode
					.append("\n\t\t")
					.append(ASN1ModuleDefinition.innerClassTab)
					.append("super.addElement(")
					.append(varName)
					.append(");");						
				} 
				else if(asn1Object instanceof ASN1Component) {
					// Declaration starts with type, name and any instance notation; the branch
					// below completes the initializer, and a closing semicolon follows.
					javaCodeL2_variableOfInnerClassCode
					.append("\n\t")
					.append(ASN1ModuleDefinition.innerClassTab)
					.append("public ").append(((ASN1Component) asn1Object).getClassVarDeclareNotation()).append(" ").append(((ASN1Component) asn1Object).getIdentifierVarName())
					.append(((ASN1Component) asn1Object).getClassVarInstanceNotation());
					
					// SEQUENCE OF and SET OF fields get their name plus a new instance of the
					// element type. Other fields get no argument and access notation only when
					// an instance notation is present, and their name in setUpElements.
					if (((ASN1Component) asn1Object).getIdentifierType() != null && 
						(((ASN1Component) asn1Object).getIdentifierType().equals(ENotationDefinition.SEQUENCE_OF.getASN1Notation()) ||
						((ASN1Component) asn1Object).getIdentifierType().equals(ENotationDefinition.SET_OF.getASN1Notation()))) {
						
						// For example, a SEQUENCE OF component named "items" gets (\"items\", new
						// <TypeOF>()) as its constructor arguments.
						javaCodeL2_variableOfInnerClassCode
						.append(" (\"").append(((ASN1Component) asn1Object).getIdentifierName()).append("\"")
						.append(", new ").append(((ASN1Component) asn1Object).getTypeOF()).append("()")
						.append(")");
					}
					else if(((ASN1Component) asn1Object).getClassVarInstanceNotation() != null && !((ASN1Component) asn1Object).getClassVarInstanceNotation().equals("")) {
						javaCodeL2_variableOfInnerClassCode
						.append(" ()").append(((ASN1Component) asn1Object).getClassVarAccessNotation());
						javaCodeL6_addElementMethodOfInnerClassCode
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append(((ASN1Component) asn1Object).getIdentifierVarName()).append(".setIdentifierName(\"").append(((ASN1Component) asn1Object).getIdentifierName()).append("\");");
					}	
					// Without the SEQUENCE OF or SET OF case or an instance notation, the field is
					// declared with no initializer.
					javaCodeL2_variableOfInnerClassCode
					.append(";");		
					
					// Tagging, optional flag and addElement for components mirror the node case
					// above, keyed by the component's var name.
					EClassType eClassType = ((ASN1Component) asn1Object).getIdentifierClassType();
					String tagNumber = ((ASN1Component) asn1Object).getIdentifierTagNumber();
					ETagMethod eTagMethod = ((ASN1Component) asn1Object).getIdentifierTagMethod();
					String classParameterized = ((ASN1Component) asn1Object).getClassParameterizedNotation();
					
					if (eClassType != null) {
						javaCodeL6_addElementMethodOfInnerClassCode
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append(((ASN1Component) asn1Object).getIdentifierVarName()).append(".setClassType(EClassType.").append(eClassType.name()).append(");");
					}
					
					if(tagNumber != null && !tagNumber.equals("")) {
						javaCodeL6_addElementMethodOfInnerClassCode
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append(((ASN1Component) asn1Object).getIdentifierVarName()).append(".setTagNumber(").append(tagNumber).append(");");						
					}

					if (eTagMethod != null) {
						javaCodeL6_addElementMethodOfInnerClassCode
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append(((ASN1Component) asn1Object).getIdentifierVarName()).append(".setTagMethod(ETagMethod.").append(eTagMethod.name()).append(");");						
					}

					if (((ASN1Component) asn1Object).getIsOptional() == true) {
						javaCodeL6_addElementMethodOfInnerClassCode
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append(((ASN1Component) asn1Object).getIdentifierVarName()).append(".setOptional(true);");						
					}
					
					javaCodeL6_addElementMethodOfInnerClassCode
					.append("\n\t\t")
					.append(ASN1ModuleDefinition.innerClassTab)
					.append("super.addElement(")
					.append(((ASN1Component) asn1Object).getIdentifierVarName())
					.append(");");						
				
					// A non-blank parameterized notation adds a public setter that stores the
					// value, clears the node list and rebuilds elements. For example, "entryXxxx"
					// produces setUpNodeEntryXxxx(...) through capitalizing its first character.
					if (classParameterized != null && !classParameterized.trim().equals("")) {
						/*
						 *     [예:시작]
						 * 	   public void setUpNodeXxxx(EntryXxxx entryXxxx) {
								this.entryXxxx=entryXxxx;
								this.resetNodeList();
								this.setUpElements();
								}//end method setUpNodeXxx
						 */								
						javaCodeL5_setUpNodeMethodOfPublicClassCode
						.append("\n")
						.append("\n\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append("public void setUpNode")
						.append(Character.toUpperCase(classParameterized.charAt(0)))
						.append(classParameterized.substring(1))
						.append("(")
						.append(((ASN1Component) asn1Object).getClassVarDeclareNotation())
						.append(" ")
						.append(classParameterized)
						.append(") {")
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append("this.")
						.append(classParameterized)
						.append("=")
						.append(classParameterized)
						.append(";")						
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append("this.resetNodeList();")
						.append("\n\t\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append("this.setUpElements();")	
						.append("\n\t")
						.append(ASN1ModuleDefinition.innerClassTab)
						.append("}//end method setUpNodeXxx");	
						/*
						 *     [예:끝]
						 */								
					}
				}
			}
			
			/**
			 * 생성자 및 인스턴스 초기화 영역 
			 */
			for (int argsIndex = 0; argsIndex < this.getClassExtendType().getConstructorArgList().length; argsIndex++) {
				
				/**
				 * 생성자 시작 
				 */
				javaCodeL3_constructorOfInnerClassCode
				.append("\n\n\t")
				.append(ASN1ModuleDefinition.innerClassTab)
				.append( "public ").append(this.getNodeIdentifierVarName())
				.append(this.getClassExtendType().getConstructorArgList()[argsIndex]).append("{");
				/**
				 * 전 처리
				 */
				for (String code : this.getClassExtendType().getConstructorCodeList()[argsIndex]) {
					// One constructor is written per entry in the extend type's argument list,
					// with that entry's template lines as its body. Only SEQUENCE_AND_SET_OF
					// templates get their @ref-name and @ref-id-name placeholders filled, both
					// with the reference name, which must then be non-null.
					if (this.getClassExtendType() == EClassExtendType.SEQUENCE_AND_SET_OF) {
						code = code.replaceAll("\\@ref\\-name", this.getNodeReferenceName()).replaceAll("\\@ref\\-id\\-name", this.getNodeReferenceName());
					}
					javaCodeL3_constructorOfInnerClassCode
					.append("\n\t\t")
					.append(ASN1ModuleDefinition.innerClassTab)
					.append(code);
				}
				
				// After the template lines, the constructor applies this node's own tagging, in
				// the order class type, tag number, tag method.
				EClassType eClassType = this.getNodeClassType();
				String tagNumber = this.getNodeTagNumber();
				ETagMethod eTagMethod = this.getNodeTagMethod();
				
				if (eClassType != null) {
					javaCodeL3_constructorOfInnerClassCode
					.append("\n\t\t")
					.append(ASN1ModuleDefinition.innerClassTab)
					.append("setClassType(EClassType.").append(eClassType.name()).append(");");
				}
				
				if(tagNumber != null && !tagNumber.equals("")) {
					javaCodeL3_constructorOfInnerClassCode
					.append("\n\t\t")
					.append(ASN1ModuleDefinition.innerClassTab)
					.append("setTagNumber(").append(tagNumber).append(");");						
				}				
				
				if (eTagMethod != null) {
					javaCodeL3_constructorOfInnerClassCode
					.append("\n\t\t")
					.append(ASN1ModuleDefinition.innerClassTab)
					.append("setTagMethod(ETagMethod.").append(eTagMethod.name()).append(");");
				}				
					
				// The same emptiness test guards the setUpElements() call here and the generation
				// of that method below, so the call and the method are emitted together.
				if (javaCodeL6_addElementMethodOfInnerClassCode != null && !javaCodeL6_addElementMethodOfInnerClassCode.toString().equals("")) {				
					javaCodeL3_constructorOfInnerClassCode
					.append("\n\t\t")
					.append(ASN1ModuleDefinition.innerClassTab)
					.append("setUpElements();");
				}
				
				/**
				 * 생성자 종료 
				 */
				javaCodeL3_constructorOfInnerClassCode
				.append("\n\t")
				.append(ASN1ModuleDefinition.innerClassTab)
				.append("}//end inner constructor : ").append(this.nodeIdentifierName);				
			}
			
			/**
			 * Element 입력 작업
			 */
			if (javaCodeL6_addElementMethodOfInnerClassCode != null && !javaCodeL6_addElementMethodOfInnerClassCode.toString().equals("")) {				
				// Wraps every statement collected in L6 into one protected setUpElements method;
				// with no statements, the method is omitted.
				javaCodeL4_setUpElementMethodOfInnerClassCode
				.append("\n")
				.append("\n\t")
				.append(ASN1ModuleDefinition.innerClassTab)
				.append("protected void setUpElements() {")
				.append(javaCodeL6_addElementMethodOfInnerClassCode)
				.append("\n\t")
				.append(ASN1ModuleDefinition.innerClassTab)
				.append("}//end method setUpElements");									
			}			
			
			/**
			 * 종료
			 */
			javaCodeL7_endBraceOfInnerClass
			.append("\n")
			.append(ASN1ModuleDefinition.innerClassTab)
			.append("}//end inner class : ").append(this.nodeIdentifierName);
		
			/**
			 * 변수 초기화 
			 */
			ASN1ModuleDefinition.innerClassTab = ASN1ModuleDefinition.innerClassTab.replaceFirst("\t", "");
		}
		
		/**
		 * Return Java Code
		 */
		String javaCode =       "" + javaCodeL1_innerClassNode 
				               + javaCodeL2_variableOfInnerClassCode 
				               + javaCodeL3_constructorOfInnerClassCode 
				               + javaCodeL4_setUpElementMethodOfInnerClassCode 
				               + javaCodeL5_setUpNodeMethodOfPublicClassCode
				               + javaCodeL7_endBraceOfInnerClass;
		// The concatenated text is this node's inner class, with any nested classes inside it;
		// callers embed it in the enclosing generated class.
		return javaCode;
	}
}
