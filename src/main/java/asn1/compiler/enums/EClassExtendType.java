/*
 * Holds the source-text templates for the constructors of a generated class, chosen by how that
 * class extends its parent. Each constant pairs parameter lists with bodies, index for index.
 * REFERENCE_AND_ASSIGN_VALUE_TYPE and REFERENCE_CHOICE_TYPE also assign a value: either the whole
 * object or the named alternative gets the text through setReferenceValue, which the generated
 * code trims at run time first.
 */
package asn1.compiler.enums;

/**
 * How a generated class extends its parent, with the constructors it gets: each argument list is
 * put after the class name, and the code list at the same index is that constructor's body. Every
 * generated class has a public no-argument constructor (ASN1SequenceOf builds elements by
 * reflection) and a (String identifierName) one (fields of generated types are named through it).
 * <br>@ref-name and @ref-id-name stand for the element type of a SEQUENCE OF or SET OF,
 * @arg-name for the chosen alternative and @arg-value for the assigned value.
 */
public enum EClassExtendType {
	BUILTIN_TYPE(new String[] { "()", "(String identifierName)" },
			new String[][] { { "super();" }, { "super();", "setIdentifierName(identifierName);" } }),
	// ASN1Constructor has only a protected (int) constructor; an information object class is never
	// encoded itself, so it takes tag 0.
	CONSTRUCTOR_TYPE(new String[] { "()", "(String identifierName)" },
			new String[][] { { "super(0);" }, { "super(0);", "setIdentifierName(identifierName);" } }),
	CLASS_INHERITE_TYPE(new String[] { "()", "(String identifierName)" },
			new String[][] { { "super();" }, { "super();", "setIdentifierName(identifierName);" } }),
	SEQUENCE_AND_SET_OF(new String[] { "()", "(String identifierName)" },
			new String[][] { { "super(new @ref-name());" }, { "super(identifierName, new @ref-id-name());" } }),
	REFERENCE_TYPE(new String[] { "()", "(String identifierName)" },
			new String[][] { { "super();" }, { "super(identifierName);" } }),
	REFERENCE_AND_ASSIGN_VALUE_TYPE(new String[] { "()", "(String identifierName)" },
			new String[][] { { "super();", "setReferenceValue(\"@arg-value\".trim());" },
					{ "super();", "setIdentifierName(identifierName);", "setReferenceValue(\"@arg-value\".trim());" } }),
	REFERENCE_CHOICE_TYPE(new String[] { "()", "(String identifierName)" },
			new String[][] { { "super();", "this.@arg-name.setReferenceValue(\"@arg-value\".trim());" },
					{ "super();", "setIdentifierName(identifierName);", "this.@arg-name.setReferenceValue(\"@arg-value\".trim());" } });

	/**
	 * Constructor parameter lists as source text, parentheses included.
	 */
	private String[] constructorArgList;
	/**
	 * One array of statements per entry of constructorArgList, in the same order; the statements
	 * are emitted in array order, so super calls come first.
	 */
	private String[][] constructorCodeList;

	EClassExtendType(String[] constructorArgList, String[][] constructorCodeList) {
		this.constructorArgList = constructorArgList;
		this.constructorCodeList = constructorCodeList;
	}

	public String[] getConstructorArgList() {
		return constructorArgList;
	}

	public String[][] getConstructorCodeList() {
		return constructorCodeList;
	}
}
