package org.belrerio.set.utils;

/**
 * The name similarity under the name some callers use; see utils.text.StringSimilarity.
 */
public class StringSimilarity extends org.belrerio.set.utils.text.StringSimilarity {
}
