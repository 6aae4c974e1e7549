package org.belrerio.set.settings.store;

import org.belrerio.set.W.settings.AppSettings;

/**
 * The stored settings as the scoreboard sender reads them; they are those of AppSettings.
 */
public class SettingsStorage extends AppSettings {
}
