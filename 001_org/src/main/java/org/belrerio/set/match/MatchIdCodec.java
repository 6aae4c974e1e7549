/*
 * Builds fixed-width match ID strings and takes them apart again, then turns match positions into
 * phase codes, slot codes and display labels for brackets. The match ID encoders start with the
 * current event number from the EventData singleton and a category. They then append the pool, a
 * table-type digit, a four-character pair derived from the field position and a two-digit type
 * code. The repechage variant instead inserts a round digit, a 15-wide pool record id and a pools
 * string, and caps the whole ID at 50 characters. The decoders read the parts back at fixed
 * character offsets, choosing the offsets by the ID's last character, so they expect strings laid
 * out by these encoders. The build methods pick an encoder and type code from a Match's table
 * type, and getMatchInfoWithNumber reverses that choice into a label, using MainFrame for category
 * type and match number and AppSettings for hiding labels.
 */
package org.belrerio.set.match;

import java.util.ArrayList;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.server.matchrequest.MatchRequestImporter;
import org.belrerio.set.utils.NumberFormatter2;

/**
 * Match-Id Encoder and Decoder
 */
public class MatchIdCodec {
  /*
   * Die Match-ID setzt sich wie folgt aus Teil-Ids zusammen:
   * 
   * Verstr = Wettkampfnummer 10 stellig
   * Catstr = Disziplinen ID 10 stellig
   * Poolstr = Poolnummer 2 stellig
   * Tabletypestr = Tabellentyp 1 stellig
   * Fieldposstr = Feldposition 4 stellig
   * Typestr = Spieltyp 2 stellig (01: Poolphase; 02: Finalphase; 03: Repechage; 04: Double Elimination; 05: Tabelle)
   * 
   * MatchId = verstr + catstr + poolstr + tabletypestr + fieldposstr + typestr (10 + 10 + 2 + 1 + 4 + 2 = 29)
   * 
   */
	
  //
  // ENCODE
  //	
  public static String encodeMatchId( int catid,
                                      int pool,
                                      int tabletype,
                                      int fieldpos,
                                      int type )
  {
    // The event number is read from the EventData singleton on every call, so the leading part
    // follows whatever event is current when the ID is built.
    String verstr = NumberFormatter2.formatNumber( EventData.getInstance().getNumber(), 10 );  // Wettkampfnummer; 10er Stellen
    String catstr = NumberFormatter2.formatNumber( catid, 10 ); // Disziplin ID; 10er Stellen
    String poolstr = NumberFormatter2.formatNumber( pool, 2 ); // Pool; 2erStellen
    // The table-type digit is concatenated with no width, so it must be a single digit 0 to 9 for
    // index 22 and the parts after it to sit where parseTableSubType and parseSecondaryPool read
    // them.
    String tabletypestr = "" + tabletype;
    
    // The four characters hold two two-digit positions: the odd member and the even member of the
    // pair that fieldpos belongs to.
    String fieldposstr = "0000";  
    // Example: fieldpos 5 takes the else branch and formats 5 and 6, while fieldpos 6 takes this
    // branch and formats 5 and 6 as well, so both slots of one pairing produce the same ID.
    if ( fieldpos%2 == 0 )
    {
      fieldposstr = NumberFormatter2.formatNumber( fieldpos-1, 2 ) + NumberFormatter2.formatNumber( fieldpos, 2 );     
    }
    else
    {
      fieldposstr = NumberFormatter2.formatNumber( fieldpos, 2 ) + NumberFormatter2.formatNumber( fieldpos+1, 2 );
    }
    
    // In table type 0, position 31 is written as 31 twice instead of 31 and 32. Because this check
    // comes after the odd/even branch, it overwrites the pair that branch built.
    if ( tabletype == 0 && fieldpos == 31 )
    {
      fieldposstr = NumberFormatter2.formatNumber( fieldpos, 2 ) + NumberFormatter2.formatNumber( fieldpos, 2 );
    }
    
    // Same override for table type 1 at position 63, which is written as 63 twice instead of 63
    // and 64.
    if ( tabletype == 1 && fieldpos == 63 )
    {
      fieldposstr = NumberFormatter2.formatNumber( fieldpos, 2 ) + NumberFormatter2.formatNumber( fieldpos, 2 );
    }
    
    // The type code goes last, which lets the decoders choose their offsets with endsWith on the
    // final character alone. The build methods pass 1 to 5.
    String typestr = NumberFormatter2.formatNumber( type, 2 );        
    // The parse methods read the parts from this order: event at 0-9, category at 10-19, pool at
    // 20-21, table-type digit at 22, the first half of the field pair at 23-24, and the type code
    // at the end.
    return verstr + catstr + poolstr + tabletypestr + fieldposstr + typestr;
  }
  
  public static String encodeMatchIdCompact( int catid,
      int pool,
      int tabletype,
      int fieldpos,
      int type )
  {	  
	  // Produces the same string as encodeMatchId for the same arguments; only the point at which
	  // the type code is formatted differs. The build methods use it for final-phase tables, with
	  // type code 2 and table-type digit 0 or 1.
	  String verstr = NumberFormatter2.formatNumber( EventData.getInstance().getNumber(), 10 );  // Wettkampfnummer; 10er Stellen
	  String catstr = NumberFormatter2.formatNumber( catid, 10 ); // Disziplin ID; 10er Stellen
	  String poolstr = NumberFormatter2.formatNumber( pool, 2 ); // Pool; 2erStellen
	  String tabletypestr = "" + tabletype;
	  String typestr = NumberFormatter2.formatNumber( type, 2 );         
	  
	  String fieldposstr = "0000";  
	  // Same odd/even pairing as encodeMatchId: fieldpos 29 gives 29 and 30, and so does fieldpos
	  // 30.
	  if ( fieldpos%2 == 0 )
	  {
		  fieldposstr = NumberFormatter2.formatNumber( fieldpos-1, 2 ) + NumberFormatter2.formatNumber( fieldpos, 2 );     
	  }
	  else
	  {
		  fieldposstr = NumberFormatter2.formatNumber( fieldpos, 2 ) + NumberFormatter2.formatNumber( fieldpos+1, 2 );
	  }
	  
	  // Same self-pairing as encodeMatchId: position 31 in table type 0 is repeated instead of
	  // being paired with 32.
	  if ( tabletype == 0 && fieldpos == 31 )
	  {
		  fieldposstr = NumberFormatter2.formatNumber( fieldpos, 2 ) + NumberFormatter2.formatNumber( fieldpos, 2 );
	  }
	  
	  // Position 63 in table type 1 is repeated, as in encodeMatchId.
	  if ( tabletype == 1 && fieldpos == 63 )
	  {
		  fieldposstr = NumberFormatter2.formatNumber( fieldpos, 2 ) + NumberFormatter2.formatNumber( fieldpos, 2 );
	  }
	    
    // Same part order as encodeMatchId, so every table-layout decoder reads this ID the same way.
    return  verstr + catstr + poolstr + tabletypestr + fieldposstr + typestr; 
  }
  
  public static String encodeTrostMatchId( int catid,
                                           int trostrunde,
                                           long id,
                                           int fieldpos,
                                           int type,
                                           String pools )
  {
    // Repechage IDs use a different layout: event, category, one round digit at index 20, a
    // 15-wide pool record id starting at index 21, the variable-length pools string, the field
    // pair and the type code. parsePoolId's type-3 branch and parseReportId read the round digit
    // and the record id at these offsets.
    String verstr = NumberFormatter2.formatNumber( EventData.getInstance().getNumber(), 10 );  // Wettkampfnummer; 10er Stellen
    String catstr = NumberFormatter2.formatNumber( catid, 10 ); // Disziplin ID; 10er Stellen
    // The round number has no width, so it must be a single digit for the record id to start at
    // index 21.
    String trostrundestr = "" + trostrunde; // Trostrunde; 1 Stelle
    // The record id is a long from ConsolationPoolDao, formatted with width 15, so parseReportId
    // can read it as characters 21 to 35.
    String idstr = NumberFormatter2.formatNumber( id, 15 ); // 15 Stellen
    String typestr = NumberFormatter2.formatNumber( type, 2 );      
    
    String fieldposstr = "0000";  
    // Example: fieldpos 4 gives the pair 3 and 4; parseSecondaryPool later reads the second half,
    // 4, back from the end of the ID.
    if ( fieldpos%2 == 0 )
    {
      fieldposstr = NumberFormatter2.formatNumber( fieldpos-1, 2 ) + NumberFormatter2.formatNumber( fieldpos, 2 );     
    }
    else
    {
      fieldposstr = NumberFormatter2.formatNumber( fieldpos, 2 ) + NumberFormatter2.formatNumber( fieldpos+1, 2 );
    }
    
    // Position 0, which getPhaseCode labels REPF in repechage, is written as 0 twice. Without this
    // override the even branch would pair it with -1.
    if ( fieldpos == 0 )
    {
      fieldposstr = NumberFormatter2.formatNumber( fieldpos, 2 ) + NumberFormatter2.formatNumber( fieldpos, 2 );
    }
    
    // Gesamtlaenge auf 50 Zeichen begrenzen; gekuerzt wird der Pool-Teil
    if ( ( verstr + catstr + trostrundestr + idstr + pools + fieldposstr + typestr ).length() > 50 )
    {
      // diff is how far the full string overshoots 50. Dropping that many characters from the end
      // of pools brings the total to exactly 50. With the widths passed above, the fixed parts
      // take 42 characters, so a 12-character pools string gives diff 4 and keeps its first 8.
      int diff =  ( verstr + catstr + trostrundestr + idstr + pools + fieldposstr + typestr ).length() - 50;        
      // If diff is larger than pools is long, the end index is negative and substring throws
      // StringIndexOutOfBoundsException. The build methods catch this and return "".
      pools = pools.substring( 0, pools.length() - diff);
    }
    // pools sits before the field pair and type code, so the last six characters keep a fixed
    // distance from the end. parseSecondaryPool and the endsWith checks depend on that distance.
    return verstr + catstr + trostrundestr + idstr + pools + fieldposstr + typestr;
  }

