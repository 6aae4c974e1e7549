package org.belrerio.set.chat.model;

import java.io.Serializable;

/**
 * A datagram of the SET chat (sent serialized over UDP). Types: 1 nickname check, 2 fetch the
 * messages stored for the sender, 3 send a message (content) to a receiver ("*" for all), 4 list
 * the clients. The hop count grows by one at each server: 1 from a client, 2 from another server,
 * 3 an answer of another server.
 */
public class ChatMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int TYPE_NICKNAME = 1;
	public static final int TYPE_FETCH = 2;
	public static final int TYPE_SEND = 3;
	public static final int TYPE_CLIENTS = 4;

	/**
	 * The type is one of the TYPE_ constants. A new message has type 0 and hop count 0 until they
	 * are set.
	 */
	private int type;
	private int hopCount;
	/**
	 * By default the nickname is accepted and the strings start empty rather than null.
	 */
	private boolean nicknameOk = true;
	private String clientId = "";
	private String nickname = "";
	private String receiver = "";
	private String sender = "";
	private Object content;
	/**
	 * Set when the object is created, not when it is sent. setSendTime overrides it, and
	 * getTimestamp returns this field.
	 */
	private long sendTime = System.currentTimeMillis();

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getHopCount() {
		return hopCount;
	}
	public void setHopCount(int hopCount) {
		this.hopCount = hopCount;
	}
	public boolean getNicknameOk() {
		return nicknameOk;
	}
	public void setNicknameOk(boolean nicknameOk) {
		this.nicknameOk = nicknameOk;
	}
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
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	/** The text of a message, or the client list of a type 4 answer. */
	public Object getContent() {
		return content;
	}
	public void setContent(Object content) {
		this.content = content;
	}
	/** Sets the content of a stored copy. */
	public void setMessage(Object message) {
		// This is the same field that setContent and getContent use.
		this.content = message;
	}
	/** When the message was written (milliseconds). */
	public long getTimestamp() {
		return sendTime;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
}
