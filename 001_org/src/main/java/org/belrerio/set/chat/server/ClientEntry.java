/*
 * Serializable holder of a chat client's id and nickname, both starting empty. toString gives the
 * nickname, so lists of entries display nicknames.
 */
package org.belrerio.set.chat.server;

import java.io.Serializable;

/**
 * A chat client known to a server: its id and nickname.
 */
public class ClientEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clientId = "";
	private String nickname = "";

	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public String toString() {
		return nickname;
	}
}
