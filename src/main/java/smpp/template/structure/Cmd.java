/*
 * Models one command of an operation as a type string plus a mandatory and an optional parameter
 * section, each null until set; Document reads these to name and fill one generated class per
 * command.
 */
package smpp.template.structure;

public class Cmd {
	
	/**
	 * Appended to the operation name to form the generated class name, so a null type would appear
	 * as "Null" or throw there.
	 */
	private String type = null;
	private Mandatory mandatory = null;
	private Optional optional = null;

	public Cmd() { }

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public Mandatory getMandatory() {
		return mandatory;
	}

	public void setMandatory(Mandatory mandatory) {
		this.mandatory = mandatory;
	}
	
	public Optional getOptional() {
		return optional;
	}

	public void setOptional(Optional optional) {
		this.optional = optional;
	}

	@Override
	public String toString() {
		// A section that was never set is left out.
		String cmdDescription = "\n\t\t|--- cmd type:" + type + (mandatory == null ? "" : mandatory.toString()) + (optional == null ? "" : optional.toString());
		return cmdDescription;
	}

}
