/*
 * Returns a new LegacyUserConsentFlattenerRulesUseCase as the FlattenerRulesUseCase, the same
 * interface that DeveloperFlattenerRulesProvider fills with a different implementation.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.LegacyUserConsentFlattenerRulesUseCase

internal class LegacyFlattenerRulesProvider : () -> FlattenerRulesUseCase {
    override fun invoke(): FlattenerRulesUseCase {
        return LegacyUserConsentFlattenerRulesUseCase()
    }
}
