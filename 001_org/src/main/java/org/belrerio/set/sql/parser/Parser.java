/*
 * Fixes the numbering shared by the tokenizer, the parser and the error messages: a token's kind
 * is an index into tokenImage, and KEYWORDS supplies the words TokenSource looks up for kinds 9 to
 * 85. TokenSource also writes many kinds as plain numbers, so the tables and those numbers must
 * shift together if an entry is added or removed.
 */
package org.belrerio.set.sql.parser;

/**
 * The token kinds of the SQL-script grammar: kind k is written tokenImage[k] in error messages.
 * 0 is the end of input, 1 to 7 are blanks and comments (never handed to the parser), 9 to 102
 * keywords and fixed words, 103/104 names, 108 to 116 literals, 117 to 121 punctuation.
 */
public interface Parser {

	/**
	 * Kind of the token returned at the end of input; its image is empty, so error messages print
	 * tokenImage[0] for it.
	 */
	int EOF = 0;
	/**
	 * KEYWORDS[i] has kind KEYWORDS_START + i: "TABLE" at index 8 is kind 17, whose tokenImage
	 * entry is TABLE in quotes.
	 */
	int KEYWORDS_START = 9;
	/**
	 * Kind of any word that matches no keyword, synonym or special word, such as a plain table or
	 * column name.
	 */
	int IDENTIFIER = 103;
	/**
	 * Kind of a backquoted name; the image keeps its enclosing backquotes.
	 */
	int QUOTED_IDENTIFIER = 104;

	/** Keywords of kinds 9 to 85, in kind order. */
	String[] KEYWORDS = {
			"USE", // 9
			"CREATE", // 10
			"DROP", // 11
			"DATABASE", // 12
			"IF", // 13
			"NOT", // 14
			"EXISTS", // 15
			"TEMPORARY", // 16
			"TABLE", // 17
			"NULL", // 18
			"DEFAULT", // 19
			"AUTO_INCREMENT", // 20
			"PRIMARY", // 21
			"KEY", // 22
			"COMMENT", // 23
			"ASC", // 24
			"DESC", // 25
			"BIT", // 26
			"TINYINT", // 27
			"UNSIGNED", // 28
			"ZEROFILL", // 29
			"SMALLINT", // 30
			"MEDIUMINT", // 31
			"INT", // 32
			"INTEGER", // 33
			"BIGINT", // 34
			"REAL", // 35
			"DOUBLE", // 36
			"DECIMAL", // 37
			"FLOAT", // 38
			"NUMERIC", // 39
			"DATE", // 40
			"TIME", // 41
			"TIMESTAMP", // 42
			"DATETIME", // 43
			"CHAR", // 44
			"BINARY", // 45
			"ASCII", // 46
			"UNICODE", // 47
			"VARCHAR", // 48
			"TINYBLOB", // 49
			"BLOB", // 50
			"MEDIUMBLOB", // 51
			"LONGBLOB", // 52
			"TINYTEXT", // 53
			"TEXT", // 54
			"MEDIUMTEXT", // 55
			"LONGTEXT", // 56
			"ENUM", // 57
			"SET", // 58
			"CONSTRAINT", // 59
			"USING", // 60
			"INDEX", // 61
			"UNIQUE", // 62
			"FULLTEXT", // 63
			"SPATIAL", // 64
			"FOREIGN", // 65
			"CHECK", // 66
			"REFERENCES", // 67
			"MATCH", // 68
			"FULL", // 69
			"PARTIAL", // 70
			"ON", // 71
			"DELETE", // 72
			"RESTRICT", // 73
			"CASCADE", // 74
			"NO", // 75
			"ACTION", // 76
			"UPDATE", // 77
			"INSERT", // 78
			"INTO", // 79
			"VALUES", // 80
			"LOW_PRIORITY", // 81
			"DELAYED", // 82
			"HIGH_PRIORITY", // 83
			"IGNORE", // 84
			"VALUE", // 85
	};

