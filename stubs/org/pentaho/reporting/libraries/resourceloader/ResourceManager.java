/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.libraries.resourceloader.ResourceManager with the members
 * BaseReport calls: registerDefaults() and createDirectly(url, type). Only MasterReport can be
 * created: the definition file must exist, but its layout is not read (see MasterReport).
 */
package org.pentaho.reporting.libraries.resourceloader;

import java.io.File;
import java.net.URL;

import org.pentaho.reporting.engine.classic.core.MasterReport;

public class ResourceManager {

	/**
	 * Does nothing here, unlike the library, which registers its default loaders and factories.
	 */
	public void registerDefaults() {
	}

	public Resource createDirectly(Object key, Class<?> target) throws ResourceException {
		if (!(key instanceof URL)) {
			throw new ResourceException("Unsupported resource key: " + key);
		}
		if (target != null && !target.isAssignableFrom(MasterReport.class)) {
			throw new ResourceException("Unsupported resource type: " + target.getName());
		}
		URL url = (URL) key;
		if ("file".equals(url.getProtocol())) {
			File file;
			try {
				file = new File(url.toURI());
			} catch (Exception ex) {
				throw new ResourceException("Invalid report location: " + url, ex);
			}
			if (!file.exists()) {
				throw new ResourceException("Resource not found: " + file.getAbsolutePath());
			}
		}
		return new Resource(new MasterReport(url));
	}
}