  public static String encodeMatchIdLastField( int catid,
      int pool,
      int tabletype,
      int fieldpos,
      int type )
  {
	  // Used for double-elimination tables, with table type 5 and type code 4, which
	  // parseTableSubType maps back to 5.
	  String verstr = NumberFormatter2.formatNumber( EventData.getInstance().getNumber(), 10 );  // Wettkampfnummer; 10er Stellen
	  String catstr = NumberFormatter2.formatNumber( catid, 10 ); // Disziplin ID; 10er Stellen
	  String poolstr = NumberFormatter2.formatNumber( pool, 2 ); // Pool; 2erStellen
	  String tabletypestr = "" + tabletype;
	  String typestr = NumberFormatter2.formatNumber( type, 2 );  
	  
	  String fieldposstr = "0000";  
	  // Odd/even pairing as in encodeMatchId: fieldpos 45 and fieldpos 46 both give 45 and 46.
	  if ( fieldpos%2 == 0 )
	  {
		  fieldposstr = NumberFormatter2.formatNumber( fieldpos-1, 2 ) + NumberFormatter2.formatNumber( fieldpos, 2 );     
	  }
	  else
	  {
		  fieldposstr = NumberFormatter2.formatNumber( fieldpos, 2 ) + NumberFormatter2.formatNumber( fieldpos+1, 2 );
	  }
	  
	  // Unlike encodeMatchId, position 63 is repeated whatever tabletype is passed.
	  if ( fieldpos == 63 )
	  {
		  fieldposstr = NumberFormatter2.formatNumber( fieldpos, 2 ) + NumberFormatter2.formatNumber( fieldpos, 2 );
	  }
	  
	 
	  return verstr + catstr + poolstr + tabletypestr + fieldposstr + typestr;     
  }
  public static String encodeMatchIdPlain( int catid,
                                      int pool,
                                      int tabletype,
                                      int fieldpos,
                                      int type )
  {
    // Used for info tables (table type 7, type code 5). It applies the odd/even pairing with no
    // self-paired positions, so 31 gives 31 and 32.
    String verstr = NumberFormatter2.formatNumber( EventData.getInstance().getNumber(), 10 );  // Wettkampfnummer; 10er Stellen
    String catstr = NumberFormatter2.formatNumber( catid, 10 ); // Disziplin ID; 10er Stellen
    String poolstr = NumberFormatter2.formatNumber( pool, 2 ); // Pool; 2erStellen
    String tabletypestr = "" + tabletype;
    
    String fieldposstr = "0000";  
    if ( fieldpos%2 == 0 )
    {
      fieldposstr = NumberFormatter2.formatNumber( fieldpos-1, 2 ) + NumberFormatter2.formatNumber( fieldpos, 2 );     
    }
    else
    {
      fieldposstr = NumberFormatter2.formatNumber( fieldpos, 2 ) + NumberFormatter2.formatNumber( fieldpos+1, 2 );
    }
    
    // Type code 5 makes getMatchInfoWithNumber skip the match number and makes parseTableSubType
    // read index 22, which holds 7 for info tables.
    String typestr = NumberFormatter2.formatNumber( type, 2 );      
    return verstr + catstr + poolstr + tabletypestr + fieldposstr + typestr;
  }
  
  public static String encodeMatchIdDoubled( int catid,
                                      int pool,
                                      int tabletype,
                                      int fieldpos,
                                      int type )
  {
    // Unlike the other table encoders, this one repeats the position, so positions 5 and 6 produce
    // different IDs instead of sharing the pair 5 and 6.
    String verstr = NumberFormatter2.formatNumber( EventData.getInstance().getNumber(), 10 );  // Wettkampfnummer; 10er Stellen
    String catstr = NumberFormatter2.formatNumber( catid, 10 ); // Disziplin ID; 10er Stellen
    String poolstr = NumberFormatter2.formatNumber( pool, 2 ); // Pool; 2erStellen
    String tabletypestr = "" + tabletype;
    
    // Example: fieldpos 5 gives 5 followed by 5.
    String fieldposstr = NumberFormatter2.formatNumber( fieldpos, 2 ) + NumberFormatter2.formatNumber( fieldpos, 2 );     
    
    String typestr = NumberFormatter2.formatNumber( type, 2 );      
    return verstr + catstr + poolstr + tabletypestr + fieldposstr + typestr;
  }

  public static String encodeVersionCatPool( int vernr,
                                             int catnr,
                                             int pool )
  {
    // Takes the event number as an argument instead of reading EventData. When vernr equals the
    // current event number, the result equals the first three parts of any encodeMatchId ID for
    // the same category and pool.
    String verstr = NumberFormatter2.formatNumber( vernr, 10 );  // Wettkampfnummer; 10er Stellen
    String catstr = NumberFormatter2.formatNumber( catnr, 10 ); // Disziplin ID; 10er Stellen
    String poolstr = NumberFormatter2.formatNumber( pool, 2 ); // Pool; 2erStellen

    // Contains no table-type digit, field pair or type code, so none of the parse methods that use
    // endsWith apply to this string.
    return verstr + catstr + poolstr;
  }
  
  public static String encodeVersionCat( int vernr,
                                         int catnr )
  {
    // With vernr equal to the current event number, this is the leading part of every table-layout
    // and repechage ID for the category, since all of them start with event then category.
    String verstr = NumberFormatter2.formatNumber( vernr, 10 );  // Wettkampfnummer; 10er Stellen
    String catstr = NumberFormatter2.formatNumber( catnr, 10 ); // Disziplin ID; 10er Stellen
    return verstr + catstr;
  }
  
  
  //
  // DECODE
  //
  public static int parseCategoryId( String matchid )
  {
    // Only IDs whose last character is 1 to 5 are parsed; any other ending, including the empty
    // string, leaves 0. A null matchid throws NullPointerException from endsWith, and an ID
    // shorter than 20 characters throws StringIndexOutOfBoundsException. Neither is caught,
    // because only NumberFormatException is.
    int catid = 0;
    try
    {
      if ( matchid.endsWith( "1" ) )
      {
        // All five branches read the same slice, characters 10 to 19, because every encoder writes
        // the category there, including the repechage layout.
        String catidstr = matchid.substring( 10, 20 );
        catid = Integer.parseInt( catidstr );
      }
      
      if ( matchid.endsWith( "2" ) )
      {
        String catidstr = matchid.substring( 10, 20 );
        catid = Integer.parseInt( catidstr );
      }
      
      if ( matchid.endsWith( "3" ) )
      {
        String catidstr = matchid.substring( 10, 20 );
        catid = Integer.parseInt( catidstr );
      }
      
      if ( matchid.endsWith( "4" ) )
      {
        String catidstr = matchid.substring( 10, 20 );
        catid = Integer.parseInt( catidstr );
      }
      
      if ( matchid.endsWith( "5" ) )
      {
        String catidstr = matchid.substring( 10, 20 );
        catid = Integer.parseInt( catidstr );
      }
    }
    catch( NumberFormatException e )
    {
      // A slice that is not a number is printed, and the method returns 0.
      e.printStackTrace();
    }
    return catid;
  }
  
  public static int parseTableType( String matchid )
  {
    // Reads the last two characters, which every encoder fills with the type code. A non-numeric
    // tail is swallowed and 0 is returned. A string shorter than two characters throws
    // StringIndexOutOfBoundsException instead.
    int tabletype = 0;
    try
    {
      // Example: an ID ending in 02, a final-phase match, returns 2.
      String tabletypestr = matchid.substring( matchid.length() - 2, matchid.length() );
      tabletype = Integer.parseInt( tabletypestr );
    }
    catch( NumberFormatException e )
    {
    }
    return tabletype;
  }
  
  public static int parsePoolId( String matchid )
  {
    // Types 1, 2, 4 and 5 read the two pool characters at 20-21. Other endings return 0.
    int pool = 0;
    try
    {
      if ( matchid.endsWith( "1" ) )
      {
        String poolstr = matchid.substring( 20, 22 );
        pool = Integer.parseInt( poolstr );
      }
      
      if ( matchid.endsWith( "2" ) )
      {
        String poolstr = matchid.substring( 20, 22 );
        pool = Integer.parseInt( poolstr );
      }
      
      // The repechage layout has no pool part. Reading one character at index 20 returns the round
      // digit that encodeTrostMatchId writes, and getMatchInfoWithNumber then uses that digit as
      // the pool in REP labels.
      if ( matchid.endsWith( "3" ) )
      {        
        String poolstr = matchid.substring( 20, 21 ); 
        pool = Integer.parseInt( poolstr );
      }
      
      if ( matchid.endsWith( "4" ) )
      {
        String poolstr = matchid.substring( 20, 22 );
        pool = Integer.parseInt( poolstr );
      }
      
      if ( matchid.endsWith( "5" ) )
      {
        String poolstr = matchid.substring( 20, 22 );
        pool = Integer.parseInt( poolstr );
      }
    }
    catch( NumberFormatException e )
    {
      // A non-numeric slice is printed and the current value, 0, is returned.
      e.printStackTrace();
    }
    return pool;
  }
  
