/*
 * Stand-in for part of the ad SDK whose dependency providers are in src/main/java/com/unity3d/services/core/di;
 * the SDK is not served by any registry reached here.
 */
package com.unity3d.ads.core.domain

class GetSharedDataTimestamps

class GetByteStringId

class GetUniversalRequestForPayLoad

class GetRequestPolicy

class SendDiagnosticEvent
