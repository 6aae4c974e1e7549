/*
 * Shows native macOS AWT file dialogs for choosing a directory, opening a file or saving one, and
 * returns the chosen path normalized, or an empty string when not on macOS, when cancelled or on
 * error. Before a dialog opens, installEditMenu uses JNA to call the Objective-C runtime through
 * objc_msgSend on the main dispatch queue and adds a hidden Edit menu with Undo, Redo, Cut, Copy,
 * Paste and Select All key equivalents; only the first call tries this, guarded by the initialized
 * flag. Each public chooser builds its FileDialog inside a Runnable that runs directly on the
 * Swing event thread or is handed to invokeAndWait, and passes the path out through a one-element
 * array.
 */
package org.belrerio.set.utils.filechooser;

import com.sun.jna.Callback;
import com.sun.jna.Function;
import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;

import java.awt.FileDialog;
import java.io.FilenameFilter;

import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.belrerio.set.utils.PathNormalizer;
import org.belrerio.set.utils.os.OsDetector;

public class FileChooserUtilsMacos {

	/**
	 * Binds two Objective-C runtime functions: looking up a class by name and registering a
	 * selector name, both returning opaque pointers used as message targets and selectors.
	 */
	public interface ObjC extends Library {

		ObjC INSTANCE = Native.load("objc", ObjC.class);

		Pointer objc_getClass(String className);

		Pointer sel_registerName(String selectorName);

	}

	/**
	 * Loads libdispatch from its absolute system path to reach dispatch_sync_f, which runs a C
	 * function on a queue and blocks the caller until it returns.
	 */
	public interface LibDispatch extends Library {

		LibDispatch INSTANCE = Native.load(
				"/usr/lib/system/libdispatch.dylib",
				LibDispatch.class);

		void dispatch_sync_f(
				Pointer queue,
				Pointer context,
				DispatchFunction function);
	}

	/**
	 * JNA callback handed to dispatch_sync_f as its C function pointer; context receives the
	 * Pointer.NULL passed in runOnMainQueue.
	 */
	public interface DispatchFunction extends Callback {

		void invoke(Pointer context);
	}

	/**
	 * Generic Objective-C message sender; every call here passes the receiver first, then the
	 * selector, then the method arguments in order.
	 */
	private static final Function objcMsgSend =
			NativeLibrary.getInstance("objc")
					.getFunction("objc_msgSend");

	/**
	 * Set before the menu is built, so a later call returns at once even if the first attempt
	 * threw; volatile makes the write visible across threads.
	 */
	private static volatile boolean initialized = false;

	private static Pointer getObjCClass(String className) {

		return ObjC.INSTANCE.objc_getClass(className);
	}

	private static Pointer registerSelector(String selector) {

		return ObjC.INSTANCE.sel_registerName(selector);
	}

	/**
	 * Sends a selector with no arguments, such as alloc or sharedApplication, and reads the return
	 * value as a Pointer.
	 */
	private static Pointer sendMessage(
			Pointer receiver,
			String selector) {

		return (Pointer) objcMsgSend.invoke(
				Pointer.class,
				new Object[] {
						receiver,
						registerSelector(selector)
				});
	}

	private static Pointer sendMessageWithArg(
			Pointer receiver,
			String selector,
			Pointer arg) {

		return (Pointer) objcMsgSend.invoke(
				Pointer.class,
				new Object[] {
						receiver,
						registerSelector(selector),
						arg
				});
	}

	/**
	 * Like sendMessageWithArg but invoked without a return type, for setters and addItem: whose
	 * result is not needed.
	 */
	private static void sendMessageNoResult(
			Pointer receiver,
			String selector,
			Pointer arg) {

		objcMsgSend.invoke(
				new Object[] {
						receiver,
						registerSelector(selector),
						arg
				});
	}

	/**
	 * Builds an NSString by copying the text as UTF-8 into native memory as a zero-terminated C
	 * string, which stringWithUTF8String: expects.
	 */
	private static Pointer toNSString(String value) {

		byte[] bytes =
				value.getBytes(
						java.nio.charset.StandardCharsets.UTF_8);

		// For "Edit" this allocates 5 bytes: 4 for the text and 1 for the terminating zero written
		// below.
		Memory mem = new Memory(bytes.length + 1);

		mem.write(
				0,
				bytes,
				0,
				bytes.length);

		mem.setByte(bytes.length, (byte) 0);

		return sendMessageWithArg(
				getObjCClass("NSString"),
				"stringWithUTF8String:",
				mem);
	}