  public static int parseTableSubType( String matchid )
  {
    // -1 means the last character is not 1 to 5. Types 1, 2 and 5 read the table-type digit at
    // index 22. Types 3 and 4 return the table types 6 and 5 directly, the ones the build methods
    // use for repechage and double elimination.
    int tt = -1;
    try
    {
      if ( matchid.endsWith( "1" ) )
      {
        // For type 2 this yields the stored digit 0 or 1, which getMatchInfoWithNumber then maps
        // to final-phase table types 3 or 4.
        String tttr = matchid.substring( 22, 23 );
        tt = Integer.parseInt( tttr );
      }
      
      if ( matchid.endsWith( "2" ) )
      {
        String tttr = matchid.substring( 22, 23 );
        tt = Integer.parseInt( tttr );
      }
      
      // In a repechage ID, index 22 lies inside the 15-wide pool record id, so the digit there is
      // not a table type.
      if ( matchid.endsWith( "3" ) )
      {
        tt = 6;
      }
      
      // Double-elimination IDs are built with table-type digit 5, so this constant matches what
      // index 22 holds.
      if ( matchid.endsWith( "4" ) )
      {
        tt = 5;
      }
      
      if ( matchid.endsWith( "5" ) )
      {
        // Info-table IDs end in 5 and carry 7 at index 22, so this returns 7.
        String tttr = matchid.substring( 22, 23 );
        tt = Integer.parseInt( tttr );
      }
    }
    catch( NumberFormatException e )
    {
      e.printStackTrace();
    }
    
    return tt;
  }
  
  public static long parseReportId( String matchid )
  {
    // Characters 21 to 35 are the 15-wide pool record id of a repechage ID, after the 20-character
    // event and category prefix and the one round digit. Non-numeric input gives 0 silently; fewer
    // than 36 characters throws StringIndexOutOfBoundsException.
    long repid = 0;
    try
    {
      String tabletypestr = matchid.substring( 21, 36 );
      repid = Long.parseLong( tabletypestr );
    }
    catch( NumberFormatException e )
    {
    }
    return repid;
  }
  
  public static int parseSecondaryPool( String matchid )
  {
    // Returns the position stored in the field pair, which getMatchInfoWithNumber uses as the
    // field position. For table layouts it reads characters 23-24, the odd member, so fieldpos 6,
    // encoded as 5 and 6, reads back as 5. Other endings return -1.
    int pool = -1;
    try
    {
      if ( matchid.endsWith( "1" ) )
      {
        String poolstr = matchid.substring( 23, 25 );
        pool = Integer.parseInt( poolstr );
      }
      
      if ( matchid.endsWith( "2" ) )
      {
        String poolstr = matchid.substring( 23, 25 );
        pool = Integer.parseInt( poolstr );
      }
      
      // The repechage pools string has a variable length, so the pair is located from the end.
      // length-4 to length-2 is the pair's second half, the even member. Example: fieldpos 4,
      // written as 3 and 4, reads back as 4, and fieldpos 0, written as 0 twice, reads back 0.
      if ( matchid.endsWith( "3" ) )
      {
        String poolstr = matchid.substring( matchid.length() - 4, matchid.length() - 2 );
        pool = Integer.parseInt( poolstr );
      }
      
      if ( matchid.endsWith( "4" ) )      
      {
        String poolstr = matchid.substring( 23, 25 );
        pool = Integer.parseInt( poolstr );
      }
      
      if ( matchid.endsWith( "5" ) )
      {
        String poolstr = matchid.substring( 23, 25 );
        pool = Integer.parseInt( poolstr );
      }
    }
    catch( NumberFormatException e )
    {
      // A non-numeric slice is printed and -1 or the parsed value is returned.
      e.printStackTrace();
    }
    return pool;
  }
  
  public static String buildMatchIdFromCategory( int tabletype,
                                                 CategoryInfo cat,
                                                 Match mcb )
  {      
    // Returns "" when tabletype has no branch (for example 2), when a repechage category has no
    // consolation pools, or when any step throws, since the catch only prints the exception.
    String matchid = "";
    try
    {
      // Info-Tabelle
      if ( tabletype == 7 )
      {
        // Info tables use the plain pairing and type code 5, and take the category and pool from
        // mcb, not from cat.
        matchid = encodeMatchIdPlain( mcb.getCatId(),
                                   mcb.getPool(),
                                   tabletype,
                                   mcb.getFieldPosOld(),
                                   5 );
      }
      // Poolphase
      if ( tabletype == 0 )
      {
        // Positions 32 and above in a pool table are shifted down by 32 before encoding, so 49 is
        // stored as 17. getMatchInfoWithNumber adds 32 back for table type 0.
        int fieldposold = mcb.getFieldPosOld();
        if ( fieldposold >= 32 )
        {
          fieldposold = mcb.getFieldPosOld() - 32;
        }
        
        matchid = encodeMatchId( mcb.getCatId(),
                              mcb.getPool(),
                              tabletype,
                              fieldposold,
                              1 );
      }

      if ( tabletype == 1 )
      {
        // Table type 1 positions pass through unchanged, so position 63 reaches encodeMatchId's
        // self-pairing rule.
        matchid = encodeMatchId( mcb.getCatId(),
                              mcb.getPool(),
                              tabletype,
                              mcb.getFieldPosOld(),
                              1 );
      }
      // Finalphase
      if ( tabletype == 3 )
      {
        // Final-phase tables are stored with the digit of their pool table (3 as 0) and type code
        // 2. Positions drop by 32, so the final at 61 is stored as 29 and decodes back to 61.
        matchid = encodeMatchIdCompact( mcb.getCatId(),
                              mcb.getPool(),
                              0,
                              mcb.getFieldPosOld()-32,
                              2 );
      }

      if ( tabletype == 4 )
      {
        // Table type 4 is stored with digit 1 and type code 2, and its positions are kept as they
        // are. Decoding maps digit 1 back to 4.
        matchid = encodeMatchIdCompact( mcb.getCatId(),
                              mcb.getPool(),
                              1,
                              mcb.getFieldPosOld(),
                              2 );
      }
      // Double Elimination
      if ( tabletype == 5 )
      {
        // Double elimination keeps table type 5 in the digit and uses type code 4.
        // encodeMatchIdLastField repeats position 63.
        matchid = encodeMatchIdLastField( mcb.getCatId(),
                              mcb.getPool(),
                              tabletype,
                              mcb.getFieldPosOld(),
                              4 );
      }
      // Repechage
      if ( tabletype == 6 )
      {
        // Trostrundenpools der Disziplin
        ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory( cat, EventData.getInstance().getNumber() );
        // The list is fetched for the current event. With two or more consolation pools, pool 1
        // uses the first id and any other pool uses the second, and the round digit is written as
        // 1 in both cases.
        if ( trostids.size() > 1 )
        {
          if ( mcb.getPool() == 1 )
          {
            // getPools supplies the string placed between the record id and the field pair, and
            // encodeTrostMatchId may shorten it to keep the ID at 50 characters. The category part
            // comes from cat.getCategoryNumber(), not from mcb.
            String pools = ConsolationPoolDao.getPools( trostids.get( 0 ) );
            matchid = encodeTrostMatchId( cat.getCategoryNumber(), 1, trostids.get( 0 ), mcb.getFieldPosOld(), 3, pools );
          }
          else
          {
            String pools = ConsolationPoolDao.getPools( trostids.get( 1 ) );
            matchid = encodeTrostMatchId( cat.getCategoryNumber(), 1, trostids.get( 1), mcb.getFieldPosOld(), 3, pools );
          }
        }
        else 
          if ( trostids.size() > 0 )
          {
            String pools = ConsolationPoolDao.getPools( trostids.get( 0 ) );
            matchid = encodeTrostMatchId( cat.getCategoryNumber(), mcb.getPool(), trostids.get( 0 ), mcb.getFieldPosOld(), 3, pools );
          }
      }
    }
    
    catch( Exception e )    
    {
      // Any exception, including StringIndexOutOfBoundsException from the 50-character cut, is
      // printed and "" is returned, because matchid is only assigned after an encoder returns.
      e.printStackTrace();
    }
    return matchid;
  }

