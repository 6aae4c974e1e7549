/*
 * Wraps three HTTPS calls to a federation registry and one text cleanup helper. login posts a
 * credential body and returns the token from the JSON reply; getParticipants and uploadResults
 * send that token in a Bearer header, so login must succeed first. Each call opens and closes its
 * own client and response. Each catches exceptions, prints them, and returns the empty string on
 * failure, which callers treat as the no-result signal.
 */
package org.belrerio.set.extension.fijlkam;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class FederationApi {

	
	/*
	 * Funzione -> login(); 
	 * 
	 * '@input
	 * 		nada
	 * '@output 
	 * 		$token -> "" se KO, altrimenti token
	 * */
	public static String login() {
		try {
			// uses the platform's default certificate and host name checks
			final CloseableHttpClient httpclient = HttpClients.createDefault();
			

			try {

				// The request body is a JSON object with a username field and a password field.
				String body = "{\n" +
							 "     \"username\": \"<USERNAME>\",\n" +
							 "     \"password\": \"<PASSWORD>\"\n" +
							 " }\n";
				final StringEntity entity = new StringEntity(body, ContentType.APPLICATION_JSON);  

				final HttpUriRequest httpPost = RequestBuilder.post()
										 .setUri(new URI("https://registry.federation.example/api/login/"))
										 .addHeader("Content-Type", "application/json") 
										 .setEntity(entity)
										 .build();

				// Executing inside this try lets the finally below close the client even when the
				// call fails.
				final CloseableHttpResponse response = httpclient.execute(httpPost);
				try {
					// The whole body is read as text before parsing, so a reply that is not a JSON
					// object throws in parse or getAsJsonObject and is caught below, giving "".
					String responseData = EntityUtils.toString(response.getEntity()); 
					
					
					JsonElement jelement = new JsonParser().parse(responseData);
					JsonObject  jobject = jelement.getAsJsonObject();
					// A JSON object without a token key, such as an error reply, falls through to
					// the final return of "".
					if(jobject.has("token")) {
						
						return jobject.get("token").getAsString();
					}
				} catch(Exception e) { 
					e.printStackTrace();  
				} finally {
				    // The response is closed on every path, including the early return of the
				    // token.
				    response.close();
				}
				
			} catch(Exception e) { 
				e.printStackTrace(); 
			} finally {
				try {
					// Close failures are ignored so they cannot replace the value already being
					// returned.
					httpclient.close();
				} catch(Exception e) {
					
				}
			}
		} catch(Exception e) { 
			e.printStackTrace();  
		}
		
		// Reached on any failure or missing token; callers compare against "" to detect this.
		return "";  
	}
	
	
	/*
	 * Funzione -> getParticipants(); 
	 * 
	 * '@input
	 * 		$eventid -> codice evento
	 * 		$token -> token sessione ottenuto nella funzione login()
	 * '@output 
	 * 		$json -> partecipanti all'evento in json
	 * */
	@SuppressWarnings("resource")
	public static String getParticipants(String eventid, String token) {
		try {
			// uses the platform's default certificate and host name checks
			final CloseableHttpClient httpclient = HttpClients.createDefault();
			

			try {
 
				// The event id is appended to the query string as given, so the caller must pass a
				// value that needs no URL encoding.
				final HttpUriRequest httpGet = RequestBuilder.get()
										 .setUri(new URI("https://registry.federation.example/api/eventi/accrediti/partecipanti/?id_SE="+eventid))
										 .addHeader("Content-Type", "application/json") 
										 .addHeader("Authorization", "Bearer "+token) 
										 .build();

				final CloseableHttpResponse response = httpclient.execute(httpGet);
				try {
					String responseData = EntityUtils.toString(response.getEntity()); 
					
					
					// The body is returned unparsed and regardless of the status code, so an error
					// reply reaches the caller as text; only transport or read failures give "".
					return responseData;
				} catch(Exception e) { 
					e.printStackTrace();
				    
				} finally {
				    response.close();
				}
				
			} catch(Exception e) { 
				e.printStackTrace(); 
			} finally {
				try {
					httpclient.close();
				} catch(Exception e) {
					
				}
			}
		} catch(Exception e) { 
			e.printStackTrace();  
		}
		
		return "";  
	}
	

	/*
	 * Funzione -> uploadResults(); 
	 * 
	 * '@input
	 * 		$json -> 
	 * 				{
							"id_evento": "string",
							"id_specialita": "string",
							"categoria": "string",
							"posizione": "int",
							"punti": "int",
							"nome": "string",
							"cognome": "string",
							"sesso": "string",
							"cod_tessera": "string"
						}
	 * 		$token -> token sessione ottenuto nella funzione login()
	 * '@output 
	 * 		$json -> risposta chiamata
	 * */
	@SuppressWarnings("resource")
	public static String uploadResults(String json, String token) {
		try {
			// uses the platform's default certificate and host name checks
			final CloseableHttpClient httpclient = HttpClients.createDefault();
			

			try {
 
				// The caller supplies a complete JSON object in the field layout described above,
				// and it is sent without validation.
				final StringEntity entity = new StringEntity(json, ContentType.APPLICATION_JSON);  

				final HttpUriRequest httpPost = RequestBuilder.post()
										 .setUri(new URI("https://registry.federation.example/api/eventi/accrediti/risultati/"))
										 .addHeader("Content-Type", "application/json") 
										 .addHeader("Authorization", "Bearer "+token) 
										 .setEntity(entity)
										 .build();

				final CloseableHttpResponse response = httpclient.execute(httpPost);
				try {
					String responseData = EntityUtils.toString(response.getEntity()); 
					
					
					// As in getParticipants, the reply text is returned whatever the status, so
					// the caller must inspect it.
					return responseData;
				} catch(Exception e) { 
					e.printStackTrace();
				    
				} finally {
				    response.close();
				}
				
			} catch(Exception e) { 
				e.printStackTrace(); 
			} finally {
				try {
					httpclient.close();
				} catch(Exception e) {
					
				}
			}
		} catch(Exception e) { 
			e.printStackTrace();  
		}
		
		return "";  
	}

	/**
	 * Removes every occurrence of each listed punctuation character, then trims outer whitespace;
	 * for example " U18 (M): " becomes "U18 M". A null name throws at replace.
	 */
	public static String sanitizeCategoryName(String catname) {

		String[] invalid_chars = new String[] { ":", ";", "(", ")", "\\", "\"", "'", "<", ">", "*" };
		for (int i = 0; i < invalid_chars.length; i++) {

			catname = catname.replace(invalid_chars[i], "");
		}

		return catname.trim();
	}
}
