package org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda;
import org.junit.jupiter.api.Test;

/**
 * Changing the number of match areas sets a new skin on the timetable; the old skin's
 * header ("Area 1" over the whole width) must not stay behind the new columns.
 */
class AgendaEventSkinTest {

	@Test
	void newAreaCountLeavesOnlyTheNewSkinShown() throws Exception {
		// Creating a JFXPanel starts the JavaFX toolkit, which Platform.runLater needs.
		new JFXPanel();
		CompletableFuture<Integer> children = new CompletableFuture<Integer>();
		Platform.runLater(() -> {
			Agenda agenda = new Agenda();
			LocalDate day = LocalDate.of(2026, 12, 13);
			agenda.setSkin(new AgendaEventSkin(agenda, null, 1, day));
			agenda.setSkin(new AgendaEventSkin(agenda, null, 2, day));
			children.complete(agenda.getChildrenUnmodifiable().size());
		});
		// Only the second skin's node may remain; 2 would mean the old header stayed.
		assertEquals(1, children.get(20, TimeUnit.SECONDS).intValue());
	}
}