  public static String buildMatchIdFromCategoryId( int tabletype,
                                                   int cat,
                                                   Match mcb )
  {
    // cat = Kategorienummer
    String matchid = "";
    
    // Same dispatch as buildMatchIdFromCategory, except that the category is given as a number.
    // The repechage branch looks up pools by that number and writes it as the category part, while
    // the other branches still take the category from mcb.
    try
    {
      if ( tabletype == 7 )
      {
        matchid = encodeMatchIdPlain( mcb.getCatId(),
                                   mcb.getPool(),
                                   tabletype,
                                   mcb.getFieldPosOld(),
                                   5 );
      }
      
      if ( tabletype == 0 )
      {
        // As in buildMatchIdFromCategory, positions of 32 and above are reduced by 32, so 61 is
        // stored as 29.
        int fieldposold = mcb.getFieldPosOld();
        if ( fieldposold >= 32 )
        {
          fieldposold = mcb.getFieldPosOld() - 32;
        }
        
        matchid = encodeMatchId( mcb.getCatId(),
                              mcb.getPool(),
                              tabletype,
                              fieldposold,
                              1 );
      }
      
      if ( tabletype == 1 )
      {
        matchid = encodeMatchId( mcb.getCatId(),
                              mcb.getPool(),
                              tabletype,
                              mcb.getFieldPosOld(),
                              1 );
      }
      
      if ( tabletype == 3 )
      {
        // Final-phase table 3 is written with digit 0 and its position minus 32, matching the
        // decoding in getMatchInfoWithNumber.
        matchid = encodeMatchIdCompact( mcb.getCatId(),
                              mcb.getPool(),
                              0,
                              mcb.getFieldPosOld()-32,                              
                              2 );
      }
      
      if ( tabletype == 4 )
      {
        matchid = encodeMatchIdCompact( mcb.getCatId(),
                              mcb.getPool(),
                              1,
                              mcb.getFieldPosOld(),
                              2 );
      }
      
      if ( tabletype == 5 )
      {
        matchid = encodeMatchIdLastField( mcb.getCatId(),
                              mcb.getPool(),
                              tabletype,
                              mcb.getFieldPosOld(),
                              4 );
      }
      // Repechage
      if ( tabletype == 6 )
      {
    	// Pools are looked up by category number and current event number. The id selection that
    	// follows is the same as in buildMatchIdFromCategory.
    	ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategoryNr( cat, EventData.getInstance().getNumber() );
        if ( trostids.size() > 1 )
        {
          if ( mcb.getPool() == 1 )
          {
            String pools = ConsolationPoolDao.getPools( trostids.get( 0 ) );
            matchid = encodeTrostMatchId( cat, 1, trostids.get( 0 ), mcb.getFieldPosOld(), 3, pools );
          }
          else
          {
            String pools = ConsolationPoolDao.getPools( trostids.get( 1 ) );
            matchid = encodeTrostMatchId( cat, 1, trostids.get( 1), mcb.getFieldPosOld(), 3, pools );
          }
        }
        else 
          if ( trostids.size() > 0 )
          {
            // With one consolation pool, mcb's pool becomes the round digit that parsePoolId later
            // reads back at index 20.
            String pools = ConsolationPoolDao.getPools( trostids.get( 0 ) );
            matchid = encodeTrostMatchId( cat, mcb.getPool(), trostids.get( 0 ), mcb.getFieldPosOld(), 3, pools );
          }
      }
    }
    
    catch( Exception e )
    {
      e.printStackTrace();
    }
    return matchid;
  }

  public static String buildSpecialMatchId( int tabletype,
                                            int cat,
                                            Match mcb )
  {
    String matchid = "";
    
    // Only info tables (table type 7) produce an ID here, using the doubled pair so that each
    // position gets its own ID. Any other tabletype returns "".
    try
    {
      if ( tabletype == 7 )
      {
        matchid = encodeMatchIdDoubled( mcb.getCatId(),
                                   mcb.getPool(),
                                   tabletype,
                                   mcb.getFieldPosOld(),
                                   5 );
      }
    }
    
    catch( Exception e )
    {
      e.printStackTrace();
    }
    return matchid;
  }

  public static String getPhaseCode( Match mcb, int poolscount )
  {
    // Derives a short phase code from the Match's table type, field position and, for pool tables,
    // the pool count. It returns "" for table types without a branch and, in tables 0, 1, 3 and 4,
    // for positions between ranges such as 0, 32, 48, 56, 60 and 62.
    String info = "";    
    int tabletype = mcb.getTableType();    
    int catid = mcb.getCatId();
    // Final-phase tables are labelled by position only. The range halves at each round: 1-31 R32,
    // 33-47 R16, 49-55 QF, 57-59 SF and 61 F.
    if ( tabletype == 3 || tabletype == 4 )
    {
      if ( mcb.getFieldPosOld() > 0 && mcb.getFieldPosOld() < 32 )
      {
        info = "R32";
      }
      
      if ( mcb.getFieldPosOld() > 32 && mcb.getFieldPosOld() < 48 )
      {
        info = "R16";
      }
      
      if ( mcb.getFieldPosOld() > 48 && mcb.getFieldPosOld() < 56 )
      {
        info = "QF";
      }
      
      if ( mcb.getFieldPosOld() > 56 && mcb.getFieldPosOld() < 60 )
      {
        info = "SF";
      }

      if ( mcb.getFieldPosOld() == 61 )
      {
        info = "F";
      }
    }

    // In pool tables the same position means an earlier round when there are more pools. Example:
    // position 50 with 4 pools gives R32 instead of QF. A poolscount other than more than 8, 8, 4
    // or 2 keeps the plain round code.
    if ( tabletype == 0 || tabletype == 1 )
    {
      if ( mcb.getFieldPosOld() > 0 && mcb.getFieldPosOld() < 32 )
      {
        info = "R32";
        if ( poolscount > 8 )
        {
          info = "ELIMINATION";          
        }        
        if ( poolscount == 8 )
        {
          info = "R256";          
        }
        if ( poolscount == 4 )
        {
          info = "R128";          
        }
        if ( poolscount == 2 )
        {
          info = "R64";          
        }
        // Category type 1 or 2 from MainFrame replaces every result in this range with RR,
        // including ELIMINATION, because this check comes last.
        if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
        {
          info = "RR";
        }
      }
      
      if ( mcb.getFieldPosOld() > 32 && mcb.getFieldPosOld() < 48 )
      {
        info = "R16";
        if ( poolscount > 8 )
        {
          info = "ELIMINATION";          
        }        
        if ( poolscount == 8 )
        {
          info = "R128";          
        }
        if ( poolscount == 4 )
        {
          info = "R64";          
        }
        if ( poolscount == 2 )
        {
          info = "R32";          
        }
        // Same RR override as the first range, tested after all the pool-count cases.
        if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
        {
          info = "RR";
        }
      }
      
      if ( mcb.getFieldPosOld() > 48 && mcb.getFieldPosOld() < 56 )
      {
        info = "QF";        
        if ( poolscount > 8 )
        {
          info = "ELIMINATION";          
        }        
        if ( poolscount == 8 )
        {
          info = "R64";          
        }
        if ( poolscount == 4 )
        {
          info = "R32";          
        }
        if ( poolscount == 2 )
        {
          info = "R16";          
        }
        // Position 53 with 2 pools gives R16, or RR for category type 1 or 2.
        if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
        {
          info = "RR";
        }
      }
      
      if ( mcb.getFieldPosOld() > 56 && mcb.getFieldPosOld() < 60 )
      {
        info = "SF";    
        if ( poolscount > 8 )
        {
          info = "ELIMINATION";          
        }         
        // In the semi-final range the RR override is tested only inside the 8-pool and 4-pool
        // cases, so ELIMINATION and the 2-pool QF are never replaced.
        if ( poolscount == 8 )
        {
          info = "R32";          
          if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
          {
            info = "RR";
          }
        }
        if ( poolscount == 4 )
        {
          info = "R16";
          if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
          {
            info = "RR";
          }
        }
        if ( poolscount == 2 )
        {
          info = "QF";
        }
      }

      // At the final, only the 8-pool case can become RR. Four pools give QF and two give SF.
      if ( mcb.getFieldPosOld() == 61 )
      {
        info = "F";     
        if ( poolscount > 8 )
        {
          info = "ELIMINATION";          
        }        
        if ( poolscount == 8 )
        {
          info = "R16";
          if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
          {
            info = "RR";
          }
        }
        if ( poolscount == 4 )
        {
          info = "QF";
        }
        if ( poolscount == 2 )
        {
          info = "SF";
        }
      }
    }    
    
    if ( tabletype == 5 )
    {   
      // DER1 is the default, so position 0 or below stays DER1. The ranges below do not overlap,
      // so their order does not change the result. Example: position 45 lies in 41-48 and gives
      // DER4.
      info="DER1";
      
      // Every position from 63 upward is the second final.
      if ( mcb.getFieldPosOld() >= 63 )
      {
        info = "DEF2";
      }     
      if ( mcb.getFieldPosOld() >= 61 && mcb.getFieldPosOld() <= 62 )
      {
        info = "DEF1";
      }
      
      if ( mcb.getFieldPosOld() >= 59 && mcb.getFieldPosOld() <= 60 )
      {
        info = "DER8";
      }
      
      if ( mcb.getFieldPosOld() >= 57 && mcb.getFieldPosOld() <= 58 )
      {
        info = "DER7";
      }
      
      if ( mcb.getFieldPosOld() >= 53 && mcb.getFieldPosOld() <= 56 )
      {
        info = "DER6";
      }
      
      if ( mcb.getFieldPosOld() >= 49 && mcb.getFieldPosOld() <= 52 )
      {
        info = "DER5";
      }
      
      if ( mcb.getFieldPosOld() >= 41 && mcb.getFieldPosOld() <= 48 )
      {
        info = "DER4";
      }
      
      if ( mcb.getFieldPosOld() >= 33 && mcb.getFieldPosOld() <= 40 )
      {
        info = "DER3";
      }
      
      if ( mcb.getFieldPosOld() >= 17 && mcb.getFieldPosOld() <= 32 )
      {
        info = "DER2";
      }
      
      if ( mcb.getFieldPosOld() >= 1 && mcb.getFieldPosOld() <= 16 )
      {
        info = "DER1";
      }
    }

    if ( tabletype == 6 )
    {     
      // Repechage codes use the even positions 0 to 10, with the pool (1 or 2) as suffix. Position
      // 0 is REPF whatever the pool, and any other position or pool keeps REP. Example: position 6
      // in pool 2 gives REP8F2.
      int pool = mcb.getPool();
      info = "REP";
      
      if ( mcb.getFieldPosOld() == 0 )
      {
        info = "REPF";
      }
      if ( mcb.getFieldPosOld() == 2 )
      {
        if ( pool == 1 )
        {
          info = "REPSF1";          
        }
        if ( pool == 2 )
        {
          info = "REPSF2";          
        }
      }
      if ( mcb.getFieldPosOld() == 4 )
      {
        if ( pool == 1 )
        {
          info = "REPQF1";          
        }
        if ( pool == 2 )
        {
          info = "REPQF2";          
        }        
      }
      if ( mcb.getFieldPosOld() == 6 )
      {
        if ( pool == 1 )
        {
          info = "REP8F1";          
        }
        if ( pool == 2 )
        {
          info = "REP8F2";          
        }        
      }
      if ( mcb.getFieldPosOld() == 8 )
      {
        if ( pool == 1 )
        {
          info = "REP16F1";          
        }
        if ( pool == 2 )
        {
          info = "REP16F2";          
        }        
      }
      if ( mcb.getFieldPosOld() == 10 )
      {
        if ( pool == 1 )
        {
          info = "REP32F1";          
        }
        if ( pool == 2 )
        {
          info = "REP32F2";          
        }        
      }
    }
    return info;    
  }
  
