/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.MasterReport with the members BaseReport
 * calls: setDataFactory, getParameterValues().put, getGroupCount, getRelationalGroup(i).getFooter(),
 * getConfiguration, getResourceManager. The report definition file (.prpt) is not interpreted; the
 * report is its name plus the tables of its data factory and its parameter values, which
 * ReportRenderer lays out as PDF pages, print pages or a preview.
 */
package org.pentaho.reporting.engine.classic.core;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.pentaho.reporting.libraries.resourceloader.ResourceManager;

public class MasterReport {

	private final URL definitionSource;
	private final String name;
	private DataFactory dataFactory = new CompoundDataFactory();
	private final Map<String, Object> parameterValues = new LinkedHashMap<>();
	private final List<RelationalGroup> groups = new ArrayList<>();
	private final Properties configuration = new Properties();
	private ResourceManager resourceManager;

	public MasterReport() {
		this(null);
	}

	public MasterReport(URL definitionSource) {
		this.definitionSource = definitionSource;
		// Unlike the library, the report name is cut from the file path, so /r/Sales.prpt gives
		// Sales.
		String n = "report";
		if (definitionSource != null) {
			n = definitionSource.getPath();
			n = n.substring(n.lastIndexOf('/') + 1);
			if (n.toLowerCase().endsWith(".prpt")) {
				n = n.substring(0, n.length() - 5);
			}
		}
		this.name = n;
	}

	public URL getDefinitionSource() {
		return definitionSource;
	}

	/** The name of the report definition file without its extension. */
	public String getName() {
		return name;
	}

	public void setDataFactory(DataFactory dataFactory) {
		this.dataFactory = dataFactory;
	}

	public DataFactory getDataFactory() {
		return dataFactory;
	}

	public Map<String, Object> getParameterValues() {
		return parameterValues;
	}

	public int getGroupCount() {
		return groups.size();
	}

	public RelationalGroup getRelationalGroup(int index) {
		return groups.get(index);
	}

	public void addGroup(RelationalGroup group) {
		groups.add(group);
	}

	public Properties getConfiguration() {
		return configuration;
	}

	public ResourceManager getResourceManager() {
		if (resourceManager == null) {
			resourceManager = new ResourceManager();
		}
		return resourceManager;
	}

}
