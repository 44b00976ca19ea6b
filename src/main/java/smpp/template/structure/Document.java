/*
 * Collects a template's declared operations and its mandatory and optional parameter definitions,
 * then turns them into Java source text. The setters append operations to a list and put
 * parameters into insertion-ordered maps keyed by name, and both generators walk them in that
 * order. toOperationDeclaredSourceCode emits one class per operation and command, and it consults
 * the two parameter maps to decide when a type name must be package-qualified.
 * toParameterDeclaredSourceCode emits one or more classes per declared parameter, with a shape
 * chosen by its type string, and hands plain and enumerated ones to toSingleParameterSourcecode.
 * Both return maps from a package-relative class name to a StringBuilder holding that class's
 * source.
 */
package smpp.template.structure;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map.Entry;

public class Document {

	/**
	 * Insertion order is kept, so operations print and generate in the order they were added.
	 */
	private LinkedList<Operation> operationDeclaredList = new LinkedList<Operation>();
	/**
	 * Keyed by parameter name; besides driving parameter generation, membership here decides
	 * package qualification and imports in the generated classes.
	 */
	private LinkedHashMap<String, Parameter> mandatoryDeclaredList = new LinkedHashMap<String, Parameter>();
	private LinkedHashMap<String, Parameter> optionalDeclaredList = new LinkedHashMap<String, Parameter>();
	
	public LinkedList<Operation> getOperationDeclaredList() {
		return operationDeclaredList;
	}
	/**
	 * Appends on every call and never replaces, so adding the same operation twice lists it twice.
	 */
	public void setOperationDeclaredList(Operation operation) {
		operationDeclaredList.add(operation);
	}
	
	/**
	 * Returns the map object itself, so changes made by a caller show up in this document.
	 */
	public LinkedHashMap<String, Parameter> getMandatoryDeclaredList() {
		return mandatoryDeclaredList;
	}
	/**
	 * Returns null when the name is absent; the generators treat a null result as "not declared in
	 * this group".
	 */
	public Parameter getMandatoryDeclared(final String paramName) {
		if(mandatoryDeclaredList.containsKey(paramName)) {
			return mandatoryDeclaredList.get(paramName);
		}
		return null;
	}
	/**
	 * A second put under an existing name replaces the parameter but keeps its original position
	 * in iteration order.
	 */
	public void setMandatoryDeclaredList(final String paramName, final Parameter mandatoryDeclaredParameter) {
		this.mandatoryDeclaredList.put(paramName, mandatoryDeclaredParameter);
	}

	public LinkedHashMap<String, Parameter> getOptionalDeclaredList() {
		return optionalDeclaredList;
	}
	/**
	 * Same contract as getMandatoryDeclared, but for the optional group.
	 */
	public Parameter getOptionalDeclared(final String paramName) {
		if(optionalDeclaredList.containsKey(paramName)) {
			return optionalDeclaredList.get(paramName);
		}
		return null;
	}
	public void setOptionalDeclaredList(final String paramName, final Parameter optionalDeclaredParameter) {
		this.optionalDeclaredList.put(paramName, optionalDeclaredParameter);
	}
	
	@Override
	public String toString() {
		// Emits a count header and then each item's own text, in three blocks: operations,
		// mandatory and optional.
		StringBuilder docDescription = new StringBuilder("");
		
		docDescription.append("\n### OperationDeclared=").append(operationDeclaredList.size());
		for(final Operation oper : operationDeclaredList) {
			docDescription.append(oper.toString());
		}
		
		docDescription.append("\n### MandatoryDeclared=").append(mandatoryDeclaredList.size());
		// Only the values are appended; the map keys are not printed on their own.
		Iterator<Entry<String,Parameter>> mandatoryIterator = mandatoryDeclaredList.entrySet().iterator();
		while(mandatoryIterator.hasNext()) {
			Entry<String,Parameter> entry = mandatoryIterator.next();
			final Parameter param = entry.getValue();
			docDescription.append(param.toString());
		}
		
		docDescription.append("\n### OptionalDeclared=").append(optionalDeclaredList.size());
		Iterator<Entry<String,Parameter>> optionalIterator = optionalDeclaredList.entrySet().iterator();
		while(optionalIterator.hasNext()) {
			Entry<String,Parameter> entry = optionalIterator.next();
			final Parameter param = entry.getValue();
			docDescription.append(param.toString());
		}
		
		return docDescription.toString();
	}
	