  public static String getMedalPhaseName( String phase )
  {
    // The order matters: REPSF1 is tested before the general REP check, so it becomes the bronze
    // label. REPSF2, REPF and the other REP codes all become REPECHAGE. A null phase throws
    // NullPointerException.
    if ( phase.equals( "F" ) )
    {
      return "GOLD MEDAL MATCH";
    }
    if ( phase.equals( "REPSF1" ) )
    {
      return "BRONZE MEDAL MATCH";
    }
    if ( phase.contains( "REP" ) )
    {
      return "REPECHAGE";
    }
    // Codes without a medal meaning fall through to the ordinary names.
    return getPhaseName( phase );
  }
    
  public static String getPhaseName( String phase )
  {
    // Maps getPhaseCode's codes to English names by exact match. An unknown code, such as
    // ELIMINATION, REPF or "", is returned unchanged.
    if ( phase.equals( "RR" ) )
    {
      return "GROUP PHASE";
    }
    if ( phase.equals( "R256" ) )
    {
      return "ROUND OF 256";
    }
    if ( phase.equals("R128" ) )
    {
      return "ROUND OF 128";  
    }
    if ( phase.equals("R64" ) )
    {
    	return "ROUND OF 64";  
    }  
    if ( phase.equals("R32") )
    {
      return "ROUND OF 32";
    }
    if ( phase.equals("R16" ) )
    {
      return "ROUND OF 16";
    }
    if ( phase.equals("QF" ) )
    {
      return "QUARTER-FINAL";
    }
    if ( phase.equals("SF" ) )
    {
      return "SEMI-FINAL";
    }
    if ( phase.equals("F" ) )
    {
      // F and both repechage semi-finals depend on the sport selected in MainFrame. For
      // SPORT_ID_WKF they become medal-match names; otherwise they become FINAL and REPECHAGE SF
      // n.
      if ( MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF )
      {
    	  return "GOLD MEDAL MATCH";
      }
      return "FINAL";
    }    
    if ( phase.equals("DEF1" ) )
    {
      return "DOUBLE ELIMINATION FINAL 1";
    }
    if ( phase.equals("DEF2" ) )
    {
      return "DOUBLE ELIMINATION FINAL 2";
    }
    if ( phase.equals("DER1" ) )
    {
      return "DOUBLE ELIMINATION ROUND 1";
    }
    if ( phase.equals("DER2" ) )
    {
      return "DOUBLE ELIMINATION ROUND 2";
    }
    if ( phase.equals("DER3" ) )
    {
      return "DOUBLE ELIMINATION ROUND 3";
    }
    if ( phase.equals("DER4" ) )
    {
      return "DOUBLE ELIMINATION ROUND 4";
    }
    if ( phase.equals("DER5" ) )
    {
      return "DOUBLE ELIMINATION ROUND 5";
    }
    if ( phase.equals("DER6" ) )
    {
      return "DOUBLE ELIMINATION ROUND 6";
    }
    if ( phase.equals("DER7" ) )
    {
      return "DOUBLE ELIMINATION ROUND 7";
    }
    if ( phase.equals("DER8" ) )
    {
      return "DOUBLE ELIMINATION ROUND 8";
    }
    if ( phase.equals("REP" ) )
    {
      return "REPECHAGE";
    }
    if ( phase.equals("REPSF1" ) )
    {
      if ( MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF )
      {
    	  return "BRONZE MEDAL MATCH";
      }
      return "REPECHAGE SF 1";
    }
    if ( phase.equals("REPSF2" ) )
    {
      if ( MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF )
      {
    	  return "BRONZE MEDAL MATCH";
      }
      return "REPECHAGE SF 2";
    }
    if ( phase.equals("REPQF1" ) )
    {
      return "REPECHAGE QF 1";
    }
    if ( phase.equals("REPQF2" ) )
    {
      return "REPECHAGE QF 2";
    }
    if ( phase.equals("REP8F1" ) )
    {
      return "REPECHAGE 8F 1";
    }
    if ( phase.equals("REP8F2" ) )
    {
      return "REPECHAGE 8F 2";
    }
    if ( phase.equals("REP16F1" ) )
    {
      return "REPECHAGE 16F 1";
    }
    if ( phase.equals("REP16F2" ) )
    {
      return "REPECHAGE 16F 2";
    }
    if ( phase.equals("REP32F1" ) )
    {
      return "REPECHAGE 32F 1";
    }
    if ( phase.equals("REP32F2" ) )
    {
      return "REPECHAGE 32F 2";
    }
    return phase;
  }
  
  public static String getMatchInfo( String matchid, int poolscount, String catname )
  {
    // Always asks for the match number, which getMatchInfoWithNumber still leaves out for info
    // tables and numbers of 0 or less.
    return getMatchInfoWithNumber( matchid, poolscount, true, catname );
  }
  
  public static String getPoolSuffix( int tabletype, int pool )
  {
    // The checks test distinct table types, so at most one of them matches. Table type 7 yields a
    // single space, which is not empty, so only table types outside 0, 1 and 3 to 7 reach the
    // fallback. Example: tabletype 6 with pool 2 gives " Repechage2"; tabletype 2 with pool 3
    // gives " Pool3".
    String typestr = new String();
    
    if ( tabletype == 6 )
    {
      typestr = " Repechage" + pool;
    }
    if ( tabletype == 3 || tabletype == 4 )
    {
      typestr = " PoolWinner";
    }
    if ( tabletype == 0 || tabletype == 1 )
    {
      typestr = " Pool" + pool;
    }
    if ( tabletype == 5 )
    {
      typestr = " DE";
    }
    if ( tabletype == 7 )
    {
      typestr = " ";
    }
    if ( typestr.equals( "" ) )
    {
      typestr = " Pool" + pool;
    }
    
    return typestr;
  }
  
  public static String getPoolLabel( Match mcb )
  {
    // Short form of getPoolSuffix, read from the Match itself: RE, PW, P, DE or a space, with the
    // same fallback to P plus the pool.
    String typestr = new String();
    
    int tabletype = mcb.getTableType();
    
    if ( tabletype == 6 )
    {
      typestr = " RE" + mcb.getPool();
    }
    if ( tabletype == 3 || tabletype == 4 )
    {
      typestr = " PW";
    }
    if ( tabletype == 0 || tabletype == 1 )
    {
      typestr = " P" + mcb.getPool();
    }
    if ( tabletype == 5 )
    {
      typestr = " DE";
    }
    if ( tabletype == 7 )
    {
      typestr = " ";
    }
    // Only table types without a branch arrive here, because every branch sets a non-empty string.
    if ( typestr.equals( "" ) )
    {
      typestr = " P" + mcb.getPool();
    }
    
    return typestr;
  }
  
