/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.libraries.resourceloader.Resource: the loaded object
 * (BaseReport calls getResource() and casts it to MasterReport).
 */
package org.pentaho.reporting.libraries.resourceloader;

public class Resource {

	private final Object resource;

	public Resource(Object resource) {
		this.resource = resource;
	}

	public Object getResource() throws ResourceException {
		return resource;
	}
}