	/**
	 * Upper-cases only the first character and leaves the rest as is, so "submit_sm" becomes
	 * "Submit_sm". An empty string throws StringIndexOutOfBoundsException and null throws
	 * NullPointerException.
	 */
	private String toClassName(final String lowerCaseString) {
		return lowerCaseString.substring(0, 1).toUpperCase() + lowerCaseString.substring(1);
	}
	
	/**
	 * Mirror of toClassName: "DataCoding" becomes "dataCoding". It has the same failure on empty
	 * or null input.
	 */
	private String toVarName(final String upperCaseString) {
		return upperCaseString.substring(0, 1).toLowerCase() + upperCaseString.substring(1);
	}
	
	/**
	 * Builds one class per (operation, cmd) pair in the package initialPackageName +
	 * ".operations". The map key leaves out initialPackageName, so a caller must prefix it to get
	 * the full name.
	 */
	public LinkedHashMap<String,StringBuilder> toOperationDeclaredSourceCode(final String initialPackageName) {
		StringBuilder packagePart = null;
		StringBuilder importPart = null;
		StringBuilder publicClassPart = null;
		StringBuilder instanceVariablePart = null;
		StringBuilder getterAndSetterPart = null;
		StringBuilder getMandatoryParametersPart = null;
		StringBuilder getOptionalParametersPart = null;
		LinkedHashMap<String,StringBuilder> sourceCodeList = new LinkedHashMap<String,StringBuilder>();
		String packageName = null;
		String fqcn = null;
		for(final Operation oper : this.operationDeclaredList) {
			packageName = "operations";
			for(final Cmd cmd : oper.getCmdList()) {
				// For an operation "bind" with a cmd of type "resp" the key is
				// "operations.Bind_Resp". If two pairs produce the same key, the later source
				// replaces the earlier one.
				fqcn = packageName + "." + toClassName(oper.getName()) + "_" + toClassName(cmd.getType());
				// Fresh builders are created for each cmd so that fields, imports and methods
				// never carry over into the next class.
				packagePart = new StringBuilder("");
				importPart = new StringBuilder("");
				publicClassPart = new StringBuilder("");
				instanceVariablePart = new StringBuilder("");
				getterAndSetterPart = new StringBuilder("");
				getMandatoryParametersPart = new StringBuilder("");
				getOptionalParametersPart = new StringBuilder("");
				
				// With initialPackageName "a.b" this writes "package a.b.operations;".
				packagePart.append("package ").append(initialPackageName).append(".").append(packageName).append(";").append("\n");
				importPart.append("import java.util.LinkedList;").append("\n");
				importPart.append("import smpp.abstracts.ASMPPOperation;").append("\n");
				importPart.append("import smpp.interfaces.*;").append("\n");
				
				// The class name is built the same way as the last part of fqcn, so the map key
				// and the declared class agree.
				publicClassPart.append("public class ").append(toClassName(oper.getName())).append("_").append(toClassName(cmd.getType())).append(" extends ASMPPOperation {").append("\n");
				
				//------ start getMandatoryParameters -----
				getMandatoryParametersPart.append("@Override").append("\n");
				getMandatoryParametersPart.append("public LinkedList<IParameters> getMandatoryParameters() {").append("\n");
				getMandatoryParametersPart.append("\t").append("LinkedList<IParameters> mandatory = new LinkedList<IParameters>();").append("\n");
				// A cmd without a mandatory or optional section has no params of that kind.
				LinkedList<String> mandatoryParams = cmd.getMandatory() == null ? null : cmd.getMandatory().getParamList();
				// The wildcard import of the mandatory package is added only when this cmd
				// actually lists mandatory params; an empty or missing list yields a method that
				// returns an empty list.
				if( mandatoryParams != null && !mandatoryParams.isEmpty() ) {
					importPart.append("import ").append(initialPackageName).append(".mandatory.*;").append("\n");
					String includePackageName = null;
					instanceVariablePart.append("//TODO : declared mandatory parameter").append("\n");
					for(final String param : mandatoryParams) {
						includePackageName = "";
						// When the name is also declared as optional, both wildcard imports could
						// supply the same simple name. Qualifying the type with the mandatory
						// package avoids an ambiguous reference.
						if( getOptionalDeclared(param) != null ) {
							includePackageName = initialPackageName + "." +"mandatory" + ".";
						}
						// The raw param string is used verbatim as the field name, and toClassName
						// of it is used as the type, so the param must already be a valid Java
						// identifier.
						instanceVariablePart.append("private ").append(includePackageName).append(toClassName(param)).append(" ")
											.append(param).append(" = new ").append(includePackageName).append(toClassName(param)).append("();").append("\n");
						getterAndSetterPart.append("public ").append(includePackageName).append(toClassName(param)).append(" ").append("get").append(toClassName(param)).append("() {").append("\n");
						getterAndSetterPart.append("\t").append("return ").append(param).append(";").append("\n");
						getterAndSetterPart.append("}").append("\n");
						getterAndSetterPart.append("public void set").append(toClassName(param)).append("(").append(includePackageName).append(toClassName(param)).append(" ").append(param).append("){").append("\n");
						getterAndSetterPart.append("\t").append("this.").append(param).append("=").append(param).append(";").append("\n");
						getterAndSetterPart.append("}").append("\n");
						// Each field is added in the order of the cmd's param list, so
						// getMandatoryParameters returns them in declaration order.
						getMandatoryParametersPart.append("\t").append("mandatory.add(this.").append(param).append(");").append("\n");
					}
				}
				getMandatoryParametersPart.append("\t").append("return mandatory;").append("\n");
				getMandatoryParametersPart.append("}").append("\n");
				
				//------ start getOptionalParameters -----
				getMandatoryParametersPart.append("@Override").append("\n");
				// This is written into the same builder as getMandatoryParameters, so in the
				// output the two methods sit next to each other in that order.
				getMandatoryParametersPart.append("public LinkedList<IParameters> getOptionalParameters() {").append("\n");
				getMandatoryParametersPart.append("\t").append("LinkedList<IParameters> optional = new LinkedList<IParameters>();").append("\n");
				LinkedList<String> optionalParams = cmd.getOptional() == null ? null : cmd.getOptional().getParamList();
				if( optionalParams != null && !optionalParams.isEmpty() ) {
					importPart.append("import ").append(initialPackageName).append(".optional.*;").append("\n");
					String includePackageName = null;
					instanceVariablePart.append("//TODO : declared optional parameter").append("\n");
					for(final String param : optionalParams) {
						includePackageName = "";
						// Symmetric with the mandatory loop: a name also declared as mandatory is
						// qualified with the optional package.
						if( getMandatoryDeclared(param) != null ) {
							includePackageName = initialPackageName + "." +"optional" + ".";
						}
						instanceVariablePart.append("private ").append(includePackageName).append(toClassName(param)).append(" ")
											.append(param).append(" = new ").append(includePackageName).append(toClassName(param)).append("();").append("\n");
						getterAndSetterPart.append("public ").append(includePackageName).append(toClassName(param)).append(" ").append("get").append(toClassName(param)).append("() {").append("\n");
						getterAndSetterPart.append("\t").append("return ").append(param).append(";").append("\n");
						getterAndSetterPart.append("}").append("\n");
						// Unlike the mandatory setter, the argument name goes through toVarName,
						// which lower-cases its first letter.
						getterAndSetterPart.append("public void set").append(toClassName(param)).append("(").append(includePackageName).append(toClassName(param)).append(" ").append(toVarName(param)).append("){").append("\n");
						getterAndSetterPart.append("\t").append("this.").append(param).append("=").append(toVarName(param)).append(";").append("\n");
						getterAndSetterPart.append("}").append("\n");
						getMandatoryParametersPart.append("\t").append("optional.add(this.").append(param).append(");").append("\n");
					}
				}
				getMandatoryParametersPart.append("\t").append("return optional;").append("\n");
				getMandatoryParametersPart.append("}").append("\n");
				
				StringBuilder sourceCode = new StringBuilder("");
				// The order of the parts fixes the layout of the class: package, imports, header,
				// fields, accessors, methods and then the closing brace.
				sourceCode.append(packagePart)
						.append(importPart)
						.append(publicClassPart)
						.append(instanceVariablePart)
						.append(getterAndSetterPart)
						.append(getMandatoryParametersPart)
						.append(getOptionalParametersPart)
						.append("\n}");
				
				// Each generated class is printed to standard output as a side effect.
				System.out.println("toOperationDeclaredSourceCode() sourceCode is : \n"+sourceCode.toString());
				
				sourceCodeList.put(fqcn,sourceCode);
			}
		}
		
		return sourceCodeList;
	}
		