  // Laufende Spielnummer innerhalb der Runde als Code
  public static String getMatchSlotCode( Match mcb, int poolscount )
  {
    // Produces an eight-character slot code: the running number of the match within its round, as
    // four digits, followed by 00--. It is "--------" when no case matches. The general ranges run
    // for every table type except 7, and tables 5 and 6 then overwrite some of their results.
    String info = "--------";
    int tabletype = mcb.getTableType();
    mcb.getCatId();
    if ( tabletype == 7 )
    {
      // Info tables skip the position logic and use the match number directly. The number is not
      // padded, so match 12 gives "0001200--", one character longer than the other codes.
      return "000" + mcb.getMatchNumber() + "00--";
    }
    // Odd positions map to (fieldpos+1)/2, so 1 gives 0001 and 31 gives 0016. Even positions keep
    // "--------".
    if ( mcb.getFieldPosOld() > 0 && mcb.getFieldPosOld() < 32 )
    {
      if ( mcb.getFieldPosOld() == 1 )
      {
        info = "000100--";
      }
      if ( mcb.getFieldPosOld() == 3 )
      {
        info = "000200--";
      }
      if ( mcb.getFieldPosOld() == 5 )
      {
        info = "000300--";
      }
      if ( mcb.getFieldPosOld() == 7 )
      {
        info = "000400--";
      }
      if ( mcb.getFieldPosOld() == 9 )
      {
        info = "000500--";
      }
      if ( mcb.getFieldPosOld() == 11 )
      {
        info = "000600--";
      }
      if ( mcb.getFieldPosOld() == 13 )
      {
        info = "000700--";
      }
      if ( mcb.getFieldPosOld() == 15 )
      {
        info = "000800--";
      }
      if ( mcb.getFieldPosOld() == 17 )
      {
        info = "000900--";
      }
      if ( mcb.getFieldPosOld() == 19 )
      {
        info = "001000--";
      }
      if ( mcb.getFieldPosOld() == 21 )
      {
        info = "001100--";
      }
      if ( mcb.getFieldPosOld() == 23 )
      {
        info = "001200--";
      }
      if ( mcb.getFieldPosOld() == 25 )
      {
        info = "001300--";
      }
      if ( mcb.getFieldPosOld() == 27 )
      {
        info = "001400--";
      }
      if ( mcb.getFieldPosOld() == 29 )
      {
        info = "001500--";
      }
      if ( mcb.getFieldPosOld() == 31 )
      {
        info = "001600--";
      }
    }
    // Here the number is (fieldpos-31)/2, so 33 gives 0001 and 47 gives 0008.
    if ( mcb.getFieldPosOld() > 32 && mcb.getFieldPosOld() < 48 )
    {
      if ( mcb.getFieldPosOld() == 33 )
      {
        info = "000100--";
      }
      if ( mcb.getFieldPosOld() == 35 )
      {
        info = "000200--";
      }
      if ( mcb.getFieldPosOld() == 37 )
      {
        info = "000300--";
      }
      if ( mcb.getFieldPosOld() == 39 )
      {
        info = "000400--";
      }
      if ( mcb.getFieldPosOld() == 41 )
      {
        info = "000500--";
      }
      if ( mcb.getFieldPosOld() == 43 )
      {
        info = "000600--";
      }
      if ( mcb.getFieldPosOld() == 45 )
      {
        info = "000700--";
      }
      if ( mcb.getFieldPosOld() == 47 )
      {
        info = "000800--";
      }
    }
    // (fieldpos-47)/2: 49 gives 0001 and 55 gives 0004.
    if ( mcb.getFieldPosOld() > 48 && mcb.getFieldPosOld() < 56 )
    {
      if ( mcb.getFieldPosOld() == 49 )
      {
        info = "000100--";
      }
      if ( mcb.getFieldPosOld() == 51 )
      {
        info = "000200--";
      }
      if ( mcb.getFieldPosOld() == 53 )
      {
        info = "000300--";
      }
      if ( mcb.getFieldPosOld() == 55 )
      {
        info = "000400--";
      }
    }
    // 57 gives 0001 and 59 gives 0002.
    if ( mcb.getFieldPosOld() > 56 && mcb.getFieldPosOld() < 60 )
    {
      if ( mcb.getFieldPosOld() == 57 )
      {
        info = "000100--";
      }
      if ( mcb.getFieldPosOld() == 59 )
      {
        info = "000200--";
      }
    }
    // The final is the single match of its round, whatever the table type.
    if ( mcb.getFieldPosOld() == 61 )
    {
      info = "000100--";
    }
    // Double elimination restarts the count within each half of a range. Positions 17-31 start
    // again at 0001, as do 41-47 and 53-55, and 57 and 59 both give 0001. Position 61 keeps the
    // general result 000100--.
    if ( tabletype == 5 )
    {
      if ( mcb.getFieldPosOld() > 0 && mcb.getFieldPosOld() < 32 )
      {
        if ( mcb.getFieldPosOld() == 1 )
        {
          info = "000100--";
        }
        if ( mcb.getFieldPosOld() == 3 )
        {
          info = "000200--";
        }
        if ( mcb.getFieldPosOld() == 5 )
        {
          info = "000300--";
        }
        if ( mcb.getFieldPosOld() == 7 )
        {
          info = "000400--";
        }
        if ( mcb.getFieldPosOld() == 9 )
        {
          info = "000500--";
        }
        if ( mcb.getFieldPosOld() == 11 )
        {
          info = "000600--";
        }
        if ( mcb.getFieldPosOld() == 13 )
        {
          info = "000700--";
        }
        if ( mcb.getFieldPosOld() == 15 )
        {
          info = "000800--";
        }
        if ( mcb.getFieldPosOld() == 17 )
        {
          info = "000100--";
        }
        if ( mcb.getFieldPosOld() == 19 )
        {
          info = "000200--";
        }
        if ( mcb.getFieldPosOld() == 21 )
        {
          info = "000300--";
        }
        if ( mcb.getFieldPosOld() == 23 )
        {
          info = "000400--";
        }
        if ( mcb.getFieldPosOld() == 25 )
        {
          info = "000500--";
        }
        if ( mcb.getFieldPosOld() == 27 )
        {
          info = "000600--";
        }
        if ( mcb.getFieldPosOld() == 29 )
        {
          info = "000700--";
        }
        if ( mcb.getFieldPosOld() == 31 )
        {
          info = "000800--";
        }
      }
      if ( mcb.getFieldPosOld() > 32 && mcb.getFieldPosOld() < 48 )
      {
        if ( mcb.getFieldPosOld() == 33 )
        {
          info = "000100--";
        }
        if ( mcb.getFieldPosOld() == 35 )
        {
          info = "000200--";
        }
        if ( mcb.getFieldPosOld() == 37 )
        {
          info = "000300--";
        }
        if ( mcb.getFieldPosOld() == 39 )
        {
          info = "000400--";
        }
        if ( mcb.getFieldPosOld() == 41 )
        {
          info = "000100--";
        }
        if ( mcb.getFieldPosOld() == 43 )
        {
          info = "000200--";
        }
        if ( mcb.getFieldPosOld() == 45 )
        {
          info = "000300--";
        }
        if ( mcb.getFieldPosOld() == 47 )
        {
          info = "000400--";
        }
      }
      if ( mcb.getFieldPosOld() > 48 && mcb.getFieldPosOld() < 56 )
      {
        if ( mcb.getFieldPosOld() == 49 )
        {
          info = "000100--";
        }
        if ( mcb.getFieldPosOld() == 51 )
        {
          info = "000200--";
        }
        if ( mcb.getFieldPosOld() == 53 )
        {
          info = "000100--";
        }
        if ( mcb.getFieldPosOld() == 55 )
        {
          info = "000200--";
        }
      }
      if ( mcb.getFieldPosOld() > 56 && mcb.getFieldPosOld() < 60 )
      {
        if ( mcb.getFieldPosOld() == 57 )
        {
          info = "000100--";
        }
        if ( mcb.getFieldPosOld() == 59 )
        {
          info = "000100--";
        }
      }
      if ( mcb.getFieldPosOld() >= 61 && mcb.getFieldPosOld() == 57 )
      {
        info = "000100--";
      }
    }
    // Repechage positions below 3 (0, 1 and 2) give 0001, and so do 4, 6, 8 and 10 when the pool
    // is 1 or 2. Other positions keep the general result; for example, 5 gives 000300--.
    if ( tabletype == 6 )
    {
      int pool = mcb.getPool();
      if ( mcb.getFieldPosOld() < 3 )
      {
        info = "000100--";
      }
      if ( mcb.getFieldPosOld() == 2 )
      {
        if ( pool == 1 )
        {
          info = "000100--";
        }
        if ( pool == 2 )
        {
          info = "000100--";
        }
      }
      if ( mcb.getFieldPosOld() == 4 )
      {
        if ( pool == 1 )
        {
          info = "000100--";
        }
        if ( pool == 2 )
        {
          info = "000100--";
        }
      }
      if ( mcb.getFieldPosOld() == 6 )
      {
        if ( pool == 1 )
        {
          info = "000100--";
        }
        if ( pool == 2 )
        {
          info = "000100--";
        }
      }
      if ( mcb.getFieldPosOld() == 8 )
      {
        if ( pool == 1 )
        {
          info = "000100--";
        }
        if ( pool == 2 )
        {
          info = "000100--";
        }
      }
      if ( mcb.getFieldPosOld() == 10 )
      {
        if ( pool == 1 )
        {
          info = "000100--";
        }
        if ( pool == 2 )
        {
          info = "000100--";
        }
      }
    }
    return info;
  }

