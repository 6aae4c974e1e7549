package org.belrerio.set.server.message.screen;

/**
 * Screen message sent when a kata performance starts on a tatami: side colour, kata, start order and
 * the athlete. Same line format as the other tatami messages (pipe-separated key=value pairs), e.g.
 * "Sport=KA|Secret=01|Origen=localhost|Que=Kata|Color=R|Kata=Unsu|Orden=3|NOC=AUT|Nombre=Max Muster|ID=12".
 */
public class KataStartMessage {

	private final String secret;
	private final String color;
	private final String kata;
	/**
	 * Printed as a plain decimal with no padding, e.g. "Orden=3".
	 */
	private final int startOrder;
	private final String noc;
	private final String name;
	private final String id;

	/**
	 * @param secret the tatami number, two digits
	 * @param color "R" or "B"
	 */
	public KataStartMessage(String secret, String color, String kata, int startOrder, String noc, String name, String id) {
		this.secret = secret;
		this.color = color;
		this.kata = kata;
		this.startOrder = startOrder;
		this.noc = noc;
		this.name = name;
		this.id = id;
	}

	@Override
	public String toString() {
		// Values go in unescaped, so none may contain "|" or the pairs no longer split apart. A
		// null value prints as "null".
		return "Sport=KA|Secret=" + secret + "|Origen=localhost|Que=Kata|Color=" + color + "|Kata=" + kata
				+ "|Orden=" + startOrder + "|NOC=" + noc + "|Nombre=" + name + "|ID=" + id;
	}
}
