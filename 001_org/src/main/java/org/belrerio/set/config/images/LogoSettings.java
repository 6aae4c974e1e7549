package org.belrerio.set.config.images;

import org.belrerio.set.W.settings.AppSettings;

/**
 * The logo settings (event, federation, sponsor logo) under the name some callers use; see
 * AppSettings.
 */
public class LogoSettings extends AppSettings {
}
