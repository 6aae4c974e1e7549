package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.util.ArrayList;
import java.util.Comparator;

import org.belrerio.set.db.category.WinTypeDao;

public class TVMatchBean {
	
		private String Type = "match";
		private String Session = "";
		private String MatchNumber = "";
		private String Matchid = "";
		private String Fop = "";
		private String CatID = "";
		private String CategoryName = "";
		private String CategoryNameShort = "";
		private String CategoryMasterName = "";
		private String CategorySex = "";
		private String CategoryType = "";
		private String Discipline = "";
		private String DrawMode = "";
		private String DrawModeOption = "";
		private String Phase = "";
		private String PhaseLong = "";
		private String Rounds = "";
		private String Round = "";
		private String RoundTime = "";
		private String Clock = "";
		private String Status = "";
		private String ScheduledStart = "";
		private String EstimatedStart = "";
		private String ScheduledEnd = "";
		private String ActualStart = "";
		private String Decision = "";
		private String DecisionLong = "";
		private String WintypeA = "";
		private String WintypeB = "";
		private String ScoreA = "";
		private String ScoreB = "";
		private String PenaltiesA = "";
		private String PenaltiesB = "";
		private String Winner = "";
		private String MatchDuration = "";
		private String TeamScoreA = "";
		private String TeamScoreB = "";
		private String JudgeScores = "";
		private String JudgeVotes = "";
		private String JudgeVotesA = "";
		private String JudgeVotesB = "";
		private String ScoreInfo = "";
		private String FieldposA = "";
		private String FieldposB = "";
		private String EventUnit = "";
		private String RSCCode = "";
		private String ResultStatus = "";
		private String AdvantageA = "";
		private String AdvantageB = "";
		private String PerformanceA = "";
		private String PerformanceB = "";
		private String VRA = "";
		private String VRB = "";
		private String RankA = "";
		private String RankB = "";
		ArrayList<TVCompetitorBean> Competitors = new ArrayList<TVCompetitorBean>();
		ArrayList<TVScoreBean> JudgeScoresDetail = new ArrayList<TVScoreBean>();
		ArrayList<TVJuryBean> Jury = new ArrayList<TVJuryBean>();
		
		ArrayList<TVTeamInfoBean> TeamInfo = new ArrayList<TVTeamInfoBean>();
		
		
		/**
		 * @return the type
		 */
		public String getType() {
			return Type;
		}

		/**
		 * @param type the type to set
		 */
		public void setType(String type) {
			Type = type;
		}

		/**
		 * @return the matchNumber
		 */
		public String getMatchNumber() {
			return MatchNumber;
		}

		/**
		 * @param matchNumber the matchNumber to set
		 */
		public void setMatchNumber(String matchNumber) {
			MatchNumber = matchNumber;
		}

		/**
		 * @return the decisionLong
		 */
		public String getDecisionLong() {
			return DecisionLong;
		}

		/**
		 * @param decisionLong the decisionLong to set
		 */
		public void setDecisionLong(String decisionLong) {
			DecisionLong = decisionLong;
		}

		/**
		 * @return the fop
		 */
		public String getFop() {
			return Fop;
		}

		/**
		 * @param fop the fop to set
		 */
		public void setFop(String fop) {
			Fop = fop;
		}

		/**
		 * @return the categoryName
		 */
		public String getCategoryName() {
			return CategoryName;
		}

		/**
		 * @param categoryName the categoryName to set
		 */
		public void setCategoryName(String categoryName) {
			CategoryName = categoryName;
		}

		/**
		 * @return the categoryNameShort
		 */
		public String getCategoryNameShort() {
			return CategoryNameShort;
		}

		/**
		 * @param categoryNameShort the categoryNameShort to set
		 */
		public void setCategoryNameShort(String categoryNameShort) {
			CategoryNameShort = categoryNameShort;
		}

		/**
		 * @return the phase
		 */
		public String getPhase() {
			return Phase;
		}

		/**
		 * @param phase the phase to set
		 */
		public void setPhase(String phase) {
			Phase = phase;
		}

		/**
		 * @return the rounds
		 */
		public String getRounds() {
			return Rounds;
		}

		/**
		 * @param rounds the rounds to set
		 */
		public void setRounds(String rounds) {
			Rounds = rounds;
		}

		/**
		 * @return the round
		 */
		public String getRound() {
			return Round;
		}

		/**
		 * @param round the round to set
		 */
		public void setRound(String round) {
			Round = round;
		}

