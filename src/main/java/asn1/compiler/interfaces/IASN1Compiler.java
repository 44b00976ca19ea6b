package asn1.compiler.interfaces;

/**
 * Common type of what a node definition holds: a nested node (ASN1NodeDefinition) or a component
 * (ASN1Component).
 */
public interface IASN1Compiler {
}
