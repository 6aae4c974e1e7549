/*
 * Wraps an MSAL public client for interactive Microsoft sign-in. The constructor reads the client
 * id, tenant id, authority and redirect URI from a properties file and builds the client against
 * the authority joined with the tenant id. signIn opens an account-selection prompt for the
 * User.Read scope and keeps the result. The getters throw until a sign-in has succeeded, and
 * signOut removes the account and clears the result.
 */
package org.belrerio.set.extension.entra;

import com.microsoft.aad.msal4j.IAuthenticationResult;
import com.microsoft.aad.msal4j.InteractiveRequestParameters;
import com.microsoft.aad.msal4j.Prompt;
import com.microsoft.aad.msal4j.PublicClientApplication;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CompletionException;

import org.belrerio.set.W.settings.OdfProperties;

public class EntraAuthenticator {
	private File propertiesFile = new File("props/msentraid.properties");
	
	private OdfProperties properties;
	/**
	 * Each of the four keys gets a default before the file, if present, is read. A read error is
	 * dropped, and the properties built so far are returned.
	 */
	public OdfProperties loadProperties() {
		try{
			OdfProperties defaultProperties = new OdfProperties();
			defaultProperties.setProperty("client_id", "");
			defaultProperties.setProperty("tenant_id", "");
			defaultProperties.setProperty("authority", "");
			defaultProperties.setProperty("redirect_uri", "");
			
			properties = new OdfProperties(defaultProperties);
			
			if (propertiesFile.exists()) {
				FileInputStream in = new FileInputStream(propertiesFile);
				properties.load(in);
				in.close();
			}
		} catch(Exception e) {
			
		}

		return properties;
	}
	
    private String CLIENT_ID = "";
    private String TENANT_ID = "";
    private String AUTHORITY = "";

    private URI REDIRECT_URI = null;

    private static final Set<String> SCOPES =  Collections.singleton("User.Read");

    private final PublicClientApplication clientApp;
    private IAuthenticationResult authResult;
    
    public EntraAuthenticator() {
        try {
        	
        	properties=loadProperties();
        	
        	CLIENT_ID = properties.getProperty("client_id");
        	TENANT_ID = properties.getProperty("tenant_id");
        	// The authority is the configured base, a slash, then the tenant id: base B and tenant
        	// T give B/T.
        	AUTHORITY = properties.getProperty("authority")+"/"+TENANT_ID;

        	String redirectUri = properties.getProperty("redirect_uri");
        	// URI.create throws on a malformed redirect_uri. Like every failure in this block,
        	// that surfaces as an IllegalStateException, so no instance exists without a client.
        	REDIRECT_URI = URI.create(redirectUri);
        	
            clientApp = PublicClientApplication.builder(CLIENT_ID)
                    .authority(AUTHORITY)
                    .build();
        } catch (Exception ex) {
            throw new IllegalStateException("Could not initialize Microsoft authentication.", ex);
        }
    }

    public IAuthenticationResult signIn() {
        InteractiveRequestParameters parameters = InteractiveRequestParameters.builder(REDIRECT_URI)
                .scopes(SCOPES)
                .prompt(Prompt.SELECT_ACCOUNT)
                .build();

        try {
            // join blocks the calling thread until the interactive flow ends. A failure arrives as
            // a CompletionException, and its cause is rewrapped in AuthException.
            authResult = clientApp.acquireToken(parameters).join();
            return authResult;
        } catch (CompletionException ex) {
            Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
            throw new AuthException("Microsoft sign-in failed: " + cause.getMessage(), cause);
        }
    }

    public String getUsername() {
        requireSignedIn();
        return authResult.account().username();
    }

    public String getHomeAccountId() {
        requireSignedIn();
        return authResult.account().homeAccountId();
    }

    public String getAccessToken() {
        requireSignedIn();
        return authResult.accessToken();
    }

    public void signOut() {
        // Signing out when no one is signed in does nothing.
        if (authResult == null) return;

        try {
            clientApp.removeAccount(authResult.account()).join();
            // authResult is cleared only after the removal succeeds.
            authResult = null;
        } catch (CompletionException ex) {
            throw new AuthException("Could not remove the signed-in account.", ex);
        }
    }

    private void requireSignedIn() {
        if (authResult == null) {
            throw new IllegalStateException("No Microsoft account is signed in.");
        }
    }

    public static final class AuthException extends RuntimeException {
        public AuthException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