		/**
		 * @return the roundTime
		 */
		public String getRoundTime() {
			return RoundTime;
		}

		/**
		 * @param roundTime the roundTime to set
		 */
		public void setRoundTime(String roundTime) {
			RoundTime = roundTime;
		}

		/**
		 * @return the clock
		 */
		public String getClock() {
			return Clock;
		}

		/**
		 * @param clock the clock to set
		 */
		public void setClock(String clock) {
			Clock = clock;
		}

		/**
		 * @return the status
		 */
		public String getStatus() {
			return Status;
		}

		/**
		 * @param status the status to set
		 */
		public void setStatus(String status) {
			Status = status;
		}

		/**
		 * @return the scheduledStart
		 */
		public String getScheduledStart() {
			return ScheduledStart;
		}

		/**
		 * @param scheduledStart the scheduledStart to set
		 */
		public void setScheduledStart(String scheduledStart) {
			ScheduledStart = scheduledStart;
		}

		/**
		 * @return the estimatedStart
		 */
		public String getEstimatedStart() {
			return EstimatedStart;
		}

		/**
		 * @param estimatedStart the estimatedStart to set
		 */
		public void setEstimatedStart(String estimatedStart) {
			EstimatedStart = estimatedStart;
		}

		/**
		 * @return the scheduledEnd
		 */
		public String getScheduledEnd() {
			return ScheduledEnd;
		}

		/**
		 * @param scheduledEnd the scheduledEnd to set
		 */
		public void setScheduledEnd(String scheduledEnd) {
			ScheduledEnd = scheduledEnd;
		}

		/**
		 * @return the actualStart
		 */
		public String getActualStart() {
			return ActualStart;
		}

		/**
		 * @param actualStart the actualStart to set
		 */
		public void setActualStart(String actualStart) {
			ActualStart = actualStart;
		}

		/**
		 * @return the decision
		 */
		public String getDecision() {
			return Decision;
		}

		/**
		 * @param decision the decision to set
		 */
		public void setDecision(String decision) {
			Decision = decision;
		}

		/**
		 * @return the wintypeA
		 */
		public String getWintypeA() {
			return WintypeA;
		}

		/**
		 * @param wintypeA the wintypeA to set
		 */
		public void setWintypeA(String wintypeA) {
			WintypeA = wintypeA;
		}

		/**
		 * @return the wintypeB
		 */
		public String getWintypeB() {
			return WintypeB;
		}

		/**
		 * @param wintypeB the wintypeB to set
		 */
		public void setWintypeB(String wintypeB) {
			WintypeB = wintypeB;
		}

		/**
		 * @return the scoreA
		 */
		public String getScoreA() {
			return ScoreA;
		}

		/**
		 * @param scoreA the scoreA to set
		 */
		public void setScoreA(String scoreA) {
			ScoreA = scoreA;
		}

		/**
		 * @return the scoreB
		 */
		public String getScoreB() {
			return ScoreB;
		}

		/**
		 * @param scoreB the scoreB to set
		 */
		public void setScoreB(String scoreB) {
			ScoreB = scoreB;
		}

		/**
		 * @return the penaltiesA
		 */
		public String getPenaltiesA() {
			return PenaltiesA;
		}

		/**
		 * @param penaltiesA the penaltiesA to set
		 */
		public void setPenaltiesA(String penaltiesA) {
			PenaltiesA = penaltiesA;
		}

		/**
		 * @return the penaltiesB
		 */
		public String getPenaltiesB() {
			return PenaltiesB;
		}

		/**
		 * @param penaltiesB the penaltiesB to set
		 */
		public void setPenaltiesB(String penaltiesB) {
			PenaltiesB = penaltiesB;
		}

		/**
		 * @return the winner
		 */
		public String getWinner() {
			return Winner;
		}

		/**
		 * @param winner the winner to set
		 */
		public void setWinner(String winner) {
			Winner = winner;
		}

		/**
		 * @return the matchDuration
		 */
		public String getMatchDuration() {
			return MatchDuration;
		}

		/**
		 * @param matchDuration the matchDuration to set
		 */
		public void setMatchDuration(String matchDuration) {
			MatchDuration = matchDuration;
		}

		/**
		 * @return the teamScoreA
		 */
		public String getTeamScoreA() {
			return TeamScoreA;
		}

		/**
		 * @param teamScoreA the teamScoreA to set
		 */
		public void setTeamScoreA(String teamScoreA) {
			TeamScoreA = teamScoreA;
		}

