package org.belrerio.set.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Path and URL helpers: forward-slash paths, recursive directory copies, and the online check of
 * an URL.
 */
public class PathNormalizer {

	/** The path with forward slashes and without doubled separators. */
	public static String normalize(String path) {
		String result = path.replace('\\', '/');
		// A leading "//" marks a UNC share. The collapse loop reduces it to one slash, so one
		// slash is put back: "\\\\srv\\share" gives "//srv/share".
		boolean unc = result.startsWith("//");
		// This must be a loop, because one pass turns "///" into "//".
		while (result.contains("//")) {
			result = result.replace("//", "/");
		}
		return unc ? "/" + result : result;
	}

	/** Copies the directory tree (files and subfolders) into target, creating folders as needed. */
	public static void copyDirectory(java.io.File source, java.io.File target, CopyOption... options)
			throws IOException {
		Path from = source.toPath();
		Path to = target.toPath();
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path dest = to.resolve(from.relativize(path).toString());
				// Files.walk yields the source root first, so each folder is created before its
				// contents.
				if (Files.isDirectory(path)) {
					Files.createDirectories(dest);
				} else {
					Files.createDirectories(dest.getParent());
					Files.copy(path, dest, options);
				}
			}
		}
	}

	/** True when a GET on the URL answers with status 200. */
	public static boolean isOnlineCheckOk(String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestProperty("Accept", "*/*");
			con.setRequestMethod("GET");
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			int code = con.getResponseCode();
			con.disconnect();
			return code == 200;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