	/**
	 * Indexed by kind from 0 to 122: entries in quotes are the exact text of a fixed token,
	 * entries in angle brackets name a class of tokens. The quote characters are kinds 115 and 116
	 * and the punctuation 117 to 121, the numbers TokenSource.read hands out.
	 */
	String[] tokenImage = {
		"<EOF>",
		"\" \"",
		"\"\\t\"",
		"\"\\n\"",
		"\"\\r\"",
		"<LINE_COMMENT>",
		"<HASH_COMMENT>",
		"<BLOCK_COMMENT>",
		"<PLACEHOLDER>",
		"\"USE\"",
		"\"CREATE\"",
		"\"DROP\"",
		"\"DATABASE\"",
		"\"IF\"",
		"\"NOT\"",
		"\"EXISTS\"",
		"\"TEMPORARY\"",
		"\"TABLE\"",
		"\"NULL\"",
		"\"DEFAULT\"",
		"\"AUTO_INCREMENT\"",
		"\"PRIMARY\"",
		"\"KEY\"",
		"\"COMMENT\"",
		"\"ASC\"",
		"\"DESC\"",
		"\"BIT\"",
		"\"TINYINT\"",
		"\"UNSIGNED\"",
		"\"ZEROFILL\"",
		"\"SMALLINT\"",
		"\"MEDIUMINT\"",
		"\"INT\"",
		"\"INTEGER\"",
		"\"BIGINT\"",
		"\"REAL\"",
		"\"DOUBLE\"",
		"\"DECIMAL\"",
		"\"FLOAT\"",
		"\"NUMERIC\"",
		"\"DATE\"",
		"\"TIME\"",
		"\"TIMESTAMP\"",
		"\"DATETIME\"",
		"\"CHAR\"",
		"\"BINARY\"",
		"\"ASCII\"",
		"\"UNICODE\"",
		"\"VARCHAR\"",
		"\"TINYBLOB\"",
		"\"BLOB\"",
		"\"MEDIUMBLOB\"",
		"\"LONGBLOB\"",
		"\"TINYTEXT\"",
		"\"TEXT\"",
		"\"MEDIUMTEXT\"",
		"\"LONGTEXT\"",
		"\"ENUM\"",
		"\"SET\"",
		"\"CONSTRAINT\"",
		"\"USING\"",
		"\"INDEX\"",
		"\"UNIQUE\"",
		"\"FULLTEXT\"",
		"\"SPATIAL\"",
		"\"FOREIGN\"",
		"\"CHECK\"",
		"\"REFERENCES\"",
		"\"MATCH\"",
		"\"FULL\"",
		"\"PARTIAL\"",
		"\"ON\"",
		"\"DELETE\"",
		"\"RESTRICT\"",
		"\"CASCADE\"",
		"\"NO\"",
		"\"ACTION\"",
		"\"UPDATE\"",
		"\"INSERT\"",
		"\"INTO\"",
		"\"VALUES\"",
		"\"LOW_PRIORITY\"",
		"\"DELAYED\"",
		"\"HIGH_PRIORITY\"",
		"\"IGNORE\"",
		"\"VALUE\"",
		"<SELECT>",
		"\"DUPLICATE\"",
		"<CURRENT_TIMESTAMP>",
		"\"CHARACTER\"",
		"\"COLLATE\"",
		"\"ALTER\"",
		"\"ADD\"",
		"\"LOCK\"",
		"\"TABLES\"",
		"\"AS\"",
		"\"READ\"",
		"\"LOCAL\"",
		"\"WRITE\"",
		"\"SHOW\"",
		"\"DESCRIBE\"",
		"<DESCRIBE_TARGET>",
		"\"UNLOCK TABLES\"",
		"<IDENTIFIER>",
		"<QUOTED_IDENTIFIER>",
		"<LETTER>",
		"<DIGIT>",
		"<EXPONENT>",
		"<INTEGER_LITERAL>",
		"<DECIMAL_LITERAL>",
		"<BIT_LITERAL>",
		"<BIT_NUMBER>",
		"<HEX_DIGIT>",
		"<HEX_LITERAL>",
		"<HEX_NUMBER>",
		"\"\\'\"",
		"\"\\\"\"",
		"\";\"",
		"\"(\"",
		"\")\"",
		"\"=\"",
		"\",\"",
		"<DEFAULT_VALUE>",
	};
}
