package org.belrerio.set.server.message.screen;

/**
 * Screen message that switches a tatami display to the presentation of the competitors of a pool,
 * with an optional title and subtitle. Line format as the other tatami messages, e.g.
 * "Sport=KA|Secret=01|Origen=localhost|Que=Presentacion|Titulo=|Subtitulo=".
 */
public class PresentationMessage {

	private final String secret;
	private final String title;
	private final String subtitle;

	/**
	 * @param secret the tatami number, two digits
	 */
	public PresentationMessage(String secret, String title, String subtitle) {
		this.secret = secret;
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public String toString() {
		// Title and subtitle are inserted as they are, so a "|" in them would start a new field; a
		// null prints as "null".
		return "Sport=KA|Secret=" + secret + "|Origen=localhost|Que=Presentacion|Titulo=" + title + "|Subtitulo="
				+ subtitle;
	}
}
