package org.belrerio.set.wizard.registration.official;

import org.belrerio.set.scoring.SetView;
import org.belrerio.set.wizard.WizardStep;

/**
 * The find official step of the official registration wizard: an official id chosen in the
 * official search comes back through {@link SetView#setName(String)}.
 */
public abstract class OfficialRegistrationData extends WizardStep implements SetView {

}