	/**
	 * parameterDeclaredType picks the source map and also becomes the package suffix. Classes land
	 * in initialPackageName.mandatory or initialPackageName.optional, which are the packages the
	 * operation classes import.
	 */
	public LinkedHashMap<String,StringBuilder> toParameterDeclaredSourceCode(final String initialPackageName, final String parameterDeclaredType) {
		
		LinkedHashMap<String, Parameter> parameterDeclaredList = null;
		
		// Only "mandatory" and "optional" select a map. Any other value leaves
		// parameterDeclaredList null, and the entrySet call below throws NullPointerException.
		if( parameterDeclaredType.equals("mandatory") ) {
			parameterDeclaredList = this.mandatoryDeclaredList;
		}
		else if( parameterDeclaredType.equals("optional") ) {
			parameterDeclaredList = this.optionalDeclaredList;
		}
		
		StringBuilder packagePart = null;
		StringBuilder importPart = null;
		StringBuilder publicClassPart = null;
		StringBuilder instanceVariablePart = null;
		StringBuilder getterAndSetterPart = null;
		StringBuilder getParametersPart = null;
		StringBuilder specificTypeIncludePart = null;
		LinkedHashMap<String,StringBuilder> sourceCodeList = new LinkedHashMap<String,StringBuilder>();
		String packageName = parameterDeclaredType;
		String fqcn = null;
		String paramName = null;
		String paramType = null;
		
		Iterator<Entry<String,Parameter>> parameterIterator = parameterDeclaredList.entrySet().iterator();
		while(parameterIterator.hasNext()) {
			Entry<String,Parameter> entry = parameterIterator.next();
			Parameter parameter = entry.getValue();
			// Trimming keeps stray whitespace out of the class names and the type comparison; a
			// null name or type throws here.
			paramName = parameter.getName().trim();
			paramType = parameter.getType().trim();
			packagePart = new StringBuilder("");
			importPart = new StringBuilder("");
			publicClassPart = new StringBuilder("");
			instanceVariablePart = new StringBuilder("");
			getterAndSetterPart = new StringBuilder("");
			getParametersPart = new StringBuilder("");
			specificTypeIncludePart = new StringBuilder("");
			
			// An Enumerated parameter becomes a single-value class with a nested EnumValue enum
			// and an overload of the constructor and setValue that stores the chosen constant's
			// value string.
			if( paramType.equals("Enumerated") ) {
			
				specificTypeIncludePart.append("//TODO : specificTypeIncludePart With Enumerated argument ").append("\n");
				specificTypeIncludePart.append("public ").append(toClassName(paramName)).append("(EnumValue eValue) {").append("\n");
				specificTypeIncludePart.append("\t").append("this.value = eValue.getValue();").append("\n");
				specificTypeIncludePart.append("}").append("\n");
				specificTypeIncludePart.append("public void setValue(EnumValue eValue) {").append("\n");
				specificTypeIncludePart.append("\t").append("this.value = eValue.getValue();").append("\n");
				specificTypeIncludePart.append("}").append("\n");
				// The enum is generated inside the class body because this part is appended before
				// the class's closing brace.
				specificTypeIncludePart.append("public enum EnumValue {").append("\n"+"\t");
				
				String enumName = "";
				String enumValue = "";
				int enumIndex = 0;
				Iterator<Entry<String,String>> iEnum = parameter.getEnumeratedList().entrySet().iterator();
				while(iEnum.hasNext()) {
					Entry<String,String> entryEnums = iEnum.next();
					enumName = entryEnums.getKey(); 
					enumValue = entryEnums.getValue(); 
					
					// The separator goes before every constant except the first. With entries a→1
					// and b→2 this yields A("a","1"), then a newline, a tab and ,B("b","2"), and
					// the ";" follows after the loop.
					if(enumIndex > 0) {
						specificTypeIncludePart.append("\n"+"\t").append(",");
					}
					// The constant identifier is the key in upper case. The key and the value are
					// embedded as string literals exactly as stored.
					specificTypeIncludePart.append(enumName.toUpperCase()).append("(\"").append(enumName).append("\",\"").append(enumValue).append("\"").append(")");
					enumIndex++;
				}
				specificTypeIncludePart.append("\n"+"\t").append(";").append("\n");
				specificTypeIncludePart.append("\t").append("EnumValue(String _name,String _value) {").append("\n");
				specificTypeIncludePart.append("\t\t").append("this.name = _name;").append("\n");
				specificTypeIncludePart.append("\t\t").append("this.value = _value;").append("\n");
				specificTypeIncludePart.append("\t").append("}").append("\n");
				specificTypeIncludePart.append("\t").append("private String name =null;").append("\n");
				specificTypeIncludePart.append("\t").append("private String value =null;").append("\n");
				specificTypeIncludePart.append("\t").append("public String getName() {").append("\n");
				specificTypeIncludePart.append("\t\t").append("return name;").append("\n");
				specificTypeIncludePart.append("\t").append("}").append("\n");
				specificTypeIncludePart.append("\t").append("public String getValue() {").append("\n");
				specificTypeIncludePart.append("\t\t").append("return value;").append("\n");
				specificTypeIncludePart.append("\t").append("}").append("\n");
				specificTypeIncludePart.append("}").append("\n");
				
				fqcn = packageName + "." + toClassName(paramName);
				// The plain single-parameter class is reused with the enum part attached; an empty
				// enumerated list produces an enum with only the ";".
				sourceCodeList.put(fqcn, toSingleParameterSourcecode(initialPackageName, packageName, paramName, specificTypeIncludePart));
			}
			else if( paramType.equals("Bitmask") ) {
				
				// A Bitmask parameter produces an IMultiParameter container class plus a separate
				// single-parameter class for each bitmask entry.
				packagePart.append("package ").append(initialPackageName).append(".").append(packageName).append(";").append("\n");
				importPart.append("import java.util.LinkedHashMap;").append("\n");
				importPart.append("import smpp.interfaces.IMultiParameter;").append("\n");
				importPart.append("import smpp.interfaces.IParameters;").append("\n");
				
				publicClassPart.append("public class ").append(toClassName(paramName)).append(" implements IMultiParameter {").append("\n");
				
				instanceVariablePart.append("private String paramName=\"").append(paramName).append("\";").append("\n");
				
				getterAndSetterPart.append("@Override").append("\n");
				getterAndSetterPart.append("public String getParamName() {").append("\n");
				getterAndSetterPart.append("\t").append("return paramName;").append("\n");
				getterAndSetterPart.append("}").append("\n");
				getParametersPart.append("@Override").append("\n");
				getParametersPart.append("public LinkedHashMap<String ,IParameters> getParameters() {").append("\n");
				getParametersPart.append("\t").append("LinkedHashMap<String ,IParameters> params = new LinkedHashMap<String ,IParameters>();").append("\n");
				
				Iterator<Entry<String,Bitmask>> iBit = parameter.getBitmaskList().entrySet().iterator();
				while(iBit.hasNext()) {
					Entry<String,Bitmask> entryBitMask = iBit.next();
					Bitmask bitmask = entryBitMask.getValue();
					
					// The container holds one field per bit, typed by the bit's class name and
					// named with toVarName of the same name.
					instanceVariablePart.append("private ").append(toClassName(bitmask.getName())).append(" ").append(toVarName(bitmask.getName())).append(" = new ").append(toClassName(bitmask.getName())).append("();").append("\n");
					
					getterAndSetterPart.append("public ").append(toClassName(bitmask.getName())).append(" ").append("get").append(toClassName(bitmask.getName())).append("() {").append("\n");
					getterAndSetterPart.append("\t").append("return this.").append(toVarName(bitmask.getName())).append(";").append("\n");
					getterAndSetterPart.append("}").append("\n");
					getterAndSetterPart.append("public void set").append(toClassName(bitmask.getName())).append("(").append(toClassName(bitmask.getName())).append(" ").append(toVarName(bitmask.getName())).append("){").append("\n");
					getterAndSetterPart.append("\t").append("this.").append(toVarName(bitmask.getName())).append("=").append(toVarName(bitmask.getName())).append(";").append("\n");
					getterAndSetterPart.append("}").append("\n");
					
					// getParameters keys each bit object by its own getParamName(), so bits that
					// report the same name overwrite each other in the returned map.
					getParametersPart.append("\t").append("params.put(this.").append(toVarName(bitmask.getName())).append(".getParamName(),this.").append(toVarName(bitmask.getName())).append(");").append("\n");

					// The builder is reset for each bit so that each bit class gets only its own
					// EnumBitValue enum.
					specificTypeIncludePart = new StringBuilder("");
					specificTypeIncludePart.append("//TODO : specificTypeIncludePart With Bitmask argument ").append("\n");
					specificTypeIncludePart.append("public ").append(toClassName(bitmask.getName())).append("(EnumBitValue eBitValue) {").append("\n");
					specificTypeIncludePart.append("\t").append("this.value = eBitValue.getValue();").append("\n");
					specificTypeIncludePart.append("}").append("\n");
					specificTypeIncludePart.append("public void setValue(EnumBitValue eBitValue) {").append("\n");
					specificTypeIncludePart.append("\t").append("this.value = eBitValue.getValue();").append("\n");
					specificTypeIncludePart.append("}").append("\n");
					specificTypeIncludePart.append("public enum EnumBitValue {").append("\n"+"\t");
					
					String enumName = "";
					String enumValue = "";
					int enumIndex = 0;
					Iterator<Entry<String,String>> iBitVal = bitmask.getValList().entrySet().iterator();
					while(iBitVal.hasNext()) {
						Entry<String,String> entryEnums = iBitVal.next();
						enumName = entryEnums.getKey(); 
						enumValue = entryEnums.getValue(); 
						
						if(enumIndex > 0) {
							specificTypeIncludePart.append("\n"+"\t").append(",");
						}
						specificTypeIncludePart.append(enumName.toUpperCase()).append("(\"").append(enumName).append("\",\"").append(enumValue).append("\"").append(")");
						enumIndex++;
					}
					specificTypeIncludePart.append("\n"+"\t").append(";").append("\n");
					specificTypeIncludePart.append("\t").append("EnumBitValue(String _name,String _value) {").append("\n");
					specificTypeIncludePart.append("\t\t").append("this.name = _name;").append("\n");
					specificTypeIncludePart.append("\t\t").append("this.value = _value;").append("\n");
					specificTypeIncludePart.append("\t").append("}").append("\n");
					specificTypeIncludePart.append("\t").append("private String name =null;").append("\n");
					specificTypeIncludePart.append("\t").append("private String value =null;").append("\n");
					specificTypeIncludePart.append("\t").append("public String getName() {").append("\n");
					specificTypeIncludePart.append("\t\t").append("return name;").append("\n");
					specificTypeIncludePart.append("\t").append("}").append("\n");
					specificTypeIncludePart.append("\t").append("public String getValue() {").append("\n");
					specificTypeIncludePart.append("\t\t").append("return value;").append("\n");
					specificTypeIncludePart.append("\t").append("}").append("\n");
					specificTypeIncludePart.append("}").append("\n");
					
					// The bit classes share the container's package, which lets the container
					// refer to them without imports.
					fqcn = packageName + "." + toClassName(bitmask.getName());
					sourceCodeList.put(fqcn, toSingleParameterSourcecode(initialPackageName, packageName, bitmask.getName(), specificTypeIncludePart));
				}
				getParametersPart.append("\t").append("return params;").append("\n");
				getParametersPart.append("}").append("\n");
				
				StringBuilder sourceCode = new StringBuilder("");
				sourceCode.append(packagePart)
						.append(importPart)
						.append(publicClassPart)
						.append(instanceVariablePart)
						.append(getterAndSetterPart)
						.append(getParametersPart)
						.append("\n}");
				
				// The container goes into the map after all of its bit classes, so iteration
				// yields the bits first and then the container.
				fqcn = packageName + "." + toClassName(paramName);
				sourceCodeList.put(fqcn, sourceCode);
			}
			else if( paramType.equals("Grouped") ) {
				
				packagePart.append("package ").append(initialPackageName).append(".").append(packageName).append(";").append("\n");
				importPart.append("import java.util.LinkedHashMap;").append("\n");
				importPart.append("import smpp.interfaces.IMultiParameter;").append("\n");
				importPart.append("import smpp.interfaces.IParameters;").append("\n");
				
				publicClassPart.append("public class ").append(toClassName(paramName)).append(" implements IMultiParameter {").append("\n");
				
				instanceVariablePart.append("private String paramName=\"").append(paramName).append("\";").append("\n");
				
				getterAndSetterPart.append("@Override").append("\n");
				getterAndSetterPart.append("public String getParamName() {").append("\n");
				getterAndSetterPart.append("\t").append("return paramName;").append("\n");
				getterAndSetterPart.append("}").append("\n");
				getParametersPart.append("@Override").append("\n");
				getParametersPart.append("public LinkedHashMap<String ,IParameters> getParameters() {").append("\n");
				getParametersPart.append("\t").append("LinkedHashMap<String ,IParameters> params = new LinkedHashMap<String ,IParameters>();").append("\n");
				
				// Set once when some member lives only in the other group; it then stays true, so
				// the extra import is added at most once.
				boolean isImport = false;
				Iterator<Entry<String,String>> iGrp = parameter.getGroupedList().entrySet().iterator();
				while(iGrp.hasNext()) {
					Entry<String,String> entryGrouped = iGrp.next();
					String paramOfGroup = entryGrouped.getValue();
					
					instanceVariablePart.append("private ").append(toClassName(paramOfGroup)).append(" ").append(toVarName(paramOfGroup)).append(" = new ").append(toClassName(paramOfGroup)).append("();").append("\n");
					
					getterAndSetterPart.append("public ").append(toClassName(paramOfGroup)).append(" ").append("get").append(toClassName(paramOfGroup)).append("() {").append("\n");
					getterAndSetterPart.append("\t").append("return this.").append(toVarName(paramOfGroup)).append(";").append("\n");
					getterAndSetterPart.append("}").append("\n");
					getterAndSetterPart.append("public void set").append(toClassName(paramOfGroup)).append("(").append(toClassName(paramOfGroup)).append(" ").append(toVarName(paramOfGroup)).append("){").append("\n");
					getterAndSetterPart.append("\t").append("this.").append(toVarName(paramOfGroup)).append("=").append(toVarName(paramOfGroup)).append(";").append("\n");
					getterAndSetterPart.append("}").append("\n");
					
					getParametersPart.append("\t").append("params.put(this.").append(toVarName(paramOfGroup)).append(".getParamName(),this.").append(toVarName(paramOfGroup)).append(");").append("\n");
					
					// Example: while generating "mandatory", a member declared only as optional is
					// not in this class's package, so optional.* must be imported. A member
					// declared in both groups or in neither triggers no import.
					if( !isImport && parameterDeclaredType.equals("mandatory") && getMandatoryDeclared(paramOfGroup) == null && getOptionalDeclared(paramOfGroup) != null ) {
						isImport = true;
					}
					else if( !isImport && parameterDeclaredType.equals("optional") && getMandatoryDeclared(paramOfGroup) != null && getOptionalDeclared(paramOfGroup) == null ) {
						isImport = true;
					}
				}
				// The import is added after the loop but before assembly, because importPart is
				// appended to the source only later.
				if( isImport && parameterDeclaredType.equals("mandatory") ) {
					importPart.append("import ").append(initialPackageName).append(".optional.*;").append("\n");
				}
				else if( isImport && parameterDeclaredType.equals("optional") ) {
					importPart.append("import ").append(initialPackageName).append(".mandatory.*;").append("\n");
				}
				getParametersPart.append("\t").append("return params;").append("\n");
				getParametersPart.append("}").append("\n");
				
				StringBuilder sourceCode = new StringBuilder("");
				sourceCode.append(packagePart)
						.append(importPart)
						.append(publicClassPart)
						.append(instanceVariablePart)
						.append(getterAndSetterPart)
						.append(getParametersPart)
						.append("\n}");
				
				fqcn = packageName + "." + toClassName(paramName);
				sourceCodeList.put(fqcn, sourceCode);
			}
			else {
				fqcn = packageName + "." + toClassName(paramName);
				sourceCodeList.put(fqcn, toSingleParameterSourcecode(initialPackageName, packageName, paramName, specificTypeIncludePart));
			}
			
		}
		
		return sourceCodeList;
	}
	
