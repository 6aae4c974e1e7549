/*
 * Holds a verification challenge and its submitted solution under the JSON names Gson uses, and
 * checks the solution against the challenge.
 */
package org.belrerio.set.extension.serialinterface.session.model;

import com.google.gson.annotations.SerializedName;

import org.eclipse.jetty.util.security.Password;
import org.belrerio.set.utils.StringUtils;

public class Challenge {

	@SerializedName("identifier")
	private String identifier = "verification";

	@SerializedName("challenge")
	private String challenge = "";

	@SerializedName("challengeSolve")
	private String challengeSolve = "";

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getChallenge() {
		return challenge;
	}

	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}

	public String getChallengeSolve() {
		return challengeSolve;
	}

	public void setChallengeSolve(final String challengeSolveEncoded) {
		this.challengeSolve = challengeSolveEncoded;
	}

	public Challenge(String challenge) {
		this.challenge = challenge;
	}
	
	public boolean verify() {
		try {
			String pwd = Password.deobfuscate("1cqn8quq3cob0vsv9pkt4v675rmj3rq92ek17gvq3n6s1bqz5ml41wwj8vys7xew");
			String correct = StringUtils.encrypt(challenge, pwd).toUpperCase();
			if (!correct.trim().equals(challengeSolve.trim())) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
}
