/*
 * Provides macOS-only desktop helpers: a Cmd+W close shortcut for Swing frames, and a Quick Look
 * preview of a file driven through the Objective-C runtime via JNA. The runtime, libdispatch and
 * objc_msgSend handles are loaded lazily and cached in static fields. Each helper returns null or
 * does nothing when loading fails or the OS is not macOS. previewFile moves its work onto the main
 * dispatch queue and keeps a retained NSURL in currentUrl. It registers, once, a data-source class
 * whose callbacks return that URL, then shows the shared QLPreviewPanel.
 */
package org.belrerio.set.utils.os;

import com.sun.jna.Callback;
import com.sun.jna.Function;
import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public class MacOsUtils {

	public static void bindCloseWindowShortcut(JFrame frame) {
		if(!OsDetector.isMacOs())
			return;

		// The menu shortcut mask is Command on macOS, so this stroke is Cmd+W.
		KeyStroke cmd_w = KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx());
		// WHEN_IN_FOCUSED_WINDOW makes the shortcut fire whichever component inside the frame has
		// focus.
		frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(cmd_w, "closeWindow");

		frame.getRootPane().getActionMap().put("closeWindow", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Posting WINDOW_CLOSING makes the frame's close operation and window listeners
				// run as if its close button were pressed.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
	}
	

    /**
     * JNA mapping of the Objective-C runtime functions, bound by name from the objc library.
     */
    interface ObjCRuntime extends Library {
        Pointer objc_getClass(String name);
        Pointer sel_registerName(String name);

        Pointer objc_allocateClassPair(Pointer superclass, String name, int extraBytes);
        void    objc_registerClassPair(Pointer cls);

        // IMP is just a function pointer, so Callback is the right type here
        boolean class_addMethod(Pointer cls, Pointer sel, Callback imp, String types);
    }

    // QLPreviewPanel data source method signatures
    interface NumberOfItemsCallback extends Callback {
        /**
         * Matches numberOfPreviewItemsInPreviewPanel:, which receives the receiver, its selector
         * and then the panel argument.
         */
        long invoke(Pointer self, Pointer selector, Pointer panel);
    }

    interface ItemAtIndexCallback extends Callback {
        /**
         * Matches previewPanel:previewItemAtIndex:, which takes the panel and an index and returns
         * the item object.
         */
        Pointer invoke(Pointer self, Pointer selector, Pointer panel, long index);
    }

    //--------------------------- runtime loading
    private static ObjCRuntime runtime;
    /**
     * Cached handles. A load failure caught below leaves the field null, so a later call tries
     * again.
     */
    private static LibDispatch libDispatch;
    private static com.sun.jna.Function objcMsgSend;

    private static ObjCRuntime loadObjCRuntime() {
    	if(runtime == null && OsDetector.isMacOs()) {
    		try {
    			runtime = Native.load("objc", ObjCRuntime.class);
    		} catch(Exception e) {
    			e.printStackTrace();
    		}
    	}
    	return runtime;
    }

    private static LibDispatch loadLibDispatch() {
    	if(libDispatch == null && OsDetector.isMacOs()) {
    		try {
    			libDispatch = Native.load("/usr/lib/system/libdispatch.dylib", LibDispatch.class);
    		} catch(Exception e) {
    			e.printStackTrace();
    		}
    	}
    	return libDispatch;
    }

    /**
     * objc_msgSend is held as a raw Function because its return and argument types change per
     * selector. Callers choose the return type with each invoke.
     */
    private static com.sun.jna.Function loadMsgSend() {
    	if(objcMsgSend == null && OsDetector.isMacOs()) {
    		try {
    			objcMsgSend = com.sun.jna.NativeLibrary.getInstance("objc").getFunction("objc_msgSend");
    		} catch(Exception e) {
    			e.printStackTrace();
    		}
    	}
    	return objcMsgSend;
    }

    private static Pointer getObjCClass(String name) {
    	try {
    		ObjCRuntime rt = loadObjCRuntime();
    		if(rt == null) return null;
    		return rt.objc_getClass(name);
    	} catch(Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }

    private static Pointer registerSelector(String name) {
    	try {
    		ObjCRuntime rt = loadObjCRuntime();
    		if(rt == null) return null;
    		return rt.sel_registerName(name);
    	} catch(Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }

    private static Pointer sendMessage(Pointer recv, String selector) {
    	try {
    		com.sun.jna.Function msgSend = loadMsgSend();
    		if(msgSend == null) return null;
    		// Sends a message with no arguments. registerSelector returns the existing SEL for a
    		// known name or registers a new one.
    		return (Pointer) msgSend.invoke(Pointer.class, new Object[]{recv, registerSelector(selector)});
    	} catch(Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }

    private static void sendMessageWithArg(Pointer recv, String selector, Pointer arg) {
    	try {
    		com.sun.jna.Function msgSend = loadMsgSend();
    		if(msgSend == null) return;
    		msgSend.invoke(new Object[]{recv, registerSelector(selector), arg});
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Wraps a Java string as an NSString by passing a C string to stringWithUTF8String:.
     */
    private static Pointer createNSString(String value) {
    	try {
    		com.sun.jna.Function msgSend = loadMsgSend();
    		if(msgSend == null) return null;
    		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    		// One extra byte holds the terminating zero, so "abc" needs 4 bytes.
    		Memory mem = new Memory(bytes.length + 1);
    		mem.write(0, bytes, 0, bytes.length);
    		mem.setByte(bytes.length, (byte) 0);
    		return (Pointer) msgSend.invoke(Pointer.class,
    			new Object[]{getObjCClass("NSString"),
    				registerSelector("stringWithUTF8String:"), mem});
    	} catch(Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }

    /**
     * Matches dispatch_function_t, which receives only the context pointer.
     */
    interface DispatchFunction extends Callback {
        void invoke(Pointer context);
    }

    interface LibDispatch extends Library {
        void dispatch_async_f(Pointer queue, Pointer context, DispatchFunction work);
    }

    // Queued callbacks are held here until they have run, so they are not collected while
    // native dispatch still points at them.
    private static final Set<DispatchFunction> pendingWork = ConcurrentHashMap.newKeySet();

    /**
     * Queues the runnable on the main dispatch queue and returns without waiting for it.
     */
    private static void runOnMainQueue(Runnable runnable) {
    	try {
    		LibDispatch ld = loadLibDispatch();
    		if(ld == null) return;
    		com.sun.jna.NativeLibrary dispatchLib = com.sun.jna.NativeLibrary.getInstance("/usr/lib/system/libdispatch.dylib");
    		// dispatch_get_main_queue is a C macro over this exported symbol, so the queue is
    		// taken from its address instead of from a function call.
    		Pointer mainQueue = dispatchLib.getGlobalVariableAddress("_dispatch_main_q");
    		DispatchFunction work = new DispatchFunction() {
    			@Override
    			public void invoke(Pointer context) {
    				try {
    					runnable.run();
    				} catch(Exception e) {
    					e.printStackTrace();
    				} finally {
    					// Removing the callback after it runs lets it be garbage collected.
    					pendingWork.remove(this);
    				}
    			}
    		};
    		// Added before dispatching so the callback object stays reachable until native code
    		// calls it.
    		pendingWork.add(work);
    		ld.dispatch_async_f(mainQueue, Pointer.NULL, work);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }

    //--------------------------- current url holder

    private static Pointer currentUrl;
    /**
     * The one data-source object shared by every preview. helperRegistered ensures the class pair
     * is allocated once, since objc_allocateClassPair returns nil for a class name that already
     * exists.
     */
    private static Pointer helperInstance;
    private static boolean helperRegistered = false;

    /**
     * JNA frees a callback's native stub once the Java object is collected, so these static fields
     * keep alive the functions the registered class points to.
     */
    private static NumberOfItemsCallback numberOfItemsCallback;
    private static ItemAtIndexCallback itemAtIndexCallback;

    /**
     * Returns at once when the file is null, missing or not on macOS. Otherwise the preview is
     * built later on the main queue.
     */
    public static void previewFile(File file) {
    	if(file == null || !file.exists()) return;
    	if(!OsDetector.isMacOs()) return;

    	runOnMainQueue(() -> {
    		try {
    			com.sun.jna.Function msgSend = loadMsgSend();
    			if(msgSend == null) return;

    			// The old URL is released only after the new one is retained, so currentUrl never
    			// refers to a released object.
    			Pointer previousUrl = currentUrl;
    			// fileURLWithPath: returns an autoreleased object. The retain keeps it alive for
    			// later item requests from the panel.
    			currentUrl = sendMessage((Pointer) msgSend.invoke(Pointer.class,
    				new Object[]{getObjCClass("NSURL"),
    					registerSelector("fileURLWithPath:"),
    					createNSString(file.getAbsolutePath())}), "retain");
    			if(previousUrl != null) sendMessage(previousUrl, "release");

    			if(!helperRegistered) {
    				try {
    					ObjCRuntime rt = loadObjCRuntime();
    					if(rt == null) return;

    					Pointer dsClass = rt.objc_allocateClassPair(getObjCClass("NSObject"), "QLDataSourceHelper", 0);

    					// The panel always sees exactly one item.
    					numberOfItemsCallback = (self, selector, panelArg) -> 1L;
    					// Reads currentUrl at call time, so the single helper serves whichever
    					// file was previewed last.
    					itemAtIndexCallback   = (self, selector, panelArg, index) -> currentUrl;

    					// The type encoding "q@:@" means a long long return, then self, the
    					// selector and the panel object.
    					rt.class_addMethod(dsClass, registerSelector("numberOfPreviewItemsInPreviewPanel:"), numberOfItemsCallback, "q@:@");
    					// "@@:@q" means an object return, then self, the selector, the panel and a
    					// long long index.
    					rt.class_addMethod(dsClass, registerSelector("previewPanel:previewItemAtIndex:"),   itemAtIndexCallback,   "@@:@q");
    					// The class is registered only after its methods are added, and before it
    					// is instantiated.
    					rt.objc_registerClassPair(dsClass);
    					helperInstance = sendMessage(sendMessage(dsClass, "alloc"), "init");
    					helperRegistered = true;
    				} catch(Exception e) {
    					e.printStackTrace();
    				}
    			}

    			// sharedPreviewPanel returns the process-wide panel.
    			Pointer panel = sendMessage(getObjCClass("QLPreviewPanel"), "sharedPreviewPanel");
    			if(panel == null) return;

    			// The data source is reassigned and reloadData sent on every call, so the panel
    			// asks again for the current item.
    			sendMessageWithArg(panel, "setDataSource:", helperInstance);
    			sendMessage(panel, "reloadData");

    			// makeKeyAndOrderFront: with a nil sender brings the panel to the front as the key
    			// window.
    			msgSend.invoke(new Object[]{panel, registerSelector("makeKeyAndOrderFront:"), Pointer.NULL});
    		} catch(Exception e) {
    			e.printStackTrace();
    		}
    	});
    }

	/**
	 * Delegates to bindCloseWindowShortcut, which does nothing off macOS.
	 */
	public static void applyWindowSettings(JFrame frame) { bindCloseWindowShortcut(frame); }
}
