/*
 * Parses one statement at a time from a token stream into statement objects such as CreateTable,
 * InsertStatement and UseStatement, choosing each branch by the kind of the next token. Consumed
 * tokens form a linked chain reachable from currentToken; expect and nextToken step along it, and
 * a one-token peek is cached in lookaheadKind until the next consume. Where one token cannot
 * decide, small lookahead helpers scan a few tokens ahead along the same chain with the scan*
 * methods, which return true on mismatch. Choice points that fall to their default branch stamp
 * tokenCount into errorIndexes, and a failed expect combines those stamps, the static
 * expected-kind masks and a traced replay of recorded scans into a ParseException2. Input is bound
 * by a constructor or by setCharSource/setTokenSource, which also reset all of this state.
 */
package org.belrerio.set.sql.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.sql.dsl.ast.Assignment;
import org.belrerio.set.sql.dsl.ast.AssignmentStatement;
import org.belrerio.set.sql.dsl.ast.BinaryLiteral;
import org.belrerio.set.sql.dsl.ast.ColumnDefinition;
import org.belrerio.set.sql.dsl.ast.ColumnName;
import org.belrerio.set.sql.dsl.ast.ColumnType;
import org.belrerio.set.sql.dsl.ast.CreateDatabase;
import org.belrerio.set.sql.dsl.ast.CreateTable;
import org.belrerio.set.sql.dsl.ast.DecimalValue;
import org.belrerio.set.sql.dsl.ast.DefaultValue;
import org.belrerio.set.sql.dsl.ast.DescribeStatement;
import org.belrerio.set.sql.dsl.ast.DropDatabase;
import org.belrerio.set.sql.dsl.ast.DropTable;
import org.belrerio.set.sql.dsl.ast.EmptyStatement;
import org.belrerio.set.sql.dsl.ast.Expression;
import org.belrerio.set.sql.dsl.ast.FromClause;
import org.belrerio.set.sql.dsl.ast.FunctionCall;
import org.belrerio.set.sql.dsl.ast.HexLiteral;
import org.belrerio.set.sql.dsl.ast.InsertStatement;
import org.belrerio.set.sql.dsl.ast.LengthValue;
import org.belrerio.set.sql.dsl.ast.NoOpStatement;
import org.belrerio.set.sql.dsl.ast.NullValue;
import org.belrerio.set.sql.dsl.ast.RawValue;
import org.belrerio.set.sql.dsl.ast.ReferenceDefinition;
import org.belrerio.set.sql.dsl.ast.ShowStatement;
import org.belrerio.set.sql.dsl.ast.Specification;
import org.belrerio.set.sql.dsl.ast.Specifications;
import org.belrerio.set.sql.dsl.ast.Statement;
import org.belrerio.set.sql.dsl.ast.StringValue;
import org.belrerio.set.sql.dsl.ast.TableConstraint;
import org.belrerio.set.sql.dsl.ast.TableDefinition;
import org.belrerio.set.sql.dsl.ast.TableOption;
import org.belrerio.set.sql.dsl.ast.TableReference;
import org.belrerio.set.sql.dsl.ast.UseStatement;
import org.belrerio.set.sql.dsl.ast.ValueList;

/**
 * All parse state lives in mutable instance fields, so one instance works on one input at a time
 * and its calls must not overlap.
 */