	/**
	 * Allocates an NSMenuItem and initializes it with its title, the action selector sent when it
	 * fires, and its key equivalent, returning the initialized item.
	 */
	private static Pointer createMenuItem(
			String title,
			String action,
			String key) {

		Pointer item =
				sendMessage(
						getObjCClass("NSMenuItem"),
						"alloc");

		return (Pointer) objcMsgSend.invoke(
				Pointer.class,
				new Object[] {
						item,
						registerSelector(
								"initWithTitle:action:keyEquivalent:"),
						toNSString(title),
						registerSelector(action),
						toNSString(key)
				});
	}

	/**
	 * Runs the runnable synchronously on the main dispatch queue, where AppKit objects such as
	 * menus must be handled, and returns only after it has finished.
	 */
	private static void runOnMainQueue(Runnable runnable) {

		NativeLibrary dispatchLib =
				NativeLibrary.getInstance(
						"/usr/lib/system/libdispatch.dylib");

		// The address of the _dispatch_main_q symbol is the main queue handle itself, the same
		// value dispatch_get_main_queue returns in C.
		Pointer mainQueue =
				dispatchLib.getGlobalVariableAddress(
						"_dispatch_main_q");

		LibDispatch.INSTANCE.dispatch_sync_f(
				mainQueue,
				Pointer.NULL,
				new DispatchFunction() {

					@Override
					public void invoke(Pointer context) {

						runnable.run();
					}
				});
	}

