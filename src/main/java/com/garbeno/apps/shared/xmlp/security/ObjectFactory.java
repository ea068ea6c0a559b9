package com.garbeno.apps.shared.xmlp.security;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.garbeno.apps.shared.xmlp.security package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.garbeno.apps.shared.xmlp.security
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link GetRoles2Input }
	 * 
	 */
	public GetRoles2Input createGetRoles2Input() {
		// Each create method returns a fresh instance with every field null. Callers must fill the
		// required elements before marshalling.
		return new GetRoles2Input();
	}

	/**
	 * Create an instance of {@link GetRoles2Output }
	 * 
	 */
	public GetRoles2Output createGetRoles2Output() {
		// When a JAXBContext is built from this package name, JAXB finds the bound classes through
		// the create methods in this @XmlRegistry class. A new root class needs a matching method
		// here.
		return new GetRoles2Output();
	}

	/**
	 * Create an instance of {@link AuthenticateInput }
	 * 
	 */
	public AuthenticateInput createAuthenticateInput() {
		return new AuthenticateInput();
	}

	/**
	 * Create an instance of {@link AuthenticateOutput }
	 * 
	 */
	public AuthenticateOutput createAuthenticateOutput() {
		// The output types are created the same way as the inputs, so unmarshalling and hand-built
		// responses start from an empty object.
		return new AuthenticateOutput();
	}

	/**
	 * Create an instance of {@link GetAllRolesInput }
	 * 
	 */
	public GetAllRolesInput createGetAllRolesInput() {
		return new GetAllRolesInput();
	}

	/**
	 * Create an instance of {@link GetAllRolesOutput }
	 * 
	 */
	public GetAllRolesOutput createGetAllRolesOutput() {
		return new GetAllRolesOutput();
	}

	/**
	 * Create an instance of {@link GetRolesInput }
	 * 
	 */
	public GetRolesInput createGetRolesInput() {
		return new GetRolesInput();
	}

	/**
	 * Create an instance of {@link GetRolesOutput }
	 * 
	 */
	public GetRolesOutput createGetRolesOutput() {
		return new GetRolesOutput();
	}

}
