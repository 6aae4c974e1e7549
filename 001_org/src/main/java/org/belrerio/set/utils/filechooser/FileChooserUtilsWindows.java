package org.belrerio.set.utils.filechooser;

import com.sun.jna.Function;
import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.Guid;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.platform.win32.WinNT.HRESULT;
import com.sun.jna.ptr.PointerByReference;
import com.sun.jna.win32.W32APIOptions;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.belrerio.set.utils.PathNormalizer;

/**
 * Windows-specific FileChooser implementation using JNA (Java Native Access).
 * <p>
 * This class provides native Windows file dialogs using the IFileDialog COM interface
 * (Vista+ style). Only works on Windows platforms.
 */
public class FileChooserUtilsWindows {

    // Windows API interfaces and constants
    public interface Ole32 extends Library {
        Ole32 INSTANCE = Native.load("ole32", Ole32.class);

        int COINIT_APARTMENTTHREADED = 0x2;
        int CLSCTX_INPROC_SERVER = 0x1;
        int S_OK = 0x0;

        WinNT.HRESULT CoInitializeEx(Pointer pvReserved, int dwCoInit);
        void CoUninitialize();
        WinNT.HRESULT CoCreateInstance(
                Guid.GUID rclsid,
                Pointer pUnkOuter,
                int dwClsContext,
                Guid.GUID riid,
                PointerByReference ppv
        );
        void CoTaskMemFree(Pointer pv);
    }

    public interface User32 extends Library {
        User32 INSTANCE = Native.load("user32", User32.class);
        
        /**
         * Retrieves the foreground window.
         */
        WinDef.HWND GetForegroundWindow();
        
        /**
         * Retrieves the active window.
         */
        WinDef.HWND GetActiveWindow();
        
        /**
         * Plays a sound associated with a system event.
         * @param uType The type of sound to play (MB_OK = 0)
         * @return true if successful
         */
        boolean MessageBeep(int uType);
    }

    public interface Shell32 extends Library {
        Shell32 INSTANCE = Native.load("shell32", Shell32.class, W32APIOptions.UNICODE_OPTIONS);

        WinNT.HRESULT SHCreateItemFromParsingName(
                WString pszPath,
                Pointer pbc,
                Guid.GUID riid,
                PointerByReference ppv
        );
    }

    /**
     * Check if running on Windows.
     */
    public static boolean isWindows() {
        // Matches any os.name that begins with "Windows", case-insensitively.
        return System.getProperty("os.name").toLowerCase().startsWith("windows");
    }

