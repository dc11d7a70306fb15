/*
 * Obtains a CoroutineScope from UnityAdsModule.omidCoroutineScope, feeding it ISDKDispatchers, a
 * CoroutineExceptionHandler and a Job taken from the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class OmidCoroutineScopeProvider(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> CoroutineScope {
    /**
     * The handler and the Job are resolved by name as well as type, under "sdk" and "public_job".
     * Handlers or jobs registered under other names are not picked up.
     */
    override fun invoke(): CoroutineScope {
        return moduleInstance.omidCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler, registry.resolveService(ServiceKey("public_job", Job::class)) as Job
        )
    }
}