		/**
		 * @return the teamScoreB
		 */
		public String getTeamScoreB() {
			return TeamScoreB;
		}

		/**
		 * @param teamScoreB the teamScoreB to set
		 */
		public void setTeamScoreB(String teamScoreB) {
			TeamScoreB = teamScoreB;
		}

		/**
		 * @return the judgeScores
		 */
		public String getJudgeScores() {
			return JudgeScores;
		}

		/**
		 * @param judgeScores the judgeScores to set
		 */
		public void setJudgeScores(String judgeScores) {
			JudgeScores = judgeScores;
		}

		/**
		 * @return the judgeVotesA
		 */
		public String getJudgeVotesA() {
			return JudgeVotesA;
		}

		/**
		 * @param judgeVotesA the judgeVotesA to set
		 */
		public void setJudgeVotesA(String judgeVotesA) {
			JudgeVotesA = judgeVotesA;
		}

		/**
		 * @return the judgeVotesB
		 */
		public String getJudgeVotesB() {
			return JudgeVotesB;
		}

		/**
		 * @param judgeVotesB the judgeVotesB to set
		 */
		public void setJudgeVotesB(String judgeVotesB) {
			JudgeVotesB = judgeVotesB;
		}

		/**
		 * @return the competitors
		 */
		public ArrayList<TVCompetitorBean> getCompetitors() {
			return Competitors;
		}

		/**
		 * @param competitors the competitors to set
		 */
		public void setCompetitors(ArrayList<TVCompetitorBean> competitors) {
			Competitors = competitors;
		}

		/**
		 * @return the judgeScoresDetail
		 */
		public ArrayList<TVScoreBean> getJudgeScoresDetail() {
			return JudgeScoresDetail;
		}

		/**
		 * @param judgeScoresDetail the judgeScoresDetail to set
		 */
		public void setJudgeScoresDetail(ArrayList<TVScoreBean> judgeScoresDetail) {
			JudgeScoresDetail = judgeScoresDetail;
		}

		/**
		 * @return the jury
		 */
		public ArrayList<TVJuryBean> getJury() {
			return Jury;
		}

		/**
		 * @param jury the jury to set
		 */
		public void setJury(ArrayList<TVJuryBean> jury) {
			Jury = jury;
		}

		/**
		 * @return the matchid
		 */
		public String getMatchid() {
			return Matchid;
		}

		/**
		 * @param matchid the matchid to set
		 */
		public void setMatchid(String matchid) {
			Matchid = matchid;
		}

		/**
		 * @return the catID
		 */
		public String getCatID() {
			return CatID;
		}

		/**
		 * @param catID the catID to set
		 */
		public void setCatID(String catID) {
			CatID = catID;
		}

		/**
		 * @return the scoreInfo
		 */
		public String getScoreInfo() {
			return ScoreInfo;
		}

		/**
		 * @param scoreInfo the scoreInfo to set
		 */
		public void setScoreInfo(String scoreInfo) {
			ScoreInfo = scoreInfo;
		}

		/**
		 * @return the categorySex
		 */
		public String getCategorySex() {
			return CategorySex;
		}

		/**
		 * @param categorySex the categorySex to set
		 */
		public void setCategorySex(String categorySex) {
			CategorySex = categorySex;
		}

		/**
		 * @return the fieldposA
		 */
		public String getFieldposA() {
			return FieldposA;
		}

		/**
		 * @param fieldposA the fieldposA to set
		 */
		public void setFieldposA(String fieldposA) {
			FieldposA = fieldposA;
		}

		/**
		 * @return the fieldposB
		 */
		public String getFieldposB() {
			return FieldposB;
		}

		/**
		 * @param fieldposB the fieldposB to set
		 */
		public void setFieldposB(String fieldposB) {
			FieldposB = fieldposB;
		}

		/**
		 * @return the phaseLong
		 */
		public String getPhaseLong() {
			return PhaseLong;
		}

		/**
		 * @param phaseLong the phaseLong to set
		 */
		public void setPhaseLong(String phaseLong) {
			PhaseLong = phaseLong;
		}

		/**
		 * @return the eventUnit
		 */
		public String getEventUnit() {
			return EventUnit;
		}

		/**
		 * @param eventUnit the eventUnit to set
		 */
		public void setEventUnit(String eventUnit) {
			EventUnit = eventUnit;
		}

		/**
		 * @return the session
		 */
		public String getSession() {
			return Session;
		}

		/**
		 * @param session the session to set
		 */
		public void setSession(String session) {
			Session = session;
		}

