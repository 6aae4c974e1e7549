/*
 * Uploads the event's final placings to the federation registry and reports progress in a dialog.
 * It logs in through FederationApi and builds the place list from the stored draw and rankings. It
 * then fetches the registry's participant list for the event code. For each individual result it
 * derives points from the place and splits the category's external id into speciality, sex and
 * category. It posts one JSON result for the first participant whose card code matches the
 * athlete's national id. A missing token, event code or participant list skips all uploads but
 * still ends with the finished message.
 */
package org.belrerio.set.extension.fijlkam;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Cursor;
import java.util.HashMap;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model.Category;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.placement.PlaceListBuilder;
import org.belrerio.set.ranking2.ClubScores;

public class ResultUploader implements Runnable {

	/**
	 * Runs synchronously on the calling thread; any exception escaping the loop abandons the
	 * remaining results.
	 */
	public static void upload() {

		ProgressDialog info = new ProgressDialog();

		info.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
		info.setTitle("Federation API Result Upload");

		try {
			

			info.log("-> Requesting token...\n");
			String token = FederationApi.login();
			info.log("-> Token: " + (token.equals("") ? "none" : "received") + "\n");

			// Placings are built before the token test, so a database error here ends the run
			// through the outer catch even when no upload would follow.
			HashMap<Integer, org.belrerio.set.model.Athlete> scorelist = EntryQueries2.loadDrawAndRankings(EventData.getInstance().getNumber());
			EventResults reslist = PlaceListBuilder.buildPlaceList(scorelist, false);

			if (!token.equals("")) {

				String eventcode = EventData.getInstance().getEventCode();
				info.log("-> Event Code: " + eventcode + "\n");

				// data stays "" when the event code is empty, which skips the whole upload block
				// below.
				String data = "";
				if (!eventcode.equals("")) {

					data = FederationApi.getParticipants(eventcode, token);
					info.log("-> Loading Participants...\n");
				}

				if (!data.equals("")) {

					Gson gson = new Gson();
					// The participant reply must be a JSON array; an object reply such as an error
					// message makes fromJson throw and ends the run through the outer catch.
					JsonArray partecipanti = gson.fromJson(data, JsonArray.class);

					for (int i = 0; i < reslist.getResults().size(); i++) {

						info.log("-> " + (i + 1) + " / " + reslist.getResults().size() + " -> " + reslist.getResults().get(i).getCatId() + " -> "
								+ reslist.getResults().get(i).getPlace() + " -> " + reslist.getResults().get(i).getName() + " processed\n");
						ResultEntry res = reslist.getResults().get(i);

						Category cat = CategoryDao3.findByNumber(res.getCatId());

						// Categories of type "t" are skipped entirely, so only other category
						// types produce uploads.
						if (!cat.getType().equals("t")) {

							Athlete ath = AthleteDao.getAthlete(res.getPlayerId());
							// The place must be a decimal integer string; otherwise parseInt
							// throws and the outer catch stops processing of all later results.
							int posizione = Integer.parseInt(res.getPlace());

							// Places "1" to "18" each pick the matching weight; any other string,
							// such as "19" or "25", uses weight 19. The cast to int drops a
							// fraction, so a weight of 7.9 would give 7 points.
							if (res.getPlace().equals("1")) {
								res.setScore((int) ClubScores.getWeight1());
							} else if (res.getPlace().equals("2")) {
								res.setScore((int) ClubScores.getWeight2());
							} else if (res.getPlace().equals("3")) {
								res.setScore((int) ClubScores.getWeight3());
							} else if (res.getPlace().equals("4")) {
								res.setScore((int) ClubScores.getWeight4());
							} else if (res.getPlace().equals("5")) {
								res.setScore((int) ClubScores.getWeight5());
							} else if (res.getPlace().equals("6")) {
								res.setScore((int) ClubScores.getWeight6());
							} else if (res.getPlace().equals("7")) {
								res.setScore((int) ClubScores.getWeight7());
							} else if (res.getPlace().equals("8")) {
								res.setScore((int) ClubScores.getWeight8());
							} else if (res.getPlace().equals("9")) {
								res.setScore((int) ClubScores.getWeight9());
							} else if (res.getPlace().equals("10")) {
								res.setScore((int) ClubScores.getWeight10());
							} else if (res.getPlace().equals("11")) {
								res.setScore((int) ClubScores.getWeight11());
							} else if (res.getPlace().equals("12")) {
								res.setScore((int) ClubScores.getWeight12());
							} else if (res.getPlace().equals("13")) {
								res.setScore((int) ClubScores.getWeight13());
							} else if (res.getPlace().equals("14")) {
								res.setScore((int) ClubScores.getWeight14());
							} else if (res.getPlace().equals("15")) {
								res.setScore((int) ClubScores.getWeight15());
							} else if (res.getPlace().equals("16")) {
								res.setScore((int) ClubScores.getWeight16());
							} else if (res.getPlace().equals("17")) {
								res.setScore((int) ClubScores.getWeight17());
							} else if (res.getPlace().equals("18")) {
								res.setScore((int) ClubScores.getWeight18());
							} else {
								res.setScore((int) ClubScores.getWeight19());
							}

							int punti = res.getScore();

							String codTessera = ath.getNationalId();
							int id_evento = 0;
							int id_specialita = 0;

							String extId = "";
							String categoria = "";
							String sesso = "";

							// The external id is read as speciality_sex_category, so "12_M_U18"
							// gives extId "12", sesso "M" and categoria "U18". A missing part
							// throws, is caught and leaves that value "".
							try {
								extId = cat.getExternalId().split("_")[0];
							} catch (Exception e) {

							}
							try {
								categoria = cat.getExternalId().split("_")[2];
							} catch (Exception e) {

							}
							try {
								sesso = cat.getExternalId().split("_")[1];
							} catch (Exception e) {

							}

							// Linear search over all participants for each result. Only entries
							// with id_Evento, id_specialita and cod_tessera present are
							// considered, though the speciality sent comes from the category, not
							// from the participant.
							for (int j = 0; j < partecipanti.size(); j++) {

								JsonObject obj = partecipanti.get(j).getAsJsonObject();
								if (obj != null && obj.get("id_Evento") != null && obj.get("id_specialita") != null
										&& obj.get("cod_tessera") != null) {

									try {

										// Both ids must be positive, so a non-numeric extId leaves
										// id_specialita at 0 and no participant can match.
										id_evento = obj.get("id_Evento").getAsInt();
										try {
											id_specialita = Integer.parseInt(extId);
										} catch (Exception e) {
										}

										if (id_evento > 0 && id_specialita > 0 && !extId.equals("")
												&& obj.get("cod_tessera").getAsString().equals(codTessera)) {

											System.out.println("id_evento: " + id_evento);
											System.out.println("id_specialita: " + id_specialita);

											JsonObject  json_res = new JsonObject ();
											// Name fields come from the participant record; if
											// either is absent, getAsString on null throws, the
											// inner catch skips this participant and the search
											// goes on.
											json_res.addProperty("id_evento", obj.get("id_Evento").getAsString());
											json_res.addProperty("id_specialita", "" + id_specialita);
											json_res.addProperty("categoria", categoria);
											json_res.addProperty("posizione", posizione);
											json_res.addProperty("punti", punti);
											json_res.addProperty("nome", obj.get("nome").getAsString());
											json_res.addProperty("cognome", obj.get("cognome").getAsString());
											json_res.addProperty("sesso", sesso);
											json_res.addProperty("cod_tessera", codTessera);

											String json = json_res.toString();
											info.log("-> Upload Result: " + json + "\n");

											// The registry's reply is only logged, so a rejected
											// upload does not stop the loop.
											String response = FederationApi.uploadResults(json, token);
											info.log("-> Upload Response: " + response + "\n");

											// Only the first participant with a matching card code
											// is uploaded for each result.
											break;
										}
									} catch (Exception e) {
									}
								}
							}
						} /* cat.getType() */

					} /* reslist */
				} /* partecipanti */
			}

		} catch (Exception e) {

			info.close();
			info.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

			e.printStackTrace();
			info.log("-> Error: " + e.getMessage() + "\n");
		}

		// Reached after normal completion and after an exception alike.
		info.log("-> Process finished!\n");

		info.close();
		info.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	
	/**
	 * Lets upload() be started on a separate thread.
	 */
	@Override
	public void run() {
		upload();
	}

}
