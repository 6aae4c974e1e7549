package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.util.ArrayList;

/**
 * A payload for the command "roadtofinal", holding the rounds of a bracket under a code.
 */
public class TVRoundsBean {

		private String Command = "roadtofinal";

		private String Code = "";
		
		/**
		 * @return the code
		 */
		public String getCode() {
			return Code;
		}

		/**
		 * @param code the code to set
		 */
		public void setCode(String code) {
			Code = code;
		}

		/**
		 * @return the rounds
		 */
		public ArrayList<TVRoundBean> getRounds() {
			return Rounds;
		}

		/**
		 * @param rounds the rounds to set
		 */
		public void setRounds(ArrayList<TVRoundBean> rounds) {
			Rounds = rounds;
		}

		ArrayList<TVRoundBean> Rounds = new ArrayList<TVRoundBean>();

		/**
		 * @return the command
		 */
		public String getCommand() {
			return Command;
		}

		/**
		 * @param command the command to set
		 */
		public void setCommand(String command) {
			Command = command;
		}
}