		/**
		 * @return the categoryType
		 */
		public String getCategoryType() {
			return CategoryType;
		}

		/**
		 * @param categoryType the categoryType to set
		 */
		public void setCategoryType(String categoryType) {
			CategoryType = categoryType;
		}

		/**
		 * @return the resultStatus
		 */
		public String getResultStatus() {
			return ResultStatus;
		}

		/**
		 * @param resultStatus the resultStatus to set
		 */
		public void setResultStatus(String resultStatus) {
			ResultStatus = resultStatus;
		}

		/**
		 * @return the advantageA
		 */
		public String getAdvantageA() {
			return AdvantageA;
		}

		/**
		 * @param advantageA the advantageA to set
		 */
		public void setAdvantageA(String advantageA) {
			AdvantageA = advantageA;
		}

		/**
		 * @return the advantageB
		 */
		public String getAdvantageB() {
			return AdvantageB;
		}

		/**
		 * @param advantageB the advantageB to set
		 */
		public void setAdvantageB(String advantageB) {
			AdvantageB = advantageB;
		}

		/**
		 * @return the performanceA
		 */
		public String getPerformanceA() {
			return PerformanceA;
		}

		/**
		 * @param performanceA the performanceA to set
		 */
		public void setPerformanceA(String performanceA) {
			PerformanceA = performanceA;
		}

		/**
		 * @return the performanceB
		 */
		public String getPerformanceB() {
			return PerformanceB;
		}

		/**
		 * @param performanceB the performanceB to set
		 */
		public void setPerformanceB(String performanceB) {
			PerformanceB = performanceB;
		}

		/**
		 * @return the vRA
		 */
		public String getVRA() {
			return VRA;
		}

		/**
		 * @param vRA the vRA to set
		 */
		public void setVRA(String vRA) {
			VRA = vRA;
		}

		/**
		 * @return the vRB
		 */
		public String getVRB() {
			return VRB;
		}

		/**
		 * @param vRB the vRB to set
		 */
		public void setVRB(String vRB) {
			VRB = vRB;
		}

		/**
		 * @return the rankA
		 */
		public String getRankA() {
			return RankA;
		}

		/**
		 * @param rankA the rankA to set
		 */
		public void setRankA(String rankA) {
			RankA = rankA;
		}

		/**
		 * @return the rankB
		 */
		public String getRankB() {
			return RankB;
		}

		/**
		 * @param rankB the rankB to set
		 */
		public void setRankB(String rankB) {
			RankB = rankB;
		}

		/**
		 * @return the discipline
		 */
		public String getDiscipline() {
			return Discipline;
		}

		/**
		 * @param discipline the discipline to set
		 */
		public void setDiscipline(String discipline) {
			Discipline = discipline;
		}

		/**
		 * @return the teamInfo
		 */
		public ArrayList<TVTeamInfoBean> getTeamInfo() {
			return TeamInfo;
		}

		/**
		 * @param teamInfo the teamInfo to set
		 */
		public void setTeamInfo(ArrayList<TVTeamInfoBean> teamInfo) {
			TeamInfo = teamInfo;
		}

		/**
		 * Reads one value from JudgeScores, which is taken as judges separated by ";" and each
		 * judge's values separated by ":". Both judge and index count from 1, so judge 2, index 1
		 * on "3:4;5:6" gives "5". An empty JudgeScores, a judge past the end, or an entry without
		 * ":" or with one part gives "0".
		 */
		public String getSingleJudgeScores(int judge, int index) {
			try {
				if(getJudgeScores().equals("")){
					return "0";
				}
				String[] s = this.getJudgeScores().split(";");
				// Only the upper bound of judge is checked. A judge below 1, or an index past the
				// end of the split entry, throws ArrayIndexOutOfBoundsException, and the catch
				// below does not handle that.
				if (s.length > judge - 1) {
					if (s[judge - 1].indexOf(":") > -1) {
						String[] s2 = s[judge - 1].split(":");
						if (s2.length > 1) {
							return s2[index - 1];
						}else{
							return "0";
						}
					}else{
						return "0";
					}
				} else {
					return "0";
				}
			}catch(NumberFormatException e){
				
			}
			return "0";
		}
		
