/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.ClassicEngineBoot with only the members
 * the program's BaseReport calls: getInstance() and start(). Nothing needs booting here.
 */
package org.pentaho.reporting.engine.classic.core;

/**
 * Unlike the library, whose start() boots the engine, start() here only sets a flag.
 */
public final class ClassicEngineBoot {

	private static final ClassicEngineBoot INSTANCE = new ClassicEngineBoot();
	private boolean started;

	private ClassicEngineBoot() {
	}

	public static ClassicEngineBoot getInstance() {
		return INSTANCE;
	}

	public synchronized void start() {
		started = true;
	}

	public synchronized boolean isStarted() {
		return started;
	}
}