    /**
     * Get the active window handle on Windows.
     *
     * @return active window handle, or null
     */
    private static WinDef.HWND getActiveWindow() {
        try {
            // The foreground window can belong to another process; the thread-local active window
            // is only tried when there is none.
            WinDef.HWND hwnd = User32.INSTANCE.GetForegroundWindow();
            if (hwnd == null) {
                hwnd = User32.INSTANCE.GetActiveWindow();
            }
            return hwnd;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Play a system beep sound.
     */
    private static void beep() {
        try {
            // MB_OK = 0x00000000
            User32.INSTANCE.MessageBeep(0x00000000);
        } catch (Exception e) {
            // Ignore errors - beep is not critical
        }
    }

    //<editor-fold desc="COMDLG_FILTERSPEC structure">
    public static class COMDLG_FILTERSPEC extends Structure {
        public WString pszName;
        public WString pszSpec;

        public COMDLG_FILTERSPEC() {
            super();
        }

        /**
         * The WString fields must stay referenced while the structure is in use, since native
         * memory holds only their pointers.
         */
        public COMDLG_FILTERSPEC(String name, String spec) {
            super();
            this.pszName = new WString(name);
            this.pszSpec = new WString(spec);
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("pszName", "pszSpec");
        }
    }
    //</editor-fold>

    /**
     * Convert Swing FileFilter to Windows COMDLG_FILTERSPEC array.
     * Extracts file extensions from FileNameExtensionFilter or tries common extensions.
     */
    private static String[][] toFilterSpecs(FileFilter swingFilter) {
        if (swingFilter == null) {
            return null;
        }

        // Try to extract extensions from FileNameExtensionFilter
        if (swingFilter instanceof FileNameExtensionFilter) {
            FileNameExtensionFilter f = (FileNameExtensionFilter) swingFilter;
            StringBuilder spec = new StringBuilder();
            for (String ext : f.getExtensions()) {
                if (spec.length() > 0) {
                    spec.append(";");
                }
                // Extensions from the filter are joined as "*.ext" separated by ";", for example
                // "txt" and "csv" give "*.txt;*.csv".
                spec.append("*.").append(ext);
            }
            String desc = f.getDescription();
            if (desc == null || desc.isEmpty()) {
                desc = "Files";
            }
            return new String[][]{ { desc, spec.toString() } };
        }

        // For other FileFilter implementations, try to parse description or test common extensions
        String description = swingFilter.getDescription();
        if (description != null && !description.isEmpty()) {
            // Try to extract extensions from description (e.g., "Text files (*.txt, *.csv)")
            Pattern pattern = Pattern.compile("\\*\\.([\\w]+)");
            Matcher matcher = pattern.matcher(description);
            StringBuilder spec = new StringBuilder();
            while (matcher.find()) {
                String ext = matcher.group(1).toLowerCase();
                // Verify the extension is actually accepted by the filter
                if (swingFilter.accept(new File("test." + ext))) {
                    if (spec.length() > 0) {
                        spec.append(";");
                    }
                    spec.append("*.").append(ext);
                }
            }
            if (spec.length() > 0) {
                return new String[][]{ { description, spec.toString() } };
            }
        }

        // Fallback: try common extensions
        String[] commonExts = { "txt", "csv", "xml", "json", "pdf", "png", "jpg", "jpeg", "gif", "sql", "db", "h2", "properties", "log", "doc", "docx", "xls", "xlsx" };
        StringBuilder spec = new StringBuilder();
        for (String ext : commonExts) {
            // Each extension is probed with a dummy file name, so filters that look at more than
            // the extension may answer differently for real files.
            if (swingFilter.accept(new File("test." + ext))) {
                if (spec.length() > 0) {
                    spec.append(";");
                }
                spec.append("*.").append(ext);
            }
        }
        if (spec.length() > 0) {
            // The default name is only used when the description is missing, so a non-empty
            // description is kept even if it listed no extensions.
            if (description == null || description.isEmpty()) {
                description = "Files";
            }
            return new String[][]{ { description, spec.toString() } };
        }

        return null;
    }

    /**
     * Show open file dialog using IFileDialog COM interface (Vista+ style).
     *
     * @param title dialog title
     * @param initialPath initial directory path (can be null)
     * @return selected file path, or empty string if cancelled
     */
    public static String showOpenDialog(String title, String initialPath) {
        if (!isWindows()) {
            return "";
        }

        try {
            HRESULT hr;
            // The result is not checked: a failure such as an already initialized thread in
            // another apartment mode still lets the dialog code run.
            hr = Ole32.INSTANCE.CoInitializeEx(Pointer.NULL, Ole32.COINIT_APARTMENTTHREADED);
            // May fail with RPC_E_CHANGED_MODE if already initialized, that's okay
            // We'll continue regardless

            try {
                // Create FileOpenDialog instance
                // CLSID_FileOpenDialog = {DC1C5A9C-E88A-4dde-A5A1-60F82A20AEF7}
                Guid.GUID CLSID_FileOpenDialog = new Guid.GUID("{DC1C5A9C-E88A-4dde-A5A1-60F82A20AEF7}");
                // IID_IFileOpenDialog = {d57c7288-d4ad-4768-be02-9d969532d960}
                Guid.GUID IID_IFileOpenDialog = new Guid.GUID("{d57c7288-d4ad-4768-be02-9d969532d960}");
                PointerByReference ppv = new PointerByReference();

                hr = Ole32.INSTANCE.CoCreateInstance(
                        CLSID_FileOpenDialog,
                        Pointer.NULL,
                        Ole32.CLSCTX_INPROC_SERVER,
                        IID_IFileOpenDialog,
                        ppv
                );

                if (hr.intValue() != 0) {
                    return "";
                }

                Pointer fileDialog = ppv.getValue();
                if (fileDialog == null) {
                    return "";
                }

                // Get vtable pointer
                Pointer vtable = fileDialog.getPointer(0);
                
                // Get active/foreground window for proper modal behavior
                WinDef.HWND parentWindow = getActiveWindow();
                
                // IFileDialog vtable offsets used here:
                //   3: Show
                //   9: SetOptions
                //   12: SetFolder
                //   17: SetTitle
                //   20: GetResult
                
                // Set title (offset 17)
                Function setTitle = Function.getFunction(vtable.getPointer(17 * Native.POINTER_SIZE));
                // Returned HRESULT is not checked; a failure here leaves the default title and the
                // dialog still opens.
                setTitle.invoke(HRESULT.class, new Object[]{ fileDialog, new WString(title) });

                // Set initial folder (SetFolder = offset 12)
                if (initialPath != null && !initialPath.isEmpty()) {
                    try {
                        // Convert path to IShellItem first
                        // IID_IShellItem = {43826d1e-e718-42ee-bc55-a1e261c37bfe}
                        Guid.GUID IID_IShellItem = new Guid.GUID("{43826d1e-e718-42ee-bc55-a1e261c37bfe}");
                        PointerByReference ppsi = new PointerByReference();
                        
                        HRESULT itemResult = Shell32.INSTANCE.SHCreateItemFromParsingName(
                                new WString(initialPath),
                                null,
                                IID_IShellItem,
                                ppsi
                        );
                        
                        // SetFolder is only called when the path parsed into a shell item;
                        // otherwise the dialog picks its own starting folder.
                        if (itemResult.intValue() == 0 && ppsi.getValue() != null) {
                            // Set folder (offset 12)
                            Function setFolder = Function.getFunction(vtable.getPointer(12 * Native.POINTER_SIZE));
                            setFolder.invoke(HRESULT.class, new Object[]{ fileDialog, ppsi.getValue() });
                        }
                    } catch (Exception e) {
                        // Ignore - dialog opens without an initial folder
                    }
                }

                // Set options: FOS_PICKFOLDERS (0x20) | FOS_PATHMUSTEXIST (0x800)
                int options = 0x20 | 0x800;
                Function setOptions = Function.getFunction(vtable.getPointer(9 * Native.POINTER_SIZE));
                setOptions.invoke(HRESULT.class, new Object[]{ fileDialog, options });

                // Play beep before showing dialog
                beep();

                // Show dialog (Show = offset 3)
                // This returns HRESULT, not boolean
                Function show = Function.getFunction(vtable.getPointer(3 * Native.POINTER_SIZE));
                // Show blocks until the dialog closes; parentWindow may be null, in which case the
                // dialog has no owner window.
                HRESULT showResult = (HRESULT) show.invoke(HRESULT.class, new Object[]{ fileDialog, parentWindow });

                // showResult == 0 (S_OK) means success, not 1!
                if (showResult.intValue() != 0) {
                    // Dialog was cancelled or error occurred
                    return "";
                }

                // Get result (GetResult = offset 20)
                PointerByReference ppsi = new PointerByReference();
                Function getResult = Function.getFunction(vtable.getPointer(20 * Native.POINTER_SIZE));
                HRESULT resultHr = (HRESULT) getResult.invoke(HRESULT.class, new Object[]{ fileDialog, ppsi });

                if (resultHr.intValue() != 0 || ppsi.getValue() == null) {
                    // No result or error
                    return "";
                }

                // Get display name from IShellItem (offset 5)
                Pointer shellItem = ppsi.getValue();
                Pointer shellVtable = shellItem.getPointer(0);
                PointerByReference ppszName = new PointerByReference();
                // SIGDN_FILESYSPATH = 0x80058000
                Function getDisplayName = Function.getFunction(shellVtable.getPointer(5 * Native.POINTER_SIZE));
                // The name string is allocated by COM for the caller, which is why it is freed
                // with CoTaskMemFree after copying.
                HRESULT nameResult = (HRESULT) getDisplayName.invoke(HRESULT.class, new Object[]{
                    shellItem, 0x80058000, ppszName
                });

                if (nameResult.intValue() != 0 || ppszName.getValue() == null) {
                    // Failed to get display name
                    return "";
                }

                // The wide string is copied into a Java String before the native buffer is freed
                // on the next line; reversing the order would read freed memory.
                String path = ppszName.getValue().getWideString(0);
                Ole32.INSTANCE.CoTaskMemFree(ppszName.getValue());
                
                // Normalize the returned path
                return path != null ? PathNormalizer.normalize(path) : "";

            } finally {
                // Runs on every exit path after CoInitializeEx, including the early returns above.
                Ole32.INSTANCE.CoUninitialize();
            }
        } catch (Exception e) {
            // If Windows dialog fails, return empty string immediately
            return "";
        }
    }

    /**
     * Show open file/folder dialog using IFileDialog COM interface with filters.
     *
     * @param title dialog title
     * @param filters array of [name, spec] pairs (e.g., [["Text files", "*.txt"], ["All files", "*.*"]])
     * @param initialPath initial directory path (can be null)
     * @return selected file path, or empty string if cancelled
     */
    public static String showOpenDialogWithFilters(String title, String[][] filters, String initialPath) {
        if (!isWindows()) {
            return "";
        }

        try {
            HRESULT hr;
            hr = Ole32.INSTANCE.CoInitializeEx(Pointer.NULL, Ole32.COINIT_APARTMENTTHREADED);
            // May fail with RPC_E_CHANGED_MODE if already initialized, that's okay
            // We'll continue regardless

            try {
                // Create FileOpenDialog instance
                Guid.GUID CLSID_FileOpenDialog = new Guid.GUID("{DC1C5A9C-E88A-4dde-A5A1-60F82A20AEF7}");
                Guid.GUID IID_IFileOpenDialog = new Guid.GUID("{d57c7288-d4ad-4768-be02-9d969532d960}");
                PointerByReference ppv = new PointerByReference();

                hr = Ole32.INSTANCE.CoCreateInstance(
                        CLSID_FileOpenDialog,
                        Pointer.NULL,
                        Ole32.CLSCTX_INPROC_SERVER,
                        IID_IFileOpenDialog,
                        ppv
                );

                if (hr.intValue() != 0) {
                    return "";
                }

                Pointer fileDialog = ppv.getValue();
                if (fileDialog == null) {
                    return "";
                }

                Pointer vtable = fileDialog.getPointer(0);

                WinDef.HWND parentWindow = getActiveWindow();

                // Set title (offset 17)
                Function setTitle = Function.getFunction(vtable.getPointer(17 * Native.POINTER_SIZE));
                setTitle.invoke(HRESULT.class, new Object[]{ fileDialog, new WString(title) });

                // Set initial folder (offset 12)
                if (initialPath != null && !initialPath.isEmpty()) {
                    try {
                        Guid.GUID IID_IShellItem = new Guid.GUID("{43826d1e-e718-42ee-bc55-a1e261c37bfe}");
                        PointerByReference ppsi = new PointerByReference();

                        HRESULT itemResult = Shell32.INSTANCE.SHCreateItemFromParsingName(
                                new WString(initialPath),
                                null,
                                IID_IShellItem,
                                ppsi
                        );

                        if (itemResult.intValue() == 0 && ppsi.getValue() != null) {
                            Function setFolder = Function.getFunction(vtable.getPointer(12 * Native.POINTER_SIZE));
                            setFolder.invoke(HRESULT.class, new Object[]{ fileDialog, ppsi.getValue() });
                        }
                    } catch (Exception e) {
                        // Ignore - dialog opens without an initial folder
                    }
                }

                // Set file type filters if provided (offset 4 = SetFileTypes)
                // filters is array of [name, spec] pairs where spec can be single "*.txt" or multiple "*.png;*.jpg"
                if (filters != null && filters.length > 0) {
                    try {
                        // Convert filters to COMDLG_FILTERSPEC structures
                        COMDLG_FILTERSPEC[] filterSpecs = new COMDLG_FILTERSPEC[filters.length];
                        for (int i = 0; i < filters.length; i++) {
                            // Rows with fewer than two elements leave a null entry in the array.
                            if (filters[i].length >= 2) {
                                filterSpecs[i] = new COMDLG_FILTERSPEC(filters[i][0], filters[i][1]);
                            }
                        }
                        
                        // Create array in memory and write structures sequentially
                        Memory filterMemory = new Memory(filterSpecs.length * filterSpecs[0].size());
                        for (int i = 0; i < filterSpecs.length; i++) {
                            // write() copies the Java fields into the structure's native memory,
                            // which must happen before its bytes are copied; otherwise the copy
                            // would hold stale or zero pointers.
                            filterSpecs[i].write(); // ensure strings are set
                            // Entries are copied into one block because SetFileTypes expects a
                            // single contiguous array of COMDLG_FILTERSPEC, not separate
                            // allocations.
                            filterMemory.write(i * filterSpecs[0].size(), 
                                             filterSpecs[i].getPointer().getByteArray(0, filterSpecs[0].size()), 
                                             0, filterSpecs[0].size());
                        }
                        
                        Function setFileTypes = Function.getFunction(vtable.getPointer(4 * Native.POINTER_SIZE));
                        // The count passed here must equal the number of entries written into
                        // filterMemory, or the dialog reads past the block.
                        setFileTypes.invoke(HRESULT.class, new Object[]{ fileDialog, filterSpecs.length, filterMemory });
                        
                        // Set default file type index (offset 5 = SetFileTypeIndex) - set to first filter (1-based)
                        Function setFileTypeIndex = Function.getFunction(vtable.getPointer(5 * Native.POINTER_SIZE));
                        // The file type index is 1-based, so 1 selects the first filter passed
                        // above.
                        setFileTypeIndex.invoke(HRESULT.class, new Object[]{ fileDialog, 1 }); // First filter (1-based index)
                    } catch (Exception e) {
                        // Ignore filter setting errors - filters will be skipped
                    }
                }

                // Set options: FOS_PATHMUSTEXIST (0x800) | FOS_FILEMUSTEXIST (0x1000)
                int options = 0x800 | 0x1000;
                Function setOptions = Function.getFunction(vtable.getPointer(9 * Native.POINTER_SIZE));
                setOptions.invoke(HRESULT.class, new Object[]{ fileDialog, options });

                // Play beep before showing dialog
                beep();

                // Show dialog
                Function show = Function.getFunction(vtable.getPointer(3 * Native.POINTER_SIZE));
                HRESULT showResult = (HRESULT) show.invoke(HRESULT.class, new Object[]{ fileDialog, parentWindow });

                // Non-zero covers both user cancel and errors; both give an empty string.
                if (showResult.intValue() != 0) {
                    return "";
                }

                // Get result
                PointerByReference ppsi = new PointerByReference();
                Function getResult = Function.getFunction(vtable.getPointer(20 * Native.POINTER_SIZE));
                HRESULT resultHr = (HRESULT) getResult.invoke(HRESULT.class, new Object[]{ fileDialog, ppsi });

                if (resultHr.intValue() != 0 || ppsi.getValue() == null) {
                    return "";
                }

                Pointer shellItem = ppsi.getValue();
                Pointer shellVtable = shellItem.getPointer(0);
                PointerByReference ppszName = new PointerByReference();
                Function getDisplayName = Function.getFunction(shellVtable.getPointer(5 * Native.POINTER_SIZE));
                HRESULT nameResult = (HRESULT) getDisplayName.invoke(HRESULT.class, new Object[]{
                    shellItem, 0x80058000, ppszName
                });

                if (nameResult.intValue() != 0 || ppszName.getValue() == null) {
                    // Failed to get display name
                    return "";
                }

                String path = ppszName.getValue().getWideString(0);
                Ole32.INSTANCE.CoTaskMemFree(ppszName.getValue());
                
                // Normalize the returned path
                return path != null ? PathNormalizer.normalize(path) : "";

            } finally {
                // Balances the CoInitializeEx call above on every path out of the inner try.
                Ole32.INSTANCE.CoUninitialize();
            }
        } catch (Exception e) {
            // If Windows dialog fails, return empty string immediately
            return "";
        }
    }

    /**
     * Show open file/folder dialog with Swing FileFilter.
     * Attempts to configure Windows COM dialog filters based on the provided Swing filter.
     * <p>
     * If the filter is not a {@link FileNameExtensionFilter}, the method will try to extract
     * extensions from the filter's description or test common file extensions to match the filter's behavior.
     *
     * @param title dialog title
     * @param swingFilter Swing FileFilter to use (can be null for all files)
     * @param initialPath initial directory path (can be null)
     * @return selected file path, or empty string if cancelled
     * @see #showOpenDialogWithFilters(String, String[][], String) for using filter specs directly
     */
    public static String showOpenDialogWithFilter(String title, FileFilter swingFilter, String initialPath) {
        // A null or unconvertible filter becomes null specs, which skips SetFileTypes entirely.
        String[][] filterSpecs = toFilterSpecs(swingFilter);
        return showOpenDialogWithFilters(title, filterSpecs, initialPath);
    }

    /**
     * Show save file dialog using IFileDialog COM interface (Vista+ style).
     *
     * @param title dialog title
     * @param initialFileName initial file name (can be null)
     * @param filters array of [name, spec] pairs (e.g., [["Text files", "*.txt"], ["All files", "*.*"]])
     * @param initialPath initial directory path (can be null)
     * @return selected file path, or empty string if cancelled
     */
    public static String showSaveDialog(String title, String initialFileName, String[][] filters, String initialPath) {
        if (!isWindows()) {
            return "";
        }

        try {
            // Initialize COM
            HRESULT hr;
            hr = Ole32.INSTANCE.CoInitializeEx(Pointer.NULL, Ole32.COINIT_APARTMENTTHREADED);
            // May fail with RPC_E_CHANGED_MODE if already initialized, that's okay
            // We'll continue regardless

            try {
                // Create FileSaveDialog instance
                // CLSID_FileSaveDialog = {C0B4E2F3-BA21-4773-8DBA-335EC946EB8B}
                Guid.GUID CLSID_FileSaveDialog = new Guid.GUID("{C0B4E2F3-BA21-4773-8DBA-335EC946EB8B}");
                // IID_IFileSaveDialog = {84bccd23-5fde-4cdb-aea4-af64b83d78ab}
                Guid.GUID IID_IFileSaveDialog = new Guid.GUID("{84bccd23-5fde-4cdb-aea4-af64b83d78ab}");
                PointerByReference ppv = new PointerByReference();

                hr = Ole32.INSTANCE.CoCreateInstance(
                        CLSID_FileSaveDialog,
                        Pointer.NULL,
                        Ole32.CLSCTX_INPROC_SERVER,
                        IID_IFileSaveDialog,
                        ppv
                );

                if (hr.intValue() != 0) {
                    return "";
                }

                Pointer fileDialog = ppv.getValue();
                if (fileDialog == null) {
                    return "";
                }

                // Get vtable pointer
                Pointer vtable = fileDialog.getPointer(0);
                
                // Get active/foreground window for proper modal behavior
                WinDef.HWND parentWindow = getActiveWindow();
                
                // IFileDialog vtable offsets used here:
                //   3: Show
                //   4: SetFileTypes
                //   5: SetFileTypeIndex
                //   9: SetOptions
                //   12: SetFolder
                //   15: SetFileName
                //   17: SetTitle
                //   20: GetResult
                
                // Set title (offset 17)
                Function setTitle = Function.getFunction(vtable.getPointer(17 * Native.POINTER_SIZE));
                setTitle.invoke(HRESULT.class, new Object[]{ fileDialog, new WString(title) });

                // Set initial folder (SetFolder = offset 12)
                if (initialPath != null && !initialPath.isEmpty()) {
                    try {
                        // Convert path to IShellItem first
                        // IID_IShellItem = {43826d1e-e718-42ee-bc55-a1e261c37bfe}
                        Guid.GUID IID_IShellItem = new Guid.GUID("{43826d1e-e718-42ee-bc55-a1e261c37bfe}");
                        PointerByReference ppsi = new PointerByReference();
                        
                        HRESULT itemResult = Shell32.INSTANCE.SHCreateItemFromParsingName(
                                new WString(initialPath),
                                null,
                                IID_IShellItem,
                                ppsi
                        );
                        
                        if (itemResult.intValue() == 0 && ppsi.getValue() != null) {
                            // Set folder (offset 12)
                            Function setFolder = Function.getFunction(vtable.getPointer(12 * Native.POINTER_SIZE));
                            setFolder.invoke(HRESULT.class, new Object[]{ fileDialog, ppsi.getValue() });
                        }
                    } catch (Exception e) {
                        // Ignore - dialog opens without an initial folder
                    }
                }

                // Set default file name (offset 15 = SetFileName)
                if (initialFileName != null && !initialFileName.isEmpty()) {
                    // Only set when non-empty; otherwise the name box starts blank.
                    Function setFileName = Function.getFunction(vtable.getPointer(15 * Native.POINTER_SIZE));
                    setFileName.invoke(HRESULT.class, new Object[]{ fileDialog, new WString(initialFileName) });
                }

                // Set filters via SetFileTypes, then call vtable offset 18 with "Save"
                try {
                    // If filters is null or empty, use a default filter
                    if (filters == null || filters.length < 1) {
                        // With no filters a single catch-all entry is used, so SetFileTypes always
                        // gets at least one entry.
                        filters = new String[][]{ { "All types", "*.*" } };
                    }
                    
                    // Convert filters to COMDLG_FILTERSPEC structures
                    COMDLG_FILTERSPEC[] filterSpecs = new COMDLG_FILTERSPEC[filters.length];
                    for (int i = 0; i < filters.length; i++) {
                        // Each pair is read as [name, spec]; entries with fewer than two elements
                        // throw here and the whole filter block is skipped by the catch below.
                        filterSpecs[i] = new COMDLG_FILTERSPEC(filters[i][0], filters[i][1]);
                    }
                    
                    // Create array in memory
                    Memory filterMemory = new Memory(filterSpecs.length * filterSpecs[0].size());
                    for (int i = 0; i < filterSpecs.length; i++) {
                        filterSpecs[i].write(); // ensure strings are set
                        filterMemory.write(i * filterSpecs[0].size(), 
                                         filterSpecs[i].getPointer().getByteArray(0, filterSpecs[0].size()), 
                                         0, filterSpecs[0].size());
                    }
                    
                    // Set file types (offset 4 = SetFileTypes)
                    Function setFileTypes = Function.getFunction(vtable.getPointer(4 * Native.POINTER_SIZE));
                    setFileTypes.invoke(HRESULT.class, new Object[]{ fileDialog, filterSpecs.length, filterMemory });
                    
                    // Set default file type index (offset 5 = SetFileTypeIndex) - set to first filter (1-based)
                    Function setFileTypeIndex = Function.getFunction(vtable.getPointer(5 * Native.POINTER_SIZE));
                    setFileTypeIndex.invoke(HRESULT.class, new Object[]{ fileDialog, 1 }); // First filter (1-based index)
                    
                    // Slot 18 is called with the literal text "Save" inside the same try, so a
                    // failure here is ignored like the filter errors.
                    Function setDefaultExtension = Function.getFunction(vtable.getPointer(18 * Native.POINTER_SIZE));
                    setDefaultExtension.invoke(HRESULT.class, new Object[]{ fileDialog, new WString("Save") });
                } catch (Exception e) {
                    // Ignore filter setting errors - the dialog is shown anyway
                }

                // Set options: FOS_OVERWRITEPROMPT (0x2) | FOS_PATHMUSTEXIST (0x800)
                int options = 0x2 | 0x800;
                Function setOptions = Function.getFunction(vtable.getPointer(9 * Native.POINTER_SIZE));
                setOptions.invoke(HRESULT.class, new Object[]{ fileDialog, options });

                // Play beep before showing dialog
                beep();

                // Show dialog (Show = offset 3)
                Function show = Function.getFunction(vtable.getPointer(3 * Native.POINTER_SIZE));
                HRESULT showResult = (HRESULT) show.invoke(HRESULT.class, new Object[]{ fileDialog, parentWindow });

                if (showResult.intValue() != 0) {
                    // Dialog was cancelled or error occurred
                    return "";
                }

                // Get result (GetResult = offset 20)
                PointerByReference ppsi = new PointerByReference();
                Function getResult = Function.getFunction(vtable.getPointer(20 * Native.POINTER_SIZE));
                HRESULT resultHr = (HRESULT) getResult.invoke(HRESULT.class, new Object[]{ fileDialog, ppsi });

                if (resultHr.intValue() != 0 || ppsi.getValue() == null) {
                    // No result or error
                    return "";
                }

                // Get display name from IShellItem (offset 5)
                Pointer shellItem = ppsi.getValue();
                Pointer shellVtable = shellItem.getPointer(0);
                PointerByReference ppszName = new PointerByReference();
                // SIGDN_FILESYSPATH = 0x80058000
                Function getDisplayName = Function.getFunction(shellVtable.getPointer(5 * Native.POINTER_SIZE));
                HRESULT nameResult = (HRESULT) getDisplayName.invoke(HRESULT.class, new Object[]{
                    shellItem, 0x80058000, ppszName
                });

                if (nameResult.intValue() != 0 || ppszName.getValue() == null) {
                    // Failed to get display name
                    return "";
                }

                // Copied before the COM buffer is freed on the next line.
                String path = ppszName.getValue().getWideString(0);
                Ole32.INSTANCE.CoTaskMemFree(ppszName.getValue());
                
                // Normalize the returned path
                return path != null ? PathNormalizer.normalize(path) : "";

            } finally {
                // Called on every exit from the inner try, including the early returns.
                Ole32.INSTANCE.CoUninitialize();
            }
        } catch (Exception e) {
            // If Windows dialog fails, return empty string immediately
            return "";
        }
    }

    /**
     * Show save file dialog with Swing FileFilter.
     * Attempts to configure Windows COM dialog filters based on the provided Swing filter.
     * <p>
     * If the filter is not a {@link FileNameExtensionFilter}, the method will try to extract
     * extensions from the filter's description or test common file extensions to match the filter's behavior.
     *
     * @param title dialog title
     * @param initialFileName initial file name (can be null)
     * @param swingFilter Swing FileFilter to use (can be null for all files)
     * @param initialPath initial directory path (can be null)
     * @return selected file path, or empty string if cancelled
     * @see #showSaveDialog(String, String, String[][], String) for using filter specs directly
     */
    public static String showSaveDialogWithFilter(String title, String initialFileName, FileFilter swingFilter, String initialPath) {
        // Null specs fall back to the single catch-all filter in showSaveDialog.
        String[][] filterSpecs = toFilterSpecs(swingFilter);
        return showSaveDialog(title, initialFileName, filterSpecs, initialPath);
    }
}
