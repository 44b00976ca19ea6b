/*
 * Holds what the compiler knows about one component of an ASN.1 constructed type: its name and
 * type, tag class, number and method, range bounds, optionality, and text pieces for a generated
 * variable. Setters store raw values. Most notation getters turn hyphens into underscores so that
 * ASN.1 names become valid Java identifiers, and the instance getter builds an initializer.
 * setTaggingAlignment fills the tag fields and, when no method is given for a class other than
 * UNIVERSAL, picks one from the module's tagging default. toString renders the component as one
 * indented tree line prefixed by ASN1ModuleDefinition.compTab.
 */
package asn1.compiler;

import asn1.abstracts.enums.EClassType;
import asn1.abstracts.enums.ETagMethod;
import asn1.compiler.enums.EModuleTagged;
import asn1.compiler.interfaces.IASN1Compiler;

public class ASN1Component implements IASN1Compiler
{
	private String identifierName = null;
	private String identifierType = null;
	private EClassType identifierClassType = null;
	private ETagMethod identifierTagMethod = null;
	private String identifierTagNumber = null;
	private String identifierMappingNumber = null;
	private String identifierMinRangeAndSize = null;
	private String identifierMaxRangeAndSize = null;
	/**
	 * These three start as empty strings rather than null; unlike the other two, the access
	 * notation is returned exactly as stored, with no hyphen mapping.
	 */
	private String classVarDeclareNotation = "";
	private String classVarInstanceNotation = "";
	private String classVarAccessNotation = "";
	private String classParameterizedNotation = null;
	private String tagNotation = null;
	private String typeOF = null;
	private boolean isOptional = false;
	
	public ASN1Component()
	{
		
	}
	
	public String getIdentifierName() {
		return identifierName;
	}

	public void setIdentifierName(String identifierName) {
		this.identifierName = identifierName;
	}
	
	/**
	 * Uses the same hyphen-to-underscore mapping as the notation getters, so "last-name" gives
	 * "last_name".
	 */
	public String getIdentifierVarName()
	{
		return identifierName.replaceAll("-", "_");
	}

	public String getIdentifierType() {
		return identifierType;
	}

	public void setIdentifierType(String identifierType) {
		this.identifierType = identifierType;
	}

	/**
	 * A null notation comes back as an empty string, so this getter never returns null, unlike the
	 * parameterized one.
	 */
	public String getClassVarDeclareNotation() {
		return (classVarDeclareNotation == null) ? "" : classVarDeclareNotation.replaceAll("-", "_");
	}

	public void setClassVarDeclareNotation(String classVarDeclareNotation) {
		this.classVarDeclareNotation = classVarDeclareNotation;
	}

	public String getClassVarInstanceNotation() {
		// Builds an initializer fragment only when the stored text is not blank: "Foo-Bar()" gives
		// " = new Foo_Bar()", while null, "" or "  " give "".
		return ((classVarInstanceNotation != null) && !(classVarInstanceNotation.trim().equals(""))) ? (" = new " + classVarInstanceNotation.replaceAll("-", "_")) : "";
	}

	public void setClassVarInstanceNotation(String classVarInstanceNotation) {
		this.classVarInstanceNotation = classVarInstanceNotation;
	}

	public String getClassVarAccessNotation() {
		return classVarAccessNotation;
	}

	public void setClassVarAccessNotation(String classVarAccessNotation) {
		this.classVarAccessNotation = classVarAccessNotation;
	}

	public String getClassParameterizedNotation() {
		// Null passes through unchanged; any other value has its hyphens turned into underscores.
		return (classParameterizedNotation != null) ? classParameterizedNotation.replaceAll("-", "_") : classParameterizedNotation;
	}

	public void setClassParameterizedNotation(String classParameterizedNotation) {
		this.classParameterizedNotation = classParameterizedNotation;
	}

	public String getTagNotation() {
		return tagNotation;
	}

	public void setTagNotation(String tagNotation) {
		this.tagNotation = tagNotation;
	}

	public boolean getIsOptional() {
		return isOptional;
	}

