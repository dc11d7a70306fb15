/*
 * Stand-in for part of the ad SDK whose dependency providers are in src/main/java/com/unity3d/services/core/di;
 * the SDK is not served by any registry reached here.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class UnityAdsModule {
    /**
     * Open measurement work: on the SDK's default dispatcher, failures go to the handler, and it
     * ends with the parent job.
     */
    fun omidCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        CoroutineScope(SupervisorJob(parentJob) + dispatchers.default + errorHandler + CoroutineName("omid"))

    /**
     * The job that the public API's work runs under; when it ends, the diagnostic events are
     * flushed.
     */
    fun publicApiJob(diagnosticEventRepository: DiagnosticEventRepository): Job =
        SupervisorJob().apply { invokeOnCompletion { diagnosticEventRepository.flush() } }
}
