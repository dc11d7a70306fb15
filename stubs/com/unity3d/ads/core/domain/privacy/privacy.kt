/*
 * Stand-in for part of the ad SDK whose dependency providers are in src/main/java/com/unity3d/services/core/di;
 * the SDK is not served by any registry reached here.
 */
package com.unity3d.ads.core.domain.privacy

interface FlattenerRulesUseCase

class DeveloperConsentFlattenerRulesUseCase : FlattenerRulesUseCase

class LegacyUserConsentFlattenerRulesUseCase : FlattenerRulesUseCase
