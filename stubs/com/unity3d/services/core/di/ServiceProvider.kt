/*
 * Stand-in for the ad SDK's host part (the SDK is not served by any registry reached here): it
 * creates the registry and registers the 20 providers in src/main/java/com/unity3d/services/core/di
 * and the services that they look up.
 */
package com.unity3d.services.core.di

import android.content.Context
import android.util.Log
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.core.domain.events.UniversalRequestEventSender
import com.unity3d.ads.core.domain.om.AndroidOmInteraction
import com.unity3d.ads.core.domain.om.GetOmData
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.core.domain.om.IsOMActivated
import com.unity3d.ads.core.domain.om.OmFinishSession
import com.unity3d.ads.core.domain.om.OmImpressionOccurred
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.ads.core.domain.work.BackgroundWorker
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

object ServiceProvider {
    fun initialize(context: Context): ServicesRegistry = ServicesRegistry().apply {
        val module = UnityAdsModule()

        // What the providers look up.
        single("", Context::class) { context }
        single("", ISDKDispatchers::class) { object : ISDKDispatchers { override val default = Dispatchers.Default } }
        single("default_dispatcher", CoroutineDispatcher::class) {
            (resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers).default
        }
        single("sdk", CoroutineExceptionHandler::class) {
            CoroutineExceptionHandler { _, throwable -> Log.e("ads-sdk", "SDK coroutine failed", throwable) }
        }
        single("other_req", GetRequestPolicy::class) { GetRequestPolicy() }
        single("iap_transaction.pb", ByteStringDataSource::class) { ByteStringDataSource("iap_transaction.pb") }
        single("", DeviceInfoRepository::class) { DeviceInfoRepository() }
        single("", SessionRepository::class) { SessionRepository() }
        single("", CampaignRepository::class) { CampaignRepository() }
        single("", OperativeEventRepository::class) { OperativeEventRepository() }
        single("", TransactionEventRepository::class) { TransactionEventRepository() }
        single("", OpenMeasurementRepository::class) { OpenMeasurementRepository() }
        single("", DiagnosticEventRepository::class) { DiagnosticEventRepository() }
        single("", UniversalRequestDataSource::class) { UniversalRequestDataSource() }
        single("", GetSharedDataTimestamps::class) { GetSharedDataTimestamps() }
        single("", GetByteStringId::class) { GetByteStringId() }
        single("", GetUniversalRequestForPayLoad::class) { GetUniversalRequestForPayLoad() }
        single("", SendDiagnosticEvent::class) { SendDiagnosticEvent() }
        single("", GatewayClient::class) { GatewayClient() }

        // The 20 providers.
        single("public_job", Job::class, PublicApiJobProvider(module, this))
        single("omid_scope", CoroutineScope::class, OmidCoroutineScopeProvider(module, this))
        single("", BackgroundWorker::class, BackgroundWorkerProvider(this))
        single("", HandleGatewayEventResponse::class, HandleGatewayEventResponseProvider())
        single("", OperativeEventObserver::class, OperativeEventObserverProvider(this))
        single("", TransactionEventObserver::class, TransactionEventObserverProvider(this))
        single("", UniversalRequestEventSender::class, UniversalRequestEventSenderProvider(this))
        single("", InitializeOMSDK::class, InitializeOMSDKProvider(this))
        factory("", GetTransactionRequest::class, GetTransactionRequestProvider(this))
        factory("", GetDiagnosticEventBatchRequest::class, GetDiagnosticEventBatchRequestProvider())
        factory("", GetDiagnosticEventRequest::class, GetDiagnosticEventRequestProvider(this))
        factory("", GetOperativeEventApi::class, GetOperativeEventApiProvider(this))
        factory("", GetOperativeEventRequest::class, GetOperativeEventRequestProvider(this))
        factory("", OmFinishSession::class, OmFinishSessionProvider(this))
        factory("", OmImpressionOccurred::class, OmImpressionOccurredProvider(this))
        factory("", AndroidOmInteraction::class, AndroidOmInteractionProvider(this))
        factory("", GetOmData::class, GetOmDataProvider(this))
        factory("", IsOMActivated::class, IsOMActivatedProvider(this))
        factory("developer_consent", FlattenerRulesUseCase::class, DeveloperFlattenerRulesProvider())
        factory("legacy_user_consent", FlattenerRulesUseCase::class, LegacyFlattenerRulesProvider())
    }
}
