/*
 * Stand-in for part of the ad SDK whose dependency providers are in src/main/java/com/unity3d/services/core/di;
 * the SDK is not served by any registry reached here. The open measurement use cases, each built on the measurement repository.
 */
package com.unity3d.ads.core.domain.om

import android.content.Context
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent

interface OmFinishSession

interface OmImpressionOccurred

interface AndroidOmInteraction

interface GetOmData

interface IsOMActivated

interface InitializeOMSDK

/**
 * These only hold their arguments; the SDK's versions do their open measurement work when invoked.
 */
class AndroidOmFinishSession(
    val openMeasurementRepository: OpenMeasurementRepository,
    val sendDiagnosticEvent: SendDiagnosticEvent
) : OmFinishSession

class AndroidOmImpressionOccurred(
    val openMeasurementRepository: OpenMeasurementRepository,
    val sendDiagnosticEvent: SendDiagnosticEvent
) : OmImpressionOccurred

class AndroidOmStartSession(
    val openMeasurementRepository: OpenMeasurementRepository,
    val sendDiagnosticEvent: SendDiagnosticEvent
) : AndroidOmInteraction

class CommonGetOmData(val openMeasurementRepository: OpenMeasurementRepository) : GetOmData

class CommonIsOMActivated(val openMeasurementRepository: OpenMeasurementRepository) : IsOMActivated

class InitializeOMAndroidSDK(
    val context: Context,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val sessionRepository: SessionRepository,
    val openMeasurementRepository: OpenMeasurementRepository
) : InitializeOMSDK
