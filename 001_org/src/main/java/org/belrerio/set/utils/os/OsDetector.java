package org.belrerio.set.utils.os;

/**
 * OS detection utility
 * Detects Windows, MacOS ARM64, MacOS x64 (Rosetta), Linux, and Unknown
 */
public class OsDetector {

    /**
     * Enum representing supported operating systems
     */
    public enum OperatingSystem {
        WINDOWS,
        MACOS_ARM,
        MACOS_X64,
        LINUX,
        UNKNOWN;

        /**
         * Detect the current operating system
         * @return the detected OperatingSystem enum value
         */
        public static OperatingSystem current() {
            // Mac is tested before the "nix" check, so "darwin" never falls through to LINUX.
            String osName = System.getProperty("os.name").toLowerCase();
            String osArch = System.getProperty("os.arch").toLowerCase();

            if (osName.contains("win")) {
                return WINDOWS;
            }

            if (osName.contains("mac") || osName.contains("darwin")) {
                // Check architecture to distinguish ARM from x64
                // On Apple Silicon, using Rosetta, arch may report x86_64
                // So we also check for aarch64 which indicates native ARM
                if (osArch.contains("aarch64") || osArch.contains("arm")) {
                    return MACOS_ARM;
                }
                return MACOS_X64;
            }

            // "nux" matches Linux and "nix" matches Unix names.
            if (osName.contains("nux") || osName.contains("nix")) {
                return LINUX;
            }

            return UNKNOWN;
        }

        /**
         * Get a human-readable description
         * @return description string
         */
        @Override
        public String toString() {
            switch (this) {
                case WINDOWS:
                    return "Windows";
                case MACOS_ARM:
                    return "MacOS ARM";
                case MACOS_X64:
                    return "MacOS x64";
                case LINUX:
                    return "Linux";
                case UNKNOWN:
                default:
                    return "Unknown";
            }
        }
    }

    /**
     * Check if running on MacOS
     */
    public static boolean isMacOs() {
        // Reads system properties on every call; nothing is cached.
        OperatingSystem os = OperatingSystem.current();
        return os == OperatingSystem.MACOS_ARM || os == OperatingSystem.MACOS_X64;
    }

    /**
     * Check if running on Windows
     */
    public static boolean isWindows() {
        return OperatingSystem.WINDOWS == OperatingSystem.current();
    }

    /**
     * Get detailed OS string (e.g., for logging)
     */
    public static String describe() {
        OperatingSystem os = OperatingSystem.current();
        String str = os.toString();
        // Any x64 macOS is labelled Rosetta, including Intel machines.
        if (os == OperatingSystem.MACOS_X64) {
            str += " - Rosetta";
        }
        return str;
    }
}