  public static String getMatchInfoWithNumber( String matchid, int poolscount, boolean addmatchnumber, String catname )
  {  
    // Decodes a match ID into a readable round label, optionally followed by the match number.
    // Because the outer catch swallows every exception, a failure returns whatever label was built
    // so far, often "".
    String info = "";
    
    try
    {
      // The subtype supplies the table type: the digit at index 22 for type codes 1, 2 and 5 (0, 1
      // or 7 from the build methods), and the fixed 6 or 5 for repechage and double elimination.
      int tabletype = parseTableSubType( matchid );
      int pool = 0;
      try
      {
        // For repechage IDs this is the round digit at index 20, not a pool part.
        pool = parsePoolId( matchid );
      }
      catch ( Exception e )
      {          
      }
      int catid = parseCategoryId( matchid );
      
      // Type code 2 marks final-phase IDs, which the build methods store with digit 0 or 1. This
      // restores table types 3 and 4 so that the final-phase branch below applies.
      if ( matchid.endsWith( "2" ) )
      {
        if ( tabletype == 0 )
        {
          tabletype = 3;
        }
        if ( tabletype == 1 )
        {
          tabletype = 4;
        }
      }
      
      // The value read from the field pair: the odd member for table layouts and the even member
      // for repechage.
      int fieldpos = parseSecondaryPool( matchid );
      
      // Table types 0 and 3 had 32 subtracted at encode time for their upper positions, and this
      // adds it back. Example: a stored 29 in a final-phase ID becomes 61, the final.
      if ( tabletype == 0 )
      {
        fieldpos += 32;
      }
      
      if ( tabletype == 3 )
      {
        fieldpos += 32;
      }
      
      // Same position ranges as getPhaseCode, but with full English labels and no pool count.
      if ( tabletype == 3 || tabletype == 4 )
      {
        if ( fieldpos > 0 && fieldpos < 32 )
        {
        	info = "ROUND OF 32";
        }
  
        if ( fieldpos > 32 && fieldpos < 48 )
        {
          info = "ROUND OF 16";
        }
  
        if ( fieldpos > 48 && fieldpos < 56 )
        {
          info = "QUARTER-FINAL";
        }
  
        if ( fieldpos > 56 && fieldpos < 60 )
        {
          info = "SEMI-FINAL";
        }
  
        if ( fieldpos == 61 )
        {
          info = "FINAL";
        }
      }
  
      if ( tabletype == 0 || tabletype == 1 )
      {
        if ( fieldpos > 0 && fieldpos < 32 )
        {
          info = "ROUND OF 32";
          // The pool is appended here only when there is more than one pool. The more-than-8, 8, 4
          // and 2 cases below rebuild info from scratch and add the pool whenever it is positive,
          // so with 3 pools the label stays ROUND OF 32 POOL n.
          if ( poolscount > 1 && pool > 0 )
          {
          	info = info + " POOL " + pool;
          }
          
          if ( poolscount > 8 )
          {
        	 info = "ELIMINATION";
        	 if ( pool > 0 )
        	 {
        	   info = info + " POOL " + pool;
        	 }
          }        
          if ( poolscount == 8 )
          {
            info = "ROUND OF 256";
            // MainFrame's category type 1 or 2 turns the label into ROUND ROBIN before the pool
            // suffix is added.
            if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
            {
              info = "ROUND ROBIN";
            }
            if ( pool > 0 )
          	{
          	  info = info + " POOL " + pool;
          	}
          }
          if ( poolscount == 4 )
          {
            info = "ROUND OF 128";
            if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
            {
              info = "ROUND ROBIN";
            }
            if ( pool > 0 )
          	{
          	  info = info + " POOL " + pool;
          	}
          }
          if ( poolscount == 2 )
          {
            info = "ROUND OF 64";
            if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
            {
              info = "ROUND ROBIN";
            }
            if ( pool > 0 )
          	{
          	  info = info + " POOL " + pool;
          	}
          }
        }
  
        if ( fieldpos > 32 && fieldpos < 48 )
        {
          info = "ROUND OF 16";
          
          if ( poolscount > 1 && pool > 0 )
          {
          	info = info + " POOL " + pool;
          }
          if ( poolscount > 8 )
          {
        	  info = "ELIMINATION";
        	  if ( pool > 0 )
          	  {
          	    info = info + " POOL " + pool;
          	  }        	  
          }
          if ( poolscount == 8 )
          {
            info = "ROUND OF 128";
            if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
            {
              info = "ROUND ROBIN";
            }
            if ( pool > 0 )
          	{
          	  info = info + " POOL " + pool;
          	}
          }
          if ( poolscount == 4 )
          {
            info = "ROUND OF 64";
            if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
            {
              info = "ROUND ROBIN";
            }
            if ( pool > 0 )
          	{
          	  info = info + " POOL " + pool;
          	}
          }
          if ( poolscount == 2 )
          {
            info = "ROUND OF 32";
            if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
            {
              info = "ROUND ROBIN";
            }
            if ( pool > 0 )
          	{
          	  info = info + " POOL " + pool;
          	}
          }
        }
  
        // Example: fieldpos 49, 4 pools and pool 3 give ROUND OF 32 POOL 3, or ROUND ROBIN POOL 3
        // when the category type is 1 or 2.
        if ( fieldpos > 48 && fieldpos < 56 )
        {
          info = "QUARTER-FINAL";
          if ( poolscount > 8 )
          {
        	  info = "ELIMINATION";
          	  if ( pool > 0 )
          	  {
          	    info = info + " POOL " + pool;
          	  }        	  
          }
          if ( poolscount == 8 )
          {
            info = "ROUND OF 64";
            if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
            {
              info = "ROUND ROBIN";
            }
            if ( pool > 0 )
          	{
          	  info = info + " POOL " + pool;
          	}
          }
          if ( poolscount == 4 )
          {
            info = "ROUND OF 32";
            if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
            {
              info = "ROUND ROBIN";
            }
            if ( pool > 0 )
          	{
          	  info = info + " POOL " + pool;
          	}
          }
          if ( poolscount == 2 )
          {
            info = "ROUND OF 16";
            if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
            {
              info = "ROUND ROBIN";
            }
            if ( pool > 0 )
          	{
          	  info = info + " POOL " + pool;
          	}
          }
        }
  
        if ( fieldpos > 56 && fieldpos < 60 )
        {
          info = "SEMI-FINAL";
          if ( poolscount > 8 )
          {
        	  info = "ELIMINATION";
        	  if ( pool > 0 )
        	  {
        	    info = info + " POOL " + pool;
        	  }        	  
          } 
          if ( poolscount == 8 )
          {
            info = "ROUND OF 32";
            if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
            {
              info = "ROUND ROBIN";
            }
            if ( pool > 0 )
          	{
          	  info = info + " POOL " + pool;
          	}
          }
          if ( poolscount == 4 )
          {
            info = "ROUND OF 16";
            if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
            {
              info = "ROUND ROBIN";
            }
            if ( pool > 0 )
          	{
          	  info = info + " POOL " + pool;
          	}
          }
          // With 2 pools the semi-final range gets neither a pool suffix nor a ROUND ROBIN check,
          // unlike the 8-pool and 4-pool cases.
          if ( poolscount == 2 )
          {
            info = "QUARTER-FINAL";
          }
        }
  
        if ( fieldpos == 61 )
        {
          info = "FINAL";
          if ( poolscount > 8 )
          {
        	  info = "ELIMINATION";
        	  if ( pool > 0 )
          	  {
          	    info = info + " POOL " + pool;
          	  }        	  
          }
          if ( poolscount == 8 )
          {
            info = "ROUND OF 16";
            if ( MainFrame.getInstance().getCategoryType( catid ) == 1 || MainFrame.getInstance().getCategoryType( catid ) == 2 )
            {
              info = "ROUND ROBIN";
            }
            if ( pool > 0 )
          	{
          	  info = info + " POOL " + pool;
          	}
          }
          // At the final, 4 pools and 2 pools give QUARTER-FINAL and SEMI-FINAL without a pool
          // suffix.
          if ( poolscount == 4 )
          {
            info = "QUARTER-FINAL";
          }
          if ( poolscount == 2 )
          {
            info = "SEMI-FINAL";
          }
        }
      }
  
      if ( tabletype == 5 )
      {   
        // Same ranges as getPhaseCode's double-elimination codes, as text. Positions of 0 or below
        // keep this default.
        info = "DOUBLE ELIMINATION";
        
        if ( fieldpos >= 63 )
        {
          info = "DOUBLE ELIMINATION FINAL 2";
        }     
        if ( fieldpos >= 61 && fieldpos <= 62 )
        {
          info = "DOUBLE ELIMINATION FINAL 1";
        }
        
        if ( fieldpos >= 59 && fieldpos <= 60 )
        {
          info = "DOUBLE ELIMINATION R8";
        }
        
        if ( fieldpos >= 57 && fieldpos <= 58 )
        {
          info = "DOUBLE ELIMINATION R7";
        }
        
        if ( fieldpos >= 53 && fieldpos <= 56 )
        {
          info = "DOUBLE ELIMINATION R6";
        }
        
        if ( fieldpos >= 49 && fieldpos <= 52 )
        {
          info = "DOUBLE ELIMINATION R5";
        }
        
        if ( fieldpos >= 41 && fieldpos <= 48 )
        {
          info = "DOUBLE ELIMINATION R4";
        }
        
        if ( fieldpos >= 33 && fieldpos <= 40 )
        {
          info = "DOUBLE ELIMINATION R3";
        }
        
        if ( fieldpos >= 17 && fieldpos <= 32 )
        {
          info = "DOUBLE ELIMINATION R2";
        }
        
        if ( fieldpos >= 1 && fieldpos <= 16 )
        {
          info = "DOUBLE ELIMINATION R1";
        }
      }

      // Repechage keeps the short codes (REPF, REPSF1 and so on). pool here is the round digit
      // read by parsePoolId, and fieldpos is the even member of the pair.
      if ( tabletype == 6 )
      {     
        info = "REPECHAGE";
        info = "REP";
        if ( fieldpos == 0 )
        {
          info = "REPF";
        }
        if ( fieldpos == 2 )
        {
          if ( pool == 1 )
          {
            info = "REPSF1";          
          }
          if ( pool == 2 )
          {
            info = "REPSF2";          
          }
        }
        if ( fieldpos == 4 )
        {
          if ( pool == 1 )
          {
            info = "REPQF1";          
          }
          if ( pool == 2 )
          {
            info = "REPQF2";          
          }        
        }
        if ( fieldpos == 6 )
        {
          if ( pool == 1 )
          {
            info = "REP8F1";          
          }
          if ( pool == 2 )
          {
            info = "REP8F2";          
          }        
        }
        if ( fieldpos == 8 )
        {
          if ( pool == 1 )
          {
            info = "REP16F1";          
          }
          if ( pool == 2 )
          {
            info = "REP16F2";          
          }        
        }
        if ( fieldpos == 10 )
        {
          if ( pool == 1 )
          {
            info = "REP32F1";          
          }
          if ( pool == 2 )
          {
            info = "REP32F2";          
          }        
        }
      }
      
      // A category name that MatchRequestImporter recognises replaces the computed label with its
      // second part, unless that part is empty.
      if ( MatchRequestImporter.matchesCategoryPattern( catname ) )
      {
    	String mrphase = MatchRequestImporter.getSecondPart( catname );
    	if ( !mrphase.equals( "" ) )
    	{
    		info = mrphase;
    	}  
      }
      
      // The hide setting clears the label after every other rule, but the match number below is
      // still appended. With number 12 the result is " #12", with a leading space.
      if ( AppSettings.getSetHideMatchInfo().equals( "true" ) )
      {
        info = "";
      }
      
      // Info-table IDs, which end in 5, never get a number. Otherwise MainFrame supplies the
      // number for the ID, and a number of 0 or less adds nothing.
      if ( addmatchnumber && !matchid.endsWith( "5" ) )
      {        
        int matchnumber = MainFrame.getInstance().getMatchNumber( matchid );
        if ( matchnumber > 0 && !MatchRequestImporter.isFromMatchRequest( catname )  )
        {
          info = info + " #" + matchnumber;
        }
        
        // Match-request categories get the first part of the category name instead of "#" and the
        // number; the two conditions exclude each other, so only one suffix is added.
        if ( matchnumber > 0 && MatchRequestImporter.isFromMatchRequest( catname ) )
        {
        	info = info + " "  + MatchRequestImporter.getFirstPart( catname );
        }
      }
    }
    catch( Exception e )
    {
    }
    
    return info;
  }

