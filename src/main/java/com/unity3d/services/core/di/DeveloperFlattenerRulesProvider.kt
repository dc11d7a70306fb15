/*
 * Returns a new DeveloperConsentFlattenerRulesUseCase as the FlattenerRulesUseCase. It takes no
 * dependencies, so no registry is passed in.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.privacy.DeveloperConsentFlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase

internal class DeveloperFlattenerRulesProvider : () -> FlattenerRulesUseCase {
    override fun invoke(): FlattenerRulesUseCase {
        return DeveloperConsentFlattenerRulesUseCase()
    }
}