public class SqlParser implements Parser {
  /**
   * Supplies tokens on demand; each method that walks past the end of the chain links the token it
   * gets onto the previous token's next, so a token is read from the source only once.
   */
  public TokenSource tokenSource;
  /**
   * Read directly by readQuoted for the body of quoted strings, besides feeding tokenSource; the
   * TokenSource constructor leaves it unset.
   */
  CharStreamReader charStream;
  /**
   * Last token consumed; it starts as an empty sentinel Token whose next link receives the first
   * real token, so the whole chain stays reachable from here.
   */
  public Token currentToken;
  /**
   * Set by nextKind to the already linked next token, or null when nextKind had to fetch that
   * token itself.
   */
  public Token lookaheadNode;
  /**
   * Cached kind of the token after currentToken, or -1 when unknown; every consume resets it to -1
   * so the next switch calls nextKind again.
   */
  private int lookaheadKind;
  /**
   * Cursor of a lookahead scan; it moves along the token chain without touching currentToken, so a
   * scan never consumes input.
   */
  private Token scanPosition;
  /**
   * Furthest token the current scan has reached; only steps beyond it spend scanLimit, so
   * rewinding scanPosition to try another alternative costs nothing until the scan passes this
   * point again.
   */
  private Token scanLast;
  /**
   * Tokens the current scan may still take at its frontier; reaching zero on a matching token ends
   * the scan by throwing lookaheadSignal.
   */
  private int scanLimit;
  /**
   * Number of tokens consumed since the last reset; it is the position stamp compared with
   * errorIndexes entries and SavedPosition.position.
   */
  private int tokenCount;
  public SqlParser(CharSource stream) {
    charStream = new CharStreamReader(stream, 1, 1);
    tokenSource = new TokenSource(charStream);
    currentToken = new Token();
    lookaheadKind = -1;
    tokenCount = 0;
    for (int i = 0; i < 132; i++) errorIndexes[i] = -1;
    for (int i = 0; i < savedPositions.length; i++) savedPositions[i] = new SavedPosition();
  }
  /**
   * Wraps the text in a StringCharSource and delegates to the stream constructor.
   */
  public SqlParser(String dsl) throws ParseException2, StreamException {
    this(new StringCharSource(dsl));
  }
  /**
   * Only rebinds the parser to the given text and resets its state; the statement itself is read
   * by a later call such as parseStatement.
   */
  public void parse(String sql) {
    setCharSource(new StringCharSource(sql));
  }
  /**
   * Reuses the existing reader and token source through reInit when they exist, so one parser can
   * take successive inputs. In every case the token chain, cached peek, count, error stamps and
   * lookahead records start over, so nothing from an earlier input can reach a later error report.
   */
  public void setCharSource(CharSource stream) {
    if (charStream == null) {
      charStream = new CharStreamReader(stream, 1, 1);
    } else {
      charStream.reInit(stream, 1, 1);
    }
    if (tokenSource == null) {
      tokenSource = new TokenSource(charStream);
    }
    // Runs even when the token source was created just above, pointing it at the reader once more.
    tokenSource.reInit(charStream);
    currentToken = new Token();
    lookaheadKind = -1;
    tokenCount = 0;
    for (int i = 0; i < 132; i++) errorIndexes[i] = -1;
    for (int i = 0; i < savedPositions.length; i++) savedPositions[i] = new SavedPosition();
  }
  /**
   * Builds on a ready token source and leaves charStream unset; setCharSource is the path that
   * creates a reader.
   */
  public SqlParser(TokenSource tokenSource) {
    this.tokenSource = tokenSource;
    currentToken = new Token();
    lookaheadKind = -1;
    tokenCount = 0;
    for (int i = 0; i < 132; i++) errorIndexes[i] = -1;
    for (int i = 0; i < savedPositions.length; i++) savedPositions[i] = new SavedPosition();
  }
  /**
   * Swaps in another token source and resets the same state the constructors set; charStream is
   * left as it was.
   */
  public void setTokenSource(TokenSource tokenSource) {
    this.tokenSource = tokenSource;
    currentToken = new Token();
    lookaheadKind = -1;
    tokenCount = 0;
    for (int i = 0; i < 132; i++) errorIndexes[i] = -1;
    for (int i = 0; i < savedPositions.length; i++) savedPositions[i] = new SavedPosition();
  }
  /**
   * Consumes the next token if it has the wanted kind and returns it. The token is fetched and
   * linked when the chain ends; on a mismatch currentToken is put back, so the offending token
   * stays unconsumed, and pendingKind lets generateParseException list the wanted kind. Callers
   * pass -1 at a switch with no matching case to reach this failure path; pendingKind -1 then
   * marks no extra kind.
   */
  private Token expect(int kind) throws ParseException2 {
    Token oldToken;
    if ((oldToken = currentToken).next != null) currentToken = currentToken.next;
    else currentToken = currentToken.next = tokenSource.getNextToken();
    // The cached peek described the token just taken, so it must be dropped here or the next
    // switch would branch on a stale kind.
    lookaheadKind = -1;
    if (currentToken.kind == kind) {
      tokenCount++;
      // On every 101st successful consume, clears the token of each lookahead record whose stop
      // position is behind tokenCount. Replay only uses records whose position is beyond
      // tokenCount at failure time, and tokenCount only grows, so a cleared record is never
      // replayed and the tokens behind it can be reclaimed.
      if (++cleanupCounter > 100) {
        cleanupCounter = 0;
        for (int i = 0; i < savedPositions.length; i++)
          for (SavedPosition saved = savedPositions[i]; saved != null; saved = saved.next)
            if (saved.position < tokenCount) saved.token = null;
      }
      return currentToken;
    }
    // Restores the last good token so the exception reports it as the place the parse stopped.
    currentToken = oldToken;
    pendingKind = kind;
    throw generateParseException();
  }
  /**
   * Thrown by scanToken when a scan has matched its whole token budget; the lookahead helpers
   * catch it and treat it as success.
   */
  private static final class LookaheadSignal extends RuntimeException {}
  /**
   * One shared instance, so ending a scan allocates nothing.
   */
  private final LookaheadSignal lookaheadSignal = new LookaheadSignal();
  // Advances the scan position by one token; returns true when the token does not match.
  private boolean scanToken(int kind) {
    // At the frontier each step spends one unit of scanLimit and may fetch a new token, linking it
    // into the same chain the parser later consumes, so lookahead never causes a token to be read
    // twice.
    if (scanPosition == scanLast) {
      scanLimit--;
      if (scanPosition.next == null) {
        Token scanNode = scanPosition;
        Token newToken = tokenSource.getNextToken();
        scanNode.next = newToken;
        scanPosition = newToken;
        scanLast = newToken;
      } else {
        scanLast = scanPosition = scanPosition.next;
      }
    } else {
      // Behind the frontier, after an alternative rewound scanPosition, the step only retraces
      // tokens already linked and costs no budget.
      scanPosition = scanPosition.next;
    }
    // Only during replayLookahead: counts how many links separate currentToken from the scanned
    // token and records the kind tried at that offset; a scanned token not reachable from
    // currentToken is skipped.
    if (tracing) {
      int i = 0;
      Token token;
      for (token = currentToken; token != null && token != scanPosition; token = token.next) i++;
      if (token != null) addErrorToken(kind, i);
    }
    if (scanPosition.kind != kind) return true;
    // A match that uses the last unit of budget at the frontier means every allowed token matched,
    // so the rest of the scan is skipped by throwing. Example: with limit 2, a 121 and then a
    // value token match, scanLimit goes 2, 1, 0 and the second match throws.
    if (scanLimit == 0 && scanPosition == scanLast) throw lookaheadSignal;
    return false;
  }
  /**
   * Consumes the next token whatever its kind, fetching it if needed; unlike expect it neither
   * checks the kind nor prunes lookahead records.
   */
  public final Token nextToken() {
    if (currentToken.next != null) currentToken = currentToken.next;
    else currentToken = currentToken.next = tokenSource.getNextToken();
    lookaheadKind = -1;
    tokenCount++;
    return currentToken;
  }
  /**
   * Peeks index tokens past currentToken without consuming, fetching and linking any missing ones;
   * index 0 gives currentToken itself and index 1 the next token.
   */
  public final Token getToken(int index) {
    Token token = currentToken;
    for (int i = 0; i < index; i++) {
      if (token.next != null) token = token.next;
      else token = token.next = tokenSource.getNextToken();
    }
    return token;
  }
  /**
   * Peeks one token and caches its kind; the callers' pattern lookaheadKind == -1 ? nextKind() :
   * lookaheadKind thus reads at most one peek per consumed token.
   */
  private int nextKind() {
    // When the chain ends here, the fetched token is linked after currentToken, so the expect that
    // follows finds it instead of reading again.
    if ((lookaheadNode = currentToken.next) == null) return lookaheadKind = (currentToken.next = tokenSource.getNextToken()).kind;
    return lookaheadKind = lookaheadNode.kind;
  }
  /**
   * Kind sequences gathered for one error report: single kinds from the masks, then runs recorded
   * while lookaheads are replayed.
   */
  private List<int[]> expectedSequences = new ArrayList<int[]>();
  private int[] currentSequence;
  private int pendingKind = -1;
  /**
   * Run being built during replay; entry i holds the kind tried i+1 tokens after currentToken and
   * sequenceLength the run's length, capped at 100 entries.
   */
  private int[] sequenceBuffer = new int[100];
  private int sequenceLength;
  /**
   * Extends the current run when pos comes right after its end, e.g. with length 2 a kind at pos 3
   * becomes entry 2 and the length 3. Any other pos closes the run: its kinds are copied into
   * currentSequence and compared with stored sequences. A nonzero pos then starts a new run of
   * length pos, writing kind at pos - 1 and keeping the earlier buffer entries. Offsets of 100 or
   * more are dropped so writes stay inside the buffer.
   */
  private void addErrorToken(int kind, int pos) {
    if (pos >= 100) return;
    if (pos == sequenceLength + 1) {
      sequenceBuffer[sequenceLength++] = kind;
    } else if (sequenceLength != 0) {
      currentSequence = new int[sequenceLength];
      for (int i = 0; i < sequenceLength; i++) currentSequence[i] = sequenceBuffer[i];
      for (int[] oldentry : expectedSequences) {
        if (oldentry.length == currentSequence.length) {
          boolean isMatched = true;
          for (int i = 0; i < currentSequence.length; i++) {
            if (oldentry[i] != currentSequence[i]) { isMatched = false; break; }
          }
          if (isMatched) { expectedSequences.add(currentSequence); break; }
        }
      }
      // A pos of 0, as generateParseException sends after replay, only closes the run and starts
      // nothing new.
      if (pos != 0) {
        sequenceLength = pos;
        sequenceBuffer[pos - 1] = kind;
      }
    }
  }
  /**
   * Builds the error from three sources: the kind a failed expect wanted, every choice point whose
   * errorIndexes stamp equals tokenCount (so it fell through at the failure position), and runs
   * recorded by replaying lookaheads. Mask word 0 covers kinds 0-31, word 1 kinds 32-63, word 2
   * kinds 64-95 and word 3 kinds 96 upward; for instance bit 5 of expectedMasks2[i] marks kind 69.
   */
  public ParseException2 generateParseException() {
    expectedSequences.clear();
    // One flag per token kind, 0 through 122; a kind marked by several sources is listed once.
    boolean[] la1tokens = new boolean[123];
    if (pendingKind >= 0) {
      la1tokens[pendingKind] = true;
      pendingKind = -1;
    }
    for (int i = 0; i < 132; i++) {
      if (errorIndexes[i] == tokenCount) {
        for (int j = 0; j < 32; j++) {
          if ((expectedMasks0[i] & (1 << j)) != 0) la1tokens[j] = true;
          if ((expectedMasks1[i] & (1 << j)) != 0) la1tokens[32 + j] = true;
          if ((expectedMasks2[i] & (1 << j)) != 0) la1tokens[64 + j] = true;
          if ((expectedMasks3[i] & (1 << j)) != 0) la1tokens[96 + j] = true;
        }
      }
    }
    for (int i = 0; i < 123; i++) {
      // Each marked kind becomes a one-kind sequence, in ascending kind order.
      if (la1tokens[i]) { currentSequence = new int[1]; currentSequence[0] = i; expectedSequences.add(currentSequence); }
    }
    // Starts replay with an empty run so nothing buffered for an earlier report carries over.
    sequenceLength = 0;
    replayLookahead();
    addErrorToken(0, 0);
    int[][] exptokseq = new int[expectedSequences.size()][];
    for (int i = 0; i < expectedSequences.size(); i++) exptokseq[i] = expectedSequences.get(i);
    // currentToken is the last good token, since a failed expect restores it; the lexer state name
    // is added when a token source exists.
    return new ParseException2(currentToken, exptokseq, tokenImage, tokenSource == null ? null : TokenSource.lexStateNames[tokenSource.lexState]);
  }
  private int unusedIndex = 0;
  private boolean errorFlag;
/**
 * Only the opening token of a quoted string comes from the token source; readQuoted reads the body
 * character by character, using a single quote as delimiter for kind 115 and a double quote for
 * kind 116. The result is a new Token of the same kind whose image is the whole quoted text.
 */
public final Token parseStringLiteral() throws ParseException2 {Token result;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 115:{
      Token token = expect(115);
      String str = readQuoted('\'');
          result = new Token(token.kind, str);
      break;
    }
    case 116:{
      Token token = expect(116);
      String str = readQuoted('"');
          result = new Token(token.kind, str);
      break;
    }
    default:
      // Stamps choice point 0 so its expected kinds join the report, then lets expect(-1) throw;
      // the throw after it ends the branch in case that expect returns.
      errorIndexes[0] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
    return result;
  }
      /**
       * Reads the rest of a quoted string straight from charStream and returns it with both
       * delimiters and all escapes left in place. A doubled delimiter stays in the text and a
       * backslash copies the next character whatever it is, so neither ends the string; a lone
       * delimiter ends it and the character after it is pushed back. Example with single quotes:
       * remaining input it''s' x returns 'it''s' and leaves the space before x unread.
       */
      String readQuoted(char delimiter) throws ParseException2 {
        StringBuilder sb = new StringBuilder();
        sb.append(delimiter);
        try {
          char ch = charStream.readChar();
          while (true) {
            sb.append(ch);
            if (ch == delimiter) {
              char nextChar = charStream.readNextChar();
              if (nextChar != delimiter) {
                charStream.backup(1);
                break;
              } else {
                sb.append(nextChar);
              }
            } else if(ch == '\\') {
              char nextChar = charStream.readNextChar();
              sb.append(nextChar);
            }
            ch = charStream.readNextChar();
          }
        } catch (IOException e) {
          // An I/O failure of the reader becomes a ParseException2 carrying its message.
          throw new ParseException2("Error while parsing string value: " + e.getMessage());
        }
        return sb.toString();
      }
  /**
   * Reads one statement and its terminator of kind 117. Kind 0 is consumed and gives null with no
   * terminator. Kind 117 is itself listed among the starters: parseStatementBody finds no body and
   * yields an EmptyStatement, then the 117 is consumed here, so a bare terminator parses as an
   * empty statement.
   */
  public final Statement parseStatement() throws ParseException2 {Statement statement = null;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 0:{
      expect(0);
      break;
    }
    case 9:
    case 10:
    case 11:
    case 58:
    case 78:
    case 91:
    case 93:
    case 99:
    case 100:
    case 102:
    case 117:{
      statement = parseStatementBody();
      expect(117);
      break;
    }
    default:
      errorIndexes[1] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
    return statement;
  }
  /**
   * Dispatches on the first token to one statement parser. Unlike most choice points, the default
   * branch consumes nothing and yields an EmptyStatement, leaving the next token for the caller's
   * terminator check.
   */
  public final Statement parseStatementBody() throws ParseException2 {Statement statement = null;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 9:{
      statement = parseUse();
      break;
    }
    case 10:{
      statement = parseCreate();
      break;
    }
    case 11:{
      statement = parseDrop();
      break;
    }
    case 58:{
      statement = parseAssignmentStatement();
      break;
    }
    case 78:{
      statement = parseInsert();
      break;
    }
    case 91:{
      statement = parseBracketed();
      break;
    }
    case 93:{
      statement = parseTableReferences();
      break;
    }
    case 99:{
      statement = parseShow();
      break;
    }
    case 100:{
      statement = parseDescribe();
      break;
    }
    case 102:{
      statement = parseNull();
      break;
    }
    default:
      errorIndexes[2] = tokenCount;
      statement = new EmptyStatement();
      break;
    }
    return statement;
  }
  /**
   * Kind 58 followed by exactly one name, kind 120 and value; further assignments are not read
   * here.
   */
  public final Statement parseAssignmentStatement() throws ParseException2 {Statement statement;
    expect(58);
    Assignment assignment = parseAssignment();
          statement = new AssignmentStatement(assignment);
    return statement;
  }
  /**
   * Parses an insert: kind 78, optional flag tokens in fixed order (81 or 82, then 83, 84, 79),
   * the table name, an optional parenthesised column list, then exactly one body: 58 with
   * assignments, 80 or 85 with value lists, or a lone 86 that leaves both lists null. An optional
   * 71 87 22 77 tail adds a second assignment list. Each flag reaches InsertStatement only as
   * whether its token was present.
   */
  public final Statement parseInsert() throws ParseException2 {Statement statement;
    List<ValueList> valueLists = null;
    List<String> columnNames = null;
    List<Assignment> assignments = null;
    List<Assignment> onDuplicateKeyUpdateAssignments = null;
    Token token = null;
    Token token2 = null;
    Token token3 = null;
    Token token4 = null;
    Token token5 = null;
    expect(78);
    // 81 and 82 exclude each other; the outer switch makes the pair optional and the inner one
    // picks which was written.
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 81:
    case 82:{
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 81:{
        token = expect(81);
        break;
      }
      case 82:{
        token2 = expect(82);
        break;
      }
      default:
        errorIndexes[3] = tokenCount;
        expect(-1);
        throw new ParseException2();
      }
      break;
    }
    default:
      errorIndexes[4] = tokenCount;
      break;
    }
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 83:{
      token3 = expect(83);
      break;
    }
    default:
      errorIndexes[5] = tokenCount;
      break;
    }
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 84:{
      token4 = expect(84);
      break;
    }
    default:
      errorIndexes[6] = tokenCount;
      break;
    }
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 79:{
      token5 = expect(79);
      break;
    }
    default:
      errorIndexes[7] = tokenCount;
      break;
    }
    // All flags must come before the table name, which may be either name kind, 103 or 104.
    String tableName = parseName();
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 118:{
      // These column names are plain names, without the length and flags parseColumnName accepts.
      expect(118);
      columnNames = parseNameList();
      expect(119);
      break;
    }
    default:
      errorIndexes[8] = tokenCount;
      break;
    }
    // The body is required: any other token stamps choice point 10 and fails.
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 58:{
      expect(58);
      assignments = parseAssignments();
      break;
    }
    case 80:
    case 85:{
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 80:{
        expect(80);
        break;
      }
      case 85:{
        expect(85);
        break;
      }
      default:
        errorIndexes[9] = tokenCount;
        expect(-1);
        throw new ParseException2();
      }
      // 80 and 85 introduce the same value lists; which one was written is not recorded.
      valueLists = parseValueLists();
      break;
    }
    case 86:{
      expect(86);
      break;
    }
    default:
      errorIndexes[10] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
    // Once 71 is seen, 87, 22 and 77 are mandatory in that order.
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 71:{
      expect(71);
      expect(87);
      expect(22);
      expect(77);
      onDuplicateKeyUpdateAssignments = parseAssignments();
      break;
    }
    default:
      errorIndexes[11] = tokenCount;
      break;
    }
          statement = new InsertStatement(token != null, token2 != null, token3 != null, token4 != null, token5 != null, tableName, columnNames, valueLists, assignments, onDuplicateKeyUpdateAssignments);
    return statement;
  }
  /**
   * Kind 9 followed by one name of either name kind.
   */
  public final Statement parseUse() throws ParseException2 {Statement statement;
    expect(9);
    String dbName = parseName();
          statement = new UseStatement(dbName);
    return statement;
  }
  /**
   * Kind 91 introduces a list of specifications; the Specifications node is returned as the
   * statement.
   */
  public final Statement parseBracketed() throws ParseException2 {
    expect(91);
    Statement statement = parseSpecifications();
    return statement;
  }
  /**
   * Optional 84, required 17 and the table name, then one or more specifications. The loop
   * continues exactly while the next token has kind 92, the kind each specification begins with,
   * so no separator is needed between them.
   */
  public final Statement parseSpecifications() throws ParseException2 {Token token = null;
    Specification specification = null;
    List<Specification> specifications = new ArrayList<Specification>();
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 84:{
      token = expect(84);
      break;
    }
    default:
      errorIndexes[12] = tokenCount;
      break;
    }
    expect(17);
    String tableName = parseName();
    specification = parseSpecification();
      specifications.add(specification);
    specificationLoop:
    while (true) {
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 92:{
        specification = parseSpecification();
      specifications.add(specification);
        break;
      }
      default:
        errorIndexes[13] = tokenCount;
        break specificationLoop;
      }
    }
          Statement specifications2 = new Specifications(token != null, tableName, specifications);
    return specifications2;
  }
  /**
   * The leading kind-92 token's image is stored as the specification's own text, followed by one
   * table constraint.
   */
  public final Specification parseSpecification() throws ParseException2 {Specification specification;
    Token token = expect(92);
    TableConstraint constraint = parseTableConstraint();
      specification = new Specification(token.image, constraint);
    return specification;
  }
  /**
   * After kind 10, kind 12 selects a database and 16 or 17 a table; the 16 or 17 is left for
   * parseCreateTable to consume.
   */
  public final Statement parseCreate() throws ParseException2 {Statement statement;
    expect(10);
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 12:{
      statement = parseCreateDatabase();
      break;
    }
    case 16:
    case 17:{
      statement = parseCreateTable();
      break;
    }
    default:
      errorIndexes[14] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
    return statement;
  }
  /**
   * 13, 14 and 15 must appear together once 13 is seen; only the presence of the 13 token reaches
   * CreateDatabase, as its flag.
   */
  public final Statement parseCreateDatabase() throws ParseException2 {Statement statement;
    Token token = null;
    expect(12);
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 13:{
      token = expect(13);
      expect(14);
      expect(15);
      break;
    }
    default:
      errorIndexes[15] = tokenCount;
      break;
    }
    String dbName = parseName();
          statement = new CreateDatabase(dbName, token != null);
    return statement;
  }
  /**
   * Optional 16, kind 17, optional 13 14 15 group, the name, a definition only if a 118 follows,
   * and options only if the next kind can start one. Both the definition and the option list stay
   * null when absent, not empty.
   */
  public final Statement parseCreateTable() throws ParseException2 {Statement statement;
    Token token = null;
    Token token2 = null;
    TableDefinition definition = null;
    List<TableOption> options = null;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 16:{
      token = expect(16);
      break;
    }
    default:
      errorIndexes[16] = tokenCount;
      break;
    }
    expect(17);
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 13:{
      token2 = expect(13);
      expect(14);
      expect(15);
      break;
    }
    default:
      errorIndexes[17] = tokenCount;
      break;
    }
    String tableName = parseName();
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 118:{
      definition = parseTableDefinition();
      break;
    }
    default:
      errorIndexes[18] = tokenCount;
      break;
    }
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 19:
    case 20:
    case 23:
    case 103:{
      options = parseTableOptions();
      break;
    }
    default:
      errorIndexes[19] = tokenCount;
      break;
    }
          statement = new CreateTable(token != null, token2 != null, tableName, definition, options);
    return statement;
  }
  /**
   * One or more options with no separator; the loop accepts the same four starting kinds as
   * parseTableOption's first switch, so it never enters an option that would fail on its first
   * token.
   */
  public final List<TableOption> parseTableOptions() throws ParseException2 {List<TableOption> options = new ArrayList<TableOption>();
    TableOption option = null;
    option = parseTableOption();
      options.add(option);
    optionLoop:
    while (true) {
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 19:
      case 20:
      case 23:
      case 103:{
        option = parseTableOption();
      options.add(option);
        break;
      }
      default:
        errorIndexes[20] = tokenCount;
        break optionLoop;
      }
    }
          List<TableOption> options2 = options;
    return options2;
  }
  /**
   * Key token of kind 19, 20, 23 or 103, optionally followed by 120 and a value of kind 103, 108
   * or a quoted string. TableOption gets the key's image and the value's image, or null without a
   * value; a quoted value keeps its quotes, since parseStringLiteral returns the whole quoted
   * text.
   */
  public final TableOption parseTableOption() throws ParseException2 {TableOption option;
    Token token1 = null;
    Token token2 = null;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 19:{
      token1 = expect(19);
      break;
    }
    case 20:{
      token1 = expect(20);
      break;
    }
    case 23:{
      token1 = expect(23);
      break;
    }
    case 103:{
      token1 = expect(103);
      break;
    }
    default:
      errorIndexes[21] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 120:{
      expect(120);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 103:{
        token2 = expect(103);
        break;
      }
      case 108:{
        token2 = expect(108);
        break;
      }
      case 115:
      case 116:{
        token2 = parseStringLiteral();
        break;
      }
      default:
        errorIndexes[22] = tokenCount;
        expect(-1);
        throw new ParseException2();
      }
      break;
    }
    default:
      errorIndexes[23] = tokenCount;
      break;
    }
      option = new TableOption(token1.image, token2 != null ? token2.image : null);
    return option;
  }
  /**
   * Parses a parenthesised, comma-separated mix of column definitions and table constraints, with
   * at least one item. A column starts with a name and one token cannot tell it from everything
   * else, so a three-token syntactic scan decides: if the scan matches, a column definition is
   * parsed, otherwise the item must start with one of the nine constraint kinds.
   */
  public final TableDefinition parseTableDefinition() throws ParseException2 {TableDefinition definition;
    List<ColumnDefinition> columnDefinitions = new ArrayList<ColumnDefinition>();
    List<TableConstraint> columnConstraints = new ArrayList<TableConstraint>();
    expect(118);
    // Slot 0 serves the first item and slot 1 items after a comma, so each lookahead keeps its own
    // records for error replay.
    if (firstColumnDefinitionAhead(3)) {
      ColumnDefinition columnDefinition = parseColumnDefinition();
      columnDefinitions.add(columnDefinition);
    } else {
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 21:
      case 22:
      case 59:
      case 61:
      case 62:
      case 63:
      case 64:
      case 65:
      case 66:{
        TableConstraint columnConstraint = parseTableConstraint();
        columnConstraints.add(columnConstraint);
        break;
      }
      default:
        errorIndexes[24] = tokenCount;
        expect(-1);
        throw new ParseException2();
      }
    }
    // Each 121 must be followed by another item; the list ends at the first token that is not 121,
    // which must then be 119.
    definitionLoop:
    while (true) {
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 121:{
        expect(121);
        if (nextColumnDefinitionAhead(3)) {
          ColumnDefinition columnDefinition = parseColumnDefinition();
          columnDefinitions.add(columnDefinition);
        } else {
          switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
          case 21:
          case 22:
          case 59:
          case 61:
          case 62:
          case 63:
          case 64:
          case 65:
          case 66:{
            TableConstraint columnConstraint = parseTableConstraint();
      columnConstraints.add(columnConstraint);
            break;
          }
          default:
            errorIndexes[26] = tokenCount;
            expect(-1);
            throw new ParseException2();
          }
        }
        break;
      }
      default:
        errorIndexes[25] = tokenCount;
        break definitionLoop;
      }
    }
    expect(119);
      definition = new TableDefinition(columnDefinitions, columnConstraints);
    return definition;
  }
  /**
   * Name, type, then any number of attributes in any order. An attribute given twice overwrites
   * the earlier one, e.g. two 19 clauses keep the second value, and the boolean flags simply stay
   * true.
   */
  public final ColumnDefinition parseColumnDefinition() throws ParseException2 {ColumnDefinition definition;
    Token token = null;
    Token token2 = null;
    Token token3 = null;
    Token token4 = null;
    Token token5 = null;
    Expression defaultValue = null;
    Expression updateValue = null;
    StringValue comment = null;
    ReferenceDefinition columnReference = null;
    ColumnName columnName = parseColumnName();
    ColumnType columnType = parseColumnType();
    // The outer switch decides whether another attribute follows and the inner one parses it; both
    // list the same nine kinds, so the inner default is only reachable if the two lists fall out
    // of step.
    attributeLoop:
    while (true) {
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 14:
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
      case 67:
      case 71:{
        switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
        // 14 is only accepted as the pair 14 18, while a lone 18 is a separate attribute; they are
        // recorded in token and token2 respectively.
        case 14:{
          token = expect(14);
          expect(18);
          break;
        }
        case 18:{
          token2 = expect(18);
          break;
        }
        case 19:{
          expect(19);
          defaultValue = parseValue();
          break;
        }
        case 20:{
          token3 = expect(20);
          break;
        }
        // 21 is optional before the required 22; token4 records the 21 and token5 the 22.
        case 21:
        case 22:{
          switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
          case 21:{
            token4 = expect(21);
            break;
          }
          default:
            errorIndexes[28] = tokenCount;
            break;
          }
          token5 = expect(22);
          break;
        }
        case 23:{
          expect(23);
          comment = parseStringValue();
          break;
        }
        case 67:{
          columnReference = parseReferenceDefinition();
          break;
        }
        case 71:{
          expect(71);
          expect(77);
          updateValue = parseValue();
          break;
        }
        default:
          errorIndexes[29] = tokenCount;
          expect(-1);
          throw new ParseException2();
        }
        break;
      }
      default:
        errorIndexes[27] = tokenCount;
        break attributeLoop;
      }
    }
      // The constructor takes the lone-18 flag before the 14-18 flag, the reverse of the order the
      // tokens are declared in; keep that order when changing either side.
      definition = new ColumnDefinition(columnName, columnType, token2 != null, token != null, token3 != null, token4 != null, token5 != null, defaultValue, updateValue, comment, columnReference);
    return definition;
  }
  /**
   * Name, then an optional parenthesised integer, then optional 24 and 25 flags, in that order;
   * the same shape is used for index column lists.
   */
  public final ColumnName parseColumnName() throws ParseException2 {ColumnName name;
    LengthValue length = null;
    Token token = null;
    Token token2 = null;
    String columnName = parseName();
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 118:{
      expect(118);
      length = parseIntegerValue();
      expect(119);
      break;
    }
    default:
      errorIndexes[30] = tokenCount;
      break;
    }
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 24:{
      token = expect(24);
      break;
    }
    default:
      errorIndexes[31] = tokenCount;
      break;
    }
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 25:{
      token2 = expect(25);
      break;
    }
    default:
      errorIndexes[32] = tokenCount;
      break;
    }
      name = new ColumnName(columnName, length, token != null, token2 != null);
    return name;
  }
  /**
   * One or more column names separated by 121; every 121 is consumed and must be followed by
   * another column name.
   */
  public final List<ColumnName> parseColumnNameList() throws ParseException2 {List<ColumnName> names = new ArrayList<ColumnName>();
    ColumnName columnName = parseColumnName();
      names.add(columnName);
    columnNameLoop:
    while (true) {
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 121:{
        expect(121);
        columnName = parseColumnName();
      names.add(columnName);
        break;
      }
      default:
        errorIndexes[33] = tokenCount;
        break columnNameLoop;
      }
    }
    return names;
  }
  /**
   * Reads a type keyword and the extras its kind allows, then builds a ColumnType from the
   * keyword's image. 26, 27 and 30-34 take an optional (n); 35, 36 and 38 an optional (n, m); 37
   * and 39 a required (n, m); all of these then allow 28 and 29. 40-43 and 49-52 take nothing. 44
   * requires (n) then allows 45, 46, 47; 48 requires (n) then allows 45. 44, 48 and 53-58 allow a
   * 89 58 name clause then a 90 name clause, and 57 and 58 first take a value list.
   */
  public final ColumnType parseColumnType() throws ParseException2 {ColumnType type;
    LengthValue length = null;
    LengthValue decimals = null;
    Token token = null;
    Token token2 = null;
    Token token3 = null;
    Token token4 = null;
    Token token5 = null;
    Token token6 = null;
    ValueList valueList = null;
    String charsetName = null;
    String collationName = null;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 26:{
      token = expect(26);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 118:{
        expect(118);
        length = parseIntegerValue();
        expect(119);
        break;
      }
      default:
        errorIndexes[34] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 28:{
        token2 = expect(28);
        break;
      }
      default:
        errorIndexes[35] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 29:{
        token3 = expect(29);
        break;
      }
      default:
        errorIndexes[36] = tokenCount;
        break;
      }
      break;
    }
    case 27:{
      token = expect(27);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 118:{
        expect(118);
        length = parseIntegerValue();
        expect(119);
        break;
      }
      default:
        errorIndexes[37] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 28:{
        token2 = expect(28);
        break;
      }
      default:
        errorIndexes[38] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 29:{
        token3 = expect(29);
        break;
      }
      default:
        errorIndexes[39] = tokenCount;
        break;
      }
      break;
    }
    case 30:{
      token = expect(30);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 118:{
        expect(118);
        length = parseIntegerValue();
        expect(119);
        break;
      }
      default:
        errorIndexes[40] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 28:{
        token2 = expect(28);
        break;
      }
      default:
        errorIndexes[41] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 29:{
        token3 = expect(29);
        break;
      }
      default:
        errorIndexes[42] = tokenCount;
        break;
      }
      break;
    }
    case 31:{
      token = expect(31);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 118:{
        expect(118);
        length = parseIntegerValue();
        expect(119);
        break;
      }
      default:
        errorIndexes[43] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 28:{
        token2 = expect(28);
        break;
      }
      default:
        errorIndexes[44] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 29:{
        token3 = expect(29);
        break;
      }
      default:
        errorIndexes[45] = tokenCount;
        break;
      }
      break;
    }
    case 32:{
      token = expect(32);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 118:{
        expect(118);
        length = parseIntegerValue();
        expect(119);
        break;
      }
      default:
        errorIndexes[46] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 28:{
        token2 = expect(28);
        break;
      }
      default:
        errorIndexes[47] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 29:{
        token3 = expect(29);
        break;
      }
      default:
        errorIndexes[48] = tokenCount;
        break;
      }
      break;
    }
    case 33:{
      token = expect(33);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 118:{
        expect(118);
        length = parseIntegerValue();
        expect(119);
        break;
      }
      default:
        errorIndexes[49] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 28:{
        token2 = expect(28);
        break;
      }
      default:
        errorIndexes[50] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 29:{
        token3 = expect(29);
        break;
      }
      default:
        errorIndexes[51] = tokenCount;
        break;
      }
      break;
    }
    case 34:{
      token = expect(34);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 118:{
        expect(118);
        length = parseIntegerValue();
        expect(119);
        break;
      }
      default:
        errorIndexes[52] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 28:{
        token2 = expect(28);
        break;
      }
      default:
        errorIndexes[53] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 29:{
        token3 = expect(29);
        break;
      }
      default:
        errorIndexes[54] = tokenCount;
        break;
      }
      break;
    }
    case 35:{
      token = expect(35);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 118:{
        expect(118);
        length = parseIntegerValue();
        expect(121);
        decimals = parseIntegerValue();
        expect(119);
        break;
      }
      default:
        errorIndexes[55] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 28:{
        token2 = expect(28);
        break;
      }
      default:
        errorIndexes[56] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 29:{
        token3 = expect(29);
        break;
      }
      default:
        errorIndexes[57] = tokenCount;
        break;
      }
      break;
    }
    case 36:{
      token = expect(36);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 118:{
        expect(118);
        length = parseIntegerValue();
        expect(121);
        decimals = parseIntegerValue();
        expect(119);
        break;
      }
      default:
        errorIndexes[58] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 28:{
        token2 = expect(28);
        break;
      }
      default:
        errorIndexes[59] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 29:{
        token3 = expect(29);
        break;
      }
      default:
        errorIndexes[60] = tokenCount;
        break;
      }
      break;
    }
    // Choice points here are numbered 64 and 65, out of order with their neighbours; each
    // errorIndexes index must stay paired with the same index in the mask tables, or error reports
    // list the wrong kinds.
    case 37:{
      token = expect(37);
      expect(118);
      length = parseIntegerValue();
      expect(121);
      decimals = parseIntegerValue();
      expect(119);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 28:{
        token2 = expect(28);
        break;
      }
      default:
        errorIndexes[64] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 29:{
        token3 = expect(29);
        break;
      }
      default:
        errorIndexes[65] = tokenCount;
        break;
      }
      break;
    }
    case 38:{
      token = expect(38);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 118:{
        expect(118);
        length = parseIntegerValue();
        expect(121);
        decimals = parseIntegerValue();
        expect(119);
        break;
      }
      default:
        errorIndexes[61] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 28:{
        token2 = expect(28);
        break;
      }
      default:
        errorIndexes[62] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 29:{
        token3 = expect(29);
        break;
      }
      default:
        errorIndexes[63] = tokenCount;
        break;
      }
      break;
    }
    case 39:{
      token = expect(39);
      expect(118);
      length = parseIntegerValue();
      expect(121);
      decimals = parseIntegerValue();
      expect(119);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 28:{
        token2 = expect(28);
        break;
      }
      default:
        errorIndexes[66] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 29:{
        token3 = expect(29);
        break;
      }
      default:
        errorIndexes[67] = tokenCount;
        break;
      }
      break;
    }
    case 40:{
      token = expect(40);
      break;
    }
    case 41:{
      token = expect(41);
      break;
    }
    case 42:{
      token = expect(42);
      break;
    }
    case 43:{
      token = expect(43);
      break;
    }
    case 44:{
      token = expect(44);
      expect(118);
      length = parseIntegerValue();
      expect(119);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 45:{
        token4 = expect(45);
        break;
      }
      default:
        errorIndexes[68] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 46:{
        token5 = expect(46);
        break;
      }
      default:
        errorIndexes[69] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 47:{
        token6 = expect(47);
        break;
      }
      default:
        errorIndexes[70] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 89:{
        // Here 58 is part of the clause after 89, not the start of a value list; the name that
        // follows must be kind 103.
        expect(89);
        expect(58);
        charsetName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[71] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 90:{
        expect(90);
        collationName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[72] = tokenCount;
        break;
      }
      break;
    }
    case 48:{
      token = expect(48);
      expect(118);
      length = parseIntegerValue();
      expect(119);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 45:{
        token4 = expect(45);
        break;
      }
      default:
        errorIndexes[73] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 89:{
        expect(89);
        expect(58);
        charsetName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[74] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 90:{
        expect(90);
        collationName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[75] = tokenCount;
        break;
      }
      break;
    }
    case 49:{
      token = expect(49);
      break;
    }
    case 50:{
      token = expect(50);
      break;
    }
    case 51:{
      token = expect(51);
      break;
    }
    case 52:{
      token = expect(52);
      break;
    }
    case 53:{
      token = expect(53);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 89:{
        expect(89);
        expect(58);
        charsetName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[76] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 90:{
        expect(90);
        collationName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[77] = tokenCount;
        break;
      }
      break;
    }
    case 54:{
      token = expect(54);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 89:{
        expect(89);
        expect(58);
        charsetName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[78] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 90:{
        expect(90);
        collationName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[79] = tokenCount;
        break;
      }
      break;
    }
    case 55:{
      token = expect(55);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 89:{
        expect(89);
        expect(58);
        charsetName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[80] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 90:{
        expect(90);
        collationName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[81] = tokenCount;
        break;
      }
      break;
    }
    case 56:{
      token = expect(56);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 89:{
        expect(89);
        expect(58);
        charsetName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[82] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 90:{
        expect(90);
        collationName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[83] = tokenCount;
        break;
      }
      break;
    }
    case 57:{
      token = expect(57);
      valueList = parseValueList();
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 89:{
        expect(89);
        expect(58);
        charsetName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[84] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 90:{
        expect(90);
        collationName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[85] = tokenCount;
        break;
      }
      break;
    }
    case 58:{
      token = expect(58);
      valueList = parseValueList();
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 89:{
        expect(89);
        expect(58);
        charsetName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[86] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 90:{
        expect(90);
        collationName = parseIdentifier();
        break;
      }
      default:
        errorIndexes[87] = tokenCount;
        break;
      }
      break;
    }
    default:
      errorIndexes[88] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
      // Only the flags a branch set are true, and length, decimals, valueList, charsetName and
      // collationName stay null for types whose branch never reads them.
      type = new ColumnType(token.image, length, decimals, valueList, token2 != null, token3 != null, token4 != null, token5 != null, token6 != null, charsetName, collationName);
    return type;
  }
  /**
   * Kind 67, the referenced table, an optional column list, an optional 68 followed by 69 or 70,
   * then two optional clauses that both start with 71. The 71 72 clause is checked first, so once
   * a 71 arrives here 72 must follow; the 71 77 clause can only come after it.
   */
  public final ReferenceDefinition parseReferenceDefinition() throws ParseException2 {ReferenceDefinition definition;
    List<String> columnNames = null;
    Token token = null;
    Token token2 = null;
    String onDeleteOption = null;
    String onUpdateOption = null;
    expect(67);
    String tableName = parseName();
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 118:{
      expect(118);
      columnNames = parseNameList();
      expect(119);
      break;
    }
    default:
      errorIndexes[89] = tokenCount;
      break;
    }
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    // 68 must be followed by 69 or 70; which one is kept as two separate flags.
    case 68:{
      expect(68);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 69:{
        token = expect(69);
        break;
      }
      case 70:{
        token2 = expect(70);
        break;
      }
      default:
        errorIndexes[90] = tokenCount;
        expect(-1);
        throw new ParseException2();
      }
      break;
    }
    default:
      errorIndexes[91] = tokenCount;
      break;
    }
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 71:{
      expect(71);
      expect(72);
      onDeleteOption = parseReferenceOption();
      break;
    }
    default:
      errorIndexes[92] = tokenCount;
      break;
    }
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 71:{
      expect(71);
      expect(77);
      onUpdateOption = parseReferenceOption();
      break;
    }
    default:
      errorIndexes[93] = tokenCount;
      break;
    }
      definition = new ReferenceDefinition(tableName, columnNames, token != null, token2 != null, onDeleteOption, onUpdateOption);
    return definition;
  }
  /**
   * Returns the option's keyword images, two tokens joined by one space: 58 with 18 or 19, or 75
   * with 76; 73 and 74 stand alone. Example: token images A and B give "A B".
   */
  public final String parseReferenceOption() throws ParseException2 {Token token = null;
    Token token2 = null;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 58:{
      token = expect(58);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 18:{
        token2 = expect(18);
        break;
      }
      case 19:{
        token2 = expect(19);
        break;
      }
      default:
        errorIndexes[94] = tokenCount;
        expect(-1);
        throw new ParseException2();
      }
      break;
    }
    case 73:{
      token = expect(73);
      break;
    }
    case 74:{
      token = expect(74);
      break;
    }
    case 75:{
      token = expect(75);
      token2 = expect(76);
      break;
    }
    default:
      errorIndexes[95] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
    return token.image + (token2 != null ? " " + token2.image : "");
  }
  /**
   * Parses one constraint into a type string plus its parts. The type string is token2's image,
   * with token3's image after a space when present, e.g. images P and K give "P K". 21, 62 and 65
   * may carry a 59 prefix with an optional name; 22 and 61 start bare index forms, 63 or 64 with
   * an optional 61 another, and 66 takes one parenthesised item.
   */
  public final TableConstraint parseTableConstraint() throws ParseException2 {TableConstraint constraint;
    Token token = null;
    Token token2 = null;
    Token token3 = null;
    Token token4 = null;
    String constraintName = null;
    String indexName = null;
    List<ColumnName> indexColumnNames = null;
    ReferenceDefinition reference = null;
    FunctionCall checkExpr = null;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 21:
    case 59:
    case 62:
    case 65:{
      // 59 is optional before 21, 62 or 65; without it the inner default only stamps and moves on,
      // leaving the next switch to require one of the three.
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 59:{
        token = expect(59);
        switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
        case 103:
        case 104:{
          constraintName = parseName();
          break;
        }
        default:
          errorIndexes[96] = tokenCount;
          break;
        }
        break;
      }
      default:
        errorIndexes[97] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 21:{
        token2 = expect(21);
        token3 = expect(22);
        // The 60 103 clause may stand before or after the column list; if both appear, the later
        // one's 103 image is kept in token4.
        switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
        case 60:{
          expect(60);
          token4 = expect(103);
          break;
        }
        default:
          errorIndexes[98] = tokenCount;
          break;
        }
        expect(118);
        indexColumnNames = parseColumnNameList();
        expect(119);
        switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
        case 60:{
          expect(60);
          token4 = expect(103);
          break;
        }
        default:
          errorIndexes[99] = tokenCount;
          break;
        }
        break;
      }
      case 62:{
        token2 = expect(62);
        switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
        case 22:{
          token3 = expect(22);
          break;
        }
        default:
          errorIndexes[100] = tokenCount;
          break;
        }
        switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
        case 103:
        case 104:{
          indexName = parseName();
          break;
        }
        default:
          errorIndexes[101] = tokenCount;
          break;
        }
        switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
        case 60:{
          expect(60);
          token4 = expect(103);
          break;
        }
        default:
          errorIndexes[102] = tokenCount;
          break;
        }
        expect(118);
        indexColumnNames = parseColumnNameList();
        expect(119);
        switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
        case 60:{
          expect(60);
          token4 = expect(103);
          break;
        }
        default:
          errorIndexes[103] = tokenCount;
          break;
        }
        break;
      }
      case 65:{
        token2 = expect(65);
        switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
        case 22:{
          token3 = expect(22);
          break;
        }
        default:
          errorIndexes[104] = tokenCount;
          break;
        }
        switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
        case 103:
        case 104:{
          indexName = parseName();
          break;
        }
        default:
          errorIndexes[105] = tokenCount;
          break;
        }
        expect(118);
        indexColumnNames = parseColumnNameList();
        expect(119);
        switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
        // Only the 65 form may end with a reference definition.
        case 67:{
          reference = parseReferenceDefinition();
          break;
        }
        default:
          errorIndexes[106] = tokenCount;
          break;
        }
        break;
      }
      default:
        errorIndexes[107] = tokenCount;
        expect(-1);
        throw new ParseException2();
      }
      break;
    }
    case 22:{
      token2 = expect(22);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 103:
      case 104:{
        indexName = parseName();
        break;
      }
      default:
        errorIndexes[108] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 60:{
        expect(60);
        token4 = expect(103);
        break;
      }
      default:
        errorIndexes[109] = tokenCount;
        break;
      }
      expect(118);
      indexColumnNames = parseColumnNameList();
      expect(119);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 60:{
        expect(60);
        token4 = expect(103);
        break;
      }
      default:
        errorIndexes[110] = tokenCount;
        break;
      }
      break;
    }
    case 61:{
      token2 = expect(61);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 103:
      case 104:{
        indexName = parseName();
        break;
      }
      default:
        errorIndexes[111] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 60:{
        expect(60);
        token4 = expect(103);
        break;
      }
      default:
        errorIndexes[112] = tokenCount;
        break;
      }
      expect(118);
      indexColumnNames = parseColumnNameList();
      expect(119);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 60:{
        expect(60);
        token4 = expect(103);
        break;
      }
      default:
        errorIndexes[113] = tokenCount;
        break;
      }
      break;
    }
    case 63:
    case 64:{
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 63:{
        token2 = expect(63);
        break;
      }
      case 64:{
        token2 = expect(64);
        break;
      }
      default:
        errorIndexes[114] = tokenCount;
        expect(-1);
        throw new ParseException2();
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 61:{
        token3 = expect(61);
        break;
      }
      default:
        errorIndexes[115] = tokenCount;
        break;
      }
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 103:
      case 104:{
        indexName = parseName();
        break;
      }
      default:
        errorIndexes[116] = tokenCount;
        break;
      }
      expect(118);
      indexColumnNames = parseColumnNameList();
      expect(119);
      break;
    }
    // 66 is followed by a kind-8 token in parentheses.
    case 66:{
      token2 = expect(66);
      expect(118);
      checkExpr = parsePlaceholder();
      expect(119);
      break;
    }
    default:
      errorIndexes[117] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
      constraint = new TableConstraint(token != null, constraintName, (token2 != null ? token2.image : "") + (token3 != null ? " " + token3.image : ""), indexColumnNames, token4 != null ? token4.image : null, indexName, reference, checkExpr);
    return constraint;
  }
  /**
   * Mirrors parseCreate's dispatch: 12 drops a database, 16 or 17 a table, with the 16 or 17 left
   * for parseDropTable.
   */
  public final Statement parseDrop() throws ParseException2 {Statement statement;
    expect(11);
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 12:{
      statement = parseDropDatabase();
      break;
    }
    case 16:
    case 17:{
      statement = parseDropTable();
      break;
    }
    default:
      errorIndexes[118] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
    return statement;
  }
  /**
   * The optional guard here is 13 15, without the 14 that parseCreateDatabase requires between
   * them.
   */
  public final Statement parseDropDatabase() throws ParseException2 {Statement statement;
    Token token = null;
    expect(12);
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 13:{
      token = expect(13);
      expect(15);
      break;
    }
    default:
      errorIndexes[119] = tokenCount;
      break;
    }
    String dbName = parseName();
          statement = new DropDatabase(dbName, token != null);
    return statement;
  }
  /**
   * Optional 16, kind 17, optional 13 15 guard, then one or more table names separated by 121,
   * unlike create, which takes one name.
   */
  public final Statement parseDropTable() throws ParseException2 {Statement statement;
    Token token = null;
    Token token2 = null;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 16:{
      token = expect(16);
      break;
    }
    default:
      errorIndexes[120] = tokenCount;
      break;
    }
    expect(17);
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 13:{
      token2 = expect(13);
      expect(15);
      break;
    }
    default:
      errorIndexes[121] = tokenCount;
      break;
    }
    List<String> tableNames = parseNameList();
          statement = new DropTable(token != null, token2 != null, tableNames);
    return statement;
  }
  /**
   * Kind 93 then 94, followed by one or more table references separated by 121, collected into a
   * FromClause.
   */
  public final Statement parseTableReferences() throws ParseException2 {Statement statement;
    List<TableReference> specifications = new ArrayList<TableReference>();
    expect(93);
    expect(94);
    TableReference specification = parseTableReference();
      specifications.add(specification);
    referenceLoop:
    while (true) {
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 121:{
        expect(121);
        specification = parseTableReference();
      specifications.add(specification);
        break;
      }
      default:
        errorIndexes[122] = tokenCount;
        break referenceLoop;
      }
    }
          statement = new FromClause(specifications);
    return statement;
  }
  /**
   * Name, an optional 95 alias that must be kind 103 (a kind-104 name is not accepted here), then
   * a required suffix: 98 with an optional 81 before it, or 96 with an optional 97 after it. Each
   * suffix token becomes a boolean flag; a reference with neither suffix fails at choice point
   * 126.
   */
  public final TableReference parseTableReference() throws ParseException2 {TableReference reference;
    Token alias = null;
    Token token = null;
    Token token2 = null;
    Token token3 = null;
    Token token4 = null;
    String tableName = parseName();
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 95:{
      expect(95);
      alias = expect(103);
      break;
    }
    default:
      errorIndexes[123] = tokenCount;
      break;
    }
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 81:
    // 81 only appears as a prefix of 98, so seeing 81 commits to the 98 form.
    case 98:{
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 81:{
        token3 = expect(81);
        break;
      }
      default:
        errorIndexes[125] = tokenCount;
        break;
      }
      token4 = expect(98);
      break;
    }
    case 96:{
      token = expect(96);
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 97:{
        token2 = expect(97);
        break;
      }
      default:
        errorIndexes[124] = tokenCount;
        break;
      }
      break;
    }
    default:
      errorIndexes[126] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
          reference = new TableReference(tableName, alias != null ? alias.image : null, token != null, token2 != null, token3 != null, token4 != null);
    return reference;
  }
  /**
   * Kind 99 then 94, with no operands kept.
   */
  public final Statement parseShow() throws ParseException2 {Statement statement;
    expect(99);
    expect(94);
          statement = new ShowStatement();
    return statement;
  }
  /**
   * Kind 100 then 101, with no operands kept.
   */
  public final Statement parseDescribe() throws ParseException2 {Statement statement;
    expect(100);
    expect(101);
          statement = new DescribeStatement();
    return statement;
  }
  /**
   * A single kind-102 token yields a NoOpStatement.
   */
  public final Statement parseNull() throws ParseException2 {
    expect(102);
    Statement statement = new NoOpStatement();
    return statement;
  }
  /**
   * Unlike the assignment and value lists, this loop decides on 121 alone, so a 121 is always
   * consumed and must be followed by a name.
   */
  public final List<String> parseNameList() throws ParseException2 {List<String> names = new ArrayList<String>();
    String name = parseName();
      names.add(name);
    nameLoop:
    while (true) {
      switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
      case 121:{
        expect(121);
        name = parseName();
      names.add(name);
        break;
      }
      default:
        errorIndexes[127] = tokenCount;
        break nameLoop;
      }
    }
    return names;
  }
  /**
   * Accepts either name kind, 103 or 104, and returns its image as is; parseIdentifier accepts
   * only 103.
   */
  public final String parseName() throws ParseException2 {String str;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 103:{
      Token token = expect(103);
          str = token.image;
      break;
    }
    case 104:{
      Token token = expect(104);
          str = token.image;
      break;
    }
    default:
      errorIndexes[128] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
    return str;
  }
  public final String parseIdentifier() throws ParseException2 {
    Token token = expect(103);
      String token2 = token.image;
    return token2;
  }
  /**
   * A 121 continues the list only if a two-token scan sees 121 followed by a name; otherwise the
   * comma is left for the caller. The if body is empty, so only the else branch acts, leaving the
   * loop.
   */
  public final List<Assignment> parseAssignments() throws ParseException2 {List<Assignment> assignments = new ArrayList<Assignment>();
    Assignment assignment = parseAssignment();
      assignments.add(assignment);
    assignmentLoop:
    while (true) {
      if (moreAssignmentsAhead(2)) {
      } else {
        break assignmentLoop;
      }
      expect(121);
      assignment = parseAssignment();
      assignments.add(assignment);
    }
    return assignments;
  }
  /**
   * Name, kind 120, then any value parseValue accepts.
   */
  public final Assignment parseAssignment() throws ParseException2 {Assignment assignment;
    String columnName = parseName();
    expect(120);
    Expression value = parseValue();
      assignment = new Assignment(columnName, value);
    return assignment;
  }
  /**
   * Continues only when a 121 is followed by 118, checked by a two-token scan, so each further
   * list must open right after its comma.
   */
  public final List<ValueList> parseValueLists() throws ParseException2 {List<ValueList> result = new ArrayList<ValueList>();
    ValueList valueList = parseValueList();
      result.add(valueList);
    valueListLoop:
    while (true) {
      if (moreValueListsAhead(2)) {
      } else {
        break valueListLoop;
      }
      expect(121);
      valueList = parseValueList();
      result.add(valueList);
    }
    return result;
  }
  /**
   * Parenthesised values, at least one, so an empty pair fails in parseValue; a 121 continues the
   * list only if the token after it can start a value, as checked by moreValuesAhead.
   */
  public final ValueList parseValueList() throws ParseException2 {ValueList valueList;
    List<Expression> values = new ArrayList<Expression>();
    expect(118);
    Expression value = parseValue();
      values.add(value);
    valueLoop:
    while (true) {
      if (moreValuesAhead(2)) {
      } else {
        break valueLoop;
      }
      expect(121);
      value = parseValue();
      values.add(value);
    }
    expect(119);
      valueList = new ValueList(values);
    return valueList;
  }
  /**
   * Maps each value start kind to its parser. The set matches the alternatives moreValuesAhead
   * scans, so a value list continues exactly when parseValue can read the next item; adding a kind
   * here needs the same kind added there.
   */
  public final Expression parseValue() throws ParseException2 {Expression expression;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 8:{
      expression = parsePlaceholder();
      break;
    }
    case 18:{
      expression = parseNullValue();
      break;
    }
    case 88:{
      expression = parseIdentifierValue();
      break;
    }
    case 108:{
      expression = parseIntegerValue();
      break;
    }
    case 109:{
      expression = parseDecimalValue();
      break;
    }
    case 110:
    case 111:{
      expression = parseBinaryValue();
      break;
    }
    case 113:
    case 114:{
      expression = parseHexValue();
      break;
    }
    case 115:
    case 116:{
      expression = parseStringValue();
      break;
    }
    case 122:{
      expression = parseDefaultValue();
      break;
    }
    default:
      errorIndexes[129] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
    return expression;
  }
  /**
   * The value keeps delimiters and escapes, as readQuoted returns them.
   */
  public final StringValue parseStringValue() throws ParseException2 {StringValue value;
    Token token = parseStringLiteral();
      value = new StringValue(token.image);
    return value;
  }
  /**
   * Strips a fixed prefix and suffix from the token image: kind 110 drops the first two characters
   * and the last one, kind 111 only the first two. Example: a six-character image abcdef gives cde
   * for 110 and cdef for 111; for 110 an image shorter than three characters makes substring
   * throw.
   */
  public final BinaryLiteral parseBinaryValue() throws ParseException2 {BinaryLiteral literal;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 110:{
      Token token = expect(110);
          literal = new BinaryLiteral(BinaryLiteral.Format.FORMAT1, token.image.substring(2, token.image.length() - 1));
      break;
    }
    case 111:{
      Token token = expect(111);
          literal = new BinaryLiteral(BinaryLiteral.Format.FORMAT2, token.image.substring(2));
      break;
    }
    default:
      errorIndexes[130] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
    return literal;
  }
  /**
   * Same slicing as parseBinaryValue, into a HexLiteral with the matching format.
   */
  public final HexLiteral parseHexValue() throws ParseException2 {HexLiteral hexLiteral;
    switch (lookaheadKind == -1 ? nextKind() : lookaheadKind) {
    case 113:{
      Token token = expect(113);
          hexLiteral = new HexLiteral(HexLiteral.Format.FORMAT1, token.image.substring(2, token.image.length() - 1));
      break;
    }
    case 114:{
      Token token = expect(114);
          hexLiteral = new HexLiteral(HexLiteral.Format.FORMAT2, token.image.substring(2));
      break;
    }
    default:
      errorIndexes[131] = tokenCount;
      expect(-1);
      throw new ParseException2();
    }
    return hexLiteral;
  }
  /**
   * Serves both for lengths in types and for integer values; the image string is handed to
   * LengthValue.
   */
  public final LengthValue parseIntegerValue() throws ParseException2 {LengthValue lengthValue;
    Token token = expect(108);
          lengthValue = new LengthValue(token.image);
    return lengthValue;
  }
  public final DecimalValue parseDecimalValue() throws ParseException2 {DecimalValue decimalValue;
    Token token = expect(109);
          decimalValue = new DecimalValue(token.image);
    return decimalValue;
  }
  public final NullValue parseNullValue() throws ParseException2 {
    expect(18);
    NullValue nullValue = new NullValue();
    return nullValue;
  }
  /**
   * A single kind-122 token yields a DefaultValue.
   */
  public final DefaultValue parseDefaultValue() throws ParseException2 {
    expect(122);
    DefaultValue defaultValue = new DefaultValue();
    return defaultValue;
  }
  /**
   * Kind 88; its image is kept as a RawValue.
   */
  public final RawValue parseIdentifierValue() throws ParseException2 {RawValue rawValue;
    Token token = expect(88);
          rawValue = new RawValue(token.image);
    return rawValue;
  }
  public final FunctionCall parsePlaceholder() throws ParseException2 {
    expect(8);
    final FunctionCall placeholder = new FunctionCall("TODO");
    return placeholder;
  }
  /**
   * Tests whether the next tokens start a column definition, consuming nothing. The scan starts at
   * currentToken with a budget of limit tokens; scan methods return true on mismatch, so the
   * result is negated, and running out of budget on a match counts as success. Whatever the
   * outcome, the finally block records the scan in slot 0 for error replay.
   */
  private boolean firstColumnDefinitionAhead(int limit) {
    scanLimit = limit;
    scanLast = scanPosition = currentToken;
    try {
      return !scanStatementBody();
    } catch(LookaheadSignal signal) {
      return true;
    } finally {
      saveLookahead(0, limit);
    }
  }
  /**
   * Same test as firstColumnDefinitionAhead for items after a comma, recorded in slot 1.
   */
  private boolean nextColumnDefinitionAhead(int limit) {
    scanLimit = limit;
    scanLast = scanPosition = currentToken;
    try {
      return !scanStatementStart();
    } catch(LookaheadSignal signal) {
      return true;
    } finally {
      saveLookahead(1, limit);
    }
  }
  /**
   * Two-token test for 121 followed by a name, recorded in slot 2.
   */
  private boolean moreAssignmentsAhead(int limit) {
    scanLimit = limit;
    scanLast = scanPosition = currentToken;
    try {
      return !scanCommaAhead();
    } catch(LookaheadSignal signal) {
      return true;
    } finally {
      saveLookahead(2, limit);
    }
  }
  /**
   * Two-token test for 121 followed by 118, recorded in slot 3.
   */
  private boolean moreValueListsAhead(int limit) {
    scanLimit = limit;
    scanLast = scanPosition = currentToken;
    try {
      return !scanValueSeparator();
    } catch(LookaheadSignal signal) {
      return true;
    } finally {
      saveLookahead(3, limit);
    }
  }
  /**
   * Two-token test for 121 followed by any token that can start a value, recorded in slot 4.
   */
  private boolean moreValuesAhead(int limit) {
    scanLimit = limit;
    scanLast = scanPosition = currentToken;
    try {
      return !scanListSeparatorAndItem();
    } catch(LookaheadSignal signal) {
      return true;
    } finally {
      saveLookahead(4, limit);
    }
  }
  private boolean scanKeywordAhead() {
        if (scanKeywordAhead2()) {
            return true;
        }
        return false;
    }
  /**
   * Scans 118 then an integer, the start of parseColumnName's optional length; in a three-token
   * scan the name, 118 and integer use the whole budget, so the closing 119 is never checked.
   */
  private boolean scanColumnIndexName() {
        if (scanToken(118)) {
            return true;
        }
        if (scanIntegerLiteralAhead()) {
            return true;
        }
        return false;
    }
  private boolean scanDefaultSpec() {
        if (scanIntegerLiteralAhead()) {
            return true;
        }
        return false;
    }
  private boolean scanNumericLiteralAhead() {
        if (scanDefaultAhead()) {
            return true;
        }
        return false;
    }
  /**
   * Ordered alternation over the value start kinds: each alternative restarts from savedPos, the
   * first that matches ends the chain with false, and true means none matched.
   */
  private boolean scanColumnOptionChain() {
        Token savedPos = scanPosition;
        if (scanNumericLiteralAhead()) {
            scanPosition = savedPos;
            if (scanDefaultSpec()) {
                scanPosition = savedPos;
                if (scanKeywordAhead()) {
                    scanPosition = savedPos;
                    if (scanRowValueAhead()) {
                        scanPosition = savedPos;
                        if (scanRowAhead()) {
                            scanPosition = savedPos;
                            if (scanSubExpressionAhead()) {
                                scanPosition = savedPos;
                                if (scanStarAhead()) {
                                    scanPosition = savedPos;
                                    if (scanAsteriskAhead()) {
                                        scanPosition = savedPos;
                                        if (scanSemicolonAhead()) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
  private boolean scanListSeparatorAndItem() {
        if (scanToken(121)) {
            return true;
        }
        if (scanColumnOptionChain()) {
            return true;
        }
        return false;
    }
  private boolean scanStringSuffix() {
    if (scanToken(116)) {
      return true;
    }
    return false;
  }
  private boolean scanStringToken() {
    if (scanToken(115)) {
      return true;
    }
    return false;
  }
  private boolean scanStringOrBinary() {
    Token savedPos = scanPosition;
    if (scanStringToken()) {
      scanPosition = savedPos;
      if (scanStringSuffix()) {
        return true;
      }
    }
    return false;
  }
  private boolean scanParenOpen() {
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  /**
   * Mirrors parseColumnName: a required name, then three optional parts; a failed optional part
   * rewinds scanPosition and the scan carries on as if it were absent.
   */
  private boolean scanColumnDefinitionRest() {
        if (scanNameAhead()) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanColumnIndexName()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(24)) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(25)) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanValueSeparator() {
        if (scanToken(121)) {
            return true;
        }
        if (scanParenOpen()) {
            return true;
        }
        return false;
    }
  private boolean scanReferenceAhead() {
        if (scanTableRefAhead()) {
            return true;
        }
        return false;
    }
  private boolean scanTableKeywordAhead() {
        if (scanToken(23)) {
            return true;
        }
        return false;
    }
  /**
   * Mirrors the optional 21 before a required 22 in parseColumnDefinition.
   */
  private boolean scanOptionalSortOrder() {
        Token savedPos = scanPosition;
        if (scanToken(21)) {
            scanPosition = savedPos;
        }
        if (scanToken(22)) {
            return true;
        }
        return false;
    }
  private boolean scanAutoIncrement() {
        if (scanToken(71)) {
            return true;
        }
        return false;
    }
  private boolean scanPrimaryKeyAhead() {
        if (scanToken(19)) {
            return true;
        }
        return false;
    }
  /**
   * Alternation over the attribute starts parseColumnDefinition accepts (14, 18, 19, 71, 20, 21 or
   * 22, 23, 67), each checked only by its first one or two tokens.
   */
  private boolean scanTableOptionChain() {
        Token savedPos = scanPosition;
        if (scanNullableAhead()) {
            scanPosition = savedPos;
            if (scanToken(18)) {
                scanPosition = savedPos;
                if (scanPrimaryKeyAhead()) {
                    scanPosition = savedPos;
                    if (scanAutoIncrement()) {
                        scanPosition = savedPos;
                        if (scanToken(20)) {
                            scanPosition = savedPos;
                            if (scanOptionalSortOrder()) {
                                scanPosition = savedPos;
                                if (scanTableKeywordAhead()) {
                                    scanPosition = savedPos;
                                    if (scanReferenceAhead()) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
  private boolean scanNullableAhead() {
    if (scanToken(14)) {
      return true;
    }
    return false;
  }
  /**
   * Mirrors parseColumnDefinition: name part, type, then zero or more attributes. The do-while
   * keeps scanning attributes while one matches; at the first mismatch it restores the position
   * from before that attempt and reports a match.
   */
  private boolean scanStatementOptions() {
        if (scanColumnDefinitionRest()) {
            return true;
        }
        if (scanStatementAlternatives()) {
            return true;
        }
        Token savedPos;
        do {
            savedPos = scanPosition;
        } while (!scanTableOptionChain());
        scanPosition = savedPos;
        return false;
    }
  private boolean scanSeparatorItem() {
        if (scanNameAhead()) {
            return true;
        }
        return false;
    }
  private boolean scanCommaAhead() {
        if (scanToken(121)) {
            return true;
        }
        if (scanSeparatorItem()) {
            return true;
        }
        return false;
    }
  private boolean scanCollateAhead() {
        if (scanToken(90)) {
            return true;
        }
        return false;
    }
  private boolean scanCollateAhead2() {
        if (scanToken(90)) {
            return true;
        }
        return false;
    }
  private boolean scanCollateAhead3() {
        if (scanToken(90)) {
            return true;
        }
        return false;
    }
  private boolean scanCollateAhead4() {
        if (scanToken(90)) {
            return true;
        }
        return false;
    }
  /**
   * Scans the column-definition shape for nextColumnDefinitionAhead; scanStatementBody does the
   * same for firstColumnDefinitionAhead, and replay calls each from its own slot.
   */
  private boolean scanStatementStart() {
        if (scanStatementOptions()) {
            return true;
        }
        return false;
    }
  private boolean scanStatementBody() {
        if (scanStatementOptions()) {
            return true;
        }
        return false;
    }
  private boolean scanIdentifierStringAhead() {
    if (scanToken(104)) {
      return true;
    }
    return false;
  }
  private boolean scanIdentifierAhead() {
    if (scanToken(103)) {
      return true;
    }
    return false;
  }
  /**
   * Either name kind, 103 then 104, each tried from the same start.
   */
  private boolean scanNameAhead() {
        Token savedPos = scanPosition;
        if (scanIdentifierAhead()) {
            scanPosition = savedPos;
            if (scanIdentifierStringAhead()) {
                return true;
            }
        }
        return false;
    }
  private boolean scanTableRefAhead() {
        if (scanToken(67)) {
            return true;
        }
        return false;
    }
  private boolean scanIntegerAhead() {
        if (scanToken(8)) {
            return true;
        }
        return false;
    }
  private boolean scanDecimalAhead() {
        if (scanToken(88)) {
            return true;
        }
        return false;
    }
  private boolean scanCharsetAhead() {
        if (scanToken(89)) {
            return true;
        }
        return false;
    }
  private boolean scanCharsetAhead2() {
        if (scanToken(89)) {
            return true;
        }
        return false;
    }
  private boolean scanCharsetAhead3() {
        if (scanToken(89)) {
            return true;
        }
        return false;
    }
  private boolean scanCharsetAhead4() {
        if (scanToken(89)) {
            return true;
        }
        return false;
    }
  private boolean scanNullValueAhead() {
        if (scanToken(18)) {
            return true;
        }
        return false;
    }
  private boolean scanDefaultAhead() {
        if (scanToken(122)) {
            return true;
        }
        return false;
    }
  /**
   * Kind 58 then 118, the start of the 58 type with its value list; scanUnsignedAhead does the
   * same for 57.
   */
  private boolean scanValueAhead() {
        if (scanToken(58)) {
            return true;
        }
        if (scanParenOpen()) {
            return true;
        }
        return false;
    }
  private boolean scanUnsignedAhead() {
        if (scanToken(57)) {
            return true;
        }
        if (scanParenOpen()) {
            return true;
        }
        return false;
    }
  /**
   * Type kind 56 with optional 89 and 90 tokens, mirroring the charset and collation clauses; the
   * helpers for 53, 54 and 55 differ only in the kind.
   */
  private boolean scanTinyIntAhead() {
        if (scanToken(56)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanCharsetAhead2()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanCollateAhead2()) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanIntAhead() {
        if (scanToken(55)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanCharsetAhead()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanCollateAhead()) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanBigIntAhead() {
        if (scanToken(54)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanCharsetAhead4()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanCollateAhead4()) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanFixedAhead() {
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanFloatAhead() {
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanDoubleAhead() {
        if (scanToken(53)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanCharsetAhead3()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanCollateAhead3()) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanKeywordAhead2() {
        if (scanToken(109)) {
            return true;
        }
        return false;
    }
  private boolean scanRealAhead() {
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanBitAhead() {
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanBoolAhead() {
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanDecimalLenAhead() {
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanCharAhead() {
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanBlobAhead() {
        if (scanToken(48)) {
            return true;
        }
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanTextAhead() {
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanEnumAhead() {
        if (scanToken(44)) {
            return true;
        }
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanSetAhead() {
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanIntegerLiteralAhead() {
        if (scanToken(108)) {
            return true;
        }
        return false;
    }
  private boolean scanDateAhead() {
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanTimeAhead() {
        if (scanToken(39)) {
            return true;
        }
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  private boolean scanTimestampAhead() {
        if (scanToken(37)) {
            return true;
        }
        if (scanToken(118)) {
            return true;
        }
        return false;
    }
  /**
   * Type kind 38 with an optional 118, then optional 28 and 29; the helpers for 26, 27 and 30-36
   * follow the same shape with their own kind.
   */
  private boolean scanYearAhead() {
        if (scanToken(38)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanFloatAhead()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(28)) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(29)) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanVarcharAhead() {
        if (scanToken(36)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanFixedAhead()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(28)) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(29)) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanListAhead() {
        if (scanToken(114)) {
            return true;
        }
        return false;
    }
  private boolean scanLongAhead() {
        if (scanToken(35)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanDecimalLenAhead()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(28)) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(29)) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanEnumListAhead() {
        if (scanToken(113)) {
            return true;
        }
        return false;
    }
  private boolean scanMediumAhead() {
        if (scanToken(34)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanBoolAhead()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(28)) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(29)) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanSmallAhead() {
        if (scanToken(33)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanBitAhead()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(28)) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(29)) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanTinyAhead() {
        if (scanToken(32)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanSetAhead()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(28)) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(29)) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanBigAhead() {
        if (scanToken(31)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanRealAhead()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(28)) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(29)) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanChar2Ahead() {
        if (scanToken(30)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanCharAhead()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(28)) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(29)) {
            scanPosition = savedPos;
        }
        return false;
    }
  private boolean scanVarBinaryAhead() {
        if (scanToken(27)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanTextAhead()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(28)) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(29)) {
            scanPosition = savedPos;
        }
        return false;
    }
  /**
   * Either hex kind, 113 or 114.
   */
  private boolean scanTypeOrList() {
        Token savedPos = scanPosition;
        if (scanEnumListAhead()) {
            scanPosition = savedPos;
            if (scanListAhead()) {
                return true;
            }
        }
        return false;
    }
  private boolean scanDataTypeChain() {
        if (scanToken(26)) {
            return true;
        }
        Token savedPos = scanPosition;
        if (scanDateAhead()) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(28)) {
            scanPosition = savedPos;
        }
        savedPos = scanPosition;
        if (scanToken(29)) {
            scanPosition = savedPos;
        }
        return false;
    }
  /**
   * Alternation over every column type start, in the kind groups parseColumnType uses; each
   * alternative restarts at savedPos, the first match returns false, and true means no type
   * matched. A kind added to parseColumnType needs an alternative here too, or the column
   * lookahead rejects it.
   */
  private boolean scanStatementAlternatives() {
        Token savedPos = scanPosition;
        if (scanDataTypeChain()) {
            scanPosition = savedPos;
            if (scanVarBinaryAhead()) {
                scanPosition = savedPos;
                if (scanChar2Ahead()) {
                    scanPosition = savedPos;
                    if (scanBigAhead()) {
                        scanPosition = savedPos;
                        if (scanTinyAhead()) {
                            scanPosition = savedPos;
                            if (scanSmallAhead()) {
                                scanPosition = savedPos;
                                if (scanMediumAhead()) {
                                    scanPosition = savedPos;
                                    if (scanLongAhead()) {
                                        scanPosition = savedPos;
                                        if (scanVarcharAhead()) {
                                            scanPosition = savedPos;
                                            if (scanYearAhead()) {
                                                scanPosition = savedPos;
                                                if (scanTimestampAhead()) {
                                                    scanPosition = savedPos;
                                                    if (scanTimeAhead()) {
                                                        scanPosition = savedPos;
                                                        if (scanToken(40)) {
                                                            scanPosition = savedPos;
                                                            if (scanToken(42)) {
                                                                scanPosition = savedPos;
                                                                if (scanToken(43)) {
                                                                    scanPosition = savedPos;
                                                                    if (scanToken(41)) {
                                                                        scanPosition = savedPos;
                                                                        if (scanEnumAhead()) {
                                                                            scanPosition = savedPos;
                                                                            if (scanBlobAhead()) {
                                                                                scanPosition = savedPos;
                                                                                if (scanToken(49)) {
                                                                                    scanPosition = savedPos;
                                                                                    if (scanToken(50)) {
                                                                                        scanPosition = savedPos;
                                                                                        if (scanToken(51)) {
                                                                                            scanPosition = savedPos;
                                                                                            if (scanToken(52)) {
                                                                                                scanPosition = savedPos;
                                                                                                if (scanDoubleAhead()) {
                                                                                                    scanPosition = savedPos;
                                                                                                    if (scanBigIntAhead()) {
                                                                                                        scanPosition = savedPos;
                                                                                                        if (scanIntAhead()) {
                                                                                                            scanPosition = savedPos;
                                                                                                            if (scanTinyIntAhead()) {
                                                                                                                scanPosition = savedPos;
                                                                                                                if (scanUnsignedAhead()) {
                                                                                                                    scanPosition = savedPos;
                                                                                                                    if (scanValueAhead()) {
                                                                                                                        return true;
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
  private boolean scanMinusAhead() {
        if (scanToken(111)) {
            return true;
        }
        return false;
    }
  private boolean scanSignAhead() {
    if (scanToken(110)) {
      return true;
    }
    return false;
  }
  /**
   * 110 or 111, the two kinds parseBinaryValue accepts.
   */
  private boolean scanSignedNumber() {
        Token savedPos = scanPosition;
        if (scanSignAhead()) {
            scanPosition = savedPos;
            if (scanMinusAhead()) {
                return true;
            }
        }
        return false;
    }
  private boolean scanIdentityAhead() {
        if (scanStringOrBinary()) {
            return true;
        }
        return false;
    }
  private boolean scanSemicolonAhead() {
        if (scanIntegerAhead()) {
            return true;
        }
        return false;
    }
  private boolean scanAsteriskAhead() {
        if (scanDecimalAhead()) {
            return true;
        }
        return false;
    }
  private boolean scanStarAhead() {
        if (scanNullValueAhead()) {
            return true;
        }
        return false;
    }
  private boolean scanSubExpressionAhead() {
        if (scanTypeOrList()) {
            return true;
        }
        return false;
    }
  private boolean scanRowAhead() {
        if (scanSignedNumber()) {
            return true;
        }
        return false;
    }
  private boolean scanRowValueAhead() {
        if (scanIdentityAhead()) {
            return true;
        }
        return false;
    }
  /**
   * For each of the 132 choice points, the tokenCount at which it last fell to its default branch,
   * or -1; generateParseException reads only entries equal to the current count.
   */
  private final int[] errorIndexes = new int[132];

  // Bit sets of the token kinds expected at each choice point, used for error reporting.
  static private int[] expectedMasks0;
  static private int[] expectedMasks1;
  static private int[] expectedMasks2;
  static private int[] expectedMasks3;
  static {
    // Filled once when the class loads and shared by all parsers; each table is indexed by choice
    // point, matching the index written to errorIndexes.
    initExpectedMasks0();
    initExpectedMasks1();
    initExpectedMasks2();
    initExpectedMasks3();
  }
  /**
   * One bit per kind 0-31 at each choice point; unlisted entries stay 0 and add nothing.
   */
  static private void initExpectedMasks0() {
    int[] masks = new int[132];
    masks[1] = 3585;
    masks[2] = 3584;
    masks[14] = 200704;
    masks[15] = 8192;
    masks[16] = 65536;
    masks[17] = 8192;
    masks[19] = 9961472;
    masks[20] = 9961472;
    masks[21] = 9961472;
    masks[24] = 6291456;
    masks[26] = 6291456;
    masks[27] = 16531456;
    masks[28] = 2097152;
    masks[29] = 16531456;
    masks[31] = 16777216;
    masks[32] = 33554432;
    masks[35] = 268435456;
    masks[36] = 536870912;
    masks[38] = 268435456;
    masks[39] = 536870912;
    masks[41] = 268435456;
    masks[42] = 536870912;
    masks[44] = 268435456;
    masks[45] = 536870912;
    masks[47] = 268435456;
    masks[48] = 536870912;
    masks[50] = 268435456;
    masks[51] = 536870912;
    masks[53] = 268435456;
    masks[54] = 536870912;
    masks[56] = 268435456;
    masks[57] = 536870912;
    masks[59] = 268435456;
    masks[60] = 536870912;
    masks[62] = 268435456;
    masks[63] = 536870912;
    masks[64] = 268435456;
    masks[65] = 536870912;
    masks[66] = 268435456;
    masks[67] = 536870912;
    masks[88] = -872415232;
    masks[94] = 786432;
    masks[100] = 4194304;
    masks[104] = 4194304;
    masks[107] = 2097152;
    masks[117] = 6291456;
    masks[118] = 200704;
    masks[119] = 8192;
    masks[120] = 65536;
    masks[121] = 8192;
    masks[129] = 262400;
    expectedMasks0 = masks;
  }
  /**
   * One bit per kind 32-63 at each choice point.
   */
  static private void initExpectedMasks1() {
    int[] masks = new int[132];
    masks[1] = 67108864;
    masks[2] = 67108864;
    masks[10] = 67108864;
    masks[24] = -402653184;
    masks[26] = -402653184;
    masks[68] = 8192;
    masks[69] = 16384;
    masks[70] = 32768;
    masks[73] = 8192;
    masks[88] = 134160383;
    masks[95] = 67108864;
    masks[97] = 134217728;
    masks[98] = 268435456;
    masks[99] = 268435456;
    masks[102] = 268435456;
    masks[103] = 268435456;
    masks[107] = 1073741824;
    masks[109] = 268435456;
    masks[110] = 268435456;
    masks[112] = 268435456;
    masks[113] = 268435456;
    masks[114] = Integer.MIN_VALUE;
    masks[115] = 536870912;
    masks[117] = -402653184;
    expectedMasks1 = masks;
  }
  /**
   * One bit per kind 64-95 at each choice point.
   */
  static private void initExpectedMasks2() {
    int[] masks = new int[132];
    masks[1] = 671105024;
    masks[2] = 671105024;
    masks[3] = 393216;
    masks[4] = 393216;
    masks[5] = 524288;
    masks[6] = 1048576;
    masks[7] = 32768;
    masks[9] = 2162688;
    masks[10] = 6356992;
    masks[11] = 128;
    masks[12] = 1048576;
    masks[13] = 268435456;
    masks[24] = 7;
    masks[26] = 7;
    masks[27] = 136;
    masks[29] = 136;
    masks[71] = 33554432;
    masks[72] = 67108864;
    masks[74] = 33554432;
    masks[75] = 67108864;
    masks[76] = 33554432;
    masks[77] = 67108864;
    masks[78] = 33554432;
    masks[79] = 67108864;
    masks[80] = 33554432;
    masks[81] = 67108864;
    masks[82] = 33554432;
    masks[83] = 67108864;
    masks[84] = 33554432;
    masks[85] = 67108864;
    masks[86] = 33554432;
    masks[87] = 67108864;
    masks[90] = 96;
    masks[91] = 16;
    masks[92] = 128;
    masks[93] = 128;
    masks[95] = 3584;
    masks[106] = 8;
    masks[107] = 2;
    masks[114] = 1;
    masks[117] = 7;
    masks[123] = Integer.MIN_VALUE;
    masks[125] = 131072;
    masks[126] = 131072;
    masks[129] = 16777216;
    expectedMasks2 = masks;
  }
  /**
   * One bit per kind from 96 upward at each choice point.
   */
  static private void initExpectedMasks3() {
    int[] masks = new int[132];
    masks[0] = 1572864;
    masks[1] = 2097240;
    masks[2] = 88;
    masks[8] = 4194304;
    masks[18] = 4194304;
    masks[19] = 128;
    masks[20] = 128;
    masks[21] = 128;
    masks[22] = 1577088;
    masks[23] = 16777216;
    masks[25] = 33554432;
    masks[30] = 4194304;
    masks[33] = 33554432;
    masks[34] = 4194304;
    masks[37] = 4194304;
    masks[40] = 4194304;
    masks[43] = 4194304;
    masks[46] = 4194304;
    masks[49] = 4194304;
    masks[52] = 4194304;
    masks[55] = 4194304;
    masks[58] = 4194304;
    masks[61] = 4194304;
    masks[89] = 4194304;
    masks[96] = 384;
    masks[101] = 384;
    masks[105] = 384;
    masks[108] = 384;
    masks[111] = 384;
    masks[116] = 384;
    masks[122] = 33554432;
    masks[124] = 2;
    masks[126] = 5;
    masks[127] = 33554432;
    masks[128] = 384;
    masks[129] = 69136384;
    masks[130] = 49152;
    masks[131] = 393216;
    expectedMasks3 = masks;
  }

  /**
   * One chain of lookahead records per helper, indices 0-4 as passed to saveLookahead; a record is
   * reused once its position falls behind tokenCount.
   */
  private final SavedPosition[] savedPositions = new SavedPosition[5];
  /**
   * True only while replayLookahead runs, making scanToken record the kinds it tries.
   */
  private boolean tracing = false;
  /**
   * Successful expects since the last pruning pass over savedPositions.
   */
  private int cleanupCounter = 0;

  /**
   * One recorded lookahead: position is the tokenCount at which its scan stopped, token the
   * currentToken it started from, distance its token budget, and next the following record of the
   * same slot.
   */
  static final class SavedPosition {
    int position;
    Token token;
    int distance;
    SavedPosition next;
  }

  public final boolean isErrorFlag() { return errorFlag; }

  // Tracing is not supported; no-op.
  public final void enableTracing() {}

  // Tracing is not supported; no-op.
  public final void disableTracing() {}

  // Re-runs the saved syntactic lookaheads to collect expected token sequences for error messages.
  private void replayLookahead() {
    tracing = true;
    for (int i = 0; i < 5; i++) {
      // A signal abandons the rest of this slot's chain, since the catch sits outside the
      // do-while.
      try {
        SavedPosition saved = savedPositions[i];
        do {
          // Only scans that reached past the failure position can add kinds for it; records that
          // stopped earlier are skipped.
          if (saved.position > tokenCount) {
            scanLimit = saved.distance;
            scanLast = scanPosition = saved.token;
            // Case numbers must match the slot index each lookahead helper passes to
            // saveLookahead.
            switch (i) {
            case 0: scanStatementBody(); break;
            case 1: scanStatementStart(); break;
            case 2: scanCommaAhead(); break;
            case 3: scanValueSeparator(); break;
            case 4: scanListSeparatorAndItem(); break;
            default: break;
            }
          }
          saved = saved.next;
        } while (saved != null);
      } catch (LookaheadSignal signal) {}
    }
    tracing = false;
  }

  /**
   * Records a finished scan in its slot's chain: the first record whose position is not beyond
   * tokenCount is reused, and a new one is appended only when all are still live. Position is the
   * count at which the scan stopped, since amount - scanLimit tokens were taken at the frontier:
   * with tokenCount 7, amount 3 and scanLimit 1 left, position becomes 9.
   */
  private void saveLookahead(int index, int amount) {
    SavedPosition saved;
    for (saved = savedPositions[index]; saved.position > tokenCount; saved = saved.next) {
      if (saved.next == null) {
        saved = saved.next = new SavedPosition();
        break;
      }
    }
    saved.position = tokenCount + amount - scanLimit;
    saved.token = currentToken;
    saved.distance = amount;
  }
}
