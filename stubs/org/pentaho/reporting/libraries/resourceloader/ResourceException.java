/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.libraries.resourceloader.ResourceException: a report
 * definition could not be loaded.
 */
package org.pentaho.reporting.libraries.resourceloader;

public class ResourceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResourceException(String message) {
		super(message);
	}

	public ResourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