	// Adds a hidden Edit menu once so that the standard editing shortcuts
	// work inside the native dialogs.
	private static void installEditMenu() {

		if (initialized) {
			return;
		}

		initialized = true;

		try {

			runOnMainQueue(new Runnable() {

				@Override
				public void run() {

					try {

						Pointer app =
								sendMessage(
										getObjCClass("NSApplication"),
										"sharedApplication");

						Pointer menuBar =
								sendMessage(app, "mainMenu");

						// A null or zero pointer means the application has no main menu yet, so an
						// empty NSMenu is created and installed to receive the Edit item.
						if (menuBar == null ||
								Pointer.nativeValue(menuBar) == 0) {

							menuBar =
									sendMessage(
											sendMessage(
													getObjCClass("NSMenu"),
													"alloc"),
											"init");

							sendMessageNoResult(
									app,
									"setMainMenu:",
									menuBar);
						}

						Pointer editMenu =
								sendMessageWithArg(
										sendMessage(
												getObjCClass("NSMenu"),
												"alloc"),
										"initWithTitle:",
										toNSString("Edit"));

						sendMessageNoResult(
								editMenu,
								"addItem:",
								createMenuItem(
										"Undo",
										"undo:",
										"z"));

						// An uppercase key equivalent adds Shift, so Redo answers Command-Shift-Z
						// while Undo answers Command-Z.
						sendMessageNoResult(
								editMenu,
								"addItem:",
								createMenuItem(
										"Redo",
										"redo:",
										"Z"));

						sendMessageNoResult(
								editMenu,
								"addItem:",
								sendMessage(
										getObjCClass("NSMenuItem"),
										"separatorItem"));

						sendMessageNoResult(
								editMenu,
								"addItem:",
								createMenuItem(
										"Cut",
										"cut:",
										"x"));

						sendMessageNoResult(
								editMenu,
								"addItem:",
								createMenuItem(
										"Copy",
										"copy:",
										"c"));

						sendMessageNoResult(
								editMenu,
								"addItem:",
								createMenuItem(
										"Paste",
										"paste:",
										"v"));

						sendMessageNoResult(
								editMenu,
								"addItem:",
								createMenuItem(
										"Select All",
										"selectAll:",
										"a"));

						// A menu bar holds items rather than menus, so a plain item is created to
						// carry the Edit menu as its submenu.
						Pointer editMenuItem =
								sendMessage(
										sendMessage(
												getObjCClass("NSMenuItem"),
												"alloc"),
										"init");

						sendMessageNoResult(
								editMenuItem,
								"setSubmenu:",
								editMenu);

						// setHidden: takes an Objective-C BOOL, passed here as the single byte 1,
						// meaning YES, so the item is not drawn in the menu bar.
						objcMsgSend.invoke(
								new Object[] {
										editMenuItem,
										registerSelector("setHidden:"),
										(byte) 1
								});

						sendMessageNoResult(
								menuBar,
								"addItem:",
								editMenuItem);

					}
					catch (Exception e) {

						// Failures are only printed, so the file dialog still opens without the
						// Edit menu.
						e.printStackTrace();
					}
				}
			});

		}
		catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Each chooser checks this first and returns "" when it is false.
	 */
	public static boolean isMacOs() {

		return OsDetector.isMacOs();
	}

	/**
	 * Returns the chosen folder as a normalized path, or "" when not on macOS, when cancelled or
	 * on error.
	 */
	public static String chooseDirectory(
			String title,
			String initialPath) {

		if (!isMacOs()) {
			return "";
		}

		installEditMenu();

		// A one-element array lets the anonymous Runnable set the value the method returns; it
		// stays "" unless a path is chosen.
		final String[] result = {""};

		try {

			Runnable r = new Runnable() {

				@Override
				public void run() {

					try {

						// This macOS AWT property makes FileDialog pick folders instead of files;
						// it is reset to "false" after the dialog and in both catch blocks so that
						// later file dialogs pick files again.
						System.setProperty(
								"apple.awt.fileDialogForDirectories",
								"true");

						FileDialog dialog =
								new FileDialog(
										(java.awt.Frame) null,
										title,
										FileDialog.LOAD);

						if (initialPath != null &&
								!initialPath.isEmpty()) {

							dialog.setDirectory(initialPath);
						}

						// FileDialog is modal, so this blocks until the user confirms or cancels.
						dialog.setVisible(true);

						System.setProperty(
								"apple.awt.fileDialogForDirectories",
								"false");

						String dir =
								dialog.getDirectory();

						String file =
								dialog.getFile();

						// In folder mode the dialog reports the parent folder and the chosen
						// folder name separately; "/tmp/" plus "data" is joined to "/tmp/data"
						// before normalization.
						if (dir != null && file != null) {

							result[0] =
									PathNormalizer.normalize(
											dir + file);
						}
						else if (dir != null) {

							result[0] =
									PathNormalizer.normalize(dir);
						}

					}
					catch (Exception e) {

						System.setProperty(
								"apple.awt.fileDialogForDirectories",
								"false");
					}
				}
			};

			// invokeAndWait throws an Error when called on the event thread, so there the dialog
			// runs in place; from other threads the call waits until the dialog has closed.
			if (SwingUtilities.isEventDispatchThread()) {

				r.run();
			}
			else {

				SwingUtilities.invokeAndWait(r);
			}

		}
		catch (Exception e) {

			System.setProperty(
					"apple.awt.fileDialogForDirectories",
					"false");
		}

		return result[0];
	}

	/**
	 * Each filter row is read as a pair whose index 1 holds the pattern; rows shorter than two
	 * entries are skipped.
	 */
	public static String openFileWithFilters(
			String title,
			String[][] filters,
			String initialPath) {

		if (!isMacOs()) {
			return "";
		}

		installEditMenu();

		final String[] result = {""};

		try {

			Runnable r = new Runnable() {

				@Override
				public void run() {

					try {

						FileDialog dialog =
								new FileDialog(
										(java.awt.Frame) null,
										title,
										FileDialog.LOAD);

						if (initialPath != null &&
								!initialPath.isEmpty()) {

							dialog.setDirectory(initialPath);
						}

						if (filters != null &&
								filters.length > 0) {

							dialog.setFilenameFilter(
									new FilenameFilter() {

										@Override
										public boolean accept(
												java.io.File dir,
												String name) {

											for (String[] filter : filters) {

												if (filter.length >= 2) {

													String spec =
															filter[1].toLowerCase();

													// A "*.*" pattern in any row accepts every name at
													// once.
													if (spec.equals("*.*")) {

														return true;
													}

													// Patterns are separated by semicolons: "*.CSV;
													// *.txt" is lowercased, split and trimmed to "csv"
													// and "txt", so "Data.csv" matches through its
													// ".csv" ending.
													String[] exts =
															spec.split(";");

													for (String ext : exts) {

														ext =
																ext.trim()
																		.replace("*.", "")
																		.replace(".", "");

														if (name.toLowerCase()
																.endsWith("." + ext)) {

															return true;
														}
													}
												}
											}

											// Reached when no pattern matched, including when
											// every row is shorter than two entries.
											return false;
										}
									});
						}

						dialog.setVisible(true);

						String dir =
								dialog.getDirectory();

						String file =
								dialog.getFile();

						// getFile is null when the dialog is cancelled, which leaves the result as
						// "".
						if (dir != null && file != null) {

							result[0] =
									PathNormalizer.normalize(
											dir + file);
						}

					}
					catch (Exception e) {
					}
				}
			};

			if (SwingUtilities.isEventDispatchThread()) {

				r.run();
			}
			else {

				SwingUtilities.invokeAndWait(r);
			}

		}
		catch (Exception e) {
		}

		return result[0];
	}

	/**
	 * Opens a file through a Swing FileFilter, adapted to AWT's FilenameFilter by rebuilding a
	 * File from the directory and name.
	 */
	public static String openFileWithFilter(
			String title,
			FileFilter swingFilter,
			String initialPath) {

		if (!isMacOs()) {
			return "";
		}

		installEditMenu();

		final String[] result = {""};

		try {

			Runnable r = new Runnable() {

				@Override
				public void run() {

					try {

						FileDialog dialog =
								new FileDialog(
										(java.awt.Frame) null,
										title,
										FileDialog.LOAD);

						if (initialPath != null &&
								!initialPath.isEmpty()) {

							dialog.setDirectory(initialPath);
						}

						if (swingFilter != null) {

							dialog.setFilenameFilter(
									new FilenameFilter() {

										@Override
										public boolean accept(
												java.io.File dir,
												String name) {

											return swingFilter.accept(
													new java.io.File(dir, name));
										}
									});
						}

						dialog.setVisible(true);

						String dir =
								dialog.getDirectory();

						String file =
								dialog.getFile();

						if (dir != null && file != null) {

							result[0] =
									PathNormalizer.normalize(
											dir + file);
						}

					}
					catch (Exception e) {
					}
				}
			};

			if (SwingUtilities.isEventDispatchThread()) {

				r.run();
			}
			else {

				SwingUtilities.invokeAndWait(r);
			}

		}
		catch (Exception e) {
		}

		return result[0];
	}

	/**
	 * Opens a save dialog that starts in initialPath with fileName proposed, and returns the
	 * normalized path of the name the user confirms.
	 */
	public static String saveFileWithFilters(
			String title,
			String fileName,
			String[][] saveFilters,
			String initialPath) {

		if (!isMacOs()) {
			return "";
		}

		installEditMenu();

		final String[] result = {""};

		try {

			Runnable r = new Runnable() {

				@Override
				public void run() {

					try {

						FileDialog dialog =
								new FileDialog(
										(java.awt.Frame) null,
										title,
										FileDialog.SAVE);

						if (initialPath != null &&
								!initialPath.isEmpty()) {

							dialog.setDirectory(initialPath);
						}

						if (fileName != null &&
								!fileName.isEmpty()) {

							dialog.setFile(fileName);
						}

						dialog.setVisible(true);

						String dir =
								dialog.getDirectory();

						String file =
								dialog.getFile();

						if (dir != null && file != null) {

							result[0] =
									PathNormalizer.normalize(
											dir + file);
						}

					}
					catch (Exception e) {
					}
				}
			};

			if (SwingUtilities.isEventDispatchThread()) {

				r.run();
			}
			else {

				SwingUtilities.invokeAndWait(r);
			}

		}
		catch (Exception e) {
		}

		return result[0];
	}

	/**
	 * Works like saveFileWithFilters but also limits the names shown through the Swing filter,
	 * adapted in the same way as in openFileWithFilter.
	 */
	public static String saveFileWithFilter(
			String title,
			String fileName,
			FileFilter swingFilter,
			String initialPath) {

    if (!isMacOs()) {
      return "";
    }

    installEditMenu();

    final String[] result = {""};

    try {

			Runnable r = new Runnable() {

				@Override
				public void run() {

					try {
						// Echoes the title, proposed name and start directory to standard output
						// before the dialog opens.
						System.out.println("Save file" + title+": "+fileName+": "+initialPath);
						FileDialog dialog = new FileDialog((java.awt.Frame) null, title, FileDialog.SAVE);
						if (initialPath != null && !initialPath.isEmpty()) {
							dialog.setDirectory(initialPath);
						}
						if (fileName != null && !fileName.isEmpty()) {
							dialog.setFile(fileName);
						}

						if (swingFilter != null) {
							dialog.setFilenameFilter(new FilenameFilter() {
								@Override
								public boolean accept(java.io.File dir, String name) {
									return swingFilter.accept(new java.io.File(dir, name));
								}
							});
						}

						dialog.setVisible(true);
						String dir = dialog.getDirectory();
						String file = dialog.getFile();
						// A cancelled save leaves getFile null, so the method returns "".
						if (dir != null && file != null) {
							result[0] = PathNormalizer.normalize(dir + file);
						}
					}
					catch (Exception e) {
					}
				}
			};

			if (SwingUtilities.isEventDispatchThread()) {
				r.run();
			} else {
				SwingUtilities.invokeAndWait(r);
			}

    }
    catch (Exception e) {
    }

    return result[0];

	}
}
