/*
 * Builds the flat list of CategoryTreeBean rows that describe one category's draw tree when the
 * category runs as pools feeding a double elimination stage. addCategoryBeans calls the create
 * methods in a fixed order, and each one appends to the caller's list. The list therefore reads:
 * parent, pools, pool-winner rounds, double elimination, final. All steps share the entries map,
 * whose keys are pool numbers and whose values are each pool's entry count. Every row carries the
 * same category id, name, team and sex.
 */
package org.belrerio.set.extension.dtm.internal.mapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.FightCalculator;
import org.belrerio.set.mode.matches.EliminationMatches;
import org.belrerio.set.mode.matches.FourPlaceMatches;
import org.belrerio.set.model2.CompetitionSettings;

public class DTMCatMapperDoubleEliminationWithoutFinalists {

	public static void addCategoryBeans(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype, int roundrobin, CompetitionSettings catevent ) {

		createParentBean( auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype, catevent );

		// Pool and pool-winner rows are added only when CategoryDTMMapper.countEntries gives more
		// than two entries. With two or fewer, only the parent, double elimination and final rows
		// are appended.
		if ( CategoryDTMMapper.countEntries( entries) > 2 ) {
			createPoolBean( auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype );

			// Pool-winner rounds need at least three pools, so one or two pools add no such rows.
			if( entries.size() > 2 ) {
				createPoolwinnerBean( auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype );
			}
		}
		
		createDoubleEliminatonBean( auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype );
		createFinalBean( auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype );

	}
	
	
	public static void createParentBean( ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype, CompetitionSettings catevent  ) {

		CategoryTreeBean parentcat = new CategoryTreeBean();
		parentcat.setKnr( lastkatid );
		parentcat.setOrigkatbez( lastkatbez );
		parentcat.setKatbez( lastkatbez );
		parentcat.setPools( entries.size() );
		parentcat.setTeam( lastkatteam );
		parentcat.setSex( lastkatsex );
		parentcat.setType(0);
		parentcat.setPool( 0 );

		parentcat.setEntries( CategoryDTMMapper.countEntries( entries) );
		// The parent's match total comes from EliminationMatches.totalMatches over the whole entry
		// count, passing 0 and the competition settings.
		parentcat.setMatches( EliminationMatches.totalMatches( CategoryDTMMapper.countEntries( entries), 0, catevent ) ); 

		auslosungen.add(parentcat);
	}
	
		
		
	public static void createPoolBean( ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype ) {

		int pooltype = 1;
		int removefinal = 0;

		// With a single pool, one match is taken off that pool's bracket count. For example, one
		// pool of 8 gives bracketMatches(8, 1) - 1. With two or more pools nothing is subtracted.
		if(entries.size() < 2) { removefinal = 1; }

		// Rows follow HashMap key order, which the map does not promise to be ascending.
		for( int key : entries.keySet() ) {

			CategoryTreeBean poolcat = new CategoryTreeBean();
			poolcat.setKnr( lastkatid );
			poolcat.setOrigkatbez( lastkatbez );
			// The name ends with key over pool count, so key 2 of 4 pools yields "... 2/4".
			poolcat.setKatbez( lastkatbez + " " + Translator.translate("general.pool") + " " + key + "/" + entries.size() );

			poolcat.setPools( entries.size() );
			poolcat.setTeam( lastkatteam );
			poolcat.setSex( lastkatsex );
			poolcat.setType(pooltype);
			poolcat.setPool( key );

			poolcat.setEntries( entries.get(key) );
			poolcat.setMatches( EliminationMatches.bracketMatches( entries.get( key ), pooltype ) - removefinal );

			auslosungen.add(poolcat);

		}


	}


	public static void createPoolwinnerBean( ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype  ) {

		
		// The row count comes from FightCalculator.calcByes on the pool count. Each row is one
		// two-entry match numbered from 1, and its pools field holds that round count.
		int poolwinnerrounds = FightCalculator.calcByes( entries.size() );
		

		for( int i = 0; i < poolwinnerrounds; i++ ) {

			CategoryTreeBean poolwinnercat = new CategoryTreeBean();
			poolwinnercat.setKnr( lastkatid );
			poolwinnercat.setOrigkatbez( lastkatbez );
			poolwinnercat.setKatbez( lastkatbez + " " + Translator.translate("poolwinner.head") + " " + ( i + 1 ) );

			poolwinnercat.setPools( poolwinnerrounds );
			poolwinnercat.setTeam( lastkatteam );
			poolwinnercat.setSex( lastkatsex );
			poolwinnercat.setType( 2 );
			poolwinnercat.setPool( i + 1 );

			poolwinnercat.setEntries( 2 );
			poolwinnercat.setMatches( 1 );

			auslosungen.add(poolwinnercat);

		}

	}

	
	public static void createDoubleEliminatonBean( ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype  ) {

		int pooltype = 7;


		CategoryTreeBean poolcat = new CategoryTreeBean();
		poolcat.setKnr( lastkatid );
		poolcat.setOrigkatbez( lastkatbez );
		poolcat.setKatbez( lastkatbez + " " + Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("general.draw.mode.elimination") + " 1/1" );

		poolcat.setPools( entries.size() );
		poolcat.setTeam( lastkatteam );
		poolcat.setSex( lastkatsex );
		poolcat.setType( pooltype );
		poolcat.setPool( 1 );

		// Two entries are held back for the final, so 16 entries give 14 here. The
		// FourPlaceMatches count still uses the full 16, with type 7.
		poolcat.setEntries( CategoryDTMMapper.countEntries( entries) -2 );
		poolcat.setMatches( FourPlaceMatches.fourPlaceMatches( CategoryDTMMapper.countEntries( entries), 7 ) );

		auslosungen.add(poolcat);

	}
	

	public static void createFinalBean( ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype  ) {

		CategoryTreeBean finalcat = new CategoryTreeBean();
		finalcat.setKnr( lastkatid );
		finalcat.setOrigkatbez( lastkatbez );
		finalcat.setKatbez( lastkatbez + " " + Translator.translate("draw.final") );

		// The final is a fixed row of two entries and one match that does not depend on the
		// entries map.
		finalcat.setPools( 1 );
		finalcat.setTeam( lastkatteam );
		finalcat.setSex( lastkatsex );
		finalcat.setType( 4 );
		finalcat.setPool( 1 );

		finalcat.setEntries( 2 );
		finalcat.setMatches( 1 );
		auslosungen.add(finalcat);
	}
	
}
