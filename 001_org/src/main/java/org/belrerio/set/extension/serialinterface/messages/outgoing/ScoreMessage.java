package org.belrerio.set.extension.serialinterface.messages.outgoing;

import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.CODE_SC;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

/**
 * The score message.
 */
public class ScoreMessage extends SerialMessage {
    /**
     * Outgoing SC frame that sends six pipe-separated fields: match, who, score, competitor1,
     * competitor2 and technicalId.
     */
    private String matchNumber;

    private String who;

    private String score;

    private String competitor1;

    private String competitor2;

    private String technicalId;

    /**
     * Instantiates a new score message.
     * 
     * @param matchNumber
     *            the match number
     * @param who
     *            who gets the points
     * @param score
     *            scored points
     * @param competitor1
     *            the competitor1
     * @param competitor2
     *            the competitor2
     * @param technicalId
     *            the technical id
     */
    public ScoreMessage(String matchNumber, String who, String score, String competitor1, String competitor2, String technicalId) {
        this();
        this.matchNumber = matchNumber;
        this.who = who;
        this.score = score;
        this.competitor1 = competitor1;
        this.competitor2 = competitor2;
        this.technicalId = technicalId;
    }

    /**
     * Instantiates a new score message. Default constructor.
     */
    public ScoreMessage() {
        setIdString(CODE_SC);
        setReceived(false);
    }

    @Override
    public SerialMessage getReply() {
        return null;
    }

    @Override
    public byte[] getDataBytes() {
        // Field order is fixed, so receivers depend on it. Null fields become the text "null".
        String dataString = matchNumber + "|" + who + "|" + score + "|" + competitor1 + "|" + competitor2 + "|"
                + technicalId;
        dataBytes = dataString.getBytes(charset);
        return dataBytes;
    }

    public String getMatchNumber() {
        return matchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        this.matchNumber = matchNumber;
    }

    /**
     * Gets who gets the points.
     * 
     * @return the who
     */
    public String getWho() {
        return who;
    }

    /**
     * Sets the who.
     * 
     * @param who
     *            the new who
     */
    public void setWho(String who) {
        this.who = who;
    }

    /**
     * Gets the score.
     * 
     * @return the score
     */
    public String getScore() {
        return score;
    }

    /**
     * Sets the score.
     * 
     * @param score
     *            the new score
     */
    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Gets the competitor.
     * 
     * @return the competitor
     */
    public String getCompetitor1() {
        return competitor1;
    }

    /**
     * Sets the competitor.
     * 
     * @param competitor1
     *            the new competitor
     */
    public void setCompetitor1(String competitor1) {
        this.competitor1 = competitor1;
    }

    /**
     * Gets competitor2.
     * 
     * @return the competitor2
     */
    public String getCompetitor2() {
        return competitor2;
    }

    /**
     * Sets the competitor2.
     * 
     * @param competitor2
     *            Competitor2 to set
     */
    public void setCompetitor2(String competitor2) {
        this.competitor2 = competitor2;
    }

    /**
     * Gets the technical id.
     * 
     * @return the technical id
     */
    public String getTechnicalId() {
        return technicalId;
    }

    /**
     * Sets the technical id.
     * 
     * @param technicalId
     *            the new technical id
     */
    public void setTechnicalId(String technicalId) {
        this.technicalId = technicalId;
    }
}
