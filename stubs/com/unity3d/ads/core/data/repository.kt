/*
 * Stand-in for part of the ad SDK whose dependency providers are in src/main/java/com/unity3d/services/core/di;
 * the SDK is not served by any registry reached here. The repositories, which the providers only hand on.
 */
package com.unity3d.ads.core.data.repository

class DeviceInfoRepository

class SessionRepository

class CampaignRepository

class OperativeEventRepository

class TransactionEventRepository

class OpenMeasurementRepository

class DiagnosticEventRepository {
    var flushed = false
        private set

    fun flush() {
        flushed = true
    }
}
