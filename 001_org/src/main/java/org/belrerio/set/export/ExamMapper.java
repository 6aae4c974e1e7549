/*
 * Fills a Scoring from the first result row or the current one, skipping SQL NULL columns.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.Scoring;

public class ExamMapper {

	public static Scoring fillExam(Scoring exam, ResultSet rs, boolean onlyfirst) {
		try {
			// With onlyfirst false, the caller must already have positioned the cursor. A
			// SQLException stops the fill and returns the object as far as it was filled.
			if (onlyfirst)
				rs.first();
			// The id column goes into the scoring id. The tewronganswers and pecriterias columns
			// are kept as raw strings, while the other exam columns are read as int.
			if(rs.getString("id") != null)
				exam.setScoringId(rs.getInt("id"));
			if(rs.getString("title") != null)
				exam.setTitle(rs.getString("title"));
			if(rs.getString("theoreticalexam") != null)
				exam.setTheoreticalExam(rs.getInt("theoreticalexam"));
			if(rs.getString("tewronganswers") != null)
				exam.setWrongAnswerScores(rs.getString("tewronganswers"));
			if (rs.getString("practicalexam") != null)
				exam.setPracticalExam(rs.getInt("practicalexam"));
			if (rs.getString("pecriterias") != null)
				exam.setPracticalCriteria(rs.getString("pecriterias"));
			if (rs.getString("tepercentage") != null)
				exam.setTheoreticalPercentage(rs.getInt("tepercentage"));
			if (rs.getString("passmark") != null)
				exam.setPassMark(rs.getInt("passmark"));
			if (rs.getString("pecriteriasmax") != null)
				exam.setPracticalCriteriaMax(rs.getInt("pecriteriasmax"));
			
		} catch (SQLException e) {
		}
		
		return exam;
	
	}
	
}