	public void setIsOptional(boolean isOptional) {
		this.isOptional = isOptional;
	}
	
	public String getTypeOF() {
		return typeOF;
	}

	public void setTypeOF(String typeOF) {
		this.typeOF = typeOF;
	}
	
	/**get class type of this component*/
	public EClassType getIdentifierClassType() {
		return identifierClassType;
	}

	/**get tag method of this component*/
	public ETagMethod getIdentifierTagMethod() {
		return identifierTagMethod;
	}

	/**get tag number of this component*/
	public String getIdentifierTagNumber() {
		return identifierTagNumber;
	}

	/**
	 * The three tag arguments are stored as given before any defaulting, so a method passed in is
	 * never overridden.
	 */
	public void setTaggingAlignment(EClassType eClassType, String tagNumber, ETagMethod eTagMethod, EModuleTagged eModuleTagged)
	{
		this.identifierClassType = eClassType;
		
		this.identifierTagMethod = eTagMethod;
		this.identifierTagNumber = tagNumber;
		
		// Only a non-null class other than UNIVERSAL with no method gets a default. EXPLICIT is
		// used unless the module declares IMPLICIT_TAGS. For example, such a class with tag "3", a
		// null method and IMPLICIT_TAGS ends up IMPLICIT, while any other module setting, or none,
		// leaves it EXPLICIT.
		if((this.identifierClassType != null) && (this.identifierClassType != EClassType.UNIVERSAL) && (this.identifierTagMethod == null))
		{
			this.identifierTagMethod = ETagMethod.EXPLICIT;
			
			if(eModuleTagged != null)
			{
				switch(eModuleTagged)
				{
				case IMPLICIT_TAGS:
					this.identifierTagMethod = ETagMethod.IMPLICIT;
					break;
					
				case EXPLICIT_TAGS:
					this.identifierTagMethod = ETagMethod.EXPLICIT;
					break;
					
				default:
					break;
				}
			}
			
		}
	}
	
	/**get InternalMappingNumber of this component*/
	public String getIdentifierMappingNumber() {
		return identifierMappingNumber;
	}

	/**set InternalMappingNumber for this component*/
	public void setIdentifierMappingNumber(String identifierMappingNumber) {
		this.identifierMappingNumber = identifierMappingNumber;
	}
	
	/**return min range for this component if type is primitive type*/
	public String getIdentifierMinRangeAndSize() {
		return identifierMinRangeAndSize;
	}

	/**set min range for this component if type is primitive type */
	public void setIdentifierMinRangeAndSize(String identifierMinRangeAndSize) {
		this.identifierMinRangeAndSize = identifierMinRangeAndSize;
	}
	
	/**return max range for this component if type is primitive type*/
	public String getIdentifierMaxRangeAndSize() {
		return identifierMaxRangeAndSize;
	}

	/**set max range for this component if type is primitive type */
	public void setIdentifierMaxRangeAndSize(String identifierMaxRangeAndSize) {
		this.identifierMaxRangeAndSize = identifierMaxRangeAndSize;
	}
	
	@Override
	public String toString()
	{
		// Missing fields print as "null". For example, name "id", type "INTEGER", no tag or
		// mapping, range 0..10 and optional gives "|--- id INTEGER [null null] null (null) (0..10)
		// {OPTIONAL}" after the compTab prefix.
		String componentHierarchy = "" + ASN1ModuleDefinition.compTab + "|--- " + this.identifierName + " " + this.identifierType 
				+ " [" + (identifierClassType != null ? identifierClassType.name() : "null") + " " + (identifierTagNumber!=null?identifierTagNumber:"null") 
				+ "] " + (identifierTagMethod != null ? identifierTagMethod.name() : "null") + " ("+(identifierMappingNumber != null ? identifierMappingNumber :"null") + ") "
				+ "("+(identifierMinRangeAndSize != null ? identifierMinRangeAndSize :"null") 
				+ ".."+(identifierMaxRangeAndSize != null ? identifierMaxRangeAndSize :"null") + ")"
				+ (isOptional?" {OPTIONAL}":"") + "\n";
		return componentHierarchy;
	}
	
	
}
