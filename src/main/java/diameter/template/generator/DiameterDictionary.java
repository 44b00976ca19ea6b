/*
 * Generates Java source files for Diameter dictionary elements from an XML template. execute
 * parses every <dictionary> element and checks its <vendor>, <command> and <application> children,
 * along with the nested <avp>, <type>, <enum>, <grouped> and <gavp> elements; it rejects
 * duplicates and records one JavaClassEnvironment per AVP in javaClassList. After parsing, it
 * indexes those environments by class name and calls createJavaFile. createJavaFile writes an enum
 * class for each AVP that has enum values and an AVP or GroupAVP subclass for each AVP, into
 * enums, avp and gavp subdirectories. The class-name index must be filled before group classes are
 * built, because each group member's setter is chosen by looking up that member's environment.
 */
package diameter.template.generator;

import diameter.avp.enums.EAVPMultiplicityType;
import diameter.dictionary.element.AVP;
import diameter.dictionary.element.Application;
import diameter.dictionary.element.Command;
import diameter.dictionary.element.Dictionary;
import diameter.dictionary.element.Enums;
import diameter.dictionary.element.Vendor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DiameterDictionary {

	/**
	 * Holds one entry per <avp> element in document order, across all applications and
	 * dictionaries; createJavaFile iterates it to decide which files to write.
	 */
	private LinkedList<JavaClassEnvironment> javaClassList = new LinkedList<JavaClassEnvironment>();
	/**
	 * Maps a generated class name to its environment; it is filled at the end of execute and read
	 * by getGroupAVPSpecificJavaCode to learn whether a group member is a plain AVP or a group.
	 * When two AVPs share a class name, the later one replaces the earlier value.
	 */
	private LinkedHashMap<String,JavaClassEnvironment> javaClassTypeMappingWithAVP = new LinkedHashMap<String,JavaClassEnvironment>();
	private String templatePath = null ;
	private String javaSourceCodePath = null ;
	/**
	 * Root package of the generated code; the enums, avp and gavp subpackages and their
	 * directories are derived from it.
	 */
	private String javaPackageName = "diameter.dictionary";
	/**
	 * Enum classes are named with this prefix plus the AVP class name, and the generated AVP and
	 * group classes import them by the same rule, so all three uses must agree.
	 */
	private final String enumClassPrefix = "ENUM_";
	
	private final String dictionaryElement = "dictionary" ;
	
	public DiameterDictionary(String templatePath, String javaSourceCodePath){
		this.templatePath = templatePath ;
		this.javaSourceCodePath = javaSourceCodePath;
	}
	
	public void execute(){
		Dictionary diameterDictionary = new Dictionary();
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities from the template
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setXIncludeAware(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The template path is passed to DocumentBuilder.parse(String), which treats it as a
			// URI string.
			Document document = builder.parse(this.templatePath);
			// Collects every <dictionary> element at any depth in document order; the vendor,
			// command and application maps below are shared by all of them, so uniqueness is
			// checked across the whole template.
			NodeList nodeList = document.getElementsByTagName(dictionaryElement);
			
			LinkedHashMap<String,Vendor> vendorList = new LinkedHashMap<String,Vendor>();
			LinkedHashMap<String,Command> commandList = new LinkedHashMap<String,Command>();
			LinkedHashMap<String,Application> applicationList = new LinkedHashMap<String,Application>();
			
			for(int ii = 0; ii < nodeList.getLength() ; ii++){
				if(nodeList.item(ii).hasChildNodes()){
					NodeList childNodeList = nodeList.item(ii).getChildNodes();
					
					// Only direct children are examined, and they are matched by node name, so
					// text and comment nodes (named "#text" and "#comment") fall through every
					// branch.
					for(int kk = 0; kk < childNodeList.getLength() ; kk++){
						if(childNodeList.item(kk).getNodeName().equals("vendor")){
							Vendor vendor = this.getVendorElement(childNodeList.item(kk));
							if(vendor != null){
								if(vendorList.containsKey(vendor.getCode())){
									throw new Exception("<vendor> Duplicate vendor code");
								}else{
									vendorList.put(vendor.getCode(),vendor);
								}
							}
						}else if(childNodeList.item(kk).getNodeName().equals("command")){
							Command command = this.getCommandElement(childNodeList.item(kk));
							if(command != null){
								if(commandList.containsKey(command.getCode())){
									throw new Exception("<command> Duplicate command code");
								}else{
									commandList.put(command.getCode(),command);
								}
							}
						}else if(childNodeList.item(kk).getNodeName().equals("application")){
							Application application = this.getApplicationElement(childNodeList.item(kk));
							// A fresh map per application means AVP codes only have to be unique
							// within one application; the same code in two applications is
							// accepted.
							LinkedHashMap<String,AVP> avpList = new LinkedHashMap<String,AVP>();
							if(childNodeList.item(kk).hasChildNodes()){
								NodeList applicationChildNodeList = childNodeList.item(kk).getChildNodes();
								for(int aa = 0 ; aa < applicationChildNodeList.getLength() ; aa++){
									if(applicationChildNodeList.item(aa).getNodeName().equals("avp")){
										AVP avp = this.getAVPElement(application,applicationChildNodeList.item(aa));
										JavaClassEnvironment javaClassENV = new JavaClassEnvironment();
										// The class name replaces hyphens with underscores and
										// then applies getNumberWording, while the element name
										// keeps the original. For example, "3GPP-Charging-Id"
										// becomes class TGPP_Charging_Id with element name
										// "3GPP-Charging-Id".
										javaClassENV.setClassName(getNumberWording(avp.getName().replace("-","_")));
										javaClassENV.setElementName(avp.getName());	
										// A missing multiplicity attribute is stored as "0+"; the
										// value later comes back from the environment as an
										// EAVPMultiplicityType for the override generator.
										javaClassENV.setMultiplicityType((avp.getMultiplicity()==null)?"0+":avp.getMultiplicity());

										LinkedHashMap<String,Enums> enumsNodeList = null;
										LinkedHashMap<String,String> gavpNodeList = null;
										if(applicationChildNodeList.item(aa).hasChildNodes()){
											NodeList avpChildNodeList = applicationChildNodeList.item(aa).getChildNodes();
											// Children are processed in document order and later
											// ones overwrite earlier settings. A <grouped> child
											// sets group type "specific", but a <type
											// type-name="Grouped"> appearing after it resets the
											// type to "any".
											for(int vv = 0 ; vv < avpChildNodeList.getLength() ; vv++){

												if(avpChildNodeList.item(vv).getNodeName().equals("type")){
													if( avpChildNodeList.item(vv).getAttributes().getNamedItem("type-name") == null){
														throw new Exception("<application id=" + application.getId() + " name=" + application.getName() + "/> <avp name=" + avp.getName() + " code=" + avp.getCode() + "/> <type/>"  + " Missing attribute 'type-name'");
													}
													// A Grouped type makes the class a GroupAVP
													// accepting any member. Any other type name is
													// stored on both the AVP model and the environment,
													// and the superclass type stays whatever the
													// environment held before.
													if( avpChildNodeList.item(vv).getAttributes().getNamedItem("type-name").getNodeValue().equals("Grouped") ){
														javaClassENV.setSuperClassType("GroupAVP");
														javaClassENV.setGroupAVPType("any");
													}else{
														avp.setTypeName(avpChildNodeList.item(vv).getAttributes().getNamedItem("type-name").getNodeValue());
														javaClassENV.setAvpType(avpChildNodeList.item(vv).getAttributes().getNamedItem("type-name").getNodeValue());
													}

												}else if(avpChildNodeList.item(vv).getNodeName().equals("enum")){

													if(enumsNodeList == null){
														enumsNodeList = new LinkedHashMap<String,Enums>();
													}
													Enums enums = new Enums();
													
													if( avpChildNodeList.item(vv).getAttributes().getNamedItem("name") == null){
														throw new Exception("<application id=" + application.getId() + " name=" + application.getName() + "/> <avp name=" + avp.getName() + " code=" + avp.getCode() + "/> Some <enum/> Missing attribute 'name'");
													}
													enums.setName(avpChildNodeList.item(vv).getAttributes().getNamedItem("name").getNodeValue());
													
													if( avpChildNodeList.item(vv).getAttributes().getNamedItem("code") == null){
														throw new Exception("<application id=" + application.getId() + " name=" + application.getName() + "/> <avp name=" + avp.getName() + " code=" + avp.getCode() + "/> <enum name=" +enums.getName() + "/> Missing attribute 'code'");
													}
													enums.setCode(avpChildNodeList.item(vv).getAttributes().getNamedItem("code").getNodeValue());
													
													// Enum names must be unique within one AVP; codes
													// are not checked for duplicates.
													if(enumsNodeList.containsKey(enums.getName())){
														throw new Exception("<enum name=" + enums.getName() + "/> Duplicate enum name");
													}else{
														enumsNodeList.put(enums.getName(), enums);
													}
												}else if(avpChildNodeList.item(vv).getNodeName().equals("grouped")){
													javaClassENV.setSuperClassType("GroupAVP");
													javaClassENV.setGroupAVPType("specific");
													if(avpChildNodeList.item(vv).hasChildNodes()){
														NodeList gAVPChildNodeList = avpChildNodeList.item(vv).getChildNodes();
														String gavpName = "";
														for(int gg = 0 ; gg < gAVPChildNodeList.getLength() ; gg++){
															if(gAVPChildNodeList.item(gg).getNodeName().equals("gavp")){
																if(gavpNodeList == null){
																	gavpNodeList = new LinkedHashMap<String,String>();
																}
																
																if( gAVPChildNodeList.item(gg).getAttributes().getNamedItem("name") == null){
																	throw new Exception("<application id=" + application.getId() + " name=" + application.getName() + "/> <avp name=" + avp.getName() + " code=" + avp.getCode() + "/> Some <gavp/> Missing attribute 'name'");
																}
																gavpName = gAVPChildNodeList.item(gg).getAttributes().getNamedItem("name").getNodeValue();
																
																// Member names must be unique within one <grouped>
																// element. The map is keyed and valued by the same
																// name only to keep insertion order while detecting
																// repeats.
																if(gavpNodeList.containsKey(gavpName)){
																	throw new Exception("<gavp name=" + gavpName + "/> Duplicate gavp name");
																}else{
																	gavpNodeList.put(gavpName,gavpName);
																}
																
															}
														}
													}
												}

											}
											
											// The enum values are copied into a list in document
											// order, and the same list instance is handed to both
											// the AVP model and the environment.
											if( (enumsNodeList != null) && (enumsNodeList.size() > 0) ){
												LinkedList<Enums> enumsList = new LinkedList<Enums>();
												for( Map.Entry<String,Enums> entry : enumsNodeList.entrySet()){
													enumsList.add(entry.getValue());
												}
												avp.setEnums(enumsList);
												javaClassENV.setEnumsList(enumsList);
											}
											
											if( (gavpNodeList != null) && (gavpNodeList.size() > 0) ){
												LinkedList<String> gavpList = new LinkedList<String>();
												for( Map.Entry<String,String> gavpEntry : gavpNodeList.entrySet()){
													gavpList.add(gavpEntry.getValue());
												}
												// The member list is shared by the AVP model and the
												// environment, just as the enum list is.
												avp.setGavp(gavpList);
												javaClassENV.setSpecificElementList(gavpList);
											}
											
										}
										if(avp != null){
											if(avpList.containsKey(avp.getCode())){
												throw new Exception("<avp code=" + avp.getCode() + "/> Duplicate avp code");
											}else{
												avpList.put(avp.getCode(), avp);
											}
										}
										// The environment is recorded only after the AVP code has
										// passed the duplicate check, because a duplicate throws
										// before this point.
										this.javaClassList.add(javaClassENV);
									}
								}
								// The AVP map is attached only when the <application> element has
								// child nodes; an empty element leaves it unset on the
								// Application.
								application.setAvp(avpList);
							}
							if(application != null){
								if( applicationList.containsKey(application.getId())){
									throw new Exception("<application id=" + application.getId() + "/> Duplicate application id");
								}else{
									applicationList.put(application.getId(),application);
								}
							}
						}
					}
					
					// These run once per <dictionary> that has children, each time passing the
					// same shared maps, so the final Dictionary holds the entries of all
					// dictionaries.
					diameterDictionary.setVender(vendorList);
					diameterDictionary.setCommand(commandList);
					diameterDictionary.setApplication(applicationList);
				}

			}
			System.out.println("vendor = " + diameterDictionary.getVender().size());
			System.out.println("command = " + diameterDictionary.getCommand().size());
			System.out.println("application = " + diameterDictionary.getApplication().size());
			// The index is built only after every application has been parsed, so group members
			// can refer to AVPs declared later in the template or in other applications.
			for(JavaClassEnvironment  javaClassEnv : javaClassList){
				this.javaClassTypeMappingWithAVP.put(javaClassEnv.getClassName(),javaClassEnv);
			}
			this.createJavaFile();
			
		}catch(Exception ex){
			// Every parse, validation or generation failure reaches the caller wrapped in an
			// unchecked IllegalStateException.
			throw new IllegalStateException(ex);
		}
	}
	
	/**
	 * Returns null only when the node has no attribute map. A missing required attribute is
	 * thrown to the caller.
	 */
	private Vendor getVendorElement(Node vendorNode) throws Exception{
		Vendor vendor = null ;
		try{
			if(vendorNode.getAttributes() != null){
				vendor = new Vendor();
				if( vendorNode.getAttributes().getNamedItem("vendor-id") == null ){
					throw new Exception("Some <vendor/> Missing attribute 'vendor-id'");
				}
				vendor.setId(vendorNode.getAttributes().getNamedItem("vendor-id").getNodeValue());

				if( vendorNode.getAttributes().getNamedItem("code") == null ){
					throw new Exception("<vendor vendor-id=" + vendor.getId() + "/> Missing attribute 'code'");
				}
				vendor.setCode(vendorNode.getAttributes().getNamedItem("code").getNodeValue());

				if( vendorNode.getAttributes().getNamedItem("name") == null ){
					throw new Exception("<vendor vendor-id=" + vendor.getId() + "/> Missing attribute 'name'");
				}
				vendor.setName(vendorNode.getAttributes().getNamedItem("name").getNodeValue());

			}
		}catch(Exception ex){
			throw ex;
		}
		return vendor ;
	}
	private Command getCommandElement(Node commandNode) throws Exception{
		Command command = null ;
		try{
			// Name and code are required. The optional request attribute goes through
			// Boolean.valueOf, so only a case-insensitive "true" gives true, and any other text
			// gives false.
			if(commandNode.getAttributes() != null){
				command = new Command();
								
				if( commandNode.getAttributes().getNamedItem("name") == null ){
					throw new Exception("Some <command/> Missing attribute 'name'");
				}
				command.setName(commandNode.getAttributes().getNamedItem("name").getNodeValue());
				
				if( commandNode.getAttributes().getNamedItem("code") == null ){
					throw new Exception("<command name=" + command.getName() + "/> Missing attribute 'code'");
				}
				command.setCode(commandNode.getAttributes().getNamedItem("code").getNodeValue());
				
				if( commandNode.getAttributes().getNamedItem("request") != null ){
					command.setRequest(Boolean.valueOf(commandNode.getAttributes().getNamedItem("request").getNodeValue()));
				}
			}
		}catch(Exception ex){
			throw ex;
		}
		return command ;
	}
	
	private Application getApplicationElement(Node applicationNode) throws Exception{
		Application application = null ;
		try{
			// Only the id is required; name and uri are copied when present and otherwise left
			// unset.
			if(applicationNode.getAttributes() != null){
				application = new Application();
				if( applicationNode.getAttributes().getNamedItem("id") == null ){
					throw new Exception("Some <application/> Missing attribute 'id'");
				}
				application.setId(applicationNode.getAttributes().getNamedItem("id").getNodeValue());
				
				if( applicationNode.getAttributes().getNamedItem("name") != null ){
					application.setName(applicationNode.getAttributes().getNamedItem("name").getNodeValue());
				}
				
				if( applicationNode.getAttributes().getNamedItem("uri") != null ){
					application.setUri(applicationNode.getAttributes().getNamedItem("uri").getNodeValue());
				}
			}
		}catch(Exception ex){
			throw ex;
		}
		return application ;
	}
	
	/**
	 * The attributes name, code, may-encrypt, protected, vendor-bit and mandatory are required,
	 * the last four from fixed value sets. The attributes vendor-id, multiplicity and vendor are
	 * optional. Errors are thrown to the caller.
	 */
	private AVP getAVPElement(Application applicationNode,Node avpNode) throws Exception{
		AVP avp = null ;
		try{
			if(avpNode.getAttributes() != null){
				avp = new AVP();
				if( avpNode.getAttributes().getNamedItem("name") == null ){
					throw new Exception("<application id=" + applicationNode.getId() + " name=" + applicationNode.getName() + "/> Some <avp> Missing attribute 'name'");
				}
				avp.setName(avpNode.getAttributes().getNamedItem("name").getNodeValue());
				
				if( avpNode.getAttributes().getNamedItem("code") == null ){
					throw new Exception("<application id=" + applicationNode.getId() + " name=" + applicationNode.getName() + "/> <avp name=" + avp.getName() + "/> Missing attribute 'code'");
				}
				avp.setCode(avpNode.getAttributes().getNamedItem("code").getNodeValue());
				
				if( avpNode.getAttributes().getNamedItem("vendor-id") != null ){
					avp.setVendorId(avpNode.getAttributes().getNamedItem("vendor-id").getNodeValue());
				}
				
				if( avpNode.getAttributes().getNamedItem("multiplicity") != null ){
					avp.setMultiplicity(avpNode.getAttributes().getNamedItem("multiplicity").getNodeValue());
				}
				
				String mayEncrypt = null;
				if( avpNode.getAttributes().getNamedItem("may-encrypt") == null ){
					throw new Exception("<application id=" + applicationNode.getId() + " name=" + applicationNode.getName() + "/> <avp name=" + avp.getName() + " code=" + avp.getCode() + "/> Missing attribute 'may-encrypt'");
				}
				mayEncrypt = avpNode.getAttributes().getNamedItem("may-encrypt").getNodeValue();
				// Values are compared after trimming but stored as read, so " yes " passes and is
				// kept with its spaces; the same holds for protected, vendor-bit and mandatory
				// below.
				if( (!mayEncrypt.trim().equals("yes")) && (!mayEncrypt.trim().equals("no")) ){
					throw new Exception("<application id=" + applicationNode.getId() + " name=" + applicationNode.getName() + "/> <avp name=" + avp.getName() + " code=" + avp.getCode() + "/> Invalid value attribute 'may-encrypt'. Value of atrribute must be [yes | no] ");
				}
				avp.setMayEncrypt(mayEncrypt);
				
				String protect = null;
				if( avpNode.getAttributes().getNamedItem("protected") == null ){
					throw new Exception("<application id=" + applicationNode.getId() + " name=" + applicationNode.getName() + "/> <avp name=" + avp.getName() + " code=" + avp.getCode() + "/> Missing attribute 'protected'");
				}
				protect = avpNode.getAttributes().getNamedItem("protected").getNodeValue();
				if( (!protect.trim().equals("may") ) && (!protect.trim().equals("must") ) &&(!protect.trim().equals("mustnot")) ){
					throw new Exception("<application id=" + applicationNode.getId() + " name=" + applicationNode.getName() + "/> <avp name=" + avp.getName() + " code=" + avp.getCode() + "/> Invalid value attribute 'protected'. Value of atrribute must be [may | must | mustnot] ");
				}
				avp.setProtected(protect);
				
				String vendorBit = null;
				if( avpNode.getAttributes().getNamedItem("vendor-bit") == null ){
					throw new Exception("<application id=" + applicationNode.getId() + " name=" + applicationNode.getName() + "/> <avp name=" + avp.getName() + " code=" + avp.getCode() + "/> Missing attribute 'vendor-bit'");
				}
				vendorBit = avpNode.getAttributes().getNamedItem("vendor-bit").getNodeValue();
				if( (!vendorBit.trim().equals("must") ) && (!vendorBit.trim().equals("mustnot")) ){
					throw new Exception("<application id=" + applicationNode.getId() + " name=" + applicationNode.getName() + "/> <avp name=" + avp.getName() + " code=" + avp.getCode() + "/> Invalid value attribute 'vendor-bit'. Value of atrribute must be [must | mustnot] ");
				}
				avp.setVendorBit(vendorBit);
				
				String mandatory = null;
				if( avpNode.getAttributes().getNamedItem("mandatory") == null ){
					throw new Exception("<application id=" + applicationNode.getId() + " name=" + applicationNode.getName() + "/> <avp name=" + avp.getName() + " code=" + avp.getCode() + "/> Missing attribute 'mandatory'");
				}
				mandatory = avpNode.getAttributes().getNamedItem("mandatory").getNodeValue();
				if( (!mandatory.trim().equals("may") ) && (!mandatory.trim().equals("must") ) &&(!mandatory.trim().equals("mustnot")) ){
					throw new Exception("<application id=" + applicationNode.getId() + " name=" + applicationNode.getName() + "/> <avp name=" + avp.getName() + " code=" + avp.getCode() + "/> Invalid value attribute 'mandatory'. Value of atrribute must be [may | must | mustnot] ");
				}
				avp.setMandatory(mandatory);
				
				if( avpNode.getAttributes().getNamedItem("vendor") != null ){
					avp.setVendor(avpNode.getAttributes().getNamedItem("vendor").getNodeValue());
				}
				
			}
		}catch(Exception ex){
			throw ex;
		}
		return avp ;
	}
	
	public static String getNumberWording(String _strNumber){
		
		// Hyphens become underscores. A name starting with at least one digit followed by at least
		// one word character is then changed: if the matched prefix contains "3GPP", every "3GPP"
		// in the name becomes "TGPP"; otherwise an underscore is prepended. For example,
		// "3GPP-IMSI" becomes "TGPP_IMSI", "12" becomes "_12" and "5" stays "5". The result never
		// starts with a digit, so applying the method again leaves it unchanged.
		_strNumber = _strNumber.replaceAll( "\\-", "_" );
		Pattern pNumber = Pattern.compile("^\\d{1,}\\w+");
		Matcher mNumber = pNumber.matcher(_strNumber);
		if(mNumber.find()){
			if( mNumber.group().contains("3GPP") ){
				return _strNumber.replaceAll( "3GPP", "TGPP" );
			}else{
				return "_" + _strNumber;	
			}
			
		}
		
		return _strNumber;
	}
	
	public void createJavaFile(){
		String className = "";
		String javaCode = "";
		// Each directory path ends with a separator because writeFile appends the class name and
		// ".java" directly to it. With javaPackageName "diameter.dictionary", the enum path is
		// <source>/diameter/dictionary/enums/.
		String packageENUMDir = this.javaSourceCodePath + File.separator + this.javaPackageName.replace(".",File.separator)  + File.separator + "enums" + File.separator;
		String packageAVPDir = this.javaSourceCodePath + File.separator + this.javaPackageName.replace(".",File.separator)  + File.separator + "avp" + File.separator;
		String packageGAVPDir = this.javaSourceCodePath + File.separator + this.javaPackageName.replace(".",File.separator)  + File.separator + "gavp" + File.separator;
		try{
			System.out.println("Create java class = "  + this.javaClassList.size() + " file...");
			File dirENUM = new File(packageENUMDir);
			File dirAVP = new File(packageAVPDir);
			File dirGAVPAny = new File(packageGAVPDir);
			
			// The return value of mkdirs is not checked; if a directory cannot be made, the write
			// throws and the catch below prints the stack trace instead of propagating it.
			if (!dirENUM.exists()) {dirENUM.mkdirs();}
			if (!dirAVP.exists()) {dirAVP.mkdirs();}
			if (!dirGAVPAny.exists()) {dirGAVPAny.mkdirs();}
			
			for(JavaClassEnvironment javaClassENV : javaClassList){
				className = javaClassENV.getClassName().trim();
				
				// An enum file is written for every AVP with enum values, whatever its superclass,
				// and it uses the class name as set during parsing.
				if( (javaClassENV.getEnumsList() != null) && (javaClassENV.getEnumsList().size() > 0) ){
					javaCode = this.getEnumJavaCode(this.javaPackageName + ".enums", this.enumClassPrefix + className, javaClassENV.getEnumsList());
					this.writeFile( packageENUMDir , this.enumClassPrefix + className , javaCode );
				}
				
				// Reapplying getNumberWording to a name already converted in execute leaves it
				// unchanged, so the enum file and the class file agree on the base name.
				className = getNumberWording(className);
				if(javaClassENV.getSuperClassType().equals("AVP")){
					javaCode = this.getAVPJavaCode(this.javaPackageName + ".avp", className,javaClassENV);
					this.writeFile( packageAVPDir , className , javaCode );
				}if(javaClassENV.getSuperClassType().equals("GroupAVP")){
					// The group type is compared case-insensitively to choose between the open
					// "any" template and the member-specific one.
					if( javaClassENV.getGroupAVPType().equalsIgnoreCase("any") ){
						javaCode = this.getGroupAVPAnyJavaCode(this.javaPackageName + ".gavp", className,javaClassENV);
					}else if( javaClassENV.getGroupAVPType().equalsIgnoreCase("specific") ){
						javaCode = this.getGroupAVPSpecificJavaCode(this.javaPackageName + ".gavp", className,javaClassENV);
					}
					this.writeFile( packageGAVPDir , className , javaCode );
				}
			}
			
			System.out.println("Create java class = "  + this.javaClassList.size() + " file COMPLETED...");

		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void writeFile(String packageDir,String className,String javaCode) throws Exception{
		BufferedWriter out = null;
		// Any existing file is deleted and recreated, so the append-mode writer that follows
		// starts from an empty file and the file ends up holding exactly javaCode.
		File file = new File(packageDir + className + ".java");
		if (!file.exists() ){
			file.createNewFile();
		} else {
			file.delete();
			file.createNewFile(); 
		}
		// A failure to open the writer propagates to the caller, while a failure during the write
		// is printed and the writer is still closed in finally.
		out = new BufferedWriter(new FileWriter(packageDir + className + ".java", true));
		try {
			out.write(javaCode);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}
	
	/**
	 * Builds a GroupAVP subclass with no member-specific methods: a multiplicity override when the
	 * multiplicity is not ZERO_OR_MORE, and getElementName returning the original element name.
	 * The package, imports and class body are kept in separate builders so that imports found
	 * while building the body can still be placed before the class.
	 */
	public String getGroupAVPAnyJavaCode(String packageName, String className,JavaClassEnvironment javaClassENV){
		StringBuilder javaCode = new StringBuilder("");
		StringBuilder packageCode = new StringBuilder("");
		StringBuilder importCode = new StringBuilder("");
		StringBuilder classCode = new StringBuilder("");
		
		packageCode.append("package ")
				   .append(packageName)
				   .append(";");
		importCode.append("\nimport diameter.dictionary.abstracts.*;");
		classCode.append("\npublic class ")
				 .append(className)
				 .append(" extends GroupAVP { ");
		
		String multiplicityMethod = this.getStringOverrideGetElementMultiplicity(javaClassENV.getMultiplicityType());
		if( (multiplicityMethod != null) && (!multiplicityMethod.equals(""))){
			importCode.append("\nimport diameter.avp.enums.EAVPMultiplicityType;");
			classCode.append(multiplicityMethod);	
		}
		
		classCode.append("\n\t@Override")
				 .append("\n\tpublic String getElementName() {")
				 .append("\n\t\treturn \"")
				 .append(javaClassENV.getElementName())
				 .append("\";")
				 .append("\n\t}")
		         .append("\n}");
		
		javaCode.append(packageCode)
				.append(importCode)
				.append(classCode);
		
		return javaCode.toString();
	}
	
	/**
	 * Builds a GroupAVP subclass with one typed method per declared member, looking up each
	 * member's environment in javaClassTypeMappingWithAVP.
	 */
	public String getGroupAVPSpecificJavaCode(String packageName, String className,JavaClassEnvironment javaClassENV){
		StringBuilder javaCode = new StringBuilder("");
		StringBuilder packageCode = new StringBuilder("");
		StringBuilder importCode = new StringBuilder("");
		StringBuilder classCode = new StringBuilder("");
		
		packageCode.append("package ")
				   .append(packageName)
				   .append(";");
		importCode.append("\nimport diameter.dictionary.abstracts.*;");
		classCode.append("\npublic class ")
				 .append(className)
				 .append(" extends GroupAVP { ");
		
		StringBuilder constructorAddElements = new StringBuilder("");
		StringBuilder addElementMethods = new StringBuilder("");

		if( (javaClassENV.getSpecificElementList() != null) && (javaClassENV.getSpecificElementList().size() > 0) ){
			
			for(String spcElement : javaClassENV.getSpecificElementList()){
				String methodType = "";
				// Member names are normalized by replacing hyphens, whitespace runs, apostrophes
				// and slashes with underscores, then by getNumberWording; for example,
				// "Subscription-Id Type" becomes "Subscription_Id_Type". The result must match a
				// class name in the index, and a member with no match gets no generated method.
				spcElement = spcElement.replaceAll( "\\-|\\s{1,}|\\'|\\/", "_" );
				spcElement = getNumberWording(spcElement);
				constructorAddElements.append("\n\t\tsuper.addElement(element")
						.append(spcElement)
						.append(");");
				
				JavaClassEnvironment javaClassENVSpecific = null;
				if(this.javaClassTypeMappingWithAVP.containsKey(spcElement)){
					javaClassENVSpecific = this.javaClassTypeMappingWithAVP.get(spcElement);
					methodType = javaClassENVSpecific.getSuperClassType();
				}
				
				// A plain AVP member gets an import from the avp package and a setter taking a
				// String that wraps the value in a new instance of that AVP class.
				if(methodType.equals("AVP")){
					
					importCode.append("\nimport diameter.dictionary.avp.")
							.append(spcElement)
							.append(";");
					addElementMethods.append("\n\tpublic void set")
					.append(spcElement)
					.append("(String value")
					.append(") {")
					.append("\n\t\tsuper.addElement(new ")
					.append(spcElement)
					.append("(value));")
					.append("\n\t}");

					// When the member AVP has enum values, an overload taking the ENUM_ class is
					// also generated and passes the constant's code. It is appended directly to
					// the class body, so it appears right after the class header, ahead of the
					// multiplicity override.
					if( (javaClassENVSpecific.getEnumsList() != null) && (javaClassENVSpecific.getEnumsList().size() > 0) ){
						importCode.append("\nimport diameter.dictionary.enums.")
								 .append(this.enumClassPrefix + spcElement)
								 .append(";");
						classCode.append("\n\tpublic void set")
								.append(spcElement)
								.append("(")
								.append(this.enumClassPrefix + spcElement)
								.append(" value) {")
								.append("\n\t\tsuper.addElement(new ")
								.append(spcElement)
								.append("(value.getCode()));")
								.append("\n\t}");
					}
					
				}else if(methodType.equals("GroupAVP")){
					
					// A group member gets an addElement method taking that group class. No import
					// is needed because the generated class and its group members are both in the
					// gavp package.
					addElementMethods.append("\n\tpublic void addElement")
							   .append(spcElement)
							   .append("(")
							   .append(spcElement)
							   .append(" element")
							   .append(spcElement)
							   .append(") {")
							   .append("\n\t\tsuper.addElement(element")
							   .append(spcElement)
							   .append(");")
							   .append("\n\t}");
				}
				
			}
		}
		
		String multiplicityMethod = this.getStringOverrideGetElementMultiplicity(javaClassENV.getMultiplicityType());
		if( (multiplicityMethod != null) && (!multiplicityMethod.equals(""))){
			importCode.append("\nimport diameter.avp.enums.EAVPMultiplicityType;");
			classCode.append(multiplicityMethod);	
		}
		
		classCode.append(addElementMethods)
				 .append("\n\t@Override")
				 .append("\n\tpublic String getElementName() {")
				 .append("\n\t\treturn \"")
				 .append(javaClassENV.getElementName())
				 .append("\";")
				 .append("\n\t}")
		         .append("\n}");
		
		javaCode.append(packageCode)
				.append(importCode)
				.append(classCode);
				
		return javaCode.toString();
	}
	
	/**
	 * Builds an AVP subclass with a no-argument constructor and a String constructor. One extra
	 * constructor may be added: when the AVP has enum values, one taking its ENUM_ class and
	 * passing the constant's code; otherwise, when the environment reports a Java type other than
	 * String, one taking that type and converting it with String.valueOf. The enum case takes
	 * precedence.
	 */
	public String getAVPJavaCode(String packageName, String className,JavaClassEnvironment javaClassENV){
		StringBuilder javaCode = new StringBuilder("");
		StringBuilder packageCode = new StringBuilder("");
		StringBuilder importCode = new StringBuilder("");
		StringBuilder classCode = new StringBuilder("");
		
		packageCode.append("package ")
				   .append(packageName)
				   .append(";");
		importCode.append("\nimport diameter.dictionary.abstracts.AVP;");
		classCode.append("\npublic class ")
				 .append(className)
				 .append(" extends AVP { ")
				 .append("\n\tpublic ")
				 .append(className)
				 .append("() {}")
				 .append("\n\tpublic ")
				 .append(className)
				 .append("(String value) {")
				 .append("\n\t\tsuper(value);")
				 .append("\n\t}");

		if( (javaClassENV.getEnumsList() != null) && (javaClassENV.getEnumsList().size() > 0) ){
			importCode.append("\nimport diameter.dictionary.enums.")
					.append(this.enumClassPrefix + className)
					.append(";");
			classCode.append("\n\tpublic ")
					 .append(className)
					 .append("(")
					 .append(this.enumClassPrefix + className)
					 .append(" enum")
					 .append(className)
					 .append(") {")
					 .append("\n\t\tsuper(enum")
					 .append(className)
					 .append(".getCode());")
					 .append("\n\t}");
		}else if( (javaClassENV.getAvpJavaType() != null) && (!javaClassENV.getAvpType().equals("")) && (!javaClassENV.getAvpJavaType().equals("String")) ){
			classCode.append("\n\tpublic ")
					 .append(className)
					 .append("(")
					 .append(javaClassENV.getAvpJavaType())
					 .append(" value) {")
					 .append("\n\t\tsuper(String.valueOf(value));")
					 .append("\n\t}");
		}

		String multiplicityMethod = this.getStringOverrideGetElementMultiplicity(javaClassENV.getMultiplicityType());
		if( (multiplicityMethod != null) && (!multiplicityMethod.equals(""))){
			importCode.append("\nimport diameter.avp.enums.EAVPMultiplicityType;");
			classCode.append(multiplicityMethod);
		}
		
		classCode.append("\n\t@Override")
				 .append("\n\tpublic String getElementName() {")
				 .append("\n\t\treturn \"")
				 .append(javaClassENV.getElementName())
				 .append("\";")
				 .append("\n\t}")
				 .append("\n}");
		
		javaCode.append(packageCode)
				.append(importCode)
				.append(classCode);
		return javaCode.toString();
	}

	private String getStringOverrideGetElementMultiplicity(EAVPMultiplicityType _eAVPMultiplicityType) {

		StringBuilder javaCode = new StringBuilder("");
		
		// ZERO_OR_MORE yields an empty string, which every caller treats as "no override" and then
		// also skips the EAVPMultiplicityType import.
		if( (_eAVPMultiplicityType != EAVPMultiplicityType.ZERO_OR_MORE) ){
			javaCode.append("\n\t@Override")
					.append("\n\tpublic EAVPMultiplicityType getElementMultiplicity() {")
					.append("\n\t\treturn EAVPMultiplicityType.")
					.append(_eAVPMultiplicityType.name())
					.append(";")
					.append("\n\t}");	
		}
		
		return javaCode.toString();
	}
	
	public String getEnumJavaCode(String packageName,String className,LinkedList<Enums> enumsList){
		StringBuilder javaCode = new StringBuilder("");
		javaCode.append("package ")
				.append(packageName)
				.append(";")
				.append("\npublic enum ")
				.append(className)
				.append(" { ")
				.append("\n");
		String enumName = "";
		for (int index = 0; index < enumsList.size(); index++) {
			// The constant name is derived from the enum name by replacing separators with
			// underscores, uppercasing, and then applying getNumberWording; the original name and
			// code are kept as constructor arguments. For example, "Home Agent-1" with code "2"
			// becomes HOME_AGENT_1("Home Agent-1","2").
			enumName = enumsList.get(index).getName()
					.replaceAll("\\-|\\s{1,}|\\'|\\/", "_")
					.toUpperCase();
			enumName = getNumberWording(enumName);
			// The first constant has no separator, and each later one is preceded by a comma on
			// its own line, so the list never ends with a trailing comma.
			if (index == 0) {
				javaCode.append("\n\t");
			} else {
				javaCode.append("\n\t,");
			}
			javaCode.append(enumName)
					.append("(\"")
					.append(enumsList.get(index).getName())
					.append("\"")
					.append(",\"")
					.append(enumsList.get(index).getCode())
					.append("\")");
		}
		// The semicolon ends the constant list, which Java requires before the fields, constructor
		// and getters that follow.
		javaCode.append("\n\t;");
		javaCode.append("\n\tprivate String name = null;")
				.append("\n\tprivate String code = null ;")
				.append("\n\t")
				.append(className)
				.append("(String _name,String _code){")
				.append("\n\t\tthis.name= _name;")
				.append("\n\t\tthis.code= _code;")
				.append("\n\t}")
				.append("\n\tpublic String getName() {")
				.append("\n\t\treturn name;")
				.append("\n\t}")
				.append("\n\tpublic String getCode() {")
				.append("\n\t\treturn code;")
				.append("\n\t}")
				.append("\n}");
		return javaCode.toString();
	}
}
