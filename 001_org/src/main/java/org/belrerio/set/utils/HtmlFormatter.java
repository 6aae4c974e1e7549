package org.belrerio.set.utils;

/**
 * The name cleaning helpers under the name some callers use; see NameCleaner.
 */
public class HtmlFormatter extends NameCleaner {
}