  // Code des Vorrundenspiels (ab = 1 oder 2) zu einer Einheit
  public static String getPreviousMatchSlotCode( String unitname, int ab )
  {
    // Looks up the two slots in the preceding round that feed a unit. The keys join a phase code
    // of the kind getPhaseCode returns and a slot code of the kind getMatchSlotCode returns with a
    // hyphen. An unknown unit, or an ab other than 1 or 2, returns "--------".
    String info = "--------";
    String s = unitname;
    // A switch on a String compares with equals, so keys must match exactly. A null unitname
    // throws NullPointerException here.
    switch ( s )
    {
      // Repechage units return 000100-- for both sides, because each repechage round has one match
      // per pool in getMatchSlotCode.
      case "REP16F2-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000100--";
        }
        break;
      // The final is fed by semi-final slots 0001 and 0002.
      case "F-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000200--";
        }
        break;
      case "REP16F1-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000100--";
        }
        break;
      // In the elimination rounds, slot n draws from slots 2n-1 (ab 1) and 2n (ab 2) of the round
      // before. Example: R32-000300-- gives 000500-- and 000600--.
      case "R32-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000200--";
        }
        break;
      case "R32-000200--":
        if ( ab == 1 )
        {
          info = "000300--";
        }
        if ( ab == 2 )
        {
          info = "000400--";
        }
        break;
      case "R32-000300--":
        if ( ab == 1 )
        {
          info = "000500--";
        }
        if ( ab == 2 )
        {
          info = "000600--";
        }
        break;
      case "R32-000400--":
        if ( ab == 1 )
        {
          info = "000700--";
        }
        if ( ab == 2 )
        {
          info = "000800--";
        }
        break;
      case "R32-000500--":
        if ( ab == 1 )
        {
          info = "000900--";
        }
        if ( ab == 2 )
        {
          info = "001000--";
        }
        break;
      case "R32-000600--":
        if ( ab == 1 )
        {
          info = "001100--";
        }
        if ( ab == 2 )
        {
          info = "001200--";
        }
        break;
      case "R32-000700--":
        if ( ab == 1 )
        {
          info = "001300--";
        }
        if ( ab == 2 )
        {
          info = "001400--";
        }
        break;
      case "R32-000800--":
        if ( ab == 1 )
        {
          info = "001500--";
        }
        if ( ab == 2 )
        {
          info = "001600--";
        }
        break;
      case "R32-000900--":
        if ( ab == 1 )
        {
          info = "001700--";
        }
        if ( ab == 2 )
        {
          info = "001800--";
        }
        break;
      case "R32-001000--":
        if ( ab == 1 )
        {
          info = "001900--";
        }
        if ( ab == 2 )
        {
          info = "002000--";
        }
        break;
      case "R32-001100--":
        if ( ab == 1 )
        {
          info = "002100--";
        }
        if ( ab == 2 )
        {
          info = "002200--";
        }
        break;
      case "R32-001200--":
        if ( ab == 1 )
        {
          info = "002300--";
        }
        if ( ab == 2 )
        {
          info = "002400--";
        }
        break;
      case "R32-001300--":
        if ( ab == 1 )
        {
          info = "002500--";
        }
        if ( ab == 2 )
        {
          info = "002600--";
        }
        break;
      case "R32-001400--":
        if ( ab == 1 )
        {
          info = "002700--";
        }
        if ( ab == 2 )
        {
          info = "002800--";
        }
        break;
      case "R32-001500--":
        if ( ab == 1 )
        {
          info = "002900--";
        }
        if ( ab == 2 )
        {
          info = "003000--";
        }
        break;
      // The last R32 slot, 0016, draws from slots 0031 and 0032.
      case "R32-001600--":
        if ( ab == 1 )
        {
          info = "003100--";
        }
        if ( ab == 2 )
        {
          info = "003200--";
        }
        break;
      // Quarter-final slot 0004 is fed by 0007 and 0008, following the same 2n-1 and 2n rule.
      case "QF-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000200--";
        }
        break;
      case "QF-000200--":
        if ( ab == 1 )
        {
          info = "000300--";
        }
        if ( ab == 2 )
        {
          info = "000400--";
        }
        break;
      case "QF-000300--":
        if ( ab == 1 )
        {
          info = "000500--";
        }
        if ( ab == 2 )
        {
          info = "000600--";
        }
        break;
      case "QF-000400--":
        if ( ab == 1 )
        {
          info = "000700--";
        }
        if ( ab == 2 )
        {
          info = "000800--";
        }
        break;
      case "REPQF2-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000100--";
        }
        break;
      // Semi-final slots 0001 and 0002 are fed by quarter-final slots 0001-0002 and 0003-0004.
      case "SF-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000200--";
        }
        break;
      case "SF-000200--":
        if ( ab == 1 )
        {
          info = "000300--";
        }
        if ( ab == 2 )
        {
          info = "000400--";
        }
        break;
      case "REPQF1-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000100--";
        }
        break;
      case "REPSF2-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000100--";
        }
        break;
      case "REPSF1-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000100--";
        }
        break;
      case "REP8F2-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000100--";
        }
        break;
      case "REP8F1-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000100--";
        }
        break;
      // R16 slots 0001 to 0008 are fed by slots 0001 to 0016 of the round before, in consecutive
      // pairs.
      case "R16-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000200--";
        }
        break;
      case "R16-000200--":
        if ( ab == 1 )
        {
          info = "000300--";
        }
        if ( ab == 2 )
        {
          info = "000400--";
        }
        break;
      case "R16-000300--":
        if ( ab == 1 )
        {
          info = "000500--";
        }
        if ( ab == 2 )
        {
          info = "000600--";
        }
        break;
      case "R16-000400--":
        if ( ab == 1 )
        {
          info = "000700--";
        }
        if ( ab == 2 )
        {
          info = "000800--";
        }
        break;
      case "R16-000500--":
        if ( ab == 1 )
        {
          info = "000900--";
        }
        if ( ab == 2 )
        {
          info = "001000--";
        }
        break;
      case "R16-000600--":
        if ( ab == 1 )
        {
          info = "001100--";
        }
        if ( ab == 2 )
        {
          info = "001200--";
        }
        break;
      case "R16-000700--":
        if ( ab == 1 )
        {
          info = "001300--";
        }
        if ( ab == 2 )
        {
          info = "001400--";
        }
        break;
      case "R16-000800--":
        if ( ab == 1 )
        {
          info = "001500--";
        }
        if ( ab == 2 )
        {
          info = "001600--";
        }
        break;
      case "REP32F2-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000100--";
        }
        break;
      case "REP32F1-000100--":
        if ( ab == 1 )
        {
          info = "000100--";
        }
        if ( ab == 2 )
        {
          info = "000100--";
        }
        break;
      default:
        break;
    }
    return info;
  }

  public static int getMatchNumber( String matchid )
  {
    // Delegates to the MainFrame singleton, the same lookup that getMatchInfoWithNumber uses when
    // it appends "#" and the number.
    return MainFrame.getInstance().getMatchNumber( matchid );
  }
}
