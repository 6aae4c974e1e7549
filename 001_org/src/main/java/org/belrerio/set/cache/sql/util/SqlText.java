/*
 * Helpers that turn quoted SQL tokens into plain text or into an H2 STRINGDECODE call.
 */
package org.belrerio.set.cache.sql.util;

import org.belrerio.set.sql.dsl.ast.Expression;
import org.belrerio.set.sql.dsl.ast.FunctionCall;

public class SqlText {
    /**
     * Drops the first and last character when the string starts with a double quote, backtick or
     * single quote. It assumes a matching closing quote and a length of at least two.
     */
    public static String unquote(String str) {
        if (str.startsWith("\"") || str.startsWith("`") || str.startsWith("'")) {
            return str.substring(1, str.length() - 1);
        }
        return str;
    }

    /**
     * Copies the text between the outer quotes, rewriting backslash-quote as a doubled quote and
     * keeping other backslash pairs as they are, so 'it\'s' gives STRINGDECODE('it''s').
     */
    public static Expression convertStringLiteral(String str) {
        StringBuilder sb = new StringBuilder();
        int i = 1;
        while (i < str.length() - 1) {
            char ch = str.charAt(i++);
            switch (ch) {
                case '\\':
                    if (i < str.length() - 1) {
                        char ch2 = str.charAt(i++);
                        switch (ch2) {
                            case '\'':
                                // экранирование кавычки для H2
                                sb.append("''");
                                break;
                            default:
                                sb.append(ch).append(ch2);
                                break;
                        }
                    } else {
                        sb.append(ch);
                    }
                    break;
                default:
                    sb.append(ch);
            }
        }
        return new FunctionCall("STRINGDECODE('" + sb.toString() + "')");
    }
}