		/**
		 * Looks up a count in a list of the form "type:count;type:count". The first entry that
		 * contains penaltytype anywhere decides the result, so a short type name can match a
		 * longer one. For example, type "P" on "XP:2;P:5" gives 2.
		 */
		public int getPenalty(String penaltytype, String penatlies){

			try {
				
				String[] s = penatlies.split(";");
				if (s.length > 0) {
					for(int i=0;i<s.length;i++){
						if(s[i].indexOf(penaltytype) > -1){
							String[] s2 = s[i].split(":");
							if(s2.length > 1){
								// A count that is not a number, or a null list, lands in the catch
								// below and yields 0. Once a match is found, no later entry is
								// looked at.
								return Integer.parseInt(s2[1]);
							}
						}
					}

					return 0;

				} else {
					return 0;
				}
			}catch(Exception e){
				return 0;
			}
		}
		
		
		/**
		 * Gives the outcome for side "A" or "B": "W" if that side is the winner and "L" if the
		 * other side is. "T" is returned only when Status is exactly "FINISHED" and Winner is
		 * empty. Every other case, such as an unknown color, gives "".
		 */
		public String getWLTFRomTVMatchBean(String color){
		
			if(color.equals("A") && this.getWinner().equals("A")){
				return "W";
			}else if(color.equals("B") && this.getWinner().equals("B")){
				return "W";
			}else if(color.equals("A") && this.getWinner().equals("B")){
				return "L";
			}else if(color.equals("B") && this.getWinner().equals("A")){
				return "L";
			}else if(this.getStatus().equals("FINISHED") && this.getWinner().equals("")){
		
				return "T";
			}else{
				return "";
			}
		}
		
		/**
		 * Sorts by plain string order of "phase-eventunit". Numbers without padding therefore sort
		 * as text, so "10" comes before "9".
		 */
		public static Comparator <TVMatchBean> PhaseUnitComperator = new Comparator<TVMatchBean>() {
			
			@Override
			public int compare (TVMatchBean m1, TVMatchBean m2){
				
				return (m1.getPhase()+ "-" + m1.getEventUnit()).compareTo(m2.getPhase()+ "-" + m2.getEventUnit());
			}
		};
		
		/**
		 * ScheduledStart is compared as text. Chronological order holds only if every value uses
		 * the same fixed-width, most-significant-first format.
		 */
		public static Comparator <TVMatchBean> DateTimeComperator = new Comparator<TVMatchBean>() {
			
			@Override
			public int compare (TVMatchBean m1, TVMatchBean m2){
				return (m1.getScheduledStart()).compareTo(m2.getScheduledStart());
			}
		};

		/**
		 * Fills DecisionLong from the win-type title for the short Decision code. If no title
		 * comes back, the code itself is kept. An empty Decision leaves DecisionLong as it was.
		 */
		public static void serachDecisionLong(TVMatchBean match) {
			
			if(!match.getDecision().equals("")){
				String decisionlong = WinTypeDao.getWinTypeTitleByShortName(match.getDecision());
				// This calls equals on the result, so a null return from the lookup would throw
				// here.
				if(decisionlong.equals("")){
					match.setDecisionLong(match.getDecision());
				}else{
					match.setDecisionLong(decisionlong);
				}
			}
			
		}

		/**
		 * @return the drawMode
		 */
		public String getDrawMode() {
			return DrawMode;
		}

		/**
		 * @param drawMode the drawMode to set
		 */
		public void setDrawMode(String drawMode) {
			DrawMode = drawMode;
		}

		/**
		 * @return the drawModeOption
		 */
		public String getDrawModeOption() {
			return DrawModeOption;
		}

		/**
		 * @param drawModeOption the drawModeOption to set
		 */
		public void setDrawModeOption(String drawModeOption) {
			DrawModeOption = drawModeOption;
		}

		/**
		 * @return the rSCCode
		 */
		public String getRSCCode() {
			return RSCCode;
		}

		/**
		 * @param rSCCode the rSCCode to set
		 */
		public void setRSCCode(String rSCCode) {
			RSCCode = rSCCode;
		}

		/**
		 * @return the categoryMasterName
		 */
		public String getCategoryMasterName() {
			return CategoryMasterName;
		}

		/**
		 * @param categoryMasterName the categoryMasterName to set
		 */
		public void setCategoryMasterName(String categoryMasterName) {
			CategoryMasterName = categoryMasterName;
		}

		/**
		 * @return the judgeVotes
		 */
		public String getJudgeVotes() {
			return JudgeVotes;
		}

		/**
		 * @param judgeVotes the judgeVotes to set
		 */
		public void setJudgeVotes(String judgeVotes) {
			JudgeVotes = judgeVotes;
		}
		

		
		
		
	
}
