package org.belrerio.set.server.net.message;

/**
 * TCP message with the judges' scores of one kata performance: side colour, kata, start order, the
 * athlete id and the scores as one pipe-separated string. Line format as the other tatami messages, e.g.
 * "Sport=KA|Secret=01|Origen=localhost|Que=Puntuacion|Color=R|Kata=Unsu|Orden=3|ID=12|Notas=7.5|7.6|...".
 */
public class ScoreMessage {

	private final String secret;
	private final String color;
	private final String kata;
	private final int startOrder;
	private final String id;
	private final String scores;

	/**
	 * @param secret the tatami number, two digits
	 * @param scores the scores, each followed by "|"
	 */
	public ScoreMessage(String secret, String color, String kata, int startOrder, String id, String scores) {
		this.secret = secret;
		this.color = color;
		this.kata = kata;
		this.startOrder = startOrder;
		this.id = id;
		this.scores = scores;
	}

	@Override
	public String toString() {
		// Notas must stay last, because scores carries its own "|" separators. With scores
		// "7.5|7.6|" the line ends "Notas=7.5|7.6|", and any field appended after it would read as
		// one more score.
		return "Sport=KA|Secret=" + secret + "|Origen=localhost|Que=Puntuacion|Color=" + color + "|Kata=" + kata
				+ "|Orden=" + startOrder + "|ID=" + id + "|Notas=" + scores;
	}
}
