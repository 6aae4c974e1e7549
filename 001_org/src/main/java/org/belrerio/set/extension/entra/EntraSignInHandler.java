/*
 * Runs the Entra sign-in off the event thread while its window is disabled. Back on the event
 * thread, it re-enables the window and either shows the error or passes a non-empty username to
 * the LoginFrame as a username-only login and triggers it.
 */
package org.belrerio.set.extension.entra;

import com.microsoft.aad.msal4j.IAuthenticationResult;

import java.util.concurrent.CompletableFuture;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.belrerio.set.login.LoginFrame;

public final class EntraSignInHandler {
    private final EntraAuthenticator auth;
    private final JFrame window;

    public EntraSignInHandler(JFrame window) {
        this.window = window;
        // Building the authenticator reads its properties file and can throw IllegalStateException
        // out of this constructor.
        this.auth = new EntraAuthenticator();
    }

    public void signInAsync() {
        window.setEnabled(false);

        CompletableFuture
            .supplyAsync(auth::signIn)
            .whenComplete((result, error) -> SwingUtilities.invokeLater(() -> {
            	window.setEnabled(true);
                if (error != null) {
                    showSignInError(error);
                } else {
                	String username = result.account().username();
                	// A null or empty username skips the login without any message.
                	if (username != null && !username.equals("")) {
	                	String identifier = "MicrosoftEntraID";
	                	((LoginFrame)window).setCheckOnlyByUsername(true);
	                	((LoginFrame)window).setCheckOnlyUsername(username);
	                	((LoginFrame)window).setCheckOnlyIdentifier(identifier);
	                	((LoginFrame)window).clickLogin();
            		}
                }
            }));
    }
    
    private void showSignInResult(IAuthenticationResult result) {
    	System.out.println(result.account().homeAccountId());
        JOptionPane.showMessageDialog(
            window,
            "Signed in as: " + result.account().username() + " " + result.account().homeAccountId(),
            "Microsoft sign-in",
            JOptionPane.INFORMATION_MESSAGE
        );
    }

    private void showSignInError(Throwable error) {
        Throwable cause = error.getCause() != null ? error.getCause() : error;
        JOptionPane.showMessageDialog(
            window,
            cause.getMessage(),
            "Microsoft sign-in failed",
            JOptionPane.ERROR_MESSAGE
        );
    }
}