	/**
	 * Builds an ISingleParameter class holding a string value. The specificTypeIncludePart
	 * argument is placed last inside the class body, which is how enum types add their nested enum
	 * and extra methods.
	 */
	private StringBuilder toSingleParameterSourcecode(final String initialPackageName,final String packageName, final String paramName, final StringBuilder specificTypeIncludePart) {
		StringBuilder packagePart = new StringBuilder("");
		StringBuilder importPart = new StringBuilder("");
		StringBuilder publicClassPart = new StringBuilder("");
		StringBuilder constructorPart = new StringBuilder("");
		StringBuilder instanceVariablePart = new StringBuilder("");
		StringBuilder getterAndSetterPart = new StringBuilder("");
		StringBuilder getParametersPart = new StringBuilder("");
		
		packagePart.append("package ").append(initialPackageName).append(".").append(packageName).append(";").append("\n");
		
		importPart.append("import smpp.interfaces.ISingleParameter;").append("\n");
		
		publicClassPart.append("public class ").append(toClassName(paramName)).append(" implements ISingleParameter {").append("\n");
		
		// The generated paramName keeps the name as given, while the class name has its first
		// letter upper-cased.
		instanceVariablePart.append("private String paramName=\"").append(paramName).append("\";").append("\n");
		instanceVariablePart.append("private String value = null;").append("\n");
		
		// Both a no-argument constructor and one that sets the value are emitted, so callers can
		// build the object empty or pre-filled.
		constructorPart.append("public ").append(toClassName(paramName)).append("(){}").append("\n");
		constructorPart.append("public ").append(toClassName(paramName)).append("(String value){").append("\n");
		constructorPart.append("\t").append("this.value = value;").append("\n");
		constructorPart.append("}").append("\n");
		
		
		getterAndSetterPart.append("@Override").append("\n");
		getterAndSetterPart.append("public String getParamName() {").append("\n");
		getterAndSetterPart.append("\t").append("return paramName;").append("\n");
		getterAndSetterPart.append("}").append("\n");
		getterAndSetterPart.append("@Override").append("\n");
		getterAndSetterPart.append("public String getValue() {").append("\n");
		getterAndSetterPart.append("\t").append("return value;").append("\n");
		getterAndSetterPart.append("}").append("\n");
		getterAndSetterPart.append("@Override").append("\n");
		getterAndSetterPart.append("public void setValue(String value) {").append("\n");
		getterAndSetterPart.append("\t").append("this.value = value;").append("\n");
		getterAndSetterPart.append("}").append("\n");
		
		StringBuilder sourceCode = new StringBuilder("");
		// The order of the parts is package, import, header, fields, constructors, accessors, the
		// still-empty parameters part, the type-specific part and then the closing brace.
		sourceCode.append(packagePart)
				.append(importPart)
				.append(publicClassPart)
				.append(instanceVariablePart)
				.append(constructorPart)
				.append(getterAndSetterPart)
				.append(getParametersPart)
				.append(specificTypeIncludePart)
				.append("\n}");

		return sourceCode;
	}
	
}
